/*
 * Shows an article's comments. initViews works out the comment source and domain, builds the list
 * and calls reload, which asks for the hot comments and the first timeline page. Scrolling to the
 * bottom fetches the next page through loadComments. A pull to refresh or a successful post calls
 * reload again. Every request goes through send, which hands the reply to handler and drops it
 * once the fragment's view is gone. reload and the timeline callbacks share page, loading,
 * lastPage and generation, so that only replies sent since the latest reload change the list.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.CallbackNetScene;
import com.tencent.gamehelper.netscene.CommentRequest;
import com.tencent.gamehelper.netscene.CommentTimelineScene;
import com.tencent.gamehelper.netscene.HotCommentScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.CommentListAdapter;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comments of an article on the legacy comment service (commentDomain, commentSource): hot
 * comments on top, the newest ones page by page below; posts and replies go through CommentRequest.
 */
public class CommentFragment extends BaseCommentFragment {
    /**
     * Rows of the timeline, handed to the adapter at creation. The list is cleared and refilled in
     * place, then notifyDataSetChanged tells the list view.
     */
    private final List<Comment> comments = new ArrayList<>();
    /**
     * Replaced as a whole on each successful hot-comment reply and passed again to
     * adapter.setHotComments.
     */
    private final List<Comment> hotComments = new ArrayList<>();
    private CommentListAdapter adapter;
    private int commentSource;
    private String commentDomain;
    /**
     * Next timeline page to ask for, counted from 1.
     */
    private int page = 1;
    /**
     * True while a timeline request is in flight, so the scroll callbacks that keep firing at the
     * bottom don't send duplicates.
     */
    private boolean loading;
    /**
     * Set when a page comes back empty; it stops loadComments until reload clears it.
     */
    private boolean lastPage;
    /**
     * Bumped by each reload, and a timeline reply whose captured value differs is ignored.
     */
    private int generation;

