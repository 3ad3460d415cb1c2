/*
 * Loads an image url as a bitmap through Glide and writes it as a PNG into the shared Pictures
 * directory. The file is named from the current time. The outcome is reported in a long Toast, and
 * both a failed load and a failed write show the same failure text.
 */
package com.sollalix.android.zoo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadImageUtil {

    /**
     * 下载图片并保存到存储卡的Pictures目录，保存结果用Toast提示
     */
    public static void downloadImg(Context context, String url) {
        // Glide loads and decodes in the background and then calls the target's onResourceReady or
        // onLoadFailed.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The name is zoo_ followed by the current millisecond count, so two saves in
                // different milliseconds never overwrite each other.
                File file = new File(dir, "zoo_" + System.currentTimeMillis() + ".png");
                // The directory is created before the stream opens, and the result is ignored. If
                // the directory is still missing, FileOutputStream throws and the failure Toast is
                // shown.
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                    Toast.makeText(context, "图片已保存：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
