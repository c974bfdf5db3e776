/*
 * Shows a paged list of exchange orders for the selected game, each row with role, time, amount
 * and a coloured status, and lets failed orders be retried. onCreate builds the views and calls
 * loadData, which resets the list and requests page 0 through GetExchangeListScene.
 * orderListCallback parses the response off the UI thread, stores the server's lastIndex cursor
 * and appends the items on the UI thread. Scrolling to the bottom appends a sentinel order with
 * roleId -1, which the adapter draws as a loading footer, and requests the next page while the
 * loading flag blocks duplicate requests. A retry tap sends RetryExchangeScene, whose callback
 * updates the matching order's status in place.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GetExchangeListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RetryExchangeScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the click listener for both the back button and the per-row retry views, so
 * onClick dispatches by view id.
 */
public class PkgPickDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.pick_detail_listview)
    ListView mListView;
    private PickDetailAdapter adapter;//领取详情列表adapter
    private int lastIndex = 0;//分页游标
    /**
     * Backing list read directly by the adapter; when a page is loading it may end with a sentinel
     * order whose roleId is -1, standing for the footer row.
     */
    private List<PickOrder> orders = new ArrayList<>();

    private View footerProgress;
    private View emptyView;

    /**
     * True while a page request is in flight, so scrolling to the bottom does not send duplicate
     * requests. It is cleared when the list callback completes, whether or not the request succeeded.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_pick_detail);
        initViews();
        // Must run after initViews, because loadData touches the adapter and emptyView that
        // initViews creates.
        loadData();
        // The open event is reported only when a current role exists; with no role nothing is
        // reported.
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        if(currentRole != null)
        {
            EventReporter.reportPickDetailOpen(currentRole.f_gameId,currentRole.f_roleId);
        }
    }

    private void initViews() {
        // 设置actionbar标题
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.pkg_action_bar_layout);
        // The bind assigns mListView, so it has to happen before the list is configured below.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.pkg_pick_detail);
        findViewById(R.id.back).setOnClickListener(this);

        footerProgress = findViewById(R.id.footer_search_progress);
        emptyView = findViewById(R.id.empty_view);
        mListView.setEmptyView(emptyView);

        adapter = new PickDetailAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(scrollListener);
    }

    private void loadData() {
        // Clearing the orders and the cursor makes the request start again from page 0; the notify
        // keeps the adapter from showing rows that were just removed.
        orders.clear();
        lastIndex = 0;
        // This extra is used only to fill the note text at the top of the screen.
        String maxExchange = getIntent().getStringExtra("maxExchange");

        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        showExchangeNote(maxExchange);
        loadPage(lastIndex);
    }

    private void showExchangeNote(String maxExchange) {
        TextView tv = (TextView) findViewById(R.id.note_text);
        // The currency name is passed twice because the note format uses it in two places; it
        // comes from the current game info, not from the selected-game config key used for the
        // requests.
        tv.setText(getResources()
                .getString(R.string.pkg_exchange_note, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId), maxExchange, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
    }

    private void loadPage(int index) {
        // The game id comes from the saved selected-game setting, the same key the retry request
        // uses.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        GetExchangeListScene getExchangeListScene = new GetExchangeListScene(gameId, index);
        getExchangeListScene.setCallback(orderListCallback);
        SceneCenter.getInstance().sendAsync(getExchangeListScene);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag is the [roleId, orderId] list that getView sets on the retry view; any failure
        // while reading it, such as a missing tag or a non-numeric role id, is caught and printed
        // instead of crashing.
        if (id == R.id.pkg_state || id == R.id.pkg_retry) {
            try {
                exchange((List<String>) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.back) {
            finish();
        }
    }

    /**
     * 兑换
     */
    public void exchange(List<String> param) {
        long roleId = Long.valueOf(param.get(0));
        String orderId = param.get(1);
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        RetryExchangeScene scene = new RetryExchangeScene(gameId, roleId, orderId);
        scene.setCallback(exchangeCallback);
        // The same list travels with the request so exchangeCallback can find the order to update.
        scene.setObject(param);
        SceneCenter.getInstance().sendAsync(scene);
    }

    private NetEndCallback orderListCallback = new NetEndCallback() {

        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseObj, final Object object) {
            // Success needs both the transport flag and the server error code to be zero.
            if (flag == 0 && errCode == 0) {
                final List<PickOrder> items = new ArrayList<PickOrder>();
                JSONObject dataObjet = responseObj.optJSONObject("data");
                // The server's cursor replaces the local one; the scroll listener treats a cursor
                // of 0 as no further pages.
                lastIndex = dataObjet.optInt("lastIndex");
                JSONArray list = dataObjet.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        try {
                            JSONObject itemObj = list.getJSONObject(i);
                            PickOrder item = new PickOrder();
                            item.exchange = itemObj.optInt("exchange");
                            item.orderId = itemObj.optString("orderId");
                            // The roleId arrives as a string and is parsed, while time goes
                            // through JsonUtil.getLong.
                            item.time = JsonUtil.getLong(itemObj, "time");
                            item.status = itemObj.optInt("status");
                            item.roleId = JsonUtil.parseLong(itemObj.optString("roleId"));
                            item.roleIcon = itemObj.optString("roleIcon");
                            item.roleName = itemObj.optString("roleName");
                            item.roleJob = itemObj.optString("roleJob");
                            item.level = itemObj.optInt("level");
                            item.areaName = itemObj.optString("areaName");
                            item.serverName = itemObj.optString("serverName");
                            // A malformed entry throws before it is added, so it is skipped and
                            // the rest of the page still loads.
                            items.add(item);
                        } catch (Exception e) {}
                    }
                }

                if (PkgPickDetailActivity.this != null) {
                    // Parsing runs on the callback thread, but the list and the adapter must only
                    // be changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The footer sentinel is removed before the new items are appended, so
                            // it never ends up in the middle of the list.
                            hideLoadingFooter();
                            orders.addAll(items);
                            adapter.notifyDataSetChanged();
                            if (footerProgress != null && footerProgress.getVisibility() == View.VISIBLE) {
                                footerProgress.setVisibility(View.GONE);
                            }
                            // Clearing the flag lets the next scroll to the bottom request another
                            // page.
                            loading = false;
                        }
                    });
                }
            } else {
                showToast(errMsg);
                // On failure the footer is still removed and loading cleared, so the user can
                // scroll to try again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingFooter();
                        loading = false;
                    }
                });
            }
        }
    };

    private NetEndCallback exchangeCallback = new NetEndCallback() {

        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseObj, final Object object) {
            if (flag == 0 && errCode == 0) {
                // object is the parameter list attached with setObject in exchange.
                final List<String> param = (List<String>) object;
                final long roleId = Long.valueOf(param.get(0));
                final String orderId = param.get(1);
                JSONObject dataObjet = responseObj.optJSONObject("data");
                final int status = dataObjet.optInt("status");

                if (PkgPickDetailActivity.this != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first order matching both roleId and orderId gets the new
                            // status, and the list is redrawn.
                            for (PickOrder i : orders) {
                                if (i.roleId == roleId && TextUtils.equals(i.orderId, orderId)) {
                                    i.status = status;
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                }
            } else {
                // On failure the order keeps its old status; only a toast is shown.
                showToast(errMsg);
            }
        }
    };

    private class PickDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            PickOrder o = (PickOrder) getItem(position);
            // The sentinel footer order is marked by roleId -1 and uses its own view type.
            if (o.roleId == -1) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep ListView from recycling a footer view as an order row or the reverse.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PickOrder item = orders.get(position);
            int viewType = getItemViewType(position);

            // Only new views are inflated; because the view types are separate, a recycled
            // convertView always has the layout that matches viewType.
            if (convertView == null) {
                if (viewType == 0) {
                    convertView = LayoutInflater.from(PkgPickDetailActivity.this).inflate(R.layout.item_pkg_pick_detail, null);
                } else if (viewType == 1) {
                    convertView = LayoutInflater.from(PkgPickDetailActivity.this).inflate(R.layout.loading_foot, null);
                    // The footer row has a fixed height of 80dp converted to pixels.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(PkgPickDetailActivity.this, 80.0f)));
                }
            }

            // Footer rows carry no data, so only order rows are filled.
            if (viewType == 0) {
                TextView pkg_name = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_name);
                TextView pkg_role = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_role);
                TextView pkg_time = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_time);
                TextView pkg_money = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_money);
                TextView pkg_retry = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_retry);
                TextView pkg_state = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_state);

                pkg_name.setText(item.roleName);
                pkg_role.setText(item.getRoleTitle());
                pkg_time.setText(TimeUtils.formatTimestamp(item.time, "MM-dd HH:mm"));
                pkg_money.setText(String.format(getResources().getString(R.string.pkg_money), item.exchange, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
                // Only status 2, the error status in getStatusText, shows the retry button; the
                // tag is reset on every bind because recycled rows would otherwise keep another
                // order's ids.
                if (item.status == 2) {
                    pkg_retry.setVisibility(View.VISIBLE);
                    pkg_retry.setOnClickListener(PkgPickDetailActivity.this);
                    List<String> param = Arrays.asList(String.valueOf(item.roleId), item.orderId);
                    pkg_retry.setTag(param);
                } else {
                    pkg_retry.setVisibility(View.GONE);
                }
                pkg_state.setText(getStatusText(item.status));
            }

            return convertView;
        }

        private SpannableString getStatusText(int status) {
            String content = "";
            // Any status other than 0 to 3 gives empty text in the default black.
            int color = Color.parseColor("#000000");
            Resources res = getResources();
            if (status == 0) {
                content = res.getString(R.string.pkg_unexchange);
                color = Color.parseColor("#a5a5a5");
            } else if (status == 1) {
                content = res.getString(R.string.pkg_exchange_success);
                color = Color.parseColor("#67d645");
            } else if (status == 2) {
                content = res.getString(R.string.pkg_exchange_error);
                color = Color.parseColor("#a5a5a5");
            } else if (status == 3) {
                content = res.getString(R.string.pkg_exchange_now);
                color = Color.parseColor("#d65645");
            }
            SpannableString spanString = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // The colour span covers the whole text; with empty content it has zero length.
            spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }

    private boolean hasSpecialItem() {
        // The footer is always looked for at the end because showLoadingFooter only ever appends
        // it there.
        return orders.size() > 0 && (orders.get(orders.size() - 1).roleId == -1);
    }

    public void showLoadingFooter() {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // onScroll fires repeatedly, and this check stops more than one footer row from being
        // added.
        if (!hasSpecialItem()) {
            PickOrder item = new PickOrder();
            item.roleId = -1;
            orders.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除足部
     */
    public void hideLoadingFooter() {
        if (orders == null || orders.size() == 0) {
            return;
        }
        PickOrder item = orders.get(orders.size() - 1);
        // Only the last element is checked, so a list that ends with a real order is left
        // unchanged.
        if (item.roleId == -1) {
            orders.remove(item);
            adapter.notifyDataSetChanged();
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        // onScroll also runs when the list is laid out, so nothing happens until the user has
        // dragged the list at least once.
        private boolean scrolled = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrolled = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!scrolled) {
                return;
            }
            // When every row fits on screen or the cursor is 0 there is nothing to page; at cursor
            // 0 any leftover footer is removed.
            if ((visibleItemCount >= totalItemCount || lastIndex == 0)) {
                if (lastIndex == 0) {
                    hideLoadingFooter();
                }
                return;
            }
            // The footer is added only below real orders, never into an empty list.
            if (orders != null && orders.size() > 0) {
                showLoadingFooter();
            }
            // This local shadows the cursor field and holds the last visible adapter position.
            int lastIndex = mListView.getLastVisiblePosition();
            // The count includes the footer: with 10 orders and the footer there are 11 rows, so
            // the next page is requested once position 10 is visible.
            int count = mListView.getAdapter().getCount() - 1;
            if (lastIndex == count) {
                if (loading) {
                    return;
                }
                loading = true;
                // The cursor is moved on by one before the request; for example a server cursor of
                // 3 asks for page 4.
                PkgPickDetailActivity.this.lastIndex++;
                loadPage(PkgPickDetailActivity.this.lastIndex);
            }
        }
    };
}
