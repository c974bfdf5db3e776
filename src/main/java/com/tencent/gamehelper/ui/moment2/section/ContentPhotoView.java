/*
 * Renders one feed item as a card with its text and a grid of one to nine photos. For a repost
 * (type 7), the poster's own text goes in the outer text view, and the forwarded feed's text and
 * photos go inside the framed area. bind must run before bindData, because bindData uses the
 * comment context and the span builder that bind creates. layoutPhotos builds the photo views with
 * ids counted from 10000, fills the parallel imageUris list, and lets onClick turn a view id back
 * into a viewer index. Cards with GIFs hand their photo views to the shared ContentGifLoader when
 * shown in a single-moment screen.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.SingleMomentActivity2;
import com.tencent.gamehelper.ui.moment.TopicSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.PhotoForm;
import com.tencent.gamehelper.ui.moment.model.TextFeedContent;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.section.ContentGifLoader;
import com.tencent.gamehelper.ui.moment2.FeedBehaviorReporter;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentPhotoView extends ContentBaseView<FeedItem> implements View.OnClickListener, MsgListener {
    private Context context = null;
    private FeedItem feedItem;
    private RelativeLayout picContainer = null;
    private ImageView tagIcon =null;
    private TextView innerText = null;
    private ViewGroup innerBackground = null;
    private TextView outerText = null;
    /**
     * Holds one ImageView per photo, in photo order; it is rebuilt on each layoutPhotos call.
     */
    private ImageView photoViews[] = null;
    /**
     * Filled only when the current photos include a GIF, and passed to ContentGifLoader by
     * syncPhotoSection.
     */
    private List<String> thumbnailUrls = new ArrayList<>();
    private List<String> originalUrls = new ArrayList<>();
    /**
     * Runs parallel to photoViews: entry i holds the original URL of photo i, and the viewer opens
     * at that index.
     */
    private ArrayList<ImgUri> imageUris = new ArrayList<>();
    private MyImageLoader imageLoader = null;
    private TopicSpanBuilder richTextHelper;
    private SpanFactory commentBar;
    private CommentContext commentPresenter;

    private int itemHeight = 0;
    private int itemWidth = 0;

    private int gifIconWidth =  DensityUtil.dp2px(GameConfig.getInstance().getContext(),24);;
    private int gifIconHeight = DensityUtil.dp2px(GameConfig.getInstance().getContext(),16);;
    private float extraDimension = GameConfig.getInstance().getContext().getResources().
            getDimension(R.dimen.d3);
    private boolean hasLongPic = false;

    private int contentMaxWidth;
    private int gridSpacing;
    private int defaultItemSize;

    private SubscriptionRegistry msgCenterHelper;

    public ContentPhotoView(Context context, boolean isForward) {
        super(context);
        this.context = context;

        // The layout is inflated straight into this view (attachToRoot true), so the returned view
        // is this container.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_content_photo_view, this, true);
        picContainer = (RelativeLayout) view.findViewById(R.id.pic_content);
        outerText = (TextView) view.findViewById(R.id.textview_outer);
        tagIcon = view.findViewById(R.id.feed_title_common_tag);
        innerText = (TextView) view.findViewById(R.id.textview_inner);
        innerBackground = (ViewGroup) view.findViewById(R.id.inner_bkg);
        innerBackground.setOnClickListener(this);
        // Forwarded content gets a framed background with a third of the padding on its left and
        // right sides; otherwise any background and padding are cleared.
        if (isForward) {
            innerBackground.setBackground(context.getResources().getDrawable(R.drawable.moment_forward_bkg_shape));
            int padding = this.context.getResources().getDimensionPixelSize(R.dimen.feed_text_img_space);
            innerBackground.setPadding(padding / 3, padding, padding / 3, padding);
        } else {
            innerBackground.setBackground(null);
            innerBackground.setPadding(0, 0, 0, 0);
        }

        imageLoader = MyImageLoader.getInstance(this.context, MyImageLoader.Type.FREQUENT);
        // The usable width is the screen width minus 16dp on each side. For example, a 1080px
        // screen at density 3 gives 1080 - 96 = 984.
        contentMaxWidth = ScreenUtil.getScreenWidth(this.context) - DensityUtil.dp2px(this.context, 16)*2;
        gridSpacing = context.getResources().getDimensionPixelSize(R.dimen.moment_gridview_space);
        // This is the square cell used for two-per-row grids and for photos without usable
        // dimensions. With 984 and a 12px spacing it is (984 - 12) / 2 = 486.
        defaultItemSize = (contentMaxWidth - gridSpacing) / 2;
    }

    @Override
    public void bind(Activity activity, MsgDispatcher msgDispatcher, ContextWrapper contextWrapper) {
        super.bind(activity, msgDispatcher, contextWrapper);
        setMsgCenter(msgDispatcher);
        // bindData reads this comment context and the span builders below, so they must exist
        // before the first bindData call.
        commentPresenter = new CommentContext();
        commentPresenter.listener = contextWrapper.commentListener;

        commentBar = new SpanFactory(context, commentPresenter, null);
        richTextHelper = new TopicSpanBuilder(context, commentBar);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgDispatcher) {
        this.msgCenter = msgDispatcher;
        msgCenterHelper = new SubscriptionRegistry(msgCenter);
        // Only MSG_TEST is subscribed, and onMessage ignores every message.
        msgCenterHelper.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void bindData(FeedItem feedItem) {
        this.feedItem = feedItem;
        // The card can be recycled, so the feed owner is reset on each bind.
        commentPresenter.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);

        // Views from the previous item are removed, and the text click listeners are cleared
        // because they are set again only in some branches.
        picContainer.removeAllViews();
        outerText.setOnClickListener(null);
        innerText.setOnClickListener(null);

        PhotoForm photoForm = null;
        SpannableStringBuilder ssb = null;

        // type 7: a repost whose photos come from the forwarded feed
        if (feedItem.f_type == 7) {
            // Assumes a type-7 item carries TextFeedContent and that its forwarded feed carries
            // PhotoForm; the casts fail otherwise.
            TextFeedContent textFeedContent = (TextFeedContent) feedItem.contentForm;
            SpannableStringBuilder spannableStringBuilder = richTextHelper.buildFeedText(outerText, textFeedContent.text, feedItem);
            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                outerText.setVisibility(View.VISIBLE);

                // Text over maxLength characters is cut and ends in ellipsisText. Only a cut outer
                // text becomes clickable, to open the full moment.
                if (spannableStringBuilder.length() > maxLength) {
                    spannableStringBuilder.delete(maxLength, spannableStringBuilder.length());
                    spannableStringBuilder.append(ellipsisText);
                    outerText.setOnClickListener(this);
                }

                outerText.setText(spannableStringBuilder);
                outerText.setMovementMethod(new LinkTouchHandler());
            } else {
                outerText.setText("");
                outerText.setVisibility(View.GONE);
            }

            FeedItem forwardFeedItem = feedItem.forwardFeed;
            photoForm = (PhotoForm) forwardFeedItem.contentForm;
            if (photoForm != null) {
                // The inner text for a repost is built with the forwarded author's name, taken
                // from forwardFeed.
                ssb = richTextHelper.buildFeedTextWithAuthor(innerText, photoForm.text, forwardFeedItem);
            }
        } else {
            outerText.setVisibility(View.GONE);
            photoForm = (PhotoForm) feedItem.contentForm;
            if (photoForm != null) {
                ssb = richTextHelper.buildFeedText(innerText, photoForm.text, feedItem);
            }
        }
        loadTagIcon(feedItem.f_corner);
        if (!TextUtils.isEmpty(ssb)) {
            innerText.setVisibility(View.VISIBLE);

            // The inner text is trimmed the same way, but it stays clickable whether or not it was
            // cut.
            if (ssb.length() > maxLength) {
                ssb.delete(maxLength, ssb.length());
                ssb.append(ellipsisText);
            }

            innerText.setOnClickListener(this);
            innerText.setText(ssb);
            innerText.setMovementMethod(new LinkTouchHandler());
        } else {
            innerText.setText("");
            innerText.setVisibility(View.GONE);
        }

        // If there is no photo form or its thumbnail list is empty, the photo area is hidden, and
        // the earlier text setup still stands.
        if (photoForm == null || photoForm.thumbnail.size() <= 0) {
            picContainer.setVisibility(View.GONE);
            return;
        }

        layoutPhotos(photoForm.thumbnail.size(), photoForm.width, photoForm.height, photoForm.thumbnail, photoForm.original);
        picContainer.setVisibility(View.VISIBLE);
    }

    private void loadTagIcon(String tagUrl) {
        // Only URLs starting with "http" (which includes https) show the corner tag.
        if(TextUtils.isEmpty(tagUrl) || !tagUrl.startsWith("http")) {
            tagIcon.setVisibility(GONE);
        } else {
            tagIcon.setVisibility(VISIBLE);
            imageLoader.displayImage(tagUrl, tagIcon, ImageOptions.emptyOptions);
        }
    }

    @Override
    public void onMessage(MsgId key, Object value) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textview_outer) {
            openMoment(feedItem.f_gameId, feedItem.f_feedId);
            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
        } else if (v.getId() == R.id.textview_inner) {
            // For sourceType 3, clicks on the inner text and on the framed area do nothing.
            if (contextWrapper.sourceType == 3) {
                return;
            }
            // A repost opens the forwarded moment, and any other item opens itself.
            long feedId = feedItem.f_type != 7 ? feedItem.f_feedId : feedItem.forwardFeed.f_feedId;
            openMoment(feedItem.f_gameId, feedId);
            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
        } else if (v.getId() == R.id.inner_bkg) {
            if (contextWrapper.sourceType == 3) {
                return;
            }
            // Here the choice depends on whether a forwarded feed exists, not on the type.
            long feedId = feedItem.forwardFeed == null ? feedItem.f_feedId : feedItem.forwardFeed.f_feedId;
            openMoment(feedItem.f_gameId, feedId);
            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
        } else {
            // photo views carry ids starting at 10000
            int index = v.getId() - 10000;
            HeadPagerActivity.launchImg(context, index, false, imageUris);
            EventReporter.reportScanAccount(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        }
    }

    private void layoutPhotos(int size, int width, int height, List<String> thumbNails, List<String> originNails) {
        photoViews = new ImageView[size];
        // Cells start as the default square; only the single-photo case resizes them through
        // computeImageSize.
        itemWidth = defaultItemSize;
        itemHeight = defaultItemSize;
        new RelativeLayout.LayoutParams(picContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.textview_inner);
        // Counts 1 to 9 have layouts. Rows of two cells are (984 - 12) / 2 = 486px wide and rows
        // of three are (984 - 24) / 3 = 320px. The third argument to layoutRow is the id of the
        // first cell in the row above, so the new row starts under it.
        switch (size) {
            case 1:
                computeImageSize(width, height);
                addSinglePhoto();
                // Only a non-GIF single photo gets the long-picture badge, since a GIF gets the
                // GIF badge instead.
                if (hasLongPic && !originNails.get(0).toLowerCase().endsWith(".gif")) {
                    addLongPicIcon(photoViews[0]);
                }
                break;
            case 2:
                layoutRow(2, 0, 0);
                break;
            case 3:
                layoutRow(3, 0, 0);
                break;
            case 4:
                layoutRow(2, 0, 0);
                // Four photos form two rows of two, and the second row is anchored to id 10000.
                layoutRow(2, 2, 10000);
                break;
            case 5:
                layoutRow(2, 0, 0);
                // Five photos form two cells over three, all anchored to the first cell.
                layoutRow(3, 2, 10000);
                break;
            case 6:
                layoutRow(3, 0, 0);
                layoutRow(3, 3, 10000);
                break;
            case 7:
                layoutRow(2, 0, 0);
                layoutRow(2, 2, 10000);
                // With seven photos the second row starts at index 2, so the third row hangs under
                // id 10002.
                layoutRow(3, 4, 10002);
                break;
            case 8:
                layoutRow(2, 0, 0);
                layoutRow(3, 2, 10000);
                layoutRow(3, 5, 10002);
                break;
            case 9:
                layoutRow(3, 0, 0);
                layoutRow(3, 3, 10000);
                // Nine photos form three rows of three, with anchors 10000 and 10003, the first
                // cells of rows one and two.
                layoutRow(3, 6, 10003);
                break;
        }

        // imageUris is rebuilt in photo order, so a click index matches the original URL at the
        // same position.
        imageUris.clear();
        boolean gifFlag = false;
        for (int i = 0; i < size; i++) {
            photoViews[i].setOnClickListener(this);
            photoViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(thumbNails.get(i), photoViews[i], MyImageLoader.defaultOptions);
            imageUris.add(i, new ImgUri("" + i, originNails.get(i)));
            // A photo counts as a GIF when its original URL ends in ".gif", ignoring case.
            if (!TextUtils.isEmpty(originNails.get(i)) && originNails.get(i).toLowerCase().endsWith(".gif")) {
                gifFlag = true;
                addGifIcon(photoViews[i]);
            }
        }

        // The gif_tag view tag is reset to false first, so a recycled card does not keep a stale
        // true.
        setTag(R.id.gif_tag, false);

        if (gifFlag) {
            setTag(R.id.gif_tag, true);
            thumbnailUrls.clear();
            thumbnailUrls.addAll(thumbNails);
            originalUrls.clear();
            originalUrls.addAll(originNails);
        }

        // The GIF loader starts on its own only in the single-moment screens; other screens must
        // call syncPhotoSection.
        if(activity != null && ((activity instanceof SingleMomentActivity2 )|| activity instanceof SingleMomentActivity)) {
            syncPhotoSection();
        }
    }

    public void syncPhotoSection() {
        // It skips the call when the loader already drives this container, so repeated calls do
        // not restart it.
        if(photoViews != null && ContentGifLoader.getInstance().getLayout() != picContainer){
            List<ImageView> photoForm = new ArrayList<>();
            photoForm.addAll(Arrays.asList(photoViews));
            ContentGifLoader.getInstance().start(picContainer, photoForm, thumbnailUrls, originalUrls);
        }
    }

    /**
     * Sets itemWidth, itemHeight and hasLongPic for a single photo from its reported pixel size.
     */
    private void computeImageSize(int width, int height) {
        hasLongPic = false;
        // A zero size or a square photo falls through to the default square cell.
        if (width != 0 && height != 0 && width != height) {
            itemWidth = width;
            itemHeight = height;
            float ratio = height * 1.0f / width;
            if (width > height) {
                // A wide photo always takes the full content width. Its height keeps the aspect
                // ratio unless it is too wide.
                if (width >= contentMaxWidth) {
                    itemWidth = contentMaxWidth;
                    double mRatio = width * 1.0 / height;
                    // wider than 1.5 times 16:9 counts as a long picture
                    if (mRatio > 1.5 * (16f / 9f)) {
                        itemHeight = (contentMaxWidth - (gridSpacing * 2)) / 3;
                        hasLongPic = true;
                    } else {
                        // A 1600×900 photo has a ratio of 1.78 and gets 984 × 0.5625 = 553px of
                        // height.
                        itemHeight = (int) (itemWidth * ratio);
                    }
                } else {
                    itemWidth = contentMaxWidth;
                    itemHeight = (int) (itemWidth * ratio);
                }
            } else {
                // A tall photo takes half-width cells of 486px. A 500×2000 photo has a ratio of 4
                // > 2.67, so its height is set to the full content width, 984, and it is marked
                // long.
                itemWidth = (contentMaxWidth - gridSpacing) / 2;
                double mRatio = height * 1.0 / width;
                if (mRatio > 1.5 * (16f / 9f)) {
                    itemHeight = contentMaxWidth;
                    hasLongPic = true;
                } else {
                    itemHeight = (int) (itemWidth * ratio);
                }
            }
        } else {
            itemWidth = defaultItemSize;
            itemHeight = defaultItemSize;
        }
    }

    private void addSinglePhoto() {
        photoViews[0] = new ImageView(context);
        // Id 10000 makes a click on it map to index 0.
        photoViews[0].setId(10000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
                itemHeight);
        photoViews[0].setLayoutParams(params);
        picContainer.addView(photoViews[0], params);
    }

    private void layoutRow(int size, int index, int anchor) {
        // This guard ensures index + size - 1 fits in photoViews; a row that would overflow is
        // skipped entirely.
        if (index < photoViews.length - (size - 1) && index >= 0 && size != 0) {
            int imageWidth = (contentMaxWidth - (gridSpacing * (size - 1))) / size;
            for (int i = 0; i < size; i++) {
                int index2 = index + i;
                // Ids are the photo index plus 10000. That keeps them unique within the container
                // and lets onClick and the anchors refer to them.
                int imageId = index + 10000 + i;
                ImageView photo = new ImageView(context);
                photo.setId(imageId);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                // The first cell of a later row sits under the anchor and lines up with its left
                // edge. Other cells sit right of the previous id with a gap of gridSpacing.
                if (i == 0) {
                    if (index > 0) {
                        params.addRule(RelativeLayout.BELOW, anchor);
                        params.addRule(RelativeLayout.ALIGN_LEFT, anchor);
                        params.topMargin = gridSpacing;
                    }
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, imageId - 1);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, imageId - 1);
                    params.leftMargin = gridSpacing;
                }
                photo.setLayoutParams(params);
                photoViews[index2] = photo;
                picContainer.addView(photo);
            }
        }
    }

    /**
     * The badge is 24×16dp, pinned to the photo's bottom-right corner, and added after the photo
     * so it draws on top.
     */
    private void addGifIcon(ImageView imageView) {
        if (imageView != null) {
            ImageView gifImage = new ImageView(context);
            gifImage.setImageResource(R.drawable.moment_gif_icon);
            RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(gifIconWidth,
                    gifIconHeight);
            labelParam.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            labelParam.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
            picContainer.addView(gifImage, labelParam);
        }
    }

    /**
     * Same placement as the GIF badge, but with the long-picture drawable.
     */
    private void addLongPicIcon(ImageView imageView) {
        if (imageView != null) {
            ImageView gifImage = new ImageView(context);
            gifImage.setImageResource(R.drawable.moment_longpic_icon);
            RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(gifIconWidth,
                    gifIconHeight);
            labelParam.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            labelParam.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
            picContainer.addView(gifImage, labelParam);
        }
    }
}
