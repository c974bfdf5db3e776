/*
 * Bottom action sheet for a single comment. The constructor inflates the layout and builds one
 * full-screen PopupWindow. Each show call decides which of the block, copy, delete and report
 * buttons appear, based on the viewer, the comment author, the feed owner and the context type.
 * onClick then sends the chosen action to the CommentContext listener or opens reporting, and
 * dismisses the sheet. The item passed to show is kept for onClick, so a click acts on the most
 * recently shown comment.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

public class CommentActionPopup implements View.OnClickListener {

    protected Activity activity;

    protected PopupWindow popupWindow;

    protected View rootView;
    protected View blackButton;
    protected View copyButton;
    protected View deleteButton;
    protected View reportButton;

    /**
     * Set by show and read by onClick; it is null until show has run with a non-null item.
     */
    protected CommentItem commentItem;

    protected CommentContext commentContext;

    public CommentActionPopup(Activity activity, CommentContext context) {
        this.activity = activity;
        this.commentContext = context;
        initViews();
    }

    protected void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.comment_action_layout, null);
        rootView.findViewById(R.id.comment_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.empty_view).setOnClickListener(this);

        blackButton = rootView.findViewById(R.id.comment_black);
        copyButton = rootView.findViewById(R.id.comment_copy);
        deleteButton = rootView.findViewById(R.id.comment_delete);
        reportButton = rootView.findViewById(R.id.comment_report);

        blackButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        // -1 for width and height is MATCH_PARENT, so the sheet covers the whole window. Passing
        // true makes it focusable, so it takes touches and the back key.
        popupWindow = new PopupWindow(rootView, -1, -1, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
    }

    public void show(CommentItem item) {
        if (activity == null || item == null) {
            return;
        }

        // The anchor is the activity's first content child. The local rootView shadows the popup's
        // own rootView field.
        ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
        ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
        if (rootView == null) {
            return;
        }

        commentItem = item;

        // Types 3 and 4: the comment author sees only delete, and everyone else sees only report.
        // Other types: the same, except that the feed owner can block, copy and delete other
        // people's comments.
        boolean own = commentContext.userInfo.userId == commentItem.user.userId;
        // Example with type 1: viewer 10 owns the feed (ownerId 10) and the comment is by user 20,
        // so own is false and ownerOfOthers is true, and block, copy and delete show. If viewer 30
        // opens the same comment, both are false and only report shows.
        boolean ownerOfOthers = commentContext.type != 4 && commentContext.type != 3
                && commentContext.userInfo.userId == commentContext.ownerId && !own;
        blackButton.setVisibility(ownerOfOthers ? View.VISIBLE : View.GONE);
        copyButton.setVisibility(ownerOfOthers ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(own || ownerOfOthers ? View.VISIBLE : View.GONE);
        reportButton.setVisibility(own || ownerOfOthers ? View.GONE : View.VISIBLE);

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Decor height minus the visible frame's bottom is how much of the window is covered at
        // the bottom. For example, height 1920 and visible bottom 1200 give 720, so with
        // Gravity.BOTTOM the sheet is raised 720 px.
        int bottom = activity.getWindow().getDecorView().getHeight();

        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, bottom - rect.bottom);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if(id == R.id.empty_view || id == R.id.comment_cancel) {
            popupWindow.dismiss();
            return;
        }

        // With no context or a zero feedId, every action button is ignored and the popup stays
        // open; only the dismiss taps above still work.
        if (commentContext == null || commentContext.feedId == 0) {
            return;
        }

        if (commentContext != null && commentContext.listener != null) {
            if (id == R.id.comment_black) {
                commentContext.listener.blockUser(commentItem.user.userId);
                popupWindow.dismiss();
                return;
            }

            if (id == R.id.comment_copy) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(commentItem.text + "");
                popupWindow.dismiss();
                return;
            }

            if (id == R.id.comment_delete) {
                // Delete is routed by context type: type 3 passes only the item, type 4 uses the
                // item's own feedId, and other types use the context's feedId.
                if (commentContext.type == 3) {
                    commentContext.listener.deleteComment(commentItem);
                } else if (commentContext.type == 4) {
                    commentContext.listener.deleteFeedComment(commentItem.feedId, commentItem);
                } else {
                    commentContext.listener.deleteSectionComment(commentContext.feedId, commentItem);
                }
                popupWindow.dismiss();
                return;
            }

            if (id == R.id.comment_report) {
                // Type 4 reports with the author's nickname; other types report with the comment
                // id.
                if (commentContext.type == 4) {
                    ReportActivity.open(activity, String.valueOf(commentItem.user.userId), 2, commentItem.user.nickname);
                } else {
                    ReportActivity.open(activity, String.valueOf(commentItem.user.userId), 7, String.valueOf(commentItem.commentId));
                }
                popupWindow.dismiss();
            }
        }
    }
}
