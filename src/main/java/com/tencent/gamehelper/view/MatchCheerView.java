package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.model.Match;

/**
 * A bar split between the two teams of a match by how many people cheer for each (half and half
 * while nobody has).
 */
public class MatchCheerView extends View {

    private static final int LEFT_COLOR = 0xFF3D8BFF;
    private static final int RIGHT_COLOR = 0xFFFF4D4D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftShare = 0.5f;

    public MatchCheerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMatch(Match match) {
        int total = match.aSupNum + match.bSupNum;
        leftShare = total > 0 ? match.aSupNum / (float) total : 0.5f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float split = getWidth() * leftShare;
        paint.setColor(LEFT_COLOR);
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(RIGHT_COLOR);
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
