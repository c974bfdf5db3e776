/*
 * Renders a book-comment feed item, either posted directly or forwarded with an extra remark, as
 * outer text, inner text, the poster's own star score and a tappable book card. bind must run
 * before bindData, because bindData relies on the CommentContext and TopicSpanBuilder that bind
 * creates. bindData stores the feed in currentFeed, and onClick later reads it to decide which
 * feed id to open. When f_type is 7, the BookForm comes from forwardFeed and the inner area gets a
 * bordered background; otherwise it comes from the feed itself.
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

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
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
import com.tencent.gamehelper.ui.moment.model.BookForm;
import com.tencent.gamehelper.ui.moment.model.TextFeedContent;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

/**
 * The MsgListener role is inert here: onMessage and setMsgCenter are both empty, so this view
 * never subscribes to or reacts to messages.
 */
public class ContentBookCommentFwdView extends ContentBaseView<FeedItem> implements View.OnClickListener,MsgListener {

    private DisplayImageOptions imageOptions;

    private TopicSpanBuilder richTextHelper;
    private TextView outerTextView;
    private TextView innerTextView;

    private ViewGroup innerBackground;
    private View ratingContainer;
    private TextView ratingTextView;
    private SimpleRatingBar commentRatingBar;
    private ImageView bookCover;
    private TextView bookName;
    private SimpleRatingBar bookRatingBar;
    private TextView bookRatingTextView;
    private TextView bookAuthor;
    private TextView bookTags;
   private ViewGroup linkContentBackground;

    public ContentBookCommentFwdView(Context context) {
        super(context);
        // Options use RGB_565 bitmaps with memory and disk caching, and show def_link while
        // loading, for an empty URI and on failure.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true).cacheInMemory(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.def_link)
                .showImageForEmptyUri(R.drawable.def_link)
                .showImageOnFail(R.drawable.def_link)
                .build();
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // returned root is this view and every lookup below searches it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.feed_book_comment_fwd_view, this, true);
        outerTextView = (TextView) rootView.findViewById(R.id.textview_outer);
        innerTextView = (TextView) rootView.findViewById(R.id.textview_inner);
        innerBackground = (ViewGroup) rootView.findViewById(R.id.inner_bkg);

        ratingContainer = rootView.findViewById(R.id.ll_comment_rating_container);
        ratingTextView = (TextView) rootView.findViewById(R.id.tv_comment_rating);
        commentRatingBar = (SimpleRatingBar) rootView.findViewById(R.id.rb_comment_rating);
        bookCover = (ImageView) rootView.findViewById(R.id.iv_book_cover);
        bookName = (TextView) rootView.findViewById(R.id.tv_book_name);
        bookRatingBar = (SimpleRatingBar) rootView.findViewById(R.id.rb_book_rating);
        // Border width and corner radius are converted from 1dp to pixels so the stars look the
        // same on screens of any density.
        bookRatingBar.setStarBorderWidth(DensityUtil.dpToPx(context,1.0F));
        bookRatingBar.setStarCornerRadius(DensityUtil.dpToPx(context,1.0F));
        bookRatingTextView = (TextView) rootView.findViewById(R.id.tv_book_rating);
        bookAuthor = (TextView) rootView.findViewById(R.id.tv_book_author);
        bookTags = (TextView) rootView.findViewById(R.id.tv_book_tags);

        linkContentBackground = (ViewGroup) rootView.findViewById(R.id.link_content_bkg);

        imageLoader = MyImageLoader.getInstance(context.getApplicationContext(),MyImageLoader.Type.FREQUENT);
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
        // A fresh CommentContext is made on each bind and wired to the wrapper's comment listener;
        // SpanFactory and TopicSpanBuilder are built on it, so text spans created later report
        // through this listener.
        commentController = new CommentContext();
        commentController.listener = wrapper.commentListener;
        feedPresenter = new SpanFactory(activity,commentController,null);
        richTextHelper = new TopicSpanBuilder(activity,feedPresenter);
    }

