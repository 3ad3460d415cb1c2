/*
 * Covers the red-packet service end to end against a local game server. It tests config loading,
 * packets per source, merge tips, opening overlays, guarded claims, bonus and buffered packets,
 * slow replies, closing, bear handling, withdraw info and tips, notices, user level, the pop-up
 * dialog and FLAG300. State is set through preference values before each call. Results are read
 * from host messages, toasts, views in the ad container and logs. Tests that stop the server start
 * a new one on the same port before they end.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.gamemodule.NoticeInfo;
import com.valrera.android.xsbusi.gamemodule.UserLevel;
import com.valrera.android.xsbusi.gamemodule.WithdrawInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import gameserver.GameServer;

/** What RedPacketServiceV2 does for the game, through the SDK start and the game-server stand-in. */
public class RedPacketServiceV2Test extends SdkTestBase {

    @Test
    public void configIsLoadedAtTheStart() {
        // The config is ready right after the SDK start and reports a play time of 15.
        assertTrue(service.isConfigReady());
        assertEquals(15, JSON.parseObject(service.getConfig()).getJSONObject("data").getIntValue("playTime"));
    }

    @Test
    public void packetForASourceReachesTheHost() throws Exception {
        JSONObject config = packet();
        // Source 1 gives a 50-unit packet on its first time, flagged to move down.
        assertEquals(1, config.getIntValue("realSource"));
        assertEquals(1, config.getIntValue("times"));
        assertEquals(50f, config.getFloatValue("value"), 0);
        assertTrue(config.getBooleanValue("isMoveDown"));
    }

