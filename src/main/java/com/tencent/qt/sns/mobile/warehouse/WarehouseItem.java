/*
 * Maps numeric item_type values to display labels for the warehouse category lists. The
 * constructor takes an enum constant, keeps its numeric value and resolves the label through the
 * static typeNameOf lookup, so both fields agree when the object is built. typeNameOf can also be
 * called directly with a raw int.
 */
package com.tencent.qt.sns.mobile.warehouse;

import com.tencent.protocol.cfm_game_proxy_protos.item_type;

/**
 * Pairs one item category's numeric code with its label; both fields are public and writable, so
 * later assignments can make them disagree.
 */
public class WarehouseItem
{
    /**
     * Numeric code of the item_type constant, as returned by getValue.
     */
    public int typeValue;
    /**
     * Label resolved from typeValue; empty when the code matches none of the constants listed in
     * typeNameOf.
     */
    public String typeName;

    /**
     * Expects a non-null item_type; a null argument fails with a NullPointerException at the first
     * getValue call.
     */
    public WarehouseItem(item_type item)
    {
        typeValue = item.getValue();
        // Resolves the label from the numeric value rather than from the constant, so it shares
        // the lookup used by callers that hold only an int.
        typeName = typeNameOf(item.getValue());
    }

    /**
     * Compares itemId against each listed constant's value in turn and returns the label of the
     * first match; the weapon, prop and role groups are each led by their *_ALL constant.
     */
    public static String typeNameOf(int itemId)
    {
        // If two constants shared a value, the earlier branch in this chain would win; any id
        // without a branch, including a constant not listed here, yields the empty string.
        return itemId == item_type.WEAPON_TYPE_ALL.getValue() ? "全部武器" :
                itemId == item_type.WEAPON_TYPE_RIFLE.getValue() ? "步枪" :
                        itemId == item_type.WEAPON_TYPE_SNIPER_RIFLE.getValue() ? "狙击枪" :
                                itemId == item_type.WEAPON_TYPE_MACHINE_GUN.getValue() ? "机枪" :
                                        itemId == item_type.WEAPON_TYPE_SUBMACHINE_GUN.getValue() ? "冲锋枪" :
                                                itemId == item_type.WEAPON_TYPE_SHOTGUN.getValue() ? "散弹枪" :
                                                        itemId == item_type.WEAPON_TYPE_SECONDARY_WEAPON.getValue() ? "副武器" :
                                                                itemId == item_type.WEAPON_TYPE_KNIFE_WEAPON.getValue() ? "近战武器" :
                                                                        itemId == item_type.WEAPON_TYPE_THROW_WEAPON.getValue() ? "投掷武器" :
                                                                                itemId == item_type.PROPS_TYPE_ALL.getValue() ? "全部道具" :
                                                                                        itemId == item_type.PROPS_TYPE_USE.getValue() ? "功能类" :
                                                                                                itemId == item_type.PROPS_TYPE_VOUCHER.getValue() ? "抵用券" :
                                                                                                        itemId == item_type.PROPS_TYPE_DECORATION.getValue() ? "饰品" :
                                                                                                                itemId == item_type.PROPS_TYPE_COMPONENTS.getValue() ? "零件" :
                                                                                                                        itemId == item_type.PROPS_TYPE_MATERIAL.getValue() ? "材料" :
                                                                                                                                itemId == item_type.PROPS_TYPE_MASK.getValue() ? "防具" :
                                                                                                                                        itemId == item_type.PROPS_TYPE_EXPERIENCECARD.getValue() ? "体验卡" :
                                                                                                                                                itemId == item_type.ROLE_TYPE_ALL.getValue() ? "全部角色" :
                                                                                                                                                        itemId == item_type.ROLE_TYPE_ROLE.getValue() ? "常规角色" :
                                                                                                                                                                itemId == item_type.ROLE_TYPE_BIOROLE.getValue() ? "生化角色" :
                                                                                                                                                                        "";
    }
}
