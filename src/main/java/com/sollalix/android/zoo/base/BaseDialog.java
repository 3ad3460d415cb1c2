/*
 * Wraps an Android Dialog in a title-less, transparent, lightly dimmed window whose setters return
 * this so they can be chained. Callers set the content first through contentView or a layoutParams
 * overload. They then find and fill child views by id, which getView caches in a SparseArray, and
 * finally attach click or long-click callbacks to those ids. Size, gravity, offset and dim all act
 * on the dialog's Window.
 */
package com.sollalix.android.zoo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用dialog：去掉标题，透明背景，支持链式设置布局、大小、位置和点击事件
 */
public class BaseDialog extends Dialog {

    /**
     * Maps view id to view; an entry is added on the first getView for each id and is never
     * cleared.
     */
    private SparseArray<View> mViews;

    /**
     * Delegates with theme 0, which selects the default dialog theme; the themed constructor has
     * already created mViews by the time the check runs.
     */
    public BaseDialog(Context context) {
        this(context, 0);
        if (mViews == null) {
            mViews = new SparseArray<>();
        }
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mViews = new SparseArray<>();
        // Must run before any content view is set, which is why it is in the constructor, ahead of
        // every contentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(gradientDrawable);
        dimAmount(0.2f);
    }

    /**
     * 给Dialog设置布局
     */
    public BaseDialog contentView(int layout) {
        getWindow().setContentView(layout);
        return this;
    }

    public BaseDialog contentView(View view) {
        getWindow().setContentView(view);
        return this;
    }

    public BaseDialog contentView(View view, ViewGroup.LayoutParams params) {
        getWindow().setContentView(view, params);
        return this;
    }

    /**
     * 设置Dialog窗口大小
     */
    public BaseDialog layoutParams(ViewGroup.LayoutParams parms) {
        getWindow().setLayout(parms.width, parms.height);
        return this;
    }

    /**
     * Inflates with a null parent, so the root's own layout_width and layout_height are dropped
     * and the content is sized to the full display width and height instead.
     */
    public BaseDialog layoutParams(Activity activity, int layout) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(width, height);
        getWindow().setContentView(view, parms);
        return this;
    }

    /**
     * Like the overload above, but only the width is forced to the display width; the height wraps
     * the content.
     */
    public BaseDialog layoutParamsByWidth(Activity activity, int layout) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setContentView(view, parms);
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialog cancelable(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    /**
     * 设置Dialog的位置（Gravity）
     */
    public BaseDialog gravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    /**
     * x and y are pixel offsets measured from the edge chosen with gravity().
     */
    public BaseDialog offset(int x, int y) {
        WindowManager.LayoutParams parms = getWindow().getAttributes();
        parms.x = x;
        parms.y = y;
        return this;
    }

    /**
     * 设置Dialog背景的透明度
     */
    public BaseDialog dimAmount(float alpha) {
        // 0 leaves the screen behind undimmed and 1 makes it fully dark; the constructor starts at
        // 0.2.
        getWindow().getAttributes().dimAmount = alpha;
        return this;
    }

    /**
     * 按Id查找布局中的View并缓存，然后对其进行处理
     */
    public <T extends View> T getView(int viewId) {
        // A missing id also stores null, and SparseArray.get returns null for it, so the lookup
        // simply repeats next time. After the content view is replaced, cached entries still point
        // to the old views.
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for a TextView where the id holds another view type throws
        // ClassCastException at the caller's assignment.
        return (T) view;
    }

    public BaseDialog setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseDialog setText(int viewId, int text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseDialog setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseDialog setImgResource(int viewId, int resource) {
        ImageView image = getView(viewId);
        image.setImageResource(resource);
        return this;
    }

    public BaseDialog setImgBitmap(int viewId, Bitmap bitmap) {
        ImageView image = getView(viewId);
        image.setImageBitmap(bitmap);
        return this;
    }

    public interface DialogOnClick {
        void onDialogClick(View view);
    }

    public interface DialogOnLongClick {
        void onDialogLongClick(View view);
    }

    /**
     * 内部可以设置btn和text的布局 然后按照相对应的Id来处理 点击事件
     * 需要一个数组来放置按钮 如果为空或者没有 就不添加点击事件回调
     */
    public BaseDialog addDialogOnClick(final DialogOnClick dialogOnClick, int... viewIds) {
        // A null callback adds nothing. Otherwise every id must exist in the current content,
        // because a missing id gives a null view and the next call throws. These lookups bypass
        // the mViews cache.
        if (dialogOnClick != null) {
            for (int viewId : viewIds) {
                View view = findViewById(viewId);
                view.setOnClickListener(v -> dialogOnClick.onDialogClick(v));
            }
        }
        return this;
    }

    /**
     * 内部可以设置btn和text的布局 然后按照相对应的Id来处理 点击事件
     * 需要一个数组来放置按钮 如果为空或者没有 就不添加点击事件回调
     */
    public BaseDialog addDialogOnLongClick(final DialogOnLongClick dialogOnLongClick, int... viewIds) {
        if (dialogOnLongClick != null) {
            for (int viewId : viewIds) {
                View view = findViewById(viewId);
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dialogOnLongClick.onDialogLongClick(v);
                        // Returning false leaves the long press unconsumed, so a view that also
                        // has a click listener still gets the click when the finger lifts.
                        return false;
                    }
                });
            }
        }
        return this;
    }

}
