/*
 * Appends text parsed from HTML, optionally followed by two line breaks, and spans each extra
 * object over exactly the new range; it returns itself for chaining.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class HtmlSpannableBuilder extends SpannableStringBuilder {
    public HtmlSpannableBuilder appendHtml(CharSequence text, boolean brTag, Object... other) {
        int start = length();
        append(Html.fromHtml(text + (brTag ? "<br/><br/>" : "")));
        for (Object obj : other) {
            setSpan(obj, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
