/*
 * Shows one weapon, given by the "weaponId" extra, in a layout file the profile config names, and
 * binds that weapon's item from the config's data file into it. createContentView loads the layout
 * and wraps its root in a DetailLayout, so onCreate must call initViews before looking up views by
 * name. The expandable part is wired only when its three named views exist, and the title bar icon
 * opens the compare picker for the same weapon.
 */
package com.tencent.wegame.pubg.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.map.MapUtils;
import com.tencent.dynamicui.layout.widget.DynamicLinearLayout;
import com.tencent.dynamicui.layout.widget.DynamicTextView;
import com.tencent.dynamicui.layout.widget.DynamicView;
import com.tencent.layout.engine.node.ViewNode;
import com.tencent.wegame.common.layout.LayoutLoader;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail of one weapon (the weapon's name is its id): its data bound into the detail layout of
 * the profile config, with an expandable detail part and a button to compare it with another
 * weapon.
 */
public class PUBGWeaponDetailActivity extends ProfileBaseActivity {

    protected String weaponId;
    protected DetailLayout dynamicLayout;

    public static void launchActivity(Context context, String weaponId, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // This extra key must match what onCreate reads in both this screen and the compare
        // picker.
        intent.putExtra("weaponId", weaponId);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        config = getProfileConfig();
        // When load returns null, an empty View is shown, name lookups return null and no data is
        // bound.
        ViewNode root = LayoutLoader.load(this, "profile/" + config.getDetailLayoutName() + ".xml");
        dynamicLayout = new DetailLayout(root);
        return root == null ? new View(this) : root.getView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weaponId = getIntent().getStringExtra("weaponId");
        initViews();
        initTitleBarButtons();
        DynamicView title = dynamicLayout.findViewByName("ll_weapon_detail_switch");
        DynamicView titleText = dynamicLayout.findViewByName("tv_weapon_detail_switch");
        DynamicView detail = dynamicLayout.findViewByName("ll_weapon_detail");
        // The switch text must be a text view for setText, so a missing view or any other view
        // type leaves the detail part as the layout has it.
        if (title != null && titleText instanceof DynamicTextView && detail != null) {
            setupDetailSwitch(title, (DynamicTextView) titleText, detail);
        }
        loadWeapon();
    }

    protected void initTitleBarButtons() {
        addTitleBarIcon(R.drawable.common_weapon_compare_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUBGWeaponCompareSelectActivity.launchActivity(PUBGWeaponDetailActivity.this, weaponId, PUBGWeaponCompareSelectActivity.class);
            }
        });
    }

    /**
     * Tapping the title part shows or hides the detail part.
     */
    protected void setupDetailSwitch(DynamicView backgroundTitleView, final DynamicTextView textTitleView, final DynamicView detailView) {
        // Starts collapsed. Each tap reads the current visibility, so the view itself holds the
        // expanded state.
        detailView.setVisibility(View.GONE);
        textTitleView.setText(getString(R.string.profile_expand_detail));
        backgroundTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = detailView.getView().getVisibility() != View.VISIBLE;
                detailView.setVisibility(expand ? View.VISIBLE : View.GONE);
                textTitleView.setText(getString(expand ? R.string.profile_collapse_detail : R.string.profile_expand_detail));
            }
        });
    }

    /**
     * The weapon name as the layout shows it.
     */
    protected String formatName(String name) {
        return name == null ? "" : name;
    }

    private void loadWeapon() {
        new CommonHttpProtocol(config.getWeaponJsonName()).request(new EmptyHttpCallback() {
            @Override
            public void onSuccess(Map<String, Object> result, boolean fromLocal) {
                List<Map<String, Object>> weapons = MapUtils.getMapList(result, "list");
                for (Map<String, Object> weapon : weapons) {
                    String name = MapUtils.getString(weapon, "Name", "");
                    // Only the first item whose "Name" equals weaponId is bound. Nothing is bound
                    // when the layout didn't load or the screen is already destroyed, and a null
                    // weaponId matches no item.
                    if (name.equals(weaponId) && dynamicLayout.root != null && !isDestroyed()) {
                        // Copied so the name can be replaced by formatName without changing the
                        // map the request returned.
                        Map<String, Object> data = new HashMap<>(weapon);
                        data.put("Name", formatName(name));
                        dynamicLayout.root.bindData(data);
                        return;
                    }
                }
            }
        });
    }

    /**
     * The loaded detail layout; its views are looked up by their name in the layout.
     */
    protected static class DetailLayout {
        final ViewNode root;

        DetailLayout(ViewNode root) {
            this.root = root;
        }

        public DynamicView findViewByName(String name) {
            // A null root, or no node with that name, gives null.
            ViewNode node = root == null ? null : root.findNode(name);
            if (node == null) {
                return null;
            }
            View view = node.getView();
            // Each call wraps the node's view anew: a LinearLayout becomes a DynamicLinearLayout,
            // any TextView (Buttons included, as TextView subclasses) a DynamicTextView, and
            // anything else a DynamicView.
            if (view instanceof LinearLayout) {
                return new DynamicLinearLayout((LinearLayout) view);
            } else if (view instanceof TextView) {
                return new DynamicTextView((TextView) view);
            }
            return new DynamicView(view);
        }
    }
}
