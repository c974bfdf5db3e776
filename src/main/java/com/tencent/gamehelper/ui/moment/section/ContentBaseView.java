/*
 * Common base for feed content sections. It keeps the context wrapper, a character limit for
 * truncation, and a prebuilt ellipsis suffix. The constructors build the suffix once: a plain
 * ellipsis followed by a second string tinted with a foreground color span. bind() stores the
 * activity and wrapper, raises the limit for source type 3, and gives the view a full-width layout
 * with a left and top margin. openMoment() opens a single moment with the wrapper's scene and does
 * nothing until bind() has set the activity.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.common.TagSpanHelper;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;

public abstract class ContentBaseView<T> extends SectionView<T> {
    protected TagSpanHelper contentHelper;
    protected ContextWrapper contextWrapper;
    /**
     * Subclasses cut displayed text beyond this many characters and append ellipsisText.
     */
    protected int maxLength = 200;
    protected SpannableStringBuilder ellipsisText = new SpannableStringBuilder();

    public ContentBaseView(Context context) {
        super(context);
        initView(context);
    }

    public ContentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;

        // Once raised to 600, the limit is not set back to 200 by a later bind() with another
        // source type.
        if (this.contextWrapper.sourceType == 3) {
            maxLength = 600;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A momentUIType of 0 selects the older left-margin dimension. getDimension returns pixels
        // as a float, which are rounded to the int that setMargins needs.
        int left = Math.round(activity.getResources().getDimension(this.contextWrapper.momentUIType == 0 ? R.dimen.feed_shift_ml_old : R.dimen.feed_shift_ml));
        layoutParams.setMargins(left, Math.round(activity.getResources().getDimension(R.dimen.feed_content_mt)), 0, 0);

        setLayoutParams(layoutParams);
    }

    private void initView(Context context) {
        contentHelper = new TagSpanHelper(context);
        ellipsisText.append(context.getString(R.string.feed_ellipsis));
        int colorRes = R.color.feed_text_blue;
        // start marks where the plain ellipsis ends, so only the second string gets the color.
        int start = ellipsisText.length();
        ForegroundColorSpan spanColor = new ForegroundColorSpan(ContextCompat.getColor(context, colorRes));
        ellipsisText.append(context.getString(R.string.feed_ellipsis_text));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range uncolored.
        ellipsisText.setSpan(spanColor, start, ellipsisText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void openMoment(int type, long feedId) {
        // activity is set only in bind(), so calls made before bind() are ignored.
        if (activity != null) {
            SingleMomentActivity.open(activity, contextWrapper.scene, type, feedId);
        }
    }
}
