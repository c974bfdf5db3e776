/*
 * Drives a floating list header that stands in for the pull-to-refresh loading layout. It builds
 * the header view from a default or attribute-supplied layout and mirrors the pull, release,
 * refreshing and reset states onto that view's arrow image and label. It also turns list scrolling
 * into an offset for the FloatingHeader. The host calls attach first, which stores the header and
 * loading layout and builds the view; the state methods and updateHeaderOffset rely on the fields
 * it fills. Offsets are clamped to the range 0 to the header height before they reach the header
 * and any offset listeners.
 */
package com.handmark.pulltorefresh.floating_header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.tencent.wegame.pulltorefresh.R;

import java.util.List;

/**
 * 浮动列表头实现代理(委托类)
 *
 * 1. 约束浮动列表头布局必须包含的内容：loading图标，文字内容等
 * 2. 负责创建头布局，显示浮动列表头、头部偏移计算
 */

public class FloatingHeaderDelegate {
    private PullToRefreshBase refreshView;
    private LoadingLayout loadingLayout;
    private FloatingHeader header;
    /**
     * Image view inside the loading layout; its drawable is moved to arrowImage the first time a
     * pull from the start is shown while the arrow has none.
     */
    private ImageView sourceImage;

    private ImageView arrowImage;
    private TextView labelView;
    private View headerView;
    private View headerChild;
    /**
     * View inside the header container whose height updateHeaderHeight sets to the header height,
     * which sizes the header row in the list.
     */
    private View placeholderView;
    private List<FloatingHeaderHost.OffsetListener> offsetListeners;

    /**
     * Resource ids read from the ptrHeaderLayout and ptrDrawableStart attributes; 0 means none was
     * given, which picks the default layout or keeps the layout's own arrow drawable.
     */
    private int headerLayoutRes;
    private int drawableStartRes;
    /**
     * When false, dispatchOffset drops offsets instead of queuing them; the next scroll after
     * re-enabling sends a fresh value.
     */
    private boolean offsetUpdatesEnabled = true;

    public FloatingHeaderDelegate(PullToRefreshBase refreshView, AttributeSet attrs) {
        this.refreshView = refreshView;
        // Attributes are read once here; a null set leaves both resource ids at 0.
        if (attrs != null) {
            TypedArray a = refreshView.getContext().obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            drawableStartRes = a.getResourceId(R.styleable.PullToRefresh_ptrDrawableStart, 0);
            headerLayoutRes = a.getResourceId(R.styleable.PullToRefresh_ptrHeaderLayout, 0);
            a.recycle();
        }
    }

    /**
     * 附加浮动列表头到父布局（列表头实现类与下拉刷新组件交互的第一入口方法）
     * @param floatingHeader 浮动列表头实现
     * @param loadingLayout 加载视图组
     * @return 浮动列表头布局视图
     */
    public View attach(@NonNull FloatingHeader floatingHeader, @NonNull LoadingLayout loadingLayout) {
        // The header must be stored before createHeaderView runs, because updateHeaderHeight
        // inside it does nothing while header is null and the placeholder would keep its layout
        // height.
        header = floatingHeader;
        this.loadingLayout = loadingLayout;

        // The loading layout's children are made invisible rather than gone, so it still takes up
        // its space during a pull while the floating header shows the state instead.
        int childCount = loadingLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            loadingLayout.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        // Kept so showPullState can move this image's drawable into the floating header.
        sourceImage = (ImageView) loadingLayout.findViewById(R.id.pull_to_refresh_image);
        headerView = createHeaderView();
        if (headerView != null) {
            // The header copies the loading layout's background so both look the same.
            headerView.setBackgroundDrawable(loadingLayout.getBackground());
        }
        return headerView;
    }

    /**
     * 更新列表头偏移量
     */
    public void updateHeaderOffset() {
        // Offsets are pushed only when the pull container is not scrolled to a negative Y, as it
        // is during a pull from the start, and a header has been attached.
        if (refreshView.getScrollY() >= 0 && header != null){
            dispatchOffset(computeHeaderOffset());
        }
    }

    /**
     * 计算列表头偏移量
     */
    private int computeHeaderOffset() {
        int offset;
        int headerHeight = header.getHeaderHeight();
        View headerChild = getHeaderChild();
        boolean headerChildAttached = headerChild.getParent() != null;
        View refreshableView = refreshView.getRefreshableView();

        // Example with headerHeight 100: a header child at top -40 gives offset 40, and at top 20
        // it gives -20, which is clamped to 0. Once the child has left the list, the header counts
        // as fully scrolled away, giving 100, provided the list still has children.
        if (headerChildAttached) {
            // In a ScrollView the child's top does not move while scrolling, so the scroll amount
            // is used instead.
            if (refreshableView instanceof ScrollView) {
                offset = refreshableView.getScrollY();
            } else {
                offset = -headerChild.getTop();
            }
        } else {
            boolean hasChildren = refreshableView instanceof ViewGroup && ((ViewGroup) refreshableView).getChildCount() > 0;
            offset =  hasChildren ? headerHeight : 0;
        }

        if (offset < 0) {
            offset = 0;
        } else if (offset > headerHeight) {
            offset = headerHeight;
        }

        return offset;
    }

