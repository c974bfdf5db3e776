/*
 * Binds one standard information list item: a video badge, an optional thumbnail, and the
 * time/comment row, which is placed differently depending on whether the thumbnail shows. bindInfo
 * must run before bindItem, because ButterKnife.bind in bindInfo is what fills the four view
 * fields that bindItem uses. bindItem starts the thumbnail load with an ImageListener. When
 * loading completes, the listener checks the disk-cached file's type and shows the image either as
 * a static bitmap in the ImageView or as an animated GifDrawable in the GifImageView.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.utils.ImageTypeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class InfoNormalItemView extends InfoItemView {
    /**
     * The four view fields below stay null until bindInfo calls ButterKnife.bind, which assigns
     * them through the generated InfoNormalItemView_ViewBinding.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.iv_video_logo)
    ImageView videoLogo;
    @BindView(R.id.frame_img)
    View frameImg;
    @BindView(R.id.gif_image)
    GifImageView mGifImage;

    public InfoNormalItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_normal;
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
    public void bindItem(InfoItemModel itemData) {
        super.bindItem(itemData);
        final InformationBean info = itemData.info;

        // Only the value 1 shows the video badge; any other value hides it.
        if (info.f_isVideo  == 1) {
            videoLogo.setVisibility(View.VISIBLE);
        } else {
            videoLogo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.f_icon)) {
            frameImg.setVisibility(VISIBLE);
            // Each bind resets to the static ImageView. ImageListener switches to the GIF view
            // only once the cached file turns out to be a GIF.
            mGifImage.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // imageOptions is not declared in this class, so it comes from the superclass.
            ImageLoader.getInstance().displayImage(info.f_icon, image, imageOptions, new ImageListener());

            // If there is no comment view, the layout adjustment is skipped and bindItem ends
            // here.
            View view = findViewById(getCommentViewId());
            if (view == null) {
                return;
            }

            ViewGroup.LayoutParams paramsView = view.getLayoutParams();
            if (paramsView instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paramsView;
                // Passing 0 clears the BELOW rule that the no-image branch sets, because the same
                // LayoutParams object keeps its rules across binds. The row is then aligned to the
                // bottom and baseline of frame_img, so it sits beside the thumbnail.
                params.addRule(RelativeLayout.BELOW, 0);
                params.topMargin = 0;
                params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.frame_img);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame_img);
                view.setLayoutParams(params);
            }
        } else {
            frameImg.setVisibility(GONE);
            View view = findViewById(getCommentViewId());
            if (view == null) {
                return;
            }
            ViewGroup.LayoutParams paramsView = view.getLayoutParams();
            if (paramsView instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paramsView;
                // Mirrors the image branch: it restores the 10 dp top margin and the BELOW-title
                // rule, and clears both alignment rules. Each branch must set all three rules, or
                // rules left from an earlier bind would stay in effect.
                int topMargin = DensityUtil.dip2px(context, 10f);
                params.topMargin = topMargin;
                params.addRule(RelativeLayout.BELOW, R.id.info_title);
                params.addRule(RelativeLayout.ALIGN_BASELINE, 0);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void bindInfo(ChannelPageData channelPageData) {
        super.bindInfo(channelPageData);
        // Binding happens after super.bindInfo, so the fields are usable only from this point on.
        ButterKnife.bind(this);
    }

    /**
     * Non-static inner class, so it reads the outer view's image and mGifImage fields; only
     * onLoadingComplete does any work.
     */
    class ImageListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
            FileInputStream fis = null;
            try {
                // Looks up the loader's disk-cache file for the URI. If there is none, the decoded
                // bitmap is shown as a static image.
                File gifFile = ImageLoader.getInstance().getDiscCache().get(imageUri);
                if (gifFile == null) {
                    mGifImage.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(loadedImage);
                    return ;
                }

                fis = new FileInputStream(gifFile);
                // The type is taken from the file's bytes via ImageTypeUtil, not from the URI;
                // "gif".equals also copes with a null result.
                String extension = ImageTypeUtil.getImageType(fis);
                if ("gif".equals(extension)) {
                    mGifImage.setVisibility(View.VISIBLE);
                    image.setVisibility(View.GONE);
                    // The GIF is decoded straight from the cached file, not from loadedImage,
                    // which holds a single decoded frame.
                    GifDrawable gifDrawable = new GifDrawable(gifFile);
                    mGifImage.setImageDrawable(gifDrawable);
                } else {
                    mGifImage.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(loadedImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mGifImage.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setImageBitmap(loadedImage);
            } finally {
                // fis is still null if the cache had no file or if opening the file threw, so it
                // is closed only when it was opened.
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
    }
}
