package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.BaseRespBean;

/**
 * Withdraw data from the server. Rewards and bears set isExpired, so the next access loads it again.
 */
public class WithdrawServiceV4 extends BaseService<WithdrawServiceV4.WithdrawConfig> {
    public static boolean isExpired = true;

    public static class WithdrawConfig extends BaseRespBean {
        public Data data;
    }

    public static class Data {
        public boolean loginDateOver300;
    }

    @Override
    protected boolean isExpired() {
        return isExpired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        isExpired = false;
    }

    @Override
    protected String getRequestAction() {
        return "base/withdraw/config/v4";
    }

    /** True once the login days that a 300 withdrawal needs are over. */
    public boolean is300LoginDateOver() {
        return config != null && config.data != null && config.data.loginDateOver300;
    }
}
