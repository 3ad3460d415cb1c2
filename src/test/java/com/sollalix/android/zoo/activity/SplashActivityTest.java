/*
 * Covers both splash paths, with the first-open flag in SpUtil preferences choosing between them.
 * On first open a consent dialog shows, and quitting finishes without starting anything. The
 * dialog's two clickable spans open the agreement and policy URLs, and consent starts the main
 * screen and clears the flag. Later opens show no dialog and start the main screen after one
 * second.
 */
package com.sollalix.android.zoo.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sollalix.android.Constant;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

import static com.sollalix.android.zoo.ViewHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAsksForConsentUntilGiven() {
        SplashActivity quitted = launch();
        quitted.findViewById(R.id.tv_quit).performClick();
        assertTrue(quitted.isFinishing());
        // Quitting leaves the flag set, which is why the next launch shows the dialog again.
        assertNull(nextStarted());

        SplashActivity activity = launch();
        TextView content = activity.findViewById(R.id.tv_content);
        // Spans come back in text order: the first opens the agreement, the second the policy.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent agreement = nextStarted();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals(Constant.USER_AGREEMENT_URL, agreement.getDataString());
        links[1].onClick(content);
        assertEquals(Constant.USER_POLICY_URL, nextStarted().getDataString());

        activity.findViewById(R.id.tv_consent).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
        assertFalse(SpUtil.getFirstOpen(activity));
    }

    @Test
    public void laterLaunchOpensMainAfterOneSecond() {
        SpUtil.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        SplashActivity activity = launch();
        assertNull(activity.findViewById(R.id.tv_consent));
        // 900 ms of looper time starts nothing, and the next 100 ms does. This pins the delay
        // between 900 and 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
    }
}
