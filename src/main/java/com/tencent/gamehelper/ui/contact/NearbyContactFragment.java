/*
 * Shows a paged list of nearby contacts split into categories, gated on location permission and on
 * the user's location having been posted to the server. loadData, or the nearby button through
 * fetchNearbyContacts, reports the location with AddLocationScene. refreshList then either shows
 * the nearby prompt or rebuilds the lists through loadContacts, resetCategoryIfInvalid and
 * loadCategoryItems. Pages are fetched by requestPage through the selected category's provider,
 * and loadCallback parses each page and rebuilds the list on the UI thread. pageIndex, loadingMore
 * and noMoreData are shared by the scroll listener, the loaders and the callback, and a trailing
 * SectionState with index -1 marks the loading footer.
 */
package com.tencent.gamehelper.ui.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.netscene.AddLocationScene;
import com.tencent.gamehelper.netscene.DelLocationScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.SectionedAdapter;
import com.tencent.gamehelper.utils.LocationHelper;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.PinnedHeaderListView;
import com.tencent.gamehelper.permissions.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the nearby button and on the exit view.
 */
public class NearbyContactFragment extends BaseContactFragment implements View.OnClickListener{

    private ListView categoryListView;
    private PinnedHeaderListView targetListView;

    private View emptyViewFrame;
    private TextView emptyText;

    private View contentView;
    private View emptyView;
    private View nearbyView;

    /**
     * True while a page request is in flight; it is set before requestPage and cleared on each
     * path of loadCallback, so the scroll listener does not stack requests.
     */
    private boolean loadingMore = false;
    /**
     * Set from the last page response: true when hasMore is false or the page list is empty; while
     * true the scroll listener removes the footer instead of loading.
     */
    private boolean noMoreData = false;
    /**
     * Number of the last page requested, starting at 1; 0 means no page has been requested for the
     * current category, which makes loadCategoryItems start at page 1, and failed responses step
     * it back by one.
     */
    private int pageIndex;
    /**
     * While false, refreshList shows the nearby prompt instead of the lists; set by loadData,
     * fetchNearbyContacts and the exit button.
     */
    public boolean locationGranted = false;

    /**
     * Set once the location reported from loadData has been sent; later loadData calls then skip
     * the permission check and the location request.
     */
    private boolean locationReady = false;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        // Runs on every scroll callback, not only at the end, so adding the footer relies on its
        // own duplicate check. The next page loads only when the last adapter row is visible: with
        // 21 rows, last visible position 20 moves pageIndex from 1 to 2 and calls requestPage(2),
        // and loadingMore blocks repeats until the callback clears it.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // There is nothing to page until categories exist and the first page has filled
            // contactItems.
            if (categories == null || categories.size() <= 0 || contactItems.size() <= 0)
                return;

