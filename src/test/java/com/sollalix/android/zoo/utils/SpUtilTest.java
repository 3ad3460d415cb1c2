package com.sollalix.android.zoo.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void valuesStartEmptyAndKeepWhatIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, SpUtil.getTomorrowTime(context));
        assertEquals("", SpUtil.getEveryDayData(context));
        assertTrue(SpUtil.getFirstOpen(context));
        assertEquals("", SpUtil.getCollectIdiom(context));

        SpUtil.setTomorrowTime(context, 1700000000000L);
        SpUtil.setEveryDayData(context, "今日动物");
        SpUtil.setFirstOpen(context, false);
        SpUtil.setCollectIdiom(context, "鹤立鸡群");
        assertEquals(1700000000000L, SpUtil.getTomorrowTime(context));
        assertEquals("今日动物", SpUtil.getEveryDayData(context));
        assertFalse(SpUtil.getFirstOpen(context));
        assertEquals("鹤立鸡群", SpUtil.getCollectIdiom(context));
        assertEquals("鹤立鸡群", context.getSharedPreferences("CTGS", Context.MODE_PRIVATE).getString("collect_idiom", null));
    }
}
