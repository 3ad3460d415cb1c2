/*
 * Builds a tab of three text links that all use this fragment as their click listener. onClick
 * picks a destination by view id. The help link goes either to an external web page or to the
 * in-app WebViewActivity, depending on a stored channel value that getChannel reads. The agreement
 * and privacy links always open fixed pages in an outside app through ACTION_VIEW.
 */
package com.sollalix.android.zoo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.activity.WebViewActivity;

public class FourFragment extends Fragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zoo_fragment_four, container, false);
        initData(rootView);
        return rootView;
    }

    private void initData(View rootView) {
        TextView tvHelp = rootView.findViewById(R.id.tv_help);
        TextView tvUserAgreement = rootView.findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);

        tvHelp.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered here match no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_help:
                // The constant comes first in equals, so this stays null-safe: when getChannel
                // finds no stored value it returns null, and help goes to WebViewActivity.
                if ("MARKET-MI-01".equals(getChannel())) {
                    Uri uri = Uri.parse("http://api.center.vendor-one.example/msg/index");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class));
                }
                break;
            case R.id.tv_user_agreement:
                // ACTION_VIEW hands the address to whatever installed app handles it, so the page
                // is shown outside this app.
                Uri uri = Uri.parse("http://cdn.channel.vendor-two.example/game/website/app/service.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
                Uri uriPrivacy = Uri.parse("http://cdn.channel.vendor-two.example/game/website/app/privacy.html");
                Intent intentPrivacy = new Intent(Intent.ACTION_VIEW, uriPrivacy);
                startActivity(intentPrivacy);
                break;
        }
    }

    private String getChannel() {
        // Returns null when the key is absent from that private preference file.
        SharedPreferences preferences = getContext().getSharedPreferences("xsbusisdk_common", Activity.MODE_PRIVATE);
        return preferences.getString("EE_CHID", null);
    }
}
