/*
 * Returns System.currentTimeMillis, the wall-clock milliseconds since the epoch, which change if
 * the device clock is changed.
 */
package com.valrera.android.xsbusi.service;

public class TimeService {
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
