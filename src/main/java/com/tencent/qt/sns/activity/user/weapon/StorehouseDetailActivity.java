/*
 * Shows the detail page for one storehouse item, fetched as a PCWeaponWikiItem over HTTP.
 * initViews reads the id, code and type extras and finishes at once if there is neither a code nor
 * an id. Otherwise it sets the title, starts the request and draws the empty state. The request
 * callbacks store the result in wikiItem and redraw. Weapons also get a capacity line and up to
 * seven stat bars, each hidden when its value is not positive.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.dslist.CallbackHandler;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;

/**
 * 道具详情页
 */
public class StorehouseDetailActivity extends TitleBarActivity {
    @BindView(R.id.tv_price)
    protected TextView tv_price;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_capacity)
    protected TextView tv_capacity;
    @BindView(R.id.tv_description)
    protected TextView tv_description;
    @BindView(R.id.head_icon)
    protected ImageView mIcon;
    @BindView(R.id.equip_container)
    protected ViewGroup equip_container;

    /**
     * Seven stat bars, each paired with the same-numbered layout that updateView hides when that
     * stat is not positive.
     */
    @BindView(R.id.progressBar1)
    protected ProgressBar progressBar1;
    @BindView(R.id.progressBar2)
    protected ProgressBar progressBar2;
    @BindView(R.id.progressBar3)
    protected ProgressBar progressBar3;
    @BindView(R.id.progressBar4)
    protected ProgressBar progressBar4;
    @BindView(R.id.progressBar5)
    protected ProgressBar progressBar5;
    @BindView(R.id.progressBar6)
    protected ProgressBar progressBar6;
    @BindView(R.id.progressBar7)
    protected ProgressBar progressBar7;

    @BindView(R.id.data_content)
    protected ViewGroup mContentLayout;

    @BindView(R.id.layout1)
    protected ViewGroup layout1;
    @BindView(R.id.layout2)
    protected ViewGroup layout2;
    @BindView(R.id.layout3)
    protected ViewGroup layout3;
    @BindView(R.id.layout4)
    protected ViewGroup layout4;
    @BindView(R.id.layout5)
    protected ViewGroup layout5;
    @BindView(R.id.layout6)
    protected ViewGroup layout6;
    @BindView(R.id.layout7)
    protected ViewGroup layout7;
    /**
     * Request inputs taken from the intent extras; when building the request key, the code takes
     * precedence over the id.
     */
    private String propsId;
    private String propsCode;
    private int propsType;

    /**
     * Null until the request succeeds; updateView treats null as no data.
     */
    private PCWeaponWikiItem wikiItem = null;

    /**
     * Passes only the id and the type, so the page looks the item up by id unless a caller adds a
     * props_code extra itself.
     */
    public static void start(Context context, String propsId, int propsType) {
        Intent intent = new Intent(context, StorehouseDetailActivity.class);
        intent.putExtra("props_id", propsId);
        intent.putExtra("props_type", propsType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storehouse_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    @Override
    protected void initViews() {
        super.initViews();

        propsCode = getIntent().getStringExtra("props_code");
        propsId = getIntent().getStringExtra("props_id");
        // The type defaults to the weapon type when the extra is absent.
        propsType = getIntent().getIntExtra("props_type", wealth_types.WEALTH_TYPE_W_WUQI.getValue());

        // Without a code or an id there is no request key, so the page closes.
        if (TextUtils.isEmpty(propsCode) && TextUtils.isEmpty(propsId)) {
            finish();
        } else {
            setTitle(getTitleForType(propsType));
            loadWikiItem();
            // Hides the content area while loading, without the empty hint; the hint appears only
            // after the request finishes.
            updateView(false);
        }
    }

    private String getPropsKey() {
        // Returns an empty string when both inputs are empty, a case initViews rules out by
        // finishing first.
        String url = "";
        if (!TextUtils.isEmpty(propsCode)) {
            url = CfBattleHelper.buildWikiUrl(propsCode);
        } else if (!TextUtils.isEmpty(propsId)) {
            url = CfBattleHelper.buildGoodsUrl(propsId);
        }
        return url;
    }


    private void loadWikiItem() {
        showLoading();
        // The response is parsed into PCWeaponWikiItem through the Gson type token. The success
        // path posts its view work to the UI thread with runOnUiThread.
        new JsonRequest<PCWeaponWikiItem>(new TypeToken<PCWeaponWikiItem>() {
        }.getType(), "collector").send(new SimpleRequestParams(getPropsKey()), new CallbackHandler<PCWeaponWikiItem>() {
            @Override
            public void handleSuccess(@NonNull PCWeaponWikiItem item) {
                // The item is stored even if the activity is already destroyed; only the redraw is
                // skipped.
                StorehouseDetailActivity.this.wikiItem = item;
                if (!isDestroyed_()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            updateView(true);
                        }
                    });
                }

            }

            @Override
            public void handleError(int errorCode, String error) {
                // On failure wikiItem keeps its previous value, normally null, so updateView(true)
                // hides the content and shows the empty hint.
                if (!isDestroyed_()) {
                    hideLoading();
                    updateView(true);
                }
            }
        });
    }

    private String getTitleForType(int type) {
        // Unknown types fall back to a generic detail title.
        if (type == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
            return "装备详情";
        }
        if (type == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
            return "角色详情";
        }
        if (type == wealth_types.WEALTH_TYPE_C_DAOJV.getValue()) {
            return "道具详情";
        }
        return "详情";
    }

    /**
     * showEmptyHint decides whether a missing item shows the no-info message. initViews passes
     * false before loading, and the callbacks pass true afterwards.
     */
    public void updateView(boolean showEmptyHint) {
        if (wikiItem == null) {
            mContentLayout.setVisibility(View.GONE);
            if (showEmptyHint) {
                showTitle("暂无该道具的详细信息哦！");
            }
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            // The wealth type comes from the loaded item, not from propsType, so the icon and the
            // choice to show weapon stats follow the server data.
            int wealthType = CfBattleHelper.getWeaponWealthType(wikiItem);
            final String iconUrl = WealthImageUrls.buildImageUrl(wealthType, wikiItem.getCode());
            ImageUtils.loadIcon(iconUrl, mIcon);
            tv_price.setText(String.format("价格：\n%s", wikiItem.getPriceDescription()));
            tv_name.setText(wikiItem.getName());
            String description = wikiItem.getGoods_desc();
            if (description != null) {
                // Both ASCII and full-width semicolons get a line break after them, so each clause
                // of the description appears on its own line.
                description = description.replaceAll(";", ";\n").replaceAll("；", "；\n");
            }
            tv_description.setText(description);

            if (wealthType == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
                equip_container.setVisibility(View.VISIBLE);
                tv_capacity.setText("装弹数：" + wikiItem.getBullet_num());
                tv_capacity.setVisibility(View.VISIBLE);

                // Each stat's converted integer serves as both the visibility test and the bar
                // progress; a value that converts to 0 hides the row.
                if (NumberUtils.toInt(wikiItem.getPower()) > 0) {
                    layout1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(NumberUtils.toInt(wikiItem.getPower()));
                } else {
                    layout1.setVisibility(View.GONE);
                }

                if (NumberUtils.toInt(wikiItem.getAccuracy()) > 0) {
                    layout2.setVisibility(View.VISIBLE);
                    progressBar2.setProgress(NumberUtils.toInt(wikiItem.getAccuracy()));
                } else {
                    layout2.setVisibility(View.GONE);
                }

                if (NumberUtils.toInt(wikiItem.getSpeed()) > 0) {
                    layout3.setVisibility(View.VISIBLE);
                    progressBar3.setProgress(NumberUtils.toInt(wikiItem.getSpeed()));
                } else {
                    layout3.setVisibility(View.GONE);
                }

                if (NumberUtils.toInt(wikiItem.getRecoil()) > 0) {
                    layout4.setVisibility(View.VISIBLE);
                    // The recoil row is shown based on recoil but displays stability, which is the
                    // item's recoil inverted.
                    progressBar4.setProgress(wikiItem.getStability());
                } else {
                    layout4.setVisibility(View.GONE);
                }

                if (NumberUtils.toInt(wikiItem.getWeight()) > 0) {
                    layout5.setVisibility(View.VISIBLE);
                    progressBar5.setProgress(NumberUtils.toInt(wikiItem.getWeight()));
                } else {
                    layout5.setVisibility(View.GONE);
                }

                if (NumberUtils.toInt(wikiItem.getDistance()) > 0) {
                    layout6.setVisibility(View.VISIBLE);
                    progressBar6.setProgress(NumberUtils.toInt(wikiItem.getDistance()));
                } else {
                    layout6.setVisibility(View.GONE);
                }

                if (NumberUtils.toInt(wikiItem.getField()) > 0) {
                    layout7.setVisibility(View.VISIBLE);
                    progressBar7.setProgress(NumberUtils.toInt(wikiItem.getField()));
                } else {
                    layout7.setVisibility(View.GONE);
                }

            } else {
                // Non-weapon items hide the capacity line and the stat area entirely.
                tv_capacity.setVisibility(View.GONE);
                equip_container.setVisibility(View.GONE);
            }
        }
    }

}
