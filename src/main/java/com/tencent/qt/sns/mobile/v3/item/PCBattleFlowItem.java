/*
 * Renders one battle-flow card in a list, treating the item's data as a BattleFlushInfo and
 * opening a detail screen when the card is clicked. bindContent fills the card through a fixed
 * series of helpers, and each helper looks up its own views by id: an optional timestamp header,
 * the mode icon, the mode name and time on the left, the elimination count in the middle, the rank
 * on the right, an arrow, and finally the bottom margin. The two flags set through the setters are
 * read only while binding, so they must be set before the card is bound.
 */
package com.tencent.qt.sns.mobile.v3.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.activity.PCShahaiBattleFlowDetailActivity;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

public class PCBattleFlowItem extends BaseListItem {
    /**
     * When false the timestamp header is hidden, but its text is still filled.
     */
    private boolean showTimestamp;
    /**
     * Chooses between a 12dp bottom margin and none at all.
     */
    private boolean showBottomMargin;

    public PCBattleFlowItem(Context context, Bundle bundle, Object data, ItemMetaData meta, int itemType, String userName) {
        super(context, bundle, data, meta, itemType, userName);
    }

    public void setShowTimestamp(boolean visible){
        showTimestamp = visible;
    }

    public void setShowBottomMargin(boolean show){
        this.showBottomMargin = show;
    }

    @Override
    public void onAttach(Context context) {
        try {
            // The cast throws if data is not a BattleFlushInfo; the catch below absorbs that and
            // any failure to start the activity, so a bad item just does nothing on click.
            BattleFlushInfo battleInfo = (BattleFlushInfo) data;
            GameRole role = BattleDisplayUtils.getGameRole(bundle);
            // With no role in the bundle the click is ignored and no stat event is sent.
            if(role != null){
                PCShahaiBattleFlowDetailActivity.start(context, role ,battleInfo);
                StatUtil.trackEvent("pc_battle_shahai_card_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindContent(ViewHolder holder, final int area, final int contentType, boolean isFirstLine) {
        bindTimestamp(holder, area, contentType, isFirstLine);
        bindPicture(holder, area, contentType, isFirstLine);
        bindLeftTexts(holder, area, contentType, isFirstLine);
        // The default middle views are hidden and the separate "_1" pair is filled instead; the
        // two steps touch different views, so hiding does not undo the new texts.
        hideMiddleViews(holder, area, contentType, isFirstLine);
        bindMiddleTexts(holder);
        bindRightTexts(holder, area, contentType, isFirstLine);
        showRightArrow(holder, area, contentType, isFirstLine);
        adjustBottomMargin(holder);
    }

    private void adjustBottomMargin(ViewHolder holder) {
        RelativeLayout roomBg = (RelativeLayout) holder.findView(R.id.content_container_view);
        // The cast assumes the container's parent is a LinearLayout; any other parent type makes
        // this throw.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) roomBg.getLayoutParams();
        int margin = DisplayUtils.dp2px(context, 12.0F);
        // The margin is 12dp converted for the screen density, e.g. 36px at density 3.0, or 0 when
        // the flag is off.
        lp.bottomMargin = showBottomMargin?margin:0;
        roomBg.setLayoutParams(lp);
    }

    private void bindTimestamp(ViewHolder holder, int area, int contentType, boolean isFirstLine) {
        TextView timestampView = (TextView) holder.findView(R.id.timestamp_view);
        // Only visibility depends on the flag; the start time text is set either way.
        timestampView.setVisibility(showTimestamp?View.VISIBLE:View.GONE);
        String startTime = formatStartTime(this);
        timestampView.setText(startTime);
    }

    @NonNull
    public static String formatStartTime(PCBattleFlowItem item) {
        String startTime;
        if(item == null){
            startTime = "";
        } else {
            BattleFlushInfo battleInfo = (BattleFlushInfo) item.getData();
            if(battleInfo==null){
                startTime = "";
            } else {
                startTime = BattleDisplayUtils.formatDate(NumberUtils.toInt(battleInfo.starttime));
            }
        }
        return startTime;
    }

    private void bindPicture(ViewHolder holder, final int area, final int contentType, boolean isFirstLine) {
        BattleFlushInfo battleInfo = (BattleFlushInfo) data;
        ImageView picView = (ImageView) holder.findView(R.id.pic_view);
        // play_mode becomes an int id that selects the mode icon URL; image_default_icon is passed
        // as the placeholder drawable.
        int playModeId = NumberUtils.toInt(battleInfo.play_mode);
        String avatarUrl = CfBattleHelper.buildGameModeIconUrl(playModeId);
        WGImageLoader.displayImage(avatarUrl, picView, R.drawable.image_default_icon);
    }

    protected void bindLeftTexts(ViewHolder holder, final int area, final int contentType, boolean isFirstLine) {
        BattleFlushInfo battleInfo = (BattleFlushInfo) data;
        // The mode name is passed through StringUtils.decode first; the bottom line formats the
        // raw starttime with formatTime, while the header uses formatDate.
        holder.setText(R.id.left_top_text_view, StringUtils.decode(battleInfo.play_mode_name));
        holder.setText(R.id.left_bottom_text_view, BattleDisplayUtils.formatTime(battleInfo.starttime));
    }

    protected void hideMiddleViews(ViewHolder holder, final int area, final int contentType, boolean isFirstLine) {
        TextView middleTopView = (TextView) holder.findView(R.id.middle_top_text_view);
        TextView middleBottomView = (TextView) holder.findView(R.id.middle_bottom_text_view);
        ImageView middleBottomIconView = (ImageView) holder.findView(R.id.middle_bottom_icon_view);
        middleTopView.setVisibility(View.GONE);
        middleBottomIconView.setVisibility(View.GONE);
        middleBottomView.setVisibility(View.GONE);
    }

    protected void bindMiddleTexts(ViewHolder holder) {
        BattleFlushInfo battleInfo = (BattleFlushInfo) data;
        TextView topView = (TextView) holder.findView(R.id.middle_top_text_view_1);
        TextView bottomView = (TextView) holder.findView(R.id.middle_bottom_text_view_1);
        topView.setTextColor(getTextColor());
        // tar_kill_cnt is shown as text above the fixed label 淘汰数.
        topView.setText(NumberUtils.toText(battleInfo.tar_kill_cnt));
        bottomView.setVisibility(View.VISIBLE);
        bottomView.setText("淘汰数");
    }

    protected void bindRightTexts(ViewHolder holder, final int area, final int contentType, boolean isFirstLine) {
        BattleFlushInfo battleInfo = (BattleFlushInfo) data;
        TextView topView = (TextView) holder.findView(R.id.right_top_text_view);
        TextView bottomView = (TextView) holder.findView(R.id.right_bottom_text_view);
        topView.setTextColor(getTextColor());
        // my_ranks is shown above the fixed label 排名; the top texts in the middle and on the right
        // both take their color from getTextColor.
        topView.setText(NumberUtils.toText(battleInfo.my_ranks));
        bottomView.setText("排名");
    }

    protected int getTextColor() {
        // Reads common_color_1 from resources on every call.
        return context.getResources().getColor(R.color.common_color_1);
    }

    private void showRightArrow(ViewHolder holder, final int area, final int contentType, boolean isFirstLine) {
        View rightIconView = holder.findView(R.id.right_arrow_icon_view);
        // Set visible on every bind, whatever the data holds.
        rightIconView.setVisibility(View.VISIBLE);
    }
}
