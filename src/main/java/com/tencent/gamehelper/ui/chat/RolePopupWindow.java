/*
 * Shows a full-screen dimmed popup with a list of roles pinned near the bottom. It marks the role
 * whose id matches selectedRoleId, passes a tapped row to the caller's listener, and then
 * dismisses itself. The constructor inflates the content and wraps it in a root layout through
 * setupPopupWindow. Only then does bindRoleList look up the list and close button inside that
 * content. If the role list is empty, the constructor returns before any of this, so popupWindow
 * stays null and show and dismiss do nothing.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Contact;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RolePopupWindow {
    private static final String TAG = "devuser|" + RolePopupWindow.class.getSimpleName();
    private View anchorView;
    private Context context;
    private PopupWindow popupWindow;
    private ListView roleList;
    private AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * -1 means no role is selected. The adapter checks for -1 explicitly, so a role whose id is -1
     * is never marked.
     */
    private long selectedRoleId = -1;
    private RoleAdapter adapter;

    public RolePopupWindow(Context context, View anchorView, long selectedRoleId, List<Contact> roles,
                           AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener) {
        // Returning here leaves every field unset, and the dismiss listener is never attached.
        if (CollectionUtils.isEmpty(roles)) {
            TLog.e(TAG, "roles is empty");
            return;
        }

        TLog.d(TAG, "role popu window, role size=" + roles.size());
        this.context = context;
        this.anchorView = anchorView;
        this.selectedRoleId = selectedRoleId;
        this.itemClickListener = itemClickListener;
        this.dismissListener = dismissListener;

        // The inflated layout must contain role_list and iv_change_close, because bindRoleList
        // looks both up in this view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_role_change_pop, null);
        setupPopupWindow(context, contentView);
        bindRoleList(contentView, roles);
    }

    private void setupPopupWindow(Context context, View contentView) {
        // The inflated root works as a backdrop. 0x4d000000 is ARGB black at alpha 0x4d (77 of
        // 255, about 30%), which dims the screen behind the list.
        RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_dnf_equip, null);
        rootLayout.setBackgroundColor(0x4d000000);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The content is aligned to the parent's bottom with a 60dp margin, converted to pixels by
        // DensityUtil.
        contentLayoutParams.bottomMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 60.0F);
        rootLayout.addView(contentView, contentLayoutParams);
        // A tap anywhere on the dimmed backdrop closes the popup. Taps on list rows are handled by
        // the list, not by this listener.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The window matches the parent in both directions so the dim covers the whole screen. The
        // background drawable lets PopupWindow handle outside touches and the back key for
        // dismissal.
        popupWindow = new PopupWindow(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The caller's dismiss listener runs on every close path, including a row tap, the close
        // icon and a backdrop tap.
        popupWindow.setOnDismissListener(this.dismissListener);
    }

    private void bindRoleList(View root, List<Contact> roles) {
        roleList = (ListView) root.findViewById(R.id.role_list);
        roleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before dismiss(), so it still sees the popup open.
                // position indexes the roles list, and getItemId returns position as the id.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
        // The adapter copies the list references into its own list, so later changes to the
        // caller's list are not shown.
        adapter = new RoleAdapter(roles);
        roleList.setAdapter(adapter);
        ImageView close = (ImageView)root.findViewById(R.id.iv_change_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        if (popupWindow != null) {
            // The window fills the screen, so the centered position with zero offsets covers
            // everything. anchorView only supplies the window to attach to.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    class RoleAdapter extends BaseAdapter {
        private List<Contact> contacts = new ArrayList<>();

        public RoleAdapter(List<Contact> roles) {
            contacts.clear();
            if (roles != null)
                contacts.addAll(roles);
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row index, matching the position passed to the item click
            // listener.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused, so every part of the row below is reset on each bind: the
            // status, the tips and the checkmark.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.chat_role_change_listview_role_item, null);
            }

            Contact contact = contacts.get(position);
            TextView tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
            tvRoleName.setText(contact.f_roleName);
            TextView tvRoleStatus = (TextView)view.findViewById(R.id.status);
            // Status codes 0, 1, 3 and 4 each get their own label, with color c4 for code 0 and
            // c10 for the others.
            if (contact.f_onlineStatus == 0) {
                tvRoleStatus.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
                tvRoleStatus.setText("离线");
            } else if (contact.f_onlineStatus == 1) {
                tvRoleStatus.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
                tvRoleStatus.setText("社区在线");
            } else if (contact.f_onlineStatus == 3) {
                tvRoleStatus.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
                tvRoleStatus.setText("游戏在线 支持游戏内对话");
            }
            else if (contact.f_onlineStatus == 4) {
                tvRoleStatus.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
                tvRoleStatus.setText("游戏中");
            }
            else {
                tvRoleStatus.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
                tvRoleStatus.setText("在线");
            }
            LinearLayout roleText = (LinearLayout) view.findViewById(R.id.roletext);
            // The tip views of a recycled row are removed before the new ones are added.
            roleText.removeAllViews();
            try {
                // f_roleText is read as a JSON array of strings. For example, ["A","B"] adds two
                // tip items, with the gap shown after "A" only. If the text is null or cannot be
                // parsed, the tips area stays empty and the exception is swallowed.
                JSONArray roleTip = new JSONArray(contact.f_roleText);
                for (int i = 0; i < roleTip.length(); i++) {
                    String tip = roleTip.optString(i, "");
                    View item = LayoutInflater.from(view.getContext()).inflate(R.layout.roletext_item, null);
                    TextView tvRoleArea = (TextView) item.findViewById(R.id.tv_role_area);
                    ImageView ivRoleGap = (ImageView) item.findViewById(R.id.gap);
                    tvRoleArea.setText(tip);
                    // The gap divider shows between items, so only the last item hides it.
                    if (i < roleTip.length() - 1) {
                        ivRoleGap.setVisibility(View.VISIBLE);
                    } else {
                        ivRoleGap.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    roleText.addView(item, layoutParams);
                }

            } catch (Exception e) {
            }
            ImageView checked = (ImageView) view.findViewById(R.id.iv_role_right);
            // The checkmark appears only when the ids match and a selection actually exists.
            // INVISIBLE keeps the row width stable.
            if (contact.f_roleId == selectedRoleId && selectedRoleId != -1) {
                checked.setVisibility(View.VISIBLE);
                // Registers the icon with the skin manager so its image follows the current theme.
                SkinThemeManager.getInstance().registerAttr(checked, new int[]{R.styleable.SkinTheme_role_manage_select}, SkinSupportType.Src);
            } else {
                checked.setVisibility(View.INVISIBLE);
            }
            // Tags the row with its Contact under R.id.contact so click handlers can read the role
            // from the view.
            view.setTag(R.id.contact, contact);
            return view;
        }
    }
}
