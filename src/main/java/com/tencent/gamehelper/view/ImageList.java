/*
 * Lays out one ImageView per image URI in a row or a column, with a configurable margin and
 * height, and loads each image through the image loader. After a load completes, the shared
 * listener resizes that view from the bitmap's dimensions. When the orientation changes, the
 * margins of existing children move between the left and top edges.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.List;

public class ImageList extends LinearLayout {
    private Context context;
    private List<ImgUri> images = new ArrayList<>();
    private int imageHeight;
    /**
     * The gap put before each image: a left margin in horizontal mode and a top margin in vertical
     * mode.
     */
    private int imageMargin;

    public ImageList(Context context) {
        this(context, null);
    }

    public ImageList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageList, defStyleAttr, 0);
        // Defaults to 0 when the attribute is absent, which later means the size comes from the
        // bitmap itself.
        imageHeight = typedArray.getDimensionPixelSize(R.styleable.ImageList_imgHeight, 0);
        imageMargin = typedArray.getDimensionPixelOffset(R.styleable.ImageList_imgMargin, 0);
        typedArray.recycle();
    }

    @Override
    public void setOrientation(int orientation) {
        // The old orientation is compared before super changes it, so margins are only rewritten
        // on a real change.
        boolean isChange = orientation != getOrientation();

        super.setOrientation(orientation);

        if (isChange) {
            updateMargins();
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void setImages(List<ImgUri> images) {
        // A null list leaves the current images in place, while an empty list removes them all.
        if (images == null) {
            return;
        }

        removeAllViews();

        this.images.clear();
        this.images.addAll(images);

        for (ImgUri imgUri : images) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is fixed when imgHeight is set, otherwise wrap_content. The width wraps
            // until the load listener sets it.
            ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight > 0 ? imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin goes on every image, the first one included.
            if (getOrientation() == HORIZONTAL) {
                ((LayoutParams) lp).leftMargin = imageMargin;
            } else {
                ((LayoutParams) lp).topMargin = imageMargin;
            }
            iv.setLayoutParams(lp);
            // loadingListener resizes the view once its bitmap arrives.
            ImageLoader.getInstance().displayImage(imgUri.image, iv, ImageOptions.emptyOptions, loadingListener);
            addView(iv);
        }
    }

    private void updateMargins() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            LayoutParams lp = (LayoutParams) iv.getLayoutParams();
            if (lp != null) {
                if (getOrientation() == HORIZONTAL) {
                    lp.leftMargin = imageMargin;
                    lp.topMargin = 0;
                } else {
                    lp.topMargin = imageMargin;
                    lp.leftMargin = 0;
                }
                iv.setLayoutParams(lp);
            }
        }
    }

    private ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public synchronized void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width;
            int height;
            // With no height set, half the bitmap's pixel size is treated as dp: a 400x300 bitmap
            // becomes dp2px(200) by dp2px(150). With a height of 200, the width keeps the aspect
            // ratio: 200 * 400 / 300 = 266.
            if (imageHeight == 0) {
                width = DensityUtil.dp2px(context, loadedImage.getWidth() / 2);
                height = DensityUtil.dp2px(context, loadedImage.getHeight() / 2);
            } else {
                width = (int) (1.0f * imageHeight * loadedImage.getWidth() / loadedImage.getHeight());
                height = imageHeight;
            }
            // A size that works out to 0, such as half of a 1px-wide bitmap, leaves the layout
            // params unchanged.
            if (lp != null && width > 0 && height > 0) {
                lp.width = width;
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
}
