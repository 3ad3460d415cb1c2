package com.valrera.android.xsbusi;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.WithdrawServiceV4;

import java.lang.ref.WeakReference;

public class XSBusiSdk {

    /**
     * The SDK start: the host activity calls it once, on the main thread, after setContentView.
     * It lays the SDK's overlay layer over the activity's content and loads the services' config.
     */
    public static void init(Activity activity) {
        XSBusi.context = activity.getApplicationContext();
        AdVideoHelper.mainActivity = new WeakReference<>(activity);
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        XSAdSdk.adContainer = new WeakReference<>(container);
        ServiceManager.getService(InitConfigService.class);
        ServiceManager.getService(WithdrawServiceV4.class);
        ServiceManager.getService(RedPacketServiceV2.class).updateConfig();
    }

    /** Asks the host to show its withdraw screen. */
    public static void openWithdraw() {
        BridgeHelper.getBridge().XSSdkCallback("open_withdraw", "{}");
    }

    public static String getCashAmount() {
        return ServiceManager.getService(GameDataService.class).getAmountString();
    }
}
