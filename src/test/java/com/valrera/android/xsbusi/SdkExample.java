/*
 * Runs the whole host flow once against the local game server. It starts the SDK over a
 * Robolectric activity, waits for its config, asks for a packet from source 1, opens it and claims
 * it without video, then prints each UnityPlayer log.
 */
package com.valrera.android.xsbusi;

import android.app.Activity;

import com.valrera.android.xsbusi.service.RedPacketServiceV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;

/** The host's part: start the SDK, ask for a packet, open it, claim it, print what reached the host. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void askOpenAndClaimAPacket() throws Exception {
        // The server listens on the port of the SDK's server URL, so the SDK's requests reach it.
        // This test starts and stops it itself and uses SdkTestBase only for static helpers.
        GameServer server = new GameServer(SdkTestBase.port());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            XSBusiSdk.init(activity);
            RedPacketServiceV2 service = ServiceManager.getService(RedPacketServiceV2.class);
            SdkTestBase.await(service::isConfigReady);
            service.getWinRewardConfig(1);
            // Count 1 waits for the first redpacket_config message and reads configId from its
            // config object; opening and claiming both use that id.
            String configId = SdkTestBase.got("redpacket_config", 1).getJSONObject("config").getString("configId");
            service.onRedPacketOpen(configId);
            service.getRedPacketReward(configId, false);
            SdkTestBase.got("redpacket_got", 1);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
                System.out.println("host got " + item.msg);
            }
        } finally {
            // Stopping in finally frees the port even when an await assertion fails, so a later
            // test can bind it again.
            server.stop();
        }
    }
}
