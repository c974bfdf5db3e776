/*
 * Renders a feed item whose content is a ButtonForm: text plus a card with a thumbnail, summary,
 * optional video badge and optional corner tag image, either directly or quoted inside a
 * forwarding feed. bind builds the CommentContext, SpanFactory and TopicSpanBuilder that bindData
 * uses, so it must come first. bindData records currentFeed for onClick, which opens the matching
 * feed and reports an event for each text or background tap. When f_type is 7, the ButtonForm is
 * read from forwardFeed, and the card and inner area are restyled as a quoted post.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.TopicSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.ButtonForm;
import com.tencent.gamehelper.ui.moment.model.TextFeedContent;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.utils.ImageOptions;

/**
 * The MsgListener role is inert: onMessage and setMsgCenter are empty, so no messages are
 * received.
 */
public class ContentButtonView extends ContentBaseView<FeedItem> implements View.OnClickListener, MsgListener {

    private DisplayImageOptions imageOptions;

    private TopicSpanBuilder richTextHelper;
    /**
     * The constructor's context is kept because it is also used to build the span helpers and to
     * read colors, drawables and dimensions in bindData.
     */
    private Context context;
    private TextView outerTextView;
    private TextView innerTextView;

    private ViewGroup linkContentBackground;
    private ViewGroup innerBackground;

    private ImageView thumbnail;
    private TextView summaryTextView;

    private ImageView titleTagImage = null;
    private View videoTag;

    public ContentButtonView(Context context) {
        super(context);
        // These options are passed to the thumbnail load, so def_link appears while loading, for
        // an empty URI and on failure.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true).cacheInMemory(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.def_link)
                .showImageForEmptyUri(R.drawable.def_link)
                .showImageOnFail(R.drawable.def_link)
                .build();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true places message_content_view's views under this view, and the
        // findViewById calls below search that tree.
        View rootView = inflater.inflate(R.layout.message_content_view, this, true);
        outerTextView = (TextView) rootView.findViewById(R.id.textview_outer);
        innerTextView = (TextView) rootView.findViewById(R.id.textview_inner);
        linkContentBackground = (ViewGroup) rootView.findViewById(R.id.link_content_bkg);
        innerBackground = (ViewGroup) rootView.findViewById(R.id.inner_bkg);
        thumbnail = (ImageView) rootView.findViewById(R.id.thumbnail);
        summaryTextView = (TextView) rootView.findViewById(R.id.summary);
        titleTagImage = (ImageView) rootView.findViewById(R.id.feed_title_common_tag);
        videoTag = rootView.findViewById(R.id.video_tag);
        this.context = context;

        // The image loader is shared by the thumbnail and the corner tag.
        imageLoader = MyImageLoader.getInstance(this.context,MyImageLoader.Type.FREQUENT);
    }

    private CommentContext commentController;
    private FeedItem currentFeed;

    private SpanFactory feedPresenter;
    private MyImageLoader imageLoader;

    @Override
    public void onMessage(MsgId id, Object object) {

    }

