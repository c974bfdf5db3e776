/*
 * Supplies the item view for one slot of a home-page list. A recycled convertView is kept only if
 * the Integer tag stored on it matches this adapter's type and the home-page info's errorCode
 * still equals its loadState. Otherwise a new CommonPersonTabView is built; every tab value, 37
 * included, builds that same view.
 */
package com.tencent.gamehelper.personcenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;

public class CommonPersonTabAdapter extends BaseHomePageView {

    public CommonPersonTabAdapter(Context context, Activity fragment, int type) {
        super(context, fragment, type);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int tab = fragment.getTabPosition(position);
        boolean recycle = false;
        if (convertView != null) {
            Object obj = convertView.getTag(R.id.homepage_convertview);
            recycle = true;
            // A recycled view with no Integer tag stays marked for reuse and is returned
            // unchanged.
            if (obj != null && obj instanceof Integer) {
                int t = (int) obj;
                if (t != type || fragment.getHomePageInfo().errorCode != fragment.getHomePageInfo().loadState) {
                    recycle = false;
                }
            }
        }
        if (convertView == null || !recycle) {
            switch (tab) {
                case 37:
                    convertView = new CommonPersonTabView(context, fragment);
                    break;
                default:
                    convertView = new CommonPersonTabView(context, fragment);
            }
        }
        if (convertView != null) {
            // Tagging the view with the type gives the next call to this method the value it
            // compares on reuse.
            convertView.setTag(R.id.homepage_convertview, type);
        }
        return convertView;
    }
}
