/*
 * An EditText that forwards each selection change to an optional SelectionListener before the
 * superclass handles it.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 能够监听selection change事件的EditText
 *
 */

public class CEditText extends AppCompatEditText {
    /**
     * Receives the new selection bounds; start equals end when only the cursor moved.
     */
    public interface SelectionListener {
        void onSelectionChanged2(int start, int end);
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The listener runs before super and is skipped when none has been set.
        if (selectionListener != null)
            selectionListener.onSelectionChanged2(selStart, selEnd);
        super.onSelectionChanged(selStart, selEnd);
    }
}
