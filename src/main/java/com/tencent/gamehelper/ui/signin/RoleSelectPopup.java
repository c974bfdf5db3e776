/*
 * Shows a drop-down popup with a horizontal list of the current game's roles, lets the user pick
 * one, and stores the pick's id under the "SIGN_IN_CURRENT_ROLE" preference. The constructor
 * builds the popup only when the adapter has roles; otherwise it shows a toast and popupWindow
 * stays null, so showPopup and dismissPopup do nothing. A tap on a role sets selectedRole and
 * selectedIndex, saves the preference, moves the adapter highlight and then calls the
 * RoleSelectListener. Role add, change and delete events reach eventProc, which posts refreshRoles
 * to the main thread through the handler made in registerEvents, so registerEvents must run before
 * those events arrive.
 */
package com.tencent.gamehelper.ui.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.signin.listener.RoleSelectListener;
import com.tencent.gamehelper.ui.signin.adapter.RoleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectPopup implements ProcListener {

    private EventRegistry eventCenter;
    private Handler handler;
    private Context context;
    private Activity activity;

    private PopupWindow popupWindow;
    private View contentView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView settingText;
    private HorizontalListView listView;
    private RoleListAdapter adapter;

    /**
     * Called from item clicks and from refreshRoles, so it has to be set before either can run.
     */
    private RoleSelectListener roleSelectListener;

    private Role selectedRole;
    /**
     * Position of the selected role in roles, kept equal to the adapter's highlighted position.
     */
    private int selectedIndex = 0;
    /**
     * Role list whose positions match the list view; initView replaces it with the adapter's list
     * and refreshRoles may replace it with a filtered list.
     */
    private List<Role> roles = new ArrayList<>();

    /**
     * Opens account management from the setting text, then closes the popup.
     */
    private View.OnClickListener accountManageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(activity, AccountManageActivity2.class);
            activity.startActivity(intent);
            dismissPopup();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
            // Only positions inside roles pick a role; any later position is handled like the
            // account-management entry.
            if (position < roles.size()) {
                Role role = roles.get(position);

                selectedRole = role;
                // The id is saved as a string so initView and refreshRoles can pass it back to
                // selectRoleById and restore the highlight.
                GlobalPrefs.getInstance().putString("SIGN_IN_CURRENT_ROLE", role.f_roleId + "");
                selectedIndex = position;
                dismissPopup();
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
                // The listener runs last, after the preference, index and highlight already
                // describe the new role.
                roleSelectListener.onRoleSelected(role);
            } else {
                dismissPopup();
                Intent intent = new Intent();
                intent.setClass(activity, AccountManageActivity2.class);
                activity.startActivity(intent);
            }
        }
    };

    public RoleSelectPopup(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_windows, null);
        leftArrow = (ImageView) contentView.findViewById(R.id.imgLeft);
        rightArrow = (ImageView) contentView.findViewById(R.id.imgRight);
        settingText = (TextView) contentView.findViewById(R.id.setting_text);
        settingText.setText("大小号管理");
        settingText.setOnClickListener(accountManageClickListener);
        listView = (HorizontalListView) contentView.findViewById(R.id.horizontal_listview);
        adapter = new RoleListAdapter(context, 2);
        // An empty adapter means no popup is created, so later show and dismiss calls are no-ops.
        if (adapter.getCount() <= 0) {
            Toast.makeText(context, "请先绑定角色！", Toast.LENGTH_SHORT).show();
        } else {
            adapter.setTabTitle("大小号管理");
            String currentRoleId = GlobalPrefs.getInstance().getString("SIGN_IN_CURRENT_ROLE");
            adapter.selectRoleById(currentRoleId);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            // The final true makes the popup focusable, so it takes key and touch focus while
            // shown.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            updateScrollArrows();
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // An empty ColorDrawable background goes with the outside-touch setting so that a tap
            // outside the popup can dismiss it.
            ColorDrawable dw = new ColorDrawable();
            popupWindow.setBackgroundDrawable(dw);
            // Taking the adapter's own list keeps click positions aligned with what the adapter
            // draws.
            roles = adapter.getRoles();
            selectedIndex = adapter.getSelectedPosition();
            selectedRole = roles.get(selectedIndex);
        }
    }

    public void setRoleSelectListener(RoleSelectListener roleSelectListener) {
        this.roleSelectListener = roleSelectListener;
    }

    public Role getSelectedRole() {
        return selectedRole;
    }

    public void showPopup(View v) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(v);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Does nothing when there is no current game. Otherwise it clears roles, keeps only roles
     * whose f_common is 1 and gives that list to the adapter. For example, a game with three
     * roles, two of them common, shows two. If none is common, roles stays the cleared, empty
     * list.
     */
    public void refreshRoles() {
        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        if (item != null) {
            roles.clear();
            int gameId = item.f_gameId;
            List<Role> rolesByGameId = RoleManager.getInstance().getRolesByGameId(gameId);
            List<Role> commonRoles = new ArrayList<>();
            for (Role role : rolesByGameId) {
                if (role.f_common == 1) {
                    commonRoles.add(role);
                }
            }
            if (commonRoles.size() != 0) {
                roles = commonRoles;
            }
            adapter.setRoles(roles, 2);
            // The saved id is applied again because positions can change after the reload.
            String currentRoleId = GlobalPrefs.getInstance().getString("SIGN_IN_CURRENT_ROLE");
            adapter.selectRoleById(currentRoleId);
            selectedIndex = adapter.getSelectedPosition();
            // The bound check means the listener is not called when the list is empty.
            if (selectedIndex < roles.size()) {
                roleSelectListener.onRoleSelected(roles.get(selectedIndex));
            }
            adapter.notifyDataSetChanged();
            updateScrollArrows();
        }
    }

    public void registerEvents() {
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_ROLE_ADD, this);
        eventCenter.register(EventId.ON_STG_ROLE_MOD, this);
        eventCenter.register(EventId.ON_STG_ROLE_DEL, this);
        eventCenter.register(EventId.ON_ACCOUNT_SWITCH, this);
        // Bound to the main looper so refreshes posted from eventProc touch views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void unregisterEvents() {
        // Uses the registry made in registerEvents, so that call has to come first.
        eventCenter.unregisterAll();
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            // The three role-change events share one path: the refresh is posted to the handler
            // instead of run on the calling thread.
            case ON_STG_ROLE_DEL: {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshRoles();
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Widens the popup to the full parent width and installs a scroll listener that sets the
     * arrows each time scrolling stops.
     */
    private void updateScrollArrows() {
        if (popupWindow != null) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        listView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                    int itemWidth = DensityUtil.dp2px(context, 90.0F);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    // Total content width assumes 90dp per item. For example, 5 items at density 2
                    // give 900px, which fits a 1080px screen, so both arrows are hidden.
                    int totalCount = itemWidth * adapter.getCount();
                    if (totalCount <= screenWidth) {
                        leftArrow.setVisibility(View.GONE);
                        rightArrow.setVisibility(View.GONE);
                    } else {
                        rightArrow.setVisibility(View.VISIBLE);
                        int first = listView.getFirstVisiblePosition();
                        int last = listView.getLastVisiblePosition();
                        int count = adapter.getCount();
                        // When the content overflows, first and last visible positions decide
                        // which arrows show: the left arrow means items lie before, the right
                        // arrow means items lie after. INVISIBLE keeps the arrow's space in the
                        // layout, GONE does not.
                        if (last == count - 1 && first != 0) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else if (last != count - 1 && first == 0) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (last != count - 1 && first != 0) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (last == count -1 && first == 0) {
                            if (listView.getCurrentX() > 0) {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.INVISIBLE);
                            } else {
                                leftArrow.setVisibility(View.INVISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }
}
