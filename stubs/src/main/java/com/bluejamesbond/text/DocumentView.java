// Stand-in for TextJustify-Android's DocumentView: shows (spanned) text justified, scrolling when long.
package com.bluejamesbond.text;

import android.content.Context;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

public class DocumentView extends ScrollView {

    private final TextView textView;

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        // Justification comes from the platform TextView's setJustificationMode, a method added in
        // API 26, rather than from the library's own layout of justified text.
        textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
