/*
 * Shows a vertical stack of operational feed rows, each of which opens a command target when
 * tapped. loadFeeds or loadByType builds a loader for a scene and circle and first shows the
 * cached rows. refresh then asks the server through that same loader, so it needs one of those two
 * calls to have run first. Each list the loader delivers is stored in feeds on the UI thread and
 * drawn by updateViews, which reuses existing child rows by position.
 */
package com.tencent.gamehelper.ui.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.entity.CommandEntry;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.ui.controller.topfeeds.TopFeedsData;
import com.tencent.gamehelper.ui.controller.topfeeds.TopFeedsItemView;
import com.tencent.gamehelper.ui.controller.topfeeds.TopFeedsLoader;

import java.util.List;

/**
 * 运营Feeds top展示控件
 */

public class TopFeedsControllerView extends LinearLayout {

    /**
     * Replaced on each loadFeeds call and null until the first one.
     */
    private TopFeedsLoader feedLoader;
    /**
     * Last list delivered by the loader, read by updateViews and hideExtraViews.
     */
    private List<TopFeedsData> feeds;

    public TopFeedsControllerView(Context context) {
        super(context);
        init();
    }

    public TopFeedsControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopFeedsControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Rows stack from top to bottom.
        setOrientation(VERTICAL);
    }

    public void refresh(){
        feedLoader.requestFeeds(loadCallback);
    }

    public void loadByType(int scene){
        // Passes circle 0, and the loader filters cached rows by circle only for scene 3.
        loadFeeds(scene, 0);
    }

    public void loadFeeds(int scene, long circleId){
        // A new loader per call, so the loading flag and the scene and circle that refresh uses
        // follow the latest call.
        feedLoader = new TopFeedsLoader(getContext(), scene, circleId);
        feedLoader.loadCached(scene, circleId, loadCallback);
    }

    /**
     * Cached and network loads share this callback, so whichever result arrives last is what stays
     * on screen.
     */
    private TopFeedsLoader.TopFeedsLoadCallback loadCallback = new TopFeedsLoader.TopFeedsLoadCallback() {
        @Override
        public void onFeedsLoaded(final List<TopFeedsData> feeds) {
            // Posts the assignment and redraw to the UI thread, so feeds and the child views are
            // only touched there, whatever thread the loader calls from.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TopFeedsControllerView.this.feeds = feeds;
                    updateViews();
                }
            });
        }
    };

    private void updateViews() {
        if(feeds != null && feeds.size() > 0){
            setVisibility(VISIBLE);
            for(int i = 0; i < feeds.size(); i++){
                final TopFeedsData data = feeds.get(i);
                TopFeedsItemView itemView;
                // Child i is reused when it is a row view; otherwise a fresh row is made and
                // inserted at position i below.
                View existed = getChildAt(i);
                if(existed != null && existed instanceof TopFeedsItemView){
                    itemView = (TopFeedsItemView) existed;
                    itemView.setVisibility(View.VISIBLE);
                }else {
                    itemView = new TopFeedsItemView(getContext());
                }
                // Only the last row hides its divider: with 3 feeds, rows 0 and 1 show it and row
                // 2 does not.
                itemView.bind(data.iconUrl, data.title, i == feeds.size() - 1);
                itemView.setTag(data);
                itemView.setOnClickListener(clickListener);
                // A reused child already has this view as its parent, so only new rows are added.
                if(itemView.getParent() == null) {
                    addView(itemView, i);
                }
            }
            // Rows left over from a longer earlier list are hidden rather than removed, so they
            // can be reused later.
            hideExtraViews();
        }else{
            // A null or empty list drops every row and hides the whole control.
            removeAllViews();
            setVisibility(GONE);
        }
    }

    private void hideExtraViews() {
        int count = getChildCount();
        // For example, 3 feeds and 5 children hide children 3 and 4; with 3 or fewer children
        // nothing changes.
        if(count > feeds.size()){
            for(int i = feeds.size(); i < count; i++){
                View extra = getChildAt(i);
                if(extra != null){
                    extra.setVisibility(GONE);
                }
            }
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in updateViews carries the row's data, and its button string becomes the
            // command run against the current game from GameManager.
            if(v.getTag() instanceof TopFeedsData){
                TopFeedsData data = (TopFeedsData) v.getTag();
                if(data != null) {
                    CommandEntry cmdEntry = new CommandEntry(data.button);
                    Jumper.jumpWithGame(v.getContext(), GameManager.getInstance().getCGame(), cmdEntry);
                }
            }
        }
    };

}
