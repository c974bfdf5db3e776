/*
 * Fragment base class that can delay inflating its real layout until the fragment is first marked
 * visible. In lazy mode onCreateView returns a bare stub container, and ensureLoad inflates
 * getLazyLayoutRes into it once the container exists, the visible hint is true and the fragment is
 * not destroyed. Both setUserVisibleHint and onCreateView call ensureLoad, so loading happens on
 * whichever of the two comes last. In non-lazy mode the layout is inflated directly and setupView
 * runs from onViewCreated. onDestroyView clears the per-view state, so a recreated view loads
 * again.
 */
package com.tencent.gamehelper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;

/**
 * 支持延迟加载的fragment基类
 * 子类实现:
 * NOTICE:不能同时重写onCreateView和延迟加载相关的方法
 * <p>
 * 1. 获取contentView应调用{@link #getContentView()}或{@link #findViewById(int)}，
 * 很多界面操作放在{@link #setupView(ViewGroup)}
 * <p>
 * 2. 如果要支持延迟加载，需要实现
 * <code>
 * protected boolean isLazyLoad() {return true;}
 * protected int getLazyLayoutRes() {return R.layout.lazy_layout}
 * protected void setupView(ViewGroup contentView) {}
 * </code>
 * <p>
 * 3. 如果不要支持延迟加载，需要实现
 * <code>
 * protected int getLazyLayoutRes(){return R.layout.layout}
 * protected void setupView(ViewGroup contentView){}
 * </code>
 * 或者
 * <code>
 * 重写{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
 * 和{@link #onViewCreated(View, Bundle)}方法
 * </code>
 * <p>
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * Never reset, unlike contentLoaded. After the view is recreated, getContentView returns
     * the stub container until loadContent creates a new lazyContentView.
     */
    protected boolean lazyContentLoaded = false;
    protected ViewGroup contentContainer;
    private View lazyContentView;
    /**
     * Set whenever a true hint arrives but never read within this class.
     */
    private boolean hasBeenVisible;
    /**
     * Guards ensureLoad so that content is inflated at most once per created view.
     */
    private boolean contentLoaded;

    /**
     * Starts false and changes only through setUserVisibleHint, so lazy content never loads until
     * a true hint arrives.
     */
    private boolean visibleHint = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean old = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;

        TLog.d(TAG, "LazyLoadFragment.setUserVisibleHint: " + isVisibleToUser + " " + this.hashCode());


        if (isVisibleToUser) {
            hasBeenVisible = true;
        }
        if (isLazyLoad()) {
            ensureLoad();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isLazyLoad()) {
            contentContainer = createLazyView(inflater, container, savedInstanceState);
            ensureLoad();
            TLog.i(TAG, "onCreateView is called...lazy..." + hashCode());
            return contentContainer;
        }
        TLog.i(TAG, "onCreateView..." + hashCode());
        int layoutRes = getLazyLayoutRes();
        if (layoutRes > 0) {
            // Inflates with the container as parent but without attaching it, so the container's
            // layout params apply while the fragment manager adds the view itself.
            contentContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
            return contentContainer;
        }

        // Used when no layout resource is given (zero or less), leaving view creation to
        // Fragment's default.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //use setupView
        if (!isLazyLoad()) {
            // In lazy mode setupView is called from loadContent on the inflated layout instead, so
            // it runs once in either mode.
            setupView((ViewGroup) view);
        }
    }

    // 创建延迟加载时用来承载实际布局的容器
    protected ViewGroup createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.view_stub, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentContainer = null;
        lazyContentView = null;
        // Resetting these lets ensureLoad inflate fresh content into the next container when the
        // view is recreated, for example when a pager rebuilds an off-screen page.
        contentLoaded = false;
    }

    private void ensureLoad() {
        TLog.i(TAG, "ensureLoad contentLoaded=" + contentLoaded + " getUserVisibleHint=" + visibleHint + " contentViewIsNull=" + (contentContainer == null) + " " + this.hashCode());
        // All five conditions must hold; for example a hint that arrives before onCreateView finds
        // contentContainer null and loads nothing until onCreateView calls this again.
        if (isLazyLoad() && !contentLoaded && contentContainer != null && visibleHint && !isDestroyed_()) {
            TLog.i(TAG, "onLoadContent" + this.hashCode());
            loadContent(contentContainer);
            contentLoaded = true;
        }

    }

    protected void loadContent(View contentView) {
        int layoutRes = getLazyLayoutRes();
        if (layoutRes > 0) {
            TLog.d(TAG, "onLoadContent...lazy...");
            lazyContentView = LayoutInflater.from(getContext()).inflate(layoutRes, (ViewGroup) contentView, false);
            lazyContentLoaded = true;

            // setupView runs before addView, so the layout is configured while it is still
            // detached from the container.
            setupView((ViewGroup) lazyContentView);
            ((ViewGroup) contentView).addView(lazyContentView);
        }
    }

    protected int getLazyLayoutRes() {
        return 0;
    }

    /**
     * 布局设置
     */
    protected void setupView(ViewGroup contentView) {
        TLog.d(TAG, "setup...lazy...");
    }

    /**
     * 如果是懒加载的,则覆盖此方法,返回true
     */
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public <T extends View> T findViewById(int resId) {
        View contentView = getContentView();

        if (contentView != null) {
            T view = contentView.findViewById(resId);
            return view;
        }

        return null;
    }

    public View getContentView() {
        // Before lazy loading, or in non-lazy mode, this falls back to the fragment's root view.
        if (lazyContentLoaded && isLazyLoad() && lazyContentView != null) {
            return lazyContentView;
        }
        return getView();
    }
}
