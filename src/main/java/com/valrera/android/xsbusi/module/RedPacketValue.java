/*
 * A server answer whose data holds an amount as text, two integer tags, level values and one flag.
 */
package com.valrera.android.xsbusi.module;

public class RedPacketValue extends BaseRespBean {
    public Data data;

    public static class Data {
        public String amount;
        public int antiTag;
        public int videoMultipleTag;
        public int nextLevelTitleCount;
        public int level;
        public boolean huanChongStatus;
    }
}
