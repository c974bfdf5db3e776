/*
 * Lists three runtime permissions, each with whether it is currently granted. It lets the user
 * open the system app settings or a page with the usage rules for each one. onCreate builds the
 * list and adapter and fills in the grant states. onResume checks again, so coming back from the
 * settings screen updates each row's status.
 */
package com.tencent.gamehelper.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.base.adapter.BaseAdapter2;
import com.tencent.base.router.RouteRequest;
import com.tencent.base.router.UrlRouter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.wegame.common.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivatePermissionSetActivity extends BaseActivity {

    private PermissionAdapter permissionAdapter;
    private List<PermissionInfo> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_permission_set);
        setTitle("隐私设置");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Rows without their own layout params get full width and wrap-content height.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        permissions = createPermissionList();
        permissionAdapter = new PermissionAdapter(this, permissions);
        // Must come after the adapter is created, because the refresh notifies it. Setting the
        // adapter afterwards means the first layout already sees the checked states.
        refreshPermissionState();
        recyclerView.setAdapter(permissionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first display the states are checked twice.
        refreshPermissionState();
    }

    private List<PermissionInfo> createPermissionList() {
        // The anonymous list subclass adds the entries in its initializer. Their order is the
        // order of the rows.
        return new ArrayList<PermissionInfo>() {{
            add(new PermissionInfo(
                    Manifest.permission.READ_PHONE_STATE,
                    "允许一零零一访问电话状态权限",
                    "查看详细访问电话状态使用规则",
                    "https://help.example/story/rules/android-rules-phone.html"
            ));

            add(new PermissionInfo(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "允许一零零一访问存储权限",
                    "查看详细访问存储权限使用规则",
                    "https://help.example/story/rules/android-rules-document.html"
            ));

            add(new PermissionInfo(
                    Manifest.permission.CAMERA,
                    "允许一零零一访问相机",
                    "查看详细访问相机使用规则",
                    "https://help.example/story/rules/android-rules-camera.html"
            ));

        }};
    }

    private void refreshPermissionState() {
        for (PermissionInfo permissionInfo : permissions) {
            // Any result other than PERMISSION_GRANTED counts as not granted.
            if (ContextCompat.checkSelfPermission(this, permissionInfo.permission)
                    == PackageManager.PERMISSION_GRANTED) {
                permissionInfo.granted = true;
            } else {
                permissionInfo.granted = false;
            }
        }
        permissionAdapter.notifyDataSetChanged();
    }

    /**
     * granted is the only field that changes after creation. refreshPermissionState rewrites it
     * each time it runs.
     */
    static class PermissionInfo {
        public String permission;
        public String title;
        public String description;
        public String linkUrl;
        public boolean granted;

        public PermissionInfo(String permission, String title, String description, String linkUrl) {
            this.permission = permission;
            this.title = title;
            this.description = description;
            this.linkUrl = linkUrl;
        }

        PermissionInfo() {
        }
    }

    /**
     * Rows are created from PermissionViewHolder, registered by its class.
     */
    public static class PermissionAdapter extends BaseAdapter2<PermissionInfo> {
        public PermissionAdapter(Context context, List<PermissionInfo> datas) {
            super(context, datas);
            this.setViewHolderClass(PermissionViewHolder.class);
        }

        public static class PermissionViewHolder extends BaseAdapter2.BaseViewHolder<PermissionInfo> {
            private View container;
            private TextView titleView;
            private TextView descView;
            private TextView linkView;
            private TextView statusView;

            /**
             * Layout and listeners are set once per holder. Both listeners read the holder's
             * current data only when clicked, so they stay correct after the holder is bound to
             * another item.
             */
            @Override
            protected void initViews() {
                super.initViews();
                this.setContentView(R.layout.list_item_private_permission_set_item);

                container = findViewById(R.id.container);
                titleView = (TextView) findViewById(R.id.tv_name);
                descView = (TextView) findViewById(R.id.tv_desc);
                linkView = (TextView) findViewById(R.id.tv_link);
                statusView = (TextView) findViewById(R.id.tv_on);
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionInfo info = (PermissionInfo) PermissionViewHolder.this.getData();
                        // Opens the row's rules page by passing linkUrl to UrlRouter.
                        UrlRouter.open(PermissionViewHolder.this.getContext(), new RouteRequest(10003, info.linkUrl));
                    }
                });
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row opens this app's page in system settings,
                        // where the grant can be changed. onResume then refreshes the status.
                        SettingsUtils.openAppSettings(PermissionViewHolder.this.getContext());
                    }
                });
            }

            @Override
            protected void bind(int pos, PermissionInfo info) {
                titleView.setText(info.title);
                descView.setText(info.description);
                if (info.granted) {
                    statusView.setText("已开启");
                } else {
                    statusView.setText("去设置");
                }
            }
        }
    }
}
