/*
 * Compares two weapons side by side, whose ids arrive as intent extras from start(). initViews
 * reads the ids and calls loadData, which requests JSON from an address built from
 * WikiHelper.pkUrl and posts the result to the main thread. On a usable result the activity sets
 * both names and images, then turns each weapon's "data" and "list" arrays into per-level rows for
 * the WeaponCompareSection whose view initData placed in the container. The callbacks rely on the
 * ButterKnife binding in initData. Scrolling fades the title bar in over its own height.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.math.MathUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.info.ex.framework.ListLoader;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.uicomponent.common.CompatScrollView;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.Downloader;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手游~对战武器对比
 */

public class MobileWeaponCompareActivity extends CFTitleBarActivity {

    /**
     * Position j picks element j of each weapon's data and list arrays, so reordering these labels
     * changes which value each label shows.
     */
    private static final String[] PROPERTY_NAMES = {
            "威力", "准确度", "稳定", "换弹速度", "便携", "射速", "穿透", "范围"
    };

    /**
     * Scroll distance in pixels over which the title goes from transparent to opaque.
     */
    private int titleHeight;

    /**
     * If either id is null or empty, loadData later returns without making a request.
     */
    public static void start(Context context, String leftWeapon, String rightWeapon) {
        Intent intent = new Intent(context, MobileWeaponCompareActivity.class);
        intent.putExtra("leftWeapon", leftWeapon);
        intent.putExtra("rightWeapon", rightWeapon);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_vs)
    ImageView ivIcon;
    @BindView(R.id.tv_left)
    TextView tvLeftName;
    @BindView(R.id.tv_right)
    TextView tvRightName;

    @BindView(R.id.scroll_view)
    CompatScrollView scrollView;

    @BindView(R.id.property_compare_section_container_view)
    View propertyCompareContainerView;

    private WeaponCompareSection compareSection = new WeaponCompareSection(this);

