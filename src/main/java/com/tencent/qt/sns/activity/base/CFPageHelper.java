/*
 * Shows loading, empty and error states over a page's root view, in one of two modes fixed at
 * construction. In the first mode it toggles views inside a container tagged `CFEmptyViewTag`,
 * inflating that container into the root if absent and binding its children through ButterKnife.
 * In the second mode it delegates to `EmptyStatePresenter`. Every public show and hide method
 * branches on `useEmptyPresenter`. The error methods start from `buildEmptyState`, which turns an
 * error code and message into an `EmptyState`, then add a button label and listener.
 * `backgroundResId` is shared state: `setBackgroundRes` stores it, and presenter-mode show calls
 * reapply it each time.
 */
package com.tencent.qt.sns.activity.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyStateView.EmptyState;

/**
 * 页面加载中与空状态的显示
 */
public class CFPageHelper {

    /**
     * The four bound fields are filled only by `initContainer`'s `ButterKnife.bind`, so they are
     * set only in container mode.
     */
    @BindView(R.id.empty_state_view)
    protected EmptyStateView emptyStateView;
    @BindView(R.id.loading_state_container_view)
    protected ViewGroup loadingStateContainerView;
    @BindView(R.id.loading_text_view)
    protected TextView loadingStateTextView;
    @BindView(R.id.loading_anim_view)
    protected ImageView loadingAnimView;

    protected final View rootView;
    protected ViewGroup container;

    private Context context;
    /**
     * The one-argument constructor leaves this false, so that constructor always uses container
     * mode.
     */
    private boolean useEmptyPresenter = false;

    /**
     * Non-null only when `useEmptyPresenter` is true; every use sits behind that flag or a null
     * check.
     */
    private EmptyStatePresenter presenter;

    /**
     * -1 means no background. Both `setBackgroundRes` paths and `EmptyStatePresenter` skip
     * applying it.
     */
    public int backgroundResId = -1;

    public CFPageHelper(View root) {
        rootView = root;
        context = rootView.getContext();
        initContainer(rootView, 0);
    }

    public CFPageHelper(View root, boolean useEmptyPresenter) {
        this(root, useEmptyPresenter, 0);
    }

    /**
     * `marginTop` matters only in container mode, and only when the container has to be inflated.
     */
    public CFPageHelper(View root, boolean useEmptyPresenter, int marginTop) {
        rootView = root;
        context = rootView.getContext();
        this.useEmptyPresenter = useEmptyPresenter;
        if (useEmptyPresenter) {
            presenter = new EmptyStatePresenter(root);
        } else {
            initContainer(root, marginTop);
        }
    }

    /**
     * Looking up by tag first means a root that already holds the container reuses it instead of
     * inflating a second one. In that branch the margin is not reapplied and the current
     * visibility is kept.
     */
    private void initContainer(View root, int marginTop) {
        container = (ViewGroup) root.findViewWithTag(CFEmptyViewTag);
        if (container == null) {
            // Attaching to `root` requires `root` to be a `ViewGroup`. The tag lookup that follows
            // depends on the inflated layout's container carrying `CFEmptyViewTag`.
            LayoutInflater.from(root.getContext())
                    .inflate(R.layout.layout_cf_default_empty_view, (ViewGroup) root, true);
            container = (ViewGroup) root.findViewWithTag(CFEmptyViewTag);
            // 设置 topMargin
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            lp.topMargin = marginTop;
            container.setLayoutParams(lp);

            // 绑定控件
            ButterKnife.bind(this, container);
            // A freshly inflated container starts hidden until a show method is called.
            container.setVisibility(View.GONE);
        } else {
            ButterKnife.bind(this, container);
        }
    }

