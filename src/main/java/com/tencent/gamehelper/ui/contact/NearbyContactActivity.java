/*
 * Hosts the nearby-contacts fragment inside a swipe-to-refresh layout, under a custom action bar
 * whose title can open a drop-down popup that filters the list by gender. The activity hands its
 * main-thread handler to the fragment, which posts message codes that stop, start or enable the
 * refresh spinner. A pull-to-refresh asks for location permission. Granting it reloads the
 * fragment's data, and denying it stops the spinner. Clearing the location sends an async delete
 * request, marks the fragment as not granted and turns the title back into plain, non-clickable
 * text.
 */
package com.tencent.gamehelper.ui.contact;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DelLocationScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.ContactSwipeRefreshLayout;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

public class NearbyContactActivity extends BaseActivity implements View.OnClickListener {
    private View actionBarView;
    /**
     * Kept across onStart so the restored title matches the last filter chosen, and passed as-is
     * to the fragment's selectCategory.
     */
    private int selectedGender = 0; // 0 : 全部, 1 : 女生, 2 : 男生
    private DropDownPopup selectPopup;
    private View selectView;
    private TextView titleView;
    private NearbyContactFragment contactFragment;
    private ContactSwipeRefreshLayout refreshLayout;

    /**
     * Bound to the main looper, so refresh-layout calls run on the UI thread whichever thread
     * sends the message; each case null-checks because a message can arrive before onCreate has
     * found the layout.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10001: // 结束刷新
                    if(refreshLayout != null){
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                case 10002: // 开始刷新
                    if(refreshLayout != null){
                        refreshLayout.setRefreshing(true);
                    }
                    break;
                // Toggles whether pull-to-refresh is allowed; msg.obj must be a Boolean, since the
                // cast unboxes it and a null or other type would throw here.
                case 10003:
                    if(refreshLayout != null){
                        refreshLayout.setRefreshEnabled((boolean)msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * On API 24 and above, sets the height to the space from the anchor's bottom to the screen's
     * bottom before showing; e.g. a 1920 px tall screen with the anchor ending at 200 px gives
     * 1720 px. Below API 24 the MATCH_PARENT height set in initSelectPopup stays.
     */
    private static class DropDownPopup extends PopupWindow {
        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_contact);

        actionBarView = LayoutInflater.from(NearbyContactActivity.this).inflate(R.layout.nearby_contact_action_bar, null);

