/*
 * Holds two float amounts and two integer counts as plain fields.
 */
package com.valrera.android.xsbusi.gamemodule;

public class WithdrawInfo {
    public float diffAmount;
    public int bearCount;
    public float withdrawAmount;
    public int redCount;
}
