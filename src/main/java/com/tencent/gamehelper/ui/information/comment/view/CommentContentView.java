/*
 * Shows a comment's body text and formatted time, with a toggle that caps the body at 500 lines
 * when its measured layout is longer than that. setComment fills in the text, then counts lines
 * with a StaticLayout built at the content width. That width is cached in GlobalPrefs, so the
 * first bind waits for a layout pass to read the real width and later binds reuse the cached
 * value. setParams registers the more-button listener, so toggling does nothing until it has been
 * called.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class CommentContentView extends CommentBaseView<Comment> implements View.OnClickListener {

    /**
     * After updateLines, expandState holds MODE_COLLAPSED or MODE_EXPANDED. MODE_NONE matches its
     * initial zero value.
     */
    private final int MODE_NONE = 0;
    private final int MODE_EXPANDED = 1;
    private final int MODE_COLLAPSED = 2;

    /**
     * Appending the DeviceInfo key suffix keeps a separate cached width for each suffix value.
     */
    private static final String CONTENT_WIDTH_KEY
            = "INFO_COMMENT_CONTENT_WIDTH" + DeviceInfo.getInstance().getKeySuffix();

    @BindView(R.id.comment_content)
    TextView mTvContent;
    @BindView(R.id.comment_time)
    TextView mTvTime;
    @BindView(R.id.comment_delete)
    TextView mTvDelete;
    @BindView(R.id.comment_content_more)
    TextView mTvMore;

    private Context context;
    private CommentParams params;
    private Comment comment;

    private int lineCount;
    private int expandState;

    public CommentContentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater.from(context).inflate(R.layout.comment_content_view,
                this, true);
        ButterKnife.bind(this);
    }

    @Override
    void setParams(CommentParams params) {
        this.params = params;

        mTvMore.setOnClickListener(this);
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        String dateFormat = "yyyy-MM-dd";
        String time = TimeUtils.formatRecent(comment.f_commentTime, new SimpleDateFormat(dateFormat));
        mTvTime.setText(time);
        mTvContent.setText(comment.f_content);
        mTvContent.measure(0, 0);
        // A one-element array lets the posted Runnable write back the measured width, because a
        // captured local variable must be effectively final.
        final int[] width = {GlobalPrefs.getInstance().getInt(CONTENT_WIDTH_KEY)};

        // A positive cached width is used at once. Otherwise the measurement is deferred until
        // after layout.
        if (width[0] > 0) {
            updateLines(width[0]);
        } else {
            // Posting defers the read until the view has been laid out, so getWidth returns the
            // real width. That width is stored for every later bind.
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    width[0] = mTvContent.getWidth();
                    GlobalPrefs.getInstance().putInt(CONTENT_WIDTH_KEY, width[0]);
                    updateLines(width[0]);
                }
            });
        }
    }

    private void updateLines(int width) {

        if (comment != null) {

            // The StaticLayout wraps the text with the TextView's own paint at the given width,
            // using a line spacing multiplier of 1 and no extra spacing.
            StaticLayout layout = new StaticLayout(comment.f_content, mTvContent.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            lineCount = layout.getLineCount();
            final int lines = 500;
            // Only bodies longer than 500 lines get the toggle. For example, 600 lines start
            // collapsed at 500, while 120 lines hide the toggle and remove the cap.
            if (lineCount > lines) {
                mTvMore.setVisibility(VISIBLE);
                mTvContent.setMaxLines(lines);
                mTvMore.setText(context.getString(R.string.display_all));
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_blue, 0);
                expandState = MODE_COLLAPSED;
            } else {
                mTvMore.setVisibility(GONE);
                expandState = MODE_EXPANDED;
                mTvContent.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_delete){

            // With null operations the delete request is ignored. No callback is passed, so the
            // result is never reported back to this view.
            if (params.operations != null){
                params.operations.deleteComment(comment, null);
            }
        } else if (id == R.id.comment_content_more){
            // Flips between the 500-line cap and no cap, updating the label and arrow to match.
            // Any state other than expanded, including MODE_NONE, expands.
            if (expandState == MODE_EXPANDED) {
                mTvContent.setMaxLines(500);
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_blue, 0);
                mTvMore.setText(context.getString(R.string.display_all));
                expandState = MODE_COLLAPSED;
            } else {
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_up_blue, 0);
                mTvMore.setText(context.getString(R.string.display_up));
                expandState = MODE_EXPANDED;
            }
        }
    }
}
