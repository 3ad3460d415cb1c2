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
            while (!service.isConfigReady()) {
                idle();
            }
            service.getWinRewardConfig(1);
            String config = hostGot("redpacket_config");
            String configId = JSON.parseObject(config).getJSONObject("config").getString("configId");
            service.onRedPacketOpen(configId);
            service.getRedPacketReward(configId, false);
            hostGot("redpacket_got");
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
                System.out.println("host got " + item.msg);
            }
        } finally {
            server.stop();
        }
    }

    /** What the host got through its method of that name, waiting for it. */
    private static String hostGot(String method) throws InterruptedException {
        String start = "XSBusiSdk." + method + ": ";
        while (true) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
                if (item.msg.startsWith(start)) {
                    return item.msg.substring(start.length());
                }
            }
            idle();
        }
    }

    private static int waits;

    /** Runs what reached the main looper, after a short wait for the server's answers (10 s in all). */
    private static void idle() throws InterruptedException {
        if (++waits > 1000) {
            throw new AssertionError("no answer from the game server");
        }
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
