package com.valrera.android.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class SafeToast {
    /** Shows a toast; a context that cannot show one is ignored. */
    public static void show(Context context, String text, int duration) {
        try {
            Toast.makeText(context, text, duration).show();
        } catch (Exception e) {
        }
    }
}
