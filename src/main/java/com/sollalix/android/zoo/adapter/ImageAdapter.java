/*
 * Shows pictures from ImageBean URLs with rounded corners, using icon_default_high while a picture
 * is missing. Tapping a picture opens ImageDetailActivity and passes it only the URL string.
 */
package com.sollalix.android.zoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.activity.ImageDetailActivity;
import com.sollalix.android.zoo.base.BaseAdapter;
import com.sollalix.android.zoo.base.BaseViewHolder;
import com.sollalix.android.zoo.bean.ImageBean;
import com.sollalix.android.zoo.utils.GlideRoundTransform;

/**
 * 图片类型适配器
 */
public class ImageAdapter extends BaseAdapter<ImageBean> {

    private Context context;

    public ImageAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ImageBean data, int position) {
        ImageView imv = holder.getImageView(R.id.imv_image);
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5));
        // icon_default_high covers loading, a null URL and a failed load.
        Glide.with(context).load(data.getUrl()).placeholder(R.mipmap.icon_default_high)
                .fallback(R.mipmap.icon_default_high).error(R.mipmap.icon_default_high).apply(options).into(imv);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ImageDetailActivity.class);
            // Only the URL string is passed, under the key "url", not the bean, so the detail
            // screen gets nothing else from ImageBean.
            intent.putExtra("url", data.getUrl());
            context.startActivity(intent);
        });
    }
}