    @Override
    public void bindData(final FeedItem feed) {
        currentFeed = feed;
        // Called on every bindData so the comment controller follows the feed now shown rather
        // than one from an earlier bind.
        commentController.setFeedAndOwner(feed.f_feedId, feed.f_userId);
        // Both text listeners are cleared first and only re-added where a branch needs them, so a
        // listener from a previously bound feed does not linger.
        outerTextView.setOnClickListener(null);
        innerTextView.setOnClickListener(null);
        final BookForm contentForm;
        SpannableStringBuilder spannableStringBuilder;
        // A value of 7 selects the forward layout: the feed's own contentForm is read as
        // TextFeedContent for the remark, and the book data is read from forwardFeed.
        if (feed.f_type == 7) {
            TextFeedContent lastForm = (TextFeedContent) feed.contentForm;
            SpannableStringBuilder outSpan = richTextHelper.buildFeedText(outerTextView,lastForm.text,feed);
            if (!TextUtils.isEmpty(outSpan)) {
                outerTextView.setVisibility(View.VISIBLE);
                // Truncation example: with maxLength 100 and a 130-character span, characters 100
                // to 129 are deleted and ellipsisText is appended.
                if (outSpan.length() > maxLength) {
                    // 文本截断
                    outSpan.delete(maxLength, outSpan.length());
                    outSpan.append(ellipsisText);
                    // The outer text becomes clickable only when it was cut, so tapping it opens
                    // the forwarding feed where the full remark can be read.
                    outerTextView.setOnClickListener(this);
                }
                outerTextView.setText(outSpan);
                outerTextView.setMovementMethod(new LinkTouchHandler());
            } else {
                outerTextView.setText("");
                outerTextView.setVisibility(View.GONE);

            }

            FeedItem forwardFeed = feed.forwardFeed;
            // forwardFeed must be non-null and carry a BookForm whenever f_type is 7; otherwise
            // this line throws.
            contentForm = (BookForm) forwardFeed.contentForm;
            spannableStringBuilder = richTextHelper.buildFeedTextWithAuthor(innerTextView, contentForm.text,forwardFeed);

            innerTextView.setOnClickListener(this);
            // In the forward case, the bordered shape and 10dp padding on all sides set the quoted
            // post apart from the outer remark.
            innerBackground.setBackground(this.getContext().getResources().getDrawable(R.drawable.moment_forward_bkg_shape));

            int padding = DensityUtil.dpToPx(this.getContext(), 10.0F);
            innerBackground.setPadding(padding,padding,padding,padding);

            linkContentBackground.setBackgroundResource(R.drawable.book_comment_book_info_bg_forward);
            innerBackground.setOnClickListener(this);
        } else {
            contentForm = (BookForm) feed.contentForm;
            outerTextView.setVisibility(View.GONE);
            // Direct posts use the raw text without topic or author spans, and the inner text
            // stays unclickable.
            spannableStringBuilder = new SpannableStringBuilder(contentForm.text);
            innerTextView.setOnClickListener(null);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.feed_text_img_space);
            // Horizontal padding is a third of the spacing dimension, using integer division: 32px
            // gives 10px on the sides and 32px on top and bottom.
            innerBackground.setPadding(padding/3,padding,padding/3,padding);
            linkContentBackground.setBackgroundResource(R.drawable.book_comment_book_info_bg);
            innerBackground.setBackground(null);
        }

        // Applies the same maxLength cut to the inner text, but adds no listener here; only the
        // forward branch made the inner text clickable.
        if (!TextUtils.isEmpty(spannableStringBuilder)) {
            innerTextView.setVisibility(View.VISIBLE);
            if (spannableStringBuilder.length() > maxLength) {
                // 文本截断
                spannableStringBuilder.delete(maxLength, spannableStringBuilder.length());
                spannableStringBuilder.append(ellipsisText);
            }
            innerTextView.setText(spannableStringBuilder);
            innerTextView.setMovementMethod(new LinkTouchHandler());
        } else {
            innerTextView.setText("");
            innerTextView.setVisibility(View.GONE);
        }
        //赋值
        if(contentForm.myStarNum == 0){
            ratingContainer.setVisibility(GONE);
        }else{
            ratingContainer.setVisibility(VISIBLE);
        }
        // The score shown is double the star count: 4 stars displays as "8分". The text is still
        // set when the row is hidden.
        ratingTextView.setText(contentForm.myStarNum * 2 + "分");
        commentRatingBar.setRating(contentForm.myStarNum);
        imageLoader.displayImage(contentForm.icon,bookCover);
        bookName.setText(contentForm.bookName);
        bookRatingBar.setRating(contentForm.avgStarNum);
        bookRatingTextView.setText(contentForm.avgRatingScore + "分");
        bookAuthor.setText(contentForm.authorName);
        bookTags.setText(contentForm.tags);
        // A new listener replaces the previous one on each bindData. It captures this call's feed
        // and contentForm, and reads currentFeed for the report.
        linkContentBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game is looked up by the feed's f_gameId; the jump then uses the form's
                // button data.
                GameItem item = GameStorage.getInstance().getItemByGameId(feed.f_gameId);
                Jumper.jumpWithGame(activity, item,
                        new HomePageFunction(contentForm.button));
                EventReporter.reportBookEvent23405(contextWrapper.reportScene, currentFeed.getTopicId(), currentFeed.bookId);
            }
        });
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
            // 需自行增加订阅信息
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the same listener serves the outer text, the inner text and the
        // inner background.
        int viewId = v.getId();
        if(viewId == R.id.textview_outer){
            //点击转发评论
            openMoment(currentFeed.f_gameId,currentFeed.f_feedId);

        }else if(viewId == R.id.textview_inner){
            //点击被转发帖子 回调为原帖
            long feedId = currentFeed.f_type != 7?currentFeed.f_feedId:currentFeed.forwardFeed.f_feedId;
            openMoment(currentFeed.f_gameId,feedId);

        }else if(viewId == R.id.inner_bkg){
            //点击转发评论的背景
            if(currentFeed.forwardFeed != null){
                if(currentFeed.forwardFeed != null){
                    openMoment(currentFeed.f_gameId,currentFeed.forwardFeed.f_feedId);

                }
            }
        }
    }
}
