/*
 * Holds NoticeInfo entries in a list that starts out empty.
 */
package com.valrera.android.xsbusi.gamemodule;

import java.util.ArrayList;
import java.util.List;

public class NoticeResult {
    public List<NoticeInfo> noticeInfos = new ArrayList<>();
}
