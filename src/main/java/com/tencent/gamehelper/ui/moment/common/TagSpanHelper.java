/*
 * Puts a small drawable icon in front of text for the "hot" and "reco" tags; both spans are built
 * once per helper and reused on every call.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.SkinDrawableSpan;

public class TagSpanHelper {
    private SkinDrawableSpan hotSpan;
    private SkinDrawableSpan adviceSpan;

    public TagSpanHelper(Context context) {
        hotSpan = new SkinDrawableSpan(context, R.drawable.moment_hot, 0, DensityUtil.dp2px(context, 2));
        adviceSpan = new SkinDrawableSpan(context, R.drawable.moment_advice, 0, DensityUtil.dp2px(context, 2));
    }

    public CharSequence prependTag(String tag, CharSequence text) {
        SkinDrawableSpan span = tagSpanFor(tag);
        if (span != null && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // A single space serves as the character the icon span covers.
            builder.append(" ");
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(text);
            return builder;
        }
        // Any other tag, a null tag, or empty text returns the input unchanged.
        return text;
    }

    private SkinDrawableSpan tagSpanFor(String tag) {
        if (TextUtils.equals("hot", tag)) {
            return hotSpan;
        } else if (TextUtils.equals("reco", tag)) {
            return adviceSpan;
        }
        return null;
    }
}
