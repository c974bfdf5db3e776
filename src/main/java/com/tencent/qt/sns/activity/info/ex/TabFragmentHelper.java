/*
 * Ties a list of TabHost descriptions to a ViewPager and a NewsScrollPageIndicator. attach must
 * run first. It installs a state-saving fragment adapter that asks each tab for its fragment, and
 * a page listener that keeps visibility, the indicator and the TabSelectListener in step. setTabs
 * and setTabsAndSelect then replace the tabs, rewire the indicator and select a page; both do
 * nothing before attach. Live fragments are tracked by position through weak references, so
 * getFragment can return them without holding them, and FragmentListener hears each cache and
 * removal.
 */
package com.tencent.qt.sns.activity.info.ex;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.tencent.component.base.CFFragment;
import com.tencent.dslist.FragmentStatePagerAdapterEx;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabFragment;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabIndexer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabFragmentHelper<T extends CFFragment & TabIndexer> {
  private NewsScrollPageIndicator indicator;
  private ViewPager viewPager;

  private TabSelectListener selectListener;
  private FragmentListener fragmentListener;

  public static interface TabSelectListener {
    public void onTabSelected(int tabIndex, TabHost<?> host);
  }

  private int currentIndex;

  /**
   * Positions whose pages must be rebuilt. getItemPosition returns POSITION_NONE for a fragment
   * whose tab index is flagged true. getItem clears the flag once a fresh fragment exists for that
   * position.
   */
  private SparseBooleanArray recreateFlags = new SparseBooleanArray();
  private boolean attached;
  private List<? extends TabHost<T>> tabs = new ArrayList<>();
  /**
   * Weak references keyed by position, so a fragment the adapter has dropped can still be
   * garbage-collected.
   */
  private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<WeakReference<Fragment>>();

  public void attach(NewsScrollPageIndicator indicator, ViewPager viewPager, FragmentManager fm) {
      attached = true;
      this.indicator = indicator;
      this.viewPager = viewPager;
      viewPager.setAdapter(new FragmentStatePagerAdapterEx(fm) {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
          // The parent either restores or creates the fragment. Caching afterwards records the
          // instance that actually sits at this position.
          Fragment fragment = (Fragment) super.instantiateItem(container, position);
          cacheFragment(fragment, position);
          return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
          // After this removal, getFragment returns null for the position while the parent tears
          // the page down.
          forgetFragment(position);

          super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
          Fragment fragment = null;
          // An out-of-range position, or a tab whose getFragment returns null, yields null.
          if (position >= 0 && position<tabs.size()) {
              TabHost<T> tab = tabs.get(position);
              T tabFragment = tab.getFragment();
              if (tabFragment != null) {
                  fragment = tabFragment;
                  // The index is set before the delete, so the flag cleared is the one for this
                  // position.
                  tabFragment.setTabIndex(position);
                  recreateFlags.delete(tabFragment.getTabIndex());
              }
          }
          return fragment;
        }

        @Override
        public int getCount() {
          return tabs.size();
        }

        @Override
        public int getItemPosition(Object object) {
          if (object instanceof TabFragment) {
            TabFragment pageFragment = (TabFragment) object;
            // Flagged pages are reported as gone, so the adapter drops them and calls getItem
            // again. All other pages use the parent's answer.
            if (recreateFlags.get(pageFragment.getTabIndex(), false)) {
              return POSITION_NONE;
            }
          }
          return super.getItemPosition(object);
        }
      });
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // On each page change, visibility and the indicator update before the listener is
            // told.
            updateSelection(position);
            notifySelected(position);
        }
      });
  }

  private void notifySelected(int index) {
      // Indices outside the tab list, such as -1, are ignored.
      if (selectListener != null && index >=0 && index<tabs.size()) {
          selectListener.onTabSelected(index, tabs.get(index));
      }
  }

  @NonNull
  public List<? extends TabHost<T>> getTabs() {
    // Returns the live internal list, not a copy.
    return tabs;
  }

  public void setTabs(@SuppressWarnings("rawtypes") List<? extends TabHost<T>> tabs
          , NewsScrollPageIndicator.TabBuilder builder) {
    setTabsAndSelect(tabs, builder, 0);
  }

  public void setTabsAndSelect(@SuppressWarnings("rawtypes") List<? extends TabHost<T>> tabs
          , final NewsScrollPageIndicator.TabBuilder builder, int showIndex) {
      if (attached) {
          // A null list is treated as empty. The copy below keeps later changes by the caller out
          // of the pager.
          if (tabs == null) {
              tabs = new ArrayList<>();
          }
          this.tabs = new ArrayList<TabHost<T>>(tabs);
          // The adapter learns the new count before the indicator is rebuilt and a page is
          // selected.
          viewPager.getAdapter().notifyDataSetChanged();
          if (indicator != null) {
              // The data source is tied to this copy. Its selectTab moves the pager, so a tap in
              // the indicator leads to onPageSelected and then updateSelection.
              final List<?> snapshot = this.tabs;
              indicator.setDataSource(new NewsScrollPageIndicator.TabDataSource() {
                  @Override
                  public int getCount() {
                      return snapshot.size();
                  }

                  @Override
                  public void selectTab(int tabIndex, boolean smooth) {
                      viewPager.setCurrentItem(tabIndex, smooth);
                  }
              });
              indicator.setAdapter(builder);
          }
          // Visibility and the indicator are set directly, because setCurrentItem does not fire
          // onPageSelected when the pager is already on showIndex.
          updateSelection(showIndex);
          selectTab(showIndex);
          // Keeps every page alive offscreen: with 4 tabs the limit is 3. An empty list leaves the
          // limit unchanged.
          if (!tabs.isEmpty()) {
              viewPager.setOffscreenPageLimit(tabs.size()-1);
          }
      }
  }

  private void updateSelection(int index) {
      // At most one tab, the one at index, is told it is visible. An out-of-range index hides them
      // all.
      for (int i=0; i<tabs.size(); ++i) {
          tabs.get(i).setHostVisible(i == index);
      }
      currentIndex = index;
      if (indicator != null) {
          indicator.setCurrentItem(currentIndex);
      }
  }

  public void selectTab(int tabIndex) {
    // When this changes the page, onPageSelected also runs updateSelection and notifies the
    // listener.
    viewPager.setCurrentItem(tabIndex);
    currentIndex = tabIndex;
      if (indicator != null) {
          indicator.setCurrentItem(currentIndex);
      }
  }

  private void cacheFragment(Fragment fragment, int index) {
    // Replaces any earlier reference stored at the same position.
    fragmentRefs.put(index, new WeakReference<Fragment>(fragment));

      if (fragmentListener != null) {
          fragmentListener.onFragmentCached(index, fragment);
      }
  }

  private void forgetFragment(int index) {
      fragmentRefs.remove(index);

      if (fragmentListener != null) {
          fragmentListener.onFragmentRemoved(index);
      }
  }

  public Fragment getFragment(int tabIndex) {
    // Null when the position was never instantiated, has been destroyed, or its fragment has been
    // collected.
    WeakReference<Fragment> ref = fragmentRefs.get(tabIndex);
    return ref != null ? ref.get() : null;
  }

  public static interface FragmentListener {
    public void onFragmentCached(int tabIndex, Fragment fragment);
    public void onFragmentRemoved(int tabIndex);
  }
}
