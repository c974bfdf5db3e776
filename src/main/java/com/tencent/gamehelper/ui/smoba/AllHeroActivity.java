/*
 * Shows a list of heroes for one selected mode, narrowed by a type and sorted by win rate or
 * battle rate. onCreate binds the views; initData then attaches a HeroListAdapter to
 * filteredHeroes, labels the current week and calls requestHeroes. Each response refills heroes
 * with the raw list and filteredHeroes with the shown subset, and it parses the mode and type
 * choices only while either choice list is empty. refreshList then resets sorting to win rate,
 * highest first. The type picker refilters locally from heroes, while a different mode value
 * fetches again with selectedMode.
 */
package com.tencent.gamehelper.ui.smoba;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.SmobaHero;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SmobaHeroListScene;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.WheelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 王者全部英雄的Activity
 */

public class AllHeroActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lv_all_hero)
    ListView mListView;
    @BindView(R.id.cb_win_rate)
    CheckBox mRbWinRate;
    @BindView(R.id.cb_battle_rate)
    CheckBox mRbBattleRate;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    private List<SmobaHero> heroes = new ArrayList<>();  // 存放原始的数据
    /**
     * This is the list handed to the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private List<SmobaHero> filteredHeroes = new ArrayList<>();  // 存放筛选之后的数据
    HeroListAdapter heroAdapter;
    StatePanel tipsHelper;
    private List<String> modeNames = new ArrayList<>();  // 模式名列表
    private Map<String, String> modeValues = new HashMap<>();  // 模式名->模式值的mapping
    private List<String> typeNames = new ArrayList<>();  // 类型名列表
    private Map<String, String> typeValues = new HashMap<>();  // 类型名->类型值的mapping
    /**
     * Mode value sent with every SmobaHeroListScene. The first request uses this initial value,
     * and it changes only when the mode picker yields a different parsed value.
     */
    private int selectedMode = -255;
    private int eventId;
    private int modId;
    /**
     * modeIndex and typeIndex are positions in modeNames and typeNames. Both start at 0, and they
     * are kept so each picker reopens on the current choice.
     */
    private int modeIndex;
    private int typeIndex;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_hero);
        // initViews must run first, because initData uses mListView and tipsHelper, which are set
        // there.
        initViews();
        initData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitle(getString(R.string.all_hero));

        mRbBattleRate.setOnClickListener(this);
        mRbWinRate.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvMode.setOnClickListener(this);

        LinearLayout mContainer = findViewById(R.id.ll_tips);
        // tipsHelper is what requestHeroes uses to show the loading, content, refresh and error
        // states.
        tipsHelper = new StatePanel(getApplicationContext(), mContainer, mListView);
    }

    private void initData() {
        Intent intent = getIntent();
        // eventId and modId come from the launching intent, default to 0, and are only passed on
        // to the adapter.
        eventId = intent.getIntExtra("eventId",0);
        modId = intent.getIntExtra("modId",0);

        heroAdapter = new HeroListAdapter(getApplicationContext(),filteredHeroes);
        heroAdapter.setEventInfo(eventId,modId);
        mListView.setAdapter(heroAdapter);

        modeIndex = 0;
        typeIndex = 0;

        // 显示本周的日期范围
        long todayStamp = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp") - 86400000L;
        long startStamp = todayStamp - 86400000L * 6L;
        long endStamp = todayStamp;
        Date start = new Date(startStamp);
        Date end = new Date(endStamp);
        TextView mTvWeeks = findViewById(R.id.tv_current_week);
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        String week = getString(R.string.current_week,format.format(start),format.format(end));
        mTvWeeks.setText(week);

        // Runs before any data arrives, so the sort controls start in their default state even if
        // the request fails.
        refreshList();

        // 请求数据
        requestHeroes();
    }

    private void requestHeroes() {
        // Loading is shown on every call, including retries and mode changes.
        tipsHelper.showLoading();

        final SmobaHeroListScene scene = new SmobaHeroListScene(selectedMode);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int retCode, String errMsg, JSONObject responseJson, Object extraData) {
                // A one-element array lets the inner runnable read a flag set in this method. The
                // flag becomes true only when heroList is present and non-empty.
                final boolean[] success = new boolean[1];
                final List<SmobaHero> heroList = new ArrayList<>();
                if (errCode == 0 && retCode == 0) {
                    if (responseJson != null) {
                        JSONObject dataJson = responseJson.optJSONObject("data");
                        if (dataJson != null) {
                            // Mode and type lists are filled on the UI thread, where the pickers
                            // and the later runnable read them. This runnable is queued before the
                            // one below, so the lists are ready by the time typeIndex is resolved.
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // Parsing runs only while either list is empty, so later requests keep
                            // the first lists and the stored indexes keep pointing at the same
                            // names.
                            if (typeNames.size() == 0 || modeNames.size() == 0){  // 避免重复解析
                                // 解析出模式列表
                                JSONArray modes = dataJson.optJSONArray("modeList");
                                if (modes != null && modes.length() > 0) {
                                    modeNames.clear();
                                    modeValues.clear();
                                    // Each entry is a JSON array: element 1 is the shown name and
                                    // element 0 is the value it maps to. Entries with fewer than
                                    // two elements are skipped.
                                    for (int i = 0; i < modes.length(); i++) {
                                        JSONArray arr = modes.optJSONArray(i);
                                        if (arr.length() > 1) {
                                            String value = arr.optString(1);
                                            modeNames.add(arr.optString(1));
                                            modeValues.put(value, arr.optString(0));
                                        }
                                    }
                                }

                                // 解析出类型列表
                                JSONArray types = dataJson.optJSONArray("typeList");
                                if (types != null && types.length() > 0) {
                                    typeNames.clear();
                                    typeValues.clear();
                                    // Type entries use the same layout as mode entries, with the
                                    // name at 1 and the value at 0.
                                    for (int i = 0; i < types.length(); i++) {
                                        JSONArray arr = types.optJSONArray(i);
                                        if (arr.length() > 1) {
                                            String value = arr.optString(1);
                                            typeNames.add(value);
                                            typeValues.put(value, arr.optString(0));
                                        }
                                    }
                                }
                            }
                            }
                            });

                            // 解析出英雄列表
                            JSONArray heros = dataJson.optJSONArray("heroList");
                            // Heroes are parsed into a local list on the callback's own thread;
                            // the shared lists are changed only inside the UI runnable below.
                            if (heros != null && heros.length() > 0) {
                                for (int i = 0; i < heros.length(); i++) {
                                    JSONObject heroJson = heros.optJSONObject(i);
                                    heroList.add(SmobaHero.parse(heroJson));
                                }
                                success[0] = true;
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The codes are tested again here. A zero-code response with no heroes
                        // still clears both lists and then offers a retry.
                        if (errCode == 0 && retCode == 0) {
                            heroes.clear();
                            filteredHeroes.clear();
                            // 保存原始数据
                            heroes.addAll(heroList);

                            boolean noFilter = true;
                            // Reapplies the current type choice to the fresh data. If the index is
                            // beyond typeNames, or the type maps to "0", the full list is shown;
                            // otherwise heroes are matched by type name.
                            if (typeNames.size() > typeIndex) {
                                String curTypeName = typeNames.get(typeIndex);
                                String typeValue = typeValues.get(curTypeName);
                                // 筛选列表
                                if (!"0".equals(typeValue)) {
                                    List<SmobaHero> filteredList = filterByType(heroes, curTypeName);
                                    filteredHeroes.addAll(filteredList);
                                    noFilter = false;
                                }
                            }
                            if (noFilter) {
                                filteredHeroes.addAll(heroList);
                            }

                            // Sorting is reset to win rate descending, so any sort chosen earlier
                            // is dropped after every reload.
                            refreshList();

                            // 显示状态
                            if (success[0]) {
                                tipsHelper.showContent();
                            } else {
                                tipsHelper.showRefresh(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestHeroes();
                                    }
                                });
                            }
                        } else {
                            // Non-zero codes show the error view. Both it and the refresh view
                            // above call requestHeroes again with the current selectedMode.
                            tipsHelper.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestHeroes();
                                }
                            });
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_type) {
            WheelDialog dialog = new WheelDialog(this);
            dialog.setOnWheelCallback(new WheelDialog.WheelCallback() {
                @Override
                public void onLeftClick(int currentItem) {

                }

                @Override
                public void onRightClick(int currentItem) {
                    // Only a changed choice refilters. Index 0 restores every hero; any other
                    // index keeps the heroes whose type equals the chosen name, and refreshList
                    // then re-sorts by win rate.
                    if (typeIndex != currentItem){
                        typeIndex = currentItem;

                        filteredHeroes.clear();
                        if (currentItem == 0){
                            filteredHeroes.addAll(heroes);
                        }else {
                            filteredHeroes.addAll(filterByType(heroes, typeNames.get(currentItem)));
                        }

                        mTvType.setText(typeNames.get(currentItem));

                        refreshList();
                    }
                }
            });
            // The picker is filled from typeNames, which stays empty until a first response has
            // been parsed.
            dialog.setData(typeNames);
            dialog.setCurrentItem(typeIndex);
            dialog.show();
        } else if (id == R.id.tv_mode) {
            WheelDialog dialog = new WheelDialog(this);
            dialog.setOnWheelCallback(new WheelDialog.WheelCallback() {
                @Override
                public void onLeftClick(int currentItem) {
                }

                @Override
                public void onRightClick(int currentItem) {
                    // modeIndex changes before the lookup, so it holds the new index even if the
                    // name lookup or Integer.parseInt throws; such an exception is caught and only
                    // printed. A new request is sent only when the parsed value differs from
                    // selectedMode.
                    if (modeIndex != currentItem){
                        modeIndex = currentItem;
                        try {
                            String mode = modeNames.get(currentItem);
                            mTvMode.setText(mode);
                            int modeValue = Integer.parseInt(modeValues.get(mode));
                            if (modeValue != selectedMode) {
                                selectedMode = modeValue;
                                requestHeroes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.setData(modeNames);
            dialog.setCurrentItem(modeIndex);
            dialog.show();
        } else if (id == R.id.cb_win_rate) {
            // Each click toggles the checkbox, and its checked state picks the direction: checked
            // sorts ascending, unchecked descending. refreshList leaves the box unchecked, so the
            // first click after a reload sorts ascending. Order type 1 matches refreshList's
            // default.
            heroAdapter.setOrderType(1);
            mRbWinRate.setSelected(true);
            mRbBattleRate.setSelected(false);

            boolean ascOrder = mRbWinRate.isChecked();
            sortByWinRate(this.filteredHeroes, ascOrder);
            heroAdapter.notifyDataSetChanged();
        } else if (id == R.id.cb_battle_rate) {
            // Works like the win rate branch but uses battleRate and order type 2; the selected
            // state marks which column is active.
            heroAdapter.setOrderType(2);
            mRbWinRate.setSelected(false);
            mRbBattleRate.setSelected(true);

            boolean ascOrder = mRbBattleRate.isChecked();
            sortByBattleRate(this.filteredHeroes, ascOrder);
            heroAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the list in place and leaves lists of fewer than two items as they are. Two rates
     * within 0.00001 of each other compare equal. Example: 0.52 against 0.48 returns 1 when
     * ascending, which places 0.48 first, and -1 when descending.
     */
    private void sortByWinRate(List<SmobaHero> pData,final boolean ascOrder) {
        if (pData != null && pData.size() >= 2) {
            Collections.sort(pData, new Comparator() {

                @Override
                public int compare(Object o, Object o1) {
                    int result = compareByWinRate((SmobaHero) o, (SmobaHero) o1);
                    return result;
                }

                public int compareByWinRate(SmobaHero model1, SmobaHero model2) {
                    // 差值在误差范围内视为相等
                    if (Math.abs(model1.winRate - model2.winRate) <= 0.00001) {
                        return 0;
                    }
                    int result;
                    if (ascOrder) {
                        result = (model1.winRate - model2.winRate) > 0.00001 ? 1 : -1;
                    } else {
                        result = (model1.winRate - model2.winRate) > 0.00001 ? -1 : 1;
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Uses the same tolerance and direction scheme as sortByWinRate, applied to battleRate.
     */
    private void sortByBattleRate(List<SmobaHero> pData, final boolean ascOrder) {
        if (pData != null && pData.size() >= 2) {
            Collections.sort(pData, new Comparator() {

                @Override
                public int compare(Object o, Object o1) {
                    int result = compareByBattleRate((SmobaHero) o, (SmobaHero) o1);
                    return result;
                }

                public int compareByBattleRate(SmobaHero model1, SmobaHero model2) {
                    // 差值在误差范围内视为相等
                    if (Math.abs(model1.battleRate - model2.battleRate) <= 0.00001) {
                        return 0;
                    }
                    int result;
                    if (ascOrder) {
                        result = (model1.battleRate - model2.battleRate) > 0.00001 ? 1 : -1;
                    } else {
                        result = (model1.battleRate - model2.battleRate) > 0.00001 ? -1 : 1;
                    }
                    return result;

                }

            });
        }

    }

    /**
     * Builds a new list, so the input list is not changed. A null list or an empty name gives an
     * empty result. A hero matches when its type equals the name exactly.
     */
    private List<SmobaHero> filterByType(List<SmobaHero> list, String typeName) {
        List<SmobaHero> result = new ArrayList<>();

        if (list != null && !TextUtils.isEmpty(typeName)) {
            for (SmobaHero hero : list) {
                if (typeName.equals(hero.type)) {
                    result.add(hero);
                }
            }
        }
        return result;
    }

    /**
     * Puts both sort controls back to unchecked, marks win rate as selected, sorts filteredHeroes
     * by win rate descending and notifies the adapter. Every refill of the data in this class ends
     * here.
     */
    private void refreshList(){
        mRbWinRate.setSelected(true);
        mRbWinRate.setChecked(false);

        mRbBattleRate.setSelected(false);
        mRbBattleRate.setChecked(false);

        heroAdapter.setOrderType(1);
        sortByWinRate(this.filteredHeroes, false);
        heroAdapter.notifyDataSetChanged();
    }
}
