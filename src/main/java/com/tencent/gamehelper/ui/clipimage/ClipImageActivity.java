/*
 * onCreate decodes the image at path, halving it until both sides fit within 2048 px, and shows it
 * in ClipView under a frame whose width is ratio times its height. The view keeps one matrix that
 * the initial fit, dragging and pinching all change. Confirm asks the view for the framed part, at
 * most 1080 px wide, writes it as JPEG at quality 90 under the output name in the image folder,
 * and returns that path with RESULT_OK. A failed decode shows a toast and finishes without setting
 * a result, and the decoded bitmap is recycled on destroy.
 */
package com.tencent.gamehelper.ui.clipimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.view.TGTToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Lets the user move and zoom an image under a clip frame of the given aspect ratio (width to
 * height), then saves the framed part as JPEG under the image folder and returns its path in
 * KEY_CROP_IMAGE_RESULT_PATH.
 */
public class ClipImageActivity extends Activity {

    private static final String KEY_PATH = "path";
    private static final String KEY_OUTPUT = "output";
    private static final String KEY_RATIO = "ratio";
    /**
     * Upper bound on the saved width in pixels; a narrower frame is saved at its on-screen width.
     */
    private static final int MAX_OUTPUT_WIDTH = 1080;

    private ClipView clipView;
    private Bitmap bitmap;

    /**
     * aspectRatio is a whole width-to-height factor, for example 1 for square or 2 for twice as
     * wide; 0 or less becomes 1 in onCreate.
     */
    public static void startForResult(Activity activity, String path, String outputName, int requestCode, int aspectRatio) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_OUTPUT, outputName);
        intent.putExtra(KEY_RATIO, aspectRatio);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startClip(Activity activity, String path, String outputName, int requestCode, int aspectRatio) {
        startForResult(activity, path, outputName, requestCode, aspectRatio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The bounds-only pass reads the size without pixels, so the sample size can be chosen
        // before the real decode.
        options.inJustDecodeBounds = true;
        String path = getIntent().getStringExtra(KEY_PATH);
        BitmapFactory.decodeFile(path, options);
        // inSampleSize doubles until both reduced sides are at most 2048; for example, 5000 x 3000
        // goes to 2 (2500 x 1500, still too wide) and then to 4 (1250 x 750).
        while (options.outWidth / options.inSampleSize > 2048 || options.outHeight / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file lands here, because the full decode returns null.
        if (bitmap == null) {
            TGTToast.showToast("图片读取失败");
            finish();
            return;
        }
        int ratio = getIntent().getIntExtra(KEY_RATIO, 1);
        clipView = new ClipView(this, bitmap, ratio > 0 ? ratio : 1);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(clipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The buttons overlay the bottom of the clip view, which fills the whole screen.
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private void saveAndFinish() {
        Bitmap clipped = clipView.clip(MAX_OUTPUT_WIDTH);
        File dir = new File(StoragePaths.getImageDir());
        dir.mkdirs();
        // The output name is used as a file name inside the image folder; FileOutputStream
        // truncates any existing file of that name.
        File out = new File(dir, getIntent().getStringExtra(KEY_OUTPUT));
        try {
            OutputStream stream = new FileOutputStream(out);
            // The inner finally closes the stream even when compress throws; a failure in either
            // step reaches the catch, which leaves the screen open without a result.
            try {
                clipped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            TGTToast.showToast("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("KEY_CROP_IMAGE_RESULT_PATH", out.getAbsolutePath()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /** Shows the image under a fixed frame; dragging moves it, pinching zooms it. */
    private static class ClipView extends View {
        private final Bitmap bitmap;
        private final int ratio;
        /**
         * Maps bitmap pixels to view coordinates; onSizeChanged sets it, gestures change it, and
         * clip copies it.
         */
        private final Matrix matrix = new Matrix();
        /**
         * Clip frame in view coordinates; it stays empty until the first onSizeChanged.
         */
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        /**
         * Last pointer position, so the next move can take its delta from it.
         */
        private float lastX;
        private float lastY;

        ClipView(Context context, Bitmap bitmap, int ratio) {
            super(context);
            this.bitmap = bitmap;
            this.ratio = ratio;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scaling about the pinch focus keeps the point between the fingers in place.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The frame is 90 percent of the width unless that makes it taller than 80 percent of
            // the height; for example, 1080 x 1920 with ratio 1 gives 972 x 972, and with ratio 2
            // gives 972 x 486.
            float frameWidth = w * 0.9f;
            float frameHeight = frameWidth / ratio;
            if (frameHeight > h * 0.8f) {
                frameHeight = h * 0.8f;
                frameWidth = frameHeight * ratio;
            }
            frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
            // The larger of the two scales makes the image cover the whole frame; for example, a
            // 2000 x 1000 bitmap in a 972 x 972 frame scales by 0.972 to 1944 x 972 and is centred
            // on the frame.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            // setScale replaces the matrix, so any drag or zoom is reset whenever the size
            // changes.
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event first, and moves are skipped while a pinch runs, so
            // the image does not also jump by the finger's delta while zooming.
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
            // With two fingers, lifting one takes the last point from the finger that stays (index
            // 1 if pointer 0 lifted, else 0), so the next move measures from the remaining finger.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
            } else {
                lastX = event.getX();
                lastY = event.getY();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            Path outside = new Path();
            // Even-odd fill of the whole view plus the frame paints only the area outside the
            // frame.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(frame, border);
        }

        /** The framed part, at most maxWidth wide. */
        Bitmap clip(int maxWidth) {
            // Width is the frame width capped at maxWidth, and height follows the ratio by integer
            // division, with a floor of 1; for example, a 972 px frame with ratio 2 gives 972 x
            // 486.
            int width = (int) Math.min(maxWidth, frame.width());
            int height = Math.max(1, width / ratio);
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // White fills any part of the frame that the image does not cover.
            canvas.drawColor(Color.WHITE);
            // Copying the matrix leaves what is on screen unchanged.
            Matrix m = new Matrix(matrix);
            // Moving the frame's corner to the origin and then scaling frame width to output width
            // places the bitmap in the output just as it sat in the frame.
            m.postTranslate(-frame.left, -frame.top);
            m.postScale(width / frame.width(), width / frame.width());
            canvas.drawBitmap(bitmap, m, null);
            return out;
        }
    }
}
