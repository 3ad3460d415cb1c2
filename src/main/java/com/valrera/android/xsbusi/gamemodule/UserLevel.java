/*
 * Pairs an integer level with a float progress value.
 */
package com.valrera.android.xsbusi.gamemodule;

public class UserLevel {
    public int level;
    public float progress;
}
