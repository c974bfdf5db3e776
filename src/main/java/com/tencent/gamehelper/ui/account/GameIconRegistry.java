package com.tencent.gamehelper.ui.account;

import android.util.SparseArray;

import com.tencent.gamehelper.AppResources;

import java.util.HashMap;

/**
 * Static lookup tables filled by initRegistry. Until it runs, both are empty and every lookup
 * returns null.
 */
public class GameIconRegistry {

    /**
     * Maps a string key to a drawable id. HashMap.put replaces an existing entry, so calling
     * initRegistry again rewrites the same values without adding any.
     */
    public static HashMap<String, Integer> iconByKey = new HashMap<String, Integer>();
    /**
     * Maps a game id to the name that prefixes that game's keys in iconByKey.
     */
    public static SparseArray<String> gameNameById = new SparseArray<String>();

    /**
     * For each game, puts its id and name first, then the keys built from that name plus a number.
     * A number not listed here has no entry, and iconByKey.get returns null for it.
     */
    public static void initRegistry() {
        // Keys run 1 to 17, except that "jifeng15" has no entry.
        gameNameById.put(10023, "jifeng");
        iconByKey.put("jifeng1", AppResources.DrawableIds.jifeng1);
        iconByKey.put("jifeng2", AppResources.DrawableIds.jifeng2);
        iconByKey.put("jifeng3", AppResources.DrawableIds.jifeng3);
        iconByKey.put("jifeng4", AppResources.DrawableIds.jifeng4);
        iconByKey.put("jifeng5", AppResources.DrawableIds.jifeng5);
        iconByKey.put("jifeng6", AppResources.DrawableIds.jifeng6);
        iconByKey.put("jifeng7", AppResources.DrawableIds.jifeng7);
        iconByKey.put("jifeng8", AppResources.DrawableIds.jifeng8);
        iconByKey.put("jifeng9", AppResources.DrawableIds.jifeng9);
        iconByKey.put("jifeng10", AppResources.DrawableIds.jifeng10);
        iconByKey.put("jifeng11", AppResources.DrawableIds.jifeng11);
        iconByKey.put("jifeng12", AppResources.DrawableIds.jifeng12);
        iconByKey.put("jifeng13", AppResources.DrawableIds.jifeng13);
        iconByKey.put("jifeng14", AppResources.DrawableIds.jifeng14);
        iconByKey.put("jifeng16", AppResources.DrawableIds.jifeng16);
        iconByKey.put("jifeng17", AppResources.DrawableIds.jifeng17);

        // Keys run 0 to 7, except that "tiandao6" has no entry.
        gameNameById.put(10002, "tiandao");
        iconByKey.put("tiandao0", AppResources.DrawableIds.tiandao0);
        iconByKey.put("tiandao1", AppResources.DrawableIds.tiandao1);
        iconByKey.put("tiandao2", AppResources.DrawableIds.tiandao2);
        iconByKey.put("tiandao3", AppResources.DrawableIds.tiandao3);
        iconByKey.put("tiandao4", AppResources.DrawableIds.tiandao4);
        iconByKey.put("tiandao5", AppResources.DrawableIds.tiandao5);
        iconByKey.put("tiandao7", AppResources.DrawableIds.tiandao7);

        // Keys run 0 to 30 and 41 to 69. "cod31" to "cod40" have no entries.
        gameNameById.put(10010, "cod");
        iconByKey.put("cod0", AppResources.DrawableIds.cod0);
        iconByKey.put("cod1", AppResources.DrawableIds.cod1);
        iconByKey.put("cod2", AppResources.DrawableIds.cod2);
        iconByKey.put("cod3", AppResources.DrawableIds.cod3);
        iconByKey.put("cod4", AppResources.DrawableIds.cod4);
        iconByKey.put("cod5", AppResources.DrawableIds.cod5);
        iconByKey.put("cod6", AppResources.DrawableIds.cod6);
        iconByKey.put("cod7", AppResources.DrawableIds.cod7);
        iconByKey.put("cod8", AppResources.DrawableIds.cod8);
        iconByKey.put("cod9", AppResources.DrawableIds.cod9);
        iconByKey.put("cod10", AppResources.DrawableIds.cod10);
        iconByKey.put("cod11", AppResources.DrawableIds.cod11);
        iconByKey.put("cod12", AppResources.DrawableIds.cod12);
        iconByKey.put("cod13", AppResources.DrawableIds.cod13);
        iconByKey.put("cod14", AppResources.DrawableIds.cod14);
        iconByKey.put("cod15", AppResources.DrawableIds.cod15);
        iconByKey.put("cod16", AppResources.DrawableIds.cod16);
        iconByKey.put("cod17", AppResources.DrawableIds.cod17);
        iconByKey.put("cod18", AppResources.DrawableIds.cod18);
        iconByKey.put("cod19", AppResources.DrawableIds.cod19);
        iconByKey.put("cod20", AppResources.DrawableIds.cod20);
        iconByKey.put("cod21", AppResources.DrawableIds.cod21);
        iconByKey.put("cod22", AppResources.DrawableIds.cod22);
        iconByKey.put("cod23", AppResources.DrawableIds.cod23);
        iconByKey.put("cod24", AppResources.DrawableIds.cod24);
        iconByKey.put("cod25", AppResources.DrawableIds.cod25);
        iconByKey.put("cod26", AppResources.DrawableIds.cod26);
        iconByKey.put("cod27", AppResources.DrawableIds.cod27);
        iconByKey.put("cod28", AppResources.DrawableIds.cod28);
        iconByKey.put("cod29", AppResources.DrawableIds.cod29);
        iconByKey.put("cod30", AppResources.DrawableIds.cod30);
        iconByKey.put("cod41", AppResources.DrawableIds.cod41);
        iconByKey.put("cod42", AppResources.DrawableIds.cod42);
        iconByKey.put("cod43", AppResources.DrawableIds.cod43);
        iconByKey.put("cod44", AppResources.DrawableIds.cod44);
        iconByKey.put("cod45", AppResources.DrawableIds.cod45);
        iconByKey.put("cod46", AppResources.DrawableIds.cod46);
        iconByKey.put("cod47", AppResources.DrawableIds.cod47);
        iconByKey.put("cod48", AppResources.DrawableIds.cod48);
        iconByKey.put("cod49", AppResources.DrawableIds.cod49);
        iconByKey.put("cod50", AppResources.DrawableIds.cod50);
        iconByKey.put("cod51", AppResources.DrawableIds.cod51);
        iconByKey.put("cod52", AppResources.DrawableIds.cod52);
        iconByKey.put("cod53", AppResources.DrawableIds.cod53);
        iconByKey.put("cod54", AppResources.DrawableIds.cod54);
        iconByKey.put("cod55", AppResources.DrawableIds.cod55);
        iconByKey.put("cod56", AppResources.DrawableIds.cod56);
        iconByKey.put("cod57", AppResources.DrawableIds.cod57);
        iconByKey.put("cod58", AppResources.DrawableIds.cod58);
        iconByKey.put("cod59", AppResources.DrawableIds.cod59);
        iconByKey.put("cod60", AppResources.DrawableIds.cod60);
        iconByKey.put("cod61", AppResources.DrawableIds.cod61);
        iconByKey.put("cod62", AppResources.DrawableIds.cod62);
        iconByKey.put("cod63", AppResources.DrawableIds.cod63);
        iconByKey.put("cod64", AppResources.DrawableIds.cod64);
        iconByKey.put("cod65", AppResources.DrawableIds.cod65);
        iconByKey.put("cod66", AppResources.DrawableIds.cod66);
        iconByKey.put("cod67", AppResources.DrawableIds.cod67);
        iconByKey.put("cod68", AppResources.DrawableIds.cod68);
        iconByKey.put("cod69", AppResources.DrawableIds.cod69);

        // Keys run 1 to 8, with no "bns0".
        gameNameById.put(10001, "bns");
        iconByKey.put("bns1", AppResources.DrawableIds.bns1);
        iconByKey.put("bns2", AppResources.DrawableIds.bns2);
        iconByKey.put("bns3", AppResources.DrawableIds.bns3);
        iconByKey.put("bns4", AppResources.DrawableIds.bns4);
        iconByKey.put("bns5", AppResources.DrawableIds.bns5);
        iconByKey.put("bns6", AppResources.DrawableIds.bns6);
        iconByKey.put("bns7", AppResources.DrawableIds.bns7);
        iconByKey.put("bns8", AppResources.DrawableIds.bns8);

        // Keys run 1 to 101, except 31 to 40. After that only 111 to 191 in steps of ten are
        // present, so "nz102" or "nz110" give null.
        gameNameById.put(10012, "nz");
        iconByKey.put("nz1", AppResources.DrawableIds.nz1);
        iconByKey.put("nz2", AppResources.DrawableIds.nz2);
        iconByKey.put("nz3", AppResources.DrawableIds.nz3);
        iconByKey.put("nz4", AppResources.DrawableIds.nz4);
        iconByKey.put("nz5", AppResources.DrawableIds.nz5);
        iconByKey.put("nz6", AppResources.DrawableIds.nz6);
        iconByKey.put("nz7", AppResources.DrawableIds.nz7);
        iconByKey.put("nz8", AppResources.DrawableIds.nz8);
        iconByKey.put("nz9", AppResources.DrawableIds.nz9);
        iconByKey.put("nz10", AppResources.DrawableIds.nz10);
        iconByKey.put("nz11", AppResources.DrawableIds.nz11);
        iconByKey.put("nz12", AppResources.DrawableIds.nz12);
        iconByKey.put("nz13", AppResources.DrawableIds.nz13);
        iconByKey.put("nz14", AppResources.DrawableIds.nz14);
        iconByKey.put("nz15", AppResources.DrawableIds.nz15);
        iconByKey.put("nz16", AppResources.DrawableIds.nz16);
        iconByKey.put("nz17", AppResources.DrawableIds.nz17);
        iconByKey.put("nz18", AppResources.DrawableIds.nz18);
        iconByKey.put("nz19", AppResources.DrawableIds.nz19);
        iconByKey.put("nz20", AppResources.DrawableIds.nz20);
        iconByKey.put("nz21", AppResources.DrawableIds.nz21);
        iconByKey.put("nz22", AppResources.DrawableIds.nz22);
        iconByKey.put("nz23", AppResources.DrawableIds.nz23);
        iconByKey.put("nz24", AppResources.DrawableIds.nz24);
        iconByKey.put("nz25", AppResources.DrawableIds.nz25);
        iconByKey.put("nz26", AppResources.DrawableIds.nz26);
        iconByKey.put("nz27", AppResources.DrawableIds.nz27);
        iconByKey.put("nz28", AppResources.DrawableIds.nz28);
        iconByKey.put("nz29", AppResources.DrawableIds.nz29);
        iconByKey.put("nz30", AppResources.DrawableIds.nz30);
        iconByKey.put("nz41", AppResources.DrawableIds.nz41);
        iconByKey.put("nz42", AppResources.DrawableIds.nz42);
        iconByKey.put("nz43", AppResources.DrawableIds.nz43);
        iconByKey.put("nz44", AppResources.DrawableIds.nz44);
        iconByKey.put("nz45", AppResources.DrawableIds.nz45);
        iconByKey.put("nz46", AppResources.DrawableIds.nz46);
        iconByKey.put("nz47", AppResources.DrawableIds.nz47);
        iconByKey.put("nz48", AppResources.DrawableIds.nz48);
        iconByKey.put("nz49", AppResources.DrawableIds.nz49);
        iconByKey.put("nz50", AppResources.DrawableIds.nz50);
        iconByKey.put("nz51", AppResources.DrawableIds.nz51);
        iconByKey.put("nz52", AppResources.DrawableIds.nz52);
        iconByKey.put("nz53", AppResources.DrawableIds.nz53);
        iconByKey.put("nz54", AppResources.DrawableIds.nz54);
        iconByKey.put("nz55", AppResources.DrawableIds.nz55);
        iconByKey.put("nz56", AppResources.DrawableIds.nz56);
        iconByKey.put("nz57", AppResources.DrawableIds.nz57);
        iconByKey.put("nz58", AppResources.DrawableIds.nz58);
        iconByKey.put("nz59", AppResources.DrawableIds.nz59);
        iconByKey.put("nz60", AppResources.DrawableIds.nz60);
        iconByKey.put("nz61", AppResources.DrawableIds.nz61);
        iconByKey.put("nz62", AppResources.DrawableIds.nz62);
        iconByKey.put("nz63", AppResources.DrawableIds.nz63);
        iconByKey.put("nz64", AppResources.DrawableIds.nz64);
        iconByKey.put("nz65", AppResources.DrawableIds.nz65);
        iconByKey.put("nz66", AppResources.DrawableIds.nz66);
        iconByKey.put("nz67", AppResources.DrawableIds.nz67);
        iconByKey.put("nz68", AppResources.DrawableIds.nz68);
        iconByKey.put("nz69", AppResources.DrawableIds.nz69);
        iconByKey.put("nz70", AppResources.DrawableIds.nz70);
        iconByKey.put("nz71", AppResources.DrawableIds.nz71);
        iconByKey.put("nz72", AppResources.DrawableIds.nz72);
        iconByKey.put("nz73", AppResources.DrawableIds.nz73);
        iconByKey.put("nz74", AppResources.DrawableIds.nz74);
        iconByKey.put("nz75", AppResources.DrawableIds.nz75);
        iconByKey.put("nz76", AppResources.DrawableIds.nz76);
        iconByKey.put("nz77", AppResources.DrawableIds.nz77);
        iconByKey.put("nz78", AppResources.DrawableIds.nz78);
        iconByKey.put("nz79", AppResources.DrawableIds.nz79);
        iconByKey.put("nz80", AppResources.DrawableIds.nz80);
        iconByKey.put("nz81", AppResources.DrawableIds.nz81);
        iconByKey.put("nz82", AppResources.DrawableIds.nz82);
        iconByKey.put("nz83", AppResources.DrawableIds.nz83);
        iconByKey.put("nz84", AppResources.DrawableIds.nz84);
        iconByKey.put("nz85", AppResources.DrawableIds.nz85);
        iconByKey.put("nz86", AppResources.DrawableIds.nz86);
        iconByKey.put("nz87", AppResources.DrawableIds.nz87);
        iconByKey.put("nz88", AppResources.DrawableIds.nz88);
        iconByKey.put("nz89", AppResources.DrawableIds.nz89);
        iconByKey.put("nz90", AppResources.DrawableIds.nz90);
        iconByKey.put("nz91", AppResources.DrawableIds.nz91);
        iconByKey.put("nz92", AppResources.DrawableIds.nz92);
        iconByKey.put("nz93", AppResources.DrawableIds.nz93);
        iconByKey.put("nz94", AppResources.DrawableIds.nz94);
        iconByKey.put("nz95", AppResources.DrawableIds.nz95);
        iconByKey.put("nz96", AppResources.DrawableIds.nz96);
        iconByKey.put("nz97", AppResources.DrawableIds.nz97);
        iconByKey.put("nz98", AppResources.DrawableIds.nz98);
        iconByKey.put("nz99", AppResources.DrawableIds.nz99);
        iconByKey.put("nz100", AppResources.DrawableIds.nz100);
        iconByKey.put("nz101", AppResources.DrawableIds.nz101);
        iconByKey.put("nz111", AppResources.DrawableIds.nz111);
        iconByKey.put("nz121", AppResources.DrawableIds.nz121);
        iconByKey.put("nz131", AppResources.DrawableIds.nz131);
        iconByKey.put("nz141", AppResources.DrawableIds.nz141);
        iconByKey.put("nz151", AppResources.DrawableIds.nz151);
        iconByKey.put("nz161", AppResources.DrawableIds.nz161);
        iconByKey.put("nz171", AppResources.DrawableIds.nz171);
        iconByKey.put("nz181", AppResources.DrawableIds.nz181);
        iconByKey.put("nz191", AppResources.DrawableIds.nz191);

        // Only "xuanwu0" and "xuanwu1" exist.
        gameNameById.put(10021, "xuanwu");
        iconByKey.put("xuanwu1", AppResources.DrawableIds.xuanwu1);
        iconByKey.put("xuanwu0", AppResources.DrawableIds.xuanwu0);
        // Keys run 1 to 8, with no "douzhanshen0".
        gameNameById.put(10022, "douzhanshen");
        iconByKey.put("douzhanshen1", AppResources.DrawableIds.douzhanshen1);
        iconByKey.put("douzhanshen2", AppResources.DrawableIds.douzhanshen2);
        iconByKey.put("douzhanshen3", AppResources.DrawableIds.douzhanshen3);
        iconByKey.put("douzhanshen4", AppResources.DrawableIds.douzhanshen4);
        iconByKey.put("douzhanshen5", AppResources.DrawableIds.douzhanshen5);
        iconByKey.put("douzhanshen6", AppResources.DrawableIds.douzhanshen6);
        iconByKey.put("douzhanshen7", AppResources.DrawableIds.douzhanshen7);
        iconByKey.put("douzhanshen8", AppResources.DrawableIds.douzhanshen8);

        // Keys run 1 to 4.
        gameNameById.put(10025, "xunxian");
        iconByKey.put("xunxian1", AppResources.DrawableIds.xunxian1);
        iconByKey.put("xunxian2", AppResources.DrawableIds.xunxian2);
        iconByKey.put("xunxian3", AppResources.DrawableIds.xunxian3);
        iconByKey.put("xunxian4", AppResources.DrawableIds.xunxian4);

        // Both keys point at the xuanwu drawables, so these two games show the same images for the
        // same numbers.
        gameNameById.put(10030, "xinliuxing");
        iconByKey.put("xinliuxing1", AppResources.DrawableIds.xuanwu1);
        iconByKey.put("xinliuxing0", AppResources.DrawableIds.xuanwu0);

        // No id is registered in gameNameById for this group. Keys have the form
        // "smoba_star_<a>_<b>", with b from 3 to 5 and a from 0 to b. For example,
        // "smoba_star_4_4" exists but "smoba_star_4_3" does not.
        iconByKey.put("smoba_star_0_3", AppResources.DrawableIds.smoba_star_0_3);
        iconByKey.put("smoba_star_1_3", AppResources.DrawableIds.smoba_star_1_3);
        iconByKey.put("smoba_star_2_3", AppResources.DrawableIds.smoba_star_2_3);
        iconByKey.put("smoba_star_3_3", AppResources.DrawableIds.smoba_star_3_3);
        
        iconByKey.put("smoba_star_0_4", AppResources.DrawableIds.smoba_star_0_4);
        iconByKey.put("smoba_star_1_4", AppResources.DrawableIds.smoba_star_1_4);
        iconByKey.put("smoba_star_2_4", AppResources.DrawableIds.smoba_star_2_4);
        iconByKey.put("smoba_star_3_4", AppResources.DrawableIds.smoba_star_3_4);
        iconByKey.put("smoba_star_4_4", AppResources.DrawableIds.smoba_star_4_4);
        
        iconByKey.put("smoba_star_1_5", AppResources.DrawableIds.smoba_star_1_5);
        iconByKey.put("smoba_star_0_5", AppResources.DrawableIds.smoba_star_0_5);
        iconByKey.put("smoba_star_2_5", AppResources.DrawableIds.smoba_star_2_5);
        iconByKey.put("smoba_star_3_5", AppResources.DrawableIds.smoba_star_3_5);
        iconByKey.put("smoba_star_4_5", AppResources.DrawableIds.smoba_star_4_5);
        iconByKey.put("smoba_star_5_5", AppResources.DrawableIds.smoba_star_5_5);
    }
}
