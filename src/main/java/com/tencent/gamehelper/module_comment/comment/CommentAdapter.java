/*
 * Turns the comments for one content item into a single list of rows and carries out the actions
 * those rows trigger: delete, like, expand replies, page in more comments and open profiles.
 * Comments come from InfoCommentStorage, from network scenes and from addComment or addComments,
 * and are kept in three lists. rebuildItems flattens those lists into dataList, adding marker
 * Comment objects whose f_type picks the row layout in getView. The constructor sets host.listener
 * to this adapter, so row views and the "more" rows send their actions back here. Network results
 * are applied to the lists, or reported through callbacks, from Runnables posted to mainHandler.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.config.CommentSettings;
import com.tencent.gamehelper.module_comment.comment.view.CommentViewItem;
import com.tencent.gamehelper.netscene.AddCommentLikeScene;
import com.tencent.gamehelper.netscene.DelInfoCommentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.InfoCommentsScene;
import com.tencent.gamehelper.netscene.InfoCommentsScene2;
import com.tencent.gamehelper.netscene.InfoSubCommentsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.InfoCommentStorage;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class CommentAdapter extends PagerListAdapter2<Comment> implements CommentActionListener {
    /**
     * Rows shown after the type 4 header. Filled by addComments (deduplicated through commentIds),
     * by addComment and by loadNewestComments, whose storage offset is this list's size.
     */
    private List<Comment> newestComments;
    /**
     * Rows shown after the type 3 header. Filled only from storage rows with f_type 1 in
     * loadInitialComments.
     */
    private List<Comment> topComments;
    /**
     * Rows placed straight after the type 5 header. Filled from storage rows with f_type 2, from
     * network pages in loadMoreComments and by addComment. Its last element is the cursor used by
     * the "more" row.
     */
    protected List<Comment> hotComments = new ArrayList<>();
    /**
     * Supplies infoId, targetId and the activity used by the requests and dialogs below, and holds
     * the listener that row views call.
     */
    protected CommentConfig host;
    /**
     * Ids seen by addComments. Only that method reads or writes it, so comments added by
     * addComment or loaded from storage are not recorded here.
     */
    private List<String> commentIds = new ArrayList<>();
    /**
     * Set from the "hasMore" flag of each loadMoreComments response. It starts false, so no type 6
     * row appears until a network page reports more.
     */
    private boolean hasMoreData;
    private Context context;
    /**
     * Network callbacks post to this handler, so list changes and CommentCallback calls run on the
     * handler's thread.
     */
    private Handler mainHandler = GameConfig.getInstance().getHandler();

    /**
     * Registering this adapter as host.listener is what routes row actions (like, delete, more)
     * into the methods below. The lists stay empty until refreshComments or addComments runs.
     */
    public CommentAdapter(Context context, CommentConfig host) {
        super(context);
        topComments = new ArrayList<Comment>();
        newestComments = new ArrayList<Comment>();
        this.host = host;
        this.context = context;
        this.host.listener = this;
    }

    @Override
    public DeprecatedNetScene createRequest() {
        return new InfoCommentsScene(host.infoId, pageIndex);
    }

    @Override
    public void showLoadingFooter() {
        // A footer is added only when there is more than one row. rebuildItems always adds the
        // type 5 header, so a list holding only that header gets no footer.
        int count = 1;
        if ((dataList != null && dataList.size() > count)) {
            // If the last row is already a type 7 footer, the method returns, so repeated calls
            // still leave a single footer.
            if (dataList.get(dataList.size() - 1).f_type == 7) {
                return;
            }
            Comment comment = new Comment();
            comment.f_type = 7;
            dataList.add(comment);
            notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoadingFooter() {
        int count = 1;
        // Mirrors showLoadingFooter. Only a type 7 row in the last position is removed, and only
        // when more than one row exists.
        if (dataList != null && dataList.size() > count) {
            int indexOfLoading = dataList.size() - count;
            Comment last = dataList.get(indexOfLoading);
            if (last.f_type == 7) {
                dataList.remove(indexOfLoading);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isLastPage(JSONObject result) {
        // A null result counts as not the last page. A response with no data object, or with
        // hasMore false or absent, counts as the last page.
        if (result == null) {
            return false;
        }
        JSONObject data = result.optJSONObject("data");
        if (data == null || !data.optBoolean("hasMore")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties every list without notifying the view. dataList then stays empty, so getCount is 0
     * until the next rebuild.
     */
    public void clearComments() {
        commentIds.clear();
        newestComments.clear();
        hotComments.clear();
        topComments.clear();
        dataList.clear();
    }

    /**
     * Sets pageIndex back to 1 and reloads from storage. The loaders append to the existing lists,
     * so rows already present are kept unless clearComments ran first.
     */
    public void refreshComments() {
        pageIndex = 1;
        loadInitialComments();
        loadNewestComments();
        if (dataList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public List parseItems(JSONObject result) {
        List<Comment> comments = new ArrayList<>();
        if (result == null) {
            return comments;
        }
        JSONObject data = result.optJSONObject("data");
        if (data == null) {
            return comments;
        }

        JSONArray infos = data.optJSONArray("commentInfos");
        if (infos == null || infos.length() <= 0) {
            return comments;
        }

        for (int i = 0; i < infos.length(); i++) {
            JSONObject item = infos.optJSONObject(i);
            Comment itemComment = Comment.parseComment(item);
            itemComment.f_targetId = host.targetId;
            itemComment.f_type = 0;
            comments.add(itemComment);
        }
        InfoCommentStorage.getInstance().addOrUpdateList(comments);
        return comments;
    }

    public void addComments(List<Comment> comments) {
        // A null or empty argument does nothing, not even a rebuild. Example: after ids [a, b],
        // adding [b, c] appends only c, so newestComments holds a, b, c.
        if (comments != null && comments.size() != 0) {
            for (Comment comment : comments) {
                if (!commentIds.contains(comment.f_commentId)) {
                    commentIds.add(comment.f_commentId);
                    newestComments.add(comment);
                }
            }
            // This rebuilds dataList but does not call notifyDataSetChanged; the caller has to do
            // that.
            rebuildItems();
        }
    }

    /**
     * The comment goes to the front of both hotComments and newestComments, so it is shown in two
     * sections. It is not added to commentIds. The view is not notified here.
     */
    public void addComment(Comment comment) {
        hotComments.add(0, comment);
        newestComments.add(0, comment);
        rebuildItems();
    }

    // item types: 0-2 comments, 3 hot header, 4 newest header, 5 mine header, 6 more, 7 loading
    private synchronized void rebuildItems() {

        // Order after a rebuild: type 5 header, hotComments, an optional type 6 row, then the type
        // 3 header with topComments and the type 4 header with newestComments, each only when its
        // list is non-empty. Example: 2 hot, 0 top, 3 newest and hasMoreData true gives [5, h, h,
        // 6, 4, n, n, n], which is 8 rows.
        dataList.clear();
        Comment mineFooter = new Comment();
        mineFooter.f_type = 5;
        // The type 5 header is added even when every list is empty, so dataList always holds at least
        // one row after a rebuild.
        dataList.add(0, mineFooter);

        //我的评论
        if (hotComments.size() > 0) {
            dataList.addAll(hotComments);
            // The "more" row is added only when at least one hot comment exists, because its click
            // handler uses the last hot comment as the cursor.
            if (hasMoreData) {
                Comment more = new Comment();
                more.f_type = 6;
                dataList.add(more);
            }
        }

        //热评
        if (topComments.size() > 0) {
            Comment comment = new Comment();
            comment.f_type = 3;
            dataList.add(comment);
            dataList.addAll(topComments);
        }

        //最新
        if (newestComments.size() > 0) {
            Comment comment = new Comment();
            comment.f_type = 4;
            dataList.add(comment);
            dataList.addAll(newestComments);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's f_type is the view type. Every Comment in dataList must have an f_type from 0
        // to 7 to stay within getViewTypeCount.
        return dataList.get(position).f_type;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the types 0 to 7 listed above rebuildItems.
        return 8;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
            case 1:
            case 2: {
                if (convertView == null) {
                    // The root of this layout must be a CommentViewItem, because the recycled or
                    // inflated view is cast to that type below.
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_comment_item_view, null);
                }
                Comment comment = (Comment) getItem(position);

                CommentViewItem item = (CommentViewItem) convertView;
                // Runs on every bind, before the comment is bound, so a recycled item always has
                // the current host.
                item.setupWithHandler(host);
                item.bind(comment);

            }
            break;

            case 3: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_common_textview, null);
                }

                TextView textView = (TextView)convertView.findViewById(R.id.comment_title);
                textView.setText(context.getString(R.string.comment_hot));

                // For game id 107 the title is drawn in fake bold and the wrapper's padding is
                // removed. The same adjustment is repeated for the type 4 and type 5 headers.
                if ( GameConfig.getInstance().getGameId() == 107) {
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    View linerView = (View)convertView.findViewById(R.id.comment_title_linearlayout);
                    linerView.setPadding(0,0,0,0);
                }

                Drawable drawmerge = context.getResources().getDrawable(R.drawable.comment_hot_comment_logo);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawmerge,null,null,null);

                //线条
                View top_divide = convertView.findViewById(R.id.top_divider);
                boolean show_hot_top_divide = true;
                // The divider above the type 3 header is shown only when hot rows sit above it and
                // the game id is not 107.
                if(hotComments.size() <= 0 || GameConfig.getInstance().getGameId() == 107) {
                    show_hot_top_divide = false;
                }

                if( show_hot_top_divide ) {
                    top_divide.setVisibility(View.VISIBLE);
                } else {
                    top_divide.setVisibility(View.GONE);
                }

                // Header rows carry no tag and no click action.
                convertView.setTag(null);
                convertView.setOnClickListener(null);

            }
            break;
            case 4: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_common_textview, null);
                }
                TextView textView = (TextView)convertView.findViewById(R.id.comment_title);
                textView.setText(context.getString(R.string.comment_newest));

                if ( GameConfig.getInstance().getGameId() == 107) {
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    View linerView = (View)convertView.findViewById(R.id.comment_title_linearlayout);
                    linerView.setPadding(0,0,0,0);
                }

                Drawable drawmerge  = context.getResources().getDrawable(R.drawable.comment_new_comment_logo);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawmerge,null,null,null);

                View top_divide = convertView.findViewById(R.id.top_divider);
                boolean show_new_top_divide = false;
                // The divider above the type 4 header is shown when either earlier section (top or
                // hot) has rows and the game id is not 107.
                if(topComments.size() >0 || hotComments.size() > 0) {
                    show_new_top_divide = true;
                }

                if( show_new_top_divide  && GameConfig.getInstance().getGameId() != 107) {
                    top_divide.setVisibility(View.VISIBLE);
                } else {
                    top_divide.setVisibility(View.GONE);
                }

                convertView.setTag(null);
                convertView.setOnClickListener(null);
            }

            break;
            case 5: {
                // Unlike the other headers, this one ignores convertView and inflates a new view
                // on every call.
                convertView = LayoutInflater.from(context).inflate(R.layout.module_common_textview, null);
                TextView textView = (TextView)convertView.findViewById(R.id.comment_title);
                textView.setText(context.getString(R.string.comment_mine));

                if ( GameConfig.getInstance().getGameId() == 107) {
                    TextPaint tp = textView.getPaint();
                    tp.setFakeBoldText(true);
                    View linerView = (View)convertView.findViewById(R.id.comment_title_linearlayout);
                    linerView.setPadding(0,0,0,0);
                }

                Drawable drawmerge  = context.getResources().getDrawable(R.drawable.comment_mine_comment_logo);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawmerge,null,null,null);

                convertView.setTag(null);
                convertView.setOnClickListener(null);
            }

            break;

            case 6: {
                // The "more" row is also built fresh on every call. The game id decides between
                // the button layout and the plain text link.
                convertView = GameConfig.getInstance().getGameId() == 107 ?  createMoreButtonView() :  createLookMoreView();
                break;
            }

            case 7: {
                // Type 7 is the loading footer added by showLoadingFooter. Only its tag and click
                // action are reset.
                if(convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_loading_foot, null);
                }
                convertView.setTag(null);
                convertView.setOnClickListener(null);
            }
            break;
        }
        return convertView;
    }

    /**
     * Builds the text variant of the "more" row: right-aligned blue text with a drop-down icon on
     * its right. A click asks host.listener, which the constructor set to this adapter, to load
     * comments after the last hot comment.
     */
    private View createLookMoreView() {
        TextView lookMore = new TextView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        lookMore.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5.0F));

        Drawable drawlk  = context.getResources().getDrawable(R.drawable.comment_drop_down_blue);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to the
        // intrinsic size first or the icon would not show.
        drawlk.setBounds(0, 0, drawlk.getIntrinsicWidth(), drawlk.getIntrinsicHeight());
        lookMore.setCompoundDrawables(null,null,drawlk,null);

        lookMore.setLayoutParams(layoutParams);
        lookMore.setText(context.getString(R.string.comment_look_mine_more));
        lookMore.setGravity(Gravity.RIGHT);
        lookMore.setTextColor(context.getResources().getColor(R.color.comment_feed_text_blue));
        // The dimension resource is already in pixels, so COMPLEX_UNIT_PX keeps it from being
        // scaled a second time.
        lookMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.comment_textsize_21px));
        lookMore.setPadding(0, 0, DensityUtil.dip2px(context, 10.0F), 0);
        lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without hot comments there is no cursor, so the click does nothing.
                if(  hotComments.size() != 0) {
                    host.listener.fetchCommentsAfter(hotComments.get(hotComments.size() - 1));
                }
            }
        });
        return lookMore;
    }

    /**
     * Builds the button variant of the "more" row from a layout. The click action is the same as
     * in createLookMoreView.
     */
    private View createMoreButtonView() {
        View viewMoreView = LayoutInflater.from(context).inflate(R.layout.module_common_button_more_layout, null);
        Button btn = (Button)viewMoreView.findViewById(R.id.comment_btn_more);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hotComments.size() != 0) {
                    host.listener.fetchCommentsAfter(hotComments.get(hotComments.size() - 1));
                }
            }
        });
        return viewMoreView;
    }

    @Override
    public void deleteComment(final Comment comment, final CommentCallback callback) {
        // Comments without an id are ignored. Otherwise a confirmation dialog is shown, and the
        // request is sent only from its right button.
        if (!TextUtils.isEmpty(comment.f_commentId)) {
            final CustomDialogFragment cdf = new CustomDialogFragment();
            cdf.setTitleVisibility(View.GONE);
            cdf.setRightTextColor(R.color.comment_r_btn_orange_orange);
            cdf.setMessage(context.getResources().getString(R.string.comment_del_tips));
            cdf.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The server call takes the content id, the author's user id and the comment
                    // id, each parsed from its string field.
                    DelInfoCommentScene delInfoCommentScene = new DelInfoCommentScene(host.infoId, JsonUtil.parseLong(comment.f_userId),
                            JsonUtil.parseLong(comment.f_commentId));
                    delInfoCommentScene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject result, Object tag) {
                            // Success requires a zero errType and errCode and a "data" value of
                            // true. Only then is the local removal posted to mainHandler; any
                            // other reply shows errMsg in a toast.
                            if (errType == 0 && errCode == 0 && result != null && result.optBoolean("data")) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeSubComment(comment.f_parentCommentId, comment.f_commentId, callback);
                                    }
                                });
                            } else {
                                TGTToast.showToast("" + errMsg);
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(delInfoCommentScene);
                    // The dialog closes as soon as the request is queued; it does not wait for the
                    // reply.
                    cdf.dismiss();
                }
            });
            // host.activity must be a BaseActivity, because its support fragment manager hosts the
            // dialog.
            cdf.show(((BaseActivity) host.activity).getSupportFragmentManager(), "comment_delete");
        }
    }


    /**
     * Removes only the first comment whose id matches. commentId must not be null, since equals is
     * called on it.
     */
    private static void removeCommentById(List<Comment> comments, String commentId) {
        for (int i=0;i<comments.size();i++) {
            Comment curComment = comments.get(i);
            if (commentId.equals(curComment.f_commentId)) {
                comments.remove(i);
                break;
            }
        }
    }

    public void removeSubComment(final String parentCommentId, final String subCommentId, final CommentCallback callback) {
        // 父评论为空时删除的是一级评论,更新CommentList
        if (TextUtils.isEmpty(parentCommentId)) {
            removeCommentById(hotComments, subCommentId);
            removeCommentById(topComments, subCommentId);
            removeCommentById(newestComments, subCommentId);
            rebuildItems();
            notifyDataSetChanged();
            return;
        }
        // For a reply, only hotComments is searched. The first matching parent removes the reply,
        // and any later entry with the same id gets that parent's updated f_subCommentInfos
        // string. The callback runs once per match. dataList is not rebuilt on this path.
        boolean found = false;
        String newSubCommentInfos = "";
        for (final Comment comment : hotComments) {
            if (parentCommentId.equals(comment.f_commentId)) {
                if (!found) {
                    comment.removeSubComment(subCommentId);
                    newSubCommentInfos = comment.f_subCommentInfos;
                    found = true;
                } else {
                    comment.f_subCommentInfos= newSubCommentInfos;
                }
                if (callback != null) {
                    callback.onCommentUpdated(comment);
                }
            }
        }
    }

    @Override
    public void fetchCommentsAfter(final Comment comment) {
        loadMoreComments(JsonUtil.parseLong(comment.f_commentId));
    }

    @Override
    public void loadSubComments(final Comment comment, final CommentCallback callback) {
        if (TextUtils.isEmpty(comment.f_subCommentInfos)) {
            return;
        }
        if (comment.f_totalReplyNum > comment.showReplyNum) {
            // Example: 7 replies in total, 3 shown and a page size of 5 gives 8, which is capped
            // to 7. The callback then runs at once on the calling thread.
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
                if (comment.f_moreReply == 0) {
                    return;
                }
                // The last stored reply supplies the time and id cursor for the next server page.
                // A malformed f_subCommentInfos string throws, which is caught and printed below.
                final JSONArray subCommentInfos = new JSONArray(comment.f_subCommentInfos);
                if (subCommentInfos.length() <= 0) {
                    return;
                }
                // Comments of type 2 (the ones loaded by loadMoreComments) send 1 in this flag;
                // all others send 0.
                int typeAppend = comment.f_type == 2 ? 1 : 0;
                Comment lastComment = Comment.parseComment(subCommentInfos.optJSONObject(subCommentInfos.length()-1));
                InfoSubCommentsScene infoSubCommentsScene = new InfoSubCommentsScene(host.infoId, JsonUtil.parseLong(comment.f_commentId),
                        lastComment.f_commentTime, JsonUtil.parseLong(lastComment.f_commentId), typeAppend);
                infoSubCommentsScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errType, int errCode, String errMsg, JSONObject result, Object tag) {
                        if (errType == 0 && errCode == 0 && result != null) {
                            JSONObject data = result.optJSONObject("data");
                            if (data == null) {
                                return;
                            }

                            // Updated before the new items are appended. A reply without hasMore
                            // sets f_moreReply to 0, so later calls stop at the early return.
                            comment.f_moreReply = data.optBoolean("hasMore") ? 1 : 0;

                            JSONArray infos = data.optJSONArray("subCommentInfos");
                            if (infos != null && infos.length() > 0) {
                                for (int i = 0; i < infos.length(); i++) {
                                    JSONObject item = infos.optJSONObject(i);
                                    subCommentInfos.put(item);
                                }
                                comment.f_subCommentInfos = subCommentInfos.toString();
                                // Both counts rise by the same amount, so the shown count keeps
                                // matching the total. The next call therefore goes straight to the
                                // network branch while f_moreReply is nonzero.
                                comment.showReplyNum += infos.length();
                                comment.f_totalReplyNum += infos.length();
                                InfoCommentStorage.getInstance().update(comment);
                            }

                            // The callback is posted whenever the response has a data object, even
                            // when it brings no new replies.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onCommentUpdated(comment);
                                    }
                                }
                            });
                        }
                    }
                });

                SceneCenter.getInstance().sendAsync(infoSubCommentsScene);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void likeComment(final Comment comment, final CommentCallback callback) {
        // The request carries f_isGood as 1 or 0, using the value the comment holds when this
        // method is called.
        AddCommentLikeScene scene = new AddCommentLikeScene(host.infoId, comment.f_commentId, comment.f_isGood ? 1 : 0);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject result, Object tag) {
                boolean updateComment = false;
                if (errType == 0 && errCode == 0 && result != null) {
                    updateComment = result.optBoolean("data");
                }

                // request failed: revert the local like state
                if (!updateComment) {
                    comment.f_goodAmount += (comment.f_isGood ? -1 : 1);
                    if (comment.f_goodAmount < 0) {
                        comment.f_goodAmount = 0;
                    }
                    comment.f_isGood = !comment.f_isGood;
                    InfoCommentStorage.getInstance().addOrUpdate(comment);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCommentUpdated(comment);
                            }
                        }
                    });
                }
                // Runs after both success and failure, so storage ends up with the comment's
                // current state either way.
                InfoCommentStorage.getInstance().update(comment);
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void showAvatar(Comment comment) {
        CommonHeaderItem item = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context, item);
    }

    @Override
    public void showHeader(Comment comment) {
        CommonHeaderItem item = CommonHeaderItem.createItem(comment);
        ComAvatarViewGroup.openProfile(context, item);
    }

    /**
     * Reads stored comments for host.infoId whose f_isNew is 1, newest first: up to 10 rows of
     * f_type 1 go to topComments and up to 3 rows of f_type 2 go to hotComments. The local lists
     * have the same names as the fields, which is why the fields are written through this.
     */
    private void loadInitialComments() {
        List<Comment> topComments = InfoCommentStorage.getInstance().getComments(
                "f_iInfoId = ? AND f_type = ? AND f_isNew = ?", new String[]{host.infoId + "", "1", "1"}, 0,
                10, "f_commentTime DESC");
        if (topComments != null && topComments.size() > 0) {
            this.topComments.addAll(topComments);
        }

        List<Comment> hotComments = InfoCommentStorage.getInstance().getComments(
                "f_iInfoId = ? AND f_type = ? AND f_isNew = ? ", new String[]{host.infoId + "", "2", "1"}, 0,
                3, "f_commentTime DESC");
        if (hotComments != null && hotComments.size() > 0) {
            this.hotComments.addAll(hotComments);
        }

        // Rebuilds dataList without notifying the view; refreshComments does the notify.
        rebuildItems();
    }

    public int loadNewestComments() {
        // Pages through stored f_type 0 comments 10 at a time, using the size of newestComments as
        // the offset. Example: with 10 rows held, the next call reads rows 10 to 19. Comments
        // added by addComment or addComments also increase this offset.
        List<Comment> comments = InfoCommentStorage.getInstance().getComments(
                "f_iInfoId = ? AND f_type = ? AND f_isNew = ? ", new String[]{host.infoId + "", "0", "1"},
                this.newestComments.size(), 10, "f_commentTime DESC");

        int size = 0;
        if (comments != null && comments.size() > 0) {
            this.newestComments.addAll(comments);
            rebuildItems();
            size = comments.size();
        }
        // Returns how many rows were added. 0 means storage returned nothing, and in that case no
        // rebuild happens.
        return size;
    }

    public void loadMoreComments(final long lastCommentTime) {
        // The parameter is the cursor handed over by fetchCommentsAfter, which is a comment id.
        InfoCommentsScene2 request = new InfoCommentsScene2(host.infoId, lastCommentTime);
        request.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject result, Object tag) {
                if (errType == 0 && errCode == 0 && result != null) {
                    JSONObject data = result.optJSONObject("data");
                    if (data == null) {
                        return;
                    }

                    // Written on the callback thread and read by rebuildItems when the posted
                    // Runnable runs. A failed request changes nothing.
                    hasMoreData = data.optBoolean("hasMore");
                    JSONArray infos = data.optJSONArray("commentInfos");
                    final List<Comment> idleComments = new ArrayList<Comment>();
                    if (infos != null && infos.length() > 0) {
                        for (int i = 0; i < infos.length(); i++) {
                            JSONObject item = infos.optJSONObject(i);
                            Comment itemComment = Comment.parseComment(item);
                            itemComment.f_targetId = host.targetId;
                            // Network pages are stamped as type 2, the same type
                            // loadInitialComments reads into hotComments from storage.
                            itemComment.f_type = 2;
                            idleComments.add(itemComment);
                        }
                        InfoCommentStorage.getInstance().addOrUpdateList(idleComments);
                    }

                    // The posted Runnable appends to hotComments even when the response had no
                    // entries, so the "more" row still reflects the new hasMoreData.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hotComments.addAll(idleComments);
                            rebuildItems();
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(request);
    }

    /**
     * Returns dataList itself, marker rows included, so changes made by the caller change the
     * adapter's rows.
     */
    public List<Comment> getComments2() {
        return dataList;
    }


}
