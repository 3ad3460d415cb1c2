/*
 * Fixed web page locations shared across the app; SplashActivity opens the agreement and policy
 * pages from these through a view intent when their linked text is tapped.
 */
package com.sollalix.android;

public class Constant {
    //用户协议
    public static final String USER_AGREEMENT_URL = "http://cdn.channel.example/game/website/zuiqiangdongwuyuan/service.html";
    //隐私政策
    public static final String USER_POLICY_URL = "http://cdn.channel.example/game/website/zuiqiangdongwuyuan/privacy.html";
    //意见反馈H5
    public static final String MI_FEEDBAK_URL = "http://api.center.example/msg/index";
    //意见反馈H5
    public static final String GREEN_FEEDBACK_URL = "https://support.qq.com/products/YOUR_PRODUCT_ID";
}
