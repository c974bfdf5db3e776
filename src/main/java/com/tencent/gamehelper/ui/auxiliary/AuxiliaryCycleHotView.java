/*
 * Ring view that draws, on top of CycleHotView's ring, a large count followed by the unit "次",
 * then a title, a subtitle and a small icon to the right of the subtitle. Both constructors apply
 * the same ring defaults. All text shares one Paint whose size and color are switched between
 * draws, so the order of the setTextSize and setColor calls decides how each line looks.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.tencent.base.ui.CycleHotView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

public class AuxiliaryCycleHotView extends CycleHotView {

	private static String TAG = AuxiliaryCycleHotView.class.getSimpleName();
	
	private Paint textPaint = new Paint();
	private String hotCount = "0";
	private CharSequence title = "";
	private CharSequence subtitle = "";

	public AuxiliaryCycleHotView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initDefaults();
	}

	public AuxiliaryCycleHotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initDefaults();
	}

	private void initDefaults(){
		// Set after the super constructor has run, so these values replace the base class's
		// values.
		ringWidth = 5;
		startAngle = 160;
		centerContent = null;
		
		ringPaint.setColor(0xFFE9A61C);
	}
	
	@Override
	protected void drawCenter(Canvas canvas) {
		// 绘制次数和“次”字
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFFFFFFFF);
		// Both widths are measured first so the count and the unit can be centred together as one
		// group.
		int bigTextSize = dip2px(getContext(), 50.0f);
		textPaint.setTextSize(bigTextSize);
		float countTextWidth = textPaint.measureText(hotCount);
		int smallTextSize = dip2px(getContext(), 10.0f);
		textPaint.setTextSize(smallTextSize);
		float unitTextWidth = textPaint.measureText("次");

		int centerPointX = (int) (ringRect.left + (ringRect.right - ringRect.left) / 2.0f);
		int textTopY = (int) (ringRect.top + dip2pxInt(getContext(), 90));
		textPaint.setTextSize(bigTextSize);
		// The group starts half its combined width left of centre. The unit starts at centre +
		// (count - unit)/2, which equals that start plus the count width, so it follows the number
		// directly. E.g. centre 100, count width 40, unit width 10: number at 75, unit at 115.
		int dealTotalLeftX = (int) (centerPointX - (countTextWidth + unitTextWidth) / 2);
		canvas.drawText(hotCount, dealTotalLeftX, textTopY, textPaint);
		textPaint.setTextSize(smallTextSize);
		int unitLeftX = (int) (centerPointX + (countTextWidth - unitTextWidth) / 2);
		int halfSpace = dip2px(getContext(), 2.0f);
		canvas.drawText("次", unitLeftX, textTopY, textPaint);

		// 绘制标题和副标题
		int centerX = (int) (centerPointX - textPaint.measureText(String.valueOf(title)) / 2);
		// The title is measured and drawn while the Paint still holds the 10 dip size last set for
		// the unit.
		int centerY = (int) (ringRect.top + dip2pxInt(getContext(), 105));
		textPaint.setColor(ContextCompat.getColor(GameConfig.getInstance().getContext(), R.color.c4));
		canvas.drawText(title.toString(), centerX, centerY, textPaint);

		int subTitleTextSize = dip2px(getContext(), 12.0f);
		textPaint.setTextSize(subTitleTextSize);
		float subTitleTextWidth = textPaint.measureText(String.valueOf(subtitle));
		centerX = (int) (centerPointX - subTitleTextWidth / 2);
		centerY = (int) (ringRect.top + dip2pxInt(getContext(), 129));
		textPaint.setColor(0xFF68D5ED);
		canvas.drawText(subtitle.toString(), centerX, centerY, textPaint);
		// 在副标题右侧绘制图标
		Drawable drawable = getResources().getDrawable(R.drawable.auxiliary_more_info);
		centerX = (int) (centerX + subTitleTextWidth + halfSpace);
		// The icon's top is its height plus 1 dip above the subtitle baseline, so its bottom sits
		// just above that baseline. The cast requires the drawable to be a BitmapDrawable; any
		// other type throws ClassCastException.
		centerY = centerY - ((BitmapDrawable)drawable).getBitmap().getHeight() - dip2px(getContext(), 1.0f);
		canvas.drawBitmap(((BitmapDrawable) (drawable)).getBitmap(), centerX, centerY, new Paint());
	}

}
