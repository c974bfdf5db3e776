/*
 * Lazily built tab page holding two record lists in a ViewPager: page 0 is UserRecordsFragment and
 * page 1 MyRecordsFragment. onLoadContent inflates the content stub, binds views and then runs
 * onLayoutInflated, which attaches the pager adapter and routes tab clicks and page changes to
 * updateTabs. updateTabs keeps both tab labels and indicator images in step with the current page
 * and reports a statistics event each time it handles a page.
 */
package com.tencent.qt.sns.lottery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StatHelper;
import com.tencent.component.base.CFLazyTabFragment;
import com.tencent.gamehelper.R;

import java.util.HashMap;
import java.util.Map;

public class RecordsEntryFragment extends CFLazyTabFragment
{
  RecordsPagerAdapter pagerAdapter;

  @BindView(R.id.tab_select_1)
  ImageView mMySel;

  @BindView(R.id.tab_mine)
  TextView mMyTab;

  @BindView(R.id.tab_select_0)
  ImageView mOtherSel;

  @BindView(R.id.tab_others)
  TextView mOtherTab;

  @BindView(R.id.viewpager)
  ViewPager mViewPager;

  @Override
  protected int getLayoutResId()
  {
    return R.layout.fragment_records_entry;
  }

  @Override
  protected void onContentViewCreated(View view)
  {
    ButterKnife.bind(this, view);
  }

  @Override
  protected void onLayoutInflated()
  {
    super.onLayoutInflated();
    // Uses the child fragment manager, so the two page fragments belong to this fragment rather
    // than to the activity.
    this.pagerAdapter = new RecordsPagerAdapter(getChildFragmentManager());
    this.mViewPager.setAdapter(this.pagerAdapter);
    this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrollStateChanged(int state)
      {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(int position)
      {
        RecordsEntryFragment.this.updateTabs(position);
      }
    });
    // On a fresh adapter the current item is already 0, so this fires no onPageSelected; the
    // initial tab selection is set by hand at the end of this method.
    this.mViewPager.setCurrentItem(0);
    this.mMyTab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The mine tab maps to page 1 and the others tab to page 0, matching createFragment.
        RecordsEntryFragment.this.selectTab(1);
      }
    });
    this.mOtherTab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        RecordsEntryFragment.this.selectTab(0);
      }
    });
    // Marks the others tab selected to match page 0; the indicator images keep their layout
    // backgrounds until updateTabs first runs.
    this.mOtherTab.setSelected(true);
    this.mMyTab.setSelected(false);
  }

  private void selectTab(int position)
  {
    int previousItem = this.mViewPager.getCurrentItem();
    this.mViewPager.setCurrentItem(position);
    // When the page actually changes, onPageSelected calls updateTabs; tapping the tab already
    // shown calls it here, so the event is reported once either way.
    if (previousItem == position)
      updateTabs(position);
  }

  private void updateTabs(int position)
  {
    // Only 0 and 1 are handled; any other position changes nothing and reports no event.
    if (position == 0)
    {
      this.mMyTab.setSelected(false);
      this.mOtherTab.setSelected(true);
      this.mOtherSel.setBackgroundResource(R.drawable.icon_lottery_tab_sel_gray);
      this.mMySel.setBackgroundResource(R.drawable.icon_lottery_tab);
      StatHelper.reportEvent("玩家记录点击量");
    }
    else if (position == 1)
    {
      this.mMyTab.setSelected(true);
      this.mOtherTab.setSelected(false);
      this.mMySel.setBackgroundResource(R.drawable.icon_lottery_tab_sel_gray);
      this.mOtherSel.setBackgroundResource(R.drawable.icon_lottery_tab);
      StatHelper.reportEvent("我的记录点击量");
    }
  }

  @Override
  protected void onLoadContent(View view)
  {
    // Inflation is deferred to this call; binding must happen before onLayoutInflated, which reads
    // the bound views.
    onContentViewCreated(inflateContentStub(getLayoutResId()));
    onLayoutInflated();
  }

  static class RecordsPagerAdapter extends FragmentPagerAdapter
  {
    private FragmentManager fragmentManager;
    /**
     * Cache of created pages, sized 2, which also fixes getCount at 2.
     */
    private Fragment[] fragments;
    private Map<Integer, String> tagMap = new HashMap();

    public RecordsPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
      this.fragmentManager = fragmentManager;
      this.fragments = new Fragment[2];
    }

    @Override
    public Fragment getItem(int position)
    {
      // position must be 0 or 1; anything else indexes past the array.
      Fragment fragment = this.fragments[position];
      if (fragment == null)
      {
        fragment = createFragment(position);
        // A null from createFragment is stored too, so the next call tries to create that page
        // again.
        this.fragments[position] = fragment;
      }
      return fragment;
    }

    @Override
    public int getCount()
    {
      return this.fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      // After the superclass adds or reattaches the page, its fragment tag is recorded under its
      // position, replacing any earlier entry.
      Object item = super.instantiateItem(container, position);
      if ((item instanceof Fragment))
      {
        String tag = ((Fragment)item).getTag();
        this.tagMap.put(Integer.valueOf(position), tag);
      }
      return item;
    }

    /**
     * Returns a new page with an empty arguments Bundle: 0 gives UserRecordsFragment, 1
     * MyRecordsFragment, and any other position, or an exception during creation, gives null.
     */
    private Fragment createFragment(int position)
    {
      try
      {
        if (position == 0)
        {
          UserRecordsFragment userRecordsFragment = new UserRecordsFragment();
          userRecordsFragment.setArguments(new Bundle());
          return userRecordsFragment;
        }
        if (position == 1)
        {
          MyRecordsFragment myRecordsFragment = new MyRecordsFragment();
          myRecordsFragment.setArguments(new Bundle());
          return myRecordsFragment;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return null;
      }
      return null;
    }
  }
}
