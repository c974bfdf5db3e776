/*
 * Lists the users who visited or followed someone, one page at a time: loadMore sends a
 * BeVisitScene from the current lastIndex using the host activity's extras, and its reply is
 * merged on the UI thread into visitors, which backs the adapter and the click handler. Scrolling
 * to the last row asks for the next page, and the loading and hasMore flags decide whether another
 * request may start. Tapping a row opens that visitor's profile.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.netscene.BeVisitScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Who visited (or followed) a user, page by page (BeVisitScene); the host activity's extras say
 * whose list and which kind ("followed_or_visited", "userId", "gameId", "CLEID").
 */
public class VisitHistoryFragment extends Fragment {

    /**
     * Grows in request order and is never cleared; the adapter and the click handler both index
     * into it by row position.
     */
    private final List<CommonHeaderItem> visitors = new ArrayList<>();
    private VisitorAdapter adapter;
    /**
     * Paging cursor sent with the next request, 0 for the first page.
     */
    private int lastIndex;
    private boolean hasMore = true;
    /**
     * True from send until the reply is handled on the UI thread; scroll events in between start
     * no duplicate request.
     */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new VisitorAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ComAvatarViewGroup.openProfile(getActivity(), visitors.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible; the totalItemCount check keeps an empty list
                // from triggering it, since the first page is requested directly below.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        loadMore();
        return listView;
    }

    private void loadMore() {
        // One request at a time, none after the last page, and none once the fragment has lost its
        // activity.
        if (loading || !hasMore || getActivity() == null) {
            return;
        }
        loading = true;
        // Without extras, an empty Bundle makes the ids read as 0 and CLEID as -1.
        Bundle extras = getActivity().getIntent().getExtras() != null ? getActivity().getIntent().getExtras() : new Bundle();
        BeVisitScene scene = new BeVisitScene(lastIndex, extras.getLong("userId"), extras.getInt("gameId"),
                extras.getInt("followed_or_visited"), extras.getLong("CLEID", -1));
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject json, Object o) {
                // The reply is parsed here, but the fields are changed only inside the posted
                // runnable, so the adapter's list never changes off the UI thread.
                final JSONObject data = json == null ? null : json.optJSONObject("data");
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // A reply with no data object, including a failed request, ends paging for
                        // good.
                        if (data == null) {
                            hasMore = false;
                            return;
                        }
                        JSONArray list = data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject visitor = list.optJSONObject(i);
                            if (visitor != null) {
                                visitors.add(CommonHeaderItem.createItem(visitor));
                            }
                        }
                        // The server's lastIndex wins; without it the cursor advances by the rows
                        // received, e.g. 20 plus a 10-row page gives 30.
                        lastIndex = data.optInt("lastIndex", lastIndex + (list == null ? 0 : list.length()));
                        // Paging continues only when the server says hasMore is 1 and this page
                        // held rows, so an empty page stops further requests.
                        hasMore = data.optInt("hasMore") == 1 && list != null && list.length() > 0;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private class VisitorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visitors.size();
        }

        @Override
        public Object getItem(int position) {
            return visitors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built in code with the avatar as child 0 and the name as child 1; the
            // binding below relies on that order.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int padding = DensityUtil.dp2px(getActivity(), 12);
                int size = DensityUtil.dp2px(getActivity(), 40);
                row = new LinearLayout(getActivity());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                row.addView(new ImageView(getActivity()), new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(getActivity());
                name.setPadding(padding, 0, 0, 0);
                row.addView(name);
            }
            CommonHeaderItem visitor = visitors.get(position);
            ImageLoader.getInstance().displayImage(visitor.avatar, (ImageView) row.getChildAt(0), ImageOptions.avatarOptions);
            ((TextView) row.getChildAt(1)).setText(visitor.nickName);
            return row;
        }
    }
}
