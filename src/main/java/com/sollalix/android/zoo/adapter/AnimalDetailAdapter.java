/*
 * Shows a list of plain strings, writing each one into the row's tv_detail text view; creating and
 * recycling rows is left to BaseAdapter.
 */
package com.sollalix.android.zoo.adapter;

import android.content.Context;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.base.BaseAdapter;
import com.sollalix.android.zoo.base.BaseViewHolder;

/**
 * 详情page适配器
 */
public class AnimalDetailAdapter extends BaseAdapter<String> {

    public AnimalDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, String data, int position) {
        holder.getTextView(R.id.tv_detail).setText(data);
    }
}
