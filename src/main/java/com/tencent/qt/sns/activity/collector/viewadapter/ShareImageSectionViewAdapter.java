/*
 * Fills a small share-image section with a user's head icon, name and description and a badge's
 * icon, title and description, all taken from a ShareImageData. setImageData swaps the source,
 * using an empty one on null, and calls refresh; onBind copies each value into its view.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.context.AppContextHolder;

/**
 * 分享图片的一部分
 */

public class ShareImageSectionViewAdapter extends ViewHolderAdapter {
    /**
     * Starts as EmptyShareImageData, so a bind before setImageData shows default icons and empty
     * text.
     */
    private ShareImageData imageData = new EmptyShareImageData();

    public ShareImageSectionViewAdapter(Context context) {
        super(context, R.layout.layout_collector_share_image_small);
    }

    public void setImageData(ShareImageData imageData) {
        this.imageData = imageData != null ? imageData : new EmptyShareImageData();
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isPositionChanged) {
        ((ImageView) holder.findView(R.id.user_head_pic_view)).setImageDrawable(imageData.getHeadIcon());
        holder.setText(R.id.user_name_view, imageData.getUserName());
        holder.setText(R.id.user_desc_view, imageData.getUserDesc());

        ((ImageView) holder.findView(R.id.badge_pic_view)).setImageDrawable(imageData.getBadgeIcon());
        holder.setText(R.id.badge_title_view, imageData.getBadgeTitle());
        holder.setText(R.id.badge_desc_view, imageData.getBadgeDesc());
    }

    public interface ShareImageData {
        @NonNull
        Drawable getHeadIcon();

        @NonNull
        String getUserName();

        @NonNull
        String getUserDesc();

        @NonNull
        Drawable getBadgeIcon();

        @NonNull
        String getBadgeTitle();

        @NonNull
        String getBadgeDesc();
    }

    /**
     * Null-object data: empty strings for every text and the default head and badge drawables for
     * the icons.
     */
    public static class EmptyShareImageData implements ShareImageData {

        @NonNull
        @Override
        public Drawable getHeadIcon() {
            // Each call resolves the drawable through the application context from
            // AppContextHolder, not the adapter's context.
            return AppContextHolder.getContext().getResources().getDrawable(R.drawable.collector_head_icon_default);
        }

        @NonNull
        @Override
        public String getUserName() {
            return "";
        }

        @NonNull
        @Override
        public String getUserDesc() {
            return "";
        }

        @NonNull
        @Override
        public Drawable getBadgeIcon() {
            // Same lookup as getHeadIcon, using the default badge drawable.
            return AppContextHolder.getContext().getResources().getDrawable(R.drawable.collector_badge_icon_default);
        }

        @NonNull
        @Override
        public String getBadgeTitle() {
            return "";
        }

        @NonNull
        @Override
        public String getBadgeDesc() {
            return "";
        }
    }
}
