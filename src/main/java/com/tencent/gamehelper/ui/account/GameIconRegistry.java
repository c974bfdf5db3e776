/*
 * Holds two static lookup tables that initRegistry fills: one from a numeric game id to a short
 * name string, and one from a string key to a drawable resource id. Both maps start empty and stay
 * empty until initRegistry runs, so any lookup made before that call finds nothing. The icon keys
 * put for each game begin with the name stored for that game's id in gameNameById, followed by a
 * number. The smoba_star keys have no id entry. Neither table is read inside this class, and both
 * are public and mutable, so other code can also change them.
 */
package com.tencent.gamehelper.ui.account;

import android.util.SparseArray;

import com.tencent.gamehelper.R;

import java.util.HashMap;

public class GameIconRegistry {

    /**
     * Maps a string key to a drawable resource id from R.drawable, with the int ids autoboxed to
     * Integer. A key that was never put, such as "jifeng15" or "cod35", gives null from get, and
     * unboxing that result straight into an int would throw NullPointerException.
     */
    public static HashMap<String, Integer> iconByKey = new HashMap<String, Integer>();
    /**
     * Maps a numeric game id to the name string that prefixes that game's keys in iconByKey, for
     * example 10023 to "jifeng". SparseArray.get returns null for any id besides the nine
     * registered below.
     */
    public static SparseArray<String> gameNameById = new SparseArray<String>();

