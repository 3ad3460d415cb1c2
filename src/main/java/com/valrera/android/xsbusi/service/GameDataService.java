/*
 * Keeps the last balance text reported with a reward in DataCenter and reads it back as a float or
 * as formatted text.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.utils.Utils;

/**
 * The user's cash balance, as the server last told it.
 */
public class GameDataService {
    private static final String KEY_BALANCE = "GAME_BALANCE";

    public void onReward(int source, String amount, String balance) {
        // source and amount are not used here. Only balance is stored, replacing the previous
        // value.
        DataCenter.putString(KEY_BALANCE, balance);
    }

    public float getAmount() {
        // "0" is the fallback before any reward has stored a balance.
        return Utils.getFloatValue(DataCenter.getString(KEY_BALANCE, "0"));
    }

    public String getAmountString() {
        return Utils.formatFloatStr(getAmount());
    }
}
