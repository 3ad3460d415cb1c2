package com.qq.e.ads.dfa;

/**
 * A stand-in for the GDT ad SDK's dialog listener: button 1 opens, button 2 closes.
 */
public interface GDTAppDialogClickListener {
    void onButtonClick(int button);
}
