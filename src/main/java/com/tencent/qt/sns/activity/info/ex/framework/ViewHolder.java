/*
 * Caches a row's root view and its child views, attaching itself to the root as a tag so that a
 * recycled row gets the same holder back. obtain inflates a new layout when there is no old view
 * and otherwise takes the holder from the old view's tag, keyed or plain depending on keyId.
 * findView memoizes findViewById lookups per id.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private int position;
    private View rootView;
    private final SparseArray<View> views = new SparseArray<View>();

    private ViewHolder(View view, int position, int keyId) {
        this.position = position;
        rootView = view;
        setViewTag(view, keyId, this);
    }

    private static void setViewTag(View view, int keyId, Object object){
        if(view != null){
            if(keyId == 0){
                view.setTag(object);
            }
            else{
                // A non-zero keyId goes to View.setTag(int, Object), which accepts only
                // application resource ids and throws otherwise.
                view.setTag(keyId, object);
            }
        }
    }

    private static Object getViewTag(View view, int keyId){
        if(view == null){
            return null;
        }
        if(keyId == 0){
            return view.getTag();
        }
        else {
            return view.getTag(keyId);
        }
    }

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position, int keyId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false), position, keyId);
    }

    public static ViewHolder obtain(Context context, View oldView, ViewGroup parent, int layoutId, int position, int keyId) {
        ViewHolder holder;
        if (oldView == null) {
            holder = new ViewHolder(context, parent, layoutId, position, keyId);
        } else{
            Object tag = getViewTag(oldView, keyId);
            // A recycled view without a ViewHolder under this key yields null; layoutId is ignored
            // when reusing, so the old view keeps the layout it was inflated with.
            if(!(tag instanceof ViewHolder)){
                return null;
            }
            holder = (ViewHolder) tag;
            holder.position = position;
        }
        return holder;
    }

    public static ViewHolder obtain(Context context, View oldView, ViewGroup parent, int layoutId, int position) {
        return obtain(context, oldView, parent, layoutId, position, 0);
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        T childView = (T) views.get(id);
        if (childView == null) {
            childView = (T) rootView.findViewById(id);
            // A null lookup is stored too, but SparseArray.get then returns null again, so a
            // missing id is searched on every call.
            views.put(id, childView);
        }
        return childView;
    }
}
