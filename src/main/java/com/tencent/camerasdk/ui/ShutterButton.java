/*
 * Turns touches on the button into two listener calls: a focus call each time the pressed state
 * flips, and a click call when the finger lifts inside the view. The pressedDown field holds that
 * state, so the listener hears each change once. performClick sends both touch releases and any
 * other caller's clicks to the listener.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The shutter: pressing it asks for focus, releasing it over the button takes the picture.
 */
public class ShutterButton extends ImageView {

    public interface ShutterButtonListener {
        void onShutterButtonFocus(boolean pressed);

        void onShutterButtonClick();
    }

    private ShutterButtonListener listener;
    private boolean pressedDown;

    public ShutterButton(Context context) {
        super(context);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShutterButtonListener(ShutterButtonListener listener) {
        this.listener = listener;
    }

    public boolean isShutterPressed() {
        return pressedDown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button consumes nothing, so the touch can reach views behind it and no focus
        // call fires.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                setShutterPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                // The bounds test is inclusive: on a button 100 wide, a release at x = 100 clicks
                // and one at x = 101 does not.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                setPressed(false);
                // Focus is released before the click, so the listener sees
                // onShutterButtonFocus(false) and then onShutterButtonClick.
                setShutterPressed(false);
                if (inside) {
                    performClick();
                }
                return true;
            // A cancel, such as a parent taking the gesture, ends the press without a click.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setShutterPressed(false);
                return true;
            // Moves and other actions are consumed, so the gesture stays with this view until it
            // ends.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // isEnabled is checked again because performClick can be called directly, not only from a
        // touch.
        if (listener != null && isEnabled()) {
            listener.onShutterButtonClick();
        }
        return handled;
    }

    private void setShutterPressed(boolean pressed) {
        // Only real changes reach the listener, so it never gets two focus calls with the same
        // value in a row.
        if (pressedDown != pressed) {
            pressedDown = pressed;
            if (listener != null) {
                listener.onShutterButtonFocus(pressed);
            }
        }
    }
}
