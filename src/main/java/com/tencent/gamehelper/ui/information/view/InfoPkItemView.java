/*
 * Binds a "pk" information item: a title prefixed with a small pk icon span, a large image, and a
 * container resized to the image's aspect ratio. bindInfo must run first. It binds the view fields
 * and builds pkTagSpan and displayOptions, which bindItem and updateTitle both use. highlightText
 * colours the first match of a keyword while keeping the icon span.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.BitmapUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.view.VerticalImageSpan;

public class InfoPkItemView extends InfoItemView {

    @BindView(R.id.iv_pk)
    ImageView mIvPk;
    @BindView(R.id.iv_pk_container)
    ViewGroup mIvPkContainer;

    /**
     * An image span drawn over the two placeholder characters "pk" in the title.
     */
    private VerticalImageSpan pkTagSpan;
    protected DisplayImageOptions displayOptions;

    public InfoPkItemView(final Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_pk;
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
    public void bindItem(final InfoItemModel itemData) {
        super.bindItem(itemData);

        // 重新定义容器尺寸
        resizeContainer();

        if (itemData == null || itemData.info == null) {
            return;
        }

        ImageLoader.getInstance().displayImage(itemData.info.f_icon, mIvPk, displayOptions);
    }

    @Override
    protected void updateTitle() {
        if (itemData == null || itemData.info == null || title == null) {
            return;
        }

        final InformationBean info = itemData.info;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Without a top tag, "pk" sits at indices 0 to 2.
        int pkStartIndex = 0;
        int pkEndIndex = 2;

        //先添加置顶文字
        if (info.f_isTop == 1) {
            // Whatever addTopTag puts in ssb, the span covers the last two characters, the "pk"
            // just appended. For example, a length of 5 gives 3 to 5.
            addTopTag(ssb);
            ssb.append("pk");
            pkEndIndex = ssb.length();
            pkStartIndex = pkEndIndex - 2;
        } else {
            ssb.append("pk");
        }
        // EXCLUSIVE_EXCLUSIVE stops the title appended next from growing the icon span.
        ssb.setSpan(pkTagSpan, pkStartIndex, pkEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //添加一个空格
        if (!info.f_title.startsWith(" ")) {
            // Writes the leading space back into info.f_title, so repeated calls do not add more
            // spaces.
            info.f_title = " " + info.f_title;
        }
        ssb.append(info.f_title);
        title.setText(ssb);
    }

    @Override
    public void bindInfo(final ChannelPageData channelPageData) {
        super.bindInfo(channelPageData);
        ButterKnife.bind(this);

        Bitmap bitmap = BitmapUtil.drawableToBitmap(SkinManager.getDrawable(getContext(), R.drawable.skin_info_pk));
        int imageSize = DensityUtil.dp2px(context, 15f);
        // Scales the skin drawable to a square 15 dp on each side before wrapping it in the span.
        bitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
        pkTagSpan = new VerticalImageSpan(context, bitmap, 2);

        Drawable mDefImage = SkinManager.getDrawable(getContext(), R.drawable.skin_info_list_def_large_img);

        // Caches in memory and on disk, with one large placeholder used for an empty URI, a failed
        // load and a load in progress.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(mDefImage)
                .showImageOnFail(mDefImage)
                .showImageOnLoading(mDefImage)
                .build();
    }

    @Override
    public void highlightText(final int color, final String keyword) {
        if (!TextUtils.isEmpty(keyword) && title != null) {
            String raw = title.getText().toString();
            if (!TextUtils.isEmpty(raw)) {
                // Built from the CharSequence rather than raw, so the existing pk icon span is
                // kept.
                SpannableStringBuilder ssb = new SpannableStringBuilder(title.getText());
                // The search starts at index 2, past the first two characters. For "pk match" with
                // keyword "match", start is 3 and the span runs from 3 to 8; only the first match
                // is coloured.
                int start = raw.indexOf(keyword, 2);
                if (start != -1) {
                    int keywordLength = keyword.length();
                    ssb.setSpan(new ForegroundColorSpan(color), start, start + keywordLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setText(ssb);
                }
            }
        }
    }

    private void resizeContainer() {
        if (mIvPkContainer == null) {
            return;
        }
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvPkContainer.getLayoutParams();
            // Uses the source image's width and height from the item data; if either is not
            // positive, the layout is left unchanged.
            int originWidth = itemData.info.imgW;
            int originHeight = itemData.info.imgH;
            if (originWidth <= 0 || originHeight <= 0) {
                return;
            }
            int containerWidth = mIvPkContainer.getWidth();
            // The width is 0 before the first layout, so it is estimated as the screen width minus
            // the container's left and right margins and ll_pk_container's left and right padding.
            if (containerWidth == 0) {
                // 获取屏幕的宽度
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                LinearLayout containerView = (LinearLayout) this.findViewById(R.id.ll_pk_container);
                int margin = params.leftMargin + params.rightMargin + containerView.getPaddingLeft();
                containerWidth = screenWidth - (containerView.getPaddingRight() + margin);
            }

            // Keeps the image's aspect ratio. For example, a 640×360 image in a 1000 px container
            // gives 562.5, truncated to 562.
            int containerHeight = (int)(originHeight * 1.0d/ originWidth * containerWidth);

            params.width = containerWidth;
            params.height = containerHeight;
            mIvPkContainer.setLayoutParams(params);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }
}
