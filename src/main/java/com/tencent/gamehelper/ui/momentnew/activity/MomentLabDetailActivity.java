/*
 * Shows the moments of one label as swipeable tabs, one page per tag returned by the server.
 * onCreate reads the label id and name from the intent, where a labelId inside the home-page
 * parameter JSON takes precedence. It then builds the ViewPager with its tab indicator and
 * requests the tag list. The callback replaces the shared labs list on the UI thread and notifies
 * both the pager adapter and the indicator. LabPagerAdapter reads labs for its count, its titles
 * and each page's fragment, so labs must only change on the UI thread, followed by those
 * notifications.
 */
package com.tencent.gamehelper.ui.momentnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetMomentsByLabelScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.momentnew.MomentLabDetailFragment;
import com.tencent.gamehelper.ui.momentnew.model.TagItem;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentLabDetailActivity extends BaseActivity{

    private ParentViewPager viewPager;
    private CenterTabPageIndicator tabIndicator;
    private LabPagerAdapter pagerAdapter;
    private int labId;
    private String labName;
    private List<TagItem> labs = new ArrayList<>();
    public static final String TAG = MomentLabDetailActivity.class.getSimpleName();

    /**
     * The label id and name travel under the extra keys that onCreate reads back. A null context
     * starts nothing.
     */
    public static void start(Context context, int labId, String labName) {
        if(context != null) {
            Intent intent = new Intent(context, MomentLabDetailActivity.class);
            intent.putExtra("MOMENT_LAB_DETAIL_LABID", labId);
            intent.putExtra("MOMENT_LAB_DETAIL_NAME", labName);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_all_lablist_info);

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The label id defaults to 0. If the parameter JSON has no labelId, optInt yields
                // 0 and still overrides the extra. A JSON parse error lands in the empty catch,
                // which keeps whatever values were already read.
                labId = intent.getIntExtra("MOMENT_LAB_DETAIL_LABID", 0);
                labName = intent.getStringExtra("MOMENT_LAB_DETAIL_NAME");

                // 首页功能参数中带有 labelId 时以其为准
                String param = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
                if (!TextUtils.isEmpty(param)) {
                    JSONObject obj = new JSONObject(param);
                    labId = obj.optInt("labelId");
                }
            } catch (Exception e) {}
        }
        // 设置标题
        if (!TextUtils.isEmpty(labName)) {
            setTitle(labName);
        }

        setupViews();
        loadLabs();
    }

    private void setupViews() {
        // This replaces the layout set in onCreate, so the views below are looked up in
        // fragment_labdetail.
        setContentView(R.layout.fragment_labdetail);

        getSupportActionBar().show();
        setTitle(labName);
        TextView textView = getFunctionView();
        textView.setVisibility(View.VISIBLE);
        textView.setText("");

        viewPager = (ParentViewPager) findViewById(R.id.labdetail_moment_viewpager);
        tabIndicator = (CenterTabPageIndicator) findViewById(R.id.labdetail_moment_indicator);
        tabIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
        pagerAdapter = new LabPagerAdapter(getSupportFragmentManager());
        // Keeping two pages alive on each side of the current one lets swipes between nearby tabs
        // reuse existing fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // Each page change broadcasts ON_MOMENT_VIDEO_PAUSE with a 0L argument and reports a
        // statistics event with the given ids.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventCenter.getInstance().sendEventWithArgs(EventId.ON_MOMENT_VIDEO_PAUSE, Long.valueOf(0L));
                EventReporter.reportIfNotEmpty("600", "23432");
            }
        });
    }

    private void loadLabs() {
        // When there is no current game, nothing is requested, and the pager keeps zero tabs.
        if(AccountMgr.getInstance().getCurrentGameInfo() != null) {
            GetMomentsByLabelScene scene = new GetMomentsByLabelScene(labId, 100, 1, "");
            scene.setCallback(netCallback);
            NetSceneQueue.getInstance().enqueue(scene);
        }
    }

    /**
     * getJSONObject and getJSONArray throw when data or listTag is missing. That exception is
     * printed and the existing tabs are kept. The tags are built into a local list off the UI
     * thread and only copied into labs inside the posted Runnable, so getCount and createFragment
     * never see a half-filled list.
     */
    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int result, int errCode, String msg, JSONObject jsonResp, Object extraData) {
            if(result == 0 && errCode == 0) {
                JSONObject jsonData = null;
                try {
                    jsonData = jsonResp.getJSONObject("data");
                    JSONArray jsonArray = jsonData.getJSONArray("listTag");
                    final List<TagItem> tagItems = new ArrayList<>();
                    for(int i = 0;i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        TagItem tagItem = new TagItem(item);
                        tagItems.add(tagItem);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refilling the same list object keeps the adapter reading the new
                            // tags. Both the pager and the indicator are notified so that tabs and
                            // pages stay in step.
                            labs.clear();
                            labs.addAll(tagItems);
                            pagerAdapter.notifyDataSetChanged();
                            tabIndicator.notifyDataSetChanged();
                            // With zero or one tag, the tab strip is hidden. Nothing here makes it
                            // visible again.
                            if (labs.size() <= 1) {
                                tabIndicator.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // A failed request only shows the server's message as a toast and leaves the
                // current tabs unchanged.
                showToast(msg);
            }
        }
    };

    /**
     * This adapter is an inner class, so it reads the activity's labs list and labId directly.
     * Page count and titles follow labs.
     */
    class LabPagerAdapter extends FragmentStatePagerAdapter{
        /**
         * Weak references to created fragments, keyed by position. Each createFragment overwrites
         * the entry for its position, and entries are never removed, so a collected fragment just
         * leaves a reference that returns null.
         */
        private Map<Integer, WeakReference<BaseContentFragment>> fragmentCache = new HashMap<>();

        public LabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseContentFragment fragment = null;
            // A cached fragment is reused only if it still exists and is not added. An attached
            // one is replaced by a new instance, because the same fragment cannot be added twice.
            if(fragmentCache.containsKey(position)) {
                WeakReference<BaseContentFragment> ref = fragmentCache.get(position);
                if(ref != null) {
                    fragment = ref.get();
                    if(fragment != null && fragment.isAdded()) {
                        fragment = createFragment(position);
                    }
                }
            }
            if(fragment == null) {
                fragment = createFragment(position);
            }
            return fragment;
        }

        public BaseContentFragment createFragment(int position) {
            TagItem tagItem = labs.get(position);
            BaseContentFragment fragment;
            // Tag ids 1, 2 and 3 get a MomentLabDetailFragment whose arguments carry labId, tagId
            // and name. Any other id gets an EmptyFragment, so every tag still yields a page.
            switch (tagItem.tagId) {
                case 1:
                case 2:
                case 3:{
                    fragment = new MomentLabDetailFragment();
                    Bundle args = new Bundle();
                    args.putInt("labId", labId);
                    args.putInt("tagId", tagItem.tagId);
                    args.putString("name", tagItem.name);
                    fragment.setArguments(args);
                    break;
                }
                default: {
                    fragment = new EmptyFragment();
                    break;
                }
            }
            if(fragment != null) {
                WeakReference<BaseContentFragment> ref = new WeakReference<>(fragment);
                fragmentCache.put(position, ref);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labs.get(position).name;
        }

        @Override
        public int getCount() {
            return labs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Destroyed pages are only logged here. Their cache entries stay in fragmentCache.
            TLog.i(TAG, "destroyitem, position:" + position + ", obj:" + object);
        }
    }


}
