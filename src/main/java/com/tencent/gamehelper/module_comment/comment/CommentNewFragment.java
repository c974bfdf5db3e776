/*
 * Shows the comment list for one information item, lets the user post top-level comments and
 * replies, and inserts each successful post locally instead of reloading the list. initView builds
 * a CommentConfig from the activity intent and the current account and role, gives it to a
 * CommentAdapter inside a CommentListView, and sets the state panel to loading; listLoadCallback
 * switches the panel to content, empty or error when a load ends. Tapping a comment goes through
 * commentActionListener, which stores the target comment and its CommentCallback and puts the
 * input into reply mode. submitComment and submitReply queue network scenes and hand the result to
 * the handler; on success a Comment is built from the response, the user's own contact and current
 * role, then added to the adapter and saved in InfoCommentStorage. Failures go to onCommentError,
 * which picks a toast and reports the code.
 */
package com.tencent.gamehelper.module_comment.comment;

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
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.netscene.NetEndCallback;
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

public class CommentNewFragment extends BaseCommentFragment implements View.OnClickListener {
    /**
     * Filled in initView; its adapter holds the same commentParams, so later changes to those
     * fields are seen by both.
     */
    private CommentListView commentListView;
    private CommentAdapter commentAdapter;
    private CommentConfig commentParams;
    /**
     * Kept in a field so the report button's click handler can dismiss the popup that contains it.
     */
    private PopupWindow popupWindow;
    /**
     * The CommentCallback handed over with the last reply tap; onReplySent uses it to push the
     * updated parent comment back to its row.
     */
    private CommentCallback commentHolder;


