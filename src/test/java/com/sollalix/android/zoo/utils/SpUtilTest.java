/*
 * Checks SpUtil defaults on fresh preferences: zero time, empty strings and first open true. It
 * then checks that each setter's value is read back by its getter.
 */
package com.sollalix.android.zoo.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void valuesStartEmptyAndKeepWhatIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, SpUtil.getTomorrowTime(context));
        assertEquals("", SpUtil.getEveryDayData(context));
        assertTrue(SpUtil.getFirstOpen(context));
        assertEquals("", SpUtil.getCollectIdiom(context));

        // The value is one day in milliseconds, stored and read as a long.
        SpUtil.setTomorrowTime(context, 86400000L);
        SpUtil.setEveryDayData(context, "day");
        SpUtil.setFirstOpen(context, false);
        SpUtil.setCollectIdiom(context, "idiom");
        assertEquals(86400000L, SpUtil.getTomorrowTime(context));
        assertEquals("day", SpUtil.getEveryDayData(context));
        assertFalse(SpUtil.getFirstOpen(context));
        assertEquals("idiom", SpUtil.getCollectIdiom(context));
    }
}
