/*
 * Swipe-to-refresh layout that forwards its XML attributes to the shared SkinThemeManager and sets
 * the progress colour from an optional colorScheme attribute. When interception is switched on, it
 * tracks how far each drag has travelled on each axis since the down event and refuses to
 * intercept while horizontal travel leads.
 */
package com.tencent.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.gamehelper.R;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinSwipeRefreshLayout extends SwipeRefreshLayout implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SkinSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseSkinAttrs(attrs);
        TypedArray t1 = context.obtainStyledAttributes(attrs, R.styleable.SkinSwipeRefreshLayout);
        // -1 is the "not set" default; opaque white is also -1 as an int, so that colour is
        // treated as unset too.
        int primaryColor = t1.getColor(R.styleable.SkinSwipeRefreshLayout_colorScheme, -1);
        if (primaryColor != -1) {
            setColorSchemeColors(primaryColor);
        }

        // Returns the TypedArray to the framework; it must not be read after this.
        t1.recycle();
    }

    @Override
    public void applySkin() {
    }

    private void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }

    private float lastY;
    private float lastX;
    private float deltaX;        //x轴移动的距离
    private float deltaY;        //y轴移动的距离
    /**
     * False by default, so touch handling matches the plain SwipeRefreshLayout until enabled.
     */
    private boolean interceptEnabled = false;

    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts: clear the totals so earlier gestures do not bias the
                    // comparison.
                    deltaX = deltaY = 0;
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float ex = event.getX();
                    float ey = event.getY();
                    // Sums step lengths, not net displacement: moving (0,0) to (10,3) to (4,6)
                    // gives deltaX 10+6=16 and deltaY 3+3=6, so the move counts as horizontal.
                    deltaX += Math.abs(ex - lastX);
                    deltaY += Math.abs(ey - lastY);
                    lastX = ex;
                    lastY = ey;
                    // Mostly horizontal movement: let the child handle it
                    if (deltaX > deltaY) {
                        return false;
                    } else if (deltaY > deltaX) {
                        super.onInterceptTouchEvent(event);
                    }
                    break;
            }
        }

        // Reached when interception is off, for every non-move action, and for moves whose
        // horizontal total does not exceed the vertical one, including ties.
        return super.onInterceptTouchEvent(event);

    }

}
