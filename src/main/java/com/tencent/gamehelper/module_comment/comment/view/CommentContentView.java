/*
 * Shows a comment's text and, when it wraps past 500 lines, caps it there and shows a toggle
 * between the capped and the full text. The line count comes from a StaticLayout built at the
 * content width. That width is cached in PreferenceStore per screen width, so only the first
 * comment shown at a given screen width waits for layout. bindPresenter attaches the toggle's
 * click listener and stores the presenter that delete clicks use.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.wegame.common.config.PreferenceStore;

public class CommentContentView extends CommentBaseView<Comment> implements View.OnClickListener {

    /**
     * Keying by screen width keeps a width measured on one screen size from being reused on
     * another.
     */
    private static final String widthCacheKey = "INFO_COMMENT_CONTENT_WIDTH" + DeviceInfo.getInstance().getScreenWidth();

    TextView contentView;
    TextView deleteView;
    TextView moreView;

    private Context context;
    private CommentConfig presenter;

    private Comment comment;
    private final int STATE_INIT = 0;
    private final int STATE_EXPANDED = 1;
    private final int STATE_COLLAPSED = 2;
    /**
     * This is set by updateLines and flipped by the toggle in onClick.
     */
    private int expandState;
    private int lineCount;

    public CommentContentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.module_comment_content_view, this, true);
        contentView = (TextView) findViewById(R.id.comment_content);
        deleteView = (TextView) findViewById(R.id.comment_delete);
        moreView = (TextView) findViewById(R.id.comment_content_more);
    }

    @Override
    void bindPresenter(CommentConfig presenter) {
        this.presenter = presenter;
        moreView.setOnClickListener(this);
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        // 设置显示
        contentView.setText(comment.f_content);
        contentView.measure(0, 0);

        // 缓存内容区宽度，首次需等待布局完成后再测量
        final int[] cachedWidth = {PreferenceStore.getInstance().getInt(widthCacheKey)};
        if (cachedWidth[0] > 0) {
            updateLines(cachedWidth[0]);
        } else {
            // Posting defers the read until after layout, when getWidth reports the real width. A
            // width of 0 still gets stored, but the next call posts again because only positive
            // values are used.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    cachedWidth[0] = contentView.getWidth();
                    PreferenceStore.getInstance().putInt(widthCacheKey, cachedWidth[0]);
                    updateLines(cachedWidth[0]);
                }
            });
        }
    }

    private void updateLines(int maxWidth) {
        if (comment == null) {
            return;
        }
        // Lays the text out with the TextView's paint at the given width, with line spacing 1.0
        // plus 0 and padding included, to count the wrapped lines.
        StaticLayout layout = new StaticLayout(comment.f_content, contentView.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        lineCount = layout.getLineCount();

        // For example, 620 lines collapse to 500 with the display-all label and a down arrow,
        // while 12 lines hide the toggle and lift the cap.
        if (lineCount > 500) {
            moreView.setVisibility(View.VISIBLE);
            contentView.setMaxLines(500);
            moreView.setText(context.getString(R.string.comment_display_all));
            moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_drop_down_blue, 0);
            expandState = STATE_COLLAPSED;
        } else {
            moreView.setVisibility(View.GONE);
            expandState = STATE_EXPANDED;
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_delete) {
            if (presenter.listener != null) {
                presenter.listener.deleteComment(comment, null);
            }
        } else if (id == R.id.comment_content_more) {
            // Each tap flips between the 500-line cap with a down arrow and the full text with an
            // up arrow and the collapse label.
            if (expandState == STATE_EXPANDED) {
                contentView.setMaxLines(500);
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_drop_down_blue, 0);
                moreView.setText(context.getString(R.string.comment_display_all));
                expandState = STATE_COLLAPSED;
            } else {
                contentView.setMaxLines(Integer.MAX_VALUE);
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_drop_up_blue, 0);
                moreView.setText(context.getString(R.string.comment_display_up));
                expandState = STATE_EXPANDED;
            }
        }
    }
}
