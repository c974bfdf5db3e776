/*
 * Serializable model of one inventory item, built from either of two response types. The warehouse
 * constructor fills the type, hero, icon and jump fields; the show-wealth constructor fills the
 * extra info instead and leaves those at their defaults. Equality and hashing use code, name and
 * expiry only, while getUniqueId uses id and expiry.
 */
package com.tencent.qt.sns.mobile.v3.item;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.protocol.cf_data_proxy_extra_protos.QueryCfWarehouseRsp;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryMyShowWealthRes;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.Serializable;

public class PCWeaponItem implements Serializable {

    private String id;
    private String code;
    private String subType;
    private String name;
    private boolean hero;
    private String iconId;
    private long expireTime;
    /**
     * Starts at 1; neither constructor changes it, only setCount does.
     */
    private int count = 1;
    private int jumpType;
    // 额外信息
    private String extraInfo;

    /**
     * Fills the icon, sub-type, hero and jump fields but leaves extraInfo null.
     */
    public PCWeaponItem(QueryCfWarehouseRsp.PropsInfo vo) {
        id = vo.item_id;
        code = vo.item_code;
        subType = StringUtils.asString(vo.sub_type);
        name = vo.props_name;
        hero = isHeroType(NumberUtils.unbox(vo.is_hero_type));
        expireTime = NumberUtils.unbox(vo.props_expire_time);
        iconId = vo.item_icon_id;
        jumpType = NumberUtils.unbox(vo.jump_type);


    }

    /**
     * Leaves subType, iconId and jumpType unset and hero false, so getImageUrl gets a null icon id
     * for items built here.
     */
    public PCWeaponItem(QueryMyShowWealthRes.PropsInfo vo) {
        id = vo.item_id;
        code = vo.item_code;
        name = vo.props_name;
        expireTime = NumberUtils.toLong(vo.props_expire_time);
        extraInfo = vo.extra_info;
    }

    @Override
    public String toString() {
        return "PCWeaponItem{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", subType='" + subType + '\'' +
                ", name='" + name + '\'' +
                ", isHero=" + hero +
                ", expireTime=" + expireTime +
                ", iconId='" + iconId + '\'' +
                ", count=" + count +
                ", jump_type=" + jumpType +
                '}';
    }

    /**
     * Two items with different ids but the same code, name and expiry are equal; id and the other
     * fields are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PCWeaponItem that = (PCWeaponItem) o;

        if (expireTime != that.expireTime) return false;
        if (code != null ? !code.equals(that.code) : that.code != null)
            return false;
        return !(name != null ? !name.equals(that.name) : that.name != null);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items hash alike; expireTime is folded by
        // XOR of its high and low 32 bits.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (expireTime ^ (expireTime >>> 32));
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHero() {
        return hero;
    }

    /**
     * Only the value 1 means hero; any other value, including 0, gives false.
     */
    private boolean isHeroType(int nType) {
        return nType == 1;
    }

    public void setHero(boolean hero) {
        this.hero = hero;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getJump_type() {
        return jumpType;
    }

    public void setJump_type(int jump_type) {
        this.jumpType = jump_type;
    }

    /**
     * Joins id and expiry with "-", e.g. id "7" and expiry 100 give "7-100"; unlike equals it
     * depends on id.
     */
    public String getUniqueId() {
        return this.id + "-" + Long.toString(this.expireTime);
    }

    /**
     * Builds the URL through WealthImageUrls from the requested width and iconId.
     */
    public String getImageUrl(int width) {
        return WealthImageUrls.buildImageUrl(width, this.iconId);
    }

    public String getExtra_info() {
        return extraInfo;
    }

    public void setExtra_info(String extra_info) {
        this.extraInfo = extra_info;
    }
}
