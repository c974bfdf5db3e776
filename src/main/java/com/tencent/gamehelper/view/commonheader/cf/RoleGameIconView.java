/*
 * Builds a row of small game icons from a header item's userExtInfo. setItem clears the row and
 * asks FeedItem to turn the info into icon URLs. It then adds one 16dp square image for each
 * non-empty URL, with a 4dp right gap. ImageViews are cached in iconViews by position and reused
 * on later calls, so binding again does not create a new view for an index already filled.
 */
package com.tencent.gamehelper.view.commonheader.cf;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.bible.utils.collections.ItemList;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;

import java.util.ArrayList;

public class RoleGameIconView extends LinearLayout {

    private ItemList<ImageView> iconViews;
    /**
     * These hold pixel values; init replaces the literals with the dp sizes converted for the
     * screen density.
     */
    int iconHeight = 16;
    int iconWidth = 16;
    int iconSpacing = 4;

    public RoleGameIconView(Context context) {
        super(context);
        init(context);
    }

    public RoleGameIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoleGameIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        iconHeight = DisplayUtils.dp2px(context, 16.0F);
        iconWidth = DisplayUtils.dp2px(context, 16.0F);
        iconSpacing = DisplayUtils.dp2px(context, 4.0F);

        iconViews = new ItemList<ImageView>(0);
    }

    public void setItem(CommonHeaderItem item) {
        // The row is cleared first, so a null item or empty info leaves an empty row instead of
        // stale icons.
        removeAllViews();
        if (item == null || TextUtils.isEmpty(item.userExtInfo)) {
            return;
        }

        ArrayList<String> iconUrls = FeedItem.parseUerExtInfoToIconsUrl(item.userExtInfo);
        if (iconUrls == null || iconUrls.size() == 0) {
            return;
        }

        for (int i = 0; i < iconUrls.size(); i++) {
            addIcon(iconUrls.get(i), i);
        }
    }

    private void addIcon(String url, int index) {
        if (!TextUtils.isEmpty(url)) {
            ImageView imageView = null;
            try {
                // The view cached at this index is reused when the cache already reaches the
                // index. Any exception from the lookup only leaves imageView null, so a new view
                // is created instead.
                if (iconViews != null && !iconViews.isEmpty() && iconViews.size() > index) {
                    imageView = iconViews.get(index);
                }
            } catch (Exception ignored) {
            }

            if (imageView == null) {
                imageView = new ImageView(getContext());
                if (iconViews != null) {
                    // The new view is stored at this index so the next setItem can reuse it.
                    iconViews.add(index, imageView);
                }
            }

            // Every icon gets the fixed width and height from init and a right margin of
            // iconSpacing, the last icon included.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            layoutParams.rightMargin = iconSpacing;
            addView(imageView, layoutParams);
            MyImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
