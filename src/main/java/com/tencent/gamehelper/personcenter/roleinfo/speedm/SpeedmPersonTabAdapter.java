/*
 * Supplies the view for a tab position on the person page, building a SpeedmPersonTabView for item
 * type 37. Each returned view is tagged with the adapter's type under homepage_convertview. A
 * recycled view whose Integer tag differs from that type is rebuilt.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.CommonPersonTabAdapter;

public class SpeedmPersonTabAdapter extends CommonPersonTabAdapter {

    public SpeedmPersonTabAdapter(Context context, Activity activity, int type) {
        super(context, activity, type);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // typeChanged is set only when the stored tag is an Integer that differs from the
        // adapter's type field.
        int itemType = fragment.getTabPosition(position);
        boolean typeChanged = false;
        if (convertView != null){
            //如果convertView创建时保存的类型跟当前类型不一样，就重新构造一次。
            Object preTag = convertView.getTag(R.id.homepage_convertview);
            if (preTag != null && preTag instanceof Integer){
                if ((Integer) preTag != type){
                    typeChanged = true;
                }
            }
        }
        switch (itemType){
            // For any other item type, convertView is returned as given, possibly null, and is not
            // rebuilt.
            case 37:
                if (convertView == null || typeChanged){
                    convertView = new SpeedmPersonTabView(context, fragment);
                }
                break;
            default:
                break;
        }

        //在convertView中保存类型标识，免得convertView被复用的时候出现混乱。
        if (convertView != null){
            convertView.setTag(R.id.homepage_convertview, type);
        }
        return convertView;
    }

}
