/*
 * Shows one feedback web page in a WebView under a back button that closes the activity. Links for
 * which WebViewUtil.isFeedBackUrl holds load inside the WebView. Every other link is handed to an
 * external app through an ACTION_VIEW intent.
 */
package com.sollalix.android.zoo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.sollalix.android.Constant;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.utils.WebViewUtil;

/**
 * 帮助与反馈页面
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(view -> finish());
        WebView webView = findViewById(R.id.web_view);
        // The custom client is installed before loadUrl, so link handling already applies to the
        // first page.
        WebViewUtil.initWebViewSetting(webView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 反馈页面的链接留在本页打开，其它链接交给外部应用
                if (WebViewUtil.isFeedBackUrl(url)) {
                    // Returning false lets the WebView load the url itself.
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true after the intent is started keeps the WebView from also loading
                // the url.
                return true;
            }
        }, new WebChromeClient());
        webView.loadUrl(Constant.GREEN_FEEDBACK_URL);
    }
}
