/*
 * Routes a CommentView's actions to the bound CommentData and CommentPanel. bindData shows the
 * data only if a view is already bound, so bindView must come first. clear detaches the listener
 * and drops all three references, after which every handler does nothing because each checks for
 * null first.
 */
package com.tencent.gamehelper.ui.comment;

import android.app.Activity;
import android.view.View;

import com.tencent.gamehelper.netscene.AddLikeScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.information.CommentPanel;

/**
 * Connects a web page's CommentData to its CommentView: shows the counts and permissions, sends
 * likes, and hands comment writing and the comment list to the page's CommentPanel.
 */
public class CommentBinder {
    private CommentView view;
    private CommentData data;
    private CommentPanel panel;

    public CommentData getData() {
        return data;
    }

    public void bindView(CommentView view) {
        this.view = view;
        view.setActionListener(actionListener);
    }

    /**
     * Without a bound view the data is only stored, and a later bindView does not show it.
     */
    public void bindData(Activity activity, CommentData data) {
        this.data = data;
        if (view != null) {
            view.setCommentInfo(data);
            view.bindCommentData(data);
        }
    }

    public void setCommentPanel(CommentPanel panel) {
        this.panel = panel;
    }

    /** Lets go of the view, data and panel when the page's view is destroyed. */
    public void clear() {
        if (view != null) {
            view.setActionListener(null);
        }
        view = null;
        data = null;
        panel = null;
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One listener instance serves every bindView, and its handlers read the fields at call time,
     * so they act on whatever was bound last.
     */
    private final CommentView.CommentActionListener actionListener = new CommentView.CommentActionListener() {
        @Override
        public void onCommentAmountClick() {
            if (panel != null) {
                panel.toggleArticle();
            }
        }

        @Override
        public void onLoadMoreComments() {
            // Switches into comment mode once; while already in it, a further load-more does
            // nothing here.
            if (panel != null && !panel.isCommentMode()) {
                panel.setCommentMode(true);
            }
        }

        @Override
        public void onSubmit(String content) {
            // The typed content is not passed on; the panel sends its own text.
            if (panel != null) {
                panel.sendComment();
            }
        }

        @Override
        public void onThumbUp(boolean checked) {
            // An infoId of 0 or below sends nothing. The local flag is set before the request and
            // is not rolled back here. The request carries 1 to like and 0 to unlike.
            if (data != null && data.infoId > 0) {
                data.liked = checked;
                NetSceneQueue.getInstance().sendAsync(new AddLikeScene(data.infoId, checked ? 1 : 0));
            }
        }
    };
}
