/*
 * Keeps a clear button in the right compound-drawable slot only while the field is focused and not
 * empty, and empties the text when an up-touch lands on that button. The constructor resolves the
 * button, hides it, and registers the view as its own focus listener and text watcher.
 * onFocusChange and onTextChanged both switch the button through setClearIconVisible, and
 * onFocusChange also saves and restores the hint.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gamehelper.R;

/**
 * An EditText with a clear button (clearDrawable) at its right while it has focus and text; a
 * tap on the button empties it. With hint_dispeared_when_entering the hint hides while focused.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Button drawable; without the styled attribute it falls back to whatever right compound
     * drawable the layout set.
     */
    private Drawable clearDrawable;
    private boolean hideHintWhenFocused;
    /**
     * Hint saved on focus gain so it can be put back on focus loss; used only when
     * hideHintWhenFocused is set.
     */
    private CharSequence hint;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyleAttr, 0);
        try {
            clearDrawable = a.getDrawable(R.styleable.ClearEditText_clearDrawable);
            hideHintWhenFocused = a.getBoolean(R.styleable.ClearEditText_hint_dispeared_when_entering, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        if (clearDrawable == null) {
            clearDrawable = getCompoundDrawables()[2];
        }
        if (clearDrawable != null) {
            // setCompoundDrawables needs drawables whose bounds are already set, so the intrinsic
            // size is applied once here.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // Starting hidden also clears a right drawable set in the layout from its slot, since
        // clearDrawable now holds it.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Passes the left, top and bottom drawables back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The button lies between the text area's right edge and the right padding: with width
            // 300, total right padding 60 and padding 12, x must be in (240, 288).
            boolean onButton = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onButton) {
                // The event still goes on to super, so the usual focus and cursor handling happens
                // too.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && length() > 0);
        if (hideHintWhenFocused) {
            if (hasFocus) {
                hint = getHint();
                setHint(null);
            } else {
                setHint(hint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Text set while unfocused leaves the button as it is; the next focus gain decides.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
