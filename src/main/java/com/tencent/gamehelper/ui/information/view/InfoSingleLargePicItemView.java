/*
 * Shows an information entry as one full-width picture, static or animated. bindInfo binds the
 * views, builds the image loader options and records the screen width; bindItem then sizes both
 * image views from the item's reported dimensions, shows a picture count parsed from f_param, and
 * loads f_icon. When loading completes, the cached file is inspected: a GIF plays in gifImage, and
 * any other type is shown as the loaded bitmap in image. bindInfo must run first, since bindItem
 * relies on the bound fields, the options and the screen width it sets.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 单图大图模式
 */
public class InfoSingleLargePicItemView extends InfoItemView {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_picNum)
    TextView tvPicCount;
    @BindView(R.id.gif_image)
    GifImageView gifImage;
    /**
     * Built once in bindInfo; one skin placeholder drawable serves for loading, an empty URI and a
     * failed load, and results are cached in memory and on disc.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Screen width in pixels, kept as the fallback width when the image view has not been measured
     * yet.
     */
    private int screenWidth;

    public InfoSingleLargePicItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_single_large_pic;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.info_title;
    }

    @Override
    protected int getCommentViewId() {
        return R.id.info_time_comment_view;
    }

    @Override
    public void bindInfo(ChannelPageData data) {
        super.bindInfo(data);
        // The @BindView fields stay null until this runs, so bindItem may only be called after
        // bindInfo.
        ButterKnife.bind(this);
        Drawable drawable = SkinManager.getDrawable(getContext(), R.drawable.skin_info_list_def_large_img);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .showImageOnLoading(drawable)
                .build();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public void bindItem(InfoItemModel itemData) {
        super.bindItem(itemData);
        resizeImage();
        try {
            // f_param holds a JSON string: {"imgCnt":3} shows "3张", a missing or zero count hides
            // the label, and text that does not parse lands in the catch, which also hides it.
            JSONObject jsonObject = new JSONObject(itemData.info.f_param);
            int picCount = jsonObject.optInt("imgCnt");
            if (picCount > 0) {
                tvPicCount.setVisibility(VISIBLE);
                tvPicCount.setText("" + picCount + "张");
            } else {
                tvPicCount.setVisibility(GONE);
            }
        } catch (Exception e) {
            tvPicCount.setVisibility(GONE);
            e.printStackTrace();
        }
        // Resets to the static view before each load, so a view bound again does not keep showing
        // an earlier GIF while the new image loads.
        gifImage.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(itemData.info.f_icon, image, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                FileInputStream fis = null;
                try {
                    // Looks up the downloaded file in the loader's disc cache; without a file the
                    // type cannot be checked, so the bitmap is shown as it is.
                    File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
                    if (file == null) {
                        //使用展示Bitmap方式
                        gifImage.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        image.setImageBitmap(loadedImage);
                        return;
                    }
                    fis  = new FileInputStream(file);
                    // The type is judged from the file's contents, not from the URI, so a GIF is
                    // recognised whatever its address ends with.
                    String type = ImageTypeUtil.getImageType(fis);
                    if ("gif".equals(type)) {
                        //处理gif
                        // The GIF is played from the cached file, not from loadedImage.
                        GifDrawable gifDrawable = new GifDrawable(file);
                        gifImage.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        gifImage.setImageDrawable(gifDrawable);
                    } else {
                        //使用展示Bitmap方式
                        gifImage.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        image.setImageBitmap(loadedImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on every path; on the early return for a missing file
                    // it is still null, so nothing is closed.
                    if (fis != null) {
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
     * Sizes image and gifImage to the same box, whose aspect ratio matches the item's imgW x imgH.
     * Width is the view's current width, or, before layout when that is 0, the screen width less
     * the image's side margins and the root container's side padding. Example: imgW 640, imgH 360,
     * width 1000 gives height (360/640)*1000 = 562.5, truncated to 562. If either dimension is 0
     * or less nothing is resized, and any error is only logged.
     */
    private void resizeImage() {
        try {
            boolean success = false;
            int iconImgW = itemData.info.imgW;
            int iconImgH = itemData.info.imgH;
            int width = 0;
            int height = 0;
            if (image != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                if (iconImgW > 0 && iconImgH > 0) {
                    success = true;
                    width = image.getWidth();
                    if (width == 0) {
                        View layout = findViewById(R.id.root_container);
                        width = screenWidth - (params.leftMargin + params.rightMargin + layout.getPaddingLeft() + layout.getPaddingRight());
                    }
                    height = (int) ((iconImgH * 1.0 / iconImgW) * width);
                    params.width = width;
                    params.height = height;
                    image.setLayoutParams(params);
                }
            }
            // gifImage is resized only when image was, so both views always share the computed
            // size.
            if (gifImage != null && success) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) gifImage.getLayoutParams();
                params.width = width;
                params.height = height;
                gifImage.setLayoutParams(params);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
