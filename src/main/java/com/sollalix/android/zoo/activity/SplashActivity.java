/*
 * Entry screen. On the first launch, as recorded by SpUtil, it lays an agreement panel over the
 * layout with tappable links to the agreement and policy pages; consent clears the flag and opens
 * MainActivity, while quit just closes. On later launches it opens MainActivity after one second
 * on the main thread, and onDestroy removes that pending start.
 */
package com.sollalix.android.zoo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.android.Constant;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.utils.SpUtil;

public class SplashActivity extends AppCompatActivity {
    private RelativeLayout rlMain;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        boolean isFirstOpen = SpUtil.getFirstOpen(this);
        if (isFirstOpen) {
            addFirstView();
        } else {
            // The handler is created only on this path, which is why onDestroy checks it for null.
            handler = new Handler(getMainLooper());
            handler.postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the wait drops the pending start of MainActivity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void addFirstView() {
        rlMain = findViewById(R.id.rl_main);
        // Inflated with no parent, so the full-size layout parameters are given when the view is
        // added at the end.
        View view = LayoutInflater.from(this).inflate(R.layout.zoo_dialog_agreement, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView tvQuit = view.findViewById(R.id.tv_quit);
        // Quitting does not clear the first-open flag, so the panel shows again on the next
        // launch.
        tvQuit.setOnClickListener(view1 -> finish());
        TextView tvConsent = view.findViewById(R.id.tv_consent);
        tvConsent.setOnClickListener(view1 -> {
            SpUtil.setFirstOpen(SplashActivity.this, false);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getClickableSpan(getString(R.string.agreement)));
        // Without a link movement method the text view does not pass taps to its clickable spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        rlMain.addView(view, layoutParams);
    }

    //设置富文本点击事件
    private SpannableString getClickableSpan(String text) {
        View.OnClickListener agreementListener = view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.USER_AGREEMENT_URL)));
        View.OnClickListener policyListener = view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.USER_POLICY_URL)));
        SpannableString spannableString = new SpannableString(text);
        // Both titles must appear in the agreement string: indexOf returns -1 when one is missing,
        // and setSpan then throws.
        int indexA = text.indexOf("《用户协议》");
        int indexB = text.indexOf("《隐私政策》");
        Clickable clickableSpanA = new Clickable(agreementListener);
        // The span length 6 covers the four characters of the title plus its two brackets, so for
        // a title found at 10 the span covers 10 to 16.
        spannableString.setSpan(clickableSpanA, indexA, indexA
                + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Clickable clickableSpanB = new Clickable(policyListener);
        spannableString.setSpan(clickableSpanB, indexB, indexB
                + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Wraps a plain click listener as a span so each link can run its own action.
     */
    static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }
        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the linked text in a fixed color, not the theme link color.
            ds.setColor(Color.parseColor("#EC1414"));
            ds.setUnderlineText(false); //去掉下划线
        }
    }
}
