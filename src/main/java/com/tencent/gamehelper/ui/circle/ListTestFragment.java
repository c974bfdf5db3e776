/*
 * Shows a fixed list of ten rows inside a SwipeRefreshLayout. A pull-to-refresh changes no data:
 * it waits two seconds and then hides the spinner.
 */
package com.tencent.gamehelper.ui.circle;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListTestFragment extends BaseFragment {

    /**
     * Bound to the looper of the thread that constructs the fragment, so the delayed stop runs on
     * that thread.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_list_test, viewGroup, false);
        setupListView(inflate);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting refreshing to false after 2000 ms is the only effect of a pull.
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        },
                        2000L);
            }
        });
        return inflate;
    }

    /**
     * SimpleAdapter copies each map's "title" value into R.id.title of a list_item_test row.
     */
    private void setupListView(View view) {
        ((ListView) view.findViewById(R.id.moment_listview))
                .setAdapter(new SimpleAdapter(getActivity(), createTestData(), R.layout.list_item_test, new String[]{"title"}, new int[]{R.id.title}));
    }

    private List<Map<String, Object>> createTestData() {
        ArrayList arrayList = new ArrayList();
        // Builds ten maps. Each title is the same fixed string with the index 0 to 9 appended.
        for (int i = 0; i < 10; i++) {
            HashMap hashMap = new HashMap();
            hashMap.put("title", "\u5c0f\u963f\u65af\u987f\u53d1\u987a\u4e30\u5927\u6492\u7684\u53d1\u6492\u7684\u53d1\u6492\u65e6\u6cd5\u5b97" + i);
            arrayList.add(hashMap);
        }
        return arrayList;
    }
}
