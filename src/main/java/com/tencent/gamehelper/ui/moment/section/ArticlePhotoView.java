/*
 * Shows one image of an article and sizes it to the feed's content width. The constructor inflates
 * the layout, binds mImageView and works out that width from the screen. bindFeed then hides the
 * view when there is no image URL. Otherwise it sets the image height from the image's own aspect
 * ratio and loads the URL into mImageView.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.ImageContent;

public class ArticlePhotoView extends ArticleBaseView {
    @BindView(R.id.feed_article_image)
    ImageView mImageView;
    private FeedItem feedItem;
    private MyImageLoader imageLoader = null;

    /**
     * Content width in pixels: screen width minus the left shift and the padding on both sides,
     * e.g. 1080 - 40 - 2 * 30 = 980.
     */
    private int viewWidth;

    public ArticlePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_article_photo_view_old, this, true);
        ButterKnife.bind(this);
        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        int left = context.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml_old);
        viewWidth = ScreenUtil.getScreenWidth(context) - left - padding * 2;
    }

    @Override
    public void bindContext(Activity activity, ContextWrapper contextWrapper) {
        super.bindContext(activity, contextWrapper);
    }

    /**
     * The section model's comment must be an ImageContent; a null content or an empty originalUrl
     * collapses the whole view with GONE.
     */
    public void bindFeed(FeedItem item, CommentEntry sectionModel) {
        feedItem = item;
        ImageContent content = (ImageContent)sectionModel.comment;
        if (content == null || TextUtils.isEmpty(content.originalUrl)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The height is set before loading, so the ImageView already has its final size when
            // the image arrives.
            updateImageHeight(content.width, content.height);
            imageLoader.displayImage(content.originalUrl, mImageView, MyImageLoader.DEFAULT_OPTIONS);
        }
    }

    /**
     * Scales height to the fixed viewWidth while keeping the image's aspect ratio; only the height
     * is changed, and the width comes from the layout.
     */
    private void updateImageHeight(int width, int height) {
        // A zero dimension gives no usable ratio, so the current layout height is left as it is.
        if (width == 0 || height == 0) return;

        // Example: an 800x600 image with viewWidth 980 gives 600 / 800 * 980 = 735 pixels; the
        // cast truncates any fraction.
        int imageViewHeight = (int) (1.0f * height / width * viewWidth);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = imageViewHeight;
        mImageView.setLayoutParams(lp);
    }
}