    @Override
    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper wrapper) {
        super.bind(activity, msgCenter, wrapper);
        // Each bind creates a new CommentContext tied to the wrapper's comment listener; the span
        // helpers built next report through it.
        commentController = new CommentContext();
        commentController.listener = wrapper.commentListener;

        // Unlike the book view, the helpers get the stored view context rather than the activity
        // passed to bind.
        feedPresenter = new SpanFactory(context,commentController,null);
        richTextHelper = new TopicSpanBuilder(context,feedPresenter);
    }

    @Override
    public void bindData(final FeedItem feed) {
        currentFeed = feed;
        // Re-targets the comment controller on every bindData so it follows the feed now shown.
        commentController.setFeedAndOwner(feed.f_feedId, feed.f_userId);
        // Listeners are cleared first so none from an earlier feed remain; the branches below
        // re-add only what each layout needs.
        outerTextView.setOnClickListener(null);
        innerTextView.setOnClickListener(null);
        final ButtonForm contentForm;
        SpannableStringBuilder spannableStringBuilder;
        // A value of 7 selects the forward layout: the remark comes from this feed's
        // TextFeedContent, and the card data from forwardFeed's ButtonForm.
        if (feed.f_type == 7) {
            TextFeedContent lastForm = (TextFeedContent) feed.contentForm;
            SpannableStringBuilder outerSpan = richTextHelper.buildFeedText(outerTextView,lastForm.text,feed);
            if (!TextUtils.isEmpty(outerSpan)) {
                outerTextView.setVisibility(View.VISIBLE);
                // Example: with maxLength 100, a 150-character remark keeps its first 100
                // characters plus ellipsisText, and the outer text becomes clickable to open the
                // full feed.
                if (outerSpan.length() > maxLength) {
                    // 文本截断
                    outerSpan.delete(maxLength, outerSpan.length());
                    outerSpan.append(ellipsisText);
                    outerTextView.setOnClickListener(this);
                }
                outerTextView.setText(outerSpan);
                outerTextView.setMovementMethod(new LinkTouchHandler());
            } else {
                outerTextView.setText("");
                outerTextView.setVisibility(View.GONE);

            }

            FeedItem forwardFeed = feed.forwardFeed;
            // forwardFeed must be present with a ButtonForm when f_type is 7; otherwise the cast
            // or field read throws.
            contentForm = (ButtonForm) forwardFeed.contentForm;
            spannableStringBuilder = richTextHelper.buildFeedTextWithAuthor(innerTextView, contentForm.content,forwardFeed);

            innerBackground.setBackground(context.getResources().getDrawable(R.drawable.moment_forward_bkg_shape));

            // The quoted post gets the bordered shape, 4dp padding on all sides and card color c1.
            // Direct posts use c6 instead.
            int padding = DensityUtil.dpToPx(context, 4.0F);
            innerBackground.setPadding(padding,padding,padding,padding);
            linkContentBackground.setBackgroundColor(context.getResources().getColor(R.color.c1));
            innerBackground.setOnClickListener(this);
        } else {
            contentForm = (ButtonForm) feed.contentForm;
            outerTextView.setVisibility(View.GONE);
            // Direct posts still go through buildFeedText, so topic spans and links are kept.
            spannableStringBuilder = richTextHelper.buildFeedText(innerTextView, contentForm.content,feed);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_text_img_space);
            // Integer division gives a third of the spacing on the sides: 30px yields 10px left
            // and right and 30px top and bottom.
            innerBackground.setPadding(padding/3,padding,padding/3,padding);
            linkContentBackground.setBackgroundColor(context.getResources().getColor(R.color.c6));
            innerBackground.setBackground(null);
        }

        if (!TextUtils.isEmpty(spannableStringBuilder)) {
            innerTextView.setVisibility(View.VISIBLE);
            if (spannableStringBuilder.length() > maxLength) {
                // 文本截断
                spannableStringBuilder.delete(maxLength, spannableStringBuilder.length());
                spannableStringBuilder.append(ellipsisText);
            }
            // In both layouts the inner text becomes clickable once it has content; onClick picks
            // the quoted or own feed id.
            innerTextView.setOnClickListener(this);
            innerTextView.setText(spannableStringBuilder);
            innerTextView.setMovementMethod(new LinkTouchHandler());
        } else {
            innerTextView.setText("");
            innerTextView.setVisibility(View.GONE);
        }
        //赋值

        showTitleTag(feed.f_corner);
        imageLoader.displayImage(contentForm.icon, thumbnail,imageOptions);
        summaryTextView.setText(contentForm.summary);
        // The video badge is set in both directions so a recycled view does not keep a badge from
        // an earlier feed.
        if(contentForm.isVideo){
            videoTag.setVisibility(View.VISIBLE);
        }else{
            videoTag.setVisibility(View.GONE);
        }

        // Replaced on each bindData; it captures this call's feed and contentForm. It jumps via
        // the game found by f_gameId and reports the same card event as the book view.
        linkContentBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameItem item = GameStorage.getInstance().getItemByGameId(feed.f_gameId);
                Jumper.jumpWithGame(activity, item,
                        new HomePageFunction(contentForm.button));
                EventReporter.reportBookEvent23405(contextWrapper.reportScene, currentFeed.getTopicId(), currentFeed.bookId);
            }
        });
    }

    /**
     * 话题标识
     * @param tagURL
     */
    private void showTitleTag(String tagURL){
        // Only values that are non-empty and start with "http" are loaded, so a value beginning
        // "https" passes. Anything else, including null, hides the tag.
        if(TextUtils.isEmpty(tagURL) || !tagURL.startsWith("http")) {
            titleTagImage.setVisibility(View.GONE);
        } else {
            titleTagImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(tagURL, titleTagImage, ImageOptions.emptyOptions);
        }
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        // 需自行增加订阅信息
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each of the three targets opens a feed and then reports event 23458 with the scene,
        // topic id and book id of currentFeed.
        if(viewId == R.id.textview_outer){
            //点击转发评论
            openMoment(currentFeed.f_gameId,currentFeed.f_feedId);
            EventReporter.reportBookEvent23458(contextWrapper.reportScene, currentFeed.getTopicId(), currentFeed.bookId);

        }else if(viewId == R.id.textview_inner){
            //点击被转发帖子 回调为原帖
            long feedId = currentFeed.f_type != 7?currentFeed.f_feedId:currentFeed.forwardFeed.f_feedId;
            openMoment(currentFeed.f_gameId,feedId);
            EventReporter.reportBookEvent23458(contextWrapper.reportScene, currentFeed.getTopicId(), currentFeed.bookId);

        }else if(viewId == R.id.inner_bkg){
            //点击转发评论的背景
            if(currentFeed.forwardFeed != null){
                if(currentFeed.forwardFeed != null){
                    openMoment(currentFeed.f_gameId,currentFeed.forwardFeed.f_feedId);
                    EventReporter.reportBookEvent23458(contextWrapper.reportScene, currentFeed.getTopicId(), currentFeed.bookId);

                }
            }
        }
    }
}
