package com.valrera.android.sdk.view;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;

/**
 * Tells the user that the packet was empty.
 */
public class RewardPopupEmpty {
    public static void showRewardPopup(int source, float amount) {
        SafeToast.show(XSBusi.context, "红包是空的，继续加油", Toast.LENGTH_LONG);
    }
}
