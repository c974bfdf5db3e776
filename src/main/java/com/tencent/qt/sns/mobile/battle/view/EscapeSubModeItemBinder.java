/*
 * Binds an EscapeSubModeItem into a list row: survive rate as text and progress, survive count,
 * match count, K/D, season score and sub-mode name. Rate and K/D arrive as integers scaled by 100
 * and are divided back for display, while onAttach does nothing.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeSubModeItem;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.utils.StringUtils;

public class EscapeSubModeItemBinder extends BaseListItem {

    public EscapeSubModeItemBinder(Context context, Bundle arg, Object clickListener, ItemMetaData data, int width, String sizeClass) {
        super(context, arg, clickListener, data, width, sizeClass);
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    protected void bindContent(ViewHolder helper, int position, int levelMask, boolean isTail) {
        EscapeSubModeItem item = (EscapeSubModeItem)data;
        // survive_rate is divided by 100 and printed with one decimal and a percent sign, so 5432
        // is shown as "54.3%".
        helper.setText(R.id.tv_win_percent_count, String.format("%.1f%%",NumberUtils.unbox(item.survive_rate)/100f));
        helper.setText(R.id.tv_survive_num,"获胜 "+ NumberUtils.toText( item.survive_num));
        helper.setText(R.id.tv_total_num, NumberUtils.toText( item.match_num));
        // k_d is scaled by 100, so 153 is shown as "1.53".
        helper.setText(R.id.tv_kd,  String.format("%.2f",NumberUtils.unbox(item.k_d)/100f));
        helper.setText(R.id.tv_season_score, NumberUtils.toText(item.season_score));
        ((ProgressBar)helper.findView(R.id.pb_win)).setProgress(NumberUtils.unbox(item.survive_rate)/100);
        helper.setText(R.id.tv_name, StringUtils.asString(item.submode_name));
    }
}
