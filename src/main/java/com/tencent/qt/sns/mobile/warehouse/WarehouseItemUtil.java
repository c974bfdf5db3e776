/*
 * Builds the category lists shown for each wealth type. getItemsOfWealthType walks every item_type
 * constant and keeps those whose numeric value lies between a group's *_ALL constant and its last
 * listed constant. Each kept constant is wrapped in a WarehouseItem so its label is resolved once.
 * getWealthTypeName gives the label for the wealth type itself.
 */
package com.tencent.qt.sns.mobile.warehouse;

import com.tencent.protocol.cfm_game_proxy_protos.item_type;
import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;

import java.util.ArrayList;
import java.util.List;

public class WarehouseItemUtil
{
    public static String getWealthTypeName(int wealthType)
    {
        // Any value that is neither PROPS_TYPE nor ROLE_TYPE, unknown ones included, gets the
        // weapon label.
        return wealthType == wealth_type.PROPS_TYPE.getValue() ? "道具" : wealthType == wealth_type.ROLE_TYPE.getValue() ? "角色" : "武器";
    }

    public static List<WarehouseItem> getItemsOfWealthType(int wealthType)
    {
        final ArrayList<WarehouseItem> list = new ArrayList<WarehouseItem>();

        // The result follows item_type.values() declaration order, not numeric order; a wealthType
        // that matches no branch leaves the list empty.
        for (item_type e : item_type.values())
        {
            if (wealthType == wealth_type.WEAPON_TYPE.getValue())
            {
                // This is a range test on numeric values, so any constant whose value falls
                // between the bounds is included wherever it is declared.
                if (e.getValue() >= item_type.WEAPON_TYPE_ALL.getValue() && e.getValue() <= item_type.WEAPON_TYPE_THROW_WEAPON.getValue())
                {
                    list.add(new WarehouseItem(e));
                }
            }
            else if (wealthType == wealth_type.PROPS_TYPE.getValue())
            {
                if (e.getValue() >= item_type.PROPS_TYPE_ALL.getValue() && e.getValue() <= item_type.PROPS_TYPE_EXPERIENCECARD.getValue())
                {
                    list.add(new WarehouseItem(e));
                }
            }
            else if (wealthType == wealth_type.ROLE_TYPE.getValue())
            {
                if (e.getValue() >= item_type.ROLE_TYPE_ALL.getValue() && e.getValue() <= item_type.ROLE_TYPE_BIOROLE.getValue())
                {
                    list.add(new WarehouseItem(e));
                }
            }
        }

        return list;
    }
}
