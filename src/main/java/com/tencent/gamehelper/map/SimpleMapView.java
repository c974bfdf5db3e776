package com.tencent.gamehelper.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Map that shows one's own position and a set of markers around it. Points are placed by a flat
 * projection around the centre, scaled so that every marker fits; a tap on a marker is reported
 * to the listener.
 */
public class SimpleMapView extends MapView {

    /** Fills a map once it is set up, e.g. by loading what to mark. */
    public interface MapHelper {
        void attach(SimpleMapView mapView);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(MarkerItem item);
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected MarkerItem center;
    protected List<MarkerItem> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private float markerRadius;

    public SimpleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markerRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setup(BaseMapActivity activity, MapHelper helper) {
        activity.initMapView(this);
        helper.attach(this);
    }

    public void showMarkers(MarkerItem center, List<? extends MarkerItem> items, OnMarkerClickListener listener) {
        this.center = center;
        markers = new ArrayList<MarkerItem>(items);
        markerClickListener = listener;
        invalidate();
    }

    // Metres per pixel so that the farthest point sits inside the view with a margin.
    private double metresPerPixel() {
        double far = 100;
        for (MarkerItem item : markers) {
            far = Math.max(far, Math.max(Math.abs(northOffset(item)), Math.abs(eastOffset(item))));
        }
        return far / (Math.min(getWidth(), getHeight()) / 2f - 2 * markerRadius);
    }

    private double northOffset(MarkerItem item) {
        return center.distanceTo(new MarkerItem(item.latitude, center.longitude)) * Math.signum(item.latitude - center.latitude);
    }

    private double eastOffset(MarkerItem item) {
        return center.distanceTo(new MarkerItem(center.latitude, item.longitude)) * Math.signum(item.longitude - center.longitude);
    }

    protected float xOf(MarkerItem item) {
        return (float) (getWidth() / 2f + eastOffset(item) / metresPerPixel());
    }

    protected float yOf(MarkerItem item) {
        return (float) (getHeight() / 2f - northOffset(item) / metresPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (center == null || getWidth() == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (MarkerItem item : markers) {
            canvas.drawCircle(xOf(item), yOf(item), markerRadius, paint);
        }
        paint.setColor(Color.BLUE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, markerRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && center != null && markerClickListener != null) {
            for (MarkerItem item : markers) {
                if (Math.hypot(event.getX() - xOf(item), event.getY() - yOf(item)) <= markerRadius * 2) {
                    markerClickListener.onMarkerClick(item);
                    return true;
                }
            }
        }
        return true;
    }
}
