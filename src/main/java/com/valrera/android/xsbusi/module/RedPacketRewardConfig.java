package com.valrera.android.xsbusi.module;

import java.util.UUID;

/**
 * One packet prepared for the host; configId tells it apart from every other packet.
 */
public class RedPacketRewardConfig {
    public String configId = UUID.randomUUID().toString();
    public int realSource;
    public int source;
    public float value;
    public int type;
    public boolean antiMode;
    public boolean hasExtraRewardv2;
    public int times;
    public int index;
    public boolean isMoveDown;
    public boolean isFullVideo;
    public int nextLevelTitleCount;
    public int level;
    public boolean huanChongStatus;
    public int withdrawmode;
}
