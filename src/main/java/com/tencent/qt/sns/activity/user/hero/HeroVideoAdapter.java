/*
 * Shows hero videos two per row on top of PairedItemAdapter. For each item, renderItem attaches a
 * click listener that opens the video detail page with the item's vid and the source type given at
 * construction. bindClick fills the VideoNewsItem with the item's data. Both methods cast the data
 * to HeroVideo.Item, so the list must hold only those.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.view.View;

import com.tencent.qt.sns.activity.info.video.VideoNewsItem;
import com.tencent.qt.sns.mobile.v3.item.VideoItem;

public class HeroVideoAdapter extends PairedItemAdapter {
    /**
     * Passed unchanged to the detail page as its source type whenever an item is clicked.
     */
    private int sourceType;

    public HeroVideoAdapter(Context context, int sourceType) {
        super(context);
        this.sourceType = sourceType;
    }

    @Override
    public void renderItem(final Object data, VideoNewsItem container) {
        setClickHandler((HeroVideo.Item)data, container);
    }

    @Override
    public void bindClick(final Object data, VideoNewsItem container) {
        showVideo((HeroVideo.Item)data, container);
    }

    public void showVideo(final HeroVideo.Item data, VideoNewsItem container) {
        container.bindItem(data);
    }

    public void setClickHandler(final HeroVideo.Item data, VideoNewsItem container) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is checked when the click happens, not when the listener is built;
                // if it is null, the click does nothing.
                if (context != null) {
                    int scourceType = sourceType;
                    VideoItem.openVideoDetail(context, data.vid, "个人视频", scourceType);
                }
            }
        });
    }
}
