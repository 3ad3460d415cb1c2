/*
 * Pins the red-packet rules through the service, with preference values set before each call.
 * Merge counts decide when a packet config is requested, and daily counters restart when the
 * stored date is not today. The video bonus follows a fixed schedule over success counts, and the
 * reward tip counts the packets still needed.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules that RedPacketServiceV2's comments state. */
public class RedPacketRulesTest extends SdkTestBase {

    /**
     * Counts the RP_CONFIG| entries among the host's OnEventString messages.
     */
    private static long configRequests() {
        return host("OnEventString").stream().filter(m -> m.startsWith("RP_CONFIG|")).count();
    }

    @Test
    public void combineRateSkipsRulesOutsideTheCountAndPausesWhileAPacketIsOpen() throws Exception {
        // Count 2 lies before the [5,10] rule, so the open rule's rate 3 applies.
        put("DT_SUC_COUNT", 2);
        service.getWinRewardConfig(4);
        service.getWinRewardConfig(4);
        assertEquals(0, configRequests());
        // At rate 3 the third merge is the first to request a config.
        service.getWinRewardConfig(4);
        assertEquals(1, configRequests());
        service.onRedPacketOpen(got("redpacket_config", 1).getJSONObject("config").getString("configId"));
        // While the packet is open, 14 further merges request nothing. The next one requests again
        // and records COMBINECOUNT_ERROR.
        for (int i = 0; i < 14; i++) {
            service.getWinRewardConfig(4);
        }
        assertEquals(1, configRequests());
        service.getWinRewardConfig(4);
        assertEquals(2, configRequests());
        assertTrue(host("OnEvent").contains("COMBINECOUNT_ERROR"));
    }

    @Test
    public void videoBonusFollowsTheForceSchedule() throws Exception {
        StringBuilder bonus = new StringBuilder();
        for (int done = 0; done < 8; done++) {
            put("DT_SUC_COUNT", done);
            bonus.append(packet().getBooleanValue("hasExtraRewardv2") ? 'Y' : 'n');
        }
        // Window [1,10], steps [2,3]: packets 1+1 = 2, 2+3 = 5, then 5+2 = 7.
        assertEquals("nYnnYnYn", bonus.toString());
    }

    @Test
    public void aNewDayRestartsTheDailyCounts() {
        put("SUC_DAILY_COUNT", 5);
        // A stored date other than today counts as a new day, so both counts read 0 and the next
        // add starts at 1.
        put("SUC_DAILY_DATE", "00-01-01");
        put("key_bear_count", 2);
        put("key_bear_date", "00-01-01");
        assertEquals(0, service.getDailySUCCount());
        assertEquals(0, service.getDailyBearCount());
        service.addDailySUCCount();
        assertEquals(1, service.getDailySUCCount());
    }

    @Test
    public void rewardTipCountsDownToFiveAndEndsWithABearAfterTheLast() throws Exception {
        put("REWARD_TIP_POP", 3);
        // With the tip shown 3 times, sources 4 and 9 both need five more packets; after 4 the
        // count reads 0.
        assertEquals(5, service.getRewardTipNeedTimes(4));
        assertEquals(5, service.getRewardTipNeedTimes(9));
        put("REWARD_TIP_POP", 4);
        assertEquals(0, service.getRewardTipNeedTimes(4));
        service.onBear();
        put("DT_SUC_COUNT", 1);
        claim(packetId(), false);
        // After the last tip, a bonus claim shows only the payout toast and no zero-remaining tip.
        assertFalse(ShadowToast.showedToast("再领0个红包即可提现"));
        assertTrue(ShadowToast.showedToast("恭喜获得75元"));
    }
}
