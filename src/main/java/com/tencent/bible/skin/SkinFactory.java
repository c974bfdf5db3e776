/*
 * Hands out skin handlers for views, taking each one from the resolver registered in
 * SkinResources, or from a shared SkinLoader when none is registered. Only the general attribute
 * handler is built directly, without the resolver.
 */
package com.tencent.bible.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.bible.skin.interfaces.SkinViewResolver;
import com.tencent.bible.skin.interfaces.handler.ImageViewHandler;
import com.tencent.bible.skin.interfaces.handler.SkinAttributeHandler;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.bible.skin.loader.SkinLoader;

/**
 * Makes skin handlers through the resolver given to {@link SkinResources#init}, or a {@link
 * SkinLoader} before that.
 */
public class SkinFactory {

    /**
     * One fallback instance serves every call made while no resolver is set.
     */
    private static final SkinViewResolver FALLBACK = new SkinLoader();

    static SkinViewResolver resolver() {
        SkinViewResolver resolver = SkinResources.getInstance().getResolver();
        // The resolver is looked up on every call, so one registered later takes effect at once.
        return resolver != null ? resolver : FALLBACK;
    }

    /**
     * @return a handler of the view's background
     */
    public static ViewHandler createViewHandler(View view) {
        return resolver().forView(view);
    }

    /**
     * @return a handler of the view's general attributes
     */
    public static SkinHandler createSkinHandler(View view) {
        return new SkinAttributeHandler(view);
    }

    public static TextViewHandler createTextViewHandler(TextView view) {
        return resolver().forTextView(view);
    }

    public static ImageViewHandler createImageViewHandler(ImageView view) {
        return resolver().forImageView(view);
    }

    public static SkinHandler createProgressBarHandler(ProgressBar bar) {
        // SeekBar is a subclass of ProgressBar, so it is tested first to get the seek bar handler.
        return bar instanceof SeekBar ? resolver().forSeekBar((SeekBar) bar) : resolver().forProgressBar(bar);
    }
}
