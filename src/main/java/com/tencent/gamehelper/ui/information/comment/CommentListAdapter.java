/*
 * Keeps the comment list in three sections: the user's own comments, hot comments and newest
 * comments, each in its own list. It flattens them into the paged dataList that the list view
 * reads, adding header, see-more and loading-footer marker rows. Each row's f_type selects its
 * layout: 0 newest, 1 hot, 2 mine, 3 hot header, 4 newest header, 5 mine header, 6 see-more
 * button, 7 loading footer. Server replies are parsed into Comment objects, written to
 * InfoCommentStorage and merged into the section lists, after which rebuildItems regenerates
 * dataList; refresh instead fills the sections from storage. Comment views call back into this
 * adapter through params.operations, and network results are applied by posting to the shared
 * handler.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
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
import com.tencent.gamehelper.module_comment.comment.config.CommentSettings;
import com.tencent.gamehelper.ui.information.comment.view.CommentViewItem;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯评论列表数据适配
 */
public class CommentListAdapter extends PagerListAdapter2<Comment> implements CommentOperations {

    private Context context;

    // 我的评论列表数据源
    protected List<Comment> mineComments;

    // 热门评论列表数据源
    private List<Comment> hotComments;

    // 最新评论列表数据源
    private List<Comment> newestComments;

    public boolean lastPage;
    public boolean loadingMore;

    // 我的评论是否可以看更多
    private boolean hasMore;

    // 评论参数
    private CommentParams params;

    /**
     * Shared handler from GameConfig; every network callback here posts its list or callback
     * changes through it rather than applying them in the callback itself, except replyTo's
     * counter updates.
     */
    private Handler handler;

    /**
     * f_commentId values of newest comments added through addNewestComments, used to skip repeats
     * across pages; emptied by clearAll.
     */
    private List<String> commentIds;

