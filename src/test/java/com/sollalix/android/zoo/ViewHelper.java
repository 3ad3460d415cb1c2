/*
 * Shared Robolectric steps. They read the next activity start recorded by the shadow application,
 * force a RecyclerView through a fixed 1920-pixel layout so its children exist, collect row texts,
 * and advance the main looper until a condition holds.
 */
package com.sollalix.android.zoo;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests share. */
public class ViewHelper {

    /**
     * Each call removes one recorded start, so a second call with no new start in between returns
     * null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }

    /** Lays the list out and returns its rows in order. */
    public static List<View> rows(RecyclerView list) {
        // Without an explicit measure and layout, a RecyclerView in a test has no children and the
        // result would be empty. Only rows that fit in the 1920-pixel square are laid out, so
        // longer lists are returned in part.
        int size = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1920, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Throws if textId is not a TextView or a row lacks that id.
     */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 200 rounds of 50 ms of looper time plus 50 ms of real sleep. The sleep
        // lets background threads post their results, and the final assert fails the test once the
        // rounds run out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
