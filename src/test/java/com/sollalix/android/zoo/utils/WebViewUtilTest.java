package com.sollalix.android.zoo.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilTest {

    @Test
    public void feedbackUrlIsHttpsOnExactlySupportHost() {
        assertTrue(WebViewUtil.isFeedBackUrl("https://support.qq.com/products/1"));
        String[] others = {null, "", "support.qq.com/products/1", "http://support.qq.com/products/1",
                "https://www.support.qq.com/", "https://SUPPORT.QQ.COM/", "https://support.qq.com.example/"};
        for (String url : others) {
            assertFalse(url, WebViewUtil.isFeedBackUrl(url));
        }
    }
}
