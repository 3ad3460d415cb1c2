package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.CombineRule;

import java.util.List;

/**
 * The SDK's switches and numbers from the server; before they arrive every switch is off and
 * every number 0.
 */
public class InitConfigService extends BaseService<InitConfigService.InitConfig> {

    public static class InitConfig extends BaseRespBean {
        public Data data;
    }

    public static class Data {
        public boolean qtsOpen;
        public List<CombineRule> combineRules;
        public int[] combineTip;
        public int withdrawMode;
        public int bearCount;
        public boolean gdtPopOpen;
        public int withdrawLimit;
        public int rewardTipCount;
    }

    @Override
    protected String getRequestAction() {
        return "base/init/config";
    }

    private Data data() {
        return config == null || config.data == null ? new Data() : config.data;
    }

    /** On: the server decides the video bonus of each packet. */
    public boolean isQtsOpen() {
        return data().qtsOpen;
    }

    public List<CombineRule> getCombineRules() {
        return data().combineRules;
    }

    /** Merges-left values at which the host shows its combine tip. */
    public int[] getCombineTip() {
        return data().combineTip;
    }

    public int getWithdrawMode() {
        return data().withdrawMode;
    }

    /** Bears a day that a balance of 300 or more needs. */
    public int getBearCount() {
        return data().bearCount;
    }

    public boolean isGDTPopOpen() {
        return data().gdtPopOpen;
    }

    /** Packets to claim before withdrawing. */
    public int getWithdrawLimit() {
        return data().withdrawLimit;
    }

    public int getRewardTipCount() {
        return data().rewardTipCount;
    }
}
