/*
 * Builds its content from getLayoutResId using one of two strategies, chosen by the
 * "fast_load_flag" argument. Eager inflates at once in onCreateView. Lazy returns a stub layout
 * and inflates the real layout into its ViewStub only once the fragment is visible to the user.
 * Either way, once content exists, onViewReady, detachChildFragments and onLazyLoad run in that
 * order. onDestroyView resets the lazy strategy, so the next view cycle loads again.
 */
package com.tencent.dslist;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.resources.R;

/**
 * 智能加载 Fragment，方便对 View 做加载优化。
 */
@SuppressWarnings("unused")
public abstract class SmartLoadFragment extends DSFragment {

  @NonNull
  private LoadStrategy loadStrategy = new LazyLoadStrategy();

  public static Bundle withFastLoadFlag(@NonNull Bundle args, boolean fast) {
    // Writes into the given bundle and returns that same bundle, so the call can be chained when
    // building fragment arguments.
    args.putBoolean("fast_load_flag", fast);
    return args;
  }

  @Override
  protected boolean parseArgs(Bundle args) {
    if (super.parseArgs(args)) {
      if (args != null) {
        // An absent flag reads as false, which selects lazy loading.
        loadStrategy = args.getBoolean("fast_load_flag", false) ?
            new EagerLoadStrategy() : new LazyLoadStrategy();
      }
      return true;
    }
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // When isUnavailable() is true, no view is created at all.
    return isUnavailable() ? null :
        loadStrategy.createView(inflater, container, savedInstanceState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint may arrive before or after onCreateView. The lazy strategy ignores it until its
    // stub exists, and createView retries the load, so either order loads once.
    loadStrategy.onVisibilityChanged(isVisibleToUser);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after the superclass, so the next onCreateView starts with no stub and content marked
    // unloaded; the eager strategy keeps no state to clear.
    loadStrategy.reset();
  }

  /**
   * Receives the inflated content view before detachChildFragments and onLazyLoad run.
   */
  protected void onViewReady(View contentView) {
  }

  protected void detachChildFragments() {
  }

  /**
   * Runs once the content view is ready, lazily loaded or not: the place to start loading data.
   */
  protected void onLazyLoad() {
  }

  protected abstract int getLayoutResId();

  private interface LoadStrategy {
    @NonNull
    View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void onVisibilityChanged(boolean isVisibleToUser);

    void reset();
  }

  /**
   * Inflates the real layout at once, then calls onViewReady, detachChildFragments and onLazyLoad.
   */
  private class EagerLoadStrategy implements LoadStrategy {
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @NonNull
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View contentView = inflater.inflate(getLayoutResId(), container, false);
      onViewReady(contentView);
      detachChildFragments();
      onLazyLoad();
      return contentView;
    }

    @Override
    public void reset() {
    }
  }

  private class LazyLoadStrategy implements LoadStrategy {
    private View stubView;
    private boolean isContentLoaded;

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
      tryLoad();
    }

    @NonNull
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The stub layout must hold a ViewStub with id _view_stub_. If it does not, inflateStub
      // returns null and no hooks run, but tryLoad still marks the content loaded, so there is no
      // retry.
      stubView = inflater.inflate(R.layout.layout_view_stub, container, false);
      tryLoad();
      return stubView;
    }

    @Override
    public void reset() {
      stubView = null;
      isContentLoaded = false;
    }

    private void tryLoad() {
      // Skips the load when content is already loaded, or when there is no stub yet (before
      // createView or after reset).
      if (isContentLoaded) {
        return;
      }
      if (stubView == null) {
        return;
      }
      // Needs both the visible hint and availability; otherwise the load waits for the next
      // visibility change.
      if (getUserVisibleHint() && !isUnavailable()) {
        loadContent();
        isContentLoaded = true;
      }
    }

    private void loadContent() {
      View contentView = inflateStub(getLayoutResId());
      if (contentView != null) {
        onViewReady(contentView);
        detachChildFragments();
        onLazyLoad();
      }
    }

    private View inflateStub(@LayoutRes int layoutId) {
      View inflateView = null;
      ViewStub viewStub = (ViewStub) stubView.findViewById(R.id._view_stub_);
      if (viewStub != null) {
        viewStub.setLayoutResource(layoutId);
        // ViewStub.inflate swaps the stub in its parent for the inflated layout and can run once
        // per stub; the isContentLoaded guard keeps to that.
        inflateView = viewStub.inflate();
      }
      return inflateView;
    }

  }

}
