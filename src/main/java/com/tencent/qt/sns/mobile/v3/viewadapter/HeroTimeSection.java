/*
 * A grid section of video items with a fixed title, empty message and see-all text. It replaces
 * the empty-state page so that the empty view offers a button opening a web page in the app. It
 * also hides the line above the body after the parent has bound it.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.activity.base.EmptyStateView;
import com.tencent.qt.sns.mobile.v3.item.VideoItem;
import com.tencent.qt.sns.utils.ActivityLauncher;

public class HeroTimeSection extends GridSection {

    public HeroTimeSection(Context context, View.OnClickListener listener, Bundle extra) {
        super(context, "火线时刻", R.layout.layout_hero_time_item, VideoItem.class,
                extra, "暂无已下载视频，快去录制视频吧！", null, "查看全部视频", listener);
    }

    @NonNull
    @Override
    protected CFPageHelper createPageHelper(View emptyView) {
        // Unlike the parent's helper, this state ignores errorCode: every case shows the given
        // message as title plus a record button that opens the web page.
        return new CFPageHelper(emptyView) {
            @Override
            protected EmptyStateView.EmptyState buildEmptyState(int errorCode, String errmsg) {
                return new EmptyStateView.EmptyState.Builder().setButtonText("录制我的火线时刻").setTitle(errmsg).setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity();
                    }
                }).build();
            }
        };
    }

    @Override
    protected void onBind(ViewHolder holder, boolean data) {
        super.onBind(holder, data);
        // Runs after super.onBind so this GONE overrides whatever the parent left on that view.
        holder.setVisibility(getBodyAboveLineId(), View.GONE);
    }

    private void openActivity(){
        // Any Exception from the launcher is printed and swallowed, so it does not escape the
        // click handler.
        try {
            ActivityLauncher.openWebView(context, "http://activity.example/act/a20150522jxsp/index.htm");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
