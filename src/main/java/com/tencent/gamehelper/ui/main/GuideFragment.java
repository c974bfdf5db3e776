/*
 * Shows a swipeable series of guide images and dismisses itself when the user taps the button on
 * the last page. setGuideIds must be called before the view is created, because onViewCreated
 * binds the pager and indicator and then builds one page view per id. GuidePagerAdapter fills each
 * page's image from guideIds at the same position, and it shows the button only on the last page.
 * The click hides the host's guide frame, removes this fragment, unlocks the drawer, schedules
 * MainActivity's first init and posts a hide-guide event. The indicator is hidden on the last page
 * and whenever there is at most one id.
 */
package com.tencent.gamehelper.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment
{
    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    /**
     * Image resource ids, one per page. The adapter indexes this list and pageViews by the same
     * position, so the two must line up.
     */
    private List<Integer> guideIds;
    private List<View> pageViews;
    private GuidePagerAdapter adapter;

    /**
     * Only stores the reference. If it is still null when onViewCreated runs, the pager gets no
     * adapter and stays empty.
     */
    public void setGuideIds(List<Integer> ids)
    {
        guideIds = ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The layout is inflated with no parent, so the root's XML layout params are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_guide, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before setupPager, which uses viewPager and indicator straight
        // away.
        bindViews(getView());
        setupPager();
    }

    private void setupPager()
    {
        // A fragment without an activity gets no pages at all.
        Activity activity = getActivity();
        if (activity != null)
        {
            Context context = activity.getApplicationContext();
            pageViews = new ArrayList<View>();
            if (guideIds != null)
            {
                // Each id gets its own freshly inflated page, so pageViews ends up the same size
                // as guideIds, e.g. 3 ids give 3 pages.
                for (Integer guideId : guideIds)
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View pageView = inflater.inflate(R.layout.item_guide, null);
                    pageViews.add(pageView);
                }
                adapter = new GuidePagerAdapter(pageViews);
                viewPager.setAdapter(adapter);
                indicator.setViewPager(viewPager);
                // The page-change listener is set on the indicator, not on the pager, after the
                // indicator has been attached to the pager.
                indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {}

                    @Override
                    public void onPageSelected(int newPosition)
                    {
                        // With 3 pages, selecting position 2 hides the dots and swiping back to
                        // position 1 shows them again.
                        if (newPosition == (pageViews.size() - 1))
                        {
                            indicator.setVisibility(View.GONE);
                        }
                        else
                        {
                            indicator.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state)
                    {}
                });
                // With 0 or 1 ids there is nothing to page through, so the dots are hidden from
                // the start, before any page is selected.
                if (guideIds.size() <= 1)
                {
                    indicator.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Serves the prebuilt page views. Each position always maps to the same view object, so a page
     * re-entering the window is the same view that was removed.
     */
    class GuidePagerAdapter extends PagerAdapter
    {
        private List<View> views;

        public GuidePagerAdapter(List<View> views)
        {
            this.views = views;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The page view itself is the key object returned by instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View page = views.get(position);
            View btnGuide = page.findViewById(R.id.btn_guide);
            // Only the final page shows the dismiss button. Every other page hides it and drops
            // its listener each time it is instantiated.
            if (position == views.size() - 1)
            {
                btnGuide.setVisibility(View.VISIBLE);
                btnGuide.setOnClickListener(clickListener);
            }
            else
            {
                btnGuide.setVisibility(View.GONE);
                btnGuide.setOnClickListener(null);
            }

            ImageView pageView = (ImageView) page.findViewById(R.id.iv_guide);
            // The resource id comes from guideIds at the same position, so guideIds needs at least
            // as many entries as views.
            int guideId = guideIds.get(position).intValue();
            pageView.setImageResource(guideId);
            // The page is inserted as the first child of the container.
            container.addView(page, 0);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            View page = views.get(position);
            ImageView pageView = (ImageView) page.findViewById(R.id.iv_guide);
            // Clearing the image drops the drawable while the page is off screen. instantiateItem
            // sets it again when the page returns.
            pageView.setImageBitmap(null);
            container.removeView(page);
        }

        /**
         * Acts only for the btn_guide view, and only when the host activity is a MainActivity. Any
         * other host makes the tap do nothing.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (v.getId() == R.id.btn_guide)
                {
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof MainActivity)
                    {
                        MainActivity mainActivity = (MainActivity) activity;
                        //hide guide frame
                        View guideFrame = activity.findViewById(R.id.main_guide_frame);
                        if (guideFrame != null)
                        {
                            guideFrame.setVisibility(View.GONE);
                        }

                        //remove guide fragment
                        mainActivity.getSupportFragmentManager().beginTransaction()
                                .remove(GuideFragment.this)
                                .commitAllowingStateLoss();
                        //unlock drawer
                        DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                        // Unlocks the drawer so the user can open it once the guide is gone.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        // Starts the main screen's first initialisation after a 500 ms delay.
                        mainActivity.scheduleFirstInit(500L);
                        // 隐藏引导页发送回显事件
                        EventCenter.getInstance().sendEventWithData(EventId.ON_MAINACTIVITY_HIDE_GUIDE, null);
                    }
                }
            }
        };
    }

    private void bindViews(View view)
    {
        // Looks both widgets up in the fragment's own layout.
        viewPager = (ViewPager) view.findViewById(R.id.vp_guide);
        indicator = (CirclePageIndicator) view.findViewById(R.id.cpi_guide);
    }

}
