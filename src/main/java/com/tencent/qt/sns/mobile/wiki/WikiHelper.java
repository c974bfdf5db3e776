/*
 * Static helpers for wiki pages: request path prefixes, image URL builders, id lists for weapon
 * and currency filters, and id-to-name lookups backed by two shared maps that are filled lazily on
 * first use.
 */
package com.tencent.qt.sns.mobile.wiki;

import java.util.ArrayList;
import java.util.HashMap;

public class WikiHelper {
    /**
     * Relative paths; the caller appends the id after "id=".
     */
    public static String detailUrl = "/php_cgi/cfmobile_news/php/wiki/varcache_detail.php?id=";
    public static String articleUrl = "/php_cgi/cfmobile_news/php/wiki/varcache_article.php?id=";
    /**
     * Takes the two ids to compare through String.format, in the a and b slots.
     */
    public static String pkUrl = "/php_cgi/cfmobile_news/php/wiki/pk.php?a=%s&b=%s";
    public static String propUrl = "/php_cgi/cfmobile_news/php/wiki/varcache_prop.php?id=";

    /**
     * Shared across callers and empty until initNames runs, which the name lookups trigger.
     */
    public static HashMap<String,String> weaponNames = new HashMap<>();
    public static HashMap<String,String> currencyNames = new HashMap<>();

    /**
     * times goes in as a query value alongside the picture name.
     */
    public static String weaponImageUrl(String pic, String times){
        return String.format("http://static.example/images/qtalk/cfapp/weapon/%s.png?times=%s", pic, times);
    }
    public static String toolJpgUrl(String goodsId, String times){
        return String.format("http://static.example/images/qtalk/cfapp/tools/%s.jpg?times=%s", goodsId, times);
    }
    public static String toolPngUrl(String goodsId, String times){
        return String.format("http://static.example/images/qtalk/cfapp/tools/%s.png?times=%s", goodsId, times);
    }

    /**
     * "-1" comes first and stands for all weapons (weaponName maps it to 全部武器); the other ids
     * match the keys initNames puts in weaponNames.
     */
    public static ArrayList<String> weaponIds(){
        ArrayList<String> weapons = new ArrayList<>();
        weapons.add("-1");
        weapons.add("2");
        weapons.add("3");
        weapons.add("4");
        weapons.add("5");
        weapons.add("6");
        weapons.add("7");
        weapons.add("8");
        weapons.add("9");
        return weapons;
    }

    public static ArrayList<String> currencyIds(){
        ArrayList<String> currencies = new ArrayList<>();
        currencies.add("-1");
        currencies.add("1");
        currencies.add("2");
        currencies.add("3");
        return currencies;
    }

    public static void initNames(){
        weaponNames.put("2", "步枪");
        weaponNames.put("3", "狙击枪");
        weaponNames.put("4", "机枪");
        weaponNames.put("5", "冲锋枪");
        weaponNames.put("6", "霰弹枪");
        weaponNames.put("7", "副武器");
        weaponNames.put("8", "近战武器");
        weaponNames.put("9", "投掷武器");

        currencyNames.put("1", "金币");
        currencyNames.put("2", "钻石");
        currencyNames.put("3", "非卖品");
    }

    /**
     * "-1" returns the all-weapons label without touching the map; an id with no entry returns an
     * empty string, never null.
     */
    public static String weaponName(String id){
        String name = "";
        if("-1".equals(id)) {
            name = "全部武器";
        } else {
            // initNames fills both maps at once, so the first lookup of either kind fills both.
            if(weaponNames.size()==0){
                initNames();
            }

            if(weaponNames.containsKey(id)){
                name = weaponNames.get(id);
            }
        }
        return name;
    }

    public static String currencyName(String id){
        String name = "";
        if("-1".equals(id)) {
            name = "全部货币";
        } else {
            if(currencyNames.size()==0){
                initNames();
            }

            if(currencyNames.containsKey(id)){
                name = currencyNames.get(id);
            }
        }
        return name;
    }
}