    /**
     * All section lists and commentIds start empty, so the first rows appear only after refresh, a
     * load method or an add method runs.
     */
    public CommentListAdapter(Context context, CommentParams params) {
        super(context);
        mineComments = new ArrayList<Comment>();
        hotComments = new ArrayList<Comment>();
        newestComments = new ArrayList<Comment>();
        handler = GameConfig.getInstance().getHandler();
        commentIds = new ArrayList<String>();

        this.params = params;
        this.context = context;
        // Comment views bound to params in getView reach this adapter's delete, like, reply and
        // profile methods through operations, and so does the see-more button's showMenu call.
        this.params.operations = this;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's f_type is its view type; ListView needs this in 0 to getViewTypeCount() - 1,
        // so every row must carry an f_type from 0 to 7.
        return dataList.get(position).f_type;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // No case reuses the recycled view: each of types 0 to 7 builds a new row, and the passed
        // view is returned unchanged only for a type outside that range.
        View itemView = view;
        int type = getItemViewType(i);
        switch (type) {
            // The three section headers (5 mine, 3 hot, 4 newest) share one layout; tag and click
            // listener are cleared so tapping a header does nothing.
            case 5:
                itemView = LayoutInflater.from(context).inflate(R.layout.common_textview, null);
                TextView textView = (TextView) itemView.findViewById(R.id.comment_title);
                textView.setText(context.getString(R.string.comment_mine));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mine_comment_logo), null, null, null);
                itemView.setTag(null);
                itemView.setOnClickListener(null);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.common_textview, null);
                textView = (TextView) itemView.findViewById(R.id.comment_title);
                textView.setText(context.getString(R.string.comment_hot));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.hot_comment_logo), null, null, null);
                View divider = itemView.findViewById(R.id.top_divider);
                // The top divider separates this header from the mine section above it, so it
                // shows only when that section has rows.
                if (mineComments.size() > 0) {
                    //有我的评论
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                itemView.setTag(null);
                itemView.setOnClickListener(null);
                break;
            case 4:
                itemView = LayoutInflater.from(context).inflate(R.layout.common_textview, null);
                textView = (TextView) itemView.findViewById(R.id.comment_title);
                textView.setText(context.getString(R.string.comment_newest));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.new_comment_logo), null, null, null);
                View divider2 = itemView.findViewById(R.id.top_divider);
                // Newest comes after both mine and hot, so its divider shows when either of those
                // sections has rows.
                if (hotComments.size() > 0 || mineComments.size() > 0) {
                    //有热门评论或我的评论
                    divider2.setVisibility(View.VISIBLE);
                } else {
                    divider2.setVisibility(View.GONE);
                }
                itemView.setTag(null);
                itemView.setOnClickListener(null);
                break;
            case 6:
                // The see-more row exists in dataList only when hasMore is true and the mine
                // section has rows (see rebuildItems).
                TextView btn = new TextView(context);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                btn.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5.0F));
                Drawable drawable = context.getResources().getDrawable(R.drawable.drop_down_blue);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its intrinsic size first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                btn.setCompoundDrawables(null, null, drawable, null);
                btn.setLayoutParams(param);
                btn.setText(context.getString(R.string.look_mine_more));
                btn.setGravity(Gravity.RIGHT);
                btn.setTextColor(context.getResources().getColor(R.color.feed_text_blue));
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_21px));
                btn.setPadding(0, 0, DensityUtil.dip2px(context, 10F), 0);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //从我的评论最后一条开始加载更多
                        if (mineComments.size() != 0) {
                            // The last of the user's comments is the paging point: with operations
                            // set to this adapter, showMenu turns its id into the start value of
                            // loadMineComments, which appends the next batch.
                            int index = mineComments.size() - 1;
                            params.operations.showMenu(mineComments.get(index));
                        }
                    }
                });
                itemView = btn;
                break;
            // Loading-footer marker row added by showLoadingFooter; it has no data and no click
            // action.
            case 7:
                LayoutInflater inflater = LayoutInflater.from(context);
                itemView = inflater.inflate(R.layout.loading_foot, null);
                itemView.setTag(null);
                itemView.setOnClickListener(null);
                break;
            case 0:
            case 1:
            case 2:
                CommentViewItem commentViewItem;
                Comment info = (Comment) getItem(i);
                // Each comment row is inflated anew and bound to params, so its actions call back
                // into this adapter.
                commentViewItem = (CommentViewItem) LayoutInflater.from(context).
                        inflate(R.layout.comment_item_view, null);
                commentViewItem.bindCallback(params);
                commentViewItem.setComment(info);
                View commentDivider = commentViewItem.findViewById(R.id.comment_divider);
                // The divider under a row is made invisible (its space kept) only for the last
                // comment of that row's section; type 0 rows check the newest section. With an
                // empty section list the divider keeps its layout default.
                if (type == 1) {
                    //热门评论最后一条评论去除分割线
                    int lastIndex = hotComments.size();
                    if (lastIndex > 0) {
                        // Compared by reference: dataList holds the same Comment objects as the
                        // section lists because rebuildItems copies references with addAll.
                        if (hotComments.get(lastIndex - 1) == info) {
                            commentDivider.setVisibility(View.INVISIBLE);
                        } else {
                            commentDivider.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (type == 2) {
                    //我的评论最后一条评论去除分割线
                    int lastIndex = mineComments.size();
                    if (lastIndex > 0) {
                        if (mineComments.get(lastIndex - 1) == info) {
                            commentDivider.setVisibility(View.INVISIBLE);
                        } else {
                            commentDivider.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //最新评论最后一条评论去除分割线
                    int lastIndex = newestComments.size();
                    if (lastIndex > 0) {
                        if (newestComments.get(lastIndex - 1) == info) {
                            commentDivider.setVisibility(View.INVISIBLE);
                        } else {
                            commentDivider.setVisibility(View.VISIBLE);
                        }
                    }
                }
                itemView = commentViewItem;
                break;
            default:
                break;
        }
        return itemView;
    }

    /**
     * 清除所有评论
     */
    public void clearAll() {
        // Does not notify the view and leaves hasMore and pageIndex as they are.
        commentIds.clear();
        newestComments.clear();
        mineComments.clear();
        hotComments.clear();
        dataList.clear();
    }

    /**
     * 刷新重新加载数据源
     */
    @Override
    public void refresh() {
        // Restarts paging at page 1, then reads the cache: up to 10 hot and 3 of the user's
        // comments, then the next newest page, all appended to the current section lists.
        pageIndex = 1;
        loadLocalComments();
        loadNewestPage();
        // An empty result skips the notify call.
        if (dataList.size() > 0) {
            notifyDataSetChanged();
        }
    }


    /**
     * 显示加载框
     */
    @Override
    public void showLoadingFooter() {
        // Requires at least two rows and a last row that is not already a footer, so repeated
        // calls add one footer only; a list of zero or one row gets none.
        if (dataList != null && dataList.size() > 1 &&
                    dataList.get(dataList.size() - 1).f_type != 7) {
                Comment loading = new Comment();
                loading.f_type = 7;
                dataList.add(loading);
                notifyDataSetChanged();
            }
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoadingFooter() {
        // Removes the last row only if it is the type 7 footer; lists of zero or one row are left
        // alone.
        if (dataList != null && dataList.size() > 1) {
            int lastPosition = dataList.size() - 1;
            Comment lastComment = dataList.get(lastPosition);
            if (lastComment.f_type == 7) {
                dataList.remove(lastPosition);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 解析最新评论页
     */
    @Override
    public List<Comment> parseItems(JSONObject response) {
        // Returns the page without adding it to the sections; addNewestComments does that. Each
        // item becomes a newest row (type 0) tagged with params.scene; a missing data object or
        // empty commentInfos gives an empty list.
        List<Comment> comments = new ArrayList<Comment>();
        if (response != null) {
            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                JSONArray array = jsonObject.optJSONArray("commentInfos");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Comment comment = Comment.parseComment(array.optJSONObject(i));
                        comment.f_targetId = params.scene;
                        comment.f_type = 0;
                        comments.add(comment);
                    }
                    // Only non-empty pages are written to InfoCommentStorage; an empty page writes
                    // nothing.
                    InfoCommentStorage.getInstance().addOrUpdateList(comments);
                }
            }
        }
        return comments;
    }


    /**
     * 增加最新评论
     */
    public void addNewestComments(List<Comment> newComments) {
        // A null or empty page returns before rebuildItems, leaving dataList as it was.
        if (newComments == null || newComments.size() == 0) {
            return;
        }
        //防止多页重复评论
        for (Comment comment : newComments) {
            // Skips any id already recorded here. Example: page 1 holds A and B, page 2 returns B
            // and C, so only C is appended. Ids are recorded only by this method, so comments
            // added by loadNewestPage or loadLocalComments are not part of the check.
            if (!commentIds.contains(comment.f_commentId)) {
                commentIds.add(comment.f_commentId);
                newestComments.add(comment);
            }
        }
        // rebuildItems does not notify; the caller must call notifyDataSetChanged.
        rebuildItems();
    }

    /**
     * 解析我的评论与热门评论返回结果
     */
    public List parseMineAndHot(JSONObject response) {
        // Both sections are emptied even when the response is null or lacks data, so the returned
        // list replaces rather than extends them when passed to addHotAndMine.
        mineComments.clear();
        hotComments.clear();
        List<Comment> comments = new ArrayList<Comment>();
        if (response != null) {
            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                // optBoolean gives false when the key is absent; the flag decides whether
                // rebuildItems adds the see-more row.
                hasMore = jsonObject.optBoolean("hasMore");
                //我的评论
                JSONArray array = jsonObject.optJSONArray("userCommentInfos");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Comment comment = Comment.parseComment(array.optJSONObject(i));
                        comment.f_type = 2;
                        comment.f_targetId = params.scene;
                        comments.add(comment);
                    }
                }
                //热门评论
                array = jsonObject.optJSONArray("hotCommentInfos");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Comment comment = Comment.parseComment(array.optJSONObject(i));
                        comment.f_targetId = params.scene;
                        comment.f_type = 1;
                        // Hot items are marked both by type 1 and by f_isHotComment.
                        comment.f_isHotComment = true;
                        comments.add(comment);
                    }
                }
            }
        }
        // The combined list, possibly empty, is written to storage in one call.
        InfoCommentStorage.getInstance().addOrUpdateList(comments);
        return comments;
    }

    /**
     * 添加我的评论与热门评论
     */
    public void addHotAndMine(List<Comment> infoComments) {
        if (infoComments == null ||
                    infoComments.size() == 0) {
            return;
        }
        // Rows are routed by the f_type that parseMineAndHot set; any other type is dropped. Items
        // are appended, so it is parseMineAndHot's clearing that keeps repeated loads from
        // doubling the sections.
        for (Comment infoItem : infoComments) {
            if (infoItem.f_type == 1) {
                hotComments.add(infoItem);
            } else if (infoItem.f_type == 2) {
                mineComments.add(infoItem);
            }
        }
        rebuildItems();
    }

    /**
     * 添加到我的评论中
     */
    public void addMineComment(Comment comment) {
        // Index 0 puts the new comment at the head of the mine section; if the section was empty,
        // rebuildItems also adds its header. No notify here.
        mineComments.add(0, comment);
        rebuildItems();
    }

    /**
     * 重新构建列表数据源
     */
    private synchronized void rebuildItems() {
        // Rebuilds from scratch in this order: mine header (5), mine comments, see-more (6) if
        // hasMore, hot header (3), hot comments, newest header (4), newest comments. An empty
        // section adds no header. Example: 2 mine, hasMore true, no hot, 3 newest gives types
        // 5,2,2,6,4,0,0,0, eight rows. Any loading footer is dropped, and the view is not
        // notified.
        dataList.clear();
        if (mineComments.size() > 0) {
            Comment mine = new Comment();
            mine.f_type = 5;
            dataList.add(0, mine);
            dataList.addAll(mineComments);
            if (hasMore) {
                Comment btn = new Comment();
                btn.f_type = 6;
                dataList.add(btn);
            }
        }
        if (hotComments.size() > 0) {
            Comment hot = new Comment();
            hot.f_type = 3;
            dataList.add(hot);
            dataList.addAll(hotComments);
        }
        if (newestComments.size() > 0) {
            Comment newest = new Comment();
            newest.f_type = 4;
            dataList.add(newest);
            dataList.addAll(newestComments);
        }
    }

    /**
     * 删除评论
     *
     * @param target 删除的目标
     */
    @Override
    public void deleteComment(final Comment target, final CommentCallback callback) {
        // A comment without an id gets no dialog and no request.
        if (!TextUtils.isEmpty(target.f_commentId)) {
            final CustomDialogFragment dialogFragment = new CustomDialogFragment();
            dialogFragment.setTitleVisibility(View.GONE);
            dialogFragment.setRightTextColor(R.color.r_btn_orange_orange);
            String commentDel = context.getResources().getString
                    (R.string.comment_del_tips);
            dialogFragment.setMessage(commentDel);
            dialogFragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is built and sent only when the dialog's right button is tapped;
                    // user and comment ids are converted with JsonUtil.toLong.
                    DelInfoCommentScene scene = new DelInfoCommentScene(
                            params.infoId,
                            JsonUtil.toLong(target.f_userId),
                            JsonUtil.toLong(target.f_commentId)
                    );
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object data) {
                            // Success needs zero error type and code and a data field that is
                            // true; anything else shows errMsg as a toast and leaves the lists
                            // unchanged.
                            if (errType == 0 && errCode == 0 &&
                                    (resp != null && resp.optBoolean("data"))) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //移除评论
                                        if (TextUtils.isEmpty(target.f_parentCommentId)) {
                                            //我的评论
                                            if (mineComments.size() > 0) {
                                                // Each section is filtered into a new list and
                                                // copied back, so nothing is removed while
                                                // iterating; every entry with the deleted id goes,
                                                // so a comment held in several sections disappears
                                                // from all of them.
                                                List<Comment> replace = new ArrayList<Comment>();
                                                for (Comment comment : mineComments) {
                                                    if (!target.f_commentId.equals(comment.f_commentId)) {
                                                        replace.add(comment);
                                                    }
                                                }
                                                mineComments.clear();
                                                mineComments.addAll(replace);
                                            }
                                            //热门评论
                                            if (hotComments.size() > 0) {
                                                List<Comment> replace = new ArrayList<Comment>();
                                                for (Comment comment : hotComments) {
                                                    if (!target.f_commentId.equals(comment.f_commentId)) {
                                                        replace.add(comment);
                                                    }
                                                }
                                                hotComments.clear();
                                                hotComments.addAll(replace);
                                            }
                                            //最新评论
                                            if (newestComments.size() > 0) {
                                                List<Comment> replace = new ArrayList<Comment>();
                                                for (Comment comment : newestComments) {
                                                    if (!target.f_commentId.equals(comment.f_commentId)) {
                                                        replace.add(comment);
                                                    }
                                                }
                                                newestComments.clear();
                                                newestComments.addAll(replace);
                                            }
                                            rebuildItems();
                                            notifyDataSetChanged();
                                        } else {
                                            //移除子评论并同步到同一父评论
                                            boolean hasReplace = false;
                                            // For a reply, only mineComments is searched for its
                                            // parent, and dataList is neither rebuilt nor
                                            // notified; the callback carries the change to the
                                            // view.
                                            String subCommentInfos = "";
                                            for (Comment comment : mineComments) {
                                                if (target.f_parentCommentId.equals(comment.f_commentId)) {
                                                    // The first matching parent removes the reply, and
                                                    // its resulting f_subCommentInfos string is copied
                                                    // to any later entry with the same parent id, so
                                                    // duplicate copies stay in step; the callback runs
                                                    // once per match.
                                                    if (!hasReplace) {
                                                        hasReplace = true;
                                                        comment.removeSubComment(target.f_commentId);
                                                        subCommentInfos = comment.f_subCommentInfos;
                                                    } else {
                                                        comment.f_subCommentInfos = subCommentInfos;
                                                    }
                                                    if (callback != null) {
                                                        callback.onCommentLoaded(comment);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                // "" + errMsg turns a null message into the text null instead of
                                // passing null to the toast.
                                TGTToast.showToast("" + errMsg);
                            }
                        }
                    });
                    // Sent asynchronously; the dialog closes right after, before any reply
                    // arrives.
                    SceneCenter.getInstance().sendAsync(scene);
                    //点击确认按钮时关闭弹框
                    dialogFragment.dismiss();
                }
            });
            // params.activity must be a BaseActivity, or this cast throws ClassCastException.
            dialogFragment.show(((BaseActivity) params.activity).getSupportFragmentManager(), "comment_delete");
        }
    }

    @Override
    public void showMenu(Comment comment) {
        // The comment id, parsed as a long, becomes the start value for the next batch of the
        // user's comments.
        loadMineComments(JsonUtil.toLong(comment.f_commentId));
    }

    /**
     * 展开或加载更多回复
     */
    @Override
    public void replyTo(final Comment target, final CommentCallback callback) {
        // A comment with no stored sub-comment JSON is left alone.
        if (!TextUtils.isEmpty(target.f_subCommentInfos)) {
            //是否可以展开更多
            if (target.f_totalReplyNum > target.showReplyNum) {
                //计算显示更多
                target.showReplyNum += CommentSettings.getReplyPageSize();
                // Reveals another page of replies already held, capped at the total. Example:
                // total 12, shown 3, page size 5 gives 8; the next call gives 13, clamped to 12.
                // Once shown equals total, later calls take the else branch and fetch from the
                // server.
                if (target.showReplyNum >= target.f_totalReplyNum) {
                    target.showReplyNum = target.f_totalReplyNum;
                }
                // subCommentList is recomputed from the new showReplyNum; no request is sent in
                // this branch.
                target.subCommentList = Comment.getSubCommentList(target);
                if (callback != null) {
                    callback.onCommentLoaded(target);
                }
            } else {
                try {
                    // Fetches only while f_moreReply is non-zero; the reply handler sets it from
                    // hasMore, so a false hasMore stops further fetches.
                    if (target.f_moreReply != 0) {
                        final JSONArray array = new JSONArray(target.f_subCommentInfos);
                        if (array.length() > 0) {
                            boolean isMine = target.f_type == 2;
                            final int replySource = isMine ? 1 : 0;
                            // The last reply already held is the paging cursor: its time and id
                            // tell the server where to continue.
                            Comment lastComment = Comment.parseComment(array.optJSONObject(array.length() - 1));
                            InfoSubCommentsScene scene = new InfoSubCommentsScene(
                                    params.infoId, JsonUtil.toLong(target.f_commentId), lastComment.f_commentTime,
                                    JsonUtil.toLong(lastComment.f_commentId), replySource
                            );
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object data) {
                                    if (errType == 0 && errCode == 0 &&
                                            resp != null) {
                                        JSONObject jsonObject = resp.optJSONObject("data");
                                        if (jsonObject != null) {
                                            target.f_moreReply = jsonObject.optBoolean("hasMore") ? 1 : 0;
                                            JSONArray subArray = jsonObject.optJSONArray("subCommentInfos");
                                            if (subArray != null && subArray.length() > 0) {
                                                for (int i = 0; i < subArray.length(); i++) {
                                                    JSONObject suObject = subArray.optJSONObject(i);
                                                    array.put(suObject);
                                                }
                                                // New replies are appended to the existing array,
                                                // re-serialized into f_subCommentInfos and saved to
                                                // storage.
                                                target.f_subCommentInfos = array.toString();
                                                //修正展示的评论个数
                                                target.showReplyNum += subArray.length();
                                                // Both counters grow by the batch size, so the new
                                                // replies show at once and showReplyNum stays equal
                                                // to the total. Example: 12 of 12 shown plus a batch
                                                // of 4 gives 16 of 16.
                                                target.f_totalReplyNum = target.f_totalReplyNum + subArray.length();
                                                InfoCommentStorage.getInstance().update(target);
                                            }
                                            // Posted even when the batch is empty, after
                                            // f_moreReply has been updated; a failed request or
                                            // missing data object posts nothing.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.onCommentLoaded(target);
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
                    // If f_subCommentInfos does not parse as a JSON array, the error is printed
                    // and no request is sent.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 赞评论
     */
    @Override
    public void likeComment(final Comment target, final CommentCallback callback) {
        // The request carries the current f_isGood as 1 or 0; target itself is not changed here.
        AddCommentLikeScene scene = new AddCommentLikeScene(
                params.infoId,
                target.f_commentId,
                target.f_isGood ? 1 : 0
        );
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object data) {
                // Same success rule as delete: zero error type and code and a data field that is
                // true.
                boolean isSuccess = errType == 0 && errCode == 0 &&
                        (resp != null && resp.optBoolean("data"));
                if (!isSuccess) {
                    // On failure the liked state is reversed: the count drops by 1 if f_isGood is
                    // true, otherwise rises by 1, is clamped at 0, and then the flag flips.
                    // Example: liked with count 1 becomes not liked with count 0.
                    target.f_goodAmount += target.f_isGood ? -1 : 1;
                    if (target.f_goodAmount < 0) {
                        target.f_goodAmount = 0;
                    }
                    target.f_isGood = !target.f_isGood;
                    InfoCommentStorage.getInstance().addOrUpdate(target);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCommentLoaded(target);
                            }
                        }
                    });
                }
                // target is written to storage after every reply, success or failure.
                InfoCommentStorage.getInstance().update(target);
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }


    /**
     * 进入个人信息页面
     */
    @Override
    public void openProfile(Comment comment) {
        CommonHeaderItem item = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context, item);
    }

    @Override
    public void reportComment(Comment comment) {
        CommonHeaderItem item = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context, item);
    }

    /**
     * 加载本地评论
     */
    private void loadLocalComments() {
        // Up to 10 cached hot comments (type 1) for params.infoId with f_isNew 1, newest first,
        // appended to the section rather than replacing it.
        List<Comment> hot = InfoCommentStorage.getInstance().getComments(
                "f_iInfoId = ? AND f_type = ? AND f_isNew = ?",
                new String[]{"" + params.infoId, "1", "1"},
                0, 10,
                "f_commentTime DESC"
        );
        if (hot != null && hot.size() > 0) {
            hotComments.addAll(hot);
        }
        // Up to 3 cached comments of the user (type 2), same filter and order.
        List<Comment> mine = InfoCommentStorage.getInstance().getComments(
                "f_iInfoId = ? AND f_type = ? AND f_isNew = ? ",
                new String[]{"" + params.infoId, "2", "1"},
                0, 3,
                "f_commentTime DESC"
        );
        if (mine != null && mine.size() > 0) {
            mineComments.addAll(mine);
        }
        // Rebuilds rows but does not notify; refresh does that.
        rebuildItems();
    }

    /**
     * 加载最新评论下一页
     */
    public int loadNewestPage() {
        int size = 0;
        // The offset is the current newest-section size, so each call reads the next 10 cached
        // rows. Example: with 10 loaded, the query starts at row 10. Returns how many were added,
        // 0 when the cache has no more.
        List<Comment> newest = InfoCommentStorage.getInstance().getComments(
                "f_iInfoId = ? AND f_type = ? AND f_isNew = ? ",
                new String[]{"" + params.infoId, "0", "1"},
                newestComments.size(), 10,
                "f_commentTime DESC"
        );
        if (newest != null && newest.size() > 0) {
            newestComments.addAll(newest);
            rebuildItems();
            size = newest.size();
        }
        return size;
    }

    /**
     * 重新加载更多我的评论
     */
    public void loadMineComments(long startTime) {
        // startTime is sent as the paging start for the user's comments; showMenu passes a comment
        // id here.
        InfoCommentsScene2 scene = new InfoCommentsScene2(params.infoId, startTime);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object data) {
                if (errType == 0 && errCode == 0 && resp != null) {
                    JSONObject jsonObject = resp.optJSONObject("data");
                    if (jsonObject != null) {
                        // hasMore is updated before the posted step, so the see-more row appears
                        // or vanishes at that rebuild.
                        hasMore = jsonObject.optBoolean("hasMore");
                        JSONArray itemsJsons = jsonObject.optJSONArray("commentInfos");
                        final List<Comment> topComments = new ArrayList<Comment>();
                        if (itemsJsons != null && itemsJsons.length() > 0) {
                            for (int i = 0; i < itemsJsons.length(); i++) {
                                JSONObject json = itemsJsons.optJSONObject(i);
                                Comment item = Comment.parseComment(json);
                                item.f_targetId = params.scene;
                                item.f_type = 2;
                                topComments.add(item);
                            }
                            //更新到数据库中
                            InfoCommentStorage.getInstance().addOrUpdateList(topComments);
                        }
                        // Posted even when no comments came back, so the rebuild still applies the
                        // new hasMore; new items go after the existing ones.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mineComments.addAll(topComments);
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
     * 创建网络请求，最新评论
     */
    @Override
    public DeprecatedNetScene createRequest() {
        // pageIndex comes from the base adapter; refresh resets it to 1.
        return new InfoCommentsScene(params.infoId, pageIndex);
    }

    /**
     * 热门评论及我的评论
     */
    public DeprecatedNetScene newMineScene() {
        // Takes no page index, so the hot and user-comment sections come from a single request.
        return new InfoHotAndMyCommentsScene(params.infoId);
    }

    public List<Comment> getDataList() {
        return dataList;
    }

    @Override
    public boolean isLastPage(JSONObject jsonData) {
        // A null reply counts as not the last page; a missing data object or a false or absent
        // hasMore counts as the last.
        boolean isLastPage = false;
        JSONObject jsonObject;
        if (jsonData != null) {
            jsonObject = jsonData.optJSONObject("data");
            if (jsonObject == null || !jsonObject.optBoolean("hasMore")) {
                isLastPage = true;
            }
        }
        return isLastPage;
    }
}
