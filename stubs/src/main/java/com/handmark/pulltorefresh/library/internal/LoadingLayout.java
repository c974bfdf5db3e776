// Stand-in for the modified Android-PullToRefresh copy's LoadingLayout: the header or footer shown while pulling.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected FrameLayout mInnerLayout;
    protected ImageView mHeaderImage;
    protected ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private TextView mSubHeaderText;
    private final CharSequence mPullLabel;
    private final CharSequence mRefreshingLabel;
    private final CharSequence mReleaseLabel;

    /**
     * In this stub scrollDirection is ignored and attrs only reach getLayoutResId, so content is
     * laid out as for a vertical pull and no header styling attributes are read; the library picks
     * a horizontal or vertical layout by direction and applies header background, text colours and
     * drawable from attrs.
     */
    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        int layoutRes = getLayoutResId(mode, attrs);
        View inner;
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, this);
            inner = findViewById(id("fl_inner"));
            if (inner == null && getChildCount() > 0) {
                inner = getChildAt(0);
            }
            mHeaderText = (TextView) findViewById(id("pull_to_refresh_text"));
            mSubHeaderText = (TextView) findViewById(id("pull_to_refresh_sub_text"));
            mHeaderImage = (ImageView) findViewById(id("pull_to_refresh_image"));
            mHeaderProgress = (ProgressBar) findViewById(id("pull_to_refresh_progress"));
        } else {
            inner = buildDefaultContent(context);
        }
        mInnerLayout = inner instanceof FrameLayout ? (FrameLayout) inner : null;

        // The header's content sits at its bottom edge and the footer's at its top, next to the list.
        if (inner != null && inner.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) inner.getLayoutParams();
            lp.gravity = mode == Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        }

        mPullLabel = label(mode == Mode.PULL_FROM_END ? "pull_to_refresh_from_bottom_pull_label" : "pull_to_refresh_pull_label");
        mRefreshingLabel = label(mode == Mode.PULL_FROM_END ? "pull_to_refresh_from_bottom_refreshing_label" : "pull_to_refresh_refreshing_label");
        mReleaseLabel = label(mode == Mode.PULL_FROM_END ? "pull_to_refresh_from_bottom_release_label" : "pull_to_refresh_release_label");

        int drawableRes = getDefaultDrawableResId();
        if (drawableRes != 0 && mHeaderImage != null) {
            setLoadingDrawable(context.getResources().getDrawable(drawableRes, context.getTheme()));
        }
        reset();
    }

    /** Image, spinner, label and sub-label in a row, for layouts that name no layout resource. */
    private View buildDefaultContent(Context context) {
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        FrameLayout inner = new FrameLayout(context);
        inner.setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mHeaderImage = new ImageView(context);
        row.addView(mHeaderImage);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        row.addView(mHeaderProgress);
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.setPadding(padding, 0, 0, 0);
        mHeaderText = new TextView(context);
        labels.addView(mHeaderText);
        mSubHeaderText = new TextView(context);
        labels.addView(mSubHeaderText);
        row.addView(labels);
        inner.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return inner;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /** The label string of that name, or null when the app has none. */
    private CharSequence label(String name) {
        int res = getResources().getIdentifier(name, "string", getContext().getPackageName());
        if (res == 0 && name.contains("from_bottom")) {
            res = getResources().getIdentifier(name.replace("from_bottom_", ""), "string", getContext().getPackageName());
        }
        return res == 0 ? null : getResources().getText(res);
    }

    private void setLabel(CharSequence label) {
        if (mHeaderText != null && label != null) {
            mHeaderText.setText(label);
        }
    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    /** Size of the visible content in the pull direction. */
    public final int getContentSize() {
        // Always the height in this stub, whereas the library gives the width for a horizontal
        // pull.
        return (mInnerLayout != null ? mInnerLayout : this).getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        setLabel(mPullLabel);
        pullToRefreshImpl();
    }

    public final void refreshing() {
        setLabel(mRefreshingLabel);
        refreshingImpl();
    }

    public final void releaseToRefresh() {
        setLabel(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void reset() {
        setLabel(mPullLabel);
        if (mHeaderImage != null) {
            mHeaderImage.setVisibility(View.VISIBLE);
        }
        resetImpl();
        if (mSubHeaderText != null) {
            mSubHeaderText.setVisibility(mSubHeaderText.getText().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (mSubHeaderText != null) {
            mSubHeaderText.setText(label);
            mSubHeaderText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setLoadingDrawable(Drawable imageDrawable) {
        if (mHeaderImage != null) {
            mHeaderImage.setImageDrawable(imageDrawable);
        }
        onLoadingDrawableSet(imageDrawable);
    }

    protected abstract int getDefaultDrawableResId();

    /**
     * The layout to inflate, holding the ids fl_inner, pull_to_refresh_image, _progress, _text and _sub_text;
     * 0 builds those views in code.
     */
    protected abstract int getLayoutResId(Mode mode, TypedArray attrs);

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