    private String leftWeapon;
    private String rightWeapon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wiki_compare;
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    @Override
    protected void initData() {
        super.initData();

        ButterKnife.bind(this, this);
        ((ViewGroup) propertyCompareContainerView).addView(compareSection.createView((ViewGroup) propertyCompareContainerView, true));
        titleHeight = TitleBar.getTitleHeight(this);

        // 标题栏透明度随滚动距离渐变
        scrollView.setScrollListener(new CompatScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // With titleHeight 150 and scrollY 75, alpha is 75*255/150 = 127. Any scroll past
                // 150 is clamped, so alpha stays at 255.
                int y = MathUtils.clamp(scrollView.getScrollY(), 0, titleHeight);
                int alpha = y * 255 / titleHeight;
                setTitleAlpha(alpha);
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("武器对比");
    }

    @Override
    protected void initViews() {
        super.initViews();

        leftWeapon = getIntent().getStringExtra("leftWeapon");
        rightWeapon = getIntent().getStringExtra("rightWeapon");

        TitleBarUtil.applyDefaultTheme(titleBar);
        // Starts fully transparent to match a scroll position of 0.
        setTitleAlpha(0);

        loadData();
    }

    private void loadData() {
        if (TextUtils.isEmpty(leftWeapon) || TextUtils.isEmpty(rightWeapon)) {
            return;
        }
        // pkUrl is filled with the left id and then the right id.
        String url = UrlUtils.resolveUrl(String.format(WikiHelper.pkUrl, leftWeapon, rightWeapon));
        TLog.v("WikiHttpLoader", "url:" + url);
        ListLoader listLoader = new ListLoader(url);
        listLoader.load(true, new ListLoader.ResultListener() {
            @Override
            public void onResult(final Downloader.ResultCode resultCode, final JSONObject json) {
                // Views are updated only on the main thread. The check below skips the update if
                // the activity has already been destroyed.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed_()) return;
                        // Cached and fresh network results are both rendered. Any other result
                        // code shows the error view.
                        if (resultCode == Downloader.ResultCode.FROM_LOCAL ||resultCode == Downloader.ResultCode.SUCCESS) {
                            try {
                                // A missing key or wrong type throws here; it is printed and the
                                // error view is shown.
                                int code = json.getInt("code");
                                if (code != 0) {
                                    showError();
                                } else {
                                    adjustImageHeight();

                                    // The response is keyed by the weapon ids themselves. A
                                    // missing key throws and ends in showError.
                                    JSONObject leftJson = json.getJSONObject(leftWeapon);
                                    tvLeftName.setText(leftJson.optString("name", ""));
                                    // A missing "times" value is passed as "0" when the image
                                    // address is built.
                                    WGImageLoader.displayImage(WikiHelper.weaponImageUrl(leftWeapon, leftJson.optString("times", "0")), ivLeft, R.drawable.cf_ware_house_logo_gray);

                                    JSONObject rightJson = json.getJSONObject(rightWeapon);
                                    tvRightName.setText(rightJson.optString("name", ""));
                                    WGImageLoader.displayImage(WikiHelper.weaponImageUrl(rightWeapon, rightJson.optString("times", "0")), ivRight, R.drawable.cf_ware_house_logo_gray);

                                    compareSection.setCompareData(buildCompareData(leftJson, rightJson));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns six entries, keyed 0 to 5. Entry i holds one row per property where either side has
     * a numeric data value. Each side of a row is paired as data[j] with list[j][i]. For example,
     * left data [80] and left list [[0,5,10]] give the "威力" row at i = 2 a left value of (80, 10).
     */
    private static SparseArray<List<WeaponCompareSection.CompareRow>> buildCompareData(JSONObject leftJson, JSONObject rightJson) {
        JSONArray leftDataArray = leftJson.optJSONArray("data");
        // Missing arrays become empty arrays, so every later optInt falls back to its default.
        if (leftDataArray == null) {
            leftDataArray = new JSONArray();
        }
        JSONArray rightDataArray = rightJson.optJSONArray("data");
        if (rightDataArray == null) {
            rightDataArray = new JSONArray();
        }

        JSONArray leftListArray = leftJson.optJSONArray("list");
        if (leftListArray == null) {
            leftListArray = new JSONArray();
        }
        JSONArray rightListArray = rightJson.optJSONArray("list");
        if (rightListArray == null) {
            rightListArray = new JSONArray();
        }

        SparseArray<List<WeaponCompareSection.CompareRow>> ret = new SparseArray<>();
        for (int i = 0; i <= 5; i++) {
            List<WeaponCompareSection.CompareRow> compareRows = new ArrayList<>();
            for (int j = 0; j < PROPERTY_NAMES.length; j ++) {
                // The MIN_VALUE default tells an absent or non-numeric entry apart from a real 0,
                // which would otherwise look the same.
                boolean downloadLeft = leftDataArray.optInt(j, Integer.MIN_VALUE) != Integer.MIN_VALUE;
                int left = leftDataArray.optInt(j, 0);

                boolean downloadRight = rightDataArray.optInt(j, Integer.MIN_VALUE) != Integer.MIN_VALUE;
                int right = rightDataArray.optInt(j, 0);

                JSONArray leftSubListArray = leftListArray.optJSONArray(j);
                if (leftSubListArray == null) {
                    leftSubListArray = new JSONArray();
                }
                JSONArray rightSubListArray = rightListArray.optJSONArray(j);
                if (rightSubListArray == null) {
                    rightSubListArray = new JSONArray();
                }

                // A missing level entry counts as 0.
                int left_in = leftSubListArray.optInt(i, 0);
                int right_in = rightSubListArray.optInt(i, 0);

                WeaponCompareSection.CompareValue leftValue = new WeaponCompareSection.CompareValue(left, left_in);
                WeaponCompareSection.CompareValue rightValue = new WeaponCompareSection.CompareValue(right, right_in);
                WeaponCompareSection.CompareRow row = new WeaponCompareSection.CompareRow(PROPERTY_NAMES[j],
                        Pair.create(leftValue, rightValue));
                if (downloadLeft || downloadRight) {    // 任一方有该属性数据, 才会作为compare mode 显示
                    compareRows.add(row);
                }
            }
            // Level i is stored even when it has no rows.
            ret.put(i, compareRows);
        }
        return ret;
    }

    private void showError() {
        // Hides the top area and shows the message in the title content instead.
        findViewById(R.id.ff_top).setVisibility(View.GONE);
        showTitleContent("获取数据异常，请稍后再试");
    }

    private void adjustImageHeight() {
        // Each image gets half of what remains of the screen width after the vs icon and 56dp of
        // margins. For example, a 1080px screen, a 120px icon and 56dp at density 3 (168px) give
        // 396, and 396*106/278 = 150.99 is truncated to 150. The 106:278 ratio sets height from
        // width.
        float halfScreen = (DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - ivIcon.getWidth() - DisplayUtils.dipToPx(AppContextHolder.getContext(), 14 * 4f)) / 2f;
        int height = (int) (halfScreen * 106f / 278f);

        LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) ivLeft.getLayoutParams();
        leftLp.height = height;

        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) ivRight.getLayoutParams();
        rightLp.height = height;
    }
}
