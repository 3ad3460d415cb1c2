package com.valrera.android.sdk.view;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.utils.Utils;

/**
 * Tells the user the amount a video claim paid.
 */
public class RewardPopup2 {
    public static void showRewardPopup(int source, float amount) {
        SafeToast.show(XSBusi.context, "恭喜获得" + Utils.formatFloatStr(amount) + "元", Toast.LENGTH_LONG);
    }
}
