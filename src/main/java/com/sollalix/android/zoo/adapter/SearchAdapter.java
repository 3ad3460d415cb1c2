/*
 * Binds search results, each with a picture, a name and an introduction, and a tap opens
 * AnimalDetailActivity as in the other animal lists. When rank mode is on, the first three rows
 * also show a rank badge image. The flag is read during binding, so it affects only rows bound
 * after it changes.
 */
package com.sollalix.android.zoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * 搜索结果适配器
 */
public class SearchAdapter extends BaseAdapter<AnimalBean> {

    private Context context;
    /**
     * Starts false, so every row hides its rank badge until setRankView(true) is called.
     */
    private boolean isRankView;

    public SearchAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    /**
     * Does not refresh rows already on screen; call it before the data is shown, or rebind the
     * rows afterwards, for the badges to change.
     */
    public void setRankView(boolean isRankView) {
        this.isRankView = isRankView;
    }

    @Override
    protected void bindData(BaseViewHolder holder, AnimalBean data, int position) {
        ImageView imv = holder.getImageView(R.id.imv_animal);
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5));
        // Unlike the other animal lists, no placeholder, fallback or error drawable is given here.
        Glide.with(context).load(data.getImageUrl()).apply(options).into(imv);
        holder.getTextView(R.id.tv_name).setText(data.getName());
        holder.getTextView(R.id.tv_introduce).setText(data.getIntroduce());
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AnimalDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AnimalBean", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        ImageView rank = holder.getImageView(R.id.imv_rank);
        // Only positions 0, 1 and 2 get a rank badge. Every other row, and every row outside
        // the ranked list, is set to GONE explicitly so a recycled view never keeps an old badge.
        if (isRankView) {
            // Made visible first so that positions 0 to 2 show their badge even if this recycled
            // view was hidden earlier.
            rank.setVisibility(View.VISIBLE);
            if (position == 0) {
                rank.setImageResource(R.mipmap.icon_search_rank1);
            } else if (position == 1) {
                rank.setImageResource(R.mipmap.icon_search_rank2);
            } else if (position == 2) {
                rank.setImageResource(R.mipmap.icon_search_rank3);
            } else {
                rank.setVisibility(View.GONE);
            }
        } else {
            rank.setVisibility(View.GONE);
        }
    }
}
