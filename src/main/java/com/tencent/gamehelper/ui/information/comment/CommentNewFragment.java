/*
 * Shows the comment list for one information item and lets the user post top-level comments and
 * replies to it. initViews builds one CommentParams from the launching intent, the current role
 * and the platform account, and hands it to the list adapter. It also leaves a StatePanel in
 * loading until listNetCallback switches it to content, empty or error. onReply records the target
 * comment and its row callback and puts the input into reply mode. Both post paths send
 * asynchronously, handle the result through handler, and on success build a local Comment from the
 * current user and role, update the adapter and InfoCommentStorage, and report.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.Callback;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.PostInfoCommentScene;
import com.tencent.gamehelper.netscene.PostInfoSubCommentScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.InfoCommentStorage;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.ChatActionPopup;
import com.tencent.gamehelper.view.TGTToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的评论列表
 */
public class CommentNewFragment extends BaseCommentFragment implements View.OnClickListener {
    /**
     * The single-action report popup last shown by onItemClick, kept in a field so its own click
     * handler can dismiss it.
     */
    private PopupWindow popupMenu;
    /**
     * Per-screen values (info id, role id, user id, source, listener) built in initViews and read
     * by the adapter and by both post paths; null until initViews gets past its attach check.
     */
    private CommentParams commentParams;
    private CommentListView commentListView;
    private CommentListAdapter commentAdapter2;
    /**
     * Row callback of the comment being replied to, set in onReply and used by onReplySuccess to
     * redraw that row; nothing here clears it, so it stays until the next onReply replaces it.
     */
    private CommentCallback pendingReplyHolder;

