package com.valrera.android.xsbusi.module;

import java.util.List;

public class RedPacketConfigV2 extends BaseRespBean {
    public Data data;

    public static class Data {
        public Reward5Cfg reward5Cfg;
        /** Packets 1..fullvideo play a full-screen video. */
        public int fullvideo;
        /** Seconds a full-screen video must play to count as watched. */
        public int playTime;
        /** Success counts at which the user level rises. */
        public int[] level;
    }

    public static class Reward5Cfg {
        public List<ForceCfg> forceCfgs;
    }
}
