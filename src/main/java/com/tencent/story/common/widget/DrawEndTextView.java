/*
 * Lays out a text view with a trailing "more" view, cutting the text to a line limit and placing
 * the more view after the last line, within that line's row, or below the text. onMeasure expects
 * exactly two children, a TextView first and the more view second. It runs layoutText, which may
 * shorten the TextView's text, sets the more view's visibility and records where the last text
 * line sits, and then picks layoutMode 1, 2 or 3. onLayout reads layoutMode, lastLineTop and
 * availableWidth from that pass, so it relies on onMeasure having run first. expand(true) lifts
 * the line limit and restores the stored full text.
 */
package com.tencent.story.common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;

public class DrawEndTextView extends ViewGroup{
    /**
     * Set from the first child in onFinishInflate, and only when that child is a TextView; setText
     * pushes text to it only once it is set.
     */
    private TextView textView;
    /**
     * Top y of the last line of the text that layoutText laid out, in pixels within the text
     * layout.
     */
    private int lastLineTop;
    /**
     * 1 = more view beside the whole text, 2 = more view inside the last line's row, 3 = more view
     * on its own row below the text; set in onMeasure and read in onLayout.
     */
    private int layoutMode;
    /**
     * Right x of that same last line; onMeasure adds the more view's width to it to see whether
     * the view still fits on that row.
     */
    private float lastLineRight;
    private float availableWidth;
    private OnMoreClickListener moreClickListener;
    private int maxLines = -1;
    /**
     * Full text as last passed to setText; expand restores it, and layoutText compares lengths
     * against it to decide whether the shown text was cut.
     */
    private String text = "";
    /**
     * Nothing here sets it back to false, so once expanded the line limit stays off.
     */
    private boolean expanded = false;
    /**
     * Set only when layoutText shortens the text, so it keeps its value on later passes where the
     * already-shortened text fits.
     */
    private boolean ellipsized = false;
    private boolean showMore = false;

    public DrawEndTextView(Context context) {
        super(context);
    }

