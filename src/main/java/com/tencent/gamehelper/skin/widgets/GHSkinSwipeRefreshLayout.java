/*
 * Extends the skin swipe-refresh layout so that clearly horizontal drags are not intercepted and
 * reach child views, while other gestures still go to the superclass. onInterceptTouchEvent
 * records the down position, marks the gesture horizontal once a move exceeds the touch slop
 * sideways and more than vertically, and then returns false for the rest of that gesture. The
 * constructor also sets up a background skin handler and applies a color scheme read from the
 * colorScheme attribute.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSwipeRefreshLayout;

public class GHSkinSwipeRefreshLayout extends SkinSwipeRefreshLayout implements SkinFilter {

    /**
     * Position of the last ACTION_DOWN, the origin each later move is measured from.
     */
    private float downX;
    private float downY;
    /**
     * True once the current gesture has been judged horizontal; cleared by the next DOWN, UP or
     * CANCEL.
     */
    private boolean isDragging;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
               // Example with touchSlop 8: a down at (100, 200) and a move to (112, 205) give
               // absDiffX 12 and absDiffY 5, and since 12 > 8 and 12 > 5 the gesture is marked
               // horizontal; a move to (104, 220) gives 4, under the slop, so the superclass
               // decides.
               if (!isDragging) {
                   final float y = ev.getY();
                   final float x = ev.getX();
                   final float absDiffX = Math.abs(x - this.downX);
                   final float absDiffY = Math.abs(y - this.downY);

                   // X轴移动的距离大于touchSlop且大于Y轴时，判定为横向拖拽
                   if (absDiffX > touchSlop && absDiffX > absDiffY) {
                       isDragging = true;
                       // 横向拖拽时不拦截，交给子View处理
                      return false;
                   }
               } else {
                   // 已判定为横向拖拽，后续移动事件不再拦截
                return false;
               }
        }

        // Reached for DOWN, UP, CANCEL, any other action and moves not judged horizontal, so the
        // superclass decides all of those.
        ret =  super.onInterceptTouchEvent(ev);

        return ret;
    }

    public GHSkinSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled distance a finger must move before it counts as a drag; the field
        // is final, so it must be set here.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        backgroundSkin = SkinFactory.createViewHandler(this);
        backgroundSkin.applyAttributes(attrs, 0);

            TypedArray a = null;
            try {
                a = getContext().obtainStyledAttributes(attrs, R.styleable.SkinSwipeRefreshLayout, 0, 0);
                // Without the attribute, colorSchemeRes keeps its initial 0 and applyColorScheme
                // sets no colors.
                if (a.hasValue(R.styleable.SkinSwipeRefreshLayout_colorScheme)) {
                    colorSchemeRes = a.getResourceId(R.styleable.SkinSwipeRefreshLayout_colorScheme, 0);
                }
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
            applyColorScheme();
    }


    private int colorSchemeRes = 0;
    private final int touchSlop;

    private void applyColorScheme() {
        // The id is replaced by what SkinHandler.sanitizeId returns; only a non-zero result is
        // resolved and set as the color scheme.
        colorSchemeRes = SkinHandler.sanitizeId(colorSchemeRes);
        if (colorSchemeRes != 0) {
            setColorSchemeColors(SkinManager.resolveColorScheme(getContext(), colorSchemeRes));
        }
    }

    /**
     * Assigned in the constructor body, so it is null while the superclass constructor runs; the
     * background setters check for that.
     */
    private ViewHandler backgroundSkin;

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (backgroundSkin != null) {
            backgroundSkin.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (backgroundSkin != null) {
            backgroundSkin.refresh();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (backgroundSkin != null) {
            backgroundSkin.refresh();
        }
    }
}
