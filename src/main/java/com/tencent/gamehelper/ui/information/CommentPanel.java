/*
 * Drives the comment area beneath an article web view: it fills a CommentParams from the current
 * account and role, switches a CommentListView between a real comment adapter and an always-empty
 * placeholder, and posts replies to existing comments. A reply starts in commentListener.onReply,
 * which stores the target comment and its CommentCallback and retargets the input box; sendComment
 * then queues a PostInfoSubCommentScene, and on success onReplySent writes the new sub-comment
 * into storage and the adapter rows. addLocalComment adds the user's own top-level comment from a
 * server response. Scroll tracking and toggleArticle swap the title bar between two states,
 * remembering the title and scroll offset to restore. Most methods dereference commentParams,
 * commentAdapter or commentList, so init must run before them.
 */
package com.tencent.gamehelper.ui.information;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.Callback;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.PostInfoSubCommentScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.InfoCommentStorage;
import com.tencent.gamehelper.ui.information.comment.CommentActionListener;
import com.tencent.gamehelper.ui.information.comment.CommentCallback;
import com.tencent.gamehelper.ui.information.comment.CommentListView;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.ChatActionPopup;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPanel {
    static final String TAG = CommentPanel.class.getSimpleName();
    private Context context;
    private WebView webView;
    private CommentListView commentList;
    private EditText inputEdit;
    private Button sendButton;
    private ImageView articleIcon;
    private TextView titleView;
    private PopupWindow popupWindow;
    private CommentCallback replyCallback;
    private EmptyAwareCommentAdapter commentAdapter;
    private CommentParams commentParams;//评论回调接口必要参数
    /**
     * Comment being replied to, set only by onReply; nothing here clears it, so after a reply
     * succeeds a further sendComment still targets the same comment.
     */
    private Comment replyTarget;
    /**
     * True while the input box is retargeted for a reply; cleared when a reply succeeds or when
     * the keyboard is seen to close after having been open.
     */
    public boolean replying;
    /**
     * Whether the keyboard was visible at the previous layout check, so the hint is reset only on
     * a visible-to-hidden change.
     */
    private boolean viewVisible;
    private Drawable commentIcon, articleDrawable;
    /**
     * Current title-bar state; true once the article icon and the title "文章" are shown, with
     * savedTitle holding the text to put back.
     */
    private boolean articleShown;
    private CharSequence savedTitle;
    private int infoType;
    private int scene;
    private String targetId;
    private String sourceTag;
    /**
     * Offset of the list's first row recorded while scrolling near the top, replayed by
     * restoreScrollPosition.
     */
    private int scrollOffset;
    /**
     * Bound to the looper of the thread that constructs the panel; network results are posted
     * through it before touching views.
     */
    private Handler handler = new Handler();
    /**
     * Starts true but init immediately switches to non-comment mode.
     */
    private boolean commentMode = true;
    private boolean commentEnabled;

    /**
     * Runs when the comment list finishes a request; only if the adapter is still empty does the
     * Bundle reference pick the tip: ACTION_CHECK_EMPTY shows a plain empty tip, and a Callback
     * under ACTION_CHECK_EXCEPTION shows the same text with a click handler that runs it. When
     * both keys are present both calls are made, in that order.
     */
    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject respJson, Object reference) {
            if (commentAdapter.getCount() == 0 && reference instanceof Bundle) {
                Bundle bundle = (Bundle) reference;
                if (bundle.getBoolean("ACTION_CHECK_EMPTY")) {
                    commentAdapter.showEmptyTip(context.getString(R.string.empty_comment_tips), null);
                }
                Object callback = bundle.getSerializable("ACTION_CHECK_EXCEPTION");
                if (callback != null&& callback instanceof Callback) {
                    final Callback exception = (Callback) callback;
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exception.callback();
                        }
                    };
                    commentAdapter.showEmptyTip(context.getString(R.string.empty_comment_tips), listener);
                }
            }
        }
    };

    /**
     * Stores the views and builds commentParams; note that commentParams.scene receives targetId,
     * not the scene argument. Role id, source and user id stay at their defaults when there is no
     * current role or platform account, and the panel ends in non-comment mode with the
     * placeholder adapter.
     */
    public void init(final Activity activity, WebView webView, CommentListView commentList, EditText inputEdit, Button sendButton, ImageView articleIcon, TextView titleView, String targetId, long infoId, int type, int scene, String sourceTag) {
        this.context = activity;
        this.webView = webView;
        this.commentList = commentList;
        this.inputEdit = inputEdit;
        this.sendButton = sendButton;
        this.articleIcon = articleIcon;
        this.titleView = titleView;
        this.commentParams = new CommentParams();
        this.infoType = type;
        this.scene = scene;
        this.targetId = targetId;
        this.sourceTag = sourceTag;

        commentParams.activity = activity;
        commentParams.scene = targetId;
        commentParams.clickListener = commentListener;
        commentParams.infoId = infoId;

        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role != null) {
            commentParams.roleId = role.f_roleId;
        }
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        if (info != null) {
            commentParams.source = info.uin;
            commentParams.userId = JsonUtil.parseLong(info.userId);
        }

        commentAdapter = new EmptyAwareCommentAdapter(activity, commentParams);
        commentList.setActivity(activity);
        commentList.setNetCallback(netCallback);
        commentList.addScrollListener(scrollListener);

        // Index 0 and 1 follow the order of the attribute array: comment icon first, article icon
        // second; the TypedArray is recycled once both are read.
        TypedArray ta = this.context.obtainStyledAttributes(new int[]{
                R.attr.info_detail_comment, R.attr.info_detail_article});
        commentIcon = ta.getDrawable(0);
        articleDrawable = ta.getDrawable(1);
        ta.recycle();

        setCommentMode(false);
    }

    /**
     * For an InfoDetailCalScrollWebView the web view gets layout mode 1 in comment mode and 0
     * otherwise, and the list stops intercepting touches outside comment mode. commentAdapter
     * survives the swap, so loaded comments return when comment mode is re-entered, while each
     * switch out creates a fresh placeholder.
     */
    public void setCommentMode(boolean commentMode) {
        this.commentMode = commentMode;
        if (webView instanceof InfoDetailCalScrollWebView) {
            ((InfoDetailCalScrollWebView)webView).setLayoutMode(commentMode ? 1 : 0);
            commentList.setInterceptDisabled(!commentMode);
        }
        if (commentMode) {
            commentList.setAdapter(commentAdapter);
        } else {
            commentList.setAdapter(new CommentPlaceholderAdapter(context));
        }
    }

    private CommentActionListener commentListener = new CommentActionListener() {
        @Override
        public void onReply(final Comment comment, CommentCallback commentCallback) {
            // Top-level comments (no parent id) can always be replied to; a sub-comment only if
            // its author differs from the current user, e.g. f_userId "123" with
            // commentParams.userId 123 is ignored.
            if (comment != null && (TextUtils.isEmpty(comment.f_parentCommentId) || commentParams.userId != JsonUtil.parseLong(comment.f_userId))) {
                replyCallback = commentCallback;
                replyTarget = comment;
                // Falls back to the role name when the comment has no user name.
                String nickName = TextUtils.isEmpty(replyTarget.f_userName) ? replyTarget.f_roleName : replyTarget.f_userName;
                if (inputEdit != null) {
				    inputEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				    inputEdit.setHint("回复 " + nickName);
				    if (sendButton != null)
					    sendButton.setEnabled(inputEdit.getText().length() > 0);
				    inputEdit.requestFocus();
				    CommonUtils.toggleViewSoftInput(inputEdit, true);
                }
                replying = true;
            }
        }

        @Override
        public void onItemClick(View view, final Comment comment) {
            if (AccountMgr.getInstance().getPlatformAccountInfo() != null && !comment.f_userId.equals(AccountMgr.getInstance().getPlatformAccountInfo().userId)) {
                // The popup is anchored at half the row width horizontally and 200 minus the row
                // height vertically.
                popupWindow = ChatActionPopup.showSingleAction(context, view, view.getWidth() / 2, 200 - view.getHeight(), "举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View viewClick) {
                        // The report id joins info id and comment id, e.g. info 55 and comment
                        // "abc" give "55_abc".
                        ReportActivity.open(context, comment.f_userId, 4, commentParams.infoId + "_" + comment.f_commentId);
                        popupWindow.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Flips the title-bar state as the user scrolls the comments and records the first row's
     * offset for restoreScrollPosition.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int scrollState;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.i(TAG, "onScrollStateChanged:" + scrollState);
            this.scrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // scrollState starts at 0, which equals SCROLL_STATE_IDLE, so nothing happens until a
            // non-idle state has been reported, and never outside comment mode.
            if (!commentMode || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                return;
            }

            // Once row 0 has scrolled away the state is always "shown"; the branches below only
            // apply while row 0 is visible.
            boolean shown = true;
            if (firstVisibleItem == 0) {
                View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView == null)
                    return;
                int top = firstVisibleItemView.getTop();
                Log.d(TAG, "onScrollTop:" + top + ", visibleItemCount:" + visibleItemCount);
                // With only row 0 visible its top is recorded directly and the state is "not
                // shown".
                if (visibleItemCount == 1) {
                    scrollOffset = top;
                    shown = false;
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Offset is list height minus row 0 height, e.g. a 1000px list and 2500px row
                    // give -1500.
                    scrollOffset = -(firstVisibleItemView.getHeight() - view.getHeight());
                } else {
                    scrollOffset = -(firstVisibleItemView.getHeight() - view.getHeight());
                    shown = false;
                }
            }
            setArticleShown(shown);
        }
    };

    public boolean isCommentMode() {
        return commentMode;
    }

    /**
     * Reports zero rows so the list draws no comment items while comment mode is off.
     */
    public static class CommentPlaceholderAdapter extends ArrayAdapter {
        public CommentPlaceholderAdapter(Context context) {
            super(context, 0);
        }
        @Override
        public int getCount() {
            return 0;
        }
    }

    /**
     * Builds the user's own comment from the response "data" object plus the local contact and
     * role, and does nothing when "data" is missing. Type 2, isNew 1 and online 1 are fixed values
     * here.
     */
    public void addLocalComment(JSONObject json, String content) {
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            Comment comment = new Comment();
            comment.f_iInfoId = commentParams.infoId;
            comment.f_targetId = commentParams.scene;
            comment.f_content = content;
            comment.f_commentId = dataJson.optString("commentId");
            comment.f_support = dataJson.optString("support");
            comment.f_supportColor = dataJson.optInt("supportColor");
            comment.f_type = 2;
            comment.f_userId = "" + commentParams.userId;
            comment.f_isNew = 1;
            comment.f_online = 1;
            // Local clock plus the long stored under "long_time_stamp", the same offset
            // onReplySent uses.
            comment.f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
            AppContact contact = AppContactManager.getInstance().getMySelfContact();
            if (contact != null) {
                comment.f_userIcon = contact.f_avatar;
                comment.f_sex = contact.f_sex;
                comment.f_userName = contact.f_nickname;
                comment.medalInfos = contact.getMedalInfos();
                comment.f_userExtInfo = contact.f_userExtInfo;
            }

            Role role = AccountMgr.getInstance().getCurrentRole();
            if (role != null) {
                comment.f_roleId = role.f_roleId;
                comment.f_areaName = role.f_areaName;
                comment.f_serverName = role.f_serverName;
                comment.f_roleJob = role.f_roleJob;
                comment.f_roleName = role.f_roleName;
                comment.f_roleDesc = role.f_roleDesc;
            }

            commentAdapter.addMineComment(comment);
            commentAdapter.notifyDataSetChanged();

            if (isCommentMode()) {
                // Jumps to position 1, the same row scrollToFirstComment targets.
                commentList.setSelection(1);
            }
        }
    }
    /**
     * Re-enables the send button, then shows a toast. For -30415 the detailed code comes from the
     * "data" field (0 if json is null); listed codes get fixed texts and anything else falls back
     * to errMsg. The resolved code is what gets reported, e.g. -30415 with data 12 shows the
     * case-12 toast and reports 12.
     */
    private void onCommentError(int retCode, final String errMsg, final JSONObject json) {
        if (sendButton != null)
            sendButton.setEnabled(true);
        if (retCode == -30415) {//具体错误码在data字段中
            retCode = 0;
            if (json != null) {
                retCode = json.optInt("data");
            }
            switch (retCode) {
                case 7:
                    TGTToast.showToast("评论系统开小差啦，请稍后再试！");
                    break;
                case 8:
                    TGTToast.showToast("登录信息失效啦，请重新登录！");
                    break;
                case 9:
                    TGTToast.showToast("由于您的不当行为，您已被关进小黑屋！");
                    break;
                case 12:
                    TGTToast.showToast("发的太快咯，请等等再发吧！");
                    break;
                case 14:
                    TGTToast.showToast("请不要发表重复的内容哦！ ");
                    break;
                case 100:
                    TGTToast.showToast("评论系统开小差啦，请稍后再试！");
                    break;
                default:
                    TGTToast.showToast(errMsg);
                    break;
            }
        } else {
            TGTToast.showToast(errMsg);
        }
        // Event id is derived by adding 33 to infoType.
        EventReporter.reportReturnEventAlt(retCode, "" , infoType + 33, scene);
    }

    /**
     * Does nothing unless a reply target, input box and send button all exist. Target and callback
     * are captured into finals now, so an onReply that arrives before the response cannot redirect
     * where this reply is recorded.
     */
    public void sendComment() {
        final Comment target = replyTarget;
        final CommentCallback callback = replyCallback;
        if (target != null && inputEdit != null && sendButton != null) {
            final String content = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                TGTToast.showToast("请输入评论内容！");
            } else {
                // Event id is derived by adding 29 to infoType.
                EventReporter.reportDetailEventAlt(targetId, content, String.valueOf(infoType + 29), sourceTag);
                sendButton.setEnabled(false);
                // Replying to top-level comment X sends topId X and parentId ""; replying to
                // sub-comment Y under X sends topId X and parentId Y.
                String topId = TextUtils.isEmpty(target.f_parentCommentId) ? target.f_commentId : target.f_parentCommentId;
                String parentId = TextUtils.isEmpty(target.f_parentCommentId) ? "" : target.f_commentId;
                PostInfoSubCommentScene subCommentScene = new PostInfoSubCommentScene(commentParams.infoId, commentParams.roleId, topId, parentId,
                        JsonUtil.parseLong(target.f_userId), target.f_roleName, target.f_roleId, content);
                subCommentScene.setCallback(new NetSceneCallback() {
                    @Override
                    public void onNetEnd(final int flag, final int errCode, final String errMsg, final JSONObject respJson, Object reference) {
                        // Moves the result onto the handler's thread because the handling code
                        // updates views.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (flag == 0 && errCode == 0) {
                                    // onReplySent reads the replyCallback field, so the callback
                                    // captured at send time is put there for the call and whatever
                                    // is current is restored afterwards, even if onReplySent
                                    // throws.
                                    CommentCallback latest = replyCallback;
                                    replyCallback = callback;
                                    try {
                                        onReplySent(respJson, target, content);
                                    } finally {
                                        replyCallback = latest;
                                    }
                                } else {
                                    onCommentError(errCode, errMsg, respJson);
                                }
                            }
                        });
                    }
                });
                // The report below fires as soon as the scene is queued, not when the post
                // succeeds.
                NetSceneQueue.getInstance().sendAsync(subCommentScene);
                //上报评论事件
                EventReporter.reportInfoView("22603", commentParams.infoId, targetId);
            }
        }
    }

    /** A web page hands its comments to this panel once it enables them. */
    public void setCommentEnabled(boolean enabled) {
        commentEnabled = enabled;
    }

    /**
     * Reports the flag set by setCommentEnabled.
     */
    public boolean isActive() {
        return commentEnabled;
    }

    /** Called on each layout of the page's root view. */
    public void onRootLayout(View root) {
        checkKeyboardState(root);
    }

    /**
     * Resets the reply hint only when the keyboard goes from visible to hidden while replying; a
     * hidden layout before the keyboard ever opened leaves the reply state alone.
     */
    public void checkKeyboardState(View root) {
        if (KeyboardUtils.isKeyboardVisible(root)) {
            viewVisible = true;
        } else {//恢复输入框hint
            if (replying && viewVisible) {
                if (inputEdit != null)
                    inputEdit.setHint("发表评论");
                replying = false;
            }
            viewVisible = false;
        }
    }

    /**
     * Needs a "data" object in the response. Clears and unfocuses the input, builds the
     * sub-comment with reply fields taken from the target, and attaches it to the top-level
     * comment in storage before updating matching adapter rows.
     */
    private void onReplySent(JSONObject json, Comment target, String content) {
        if (json != null) {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                if (inputEdit != null) {
                    inputEdit.setText("");
                    inputEdit.setHint("写评论");
                    inputEdit.clearFocus();
                    CommonUtils.toggleViewSoftInput(inputEdit, false);
                }
                replying = false;
                Comment comment = new Comment();
                comment.f_replyUserId = JsonUtil.parseLong(target.f_userId);
                comment.f_replyNickName = target.f_userName;
                comment.f_replyRoleId = target.f_roleId;
                comment.f_replyRoleName = target.f_roleName;
                comment.f_iInfoId = commentParams.infoId;
                // Same parent/sub-reply split as the topId/parentId pair in sendComment.
                comment.f_parentCommentId = TextUtils.isEmpty(target.f_parentCommentId) ? target.f_commentId : target.f_parentCommentId;
                comment.f_subReplyCommentId = TextUtils.isEmpty(target.f_parentCommentId) ? "" : target.f_commentId;
                comment.f_content = content;
                comment.f_commentId = dataJson.optString("subCommentId");
                comment.f_type = 2;
                comment.f_userId = "" + commentParams.userId;
                comment.f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
                AppContact contact = AppContactManager.getInstance().getMySelfContact();
                if (contact != null) {
                    comment.f_userIcon = contact.f_avatar;
                    comment.f_sex = contact.f_sex;
                    comment.f_userName = contact.f_nickname;
                }

                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null) {
                    comment.f_roleId = role.f_roleId;
                    comment.f_areaName = role.f_areaName;
                    comment.f_serverName = role.f_serverName;
                    comment.f_roleJob = role.f_roleJob;
                    comment.f_roleName = role.f_roleName;
                    comment.f_roleDesc = role.f_roleDesc;
                }

                if (TextUtils.isEmpty(target.f_parentCommentId)) {//最上级
                    target.joinSubComment(comment);
                    InfoCommentStorage.getInstance().addOrUpdate(target);
                } else {
                    // For a sub-comment target the stored top-level comment is loaded instead; if
                    // storage lacks it, target becomes null and the adapter rows are left
                    // untouched.
                    target = InfoCommentStorage.getInstance().getCommentByCommentId(target.f_parentCommentId);
                    if (target != null) {
                        target.joinSubComment(comment);
                        // The reply count is recomputed as the length of the f_subCommentInfos
                        // JSON array, and the parent is saved only if that array parses; a parse
                        // failure is swallowed and nothing is written.
                        if (!TextUtils.isEmpty(target.f_subCommentInfos)) {
                            try {
                                JSONArray jsonArray = new JSONArray(target.f_subCommentInfos);
                                target.f_totalReplyNum = jsonArray.length();
                                InfoCommentStorage.getInstance().addOrUpdate(target);
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

                List<Comment> commentList =  commentAdapter.getDataList();
                if (target != null && commentList != null && commentList.size() > 0) {
                    String targetId = target.f_commentId;
                    // Every row whose id matches gets the new sub-comment list and count, one more
                    // shown reply, and a callback to redraw it.
                    for (Comment current : commentList) {
                        if (targetId.equals(current.f_commentId)) {
                            current.f_subCommentInfos = target.f_subCommentInfos;
                            current.f_totalReplyNum = target.f_totalReplyNum;
                            ++current.showReplyNum;
                            if (replyCallback != null) {
                                replyCallback.onCommentLoaded(current);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Going to the comments jumps to the first comment row; coming back restores the recorded
     * offset of row 0.
     */
    public void toggleArticle() {
        if (!articleShown) {
            scrollToFirstComment();
        } else {
            restoreScrollPosition();
        }
        setArticleShown(!articleShown);
    }

    private void setArticleShown(boolean shown) {
        // Skips when the state is unchanged or either view is missing; in the latter case
        // articleShown also stays the same.
        if (articleShown != shown && articleIcon != null && titleView != null) {
            if (shown) {
                articleIcon.setImageDrawable(articleDrawable);
                // The current title is saved before being replaced so the other branch can put it
                // back.
                savedTitle = titleView.getText();
                titleView.setText("文章");
            } else {
                articleIcon.setImageDrawable(commentIcon);
                titleView.setText(savedTitle);
            }
            articleShown = shown;
        }
    }

    private void scrollToFirstComment() {
        // Position 1 is the target, so at least two rows are needed.
        if (commentList.getCount() > 1) {
            commentList.setSelection(1);
        }
    }

    private void restoreScrollPosition() {
        // Places row 0 at the recorded offset, e.g. -1500 puts its top 1500px above the list's top
        // edge.
        commentList.setSelectionFromTop(0, scrollOffset);
    }
}
