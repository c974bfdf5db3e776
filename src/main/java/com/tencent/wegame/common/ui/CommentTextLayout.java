/*
 * Shows comment text in a layout inflated into this FrameLayout, styled from XML attributes, with
 * an optional collapse control. Construction reads the view-type attribute first, then inflates
 * the layout returned by getLayoutId, then applies text size and color. It then reads whether
 * collapsing is enabled and, only if so, builds a CollapsibleTextHelper over the content view and
 * the toggle view. Subclasses can swap the layout by overriding getLayoutId and can extend
 * initViews.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.utils.CollapsibleTextHelper;

/**
 * desc: 通用评论文本组件
 */

public class CommentTextLayout extends FrameLayout {
    protected CollapsibleTextHelper collapseHelper;
    protected TextView contentView;

    /**
     * Value of the xCommentTextViewType attribute, 0 when absent; it is set before the layout is
     * inflated.
     */
    protected int textViewType = 0;
    /**
     * True unless the XML sets xCommentEnableCollapse to false; it is read during initViews, so
     * changing it later neither creates nor drops the helper.
     */
    protected boolean enableCollapse = true;

    public CommentTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CommentTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // The type attribute is parsed first so it is already set when initViews and an overriding
        // getLayoutId run.
        parseTypeAttribute(context, attrs);
        initViews(context, attrs);
    }

    protected int getLayoutId() {
        return R.layout.comment_text_layout;
    }

    protected void initViews(Context context, AttributeSet attrs) {
        inflate(context, getLayoutId(), this);
        // inflate attaches the layout under this view, so the last child is the inflated root, and
        // the lookups below are scoped to it.
        View contentView = getChildAt(getChildCount() - 1);
        this.contentView = (TextView) contentView.findViewById(R.id.trend_content);
        // Must run before the enableCollapse check below, since that flag is read from XML here.
        parseAttributes(context, attrs);
        if (enableCollapse) {
            TextView desc_op = (TextView) contentView.findViewById(R.id.desc_op_tv);
            // The helper exists only when collapse is enabled; otherwise collapseHelper stays
            // null.
            collapseHelper = new CollapsibleTextHelper(this.contentView, desc_op, 5, false);
        }
    }

    private void parseTypeAttribute(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentTextLayout);
            textViewType = ta.getInt(R.styleable.CommentTextLayout_xCommentTextViewType, 0);
            ta.recycle();
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Read attributes from AttributeSet
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentTextLayout);

            {
                int textSize = ta.getDimensionPixelSize(R.styleable.CommentTextLayout_xCommentTextSize, 0);
                // 0 means the attribute was absent, so the layout's own size is kept; the value is
                // in pixels, hence COMPLEX_UNIT_PX.
                if (textSize != 0) {
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }

            {
                int textColor = ta.getColor(R.styleable.CommentTextLayout_xCommentTextColor, 0);
                // 0 is treated as absent, so a fully transparent color (0x00000000) cannot be set
                // through this attribute.
                if (textColor != 0) {
                    contentView.setTextColor(textColor);
                }
            }
            {
                enableCollapse = ta.getBoolean(R.styleable.CommentTextLayout_xCommentEnableCollapse, true);
            }
            ta.recycle();
        }
    }
}