    @Override
    protected void initViews() {
        super.initViews();
        View view = getView();
        if (activity == null || view == null) return;
        Intent intent = activity.getIntent();
        // Without values from the caller (a banner or share), those the news screen keeps give them, as the article reads
        // them; without both, the current game's settings.
        commentSource = intent.getIntExtra("comment_source_value", GlobalPrefs.getInstance().getInt("comment_source_value"));
        // hasExtra rather than a null default: an extra that is present wins even when empty, and
        // the game settings below then get their chance.
        commentDomain = intent.hasExtra("comment_read_domain") ? intent.getStringExtra("comment_read_domain") : GlobalPrefs.getInstance().getString("comment_read_domain");
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // The fallback runs only when one of the two is missing. optString and optInt keep the
        // current value when a key is absent, and a null or non-JSON f_param throws and leaves
        // both as they were.
        if ((TextUtils.isEmpty(commentDomain) || commentSource == 0) && gameItem != null) {
            try {
                JSONObject gameInfo = new JSONObject(gameItem.f_param);
                commentDomain = gameInfo.optString("commentDomain", commentDomain);
                commentSource = gameInfo.optInt("commentSource", commentSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        commentDomain = commentDomain == null ? "" : commentDomain;
        commentDomain = commentDomain.startsWith("http://") || commentDomain.startsWith("https://") ? commentDomain : "http://" + commentDomain;

        ListView listView = (ListView) view.findViewById(R.id.tgt_comment_listview);
        listView.setOnTouchListener(touchListener);
        adapter = new CommentListAdapter(context, comments, eventId, commentSource, null, activity);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback while the last row is visible, and the guard
                // in loadComments turns the repeats into no-ops. totalItemCount > 0 keeps an empty
                // list from triggering; the first page comes from reload.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadComments();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        reload();
    }

    private void reload() {
        // The state is reset before any request, so loadComments below is blocked neither by a
        // request from before the refresh nor by an old last page.
        page = 1;
        lastPage = false;
        loading = false;
        // Replies to timeline requests sent before this point no longer match and are dropped.
        generation++;
        HotCommentScene hotScene = new HotCommentScene(commentTargetId, commentSource, commentDomain);
        send(hotScene, new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject json, Object userData) {
                // On failure the previous hot comments stay.
                if (errType == 0 && errCode == 0) {
                    hotComments.clear();
                    hotComments.addAll(parseComments(json, true));
                    adapter.setHotComments(hotComments);
                }
            }
        });
        loadComments();
    }

    private void loadComments() {
        if (loading || lastPage) return;
        loading = true;
        // Page and generation are captured now, because the callback must use the values this
        // request was sent with, not fields a reload may have changed since.
        final int requestPage = page;
        final int requestGeneration = generation;
        send(new CommentTimelineScene(commentTargetId, requestPage, commentSource, commentDomain), new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject json, Object userData) {
                // Example: page 2 is in flight under generation 1 when the user pulls to refresh.
                // Generation becomes 2 and a new page 1 is sent, and the late page 2 reply returns
                // here without touching loading, the spinner or the list.
                if (requestGeneration != generation) return;
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                // On failure loading is already cleared, so the next scroll to the bottom asks for
                // the same page again.
                if (errType != 0 || errCode != 0) return;
                List<Comment> list = parseComments(json, false);
                // The first page replaces the list, so after a refresh the old rows stay visible
                // until the new ones arrive.
                if (requestPage == 1) comments.clear();
                comments.addAll(list);
                // The end is known only from an empty page, so the last request returns nothing;
                // page still advances past it.
                lastPage = list.isEmpty();
                page = requestPage + 1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Sends the scene; the callback runs on the main thread while the view lives. */
    private void send(CallbackNetScene scene, final NetEndCallback callback) {
        scene.setNetCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject json, final Object userData) {
                // handler belongs to the base fragment; the reply is posted to it rather than
                // handled on the network callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply can arrive after the view is destroyed. Without this check the
                        // callbacks would touch the list, the adapter and the buttons of a dead
                        // view.
                        if (getView() != null) {
                            callback.onNetEnd(errType, errCode, errMsg, json, userData);
                        }
                    }
                });
            }
        });
        // Posts go out through sendCookieRequest; the hot and timeline reads go through
        // sendRequest.
        if (scene instanceof CommentRequest) {
            SceneCenter.getInstance().sendCookieRequest(scene);
        } else {
            SceneCenter.getInstance().sendRequest(scene);
        }
    }

    private List<Comment> parseComments(JSONObject json, boolean hot) {
        List<Comment> list = new ArrayList<>();
        // A null reply, or one with no "data" object or no "commentid" array, gives an empty list,
        // which loadComments reads as the last page.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("commentid");
        for (int i = 0; array != null && i < array.length(); i++) {
            Comment comment = new Comment(array.optJSONObject(i));
            // Every parsed comment gets the hot flag of the call, which is true only for the
            // hot-comment reply.
            comment.f_isHotComment = hot;
            list.add(comment);
        }
        return list;
    }

    @Override
    void submitComment() {
        // The text is read again in post, which refuses it when empty before anything is sent.
        post(new CommentRequest(commentTargetId, commentEditText.getText().toString().trim(), commentSource));
    }

    @Override
    void submitReply(Comment comment) {
        // The reply also carries the target comment's id, role name and role id.
        post(new CommentRequest(commentTargetId, commentEditText.getText().toString().trim(), commentSource,
                comment.f_commentId, comment.f_roleName, comment.f_roleId, true));
    }

    private void post(CommentRequest request) {
        // Trimmed, so input of only spaces counts as empty and gets the toast instead of a
        // request.
        final String content = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容！");
            return;
        }
        // The button stays disabled until the reply arrives, so a second tap can't post twice; it
        // is re-enabled on both success and failure.
        submitButton.setEnabled(false);
        send(request, new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject json, Object userData) {
                submitButton.setEnabled(true);
                if (errType != 0 || errCode != 0) {
                    TGTToast.showToast(errMsg);
                    return;
                }
                // resultOk is a base-fragment field, set once any post succeeds.
                resultOk = true;
                commentEditText.setText("");
                hideCommentInput();
                CommonUtils.toggleViewSoftInput(commentEditText, false);
                showToast("评论成功！");
                reportComment(content);
                // Reloads from page 1 so the new comment appears.
                reload();
            }
        });
    }
}
