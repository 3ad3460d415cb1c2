/*
 * Checks that the help web screen loads the feedback URL with JavaScript on and mixed content
 * never allowed. Links on the feedback host stay in the WebView, and other URLs go out as an
 * ACTION_VIEW intent. The URL check accepts only HTTPS on the exact support host.
 */
package com.sollalix.android.zoo.activity;

import android.content.Intent;
import android.webkit.*;

import com.sollalix.android.Constant;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.utils.WebViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.sollalix.android.zoo.ViewHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void helpPageKeepsFeedbackLinksAndHandsOnOthers() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(Constant.GREEN_FEEDBACK_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself, so no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://support.qq.com/p"));
        assertNull(nextStarted());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/"));
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/", outside.getDataString());
        activity.findViewById(R.id.imv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackUrlIsHttpsOnExactlySupportHost() {
        assertTrue(WebViewUtil.isFeedBackUrl("https://support.qq.com/products/1"));
        // Null, empty, scheme-less, plain HTTP and a subdomain must all be rejected; the URL is
        // used as the assert message.
        String[] others = {null, "", "support.qq.com/1", "http://support.qq.com/1", "https://www.support.qq.com/"};
        for (String url : others) {
            assertFalse(url, WebViewUtil.isFeedBackUrl(url));
        }
    }
}
