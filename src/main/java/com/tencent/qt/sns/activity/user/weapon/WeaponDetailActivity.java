/*
 * Detail screen for one weapon, opened with startByCode or startById, each of which passes a code
 * or id plus a compare flag and starts the activity for result with request code 1001. initViews
 * first reads the extras and closes the screen when both code and id are empty. It then wires the
 * buttons and requests a PCWeaponWikiItem through JsonRequest, using a URL built from the code or,
 * failing that, the id. The response is stored in weaponItem, and updateView fills the icon, texts
 * and stat bars from it on the UI thread. The compare button returns the loaded item through the
 * static selectedWeapon field with RESULT_OK, not through a result intent.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.CallbackHandler;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.WGImageLoaderHolder;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;

public class WeaponDetailActivity extends TitleBarActivity {
    @BindView(R.id.tv_price)
    protected TextView tv_price;
    @BindView(R.id.tv_price2)
    protected TextView tv_price2;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_capacity)
    protected TextView tv_capacity;
    @BindView(R.id.tv_category)
    protected TextView tv_category;
    @BindView(R.id.btn_back)
    protected View btn_back;
    @BindView(R.id.tv_description)
    protected TextView tv_description;
    @BindView(R.id.head_icon)
    protected RoundedImageView mIcon;

    @BindView(R.id.equip_container)
    protected ViewGroup equip_container;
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
    @BindView(R.id.layout8)
    protected ViewGroup layout8;
    
    
    @BindView(R.id.btn_start_compare)
    protected View btn_start_compare;

    @BindView(R.id.layout_contain_top)
    protected View layout_contain_top;
    @BindView(R.id.layout_weapon_detail)
    protected View layout_weapon_detail;

    /**
     * Decides whether the compare button is shown. It is filled from the "is_need_compare" extra
     * in loadIntentExtras.
     */
    private boolean needCompare = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weapon_detail2;
    }

    /**
     * Starts the screen for a wiki lookup by item code and reports a stat event. startById differs
     * only in the extra key it sets, and both use request code 1001 for the caller's
     * onActivityResult.
     */
    public static void startByCode(Activity context, String propsCode, boolean needCompare) {
        Intent intent = new Intent(context, WeaponDetailActivity.class);
        intent.putExtra("props_code", propsCode);
        intent.putExtra("is_need_compare", needCompare);
        context.startActivityForResult(intent, 1001);

        StatUtil.report("武器详情查看");
    }

    public static void startById(Activity context, String propsId, boolean needCompare) {
        Intent intent = new Intent(context, WeaponDetailActivity.class);
        intent.putExtra("props_id", propsId);
        intent.putExtra("is_need_compare", needCompare);
        context.startActivityForResult(intent, 1001);

        StatUtil.report("武器详情查看");
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the @BindView fields through WeaponDetailActivity_ViewBinding. Any view field read
        // before this call is still null.
        ButterKnife.bind(this);
    }
    
    @Override
    protected void initExtras() {
    	super.initExtras();
    	
    	// Visibility follows needCompare as it stands when this runs; loadIntentExtras is what
    	// copies the flag from the intent.
    	btn_start_compare.setVisibility(needCompare ? View.VISIBLE : View.GONE);
    }

    private boolean userIdQuery = false;
    String propsCode;
    String  propsId;

    /**
     * Copies the launch extras into fields. propsCode and propsId are the two possible query keys
     * that getQueryKey chooses between.
     */
    protected void loadIntentExtras(){
        userIdQuery = getIntent().getBooleanExtra("USER_ID_QUERY_DETIAL", false);
        propsCode =  getIntent().getStringExtra("props_code");
        propsId =  getIntent().getStringExtra("props_id");
        needCompare = getIntent().getBooleanExtra("is_need_compare", false);
    }

    @Override
    protected void initViews() {

        // Runs before anything else so that propsCode and propsId are set for the empty check
        // below and for getQueryKey.
        loadIntentExtras();

        super.initViews();

        hideInternalActionBar();

        // With neither a code nor an id there is nothing to query, so the screen closes before any
        // listener or request is set up.
        if (TextUtils.isEmpty(propsCode) && TextUtils.isEmpty(propsId)) {
            finish();
            return;
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_start_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current item to the caller through the static field. If the detail has
                // not loaded yet, weaponItem, and so selectedWeapon, is null.
                selectedWeapon = weaponItem;
                setResult(RESULT_OK);
                finish();
            }
        });

        ViewUtils.setBackgroundSafe(layout_contain_top, R.drawable.baike_weapon_detai_top,
                R.color.normal_bkg);

        StatUtil.report("查看物品详情");

        // weaponItem is still null at this point, so this call returns without changing any view.
        // The real fill happens when the response arrives.
        updateView();
        
        loadWeaponDetail();
    }

    @Override
    protected void showLoading() {
        showTitleContent(getString(R.string.loading_from_net));
    }

    @Override
    protected void hideLoading() {
        onHide();
    }

    /**
     * The code takes precedence over the id; for example, when both are set, only the wiki URL is
     * used. initViews returns early when both are empty, so the empty-string fallback is never
     * reached from there.
     */
    private String getQueryKey(){
        if(!TextUtils.isEmpty(propsCode)){
            return CfBattleHelper.buildWikiUrl(propsCode);
        }
        if(!TextUtils.isEmpty(propsId)){
            return CfBattleHelper.buildGoodsUrl(propsId);
        }
        return "";
    }

    private void loadWeaponDetail(){
        showLoading();
        // The anonymous TypeToken subclass keeps the generic type at runtime so that JsonRequest
        // can deserialize the response into PCWeaponWikiItem.
        Type type = new TypeToken<PCWeaponWikiItem>(){

        }.getType();
        JsonRequest<PCWeaponWikiItem> request = new JsonRequest<>(type, "collector");
        request.send(new SimpleRequestParams(getQueryKey()), new CallbackHandler<PCWeaponWikiItem>() {
            @Override
            public void handleSuccess(@NonNull PCWeaponWikiItem resp) {
                // The item is stored before the destroyed check. The view update is posted with
                // runOnUiThread so that it touches views on the main thread, whichever thread
                // delivers the response.
                weaponItem = resp;
                if (isDestroyed_())
                    return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        updateView();
                    }
                });
            }

            @Override
            public void handleError(int code, String msg) {
                if (isDestroyed_())
                    return;

                // On failure weaponItem stays null, so updateView never fills the content; only
                // the toast is shown.
                hideLoading();
                ToastUtils.showToast(WeaponDetailActivity.this, "获取数据失败！", false);
            }
        });
    }

    private PCWeaponWikiItem weaponItem = null;

    /**
     * Static, so it is shared across all instances and outlives this activity. The launching
     * screen reads it after RESULT_OK.
     */
    public static PCWeaponWikiItem selectedWeapon = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The span is applied before the slash part is appended, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it
     * from spreading to later text. For example, magazine 30 and bullets "90" give "30/90" with
     * only "30" colored #E9663C.
     */
    public SpannableStringBuilder buildAmmoText(PCWeaponWikiItem item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("" + item.getMagazine());
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#E9663C")),
                0, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("/" + item.getBullet_num());
        return sb;
    }

    /**
     * True when no item is loaded, or when type2 is neither of the melee or throwing labels. It
     * selects which stat rows updateView shows.
     */
    private boolean isFirearm(){
        return weaponItem == null || !"近战武器".equals(weaponItem.getType2()) && !"投掷武器".equals(weaponItem.getType2());
    }

    /**
     * Does nothing until weaponItem is set. The icon, price, name and description are filled for
     * every wealth type, but the stat section is filled only for the weapon type.
     */
    public void updateView() {
        if (weaponItem == null)
            return;
        mContentLayout.setVisibility(View.VISIBLE);
        int wealthType = CfBattleHelper.getWeaponWealthType(weaponItem);
        {
            WGImageLoaderHolder.load(WealthImageUrls.buildImageUrl(wealthType, weaponItem.getCode()), mIcon);
        }
        tv_price.setText("价格:" + weaponItem.getPriceDescription());
        // The secondary price row is hidden when getPrice2 is empty and shown with its text
        // otherwise.
        if (StringUtils.isEmpty(weaponItem.getPrice2())) {
            tv_price2.setVisibility(View.GONE);
        } else {
            tv_price2.setVisibility(View.VISIBLE);
            tv_price2.setText(weaponItem.getPrice2());
        }
        tv_name.setText(weaponItem.getName());
        String des = weaponItem.getGoods_desc();
        // Adds a line break after every ASCII and full-width semicolon. For example, "a;b；c"
        // becomes "a;\nb；\nc". A null description is passed through unchanged.
        if (des != null) {
            des = des.replaceAll(";", ";\n");
            des = des.replaceAll("；", "；\n");
        }
        tv_description.setText(des);

        // Only the weapon wealth type fills the stat section. For other types, equip_container and
        // the rows keep whatever visibility the layout gave them.
        if (wealthType == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
            equip_container.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            progressBar1.setProgress(NumberUtils.toInt(weaponItem.getPower()));
            // 枪械显示精准、射速、稳定度；近战/投掷武器显示距离、范围

            if(isFirearm()){
                layout2.setVisibility(View.VISIBLE);
                progressBar2.setProgress(NumberUtils.toInt(weaponItem.getAccuracy()));
            }else{
                layout2.setVisibility(View.GONE);
            }
            if(isFirearm()){
                layout3.setVisibility(View.VISIBLE);
                progressBar3.setProgress(NumberUtils.toInt(weaponItem.getSpeed()));
            }else{
                layout3.setVisibility(View.GONE);
            }
            if(isFirearm()){
                layout4.setVisibility(View.VISIBLE);
                // Stability and hold-speed are used as ints directly, while the other stats are
                // string values converted with NumberUtils.toInt.
                progressBar4.setProgress(weaponItem.getStability());
            }else{
                layout4.setVisibility(View.GONE);
            }
            // The hold-speed row is shown for every weapon. Rows 2–4 appear only for firearms, and
            // rows 6–7 only for other weapons.
            layout5.setVisibility(View.VISIBLE);
            progressBar5.setProgress(weaponItem.getSpeedOfHoldGun());
            if(!isFirearm()){
                layout6.setVisibility(View.VISIBLE);
                progressBar6.setProgress(NumberUtils.toInt(weaponItem.getDistance()));
            }else{
                layout6.setVisibility(View.GONE);
            }

            if(!isFirearm()){
                layout7.setVisibility(View.VISIBLE);
                progressBar7.setProgress(NumberUtils.toInt(weaponItem.getField()));
            }else{
                layout7.setVisibility(View.GONE);
            }

            // The magazine row is hidden when the bullet count is empty or exactly "0". Otherwise
            // it shows text from buildAmmoText.
            if(StringUtils.isEmpty(weaponItem.getBullet_num()) || weaponItem.getBullet_num().equals("0")){
                layout8.setVisibility(View.GONE);
            }else{
                layout8.setVisibility(View.VISIBLE);
                tv_capacity.setText(buildAmmoText(weaponItem));
            }

            tv_category.setText(weaponItem.getType2());

        }
    }
}
