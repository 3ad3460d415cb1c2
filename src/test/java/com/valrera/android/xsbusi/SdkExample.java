package com.valrera.android.xsbusi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;

import gameserver.GameServer;

/** The host's part: start the SDK, ask for a packet, open it, claim it, print what reached the host. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void askOpenAndClaimAPacket() throws Exception {
        GameServer server = new GameServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.xsbusi_server_url)).getPort());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            XSBusiSdk.init(activity);
            RedPacketServiceV2 service = ServiceManager.getService(RedPacketServiceV2.class);
            await("redpacket_", () -> service.isConfigReady());
            service.getWinRewardConfig(1);
            String config = await("XSBusiSdk.redpacket_config: ", null);
            String configId = JSON.parseObject(config).getJSONObject("config").getString("configId");
            service.onRedPacketOpen(configId);
            service.getRedPacketReward(configId, false);
            await("XSBusiSdk.redpacket_got: ", null);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
                System.out.println("host got " + item.msg);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, or a host message with that start arrives. */
    private static String await(String start, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition != null && condition.getAsBoolean()) {
                return null;
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
                if (condition == null && item.msg.startsWith(start)) {
                    return item.msg.substring(start.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came: " + start);
    }
}
