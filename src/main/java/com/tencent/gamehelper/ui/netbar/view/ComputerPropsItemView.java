/*
 * A horizontal row of equal-width text cells for the spec table. setColumns must run first to
 * create the cells. setProps then fills them only when the row's value count equals the column
 * count, and colours the text from the row or from a default.
 */
package com.tencent.gamehelper.ui.netbar.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.netbar.model.ComputerProps;

public class ComputerPropsItemView extends LinearLayout {

    private Context context;

    /**
     * Starts at 0, so before setColumns runs, setProps accepts only rows with no values.
     */
    private int columns;

    public ComputerPropsItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ComputerPropsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ComputerPropsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
    }

    public void setColumns(int size) {
        // A size below 1 is ignored and keeps the previous cells and count.
        if (size < 1) {
            return;
        }
        columns = size;
        // Existing cells are removed first, so calling this again rebuilds the row rather than
        // appending to it.
        removeAllViews();
        for (int i = 0; i < size; i++) {
            TextView textView = createColumn();
            addView(textView);
        }
    }

    // ignored unless the row has exactly as many values as there are columns
    public void setProps(ComputerProps props) {
        if (props == null || props.values.size() != columns) {
            return;
        }
        this.props = props;
        for (int i = 0; i < columns; i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setText(this.props.values.get(i));
            // A colour of 0 means none was given; the cell then uses the c4 resource instead of
            // the c3 set at creation.
            if (this.props.color != 0) {
                textView.setTextColor(props.color);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.c4));
            }
        }
    }

    private ComputerProps props;

    private TextView createColumn() {
        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.c3));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.n_textsize_20px));
        tv.setGravity(Gravity.CENTER);
        // Long values wrap to two lines, then end in an ellipsis.
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        // Weight 1 on every cell splits the row's width evenly among the columns.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(params);

        return tv;
    }
}
