/*
 * Binds one BattleRecord to a list row. The row shows an optional date line, a map image from the
 * record's mapId, a win or lose icon, a line with the map name and time, a mode label, and the
 * kill/death numbers. showTimestamp starts false and is set by BattleFlowListAdapter before
 * binding, so only the first row of each date shows it. onAttach records a statistics event.
 */
package com.tencent.qt.sns.cfweb.myinfo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.cfweb.myinfo.CFWImageUrls;
import com.tencent.qt.sns.cfweb.protocol.info.BattleRecord;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.Properties;

/**
 * 战斗纪录
 */

public class BattleFlowItemBinder extends BaseListItem {
    public BattleFlowItemBinder(Context context, Bundle args, Object data, ItemMetaData metaData, int itemViewId, String routeDomain) {
        super(context, args, data, metaData, itemViewId, routeDomain);
    }


    /**
     * Set per row by BattleFlowListAdapter.bindItems. Only the first row in a run of rows with the
     * same date gets true.
     */
    private boolean showTimestamp;

    public void setShowTimestamp(boolean flag){
        this.showTimestamp = flag;
    }

    @Override
    public void onAttach(Context context) {
        try {
            // Tracking errors are caught and printed, so attaching a row never fails because of
            // statistics.
            StatUtil.trackEvent("手游战绩_单局战绩详情",new Properties());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void bindContent(ViewHolder holder, int itemWidth, int cellColums, boolean gridLayout) {
        bindTimestamp(holder, itemWidth, cellColums, gridLayout);
        bindPicture(holder, itemWidth, cellColums, gridLayout);
        bindVictoryIcon(holder, itemWidth, cellColums, gridLayout);
        bindTitleTexts(holder, itemWidth, cellColums, gridLayout);
        bindKillDeath(holder, itemWidth, cellColums, gridLayout);
    }

    @NonNull
    public static String formatTimestamp(BattleFlowItemBinder binder) {
        String timestamp = "";
        if (binder != null) {
            BattleRecord battleFlow = (BattleRecord) binder.getData();
            if (battleFlow != null) {
                timestamp = BattleDisplayUtils.formatDate(battleFlow.timestamp);
            }
        }
        return timestamp;
    }


    private void bindTimestamp(ViewHolder holder, int position, int cellColums, boolean gridLayout) {
        TextView date = (TextView) holder.findView(R.id.timestamp_view);
        // GONE removes the date line from the layout rather than leaving blank space. The text is
        // still set either way.
        date.setVisibility(showTimestamp ? View.VISIBLE : View.GONE);
        date.setText(formatTimestamp(this));
    }

    private void bindPicture(ViewHolder holder, int position, int cellColums, boolean gridLayout) {
        BattleRecord battleFlow = (BattleRecord) this.data;
        String imgUrl = CFWImageUrls.getMapImageUrl(battleFlow.mapId);
        ImageView pictureView = (ImageView) holder.findView(R.id.pic_view);
        // The default icon is shown until the map image loads and if it cannot be loaded.
        WGImageLoader.displayImage(imgUrl, pictureView, R.drawable.image_default_icon);
    }

    /**
     * 绑定胜利或者败北的icon图标
     */
    private void bindVictoryIcon(ViewHolder holder, int position, int cellColums, boolean gridLayout) {
        BattleRecord battleFlow = (BattleRecord) this.data;
        ImageView victoryIconView = (ImageView) holder.findView(R.id.victory_or_lose_icon_view);
        // Both branches make the icon visible; only the drawable depends on isWin.
        if(battleFlow.isWin){
            victoryIconView.setVisibility(View.VISIBLE);
            victoryIconView.setImageResource(R.drawable.battle_flow_victory);
        }else{
            victoryIconView.setVisibility(View.VISIBLE);
            victoryIconView.setImageResource(R.drawable.battle_flow_lose);
        }
    }


    //绑定标题和对局时间，模式名和时间
    private void bindTitleTexts(ViewHolder holder, int position, int cellColums, boolean gridLayout) {
        BattleRecord battleFlow = (BattleRecord) this.data;
        // For example, a map name "M" gives "M | " followed by the formatted time. An empty or
        // null map name gives the time alone.
        String mapAndTime = TextUtils.isEmpty(battleFlow.mapName) ?
                BattleDisplayUtils.formatTime(battleFlow.timestamp) :
                String.format("%s | %s", battleFlow.mapName, BattleDisplayUtils.formatTime(battleFlow.timestamp));
        holder.setText(R.id.left_top_text_view, mapAndTime);



        String modeName = battleFlow.battleModeName;
        String battleName = battleFlow.gameModeName;

        // Nulls become empty strings, so the joins below never produce the text "null".
        if(battleName == null){
            battleName = "";
        }
        if(modeName == null){
            modeName = "";
        }
        // If one name is empty, the other is shown alone, and both empty give "". Equal names are
        // shown once. Different names are joined with a dash: gameModeName "A" and battleModeName
        // "B" give "A-B".
        if(TextUtils.isEmpty(modeName) || TextUtils.isEmpty(battleName)){
            modeName = battleName + modeName;
        }else {
            if (!modeName.equals(battleName)) {
                modeName = String.format("%s-%s", battleName, modeName);
            }
        }
        holder.setText(R.id.left_bottom_text_view,modeName);
    }

    //绑定击杀和死亡的文字
    private void bindKillDeath(ViewHolder holder, int position, int cellColums, boolean gridLayout) {
        BattleRecord battleFlow = (BattleRecord)this.data;
        TextView ktextView = (TextView)holder.findView(R.id.middle_top_text_view);
        TextView dtextView = (TextView)holder.findView(R.id.middle_bottom_text_view);
        // For example, killNum 12 and killedNum 5 show "12/5" above the fixed kill/death label.
        String ktip = String.format("%s/%s", battleFlow.killNum, battleFlow.killedNum);
        ktextView.setText(ktip);
        dtextView.setText("杀/死");
    }
}
