/*
 * Shows the user's circle list. loadContacts gives the provider the current role and user id,
 * loads categories on an AsyncTask background thread, and flattens them with buildContactItems
 * into category rows plus CircleDescItem marker rows; the result is swapped into items on the UI
 * thread. An add, change or delete event for a circle or a circle membership triggers the same
 * reload. Pull-to-refresh sends two network requests and stops the spinner once both have
 * answered. Events are registered in onViewCreated, which also starts the first load, and are
 * unregistered in onDestroyView.
 */
package com.tencent.gamehelper.ui.contact;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.common.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.CircleDescItem;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.MyCircleListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RecommendCircleListScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.CircleListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 朋友圈好友列表
 */
public class CircleContactFragment extends BaseContactFragment implements SwipeRefreshLayout.OnRefreshListener, ProcListener {
    /**
     * Created in registerEvents, so onDestroyView depends on onViewCreated having run first.
     */
    private EventRegistry eventCenter;
    private View emptyView;
    private ListView chatRoomListView;
    private CircleListAdapter adapter;
    /**
     * Shared with the adapter, which is built over this exact list. Loads clear and refill it in
     * place rather than replace it, so the adapter keeps seeing the current rows.
     */
    private final List<Object> items = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    public static CircleContactFragment newInstance() {
        return new CircleContactFragment();
    }

    /**
     * categoryProvider is inherited; setting it here makes sure it exists before any load uses it.
     */
    public CircleContactFragment() {
        categoryProvider = new CircleCategoryProvider();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_chat_room_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and the adapter must exist before registerEvents starts the first load,
        // because that load's onPostExecute calls adapter.notifyDataSetChanged.
        initViews(view);
        registerEvents();
    }

    private void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        chatRoomListView = (ListView) view.findViewById(R.id.chat_room_listview);
        adapter = new CircleListAdapter(getActivity(), items);
        chatRoomListView.setAdapter(adapter);
        chatRoomListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void registerEvents() {
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_CIRCLESHIP_ADD, this);
        eventCenter.register(EventId.ON_STG_CIRCLESHIP_MOD, this);
        eventCenter.register(EventId.ON_STG_CIRCLESHIP_DEL, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_ADD, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_MOD, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_DEL, this);
        loadContacts();
    }

    private void loadContacts() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        // The role and user id are read again on every load, so a change of current role is picked
        // up on the next reload.
        categoryProvider.setRole(role);
        categoryProvider.setUserId(AccountMgr.getInstance().getMyselfUserId());
        AsyncTask<Void, Void, List> asyncTask = new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... params) {
                categoryProvider.loadCategories();
                // categories is an inherited field, and it is assigned here on the background
                // thread.
                categories = categoryProvider.getCategories();
                List<Object> objects;
                // With no categories the list is a single type-5 row, the same result
                // buildContactItems gives for an empty list.
                if (categories != null && categories.size() > 0) {
                    objects = buildContactItems(categories);
                } else {
                    CircleDescItem circleDescItem = new CircleDescItem();
                    circleDescItem.type = 5;
                    objects = new ArrayList<>();
                    objects.add(circleDescItem);
                }
                return objects;
            }

            @Override
            protected void onPostExecute(List list) {
                super.onPostExecute(list);
                // onPostExecute runs on the UI thread. A null list leaves items empty, and the
                // adapter is told of the change either way.
                synchronized(items) {
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // execute is called from the UI thread on each path: directly from onViewCreated, and from
        // eventProc through runOnUiThread.
        asyncTask.execute();
    }

    private void requestNetworkData() {
        // Refreshing stops once both requests have finished
        final boolean[] flag = {false, false};
        MyCircleListScene scene = new MyCircleListScene();
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject jsonObject, Object object) {
                flag[0] = true;
                if (flag[1]) {
                    // getActivity returns null once the fragment is detached, and then the spinner
                    // is left as it is.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);

        RecommendCircleListScene scene1 = new RecommendCircleListScene();
        scene1.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject jsonObject, Object object) {
                flag[1] = true;
                if (flag[0]) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene1);
    }

    @Override
    public void eventProc(EventId eventId, Object object) {
        // Only these six storage events are registered. Each one reloads the whole list from the
        // provider, and any other id falls through with no action.
        switch (eventId) {
            case ON_STG_CIRCLESHIP_ADD:
            case ON_STG_CIRCLESHIP_MOD:
            case ON_STG_CIRCLESHIP_DEL:
            case ON_STG_CIRCLE_MOD:
            case ON_STG_CIRCLE_ADD:
            case ON_STG_CIRCLE_DEL:
                // The reload is posted to the UI thread so that the AsyncTask is started there and
                // its result applied there, whatever thread delivers the event.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadContacts();
                        }
                    });
                }
        }
    }

    @Override
    public void onRefresh() {
        requestNetworkData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps events from reloading into a view that is being torn
        // down.
        eventCenter.unregisterAll();
        super.onDestroyView();
    }

    /**
     * Builds the rows in category order and adds marker rows: a header at 0 (type 3 when a type-11
     * category exists, else type 5), a type-6 row right after the type-11 category or else right
     * after the header, and a type-4 row just before the first type-12 category. mineSectionIndex
     * keeps the last type-11 index and reverseSectionIndex the first type-12 index.
     */
    private List<Object> buildContactItems(List<ContactCategory> categories) {
        List<Object> objects = new ArrayList<>();
        // An empty list yields only a single type-5 row.
        if (CollectionUtils.isEmpty(categories)) {
            CircleDescItem circleDescItem = new CircleDescItem();
            circleDescItem.type = 5;
            objects.add(circleDescItem);
        } else {
            int mineSectionIndex = -1;
            int reverseSectionIndex = -1;
            for (int i = 0; i < categories.size(); ++i) {
                ContactCategory category = categories.get(i);
                if (category.type == 11) {
                    mineSectionIndex = i;
                }
                if (category.type == 12 && reverseSectionIndex == -1) {
                    reverseSectionIndex = i;
                }
                objects.add(category);
            }
            // Inserting the header at 0 shifts every category one place right, so the type-11
            // category now sits at mineSectionIndex + 1.
            if (mineSectionIndex > -1) {
                CircleDescItem circleDescItem2 = new CircleDescItem();
                circleDescItem2.type = 3;
                objects.add(0, circleDescItem2);
            } else {
                CircleDescItem circleDescItem3 = new CircleDescItem();
                circleDescItem3.type = 5;
                objects.add(0, circleDescItem3);
            }
            CircleDescItem circleDescItem4 = new CircleDescItem();
            circleDescItem4.type = 6;
            // Example: for categories [A type 11, B type 12], mineSectionIndex is 0 and
            // reverseSectionIndex is 1. objects becomes [A,B], then [d3,A,B] after the header, and
            // the type-6 row d6 goes at 0 + 2 = 2, giving [d3,A,d6,B]. Without a type-11 category
            // it goes at 1, right after the header.
            objects.add(mineSectionIndex > -1 ? (mineSectionIndex + 2) : 1, circleDescItem4);

            // The +2 counts the header and the type-6 row when the type-6 row lands before the
            // reverse section; otherwise only the header counts. Continuing the example, d4 goes
            // at 3, giving [d3,A,d6,d4,B].
            if (reverseSectionIndex > -1) {
                CircleDescItem circleDescItem5 = new CircleDescItem();
                circleDescItem5.type = 4;
                objects.add(reverseSectionIndex + (mineSectionIndex > reverseSectionIndex ? 1 : 2), circleDescItem5);
            }
        }
        return objects;
    }
}
