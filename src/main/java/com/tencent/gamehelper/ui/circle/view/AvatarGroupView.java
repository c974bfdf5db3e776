/*
 * Each setAvatars call rebuilds the row from scratch, and every item becomes one CircleImageView
 * loaded through ImageLoader. The url is the avatar field of a CommonHeaderItem, or String.valueOf
 * of any other item. A null list just clears the row.
 */
package com.tencent.gamehelper.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;

import java.util.List;

/**
 * A row of round member avatars. Avatars are given as urls or as CommonHeaderItems; each is as
 * high as the row and set apart by the item spacing.
 */
public class AvatarGroupView extends LinearLayout {
    private int itemSpacing;

    public AvatarGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Applies only to avatars added by later setAvatars calls.
     */
    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setAvatars(List<?> avatars) {
        removeAllViews();
        if (avatars == null) {
            return;
        }
        for (Object item : avatars) {
            // Other items are turned into text, so a null element becomes the url "null".
            String url = item instanceof CommonHeaderItem ? ((CommonHeaderItem) item).avatar : String.valueOf(item);
            CircleImageView avatar = new CircleImageView(getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // Avatars are square only when this view's own layout height is a fixed positive size,
            // for example 40 px gives 40 px wide avatars; MATCH_PARENT and WRAP_CONTENT are
            // negative constants, so in those cases the avatars wrap their content.
            params.width = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : LayoutParams.WRAP_CONTENT;
            // Spacing goes only between avatars, never before the first one.
            if (getChildCount() > 0) {
                params.leftMargin = itemSpacing;
            }
            addView(avatar, params);
            ImageLoader.getInstance().displayImage(url, avatar, ImageOptions.emptyOptions);
        }
    }
}
