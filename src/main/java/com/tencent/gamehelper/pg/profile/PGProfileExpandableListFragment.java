/*
 * Adapts the shared expandable weapon list to this game. It supplies the weapon config singleton
 * and the placeholder image, and a weapon click opens PGWeaponDetailActivity with that weapon's
 * id. The inner adapter inflates this game's group header and hands it to the parent to bind. For
 * any category whose name contains "weapon", it fills each row itself from the item map: name,
 * icon, four stat texts and a star image. Other categories use the parent adapter's rows
 * unchanged.
 */
package com.tencent.gamehelper.pg.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.pubg.profile.ProfileExpandableListFragment;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

import java.util.Map;

public class PGProfileExpandableListFragment extends ProfileExpandableListFragment {
    @Override
    protected WeaponProfileConfig getProfileConfig() {
        return PGWeaponProfileConfig.getInstance();
    }

    @Override
    protected void onWeaponClick(String WeaponID) {
        PGWeaponDetailActivity.launch(getActivity(), WeaponID);
    }

    @Override
    protected ProfileListAdapter createAdapter() {
        return new PGWeaponListAdapter();
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.small_deep_common_placeholder_pg;
    }

    private class PGWeaponListAdapter extends ProfileListAdapter {
        @Override
        public View getHeaderView(int groupPosition, View view, ViewGroup parent) {
            // The header is inflated only when there is no recycled view, and the parent's
            // getHeaderView then binds it either way.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_profile_list_header_pg, parent, false);
            }
            return super.getHeaderView(groupPosition, view, parent);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // This is a substring test, so any category name containing "weapon" takes this
            // branch.
            if (category.contains("weapon")) {
                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    view = inflater.inflate(itemLayoutId, parent, false);
                }
                Map<String, Object> item = getItemData(position);
                String headIconUrl = PGProfileExpandableListFragment.this.getStringValue(item, "Picture_Name");
                ImageView headImage = (ImageView) view.findViewById(R.id.iv_pg_head);
                TextView nameText = (TextView) view.findViewById(R.id.tv_pg_name);
                String NameText = PGProfileExpandableListFragment.this.getStringValue(item, "Name");
                // An empty name, or a layout without tv_pg_name, skips setText, so a recycled row
                // keeps the text it showed before.
                if (!TextUtils.isEmpty(NameText) && nameText != null) {
                    nameText.setText(NameText);
                }
                if (!TextUtils.isEmpty(headIconUrl) && headImage != null) {
                    // The config's prefix is joined to the picture name as-is, with no separator
                    // added, so the stored name must fit directly after the prefix.
                    String url =  profileNames.getImageUrlPrefix() + headIconUrl;
                    LogUtil.logDebug("imageUrl",url);
                    WGImageLoader.displayImage(url, headImage, getPlaceholderResId());
                }
                // Each bindText pairs a view id with an item key; the "Speed" value is what
                // appears in the fire-rate field.
                bindText(view, R.id.tv_pg_power, "Hit_Damage", item);
                bindText(view, R.id.tv_pg_fire_range, "Range", item);
                bindText(view, R.id.tv_pg_stability, "Stability", item);
                bindText(view, R.id.tv_fire_rate, "Speed", item);

                //设置星
                String starString = PGProfileExpandableListFragment.this.getStringValue(item, "Star");
                // The star string is parsed with 1 as the fallback. Values 1 to 5 pick the
                // matching drawable. Any other value, such as 7, sets no image, so a recycled row
                // keeps its previous star.
                int star = NumberUtils.toInt(starString, 1);
                ImageView ivStar = (ImageView) view.findViewById(R.id.iv_pg_star);
                if (star == 1) {
                    ivStar.setImageResource(R.drawable.pubg_weapon_star_1);
                } else if (star == 2) {
                    ivStar.setImageResource(R.drawable.pubg_weapon_star_2);
                } else if (star == 3) {
                    ivStar.setImageResource(R.drawable.pubg_weapon_star_3);
                } else if (star == 4) {
                    ivStar.setImageResource(R.drawable.pubg_weapon_star_4);
                } else if (star == 5) {
                    ivStar.setImageResource(R.drawable.pubg_weapon_star_5);
                }
            } else {
                // For non-weapon categories both inflation and binding are left to the parent
                // adapter.
                view = super.getView(position, view, parent);
            }
            return view;
        }
    }
}