    /**
     * Runs when a list load ends: any rows in the adapter mean content is shown, whatever the
     * error. With no rows, only a Bundle in userData picks the panel; any other userData leaves
     * the panel unchanged, for example still on loading.
     */
    private NetEndCallback listLoadCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject ext, Object userData) {
            int count = commentAdapter.getCount();
            if (count > 0) {
                informationAdapter.showContent();
            } else if (userData instanceof Bundle) {
                Bundle bundle = (Bundle) userData;
                // If both keys are set, showEmpty runs first and showError is then called on the
                // same panel.
                if (bundle.getBoolean("ACTION_CHECK_EMPTY") && count == 0) {
                    Context context = GameConfig.getInstance().getContext();
                    informationAdapter.showEmpty(context.getString(R.string.comment_empty_comment_tips));
                }
                // The caller puts a Serializable Callback under this key; the error view's click
                // runs it.
                final Object callback = bundle.getSerializable("ACTION_CHECK_EXCEPTION");
                if (null != callback && callback instanceof Callback && count == 0) {
                    //提供回调外部处理相关异常后展示的界面
                    informationAdapter.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Callback) callback).callback();
                        }
                    });
                }

            }
        }
    };

    /**
     * Handles taps coming from the adapter's rows: reply taps set up the input box and plain taps
     * offer a report action.
     */
    private CommentItemListener commentActionListener = new CommentItemListener() {

        @Override
        public void onCommentReplyClick(Comment comment, CommentCallback callback) {
            if (comment == null) return;
            // Top-level comments (empty parent id) can always be replied to; a sub-comment only
            // when its author differs from commentParams.roleId, the current user's parsed
            // platform userId. Example: parent id "c1", f_userId "42", roleId 42 makes the tap do
            // nothing.
            if (TextUtils.isEmpty(comment.f_parentCommentId) || commentParams.roleId != JsonUtil.parseLong(comment.f_userId)) {
                commentHolder = callback;
                CommentNewFragment.this.comment = comment;
                // Falls back to the role name when the comment has no user name.
                String name = TextUtils.isEmpty(CommentNewFragment.this.comment.f_userName) ? CommentNewFragment.this.comment.f_roleName : CommentNewFragment.this.comment.f_userName;
                commentEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                commentEditText.setHint("回复 " + name);
                // Text already typed is kept, so the submit button is enabled right away if the
                // box is not empty.
                submitButton.setEnabled(commentEditText.getText().length() > 0);
                // Mode 2 marks the input as a reply; onReplySent sets it back to 1.
                commentMode = 2;
                commentEditText.requestFocus();
                CommonUtils.toggleViewSoftInput(commentEditText, true);
            }
        }

        @Override
        public void onCommentClick(View view, final Comment comment) {
            // The report popup is offered only on comments whose f_userId differs from the
            // platform account's userId, so users cannot report themselves.
            if (!comment.f_userId.equals(AccountMgr.getInstance().getPlatformAccountInfo().userId)) {
                popupWindow = ChatActionPopup.showSingleAction(context, view, view.getWidth() / 2, 200 - view.getHeight(), "举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported item id joins infoId and commentId with an underscore, for
                        // example infoId 1001 and commentId "abc" give "1001_abc".
                        ReportActivity.open(context,comment.f_userId,4,commentParams.infoId+"_"+comment.f_commentId);
                        popupWindow.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Returns before any setup when the fragment has no activity or view yet, leaving every field
     * below unset.
     */
    @Override
    protected void initView() {
        super.initView();
        Activity activity = getActivity();
        View view = getView();
        if (activity == null || view == null) return;
        Intent intent = activity.getIntent();
        commentListView = view.findViewById(R.id.clv_comment);
        commentListView.setOnTouchListener(touchListener);

        commentParams = new CommentConfig();
        commentParams.activity = this.activity;
        commentParams.targetId = commentTargetId;
        commentParams.itemListener = commentActionListener;
        // Defaults to 0 when the intent has no info id; both submit scenes send this value.
        commentParams.infoId = intent.getLongExtra("KEY_INFORMATION_INFO_ID", 0);
        Role role = AccountMgr.getInstance().getCurrentRole();
        // areaId is taken from the role's f_roleId and stays at its default when no role is
        // selected.
        if (role != null) {
            commentParams.areaId = role.f_roleId;
        }
        AccountMgr.PlatformAccountInfo platAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        if (platAccount != null) {
            commentParams.targetName = platAccount.uin;
            // roleId holds the parsed platform userId; it is compared against comment authors and
            // written into new comments' f_userId, so all these uses must stay in step.
            commentParams.roleId = JsonUtil.parseLong(platAccount.userId);
        }
        commentAdapter = new CommentAdapter(activity, commentParams);

        commentListView.setActivity(this.activity);
        commentListView.setRefreshViews(swipeRefreshLayout, null);
        commentListView.setNetListener(listLoadCallback);
        commentListView.setAdapter(commentAdapter);

        // The panel covers the empty view and the swipe layout and stays on loading until
        // listLoadCallback changes it.
        informationAdapter = new StatePanel(context, (LinearLayout) view.findViewById(R.id.comment_empty_view), swipeRefreshLayout);
        informationAdapter.showLoading();
        bindInfoView();
    }

    /**
     * Shows the article header only when opened from a button or the new-comment list and when the
     * JSON param does not set notInfo to true; a missing or empty param shows nothing.
     */
    private void bindInfoView() {
        Intent intent = activity.getIntent();
        View view = getView();
        if (view == null) return;
        boolean fromButton = intent.getBooleanExtra("fromButton", false);
        boolean fromNewCommentList = intent.getBooleanExtra("fromNewCommentList", false);
        if (fromButton || fromNewCommentList) {
            try {
                String params = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
                if (!TextUtils.isEmpty(params)) {
                    JSONObject object = new JSONObject(params);
                    final boolean notInfo = object.optBoolean("notInfo");
                    if (!notInfo) {
                        View infoView = view.findViewById(R.id.rl_info_view);
                        infoView.setVisibility(View.VISIBLE);
                        TextView tvInfoTitle = infoView.findViewById(R.id.tv_info_title);
                        TextView tvInfoAuthor = infoView.findViewById(R.id.tv_info_author);
                        tvInfoTitle.setText(object.optString("title"));
                        tvInfoAuthor.setText(getString(R.string.comment_author, object.optString("author")));
                        String releaseTime = object.optString("releaseTime");
                        // The time is parsed and written back with the same pattern, so it must
                        // start as "yyyy-MM-dd HH:mm"; extra trailing text such as seconds is
                        // dropped, and a value that does not parse leaves the author line without
                        // a time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            tvInfoAuthor.append("  " + format.format(format.parse(releaseTime)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        View tvLookDetail = infoView.findViewById(R.id.tv_look_info);
                        tvLookDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets the gameId extra as game_ID and the same
                                // raw param string this screen received.
                                Intent detailIntent = new Intent(context, InformationDetailActivity.class);
                                detailIntent.putExtra("game_ID", intent.getIntExtra("gameId", 0));
                                detailIntent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", params);
                                startActivity(detailIntent);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void submitComment() {
        //  若文字为空，弹出提示
        final String content = commentEditText.getText().toString().trim();
        // Input is trimmed first, so text of only spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容！");
        } else {
            // Disabled to stop double posting while the request is in flight; onCommentError
            // enables it again, while the success path does not.
            submitButton.setEnabled(false);
            final PostInfoCommentScene scene = new PostInfoCommentScene(commentParams.infoId, commentParams.areaId, content);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errCode, final int errSubCode, final String errMsg, final JSONObject responseData, final Object request) {
                    // Results are posted to the handler so the view work below runs on the
                    // handler's thread; success needs both errCode and errSubCode to be 0.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode == 0 && errSubCode == 0) {
                                onCommentSent(responseData, content);
                                CommonUtils.toggleViewSoftInput(commentEditText, false);
                            } else {
                                onCommentError(errSubCode, errMsg, responseData);
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
            // Reported as soon as the scene is queued, before any result, with event id eventId +
            // 29.
            EventReporter.reportDetailEventAlt(commentTargetId, content, "" + (eventId + 29), informationTitle);
        }
    }

    /**
     * Clears and hides the input for any success, but only inserts the comment, shows the success
     * toast and reports when the response holds a "data" object.
     */
    private void onCommentSent(JSONObject response, final String content) {
        informationAdapter.showContent();
        loading = true;
        commentEditText.setText("");
        commentEditText.clearFocus();
        CommonUtils.toggleViewSoftInput(commentEditText, false);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            //本地插入一条
            Comment comment = new Comment();
            comment.f_iInfoId = commentParams.infoId;
            comment.f_targetId = commentParams.targetId;
            comment.f_content = content;
            // The server supplies the new comment's id and its support fields; the rest comes from
            // local state.
            comment.f_commentId = data.optString("commentId");
            comment.f_support = data.optString("support");
            comment.f_supportColor = data.optInt("supportColor");

            comment.f_type = 2;
            comment.f_userId = "" + commentParams.roleId;
            comment.f_isNew = 1;
            // The local clock is shifted by the offset stored under "long_time_stamp" before it is
            // stored as the comment time.
            comment.f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
            AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
            if (mySelfContact != null) {
                comment.f_userIcon = mySelfContact.f_avatar;
                comment.f_sex = mySelfContact.f_sex;
                comment.f_userName = mySelfContact.f_nickname;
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
            // The adapter shows the comment at once, and the same object is then written to
            // storage.
            commentAdapter.addComment(comment);
            commentAdapter.notifyDataSetChanged();
            showToast("评论成功！");
            InfoCommentStorage.getInstance().add(comment);
            //上报评论内容
            reportComment(content);
        }
    }

    /**
     * Enables submit again and shows a toast chosen by the sub code; the same code is then
     * reported with event id eventId + 33.
     */
    private void onCommentError(int errSubCode, String errMsg, JSONObject responseData) {
        // 反馈评论失败
        submitButton.setEnabled(true);
        // -30415 carries the detailed code in the response's "data" field, and that code replaces
        // errSubCode, also for the report. Example: data 12 gives the "too fast" toast and reports
        // 12; a null response gives 0, the server message and a report of 0.
        if (errSubCode == -30415) {
            // the detailed error type replaces the sub code, also for the report below
            if (responseData != null) {
                errSubCode = responseData.optInt("data");
            } else {
                errSubCode = 0;
            }
            switch (errSubCode) {
                // Codes 7 and 100 show the same try-again-later text.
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

        EventReporter.reportReturnEventAlt(errSubCode, "", eventId + 33, modId);
    }

    @Override
    protected void submitReply(final Comment comment) {
        //  若文字为空，弹出提示
        final String content = commentEditText.getText().toString().trim();
        // Same trimmed empty check as submitComment, but here the detail event is reported before
        // sending rather than after.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容！");
        } else {
            EventReporter.reportDetailEventAlt(commentTargetId, content, "" + (eventId + 29), informationTitle);
            submitButton.setEnabled(false);
            // Replying to a top-level comment sends its id and an empty sub id; replying to a
            // sub-comment sends the parent id plus that sub-comment's own id. Example: reply to
            // sub "s9" under "c1" sends commentId "c1" and subCommentId "s9".
            String commentId = TextUtils.isEmpty(comment.f_parentCommentId) ? comment.f_commentId : comment.f_parentCommentId;
            String subCommentId = TextUtils.isEmpty(comment.f_parentCommentId) ? "" : comment.f_commentId;
            final PostInfoSubCommentScene scene = new PostInfoSubCommentScene(commentParams.infoId, commentParams.areaId, commentId, subCommentId, JsonUtil.parseLong(comment.f_userId), comment.f_roleName, comment.f_roleId, content);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errCode, final int errSubCode, final String errMsg, final JSONObject responseData, final Object request) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode == 0 && errSubCode == 0) {
                                onReplySent(responseData, comment, content);
                            } else {
                                onCommentError(errSubCode, errMsg, responseData);
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
            // A second event, keyed by infoId and the target id, is reported after the scene is
            // queued.
            EventReporter.reportInfoView("22603", commentParams.infoId, commentTargetId);
        }
    }

    /**
     * Does nothing when the response or its "data" is missing; otherwise resets the input to plain
     * comment mode and builds the new reply locally.
     */
    private void onReplySent(JSONObject response, Comment comment, String content) {
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                //本地插入一条

                informationAdapter.showContent();
                loading = true;
                commentEditText.setText("");
                commentEditText.setHint("写评论");
                commentMode = 1;
                commentEditText.clearFocus();
                CommonUtils.toggleViewSoftInput(commentEditText, false);
                Comment newSub = new Comment();
                newSub.f_replyUserId = JsonUtil.parseLong(comment.f_userId);
                newSub.f_replyNickName = comment.f_userName;
                newSub.f_replyRoleId = comment.f_roleId;
                newSub.f_replyRoleName = comment.f_roleName;
                newSub.f_iInfoId = commentParams.infoId;
                // Parent and sub-reply ids follow the same rule as in submitReply, so the local
                // copy points where the server one does.
                newSub.f_parentCommentId = TextUtils.isEmpty(comment.f_parentCommentId) ? comment.f_commentId : comment.f_parentCommentId;
                newSub.f_subReplyCommentId = TextUtils.isEmpty(comment.f_parentCommentId) ? "" : comment.f_commentId;
                newSub.f_content = content;
                // The server returns the new reply's id as "subCommentId".
                newSub.f_commentId = data.optString("subCommentId");
                newSub.f_type = 2;
                newSub.f_userId = "" + commentParams.roleId;
                newSub.f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
                AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
                if (mySelfContact != null) {
                    newSub.f_userIcon = mySelfContact.f_avatar;
                    newSub.f_sex = mySelfContact.f_sex;
                    newSub.f_userName = mySelfContact.f_nickname;
                }
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null) {
                    newSub.f_roleId = role.f_roleId;
                    newSub.f_areaName = role.f_areaName;
                    newSub.f_serverName = role.f_serverName;
                    newSub.f_roleJob = role.f_roleJob;
                    newSub.f_roleName = role.f_roleName;
                    newSub.f_roleDesc = role.f_roleDesc;
                }
                // A top-level target gets the reply joined directly and is saved as it is; its
                // f_totalReplyNum is not recounted here.
                if (TextUtils.isEmpty(comment.f_parentCommentId)) {
                    comment.joinSubComment(newSub);
                    InfoCommentStorage.getInstance().addOrUpdate(comment);
                } else {
                    // For a sub-comment target, comment is replaced by the stored parent (or
                    // null), so the adapter sync below matches on the parent's id.
                    comment = InfoCommentStorage.getInstance().getCommentByCommentId(comment.f_parentCommentId);
                    if (null != comment) {
                        comment.joinSubComment(newSub);
                        // The reply count is recounted from the length of the sub-comment JSON
                        // array; the parent is saved only if that string parses, and parse errors
                        // are ignored.
                        if (!TextUtils.isEmpty(comment.f_subCommentInfos)) {
                            try {
                                JSONArray replys = new JSONArray(comment.f_subCommentInfos);
                                comment.f_totalReplyNum = replys.length();
                                InfoCommentStorage.getInstance().addOrUpdate(comment);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // Copies the parent's updated reply data into each adapter row with the same id,
                // raises showReplyNum by one (for example 2 to 3) and tells commentHolder so the
                // row redraws.
                List<Comment> curComments = commentAdapter.getComments2();
                if (null != comment && null != curComments && curComments.size() > 0) {
                    String targetCommentId = comment.f_commentId;
                    for (Comment item : curComments) {
                        if (targetCommentId.equals(item.f_commentId)) {
                            item.f_subCommentInfos = comment.f_subCommentInfos;
                            item.f_totalReplyNum = comment.f_totalReplyNum;
                            item.showReplyNum++;
                            if (commentHolder != null) {
                                commentHolder.onCommentUpdated(item);
                            }
                        }
                    }

                }
                showToast("回复评论成功！");
                reportComment(content);
            }
        }
    }
}
