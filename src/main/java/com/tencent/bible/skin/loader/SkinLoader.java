/*
 * Creates the per-view handlers that bind views to skin resources. Each handler registers itself
 * with the SkinResources singleton as a refresher. It records resource ids, read from the view's
 * XML attributes in applyAttributes or passed through setters, and each of these is sanitized.
 * Whenever a skin is active, run() resolves the recorded ids through SkinManager and sets the
 * results on the view. Handlers for backgrounds, images and text drop an id in refresh() when the
 * view gets a value set outside run(). An applying flag, held only while run() is setting values,
 * keeps the handler's own writes from clearing the id. reset() forgets every id.
 */
package com.tencent.bible.skin.loader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.SkinResources;
import com.tencent.bible.skin.interfaces.ResourceProvider;
import com.tencent.bible.skin.interfaces.SkinViewResolver;
import com.tencent.bible.skin.interfaces.handler.CompoundButtonHandler;
import com.tencent.bible.skin.interfaces.handler.ImageViewHandler;
import com.tencent.bible.skin.interfaces.handler.SkinAttributeHandler;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;

/**
 * Makes the handlers that skin the views. Each handler remembers the resource ids its view uses,
 * re-applies them through the active skin whenever the skin changes, and forgets an id when the
 * view gets a value that came from no resource.
 */
public class SkinLoader implements SkinViewResolver {

    /**
     * A skin counts as active when the singleton holds resources. With no skin, handlers only
     * record ids, so the framework's own values from those ids stay in place.
     */
    private static boolean skinActive() {
        return SkinResources.getInstance().getResources() != null;
    }

    /**
     * Id 0 yields null rather than a lookup, which TextHandler relies on to clear a side that has
     * no drawable.
     */
    private static Drawable drawable(View view, int id) {
        return id == 0 ? null : SkinManager.getDrawable(view.getContext(), id);
    }

    @Override
    public ResourceProvider getResourceProvider() {
        return SkinResources.getInstance().getProvider();
    }

    @Override
    public SkinHandler forBackground(View target) {
        // Returns the general handler, which covers background, text color and image source,
        // depending on the view's class.
        return new SkinAttributeHandler(target);
    }

    @Override
    public ViewHandler forView(View view) {
        // This handler covers the background only, unlike forBackground.
        return new BackgroundHandler(view);
    }

    @Override
    public CompoundButtonHandler forCompoundButton(CompoundButton button) {
        return new ButtonHandler(button);
    }

    @Override
    public SkinHandler forProgressBar(ProgressBar progressBar) {
        return new ProgressHandler(progressBar);
    }

    @Override
    public SkinHandler forSeekBar(SeekBar seekBar) {
        // A seek bar shares ProgressHandler, which adds the thumb through its instanceof check.
        return new ProgressHandler(seekBar);
    }

    @Override
    public ImageViewHandler forImageView(ImageView imageView) {
        return new ImageHandler(imageView);
    }

    @Override
    public TextViewHandler forTextView(TextView textView) {
        return new TextHandler(textView);
    }

    @Override
    public com.tencent.bible.skin.interfaces.SkinManager forContext(Context context) {
        // The context is not used, and each call returns a new SkinManager.
        return new SkinManager();
    }

    /**
     * The background of a view.
     */
    static class BackgroundHandler extends ViewHandler implements Runnable {
        private final View view;
        private int backgroundId;
        /**
         * True only inside run(), so refresh() can tell the handler's own setBackground from an
         * outside change.
         */
        private boolean applying;

        BackgroundHandler(View view) {
            this.view = view;
            SkinResources.getInstance().addRefresher(this);
        }

        @Override
        public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
            if (attrs != null) {
                // Null attrs keep the id read earlier and only re-apply it.
                backgroundId = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.background);
            }
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void setBackgroundResource(int id) {
            // Ids from setters go through sanitizeId, just as ids read from attributes do.
            backgroundId = sanitizeId(id);
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void refresh() {
            // An outside change to the background drops the id, so later skin changes leave that
            // value alone. A change made by run() itself is ignored because applying is true.
            if (!applying) {
                backgroundId = 0;
            }
        }

        @Override
        public void reset() {
            // Unlike refresh(), this clears the id even while run() is applying it.
            backgroundId = 0;
        }

        @Override
        public void run() {
            // Id 0 means nothing to skin, so the current background stays.
            if (backgroundId != 0) {
                applying = true;
                try {
                    view.setBackground(drawable(view, backgroundId));
                } finally {
                    // In finally, so a failed drawable lookup cannot leave applying stuck at true
                    // and stop refresh() from ever clearing the id.
                    applying = false;
                }
            }
        }
    }

