package com.tencent.qt.sns.mobile.v3.item;

import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;

import java.util.List;

/**
 * Wiki entry of one weapon, role or prop, parsed by Gson from the collector's wiki and goods
 * queries. Stats arrive as strings on a 0-100 scale; stability and hold-gun speed are derived from
 * recoil and weight, so less recoil or weight gives a higher value.
 */
public class PCWeaponWikiItem {
    private String code;
    private String name;
    private String type1;
    private String type2;
    private String goods_desc;
    private String price;
    private String price2;
    private String power;
    private String accuracy;
    private String speed;
    private String recoil;
    private String weight;
    private String distance;
    private String field;
    private String magazine;
    private String bullet_num;
    private List<String> featuerPictureUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * "wuqi", "daojv" or "juese"; see CfBattleHelper.wealthTypeOf.
     */
    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    /**
     * "暂无" when the entry has no price, as StoreItem does.
     */
    public String getPriceDescription() {
        return TextUtils.isEmpty(price) ? "暂无" : price;
    }

    /**
     * The second price line; empty when there is none.
     */
    public String getPrice2() {
        return price2;
    }

    public String getPower() {
        return power;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getSpeed() {
        return speed;
    }

    public String getRecoil() {
        return recoil;
    }

    public String getWeight() {
        return weight;
    }

    public int getStability() {
        return inverse(recoil);
    }

    public int getSpeedOfHoldGun() {
        return inverse(weight);
    }

    public String getDistance() {
        return distance;
    }

    public String getField() {
        return field;
    }

    public String getMagazine() {
        return magazine;
    }

    public String getBullet_num() {
        return bullet_num;
    }

    public List<String> getFeatuerPictureUrl() {
        return featuerPictureUrl;
    }

    public String getImageUrl() {
        return WealthImageUrls.buildImageUrl(CfBattleHelper.getWeaponWealthType(this), code);
    }

    /**
     * 100 minus the stat, kept within 0-100; a missing stat gives 0.
     */
    private static int inverse(String stat) {
        int value = NumberUtils.toInt(stat);
        return value > 0 ? Math.max(0, 100 - value) : 0;
    }
}
