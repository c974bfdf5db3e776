package com.tencent.qt.sns.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * EditText that puts a clear icon in the right compound-drawable slot while it is focused and
 * non-empty. Tapping the icon empties the text.
 */
public class ClearEditText extends EditText {

	public void setHintDisappeared(boolean hintDisappeared) {
		this.hintDisappeared = hintDisappeared;
	}

	/**
	 * Clear icon shown at the right end while there is text and focus.
	 */
	Drawable clearIcon;
	
	/**
	 * If hintDisappeared is false, the hint is hidden while the EditText has focus
	 * and restored when focus is lost. Otherwise, the hint stays there.
	 */
	private boolean hintDisappeared = false;

	/**
	 * Resource id for the clear icon that we display. Default is close_icon_normal
	 */
	private int clearIconResId = R.drawable.close_icon_normal;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ClearEditText);
		hintDisappeared = a.getBoolean(
				R.styleable.ClearEditText_hint_dispeared_when_entering,
				false);
		clearIconResId = a.getResourceId(
				R.styleable.ClearEditText_clearDrawable,
				R.drawable.close_icon_normal);

		// The icon resource id must be read before init(), because init() loads the drawable from
		// it.
		init();

		a.recycle();
	}

	/**
	 * Only the hint flag is read here, so this constructor always uses the default clear icon.
	 */
	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ClearEditText);

		hintDisappeared = a.getBoolean(
				R.styleable.ClearEditText_hint_dispeared_when_entering,
				false);

		init();

		a.recycle();
	}

	private void init() {
		// Set clear icon
		clearIcon = getResources().getDrawable(clearIconResId);


		// Move the text cursor to the end
		moveCursorToEnd();

		// Size the clear icon
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());

		// This replaces any right drawable set in XML. Unfocused or empty fields start with no
		// icon.
		updateClearIcon();

		// Register an onTouch listener and figure out when a user clicks the
		// clear icon area
		this.setOnTouchListener(new OnTouchListener() {
			// This is called when the view is touched
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When a user taps the clear icon
				if (getCompoundDrawables()[2] != null
						&& event.getAction() == MotionEvent.ACTION_UP
						&& event.getX() > getWidth() - getPaddingRight()
								- clearIcon.getIntrinsicWidth()) {

					// Clear the text
					setText("");
					updateClearIcon();
				}
				// Returning false lets EditText still handle the touch, so focus and cursor
				// placement keep working.
				return false;
			}
		});

		// When text changes, update the clear icon visibility
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateClearIcon();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Do nothing
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Do nothing
			}
		});

		// On focus change, update the clear icon visibility
		ClearEditText.this
				.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						updateClearIcon();
						if (!hintDisappeared) {
							if (hasFocus) {
								if (getHint() != null) {
									String hint = getHint().toString();
									// The hint is kept in the view tag, which replaces any tag set
									// elsewhere. Losing focus restores the hint from that tag.
									setTag(hint);
									setHint("");
								}
							} else {
								if (getTag() != null) {
									String temp = getTag().toString();
									setHint(temp);
								}
							}
						}
					}
				});
	}

	// We override this in order to make sure that the cursor is always at the
	// end of the text.
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);

		// Every setText, including the clear tap, leaves the cursor at the end.
		moveCursorToEnd();
	}

	// Quick method to move the cursor to the end of the edittext
	private void moveCursorToEnd() {
		// Empty text gives selection 0.
		setSelection(this.getText().length());
	}

	// If there is text in the edittext display the clear icon
	private void updateClearIcon() {
		// If there is text in the edittext
		if (!this.getText().toString().equals("") && isFocused()) {
			// Compound drawable slots are ordered left, top, right, bottom. Only slot 2 (right)
			// changes; the others are kept.
			this.setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], clearIcon,
					getCompoundDrawables()[3]);
		} else {
			this.setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
		}
	}

}
