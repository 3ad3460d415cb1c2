package com.valrera.android.xsbusi.module;

/**
 * A window of packet numbers times[0]..times[1] (-1 leaves an end open) and the steps between
 * video bonuses in it.
 */
public class ForceCfg {
    public int[] times;
    public int[] rate;
}
