/*
 * Row for one long image: the image view is sized to the image's aspect ratio across the available
 * width and swapped for a GifImageView when the disk-cached file is a GIF. bindInfo binds the
 * views through ButterKnife, builds options with the large placeholder and caches the screen
 * width. bindItem resizes both views, shows the static view and starts the load. On completion the
 * cached file's type decides which view shows the result.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.utils.ImageTypeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 长图
 */
public class InfoLongPicItemView extends InfoItemView {

    /**
     * Same caching as the base imageOptions but with the large placeholder drawable.
     */
    private DisplayImageOptions imageOptions2;

    @BindView(R.id.gif_image)
    GifImageView mGifImage;

    @BindView(R.id.image)
    ImageView mImage;

    /**
     * Cached in bindInfo and used by updateImageSize as the fallback width when the image view has
     * not been laid out yet.
     */
    private int screenWidth;

    public InfoLongPicItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_long_pic;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.info_title;
    }

    @Override
    protected int getCommentViewId() {
        return R.id.info_time_comment_view;
    }

    /**
     * super.bindInfo runs first; ButterKnife binding and screenWidth must both be in place before
     * bindItem, which resizes and loads into the bound views.
     */
    @Override
    public void bindInfo(ChannelPageData info) {
        super.bindInfo(info);
        ButterKnife.bind(this);

        Drawable drawable = SkinManager.getDrawable(getContext(), R.drawable.skin_info_list_def_large_img);
        imageOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(drawable).showImageOnFail(drawable)
                .showImageOnLoading(drawable).build();

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * item and item.info are dereferenced without a check, so both must be non-null. Switching
     * back to the static view before loading keeps a GIF from an earlier item off screen.
     */
    @Override
    public void bindItem(InfoItemModel item) {
        super.bindItem(item);
        updateImageSize();
        mGifImage.setVisibility(View.GONE);
        mImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(item.info.f_icon, mImage, imageOptions2, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            // The loaded bitmap alone cannot show animation, so the original file is looked up in
            // the disk cache. The stream is used only to read the type and is closed in finally.
            // Any exception is printed and the view visibility is left as bindItem set it.
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                FileInputStream fis = null;
                try {
                    File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
                    // Without a cached file, the bitmap is shown in the static view.
                    if (file == null) {
                        mGifImage.setVisibility(View.GONE);
                        mImage.setVisibility(View.VISIBLE);
                        mImage.setImageBitmap(loadedImage);
                        return;
                    }

                    fis = new FileInputStream(file);
                    String imageType = ImageTypeUtil.getImageType(fis);
                    // Only the "gif" type is decoded from the file into an animated drawable;
                    // every other type keeps the bitmap.
                    if ("gif".equals(imageType)) {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        mGifImage.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.GONE);
                        mGifImage.setImageDrawable(gifDrawable);
                    } else{
                        mGifImage.setVisibility(View.GONE);
                        mImage.setVisibility(View.VISIBLE);
                        mImage.setImageBitmap(loadedImage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(fis != null){
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * 根据图片宽高动态计算iamgeview大小
     */
    private void updateImageSize() {
        try {
            final int imgW = itemData.info.imgW;
            final int imgH = itemData.info.imgH;
            int sW = 0;
            int sH = 0;
            boolean isSizeSet = false;
            if (mImage != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mImage.getLayoutParams();
                // A non-positive imgW or imgH leaves both views' layout params untouched.
                if (imgW > 0 && imgH > 0) {
                    int width = mImage.getWidth();
                    if (width == 0) {
                        View itemContainer = findViewById(R.id.root_container);
                        width = screenWidth - layoutParams.leftMargin - layoutParams.rightMargin - itemContainer.getPaddingLeft() - itemContainer.getPaddingRight();
                    }
                    int height = (int) ((double) imgH / imgW * width);
                    sW = width;
                    sH = height;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mImage.setLayoutParams(layoutParams);
                    isSizeSet = true;
                }
            }
            // The GIF view gets the same size only when the static view was sized, so the two
            // views stay the same size.
            if (mGifImage != null && isSizeSet) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mGifImage.getLayoutParams();
                layoutParams.width = sW;
                layoutParams.height = sH;
                mGifImage.setLayoutParams(layoutParams);
            }
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
