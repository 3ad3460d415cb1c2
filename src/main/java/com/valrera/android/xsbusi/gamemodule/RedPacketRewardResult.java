/*
 * Carries a result code and message together with a packet's configId, type and amount. The
 * constructor sets every field, and all fields stay public and writable.
 */
package com.valrera.android.xsbusi.gamemodule;

public class RedPacketRewardResult {
    public int code;
    public String msg;
    public String configId;
    public int type;
    public float amount;

    public RedPacketRewardResult(int code, String msg, String configId, int type, float amount) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.type = type;
        this.amount = amount;
    }
}
