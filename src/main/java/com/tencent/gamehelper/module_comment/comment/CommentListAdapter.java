/*
 * Turns the comment lists for one info item into a single flat row list for a list view, where
 * each row's f_type selects its layout. Server and storage data is sorted into three source lists:
 * the user's own comments, hot comments and paged new comments. Every path that changes them ends
 * in rebuildItems, which regenerates items from scratch. Comment actions (delete, like, expanding
 * replies, loading more own comments) send async scenes and post their list or callback updates
 * through the shared handler. commentConfig must be set before any scene is built, because every
 * request reads its infoId and targetId.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.config.CommentSettings;
import com.tencent.gamehelper.netscene.AddCommentLikeScene;
import com.tencent.gamehelper.netscene.DelInfoCommentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.InfoCommentsScene;
import com.tencent.gamehelper.netscene.InfoCommentsScene2;
import com.tencent.gamehelper.netscene.InfoHotAndMyCommentsScene;
import com.tencent.gamehelper.netscene.InfoSubCommentsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.InfoCommentStorage;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class CommentListAdapter extends DeprecatedListAdapter<Comment> implements CommentActionListener {
    /**
     * Source lists that rebuildItems copies into items; items itself is never edited directly
     * except for the type-7 footer row.
     */
    private List<Comment> hotComments = new ArrayList<>();
    private List<Comment> newComments = new ArrayList<>();
    protected List<Comment> userComments = new ArrayList<>();
    protected CommentConfig commentConfig;

    /**
     * Ids of paged comments already put in newComments, so addItems can drop repeats; clearItems
     * empties it so a reload can add the same ids again.
     */
    private List<String> commentIds = new ArrayList<>();
    /**
     * Read from the hot-and-mine page response and from requestComments; while true, rebuildItems
     * puts a type-6 row after the user's own comments.
     */
    private boolean hasMore;

    /**
     * Network callbacks post their list changes and callbacks through this handler rather than
     * touching the adapter directly.
     */
    private Handler handler = GameConfig.getInstance().getHandler();
    private Context context;

    @Override
    public DeprecatedNetScene createScene() {
        // pageIndex is kept by the base adapter; each page's response goes through parseItems and
        // addItems.
        return new InfoCommentsScene(commentConfig.infoId, pageIndex);
    }

    public DeprecatedNetScene createPageRequest() {
        // A single request returns both the user's own and the hot comments; parseCommentPage
        // reads its response.
        return new InfoHotAndMyCommentsScene(commentConfig.infoId);
    }

    @Override
    public void loadFirstPage() {
        // Adds a type-7 footer row only when there are at least two rows and the last one is not
        // already a footer, so repeated calls never stack footers; loadNextPage below removes the
        // same row.
        if (items != null && items.size() > 1) {
            if (items.get(items.size() - 1).f_type != 7) {
                Comment comment = new Comment();
                comment.f_type = 7;
                items.add(comment);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadNextPage() {
        if (items != null && items.size() > 1) {
            if (items.get(items.size() - 1).f_type == 7) {
                items.remove(items.size() - 1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isLastPage(JSONObject response) {
        // A null response counts as not last; a response with no data object, or with hasMore
        // false or absent, counts as last.
        boolean isLastPage = false;
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            isLastPage = data == null || !data.optBoolean("hasMore");
        }
        return isLastPage;
    }

    @Override
    public void clearItems() {
        // Clearing commentIds together with newComments keeps the duplicate check in step with
        // what is shown.
        commentIds.clear();
        newComments.clear();
        userComments.clear();
        hotComments.clear();
        items.clear();
    }

    @Override
    public List parseItems(JSONObject delegate) {
        // Returns an empty list when the response, data or commentInfos is missing; otherwise each
        // entry becomes a type-0 row tagged with the configured targetId and is written to
        // storage.
        List<Comment> comments = new ArrayList<Comment>();
        if (delegate != null) {
            JSONObject data = delegate.optJSONObject("data");
            if (data != null) {
                JSONArray commentArray = data.optJSONArray("commentInfos");
                if (null != commentArray && commentArray.length() > 0) {
                    for (int i = 0; i < commentArray.length(); ++i) {
                        Comment comment = Comment.parseComment(commentArray.optJSONObject(i));
                        comment.f_targetId = commentConfig.targetId;
                        // Type 0 is the same f_type value that loadNewComments asks storage for.
                        comment.f_type = 0;
                        comments.add(comment);
                    }

                    //保存数据
                    InfoCommentStorage.getInstance().addOrUpdateList(comments);
                }
            }
        }
        return comments;
    }

    @Override
    public void addItems(List<Comment> comments) {
        // Example: if page 2 repeats id "42" from page 1, that entry is skipped and only unseen
        // ids reach newComments.
        if (comments == null || comments.size() == 0) {
            return;
        }
        for (Comment comment : comments) {
            if (!commentIds.contains(comment.f_commentId)) {
                commentIds.add(comment.f_commentId);
                newComments.add(comment);
            }
        }
        // rebuildItems does not call notifyDataSetChanged, so the view refreshes only when the
        // caller notifies.
        rebuildItems();
    }

    /**
     * 解析评论顶层数据，不包括二级以下评论
     *
     * @param delegate {@link JSONObject}
     * @return List
     */
    List parseCommentPage(JSONObject delegate) {
        // Both sections are emptied first, so each hot-and-mine response replaces them instead of
        // adding to them; newComments is left as it is.
        userComments.clear();
        hotComments.clear();
        List<Comment> comments = new ArrayList<Comment>();
        if (delegate != null) {
            JSONObject data = delegate.optJSONObject("data");
            if (data != null) {
                // This flag later decides whether a type-6 row follows the user's own comments.
                hasMore = data.optBoolean("hasMore");
                //先解析出自己的评论，自己的评论是单独显示在最上面
                JSONArray userCommentArray = data.optJSONArray("userCommentInfos");
                if (null != userCommentArray && userCommentArray.length() > 0) {
                    for (int i = 0; i < userCommentArray.length(); ++i) {
                        Comment comment = Comment.parseComment(userCommentArray.optJSONObject(i));
                        // Own comments come first in the returned list as type 2, followed by hot
                        // comments as type 1 with f_isHotComment set; classifyComments sorts them
                        // by these types.
                        comment.f_type = 2;
                        comment.f_targetId = commentConfig.targetId;
                        comments.add(comment);
                    }
                }
                //再解析出热评顶层数据，不包括子评论
                JSONArray commentArray = data.optJSONArray("hotCommentInfos");
                if (null != commentArray && commentArray.length() > 0) {
                    for (int i = 0; i < commentArray.length(); ++i) {
                        Comment comment = Comment.parseComment(commentArray.optJSONObject(i));
                        comment.f_targetId = commentConfig.targetId;
                        comment.f_type = 1;
                        comment.f_isHotComment = true;
                        comments.add(comment);
                    }
                }
            }
        }
        //保存数据
        InfoCommentStorage.getInstance().addOrUpdateList(comments);
        return comments;
    }

    /**
     * Only types 1 and 2 are routed, to hotComments and userComments; any other type is ignored.
     * An empty or null input returns without rebuilding.
     */
    void classifyComments(List<Comment> comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        for (Comment comment : comments) {
            if (comment.f_type == 1) {
                hotComments.add(comment);
            } else if (comment.f_type == 2) {
                userComments.add(comment);
            }
        }
        rebuildItems();
    }

    /**
     * Synchronized on the adapter so the clear and the adds of two rebuilds cannot interleave.
     * Example: 2 own comments with hasMore true, 3 hot and no new gives rows of types 5, 2, 2, 6,
     * 3, 1, 1, 1.
     */
    synchronized void rebuildItems() {
        items.clear();

        //1.刷新第一项占位item
        Comment comment = new Comment();
        comment.f_type = 5;
        // The type-5 placeholder is always row 0, even when every list is empty.
        this.items.add(0, comment);

        //2.自己的评论
        if (userComments.size() > 0) {
            this.items.addAll(userComments);
            if (hasMore) {
                Comment current = new Comment();
                current.f_type = 6;
                this.items.add(current);
            }
        }

        //3.热门评论
        if (hotComments.size() > 0) {
            Comment hot = new Comment();
            hot.f_type = 3;
            this.items.add(hot);
            this.items.addAll(hotComments);
        }

        //4.全部评论
        if (newComments.size() > 0) {
            Comment all = new Comment();
            all.f_type = 4;
            this.items.add(all);
            this.items.addAll(newComments);
        }
    }

    public void onLoadStart() {
        //加载开始，这个用不到
    }

    public void onLoadEnd() {
        //这个用不到
    }

    @Override
    public int getItemViewType(int position) {
        // The row's f_type is its view type; the values used here run from 0 to 7, which is why
        // getViewTypeCount returns 8.
        return items.get(position).f_type;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public void deleteComment(final Comment comment, final CommentCallback callback) {
        // A comment without an id cannot be deleted, so no dialog is shown.
        if (TextUtils.isEmpty(comment.f_commentId)) {
            return;
        }
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.comment_r_btn_orange_orange);
        dialog.setMessage(context.getResources().getString(R.string.comment_del_tips));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user and comment ids are stored as strings and converted to long for the
                // request.
                DelInfoCommentScene scene = new DelInfoCommentScene(commentConfig.infoId, JsonUtil.parseLong(comment.f_userId), JsonUtil.parseLong(comment.f_commentId));
                scene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errType, int errCode, String errMsg, JSONObject delegate, Object userData) {
                        boolean flag = false;
                        // Success needs no error type or code and a data field that is true; any
                        // other outcome only shows errMsg as a toast.
                        if (errType == 0 && errCode == 0 && delegate != null && delegate.optBoolean("data")) {
                            flag = true;
                        }
                        if (flag) {
                            // The list change is posted to the handler so the lists are not
                            // changed on the network callback thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty f_parentCommentId means a top-level comment was
                                    // deleted; otherwise it is a reply inside its parent.
                                    removeSubComment(comment.f_parentCommentId, comment.f_commentId, callback);
                                }
                            });
                        } else {
                            TGTToast.showToast("" + errMsg);
                        }
                    }
                });

                SceneCenter.getInstance().sendAsync(scene);
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
        dialog.show(((BaseActivity) commentConfig.activity).getSupportFragmentManager(), "comment_delete");
    }

    /**
     * Removes only the first entry whose id matches; the list is left unchanged when none does.
     */
    private static void removeCommentById(List<Comment> comments, String commentId) {
        for (int i = 0; i < comments.size(); i++) {
            Comment temp = comments.get(i);
            if (commentId.equals(temp.f_commentId)) {
                comments.remove(i);
                break;
            }
        }
    }

    public void removeSubComment(String parentId, String subComId, CommentCallback callback) {
        if (TextUtils.isEmpty(parentId)) {
            //二级评论中删除，需要将其所在的数组都要删除
            removeCommentById(userComments, subComId);
            // The same id may be in more than one list, so all three are searched before the rows
            // are rebuilt and the view is notified.
            removeCommentById(hotComments, subComId);
            removeCommentById(newComments, subComId);
            rebuildItems();
            notifyDataSetChanged();
        } else {
            //三级评论的删除
            boolean deleted = false;
            String tempSubInfos = "";
            for (Comment temp : userComments) {
                if (parentId.equals(temp.f_commentId)) {
                    if (deleted) {
                        //同一父评论的其余条目直接使用删除后的子评论数据
                        temp.f_subCommentInfos = tempSubInfos;
                    } else {
                        //先删除该三级评论
                        temp.removeSubComment(subComId);
                        deleted = true;
                        tempSubInfos = temp.f_subCommentInfos;
                    }
                    if (callback != null) {
                        callback.onCommentUpdated(temp);
                    }
                }
            }
        }
    }

    @Override
    public void fetchCommentsAfter(Comment comment) {
        //以该评论为起点继续加载评论
        requestComments(JsonUtil.parseLong(comment.f_commentId));
    }

    @Override
    public void loadSubComments(final Comment comment, final CommentCallback callback) {
        // Without stored sub-comment JSON there is nothing to expand or to take a paging cursor
        // from.
        if (TextUtils.isEmpty(comment.f_subCommentInfos)) {
            return;
        }
        // Example: with 8 replies in total, 3 shown and a page size of 10, showReplyNum becomes 13
        // and is clamped to 8, after which the next call goes to the network branch.
        if (comment.f_totalReplyNum > comment.showReplyNum) {
            //先展开本地已有的子评论
            comment.showReplyNum += CommentSettings.getReplyPageSize();
            if (comment.showReplyNum >= comment.f_totalReplyNum) {
                comment.showReplyNum = comment.f_totalReplyNum;
            }
            comment.subCommentList = Comment.getSubCommentList(comment);
            if (callback != null) {
                callback.onCommentUpdated(comment);
            }
        } else {
            try {
                // f_moreReply 0 means the server has reported no further replies, so no request is
                // sent.
                if (0 == comment.f_moreReply) {
                    return;
                }
                //还需要加载更多评论来显示
                final JSONArray jsonArray = new JSONArray(comment.f_subCommentInfos);
                final int length = jsonArray.length();
                if (length > 0) {
                    // Replies under the user's own comments (f_type 2) are requested with type 1;
                    // all others use 0.
                    int type = (comment.f_type == 2) ? 1 : 0;
                    // The last locally held reply is the paging cursor: its time and id tell the
                    // server where to continue.
                    Comment lastComment = Comment.parseComment(jsonArray.optJSONObject(length - 1));
                    InfoSubCommentsScene scene = new InfoSubCommentsScene(commentConfig.infoId, JsonUtil.parseLong(comment.f_commentId),
                            lastComment.f_commentTime, JsonUtil.parseLong(lastComment.f_commentId), type);
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject delegate, Object userData) {
                            if (errType == 0 && errCode == 0 && delegate != null) {
                                JSONObject data = delegate.optJSONObject("data");
                                if (data != null) {
                                    // f_moreReply is updated from hasMore even when the response
                                    // holds no new replies.
                                    comment.f_moreReply = data.optBoolean("hasMore") ? 1 : 0;
                                    JSONArray subComArray = data.optJSONArray("subCommentInfos");
                                    if (null != subComArray && subComArray.length() > 0) {
                                        for (int i = 0; i < subComArray.length(); ++i) {
                                            JSONObject delegateOjb = subComArray.optJSONObject(i);
                                            // New replies are appended to the same array parsed
                                            // from f_subCommentInfos, so the stored JSON grows in
                                            // place.
                                            jsonArray.put(delegateOjb);
                                        }

                                        comment.f_subCommentInfos = jsonArray.toString();
                                        // Both counts grow by the fetched amount, so every fetched
                                        // reply is shown at once.
                                        comment.showReplyNum += subComArray.length();
                                        comment.f_totalReplyNum += subComArray.length();

                                        //保存一下，刷新当前值
                                        InfoCommentStorage.getInstance().update(comment);
                                    }
                                    // The callback is posted whenever data was present, even with
                                    // no new replies, so the view can pick up the changed
                                    // f_moreReply.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onCommentUpdated(comment);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void likeComment(final Comment comment, final CommentCallback callback) {
        // The comment's current f_isGood is sent as 1 or 0.
        AddCommentLikeScene scene = new AddCommentLikeScene(commentConfig.infoId, comment.f_commentId, comment.f_isGood ? 1 : 0);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject delegate, Object userData) {
                boolean flag = false;
                if (errType == 0 && errCode == 0 && delegate != null) {
                    if (delegate.optBoolean("data")) {
                        flag = true;
                    }
                }
                // The like state and count change only on this branch, which runs when the
                // response is not a success with data true. The count is floored at zero: a liked
                // comment with 0 likes would go to -1 and is set to 0.
                if (!flag) {
                    //修改点赞状态
                    int amount = comment.f_isGood ? -1 : 1;
                    comment.f_goodAmount = comment.f_goodAmount + amount;
                    if (comment.f_goodAmount < 0) {
                        comment.f_goodAmount = 0;
                    }
                    comment.f_isGood = !comment.f_isGood;

                    //保存一下，刷新当前值
                    InfoCommentStorage.getInstance().addOrUpdate(comment);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCommentUpdated(comment);
                            }
                        }
                    });
                }
                // This update runs on every response, whichever branch was taken.
                InfoCommentStorage.getInstance().update(comment);
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void showAvatar(Comment comment) {
        // Opens the same profile screen as showHeader, using a header item built from the comment.
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context, headerItem);
    }

    @Override
    public void showHeader(Comment comment) {
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context, headerItem);
    }

    public int loadNewComments() {
        int result = 0;
        // Loads stored comments for this info with f_type 0 and f_isNew 1, newest first, passing
        // newComments.size() and 10 as paging arguments. Rows read here skip the commentIds check.
        // The return value is the number of rows added, 0 when storage returns nothing.
        List<Comment> comments = InfoCommentStorage.getInstance().getComments("f_iInfoId = ? AND f_type = ? AND f_isNew = ? ",
                new String[]{commentConfig.infoId + "", 0 + "", 1 + ""}, newComments.size(), 10, "f_commentTime DESC");
        if (null != comments && comments.size() > 0) {
            newComments.addAll(comments);
            rebuildItems();
            result = comments.size();
        }
        return result;
    }

    public void requestComments(long commentId) {
        InfoCommentsScene2 scene = new InfoCommentsScene2(commentConfig.infoId, commentId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject delegate, Object userData) {
                if (errType == 0 && errCode == 0 && delegate != null) {
                    JSONObject data = delegate.optJSONObject("data");
                    if (data != null) {
                        // hasMore is replaced before the new rows are posted, so the rebuilt list
                        // shows or hides the type-6 row from this response.
                        hasMore = data.optBoolean("hasMore");
                        JSONArray array = data.optJSONArray("commentInfos");
                        final List<Comment> comments = new ArrayList<Comment>();
                        if (null != array && array.length() > 0) {
                            for (int i = 0; i < array.length(); ++i) {
                                Comment comment = Comment.parseComment(array.optJSONObject(i));
                                comment.f_targetId = commentConfig.targetId;
                                // Fetched rows are tagged as the user's own comments (type 2) and
                                // added after the existing ones instead of replacing them.
                                comment.f_type = 2;
                                comments.add(comment);
                            }
                            InfoCommentStorage.getInstance().addOrUpdateList(comments);
                        }

                        // The list is built before posting and is final so the runnable can read
                        // it; adding, rebuilding and notifying all happen on the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                userComments.addAll(comments);
                                rebuildItems();
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }
}
