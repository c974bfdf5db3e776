/*
 * Shows a vote entry: a title led by a vote icon, and an optional picture sized from the item's
 * reported dimensions. bindInfo binds the views and builds the icon span and image options.
 * bindItem shows or hides the picture depending on f_icon and adjusts the spacing above the
 * function row. updateTitle writes a placeholder word that the icon span covers, and highlightText
 * colours a search term only after that span, finding where to start through titleSpan's end.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.BitmapUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.view.VerticalImageSpan;

public class InfoVoteItemView extends InfoItemView {
    @BindView(R.id.info_time_comment_view)
    View functionView;
    @BindView(R.id.iv_vote)
    ImageView image;
    @BindView(R.id.iv_vote_container)
    ViewGroup imageContainer;
    /**
     * Built in bindInfo from the skin's vote icon scaled to a 15dp square; the same instance is
     * attached to every title this view renders.
     */
    private VerticalImageSpan titleSpan;
    /**
     * Uses one placeholder drawable for loading, an empty URI and a failed load, with memory and
     * disc caching.
     */
    private DisplayImageOptions imageOptions4;

    public InfoVoteItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_vote;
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
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) functionView.getLayoutParams();
        // With no icon, image and container are hidden and the function row gets a 10dp top
        // margin; with an icon the margin drops to 0 and the container is resized before loading.
        if (TextUtils.isEmpty(itemData.info.f_icon)) {
            image.setVisibility(GONE);
            if (imageContainer != null) imageContainer.setVisibility(GONE);
            lp.topMargin = DisplayUtils.dp2px(context, 10);
        } else {
            image.setVisibility(VISIBLE);
            if (imageContainer != null) imageContainer.setVisibility(VISIBLE);
            lp.topMargin = 0;
            resizeImageContainer();
            ImageLoader.getInstance().displayImage(this.itemData.info.f_icon, image, imageOptions4);
        }
        // Setting the params back requests a new layout with the changed margin.
        functionView.setLayoutParams(lp);
    }

    @Override
    protected void updateTitle() {
        if (itemData == null || itemData.info == null) {
            return;
        }
        if (title == null) {
            return;
		}
		InformationBean bean = itemData.info;

		// The four letters of "vote" are a placeholder that the image span draws over. Without a
		// top tag the span covers 0..4; with one, addTopTag writes first, so the span covers the
		// last four characters, e.g. a 2-character tag gives 2..6.
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		int start = 0;
		int end = 4;
		if (bean.f_isTop == 1) {
			addTopTag(spannable);
			spannable.append("vote");
			end = spannable.length();
			start = end - 4;
		} else {
			spannable.append("vote");
		}
		spannable.setSpan(titleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The space separates the icon from the title and is written back into the bean, so later
		// calls find it already there and add no second space.
		if (!bean.f_title.startsWith(" ")) {
			bean.f_title = " " + bean.f_title;
		}
		spannable.append(bean.f_title);
		title.setText(spannable);
	}

    @Override
    public void bindInfo(ChannelPageData data) {
        super.bindInfo(data);
        ButterKnife.bind(this);
        Drawable voteIcon = SkinManager.getDrawable(getContext(), R.drawable.skin_info_vote);
        int size = DisplayUtils.dp2px(context, 15);
        // Filtered scaling gives a size x size bitmap, e.g. 45x45 px at a density of 3.
        Bitmap scaleVote = Bitmap.createScaledBitmap(BitmapUtil.drawableToBitmap(voteIcon), size, size, true);
        titleSpan = new VerticalImageSpan(context, scaleVote, 2);
        Drawable drawable = SkinManager.getDrawable(getContext(), R.drawable.skin_info_list_def_large_img);
        imageOptions4 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .showImageOnLoading(drawable).build();
    }

    @Override
    public void highlightText(int color, String text) {
        if (TextUtils.isEmpty(text) || title == null) {
            return;
        }
        String showTitle = title.getText().toString();
        if (TextUtils.isEmpty(showTitle)) {
            return;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title.getText());
        // Matching starts where the icon span ends, so the "vote" placeholder text behind the icon
        // is not highlighted.
        int start = showTitle.indexOf(text, spannableString.getSpanEnd(titleSpan));
        // getSpanEnd gives -1 when the span is not attached, and indexOf treats a negative start
        // as 0. Only the first match is coloured, and the title is left as it was when there is
        // none.
        if (start != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        }
    }

    /**
     * Sets the container's width and height so its aspect ratio matches imgW x imgH, using the
     * measured width or, before layout, the screen width less the container's side margins and the
     * content container's side padding. Example: imgW 750, imgH 300, width 690 gives height 276.
     * When either dimension is 0 or less, the height falls back to 90dp and the width is left
     * alone; errors such as params of a type other than LinearLayout's are only logged.
     */
    private void resizeImageContainer() {
        if (imageContainer == null) {
            return;
        }
        try {
            boolean success = false;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
            int iconImgW = itemData.info.imgW;
            int iconImgH = itemData.info.imgH;
            if (iconImgW > 0 && iconImgH > 0) {
                success = true;
                int width = imageContainer.getWidth();
                if (width == 0) {
                    View layout = findViewById(R.id.content_container);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    width = dm.widthPixels - (lp.leftMargin + lp.rightMargin + layout.getPaddingLeft() + layout.getPaddingRight());
                }
                int height = (int) ((iconImgH * 1.0 / iconImgW) * width);
                lp.width = width;
                lp.height = height;
                imageContainer.setLayoutParams(lp);
            }
            if (!success) {
                lp.height = DisplayUtils.dp2px(context, 90);
                imageContainer.setLayoutParams(lp);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
