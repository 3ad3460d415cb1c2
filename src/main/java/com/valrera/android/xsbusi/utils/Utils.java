package com.valrera.android.xsbusi.utils;

import android.content.Context;
import android.os.SystemClock;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {
    private static long lastClickTime;

    /** 0 when the text is no number. */
    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /** 0 when the text is no number. */
    public static int getIntValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Rounded to two decimals, e.g. 300 - 120.5 stays 179.5. */
    public static float formatFloatValue(float value) {
        return round(value).floatValue();
    }

    /** Two decimals at most and no trailing zeros: 50.0 shows as "50", 179.5 as "179.5". */
    public static String formatFloatStr(float value) {
        return round(value).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
    }

    /** True for a click within 500 ms of the last one. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
