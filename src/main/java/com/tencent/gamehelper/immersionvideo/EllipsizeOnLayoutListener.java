/*
 * Cuts a TextView's text down to maxLines lines after layout has measured it, and puts "..." at
 * the start, middle or end according to the view's ellipsize setting. The constructor lets the
 * view lay out one extra line, so overflowing text shows up in getLineCount. onGlobalLayout then
 * takes the text up to the end of line maxLines, drops three characters to make room for the
 * marker, and rewrites the text.
 */
package com.tencent.gamehelper.immersionvideo;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * TextView 显示省略号
 * <p>
 * 逻辑很简单，当TextView的文本行数大于maxLines时，进行截取，并添加省略号（最后的3个字符将会变成... ）
 */
class EllipsizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private TextView textView;
    private int maxLines;

    public EllipsizeOnLayoutListener(TextView textView, int maxLines) {

        if (maxLines <= 0) {
            throw new IllegalArgumentException("maxLines不能小于等于0");
        }

        this.textView = textView;
        this.maxLines = maxLines;

        this.textView.setMaxLines(this.maxLines + 1);
        this.textView.setSingleLine(false);
    }

    @Override
    public void onGlobalLayout() {

        if (textView.getLineCount() > maxLines) {
            String ellipsize = "...";
            int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
            CharSequence content = null;
            try {
                content = textView.getText().subSequence(0, lineEndIndex - ellipsize.length());
            } catch (Exception e) {
                // When the line end is shorter than "...", subSequence throws and the text up to the
                // line end is kept without an ellipsis.
                ellipsize = "";
                content = textView.getText().subSequence(0, lineEndIndex);
            }
            TextUtils.TruncateAt ellipsizeAt = textView.getEllipsize();
            if (ellipsizeAt == TextUtils.TruncateAt.START) {
                textView.setText(ellipsize);
                textView.append(content);
            } else if (ellipsizeAt == TextUtils.TruncateAt.MIDDLE) {
                // MIDDLE splits content at half its length by integer division, so a 37-character
                // content becomes 18 characters, the marker, then the remaining 19.
                textView.setText(content.subSequence(0, content.length() / 2));
                textView.append(ellipsize);
                textView.append(content.subSequence(content.length() / 2, content.length()));
            } else {
                textView.setText(content);
                textView.append(ellipsize);
            }
        }
    }
}
