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
import com.tencent.component.base.CFFragment;
import com.tencent.component.base.CFLazyTabFragment;
import com.tencent.qt.sns.AppResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-page pager: position 0 holds UserRecordsFragment (the "other" tab), position 1
 * MyRecordsFragment (the "mine" tab). Content is inflated only when the lazy tab loads.
 */
public class RecordsEntryFragment extends CFLazyTabFragment
{
  RecordsPagerAdapter pagerAdapter;

  @BindView(AppResources.Id.tab_select_1)
  ImageView mMySel;

  @BindView(AppResources.Id.tab_mine)
  TextView mMyTab;

  @BindView(AppResources.Id.tab_select_0)
  ImageView mOtherSel;

  @BindView(AppResources.Id.tab_others)
  TextView mOtherTab;

  @BindView(AppResources.Id.viewpager)
  ViewPager mViewPager;

  @Override
  protected int getLayoutResId()
  {
    return AppResources.Layout2.fragment_records_entry;
  }

  @Override
  protected void onContentViewCreated(View paramView)
  {
    ButterKnife.bind(this, paramView);
  }

  @Override
  protected void onLayoutInflated()
  {
    super.onLayoutInflated();
    this.pagerAdapter = new RecordsPagerAdapter(getChildFragmentManager());
    this.mViewPager.setAdapter(this.pagerAdapter);
    this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrollStateChanged(int paramAnonymousInt)
      {
      }

      @Override
      public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2)
      {
      }

      @Override
      public void onPageSelected(int paramAnonymousInt)
      {
        RecordsEntryFragment.this.updateTabs(paramAnonymousInt);
      }
    });
    // Page 0 is the start page. Its tab state is set directly below, and updateTabs is not called
    // here, so no click event is reported at startup.
    this.mViewPager.setCurrentItem(0);
    this.mMyTab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // mMyTab maps to page 1 and mOtherTab to page 0; keep this in step with createFragment and
        // updateTabs.
        RecordsEntryFragment.this.selectTab(1);
      }
    });
    this.mOtherTab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        RecordsEntryFragment.this.selectTab(0);
      }
    });
    this.mOtherTab.setSelected(true);
    this.mMyTab.setSelected(false);
  }

  private void selectTab(int paramInt)
  {
    int i = this.mViewPager.getCurrentItem();
    this.mViewPager.setCurrentItem(paramInt);
    // When the page actually changes, onPageSelected calls updateTabs; tapping the tab already
    // shown calls it here, so the event is reported once either way.
    if (i == paramInt)
      updateTabs(paramInt);
  }

  /**
   * Only positions 0 and 1 change anything. Each one also reports a click-count event.
   */
  private void updateTabs(int paramInt)
  {
    if (paramInt == 0)
    {
      this.mMyTab.setSelected(false);
      this.mOtherTab.setSelected(true);
      this.mOtherSel.setBackgroundResource(AppResources.DrawableIds.icon_lottery_tab_sel_gray);
      this.mMySel.setBackgroundResource(AppResources.DrawableIds.icon_lottery_tab);
      StatHelper.reportEvent("玩家记录点击量");
    }
    else if (paramInt == 1)
    {
      this.mMyTab.setSelected(true);
      this.mOtherTab.setSelected(false);
      this.mMySel.setBackgroundResource(AppResources.DrawableIds.icon_lottery_tab_sel_gray);
      this.mOtherSel.setBackgroundResource(AppResources.DrawableIds.icon_lottery_tab);
      StatHelper.reportEvent("我的记录点击量");
    }
  }

  @Override
  protected void onLoadContent(View paramView)
  {
    // The layout comes from a stub inflated on first load, then the same bind-and-setup steps as a
    // normal fragment run in this order.
    onContentViewCreated(inflateContentStub(getLayoutResId()));
    onLayoutInflated();
  }

  static class RecordsPagerAdapter extends FragmentPagerAdapter
  {
    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    private Map<Integer, String> tagMap = new HashMap();

    public RecordsPagerAdapter(FragmentManager paramFragmentManager)
    {
      super(paramFragmentManager);
      this.fragmentManager = paramFragmentManager;
      // The fixed length of 2 is also the page count returned by getCount.
      this.fragments = new Fragment[2];
    }

    @Override
    public Fragment getItem(int paramInt)
    {
      // Each page fragment is created on first request and then reused from this array.
      Fragment localFragment1 = this.fragments[paramInt];
      Fragment localFragment2 = localFragment1;
      if (localFragment1 == null)
      {
        localFragment2 = createFragment(paramInt);
        this.fragments[paramInt] = localFragment2;
      }
      return localFragment2;
    }

    @Override
    public int getCount()
    {
      return this.fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
      // Keeps the FragmentManager tag of the fragment placed at each position.
      Object localObject = super.instantiateItem(paramViewGroup, paramInt);
      if ((localObject instanceof Fragment))
      {
        String tag = ((Fragment)localObject).getTag();
        this.tagMap.put(Integer.valueOf(paramInt), tag);
      }
      return localObject;
    }

    /**
     * Position 0 gives UserRecordsFragment, 1 gives MyRecordsFragment, anything else null; each
     * gets an empty argument Bundle.
     */
    private Fragment createFragment(int paramInt)
    {
      try
      {
        CFFragment fragment;
        if (paramInt == 0)
        {
          UserRecordsFragment localUserRecordsFragment = new UserRecordsFragment();
          fragment = localUserRecordsFragment;
          localUserRecordsFragment.setArguments(new Bundle());
          return fragment;
        }
        if (paramInt == 1)
        {
          MyRecordsFragment localMyRecordsFragment = new MyRecordsFragment();
          fragment = localMyRecordsFragment;
          localMyRecordsFragment.setArguments(new Bundle());
          return fragment;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return null;
      }
      return null;
    }
  }
}
