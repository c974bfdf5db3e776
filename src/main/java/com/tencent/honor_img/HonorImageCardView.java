/*
 * Builds the card in code as a FrameLayout with three children: a center-cropped picture filling
 * the frame, a white name label at the bottom left and the flag at the top right. They are added
 * in that order, so the label and flag draw above the picture. bindData loads the picture through
 * the shared ImageLoader and fills the label from one HonorPicInfo.
 */
package com.tencent.honor_img;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Card of one honor screenshot: the picture, the hero name and the selection flag of edit mode.
 */
public class HonorImageCardView extends FrameLayout {

    /**
     * No drawable or visibility is set for it in this class, so it shows nothing until outside
     * code gives it an image.
     */
    public ImageView mSelectFlag;
    private ImageView mImage;
    private TextView mHeroName;

    public HonorImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeroName = new TextView(context);
        mHeroName.setTextColor(0xffffffff);
        addView(mHeroName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        mSelectFlag = new ImageView(context);
        addView(mSelectFlag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * A null picture clears the card.
     */
    public void bindData(HonorPicInfo info, DisplayImageOptions options) {
        if (info == null) {
            mImage.setImageDrawable(null);
            mHeroName.setText("");
            return;
        }
        // The small URL is used whenever it is non-null, even when empty; the full URL is used
        // only when it is null.
        String url = info.f_imageSmallUrl != null ? info.f_imageSmallUrl : info.f_imageUrl;
        ImageLoader.getInstance().displayImage(url, mImage, options);
        mHeroName.setText(info.f_heroName != null ? info.f_heroName : "");
    }
}
