/*
 * Backs a RecyclerView with one list of items. Each row is inflated from the same layout id and
 * wrapped in a BaseViewHolder. The subclass's bindData fills that row from the item at its
 * position.
 */
package com.sollalix.android.zoo.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每一行加载同一个布局，子类只负责绑定数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private int layoutId;
    /**
     * Starts as an empty list, so getItemCount is 0 until setData is called.
     */
    private List<T> data = new ArrayList<>();

    public BaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 设置数据并刷新列表，null 时显示空列表
     */
    public void setData(List<T> data) {
        // The given list is kept by reference, and a null list is replaced by a new empty one.
        // notifyDataSetChanged then redraws every row.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot stays false
        // because the RecyclerView adds the row itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void bindData(BaseViewHolder holder, T data, int position);
}