    @Test
    public void newcomerPacketIsClaimedAtOnceAndOnlyAsTheFirst() throws Exception {
        // Source 8 is claimed at once with code 0.
        service.getWinRewardConfig(8);
        assertEquals(0, got("redpacket_got", 1).getIntValue("code"));
        // In withdraw mode the config reaches the host only once the withdraw tip is dismissed.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView icon = content.findViewById(R.id.withdraw3TipIcon);
        assertEquals(R.mipmap.ic_withdraw3_tip_10, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(host("redpacket_config").isEmpty());
        idleFor(1000);
        // The config is held back until the start view is clicked. It then reaches the host with
        // source 8, and the tip is removed.
        content.findViewById(R.id.withdraw3Start).performClick();
        assertEquals(8, got("redpacket_config", 1).getJSONObject("config").getIntValue("realSource"));
        assertNull(content.findViewById(R.id.withdraw3TipIcon));
        service.getWinRewardConfig(8);
        // A second source-8 request gets a refusal message instead of a config.
        assertEquals("您已领取过新人奖励", got("redpacket_config", 2).getString("msg"));
    }

    @Test
    public void packetRequestFailsWithoutServerOrConfig() throws Exception {
        server.stop();
        // With no server the message mentions the network; after init() the request fails with the
        // shorter message.
        service.getWinRewardConfig(1);
        assertEquals("红包配置读取失败，请检查您的网络链接", got("redpacket_config", 1).getString("msg"));
        init();
        service.getWinRewardConfig(1);
        assertEquals("红包配置读取失败", got("redpacket_config", 2).getString("msg"));
        // Starts the server again on the same port.
        server = new GameServer(port());
    }

    @Test
    public void everyRateThMergeAsksForAPacketAndTheHostGetsTheMergesLeft() throws Exception {
        // At count 7 the first merge requests a config with times 8 and a diff of 0. The next
        // three tips count down 2, 1, 0, yet only one config reaches the host.
        put("DT_SUC_COUNT", 7);
        for (int i = 0; i < 4; i++) {
            service.getWinRewardConfig(4);
        }
        assertEquals(Arrays.asList("{\"diff\":0}", "{\"diff\":2}", "{\"diff\":1}", "{\"diff\":0}"), host("ShowCombineTip"));
        assertEquals(8, got("redpacket_config", 1).getJSONObject("config").getIntValue("times"));
        assertEquals(1, host("redpacket_config").size());
    }

    @Test
    public void openingShowsOneOverlayWithLevelAndWithdrawProgressThenAnInterstitial() throws Exception {
        put("DT_SUC_COUNT", 2);
        put("GAME_BALANCE", "150");
        // Count 2 and balance 150 give level 1 and 50% progress, 150 of 300, with 150 still to
        // earn.
        service.onRedPacketOpen(packetId());
        ViewGroup container = XSAdSdk.adContainer.get();
        View overlay = container.getChildAt(0);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.quiz_level_rl).getVisibility());
        assertEquals("Lv1", text(overlay, R.id.quiz_current_level));
        assertEquals("50%", text(overlay, R.id.progressValue));
        assertEquals("再赚150 元\n可提现300 元", text(overlay, R.id.withdrawTip));
        idleFor(1000);
        // After one second of looper time exactly one interstitial is logged.
        assertEquals(Arrays.asList("interstitial for 1001"), logs("AdNetwork"));
        // The level-up banner shows once per level; a new overlay replaces the old one.
        service.onRedPacketOpen(packetId());
        // The second opening replaces the overlay, and the level banner stays hidden because the
        // level has not changed.
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, container.getChildAt(0).findViewById(R.id.quiz_level_rl).getVisibility());
    }

    @Test
    public void plainClaimPaysCountsAndIsGuarded() throws Exception {
        String id = packetId();
        // The second call arrives while the first is pending and is refused. The first then pays
        // 50 and raises both counts to 1.
        service.getRedPacketReward(id, false);
        service.getRedPacketReward(id, false);
        assertEquals("红包正在领取中", got("redpacket_got", 1).getString("msg"));
        JSONObject result = got("redpacket_got", 2);
        assertEquals(0, result.getIntValue("code"));
        assertEquals(50f, result.getFloatValue("amount"), 0);
        assertEquals(1, service.getSUCCCOUNT());
        assertEquals(1, service.getDailySUCCount());
        assertEquals("50", XSBusiSdk.getCashAmount());
        // The event name embeds the amount with two decimals, and redCount is 1.
        assertEquals("1", event("RP_OVER_0:0_50.00").getString("redCount"));
        assertNull(ShadowToast.getLatestToast());
        // A claimed packet's config is gone, so a second claim finds none.
        assertEquals("未找到红包配置", claim(id, false).getString("msg"));
    }

    @Test
    public void bonusPacketPlaysTheVideoAndPaysMore() throws Exception {
        // Count 1 makes the next packet a bonus one. The claim plays a rewarded video, pays 75
        // instead of 50 and reports gate 2 to the server.
        put("DT_SUC_COUNT", 1);
        JSONObject result = claim(packetId(), false);
        assertEquals(Arrays.asList("reward_video for 1001"), logs("AdNetwork"));
        assertEquals(75f, result.getFloatValue("amount"), 0);
        assertEquals("恭喜获得75元", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("GameServer").contains("dfdr/gate/rewardV2 {\"gateNumber\":2,\"questionId\":2,\"rewardType\":1}"));
    }

    @Test
    public void bufferedPacketNeedsTheVideoAndMayPayNothing() throws Exception {
        // After four buffered claims, a plain claim on the fifth packet is refused. The buffered
        // claim then succeeds with code 0 and the empty-packet toast.
        for (int i = 0; i < 4; i++) {
            claim(packetId(), true);
        }
        String id = packetId();
        assertEquals("继续游戏", claim(id, false).getString("msg"));
        assertEquals(0, claim(id, true).getIntValue("code"));
        assertEquals("红包是空的，继续加油", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slowClaimGetsTheFallbackAfterFiveSecondsThenTheRealAnswer() throws Exception {
        String id = packetId();
        server.stop();
        // A socket that listens but never answers keeps the claim pending. After five seconds of
        // looper time the fallback arrives with code -4 and a different config id.
        try (ServerSocket silent = new ServerSocket(port(), 50, InetAddress.getLoopbackAddress())) {
            service.getRedPacketReward(id, false);
            idleFor(5000);
            JSONObject fallback = got("redpacket_got", 1);
            assertEquals(-4, fallback.getIntValue("code"));
            assertNotEquals(id, fallback.getString("configId"));
        }
        // Once the socket closes, the pending claim completes with the packet's own id.
        assertEquals(id, got("redpacket_got", 2).getString("configId"));
        server = new GameServer(port());
    }

    @Test
    public void claimWhoseReplyHasNoDataFails() throws Exception {
        String id = packetId();
        server.stop();
        // Answers every path with code 0 and no data, so the claim fails with -1 and a
        // server-error event is recorded.
        HttpServer noData = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        noData.createContext("/", exchange -> {
            byte[] body = "{\"code\":0,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noData.start();
        try {
            assertEquals(-1, claim(id, false).getIntValue("code"));
        } finally {
            noData.stop(0);
        }
        assertTrue(host("OnEvent").contains("REDPACKET_SERVER_ERROR_1001"));
        server = new GameServer(port());
    }

    @Test
    public void closingDropsThePacketAndPlaysOneCloseVideo() throws Exception {
        String id = packetId();
        // An unknown id is ignored. Closing the real one plays a single full video and drops its
        // config.
        service.onRedPacketClosed("unknown");
        service.onRedPacketClosed(id);
        assertEquals(Arrays.asList("full_video for -1"), logs("AdNetwork"));
        assertEquals("未找到红包配置", claim(id, false).getString("msg"));
    }

    @Test
    public void bearIsCountedAndRefreshesWithdrawData() throws Exception {
        put("GAME_BALANCE", "300");
        // At balance 300, 3 bears are needed, so one bear makes the daily count 1 and the update
        // reports 2. The withdraw-config and harvest requests run off the main thread, so the test
        // polls for them.
        service.onBear();
        assertEquals(1, service.getDailyBearCount());
        assertEquals(2, got("withdraw_update", 1).getIntValue("bearCount"));
        assertEquals("300", event("ONBEAR_1").getString("balance"));
        await(() -> logs("GameServer").stream().filter(m -> m.startsWith("base/withdraw/config/v4")).count() == 2);
        await(() -> logs("GameServer").contains("dfdr/reportSpecialAnimal {}"));
    }

    @Test
    public void harvestReportIsRetriedAfterATransportFailure() throws Exception {
        server.stop();
        // The harvest report fails while the server is down.
        service.onBear();
        Thread.sleep(500);
        idleFor(0);
        server = new GameServer(port());
        // With the server back, three seconds of looper time lead to a retry that reaches it.
        idleFor(3000);
        await(() -> logs("GameServer").contains("dfdr/reportSpecialAnimal {}"));
    }

    @Test
    public void withdrawInfoFollowsTheBalanceBands() {
        assertEquals(0f, service.getWithdrawInfo().diffAmount, 0);
        // Balance 120.5 leaves 179.5 to reach 300; with no balance stored, the gap reads 0.
        put("GAME_BALANCE", "120.5");
        assertEquals(179.5f, service.getWithdrawInfo().diffAmount, 0);
        put("GAME_BALANCE", "300");
        assertEquals(3, service.getWithdrawInfo().bearCount);
        // Four bears against the 3 needed at 300 leave 0, not -1, and the withdraw amount stays
        // 300.
        for (int i = 0; i < 4; i++) {
            service.addDailyBearCount();
        }
        WithdrawInfo info = service.getWithdrawInfo();
        assertEquals(0, info.bearCount);
        assertEquals(300f, info.withdrawAmount, 0);
    }

    @Test
    public void withdrawTipShowsTheBalanceAndANoticeAndCloses() throws Exception {
        put("GAME_BALANCE", "150");
        // Balance 150 shows as the amount text, and the notice contains one of the nickname
        // resources. The withdraw view sends one open_withdraw, and the success button removes the
        // tip. At 300 the span view is gone.
        service.show3maoWithdrawTip();
        ViewGroup container = XSAdSdk.adContainer.get();
        View tip = container.getChildAt(0);
        assertEquals("150元", text(tip, R.id.withdrawAmount));
        List<String> names = Arrays.asList(activity.getResources().getStringArray(R.array.name));
        assertTrue(names.stream().anyMatch(text(tip, R.id.wxWithdrawTip)::contains));
        tip.findViewById(R.id.withdraw).performClick();
        assertEquals(Arrays.asList("{}"), host("open_withdraw"));
        tip.findViewById(R.id.withdrawSucBtn).performClick();
        assertEquals(0, container.getChildCount());
        put("GAME_BALANCE", "300");
        service.show3maoWithdrawTip();
        assertEquals(View.GONE, container.getChildAt(0).findViewById(R.id.withdrawSpan).getVisibility());
    }

    @Test
    public void newUserWithdrawTipShowsOnceTheLimitIsReached() throws Exception {
        // At count 9 this claim reaches the new-user limit, so the withdraw tip appears. Clicking
        // it opens withdraw, closes the tip and records the show and click events. A later claim
        // shows no tip.
        put("DT_SUC_COUNT", 9);
        claim(packetId(), false);
        ViewGroup container = XSAdSdk.adContainer.get();
        container.getChildAt(0).findViewById(R.id.withdraw).performClick();
        assertEquals(1, host("open_withdraw").size());
        assertEquals(0, container.getChildCount());
        assertTrue(host("OnEvent").containsAll(Arrays.asList("WITDRAWTIP_SHOW", "WITDRAWTIP_CLICK")));
        claim(packetId(), false);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noticeListNamesEachNicknameOnce() {
        // Each nickname from the name array appears exactly once, and every amount ends with the
        // currency suffix.
        Set<String> names = new HashSet<>(Arrays.asList(activity.getResources().getStringArray(R.array.name)));
        List<NoticeInfo> notices = service.getNoticeList().noticeInfos;
        assertEquals(names.size(), notices.size());
        assertEquals(names, notices.stream().map(n -> n.name).collect(Collectors.toSet()));
        assertTrue(notices.stream().allMatch(n -> n.amount.endsWith("元")));
    }

    @Test
    public void userLevelIsTheFirstThresholdAboveTheCount() {
        // Count 5 is level 1 at 0.4 progress. Count 30 reads level 0 with progress 0.
        put("DT_SUC_COUNT", 5);
        UserLevel level = service.getUserLevel();
        assertEquals(1, level.level);
        assertEquals(0.4f, level.progress, 0);
        put("DT_SUC_COUNT", 30);
        level = service.getUserLevel();
        assertEquals(0, level.level);
        assertEquals(0f, level.progress, 0);
    }

    @Test
    public void gdtDialogFinishesOnlyOnTheCloseButton() {
        // A one-element array lets the lambda count calls. The positive button leaves the callback
        // unrun, and the negative button runs it once.
        int[] finished = {0};
        service.checkGDTPop(() -> finished[0]++);
        assertEquals(Arrays.asList("GDTPOP_1"), host("OnEvent"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, finished[0]);
        service.checkGDTPop(() -> finished[0]++);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
        assertTrue(host("OnEvent").containsAll(Arrays.asList("GDTCLICK_1", "GDTCLICK_2")));
    }

    @Test
    public void flag300RidesOnTheFirstEventAboveThreeHundredOnly() {
        // A balance of exactly 300 does not set the flag. The first event above 300 carries
        // FLAG300, and later events do not.
        put("GAME_BALANCE", "300");
        service.onRedPacketEvent("A", 1);
        put("GAME_BALANCE", "300.5");
        service.onRedPacketEvent("B", 1);
        service.onRedPacketEvent("C", 1);
        assertFalse(event("A").containsKey("FLAG300"));
        assertEquals("1", event("B").getString("FLAG300"));
        assertFalse(event("C").containsKey("FLAG300"));
    }

    @Test
    public void bonusPacketShowsTheRewardTip() throws Exception {
        // A bonus claim at count 1 shows the tip with twenty packets left, after which source 4
        // needs 15.
        put("DT_SUC_COUNT", 1);
        claim(packetId(), false);
        assertTrue(ShadowToast.showedToast("再领20个红包即可提现"));
        assertEquals(15, service.getRewardTipNeedTimes(4));
    }
}
