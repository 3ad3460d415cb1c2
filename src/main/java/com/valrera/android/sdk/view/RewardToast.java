package com.valrera.android.sdk.view;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;

/**
 * The reward tip: how many more packets lead to a withdrawal.
 */
public class RewardToast {
    public static void showRewardToast(int count) {
        SafeToast.show(XSBusi.context, "再领" + count + "个红包即可提现", Toast.LENGTH_LONG);
    }
}
