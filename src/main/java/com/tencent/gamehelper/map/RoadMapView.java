/*
 * Draws a route on top of the marker map. showRoute keeps the end point and the length, then
 * passes the start as the centre and the end as the only marker to showMarkers. onDraw then adds a
 * blue line from the view's centre to the end point and a label with the distance. setup registers
 * the view for lifecycle calls before the planner attaches to it.
 */
package com.tencent.gamehelper.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.Locale;

/**
 * Map showing a route from a start to an end point, with its length.
 */
public class RoadMapView extends SimpleMapView {

    /** Plans a route and shows it on the map it is attached to. */
    public interface RoutePlanner {
        void attach(RoadMapView mapView);
    }

    private MarkerItem end;
    private double distance;

    public RoadMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(BaseMapActivity activity, RoutePlanner planner) {
        activity.initMapView(this);
        planner.attach(this);
    }

    public void showRoute(MarkerItem start, MarkerItem end, double distanceMetres) {
        this.end = end;
        this.distance = distanceMetres;
        // Passes a null listener, so a tap on the end marker reports nothing.
        showMarkers(start, Collections.singletonList(end), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing extra before layout (width 0) or before showRoute has given the projection
        // a centre and an end point.
        if (center == null || end == null || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLUE);
        // Sizes are in dp scaled by density: at density 3, a 4 dp stroke is 12 px wide.
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(getWidth() / 2f, getHeight() / 2f, xOf(end), yOf(end), paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * density);
        // For example, 12500 m shows as "12.5公里" and 850.4 m as "850米".
        String text = distance >= 1000 ? String.format(Locale.CHINA, "%.1f公里", distance / 1000)
                : String.format(Locale.CHINA, "%d米", Math.round(distance));
        canvas.drawText(text, 16 * density, 24 * density, paint);
    }
}
