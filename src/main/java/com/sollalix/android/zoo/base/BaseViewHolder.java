/*
 * Wraps one row view and looks up its TextView or ImageView children by id.
 */
package com.sollalix.android.zoo.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder：按Id查找行布局中的View
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int viewId) {
        // Searches the row on every call and returns null when the id is not in the row's layout.
        return itemView.findViewById(viewId);
    }

    public ImageView getImageView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
