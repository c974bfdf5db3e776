/*
 * Lists the profile's weapons, each row with a checkbox image, above a compare button, for the
 * weapon passed in the "weaponId" extra. onCreate reads the extra, builds the views through
 * initViews (whose createContentView sets config), then requests the weapon data file and refills
 * the name list on success. A row tap sets a single selection that the adapter redraws, and the
 * button starts the comparison only once a selection exists.
 */
package com.tencent.wegame.pubg.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.map.MapUtils;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks the weapon to compare with the given one: all weapons of the profile with a checkbox,
 * the given weapon disabled; the button starts the comparison.
 */
public class PUBGWeaponCompareSelectActivity extends ProfileBaseActivity {

    private String weaponId;
    private String selectedId;
    /**
     * Weapon names in the order of the data file's "list". Names serve as ids, so the given weapon
     * and the selection are compared against them.
     */
    private final List<String> weapons = new ArrayList<>();
    private WeaponAdapter adapter;

    public static void launchActivity(Context context, String weaponId, Class activityClass) {
        // Reuses the detail screen's launcher, which starts activityClass with the id in the
        // "weaponId" extra, the key onCreate reads.
        PUBGWeaponDetailActivity.launchActivity(context, weaponId, activityClass);
    }

    @Override
    public View createContentView() {
        // Set here because initViews calls this before onCreate's request, and the request needs
        // config for the data file name.
        config = getProfileConfig();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new WeaponAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String weapon = weapons.get(position);
                // Tapping the given weapon does nothing, and tapping another replaces any earlier
                // choice, so at most one weapon is selected.
                if (!weapon.equals(weaponId)) {
                    selectedId = weapon;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Height 0 with weight 1 lets the list take the space left above the button.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button compare = new Button(this);
        compare.setText(R.string.profile_weapon_compare);
        compare.setTextColor(0xffffffff);
        compare.setBackgroundColor(getThemeColor());
        compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedId != null) {
                    startCompare(weaponId, selectedId);
                }
            }
        });
        layout.addView(compare);
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weaponId = getIntent().getStringExtra("weaponId");
        // Must come after weaponId is read and before the request, since it sets config and the
        // adapter used below.
        initViews();
        setTitle(R.string.profile_weapon_compare);
        new CommonHttpProtocol(config.getWeaponJsonName()).request(new EmptyHttpCallback() {
            @Override
            public void onSuccess(Map<String, Object> result, boolean fromLocal) {
                weapons.clear();
                // Each item adds its "Name", or "" when that is missing. The list is cleared
                // first, so a repeated success replaces the rows instead of appending to them.
                for (Map<String, Object> weapon : MapUtils.getMapList(result, "list")) {
                    weapons.add(MapUtils.getString(weapon, "Name", ""));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Color of the compare button.
     */
    protected int getThemeColor() {
        return 0xfff5a623;
    }

    protected void startCompare(String lhsId, String rhsId) {
        PUBGWeaponCompareActivity.launch(this, lhsId, rhsId);
    }

    private class WeaponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return weapons.size();
        }

        @Override
        public Object getItem(int position) {
            return weapons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            // A row is built once with an image at child 0 and a name at child 1; a recycled row
            // is only refilled below.
            if (row == null) {
                int padding = DensityUtil.dp2px(PUBGWeaponCompareSelectActivity.this, 12);
                row = new LinearLayout(PUBGWeaponCompareSelectActivity.this);
                row.setPadding(padding, padding, padding, padding);
                row.addView(new ImageView(PUBGWeaponCompareSelectActivity.this));
                TextView name = new TextView(PUBGWeaponCompareSelectActivity.this);
                name.setPadding(padding, 0, 0, 0);
                row.addView(name);
            }
            String weapon = weapons.get(position);
            // State 2 marks the given weapon, 1 the selected one and 0 the rest. For example, with
            // "A" given and "B" selected, row "B" gets 1 and row "A" gets 2.
            int state = weapon.equals(weaponId) ? 2 : weapon.equals(selectedId) ? 1 : 0;
            // The config names a drawable for each state, and it is looked up by that name in this
            // app's package.
            int image = getResources().getIdentifier(config.getCheckboxImageName(state), "drawable", getPackageName());
            ((ImageView) row.getChildAt(0)).setImageResource(image);
            ((TextView) row.getChildAt(1)).setText(weapon);
            return row;
        }
    }
}
