/*
 * Builds a tabbed gallery page from a JSON config passed in the arguments. loadArguments parses
 * the "subTag" array of that config into GalleryTab entries and creates one child fragment per tab
 * through createFragment, which picks the fragment type by each tab's key. GalleryPagerAdapter
 * copies both lists, so a ViewPager and a sliding tab strip show one page per tab, and the strip
 * is hidden when there is at most one tab. createView asks the current page for its view. The
 * static bindEmptyView fills an empty-state view from an optional JSON string and is used by the
 * child fragments.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.view.ParentViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryMainFragment extends BaseContentFragment implements TabViewFactory {

    private ParentViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Filled by loadArguments; GalleryPagerAdapter copies this list, so entries must be added
     * before the adapter is built.
     */
    private List<GalleryTab> tabs = new ArrayList<>();
    /**
     * Index-aligned with tabs: entry i is built from tab i by createFragment.
     */
    private List<BaseContentFragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    private String config;
    long friendUserId;
    long roleId;
    /**
     * Taken from PARAM_FROM; value 1 gives the moment tab a header pulled up by 60 dp and a
     * wrap-content empty view.
     */
    private int fromType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallery_game, null);
        ((BaseActivity)getActivity()).getSupportActionBar().hide();
        viewPager = (ParentViewPager) root.findViewById(R.id.tgt_moment_viewpager);
        tabLayout = (SlidingTabLayout) root.findViewById(R.id.tgt_moment_indicator);
        // Must run before the adapter is created, because GalleryPagerAdapter copies tabs and
        // fragments in its constructor and would not see later additions.
        loadArguments();
        pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from getPageTitle, that is, each GalleryTab name.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        Activity act = getActivity();
        if (act != null) {
            // Activity.runOnUiThread runs the block at once when already on the UI thread and
            // queues it otherwise. With zero or one tab the tab strip is hidden.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.notifyDataSetChanged();
                    tabLayout.notifyDataSetChanged();
                    if (tabs.size() <= 1) {
                        tabLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            friendUserId = args.getLong("friendUserId");
            config = args.getString("param_config");
            roleId = args.getLong("roleId");
            fromType = args.getInt("PARAM_FROM");
        }

        // Without a current game nothing is parsed, so the pager ends up with no pages.
        if (AccountMgr.getInstance().getCurrentGameInfo() == null) {
            return;
        }
        JSONArray jsonArray;
        try {
            // "subTag" is read as a string and parsed again as a JSON array. A JSONException ends
            // parsing at the failing point, keeping any tabs added before it.
            jsonArray = new JSONArray(new JSONObject(config).getString("subTag"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                tabs.add(new GalleryTab(object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One fragment per parsed tab, so both lists have the same length.
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(createFragment(i, tabs));
        }
    }

    @Override
    public View createView() {
        if (viewPager == null) {
            return null;
        }

        Object obj = null;
        try {
            // FragmentStatePagerAdapter.instantiateItem returns the fragment for the current
            // index, reusing one already added; any exception is treated as no page.
            obj = viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        } catch (Exception e) {
            // no page available yet
        }
        if (obj == null) {
            return null;
        }
        // Delegates to the current page, so the caller receives whatever that page's own
        // createView returns.
        return ((TabViewFactory)obj).createView();
    }

    public BaseContentFragment createFragment(int index, List<GalleryTab> tabs) {
        GalleryTab tab = tabs.get(index);
        BaseContentFragment ret = null;
        Bundle bundle = null;
        // Keys come from GalleryTab, where optString turns a missing key into an empty string, so
        // missing or unknown keys reach default and get an EmptyFragment with no arguments.
        switch (tab.key) {
        case "pMoment": {
            ret = new GalleryFragment();
            bundle = new Bundle();
            bundle.putString("param_tips", tab.tips);
            bundle.putLong("friendUserId", this.friendUserId);
            bundle.putLong("roleId", roleId);
            if (tab.emptyInfo != null) {
                bundle.putString("PARAM_EMPTY", tab.emptyInfo.toString());
            }
            ret.setArguments(bundle);
            // With from type 1 the moment tab's header is moved up by 60 dp and its empty view
            // wraps its content; any other value keeps the header offset at 0.
            if (fromType == 1) {
                ((GalleryFragment)ret).setHeaderOffset(-DisplayUtils.dp2px(getContext(), 60.0F));
                ((GalleryFragment)ret).setEmptyHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else {
                ((GalleryFragment)ret).setHeaderOffset(0);
            }
            break;
        }
        case "pGamePic": {
            ret = new GalleryGamePicFragment();
            bundle = new Bundle();
            bundle.putString("param_tips", tab.tips);
            bundle.putLong("friendUserId", this.friendUserId);
            bundle.putLong("roleId", roleId);
            if (tab.emptyInfo != null) {
                bundle.putString("PARAM_EMPTY", tab.emptyInfo.toString());
            }
            ret.setArguments(bundle);
            break;
        }
        case "pGameVio": {
            ret = new GalleryGameVideoFragment();
            bundle = new Bundle();
            bundle.putLong("friendUserId", this.friendUserId);
            bundle.putString("param_tips", tab.tips);
            bundle.putLong("roleId", this.roleId);
            if (tab.emptyInfo != null) {
                bundle.putString("PARAM_EMPTY", tab.emptyInfo.toString());
            }
            ret.setArguments(bundle);
            break;
        }
        default:
            ret = new EmptyFragment();
        }
        return ret;
    }

    static class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Private copies, so later changes to the fragment's lists do not reach the adapter.
         */
        private List<BaseContentFragment> fragments = new ArrayList<>();
        private List<GalleryTab> tabs = new ArrayList<>();

        public GalleryPagerAdapter(FragmentManager fm, List<BaseContentFragment> fragments, List<GalleryTab> tabs) {
            super(fm);

            this.fragments.addAll(fragments);
            this.tabs.addAll(tabs);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the fragment list yield null; getCount is based on tabs, and
            // loadArguments builds both lists with equal length.
            if (fragments.size() > position) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).name;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            TLog.i("GalleryMainFragment", "destroyitem, position:" + position + ", obj:" + object);
        }
    }

    static final class GalleryTab {
        public String name;
        public String key;
        public JSONObject emptyInfo;
        public String tips;

        public GalleryTab(JSONObject object) {
            // optString gives an empty string for a missing name or key, so a tab without a key
            // becomes an EmptyFragment in createFragment.
            name = object.optString("name");
            key = object.optString("key");
            try {
                // A missing "empty" leaves emptyInfo null. getJSONObject throws when "param" is
                // missing, which leaves tips null.
                emptyInfo = object.optJSONObject("empty");
                JSONObject param = object.getJSONObject("param");
                if (param != null) {
                    tips = param.optString("tips");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills an empty-state view. info is an optional JSON string with "p" as an image URL, "t" as
     * the tip text and "button" as a HomePageFunction object. Empty or unparsable info falls back
     * to tipText, and parse errors are swallowed. A null emptyView does nothing.
     */
    public static void bindEmptyView(String tipText, String info, View emptyView) {
        if (emptyView == null) {
            return;
        }
        JSONObject json = null;
        if (!TextUtils.isEmpty(info)) {
            try {
                json = new JSONObject(info);
            } catch (Exception e) {
            }
        }

        final ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty_img);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        final Button backButton = (Button) emptyView.findViewById(R.id.back_index);
        // In the plain-text branch the image and button keep whatever state the layout gave them.
        if (json == null) {
            textView.setText(tipText + "");
        } else {
            imageView.setBackground(null);
            // The image loads asynchronously and only a completed load sets it as the background,
            // so a failed or cancelled load leaves it empty after the reset above.
            ImageLoader.getInstance().loadImage(json.optString("p"), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    imageView.setBackground(new BitmapDrawable(GameConfig.getInstance().getContext().getResources(),
                        bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });

            // JSON without "t" replaces the default text with an empty string, because optString
            // returns "" for a missing key.
            tipText = json.optString("t");
            textView.setText(tipText + "");
            JSONObject btnObj = json.optJSONObject("button");
            // Without a "button" object the button is hidden.
            if (btnObj == null) {
                backButton.setVisibility(View.GONE);
            } else {
                final HomePageFunction function = new HomePageFunction(btnObj);
                backButton.setVisibility(View.VISIBLE);
                backButton.setText(function.title + "");
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current game info is read when the button is clicked, not when the
                        // view was bound.
                        Jumper.jumpWithGame(GameConfig.getInstance().getContext(),
                            AccountMgr.getInstance().getCurrentGameInfo(), function);
                    }
                });

            }
        }
    }
}
