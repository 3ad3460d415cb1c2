/*
 * A plain holder of a name and an amount, both kept as text.
 */
package com.valrera.android.xsbusi.gamemodule;

public class NoticeInfo {
    public String name;
    public String amount;
}
