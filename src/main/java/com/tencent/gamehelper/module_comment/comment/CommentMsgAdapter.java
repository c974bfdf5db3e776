/*
 * Pages the comment messages the user has received into a list view. Each page is requested with
 * ReceiveCommentsScene, and parseItems turns its commentInfos array into CommentMsg entries. A
 * CommentMsg whose f_id is -1 is the loading-footer row: getItemViewType maps it to -1 and getView
 * gives it the footer layout. Every other entry is type 0 and is shown by a CommentMsgItemView.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.view.CommentMsgItemView;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.ReceiveCommentsScene;
import com.tencent.gamehelper.ui.common.BaseListAdapter;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentMsgAdapter extends BaseListAdapter<CommentMsg> {

    protected CommentMsgAdapter(Context context) {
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
        // pageIndex is the page to load, 1 being the first.
        return new ReceiveCommentsScene(pageIndex);
    }

    @Override
    public void showLoadingFooter() {
        // The footer is added only when there are at least two rows and the last row is not
        // already the f_id -1 sentinel; hideLoadingFooter removes that same sentinel.
        if (dataList != null && dataList.size() > 1) {
            if (dataList.get(dataList.size() - 1).f_id != -1) {
                CommentMsg msg = new CommentMsg();
                msg.f_id = -1L;
                dataList.add(msg);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideLoadingFooter() {
        if (dataList != null && dataList.size() > 1) {
            if (dataList.get(dataList.size() - 1).f_id == -1) {
                dataList.remove(dataList.size() - 1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isLastPage(JSONObject response) {
        // A null response counts as not last; a missing data object or a false or absent hasMore
        // counts as last.
        boolean isLastPage = false;
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            isLastPage = data == null || !data.optBoolean("hasMore");
        }
        return isLastPage;
    }

    @Override
    public List parseItems(JSONObject delegate) {
        // Returns an empty list when the response, data or commentInfos is missing; entries are
        // converted one for one in server order.
        List<CommentMsg> comments = new ArrayList<CommentMsg>();
        if (delegate != null) {
            JSONObject data = delegate.optJSONObject("data");
            if (data != null) {
                JSONArray commentArray = data.optJSONArray("commentInfos");
                if (null != commentArray && commentArray.length() > 0) {
                    for (int i = 0; i < commentArray.length(); ++i) {
                        CommentMsg comment = CommentMsg.parseCommentMsg(commentArray.optJSONObject(i));
                        comments.add(comment);
                    }
                }
            }
        }
        return comments;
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
        // The position itself is used as the row id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the f_id -1 sentinel gets -1; all real messages share type 0.
        return dataList.get(position).f_id == -1 ? -1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a new view with no parent.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case -1:
                convertView = LayoutInflater.from(context).inflate(R.layout.module_loading_foot, null);
                // The footer row has its tag and click listener cleared, so clicking it does
                // nothing.
                convertView.setTag(null);
                convertView.setOnClickListener(null);
                break;

            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout.module_comment_msg_item_view, null);
                CommentMsgItemView commentMsgView = (CommentMsgItemView) convertView;
                // Each message view is bound with a null presenter, the adapter's context and the
                // message at this position.
                commentMsgView.bindPresenter(null);
                commentMsgView.setActionContext(context);
                commentMsgView.setMessage(dataList.get(position));
                break;

            default:
                break;
        }
        return convertView;
    }
}