        ActionBar actionBar = getSupportActionBar();
        ActionBar.LayoutParams param = new ActionBar.LayoutParams(-1, -1, 21);
        if (actionBar != null) {
            actionBar.setCustomView(actionBarView, param);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        actionBarView.findViewById(R.id.action_bar_back).setOnClickListener(this);
        actionBarView.findViewById(R.id.clear_location).setOnClickListener(this);
        titleView = (TextView) actionBarView.findViewById(R.id.action_bar_title);

        FragmentManager manager = getSupportFragmentManager();
        // The fragment gets this activity's handler, which lets it drive the spinner through the
        // message codes handled above.
        contactFragment = NearbyContactFragment.newInstance(handler, null);
        refreshLayout  = (ContactSwipeRefreshLayout) findViewById(R.id.nearby_contact_refresh);
        if (refreshLayout != null) {
            // A pull gesture calls refreshListener, which only starts the location-permission
            // request; the permission callbacks below decide what happens next.
            refreshLayout.setOnRefreshListener(refreshListener);
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of that transaction not being kept in saved state.
        manager.beginTransaction()
                .add(R.id.frameLayout, contactFragment)
                .commitAllowingStateLoss();

        initSelectPopup();
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Tells the refresh layout which fragment lists scroll, so it can judge when a pull means
        // refresh; this needs the fragment's list views to exist by the time onStart runs.
        refreshLayout.setScrollTargets(contactFragment.getCategoryListView(), contactFragment.getTargetListView());
        contactFragment.hideLeftButton();
        // With permission, the title shows the current filter and gets this activity as its
        // listener, which opens the popup and shows the drop arrow. Without it, the generic title
        // has no listener and no arrow.
        if (contactFragment.locationGranted) {
            String title;
            if (selectedGender == 0) {
                title = getString(R.string.nearby_all);
            } else if (selectedGender == 1) {
                title = getString(R.string.nearby_girl);
            } else {
                title = getString(R.string.nearby_boy);
            }
            setActionBarTitle(title, this);
        } else {
            setActionBarTitle(getString(R.string.nearby_person), null);
        }
    }

    /**
     * The null check builds the popup only once. Being focusable and outside-touchable with a
     * background drawable lets taps outside the popup dismiss it.
     */
    private void initSelectPopup() {
        if (selectPopup == null) {
            selectPopup = new DropDownPopup();
            selectPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            selectView = LayoutInflater.from(NearbyContactActivity.this).inflate(R.layout.nearby_contact_select, null);
            selectPopup.setContentView(selectView);
            selectPopup.setFocusable(true);
            selectPopup.setTouchable(true);
            selectPopup.setOutsideTouchable(true);
            selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectView.findViewById(R.id.nearby_select_all_layout).setOnClickListener(this);
            selectView.findViewById(R.id.nearby_select_girl_layout).setOnClickListener(this);
            selectView.findViewById(R.id.nearby_select_men_layout).setOnClickListener(this);
            selectView.findViewById(R.id.nearby_select_layout).setOnClickListener(this);

            // Highlights "all" at first, matching the default selectedGender of 0.
            TextView all = (TextView) selectView.findViewById(R.id.nearby_select_all);
            SkinThemeManager.getInstance().applySkin(all, new int[]{R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
            View img = selectView.findViewById(R.id.nearby_select_all_img);
            img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        if (contactFragment != null) {
            // Reloads the list now that a location can be used; the guard covers a callback
            // arriving before onCreate created the fragment.
            contactFragment.refreshData();
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        super.onLocationPermissionDenied();
        // No reload will follow a denial, so the spinner started by the pull gesture is stopped
        // here.
        handler.sendEmptyMessage(10001);
    }

    @Override
    public void onLocationPermissionDeniedForever() {
        super.onLocationPermissionDeniedForever();
        handler.sendEmptyMessage(10001);
    }

    /**
     * Handles clicks for back, the title, clear-location, the three filter rows and the popup's
     * backdrop layout. A click on the backdrop only dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bar_back) {
            finish();
        } else if (id == R.id.action_bar_title) {
            // The isShowing check keeps a second tap on the title from showing the popup again
            // while it is already open.
            if (selectPopup != null && !selectPopup.isShowing()) {
                selectPopup.showAsDropDown(actionBarView);
            }
        } else if (id == R.id.clear_location) {
            // The server delete runs asynchronously while the local state and list update at once.
            // The title stays non-clickable until onStart sees locationGranted true again.
            DelLocationScene scene = new DelLocationScene();
            NetSceneQueue.getInstance().sendAsync(scene);
            contactFragment.locationGranted = false;
            contactFragment.refreshList(false);
            setActionBarTitle(getString(R.string.nearby_person), null);
        } else if (id == R.id.nearby_select_all_layout) {
            titleView.setText(getString(R.string.nearby_all));
            selectedGender = 0;
            contactFragment.selectCategory(selectedGender);
            resetSelectionViews();
            TextView all = (TextView) selectView.findViewById(R.id.nearby_select_all);
            SkinThemeManager.getInstance().applySkin(all, new int[]{R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
            View img = selectView.findViewById(R.id.nearby_select_all_img);
            img.setVisibility(View.VISIBLE);
            selectPopup.dismiss();
            EventReporter.reportCustomEvent("23220", "501");

        } else if (id == R.id.nearby_select_girl_layout) {
            titleView.setText(getString(R.string.nearby_girl));
            selectedGender = 1;
            contactFragment.selectCategory(selectedGender);
            resetSelectionViews();
            TextView girl = (TextView) selectView.findViewById(R.id.nearby_select_girl);
            SkinThemeManager.getInstance().applySkin(girl, new int[]{R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
            View img = selectView.findViewById(R.id.nearby_select_girl_img);
            img.setVisibility(View.VISIBLE);
            selectPopup.dismiss();
            EventReporter.reportCustomEvent("23220", "501");
        } else if (id == R.id.nearby_select_men_layout) {
            titleView.setText(getString(R.string.nearby_boy));
            selectedGender = 2;
            contactFragment.selectCategory(selectedGender);
            resetSelectionViews();
            TextView men = (TextView) selectView.findViewById(R.id.nearby_select_men);
            SkinThemeManager.getInstance().applySkin(men, new int[]{R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
            View img = selectView.findViewById(R.id.nearby_select_men_img);
            img.setVisibility(View.VISIBLE);
            selectPopup.dismiss();
            EventReporter.reportCustomEvent("23220", "501");
        } else if (id == R.id.nearby_select_layout) {
            selectPopup.dismiss();
        }
    }

    /**
     * Resets every row to color c3 and hides every check image; INVISIBLE rather than GONE keeps
     * each row's layout from shifting.
     */
    private void resetSelectionViews() {
        int c = getResources().getColor(R.color.c3);
        TextView all = (TextView) selectView.findViewById(R.id.nearby_select_all);
        all.setTextColor(c);
        TextView girl = (TextView) selectView.findViewById(R.id.nearby_select_girl);
        girl.setTextColor(c);
        TextView men = (TextView) selectView.findViewById(R.id.nearby_select_men);
        men.setTextColor(c);
        View img_all = selectView.findViewById(R.id.nearby_select_all_img);
        img_all.setVisibility(View.INVISIBLE);
        View img_girl = selectView.findViewById(R.id.nearby_select_girl_img);
        img_girl.setVisibility(View.INVISIBLE);
        View img_men = selectView.findViewById(R.id.nearby_select_men_img);
        img_men.setVisibility(View.INVISIBLE);
    }

    /**
     * A null listener gives a plain title: it is not clickable and its compound drawables are
     * cleared. Any other listener makes the title clickable and adds the drop arrow on its right
     * at the drawable's own size.
     */
    public void setActionBarTitle(String title, View.OnClickListener listener) {
        titleView.setText(title);
        titleView.setOnClickListener(listener);
        if (listener == null) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable down = getResources().getDrawable(R.drawable.skin_chat_nearby_drop);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
        }
    }

    /**
     * The refresh only starts a permission request; the callbacks above either reload data or stop
     * the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestLocationPermission();
        }
    };
}
