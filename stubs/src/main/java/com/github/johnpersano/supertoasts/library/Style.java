// Stand-in for SuperToasts 2's Style: the look and timing of one toast.
package com.github.johnpersano.supertoasts.library;

import android.view.Gravity;

public class Style {

    public static final int FRAME_STANDARD = 1;
    public static final int FRAME_KITKAT = 2;
    public static final int FRAME_LOLLIPOP = 3;

    public static final int ANIMATIONS_FADE = 1;

    public static final int ICONPOSITION_LEFT = 1;
    public static final int ICONPOSITION_RIGHT = 2;
    public static final int ICONPOSITION_TOP = 3;
    public static final int ICONPOSITION_BOTTOM = 4;

    CharSequence message = "";
    int duration = 2000;
    int frame = FRAME_STANDARD;
    int color = 0xCC000000;
    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    int iconResource;
    int iconPosition = ICONPOSITION_LEFT;
    int animations = ANIMATIONS_FADE;
}
