/*
 * Places a list of item views on an ellipse around the centre of an anchor view inside an
 * AbsoluteLayout, using fourteen slots per full turn, with the middle item at the current angle.
 * Items near angle zero are drawn full size and are clickable, and they shrink toward MIN_SCALE at
 * the opposite side. rotateBy and setAngle only change the stored angle; layoutItems must run,
 * directly or through getLayout, to move the views.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.common.util.DensityUtil;

import java.util.List;

public class CircleViewArranger {
    static double MIN_SCALE = 0.4;
    double angle = 0.0;
    int index = 0;
    int baseId = 2130845696;
    List<View> views;
    int[] slots;
    AbsoluteLayout layout;
    Activity activity;
    private final int itemWidth;
    private final int itemHeight;
    private View anchorView = null;

    public CircleViewArranger(Context context, View anchorView, List<View> views) {
        activity = ((Activity) context);
        itemWidth = DensityUtil.dip2px(context, 60);
        itemHeight = DensityUtil.dip2px(context, 89);

        this.anchorView = anchorView;
        layout = new AbsoluteLayout(context);
        this.views = views;
        slots = new int[views.size()];
        for (int i = 0; i < slots.length; i++) {
            views.get(i).setId(baseId + i);
        }
        initClickListeners();
    }

    public View getLayout() {
        layoutItems();
        return layout;
    }

    public void layoutItems() {
        int r1 = (anchorView.getWidth() + itemWidth) / 2;
        int r2 = (anchorView.getHeight() - itemHeight) / 2;
        // When the anchor is too short to fit an item, for example before it is measured, the
        // method returns early and keeps the previous children.
        if (r1 < 1 || r2 < 1) return;

        int offsetX = anchorView.getWidth() / 2 - (int) (itemWidth / 2.0f) + DensityUtil.dip2px(activity, 10);
        float tempOffsetY = (float) anchorView.getHeight() / 2 * 0.75f;
        int offsetY = (int) tempOffsetY;

        // Children are removed first because a view can have only one parent, so adding them again
        // would otherwise throw.
        layout.removeAllViews();
        int itemW = itemWidth;
        int itemH = itemHeight;
        double minScale = MIN_SCALE;
        int middleIndex = views.size() / 2;

        for (int i = 0; i < views.size(); i++) {
            double angleGap = Math.PI * 2 / 14;
            // The gap is 2π/14, about 25.71°. With five views the middle index is 2, so at angle 0
            // view 0 sits at −51.43°, which the loops below normalize to 308.57°.
            double ang = (double) (angle / 360 * 2 * Math.PI + (i - middleIndex) * angleGap);

            while (ang >= Math.PI * 2) { ang -= Math.PI * 2; } // 超过2π角，那么减去2π角
            while (ang < 0) { ang += Math.PI * 2; } // 如果angle小于0,那么加上2π角

            // Scale runs from 1 at 0 radians to MIN_SCALE at π; at 90° it is 0.4 + 0.6 × 0.5 =
            // 0.7.
            double absAng = Math.abs(ang - Math.PI); // get angular displacement from
            // bottom
            double scale = minScale + (1 - minScale) * (absAng / Math.PI); // Math.PI-->middle

            int x = (int) (r1 * Math.sin(ang));
            int y = (int) (r2 * Math.cos(ang));

            int w1 = (int) (itemW * scale);
            int h1 = (int) (scale * itemH);


            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    w1, h1, x + offsetX, y + offsetY);
            layout.addView(views.get(i), params);

            // Only items in [0°, 90°) or [270°, 360°), the half where items are drawn largest,
            // accept clicks.
            if ((180 / Math.PI * ang >= 0 && 180 / Math.PI * ang < 90)
                    || (180 / Math.PI * ang >= 270 && 180 / Math.PI * ang < 360)) {
                views.get(i).setClickable(true);
            } else {
                views.get(i).setClickable(false);
            }
        }

        Log.i("System", "被执行");

    }

    public void rotateBy(float alpha) {
        // A single 360 is added when the result is zero or below, e.g. 10 − 15 = −5 becomes 355;
        // larger overshoots stay negative until layoutItems normalizes them.
        angle -= alpha;
        if (angle <= 0) {
            angle += 360;
        }
    }

    public double getAngle() {
        return this.angle;
    }

    public void setAngle(double angle) {
        // Stored as angle + 360, e.g. 30 becomes 390. layoutItems reduces it modulo a full turn,
        // so the positions match, but getAngle returns the shifted value.
        this.angle = angle;
        this.angle += 360;
    }

    public  void  initClickListeners(){
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

}