    public void hide() {
        if (useEmptyPresenter) {
            presenter.hideLoading();
        } else {
            container.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.GONE);
            loadingStateContainerView.setVisibility(View.GONE);
        }
    }

    public void showDefaultLoading() {
        showLoading(context.getString(R.string.loading_from_net));
    }

    public void showLoading(String progressMsg) {
        if (useEmptyPresenter) {
            presenter.showLoading(progressMsg);
            presenter.setBackgroundRes(backgroundResId);
        } else {
            container.setVisibility(View.VISIBLE);
            this.emptyStateView.setVisibility(View.GONE);
            this.loadingStateContainerView.setVisibility(View.VISIBLE);
            this.loadingStateTextView.setText(progressMsg);
            // Only an `AnimationDrawable` is started; any other drawable is shown as a still
            // image.
            Drawable drawable = this.loadingAnimView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    public void showErrorWithRetry(int error, String message, View.OnClickListener listener) {
        // The builder copies the built state and then overrides it, so the retry label and
        // listener always win. For example, error 0 with a null message gives the no-data title
        // plus a visible retry button.
        EmptyState s = buildEmptyState(error, message);
        s = new EmptyState.Builder(s)
                .setClickListener(listener)
                .setButtonText("重试")
                .build();
        if (useEmptyPresenter) {
            presenter.showEmptyState(s);
            presenter.setBackgroundRes(backgroundResId);
        } else {
            showEmptyState(s);
        }
    }

    public void showErrorWithAction(String message, String actionText, View.OnClickListener listener) {
        // The code is fixed at 0, so an empty message falls back to the no-data title. An empty
        // `actionText` becomes the retry label.
        EmptyState s = buildEmptyState(0, message);
        s = new EmptyState.Builder(s)
                .setButtonText(TextUtils.isEmpty(actionText) ? "重试" : actionText)
                .setClickListener(listener)
                .build();
        if (useEmptyPresenter) {
            presenter.showEmptyState(s);
            presenter.setBackgroundRes(backgroundResId);
        } else {
            showEmptyState(s);
        }
    }

    /**
     * No listener is added, so `EmptyStateView` hides the button even when `buildEmptyState` set
     * the retry label, because `hasAction` also needs a listener.
     */
    public void showEmpty(int error, String message) {
        EmptyState s = buildEmptyState(error, message);
        s = new EmptyState.Builder(s).build();
        if (useEmptyPresenter) {
            presenter.showEmptyState(s);
            presenter.setBackgroundRes(backgroundResId);
        } else {
            showEmptyState(s);
        }
    }

    /**
     * A non-empty message wins over the code: any code with a message gets that message as title
     * and the retry label. Without a message, -5 gets the network-trouble title with retry, 0 gets
     * the no-data title with an empty label, and any other code gets the load-failed title with
     * retry.
     */
    protected EmptyState buildEmptyState(int error, String message) {
        EmptyState state;
        if (!TextUtils.isEmpty(message)) {
            EmptyState.Builder builder = new EmptyState.Builder();
            builder.setTitle(message);
            state = builder.setButtonText("重试").build();
        } else {
            switch (error) {
                case -5:
                    EmptyState.Builder builder = new EmptyState.Builder();
                    builder.setTitle("您的网络不太给力");
                    state = builder.setButtonText("重试").build();
                    break;
                case 0:
                    builder = new EmptyState.Builder();
                    builder.setTitle("暂无数据，敬请期待");
                    state = builder.build();
                    break;
                default:
                    builder = new EmptyState.Builder();
                    builder.setTitle("内容加载失败");
                    state = builder.setButtonText("重试").build();
            }
        }
        return state;
    }

    /**
     * Hides the loading container and shows the empty view inside the same visible container, so
     * exactly one of the two is on screen.
     */
    protected void showEmptyState(EmptyState state) {
        container.setVisibility(View.VISIBLE);
        loadingStateContainerView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.VISIBLE);
        emptyStateView.setState(state);
        // 停止进度动画
        Drawable drawable = loadingAnimView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).selectDrawable(0);
        }
    }

    /**
     * Shared with `EmptyStatePresenter`, which finds the same container by this tag.
     */
    public static final String CFEmptyViewTag = "tag:empty_container_view";

    /**
     * The value is stored even when it cannot be applied yet, so later presenter-mode show calls
     * pick it up.
     */
    public void setBackgroundRes(int bgRes) {
        backgroundResId = bgRes;
        if (useEmptyPresenter) {
            if (presenter != null) {
                presenter.setBackgroundRes(bgRes);
            }
        } else {
            if (container != null && -1 != backgroundResId) {
                container.setBackgroundResource(bgRes);
            }
        }
    }
}
