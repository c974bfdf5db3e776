/*
 * Shows up to fourteen equipment icons from a role's JSON data. Each constructor fills iconIds
 * with the fourteen slot ids and then inflates the layout, and initViews gathers the
 * equipment_icon ImageView inside each slot it finds, in slot order. setEquipment reads the string
 * form of each entry in equip.list, and showIcons loads the i-th URL into the i-th gathered icon
 * through the shared card image loader.
 */
package com.tencent.gamehelper.ui.personhomepage.xw;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XWEquipmentView extends FrameLayout {

    private List<ImageView> equipmentIcons;
    /**
     * Slot ids in display order. initViews iterates this array, so every constructor has to assign
     * it before calling initViews.
     */
    private final int[] iconIds;

    public XWEquipmentView(@NonNull Context context) {
        super(context);
        iconIds = new int[]{R.id.first_image, R.id.second_image, R.id.third_image,
                R.id.fourth_image, R.id.fifth_image, R.id.sixth_image,
                R.id.seventh_image, R.id.eighth_image, R.id.ninth_image,
                R.id.tenth_image, R.id.eleventh_image, R.id.tetlfth_image,
                R.id.thirteenth_image, R.id.fourteenth_image};
        initViews();
    }

    public XWEquipmentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        iconIds = new int[]{R.id.first_image, R.id.second_image, R.id.third_image,
                R.id.fourth_image, R.id.fifth_image, R.id.sixth_image,
                R.id.seventh_image, R.id.eighth_image, R.id.ninth_image,
                R.id.tenth_image, R.id.eleventh_image, R.id.tetlfth_image,
                R.id.thirteenth_image, R.id.fourteenth_image};
        initViews();
    }

    public XWEquipmentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconIds = new int[]{R.id.first_image, R.id.second_image, R.id.third_image,
                R.id.fourth_image, R.id.fifth_image, R.id.sixth_image,
                R.id.seventh_image, R.id.eighth_image, R.id.ninth_image,
                R.id.tenth_image, R.id.eleventh_image, R.id.tetlfth_image,
                R.id.thirteenth_image, R.id.fourteenth_image};
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_xw_equipment, this);

        // Slots missing from the layout are skipped, so the list can be shorter than fourteen and
        // later icons then move up one index.
        equipmentIcons = new ArrayList<>(14);
        for (int iconId : iconIds) {
            View v = findViewById(iconId);
            if (v != null) {
                View icon = v.findViewById(R.id.equipment_icon);
                // A slot without an equipment_icon child adds null, which showIcons skips.
                ImageView iconImageView = (ImageView) icon;
                equipmentIcons.add(iconImageView);
            }
        }
    }

    public void setEquipment(JSONObject dataJson) {
        if (dataJson != null) {
            // Nothing happens when the data or its equip object is missing; an equip object
            // without a list passes an empty list, which loads nothing.
            JSONObject equip = dataJson.optJSONObject("equip");
            if (equip != null) {
                JSONArray equipJsonArray = equip.optJSONArray("list");
                List<String> equipImageUrls = new ArrayList<>();
                if (equipJsonArray != null) {
                    for (int i = 0; i < equipJsonArray.length(); i++) {
                        try {
                            // Non-string entries are added through toString. An entry that get
                            // rejects with JSONException is printed and skipped, so later URLs
                            // move up one slot.
                            Object obj = equipJsonArray.get(i);
                            if (obj != null) {
                                equipImageUrls.add(obj.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showIcons(equipImageUrls);
            }
        }
    }

    private void showIcons(List<String> equipImageUrls) {
        if (equipImageUrls != null) {
            // Bounded by both lists: 16 URLs fill the 14 icons, while 3 URLs load icons 0 to 2 and
            // leave the rest showing what they had. An empty URL also leaves its icon unchanged.
            for (int i = 0; i < equipImageUrls.size() && i < equipmentIcons.size(); i++) {
                ImageView iv = equipmentIcons.get(i);
                String url = equipImageUrls.get(i);
                if (iv != null && !TextUtils.isEmpty(url)) {
                    CardImageLoader.getSharedLoader().displayImage(url, iv, ImageOptions.roleOptions);
                }
            }
        }
    }
}
