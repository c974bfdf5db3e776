/*
 * Builds a sectioned comment list from three buckets: the user's own comments, hot comments and
 * newest comments, each marked by Comment.f_type. Every change to a bucket ends in rebuildItems,
 * which flattens the buckets into dataList with title rows and an optional more button. Data comes
 * from the InfoCommentStorage cache (reload), from network scenes parsed here, and from row
 * actions through the CommentActionListener methods, which the constructor installs into the
 * shared CommentConfig. Network callbacks hand bucket edits or listener calls to the GameConfig
 * handler. Parsed pages and changed comments are written back to the cache.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.base.adapter.BaseAdapter2;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.view.CommentViewItem;
import com.tencent.gamehelper.module_comment.comment.config.CommentSettings;
import com.tencent.gamehelper.netscene.AddCommentLikeScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.DelInfoCommentScene;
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

public class CommentListAdapter2 extends CommentBaseAdapter<Comment> implements CommentActionListener {
    /**
     * 我的评论
     */
    protected List<Comment> userComments = new ArrayList<>();

    /**
     * 热门推荐评论
     */
    private List<Comment> hotComments = new ArrayList<>();

    /**
     * 最新评论
     */
    private List<Comment> newComments = new ArrayList<>();

    /**
     * Ids already added to newComments by addItems, used to drop repeats between pages. Only
     * addItems records ids here, and clearAll empties the list.
     */
    private List<String> commentIds = new ArrayList<>();

    protected CommentConfig config;

    /**
     * Handler that network callbacks post to before they edit buckets or call a CommentCallback.
     */
    private Handler handler = GameConfig.getInstance().getHandler();
    private Context context2;
    /**
     * Whether the server reports more of the user's comments. It is set by parseUserAndHotComments
     * and fetchCommentsFrom, and rebuildItems reads it to decide whether to add the more button
     * under the user section.
     */
    private boolean hasMore;

    public CommentListAdapter2(Context context, CommentConfig config) {
        super(context);
        this.config = config;
        this.context2 = context;
        // Anything that holds the config, such as MoreButtonHolder, now calls back into this
        // adapter.
        this.config.listener = this;
        // 按评论类型注册对应的 ViewHolder
        registerViewType(0, CommentItemHolder.class);
        // getItemViewType returns f_type, so these keys are the f_type values used in parsing: 0
        // newest, 1 hot and 2 the user's own. All three are drawn by the same holder.
        registerViewType(2, CommentItemHolder.class);
        registerViewType(1, CommentItemHolder.class);

        // Types 5, 3 and 4 are the section titles for mine, hot and newest. Only rebuildItems
        // creates these rows.
        registerViewType(5, CommentTitleHolder.class);
        registerViewType(3, CommentTitleHolder.class);
        registerViewType(4, CommentTitleHolder.class);

        // Type 6 is the button that loads more of the user's comments; type 7 is the loading
        // footer that removeLoadingFooter strips.
        registerViewType(6, MoreButtonHolder.class);

        registerViewType(7, LoadingFootHolder.class);
    }

    @Override
    public DeprecatedNetScene createListScene() {
        // Uses pageNumber as it currently stands; reload sets it to 1.
        return new InfoCommentsScene(this.config.infoId, this.pageNumber);
    }

    public DeprecatedNetScene createUserListScene() {
        return new InfoHotAndMyCommentsScene(this.config.infoId);
    }

    @Override
    public void removeLoadingFooter() {
        // Needs at least two rows, so a list holding only a footer keeps it. Only a trailing
        // f_type 7 row is removed.
        if (dataList != null && dataList.size() > 1) {
            int size = dataList.size();
            if (dataList.get(size - 1).f_type == 7) {
                //移除最后一项footer,LOADING
                dataList.remove(size - 1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isLastPage(JSONObject jsonObject) {
        boolean result = false;
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            // A response without a data object counts as the last page, while a null response
            // returns false.
            result = data == null || !data.optBoolean("hasMore");
        }
        return result;
    }

    /**
     * Unlike the base version, this also empties all three buckets and the id list, and it does
     * not call notifyDataSetChanged.
     */
    @Override
    public void clearAll() {
        commentIds.clear();
        newComments.clear();
        userComments.clear();
        hotComments.clear();

        dataList.clear();
    }

    /**
     * Sets the page to 1, then appends cached hot, user and newest comments. The buckets are
     * appended to, not cleared, here.
     */
    @Override
    public void reload() {
        this.pageNumber = 1;
        loadLocalComments();
        loadLocalNewComments();
        if (dataList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each entry becomes a normal f_type 0 comment tied to the config target. The batch is cached
     * but not put into any bucket; addItems does that.
     */
    @Override
    public List parseItems(JSONObject jsonObject) {
        List<Comment> items = new ArrayList<>();
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("commentInfos");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject dataItem = array.optJSONObject(i);
                        Comment item = Comment.parseComment(dataItem);
                        item.f_targetId = this.config.targetId;
                        // 普通的消息
                        item.f_type = 0;
                        items.add(item);
                    }
                    // 把collection添加到本地缓存
                    InfoCommentStorage.getInstance().addOrUpdateList(items);
                }
            }
        }
        return items;
    }

    /**
     * Null or empty input returns without a rebuild. Otherwise it appends only comments whose id
     * is not yet in commentIds to the newest bucket, then rebuilds without notifying. For example,
     * after a page with ids b and c, a page with a and b adds only a.
     */
    @Override
    public void addItems(List<Comment> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (Comment comment : items) {
            if (!commentIds.contains(comment.f_commentId)) {
                commentIds.add(comment.f_commentId);
                newComments.add(comment);
            }
        }
        rebuildItems();
    }

    /**
     * Clears the user and hot buckets first, but only returns the parsed comments;
     * distributeComments puts them back. User entries get f_type 2, and hot entries get f_type 1
     * and f_isHotComment. The hasMore value read here controls the more button under the user
     * section.
     */
    List parseUserAndHotComments(JSONObject jsonObject) {
        userComments.clear();
        hotComments.clear();
        List<Comment> items = new ArrayList<>();
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                hasMore = data.optBoolean("hasMore");
                JSONArray userArray = data.optJSONArray("userCommentInfos");
                if (userArray != null && userArray.length() > 0) {
                    for (int i = 0; i < userArray.length(); ++i) {
                        JSONObject dataItem = userArray.optJSONObject(i);
                        Comment item = Comment.parseComment(dataItem);
                        item.f_type = 2;
                        item.f_targetId = this.config.targetId;
                        items.add(item);
                    }
                }

                JSONArray hotArray = data.optJSONArray("hotCommentInfos");
                if (hotArray != null && hotArray.length() > 0) {
                    for (int i = 0; i < hotArray.length(); ++i) {
                        JSONObject dataItem = hotArray.optJSONObject(i);
                        Comment item = Comment.parseComment(dataItem);
                        item.f_targetId = this.config.targetId;
                        item.f_type = 1;
                        item.f_isHotComment = true;
                        items.add(item);
                    }
                }
            }
        }
        // The cache call runs even when the list is empty or the response is null.
        InfoCommentStorage.getInstance().addOrUpdateList(items);
        return items;
    }

    /**
     * Sorts comments into the hot bucket (f_type 1) or the user bucket (f_type 2). Any other type
     * is dropped, and empty input skips the rebuild.
     */
    void distributeComments(List<Comment> comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }

        for (Comment item : comments) {
            if (item.f_type == 1) {
                hotComments.add(item);
            } else if (item.f_type == 2) {
                userComments.add(item);
            }
        }
        rebuildItems();
    }

    /**
     * Puts a newly posted comment at the top of both the user and newest buckets, so it appears in
     * both sections. It adds no commentIds entry and sends no notify.
     */
    public void addNewComment(Comment comment) {
        userComments.add(0, comment);
        newComments.add(0, comment);
        rebuildItems();
    }

    /**
     * Copies the star count and content into the comment with the same id in each bucket, then
     * rebuilds and notifies.
     */
    public void updateComment(Comment comment) {
        updateInList(userComments, comment);
        updateInList(hotComments, comment);
        updateInList(newComments, comment);
        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * comment.f_commentId must not be null. Only the first match in each list is changed.
     */
    private static void updateInList(List<Comment> list, Comment comment) {
        for (int i = 0; i < list.size(); i++) {
            Comment item = list.get(i);
            if (comment.f_commentId.equals(item.f_commentId)) {
                item.f_starNum = comment.f_starNum;
                item.f_content = comment.f_content;
                break;
            }
        }
    }

    /**
     * Rewrites dataList in a fixed order. The mine title always comes first, even with no user
     * comments. Then come the user comments, with a more button if hasMore. Then the hot title and
     * hot comments, then the newest title and newest comments, each section only when non-empty.
     * For example, 2 user comments with hasMore, 0 hot and 3 new give 1+2+1+1+3 = 8 rows. The
     * clear discards any loading footer, and this method does not notify.
     */
    private synchronized void rebuildItems() {
        dataList.clear();

        Comment titleComment = new Comment();
        titleComment.f_type = 5;
        dataList.add(0, titleComment);

        // 我的评论部分
        if (userComments.size() > 0) {
            dataList.addAll(userComments);
            if (hasMore) {
                // 还有更多我的评论时，显示一个按钮
                Comment c = new Comment();
                c.f_type = 6;
                dataList.add(c);
            }
        }

        // 热门推荐部分
        if (hotComments.size() > 0) {
            Comment titleHot = new Comment();
            titleHot.f_type = 3;
            dataList.add(titleHot);
            dataList.addAll(hotComments);
        }

        // 最新评论部分
        if (newComments.size() > 0) {
            Comment titleNew = new Comment();
            titleNew.f_type = 4;
            dataList.add(titleNew);
            dataList.addAll(newComments);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Because the row's f_type is its view type, every f_type placed in dataList needs a key
     * registered in the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).f_type;
    }

    /**
     * An empty comment id does nothing. Otherwise it shows a confirmation dialog. On confirm it
     * sends the delete with the info id, author id and comment id, and closes the dialog without
     * waiting for the reply. Success needs code and subCode 0 plus a true data flag; then removal
     * runs on the handler. Any other result shows the server message as a toast.
     */
    @Override
    public void deleteComment(final Comment comment, final CommentCallback callback) {
        if (!TextUtils.isEmpty(comment.f_commentId)) {
            final CustomDialogFragment dialogFragment = new CustomDialogFragment();
            dialogFragment.setTitleVisibility(View.GONE);
            dialogFragment.setRightTextColor(R.color.comment_r_btn_orange_orange);
            dialogFragment.setMessage(context2.getResources().getString(R.string.comment_del_tips));
            dialogFragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelInfoCommentScene scene = new DelInfoCommentScene(CommentListAdapter2.this.config.infoId, JsonUtil.toLong(comment.f_userId), JsonUtil.toLong(comment.f_commentId));
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int code, int subCode, String message, JSONObject jsonObject, Object object) {
                            boolean isSuccess = code == 0 && subCode == 0;
                            if (isSuccess && jsonObject != null && jsonObject.optBoolean("data")) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeCommentOrReply(comment.f_parentCommentId, comment.f_commentId, callback);
                                    }
                                });
                            } else {
                                TGTToast.showToast("" + message);
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                    dialogFragment.dismiss();
                }
            });
            // config.activity must be a BaseActivity, or this cast throws ClassCastException.
            dialogFragment.show(((BaseActivity)this.config.activity).getSupportFragmentManager(), "comment_delete");
        }
    }

    /**
     * Removes the first comment with the given id; the rest keep their order.
     */
    private static void removeFromList(List<Comment> list, String commentId) {
        for (int i = 0; i < list.size(); i++) {
            Comment item = list.get(i);
            if (commentId.equals(item.f_commentId) ) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * A comment with no parent id is removed from all three buckets, then the list is rebuilt and
     * notified. For a reply, only userComments is searched for the parent. The first matching
     * parent removes the reply from its sub-comment JSON, and any later entry with the same parent
     * id copies that JSON. The callback fires once for each matching parent, and no rebuild
     * happens on this path.
     */
    public void removeCommentOrReply(String parentCommentId, String commentId, CommentCallback callback) {
        if (TextUtils.isEmpty(parentCommentId)) {
            removeFromList(userComments, commentId);
            removeFromList(hotComments, commentId);
            removeFromList(newComments, commentId);
            rebuildItems();
            notifyDataSetChanged();
        } else {
            boolean deleted = false;
            String newValue = "";
            for (Comment item : userComments) {
                if (parentCommentId.equals(item.f_commentId)) {
                    if (deleted) {
                        item.f_subCommentInfos = newValue;
                    } else {
                        item.removeSubComment(commentId);
                        newValue = item.f_subCommentInfos;
                        deleted = true;
                    }
                    if (callback != null) {
                        callback.onCommentUpdated(item);
                    }
                }
            }
        }
    }

    /**
     * The id is converted with JsonUtil.toLong and used as the cursor for paging the user's
     * comments.
     */
    @Override
    public void fetchCommentsAfter(Comment comment) {
        long fromCommentId = JsonUtil.toLong(comment.f_commentId);
        fetchCommentsFrom(fromCommentId);
    }

    /**
     * Works in two modes. If more replies are stored than shown, it raises showReplyNum by one
     * reply page, capped at the total, rebuilds subCommentList and reports at once without a
     * request. For example, with 12 stored, 5 shown and a page size of 5, the calls give 10 and
     * then 12. Otherwise, if f_moreReply is non-zero, it requests the replies after the last
     * stored one.
     */
    @Override
    public void loadSubComments(final Comment comment, final CommentCallback callback) {
        // With no stored sub-comment JSON, nothing happens in either mode.
        if (!TextUtils.isEmpty(comment.f_subCommentInfos)) {
            if (comment.f_totalReplyNum > comment.showReplyNum) {
                ///sub comment中的总回复条数不等于展示的条数,展开更多
                comment.showReplyNum += CommentSettings.getReplyPageSize();
                if (comment.showReplyNum >= comment.f_totalReplyNum) {
                    comment.showReplyNum = comment.f_totalReplyNum;
                }
                comment.subCommentList = Comment.getSubCommentList(comment);
                if (callback != null) {
                    callback.onCommentUpdated(comment);
                }
            } else {
                //更新拉取新的sub comment
                try {
                    if (comment.f_moreReply != 0) {
                        final JSONArray subArray = new JSONArray(comment.f_subCommentInfos);
                        if (subArray.length() > 0) {
                            // Comments from the user section (f_type 2) request with type 1; all
                            // others use 0.
                            final int type = comment.f_type == 2 ? 1 : 0;
                            // The last stored reply's time and id serve as the cursor for the next
                            // page.
                            JSONObject lastComment = subArray.optJSONObject(subArray.length() - 1);
                            Comment subComment = Comment.parseComment(lastComment);
                            InfoSubCommentsScene scene = new InfoSubCommentsScene(this.config.infoId,
                                    JsonUtil.toLong(comment.f_commentId),
                                    subComment.f_commentTime, JsonUtil.toLong(subComment.f_commentId),
                                    type);
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int code, int subCode, String message, JSONObject jsonObject, Object object) {
                                    if (code == 0 && subCode == 0 && jsonObject != null) {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        if (data != null) {
                                            // The more flag is updated from the response even when
                                            // no replies come back.
                                            comment.f_moreReply = data.optBoolean("hasMore") ? 1 : 0;
                                            JSONArray array = data.optJSONArray("subCommentInfos");
                                            if (array != null && array.length() > 0) {
                                                for (int j = 0; j < array.length(); ++j) {
                                                    JSONObject obj = array.optJSONObject(j);
                                                    // New replies are appended to the stored JSON array,
                                                    // and both the shown and total counts grow by the
                                                    // batch size, so every fetched reply becomes
                                                    // visible.
                                                    subArray.put(obj);
                                                }
                                                comment.f_subCommentInfos = subArray.toString();
                                                comment.showReplyNum += array.length();
                                                comment.f_totalReplyNum += array.length();
                                                InfoCommentStorage.getInstance().update(comment);
                                            }
                                            // The callback is posted whenever a data object
                                            // exists, even for an empty batch, but not when the
                                            // request fails.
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends f_isGood as 1 or 0. Only on failure does it flip f_isGood and move f_goodAmount by -1
     * (if it was good) or +1, clamped at 0, then cache the comment and report it through the
     * handler. For example, good with 4 becomes not good with 3. A successful request reports
     * nothing.
     */
    @Override
    public void likeComment(final Comment comment, final CommentCallback callback) {
        AddCommentLikeScene scene = new AddCommentLikeScene(this.config.infoId, comment.f_commentId, comment.f_isGood ? 1 : 0);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int code, int subcode, String message, JSONObject jsonObject, Object object) {
                boolean isSuccess = code == 0 && subcode == 0 && jsonObject != null && jsonObject.optBoolean("data");
                if (!isSuccess) {
                    comment.f_goodAmount += (comment.f_isGood ? -1 : 1);
                    if (comment.f_goodAmount < 0) {
                        comment.f_goodAmount = 0;
                    }
                    comment.f_isGood = !comment.f_isGood;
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
                // This cache update runs on every outcome, including after the failure path's
                // addOrUpdate.
                InfoCommentStorage.getInstance().update(comment);
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Builds a header item from the comment and opens that profile; showHeader does the same.
     */
    @Override
    public void showAvatar(Comment comment) {
        CommonHeaderItem header = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context2, header);
    }

    @Override
    public void showHeader(Comment comment) {
        CommonHeaderItem header = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context2, header);
    }

    /**
     * 加载本地新闻信息评论内容
     */
    private void loadLocalComments() {

        // 加载本地的热门评论
        List<Comment> hotComments = InfoCommentStorage.getInstance().getComments("f_iInfoId = ? AND f_type = ? AND f_isNew = ?",
                new String[]{"" + this.config.infoId, "1", "1" }, 0, 10, "f_commentTime DESC");
        // The hot query asks for f_type 1 and f_isNew 1 for this info id, newest first, with range
        // arguments 0 and 10. The user query uses f_type 2 with 0 and 3. Results are appended, and
        // one rebuild follows.
        if (hotComments != null && hotComments.size() > 0) {
            this.hotComments.addAll(hotComments);
        }
        List<Comment> localUserComments = InfoCommentStorage.getInstance().getComments("f_iInfoId = ? AND f_type = ? AND f_isNew = ? ",
                new String[]{"" + this.config.infoId, "2", "1" }, 0, 3, "f_commentTime DESC");
        if (localUserComments != null && localUserComments.size() > 0) {
            this.userComments.addAll(localUserComments);
        }

        // 重新组装
        rebuildItems();
    }

    /**
     * Uses the newest bucket's current size as the starting argument, so each call continues after
     * the comments already held; for example, with 10 held, the next call starts at 10. It
     * rebuilds only when rows were added, and returns how many were added (0 if none).
     */
    public int loadLocalNewComments() {
        int count = 0;
        List<Comment> newComments = InfoCommentStorage.getInstance().getComments("f_iInfoId = ? AND f_type = ? AND f_isNew = ? ",
                new String[]{"" + this.config.infoId, "0", "1" }, this.newComments.size(),10, "f_commentTime DESC");
        if (newComments != null && newComments.size() > 0) {
            this.newComments.addAll(newComments);
            rebuildItems();
            count = newComments.size();
        }
        return count;
    }

    /**
     * 从指定的位置，继续往下加载我的评论
     * @param fromId
     */
    public void fetchCommentsFrom(long fromId) {
        // Requests the user's comments after fromId and sets hasMore before posting, so the flag
        // controls the more button in the rebuild. Parsed entries become f_type 2 and are cached,
        // then appended to userComments on the handler, followed by a rebuild and notify. An empty
        // batch still rebuilds; a failed request changes nothing.
        InfoCommentsScene2 scene = new InfoCommentsScene2(this.config.infoId, fromId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int code, int subcode, String message, JSONObject jsonObject, Object object) {
                boolean isSuccess = code == 0 && subcode == 0;
                if (isSuccess && jsonObject != null) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if(data != null){

                        hasMore = data.optBoolean("hasMore");
                        JSONArray userArray = data.optJSONArray("commentInfos");
                        final List<Comment> fetched = new ArrayList<>();
                        if (userArray != null && userArray.length() > 0) {
                            for (int i = 0; i < userArray.length(); ++i) {
                                JSONObject dataItem = userArray.optJSONObject(i);
                                Comment item = Comment.parseComment(dataItem);
                                item.f_targetId = CommentListAdapter2.this.config.targetId;
                                item.f_type = 2;
                                fetched.add(item);
                            }
                            InfoCommentStorage.getInstance().addOrUpdateList(fetched);
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                userComments.addAll(fetched);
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


    /**
     * 评论分组标题Holder
     */
    public static class CommentTitleHolder extends BaseAdapter2.BaseViewHolder<Comment> {

        /**
         * Title rows use f_type 3, 4 or 5 to pick their icon and text.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            setLayout(R.layout.module_common_textview);
        }

        @Override
        protected void onBind(int position, Comment obj) {
            CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
            TextView title = (TextView) findView(R.id.comment_title);
            // Game id 107 gets bold text and zero padding; other games keep the layout defaults.
            if (GameConfig.getInstance().getGameId() == 107) {
                title.getPaint().setFakeBoldText(true);
                findView(R.id.comment_title_linearlayout).setPadding(0, 0, 0, 0);
            }

            // The icon defaults to the mine logo. Types 3, 4 and 5 set the hot, newest or mine
            // icon and text; any other type keeps the default icon and the view's existing text.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.comment_mine_comment_logo);
            switch (obj.f_type) {
                case 3:
                    drawable = getContext().getResources().getDrawable(R.drawable.comment_hot_comment_logo);
                    title.setText(getContext().getString(R.string.comment_hot));
                    break;
                case 4:
                    drawable = getContext().getResources().getDrawable(R.drawable.comment_new_comment_logo);
                    title.setText(getContext().getString(R.string.comment_newest));
                    break;
                case 5:
                    drawable = getContext().getResources().getDrawable(R.drawable.comment_mine_comment_logo);
                    title.setText(getContext().getString(R.string.comment_mine));
                    break;
                default:
                    break;
            }
            title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Row for f_type 6, shown under the user section when hasMore is set.
     */
    public static class MoreButtonHolder extends BaseAdapter2.BaseViewHolder<Comment> {

        @Override
        protected void onCreate() {
            super.onCreate();
            setLayout(R.layout.module_common_button_more_layout);
        }

        @Override
        protected void onBind(int position, Comment obj) {
            final CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();
            Button moreBtn = (Button) findView(R.id.comment_btn_more);
            // The click reads userComments at tap time and pages from its last entry; an empty
            // bucket makes it a no-op.
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.userComments.size() == 0)
                        return;
                    adapter.config.listener.fetchCommentsAfter(adapter.userComments.get(adapter.userComments.size()-1));
                }
            });
        }
    }

    /**
     * 底部加载页面
     */
    public static class LoadingFootHolder extends BaseAdapter2.BaseViewHolder<Comment> {

        /**
         * The footer only inflates a loading layout and binds no data.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            setLayout(R.layout.module_loading_foot);
        }

        @Override
        protected void onBind(int position, Comment obj) {

        }
    }

    /**
     * 评论内容Holder
     */
    public static class CommentItemHolder extends BaseAdapter2.BaseViewHolder<Comment> {

        @Override
        protected void onCreate() {
            super.onCreate();
            setLayout(R.layout.module_comment_item_view);
        }

        @Override
        protected void onBind(int position, Comment obj) {
            CommentListAdapter2 adapter = (CommentListAdapter2) getAdapter();

            // The row view is expected to be a CommentViewItem. It receives the shared config
            // before the comment is bound.
            CommentViewItem item = (CommentViewItem) getItemView();
            if (item != null) {
                item.setupWithHandler(adapter.config);
                item.bind(obj);
            }
        }
    }


    /**
     * Returns the adapter's own list, so changes through it change the rows directly.
     */
    public List<Comment> getDataList() {
        return dataList;
    }
}
