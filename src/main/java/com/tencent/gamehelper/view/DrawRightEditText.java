/*
 * An abstract EditText that treats its right compound drawable as a clickable icon. init takes the
 * icon from getDefaultIcon, sizes it and sets its starting visibility from isIconDisabled.
 * onTouchEvent calls onIconClick when a finger lifts inside the icon's strip. onTextChanged shows
 * the icon only while the text is non-empty, provided iconEnabled is set and the icon is not
 * disabled. Subclasses must supply onIconClick and the rest of the TextWatcher and focus
 * callbacks.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public abstract class DrawRightEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	protected Context context;
	protected Drawable icon;
	protected boolean iconEnabled;
	
	public DrawRightEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public DrawRightEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		icon = getDefaultIcon();
		if (icon != null) {
			// setCompoundDrawables uses the bounds already on the drawable, so they are set to the
			// intrinsic size here.
			icon.setBounds(0, 0,
					icon.getIntrinsicWidth(),
					icon.getIntrinsicHeight());
		}
		if (isIconDisabled()) {
			setIconVisible(true);
		} else {
			setIconVisible(false);
		}
		
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
	
	protected Drawable getDefaultIcon() {
		return getCompoundDrawables()[2];
	}
	
	protected boolean isIconDisabled() {
		return false;
	}
	
	private void setIconVisible(boolean visible) {
		Drawable right = visible ? icon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1],
				right,
				getCompoundDrawables()[3]);
	}
	
	public abstract void onIconClick();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The strip runs between width - totalPaddingRight and width - paddingRight. Example: with
        // width 600, paddingRight 20 and totalPaddingRight 80, x must lie strictly between 520 and
        // 580. The touch still goes on to normal handling afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP &&
        		icon != null
        		&& event.getX() > getWidth() - getTotalPaddingRight()
                   && event.getX() < getWidth() - getPaddingRight()) {
            onIconClick();
        }

        return super.onTouchEvent(event);
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!isIconDisabled()) {
			if (iconEnabled) {
				setIconVisible(s.length() > 0);
			}
		}
	}
	
}
