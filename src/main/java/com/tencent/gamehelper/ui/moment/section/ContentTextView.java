/*
 * Shows a feed's text in one TextView inside the content section and opens the moment on a tap.
 * bindData uses the forwarded feed for a forward (f_type 7) that has a forwardFeed. It takes that
 * feed's contentForm or builds one through FeedContentFactory and reads the text out of it. It
 * then hides the view when the text is empty, or cuts it past maxLength. The bound feed is kept so
 * the click handler can use its game and feed ids.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment.model.BookForm;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;

/**
 * Text-only content section. The text comes from the feed's content form, or from the forwarded
 * feed's for a forward; past maxLength it is cut and followed by ellipsisText. A tap opens the
 * moment.
 */
public class ContentTextView extends ContentBaseView<FeedItem> implements View.OnClickListener {
    private TextView textView;
    private FeedItem feedItem;

    public ContentTextView(Context context) {
        super(context);
        textView = new TextView(context);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.feed_text_size));
        textView.setTextColor(ContextCompat.getColor(context, R.color.feed_text_color));
        textView.setMovementMethod(new LinkTouchHandler());
        textView.setOnClickListener(this);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
    }

    @Override
    public void bindData(FeedItem feed) {
        feedItem = feed;
        // A forward whose forwardFeed is null falls back to the feed itself.
        FeedItem source = feed.f_type == 7 && feed.forwardFeed != null ? feed.forwardFeed : feed;
        Object form = source.contentForm != null ? source.contentForm : FeedContentFactory.buildForm(source);
        // A BookForm carries its text directly; any other form goes through the factory's
        // extraction.
        CharSequence text = form instanceof BookForm ? ((BookForm) form).text : FeedContentFactory.extractText(form);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
            return;
        }
        textView.setVisibility(VISIBLE);
        // Example: with a maxLength of 100, a 150-character text keeps characters 0-99 and gets
        // ellipsisText appended. SpannableStringBuilder keeps any spans in the kept part.
        if (text.length() > maxLength) {
            text = new SpannableStringBuilder(text.subSequence(0, maxLength)).append(ellipsisText);
        }
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // A tap before the first bindData does nothing.
        if (feedItem != null) {
            openMoment(feedItem.f_gameId, feedItem.f_feedId);
        }
    }
}
