/*
 * Shows one parent comment and its replies in a RecyclerView, pages the replies from the server,
 * and keeps the list in step with likes, new replies and deletions. getNetScene builds each page
 * request, and parseList and loadFromJson read the response. On the first page (inherited lastId
 * 0) the response also carries the parent comment, which is placed at the top and opens the reply
 * input dialog once. commentIds is shared by paging and local edits: it is sent with each request,
 * used to drop duplicate replies, and changed by addReply and removeComment. A row with commentId
 * -1 is the loading footer; requestData adds it and loadMore removes it.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.LikeCommentScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SubCommentListScene;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.moment2.comment.CommentItemView;
import com.tencent.gamehelper.ui.moment2.recycler.BaseRecyclerAdapter;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentItem, RecyclerView.ViewHolder> implements CommentActionListener
{
    /**
     * Cursor read from the last parsed response by optLong, so it is 0 when the key is missing;
     * cancelRequests copies it back into lastId.
     */
    private long lastId2;
    /**
     * Ids of the replies already held, in load order. They are joined into the request, used to
     * skip duplicates, and capped at 200 by dropping the oldest.
     */
    private List<Long> commentIds = new ArrayList<>();
    /**
     * Paging token returned by the server and sent back unchanged; it is reset to "" whenever a
     * first page is requested.
     */
    private String nextParam = "";
    private boolean isOwner;
    private CommentActionHelper commentHelper;
    private CommentContext commentContext;
    private long feedId;
    private Activity activity2;

    /**
     * Set from the first page of a response. addReply and removeComment read it without a null
     * check, so they need it to be loaded first.
     */
    private CommentItem parentComment;
    private long momentId;

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentView((CommentViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {

        return createItemView(parent, viewType);
    }


    /**
     * The comment context names this adapter as its listener and is handed to every comment row in
     * createItemView, so the action callbacks below act on this adapter's data.
     */
    public CommentListAdapter(Activity activity, RecyclerView recyclerView, boolean isFeedOwner) {
        super(activity, recyclerView);
        activity2 = activity;
        isOwner = isFeedOwner;
        commentContext = new CommentContext();
        commentContext.setType(5);
        commentContext.listener = this;
        commentHelper = new CommentActionHelper(activity, commentContext);


    }

    /**
     * The request uses feedId, while the comment context and the input dialog are given momentId.
     */
    public void setFeedParams(long feedId, long momentId, long ownerId) {
        this.feedId = feedId;
        this.momentId = momentId;
        commentContext.setFeedAndOwner(momentId, ownerId);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // A first-page request starts clean: the known ids and the token from an earlier load are
        // dropped.
        if (lastId == 0) {
            commentIds.clear();
            nextParam = "";
        }
        // The ids are sent pipe-separated; for example [11, 12] becomes "11|12", and an empty list
        // becomes "".
        String param = TextUtils.join("|", commentIds);
        return new SubCommentListScene(feedId, param, lastId, nextParam);
    }


    /**
     * Returns true when the response reports no further page. That is the case when hasMore is 0,
     * when the key is missing, or when getInt throws and hasMore keeps its default of 0.
     */
    @Override
    public boolean loadFromJson(List list, JSONObject result) {
        int hasMore = 0;
        try {
            if (result.has("hasMore")) {
                hasMore = result.getInt("hasMore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasMore == 0;
    }

    @Override
    public void requestData() {
        // Adds the footer only if the last row is not already a footer, so repeated calls leave
        // exactly one.
        if (items.size() > 0) {
            CommentItem header = items.get(items.size() - 1);
            if (header.commentId == -1) {
                return;
            }
        }
        CommentItem header = new CommentItem();
        header.commentId = -1;
        items.add(header);
        notifyDataSetChanged();
    }

    /**
     * Removes the trailing footer row if there is one; an empty list or a last row that is a real
     * comment is left as it is.
     */
    @Override
    public void loadMore() {
        if (items.size() == 0) {
            return;
        }
        CommentItem loadingItem = items.get(items.size() - 1);
        if (loadingItem.commentId == -1) {
            items.remove(loadingItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public void cancelRequests() {
        lastId = lastId2;
    }

    @Override
    public List<CommentItem> parseList(JSONObject result) {
        List<CommentItem> result2 = new ArrayList<>();
        try {

            // "list" is read before the parent comment. If it is missing, the exception skips all
            // the rest, and the result is empty with no parent and no cursor update.
            JSONArray data = result.getJSONArray("list");
            if (lastId == 0) {
                try {
                    parentComment = CommentItem.initFromJson(result.getJSONObject("parentComment"));
                    result2.add(parentComment);
                    showParentComment(parentComment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // No parent means no replies: an empty list is returned and the cursor and token stay
            // as they were.
            if (parentComment == null) {
                return result2;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                // Each reply is linked to the parent's id, and a reply whose id is already in
                // commentIds is left out, so overlapping pages add nothing twice.
                CommentItem comment = CommentItem.initFromJson(jsonObject, parentComment.commentId);
                if (!commentIds.contains(comment.commentId)) {
                    commentIds.add(comment.commentId);
                    result2.add(comment);
                }
            }
            // Keeps at most 200 ids by removing the oldest first. For example, with 205 ids the
            // overflow is 5, and the loop calls next then remove five times.
            int overflow = commentIds.size() - 200;
            if (overflow > 0) {
                Iterator<Long> iterator = commentIds.iterator();
                for (int i = 0; iterator.hasNext() && i++ < overflow; iterator.remove()) {
                    iterator.next();
                }
            }
            lastId2 = result.optLong("lastId");
            nextParam = result.optString("nextParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result2;
    }

    private boolean parentShown;

    /**
     * parentShown makes the dialog open at most once for this adapter. The call runs on the UI
     * thread because it shows a dialog.
     */
    private void showParentComment(final CommentItem parent) {
        if (activity2 != null && !parentShown) {
            parentShown = true;
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commentHelper.showInputDialog(momentId, parent, isOwner);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getDataItemType(int position) {
        // Type 0 is the loading footer (commentId -1) and type 1 is a comment; createItemView
        // picks the layout from this type.
        return items.get(position).commentId == -1 ? 0 : 1;
    }

    public CommentViewHolder createItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) { //loading_foot
            view = LayoutInflater.from(activity2).inflate(R.layout.loading_foot, parent, false);
        } else {
            view = LayoutInflater.from(activity2).inflate(R.layout.feed_comment_item_view, parent, false);
            CommentItemView commentItemView = (CommentItemView) view;
            commentItemView.bind(activity2, commentContext);
        }
        return new CommentViewHolder(view);
    }

    public void bindCommentView(CommentViewHolder viewHolder, final int position) {
        View view = viewHolder.contentView;
        // Only comment rows (type above 0) get data; the footer keeps its inflated layout.
        int type = getItemViewType(position);
        if (type > 0) {
            CommentItem item = items.get(position);
            CommentItemView commentItemView = (CommentItemView) view;
            commentItemView.setComment(item);
        }
    }

    @Override
    public void onSwitchMode(int type, long gameId) {

    }

    @Override
    public void onUserClick(long userId) {

    }

    @Override
    public void onSectionChanged(long userId, int count) {

    }

    @Override
    public void onReplyComment(long toUserId, CommentItem replyToComment) {
        SceneCenter.getInstance().doScene(
                new AddCommentScene(replyToComment, commentContext.gameId, toUserId));
    }

    @Override
    public void deleteSectionComment(long commentId, CommentItem comment) {
        SceneCenter.getInstance().doScene(new DeleteCommentScene(commentContext.gameId, commentContext.userInfo.userId, commentId, comment));
    }

    @Override
    public void blockUser(final long userId) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity2.getResources().getString(
                R.string.moment_feed_addblack));
        dialog.setRightClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MomentNavigator.addToBlacklist(userId);
            }
        });
        dialog.show(((BaseActivity) activity2).getSupportFragmentManager(), "addblack");
    }

    @Override
    public void onLikeComment(long toUserId, final CommentItem comment) {
        // Flips the current state: isLike 0 sends 1 (like) and any other value sends 0 (unlike).
        final int likeType = comment.isLike == 0 ? 1 : 0;

        LikeCommentScene sectionLikeCommentScene = new LikeCommentScene(comment.gameId, commentContext.userInfo.userId, commentContext.userInfo.roleId, comment.commentId, likeType);
        sectionLikeCommentScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String msg, JSONObject json, Object contextWrapper) {
                // On success only an event with commentId and type is sent, and the item is left
                // as it is; updateCommentLike is the method that changes a row's like state.
                if (errType == 0 && errCode == 0) {
                    Map data = new HashMap();
                    data.put("commentId", comment.commentId);
                    data.put("type", likeType);
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_COMMENT_LIKE_MOD, data);
                } else {
                    TGTToast.showToast("" + msg);
                }
            }
        });
        SceneCenter.getInstance().doScene(sectionLikeCommentScene);
    }

    @Override
    public void deleteComment(CommentItem comment) {

    }

    @Override
    public void deleteFeedComment(long feedId, CommentItem comment) {

    }

    /**
     * A commentId of 0 or a missing activity does nothing. Only the first row with a matching id
     * is changed.
     */
    public void updateCommentLike(final long commentId, final int isLike) {
        if (commentId == 0 || activity2 == null) {
            return;
        }
        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    CommentItem item = items.get(i);
                    if (item.commentId != commentId) {
                        continue;
                    }
                    item.isLike = isLike;
                    // The total changes by one and never drops below 0. For example, "12" with
                    // isLike 1 becomes "13", and "0" with isLike 0 stays "0". A total that is not
                    // numeric is left unchanged.
                    if (JsonUtil.isNumeric(item.likeTotal)) {
                        item.likeTotal = Math.max(JsonUtil.parseLong(item.likeTotal) + (isLike == 0 ? -1 : 1), 0) + "";
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        });
    }

    public void addReply(final CommentItem reply) {
        if (activity2 != null) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adding the id makes later pages skip this reply if the server returns it
                    // again.
                    commentIds.add(reply.commentId);
                    int insertPos = 0;
                    // Inserts after the last row with a positive id, which puts the reply before a
                    // trailing footer. If no such row exists, it goes at position 0.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).commentId > 0) {
                            insertPos = i + 1;
                            break;
                        }
                    }
                    items.add(insertPos, reply);
                    if (JsonUtil.isNumeric(parentComment.replyTotal)) {
                        parentComment.replyTotal = (JsonUtil.parseLong(parentComment.replyTotal) + 1) + "";
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void removeComment(final CommentItem comment) {
        if (activity2 != null) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Deleting the parent closes the whole screen, because the replies have no
                    // parent left to show under.
                    if (comment.commentId == parentComment.commentId) {
                        activity2.finish();
                        return;
                    }
                    commentIds.remove(Long.valueOf(comment.commentId));
                    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                        CommentItem item = (CommentItem) iterator.next();
                        if (comment.commentId == item.commentId) {
                            iterator.remove();
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            });
        }
    }
}
