/*
 * Extends the home-page pager with a touch lock, page padding and a limit on how far one jump can
 * move. The attribute set can override the offscreen page limit, page margin, left and right
 * padding, and the scale and alpha bounds; the limit and margin are applied once in the
 * constructor. The other bounds are only stored here. While touchLocked is set, the pager neither
 * handles its own touches nor lets move gestures reach its children. clampPosition caps any change
 * of page at maxOffset pages from the current one.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gamehelper.R;

public class ScaleViewPager extends HomePageBaseViewPager {
    /**
     * Defaults used when the attribute set gives no value. The margin is negative by default,
     * which is the ViewPager way to let pages overlap.
     */
    private int pageLimit = 3;
    private int pagerMargin = -300;
    public int paddingLeft = 160;
    public int paddingRight = 160;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int leftMargin = 40;
    public int rightMargin = 40;
    public int topMargin = 0;
    public int bottomMargin = 0;
    private boolean touchLocked = false;
    /**
     * -1 or any value of 0 or less turns off the jump limit in clampPosition.
     */
    public int maxOffset = -1;
    public float minScale = 0.9f;
    public float maxScale = 1.0f;
    public float minAlpha = 1.0f;

    public ScaleViewPager(Context context) {
        this(context, null);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleViewPager);
        int count = ta.getIndexCount();
        // Only the attributes actually present are visited, so any field not named in the XML
        // keeps its default.
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.ScaleViewPager_pageLimit) {
                pageLimit = ta.getInteger(attr, pageLimit);
            } else if (attr == R.styleable.ScaleViewPager_pagerMargin) {
                pagerMargin = ta.getDimensionPixelSize(attr, pagerMargin);
            } else if (attr == R.styleable.ScaleViewPager_paddingLeft) {
                paddingLeft = ta.getDimensionPixelSize(attr, paddingLeft);
            } else if (attr == R.styleable.ScaleViewPager_paddingRight) {
                paddingRight = ta.getDimensionPixelSize(attr, paddingRight);
            } else if (attr == R.styleable.ScaleViewPager_minScale) {
                minScale = ta.getFloat(attr, minScale);
            } else if (attr == R.styleable.ScaleViewPager_maxScale) {
                maxScale = ta.getFloat(attr, maxScale);
            } else if (attr == R.styleable.ScaleViewPager_minAlpha) {
                minAlpha = ta.getFloat(attr, minAlpha);
            }
        }

        // The typed array is released before the limit and margin are applied.
        ta.recycle();
        applyOffscreenPageLimit(pageLimit);
        applyPagerMargin(pagerMargin);
    }

    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }

    /**
     * Applies the new limit at once, unlike the padding setters.
     */
    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
        applyOffscreenPageLimit(this.pageLimit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the touch unhandled, so the pager does not swipe while locked.
        if (touchLocked) {
            return false;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercepted = false;
        switch (motionEvent.getAction()) {
            // A locked pager claims move events so its children cannot scroll. When unlocked, the
            // move case falls through to the default and the base class decides.
            case MotionEvent.ACTION_MOVE:
                if (this.touchLocked) {
                    intercepted = true;
                    break;
                }
            default:
                intercepted = super.onInterceptTouchEvent(motionEvent);
        }
        return intercepted;
    }

    /**
     * Only stores the value; it takes effect the next time applyPadding is called.
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * A null target is ignored, and a fragment with no view yet is skipped. Any other kind of
     * object throws.
     */
    public void applyPadding(Object target) {
        if (target != null) {
            if (target instanceof View) {
                View view = (View) target;
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else if (target instanceof Fragment) {
                Fragment fragment = (Fragment) target;
                View view = fragment.getView();
                if (view != null) {
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            } else {
                throw new RuntimeException("list cannot contain nullable view or view cannot cast into View or Fragment");
            }
        }
    }

    @Override
    public int clampPosition(int position) {
        int current = getCurrentPosition();
        int offset = position - current;
        if (Math.abs(offset) > maxOffset && maxOffset > 0) {
            if (offset > 0) {
                position = current + maxOffset;
            } else {
                position = current - maxOffset;
            }
        }
        return position;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        bindAdapter(adapter);
    }
}
