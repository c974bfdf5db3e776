/*
 * Maps a StoreItem.Type ordinal to a display label: GOODS and ROLE get their own labels, and any
 * other int, even one out of range, gets the weapon label.
 */
package com.tencent.qt.sns.activity.user.weapon;

public class ItemTypeNames {
	public static String getTypeName(int value) {
		return (value == StoreItem.Type.GOODS.ordinal())
				? "道具"
				: (value == StoreItem.Type.ROLE.ordinal()) ? "角色" : "武器";
	}
}
