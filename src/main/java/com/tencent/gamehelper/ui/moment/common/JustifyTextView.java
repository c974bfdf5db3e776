/*
 * Paints a TextView's text itself, line by line, from the positions given by getLayout, and
 * spreads the spare width evenly between characters. onDraw sets the paint colour and state and
 * walks the layout's lines with a running baseline in currentY. It hands each justifiable line to
 * drawJustifiedLine, which reads the currentY and viewWidth set by onDraw. super.onDraw is not
 * called, so only this code paints the text.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 
 * 实现文本的两端对齐<BR>
 * 最后一行及以换行符结尾的行按原样靠左绘制<BR>
 */
public class JustifyTextView extends AppCompatTextView {

    /**
     * Measured width of the view, refreshed in each onDraw; each justified line is stretched to
     * this width.
     */
    private int viewWidth;
    /**
     * Baseline y of the line being drawn; it starts at the text size and grows by one line spacing
     * per line.
     */
    private int currentY;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        currentY = 0;
        currentY += getTextSize();
        // 取得文本行的布局方法layout
        Layout layout = getLayout();
        // Without a layout there are no line positions, so nothing is drawn.
        if (layout == null) {
            return;
        }
        // 字体的布局信息对象
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // 算出行与行之间间隔系数 = 文字高度(descent - ascent) * 系数(spacingMultiplier) +
        // 间隙(spacingAdd)
        int lineSpacingHeight = (int) ((int) Math.ceil(fontMetrics.descent - fontMetrics.ascent)
                * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        // 逐行绘制
        for (int i = 0; i < layout.getLineCount(); i++) {
            // 行开始序号
            final int lineStartIndex = layout.getLineStart(i);
            // 行结尾序号
            final int lineEndIndex = layout.getLineEnd(i);
            // 一行要现实的文本内容宽度
            final float lineFileterWidth = StaticLayout.getDesiredWidth(text,
                    lineStartIndex, lineEndIndex, getPaint());

            // The substring keeps any trailing newline, which isJustifiable checks.
            String line = text.substring(lineStartIndex, lineEndIndex);
            // 是否是最后一行
            boolean isLastLine = (i >= layout.getLineCount() - 1);

            // Every line starts at x 0 with the same paint; only non-last lines that pass
            // isJustifiable are stretched.
            if (line.length() > 0 && isJustifiable(line)) {
                if (!isLastLine) {

                    drawJustifiedLine(canvas, lineStartIndex, line, lineFileterWidth);
                } else {
                    canvas.drawText(line, 0, currentY, textPaint);
                }
            } else {
                canvas.drawText(line, 0, currentY, textPaint);
            }
            // For example, a descent minus ascent of 37.2 rounds up to 38, and with multiplier 1.0
            // and add 4 each line moves the baseline down 42 px.
            currentY += lineSpacingHeight;
        }
    }

    /**
     * fileterWidth is the measured width of the whole original line, indent included, and the gap
     * per character is (viewWidth - fileterWidth) divided by one less than the character count
     * left after an ASCII indent is removed; for example, viewWidth 500, a line width of 460 and
     * 11 characters give 10 gaps of 4 px.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStartIndex, String line, float fileterWidth) {
        String indent = null;
        float indentWidth = 0;
        float startX = 0;
        // When a line opens with two ASCII spaces, the indent is drawn first and the first two
        // characters are dropped from the line.
        if (hasIndent(lineStartIndex, line)) {
            indent = "  ";
            canvas.drawText(indent, startX, currentY, getPaint());
            indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            startX += indentWidth;
            line = line.substring(2);

        }
        final int blankCount = line.length() - 1;

        int diff = 0;

        // 长度大于2且以两个全角空格开头，自己画出
        if (line.length() > 2 && line.charAt(0) == '\u3000'
                && line.charAt(1) == '\u3000') {

            // A full-width indent is drawn as one unit and the loop then starts after it, though
            // its two characters remain in blankCount.
            indent = line.substring(0, 2);
            indentWidth = StaticLayout.getDesiredWidth(indent,
                    getPaint());
            canvas.drawText(indent, startX, currentY, getPaint());
            startX += indentWidth;
            diff = 2;
        }

        // 剩余要填充的长度
        float fillLeft = viewWidth - fileterWidth;
        // 每个空隙填充的长度
        float blank = fillLeft / blankCount;

        // Each character is drawn alone and followed by its own width plus the gap, which pushes
        // the final character out toward viewWidth.
        for (int j = diff; j < line.length(); j++) {
            char c = line.charAt(j);
            String letter = String.valueOf(c);
            float start = StaticLayout.getDesiredWidth(letter,
                    getPaint());
            canvas.drawText(letter, startX, currentY, getPaint());
            startX += (start + blank);
        }

    }

    /**
     * Requires more than three characters, the first two being ASCII spaces.
     */
    private boolean hasIndent(int lineStartIndex, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    // 非空且不以换行符结尾的行才两端对齐
    private boolean isJustifiable(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

}
