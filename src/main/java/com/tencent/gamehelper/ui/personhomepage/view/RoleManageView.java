/*
 * Shows the roles of a home page as a list with title rows and role rows, and forwards role
 * choices to the owning fragment. The fragment supplies the page state, which decides whether the
 * account-manage entry shows, and the current RoleModel, which sets the area text and the selected
 * marker. setRoles copies cards into the private RoleAdapter, which inflates one of two row
 * layouts per card and tags each role row with its card. A role can be chosen two ways: by a list
 * item click, using its position, or through onClick, which looks up the tagged card's roleId.
 * Either way the fragment gets the list index and is then anchored.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.RoleCardEntity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.RoleIconLoader;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.skin.SkinThemeManager;
import com.tencent.skin.ThemeResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the account-manage entry and for every role row the adapter
 * builds.
 */
public class RoleManageView extends BaseRoleManageView implements View.OnClickListener {
    private ListView roleListView;
    private RoleAdapter adapter;
    private TextView areaServerView;

    public RoleManageView(Context context, HomePageBaseFragment fragment) {
        super(context, fragment);
    }

    /**
     * Must run before setRoles, because setRoles skips the adapter and area text while they are
     * still null.
     */
    @Override
    public void initViews(View view) {
        View roleAccountManage = view.findViewById(R.id.role_manage);
        HomePageState state = fragment.getHomePageInfo();
        // The account-manage entry is shown only when the page owner is also the viewer; its click
        // listener is attached either way.
        if (state.ownerId == state.viewerId) {
            roleAccountManage.setVisibility(View.VISIBLE);
        } else {
            roleAccountManage.setVisibility(View.GONE);
        }
        roleAccountManage.setOnClickListener(this);
        roleListView = (ListView) view.findViewById(R.id.role_manage_list_view);
        adapter = new RoleAdapter();
        roleListView.setAdapter(adapter);
        areaServerView = (TextView) view.findViewById(R.id.area_server_view);

        // The position is the raw list index, title rows included, and it is the same index
        // onClick finds by roleId.
        roleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fragment.onRoleSelected(position);
                fragment.onPanelAnchored();
            }
        });
        View backView = view.findViewById(R.id.my_home_header_back);
        // The back view is optional in this layout, so a missing one is skipped.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onPanelAnchored();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_role_manage_layout;
    }

    /**
     * A null list leaves the adapter's current rows in place. The area text comes from the
     * fragment's current RoleModel, not from the cards, and is left unchanged when the fragment or
     * its model is null.
     */
    @Override
    public void setRoles(List<RoleCardEntity> roles) {
        if (adapter != null) {
            adapter.setItems(roles);
        }
        if (areaServerView != null) {
            if (fragment != null) {
                RoleModel roleModel = fragment.getRoleModel();
                if (roleModel != null) {
                    areaServerView.setText(roleModel.f_areaName);
                }
            }
        }
    }

    @Override
    public void applySkin(Context context, int gameId) {
        int resId = ThemeResolver.getActivityThemeByGameId(gameId);
        SkinThemeManager.getInstance().setTheme(context, resId);
    }

    /**
     * Keeps its own list, so later changes to the list passed to setItems do not reach it. Type 0
     * is a title row and type 1 is a role row.
     */
    private class RoleAdapter extends BaseAdapter {
        private List<RoleCardEntity> items = new ArrayList<>();

        /**
         * Clears and refills the list, then notifies the ListView so it rebuilds its rows.
         */
        public void setItems(List<RoleCardEntity> newData) {
            if (newData != null) {
                items.clear();
                items.addAll(newData);
                notifyDataSetChanged();
            }
        }

        public List<RoleCardEntity> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Title cards get type 0 and all others get type 1, so a recycled convertView always has
         * the layout for its type.
         */
        @Override
        public int getItemViewType(int position) {
            Object data = getItem(position);
            if (data instanceof RoleCardEntity) {
                RoleCardEntity card = (RoleCardEntity) data;
                return card.isTitle ? 0 : 1;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values returned by getItemViewType; a larger type would not fit
            // the ListView's recycle pools.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = convertView;
            // A recycled view already has the right layout because recycling is split by view
            // type, so only a new view is inflated.
            if (view == null) {
                if (type == 0) {
                    view = LayoutInflater.from(context).inflate(R.layout.role_manage_title_item, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.role_manage_normal_item, parent, false);
                }
            }
            RoleCardEntity data = items.get(position);
            RoleModel roleModel = fragment.getRoleModel();
            if (type == 0) {
                ImageView headIcon = (ImageView) ViewCacheUtil.findCachedView(view, R.id.head_icon);
                TextView clientTitle = (TextView) ViewCacheUtil.findCachedView(view, R.id.user_name);
                TextView clientType = (TextView) ViewCacheUtil.findCachedView(view, R.id.account_type);
                ImageLoader.getInstance().displayImage(data.iconUrl, headIcon, ImageOptions.avartarOptions);

                clientTitle.setText(data.name);
                clientType.setText(data.accountType);
            } else {
                View roleLayout = ViewCacheUtil.findCachedView(view, R.id.role_manage_normal_item);
                TextView roleNameTextView = (TextView) ViewCacheUtil.findCachedView(view, R.id.role_name);

                ImageView mainRole = (ImageView) ViewCacheUtil.findCachedView(view, R.id.main_role);
                ImageView jobImg = (ImageView) ViewCacheUtil.findCachedView(view, R.id.job_img);
                LinearLayout areaName = (LinearLayout) ViewCacheUtil.findCachedView(view, R.id.area_server_name);
                // Recycled rows keep the area labels from their previous card, so they are removed
                // before new ones are added.
                areaName.removeAllViews();
                ImageView isSelected = (ImageView) ViewCacheUtil.findCachedView(view, R.id.is_select);

                roleNameTextView.setText(data.roleName);
                // The job icon shows only when the page state's pageSize equals 20001.
                if (fragment.getHomePageInfo().pageSize == 20001) {
                    jobImg.setVisibility(View.VISIBLE);
                    RoleIconLoader.loadRoleIconInto(jobImg, 2, data.jobId);
                } else {
                    jobImg.setVisibility(View.GONE);
                }
                if (data.isMainRole) {
                    mainRole.setVisibility(View.VISIBLE);
                } else {
                    mainRole.setVisibility(View.GONE);
                }

                if (data.areaNames != null && data.areaNames.length > 0) {
                    for (int i = 0; i < data.areaNames.length; i++) {
                        TextView areaNameTextView = new TextView(context);
                        areaNameTextView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
                        areaNameTextView.setTextSize(12);
                        areaNameTextView.setText(data.areaNames[i]);
                        areaName.addView(areaNameTextView);
                        // A separator follows each name except the last one and any empty one. For
                        // example, ["A", "", "C"] renders A | C: the "" entry adds no separator
                        // and adds no visible text.
                        if (i < data.areaNames.length - 1 && !TextUtils.isEmpty(data.areaNames[i])) {
                            TextView gapTextView = new TextView(context);
                            gapTextView.setText(" | ");
                            gapTextView.setTextSize(12);
                            gapTextView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c7));
                            areaName.addView(gapTextView);
                        }
                    }
                }

                // Marks the row whose roleId matches the fragment's current role; with no current
                // role, no row is marked.
                if (roleModel != null && roleModel.f_roleId == data.roleId) {
                    isSelected.setSelected(true);
                } else {
                    isSelected.setSelected(false);
                }

                // The card is stored in the tag so onClick can find it again after the row is
                // recycled.
                roleLayout.setOnClickListener(RoleManageView.this);
                roleLayout.setTag(R.id.role_manage_item, data);
            }
            return view;
        }
    }

    /**
     * Role rows carry a card tag and return once the card is found. Any other view, such as the
     * manage entry, has no such tag and falls through to the id check.
     */
    @Override
    public void onClick(View view) {
        Object data = view.getTag(R.id.role_manage_item);
        if (data instanceof RoleCardEntity) {
            RoleCardEntity targetRole = (RoleCardEntity) data;
            if (!targetRole.isTitle && adapter != null) {
                final List<RoleCardEntity> roles = adapter.getItems();
                // The index of the first card with the same roleId is the one passed on, so it
                // matches the position onItemClick would give.
                for (int i = 0; i < roles.size(); i++) {
                    RoleCardEntity roleCardEntity = roles.get(i);
                    if (roleCardEntity.roleId == targetRole.roleId) {
                        fragment.onRoleSelected(i);
                        fragment.onPanelAnchored();
                        return;
                    }
                }
            }
        }
        if (view.getId() == R.id.role_manage) {
            openAccountManage();
            // The report is sent with -1 as the role id.
            EventReporter.reportRoleId("23001", -1L);
        }
    }

    /**
     * Opens account management for the current pageIndex, then anchors the panel.
     */
    private void openAccountManage() {
        HomePageState state = fragment.getHomePageInfo();
        AccountManageActivity2.startForGame(context, state.pageIndex);
        fragment.onPanelAnchored();
    }
}