    public DrawEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTextView();
    }

    private void findTextView(){
        if(getChildCount() > 0 && getChildAt(0) instanceof TextView){
            textView = (TextView) getChildAt(0);
        }
    }

    public void setText(String text){
        this.text = text;
        if(textView != null){
            textView.setText(text);
        }
    }

    public void setMaxLines(int max){
        maxLines = max;
    }

    public void setMoreClickListener(OnMoreClickListener l){
        moreClickListener = l;
    }

    /**
     * Only true has an effect: it turns off truncation and sets the full text again so the next
     * measure pass lays out every line; false is ignored.
     */
    public void expand(boolean b){
        if(b){
            expanded = true;
            setText(text);
        }
    }

    /**
     * Forces the more view visible even when nothing was cut; it applies at the next layoutText.
     */
    public void setShowMore(boolean showMore){
        this.showMore = showMore;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();

        //默认控件宽、高
        int measureWidth = 0;
        int measureHeight = 0;

        measureWidth = MeasureSpec.getSize(widthMeasureSpec);

        final TextView tv;
        if (childCount != 2){
            throw new RuntimeException("CustomLayout child count must is 2");
        } else {
            if (!(getChildAt(0) instanceof TextView)){
                throw new RuntimeException("CustomLayout first child view not a TextView");
            } else {
                tv = (TextView) getChildAt(0);
                // Uses the TextView's width from the previous pass; on the first pass it is 0, and
                // layoutText falls back to the full available width.
                layoutText(tv.getText(), tv.getMeasuredWidth(), tv.getPaint(), measureWidth);
            }
        }

        final View viewMore = getChildAt(1);

        // The listener is attached again on every measure pass; a click notifies it first and then
        // hides the more view.
        if(moreClickListener != null){
            viewMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onMoreClick();
                    getChildAt(1).setVisibility(GONE);
                }
            });
        }

        // Measured after layoutText, so the TextView is sized for its possibly shortened text and
        // the more view for its new visibility.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Mode 1: text and more view fit side by side, e.g. 200 + 60 <= 320, so the group is 260
        // wide and as tall as the taller child.
        if(tv.getMeasuredWidth() + viewMore.getMeasuredWidth() <= measureWidth){
            measureHeight = Math.max(tv.getMeasuredHeight(), viewMore.getMeasuredHeight());
            measureWidth = tv.getMeasuredWidth() + viewMore.getMeasuredWidth();
            setMeasuredDimension(measureWidth, measureHeight);
            layoutMode =  1;
        } else if(getChildAt(0) instanceof TextView) {
            // Mode 3: the more view does not fit after the last line, e.g. 290 + 60 > 320, so it
            // goes on a new row and adds its height unless it is gone.
            if(lastLineRight + viewMore.getMeasuredWidth() > measureWidth){
                int width = tv.getMeasuredWidth();
                int height = tv.getMeasuredHeight() + (viewMore.getVisibility() == GONE ? 0 : viewMore.getMeasuredHeight());
                measureWidth = width;
                measureHeight = height;
                setMeasuredDimension(measureWidth, measureHeight);
                layoutMode = 3;
            } else {
                // Mode 2: the more view fits in the last line's row, so the height is the larger
                // of the text height and that row's top plus the more view's height.
                int height = Math.max(tv.getMeasuredHeight(),  lastLineTop + viewMore.getMeasuredHeight());
                measureHeight = height;
                setMeasuredDimension(tv.getMeasuredWidth(), measureHeight);
                TLog.d("DrawEndTextView", "onMeasure: " + measureHeight + ", measureHeight:"+ getMeasuredHeight() +", tvMeasureHeight:" + tv.getMeasuredHeight() + ", lastLineTop:" + lastLineTop + ", secondMeasureHeight:" + viewMore.getMeasuredHeight());
                layoutMode = 2;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // In mode 1 the more view is right-aligned to the end of the text; in mode 2, to the width
        // recorded in layoutText. If it is shorter
        // than the last line's span, its bottom is aligned to the text bottom. Example:
        // lastLineTop 80, text bottom minus padding 120, so offset 40. A 30px view goes at top 90.
        if(layoutMode == 1 || layoutMode == 2){
            TextView tv = (TextView) getChildAt(0);
            View viewMore = getChildAt(1);
            tv.layout(0,0,tv.getMeasuredWidth(), tv.getMeasuredHeight());
            int right = layoutMode == 1 ? tv.getMeasuredWidth() + viewMore.getMeasuredWidth() : (int) availableWidth;
            int top = lastLineTop;

            int offset = tv.getBottom() - tv.getPaddingBottom() - lastLineTop;// distance from the last line's top to the text's bottom

            if(viewMore.getMeasuredHeight() < offset){
                top = lastLineTop + offset - viewMore.getMeasuredHeight();
            }

            viewMore.layout(right - viewMore.getMeasuredWidth(), top, right, top + viewMore.getMeasuredHeight());

        } else if(layoutMode == 3){
            // Mode 3: text at the top-left, more view left-aligned directly under it.
            View tv = getChildAt(0);
            View vm = getChildAt(1);
            tv.layout(0,0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
            vm.layout(0, tv.getMeasuredHeight(), vm.getMeasuredWidth(), tv.getMeasuredHeight() + vm.getMeasuredHeight());
        }
    }

    /**
     * Shortens the text only when a positive maxLines is exceeded and the view is not expanded;
     * endLine maxLines - 1 is zero-based, so the kept text ends with the maxLines-th line. The
     * posted requestLayout measures again with the shorter text.
     */
    private void layoutText(CharSequence text, int width, TextPaint paint, int availableWidth) {
        if (width == 0) width = availableWidth; // the TextView may not have been measured yet
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int lineCount = layout.getLineCount();
        if (maxLines > 0 && lineCount > maxLines && !expanded) {
            CharSequence newText = ellipsize(layout, maxLines - 1, availableWidth);
            if(newText != null && this.text != null && newText.length() < this.text.length()) {
                ellipsized = true;
            } else {
                ellipsized = false;
            }
            textView.setText(newText);
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        final View viewMore;
        if(getChildCount() > 1){
            viewMore = getChildAt(1);
            if(viewMore != null){
                // Visible when the text was cut and not expanded, or when showMore forces it;
                // otherwise gone, so mode 3 adds no height for it.
                if((ellipsized && !expanded) || showMore) {
                    viewMore.setVisibility(VISIBLE);
                } else {
                    viewMore.setVisibility(GONE);
                }
            }
        }
        // Taken from the layout of the text passed in, before any shortening above, so it
        // describes the full text until the posted pass lays it out again.
        lastLineTop = layout.getLineTop(lineCount - 1);
        lastLineRight = layout.getLineRight(lineCount - 1);
        this.availableWidth = availableWidth;
    }

    /**
     * Returns the text up to the end of line endLine, or an empty string when the layout has fewer
     * lines. If less than 40dp remains after that line, its last three characters give way to
     * "...": a line ending at index 50 with right edge 300, maxWidth 320 and 40dp = 40px keeps
     * characters 0-46 plus "...". Otherwise a trailing newline, carriage return or tab is dropped.
     * Text ending at index 3 or less is returned unchanged.
     */
    private String ellipsize(StaticLayout layout, int endLine, int maxWidth) {
        String text;
        if (layout == null || layout.getText() == null || layout.getLineCount() - 1 < endLine) {
            text = "";
        } else {
            text = layout.getText().toString();
            if (text != null) {
                StringBuilder sb = new StringBuilder();
                layout.getLineStart(endLine);
                int lend = layout.getLineEnd(endLine);
                float lxright = layout.getLineRight(endLine);
                if (lend > 3) {
                    if(maxWidth - lxright < DensityUtil.dpToPx(getContext(),40)){
                        sb.append(text.substring(0, lend - 3)).append("...");
                    } else {
                        String line = text.substring(0, lend);
                        if (line != null && (line.endsWith("\n") || line.endsWith("\r") || line.endsWith("\t"))) {
                            sb.append(line.substring(0, line.length() - 1));
                        } else {
                            sb.append(line);
                        }
                    }
                    text = sb.toString();
                } else {
                    text = text.substring(0, lend);
                }
            }
        }
        return text;
    }

    public interface OnMoreClickListener{
         void onMoreClick();
    }
}
