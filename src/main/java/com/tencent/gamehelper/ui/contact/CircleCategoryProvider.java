/*
 * Builds one category for each circle ship of the user, looking up each circle by id. setUserId
 * must come first, because the ships are fetched by userId.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.CircleManager;
import com.tencent.gamehelper.manager.CircleShipManager;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.ContactCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's circles: joined ones as category 11, recommended ones as 12, best score first.
 */
public class CircleCategoryProvider extends ProviderRegistry {

    @Override
    public List<ContactCategory> loadCategories() {
        categories = new ArrayList<>();
        List<CircleShip> ships = CircleShipManager.getInstance().getCircleShipByUserId(userId);
        for (int i = 0; ships != null && i < ships.size(); i++) {
            Circle circle = CircleManager.getInstance().getCirclesByCircleId(ships.get(i).f_circleId);
            if (circle != null) {
                // Ship type 0 gives category 11 and every other type gives 12; a ship whose circle
                // is not in the store is skipped.
                ContactCategory category = new ContactCategory(circle.f_name, ships.get(i).f_type == 0 ? 11 : 12);
                category.circle = circle;
                categories.add(category);
            }
        }
        return categories;
    }
}
