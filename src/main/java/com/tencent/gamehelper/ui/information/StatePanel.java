/*
 * Switches a container between placeholder screens (loading, error, empty, pull-to-refresh) and
 * the real content views it hides or shows. Each show method records a state code, hides the
 * content views, inflates a fresh layout into the emptied container and applies the optional top
 * padding from setTopPadding. showContent empties and hides the container and shows the content
 * again. Most show methods return early when the panel is already in their state, so repeated
 * calls do not inflate the screen again.
 */
package com.tencent.gamehelper.ui.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.story.common.widget.LoadingView;

import java.util.List;

import org.json.JSONObject;

public class StatePanel {
    private Context context;
    private ViewGroup container;
    /**
     * Content is either the single view from the first constructor or the list from the second;
     * setChildrenVisibility toggles whichever one is non-null.
     */
    private View singleView;
    private List<View> views;
    /**
     * Holds the layout from the latest showRefresh call. It is package-visible, and nothing in
     * this class sets its refreshing indicator back to false.
     */
    SwipeRefreshLayout refreshLayout;
    private int topPadding;
    private boolean hasTopPadding;
    /**
     * Current screen: 0 loading, 1 content, 2 error, 3 empty, 4 pull-to-refresh. Starting at -1
     * means the first call to any show method is never skipped.
     */
    private int state;

    public StatePanel(Context context, ViewGroup container, View view) {
        this.context = context;
        this.container = container;
        this.singleView = view;
        this.state = -1;
    }
    public StatePanel(Context context, ViewGroup container, List<View> view) {
        this.context = context;
        this.container = container;
        this.views = view;
        this.state = -1;
    }

    private void setChildrenVisibility(int visibility) {
        if (singleView != null) {
            singleView.setVisibility(visibility);
        }
        if (views != null) {
            for (View v : views) {
                v.setVisibility(visibility);
            }
        }
    }

    @SuppressLint("InflateParams")
    public void showLoading() {
        showLoading(null);
    }

    /**
     * A null text falls back to the loading string resource.
     */
    public void showLoading(String text) {
        if (state == 0) {
            return;
        }
        state = 0;

        container.setVisibility(View.VISIBLE);
        setChildrenVisibility(View.GONE);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading, null);
        LoadingView loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        TextView loadingTextView = loadingView.getMessageView();
        if (loadingTextView != null) {
            String loadingText = text;
            if (loadingText == null) {
                loadingText = context.getString(R.string.loading);
            }
            loadingTextView.setText(loadingText);
        }

