/*
 * Supplies the tab-content row for a racing-style game type through getItemView. Reuse follows the
 * same rule as the other per-game views: a recycled row is kept unless its Integer tag names a
 * different game type. Mapped kind 39 creates a SpeedPersonTabView bound to the fragment. Any
 * returned row of that class then has selectCurrentTab called on every pass.
 */
package com.tencent.gamehelper.ui.personhomepage.view.speedview;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.roleinfo.speed.SpeedPersonTabView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.personhomepage.view.commonview.BaseRoleCardFragment;

public class SpeedPersonItemView extends BaseHomePageView {
    private SparseArray<Class<? extends BaseRoleCardFragment>> cardClasses = new SparseArray<>();

    public SpeedPersonItemView(Context context, Activity activity, int type) {
        super(context, activity, type);
    }

    @Override
    public View getItemView(int tabPosition, View convertView, ViewGroup parent) {
        int position = fragment.getTabPosition(tabPosition);
        boolean isChange = true;
        if (convertView != null) {
            Object viewType = convertView.getTag(R.id.homepage_convertview);
            if (viewType != null && viewType instanceof Integer) {
                if (((Integer)viewType).intValue() != type) {
                    isChange = false;
                }
            }
        }

        this.fragment.getRoleCount();
        View view = null;
        Class<? extends BaseRoleCardFragment> fragmentClass = this.cardClasses.get(this.type);
        if (convertView != null && isChange) {
            view = convertView;
        } else {
            switch (position) {
                case 39: {
                    view = new SpeedPersonTabView(this.context, fragment);
                    // The keyed tag records the game type for the reuse check; the plain tag
                    // stores the list index.
                    view.setTag(R.id.homepage_convertview, this.type);
                    view.setTag(Integer.valueOf(tabPosition));
                    break;
                }
                default:
                    // Other kinds pass convertView through unchanged, so a null convertView
                    // returns null.
                    view = convertView;
                    break;
            }
        }
        if (view != null) {
            // selectCurrentTab runs on new and reused tab views alike, so the current tab
            // selection is reapplied each time the row is shown.
            if (view instanceof SpeedPersonTabView) {
                SpeedPersonTabView tabView = (SpeedPersonTabView)view;
                tabView.selectCurrentTab();
            }
        }
        return view;
    }

}
