/*
 * List adapter for glory images. On each bind it gathers every cell's large image URL and a
 * description into arrays, then attaches a click listener that opens the preview activity for that
 * index. The description ends with the role nickname, area and level taken from the Bundle's game
 * profile.
 */
package com.tencent.qt.sns.mobile.v3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.user.glory.GloryImagePreviewActivity;
import com.tencent.qt.sns.mobile.v3.item.GloryItem;
import com.tencent.qt.sns.mobile.v3.item.GloryItemCell;
import com.tencent.qt.sns.zone.AccountRole;

import java.util.List;

/**
 * 荣耀图片列表
 */
public class GloryImageList extends BuilderListAdapter {
    AccountRole.GameProfile profile;

    public GloryImageList(Context context, List<BaseListItem> items, ItemBuilder builder, Bundle paramters, BaseListItem.ItemListener clickListener) {
        super(context, items, builder, paramters, clickListener);
        // profile is assigned before bindItems runs because bindItems reads it to build the
        // description suffix.
        profile = BadgeUtil.getGameProfile(paramters);
        bindItems();
    }


    /**
     * 绑定View点击事件
     */
    @Override
    protected void bindItems() {
        super.bindItems();
        final String[] bigUrls = new String[items.size()];
        final String[] descs = new String[items.size()];
        final int[] ids = new int[items.size()];
        // Stays empty when the Bundle carries no profile. For example, nickname A, area B and
        // level 30 give "A | B | Lv30".
        String sub = "";
        if (profile != null) {
            sub = profile.getRoleNickName() + " | " + profile.getAreaName() + " | Lv" + profile.getLevel();
        }
        for (int i = 0; i < items.size(); i++) {
            // Every item must be a GloryItemCell, or the cast throws.
            GloryItemCell image = (GloryItemCell) items.get(i);
            GloryItem bean = image.getGloryItem();
            bigUrls[i] = bean.getBigUrl();
            descs[i] = bean.getExtraString() + GloryItem.divider + sub;
            ids[i] = bean.getId();
            // The loop index is copied to a final local so each listener opens the image it was
            // attached to.
            final int index = i;
            image.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Exceptions from launching the preview are caught and printed rather than
                    // rethrown.
                    try {
                        GloryImagePreviewActivity.launch(context, bigUrls[index], descs[index]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
