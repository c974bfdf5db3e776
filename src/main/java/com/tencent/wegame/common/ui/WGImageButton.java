/*
 * Button built in code from an image, a title text and two red indicators. showImage and setText
 * switch between showing the image and showing the text. A small red dot and a larger badge text,
 * both hidden at first, are pinned to the image's top-right corner and pushed outward by negative
 * right margins. Descendant focus is blocked so the button is focused as one unit, and setEnabled
 * passes the enabled state down to the image and the title. The text color and size setters act on
 * the title only.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;

/**
 *
 *  说明：自定义按钮
 *
 */
public class WGImageButton extends RelativeLayout {

    /**
     * Alignment choices for setImageMode; only center changes the image's layout.
     */
    public enum Mode {
        left,
        right,
        center }

    /**
     * The 8dp red dot, hidden until other code shows it.
     */
    ImageView redDot;
    ImageView imageView;
    public TextView titleText;
    public TextView badgeText;

    public WGImageButton(Context context) {
        this(context, null, 0);
    }

    public WGImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WGImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children never take focus, so focus and key events land on the button itself.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        // This id anchors the ALIGN_RIGHT and ALIGN_TOP rules of the dot and the badge.
        imageView.setId(R.id.qt_image_button_image_id);
        this.addView(imageView);

        redDot = new ImageView(context);
        redDot.setBackgroundResource(R.drawable.red_point);
        LayoutParams redlayout = new LayoutParams(ScreenUtil.dipToPx(context, 8), ScreenUtil.dipToPx(context, 8));
        redlayout.addRule(RelativeLayout.ALIGN_RIGHT,
                R.id.qt_image_button_image_id);
        redlayout.addRule(RelativeLayout.ALIGN_TOP,
                R.id.qt_image_button_image_id);
        // The negative margin moves the dot's right edge 10dp past the image's right edge, so the
        // dot overlaps the corner.
        redlayout.rightMargin = -ScreenUtil.dipToPx(context, 10);
        redDot.setVisibility(GONE);
        addView(redDot, redlayout);

        badgeText = new TextView(context);
        badgeText.setBackgroundResource(R.drawable.red_point);
        LayoutParams badgelayout = new LayoutParams(ScreenUtil.dipToPx(context, 16), ScreenUtil.dipToPx(context, 16));
        badgelayout.addRule(RelativeLayout.ALIGN_RIGHT,
                R.id.qt_image_button_image_id);
        badgelayout.addRule(RelativeLayout.ALIGN_TOP,
                R.id.qt_image_button_image_id);
        // The badge sits 12dp past the image's right edge; it is 16dp square, with 8dp centered
        // text and 1dp bottom padding.
        badgelayout.rightMargin = -ScreenUtil.dipToPx(context, 12);
        badgeText.setVisibility(GONE);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        badgeText.setPadding(0, 0, 0, ScreenUtil.dipToPx(context, 1));
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setTextColor(Color.WHITE);
        addView(badgeText, badgelayout);

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centered in the button regardless of where the image sits.
        textParams.addRule(CENTER_IN_PARENT);

        titleText = new TextView(context);
        titleText.setId(R.id.qt_image_button_text_id);
        titleText.setPadding(ScreenUtil.dipToPx(context, 8), 0, ScreenUtil.dipToPx(context, 8), 0);
        // The one-argument setTextSize uses scaled pixels, so this is 14sp.
        titleText.setTextSize(14);
        titleText.setLayoutParams(textParams);
        titleText.setTextColor(Color.WHITE);

        addView(titleText, textParams);
    }

    public final void setTextColorValue(int textColor) {
        if (titleText != null)
            titleText.setTextColor(textColor);
    }

    public final void setTextColor(int textColor) {
        setTextColorValue(textColor);
    }

    public final void setTextColorList(ColorStateList textColor) {
        if (titleText != null)
            titleText.setTextColor(textColor);
    }

    public final void setTextSize(float size) {
        // The size is in scaled pixels (sp), as with TextView.setTextSize(float).
        if (titleText != null)
            titleText.setTextSize(size);
    }

    public final void setImageMode(Mode align) {
        if (align == Mode.left) {
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            imageView.setLayoutParams(layoutParams);
        } else if (align == Mode.center) {
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            // The rule stays on the shared params, so a later left or right call does not remove
            // the centering.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            imageView.setLayoutParams(layoutParams);
        }
    }

    public final void showImage(int image) {
        imageView.setImageResource(image);
        imageView.setVisibility(VISIBLE);
        // Image and title are exclusive: showing one hides the other.
        titleText.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passed down so a ColorStateList given through setTextColorList can react to the enabled
        // state.
        titleText.setEnabled(enabled);
        imageView.setEnabled(enabled);
    }

    public final void setText(String text) {
        titleText.setText(text);
        titleText.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);

    }
}
