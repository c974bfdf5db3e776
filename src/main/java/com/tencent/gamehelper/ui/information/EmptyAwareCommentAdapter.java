/*
 * Adds one extra row type, 8, to a comment list adapter, used for an empty-state page.
 * showEmptyTip adds a synthetic Comment only when the list is empty; it carries the tip text in
 * f_content and an optional click listener in extra. getView checks getItemViewType for 8 and
 * renders that row from a full-size layout, and passes every other row type to the superclass
 * unchanged.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.information.comment.CommentListAdapter;
import com.tencent.gamehelper.ui.information.comment.CommentParams;

class EmptyAwareCommentAdapter extends CommentListAdapter {
    public EmptyAwareCommentAdapter(Context context, CommentParams params) {
        super(context, params);
    }

    /**
     * ListView requires every value returned by getItemViewType to be below this count, so the
     * count must be 9 for type 8 to be valid.
     */
    @Override
    public int getViewTypeCount() {
        // 包含空页面类型 8
        return 9;
    }

    public void showEmptyTip(String tipText,final View.OnClickListener v) {
        // A second call while the tip row is present does nothing, because the size is then 1, so
        // tips never stack.
        if (dataList.size() <= 0) {
            Comment c = new Comment();
            c.f_content = tipText;
            c.f_type = 8;
            // A null or non-listener value here hides the button in getView, while an
            // OnClickListener shows it.
            c.extra = v;
            dataList.add(c);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 8) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nothing_page, null);
                // The row is sized to the parent's current size so the empty page fills the
                // visible list; before the parent has been laid out, both values are 0.
                int width = parent.getWidth();
                int height = parent.getHeight();
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            }
            TextView tvTips = convertView.findViewById(R.id.tv_empty_tip);
            Button back_index = convertView.findViewById(R.id.back_index);
            Comment item = ((Comment) getItem(position));
            if (item != null) {
                String content = item.f_content;
                // An empty tip keeps the layout's default text.
                if (!TextUtils.isEmpty(content)) {
                    tvTips.setText(content);
                }

                Object listener = item.extra;
                if(listener != null && listener instanceof View.OnClickListener){
                    back_index.setVisibility(View.VISIBLE);
                    back_index.setOnClickListener((View.OnClickListener) listener);
                }else {
                    back_index.setVisibility(View.GONE);
                }
            }

        } else {
            convertView = super.getView(position, convertView, parent);
        }
        return convertView;
    }
}
