/*
 * An ImageView that tries to decode its image or background as an animated frame sequence, plays
 * it with FrameSequenceDrawable, and falls back to normal ImageView loading when decoding throws.
 * Sources are the XML src and background attributes, resource ids, file or asset URIs, and local
 * file paths. Each successful load installs the new drawable and then destroys the one held before
 * in the same slot. The loop settings held in fields are applied to new drawables, and
 * setLoopCount and resetLoopBehavior also push them to the live drawables. Detaching from the
 * window destroys both drawables.
 */
package com.tencent.story.image;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.common.log.TLog;
import com.tencent.story.image2.ImageDisplayKt;
import com.tencent.gamehelper.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class AnimatedImageView extends AppCompatImageView {

    private static final List<String> SUPPORTED_RESOURCE_TYPES =
            Arrays.asList("raw", "drawable", "mipmap");

    /**
     * These defaults stay when the one-argument constructor is used or the AttributeSet is null.
     */
    private int loopCount = 1;
    private int loopBehavior = 3;
    private FrameSequenceDrawable backgroundDrawable;
    private FrameSequenceDrawable imageDrawable;

    private AnimationEndListener animationEndListener;
    /**
     * Created only in readAttributes, so with the one-argument constructor it stays null when
     * drawables are given it.
     */
    private FrameSequenceDrawable.OnFinishedListener onFinishedListener;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The listener field is read when an animation finishes, so a listener set later is still
        // notified.
        onFinishedListener = new FrameSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(FrameSequenceDrawable drawable) {
                if(animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        };
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs,
                    R.styleable.AnimatedImageView);

            // -1 marks a missing attribute; in that case loopCount stays -1 and is passed on to
            // every drawable loaded later.
            loopCount = t.getInt(R.styleable.AnimatedImageView_loopCount, -1);
            if (loopCount != -1) {
                // If loopCount was set via attributes prefer that to loopBehavior
                resetLoopBehavior();
            } else {
                loopBehavior = t.getInt(R.styleable.AnimatedImageView_loopBehavior,
                        3);
            }
            // Recycled before the src and background lookups, which read the raw AttributeSet and
            // not the TypedArray.
            t.recycle();

            // Resource id of android:src, or 0 when the attribute is absent.
            int resourceId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "src", 0);
            if (resourceId > 0) {
                // Only raw, drawable and mipmap resources are tried as animations
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                if (SUPPORTED_RESOURCE_TYPES.contains(resourceTypeName)) {
                    if (!loadResource(true, resourceId)) {
                        super.setImageResource(resourceId);
                    }
                }
            }
            resourceId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "background", 0);
            if (resourceId > 0) {
                // Only raw, drawable and mipmap resources are tried as animations
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                if (SUPPORTED_RESOURCE_TYPES.contains(resourceTypeName)) {
                    if (!loadResource(false, resourceId)) {
                        super.setBackgroundResource(resourceId);
                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean loadResource(boolean image, int resourceId) {
        Resources r = getResources();
        if (r != null) {
            try {
                InputStream stream = openResourceStream(r, resourceId);
                FrameSequenceDrawable animatedDrawable =
                        new FrameSequenceDrawable(decodeAndClose(stream));
                animatedDrawable.setLoopCount(loopCount);
                animatedDrawable.setLoopBehavior(loopBehavior);
                animatedDrawable.setOnFinishedListener(onFinishedListener);
                if (image) {
                    setImageDrawable(animatedDrawable);
                    if (imageDrawable != null) {
                        imageDrawable.destroy();
                    }
                    imageDrawable = animatedDrawable;
                } else {
                    // setBackground exists only from API 16; older versions use the deprecated
                    // setter.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        setBackground(animatedDrawable);
                    } else {
                        setBackgroundDrawable(animatedDrawable);
                    }
                    if (backgroundDrawable != null) {
                        backgroundDrawable.destroy();
                    }
                    backgroundDrawable = animatedDrawable;
                }
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    public void setImageURI(Uri uri) {
        if (!loadFromUri(this, uri)) {
            super.setImageURI(uri);
        }
    }

    @Override
    public void setImageResource(int resourceId) {
        if (!loadResource(true, resourceId)) {
            super.setImageResource(resourceId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (!loadResource(false, resId)) {
            super.setBackgroundResource(resId);
        }
    }

    /**
     * Returns true after a successful decode of the local file. On any failure, including a null
     * path, it logs the error, starts a normal image load of url, and returns false even though
     * that load has begun.
     */
    public boolean loadFile(String filePath, String url) {
        try {
            FileInputStream stream = new FileInputStream(new File(filePath));
            FrameSequenceDrawable drawable =
                    new FrameSequenceDrawable(decodeAndClose(stream));
            drawable.setLoopCount(loopCount);
            drawable.setLoopBehavior(loopBehavior);
            drawable.setOnFinishedListener(onFinishedListener);

            this.setImageDrawable(drawable);
            if (imageDrawable != null) {
                imageDrawable.destroy();
            }
            imageDrawable = drawable;
            return true;

        } catch (Exception e) {
            TLog.e("AnimatedImageView", e);
        }

        // Fall back to a normal image load from the url
        ImageDisplayKt.display (this, url);

        return false;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * Unlike the other loaders, this path sets no loop behavior on the new drawable.
     */
    private boolean loadFromUri(ImageView imageView, Uri uri) {
        if (uri != null) {
            try {
                InputStream is = openUriStream(imageView.getContext(), uri);
                FrameSequenceDrawable drawable =
                        new FrameSequenceDrawable(decodeAndClose(is));
                drawable.setLoopCount(loopCount);
                drawable.setOnFinishedListener(onFinishedListener);
                imageView.setImageDrawable(drawable);
                if (imageDrawable != null) {
                    imageDrawable.destroy();
                }
                imageDrawable = drawable;
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * The stream is closed whether decoding succeeds or throws; an exception still reaches the
     * caller's catch block.
     */
    private static FrameSequence decodeAndClose(InputStream stream) throws IOException {
        try {
            return FrameSequence.decodeStream(stream);
        } finally {
            stream.close();
        }
    }

    private InputStream openResourceStream(Resources r, int resourceId) {
        return r.openRawResource(resourceId);
    }

    private InputStream openUriStream(Context context, Uri uri) throws IOException {
        // Only the file scheme is read from disk; every other URI, including one with no scheme,
        // is opened as an asset path, so "anim/a.webp" opens that asset.
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        } else {
            return context.getResources().getAssets().open(uri.getPath());
        }
    }

    /**
     * Setting a count also resets the loop behavior to 1, so an explicit count always overrides an
     * earlier behavior, both for the live drawables and for later loads.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        resetLoopBehavior();
        if (backgroundDrawable != null) {
            backgroundDrawable.setLoopCount(this.loopCount);
        }
        if (imageDrawable != null) {
            imageDrawable.setLoopCount(this.loopCount);
        }
    }

    /**
     * Sets behavior 1 for future loads and updates both live drawables.
     */
    public void resetLoopBehavior() {
        loopBehavior = 1;
        if (backgroundDrawable != null) {
            backgroundDrawable.setLoopBehavior(loopBehavior);
        }
        if (imageDrawable != null) {
            imageDrawable.setLoopBehavior(loopBehavior);
        }
    }

    /**
     * Only the image drawable is stopped or started; a background animation is left as it is.
     */
    public void stopAnimation() {
        if(imageDrawable != null) {
            imageDrawable.stop();
        }
    }

    public void startAnimation() {
        if(imageDrawable != null) {
            imageDrawable.start();
        }
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;

    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onDetachedFromWindow() {
        // Each drawable is removed from the view only if it is still installed, and then
        // destroyed. The fields are nulled so that a later load does not destroy it a second time;
        // after the view is attached again, an animation appears only if something loads it again.
        super.onDetachedFromWindow();
        if (backgroundDrawable != null) {
            if (getBackground() == backgroundDrawable) {
                setBackgroundDrawable(null);
            }
            backgroundDrawable.destroy();
            backgroundDrawable = null;
        }
        if (imageDrawable != null) {
            if (getDrawable() == imageDrawable) {
                setImageDrawable(null);
            }
            imageDrawable.destroy();
            imageDrawable = null;
        }
    }
}
