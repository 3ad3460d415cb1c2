/*
 * Runs the red-packet (cash reward) flow between the game bridge and the server, and draws the
 * reward overlays on the main activity. getWinRewardConfig asks "dfdr/gate/reportV2" for a packet
 * at the next gate number, keeps the resulting RedPacketRewardConfig in rewardConfigMap, and
 * answers through the "redpacket_config" callback. A later getRedPacketReward with that configId
 * may play a video ad, then posts "dfdr/gate/rewardV2" and answers through "redpacket_got".
 * onRedPacketOpen and onRedPacketClosed bracket the packet on screen, and merges are gated by
 * redPacketOpen and the combine counters. Claim counts, daily counters and tip counters persist in
 * DataCenter, and day boundaries come from TimeService.
 */
package com.valrera.android.xsbusi.service;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.valrera.android.sdk.R;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.view.RewardPopup2;
import com.valrera.android.sdk.view.RewardPopupEmpty;
import com.valrera.android.sdk.view.RewardToast;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.NoticeInfo;
import com.valrera.android.xsbusi.gamemodule.NoticeResult;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.gamemodule.UserLevel;
import com.valrera.android.xsbusi.gamemodule.WithdrawInfo;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.CombineRule;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketItem;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class RedPacketServiceV2 extends BaseService<RedPacketConfigV2> {


    /**
     * DataCenter keys for persisted counters and flags; the daily ones are reset when their stored
     * date string no longer matches today's.
     */
    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";
    /**
     * The "yy-MM-dd" format has day granularity, so comparing two formatted TimeService times
     * tells whether the day has changed since the last write.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    private static final String KEY_DAILY_TASK = "DAILY_TASK_INDEX";
    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";
    private static final String KEY_NEWUSER_WITHDRAWTIP = "NEW_USER_WITHDRAW_TIP";
    private static final String KEY_BEAR_DATE = "key_bear_date";
    private static final String KEY_BEAR_COUNT = "key_bear_count";
    private static final String KEY_REWARD_TIP = "REWARD_TIP_POP";
    private static final String KEY_REWARD_BEAR = "REWARD_TIP_BEAR";
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";
    private static final String KEY_300_REPORT = "REPORT_300";
    private static final String USER_LEVEL_DATA = "user_level_data";

    /**
     * Starts true, so the config counts as stale until the first successful update;
     * onUpdateConfigSuccess clears it and nothing in this class sets it back to true.
     */
    private boolean expired = true;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    @Override
    protected boolean isUpdateBlocked() {
        // Always answers true; what the flag changes is decided by BaseService.
        return true;
    }

    @Override
    protected String getRequestAction() {
        // Server action that BaseService requests to fill config.
        return "base/tv/config/v4";
    }

    public String getConfig() {
        return JSON.toJSONString(config);
    }


    /**
     * Packets prepared by getWinRewardConfig, keyed by configId. An entry is removed on a
     * successful claim or on onRedPacketClosed, so after a failed claim the same id can be claimed
     * again.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap();


    /**
     * The daily-task hooks give fixed answers: index 0, no draw, not open and an empty info
     * string, and the void ones do nothing. onRedPacketRewardSuccess still calls refreshDailyInfo,
     * so any real logic added there runs after every claim.
     */
    public int getDailyTaskIndex() {
        return 0;
    }

    public boolean hasDailyTaskDraw(int i) {
        return false;
    }

    public void onDailyTaskDone() {
    }

    public void openDailyTask() {
    }

    public void refreshDailyInfo() {
    }

    public boolean isDailyTaskOpen() {
        return false;
    }

    /**
     * Forwards the claim count to DeepService.onKeyLevel; onRedPacketRewardSuccess calls it after
     * the count has been updated.
     */
    public void reportLevel(int redCount) {
        ServiceManager.getService(DeepService.class).onKeyLevel(redCount);
    }

    /**
     * Always true, so the guards in onRedPacketClosed and getUserLevel never stop on it.
     */
    public boolean isConfigDataReady() {
        return true;
    }


    /**
     * Returns null for every id.
     */
    public RedPacketItem getRedPacketItemById(int id) {
        return null;
    }


    public String getDailyTaskInfo() {
        return "";
    }

    /**
     * Returns 0, so isWithdrawItemEnable holds for any non-negative claim count.
     * showNewUserWithdrawTip reads its limit from InitConfigService instead.
     */
    public int getWithdrawLimit() {
        return 0;
    }

    /**
     * True while a packet is on screen: onRedPacketOpen sets it, and sendRedPacketRewardCallback
     * or the 15-merge reset in hasCombineRedPacket clears it. It is volatile, so a write from one
     * thread is visible to readers on other threads.
     */
    private volatile boolean redPacketOpen;

    /**
     * KEY_SUC_COUNT is overwritten with the claimed packet's gate number (pkg.times), not
     * incremented. It is the highest gate claimed and the base for the next gate number.
     */
    public void setSUCCCount(int count) {
        DataCenter.putInt(KEY_SUC_COUNT, count);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    /**
     * Resetting doingRewardTimes to -1 reopens the duplicate gate in getWinRewardConfig, so every
     * config answer, success or error, allows a new request.
     */
    private void sendWinRedPacketConfigCallback(RedPacketConfigResult result) {
        doingRewardTimes = -1;
        BridgeHelper.getBridge().XSSdkCallback("redpacket_config", JSON.toJSONString(result));
    }

    /**
     * Requests a packet for gate getSUCCCOUNT()+1 and stores it under its configId. The failure
     * paths send -1 with a message, and so do the server-error and network-fail handlers. Source 8
     * claims at once instead of returning the config.
     */
    public void getWinRewardConfig(int source) {
        if (!isConfigReady()) {
            // An unready config is answered before any source check or event, and doingRewardTimes
            // is left untouched.
            sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败", null));
            return;
        }
        // Source 4 (combine) only asks for a packet every combineRate-th merge. The other merges
        // return silently with no callback.
        if (source == 4 && !hasCombineRedPacket()) {
            return;
        }
        // Next gate to request: with 6 packets claimed (stored count 6), times is 7.
        int times = getSUCCCOUNT() + 1;
        // A repeat request for the same gate number is dropped until a callback or close resets
        // doingRewardTimes to -1.
        if (times == doingRewardTimes) {//防短时间点击
            return;
        }
        // The event is logged only after the duplicate check, so dropped repeat taps are not
        // logged.
        onRedPacketEvent("RP_CONFIG", source);
        doingRewardTimes = times;
        // Source 8 is only valid for the very first packet; once any gate has been claimed, times
        // is above 1 and the request is refused. This path still resets doingRewardTimes through
        // the callback.
        if (times > 1 && source == 8) {
            sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "您已领取过新人奖励", null));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The gate number goes out as both gateNumber and questionId.
        params.put("gateNumber", times);
        params.put("questionId", times);
        postRequest("dfdr/gate/reportV2", params, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketValue bean, String extra) {
                if (bean.data != null) {
                    // Source 1001 is the only type the private getRedPacketReward posts.
                    // realSource keeps the caller's source for events, popups and the close video.
                    RedPacketRewardConfig result = new RedPacketRewardConfig();
                    result.realSource = source;
                    result.source = 1001;
                    result.value = Utils.getFloatValue(bean.data.amount);
                    result.type = 3;
                    result.antiMode = bean.data.antiTag == 1;
                    // When the Qts switch is on, the server's videoMultipleTag decides the
                    // doubling offer. Otherwise the local forceCfg schedule decides, and
                    // hasExtraReward also saves its progress when it returns true.
                    if (ServiceManager.getService(InitConfigService.class).isQtsOpen()) {
                        result.hasExtraRewardv2 = bean.data.videoMultipleTag == 1;
                    } else {
                        result.hasExtraRewardv2 = hasExtraReward(times);
                    }
                    result.times = times;
                    result.index = times;
                    float amount = ServiceManager.getService(GameDataService.class).getAmount();
                    // Flags packets for balances under 300; 300 is the same withdrawal mark used
                    // by getWithdrawInfo.
                    if (amount < 300) {
                        result.isMoveDown = true;
                    }
                    if (result.hasExtraRewardv2) {
                        // Full-video mode is only considered for packets that offer the extra
                        // reward; otherwise isFullVideo keeps its default.
                        result.isFullVideo = isFullVideoMode(times);
                    }
                    result.nextLevelTitleCount = bean.data.nextLevelTitleCount;
                    result.level = bean.data.level;
                    result.huanChongStatus = bean.data.huanChongStatus;
                    // Callers pass configId back to getRedPacketReward, onRedPacketOpen and
                    // onRedPacketClosed to find this entry.
                    rewardConfigMap.put(result.configId, result);
                    // For source 8 no config callback is sent here; the claim's success handler
                    // sends it after the reward, possibly after a withdraw-tip tap.
                    if (source == 8) {//直接调用领取结口
                        getRedPacketReward(result.configId, false);
                    } else {
                        sendWinRedPacketConfigCallback(new RedPacketConfigResult(0, "", result));
                    }
                } else {
                    // A response without data is treated as a network failure.
                    sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", null));

                }
            }

            @Override
            public void onPostRequestFail(String action, int status, String msg) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", null));
            }

            @Override
            public void onPostRequestServerError(String action, String errCode, String errMsg) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, errMsg, null));
            }
        });
    }


    /**
     * combineCount counts merges while no packet is open and decides every rate-th packet.
     * ignoreCombineCount counts merges while redPacketOpen is true. Both are in memory only.
     */
    private int combineCount = 0;
    private int ignoreCombineCount = 0;

    /**
     * Called for each merge of source 4. With rate 5 and no packet open, combineCount goes 1, 2,
     * 3, 4, 5 and only the fifth (then the tenth, and so on) returns true. Every counted merge
     * also pushes a ShowCombineTip update.
     */
    private boolean hasCombineRedPacket() {
        boolean result = false;
        if (!redPacketOpen) {//非游戏中
            combineCount++;
            ignoreCombineCount = 0;
            int combineRate = getCombineRate();
            checkNextRedPacketCombineCount(combineRate);
            if (combineCount % combineRate == 0) {
                result = true;
            }
        } else {
            ignoreCombineCount++;
            // Fifteen merges while still flagged open are taken to mean the flag is stale. It is
            // cleared and a packet is granted without advancing combineCount.
            if (ignoreCombineCount >= 15) {//错误状态，重置状态
                redPacketOpen = false;
                ignoreCombineCount = 0;
                result = true;
                UnityNative.OnEvent("COMBINECOUNT_ERROR");
            }
        }
        return result;
    }

    /**
     * Picks the rate of the first rule whose [times[0], times[1]] range holds the claim count,
     * where -1 leaves that end open. Example: rules {[-1,10] rate 3, [11,-1] rate 6} and count 12
     * give 6. No rules, or no match, gives 5.
     */
    private int getCombineRate() {
        List<CombineRule> combineRules = ServiceManager.getService(InitConfigService.class).getCombineRules();
        if (combineRules == null || combineRules.isEmpty()) {
            return 5;
        }
        int times = getSUCCCOUNT();
        for (CombineRule rule : combineRules) {
            if ((rule.times[0] != -1 && rule.times[0] > times) || (rule.times[1] != -1 && rule.times[1] < times)) {
                continue;
            }
            return rule.rate;
        }
        return 5;
    }

    /**
     * Public entry that recomputes the rate from the current claim count before updating the tip.
     */
    public void checkNextRedPacketCombineCount() {
        checkNextRedPacketCombineCount(getCombineRate());
    }


    private void checkNextRedPacketCombineCount(int combineRate) {
        // Merges left until the next packet: rate 5 and combineCount 7 give 7 % 5 = 2, so diff is
        // 3. Right after a packet (count a multiple of rate) diff equals the full rate.
        int diff = combineRate - combineCount % combineRate;
        int[] tips = ServiceManager.getService(InitConfigService.class).getCombineTip();
        // The game always gets a ShowCombineTip: the real diff only when it is in the configured
        // tip list, otherwise 0, and also 0 when no list is configured.
        if (tips != null && tips.length > 0) {
            boolean isTip = false;
            for (int tip : tips) {
                if (diff == tip) {
                    isTip = true;
                    break;
                }
            }
            if (isTip) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("diff", diff);
                    BridgeHelper.getBridge().XSSdkCallback("ShowCombineTip", jsonObject.toString());
                } catch (Exception e) {
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("diff", 0);
                    BridgeHelper.getBridge().XSSdkCallback("ShowCombineTip", jsonObject.toString());
                } catch (Exception e) {
                }
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("diff", 0);
                BridgeHelper.getBridge().XSSdkCallback("ShowCombineTip", jsonObject.toString());
            } catch (Exception e) {
            }
        }
    }


    /**
     * Decides the doubling offer from config.data.reward5Cfg.forceCfgs, so config.data must be
     * present; getWinRewardConfig checks isConfigReady first. Rates step through a cycle, counted
     * from the gate of the last forced offer. Example: times [5,-1] and rate [3,4]. With nothing
     * saved, gate 7 (5+3-1) saves "5_0_7" and returns true. The next offer needs index 1, so 7+4 =
     * 11 and it saves "5_1_11". After that the index wraps to 0, giving 11+3 = 14.
     */
    private boolean hasExtraReward(int times) {
        List<ForceCfg> forceCfgs = config.data.reward5Cfg.forceCfgs;
        if (forceCfgs == null || forceCfgs.isEmpty()) {
            return false;
        }

        for (ForceCfg forceCfg : forceCfgs) {
            // Each config whose range holds times is tried in list order, and the loop goes on to
            // later configs when the threshold is not met, so overlapping ranges can each grant.
            if ((forceCfg.times[0] == -1 || times >= forceCfg.times[0])
                    && (forceCfg.times[1] == -1 || times <= forceCfg.times[1])) {

                int lastForceTime = -1;
                int lastForceIndex = -1;
                int lastForceTimes = 0;
                String lastForceInfo = getLastForce();
                if (!TextUtils.isEmpty(lastForceInfo)) {
                    String[] lastInfo = lastForceInfo.split("_");
                    lastForceTime = Utils.getIntValue(lastInfo[0]);
                    lastForceIndex = Utils.getIntValue(lastInfo[1]);
                    lastForceTimes = Utils.getIntValue(lastInfo[2]);
                }

                // The saved progress only counts when it belongs to this range, identified by its
                // start. Otherwise the cycle restarts at rate[0], measured from the range start.
                if (lastForceTime == forceCfg.times[0]) {
                    int index = lastForceIndex + 1;
                    if (index > forceCfg.rate.length - 1) {
                        index = 0;
                    }
                    if (times >= (lastForceTimes + (forceCfg.rate[index]))) {
                        saveLastForce(forceCfg.times[0], index, times);
                        return true;
                    }
                } else {
                    if (times >= forceCfg.times[0] + (forceCfg.rate[0] - 1)) {
                        saveLastForce(forceCfg.times[0], 0, times);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // stored as "forceTime_index_times"
    private void saveLastForce(int forceTime, int index, int times) {
        DataCenter.putString(LAST_FORCE_INFO, forceTime + "_" + index + "_" + times);
    }

    private String getLastForce() {
        return DataCenter.getString(LAST_FORCE_INFO, null);
    }

    /**
     * Gates up to config.data.fullvideo use a full-screen video: with fullvideo 3, gates 1 to 3 do
     * and gate 4 does not.
     */
    private boolean isFullVideoMode(int times) {
        if (!isConfigReady()) {
            return false;
        }
        return times <= config.data.fullvideo;
    }

    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that built this service.
     */
    private Handler mHandler = new Handler();
    // fallback result when the reward request does not answer in time
    private Runnable redPacketDoudiTask = new Runnable() {
        @Override
        public void run() {
            // Runs 5 s after a reward post unless sendRedPacketRewardCallback removed it first. It
            // answers -4 with a fresh random id instead of the packet's configId. A server answer
            // that arrives later still sends its own redpacket_got.
            sendRedPacketRewardCallback(new RedPacketRewardResult(-4, "红包正在路上", UUID.randomUUID().toString(), 1, 0f));
        }
    };

    /**
     * ConfigIds with a claim in progress. They are removed on every server answer and on ad error
     * or cooldown, so the user can tap again after a failure.
     */
    private Set<String> rewardDoingIds = new HashSet<>();

    /**
     * Entry point for claiming a red packet that was prepared by getWinRewardConfig. The checks
     * run in a fixed order: an unknown id, then a claim already in flight, then a buffered packet
     * outside video mode. Each is answered through sendRedPacketRewardCallback, so Unity always
     * gets a "redpacket_got" reply. The id is added to rewardDoingIds only once all checks pass.
     */
    public void getRedPacketReward(String configId, boolean isVideoMode) {
        // Clears the packet overlay before any check, so the overlay goes away even when the claim
        // is refused.
        removeRedPacketView();
        RedPacketRewardConfig pkg = rewardConfigMap.get(configId);
        if (pkg == null) {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0f));
            return;
        }
        if (rewardDoingIds.contains(configId)) {//防止重复点击
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0f));
            return;
        } else if (!isVideoMode && pkg.huanChongStatus) {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "继续游戏", configId, 1, 0f));
            return;
        } else {
            // Example tag: an extra-reward packet claimed without video mode logs "RP_START_1:0".
            onRedPacketEvent("RP_START_" + (pkg.hasExtraRewardv2 ? "1" : "0") + ":" + (isVideoMode ? 1 : 0), pkg.realSource);
            rewardDoingIds.add(configId);
        }

        // The new-user source 8 always claims directly, with no ad and rewardType 0.
        if (pkg.realSource == 8) {
            getRedPacketReward(pkg, false);
            return;
        }

        // The ad is skipped only when neither video mode nor the extra reward applies. An
        // extra-reward packet plays the ad even if isVideoMode is false.
        if (!isVideoMode && !pkg.hasExtraRewardv2) {
            getRedPacketReward(pkg, false);
            return;
        }

        if (pkg.hasExtraRewardv2) {
            // The reward-tip toast only appears for packets that offer doubling.
            showRewardTip(pkg.times);
        }

        AdData adData = new AdData();
        // The ad is keyed by pkg.source, which getWinRewardConfig always sets to 1001.
        adData.setId(String.valueOf(pkg.source));
        adData.setSource(String.valueOf(pkg.source));
        if (pkg.isFullVideo) {
            adData.setType("full_video");
            // Full videos are flagged to ignore the ad cooldown; reward videos keep it.
            adData.setCdIgnor(true);
        } else {
            adData.setType("reward_video");
        }
        adData.setRedPacket(true);
        SafeToast.show(XSBusi.context, "看完视频，现金奖励即可翻倍", Toast.LENGTH_SHORT);
        XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {

            // Each ad callback has its own start time, so concurrent claims do not share it.
            private long playTime = 0;

            @Override
            public void onAdPlay() {
                playTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onAdOver() {
                // A full video closed before config.data.playTime seconds claims without the video
                // bonus. With playTime 15, closing after 9 s gives 9000 < 15000, so rewardType is
                // 0. A reward video that reaches onAdOver always claims with the bonus.
                if (pkg.isFullVideo && SystemClock.elapsedRealtime() - playTime < config.data.playTime * 1000) {
                    getRedPacketReward(pkg, false);
                } else {
                    getRedPacketReward(pkg, true);
                }
            }

            @Override
            public void onAdError() {
                // Freeing the id lets the user retry the same packet, which is still in
                // rewardConfigMap.
                rewardDoingIds.remove(configId);
                sendRedPacketRewardCallback(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0f));
            }

            @Override
            public void onAdCD() {
                rewardDoingIds.remove(configId);
                // A cooldown answers -3 with an empty message and leaves the packet available.
                sendRedPacketRewardCallback(new RedPacketRewardResult(-3, "", configId, 1, 0f));
            }
        });
    }

    /**
     * Posts the claim for source-1001 packets with rewardType 1 for a video claim, 0 otherwise.
     * The 5 s fallback is armed before the request, and each handler frees the id. Any other
     * source is refused with -1.
     */
    private void getRedPacketReward(RedPacketRewardConfig pkg, boolean isVideo) {
        Map<String, Object> params = new HashMap<>();
        if (pkg.source == 1001) {
            params.put("gateNumber", pkg.times);
            params.put("questionId", pkg.index);
            mHandler.postDelayed(redPacketDoudiTask, 5000);
            params.put("rewardType", isVideo ? 1 : 0);
            postRequest("dfdr/gate/rewardV2", params, new RequestHandler<RedPacketGetResult>() {
                @Override
                public void onPostRequestSuccess(String action, RedPacketGetResult result, String extra) {
                    rewardDoingIds.remove(pkg.configId);
                    // Success needs both amount and balance in the response; a response without
                    // them takes the failure branch and logs a REDPACKET_SERVER_ERROR event.
                    if (result.data != null && !TextUtils.isEmpty(result.data.amount) && !TextUtils.isEmpty(result.data.balance)) {
                        // Once the entry is gone, a second claim with the same id gets "未找到红包配置".
                        rewardConfigMap.remove(pkg.configId);
                        // Storing pkg.times here moves the next getWinRewardConfig on to gate
                        // times+1.
                        setSUCCCount(pkg.times);
                        addDailySUCCount();
                        // Marks the withdraw service's data as stale so the new balance is fetched
                        // again.
                        WithdrawServiceV4.isExpired = true;
                        ServiceManager.getService(GameDataService.class).onReward(pkg.source, result.data.amount, result.data.balance);
                        RedPacketRewardResult rewardResult = new RedPacketRewardResult(0, "", pkg.configId, 1, Utils.formatFloatValue(Utils.getFloatValue(result.data.amount)));
                        if (isVideo) {
                            // A video claim shows a popup: the empty variant only for a
                            // huanChongStatus packet that paid 0, otherwise the amount popup.
                            if (pkg.huanChongStatus && rewardResult.amount == 0) {
                                RewardPopupEmpty.showRewardPopup(pkg.realSource, 0);
                            } else {
                                RewardPopup2.showRewardPopup(pkg.realSource, rewardResult.amount);
                            }
                        }
                        // For source 8 the config callback that getWinRewardConfig held back is
                        // sent now: at once when withdraw mode is 0, otherwise only when the user
                        // taps the withdraw tip's start button.
                        if (pkg.realSource == 8) {
                            pkg.withdrawmode = ServiceManager.getService(InitConfigService.class).getWithdrawMode();
                            if (pkg.withdrawmode == 0) {
                                sendWinRedPacketConfigCallback(new RedPacketConfigResult(0, "", pkg));
                            } else {
                                showWithdrawTip(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendWinRedPacketConfigCallback(new RedPacketConfigResult(0, "", pkg));
                                    }
                                });
                            }
                        }

                        // The reward answer follows the source-8 config answer when withdraw mode
                        // is 0, and it also cancels the fallback task.
                        sendRedPacketRewardCallback(rewardResult);
                        // Runs after setSUCCCount, so reportLevel and the withdraw update see the
                        // new claim count.
                        onRedPacketRewardSuccess();
                        onRedPacketEvent("RP_OVER_" + (pkg.hasExtraRewardv2 ? "1" : "0") + ":" + (isVideo ? 1 : 0) + "_" + result.data.amount, pkg.realSource);
                        showNewUserWithdrawTip();
                    } else {
                        UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" + pkg.source);
                        sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", pkg.configId, 1, 0f));
                    }
                }

                @Override
                public void onPostRequestFail(String action, int code, String errMsg) {
                    rewardDoingIds.remove(pkg.configId);
                    sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", pkg.configId, 1, 0f));
                }

                @Override
                public void onPostRequestServerError(String action, String errCode, String errMsg) {
                    rewardDoingIds.remove(pkg.configId);
                    sendRedPacketRewardCallback(new RedPacketRewardResult(-1, errMsg, pkg.configId, 1, 0f));
                }
            });

        } else {
            sendRedPacketRewardCallback(new RedPacketRewardResult(-1, "不支持的红包类型", pkg.configId, 1, 0f));
        }
    }

    /**
     * Every reward answer goes through here. It reopens the gate in getWinRewardConfig, clears
     * redPacketOpen so merges count again, and cancels the pending fallback, so the fallback can
     * no longer answer a claim that has already been answered.
     */
    private void sendRedPacketRewardCallback(RedPacketRewardResult redPacketRewardResult) {
        doingRewardTimes = -1;
        redPacketOpen = false;
        mHandler.removeCallbacks(redPacketDoudiTask);
        BridgeHelper.getBridge().XSSdkCallback("redpacket_got", JSON.toJSONString(redPacketRewardResult));
    }

    public boolean isConfigReady() {
        // The config counts as ready only once both config and config.data are present.
        return config != null && config.data != null;
    }


    /**
     * Gate number of the config request in flight, or -1 when none; both callback senders and
     * onRedPacketClosed reset it.
     */
    private int doingRewardTimes = -1;

    /**
     * An unknown id is ignored. Otherwise the packet counts as open, so merges go to
     * ignoreCombineCount, a delayed interstitial is queued under id 1001, and the overlay is
     * drawn.
     */
    public void onRedPacketOpen(String configId) {
        RedPacketRewardConfig pkg = rewardConfigMap.get(configId);
        if (pkg == null) return;
        int realSource = pkg.realSource;
        onRedPacketEvent("RP_OPEN_" + (pkg.hasExtraRewardv2 ? "1" : "0"), realSource);
        redPacketOpen = true;
        XSAdSdk.showIntersitialDelay(1001);
        addRedPacketView(pkg);
    }

    /**
     * Drops the stored packet even if it was never claimed, then plays a full-screen video tagged
     * with the packet's realSource, or -1 when the id is unknown.
     */
    public void onRedPacketClosed(String configId) {
        doingRewardTimes = -1;
        if (!isConfigDataReady()) return;
        RedPacketRewardConfig pkg = rewardConfigMap.get(configId);
        rewardConfigMap.remove(configId);
        int source = -1;
        if (pkg != null) {
            source = pkg.realSource;
        }
        playCloseFullVideo(source, null);
    }

    /**
     * Plays a full video and forwards play, over and error to the optional callback; a cooldown is
     * ignored. The only call here passes null, so nothing is forwarded.
     */
    private void playCloseFullVideo(int source, XSAdSdk.VideoRewardCallback callback) {
        AdData closeData = new AdData();
        closeData.setId(String.valueOf(source));
        closeData.setSource(String.valueOf(source));
        closeData.setType("full_video");
        XSAdSdk.showAd(closeData, new XSAdSdk.VideoRewardCallback() {

            @Override
            public void onAdPlay() {
                if (callback != null) {
                    callback.onAdPlay();
                }
            }

            @Override
            public void onAdOver() {
                if (callback != null) {
                    callback.onAdOver();
                }
            }

            @Override
            public void onAdError() {
                if (callback != null) {
                    callback.onAdError();
                }

            }

            @Override
            public void onAdCD() {

            }
        });
    }


    /**
     * True until the first successful claim stores a gate number.
     */
    public boolean hasNewReward() {
        return getSUCCCOUNT() == 0;
    }


    /**
     * checkDailyData runs first, so a count left over from an earlier day reads as 0.
     */
    public int getDailySUCCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    public void addDailySUCCount() {
        // The count is written before the date, and each write stamps today's date, so the day
        // check compares against the last claim.
        DataCenter.putInt(KEY_DAILY_SUC_COUNT, getDailySUCCount() + 1);
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * On a new day only the daily count and task index are removed; the date key stays until the
     * next addDailySUCCount rewrites it. It is synchronized on this service.
     */
    private synchronized void checkDailyData() {
        String lastDailyDate = DataCenter.getString(KEY_DAILY_DATE, null);
        String currentDate = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        if (!currentDate.equals(lastDailyDate)) {
            DataCenter.remove(KEY_DAILY_SUC_COUNT);
            DataCenter.remove(KEY_DAILY_TASK);
        }
    }

    /**
     * With getWithdrawLimit at 0, this holds for any stored count.
     */
    public boolean isWithdrawItemEnable() {
        return getSUCCCOUNT() >= getWithdrawLimit();
    }

    /**
     * Steps run after each successful claim; syncUserLevel does nothing.
     */
    private void onRedPacketRewardSuccess() {
        refreshDailyInfo();
        refreshWithdrawInfo();
        syncUserLevel();
        reportLevel(getSUCCCOUNT());
    }


    /**
     * Sequence after a bear: invalidate withdraw data, count today's bear, push the new withdraw
     * info (which reads that count), report to the server, log with the new count, and count it
     * for the reward-tip rule.
     */
    public void onBear() {
        WithdrawServiceV4.isExpired = true;
        addDailyBearCount();
        refreshWithdrawInfo();
        harvest();
        onRedPacketEvent("ONBEAR_" + getDailyBearCount(), 0);
        addRewardTipBear();
    }

    public void addDailyBearCount() {
        // getDailyBearCount clears an earlier day first, so yesterday's 3 becomes 0 and 1 is
        // written with today's date.
        DataCenter.putInt(KEY_BEAR_COUNT, getDailyBearCount() + 1);
        DataCenter.putString(KEY_BEAR_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * Unlike checkDailyData, a new day removes both the count and its date.
     */
    public int getDailyBearCount() {
        String date = DataCenter.getString(KEY_BEAR_DATE, null);
        String currentDate = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        if (!currentDate.equals(date)) {
            DataCenter.remove(KEY_BEAR_COUNT);
            DataCenter.remove(KEY_BEAR_DATE);
        }
        return DataCenter.getInt(KEY_BEAR_COUNT, 0);
    }

    public void harvest() {
        // Three attempts at most. The params map stays empty, so gid, count and addTime only ride
        // along through the retries.
        reportHarvest(1,
                1,
                3,
                ServiceManager.getService(TimeService.class).getCurrentTime());

    }

    private void reportHarvest(int gid, int count, int retryCount, long addTime) {
        Map<String, Object> params = new HashMap<>();
        postRequest("dfdr/reportSpecialAnimal", params, new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String action, BaseRespBean bean, String extra) {
            }

            @Override
            public void onPostRequestFail(String action, int httpCode, String errMsg) {
                // Only HTTP failures retry, 3 s apart: retryCount 3 schedules 2, 2 schedules 1,
                // and 1 stops. Server errors and successes end it.
                if (retryCount - 1 > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportHarvest(gid, count, retryCount - 1, addTime);
                        }
                    }, 3000);
                }
            }

            @Override
            public void onPostRequestServerError(String action, String errCode, String errMsg) {
            }
        });
    }


    /**
     * Builds the withdraw progress around the fixed 300 mark. A balance of 0 gives diff 0. A
     * balance of at least 300 gives zeros once the 300 login period is over, and otherwise the
     * configured bear count minus today's bears, when that is not negative. Any balance between
     * gives diff = 300 - balance, so 212.5 gives 87.5. A negative bear difference leaves the
     * WithdrawInfo defaults.
     */
    public WithdrawInfo getWithdrawInfo() {
        WithdrawInfo result = new WithdrawInfo();
        float amount = ServiceManager.getService(GameDataService.class).getAmount();
        if (amount == 0) {
            result.diffAmount = 0;
        } else if (amount >= 300) {
            boolean isOk = ServiceManager.getService(WithdrawServiceV4.class).is300LoginDateOver();
            if (isOk) {
                result.diffAmount = 0;
                result.bearCount = 0;
            } else {
                int bearCount = ServiceManager.getService(InitConfigService.class).getBearCount();
                int diff = bearCount - getDailyBearCount();
                if (diff >= 0) {
                    result.diffAmount = 0;
                    result.bearCount = diff;
                }
            }
        } else {
            result.diffAmount = Utils.formatFloatValue(300 - amount);
        }
        result.withdrawAmount = 300f;
        result.redCount = 0;
        return result;
    }

    public void refreshWithdrawInfo() {
        // Pushes the current withdraw info to the game as "withdraw_update".
        BridgeHelper.getBridge().XSSdkCallback("withdraw_update", JSON.toJSONString(getWithdrawInfo()));
    }

    /**
     * Fills up to min(20, names.length) entries with distinct random names, rejecting repeated
     * indexes. Each name is paired with a random pick from the fixed ten-entry amount list. The
     * loop ends because the target never exceeds the number of names, and an empty name array
     * skips it.
     */
    public NoticeResult getNoticeList() {
        NoticeResult result = new NoticeResult();
        String[] names = XSBusi.context.getResources().getStringArray(R.array.name);
        String[] amount = new String[]{
                "300元", "0.3元", "500元", "300元", "300元", "300元", "300元", "300元", "500元", "500元"
        };
        List<Integer> indexs = new ArrayList<>();
        while (result.noticeInfos.size() < Math.min(20, names.length)) {
            int index = new Random().nextInt(names.length);
            if (indexs.contains(index)) continue;
            indexs.add(index);
            NoticeInfo info = new NoticeInfo();
            info.name = names[index];
            info.amount = amount[new Random().nextInt(10)];
            result.noticeInfos.add(info);
        }

        return result;
    }

    /**
     * Thresholds in config.data.level are treated as ascending claim counts. The first one above
     * the count gives the level, and progress is measured from the previous threshold. With level
     * [5,15,30] and count 9, i is 1, start is 5 and progress is 4/10 = 0.4. A count at or above
     * every threshold leaves the UserLevel defaults.
     */
    public UserLevel getUserLevel() {
        UserLevel result = new UserLevel();
        if (isConfigDataReady() && config.data.level != null) {
            int redcount = getSUCCCOUNT();
            for (int i = 0; i < config.data.level.length; i++) {
                if (redcount < config.data.level[i]) {
                    result.level = i;
                    int startCount = 0;
                    if (i > 0) {
                        startCount = config.data.level[i - 1];
                    }
                    result.progress = Utils.formatFloatValue((redcount - startCount) * 1f / (config.data.level[i] - startCount) * 1f);
                    break;
                }
            }
        }
        return result;
    }

    public String getUserLevelStr() {
        return "";
    }

    public void syncUserLevel() {
    }

    /**
     * The callback finishes at once when the popup is off or the SDK call returns 0. Otherwise it
     * finishes only when button 2 is clicked. Both the returned code and each click are logged.
     */
    public void checkGDTPop(final GDTPopCallback callback) {
        if (ServiceManager.getService(InitConfigService.class).isGDTPopOpen()) {
            int code = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                @Override
                public void onButtonClick(int i) {
                    UnityNative.OnEvent("GDTCLICK_" + i);
                    if (i == 2) {
                        callback.finish();
                    }
                }
            });
            UnityNative.OnEvent("GDTPOP_" + code);
            if (code == 0) {
                callback.finish();
            }
        } else {
            callback.finish();
        }
    }

    /**
     * Sends every tag with source, claim count and balance as strings. The first time the balance
     * is strictly above 300 it also adds FLAG300 and the video count, and setReport300 stops that
     * from being repeated.
     */
    public void onRedPacketEvent(String tag, int source) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", "" + source);
            jsonObject.put("redCount", "" + getSUCCCOUNT());
            jsonObject.put("balance", ServiceManager.getService(GameDataService.class).getAmountString());
            if (ServiceManager.getService(GameDataService.class).getAmount() > 300 && !hasReport300()) {
                jsonObject.put("FLAG300", "1");
                jsonObject.put("VIDEO", AdVideoHelper.getInstance().getVideoCount() + "");
                setReport300();
            }

            UnityNative.OnEventString(tag, jsonObject.toString());
        } catch (Exception e) {
        }

    }

    private boolean hasReport300() {
        return DataCenter.getInt(KEY_300_REPORT, 0) == 1;
    }

    public void setReport300() {
        DataCenter.putInt(KEY_300_REPORT, 1);
    }


    /**
     * Highest level whose upgrade banner has been shown; addRedPacketView reads it to show each
     * banner once.
     */
    private void setLocalUserLevel(int level) {
        DataCenter.putInt(USER_LEVEL_DATA, level);
    }

    private int getLocalUserLevel() {
        return DataCenter.getInt(USER_LEVEL_DATA, 0);
    }


    /**
     * Posts to the UI thread and adds the tip to the activity content view, not to the ad
     * container. Only withdraw limits 10 and 5 have an icon; any other limit returns before the
     * view is added. The guide animation loops until the start button is tapped, which ignores
     * fast repeat taps, removes the tip, and then runs the listener.
     */
    private void showWithdrawTip(final View.OnClickListener onClickListener) {
        try {
            if (AdVideoHelper.mainActivity != null
                    && AdVideoHelper.mainActivity.get() != null
                    && !AdVideoHelper.mainActivity.get().isFinishing()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final View withdrawTipView = LayoutInflater.from(AdVideoHelper.mainActivity.get()).inflate(R.layout.withdraw3_tipview_layout, null);
                        ImageView withdraw3TipIcon = withdrawTipView.findViewById(R.id.withdraw3TipIcon);
                        int withdrawLimit = ServiceManager.getService(InitConfigService.class).getWithdrawLimit();
                        switch (withdrawLimit) {
                            case 10:
                                withdraw3TipIcon.setImageResource(R.mipmap.ic_withdraw3_tip_10);
                                break;
                            case 5:
                                withdraw3TipIcon.setImageResource(R.mipmap.ic_withdraw3_tip_5);
                                break;
                            default:
                                return;
                        }
                        final View withdraw3Guide = withdrawTipView.findViewById(R.id.withdraw3Guide);
                        final AnimatorSet guideAnim = new AnimatorSet();
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(withdraw3Guide, "rotationX", 0f, -25f, 0f);
                        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        objectAnimator.setDuration(1500);
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(withdraw3Guide, "rotation", 0f, -15f, 0f);
                        objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
                        objectAnimator2.setDuration(1500);
                        guideAnim.playTogether(objectAnimator, objectAnimator2);
                        guideAnim.start();
                        withdrawTipView.findViewById(R.id.withdraw3Start).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Utils.isFastClick()) {
                                    return;
                                }
                                guideAnim.cancel();
                                FrameLayout contentFrameLayout = AdVideoHelper.mainActivity.get().findViewById(android.R.id.content);
                                contentFrameLayout.removeView(withdrawTipView);
                                if (onClickListener != null) {
                                    onClickListener.onClick(v);
                                }
                            }
                        });
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        FrameLayout contentFrameLayout = AdVideoHelper.mainActivity.get().findViewById(android.R.id.content);
                        contentFrameLayout.addView(withdrawTipView, layoutParams);

                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Shown at most once: skipped when withdraw mode is 0, when it was already shown, or when the
     * claim count is below InitConfigService's limit. The once-flag is set on the UI thread after
     * the view is added to the ad container.
     */
    private void showNewUserWithdrawTip() {
        try {
            int withdrawMode = ServiceManager.getService(InitConfigService.class).getWithdrawMode();
            if (withdrawMode == 0) {
                return;
            }
            if (hasShowNewUserWithdrawTip()) {
                return;
            }

            if (AdVideoHelper.mainActivity != null
                    && AdVideoHelper.mainActivity.get() != null
                    && !AdVideoHelper.mainActivity.get().isFinishing()) {
                int withdrawLimit = ServiceManager.getService(InitConfigService.class).getWithdrawLimit();
                if (getSUCCCOUNT() < withdrawLimit) {
                    return;
                }
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final View withdrawTipView = LayoutInflater.from(AdVideoHelper.mainActivity.get()).inflate(R.layout.withdraw_tipview_layout, null);
                        View withdrawShine = withdrawTipView.findViewById(R.id.withdrawSucTipShine);
                        // One full turn every 5 s, restarting and linear, so the shine spins at a
                        // steady speed.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(withdrawShine, "rotation", 0.5f, 360f);
                        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.setDuration(5000);
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.start();
                        withdrawTipView.findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XSBusiSdk.openWithdraw();

                                XSAdSdk.adContainer.get().removeView(withdrawTipView);
                                UnityNative.OnEvent("WITDRAWTIP_CLICK");
                            }
                        });
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        XSAdSdk.adContainer.get().addView(withdrawTipView, layoutParams);
                        setNewUserWithdrawTipShow();
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    private boolean hasShowNewUserWithdrawTip() {
        return DataCenter.getInt(KEY_NEWUSER_WITHDRAWTIP, 0) == 1;
    }

    public void setNewUserWithdrawTipShow() {
        DataCenter.putInt(KEY_NEWUSER_WITHDRAWTIP, 1);
        UnityNative.OnEvent("WITDRAWTIP_SHOW");
    }


    /**
     * Shows an overlay on the ad container with the withdraw progress span, a random avatar out of
     * ten, and a random name from R.array.name in fixed text. Tapping the button or anywhere on
     * the overlay removes it.
     */
    public void show3maoWithdrawTip() {
        try {
            if (AdVideoHelper.mainActivity != null
                    && AdVideoHelper.mainActivity.get() != null
                    && !AdVideoHelper.mainActivity.get().isFinishing()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final View withdrawTipView =
                                LayoutInflater.from(AdVideoHelper.mainActivity.get())
                                        .inflate(R.layout.withdrawsuc_tipview_layout, null);
                        final View withdrawSpan = withdrawTipView.findViewById(R.id.withdrawSpan);
                        setWithdrawTipView(withdrawSpan);
                        View withdrawShine = withdrawTipView.findViewById(R.id.withdrawSucTipShine);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(withdrawShine, "rotation", 0.5f, 360f);
                        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.setDuration(5000);
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.start();
                        ((TextView) withdrawTipView.findViewById(R.id.withdrawSucTipText)).setText(Html.fromHtml("难度降低了<font color=#FF444C>99.92%</font>,预计仅需合成"));
                        ((TextView) withdrawTipView.findViewById(R.id.bearCount)).getPaint().setFakeBoldText(true);
                        withdrawTipView.findViewById(R.id.withdrawSucBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XSAdSdk.adContainer.get().removeView(withdrawTipView);

                            }
                        });
                        withdrawTipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XSAdSdk.adContainer.get().removeView(withdrawTipView);
                            }
                        });
                        ImageView avatar = withdrawTipView.findViewById(R.id.avatar);
                        int[] avatars = new int[]{
                                R.mipmap.ic_avatar1, R.mipmap.ic_avatar2, R.mipmap.ic_avatar3, R.mipmap.ic_avatar4, R.mipmap.ic_avatar5,
                                R.mipmap.ic_avatar6, R.mipmap.ic_avatar7, R.mipmap.ic_avatar8, R.mipmap.ic_avatar9, R.mipmap.ic_avatar10
                        };
                        int index = new Random().nextInt(10);
                        avatar.setImageResource(avatars[index]);
                        TextView wxWithdrawTip = withdrawTipView.findViewById(R.id.wxWithdrawTip);
                        String[] names = XSBusi.context.getResources().getStringArray(R.array.name);
                        String text = "恭喜<font color=#FFF600>" + names[new Random().nextInt(names.length)] + "</font>刚刚成功提现<font color=#FFF600>300元</font>到微信账户";
                        wxWithdrawTip.setText(Html.fromHtml(text));
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        XSAdSdk.adContainer.get().addView(withdrawTipView, layoutParams);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the span at a balance of 300 or more. Otherwise progress is balance/300: 150 gives
     * 0.5, shown as 50%, with a bar of dip2px(85) out of 170 dp. The remaining amount comes from
     * getWithdrawInfo.
     */
    private void setWithdrawTipView(View withdrawSpan) {
        float amount = ServiceManager.getService(GameDataService.class).getAmount();
        if (amount >= 300) {
            withdrawSpan.setVisibility(View.GONE);
        } else {
            withdrawSpan.setVisibility(View.VISIBLE);
            TextView withdrawAmount = withdrawSpan.findViewById(R.id.withdrawAmount);
            withdrawAmount.getPaint().setFakeBoldText(true);
            withdrawAmount.setText((XSBusiSdk.getCashAmount()) + "元");
            withdrawSpan.findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XSBusiSdk.openWithdraw();
                }
            });
            TextView progressValue = withdrawSpan.findViewById(R.id.progressValue);
            progressValue.getPaint().setFakeBoldText(true);
            TextView progressEnd = withdrawSpan.findViewById(R.id.progressEnd);
            progressEnd.getPaint().setFakeBoldText(true);
            float progress = amount / 300;
            progressValue.setText(Utils.formatFloatStr(progress * 100) + "%");
            View progressView = withdrawSpan.findViewById(R.id.progress);
            ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
            layoutParams.width = Utils.dip2px(AdVideoHelper.mainActivity.get(), (int) (progress * 170));
            progressView.setLayoutParams(layoutParams);
            TextView withdrawTip = withdrawSpan.findViewById(R.id.withdrawTip);
            withdrawTip.getPaint().setFakeBoldText(true);
            WithdrawInfo withdrawInfo = getWithdrawInfo();
            withdrawTip.setText(Html.fromHtml("再赚<font color=#ED1100>" + Utils.formatFloatStr(withdrawInfo.diffAmount) +
                    " 元</font><br/>可提现<font color=#ED1100>" + Utils.formatFloatStr(withdrawInfo.withdrawAmount) +
                    " 元</font>"));
        }
    }

    /**
     * On the UI thread it first clears the ad container, then draws the packet overlay. The level
     * banner covers only levels below 29. Levels up to 10 show an upgrade banner once per new
     * level, stored through setLocalUserLevel. Levels 11 to 28 show progress to the next level,
     * for example nextLevelTitleCount 40 and times 33 need 7, and a need of zero or less is shown
     * as 1.
     */
    public void addRedPacketView(final RedPacketRewardConfig pkgConfig) {

        try {
            if (AdVideoHelper.mainActivity != null
                    && AdVideoHelper.mainActivity.get() != null
                    && !AdVideoHelper.mainActivity.get().isFinishing()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeRedPacketView();
                        final View withdrawTipView = LayoutInflater.from(AdVideoHelper.mainActivity.get()).inflate(R.layout.redpacket_view_layout, null);

                        View quizLevelRl = withdrawTipView.findViewById(R.id.quiz_level_rl);
                        TextView quizLevelTips = withdrawTipView.findViewById(R.id.quiz_level_tips);
                        TextView quizLastLevel = withdrawTipView.findViewById(R.id.quiz_last_level);
                        TextView quizCurrentLevel = withdrawTipView.findViewById(R.id.quiz_current_level);
                        ProgressBar quizLevelPb = withdrawTipView.findViewById(R.id.quiz_level_pb);
                        TextView quizLevelDesc = withdrawTipView.findViewById(R.id.quiz_level_desc);
                        if (pkgConfig.level < 29) {
                            if (pkgConfig.level <= 10) {
                                int localUserLevel = getLocalUserLevel();
                                if (pkgConfig.level > localUserLevel) {
                                    setLocalUserLevel(pkgConfig.level);
                                    quizLevelRl.setVisibility(View.VISIBLE);
                                    quizLevelTips.setVisibility(View.VISIBLE);
                                    quizLastLevel.setText("Lv" + (pkgConfig.level - 1));
                                    quizCurrentLevel.setText("Lv" + (pkgConfig.level));
                                    quizLevelPb.setMax(1);
                                    quizLevelPb.setProgress(1);
                                    // nextInt(9) yields 0 to 8, so the text reads 90% to 98%.
                                    quizLevelTips.setText("超过" + (90 + new Random().nextInt(9)) + "%的人");
                                    quizLevelDesc.setText(Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font><font color='#ECC83E'> " + (pkgConfig.level) + " </font><font color='#FFFFFF'>级</font>"));
                                }
                            } else {
                                quizLevelRl.setVisibility(View.VISIBLE);
                                quizLevelTips.setVisibility(View.GONE);
                                quizLastLevel.setText("Lv" + (pkgConfig.level));
                                quizCurrentLevel.setText("Lv" + (pkgConfig.level + 1));
                                quizLevelPb.setMax(pkgConfig.nextLevelTitleCount);
                                quizLevelPb.setProgress(pkgConfig.times);
                                int needCount = pkgConfig.nextLevelTitleCount - pkgConfig.times;
                                if (needCount <= 0) {
                                    needCount = 1;
                                }
                                quizLevelDesc.setText(Html.fromHtml("<font color='#FFFFFF'>还需领取</font><font color='#ECC83E'> " + (needCount) + " </font><font color='#FFFFFF'>个红包升到</font><font color='#ECC83E'> " + (pkgConfig.level + 1) + " </font><font color='#FFFFFF'>级</font"));

                            }
                        }
                        TextView antiTips = withdrawTipView.findViewById(R.id.antiTips);
                        // The anti-mode notice is only made visible, never hidden, on a freshly
                        // inflated view.
                        if (pkgConfig.antiMode) {
                            antiTips.setVisibility(View.VISIBLE);
                        }

                        final View withdrawSpan = withdrawTipView.findViewById(R.id.withdrawSpan);
                        setWithdrawTipView(withdrawSpan);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        XSAdSdk.adContainer.get().addView(withdrawTipView, layoutParams);

                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Removes every child of the ad container, so the withdraw tips added there disappear with the
     * packet overlay.
     */
    public void removeRedPacketView() {
        try {
            if (AdVideoHelper.mainActivity != null
                    && AdVideoHelper.mainActivity.get() != null
                    && !AdVideoHelper.mainActivity.get().isFinishing()) {
                AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XSAdSdk.adContainer.get().removeAllViews();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * The toast number is computed before the shown-count is raised, so the first toast uses count
     * 0.
     */
    private void showRewardTip(int times) {
        int needRewardTip = ServiceManager.getService(InitConfigService.class).getRewardTipCount();
        if (hasRewardTip(needRewardTip)) {
            int defaultItem = getRewardTipNeedTimes(needRewardTip);
            addRewardTipCount();
            RewardToast.showRewardToast(defaultItem);
        }
    }

    /**
     * Gives 20 - 5 × shown-count with a floor of 5, so counts 0, 1, 2, 3 and 4 give 20, 15, 10, 5
     * and 5. Once the shown-count reaches the configured need it returns 0.
     */
    public int getRewardTipNeedTimes(int needRewardTip) {
        int rewardTipCount = DataCenter.getInt(KEY_REWARD_TIP, 0);
        if (needRewardTip > rewardTipCount) {
            int defaultItem = 20 - rewardTipCount * 5;
            if (defaultItem > 0) {

            } else {
                defaultItem = 5;
            }
            return defaultItem;
        }
        return 0;
    }

    /**
     * A need of zero or less turns the tip off. Below the need it always shows. After that it
     * shows only while no bear has been recorded past the quota, and then the toast number is 0.
     */
    private boolean hasRewardTip(int needRewardTip) {
        if (needRewardTip <= 0) {
            return false;
        } else if (needRewardTip > DataCenter.getInt(KEY_REWARD_TIP, 0)) {
            return true;
        } else if (DataCenter.getInt(KEY_REWARD_BEAR, 0) <= 0) {
            return true;
        }
        return false;
    }


    /**
     * Bears only count toward the tip rule once the configured number of tips has been shown.
     */
    private void addRewardTipBear() {
        int needRewardTip = ServiceManager.getService(InitConfigService.class).getRewardTipCount();
        if (needRewardTip > 0 && needRewardTip <= DataCenter.getInt(KEY_REWARD_TIP, 0)) {
            DataCenter.putInt(KEY_REWARD_BEAR, DataCenter.getInt(KEY_REWARD_BEAR, 0) + 1);
        }
    }

    private void addRewardTipCount() {
        DataCenter.putInt(KEY_REWARD_TIP, DataCenter.getInt(KEY_REWARD_TIP, 0) + 1);
    }

    /**
     * Returns Integer.MAX_VALUE widened to long, as do the other cooldown getters below.
     */
    public long getRedCarCD() {
        return Integer.MAX_VALUE;
    }

    public long getCDRewardCD() {
        return Integer.MAX_VALUE;
    }

    private long getCDRewardCD(int index) {
        return Integer.MAX_VALUE;
    }

    public long getFloatCDTime() {
        return Integer.MAX_VALUE;
    }

}
