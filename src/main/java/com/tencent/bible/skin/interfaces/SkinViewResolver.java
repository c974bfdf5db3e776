/*
 * Maps each widget kind to the handler that applies skin resources to it, and exposes the
 * ResourceProvider and SkinManager in use. Text views, image views, compound buttons and plain
 * views get handler subtypes with their own setters. Backgrounds, progress bars and seek bars get
 * the base SkinHandler, whose only operations are applyAttributes and reset.
 */
package com.tencent.bible.skin.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.bible.skin.interfaces.handler.CompoundButtonHandler;
import com.tencent.bible.skin.interfaces.handler.ImageViewHandler;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;

public interface SkinViewResolver {
    ResourceProvider getResourceProvider();

    /**
     * Returns the base SkinHandler type, not ViewHandler, so callers only get applyAttributes and
     * reset.
     */
    SkinHandler forBackground(View target);

    ViewHandler forView(View view);

    CompoundButtonHandler forCompoundButton(CompoundButton button);

    SkinHandler forProgressBar(ProgressBar progressBar);

    SkinHandler forSeekBar(SeekBar seekBar);

    ImageViewHandler forImageView(ImageView imageView);

    TextViewHandler forTextView(TextView textView);

    /**
     * This is the only method that takes a Context rather than a widget, and it returns the
     * manager instead of a handler.
     */
    SkinManager forContext(Context context);
}
