/*
 * Wraps an activity's main view: the view comes from ViewHolder using the layout resource, is kept
 * in the view field, and is passed as a holder to the subclass's onBind with a flag saying whether
 * the view is being reused. inflate2 creates the view and can store it through setView. attach
 * runs initViews and then binds whatever view is stored again.
 */
package com.tencent.base.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;

/**
 *  为Activity的主视图做一层包装
 */
public abstract class ActivityViewBinder {
    
    protected final Activity activity;
    protected final int layoutResId;
    
    /**
     * Set only by setView. It stays null until setView, or inflate2 with attachToActivity, runs,
     * and while it is null attach binds nothing.
     */
    protected View view;
    
    public ActivityViewBinder(Activity activity, int layoutResId) {
        this.activity = activity;
        this.layoutResId = layoutResId;
    }
    
    protected void initViews() {
    }
    
    /**
     * 初始化视图后重新绑定当前视图
     */
    public void attach() {
        initViews();
        setView(view);
    }
    public View inflate2(ViewGroup parent, boolean attachToActivity) {
        // A null convertView makes obtainView call onBind with reuseView false. With
        // attachToActivity, setView then calls onBind a second time with true.
        View v = obtainView(null, parent);
        if (attachToActivity) {
            setView(v);
        }
        return v;
    }
    /**
     * 设置视图和绑定到对应的数据
     * @param view
     */
    public void setView(View view) {
        this.view = view;
        if (view != null) {
            if (!ViewHolder.hasHolder(view, R.id.view_holder_tag)) {
                ViewHolder.setHolder(view, 0, R.id.view_holder_tag);
            }
            
            ViewHolder h = ViewHolder.getHolder(view, R.id.view_holder_tag);
            if (h != null) {
                onBind(h, true);
            }
        }
    }
    
    protected View obtainView(View convertView, ViewGroup parent) {
        ViewHolder h = ViewHolder.obtain(activity, convertView, parent, layoutResId, 0,
                R.id.view_holder_tag);
        if (h != null) {
            onBind(h, convertView != null);
            return h.getView();
        }
        return null;
    }
    
    /**
     * 实现视图绑定数据逻辑
     * @param holder
     * @param reuseView 是否是视图复用
     */
    protected abstract void onBind(ViewHolder holder, boolean reuseView);

}
