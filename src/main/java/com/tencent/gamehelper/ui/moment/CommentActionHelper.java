/*
 * Routes a tap on a comment either to a delete-confirmation dialog, when the tapped comment
 * belongs to the session's user, or to a reply input box. The result of either path goes to the
 * listener held in the shared CommentContext. The input box checks the entered content against
 * length limits read from GlobalPrefs, then builds a CommentItem for either a top-level comment or
 * a reply. The helper keeps no state beyond the context and session passed in, and each call
 * builds a fresh dialog or input component.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.common.util.Callback;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.view.TGTToast;

public class CommentActionHelper {

    private Context context;
    private CommentContext commentSession;

    public CommentActionHelper(Context context, CommentContext commentSession) {
        this.context = context;
        this.commentSession = commentSession;
    }

    /**
     * Only the user ids are compared: a comment by the session's user offers deletion, and any
     * other opens a reply aimed at that comment's author. Both comment.user and
     * commentSession.userInfo are dereferenced without checks, so both must be set.
     */
    public void onCommentAction(long feedId, CommentItem comment) {
        long userId = commentSession.userInfo.userId;
        long commentUserId = comment.user.userId;
        if (userId == commentUserId) {
            showDeleteDialog(feedId, comment);
        } else {
            showReplyInput(feedId, comment);
        }
    }

    /**
     * One listener serves both buttons and tells them apart by view id. Delete calls deleteComment
     * before dismissing, and cancel only dismisses. feedId and comment are final so the anonymous
     * listener can capture them.
     */
    private void showDeleteDialog(final long feedId, final CommentItem comment) {
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.moment_delete) {
                    deleteComment(feedId, comment);
                    dialog.dismiss();
                } else if (id == R.id.moment_cancel) {
                    dialog.dismiss();
                }
            }
        };
        dialog.setContentView(R.layout.dialog_moment_comment_delete);
        dialog.findViewById(R.id.moment_delete).setOnClickListener(listener);
        dialog.findViewById(R.id.moment_cancel).setOnClickListener(listener);

        // The window attributes are set before show, so the dialog appears docked to the bottom
        // edge at full width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Opens a top-level comment box with no reply target and the soft keyboard left visible.
     */
    public SimpleInputComponent showInput(long feedId) {
        return showInputDialog(feedId, null, true);
    }

    public SimpleInputComponent showReplyInput(long feedId, CommentItem replyToWho) {
        return showInputDialog(feedId, replyToWho, true);
    }

    /**
     * Returns the shown component so callers can keep it. When showSoft is false, the keyboard is
     * hidden right after show. The send callback reads args[0] as the content for the length
     * checks, args[1] as the text and args[2] as the links.
     */
    public SimpleInputComponent showInputDialog(final long feedId, final CommentItem replyWho, boolean showSoft) {
        SimpleInputComponent inputView = new SimpleInputComponent(context);
        inputView.dismissAfterSend(true);
        inputView.sendCallback(new Callback() {
            @Override
            public void callback(Object... args) {
                String text = args[1].toString();
                String links = args[2].toString();
                // Sending goes ahead when either text or links is non-empty. Only when both are
                // empty does the input tip toast appear.
                if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(links)) {
                    //限制字数
                    String legalContent = args[0].toString();
                    int maxLength = GlobalPrefs.getInstance().getInt("MOMENT_COMMENT_MAX_LIMIT_LENGTH");
                    int minLength = GlobalPrefs.getInstance().getInt("MOMENT_COMMENT_MIN_LIMIT_LENGTH");
                    int len = legalContent.length();
                    // A minimum of 0 or more is enforced, but the maximum applies only when
                    // positive, so a stored 0 means no upper bound. Example: with min 2 and max
                    // 140, content of length 1 shows the min toast, length 141 shows the max
                    // toast, and length 50 is sent.
                    if(minLength >= 0 && len < minLength)
                    {
                        TGTToast.showToast(context.getString(R.string.moment_comment_min_limit, minLength));
                    }else if(maxLength > 0 && len > maxLength)
                    {
                        TGTToast.showToast(context.getString(R.string.moment_comment_max_limit, maxLength));
                    }else
                    {
                        // resolveComment yields either a fresh top-level item or a reply item. A
                        // null result skips sending without any toast.
                        CommentItem item = resolveComment(commentSession, replyWho);
                        if (item != null) {
                            item.timeDesc = "刚刚";
                            item.text = text;
                            item.links = links;
                            sendComment(feedId, item);
                        }
                    }
                } else {
                    TGTToast.showToast(context.getString(R.string.moment_input_tips));
                }
            }

        });
        // For a reply, the hint shows the target's nickname.
        if (replyWho != null) {
            String nickname = replyWho.user.nickname;
            inputView.setInputHint(context.getString(R.string.moment_reply_to, nickname));
        }
        inputView.show();

        if (!showSoft) {
            inputView.hideKeyboard();
        }

        return inputView;
    }

    /**
     * Deletion and sending only forward to commentSession.listener; this helper itself changes no
     * list or view.
     */
    public void deleteComment(long feedId, CommentItem commentItem) {
        commentSession.listener.deleteSectionComment(feedId, commentItem);
    }

    private void sendComment(long feedId, CommentItem commentItem) {
        commentSession.listener.onReplyComment(feedId, commentItem);
    }

    /**
     * A null replyComment yields a comment on the session's feed and game; otherwise the item is
     * built against the comment being replied to. The parameter shadows the field of the same name
     * and is passed the same object.
     */
    private CommentItem resolveComment(CommentContext commentSession, CommentItem replyComment) {
        CommentItem item;
        if (replyComment == null) {
            item = CommentItem.initFromUser(commentSession.userInfo, commentSession.feedId, commentSession.gameId);
        } else {
            item = CommentItem.initFromReplyUser(commentSession.userInfo, replyComment);
        }

        return item;
    }
}
