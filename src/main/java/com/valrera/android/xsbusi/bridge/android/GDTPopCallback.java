package com.valrera.android.xsbusi.bridge.android;

/**
 * Handed in by the host: told when the ad dialog check is over.
 */
public interface GDTPopCallback {
    void finish();
}
