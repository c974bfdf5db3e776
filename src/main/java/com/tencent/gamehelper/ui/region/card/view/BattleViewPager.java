/*
 * A HomePageBaseViewPager whose offscreen page limit, page margin and left/right page padding come
 * from ScaleViewPager attributes, with the field values as fallbacks. The constructor reads the
 * attributes and then applies the limit and margin. Padding is applied only when a caller passes a
 * page to applyPadding.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.personhomepage.view.HomePageBaseViewPager;

/**
 * battle的viewpager
 */
public class BattleViewPager extends HomePageBaseViewPager {

    /**
     * Defaults in pixels that are used when an attribute is absent; the one-argument constructor
     * passes null attrs, so all of these defaults apply.
     */
    private int pageLimit = 3;
    private int pageMargin = -300;
    public int paddingLeft = 160;
    public int paddingRight = 160;
    public int paddingTop = 0;
    public int paddingBottom = 0;

    public BattleViewPager(Context context) {
        this(context, null);
    }

    public BattleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleViewPager);
        int count = typedArray.getIndexCount();
        // Only attributes actually set are visited through getIndex, so unset ones keep their
        // defaults.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ScaleViewPager_pageLimit) {
                pageLimit = typedArray.getInteger(attr, pageLimit);
            } else if (attr == R.styleable.ScaleViewPager_pagerMargin) {
                pageMargin = typedArray.getDimensionPixelSize(attr, pageMargin);
            } else if (attr == R.styleable.ScaleViewPager_paddingLeft) {
                paddingLeft = typedArray.getDimensionPixelSize(attr, paddingLeft);
            } else if (attr == R.styleable.ScaleViewPager_paddingRight) {
                paddingRight = typedArray.getDimensionPixelSize(attr, paddingRight);
            }
        }

        // The values are already copied into fields, so the array can be recycled before they are
        // applied.
        typedArray.recycle();
        applyOffscreenPageLimit(pageLimit);
        applyPagerMargin(pageMargin);
    }


    /**
     * Null is ignored. A View is padded directly, and a Fragment's root view is padded once it
     * exists. Any other type throws. Top and bottom come only from the public fields (0 by
     * default), never from attributes.
     */
    public void applyPadding(Object currentItem) {
        if (currentItem != null) {
            if (currentItem instanceof View) {
                ((View) currentItem).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else if (currentItem instanceof Fragment) {
                View v = ((Fragment) currentItem).getView();
                if (v != null) {
                    v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            } else {
                throw new RuntimeException("list cannot contain nullable view or view cannot cast into View " +
                        "or Fragment");
            }
        }
    }
}
