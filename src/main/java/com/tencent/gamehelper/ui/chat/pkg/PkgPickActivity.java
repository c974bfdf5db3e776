/*
 * Shows a server-fetched list of roles, each with a remaining amount, and lets the user exchange a
 * role's remainder. onCreate binds the views and sends a RoleMoneyScene; listCallback parses the
 * response into PickOrder objects and posts the list swap, the note and the adapter refresh to the
 * UI thread, where PickListAdapter renders the rows. A row with a positive remainder gets an
 * enabled button tagged with its role id; a click sends an ExchangeMoneyScene with force 0.
 * Success reloads the list and opens the detail screen, while error -30116 opens a NoteDialog
 * whose confirmation resends the same id with force 1.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.ExchangeMoneyScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.RoleMoneyScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkgPickActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until ButterKnife.bind runs in initViews through the generated binding class.
     */
    @BindView(R.id.pick_listview)
    ListView mListView;
    /**
     * Backing list of the adapter; the shown code changes it only on the UI thread, from onCreate
     * or from runnables posted with runOnUiThread.
     */
    private List<PickOrder> pickItems = new ArrayList<>();
    private PickListAdapter exchangeAdapter;
    /**
     * Taken from the last successful list response and null before it; shown in the note and
     * passed to the detail screen.
     */
    private String maxExchange;

    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar_icon)
            .showImageOnFail(R.drawable.default_avatar_icon)
            .showImageForEmptyUri(R.drawable.default_avatar_icon)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must precede refreshPkgList, which calls notifyDataSetChanged on the adapter
        // created there.
        setContentView(R.layout.activity_pkg_pick);
        initViews();
        refreshPkgList();
        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role != null) {
            EventReporter.reportRoleEvent21826(role.f_gameId, role.f_roleId);
        }
    }

    private void initViews() {
        // The title, function, note and back views are looked up only after this custom action bar
        // layout is set.
        getSupportActionBar().setCustomView(R.layout.pkg_action_bar_layout);
        // Must come before setAdapter below, because mListView stays null until it is bound.
        ButterKnife.bind(this);
        //标题
        TextView mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText(R.string.pkg_pick);
        TextView pkgFuc = (TextView) findViewById(R.id.pkg_function);
        pkgFuc.setVisibility(View.VISIBLE);
        pkgFuc.setText(R.string.pkg_pick_detail);
        // The note stays hidden until a list response supplies maxExchange.
        findViewById(R.id.note_text).setVisibility(View.GONE);
        findViewById(R.id.pkg_function).setOnClickListener(this);
        //后退
        findViewById(R.id.back).setOnClickListener(this);
        exchangeAdapter = new PickListAdapter();
        mListView.setAdapter(exchangeAdapter);
    }

    private void refreshPkgList() {
        // Clearing and notifying before the reply means the list shows empty while the request is
        // in flight.
        pickItems.clear();
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        // The request is for the game id stored in the user config, not for the current role's
        // game.
        RoleMoneyScene scene = new RoleMoneyScene(gameId);
        scene.setCallback(listCallback);
        SceneCenter.getInstance().sendAsync(scene);
        exchangeAdapter.notifyDataSetChanged();
    }

    private NetSceneCallback listCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object object) {
            // Only flag 0 with errCode 0 counts as success; any other pair shows errMsg as a
            // toast.
            if (flag == 0 && errCode == 0) {
                JSONObject data = responseJson.optJSONObject("data");
                JSONArray list = data.optJSONArray("list");
                maxExchange = data.optString("maxExchange");
                final List<PickOrder> parsed = new ArrayList<>();
                // A missing list yields an empty parsed list, so the rows shown before are
                // cleared.
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        // Each entry is parsed on its own; an entry that throws is skipped and the
                        // rest are still added.
                        try {
                            JSONObject entity = list.getJSONObject(i);
                            PickOrder pickOrder = new PickOrder();
                            pickOrder.remain = entity.optInt("remain");
                            // roleId is read as a string and parsed, while userId goes through
                            // JsonUtil.getLong.
                            pickOrder.roleId = JsonUtil.parseLong(entity.optString("roleId"));
                            pickOrder.roleIcon = entity.optString("roleIcon");
                            pickOrder.roleName = entity.optString("roleName");
                            pickOrder.roleJob = entity.optString("roleJob");
                            pickOrder.level = entity.optInt("level");
                            pickOrder.areaName = entity.optString("areaName");
                            pickOrder.serverName = entity.optString("serverName");
                            pickOrder.userId = JsonUtil.getLong(entity, "userId");
                            pickOrder.avatar = entity.optString("avatar");
                            pickOrder.nickname = entity.optString("nickname");
                            pickOrder.roleDesc = entity.optString("roleDesc");
                            pickOrder.v = entity.optString("v");
                            pickOrder.sex = entity.optInt("sex");
                            pickOrder.color = entity.optString("color");
                            pickOrder.border = entity.optString("border");
                            pickOrder.vest = entity.optInt("vest");
                            pickOrder.userLevel = entity.optString("userLevel");
                            pickOrder.online = entity.optInt("online");
                            pickOrder.jumpType = entity.optInt("jumpType");
                            parsed.add(pickOrder);
                        } catch (Exception e) {
                        }
                    }
                }
                // Parsing runs in the callback itself. The list swap, the note and the adapter
                // refresh are posted to the UI thread.
                PkgPickActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pickItems.clear();
                        pickItems.addAll(parsed);
                        showExchangeNote(maxExchange);
                        exchangeAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                showToast(errMsg);
            }
        }
    };

    private class PickListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pickItems.size();
        }

        @Override
        public Object getItem(int position) {
            return pickItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled; a new one is inflated without a parent only when none is
            // passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(PkgPickActivity.this)
                        .inflate(R.layout.item_pkg_pick, null);
            }
            PickOrder pickOrder = pickItems.get(position);
            CommonLeftView commonHeaderView =
                    (CommonLeftView) ViewCacheUtil.findCachedView(convertView, R.id.common_header_view);
            TextView moneyTv = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.pkg_money);
            View exchangeBtn = ViewCacheUtil.findCachedView(convertView, R.id.pkg_button);

            CommonHeaderItem item = CommonHeaderItem.createItem(pickOrder);
            commonHeaderView.bind(PkgPickActivity.this, item);
            // For example, remain 5 fills the pkg_money format with 5 and the current game's
            // currency name.
            moneyTv.setText(String.format(getResources().getString(R.string.pkg_money),
                    pickOrder.remain, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
            // Both branches reset the listener and background because rows are recycled; otherwise
            // a row with 0 left could keep a listener from an earlier row.
            if (pickOrder.remain > 0) {
                // The role id is boxed into a Long tag, which onClick unboxes again.
                exchangeBtn.setTag(pickOrder.roleId);
                exchangeBtn.setOnClickListener(PkgPickActivity.this);
                exchangeBtn.setBackgroundResource(R.drawable.pkg_btn_selector);
            } else {
                exchangeBtn.setOnClickListener(null);
                exchangeBtn.setBackgroundResource(R.drawable.pkg_btn_disable_selector);
            }
            return convertView;
        }
    }

    /**
     * The exchange note places the maximum between two copies of the current game's currency name.
     */
    private void showExchangeNote(String max) {
        TextView noteText = (TextView) findViewById(R.id.note_text);
        noteText.setVisibility(View.VISIBLE);
        noteText.setText(getResources().getString(R.string.pkg_exchange_note, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId), max, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
    }

    @Override
    public void onClick(View v) {
        // The current role is read once and used only for event reports; a null role skips them.
        Role role = AccountMgr.getInstance().getCurrentRole();
        int id = v.getId();
        if (id == R.id.pkg_function) {
            openPkgDetail();
            if (role != null) {
                EventReporter.reportRoleEvent21828(role.f_gameId, role.f_roleId);
            }
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.pkg_button) {
            try {
                // The tag set in getView holds the row's roleId and is passed on as moneyId; a
                // missing tag throws, and the exception is caught and printed.
                long moneyId = (long) v.getTag();
                // The first attempt always uses force 0.
                requestExchange(moneyId, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (role != null) {
                EventReporter.reportRoleEvent21827(role.f_gameId, role.f_roleId);
            }
        }
    }

    private void requestExchange(long moneyId, int force) {
        // Ids of 0 or less send nothing.
        if (moneyId > 0) {
            int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
            ExchangeMoneyScene moneyScene = new ExchangeMoneyScene(gameId, moneyId, force);
            moneyScene.setCallback(exchangeCallback);
            // The id is attached to the scene so exchangeCallback can read it back through its
            // object argument.
            moneyScene.setObject(moneyId);
            SceneCenter.getInstance().sendAsync(moneyScene);
        }
    }

    private NetSceneCallback exchangeCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseJson, Object object) {
            // On success the list is reloaded and the detail screen opened, both on the UI thread.
            if (flag == 0 && errCode == 0) {
                PkgPickActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshPkgList();
                        openPkgDetail();
                    }
                });
            } else if (flag == 1 && errCode == -30116) {
                final JSONObject data = responseJson.optJSONObject("data");
                final long moneyId = (long)object;
                final String maxCount = data.optString("max");
                final int remain = data.optInt("remain");
                if (PkgPickActivity.this!=null) {
                    PkgPickActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NoteDialog dialog = new NoteDialog();
                            dialog.setExchangeInfo(noteCallback, moneyId, remain, maxCount);
                            dialog.show(getSupportFragmentManager(), "note_dialog");
                        }
                    });
                }
            } else {
                // Every other result only shows the server's message.
                showToast(errMsg);
            }
        }
    };

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A NoteDialog restored after recreation gets its listener back.
        if (fragment instanceof NoteDialog) {
            ((NoteDialog) fragment).setListener(noteCallback);
        }
    }

    /**
     * A confirmed NoteDialog resends the exchange with force 1, but only when its remainder is
     * positive; 0 or less does nothing.
     */
    private NoteDialog.ExchangeListener noteCallback = new NoteDialog.ExchangeListener() {
        @Override
        public void onExchange(DialogFragment dialog, long moneyId, int remain) {
            if (remain > 0) {
                requestExchange(moneyId, 1);
            }
        }
    };

    private void openPkgDetail() {
        // maxExchange is passed as it stands and is null if no list response has arrived yet.
        Intent intent = new Intent(PkgPickActivity.this, PkgPickDetailActivity.class);
        intent.putExtra("maxExchange", maxExchange);
        startActivity(intent);
    }
}
