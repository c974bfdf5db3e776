/*
 * Acts as a GIF frame transform that draws each frame with selectively rounded corners. It uses
 * the same four-bit corner mask as RoundedBitmapDisplayer2, but offsets the drawing to the bounds'
 * left and top. A BitmapShader is built lazily on the first draw and cached. It is cleared
 * whenever the bounds or the radius change.
 */
package com.tencent.gamehelper.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.FloatRange;

import pl.droidsonroids.gif.transforms.Transform;

public class RoundedBitmapRenderer implements Transform {

  private final RectF bounds = new RectF();

  private float cornerRadius;
  // 0:左上 1:右上 2:左下 3:右下
  protected int cornerMask;
  private Shader shader;

  public RoundedBitmapRenderer(@FloatRange(from = 0) float cornerRadius, int cornerMask) {
    setCornerRadius(cornerRadius);
    this.cornerMask = cornerMask;
  }

  private void setCornerRadius(@FloatRange(from = 0) float cornerRadius) {
    // Negative radii are clamped to 0. The cached shader is cleared only when the value actually
    // changes.
    cornerRadius = Math.max(0, cornerRadius);

    if (cornerRadius != this.cornerRadius) {
      this.cornerRadius = cornerRadius;
      shader = null;
    }
  }

  @Override public void onBoundsChange(Rect bounds) {
    this.bounds.set(bounds);
    // The shader's matrix depends on the bounds, so it must be rebuilt on the next draw.
    shader = null;
  }

  @Override public void onDraw(Canvas canvas, Paint paint, Bitmap bitmap) {
    // With a zero radius the bitmap is drawn stretched into the bounds and cornerMask is ignored.
    if (cornerRadius == 0) {
      canvas.drawBitmap(bitmap, null, bounds, paint);
    } else {
      if (shader == null) {
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Matrix matrix = new Matrix();
        matrix.setTranslate(bounds.left, bounds.top);
        // For a 100 by 50 bitmap in bounds (10,20,210,120), the shader translates by 10,20 and
        // scales by 2 on each axis.
        matrix.preScale(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
      }

      // The shader is set on the paint passed in by the caller, so that paint keeps it after this
      // call.
      paint.setShader(shader);
      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
      // A clear bit in cornerMask paints a square patch over that corner so it looks sharp. For
      // example, a mask of 1 keeps only the top-left corner rounded.
      int temp = (~ cornerMask)&0xf;
      if ((temp & 1)!=0){
        canvas.drawRect(bounds.left,bounds.top,bounds.left+cornerRadius,bounds.top+cornerRadius,paint);
      }
      if ((temp & (1<<1)) != 0){
        canvas.drawRect(bounds.right-cornerRadius,bounds.top,bounds.right,bounds.top+cornerRadius,paint);
      }
      if ((temp & (1<<2)) != 0){
        canvas.drawRect(bounds.left,bounds.bottom-cornerRadius,bounds.left+cornerRadius,bounds.bottom,paint);
      }
      if ((temp & (1<<3)) != 0){
        canvas.drawRect(bounds.right-cornerRadius,bounds.bottom-cornerRadius,bounds.right,bounds.bottom,paint);
      }
    }
  }
}
