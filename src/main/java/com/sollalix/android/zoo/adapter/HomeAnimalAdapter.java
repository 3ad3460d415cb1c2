/*
 * Binds the home page's recommended animals, showing a rounded picture, a name and a short
 * introduction in each row. Tapping a row opens AnimalDetailActivity carrying that row's
 * AnimalBean. Image loading and navigation match the class list, with one more text field.
 */
package com.sollalix.android.zoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.activity.AnimalDetailActivity;
import com.sollalix.android.zoo.base.BaseAdapter;
import com.sollalix.android.zoo.base.BaseViewHolder;
import com.sollalix.android.zoo.bean.AnimalBean;
import com.sollalix.android.zoo.utils.GlideRoundTransform;

/**
 * 首页推荐适配器
 */
public class HomeAnimalAdapter extends BaseAdapter<AnimalBean> {

    private Context context;

    public HomeAnimalAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, AnimalBean data, int position) {
        ImageView imv = holder.getImageView(R.id.imv_animal);
        // GlideRoundTransform is built with the context and a radius of 5 and is applied together
        // with centerCrop.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new GlideRoundTransform(context, 5));
        Glide.with(context).load(data.getImageUrl()).placeholder(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default).error(R.mipmap.icon_default).apply(options).into(imv);
        holder.getTextView(R.id.tv_name).setText(data.getName());
        holder.getTextView(R.id.tv_introduce).setText(data.getIntroduce());
        // The listener is set again on every bind, so a recycled row opens the animal it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AnimalDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AnimalBean", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }
}
