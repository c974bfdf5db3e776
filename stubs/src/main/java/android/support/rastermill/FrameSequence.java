// Stand-in for FrameSequence (android.support.rastermill, native GIF/WebP decoder): keeps the first frame as a still bitmap.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class FrameSequence {

    final Bitmap frame;

    private FrameSequence(Bitmap frame) {
        this.frame = frame;
    }

    /** Null when the stream holds no decodable image. */
    public static FrameSequence decodeStream(InputStream stream) {
        if (stream == null) {
            throw new IllegalArgumentException();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        return bitmap == null ? null : new FrameSequence(bitmap);
    }
}