        container.removeAllViews();
        // With a top padding set, the placeholder wraps its height and sits below the padding;
        // otherwise it fills the container. The other show methods use the same rule.
        container.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hasTopPadding ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(0, hasTopPadding ? topPadding : 0, 0, 0);
        // Loading and error screens set an opaque white background on the container; showRefresh
        // and the empty screens do not.
        container.setBackgroundColor(0xffffffff);
    }

    public void showContent() {
        if (state == 1) {
            return;
        }
        state = 1;

        // Removing the placeholder lets the next show method inflate a fresh one; the content
        // views become visible again.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        setChildrenVisibility(View.VISIBLE);
    }

    /** Hides the state view, so the content shows. */
    public void hide() {
        showContent();
    }

    @SuppressLint("InflateParams")
    public void showError(View.OnClickListener listener) {
        showError(null, null, listener);
    }

    @SuppressLint("InflateParams")
    public void showError(String text, String buttonText, View.OnClickListener listener) {
        // Only the first call after another state takes effect, so a second call with a different
        // listener or text is ignored while the error is showing.
        if (state == 2) {
            return;
        }
        state = 2;

        setChildrenVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.load_exception, null);
        // The retry button runs the caller's listener; an empty text or buttonText keeps the
        // layout's default wording.
        Button reloadButton = (Button) view.findViewById(R.id.back_index);
        reloadButton.setOnClickListener(listener);
        if (!TextUtils.isEmpty(buttonText)) {
            reloadButton.setText(buttonText);
        }

        TextView errorText = (TextView) view.findViewById(R.id.tv_err_tip);
        if (!TextUtils.isEmpty(text)) {
            errorText.setText(text);
        }

        container.removeAllViews();
        container.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hasTopPadding ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(0, hasTopPadding ? topPadding : 0, 0, 0);
        container.setBackgroundColor(0xffffffff);
    }

    @SuppressLint("InflateParams")
    public void showEmpty() {
        // Passes an empty tip, so the tip text view ends up blank instead of keeping its layout
        // text.
        showEmpty("", false);
    }

    @SuppressLint("InflateParams")
    public void showEmpty(final String tips) {
        showEmpty(tips, false);
    }

    public boolean isShowingContentState() {
        return state == 1;
    }

    @SuppressLint("InflateParams")
    public void showRefresh(final Runnable runnable) {
        showRefresh(null, runnable);
    }

    @SuppressLint("InflateParams")
    public void showRefresh(final String tips, final Runnable runnable) {
        if (state == 4) {
            return;
        }
        state = 4;

        container.setVisibility(View.VISIBLE);
        setChildrenVisibility(View.GONE);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.swipe_refresh_tips, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.empty_swipe_refresh_view);
        refreshLayout.setColorSchemeColors(com.tencent.bible.skin.SkinManager.getColor(view.getContext(), R.color.skin_comm_text_color));
        // On pull, the indicator is switched on and the caller's runnable runs on the same thread;
        // nothing here switches the indicator off again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                runnable.run();
            }
        });

        if (!TextUtils.isEmpty(tips)) {
            TextView emptyTextView = (TextView) view.findViewById(R.id.tv_empty_tip);
            emptyTextView.setText(tips);
        }

        container.removeAllViews();
        container.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hasTopPadding?ViewGroup.LayoutParams.WRAP_CONTENT:ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(0, hasTopPadding?topPadding:0, 0, 0);
    }

    /**
     * Unlike the other show methods, this one has no early return, so each call rebuilds the
     * screen. Without a listener the button stays in the layout but is invisible, so it keeps its
     * space. It inflates with the application context from GameConfig, not the panel's context.
     */
    public void showEmptyWithButton(final String tips, String text, final View.OnClickListener listener) {
        state = 3;

        container.setVisibility(View.VISIBLE);
        setChildrenVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        View view = inflater.inflate(R.layout.nothing_page, null);
        if (!TextUtils.isEmpty(tips)) {
            TextView emptyTextView = (TextView) view.findViewById(R.id.tv_empty_tip);
            emptyTextView.setText(tips);
        }
        Button reloadButton = (Button) view.findViewById(R.id.back_index);
        if (!TextUtils.isEmpty(text)) {
            reloadButton.setText(text);
        }

        reloadButton.setVisibility(listener != null?View.VISIBLE:View.INVISIBLE);
        if (listener != null) {
            reloadButton.setOnClickListener(listener);
        }

        container.removeAllViews();
        container.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hasTopPadding?ViewGroup.LayoutParams.WRAP_CONTENT:ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(0, hasTopPadding?topPadding:0, 0, 0);
    }

    public void showEmpty(final String tips, boolean isPlain) {
        showEmptyWithAction(tips, null, null, isPlain);
    }

    /**
     * Backs showEmpty and showEmptyFromJson. A non-null function shows the action button labelled
     * with its title; a null title reads "null" through the string concatenation. Clicking the
     * button jumps to the function for the current game. A non-empty iconUrl replaces the
     * placeholder image once loading completes.
     */
    public void showEmptyWithAction(final String tips, final String iconUrl, final HomePageFunction function, boolean isPlain) {
        if (isPlain) {
            if (state == 5) {
                return;
            }
            state = 5;
        } else {
            if (state == 3) {
                return;
            }
            state = 3;
        }

        state = 3;
        container.setVisibility(View.VISIBLE);
        setChildrenVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        View view = inflater.inflate(R.layout.nothing_page, null);

        if (function != null) {
            final Button reloadButton =
                    (Button) view.findViewById(R.id.back_index);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(function.title + "");
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jumper.jumpWithGame(GameConfig.getInstance().getContext(), AccountMgr.getInstance().getCurrentGameInfo(), function);
                }
            });
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_empty_img);
            // The layout's image background is cleared first, so the downloaded bitmap is what
            // ends up shown. If loading fails or is cancelled, the image stays blank.
            imageView.setBackground(null);
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    imageView.setBackground(new BitmapDrawable(GameConfig.getInstance().getContext().getResources(), bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        final TextView emptyTextView = (TextView) view.findViewById(R.id.tv_empty_tip);
        emptyTextView.setText(tips);
        ViewGroup.LayoutParams layoutParams = emptyTextView.getLayoutParams();
        // On plain screens the tip loses its BELOW anchor, because a rule value of 0 removes it,
        // and is centred in the parent instead.
        if (isPlain && layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.BELOW, 0);
            ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        emptyTextView.setLayoutParams(layoutParams);

        container.removeAllViews();
        container.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hasTopPadding?ViewGroup.LayoutParams.WRAP_CONTENT:ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(0, hasTopPadding?topPadding:0, 0, 0);
    }

    /**
     * Reads the tip from "t", the icon URL from "p" and an optional "button" object turned into a
     * HomePageFunction. Missing strings become empty, so no icon is loaded. hasOffsetTop is passed
     * as isPlain, and a null terms leaves the panel unchanged.
     */
    public void showEmptyFromJson(final JSONObject terms, final boolean hasOffsetTop) {
        if (terms != null) {
            final JSONObject button = terms.optJSONObject("button");
            final HomePageFunction function = null == button ? null : new HomePageFunction(button);
            showEmptyWithAction(terms.optString("t"), terms.optString("p"), function, hasOffsetTop);
        }
    }

    /**
     * Applies to the container at once; a later showLoading or showError overrides it with their
     * white background.
     */
    public void setBackgroundRes(int res) {
        if (container != null) {
            container.setBackgroundResource(res);
        }
    }

    /**
     * Zero turns the padding off. A non-zero value is stored and used by later show calls; for
     * example, 120 makes later placeholders wrap their height below 120 px of top padding. The
     * screen already shown is not laid out again.
     */
    public void setTopPadding(int topPadding) {
        if (topPadding!=0) {
            hasTopPadding = true;
            this.topPadding = topPadding;
        }else{
            hasTopPadding = false;
        }
    }
}
