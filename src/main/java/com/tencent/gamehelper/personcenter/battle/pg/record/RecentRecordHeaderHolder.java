/*
 * List header for the recent-records section, bound to RecentRecordData. It shows or hides the
 * empty-state layout according to hasRecords, and shows either the remote lock image or a local
 * unlock drawable. It sets the empty tip, using a default when the server text is blank, and fills
 * the three column titles. The bound data is kept so that the all-records button can follow its
 * jump.
 */
package com.tencent.gamehelper.personcenter.battle.pg.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.MenuAction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.RecentRecordData;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

/**
 * 近期战绩的header
 */
public class RecentRecordHeaderHolder extends MultiTypeAdapter.BaseHolder<RecentRecordData> implements View.OnClickListener {

    private TextView allRecordButton;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private ImageView lockImage;
    /**
     * Set only at the end of a non-null bind. Until then, clicks on the button do nothing.
     */
    private RecentRecordData recordData;
    private TextView emptyTipText;
    private TextView rankTitleView;
    private TextView killTitleView;
    private TextView ratingTitleView;

    @Override
    protected void onInit() {
        // The views looked up here are used by bindData without null checks.
        setContentView(R.layout.view_battle_recent_record_header);
        allRecordButton = (TextView) findView(R.id.all_record_battle);
        emptyLayout = (RelativeLayout) findView(R.id.empty_view_layout);
        emptyImage = (ImageView) findView(R.id.iv_empty_img);
        lockImage = (ImageView) findView(R.id.battle_image_lock);
        emptyTipText = (TextView) findView(R.id.tv_empty_tip);
        rankTitleView = (TextView) findView(R.id.rank_title);
        killTitleView = (TextView) findView(R.id.kill_title);
        ratingTitleView = (TextView) findView(R.id.rating_title);
        // Only the all-records button is clickable; the rest of the header does not respond to
        // taps.
        allRecordButton.setOnClickListener(this);
    }

    @Override
    protected void bindData(int position, RecentRecordData data) {
        if (data != null) {
            if (!data.hasRecords) {//没有近期战绩
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // An empty lockUrl, which is what the loader gives when "lock" is absent, shows the
            // local unlock drawable instead of loading an image.
            if (!TextUtils.isEmpty(data.lockUrl)) {
                CardImageLoader.getSharedLoader().displayImage(data.lockUrl, lockImage);
            } else {
                lockImage.setImageResource(R.drawable.battle_list_unlock);
            }
            // emptyDesc is filled only when "blank_info" was present. Otherwise, or when it is
            // empty, this default text is used.
            String emptyText = TextUtils.isEmpty(data.emptyDesc) ? "最近还没有玩游戏" : data.emptyDesc;
            emptyTipText.setText(emptyText);
            // 填充三个标题
            bindTitles(data);
            // A null bind returns before this point, leaving the previous data and the previous
            // view contents in place.
            this.recordData = data;
        }
    }

    /**
     * 填充三个标题
     */
    private void bindTitles(RecentRecordData recordData) {
        if (recordData != null) {
            // With fewer than three titles, the title views keep whatever text they already had.
            // Titles beyond the third are ignored.
            if (recordData.titles == null || recordData.titles.size() < 3) {
                return;
            }
            rankTitleView.setText(recordData.titles.get(0));
            killTitleView.setText(recordData.titles.get(1));
            ratingTitleView.setText(recordData.titles.get(2));
        }
    }

    @Override
    public void onClick(View v) {
        if (this.recordData != null && this.recordData.jump != null) {
            // The jump runs in the context of the game currently selected in AccountMgr, not a
            // game taken from the record.
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            MenuAction.Jumper.jumpWithGame(getContext(), gameItem, this.recordData.jump);
            // The click is reported only when a jump actually happens.
            EventReporter.reportAllRecordClick();
        }
    }

}
