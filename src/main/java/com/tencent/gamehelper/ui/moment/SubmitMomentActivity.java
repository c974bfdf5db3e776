/*
 * Hosts the moment publishing screen, where one container shows either a normal or a long-form
 * editor fragment. onCreate builds a custom action bar, restores or adds an editor, sets the title
 * mode and sends a network request whose completion reapplies that mode on the UI thread. When the
 * stored config enables it, tapping the title opens a dropdown; picking a mode runs
 * switchFragment, which may first confirm discarding edits, and then replaceFragment swaps the
 * fragment and records the mode under "MOMENT_TYPE" in GlobalPrefs. Static helpers pack publish
 * data as a JSON string into intent extras together with a PUBLISH_MODE value.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.base.dialog.DialogHelper;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.MomentHomeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public class SubmitMomentActivity extends BaseActivity {

    private static final String TAG = "jdoe|" + SubmitMomentActivity.class.getSimpleName();

    /**
     * The editor attached to the container, which receives back presses and activity results; the
     * two cached fields let a switch back reuse the same instance, and either may stay null until
     * that editor is first needed.
     */
    private SubmitMomentBaseFragment currentFragment = null;
    private SubmitMomentFragment normalFragment = null;
    private SubmitLongMomentFragment longFragment = null;

    private TextView titleView;
    private DropDownPopupWindow popupWindow;
    private View actionBarView;
    private View popupContentView;

    /**
     * Copies every bundle entry except "momentButton" into the JSON, then writes icon, summary and
     * button, so those three overwrite bundle entries with the same names. PUBLISH_MODE is set to
     * 1; the caller sets the target and starts the activity.
     */
    public static void putMomentPublishData(Intent intent, String summary, String icon, Bundle bundle) {
        JSONObject data = new JSONObject();
        String btnName = "";
        try {
            if (bundle != null) {
                if (bundle.keySet() != null) {
                    Set<String> keySet = bundle.keySet();
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!"momentButton".equals(key)) {
                            data.put(key, bundle.get(key));
                        }
                    }
                }
                // When the bundle has no "momentButton" entry this yields null rather than the
                // empty default, so "button" may not appear in the JSON.
                btnName = bundle.getString("momentButton");
            }

            data.put("icon", icon);
            data.put("summary", summary);
            data.put("button", btnName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, so the extras carry whatever keys were put before the
        // failure.
        intent.putExtra("publishData", data.toString());
        intent.putExtra("PUBLISH_MODE", 1);
    }

    /**
     * Same JSON-in-extras scheme with PUBLISH_MODE 3; starting for result sends the outcome to the
     * caller's onActivityResult under requestCode.
     */
    public static void startForwardMoment(Activity activity, String imgUrl, String authorName, String momentContent, long momentId, int requestCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", imgUrl);
            data.put("author", authorName);
            data.put("content", momentContent);
            data.put("forwardId", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, SubmitMomentActivity.class);
        intent.putExtra("publishData", data.toString());
        intent.putExtra("PUBLISH_MODE", 3);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_content);

        initActionBar();

        // After recreation the fragment manager has already re-attached the editor that was
        // showing, so it is reused rather than a second one being added on top; only when nothing
        // was restored is a new normal editor added.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof SubmitLongMomentFragment) {
            longFragment = (SubmitLongMomentFragment) restored;
            currentFragment = longFragment;
        } else if (restored instanceof SubmitMomentFragment) {
            normalFragment = (SubmitMomentFragment) restored;
            currentFragment = normalFragment;
        } else {
            normalFragment = new SubmitMomentFragment();
            currentFragment = normalFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, currentFragment).commitAllowingStateLoss();
        }

        // Must follow fragment selection because the title mode is chosen from the type of
        // currentFragment, and must follow initActionBar because it writes to titleView.
        initPublishMode();
        requestPublishConfig();

        // The guide is shown once: the flag is stored right after showing, whether or not the user
        // reads the dialog.
        boolean longMomentGuide = GlobalPrefs.getInstance().getBoolean("LONG_MOMENT_GUIDE", false);
        if (!longMomentGuide) {
            DialogHelper.showLongMomentGuideDialog((this), 0, DensityUtil.dp2px(this, 42.0F));
            GlobalPrefs.getInstance().putBoolean("LONG_MOMENT_GUIDE", true);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the current editor decides whether to close the screen; the
        // action bar back button also lands here.
        if (currentFragment != null) {
            currentFragment.handleBackPressed();
        }
    }

    /**
     * With the feature off, the title gets no click listener or arrow, so the mode popup cannot be
     * opened and the type is recorded as "moment".
     */
    private void initPublishMode() {
        if (isRecArticleEnabled()) {
            updateTitleForMode();
        } else {
            GlobalPrefs.getInstance().putString("MOMENT_TYPE", "moment");
            setTitleAction("发布动态", null);
        }
    }

    /**
     * Returns true only when the cached config parses and its isRecArt is 1; an empty value, a
     * missing key (optInt gives 0) or malformed JSON all give false. Example: {"isRecArt":1}
     * yields true, {} yields false.
     */
    private boolean isRecArticleEnabled() {
        String momentConfig = GlobalPrefs.getInstance().getString("moment_config_params");
        if (TextUtils.isEmpty(momentConfig)) {
            return false;
        } else {
            try {
                boolean enabled = new JSONObject(momentConfig).optInt("isRecArt", 0) == 1;
                return enabled;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private void initActionBar() {
        actionBarView = LayoutInflater.from(this).inflate(R.layout.nearby_submit_action_bar, null);

        final ActionBar ab = getSupportActionBar();
        // The custom view fills the action bar, so the back button and title come from the
        // inflated layout.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        if (ab != null) {
            ab.setCustomView(actionBarView, lp);
            ab.setDisplayShowCustomEnabled(true);
        }

        actionBarView.findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView = (TextView) actionBarView.findViewById(R.id.action_bar_title);
    }

    /**
     * Nothing happens when the requested editor is already current. If the current editor reports
     * content worth keeping, the swap waits for the dialog's right button; any other way of
     * closing it leaves the editor unchanged.
     */
    private void switchFragment(final SubmitMomentBaseFragment fragment) {
        if (fragment != currentFragment) {
            if (currentFragment != null && currentFragment.shouldShowExitDialog()) {
                final CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitle(getString(R.string.exit_edit));
                dialog.setMessage(getString(R.string.exit_edit_confirm));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        replaceFragment(fragment);
                    }
                });
                dialog.show(getSupportFragmentManager(), "exit_exit");
            } else {
                replaceFragment(fragment);
            }
        }
    }

    // A null fragment toggles between the normal and the long moment editor.
    private void replaceFragment(SubmitMomentBaseFragment fragment) {
        // Kept before currentFragment changes so the null case can tell which editor to toggle
        // away from.
        SubmitMomentBaseFragment prevFragment = currentFragment;
        if (fragment != null) {
            currentFragment = fragment;
            if (currentFragment instanceof SubmitLongMomentFragment) {
                GlobalPrefs.getInstance().putString("MOMENT_TYPE", "longMoment");
            } else {
                GlobalPrefs.getInstance().putString("MOMENT_TYPE", "moment");
            }
        } else {
            // Example: with the normal editor current, a null request creates the long editor if
            // needed and makes it current; from the long editor it goes back to the normal one.
            if (prevFragment instanceof SubmitMomentFragment) {
                if (longFragment == null) {
                    longFragment = new SubmitLongMomentFragment();
                }
                GlobalPrefs.getInstance().putString("MOMENT_TYPE", "longMoment");
                currentFragment = longFragment;
            } else {
                if (normalFragment == null) {
                    normalFragment = new SubmitMomentFragment();
                }
                GlobalPrefs.getInstance().putString("MOMENT_TYPE", "moment");
                currentFragment = normalFragment;
            }
        }

        // The cached instance stays in its field after being replaced, so its object is reused on
        // a later switch; commitAllowingStateLoss lets the swap run even after state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commitAllowingStateLoss();
        updateTitleForMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the visible editor sees results first; an editor not currently
        // attached never receives them.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Besides the title, picks the keyboard behaviour: the long editor uses ADJUST_RESIZE so the
     * window shrinks above the keyboard, the normal editor uses ADJUST_PAN so the content shifts
     * instead.
     */
    private void updateTitleForMode() {
        if (currentFragment instanceof SubmitLongMomentFragment) {
            GlobalPrefs.getInstance().putString("MOMENT_TYPE", "longMoment");

            setTitleAction("发布长文", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModePopup();
                }
            });

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            GlobalPrefs.getInstance().putString("MOMENT_TYPE", "moment");
            setTitleAction("发布动态", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModePopup();
                }
            });

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    private void showModePopup() {
        // The popup is built lazily once; the selection is refreshed on every open because the
        // mode may have changed since.
        initPopup();
        if (popupWindow != null) {
            updatePopupSelection();

            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(actionBarView);
                // The keyboard is hidden so it does not overlap the full-height popup.
                hideKeyboard(this);
            }
        }
    }

    private static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void initPopup() {
        if (popupWindow == null) {
            popupWindow = new DropDownPopupWindow();
            // The height set here is replaced on each show by DropDownPopupWindow; the transparent
            // background drawable is what lets outside touches dismiss a PopupWindow on older
            // Android versions.
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupContentView = LayoutInflater.from(this).inflate(R.layout.submit_moment_select, null);
            popupWindow.setContentView(popupContentView);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            popupContentView.findViewById(R.id.submit_moment_normal_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // normalFragment can be null after a restore into the long editor; a null
                    // argument makes replaceFragment toggle and create the missing editor.
                    switchFragment(normalFragment);
                    popupWindow.dismiss();
                }
            });

            popupContentView.findViewById(R.id.submit_moment_long_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // longFragment is null until the long editor is first used, so this usually
                    // passes null, which replaceFragment handles by creating it.
                    switchFragment(longFragment);
                    popupWindow.dismiss();
                }
            });

            // The content view covers the area behind the two options, so tapping there dismisses
            // the popup without switching.
            popupContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    private void updatePopupSelection() {
        // Both options are first reset to color c3 with their check images hidden, then only the
        // one matching currentFragment gets the skin text color and a visible check.
        int defColor = getResources().getColor(R.color.c3);
        ((TextView) popupContentView.findViewById(R.id.submit_moment_long)).setTextColor(defColor);
        ((TextView) popupContentView.findViewById(R.id.submit_moment_normal)).setTextColor(defColor);

        popupContentView.findViewById(R.id.submit_moment_long_img).setVisibility(View.INVISIBLE);
        popupContentView.findViewById(R.id.submit_moment_normal_img).setVisibility(View.INVISIBLE);

        if (currentFragment instanceof SubmitLongMomentFragment) {
            final TextView textView = ((TextView) popupContentView.findViewById(R.id.submit_moment_long));
            SkinThemeManager.getInstance().applySkinAttrs(textView, new int[]{R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
            popupContentView.findViewById(R.id.submit_moment_long_img).setVisibility(View.VISIBLE);
        } else {
            final TextView textView = ((TextView) popupContentView.findViewById(R.id.submit_moment_normal));
            SkinThemeManager.getInstance().applySkinAttrs(textView, new int[]{R.styleable.SkinTheme_com_text_color}, SkinSupportType.TextColor);
            popupContentView.findViewById(R.id.submit_moment_normal_img).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null action also clears the drop arrow, so the title looks tappable only when it is.
     */
    public void setTitleAction(String text, View.OnClickListener action) {
        titleView.setText(text);
        titleView.setOnClickListener(action);
        if (action == null) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.skin_chat_nearby_drop), null);
        }
    }

    private void requestPublishConfig() {
        long userId = AccountMgr.getInstance().getMyselfUserId();
        int gameId = AccountMgr.getInstance().getCurrentGameId();
        // The current user's id is passed in both user positions, with the current game id.
        MomentHomeScene momentHomeScene = new MomentHomeScene(userId, userId, gameId, 0);
        momentHomeScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject data, Object response) {
                // The callback may arrive after the screen is gone, so it does nothing then;
                // otherwise it ignores the response fields and reruns initPublishMode on the UI
                // thread, so the title reflects whatever config is stored at that point.
                if (!ActivityStateUtil.isActivityDestroyed(SubmitMomentActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPublishMode();
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(momentHomeScene);
    }

    // Limits the popup height to the screen space below the anchor.
    private static class DropDownPopupWindow extends PopupWindow {
        @Override
        public void showAsDropDown(View anchor) {
            // Example: with a 1920 px tall display and the anchor's visible bottom at 200, the
            // popup height becomes 1720 px, filling the screen below the action bar.
            Rect frame = new Rect();
            anchor.getGlobalVisibleRect(frame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - frame.bottom;
            setHeight(height);

            super.showAsDropDown(anchor);
        }
    }
}
