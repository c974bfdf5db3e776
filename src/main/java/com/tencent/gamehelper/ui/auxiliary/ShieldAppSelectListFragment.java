/*
 * Lists the apps whose notifications can be shielded, and lets the user open each app's
 * notification settings or start automatic shielding. onCreateView wires the views, fills the
 * permission tip and calls reloadAppList. That shows a progress dialog, builds the list off the
 * main thread with getShieldAppList and hands it to AppListAdapter. Automatic shielding needs the
 * accessibility service: ensureLoad requests it with code 400 when it is missing, and
 * onActivityResult checks again for that code before starting the setting flow.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.RoundedImage.RoundedImageView;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.game.pluginmanager.accessibility.MyAccessibilityService;
import com.tencent.game.pluginmanager.accessibility.v2.AccessibilityChecker;
import com.tencent.game.pluginmanager.config.PluginConfigManager;
import com.tencent.game.pluginmanager.config.pojo.ShieldNotificationSetting;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShieldAppSelectListFragment extends BaseContentFragment {
    private ListView appList;
    private AppListAdapter adapter;
    private TextView permTips;

    @Override
    public void initViews() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shield_notification_list, container, false);
        appList = (ListView) view.findViewById(R.id.app_list);
        view.findViewById(R.id.auto_set_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureLoad();
            }
        });
        permTips = (TextView) view.findViewById(R.id.perm_tips);
        // The resource's format placeholder gets the style name from getPermissionTipText, and
        // Html.fromHtml renders any markup in it.
        String text = String.format(getString(R.string.notification_op_tips), getPermissionTipText());
        permTips.setText(Html.fromHtml(text));
        adapter = new AppListAdapter(getActivity());
        appList.setAdapter(adapter);
        reloadAppList();
        return view;
    }

    public void ensureLoad() {
        // Without the service, the permission request goes out first and shielding starts later in
        // onActivityResult, once the user returns.
        if (!MyAccessibilityService.isEnabled(getActivity())) {
            AccessibilityChecker.requestAccessibilityPermission(getActivity(), 400);
        } else {
            AuxiliaryFragment.startAutoShieldSetting(null, getActivity());
        }
    }

    private List<AppInfo> getShieldAppList() {
        Context context = getActivity();
        // Runs on the AsyncTask background thread; a detached fragment gives an immutable empty
        // list.
        if (context == null) {
            return Collections.emptyList();
        }

        PackageManager pm = context.getPackageManager();
        ShieldNotificationSetting.NotificationStrConfig config = PluginConfigManager.getInstance().getNotificationStrConfig();

        // A missing config or an empty package list gives an empty list, so the screen shows no
        // rows instead of failing.
        if (config==null || CollectionUtils.isEmpty(config.shieldPkgs)) {
            TLog.e("ShieldNotificationListFragment", "notification shield config is null, request is refused");
            return new ArrayList<>();
        }
        // 将短信写死
        List<String> shieldPkgs = new ArrayList<>(config.shieldPkgs);
        // Appending to a copy leaves the config's own list unchanged.
        shieldPkgs.add("com.android.mms");

        List<AppInfo> targets = new ArrayList<>();
        for (String pkg : shieldPkgs) {
            try {
                // Packages that are not installed throw NameNotFoundException and are skipped, so
                // rows keep config order with the messaging app last.
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                if (pkgInfo != null) {
                    targets.add(buildAppInfo(pm, pkgInfo));
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        return targets;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400 matches the request code sent by ensureLoad; other codes only reach the superclass.
        if (400 == requestCode) {
            if (!MyAccessibilityService.isEnabled(getActivity())) {
                TGTToast.showToast("请按照提示打开辅助权限");
            } else {
                AuxiliaryFragment.startAutoShieldSetting(null, getActivity());
            }
        }
    }

    private void reloadAppList() {
        new AsyncTask<Void, Void, List<AppInfo>>() {
            Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Opened on the main thread before loading, and dismissed in showResult after the
                // adapter receives the items.
                progressDialog = TGTProgressDialog.show(getActivity(), "正在加载...");
            }

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                return getShieldAppList();
            }

            @Override
            protected void onPostExecute(List<AppInfo> appInfos) {
                showResult(appInfos);
            }

            protected void showResult(List<AppInfo> data) {
                super.onPostExecute(data);
                adapter.setItems(data);
                progressDialog.dismiss();
            }

        }.execute();
    }

    private AppInfo buildAppInfo(PackageManager pm, PackageInfo pi) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = pi.packageName;
        // Label and icon load here on the background thread, so bindView only sets ready values.
        appInfo.label = pi.applicationInfo.loadLabel(pm);
        appInfo.icon = pi.applicationInfo.loadIcon(pm);
        return appInfo;
    }

    public static class AppInfo {
        /**
         * Row model built by buildAppInfo, with all three fields set before it reaches the
         * adapter.
         */
        public String packageName;
        public Drawable icon;
        public CharSequence label;
    }

    public static class AppListAdapter extends ListAdapterEx<AppViewHolder, AppInfo> {

        public AppListAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(AppViewHolder holder, AppInfo data, int position) {
            holder.app_icon.setImageDrawable(data.icon);
            holder.app_name.setText(data.label);

            // One listener serves both the row and its button, so tapping either opens the system
            // notification settings for that row's package.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccessibilityChecker.openAppNotificationSetting(context, data.packageName);
                }
            };

            holder.app_layout.setOnClickListener(clickListener);
            holder.setting_btn.setOnClickListener(clickListener);
        }
    }

    public static class AppViewHolder extends InflatedViewHolder {
        /**
         * Filled by the ViewBinding class from list_item_appinfo, whose view ids must match these
         * annotations.
         */
        @BindView(R.id.app_icon) public RoundedImageView app_icon;
        @BindView(R.id.app_name) public TextView app_name;
        @BindView(R.id.setting_btn) public TextView setting_btn;
        @BindView(R.id.app_layout) public ViewGroup app_layout;

        @Override
        public int getLayoutResId() {
            return R.layout.list_item_appinfo;
        }
    }

    public String getPermissionTipText() {
        // Checks run in this order and the first matching style wins; when none match, a generic
        // text naming two common styles is used.
        if (AccessibilityChecker.isTopScreenStyle()) {
            return "屏幕顶部显示";
        } else if (AccessibilityChecker.isBannerStyle()) {
            return "横幅";
        } else if (AccessibilityChecker.isFloatingStyle()) {
            return "悬浮通知";
        } else if (AccessibilityChecker.isTopPreviewStyle()) {
            return "顶部预览样式";
        } else {
            return "类似\"弹框预览\"或\"横幅显示\"";
        }
    }
}
