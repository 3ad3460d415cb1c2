package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.valrera.android.sdk.manager.AdVideoHelper;

/**
 * A stand-in for the GDT ad SDK: its open-or-install dialog is a plain dialog over the SDK's host
 * activity, with button 1 (open) and button 2 (close).
 */
public class GDTAdSdk {
    private static final GDTAdSdk manager = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return manager;
    }

    /** Returns 1 when the dialog is shown, 0 when there is no activity to show it over. */
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        Activity activity = AdVideoHelper.mainActivity == null ? null : AdVideoHelper.mainActivity.get();
        if (activity == null) {
            return 0;
        }
        new AlertDialog.Builder(activity)
                .setMessage("打开已下载的应用？")
                .setPositiveButton("打开", (dialog, which) -> listener.onButtonClick(1))
                .setNegativeButton("关闭", (dialog, which) -> listener.onButtonClick(2))
                .show();
        return 1;
    }
}
