/*
 * Creates one padded image button per URL, in array order, and starts loading each URL into its
 * button through the default shared ImageLoader, which has to be initialized beforehand; an empty
 * array gives an empty list.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class ImageButtonBuilder {
    /**
     * Static, so every builder uses the array passed to the most recent constructor call.
     */
    private static String[] imageUrls;

    public ImageButtonBuilder(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<View> createIconViews(Context context) {
        List<View> result = new ArrayList<View>();
        int paddingTop = DensityUtil.dip2px(context, 20.0f);
        int paddingRight = DensityUtil.dip2px(context, 8.0f);
        int paddingLeft = DensityUtil.dip2px(context, 8.0f);
        int paddingBottom = DensityUtil.dip2px(context, 10.0f);
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView imageButton = new ImageButton(context);
            // FIT_START keeps the image's aspect ratio and aligns it to the top-left of the area
            // inside the padding.
            imageButton.setScaleType(ImageView.ScaleType.FIT_START);
            imageButton.setBackgroundResource(R.drawable.speed_euip_icon_bg);
            imageButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            ImageLoader.getInstance().displayImage(imageUrls[i], imageButton);

            result.add(imageButton);
        }
        return result;
    }
}
