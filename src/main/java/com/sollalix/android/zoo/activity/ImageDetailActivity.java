/*
 * Shows one image from a URL passed in the intent and lets the user save it. A tap on the download
 * icon saves at once if write permission to external storage is held; otherwise it asks for the
 * permission, and the save then runs from the permission callback once it is granted.
 */
package com.sollalix.android.zoo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.utils.DownloadImageUtil;

public class ImageDetailActivity extends AppCompatActivity {
    /**
     * Kept as a field so the permission callback, which runs later, can save the same image the
     * user tapped.
     */
    private String url;
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from any other.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(view -> finish());
        url = getIntent().getStringExtra("url");
        ImageView imvImage = findViewById(R.id.imv_image);
        Glide.with(this).load(url).into(imvImage);
        ImageView imvDownload = findViewById(R.id.imv_download);
        imvDownload.setOnClickListener(view -> {
            // Without the permission, nothing is saved here; the save waits for the user's answer
            // in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                //写入操作，保存至本地存储卡
                DownloadImageUtil.downloadImg(this, url);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //申请权限的返回值
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                //匹配requestCode
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //写入操作，保存至本地存储卡
                    DownloadImageUtil.downloadImg(this, url);
                } else {
                    //未打开存储卡权限，进行提示
                    Toast.makeText(this, "没有文件存储权限", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
