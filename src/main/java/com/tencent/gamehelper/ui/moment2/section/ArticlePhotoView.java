/*
 * Shows one image from a feed article across the content width, with its height set from the
 * image's aspect ratio. The constructor fixes the usable width once. bind hides the view when
 * there is no image URL; otherwise it sizes the ImageView and hands the URL to the shared image
 * loader.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.tencent.gamehelper.ui.moment.section.ArticleBaseView;

public class ArticlePhotoView extends ArticleBaseView {
    @BindView(R.id.feed_article_image)
    ImageView mImageView;

    private MyImageLoader imageLoader = null;
    private int imageMaxWidth;

    private FeedItem feedItem;

    public ArticlePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_article_photo_view, this, true);
        ButterKnife.bind(this);
        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml);
        // Usable width is the screen width minus the shift margin and the padding on both sides.
        imageMaxWidth = ScreenUtil.getScreenWidth(context) - horizontalMargin - padding * 2;
    }

    @Override
    public void bindContext(Activity activity, ContextWrapper context) {
        super.bindContext(activity, context);
    }

    public void bind(FeedItem feedItem, CommentEntry itemData) {
        this.feedItem = feedItem;
        // itemData.comment must hold an ImageContent or the cast throws; a null content hides the
        // view.
        ImageContent data = (ImageContent) itemData.comment;
        if (data != null && !TextUtils.isEmpty(data.originalUrl)) {
            setVisibility(VISIBLE);
            // The height is set before the load starts, so the row is already sized while the
            // image loads.
            adjustHeight(data.width, data.height);
            imageLoader.displayImage(data.originalUrl, mImageView, MyImageLoader.defaultOptions);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Height is imageMaxWidth times height over width: a 1000×500 image with imageMaxWidth 900
     * gives ratio 0.5 and height 450. A zero width or height returns early and keeps the previous
     * height.
     */
    private void adjustHeight(int imageWidth, int imageHeight) {
        if (imageWidth == 0 || imageHeight == 0) return;
        float ratio = imageHeight * 1.0f / imageWidth;
        int nh = (int) (imageMaxWidth * ratio);
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.height = nh;
        mImageView.setLayoutParams(params);
    }

}
