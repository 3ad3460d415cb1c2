package com.valrera.android.xsbusi;

import android.content.Context;

public class XSBusi {
    /** The application context, set by the SDK start. */
    public static Context context;
}
