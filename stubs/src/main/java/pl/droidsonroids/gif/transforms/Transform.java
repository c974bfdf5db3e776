// Stand-in for android-gif-drawable's Transform: custom drawing of a GIF frame.
package pl.droidsonroids.gif.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Transform {

    void onBoundsChange(Rect bounds);

    void onDraw(Canvas canvas, Paint paint, Bitmap buffer);
}
