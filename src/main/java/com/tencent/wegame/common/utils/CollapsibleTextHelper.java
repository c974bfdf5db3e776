package com.tencent.wegame.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Folds a text view to a number of lines. When its text is longer, the toggle view is shown and
 * switches between the folded and the full text; otherwise the toggle is hidden.
 */
public class CollapsibleTextHelper {
    private final TextView contentView;
    private final TextView toggleView;
    private final int collapsedLines;
    private boolean expanded;

    public CollapsibleTextHelper(TextView contentView, TextView toggleView, int collapsedLines, boolean expanded) {
        this.contentView = contentView;
        this.toggleView = toggleView;
        this.collapsedLines = collapsedLines;
        this.expanded = expanded;
        if (toggleView != null) {
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollapsibleTextHelper.this.expanded = !CollapsibleTextHelper.this.expanded;
                    apply();
                }
            });
        }
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        refresh();
    }

    /** Lays the full text out once to learn whether folding is needed. */
    private void refresh() {
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                boolean foldable = contentView.getLineCount() > collapsedLines;
                if (toggleView != null) {
                    toggleView.setVisibility(foldable ? View.VISIBLE : View.GONE);
                }
                apply();
            }
        });
    }

    private void apply() {
        boolean foldable = toggleView == null || toggleView.getVisibility() == View.VISIBLE;
        contentView.setMaxLines(expanded || !foldable ? Integer.MAX_VALUE : collapsedLines);
        if (toggleView != null) {
            toggleView.setText(expanded ? "收起" : "展开");
        }
    }
}
