/*
 * Draws images loaded by Universal Image Loader with rounded corners, and cornerMask chooses which
 * corners stay rounded. display wraps each bitmap in a RoundedDrawable. That drawable stretches
 * the bitmap through a shader to fill its bounds and paints a rounded rectangle. It then paints a
 * square patch over each corner whose bit is clear.
 */
package com.tencent.gamehelper.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer2 implements BitmapDisplayer {

    // 圆角半径
    protected int cornerRadius;
    // 0:左上 1:右上 2:左下 3:右下
    protected int cornerMask;

    public RoundedBitmapDisplayer2(int cornerRadius, int cornerMask) {
        this.cornerRadius = cornerRadius;
        this.cornerMask = cornerMask;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted. Any other ImageAware raises
        // IllegalArgumentException before a drawable is built.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException(
                "ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius ,cornerMask));
    }

    /**
     * One shared Paint carries the bitmap shader, the alpha and the colour filter for the rounded
     * rectangle and for every corner patch.
     */
    public static class RoundedDrawable extends Drawable {

        protected final BitmapShader bitmapShader;
        protected final float cornerRadius;
        protected final Paint paint;
        protected final RectF viewRect = new RectF();
        private int cornerMask;
        protected final RectF bitmapRect;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius,int cornerMask) {
            this.cornerRadius = cornerRadius;
            this.cornerMask = cornerMask;
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
            // This holds the bitmap's full pixel area. onBoundsChange maps it onto viewRect.
            bitmapRect = new RectF (0,0,bitmap.getWidth(),bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // viewRect starts at 0,0 and takes only the bounds' width and height, so draw paints
            // from the canvas origin whatever the bounds offset is.
            viewRect.set(0, 0, bounds.width (), bounds.height ());
            // Resize the original bitmap to fit the new bound
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so the aspect ratio is not kept. A 200 by 100
            // bitmap in 100 by 100 bounds is scaled by 0.5 in x and by 1 in y.
            shaderMatrix.setRectToRect(bitmapRect,viewRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
          canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, paint);
          // Bits 0 to 3 of cornerMask mark the corners to keep rounded, and the inverted low four
          // bits select the corners to square off. With cornerMask 3, temp is 0b1100, so both
          // bottom corners get a cornerRadius-sized square and only the top corners stay rounded.
          int temp = (~ cornerMask)&0xf;
          if ((temp & 1)!=0){
            canvas.drawRect(0,0,cornerRadius,cornerRadius,paint);
          }
          if ((temp & (1<<1)) != 0){
            canvas.drawRect(viewRect.right-cornerRadius,0,viewRect.right,cornerRadius,paint);
          }
          if ((temp & (1<<2)) != 0){
            canvas.drawRect(0,viewRect.bottom-cornerRadius,cornerRadius,viewRect.bottom,paint);
          }
          if ((temp & (1<<3)) != 0){
            canvas.drawRect(viewRect.right-cornerRadius,viewRect.bottom-cornerRadius,viewRect.right,viewRect.bottom,paint);
          }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }

}