    private void dispatchOffset(int offset) {
        // The header gets the offset first, then each registered offset listener gets the same
        // value.
        if (offsetUpdatesEnabled) {
            header.setHeaderOffset(offset);
            if (offsetListeners != null) {
                for (FloatingHeaderHost.OffsetListener l : offsetListeners) {
                    l.onOffsetChanged(header, offset);
                }
            }
        }
    }

    /**
     * 查找头部视图在可刷新视图下的直接子视图（或最顶层祖先）
     */
    private View getHeaderChild() {
        // The result is cached on the first call, so later offsets use whatever view was found
        // then; the walk stops at the view whose parent is the refreshable view, or at the topmost
        // ancestor if the header is not inside it.
        if (headerChild == null) {
            View refreshableView = refreshView.getRefreshableView();
            View header = headerView;
            while (header.getParent() != null && header.getParent() != refreshableView) {
                header = (View) header.getParent();
            }
            headerChild = header;
        }
        return headerChild;
    }

    /**
     * 更新列表头布局占位视图的高度，及布局请求
     */
    private void updateHeaderHeight() {
        if (header != null) {
            placeholderView.getLayoutParams().height = header.getHeaderHeight();
            placeholderView.requestLayout();
        }
    }

    /**
     * Hides the header, stops any running frame animation on the arrow and puts the pull label
     * back; the arrow drawable itself is kept.
     */
    public void resetState() {
        if (headerView != null) {
            headerView.setVisibility(View.INVISIBLE);
            Drawable rawDrawable = arrowImage.getDrawable();
            if (rawDrawable != null && rawDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) rawDrawable).stop();
            }

            labelView.setText(R.string.pull_to_refresh_pull_label);
        }
    }

    public void showPullState() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);

            // The label changes only for a pull from the start; other modes just make the header
            // visible.
            if (getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                // The drawable is taken from the loading layout only while the arrow has none, so
                // a ptrDrawableStart image or one moved earlier stays; mutate gives it its own
                // state, and the source is cleared so the two views do not show it at once.
                if (arrowImage.getDrawable() == null) {
                    Drawable rawDrawable = sourceImage.getDrawable();
                    arrowImage.setImageDrawable(rawDrawable == null ? null : rawDrawable.mutate());
                    sourceImage.setImageDrawable(null);
                }
                labelView.setText(R.string.pull_to_refresh_pull_label);
            }

        }
    }

    public void showReleaseState() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);

            if (getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                labelView.setText(R.string.pull_to_refresh_release_label);
            }
        }
    }

    public void showRefreshingState() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);

            // The label changes only when the mode shows the header loading layout; the
            // animation starts either way.
            if (getMode().showHeaderLoadingLayout()) {
                labelView.setText(R.string.pull_to_refresh_refreshing_label);
            }

            final Drawable rawDrawable = arrowImage.getDrawable();
            if (rawDrawable != null && rawDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) rawDrawable).start();
            }
        }
    }

    /**
     * The current mode is the direction of the ongoing pull and gates the pull and release labels,
     * while the configured mode below gates the refreshing label.
     */
    private PullToRefreshBase.Mode getCurrentMode() {
        return refreshView.getCurrentMode();
    }

    private PullToRefreshBase.Mode getMode() {
        return refreshView.getMode();
    }

    public void setOffsetUpdatesEnabled(boolean enable) {
        offsetUpdatesEnabled = enable;
    }

    public void saveState(Bundle outState) {

    }

    public void restoreState(Bundle savedInstanceState) {

    }

    @SuppressWarnings("deprecation")
    private View createHeaderView() {
        final Context context = refreshView.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        View container;
        // With no custom layout, the default placeholder layout is inflated; the placeholder,
        // image and text lookups expect their ids in it.
        if (headerLayoutRes == 0) {
            container = inflater.inflate(R.layout.float_header_pull_refresh_placeholder, null, false);
            placeholderView = container.findViewById(R.id.placeholder);
        } else {
            // For a custom layout the placeholder is added first, at index 0, so the inflated
            // layout lands at index 1 in the FrameLayout; its root is then bottom-aligned so its
            // content sits at the bottom of the frame the placeholder makes tall.
            placeholderView = new View(context);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(placeholderView);
            inflater.inflate(headerLayoutRes, frameLayout);
            container = frameLayout;

            View content = frameLayout.getChildAt(1);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            lp.gravity = Gravity.BOTTOM;
            content.requestLayout();
        }

        // Both layouts are searched for the same image and text ids used by the state methods; a
        // ptrDrawableStart drawable replaces whatever image the layout set.
        arrowImage = (ImageView) container.findViewById(R.id.pull_to_refresh_image);
        if (drawableStartRes != 0) {
            arrowImage.setImageDrawable(context.getResources().getDrawable(drawableStartRes));
        }
        labelView = (TextView)container.findViewById(R.id.pull_to_refresh_text);

        updateHeaderHeight();

        // The container starts invisible; the show methods reveal it and resetState hides it
        // again.
        container.setVisibility(View.INVISIBLE);
        return container;
    }


}