    /**
     * Fills both tables with fixed entries. Because put replaces the value under an existing key,
     * calling it again leaves the same contents rather than duplicates. Nothing here clears the
     * maps, so entries that other code added survive a repeated call. It must run before any
     * lookup.
     */
    public static void initRegistry() {
        // Each block first registers the id-to-name entry, then the icon keys for that name. Here
        // numbering starts at 1 and skips 15, so the keys are jifeng1 to jifeng14, jifeng16 and
        // jifeng17.
        gameNameById.put(10023, "jifeng");
        iconByKey.put("jifeng1", R.drawable.jifeng1);
        iconByKey.put("jifeng2", R.drawable.jifeng2);
        iconByKey.put("jifeng3", R.drawable.jifeng3);
        iconByKey.put("jifeng4", R.drawable.jifeng4);
        iconByKey.put("jifeng5", R.drawable.jifeng5);
        iconByKey.put("jifeng6", R.drawable.jifeng6);
        iconByKey.put("jifeng7", R.drawable.jifeng7);
        iconByKey.put("jifeng8", R.drawable.jifeng8);
        iconByKey.put("jifeng9", R.drawable.jifeng9);
        iconByKey.put("jifeng10", R.drawable.jifeng10);
        iconByKey.put("jifeng11", R.drawable.jifeng11);
        iconByKey.put("jifeng12", R.drawable.jifeng12);
        iconByKey.put("jifeng13", R.drawable.jifeng13);
        iconByKey.put("jifeng14", R.drawable.jifeng14);
        iconByKey.put("jifeng16", R.drawable.jifeng16);
        iconByKey.put("jifeng17", R.drawable.jifeng17);

        // Numbering here starts at 0 and skips 6: tiandao0 to tiandao5, then tiandao7.
        gameNameById.put(10002, "tiandao");
        iconByKey.put("tiandao0", R.drawable.tiandao0);
        iconByKey.put("tiandao1", R.drawable.tiandao1);
        iconByKey.put("tiandao2", R.drawable.tiandao2);
        iconByKey.put("tiandao3", R.drawable.tiandao3);
        iconByKey.put("tiandao4", R.drawable.tiandao4);
        iconByKey.put("tiandao5", R.drawable.tiandao5);
        iconByKey.put("tiandao7", R.drawable.tiandao7);

        // Keys cod0 to cod30 and cod41 to cod69 are registered. Numbers 31 to 40 have no entry, so
        // "cod35", for example, looks up null.
        gameNameById.put(10010, "cod");
        iconByKey.put("cod0", R.drawable.cod0);
        iconByKey.put("cod1", R.drawable.cod1);
        iconByKey.put("cod2", R.drawable.cod2);
        iconByKey.put("cod3", R.drawable.cod3);
        iconByKey.put("cod4", R.drawable.cod4);
        iconByKey.put("cod5", R.drawable.cod5);
        iconByKey.put("cod6", R.drawable.cod6);
        iconByKey.put("cod7", R.drawable.cod7);
        iconByKey.put("cod8", R.drawable.cod8);
        iconByKey.put("cod9", R.drawable.cod9);
        iconByKey.put("cod10", R.drawable.cod10);
        iconByKey.put("cod11", R.drawable.cod11);
        iconByKey.put("cod12", R.drawable.cod12);
        iconByKey.put("cod13", R.drawable.cod13);
        iconByKey.put("cod14", R.drawable.cod14);
        iconByKey.put("cod15", R.drawable.cod15);
        iconByKey.put("cod16", R.drawable.cod16);
        iconByKey.put("cod17", R.drawable.cod17);
        iconByKey.put("cod18", R.drawable.cod18);
        iconByKey.put("cod19", R.drawable.cod19);
        iconByKey.put("cod20", R.drawable.cod20);
        iconByKey.put("cod21", R.drawable.cod21);
        iconByKey.put("cod22", R.drawable.cod22);
        iconByKey.put("cod23", R.drawable.cod23);
        iconByKey.put("cod24", R.drawable.cod24);
        iconByKey.put("cod25", R.drawable.cod25);
        iconByKey.put("cod26", R.drawable.cod26);
        iconByKey.put("cod27", R.drawable.cod27);
        iconByKey.put("cod28", R.drawable.cod28);
        iconByKey.put("cod29", R.drawable.cod29);
        iconByKey.put("cod30", R.drawable.cod30);
        iconByKey.put("cod41", R.drawable.cod41);
        iconByKey.put("cod42", R.drawable.cod42);
        iconByKey.put("cod43", R.drawable.cod43);
        iconByKey.put("cod44", R.drawable.cod44);
        iconByKey.put("cod45", R.drawable.cod45);
        iconByKey.put("cod46", R.drawable.cod46);
        iconByKey.put("cod47", R.drawable.cod47);
        iconByKey.put("cod48", R.drawable.cod48);
        iconByKey.put("cod49", R.drawable.cod49);
        iconByKey.put("cod50", R.drawable.cod50);
        iconByKey.put("cod51", R.drawable.cod51);
        iconByKey.put("cod52", R.drawable.cod52);
        iconByKey.put("cod53", R.drawable.cod53);
        iconByKey.put("cod54", R.drawable.cod54);
        iconByKey.put("cod55", R.drawable.cod55);
        iconByKey.put("cod56", R.drawable.cod56);
        iconByKey.put("cod57", R.drawable.cod57);
        iconByKey.put("cod58", R.drawable.cod58);
        iconByKey.put("cod59", R.drawable.cod59);
        iconByKey.put("cod60", R.drawable.cod60);
        iconByKey.put("cod61", R.drawable.cod61);
        iconByKey.put("cod62", R.drawable.cod62);
        iconByKey.put("cod63", R.drawable.cod63);
        iconByKey.put("cod64", R.drawable.cod64);
        iconByKey.put("cod65", R.drawable.cod65);
        iconByKey.put("cod66", R.drawable.cod66);
        iconByKey.put("cod67", R.drawable.cod67);
        iconByKey.put("cod68", R.drawable.cod68);
        iconByKey.put("cod69", R.drawable.cod69);

        // Only bns1 to bns8 are registered; bns0 has no entry.
        gameNameById.put(10001, "bns");
        iconByKey.put("bns1", R.drawable.bns1);
        iconByKey.put("bns2", R.drawable.bns2);
        iconByKey.put("bns3", R.drawable.bns3);
        iconByKey.put("bns4", R.drawable.bns4);
        iconByKey.put("bns5", R.drawable.bns5);
        iconByKey.put("bns6", R.drawable.bns6);
        iconByKey.put("bns7", R.drawable.bns7);
        iconByKey.put("bns8", R.drawable.bns8);

        // The keys run from nz1 to nz30 and from nz41 to nz101, then from nz111 to nz191 in steps
        // of ten. Any other number, such as nz35 or nz105, has no entry.
        gameNameById.put(10012, "nz");
        iconByKey.put("nz1", R.drawable.nz1);
        iconByKey.put("nz2", R.drawable.nz2);
        iconByKey.put("nz3", R.drawable.nz3);
        iconByKey.put("nz4", R.drawable.nz4);
        iconByKey.put("nz5", R.drawable.nz5);
        iconByKey.put("nz6", R.drawable.nz6);
        iconByKey.put("nz7", R.drawable.nz7);
        iconByKey.put("nz8", R.drawable.nz8);
        iconByKey.put("nz9", R.drawable.nz9);
        iconByKey.put("nz10", R.drawable.nz10);
        iconByKey.put("nz11", R.drawable.nz11);
        iconByKey.put("nz12", R.drawable.nz12);
        iconByKey.put("nz13", R.drawable.nz13);
        iconByKey.put("nz14", R.drawable.nz14);
        iconByKey.put("nz15", R.drawable.nz15);
        iconByKey.put("nz16", R.drawable.nz16);
        iconByKey.put("nz17", R.drawable.nz17);
        iconByKey.put("nz18", R.drawable.nz18);
        iconByKey.put("nz19", R.drawable.nz19);
        iconByKey.put("nz20", R.drawable.nz20);
        iconByKey.put("nz21", R.drawable.nz21);
        iconByKey.put("nz22", R.drawable.nz22);
        iconByKey.put("nz23", R.drawable.nz23);
        iconByKey.put("nz24", R.drawable.nz24);
        iconByKey.put("nz25", R.drawable.nz25);
        iconByKey.put("nz26", R.drawable.nz26);
        iconByKey.put("nz27", R.drawable.nz27);
        iconByKey.put("nz28", R.drawable.nz28);
        iconByKey.put("nz29", R.drawable.nz29);
        iconByKey.put("nz30", R.drawable.nz30);
        iconByKey.put("nz41", R.drawable.nz41);
        iconByKey.put("nz42", R.drawable.nz42);
        iconByKey.put("nz43", R.drawable.nz43);
        iconByKey.put("nz44", R.drawable.nz44);
        iconByKey.put("nz45", R.drawable.nz45);
        iconByKey.put("nz46", R.drawable.nz46);
        iconByKey.put("nz47", R.drawable.nz47);
        iconByKey.put("nz48", R.drawable.nz48);
        iconByKey.put("nz49", R.drawable.nz49);
        iconByKey.put("nz50", R.drawable.nz50);
        iconByKey.put("nz51", R.drawable.nz51);
        iconByKey.put("nz52", R.drawable.nz52);
        iconByKey.put("nz53", R.drawable.nz53);
        iconByKey.put("nz54", R.drawable.nz54);
        iconByKey.put("nz55", R.drawable.nz55);
        iconByKey.put("nz56", R.drawable.nz56);
        iconByKey.put("nz57", R.drawable.nz57);
        iconByKey.put("nz58", R.drawable.nz58);
        iconByKey.put("nz59", R.drawable.nz59);
        iconByKey.put("nz60", R.drawable.nz60);
        iconByKey.put("nz61", R.drawable.nz61);
        iconByKey.put("nz62", R.drawable.nz62);
        iconByKey.put("nz63", R.drawable.nz63);
        iconByKey.put("nz64", R.drawable.nz64);
        iconByKey.put("nz65", R.drawable.nz65);
        iconByKey.put("nz66", R.drawable.nz66);
        iconByKey.put("nz67", R.drawable.nz67);
        iconByKey.put("nz68", R.drawable.nz68);
        iconByKey.put("nz69", R.drawable.nz69);
        iconByKey.put("nz70", R.drawable.nz70);
        iconByKey.put("nz71", R.drawable.nz71);
        iconByKey.put("nz72", R.drawable.nz72);
        iconByKey.put("nz73", R.drawable.nz73);
        iconByKey.put("nz74", R.drawable.nz74);
        iconByKey.put("nz75", R.drawable.nz75);
        iconByKey.put("nz76", R.drawable.nz76);
        iconByKey.put("nz77", R.drawable.nz77);
        iconByKey.put("nz78", R.drawable.nz78);
        iconByKey.put("nz79", R.drawable.nz79);
        iconByKey.put("nz80", R.drawable.nz80);
        iconByKey.put("nz81", R.drawable.nz81);
        iconByKey.put("nz82", R.drawable.nz82);
        iconByKey.put("nz83", R.drawable.nz83);
        iconByKey.put("nz84", R.drawable.nz84);
        iconByKey.put("nz85", R.drawable.nz85);
        iconByKey.put("nz86", R.drawable.nz86);
        iconByKey.put("nz87", R.drawable.nz87);
        iconByKey.put("nz88", R.drawable.nz88);
        iconByKey.put("nz89", R.drawable.nz89);
        iconByKey.put("nz90", R.drawable.nz90);
        iconByKey.put("nz91", R.drawable.nz91);
        iconByKey.put("nz92", R.drawable.nz92);
        iconByKey.put("nz93", R.drawable.nz93);
        iconByKey.put("nz94", R.drawable.nz94);
        iconByKey.put("nz95", R.drawable.nz95);
        iconByKey.put("nz96", R.drawable.nz96);
        iconByKey.put("nz97", R.drawable.nz97);
        iconByKey.put("nz98", R.drawable.nz98);
        iconByKey.put("nz99", R.drawable.nz99);
        iconByKey.put("nz100", R.drawable.nz100);
        iconByKey.put("nz101", R.drawable.nz101);
        iconByKey.put("nz111", R.drawable.nz111);
        iconByKey.put("nz121", R.drawable.nz121);
        iconByKey.put("nz131", R.drawable.nz131);
        iconByKey.put("nz141", R.drawable.nz141);
        iconByKey.put("nz151", R.drawable.nz151);
        iconByKey.put("nz161", R.drawable.nz161);
        iconByKey.put("nz171", R.drawable.nz171);
        iconByKey.put("nz181", R.drawable.nz181);
        iconByKey.put("nz191", R.drawable.nz191);

        // xuanwu registers key 1 before key 0. The order has no effect, because HashMap keeps no
        // insertion order.
        gameNameById.put(10021, "xuanwu");
        iconByKey.put("xuanwu1", R.drawable.xuanwu1);
        iconByKey.put("xuanwu0", R.drawable.xuanwu0);
        gameNameById.put(10022, "douzhanshen");
        iconByKey.put("douzhanshen1", R.drawable.douzhanshen1);
        iconByKey.put("douzhanshen2", R.drawable.douzhanshen2);
        iconByKey.put("douzhanshen3", R.drawable.douzhanshen3);
        iconByKey.put("douzhanshen4", R.drawable.douzhanshen4);
        iconByKey.put("douzhanshen5", R.drawable.douzhanshen5);
        iconByKey.put("douzhanshen6", R.drawable.douzhanshen6);
        iconByKey.put("douzhanshen7", R.drawable.douzhanshen7);
        iconByKey.put("douzhanshen8", R.drawable.douzhanshen8);

        gameNameById.put(10025, "xunxian");
        iconByKey.put("xunxian1", R.drawable.xunxian1);
        iconByKey.put("xunxian2", R.drawable.xunxian2);
        iconByKey.put("xunxian3", R.drawable.xunxian3);
        iconByKey.put("xunxian4", R.drawable.xunxian4);

        // The xinliuxing keys point at the same drawables as xuanwu1 and xuanwu0, so both names
        // resolve to identical images for 1 and 0.
        gameNameById.put(10030, "xinliuxing");
        iconByKey.put("xinliuxing1", R.drawable.xuanwu1);
        iconByKey.put("xinliuxing0", R.drawable.xuanwu0);

        // These keys take the form smoba_star_X_Y, with X from 0 to Y and Y of 3, 4 and 5, giving
        // 4 + 5 + 6 = 15 entries. No value in gameNameById matches their prefix, so only the full
        // key string finds them.
        iconByKey.put("smoba_star_0_3", R.drawable.smoba_star_0_3);
        iconByKey.put("smoba_star_1_3", R.drawable.smoba_star_1_3);
        iconByKey.put("smoba_star_2_3", R.drawable.smoba_star_2_3);
        iconByKey.put("smoba_star_3_3", R.drawable.smoba_star_3_3);
        
        iconByKey.put("smoba_star_0_4", R.drawable.smoba_star_0_4);
        iconByKey.put("smoba_star_1_4", R.drawable.smoba_star_1_4);
        iconByKey.put("smoba_star_2_4", R.drawable.smoba_star_2_4);
        iconByKey.put("smoba_star_3_4", R.drawable.smoba_star_3_4);
        iconByKey.put("smoba_star_4_4", R.drawable.smoba_star_4_4);
        
        // The 1_5 entry is put before 0_5, which does not change the resulting map.
        iconByKey.put("smoba_star_1_5", R.drawable.smoba_star_1_5);
        iconByKey.put("smoba_star_0_5", R.drawable.smoba_star_0_5);
        iconByKey.put("smoba_star_2_5", R.drawable.smoba_star_2_5);
        iconByKey.put("smoba_star_3_5", R.drawable.smoba_star_3_5);
        iconByKey.put("smoba_star_4_5", R.drawable.smoba_star_4_5);
        iconByKey.put("smoba_star_5_5", R.drawable.smoba_star_5_5);
    }
}
