// Stand-in for DanmakuFlameMaster's TextParser: builds styled text piece by piece.
package master.flame.danmaku.danmaku.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextParser {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /** Appends text in the given pixel size and color; a null or 0 background draws none. */
    public void append(String text, int textSize, int color, Integer bgColor) {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bgColor != null && bgColor != 0) {
            builder.setSpan(new BackgroundColorSpan(bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void parse(TextView textView) {
        textView.setText(builder);
    }
}
