package com.valrera.android.xsbusi.module;

/**
 * Merges per packet (rate) for success counts in times[0]..times[1]; -1 leaves an end open.
 */
public class CombineRule {
    public int[] times;
    public int rate;
}
