/*
 * Fills each row of an animal list with a rounded, centre-cropped picture and the animal's name.
 * Tapping a row opens AnimalDetailActivity with that row's whole AnimalBean attached.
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
 * 动物列表适配器
 */
public class ClassAdapter extends BaseAdapter<AnimalBean> {

    /**
     * Kept for Glide and for building the Intent when a row is tapped.
     */
    private Context context;

    public ClassAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, AnimalBean data, int position) {
        ImageView imv = holder.getImageView(R.id.imv_animal);
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new GlideRoundTransform(context, 5));
        // The default icon covers three cases: it is shown while loading, used when the URL is
        // null, and used when the load fails, so a recycled row does not keep the previous row's
        // picture.
        Glide.with(context).load(data.getImageUrl()).placeholder(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default).error(R.mipmap.icon_default).apply(options).into(imv);
        holder.getTextView(R.id.tv_animal_name).setText(data.getName());
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AnimalDetailActivity.class);
            Bundle bundle = new Bundle();
            // The bean is passed as a Serializable extra under the key "AnimalBean", so the
            // receiving screen must read that same key.
            bundle.putSerializable("AnimalBean", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }
}
