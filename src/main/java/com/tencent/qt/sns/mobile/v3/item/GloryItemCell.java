/*
 * Binds a GloryItem into a list cell: big image, a "kill label | mode name" line and a month-day
 * date, with clicks sent to a listener supplied from outside.
 */
package com.tencent.qt.sns.mobile.v3.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class GloryItemCell extends BaseListItem {

    public GloryItemCell(Context context, Bundle arguments, Object view, ItemMetaData data, int position, String token) {
        super(context, arguments, view, data, position, token);
    }

    @Override
    public void onAttach(Context activity) {

    }

    /**
     * Set through setClickListener and attached only during bindContent, so a listener set after
     * binding takes effect on the next bind.
     */
    View.OnClickListener clickListener;

    public GloryItem getGloryItem() {
        return (GloryItem) data;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void bindContent(ViewHolder holder, int position, int visibility, boolean isSticky) {
        GloryItem item = (GloryItem) data;
        WGImageLoader.displayImage(item.getBigUrl(),
                (ImageView) holder.findView(R.id.iv_icon));
        // A battle_mode at or past the end of GAME_MODE_NAMES uses the last entry, e.g. mode 12
        // with 10 names gives index 9.
        int iMode = item.getBattle_mode() >= CfBattleHelper.GAME_MODE_NAMES.length ? CfBattleHelper.GAME_MODE_NAMES.length - 1 : item.getBattle_mode();
        String sBattleMode = CfBattleHelper.GAME_MODE_NAMES[iMode];
        holder.setText(R.id.tv_desc, item.getKillString() + " | " + sBattleMode);
        holder.setText(R.id.tv_time, item.getFormatTime());
        holder.getRoot().setOnClickListener(clickListener);
    }
}
