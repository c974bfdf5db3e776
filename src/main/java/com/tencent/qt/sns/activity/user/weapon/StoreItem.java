/*
 * Holds one storehouse entry (weapon, role or prop) with its price, tag and expiry. Expiry is kept
 * as epoch milliseconds, with -1 meaning permanent and 0 meaning unknown. Equality and hashing use
 * only expiry, type, name and code. This lets `fisterData` select one type and drop repeated timed
 * entries.
 */
package com.tencent.qt.sns.activity.user.weapon;

import com.tencent.common.log.TLog;
import com.tencent.qt.base.common.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StoreItem implements Serializable {
    public String id;
    /**
     * -1 means permanent, 0 means unknown or unparsed, and any positive value is epoch
     * milliseconds; all expiry methods depend on this encoding.
     */
    public long expire_time = 0;
    public String code;
    public String uuid;
    public String expire;
    public String price;
    public String cointype;
    public String name;
    public String tag;
    public static String TAG_NEW = "new";
    public static String TAG_HOT = "hot";
    public Type mType;
    public String category;
    public String power;

    public int mCount = 1;

    public int areaId = -1;

    public static enum Type {
        EQUIPMENT, ROLE, GOODS;

    }

    /**
     * Returns the placeholder text when coin type or price is empty. Otherwise it joins the parts
     * with dashes; for example, cointype "gold", price "100" and expire "7" give "gold-100-7".
     */
    public String getPriceDescription() {
        if (StringUtils.isEmpty(cointype) || StringUtils.isEmpty(price))
            return "暂无";

        return cointype + "-" + price + "-" + expire;
    }

    /**
     * Built from id, expiry and type name, e.g. "12-0-EQUIPMENT"; name and code are not part of
     * it.
     */
    public String getUniqueId() {
        return id + "-" + Long.toString(expire_time) + "-" + mType;
    }

    public String getUrl() {
        return getUrl(mType, code);
    }

    /**
     * Picks the image folder and extension by type; it returns null when code is null or type is
     * null.
     */
    public static String getUrl(Type type, String code) {
        String url = null;
        if (code != null) {
            if (Type.EQUIPMENT == type) {
                url = "http://images.example/cf_weapon/" + code + ".png";
            } else if (Type.GOODS == type) {
                //道具
                url = "http://images.example/cf_prop/" + code + ".jpg";
            } else if (Type.ROLE == type) {
                //角色
                url = "http://images.example/cf_role/" + code + ".png";
            }
        }

        return url;
    }

    public boolean isHeroWeapon() {
        return !StringUtils.isEmpty(tag) && tag.contains("hero");
    }


    /**
     * Null input gives 0 and a leading "30" gives -1. Anything else is parsed as yyyyMMddHHmmss in
     * the default time zone, and a parse failure also leaves 0.
     */
    public void setExpireTimeFormPB(String expire_time_pb) {
        if (expire_time_pb == null) {
            this.expire_time = 0;

        } else {
            if (expire_time_pb.startsWith("30")) {
                this.expire_time = -1;
            } else {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
                    Date date = dateFormat.parse(expire_time_pb);
                    this.expire_time = date.getTime();

                } catch (ParseException e) {
                    TLog.e("Storehouse", "invaild data format: name=" + name + "expireString=" + expire_time_pb + ", exception" + e);
                    this.expire_time = 0;
                }
            }
        }
    }

    /**
     * Subtracts the given reference time from the expiry and prints whole days plus the remaining
     * hours. For example, 90,000,000 ms left is 25 hours, giving "1天1时". Unknown expiry, or none
     * left, yields the unknown label.
     */
    public String getExpireTime(long typeHasExpire) {
        if (expire_time == -1) {
            return "永久";
        } else {
            if (expire_time > 0) {
                long last = expire_time - typeHasExpire;
                if (last > 0) {
                    long hours = (last / (1000 * 60 * 60)) % 24;
                    return (last / (1000 * 60 * 60 * 24)) + "天" +hours+ "时";
                }
            }
        }

        return "未知";
    }

    /**
     * Only a positive expiry already before the current time counts as expired; permanent and
     * unknown entries never do.
     */
    public boolean isExpire() {
        if(expire_time == -1){
            return false;
        }
        if(expire_time > 0){
            long last = expire_time - System.currentTimeMillis();
            if(last < 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores id, uuid, price and tag, so two entries that differ only in those fields compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreItem storeItem = (StoreItem) o;

        if (expire_time != storeItem.expire_time) return false;
        if (mType != storeItem.mType) return false;
        if (name != null ? !name.equals(storeItem.name) : storeItem.name != null) return false;
        return !(code != null ? !code.equals(storeItem.code) : storeItem.code != null);

    }

    @Override
    public int hashCode() {
        int result = (int) (expire_time ^ (expire_time >>> 32));
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    /**
     * Keeps items of the given type in input order; `type` must not be null. Prop items, and other
     * items with a positive expiry, are deduplicated by `equals`, keeping the first occurrence.
     * Other non-prop items with no positive expiry are always kept, repeats included. A null list
     * yields an empty list.
     */
    public static List<StoreItem> fisterData(Type type, List<StoreItem> data) {
        ArrayList<StoreItem> items;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(data.size());
        }

        Set<StoreItem> removeSet = new HashSet<>();

        if (data != null) {
            for (StoreItem item : data) {
                if (type.equals(item.mType)) {
                    //goods 不需要判断有效时间
                    boolean avaliableTime = (type == Type.GOODS) || (item.expire_time > 0);
                    if (!avaliableTime) {
                        // items without a valid expire time are added without de-duplication
                        items.add(item);
                    } else {
                        if (!removeSet.contains(item)) {
                            removeSet.add(item);
                        } else {
                            continue;
                        }

                        items.add(item);

                    }
                }

            }
        }

        items.trimToSize();

        return items;
    }
}
