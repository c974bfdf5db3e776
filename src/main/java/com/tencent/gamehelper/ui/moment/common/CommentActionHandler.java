/*
 * A clickable text span for comment text that picks its colour from mode and routes taps and long
 * presses to the bound CommentContext listener and CommentActionHelper. The three constructors
 * fill different fields, but bind must run before any draw, tap or long press, because all three
 * dereference context or commentHost. A tap's result depends on mode. A long press opens a popup
 * only in mode 2, and only for a comment by someone other than the viewer. The feed owner gets
 * block, copy and delete; anyone else gets report. Both are skipped while the host has no feed id
 * or has hasFlag set.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.view.ChatActionPopup;

/**
 * Comment-related view elements actions:
 * - Single tap to respond
 * - Long press to block/copy/delete or report
 */
public class CommentActionHandler extends BaseLinkSpan {
    /**
     * Selects the tap, colour and long-press behaviour; the code handles 1, 2 and 3, and any other
     * value gets the default colour and a tap that does nothing.
     */
    private int mode;
    private CommentItem comment;
    /**
     * Set through setPressed and read on the next updateDrawState to pick the pressed background.
     */
    private boolean pressed;
    private Context context;
    private CommentContext commentHost;
    /**
     * The most recently shown popup; its click listeners close it by reading this field.
     */
    private PopupWindow popup;
    private CommentActionHelper actionHandler;
    /**
     * targetId and position are only forwarded to onSectionChanged on a mode 1 tap.
     */
    private long targetId;
    /**
     * In mode 1 this is parsed as a colour string; when it is empty, a fixed blue is used instead.
     */
    private String source;
    private int position;
    private FeedItem feed;
    private ContextWrapper reportContext;
    /**
     * Chooses between the two mode 1 tap events: value 1 sends one, any other value sends the
     * other.
     */
    private int reportFlag;

    /**
     * Only mode is set; comment, source and the report fields keep their defaults.
     */
    public CommentActionHandler(int mode) {
        this.mode = mode;
    }

    /**
     * The only constructor that sets reportContext and feed, which the report events dereference
     * together.
     */
    public CommentActionHandler(long targetId, String source, int position, int mode, int reportFlag, ContextWrapper contextWrapper, FeedItem feed) {
        this.targetId = targetId;
        this.source = source;
        this.position = position;
        this.mode = mode;
        this.reportFlag = reportFlag;
        this.reportContext = contextWrapper;
        this.feed = feed;
    }

    /**
     * Used for comment bodies: mode 2 handling reads comment's user, text and ids.
     */
    public CommentActionHandler(CommentItem comment, int mode) {
        this.comment = comment;
        this.mode = mode;
    }

    /**
     * Must be called before the span is drawn or touched.
     */
    public void bind(Context context, CommentContext commentHost, CommentActionHelper actionHandler) {
        this.context = context;
        this.commentHost = commentHost;
        this.actionHandler = actionHandler;
    }

    @Override
    public void setPressed(boolean isPressed) {
        pressed = isPressed;
    }

    @Override
    public void onLongPress(View view, Rect bound) {
        // Stops when there is no feed (id 0), when the host flag is set, or in any mode but 2.
        if (commentHost.feedId == 0 || commentHost.hasFlag || mode != 2) {
            return;
        }
        // The viewer owns the feed and is not the comment's author.
        if (commentHost.userInfo.userId == commentHost.ownerId && commentHost.userInfo.userId != comment.user.userId) {
            // The popup is centred on the view and raised by the view's height above the touched
            // line; for example, bound.top 40 and view height 100 give yOffset -60.
            int xOffset = view.getWidth() / 2;
            int yOffset = bound.top - view.getHeight();
            popup = ChatActionPopup.showThreeActions(context, view, "拉黑", "复制", "删除",
                    xOffset, yOffset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            commentHost.listener.blockUser(comment.user.userId);
                            popup.dismiss();
                            if (reportContext != null) {
                                // Only reached with reportContext set, which in the shown code
                                // happens only alongside feed in the second constructor.
                                EventReporter.reportBookEvent23411(reportContext.reportScene,feed.getTopicId(), feed.bookId);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText("" + comment.text);
                            popup.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v3) {
                            // feedId is checked again at click time because the popup can outlive
                            // the long press.
                            if (commentHost.feedId != 0) {
                                actionHandler.deleteComment(commentHost.feedId, comment);
                            }
                            popup.dismiss();
                        }
                    });
        } else if(commentHost.userInfo.userId != commentHost.ownerId && commentHost.userInfo.userId != comment.user.userId){
            int xOffset = view.getWidth() / 2;
            int yOffset = bound.top - view.getHeight();
            popup = ChatActionPopup.showSingleAction(context, view, xOffset, yOffset, "举报",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v4) {
                            ReportActivity.open(context, String.valueOf(comment.user.userId), 7, String.valueOf(comment.commentId));
                            popup.dismiss();
                        }
                    });
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is chosen by mode first; the underline and background are then set the same
        // way for every mode.
        if (mode == 1) {
            if(!TextUtils.isEmpty(source)){
                ds.setColor(JsonUtil.parseColor(source));
            }else{
                ds.setColor(ContextCompat.getColor(context, R.color.feed_text_blue));
            }
        } else if (mode == 3) {
            ds.setColor(ContextCompat.getColor(context, R.color.feed_text_blue));
        } else {
            ds.setColor(ContextCompat.getColor(context, R.color.BC2A60));
        }
        ds.setUnderlineText(false);
        // Reflects the state from the last setPressed call.
        if(pressed) {
            ds.bgColor = ContextCompat.getColor(context, R.color.info_item_pressed);
        } else {
            ds.bgColor = ContextCompat.getColor(context, R.color.transparent);
        }
    }

    @Override
    public void onClick(View widget) {
        // Returns early for a missing feed (id 0) or a set host flag, the same gate onLongPress
        // uses.
        long feedId = commentHost.feedId;
        if (feedId == 0 || commentHost.hasFlag) {
            return;
        }
        switch (mode) {
            case 1:
                // Mode 1 notifies the section change and returns, so it never reaches
                // onSwitchMode.
                commentHost.listener.onSectionChanged(targetId, position);

                if(reportContext != null) {
                    if(reportFlag == 1) {
                        EventReporter.reportBookEvent23408(reportContext.reportScene,feed.getTopicId(), feed.bookId);
                    } else {
                        EventReporter.reportBookEvent23408Alt(reportContext.reportScene,feed.getTopicId(), feed.bookId);
                    }
                }
                return;
            case 2:
                // With host type 1, a comment whose rootCommentId is above 0 forwards that id to
                // onUserClick; otherwise the helper handles the comment. Exceptions are logged and
                // the tap ends. Any other host type falls through to onSwitchMode.
                if (commentHost.type == 1) {
                    try {
                        if (comment.rootCommentId > 0) {
                            commentHost.listener.onUserClick(comment.rootCommentId);
                        } else {
                            actionHandler.onCommentAction(feedId, comment);
                        }
                    } catch (Exception e) {
                        TLog.printStackTrace(e);
                    }
                    return;
                }
                break;
            case 3:
                break;
            default:
                return;
        }
        // Reached only from mode 3, or from mode 2 when the host type is not 1.
        commentHost.listener.onSwitchMode(commentHost.gameId, commentHost.feedId);
    }
}
