/*
 * Base class for the list items in this package, built on BaseInfoItem, whose state comes from the
 * inherited extras map. Item id, report extra, edit mode and selection are all read from that map.
 * Clicks become "EVENTID_CLICKED" events, and long presses become "EVENTID_LONG_PRESSED" events
 * except in edit mode. bindCheckBox uses the same edit and selection flags to draw the selection
 * mark.
 */
package com.tencent.qt.sns.activity.info.ex.pc_cf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.BaseInfoItem;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.activity.info.ex.framework.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class CFBaseInfoItem extends BaseInfoItem
{
    /**
     * Reads the "id" entry of extras.
     */
    public String getItemId()
    {
        return MapUtils.getString(extras, "id");
    }

    @Override
    public String getReportUrl()
    {
        return "";
    }

    @Override
    public String getReportExtra()
    {
        // Falls back to an empty string when extras has no "subscript" entry.
        return MapUtils.getStringOrDefault(extras, "subscript", "");
    }

    @Override
    public void onLongClick(Context context, int position)
    {
        super.onLongClick(context, position);

        // Long presses raise no event in edit mode; otherwise the row index goes to listeners
        // under the "pos" key.
        if (!isEditMode())
        {
            Map<String, Object> params = new HashMap<>();
            params.put("pos", position);
            dispatchEvent("EVENTID_LONG_PRESSED", params);
        }
    }

    @Override
    public void onClick(Context context)
    {
        dispatchEvent("EVENTID_CLICKED", null);
    }

    protected Activity getActivity()
    {
        // Returns null both when context is null and when it is not an Activity.
        return context != null && context instanceof Activity ? (Activity) context : null;
    }

    private static final String[] categoryNames = {
            "公告", "活动", "置顶", "专题", "投票", "话题PK"
    };
    
    /**
     * Does nothing if the bound layout has no iv_select view. In edit mode the mark is shown and
     * its drawable follows isSelected; outside edit mode it is removed from the layout with GONE.
     */
    protected void bindCheckBox(ViewHolder holder, int position, int viewType, boolean itemPressed)
    {
        ImageView selectView = (ImageView) holder.findView(R.id.iv_select);
        if (selectView != null)
        {
            if (isEditMode())
            {
                selectView.setVisibility(View.VISIBLE);

                if (!isSelected())
                {
                    selectView.setBackgroundResource(R.drawable.chat_checkbox_unchecked);
                }
                else
                {
                    selectView.setBackgroundResource(R.drawable.role_select_icon);
                }
            }
            else
            {
                selectView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both flags default to false when extras has no such entry.
     */
    protected boolean isEditMode()
    {
        return MapUtils.getBoolean(extras, "edit_mode", false);
    }

    protected boolean isSelected()
    {
        return MapUtils.getBoolean(extras, "is_selected", false);
    }
}