    /**
     * The button drawable of a check box or radio button.
     */
    static class ButtonHandler extends CompoundButtonHandler implements Runnable {
        private final CompoundButton button;
        private int buttonId;

        ButtonHandler(CompoundButton button) {
            this.button = button;
            SkinResources.getInstance().addRefresher(this);
        }

        @Override
        public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
            if (attrs != null) {
                // Reads the compound button's android:button drawable reference.
                buttonId = SkinAttributeHandler.readResourceId(button, attrs, defStyleAttr, android.R.attr.button);
            }
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void setButtonResource(int id) {
            buttonId = sanitizeId(id);
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void reset() {
            buttonId = 0;
        }

        @Override
        public void run() {
            // This handler has no applying flag or refresh override, so the id stays until reset()
            // or the next setter.
            if (buttonId != 0) {
                button.setButtonDrawable(drawable(button, buttonId));
            }
        }
    }

    /**
     * The progress drawables of a progress bar, and the thumb of a seek bar.
     */
    static class ProgressHandler extends SkinHandler implements Runnable {
        private final ProgressBar bar;
        private int progressId;
        private int indeterminateId;
        private int thumbId;

        ProgressHandler(ProgressBar bar) {
            this.bar = bar;
            SkinResources.getInstance().addRefresher(this);
        }

        @Override
        public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
            if (attrs != null) {
                progressId = SkinAttributeHandler.readResourceId(bar, attrs, defStyleAttr, android.R.attr.progressDrawable);
                // A progress bar is skinned in both modes, with the determinate and indeterminate
                // drawables tracked apart.
                indeterminateId = SkinAttributeHandler.readResourceId(bar, attrs, defStyleAttr, android.R.attr.indeterminateDrawable);
                if (bar instanceof SeekBar) {
                    // Read only for a SeekBar. For a plain ProgressBar, thumbId stays 0 and run()
                    // skips it.
                    thumbId = SkinAttributeHandler.readResourceId(bar, attrs, defStyleAttr, android.R.attr.thumb);
                }
            }
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void reset() {
            progressId = 0;
            indeterminateId = 0;
            thumbId = 0;
        }

        @Override
        public void run() {
            if (progressId != 0) {
                // Each id gets a fresh drawable from the active skin.
                bar.setProgressDrawable(drawable(bar, progressId));
            }
            if (indeterminateId != 0) {
                bar.setIndeterminateDrawable(drawable(bar, indeterminateId));
            }
            if (thumbId != 0 && bar instanceof SeekBar) {
                ((SeekBar) bar).setThumb(drawable(bar, thumbId));
            }
        }
    }

    /**
     * The image source of an image view.
     */
    static class ImageHandler extends ImageViewHandler implements Runnable {
        private final ImageView view;
        private int srcId;
        /**
         * Same role as in BackgroundHandler: it shields setImageDrawable in run() from the
         * handler's own refresh().
         */
        private boolean applying;

        ImageHandler(ImageView view) {
            this.view = view;
            SkinResources.getInstance().addRefresher(this);
        }

        @Override
        public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
            if (attrs != null) {
                srcId = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.src);
            }
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void setImageResource(int id) {
            srcId = sanitizeId(id);
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void refresh() {
            if (!applying) {
                // An image set outside run() drops srcId, so skin changes no longer replace it.
                srcId = 0;
            }
        }

        @Override
        public void reset() {
            srcId = 0;
        }

        @Override
        public void run() {
            if (srcId != 0) {
                applying = true;
                try {
                    view.setImageDrawable(drawable(view, srcId));
                } finally {
                    applying = false;
                }
            }
        }
    }

