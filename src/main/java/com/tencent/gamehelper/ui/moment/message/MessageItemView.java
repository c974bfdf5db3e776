/*
 * Row layout that pairs a title view and a content view and hands both the same MsgDispatcher.
 * bindViews finds the two children and must be called once after inflation, before bindMessage,
 * which fills both from one FeedMsg.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedMsg;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;

public class MessageItemView extends LinearLayout {
    private MsgDispatcher presenter;

    private MessageSimpleTitleView titleView;
    private MessageContentView contentView;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each row gets its own dispatcher, shared by its two child sections.
        presenter = new MsgDispatcher();
    }

    public void bindViews(Activity activity, ContextWrapper contextWrapper) {
        titleView = (MessageSimpleTitleView) findViewById(R.id.message_title);
        contentView = (MessageContentView) findViewById(R.id.message_content_container);

        titleView.bindPage(activity, presenter, contextWrapper);
        contentView.bindPage(activity, presenter, contextWrapper);
    }

    public void bindMessage(FeedMsg msg) {
        titleView.bindData(msg);
        contentView.bindData(msg);
    }
}