            if (!noMoreData) {
                if (contactItems != null && contactItems.size() > 0) {
                    addLoadingFooter();
                }

                if(targetListView.getLastVisiblePosition() == targetListView.getAdapter().getCount() - 1 && !loadingMore) {
                    loadingMore = true;
                    pageIndex++;
                    requestPage(pageIndex);
                }
            } else {
                removeLoadingFooter();
            }
        }
    };

    /**
     * Registers a ContactPageLoader with the ContactManager2 provider; loadCallback later casts
     * categoryProvider back to ContactManager2 to parse pages with that loader.
     */
    public NearbyContactFragment() {
        categoryProvider = new ContactManager2();
        ((ContactManager2) categoryProvider).addProvider(new ContactPageLoader());
    }

    public static NearbyContactFragment newInstance(Handler handler, String searchPrefix) {
        NearbyContactFragment contactFragment = new NearbyContactFragment();
        contactFragment.setSearchParams(handler, searchPrefix);
        return contactFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadData, because refreshList toggles contentView, emptyView
        // and nearbyView.
        initViews(view);
        loadData();
    }

    @SuppressLint("NewApi")
    private void initViews(View view) {
        contentView = view.findViewById(R.id.content_view);
        emptyView = view.findViewById(R.id.empty_view);
        nearbyView = view.findViewById(R.id.nearby_view);
        nearbyView.findViewById(R.id.nearby_btn).setOnClickListener(this);
        view.findViewById(R.id.exit).setVisibility(View.VISIBLE);
        view.findViewById(R.id.exit).setOnClickListener(this);
        categoryListView = (ListView) view.findViewById(R.id.contact_category_list);
        categoryListView.setAdapter(categoryAdapter);
        targetListView = (PinnedHeaderListView) view.findViewById(R.id.contact_target_single_list);
        targetListView.setAdapter(contactAdapter);
        emptyViewFrame = view.findViewById(R.id.contact_empty_view_frame);
        emptyText = (TextView) view.findViewById(R.id.contact_empty_view);
        targetListView.setEmptyView(emptyViewFrame);
        View headerView = view.findViewById(R.id.contact_group_header);
        // The group header stays hidden; loadCategoryItems also disables pinned headers on the
        // target list.
        headerView.setVisibility(View.GONE);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks once the categories have been cleared, as refreshList does when
                // location is not granted.
                if (categories.size() != 0) {
                    selectCategory(position);
                }
            }
        });
        targetListView.setOnSectionClickListener(new PinnedHeaderListView.SectionClickListener() {
            @Override
            public void onSectionHeaderClick(AdapterView<?> parent, View view, int section, long id) {
            }

            @Override
            public void onSectionItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The absolute list position is passed along with section and position so the
                // adapter can resolve the child row.
                int listPosition = parent.getPositionForView(view);
                handleItemClick(contactAdapter.getChildItem(section, position, listPosition));
            }
        });

        // setOverScrollMode exists from API 9, which is why NewApi is suppressed on this method.
        if (Build.VERSION.SDK_INT >= 9) {
            categoryListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            targetListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Switches category and restarts paging: the list is emptied and pageIndex set to 0, so
     * loadCategoryItems shows the footer and requests page 1 of the new category.
     */
    public void selectCategory(int index) {
        selectedIndex = index;
        categoryAdapter.notifyDataSetChanged();

        contactItems.clear();
        ContactCategory cat = categories.get(selectedIndex);
        ContactListProvider provider = categoryProvider.getProviders().get(cat.type);
        provider.setCategory(cat);
        pageIndex = 0;
        loadCategoryItems();
    }

    /**
     * Looks the pane up inside contentView, so it must run after initViews.
     */
    public void hideLeftButton() {
        View left_llyt = contentView.findViewById(R.id.ll_left);
        left_llyt.setVisibility(View.GONE);
    }

    /**
     * Location is requested only when ACCESS_FINE_LOCATION is already held. The refresh below runs
     * at once rather than waiting for the location, so contacts load while AddLocationScene may
     * still be pending. Existing categories keep their selection; an empty category list resets it
     * to the first.
     */
    private void loadData() {
        if(locationReady) {
            if(categories.size() > 0) {
                refreshList(false);
            } else {
                refreshList(true);
            }
        } else {
            boolean granted = PermissionUtil.hasPermissions((Context) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            if(granted) {
                locationGranted = true;
                // Failures are ignored here; locationReady stays false, so the next loadData
                // requests the location again.
                requestLocation2(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationReceived(double longitude, double latitude) {
                        AddLocationScene scene = new AddLocationScene(longitude, latitude);
                        SceneCenter.getInstance().sendAsync(scene);
                        locationReady = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
            if(categories.size() > 0) {
                refreshList(false);
            } else {
                refreshList(true);
            }
        }
    }

    /**
     * Without location access, clears both lists and shows only nearbyView with its button;
     * otherwise hides it and reloads categories. resetSelect true moves the selection back to the
     * first category and page 0.
     */
    public void refreshList(boolean resetSelect) {
        if(!locationGranted) {
            categories.clear();
            contactItems.clear();
            categoryAdapter.notifyDataSetChanged();
            contactAdapter.notifyDataSetChanged();
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            nearbyView.setVisibility(View.VISIBLE);
        } else {
            nearbyView.setVisibility(View.GONE);
            loadContacts(resetSelect);
        }
    }

    /**
     * The provider reloads its categories and the fetched list replaces the field. With
     * categories, items are cleared and refilled by resetCategoryIfInvalid; with none, the empty
     * view text is set and both adapters are notified of the cleared lists.
     */
    private void loadContacts(boolean resetSelect) {
        categoryProvider.loadCategories();
        categories = categoryProvider.getCategories();
        if (categories != null && categories.size() > 0) {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Only a reset zeroes pageIndex; otherwise a nonzero pageIndex makes loadCategoryItems
            // rebuild the list from the provider's collected items instead of fetching.
            if (resetSelect) {
                selectedIndex = 0;
                pageIndex = 0;
            }

            contactItems.clear();
            resetCategoryIfInvalid();
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            TextView textView = emptyView.findViewById(R.id.text);
            textView.setText("该列表没有联系人数据");
            categories.clear();
            contactItems.clear();
            categoryAdapter.notifyDataSetChanged();
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clamps a selection left out of range after the categories shrank; for example, index 3 with
     * two categories becomes 0.
     */
    private void resetCategoryIfInvalid() {
        if (selectedIndex < 0 || selectedIndex >= categories.size()) {
            selectedIndex = 0;
        }

        categoryAdapter.notifyDataSetChanged();
        loadCategoryItems();
    }

    /**
     * At pageIndex 0 it moves to page 1, clears noMoreData, shows the footer only on an empty list
     * and requests the page. Otherwise it appends every item the provider has collected so far;
     * that branch is reached through loadContacts, which clears contactItems first, so items are
     * not duplicated.
     */
    private void loadCategoryItems() {
        Map<Integer, ContactListProvider> providerMap = categoryProvider.getProviders();
        ContactCategory category = categories.get(selectedIndex);
        ContactListProvider provider = providerMap.get(category.type);
        provider.setCategory(category);

        // The empty-list hint comes from the category's provider, so each category type can show
        // its own text.
        String hint = providerMap.get(Integer.valueOf(category.type)).getEmptyText();
        emptyText.setText(hint);
        // Scroll paging can only start after a category load has set this listener.
        targetListView.setOnScrollListener(scrollListener);

        if (pageIndex == 0) {
            pageIndex += 1;
            noMoreData = false;
            if (contactItems.size() <= 0) {
                addLoadingFooter();
            }
            loadingMore = true;
            requestPage(pageIndex);
        } else {
            List list = providerMap.get(Integer.valueOf(category.type)).collectItems("");
            contactItems.addAll(list);
        }
        targetListView.setHeaderEnabled(false);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field; the callback reads the field. The category is set on its
     * provider again so the load uses the current selection.
     */
    private void requestPage(int pageIndex) {
        ContactCategory cat = categories.get(selectedIndex);
        Map<Integer, ContactListProvider> providerMap = categoryProvider.getProviders();
        providerMap.get(cat.type).setCategory(cat);
        providerMap.get(cat.type).load(pageIndex, loadCallback);
    }

    /**
     * Handler message 10001 is sent on every response, success or failure. List changes are posted
     * with runOnUiThread. noMoreData and loadingMore are updated on the UI thread after the list
     * changes.
     */
    private NetEndCallback loadCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject jsonObj, Object extraData) {
            if (handler != null) {
                handler.sendEmptyMessage(10001);
            }
            // On success, the early returns drop the response when the selection no longer fits
            // the categories, the body lacks data, or no page loader is registered; each clears
            // loadingMore so scrolling can retry.
            if (flag == 0 && errCode == 0) {
                if (selectedIndex >= categories.size()) {
                    loadingMore = false;
                    return;
                }
                JSONObject data = jsonObj.optJSONObject("data");
                if (data == null) {
                    loadingMore = false;
                    return;
                }
                ContactPageLoader pageLoader = ((ContactManager2) categoryProvider).getPageLoader();
                if (pageLoader == null) {
                    loadingMore = false;
                    return;
                }
                final boolean hasMore = data.optBoolean("hasMore");
                final JSONArray array = data.optJSONArray("list");
                // parsePage receives the current pageIndex field; a result of 0 is handled as a
                // failure on the UI thread.
                final int result = pageLoader.parsePage(pageIndex, array); //0表示失败
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 0) {
                                // For example, a failed page 3 leaves pageIndex at 2, so the next
                                // scroll requests page 3 again; landing on 0 means the first page
                                // failed.
                                pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;//数据请求失败把页码还原
                                if (pageIndex == 0) {//第一页加载失败的话清空列表
                                    contactItems.clear();
                                    contactAdapter.notifyDataSetChanged();
                                } else {
                                    removeLoadingFooter();
                                }
                            } else {
                                // A parsed page reloads the categories through refreshList(false);
                                // with pageIndex above 0 the list is rebuilt from the provider's
                                // collected items, which now include the new page, and the footer
                                // is dropped because contactItems is cleared first.
                                refreshList(false);
                            }
                            // For example, hasMore true with an empty list still ends paging.
                            noMoreData = !hasMore || array.length() == 0;
                            loadingMore = false;
                        }
                    });
                }
            } else {
                // Network or server errors show the message and undo the page step as a failed
                // parse does, but a later page is rebuilt with refreshList(false) instead of only
                // removing the footer.
                showToast("" + errMsg);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageIndex = pageIndex > 0 ? pageIndex - 1 : 0;
                            if (pageIndex == 0) {
                                contactItems.clear();
                                contactAdapter.notifyDataSetChanged();
                            } else {
                                refreshList(false);
                            }
                            loadingMore = false;
                        }
                    });
                }
            }
        }
    };

    /**
     * Appends a SectionState with index -1 as the footer row. Checking only the last element keeps
     * repeated scroll callbacks from adding a second footer; contactItems is created if it is
     * null.
     */
    public void addLoadingFooter() {//在列表尾部添加正在加载字样
        if (contactItems == null)
            contactItems = new ArrayList<>();

        if (contactItems.size() > 0) {
            Object object = contactItems.get(contactItems.size() - 1);
            if (object instanceof SectionedAdapter.SectionState) {
                SectionedAdapter.SectionState sectionState = (SectionedAdapter.SectionState)object;
                if (sectionState.index == -1) {//已经添加过了
                    return;
                }
            }
        }

        SectionedAdapter.SectionState sectionState = new SectionedAdapter.SectionState();
        sectionState.index = -1;
        contactItems.add(sectionState);

        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the last element only when it is the index -1 footer, so a list ending in real rows
     * is left as is.
     */
    public void removeLoadingFooter() {//把列表尾部正在加载移除
        if (contactItems == null || contactItems.size() == 0)
            return;

        Object object = contactItems.get(contactItems.size() - 1);
        if (object instanceof SectionedAdapter.SectionState) {
            SectionedAdapter.SectionState sectionState = (SectionedAdapter.SectionState)object;
            if (sectionState.index == -1) {//如果尾部确实是正在加载,移除
                contactItems.remove(sectionState);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLocationPermissionGot() {
        fetchNearbyContacts();
    }

    @Override
    public void onLocationPermissionDenied() {
        // Denial only hides the progress; nearbyView stays shown because locationGranted is
        // unchanged.
        hideProgress();
    }

    @Override
    public void onLocationPermissionDeniedForever() {
        hideProgress();
    }

    /**
     * The nearby button asks for permission through a dialog when it is missing, and otherwise
     * fetches at once. The exit view sends DelLocationScene and, without waiting for its result,
     * sets locationGranted false so refreshList shows the nearby prompt again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearby_btn: {
                boolean granted = PermissionUtil.hasPermissions((Context) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                if(!granted) {
                    final CustomDialogFragment dialogFragment = new CustomDialogFragment();
                    dialogFragment.setTitle("提示");
                    dialogFragment.setMessage(getString(R.string.near_by_permission_tip));
                    dialogFragment.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogFragment.dismiss();
                            requestLocationPermission();
                        }
                    });
                    dialogFragment.show(getFragmentManager(), "nearby_permission_dialog");
                } else {
                    fetchNearbyContacts();
                }
            }
            break;
            case R.id.exit: {
                DelLocationScene delLocationScene = new DelLocationScene();
                SceneCenter.getInstance().sendAsync(delLocationScene);
                locationGranted = false;
                refreshList(false);
                break;
            }
        }
    }

    /**
     * Shows progress, gets a location, then posts it with AddLocationScene; progress is hidden on
     * location failure or on any response. Only a successful response sets locationGranted,
     * reloads with the selection reset to the first category and, inside NearbyContactActivity,
     * sets the title.
     */
    private void fetchNearbyContacts() {
        showProgress("正在获取...");
        requestLocation2(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double longitude, double latitude) {
                AddLocationScene scene = new AddLocationScene(longitude, latitude);
                scene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String errMsg, JSONObject jsonObj, Object extraData) {
                        hideProgress();

                        if(getActivity() == null) {
                            return;
                        }

                        if(flag != 0 || errCode != 0) {
                            showToast("" + errMsg);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    locationGranted = true;
                                    refreshList(true);
                                    if(getActivity() instanceof NearbyContactActivity) {
                                        NearbyContactActivity activity = (NearbyContactActivity)getActivity();
                                        activity.setActionBarTitle("全部", activity);
                                    }
                                }
                            });
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            }

            @Override
            public void onFailure() {
                hideProgress();
            }
        });
    }

    /**
     * Does nothing when the fragment is detached, so the callback is not called.
     */
    private void requestLocation2(LocationHelper.LocationCallback locationCallback) {
        if(getActivity() == null) {
            return;
        }
        LocationHelper helper = new LocationHelper(getActivity());
        helper.requestLocation(locationCallback);
    }

    /**
     * With categories loaded, resends the location without waiting for it and restarts the current
     * category from page 1, after which loadCallback sends message 10001. Without categories
     * nothing loads, so 10001 is sent here at once, as every page response would send it.
     */
    public void refreshData() {
        if (categories != null && categories.size() > 0) {
            LocationHelper helper = new LocationHelper(getActivity());
            helper.requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationReceived(double longitude, double latitude) {
                    AddLocationScene scene = new AddLocationScene(longitude, latitude);
                    SceneCenter.getInstance().sendAsync(scene);
                }

                @Override
                public void onFailure() {
                }
            });
            pageIndex = 0;
            loadCategoryItems();
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(10001);
            }
        }
    }

    public ListView getCategoryListView() {
        return categoryListView;
    }

    public ListView getTargetListView() {
        return targetListView;
    }

}