    /**
     * The text color and compound drawables of a text view.
     */
    static class TextHandler extends TextViewHandler implements Runnable {
        private final TextView view;
        private int textColorId;
        /**
         * Slots 0 to 3 hold left, top, right and bottom ids. After a relative call they hold
         * start, top, end and bottom.
         */
        private final int[] drawableIds = new int[4];
        /**
         * Set by the last setDrawables call and false until then. It picks which setter run()
         * uses.
         */
        private boolean relative;
        /**
         * Covers the whole of run(), so refresh() ignores both the text color and drawable writes
         * it makes.
         */
        private boolean applying;

        TextHandler(TextView view) {
            this.view = view;
            SkinResources.getInstance().addRefresher(this);
        }

        @Override
        public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
            if (attrs != null) {
                // Null attrs skip this block, keeping the text color and drawable ids read
                // earlier.
                textColorId = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.textColor);
                drawableIds[0] = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.drawableLeft);
                drawableIds[1] = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.drawableTop);
                drawableIds[2] = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.drawableRight);
                drawableIds[3] = SkinAttributeHandler.readResourceId(view, attrs, defStyleAttr, android.R.attr.drawableBottom);
            }
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void setTextColorResource(int id) {
            textColorId = sanitizeId(id);
            if (skinActive()) {
                run();
            }
        }

        /**
         * Forgets the text color resource when the color was set directly.
         */
        @Override
        public void refresh() {
            if (!applying) {
                // Only the text color is forgotten here, and the drawable ids stay.
                textColorId = 0;
            }
        }

        @Override
        public void setTextAppearance(Context context, int id) {
            // Looks up only textColor in the given style resource.
            TypedArray a = context.obtainStyledAttributes(id, new int[]{android.R.attr.textColor});
            try {
                // An appearance without textColor keeps the current id. A literal color gives
                // getResourceId's default of 0.
                if (a.hasValue(0)) {
                    textColorId = sanitizeId(a.getResourceId(0, 0));
                }
            } finally {
                a.recycle();
            }
            if (skinActive()) {
                run();
            }
        }

        @Override
        public void setCompoundDrawables(int left, int top, int right, int bottom) {
            setDrawables(false, left, top, right, bottom);
        }

        @Override
        public void setCompoundDrawablesRelative(int start, int top, int end, int bottom) {
            setDrawables(true, start, top, end, bottom);
        }

        private void setDrawables(boolean isRelative, int a, int b, int c, int d) {
            // Remembered so that later re-applies keep the same absolute or relative layout.
            relative = isRelative;
            drawableIds[0] = sanitizeId(a);
            drawableIds[1] = sanitizeId(b);
            drawableIds[2] = sanitizeId(c);
            drawableIds[3] = sanitizeId(d);
            if (skinActive()) {
                run();
            }
        }

        /**
         * Typefaces are not part of a skin; the view keeps its own.
         */
        @Override
        public void refreshTypeface() {
        }

        @Override
        public void reset() {
            textColorId = 0;
            java.util.Arrays.fill(drawableIds, 0);
        }

        @Override
        public void run() {
            // Raised before the color is set too, since setTextColor can reach refresh().
            applying = true;
            try {
                if (textColorId != 0) {
                    view.setTextColor(SkinManager.getColorStateList(view.getContext(), textColorId));
                }
                // When all four ids are 0, the compound drawables are left alone. Once any is set,
                // all four are replaced. Example: ids {0, T, 0, 0} set (null, drawable(T), null,
                // null), which clears any other sides.
                if (drawableIds[0] != 0 || drawableIds[1] != 0 || drawableIds[2] != 0 || drawableIds[3] != 0) {
                    Drawable a = drawable(view, drawableIds[0]);
                    Drawable b = drawable(view, drawableIds[1]);
                    Drawable c = drawable(view, drawableIds[2]);
                    Drawable d = drawable(view, drawableIds[3]);
                    if (relative) {
                        // The WithIntrinsicBounds variants size each drawable itself, so no bounds
                        // need to be set here.
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(a, b, c, d);
                    } else {
                        view.setCompoundDrawablesWithIntrinsicBounds(a, b, c, d);
                    }
                }
            } finally {
                applying = false;
            }
        }
    }
}
