// Stand-in for SuperToasts 2's SuperActivityToast: a styled toast drawn over the activity's content.
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SuperActivityToast {

    private static final List<SuperActivityToast> SHOWING = new ArrayList<>();

    private final Context context;
    private final Style style;
    private TextView view;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private SuperActivityToast(Context context, Style style) {
        this.context = context;
        this.style = style;
    }

    /** The type is kept for compatibility; every toast is a plain message toast. */
    public static SuperActivityToast create(Context context, Style style, int type) {
        return new SuperActivityToast(context, style);
    }

    public static void cancelAllSuperToasts() {
        for (SuperActivityToast toast : new ArrayList<>(SHOWING)) {
            toast.dismiss();
        }
    }

    public SuperActivityToast setText(String text) {
        style.message = text;
        return this;
    }

    public SuperActivityToast setDuration(int duration) {
        style.duration = duration;
        return this;
    }

    public SuperActivityToast setFrame(int frame) {
        style.frame = frame;
        return this;
    }

    public SuperActivityToast setColor(int color) {
        style.color = color;
        return this;
    }

    public SuperActivityToast setGravity(int gravity) {
        style.gravity = gravity;
        return this;
    }

    public SuperActivityToast setIconResource(int iconResource) {
        style.iconResource = iconResource;
        return this;
    }

    public SuperActivityToast setIconPosition(int iconPosition) {
        style.iconPosition = iconPosition;
        return this;
    }

    public SuperActivityToast setAnimations(int animations) {
        style.animations = animations;
        return this;
    }

    /** Shown only when the context is an activity with a content view; it fades out after the duration. */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        view = new TextView(context);
        view.setText(style.message);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.color);
        background.setCornerRadius((style.frame == Style.FRAME_KITKAT ? 24 : style.frame == Style.FRAME_LOLLIPOP ? 0 : 4) * density);
        view.setBackground(background);
        if (style.iconResource != 0) {
            Drawable icon = context.getResources().getDrawable(style.iconResource, context.getTheme());
            view.setCompoundDrawablePadding(padding / 2);
            view.setCompoundDrawablesWithIntrinsicBounds(
                    style.iconPosition == Style.ICONPOSITION_LEFT ? icon : null,
                    style.iconPosition == Style.ICONPOSITION_TOP ? icon : null,
                    style.iconPosition == Style.ICONPOSITION_RIGHT ? icon : null,
                    style.iconPosition == Style.ICONPOSITION_BOTTOM ? icon : null);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, style.gravity);
        // Each call adds its view at once, so several toasts can be on screen together, whereas
        // SuperToasts queues toasts and shows them one after another.
        content.addView(view, params);
        SHOWING.add(this);
        if (style.animations == Style.ANIMATIONS_FADE) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(250).start();
        }
        view.postDelayed(dismissTask, style.duration);
    }

    /**
     * The view is removed outright when the duration ends, with no exit animation, whereas
     * SuperToasts animates the toast out.
     */
    private void dismiss() {
        SHOWING.remove(this);
        if (view != null && view.getParent() != null) {
            view.removeCallbacks(dismissTask);
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
