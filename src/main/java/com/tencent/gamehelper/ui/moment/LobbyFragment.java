/*
 * Builds a tabbed pager of moment feeds whose tabs come from the server. onCreateView sets up the
 * pager and indicator over an empty tag list, then requests the current game's tags. The network
 * callback fills tagList on the UI thread and notifies both the adapter and the indicator.
 * TagPagerAdapter reads tagList for the page count, the titles and the kind of fragment each page
 * gets, which is chosen by the tag's type. Every page change broadcasts a video pause event.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.jump.FragmentFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SquareTagsRequest;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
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

public class LobbyFragment extends MomentBaseFragment {

    private ParentViewPager viewPager;
    private CenterTabPageIndicator tabIndicator;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Shared by the adapter and the network callback. It starts empty, so the pager has no pages
     * until tags arrive, and it is only replaced inside the UI-thread runnable.
     */
    private List<TagInfo> tagList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lobby, null);
        ((BaseActivity)getActivity()).getSupportActionBar().hide();

        viewPager = (ParentViewPager) rootView.findViewById(R.id.tgt_moment_viewpager);
        tabIndicator = (CenterTabPageIndicator) rootView.findViewById(R.id.tgt_moment_indicator);
        tabIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
        pagerAdapter = new TagPagerAdapter(getChildFragmentManager());
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change broadcasts ON_MOMENT_VIDEO_PAUSE with 0 as its data.
                EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_VIDEO_PAUSE, Long.valueOf(0L));
            }
        });
        // Tags are requested last, once the adapter and indicator exist to be notified.
        initStateFrame();

        return rootView;
    }

    @Override
    public void initViews() {
    }

    class TagPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; weak references keep the map from holding fragments alive.
         */
        private Map<Integer, WeakReference<BaseContentFragment>> fragmentCache = new HashMap<>();

        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned only when it is still reachable and not added. An
            // added one, or a missing or collected one, is replaced by a new instance from
            // createFragment, which also overwrites the cache entry.
            BaseContentFragment fragment = null;
            if (fragmentCache.containsKey(position)) {
                WeakReference<BaseContentFragment> fragmentRef = fragmentCache.get(position);
                if (fragmentRef != null) {
                    fragment = fragmentRef.get();
                    if (fragment != null && fragment.isAdded()) {
                        fragment = createFragment(position);
                    }
                }
            }
            if (fragment == null) {
                fragment = createFragment(position);
            }
            return fragment;
        }

        public BaseContentFragment createFragment(int position) {
            // position must be below tagList.size(), the count the pager gets from getCount.
            TagInfo tagInfo = tagList.get(position);
            BaseContentFragment fragment;
            // Types 1 to 3 and type 4 build feed fragments with the same arguments: tagId
            // converted with JsonUtil.toLong, the tag type, and "suggest" from recommend when
            // non-null. Types 1000 to 1003 hand tagId to FragmentFactory as a url. Types 1004 and
            // 1005 hand it over as a channel id together with the tag name. Any other type gets an
            // EmptyFragment; for example, a type 4 tag yields a NearFocusMomentFragment with
            // tagType 4 in its arguments.
            switch (tagInfo.tagType) {
                case 1:
                case 2:
                case 3: {
                    fragment = new FocusMomentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("tagId", JsonUtil.toLong(tagInfo.tagId));
                    bundle.putInt("tagType", tagInfo.tagType);
                    if (tagInfo.recommend != null) {
                        bundle.putString("suggest", tagInfo.recommend);
                    }
                    fragment.setArguments(bundle);
                    break;
                }
                case 4: {
                    fragment = new NearFocusMomentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("tagId", JsonUtil.toLong(tagInfo.tagId));
                    bundle.putInt("tagType", tagInfo.tagType);
                    if (tagInfo.recommend != null) {
                        bundle.putString("suggest", tagInfo.recommend);
                    }
                    fragment.setArguments(bundle);
                    break;
                }
                case 1000:
                case 1001:
                case 1002:
                case 1003: {
                    FragmentFactory.JumpParams params = new FragmentFactory.JumpParams();
                    params.type = tagInfo.tagType;
                    params.url = tagInfo.tagId;
                    fragment = FragmentFactory.createFragment(params);
                    break;
                }
                case 1004:
                case 1005: {
                    FragmentFactory.JumpParams params = new FragmentFactory.JumpParams();
                    params.type = tagInfo.tagType;
                    params.channelId = JsonUtil.toLong(tagInfo.tagId);
                    params.channelName = tagInfo.tagName;
                    fragment = FragmentFactory.createFragment(params);
                    break;
                }
                default: {
                    fragment = new EmptyFragment();
                    break;
                }
            }
            // FragmentFactory's result may be null; only non-null fragments are cached, and a null
            // is returned as is.
            if (fragment != null) {
                WeakReference<BaseContentFragment> fragmentRef = new WeakReference(fragment);
                fragmentCache.put(position, fragmentRef);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the tag list, so tab labels follow page order.
            return tagList.get(position).tagName;
        }

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Logs each page the adapter destroys, after the superclass has handled it.
            TLog.i("LobbyFragment", "destroyitem, position:" + position + ", obj:" + object);
        }
    }

    private void initStateFrame() {
        // Without a current game no request is sent and the pager stays empty.
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            SquareTagsRequest request = new SquareTagsRequest(gameItem.f_gameId);
            request.setCallback(tagsListener);
            NetSceneQueue.getInstance().sendAsync(request);
        }
    }

    private NetSceneCallback tagsListener = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject data, Object extra) {
            // Only flag 0 together with errCode 0 counts as success; anything else shows errMsg as
            // a toast.
            if (flag == 0 && errCode == 0) {
                try {
                    // Expects the list under "data" then "list". A missing key throws
                    // JSONException, which is printed and leaves the tabs unchanged.
                    JSONObject dataObj = data.getJSONObject("data");
                    JSONArray tags = dataObj.getJSONArray("list");
                    // Parsed into a local list first, so tagList is only touched inside the
                    // UI-thread runnable.
                    final List<TagInfo> list = new ArrayList();
                    for (int i = 0; i < tags.length(); i++) {
                        JSONObject tagObj = tags.getJSONObject(i);
                        TagInfo tagInfo = new TagInfo(tagObj);
                        list.add(tagInfo);
                    }
                    Activity activity = getActivity();
                    // If the fragment is detached there is no activity and the result is dropped.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tagList.clear();
                                tagList.addAll(list);
                                // The indicator is notified separately from the pager adapter.
                                pagerAdapter.notifyDataSetChanged();
                                tabIndicator.notifyDataSetChanged();
                                // With zero or one tag the indicator is hidden; nothing here shows
                                // it again.
                                if (tagList.size() <= 1) {
                                    tabIndicator.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(errMsg);
            }
        }
    };

    /**
     * One server tag. optString and optInt fill missing fields with empty strings and 0, so a tag
     * without tagType falls to the EmptyFragment case.
     */
    static final class TagInfo {
        public String tagName;
        public String tagId;
        public int tagType;
        public String recommend;

        public TagInfo(JSONObject object) {
            tagName = object.optString("tagName");
            tagId = object.optString("tagId");
            tagType = object.optInt("tagType");
            recommend = object.optString("recommend");
        }
    }
}
