package com.tencent.qt.sns.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

/**
 * A circular progress indicator with an optional text and an optional
 * bitmap in the center.
 *
 */
public class ProgressWheel extends View {

	private BitmapShader shader;
	private Paint shaderPaint;

	/**
	 * defStyle is ignored. Setup is the same as the two-argument constructor.
	 */
	public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
		         R.styleable.ProgressWheel);

		parseAttributes(a);
		a.recycle();

	}

	private int radius = 100;
	private int circleRadius = 80;

	// Sweep angle of the bar while spinning.
	private int barLength = 60;

	// The stroke width of the bar.
	private int barWidth = 20;

	// The stroke width of the rim.
	private int rimWidth = 20;

	// The size of text, although there's only one text.
	private int textSize = 20;

	// Paddings of the view. 
	private int topPadding = 5;
	private int bottomPadding = 5;
	private int leftPadding = 5;
	private int rightPadding = 5;

	// Color of bar.
	private int barColor = 0xAA000000;
	
	// Fill color related to the outter circle.
	private int circleColor = 0x00000000;
	
	// Outter circle color.
	private int rimColor = 0xAADDDDDD;
	
	// The color of the text.
	private int textColor = 0xFF000000;

	private Paint barPaint = new Paint();
	private Paint circlePaint = new Paint();
	private Paint rimPaint = new Paint();
	private Paint textPaint = new Paint();
	private RectF circleBounds = new RectF();

	// Animation
	// The higher the speed, the faster the dial spins.
	private int spinSpeed = 2;
	// Increase this number to slow it down, must be >= 0
	private int delayMillis = 0;

	/**
	 * Each message redraws. While spinning, it reposts itself every delayMillis and advances angle
	 * by spinSpeed. From 270 with speed 2, the angle climbs to 360, then 362 is past 360 and wraps
	 * to 0.
	 */
	private Handler spinHandler = new Handler() {
		/**
		 * This is the code that will increment the dial angle and redraw the
		 * circle
		 */
		@Override
		public void handleMessage(Message msg) {
			invalidate();
			if (spinning) {
				angle += spinSpeed;
				if (angle > 360) {
					angle = 0;
				}
				spinHandler.sendEmptyMessageDelayed(0, delayMillis);
			}
		}
	};

	// The actual angle of the dial.
	int angle = 270;
	boolean spinning = false;

	// The text in the center of the view.
	private String text = "";

	// Whether bounds and paints have been set up
	private boolean initialized = false;
	
	private final Matrix shaderMatrix = new Matrix();
	private int bitmapWidth = -1;
	private int bitmapHeight = -1;

	/**
	 * Runs setup once, from whichever of onMeasure or onAttachedToWindow comes first. Later size
	 * or padding changes are not picked up.
	 */
	private void ensureInitialized() {
		if (!initialized) {
			setupBounds();
			setupPaints();
			invalidate();
			initialized = true;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ensureInitialized();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		ensureInitialized();
	}
	
	public void setCenterBitmap(Bitmap bitmap){
	    // CLAMP repeats edge pixels outside the bitmap, and the shader fills all of circleBounds
	    // in onDraw.
	    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setShader(shader);
        updateShaderMatrix();
	}
	private void updateShaderMatrix() {
        if (shader != null) {
            // Setting null resets the matrix to identity before the new translation.
            shaderMatrix.set(null);

            // Example: bounds width 200, bitmap 100, barWidth 20 gives 50 + 0.5 + 30 = 80.5, plus
            // 1dp below.
            float dx = (circleBounds.width() - bitmapWidth) * 0.5f + 0.5f + barWidth * 1.5f;
            float dy = (circleBounds.height() - bitmapHeight) * 0.5f + 0.5f + barWidth * 1.5f;
            int dpi = DisplayUtils.dp2px(getContext(),1.0f);
            shaderMatrix.setTranslate(dx+dpi, dy+dpi);
            shader.setLocalMatrix(shaderMatrix);
        }
    }


	private void setupPaints() {
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);

		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		
		// Called again here because parseAttributes can set a bitmap before circleBounds exists,
		// which leaves the first offset based on an empty rect.
		updateShaderMatrix();
	}

	private void setupBounds() {
		topPadding = super.getPaddingTop();
		bottomPadding = super.getPaddingBottom();
		leftPadding = super.getPaddingLeft();
		rightPadding = super.getPaddingRight();

		// Needs non-null layout params with explicit pixel sizes. MATCH_PARENT (-1) or
		// WRAP_CONTENT (-2) give negative bounds.
		circleBounds = new RectF(leftPadding + barWidth, topPadding + barWidth,
				getLayoutParams().width - rightPadding - barWidth,
				getLayoutParams().height - bottomPadding - barWidth);
		// Example: width 200, right padding 5, barWidth 20 gives radius 87 and circleRadius 87 -
		// 20 + 1 = 68.
		radius = (getLayoutParams().width - rightPadding - barWidth) / 2;
		circleRadius = radius - barWidth + 1;
	}


	private void parseAttributes(TypedArray a) {
		barWidth = (int) a.getDimension(
				R.styleable.ProgressWheel_barWidth, barWidth);

		rimWidth = (int) a.getDimension(
				R.styleable.ProgressWheel_rimWidth, rimWidth);

		// Read as a dimension, so a dp value is scaled to pixels and truncated.
		spinSpeed = (int) a.getDimension(
				R.styleable.ProgressWheel_spinSpeed, spinSpeed);

		delayMillis = a.getInteger(
				R.styleable.ProgressWheel_delayMillis, delayMillis);
		// Negative delays are clamped to 0.
		if (delayMillis < 0) {
			delayMillis = 0;
		}

		barColor = a.getColor(R.styleable.ProgressWheel_barColor,
				barColor);

		barLength = (int) a.getDimension(
				R.styleable.ProgressWheel_barLengthSize, barLength);

		textSize = (int) a.getDimension(
				R.styleable.ProgressWheel_textSize, textSize);

		textColor = (a.getColor(R.styleable.ProgressWheel_textColor,
				textColor));

		String textValue = a.getString(R.styleable.ProgressWheel_text);
		setText(textValue == null ? "" : textValue);

		rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, rimColor);

		circleColor = a.getColor(R.styleable.ProgressWheel_circleColor, circleColor);
		
		// -1 marks an absent attribute. The bitmap is set only when the drawable converts.
		int centerDrawableId = a.getResourceId(R.styleable.ProgressWheel_centerDrawable, -1);
		if(centerDrawableId != -1){
		    Bitmap bmp = drawableToBitmap(getContext().getResources().getDrawable(centerDrawableId));
		    if(bmp != null){
		        setCenterBitmap(bmp);
		    }
		}

	}

	/**
	 * @fun 将Drawable转化为Bitmap
	 * */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
	    // Returns null for non-bitmap drawables without positive intrinsic size.
	    Bitmap bitmap = null;
	    if(drawable instanceof BitmapDrawable)
	    {
	        bitmap = ((BitmapDrawable)drawable).getBitmap();
	    }else
	    {
	        int width = drawable.getIntrinsicWidth();
	        int height = drawable.getIntrinsicHeight();
	        if(width>0 && height>0)
	        {
	            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	            Canvas canvas = new Canvas(bitmap);
	            // This changes the passed drawable's bounds as a side effect.
	            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	            drawable.draw(canvas);
	        }
	    }
	    return bitmap;
	}

	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw the rim
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);

		// Draw the bar.
		if (spinning) {
			// 0 degrees is 3 o'clock, so subtracting 90 measures from 12 o'clock.
			canvas.drawArc(circleBounds, angle - 90, barLength, false,
					barPaint);
		} else {
			// angle is a sweep in degrees, not a percentage: 180 draws half the ring clockwise
			// from the top.
			canvas.drawArc(circleBounds, -90, angle, false, barPaint);
		}
		// Draw the inner circle. Fill the circular things if any.
		canvas.drawCircle(circleBounds.width() / 2 + rimWidth + leftPadding,
				circleBounds.height() / 2 + rimWidth + topPadding,
				circleRadius, circlePaint);

		// Draw text in the center of the view.
		if (!TextUtils.isEmpty(text)) {
			float textWidth = textPaint.measureText(text) / 2;
			// Baseline at center plus half the text size roughly centers the text vertically.
			canvas.drawText(this.text, this.getWidth() / 2.0f - textWidth,
					this.getHeight() / 2.0f + textSize / 2.0f, textPaint);
		}
		
		if (shader != null) {
            // The bitmap is drawn last, over the text.
            canvas.drawRect(circleBounds, shaderPaint);
        }
	}
	

	/**
	 * @fun Allocate a dial to indicate how much of the task has been finished.
	 */
	public void setProgress(int i) {
		// Stops spinning. The message triggers a single redraw through the handler.
		spinning = false;
		this.angle = i;
		spinHandler.sendEmptyMessage(0);
	}

	public void setText(String text) {
		this.text = text;
	}
	

	/**
	 * These return the cached fields, not the View's own padding. setupBounds fills the fields
	 * from the View's own padding.
	 */
	@Override
	public int getPaddingTop() {
		return topPadding;
	}

	@Override
	public int getPaddingBottom() {
		return bottomPadding;
	}

	@Override
	public int getPaddingLeft() {
		return leftPadding;
	}

	@Override
	public int getPaddingRight() {
		return rightPadding;
	}

}
