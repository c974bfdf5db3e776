package com.tencent.bible.skin.interfaces.handler;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.SkinResources;

/**
 * Skins the general attributes of any view: its background, and its text color or image source
 * when it is a text or image view. Re-applies them whenever the skin changes.
 */
public class SkinAttributeHandler extends SkinHandler implements Runnable {

    protected final View view;
    private int backgroundId;
    private int textColorId;
    private int srcId;

    public SkinAttributeHandler(View view) {
        this.view = view;
        SkinResources.getInstance().addRefresher(this);
    }

    /**
     * Reads the resource id of one attribute, 0 when it is not a resource.
     */
    public static int readResourceId(View view, AttributeSet attrs, int defStyleAttr, int attr) {
        if (attrs == null) {
            return 0;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        try {
            return sanitizeId(a.getResourceId(0, 0));
        } finally {
            a.recycle();
        }
    }

    /**
     * @param attrs the view's attributes; null re-applies the ids read before
     */
    @Override
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            backgroundId = readResourceId(view, attrs, defStyleAttr, android.R.attr.background);
            if (view instanceof TextView) {
                textColorId = readResourceId(view, attrs, defStyleAttr, android.R.attr.textColor);
            }
            if (view instanceof ImageView) {
                srcId = readResourceId(view, attrs, defStyleAttr, android.R.attr.src);
            }
        }
        if (attrs == null || SkinResources.getInstance().getResources() != null) {
            run();
        }
    }

    @Override
    public void reset() {
        backgroundId = 0;
        textColorId = 0;
        srcId = 0;
    }

    @Override
    public void run() {
        if (backgroundId != 0) {
            view.setBackground(SkinManager.getDrawable(view.getContext(), backgroundId));
        }
        if (textColorId != 0 && view instanceof TextView) {
            ((TextView) view).setTextColor(SkinManager.getColorStateList(view.getContext(), textColorId));
        }
        if (srcId != 0 && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(SkinManager.getDrawable(view.getContext(), srcId));
        }
    }
}
