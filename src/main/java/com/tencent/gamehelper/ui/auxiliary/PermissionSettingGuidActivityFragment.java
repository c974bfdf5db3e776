/*
 * Shows the permission setup guide. The rows come from PermissionGuideProvider and are filled in
 * by PermissionAdapter. The auto-setting button starts AccessibilityChecker's flow with the
 * request code taken from the host activity's intent. reqCode is read in onCreate, before
 * onCreateView wires up the button that uses it.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.game.pluginmanager.accessibility.v2.AccessibilityChecker;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.view.CircleImageView;

import java.util.List;

public class PermissionSettingGuidActivityFragment extends BaseContentFragment {

    private View rootView;

    private ListView permissionList;
    private PermissionAdapter adapter;

    /**
     * Taken from the host intent's reqCode extra, and 0 when that extra is absent.
     */
    private int reqCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // The extra name matches the one PermissionSettingGuidActivity.launch writes;
        // getActivity() must already be attached here.
        reqCode = activity.getIntent().getIntExtra("reqCode", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_permission_setting_guid, container, false);

        permissionList = (ListView) rootView.findViewById(R.id.permission_list);
        adapter = new PermissionAdapter(getActivity());
        adapter.setItems(getPermissionItems());
        permissionList.setAdapter(adapter);

        rootView.findViewById(R.id.auto_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessibilityChecker.startAutoSetting(getActivity(), reqCode);
            }
        });
        return rootView;
    }

    protected List<PermissionItem> getPermissionItems() {
        PermissionGuideProvider provider = new PermissionGuideProvider();
        List<PermissionItem> list = provider.getPermissionGuides();
        return list;
    }

    @Override
    public void initViews() {
    }

    public static class PermissionItem {
        public String title;
        public String description;
        /**
         * Selects the row icon in iconFor: types 1 to 4 have their own drawable, and any other
         * value gets ic_against.
         */
        public int type;
    }

    public static class PermissionAdapter extends ListAdapterEx<PermissionViewHolder, PermissionItem> {

        public PermissionAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(PermissionViewHolder permissionViewHolder, PermissionItem item,
                int position) {

            permissionViewHolder.perm_icon.setImageResource(iconFor(item));
            permissionViewHolder.perm_title.setText(item.title);
            CharSequence desc = item.description;
            // The description is parsed as HTML when either checker reports an HTML guide system
            // or device; otherwise it is shown as plain text with any tags left in.
            if (AccessibilityChecker.isHtmlGuideSystem() || AccessibilityChecker.isHtmlGuideDevice()) {
                desc = Html.fromHtml(item.description);
            }
            permissionViewHolder.perm_desc.setText(desc);
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            };
            permissionViewHolder.app_layout.setOnClickListener(clickListener);

        }

        private int iconFor(PermissionItem item) {
            // Default for every type outside 1 to 4, such as 0 or 5.
            int resId = R.drawable.ic_against;
            switch (item.type) {
                case 1:
                    resId = R.drawable.ic_bind_start;
                    break;
                case 2:
                    resId = R.drawable.ic_auto_start;
                    break;
                case 3:
                    resId = R.drawable.ic_float_window;
                    break;
                case 4:
                    resId = R.drawable.ic_shield_call;
                    break;
                default:
                    break;
            }
            return resId;
        }
    }

    /**
     * Its four fields are filled by the generated _ViewBinding class from the
     * list_item_permission_info layout.
     */
    public static class PermissionViewHolder extends InflatedViewHolder {

        @BindView(R.id.app_layout) public ViewGroup app_layout;
        @BindView(R.id.perm_icon) public CircleImageView perm_icon;
        @BindView(R.id.perm_title) public TextView perm_title;
        @BindView(R.id.perm_desc) public TextView perm_desc;

        @Override public int getLayoutResId() {
            return R.layout.list_item_permission_info;
        }
    }
}
