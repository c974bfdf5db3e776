/*
 * Shows a shared-link card from a ShareCard: a thumbnail when an image URL is given and a title
 * when text is given, hiding each part when its value is empty. It also keeps the link URL. bind
 * passes the dispatcher to setMsgCenter, which subscribes this view to MSG_TEST through a
 * SubscriptionRegistry, while onMessage does nothing.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.ShareCard;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;

/**
 * 分享链接
 */
@Deprecated
public class ContentLinkView extends ContentBaseView<FeedItem>  implements MsgListener {

    @Override
    public void onMessage(MsgId id, Object object) {

    }

    @Override
    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper wrapper) {
        super.bind(activity, msgCenter, wrapper);
        setMsgCenter(msgCenter);
    }

    @Override
    public void bindData(FeedItem feed) {
        ShareCard forwardCard = (ShareCard) feed.contentForm;
        this.currentFeed = feed;
        linkUrl = forwardCard.link;
        // Clearing the image resource before hiding keeps a previous feed's picture from
        // reappearing if this view is shown again.
        if (forwardCard.image == null || TextUtils.isEmpty(forwardCard.image)) {
            thumbnail.setImageResource(0);
            thumbnail.setVisibility(View.GONE);
        } else {
            thumbnail.setVisibility(View.VISIBLE);
            imageLoader.displayImage(forwardCard.image, thumbnail, MyImageLoader.defaultOptions);
        }
        // Null or empty titles hide the title view rather than showing blank text.
        if (forwardCard.title == null || TextUtils.isEmpty(forwardCard.title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(forwardCard.title);
        }
    }

    private ImageView thumbnail;
    private TextView titleTextView;
    private String linkUrl;


    protected ContentLinkView() {
        super(null);

    }
    private FeedItem currentFeed;
    private MyImageLoader imageLoader;

    private SubscriptionRegistry msgCenterRegistry;

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        // Subscriptions go through a registry built on the same dispatcher stored in msgCenter.
        msgCenterRegistry = new SubscriptionRegistry(this.msgCenter);
        msgCenterRegistry.subscribe(MsgId.MSG_TEST, this);
    }
}