    /**
     * Runs after each list load. A non-empty list always switches the panel to content. For an
     * empty list the Bundle extras decide: ACTION_CHECK_EMPTY shows the empty tip, and a Callback
     * under ACTION_CHECK_EXCEPTION shows an error panel whose click reruns that callback. When
     * both are present, both calls are made, empty first.
     */
    private NetSceneCallback listNetCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errCode, int retCode, String errMsg, JSONObject data, final Object extras) {
            // The count comes from commentAdapter2, the list adapter, while commentAdapter is the
            // StatePanel that shows loading, content, empty or error.
            final int count = commentAdapter2.getCount();
            if (count > 0) commentAdapter.showContent();
            else if (extras instanceof Bundle) {
                Bundle bundle = (Bundle) extras;
                // 检查空界面
                if (bundle.getBoolean("ACTION_CHECK_EMPTY")) {
                    if (count == 0) {
                        // The tip string is read through the context held by GameConfig rather
                        // than the fragment's context.
                        Context context = GameConfig.getInstance().getContext();
                        commentAdapter.showEmpty(context.getString(R.string.empty_comment_tips));
                    }
                }
                // 检查错误界面
                Object exception = bundle.getSerializable("ACTION_CHECK_EXCEPTION");
                // The instanceof test lets the click handler below cast the stored value to
                // Callback.
                if (exception != null && (exception instanceof Callback) && count == 0) {
                    commentAdapter.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Callback) exception).callback();
                        }
                    });
                }
            }
        }
    };

    /**
     * Reaches the list rows through commentParams.clickListener; rows call onReply for the reply
     * action and onItemClick for a tap.
     */
    private CommentActionListener commentActionListener = new CommentActionListener() {
        @Override
        public void onReply(Comment comment, CommentCallback holder) {
            if (comment == null) return;
            // 回复评论或子评论（不能回复自己的子评论）
            boolean isMySubComment = !TextUtils.isEmpty(comment.f_parentCommentId) && commentParams.userId == JsonUtil.parseLong(comment.f_userId);
            if (!isMySubComment) {
                // 记录下待添加子评论的holder
                pendingReplyHolder = holder;
                // 记录待回复的评论
                targetComment = comment;
                // The hint names the user name and falls back to the role name when the user name
                // is empty.
                String nickName = !TextUtils.isEmpty(targetComment.f_userName) ? targetComment.f_userName : targetComment.f_roleName;
                commentEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                commentEditText.setHint("回复 " + nickName);
                // Text already typed is kept when switching to reply mode, so submit is enabled at
                // once if the draft is non-empty.
                submitButton.setEnabled(commentEditText.getText().length() > 0);
                commentMode = 2; // 回复模式
                commentEditText.requestFocus();
                CommonUtils.toggleViewSoftInput(commentEditText, true);
            }
        }

        @Override
        public void onItemClick(final View v, final Comment comment) {
            // f_userId is dereferenced directly and must be non-null. The string compare against
            // the platform userId decides whether the report action is offered.
            boolean isMine = comment.f_userId.equals(AccountMgr.getInstance().getPlatformAccountInfo().userId);
            // 非自己的帖子，可举报
            if (!isMine) {
                // The popup is offset to the row's horizontal centre. The vertical offset is 200
                // minus the row height, so a 120 px row gives 80.
                int offset = v.getWidth() / 2;
                popupMenu = ChatActionPopup.showSingleAction(context, v, offset, 200 - v.getHeight(), "举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report key joins info id and comment id with an underscore, so info
                        // 123 and comment "abc" give "123_abc".
                        ReportActivity.open(context, comment.f_userId, 4, commentParams.infoId + "_" + comment.f_commentId);
                        popupMenu.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Runs the base setup first. swipeRefreshLayout, touchListener, context and activity used
     * below are fields of the base class.
     */
    @Override
    protected void initViews() {
        super.initViews();
        Activity act = getActivity();
        View view = getView();

        // When the fragment is detached or has no view, nothing below runs, and commentParams and
        // commentAdapter2 stay null.
        if (act == null || view == null) return;
        Intent intent = act.getIntent();
        commentListView = (CommentListView) view.findViewById(R.id.clv_comment);
        commentListView.setOnTouchListener(touchListener);

        commentParams = new CommentParams();
        commentParams.activity = activity;
        commentParams.scene = commentTargetId;
        commentParams.clickListener = commentActionListener;
        // A missing extra leaves infoId at 0.
        commentParams.infoId = intent.getLongExtra("KEY_INFORMATION_INFO_ID", 0L);

        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role or account, roleId, source and userId keep their defaults.
        if (role != null) commentParams.roleId = role.f_roleId;
        AccountMgr.PlatformAccountInfo platformInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (platformInfo != null) {
            commentParams.source = platformInfo.uin;
            // Parsed to a long so that onReply can compare it numerically with a comment's author
            // id.
            commentParams.userId = JsonUtil.parseLong(platformInfo.userId);
        }

        // The adapter gets commentParams, which carries the action listener and ids its rows use.
        commentAdapter2 = new CommentListAdapter(act, commentParams);
        commentListView.setActivity(activity);
        commentListView.setRefreshLayout(swipeRefreshLayout, null);
        // listNetCallback is what moves the StatePanel out of the loading state set below.
        commentListView.setNetCallback(listNetCallback);
        commentListView.setAdapter(commentAdapter2);

        // 设置空界面
        commentAdapter = new StatePanel(context, (LinearLayout) view.findViewById(R.id.comment_empty_view), swipeRefreshLayout);
        // Loading stays visible until the first list load reaches listNetCallback.
        commentAdapter.showLoading();

        showInfoHeader();
    }

    /**
     * Shows the header only when the intent has fromButton or fromNewCommentList, a non-empty
     * homepage param JSON, and no true notInfo. Its button opens InformationDetailActivity with
     * that same JSON.
     */
    private void showInfoHeader() {
        final Intent intent = activity.getIntent();
        View view = getView();
        if (view == null) return;

        final boolean fromButton = intent.getBooleanExtra("fromButton", false);
        final boolean fromNewCommentList = intent.getBooleanExtra("fromNewCommentList", false);
        if (!fromButton && !fromNewCommentList) return;

        try {
            final String homepageParams = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
            if (TextUtils.isEmpty(homepageParams)) return;

            JSONObject object = new JSONObject(homepageParams);
            if (object.optBoolean("notInfo")) return;
            View infoView = view.findViewById(R.id.rl_info_view);
            infoView.setVisibility(View.VISIBLE);

            TextView tvTitle = (TextView) infoView.findViewById(R.id.tv_info_title);
            final TextView tvInfo = (TextView) infoView.findViewById(R.id.tv_info_author);
            tvTitle.setText(object.optString("title"));
            tvInfo.setText(getString(R.string.author, object.optString("author")));
            final String releaseTime = object.optString("releaseTime");

            // Parse and format share one pattern, so the appended text is releaseTime rewritten to
            // yyyy-MM-dd HH:mm. Text that does not match, including the empty string optString
            // returns for a missing key, throws ParseException, which is caught, and the author
            // line is left without a time.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                tvInfo.append("  " + format.format(format.parse(releaseTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The click passes on the raw homepage JSON string and the outer intent's gameId,
            // which defaults to 0.
            infoView.findViewById(R.id.tv_look_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, InformationDetailActivity.class);
                    intent1.putExtra("game_ID", intent.getIntExtra("gameId", 0));
                    intent1.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", homepageParams);
                    startActivity(intent1);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a top-level comment from the trimmed input; an empty result shows a toast and sends
     * nothing.
     */
    @Override
    protected void submitComment() {
        final String content = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容！");
        } else {
            // Disabled while the request is in flight; onCommentError turns it back on, and the
            // success path here does not.
            submitButton.setEnabled(false);

            PostInfoCommentScene scene = new PostInfoCommentScene(commentParams.infoId, commentParams.roleId, content);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int errCode, final int retCode, final String errMsg, final JSONObject json, final Object extra) {
                    // The result is posted to handler, so the UI work runs on that handler's
                    // thread, not the network callback's.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs both the transport code and the server code to be 0.
                            if (errCode == 0 && retCode == 0) {
                                onCommentSuccess(json, content);
                                CommonUtils.toggleViewSoftInput(commentEditText, false);
                            } else {
                                onCommentError(retCode, errMsg, json);
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
            // Reported as soon as the request is queued, whatever its outcome.
            EventReporter.reportDetailEventAlt(commentTargetId, content, String.valueOf(eventId + 29), detailTitle);
        }
    }

    /**
     * Builds a local copy of the new comment. If the response has no "data" object, the input is
     * still cleared and resultOk set, but no row is added and no toast is shown.
     */
    private void onCommentSuccess(JSONObject json, String content) {
        commentAdapter.showContent();

        resultOk = true;
        commentEditText.setText("");
        commentEditText.clearFocus();
        CommonUtils.toggleViewSoftInput(commentEditText, false);

        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            Comment comment = new Comment();
            comment.f_iInfoId = commentParams.infoId;
            comment.f_targetId = commentParams.scene;
            comment.f_content = content;
            comment.f_commentId = data.optString("commentId");
            comment.f_support = data.optString("support");
            comment.f_supportColor = data.optInt("supportColor");

            comment.f_type = 2;
            comment.f_userId = commentParams.userId + "";
            comment.f_isNew = 1;
            // Device time plus the stored long_time_stamp offset, so an offset of 5000 ms stamps
            // the comment 5 s later than device time.
            comment.f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
            AppContact appContact = AppContactManager.getInstance().getMySelfContact();
            if (appContact != null) {
                comment.f_userIcon = appContact.f_avatar;
                comment.f_sex = appContact.f_sex;
                comment.f_userName = appContact.f_nickname;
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

            // 添加新发表的评论
            commentAdapter2.addMineComment(comment);
            // addMineComment changes the adapter's data, so the list is refreshed here.
            commentAdapter2.notifyDataSetChanged();
            showToast("评论成功！");

            // 保存评论
            InfoCommentStorage.getInstance().add(comment);

            reportComment(content);
        }
    }

    /**
     * Re-enables submit and shows a toast. Code -30415 takes the real reason from the integer
     * under "data": 7, 8, 9, 12, 14 and 100 map to fixed messages, and anything else, including 0
     * when json is null, falls back to errMsg.
     */
    private void onCommentError(int retCode, String errMsg, JSONObject json) {
        submitButton.setEnabled(true);
        if (retCode == -30415) {
            retCode = json != null ? json.optInt("data") : 0;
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
        // Reports retCode after the replacement above, so -30415 with data 14 is reported as 14.
        EventReporter.reportReturnEventAlt(retCode, "", eventId + 33, modId);
    }

    /**
     * Replying to a top-level comment sends its id with an empty sub id. Replying to a sub-comment
     * sends its parent id as commentId and its own id as subCommentId. So a reply to sub-comment
     * "s1" under "c1" sends "c1" and "s1".
     */
    @Override
    protected void submitReply(final Comment comment) {
        final String content = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容！");
        } else {
            // Here the detail event is reported before the request is queued.
            EventReporter.reportDetailEventAlt(commentTargetId, content, String.valueOf(eventId + 29), detailTitle);
            submitButton.setEnabled(false);
            String commentId = TextUtils.isEmpty(comment.f_parentCommentId) ? comment.f_commentId : comment.f_parentCommentId;
            String subCommentId = TextUtils.isEmpty(comment.f_parentCommentId) ? "" : comment.f_commentId;
            PostInfoSubCommentScene scene = new PostInfoSubCommentScene(commentParams.infoId, commentParams.roleId, commentId, subCommentId, JsonUtil.parseLong(comment.f_userId), comment.f_roleName, comment.f_roleId, content);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int errCode, final int retCode, final String errMsg, final JSONObject json, final Object extra) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode == 0 && retCode == 0) {
                                onReplySuccess(json, comment, content);
                            } else {
                                onCommentError(retCode, errMsg, json);
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);

            // A second, view event is reported for each reply sent.
            EventReporter.reportInfoView("22603", commentParams.infoId, commentTargetId);
        }
    }

    /**
     * Returns before any input or mode reset when json or its "data" object is missing.
     */
    private void onReplySuccess(JSONObject json, Comment comment, String content) {
        if (json == null) return;
        JSONObject data = json.optJSONObject("data");
        if (data == null) return;
        commentAdapter.showContent();

        resultOk = true;
        commentEditText.setText("");
        commentEditText.setHint("写评论");
        commentMode = 1; // 切换回写评论模式
        commentEditText.clearFocus();
        CommonUtils.toggleViewSoftInput(commentEditText, false);

        Comment reply = new Comment();
        reply.f_replyUserId = JsonUtil.parseLong(comment.f_userId);
        reply.f_replyNickName = comment.f_userName;
        reply.f_replyRoleId = comment.f_roleId;
        reply.f_replyRoleName = comment.f_roleName;

        reply.f_iInfoId = commentParams.infoId;
        // Same parent and sub-id mapping as submitReply, so the stored reply links to the
        // top-level comment.
        reply.f_parentCommentId = TextUtils.isEmpty(comment.f_parentCommentId) ? comment.f_commentId : comment.f_parentCommentId;
        reply.f_subReplyCommentId = TextUtils.isEmpty(comment.f_parentCommentId) ? "" : comment.f_commentId;
        reply.f_content = content;
        // The new reply's id comes from "subCommentId" in the response.
        reply.f_commentId = data.optString("subCommentId");

        reply.f_type = 2;
        reply.f_userId = commentParams.userId + "";
        reply.f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        AppContact appContact = AppContactManager.getInstance().getMySelfContact();
        if (appContact != null) {
            reply.f_userIcon = appContact.f_avatar;
            reply.f_sex = appContact.f_sex;
            reply.f_userName = appContact.f_nickname;
        }

        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role != null) {
            reply.f_roleId = role.f_roleId;
            reply.f_areaName = role.f_areaName;
            reply.f_serverName = role.f_serverName;
            reply.f_roleJob = role.f_roleJob;
            reply.f_roleName = role.f_roleName;
            reply.f_roleDesc = role.f_roleDesc;
        }

        Comment parentComment;
        // 回复的不是子评论
        if (TextUtils.isEmpty(comment.f_parentCommentId)) {
            // For a top-level target, the clicked Comment object itself gets the reply joined and
            // is saved.
            parentComment = comment;
            parentComment.joinSubComment(reply);
            InfoCommentStorage.getInstance().addOrUpdate(parentComment);
        } else {
            // For a sub-comment target, the parent is read back from storage. If it is not stored,
            // parentComment stays null and the list below is left unchanged, though the success
            // toast still shows.
            parentComment = InfoCommentStorage.getInstance().getCommentByCommentId(comment.f_parentCommentId);
            if (parentComment != null) {
                parentComment.joinSubComment(reply);
                // In this branch only, the reply total is recomputed as the length of the
                // subCommentInfos JSON array and then saved. A parse failure leaves both the count
                // and storage unchanged.
                if (!TextUtils.isEmpty(parentComment.f_subCommentInfos)) {
                    try {
                        JSONArray array = new JSONArray(parentComment.f_subCommentInfos);
                        parentComment.f_totalReplyNum = array.length();
                        InfoCommentStorage.getInstance().addOrUpdate(parentComment);
                    } catch (Exception e) {
                    }
                }

            }
        }
        // Copies the updated sub-comment data onto each adapter row with the parent's id and bumps
        // its showReplyNum. The pending row callback redraws the row; no notifyDataSetChanged is
        // called here.
        List<Comment> list = commentAdapter2.getDataList();
        if (parentComment != null && list != null && list.size() > 0) {
            String commentId = parentComment.f_commentId;
            for (Comment c : list) {
                // parentComment.f_commentId is the receiver of equals, so it must be non-null.
                if (commentId.equals(c.f_commentId)) {
                    c.f_subCommentInfos = parentComment.f_subCommentInfos;
                    c.f_totalReplyNum = parentComment.f_totalReplyNum;
                    c.showReplyNum++;
                    if (pendingReplyHolder != null) {
                        pendingReplyHolder.onCommentLoaded(c);
                    }
                }
            }
        }

        showToast("回复评论成功！");

        reportComment(content);
    }
}
