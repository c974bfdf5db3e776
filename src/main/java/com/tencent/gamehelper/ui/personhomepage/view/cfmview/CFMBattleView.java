/*
 * Binds one recent-match row: it takes the HomePagePlayGameInfo at the given position from the
 * fragment and fills the icon, the result tag, the titles, a formatted time and the detail arrow.
 * getLayoutId supplies the row layout. The fragment field is read without a null check, so it must
 * be set before bindView; CFMHomePageItemView calls setFragment just before bindView.
 */
package com.tencent.gamehelper.ui.personhomepage.view.cfmview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.NumberUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePagePlayGameInfo;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleView;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.text.SimpleDateFormat;

public class CFMBattleView extends BaseBattleView {

    public CFMBattleView(Activity activity, Context context, int type, ViewGroup viewGroup) {
        super(activity, context, type, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cfm_recent_play_game_item;
    }

    @Override
    public void bindView(int position, View itemView) {
        ImageView iconImg = (ImageView) ViewCacheUtil.findCachedView(itemView, R.id.battle_avatar);
        TextView tv_status = (TextView) ViewCacheUtil.findCachedView(itemView, R.id.battle_title);
        TextView tv_gameType = (TextView) ViewCacheUtil.findCachedView(itemView, R.id.status_tag);
        TextView tv_title = (TextView) ViewCacheUtil.findCachedView(itemView, R.id.game_name);
        TextView tv_result = (TextView) ViewCacheUtil.findCachedView(itemView, R.id.battle_detail);
        ImageView iv_arrow = (ImageView) ViewCacheUtil.findCachedView(itemView, R.id.select_tag);
        TextView timeView = (TextView) ViewCacheUtil.findCachedView(itemView, R.id.game_time);

        // The cast requires the item at this position to be a HomePagePlayGameInfo; any other type
        // throws ClassCastException.
        HomePagePlayGameInfo info = (HomePagePlayGameInfo) fragment.getTabItem(position);

        ImageLoader.getInstance().displayImage(info.iconUrl, iconImg, ImageOptions.emptyOptions);
        // Result codes as shown by the labels: 1 is win, 0 is loss and 2 is draw, each with its
        // own tag background. Any other value hides the tag.
        if (info.result == 1) {
            tv_gameType.setVisibility(View.VISIBLE);
            tv_gameType.setText("胜利");
            tv_gameType.setBackgroundResource(R.drawable.cfm_game_win_tag_selector);
        } else if (info.result == 0) {
            tv_gameType.setVisibility(View.VISIBLE);
            tv_gameType.setText("失败");
            tv_gameType.setBackgroundResource(R.drawable.cfm_game_fail_tag_selector);
        } else if (info.result == 2) {
            tv_gameType.setVisibility(View.VISIBLE);
            tv_gameType.setText("平局");
            tv_gameType.setBackgroundResource(R.drawable.cfm_game_tie_tag_selector);
        }else {
            tv_gameType.setVisibility(View.GONE);
        }

        tv_status.setText(info.battleTitle);
        tv_status.setVisibility(View.VISIBLE);

        tv_title.setText(info.gameName);

        tv_result.setText(info.battleDetail);

        // gameTime holds seconds as a string and is converted to milliseconds before formatting as
        // month-day hour:minute. For example, "1600000000" becomes 1600000000000 ms.
        timeView.setText(TimeUtils.formatTime(NumberUtil.toLong(info.gameTime) * 1000L, "MM-dd HH:mm"));

        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without a detail
        // link stay aligned.
        if (TextUtils.isEmpty(info.detailUrl)) {
            iv_arrow.setVisibility(View.INVISIBLE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }
    }
}
