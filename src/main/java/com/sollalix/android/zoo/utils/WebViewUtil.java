/*
 * Static helpers for pages shown in a WebView. initWebViewSetting applies one fixed set of
 * settings, focus and scroll options to a given WebView and installs the supplied clients.
 * isFeedBackUrl tests whether an address points at one fixed feedback host over https. The two
 * methods are independent, and neither keeps state.
 */
package com.sollalix.android.zoo.utils;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtil {

    /**
     * WebView 默认设置
     */
    public static void initWebViewSetting(WebView wb, WebViewClient client, WebChromeClient chromeClient) {


        // A null WebView is ignored silently, and the clients are not installed.
        if (wb == null) {
            return;
        }
        WebSettings settings = wb.getSettings();
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setSavePassword(true);
        settings.setJavaScriptEnabled(true);
        // 允许弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // This branch sets the final value and overrides the call just above: true on API 19 and
        // later, false below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setTextZoom(100);
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容大小
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(false);//关闭多视窗支持
        settings.setDomStorageEnabled(true);//开启DOM存储API功能
        settings.setDatabaseEnabled(true);   //开启数据库API功能
        settings.setBlockNetworkImage(false);//关闭禁止加载网络图片
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//表示在我们的浏览器加载网页内容时将不采取任何缓存机制
        settings.setAppCacheEnabled(true); //开启应用程序缓存机制
        settings.setAppCachePath(wb.getContext().getCacheDir().getAbsolutePath());//该方法用于设置应用程序缓存路径
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");
        wb.setFocusable(true);
        wb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置进入webview自由输入
        wb.setFocusableInTouchMode(true);

        // Mixed content modes exist only from API 21; from there on, pages loaded over https may
        // not load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Below API 19, images do not load on their own and long presses are turned off; on newer
        // versions images load automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            wb.setLongClickable(false);
            settings.setLoadsImagesAutomatically(false);
        }
        // The clients are installed after all settings are applied; passing null for either leaves
        // the WebView with its default handling.
        wb.setWebViewClient(client);
        wb.setWebChromeClient(chromeClient);

        wb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wb.setScrollbarFadingEnabled(true);
    }

    /**
     * 判断是否为反馈地址
     */
    public static boolean isFeedBackUrl(String url) {
        // Null and empty input return false before any parsing.
        if (url == null || url.equals("")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String schema = uri.getScheme();
        String authority = uri.getHost();
        // The scheme check is case-sensitive and the host must match exactly. An https address on
        // that host returns true, while http, an uppercase HTTPS or a subdomain of the host
        // returns false.
        if (!"https".equals(schema)) {
            return false;
        }
        return "support.qq.com".equals(authority);
    }

}
