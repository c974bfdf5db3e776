/*
 * Pages the received comment messages from ReceiveCommentsScene into CommentMsg rows for a list
 * view. A CommentMsg with f_id -1 is the loading-footer marker: showLoadingFooter appends one,
 * hideLoadingFooter removes it, and getItemViewType maps it to type -1 so getView inflates the
 * footer layout. Paging stops when a reply lacks its data object or its hasMore is false or
 * absent.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.ReceiveCommentsScene;
import com.tencent.gamehelper.ui.common.BaseListAdapter;
import com.tencent.gamehelper.ui.information.comment.view.CommentMsgItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentMsgListAdapter extends BaseListAdapter<CommentMsg> {

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected CommentMsgListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void finishRefresh() {
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // Requests page pageIndex (1 is the first).
        return new ReceiveCommentsScene(pageIndex);
    }


    /**
     * 显示加载框
     */
    @Override
    public void showLoadingFooter() {
        // Needs at least two rows and a last row that is not already the marker, so repeated calls
        // add a single footer.
        if (dataList != null && dataList.size() > 1 && dataList.get(dataList.size() - 1).f_id != -1) {
            CommentMsg loading = new CommentMsg();
            loading.f_id = -1;
            dataList.add(loading);
            notifyDataSetChanged();
        }
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoadingFooter() {
        if (dataList != null && dataList.size() > 1) {
            int lastPosition = dataList.size() - 1;
            CommentMsg lastComment = dataList.get(lastPosition);
            // Only the f_id -1 marker is removed; a real message in the last position stays.
            if (lastComment.f_id == -1) {
                dataList.remove(lastPosition);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isLastPage(JSONObject jsonData) {
        boolean isLastPage = false;
        JSONObject jsonObject;
        if (jsonData != null) {
            jsonObject = jsonData.optJSONObject("data");
            // A null reply counts as not the last page.
            if (jsonObject == null || !jsonObject.optBoolean("hasMore")) {
                isLastPage = true;
            }
        }
        return isLastPage;
    }

    @Override
    public List<CommentMsg> parseItems(JSONObject response) {
        List<CommentMsg> commentMsgs = new ArrayList<CommentMsg>();
        if (response != null) {
            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                JSONArray array = jsonObject.optJSONArray("commentInfos");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each array item becomes one row with no filtering; an empty or missing
                        // array gives an empty page.
                        CommentMsg commentMsg = CommentMsg.parseCommentMsg(array.optJSONObject(i));
                        commentMsgs.add(commentMsg);
                    }
                }
            }
        }
        return commentMsgs;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the footer row is kept out of view
        // recycling; all messages share type 0.
        return dataList.get(i).f_id == -1 ? -1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        int type = getItemViewType(i);
        switch (type) {
            case -1:
                LayoutInflater inflater = LayoutInflater.from(context);
                itemView = inflater.inflate(R.layout.loading_foot, null);
                itemView.setTag(null);
                itemView.setOnClickListener(null);
                break;
            case 0: {
                CommentMsgItemView commentMsgItemView;
                // A new row is inflated on every call; the passed view is returned unchanged only
                // for a type outside the two cases.
                commentMsgItemView = (CommentMsgItemView) LayoutInflater.from(context).
                        inflate(R.layout.comment_msg_item_view, null);
                // Bound with a null callback, so the shown code gives the row no operations
                // handler.
                commentMsgItemView.bindCallback(null);
                commentMsgItemView.setTitleContext(context);
                commentMsgItemView.setCommentMsg(dataList.get(i));
                itemView = commentMsgItemView;
                break;
            }
            default:
                break;
        }
        return itemView;
    }
}
