/*
 * Shows the like, comment and forward bar under one feed item and turns taps on it into actions.
 * The constructor inflates the layout, binds the four views and sends clicks from the three
 * containers to onClick. bindData(Activity, MsgDispatcher, ContextWrapper) must run before
 * bindItem or any click, because it creates msgCenter8 and inputComponent and stores
 * contextWrapper. bindItem then records the feed and refreshes some or all of the counts. Each
 * click performs its action and then reports it twice: once to FeedBehaviorReporter and once as an
 * EventReporter event carrying the scene, topic id and book id.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent;
import com.tencent.gamehelper.ui.moment.model.ButtonForm;
import com.tencent.gamehelper.ui.moment.model.PhotoForm;
import com.tencent.gamehelper.ui.moment.model.VideoForm;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment.section.PraiseImageView;
import com.tencent.gamehelper.ui.moment.section.SectionView;
import com.tencent.gamehelper.ui.moment2.FeedBehaviorReporter;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class OperateSimpleView extends SectionView<FeedItem> implements View.OnClickListener , MsgListener{

    @BindView(R.id.feed_attach_like)
    TextView mTvLike;
    @BindView(R.id.feed_attach_comment)
    TextView mTvComment;
    @BindView(R.id.feed_attach_forward)
    TextView mTvForward;
    @BindView(R.id.praiseImageView)
    PraiseImageView mPraiseImagView;

    /**
     * Set by bindItem and read by every click branch; until the first bind it is null, which is
     * why getTopicId and getBookId guard it.
     */
    private FeedItem feedItem;
    /**
     * The Android Context from the constructor, not the ContextWrapper; the forward branch casts
     * it to Activity, so this view must be inflated with an Activity context.
     */
    private Context context;

    private SubscriptionRegistry commentComponent;

    /**
     * Rebuilt on each bindData call with the wrapper's commentListener, and re-pointed at the
     * current feed and owner by every bindItem.
     */
    private CommentContext msgCenter8;

    private CommentActionHelper inputComponent;
    private ContextWrapper contextWrapper;
    /**
     * Stays null, or keeps its earlier value, unless the wrapper's extra map holds a listener of
     * the right type; it is passed to the input component as is.
     */
    private SimpleInputComponent.OnInputComponentListener inputListener;

    public OperateSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this view;
        // ButterKnife.bind must come after this, because it looks the ids up inside this view.
        LayoutInflater.from(context).inflate(R.layout.feed_operate_simple_view, this, true);
        ButterKnife.bind(this);
        findViewById(R.id.feed_attach_like_container).setOnClickListener(this);
        findViewById(R.id.feed_attach_comment_container).setOnClickListener(this);
        findViewById(R.id.feed_attach_forward_container).setOnClickListener(this);
    }

    /**
     * The parameter named context is the ContextWrapper and hides the field; this.context is still
     * the Android Context. msgCenter8 must exist before the CommentActionHelper is built, because
     * the helper takes it.
     */
    public void bindData(Activity activity, MsgDispatcher msgCenter, ContextWrapper context){
        setMsgCenter(msgCenter);
        this.activity = activity;
        contextWrapper = context;
        msgCenter8 = new CommentContext();
        msgCenter8.listener = context.commentListener;
        inputComponent = new CommentActionHelper(this.context, msgCenter8);

        // A missing key, or a value of some other type, leaves the field unchanged.
        Object inputListener = context.extra.get("onInputComponentListener");
        if(inputListener instanceof SimpleInputComponent.OnInputComponentListener){
            this.inputListener = (SimpleInputComponent.OnInputComponentListener) inputListener;
        }
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter){
        this.msgCenter = msgCenter;
        // 消息订阅
        commentComponent = new SubscriptionRegistry(msgCenter);
        // Each call builds a new registry and subscribes this view to MSG_TEST on the given
        // dispatcher.
        commentComponent.subscribe(MsgId.MSG_TEST, this);
    }


    @Override
    public void bindData(FeedItem item) {
        // Type 1 refreshes both the action counts and the comment count.
        this.bindItem(item, 1);
    }

    @Override
    public void bindItem(FeedItem item, int type) {
        feedItem = item;
        msgCenter8.setFeedAndOwner(item.f_feedId, item.f_userId);
        if(type == 1 || type == 2){
            showActions(item);
        }
        if(type == 1 || type == 3){
            showCommentCount(item);
        }
    }

    private void showActions(FeedItem item){
        mTvLike.setText(item.f_likeTotal);
        mTvForward.setText(item.f_forwardTotal);

        // Only 0 means not liked; any other value shows the liked state.
        if(item.f_isLike == 0){
            mPraiseImagView.setLiked(false);
        } else {
            mPraiseImagView.setLiked(true);
        }
    }

    private void showCommentCount(FeedItem item){
        mTvComment.setText(item.f_commentTotal);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.feed_attach_like_container){

            contextWrapper.adapterListener.onFeedLike(feedItem);

            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_like);

            EventReporter.reportBookEvent23460(getReportScene(), getTopicId(), getBookId());
        } else if(id == R.id.feed_attach_comment_container){

            // showInput returns the component, and the listener is attached to it; inputListener
            // may be null here.
            inputComponent.showInput(feedItem.f_feedId)
                    .setOnInputComponentListener(inputListener);

            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_comment);

            EventReporter.reportBookEvent23461(getReportScene(), getTopicId(), getBookId());
        } else if(id == R.id.feed_attach_forward_container){

            // For a forward (type 7) item, the cover, name and text come from the inner forwarded
            // feed, so re-forwarding points at the content underneath.
            SubmitMomentActivity.startForwardMoment((Activity) context,getCoverUrl(feedItem), getFeedName(feedItem), getFeedText(feedItem), feedItem.f_feedId, 0);

            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_foward);

            EventReporter.reportBookEvent23459(getReportScene(), getTopicId(), getBookId());
        }
    }

    /**
     * Returns -1 until bindData has supplied a wrapper.
     */
    public int getReportScene(){
        return contextWrapper==null?-1:contextWrapper.reportScene;
    }
    /**
     * Both ids fall back to 0 while no item is bound.
     */
    public long getTopicId(){
        return feedItem==null?0: feedItem.getTopicId();
    }
    public long getBookId(){
        return feedItem==null?0:feedItem.bookId;
    }

    @Override
    public void onMessage(MsgId msgId, Object object) {
        switch (msgId){
        }

    }

    /**
     * Starts from f_icon and replaces it according to f_type: type 2 takes the first photo
     * thumbnail when the list is non-empty, type 3 the video thumbnail, type 6 the button icon,
     * and type 7 recurses into forwardFeed, keeping f_icon when that is null. For example, a type
     * 7 item wrapping a type 2 item with thumbnails [a, b] yields a. Each cast assumes contentForm
     * matches f_type.
     */
    public String getCoverUrl(FeedItem model){
        String url = model.f_icon;
        switch (model.f_type){
            case 2:
                PhotoForm photoForm = (PhotoForm)model.contentForm;
                if(photoForm.thumbnail != null && photoForm.thumbnail.size() > 0){
                    url = photoForm.thumbnail.get(0);
                }
                break;
            case 3:
                VideoForm videoForm = (VideoForm)model.contentForm;
                url = videoForm.thumbnail;
                break;
            case 6:
                ButtonForm buttonForm = (ButtonForm)model.contentForm;
                url = buttonForm.icon;
                break;
            case 7:
                if(model.forwardFeed != null){
                    // This local hides the field of the same name; the recursion works only on the
                    // forwarded item.
                    FeedItem feedItem = model.forwardFeed;
                    url = getCoverUrl(feedItem);
                }
                break;
            default:
                break;
        }

        return url;
    }

    public String getFeedName(FeedItem model){
        // For type 7 these read from forwardFeed, falling back to the item itself when it is
        // null, as in getCoverUrl.
        return 7 == model.f_type && model.forwardFeed != null?model.forwardFeed.f_name:model.f_name;
    }
    public String getFeedText(FeedItem model){
        return 7 == model.f_type && model.forwardFeed != null?model.forwardFeed.f_text:model.f_text;
    }
}
