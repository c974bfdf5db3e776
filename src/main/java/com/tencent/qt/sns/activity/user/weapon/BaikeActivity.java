/*
 * Runs the weapon encyclopedia screen: a two-page pager with the weapon list at index 0 and a
 * comparison at index 1. Two header buttons are kept in step with the current page through
 * selectTab. loadStoreItems fetches equipment items on a worker thread into storeItems, and
 * refreshContent filters them by the chosen category and hands the result, along with the category
 * list, to the list fragment. The category is chosen from a grid popup, and closing the popup
 * reapplies the filter. A touch outside a focused EditText closes the soft keyboard.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.BaseViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;
import com.tencent.qt.sns.ui.common.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class BaikeActivity extends TitleBarActivity {

    @BindView(R.id.btn_weapon_baike)
    protected View btn_weapon_baike;
    @BindView(R.id.layout_weapon_compare)
    protected ViewGroup layout_weapon_compare;
    @BindView(R.id.btn_weapon_all)
    protected TextView btn_weapon_all;
    @BindView(R.id.viewpager)
    protected ViewPager mViewPager;
    @BindView(R.id.button_group)
    protected ViewGroup button_group;
    private List<Fragment> fragments = new ArrayList<>();
    protected BaikeFragment weaponFragment = null;
    protected BaikeCompareFragment compareFragment = null;
    /**
     * Null means nothing has loaded yet, which is not the same as an empty list. While it is null,
     * refreshContent leaves the fragment alone and a returned list may still be applied.
     */
    protected List<StoreItem> storeItems = null;
    /**
     * "全部" (or null) turns filtering off; any other value is compared with StoreItem.category.
     */
    protected String category = "全部";
    /**
     * Makes only the first loadStoreItems call show the loading indicator.
     */
    private boolean firstLoad = true;

    @Override
    public void initViews() {
        super.initViews();
        // While storeItems is null, this only sets the category button text.
        refreshContent();
    }

    @Override
    public void onDestroy() {
        storeItems = null;
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null)
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go straight to the window and then to onTouchEvent, the same steps
        // Activity.dispatchTouchEvent takes after its down-only handling.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断用户是否在点击其他区域，如果是则应该隐藏输入法
     */
    public boolean isTouchOutsideEditText(View curFocusView, MotionEvent ev) {
        // The bounds are the view's window position plus its size, checked with strict
        // comparisons. For example, an EditText at (10,100) sized 200x50 spans x 10..210 and y
        // 100..150. A touch at (50,120) keeps the keyboard, while one at (50,300) or exactly on an
        // edge hides it. A null or non-EditText focus returns false.
        boolean ret = false;
        if (curFocusView != null && curFocusView instanceof EditText) {
            int[] location = {0, 0};
            curFocusView.getLocationInWindow(location);
            int left = location[0], top = location[1],
                    bottom = top + curFocusView.getHeight(),
                    right = left + curFocusView.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 如果点击的是当前正在编辑的EditText，则不隐藏输入法
            } else {
                // 否则隐藏输入法
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endTimedEvent in onPause under the same name, so each visible stretch is
        // timed.
        StatUtil.beginTimedEvent("火线百科停留时长", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtil.endTimedEvent("火线百科停留时长", null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the @BindView fields, which initExtras and the tab logic dereference.
        ButterKnife.bind(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weapon_baike;
    }

    /**
     * The list order fixes the tab indices: 0 is the weapon list and 1 is the comparison, matching
     * selectTab and the button handlers.
     */
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        weaponFragment = new BaikeFragment();
        compareFragment = new BaikeCompareFragment();
        fragments.add(weaponFragment);
        fragments.add(compareFragment);
        return fragments;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        setTitle("火线百科");

        fragments = createFragments();
        final FragmentManager fm = super.getSupportFragmentManager();
        final MyFragmentAdapter pagerAdapter = new MyFragmentAdapter(fm, fragments);

        mViewPager.setCurrentItem(0);
        // Only index 1 sends the "武器对比点击" click report from selectTab.
        selectTab(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btn_weapon_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Away from the list page this button only switches back to it; on the list page
                // it opens the category popup.
                if (BaikeActivity.this.mViewPager.getCurrentItem() != 0) {
                    BaikeActivity.this.mViewPager.setCurrentItem(0);
                } else {
                    showPopup();
                }
            }
        });

        btn_weapon_baike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BaikeActivity.this.mViewPager.getCurrentItem() != 1) {
                    BaikeActivity.this.mViewPager.setCurrentItem(1);
                }
            }
        });
        // The adapter is attached in a later main-loop message, so the pager has no pages until
        // after initExtras has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setAdapter(pagerAdapter);
            }
        });
        loadStoreItems(null);
    }

    public List<StoreItem> getStoreItems() {
        return storeItems;
    }

    /**
     * callback, if given, receives the success flag as both of its arguments.
     */
    protected void loadStoreItems(final ResultCallback<Boolean> callback) {
        final StoreItemLoader loader = new StoreItemLoader(BaikeActivity.this);
        if (firstLoad) {
            firstLoad = false;
            showLoading();
        }
        // Loading runs on a new thread. The list returned by loadItems and the list delivered to
        // ItemsCallback are handled separately below.
        new Thread() {
            @Override
            public void run() {

                final List<StoreItem> list = loader.loadItems(StoreItem.Type.EQUIPMENT,
                        new StoreItemLoader.ItemsCallback() {

                            @Override
                            public void onResult(boolean success, List<StoreItem> list) {
                                hideLoading();
                                // A successful non-null result replaces the items even if a
                                // returned list was shown first. A failure while items are already
                                // present clears the list fragment's child fragments.
                                if (success && list != null) {
                                    storeItems = list;
                                    refreshContent();
                                } else if (storeItems != null) {
                                    weaponFragment.clearChildFragmentManager();
                                }
                                if (callback != null) {
                                    callback.onResult(success, success);
                                }
                            }
                        });
                // cached items are shown only if the callback has not delivered any yet
                if (list != null) {
                    // storeItems is checked again on the main thread because the callback may have
                    // set it after this check.
                    if (storeItems == null) {
                        MainThreadHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (storeItems == null) {
                                    storeItems = list;
                                    refreshContent();
                                    hideLoading();
                                }
                            }
                        });
                    }
                }

            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The chosen weapon is read from WeaponDetailActivity's static field, not from the
            // result Intent.
            PCWeaponWikiItem weaponItem = WeaponDetailActivity.selectedWeapon;
            if (weaponItem != null) {
                // Switches to the compare page only when the pager already has child views.
                if (mViewPager != null && mViewPager.getChildCount() > 0) {
                    mViewPager.setCurrentItem(1);
                }
                if (compareFragment != null) {
                    compareFragment.setLeftWikiItem(weaponItem);
                }
            }
        }
    }

    /**
     * For example, items in categories A, B and A with category "A" give the two A items, while
     * "全部" or null gives all three. A null storeItems gives an empty list.
     */
    private List<StoreItem> filterStoreItems() {
        List<StoreItem> items;

        if (storeItems == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(storeItems.size());
            for (StoreItem item : storeItems) {
                if (category == null || "全部".equals(category) || category.equals(item.category)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    protected void refreshContent() {
        if (weaponFragment != null && storeItems != null) {
            weaponFragment.setData(filterStoreItems(), buildCategoryList());
        }
        updateCategoryButton();
    }

    private void updateCategoryButton() {
        String text = category;
        if (text == null) {
            // Null and "全部" both display as "全部武器"; any other category displays its own name.
            text = "全部";
        }

        if (text.equals("全部")) {
            text = "全部武器";
        }
        btn_weapon_all.setText(text);
    }


    private void selectTab(int idx) {
        // Index 1 also clears the compare fragment's selection, so compareFragment must already
        // exist. Any index other than 0 or 1 leaves both buttons unselected.
        if (idx == 1) {
            StatUtil.reportClick("武器对比点击");
        }
        btn_weapon_baike.setSelected(false);
        btn_weapon_all.setSelected(false);
        switch (idx) {
            case 0:
                btn_weapon_all.setSelected(true);
                break;

            case 1:
                btn_weapon_baike.setSelected(true);
                compareFragment.clearSelection();
                break;
        }
    }

    /**
     * "全部" comes first, then each distinct item category once in HashSet order, so the order of
     * the rest can vary. For example, categories A, B, A give ["全部", A, B] or ["全部", B, A]. With
     * no items loaded, the list is empty and does not contain "全部".
     */
    private List<String> buildCategoryList() {
        List<String> categories;
        if (storeItems == null) {
            categories = new ArrayList<>();
        } else {
            categories = new ArrayList<>(storeItems.size() + 1);
            categories.add("全部");
            Set<String> set = new HashSet<>();
            for (StoreItem item : storeItems) {
                set.add(item.category);
            }

            categories.addAll(set);
        }

        return categories;
    }

    /**
     * Only one popup is tracked at a time; showPopup dismisses the previous one before creating
     * another.
     */
    private PopupWindow popupWindow = null;

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void showPopup() {
        dismissPopup();

        PopupWindow window = createPopup();
        if (window != null) {
            window.showAsDropDown(button_group);
        }
    }

    public static class CategoryItemViewHolder extends BaseViewHolder {
        @BindView(R.id.textView1)
        TextView tv1;

        @Override
        public int getLayoutResId() {
            return R.layout.store_house_grid_item;
        }

    }

    class CategoryAdapter extends ListAdapterEx<CategoryItemViewHolder, String> {

        @Override
        public void bindView(CategoryItemViewHolder holder, String category, int position) {
            holder.tv1.setText(category);
            // The active category is drawn selected and in the accent colour, and every other cell
            // is reset to unselected.
            if (category.equals(BaikeActivity.this.category)) {
                holder.tv1.setSelected(true);
                holder.tv1.setTextColor(Color.parseColor("#ED7853"));
            } else {
                holder.tv1.setSelected(false);
                holder.tv1.setTextColor(Color.parseColor("#555150"));
            }
        }

    }

    private PopupWindow createPopup() {
        View layout = getLayoutInflater().inflate(R.layout.popup_store_house_grid, null);

        GridView gridView = (GridView) layout.findViewById(R.id.gridView);

        final CategoryAdapter categoryAdapter = new CategoryAdapter();
        categoryAdapter.setItems(buildCategoryList());

        gridView.setAdapter(categoryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the category changes here; the list is refiltered by the dismiss listener
                // that dismissPopup triggers.
                category = (String) categoryAdapter.getItem(position);
                if (category == null) {
                    category = "全部";
                }
                Properties properties = new Properties();
                properties.put("name", category);
                StatUtil.reportEvent("武器分类点击次数", properties);
                dismissPopup();
            }
        });

        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable, together with the focusable and outside-touchable settings, lets
        // a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, whether by item click or outside tap, refreshes the list with
                // the current category.
                refreshContent();
            }
        });

        this.popupWindow = popupWindow;

        return popupWindow;
    }

    /**
     * Pages are the given fragments in list order; the list is held, not copied.
     */
    public static class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
