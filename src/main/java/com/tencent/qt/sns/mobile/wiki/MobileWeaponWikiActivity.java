/*
 * Shows the mobile weapon wiki as one list fragment with a search box and a compare mode, in which
 * the user picks two weapons to compare. The launch URL can carry a weapon id, a times value and
 * zone parameters, and handleIntent reads them. A given weapon id opens the activity straight into
 * compare mode with that weapon preselected. Selections are held in two shared structures: the
 * ordered id list shown in the bottom strip, and a map from id to image URL that list items
 * consult. Item checkbox events and strip taps change both together, then refresh the fragment and
 * the bottom button, which opens the comparison only when exactly two ids are chosen.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.StatUtil;
import com.tencent.component.views.HorizontalListView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.framework.BaseInfoItem;
import com.tencent.qt.sns.activity.info.ex.framework.GameBaseInfoGridFragment;
import com.tencent.qt.sns.activity.info.ex.framework.InfoAdapter;
import com.tencent.qt.sns.activity.info.ex.framework.InfoItemBuilder;
import com.tencent.qt.sns.activity.info.ex.framework.ItemRenderer;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.activity.info.ex.framework.wiki.InfoRequest;
import com.tencent.qt.sns.activity.info.ex.framework.wiki.ProxyResolver;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.qt.sns.views.ClearEditText;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.ui.WGImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MobileWeaponWikiActivity extends CFTitleBarActivity {

    @BindView(R.id.divider)
    protected View divider;

    @BindView(R.id.bottom_container)
    protected View bottom_container;

    @BindView(R.id.edt_search)
    protected ClearEditText edt_search;

    @BindView(R.id.hlvCustomList)
    protected HorizontalListView mSelectListView;
    @BindView(R.id.btn_bottom_complete)
    protected TextView btn_bottom_complete;

    /**
     * Read from the launch URL's weapon_id and times parameters; a non-empty weaponId turns
     * compare mode on at startup, and times falls back to "0" when it is empty.
     */
    String weaponId;
    String times;

    private WGImageButton compareButton;

    /**
     * 唯一布局内容碎片
     */
    private MobileWeaponWikiFragment fragment;

    /**
     * Selected weapon ids in the order they were picked; index 0 and index 1 become the two sides
     * of the comparison, and the bottom strip adapter displays this same list.
     */
    private List<String> selectedIds = new ArrayList<String>();
    private SelectedWeaponAdapter selectAdapter;

    /**
     * Zone context from the launch URL or from the main game role; initViews sets it before
     * createFragment, so the list request carries it.
     */
    private UserMobileZoneContextEx zoneContext;

    /**
     * Launches by URL rather than by class, so the activity is reached through the ACTION_VIEW
     * data, and handleIntent parses the same parameters back.
     */
    public static void start(Context context, UserMobileZoneContextEx zoneContext, String weaponId, String times) {
        String url = buildWikiUrl(zoneContext, weaponId, times);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * With id "12" and times "3" the query is "weapon_id=12&times=3", followed by the zone
     * parameters; Uri.Builder encodes the values.
     */
    protected static String buildWikiUrl(UserMobileZoneContextEx zoneContext, String id, String times) {
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.mobile_weapon_wiki_list))
                .appendQueryParameter("weapon_id", id)
                .appendQueryParameter("times", times);

        // Zone parameters are added after weapon_id and times, and parseMobileZoneContextEx reads
        // them back in handleIntent.
        BattleDisplayUtils.appendMobileZoneParams(uriBuilder, zoneContext);
        return uriBuilder.build().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the @BindView fields through the generated binding; the other methods of this
        // class use those fields.
        ButterKnife.bind(this, this);

    }

    protected void handleIntent(Intent intent) {
        try {
            Uri uri = IntentUriParser.getUri(intent);
            UserMobileZoneContextEx zoneContext = null;
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
            // With no zone in the URL, the main game role looked up with 20003 is used instead;
            // without one, a toast is shown, the activity finishes, and weaponId stays unset.
            if (zoneContext == null) {
                GameRole gameRole = GameRoleUtils.getMainGameRole(20003);
                if (gameRole == null) {
                    TGTToast.showToast("获取游戏信息失败！");
                    finish();
                    return;
                }
                zoneContext = gameRole.buildEx();
            }
            this.zoneContext = zoneContext;
            weaponId = uri.getQueryParameter("weapon_id");
            times = uri.getQueryParameter("times");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // handleIntent has to run first because createFragment reads zoneContext and the branch
        // below reads weaponId.
        handleIntent(getIntent());
        fragment = createFragment();
        // Opening with a weapon id starts compare mode with that weapon preselected in both
        // selectedIds and selectedTimes, and hides the title toggle.
        if (!TextUtils.isEmpty(weaponId)) {
            compareButton.setVisibility(View.GONE);
            compareMode = true;
            bottom_container.setVisibility(View.VISIBLE);
            selectedIds.add(weaponId);
            if (TextUtils.isEmpty(times)) {
                times = "0";
            }
            // Example: id "12" with no times gets times "0", and the image URL for ("12", "0") is
            // stored under key "12".
            String right_t_url = WikiHelper.weaponImageUrl(weaponId, times);

            selectedTimes.put(weaponId, right_t_url);
            // The fragment's adapter may not exist yet, so the item listener is installed once the
            // fragment reports that it is ready.
            fragment.setListener(new MobileWeaponWikiFragment.OnReadyListener() {
                @Override
                public void onReady() {
                    refreshFragmentView();
                }
            });
        }
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragment).commit();
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        divider.setVisibility(View.GONE);
        bottom_container.setVisibility(View.GONE);
        btn_bottom_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison starts only with exactly two picks, passed in pick order;
                // updateCompleteButton also keeps the button disabled otherwise.
                if (selectedIds.size() == 2) {
                    MobileWeaponCompareActivity.start(MobileWeaponWikiActivity.this,
                            selectedIds.get(0), selectedIds.get(1));
                    StatUtil.reportEvent("火线百科_对比详情页");
                }
            }
        });

        btn_bottom_complete.setEnabled(false);
        selectAdapter = new SelectedWeaponAdapter();
        selectAdapter.setItems(selectedIds);
        mSelectListView.attachAdapter(selectAdapter);

        mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap in the strip deselects: position indexes selectedIds, and the id is
                // dropped from both structures, so list items stop showing it as selected after
                // the refresh.
                selectedTimes.remove(selectedIds.get(position));
                selectedIds.remove(selectedIds.get(position));
                if (fragment != null) {
                    fragment.notifyDataChanged();
                }
                updateCompleteButton();
            }
        });

        edt_search.clearFocus();
        edt_search.setHintDisappeared(true);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires before every edit, so this event counts every typed or deleted change, not
                // only taps on the box.
                StatUtil.reportEvent("搜索框点击次数");
            }

            @Override
            public void afterTextChanged(Editable s) {
                StatUtil.reportEvent("武器搜索");
                // Example: "  AK47 " becomes "ak47" before it is passed to setSearchWord.
                String searchWord = s.toString().toLowerCase().trim();
                if (fragment != null) {
                    fragment.setSearchWord(searchWord);
                }
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("武器百科");

        // Toggles compare mode without clearing the current picks; hiding uses INVISIBLE rather
        // than GONE, so the divider and bottom bar keep their space after the first toggle.
        compareButton = addTitleButton("对比", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    compareMode = !compareMode;
                    refreshFragmentView();
                    if (compareMode) {
                        compareButton.setText("取消");
                        divider.setVisibility(View.VISIBLE);
                        bottom_container.setVisibility(View.VISIBLE);

                        Properties prop = new Properties();
                        prop.setProperty("from", "百科首页");
                        StatUtil.reportEvent("火线百科_武器对比点击", prop);
                    } else {
                        compareButton.setText("对比");
                        divider.setVisibility(View.INVISIBLE);
                        bottom_container.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        compareButton.setTextColorValue(getResources().getColor(R.color.common_color_12));
    }

    /**
     * Installs itemListener on the fragment's adapter and refreshes, so every rebound item picks
     * up the current compareMode and selection; it does nothing until the adapter exists.
     */
    private void refreshFragmentView() {
        TLog.d("rowan", "refreshFragmentModeView:" + (fragment.getAdapter() != null));
        if (fragment.getAdapter() != null) {
            fragment.getAdapter().setItemListener(itemListener);
            fragment.notifyDataChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_weapon_wiki_activity;
    }

    /**
     * 创建唯一内容碎片实例
     */
    private MobileWeaponWikiFragment createFragment() {
        MobileWeaponWikiFragment newFragment = new MobileWeaponWikiFragment();
        List<String> titles = new ArrayList<String>();
        titles.add("基地");
        titles.add("武器百科");

        // The list endpoint and zone context travel in url_extra, and the item builder maps the
        // cf_mobile_weapon_wiki item type to its layout and item class.
        String url = UrlUtils.resolveUrl("/php_cgi/cfmobile_news/php/wiki/list.php");
        InfoItemBuilder builder = new InfoItemBuilder.Builder()
                .add("cf_mobile_weapon_wiki", R.layout.layout_weapon_item_with_tag, MobileWeaponWikiItem.class, -1)
                .build();
        Bundle url_extra = new Bundle();
        InfoRequest.UrlBundle.putUrl(url_extra, url);
        BattleDisplayUtils.putMobileZoneContextEx(url_extra, zoneContext);

        Bundle extra = GameBaseInfoGridFragment.newArguments(0, titles, builder, ProxyResolver.resolveProxy(url), null, ItemRenderer.class, url_extra);
        newFragment.setArguments(extra);
        return newFragment;
    }

    /**
     * Set by a launch weapon id or by the title toggle, and read on each item bind to decide
     * edit_mode and is_selected.
     */
    private boolean compareMode = false;

    /**
     * Adapter for the bottom strip over selectedIds; it looks up each id's image URL in
     * selectedTimes.
     */
    class SelectedWeaponAdapter extends ListAdapterEx<ViewUserHolder, String> {

        @Override
        public void bindItem(ViewUserHolder holder, String item, int position) {
            // The default icon is set first, so a reused row never keeps the previous weapon's
            // image when the id has no stored URL.
            holder.iv_image.setImageResource(R.drawable.gun_default_icon);
            if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(selectedTimes.get(item))) {
                WGImageLoader.displayImage(selectedTimes.get(item), holder.iv_image);
            }
        }
    }

    /**
     * Runs on each item bind and rewrites the item's extras from the activity's state: edit_mode
     * follows compareMode, and is_selected is reset to false and then set true only in compare
     * mode for ids found in selectedTimes. Example: in compare mode with selectedTimes {"12":
     * url}, the item with id "12" is marked selected and all others are not.
     */
    InfoAdapter.ItemBinder itemListener = new InfoAdapter.ItemBinder() {
        @Override
        public void onItemBound(BaseInfoItem item, int position) {
            TLog.d("rowan", "onGetItem position:" + position);
            Map<String, Object> data = item.getExtras();
            if (data != null) {
                item.setEventListener(notifyListener);
                if (compareMode) {
                    data.put("edit_mode", true);
                } else {
                    data.put("edit_mode", false);
                }
                data.put("is_selected", false);
                if (compareMode) {
                    String id = MapUtils.getString(data, "id");
                    if (id != null && selectedTimes.containsKey(id)) {
                        String imgUrl = selectedTimes.get(id);
                        // A selected id whose stored URL is empty gets one built from the item's
                        // own times value, so the strip can show its image after the next refresh.
                        if (TextUtils.isEmpty(imgUrl)) {
                            imgUrl = WikiHelper.weaponImageUrl(id, MapUtils.getString(data, "times"));
                        }
                        selectedTimes.put(id, imgUrl);
                        data.put("is_selected", true);
                    }
                }
            }
        }
    };

    /**
     * Maps each selected weapon id to its image URL; its keys are added and removed together with
     * selectedIds, and containsKey is the test for whether an id is selected.
     */
    private HashMap<String, String> selectedTimes = new HashMap<String, String>();

    /**
     * Checkbox events from list items toggle the item's id: a selected id is removed from both
     * structures, and an unselected one is added only while fewer than two are picked. Example:
     * with ["12", "15"] picked, checking "20" changes nothing, while checking "12" leaves ["15"].
     */
    BaseInfoItem.ItemEventListener notifyListener = new BaseInfoItem.ItemEventListener() {

        @Override
        public void onEvent(String eventId, Map<String, Object> extra, BaseInfoItem item) {
            TLog.d("rowan", "onNotify");
            if (eventId != null && eventId.equalsIgnoreCase("EVENTID_TRIGER_CHECK_BOX")) {

                Map<String, Object> data = item.getExtras();
                if (data != null) {
                    String id = MapUtils.getString(data, "id");
                    String imageUrl = WikiHelper.weaponImageUrl(id, MapUtils.getString(data, "times"));
                    if (id != null) {
                        if (selectedTimes.containsKey(id)) {
                            selectedTimes.remove(id);
                            selectedIds.remove(id);
                        } else {
                            if (selectedIds.size() < 2) {
                                selectedTimes.put(id, imageUrl);
                                selectedIds.add(id);
                            }
                        }

                        // The refresh rebinds the items, so their is_selected flags follow the new
                        // selection.
                        if (fragment != null) {
                            fragment.notifyDataChanged();
                        }
                        updateCompleteButton();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedIds.clear();
        selectedTimes.clear();
    }

    /**
     * Refreshes the bottom strip from selectedIds and enables the compare button only when exactly
     * two ids are picked.
     */
    private void updateCompleteButton() {
        selectAdapter.notifyDataSetChanged();

        if (selectedIds.size() == 2) {
            btn_bottom_complete.setEnabled(true);
        } else {
            btn_bottom_complete.setEnabled(false);
        }
    }

    public static class ViewUserHolder extends InflatedViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_wiki_weapon;
        }
    }
}
