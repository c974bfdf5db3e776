/*
 * Builds the home page as a list of sections from a flat list of HomePageFunction records, where
 * each section is a function grid, a banner pager or a title image. updateSections groups the
 * records by their style field and refreshes the list. getView then inflates one layout per
 * section type and binds it, handing grid sections to a FunctionGridAdapter and banner sections to
 * a BannerAdapter. Clicks on any grid cell go through one shared listener that jumps using the
 * current game, which is read from AccountMgr at construction and again on every updateSections.
 * Only the most recently bound banner with more than one item is kept, weakly, so
 * setAutoScrollEnabled can start or stop it.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragment;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能分区列表适配器
 */
public class HomeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private Activity activity;
    /**
     * Weak so that the adapter does not by itself keep a banner view alive. It is set only when a
     * banner with more than one item is bound.
     */
    private WeakReference<AutoScrollViewPager> pagerRef;
    private BaseContentFragment fragment;
    private List<HomeSection> sections = new ArrayList<HomeSection>();
    private GameItem gameItem;


    public HomeAdapter(Activity activity) {
        inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        // Null images for loading, empty URI and failure; these options are used for title images.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(null).showImageOnFail(null).build();
        this.activity = activity;
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
    }

    /**
     * Same setup as the one-argument constructor plus the owning fragment, which grid cells use
     * for styling and size reporting.
     */
    public HomeAdapter(Activity activity, BaseContentFragment fragment) {
        inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(null).showImageOnFail(null).build();
        this.activity = activity;
        this.fragment = fragment;
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
    }

    /**
     * Does nothing if no multi-item banner has been bound yet or if its view has been collected.
     */
    public void setAutoScrollEnabled(boolean enabled) {
        if (pagerRef != null) {
            AutoScrollViewPager pager = pagerRef.get();
            if (pager != null) {
                if (enabled) {
                    pager.startAutoScroll();
                } else {
                    pager.stopAutoScroll();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return sections.size();
    }
    
    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list view needs a value in 0..2, so section types must stay within 1..3.
        // updateSections ensures this by skipping other styles.
        return sections.get(position).type - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeSection section = sections.get(position);
        View view = convertView;
        // A recycled view always matches the section's layout, because the list only reuses views
        // of the same view type.
        if (view == null) {
            if (section.type == 1) {
                view = inflater.inflate(R.layout.home_function_gridview, null);
            } else if (section.type == 2) {
                view = inflater.inflate(R.layout.home_function_banner, null);
            } else if (section.type == 3) {
                view = inflater.inflate(R.layout.home_function_title, null);
            }
        }
        if (section.type == 1) {
            GridView gridView = (GridView) view;
            // A new grid adapter is made on every bind, so the grid always reflects the section's
            // current items.
            FunctionGridAdapter adapter = new FunctionGridAdapter(
                    GameConfig.getInstance().getContext(), fragment, section.items, gameItem);
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setAdapter(adapter);
            if (fragment != null && ToolboxFragment.class.isInstance(fragment)) {
                SkinThemeManager.getInstance().registerAttr(view, new int[]{R.styleable.SkinTheme_toolbox_function_view_bg}, SkinSupportType.Background);
            }
        } else if (section.type == 2) {
            AutoScrollViewPager autoPager = (AutoScrollViewPager) view.findViewById(R.id.banner_pager);
            autoPager.setAdapter(new BannerAdapter(activity, section.items));
            CirclePageIndicator indicator = (CirclePageIndicator) view
                    .findViewById(R.id.pager_indicator);
            indicator.setViewPager(autoPager);
            // The height derives from the first value returned by getScreenSize(). For 1080 it is
            // 1080 / 3.87 = 279.07, plus 0.5 for rounding, cast to 279.
            int height = (int) (DeviceInfo.getInstance().getScreenSize()[0] / 3.87 + 0.5);
            autoPager.getLayoutParams().height = height;
            // The indicator and auto scroll run only when there are several pages; a single-item
            // banner hides the indicator and stays still.
            if (section.items.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.notifyDataSetChanged();
                autoPager.setSlideBorderMode(2);
                autoPager.startAutoScroll(5000);
                pagerRef = new WeakReference<AutoScrollViewPager>(autoPager);
            } else {
                indicator.setVisibility(View.GONE);
                autoPager.setSlideBorderMode(2);
                autoPager.stopAutoScroll();
            }
        } else if (section.type == 3) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // Same rounding as the banner: for 1080, 1080 / 10.286 = 104.997, plus 0.5 gives 105.
            int imageHeigh = (int) (DeviceInfo.getInstance().getScreenSize()[0] / 10.286 + 0.5);
            imageView.getLayoutParams().height = imageHeigh;
            // Title sections hold exactly one record, so only the first item's icon is shown.
            ImageLoader.getInstance().displayImage(section.items.get(0).icon, imageView, imageOptions);
        }
        return view;
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Checks the adapter type before casting. getEntry returns null for padding cells, so
            // clicks on those cells do nothing.
            if (parent.getAdapter() instanceof FunctionGridAdapter) {
                HomePageFunction entirey = ((FunctionGridAdapter) parent.getAdapter())
                        .getEntry(position);
                if (entirey != null) {
                    Jumper.jumpWithGame(activity, gameItem, entirey);
                }
            }
        }
    };

    /**
     * Walks the functions in order. Styles other than 1, 2 and 3 are dropped, each style-3 record
     * gets its own section, and runs of consecutive style-1 or style-2 records share one section.
     * Example: styles 1, 1, 2, 3, 3, 1 give sections [1: two items], [2: one], [3: one], [3: one],
     * [1: one]. A null or empty list clears all sections, and the current game is re-read so later
     * clicks jump with the latest game.
     */
    public void updateSections(List<HomePageFunction> functions) {
        sections.clear();
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (functions != null && functions.size() > 0) {
            for (HomePageFunction function : functions) {
                if ((function.style != 1)
                        && (function.style != 2)
                        && (function.style != 3)) {
                    continue;
                }

                HomeSection last = null;
                if (sections.size() > 0) {
                    last = sections.get(sections.size() - 1);
                }
                if (last == null) {
                    HomeSection section = new HomeSection();
                    section.type = function.style;
                    section.items.add(function);
                    sections.add(section);
                } else {
                    if (function.style == 3) {
                        HomeSection section = new HomeSection();
                        section.type = function.style;
                        section.items.add(function);
                        sections.add(section);
                    } else if (function.style == 1
                            || function.style == 2) {
                        if (last .type == function.style) {
                            last.items.add(function);
                        } else {
                            HomeSection section = new HomeSection();
                            section.type = function.style;
                            section.items.add(function);
                            sections.add(section);
                        }
                    }

                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every section is created holding one item, so items is never empty.
     */
    private static class HomeSection {
        // 1: 功能宫格, 2: banner, 3: 标题图
        public int type;
        public List<HomePageFunction> items = new ArrayList<HomePageFunction>();
    }

}
