/*
 * Extends a store item with detail data and turns it into display strings and derived scores. The
 * detail data is a price list, text and picture descriptions, and integer weapon stat indices. The
 * constructor copies the base fields from an existing StoreItem; the detail fields start empty and
 * are left for the caller to fill.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.text.TextUtils;

import com.tencent.qt.base.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreItemDetail extends StoreItem{

    public static class Price implements Serializable {
        public String price;
        public String expire;
    }
    
    public ArrayList<Price> priceList;
    
    public String description;
    
    // 图片描述 格式为 url1,url2,url3
    public String featureDesc;
    public int equip_recoil_index;
    public int equip_speed_index;
    public int equip_accurate_index;
    // 杀伤力
    public int equip_power_index;
    public int equip_range_index;
    // 重量
    public int equip_weight_index;
    
    // 射程
    public int equip_distance_index;
    // 弹药量
    public String equip_capacity;
    // 弹匣
    public String equip_magazine;

	public StoreItemDetail(StoreItem item) {
		uuid = item.uuid;
		areaId = item.areaId;
		name = item.name;
		mType = item.mType;
		category = item.category;
		price = item.price;
		mType = item.mType;
	    cointype = item.cointype;
	    expire = item.expire;
	    code = item.code;
	    power = item.power;
	}
    
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    public int getSpeedOfHoldGun() {
        // Maps weight onto a 0 to 100 scale where lighter is faster. Weight 30 gives (150 - 30) *
        // 100 / 150 = 80, weight 0 gives 100, and weights above 150 go negative.
        return (int) ((150f - equip_weight_index) * 100f / 150f);
    }
	
	@Override
    public String getPriceDescription() {
        // Prefers the first priceList entry, then the single price field, and otherwise returns
        // the none-yet text. With coin type X and a first entry of price 100 and expire 7, the
        // result is X-100-7.
        if (!StringUtils.isEmpty(cointype)) {
            if(priceList != null && !priceList.isEmpty())
            {
                return cointype + "-"  + priceList.get(0).price + "-" + priceList.get(0).expire;
            }
            else if(!StringUtils.isEmpty(price))
            {
                return cointype + "-"  + price + "-" + expire;
            }
            else
            {
                return "暂无";
            }
        }
        return "暂无";
    }
    
    public String getOtherPricesDescription() {
        // Lists every entry after the first, separated by spaces; three entries give p1-e1 p2-e2.
        // Returns null when there are fewer than two entries or no coin type.
        if (!StringUtils.isEmpty(cointype) && priceList != null && priceList.size() >= 2) {
            StringBuffer sb = new StringBuffer();
            sb.append(priceList.get(1).price + "-" + priceList.get(1).expire);
            for(int i = 2; i < priceList.size(); i++)
            {
                Price price = priceList.get(i);
                sb.append(" " + price.price + "-" + price.expire);
            }
            return sb.toString();
        }
        return null;
    }
    
    public List<String> getFeatuerPictureUrl() {
    	// featureDesc itself must begin with http. If any comma-separated part fails that test
    	// after trimming, the whole result is null rather than a partial list.
    	if (!TextUtils.isEmpty(featureDesc) && featureDesc.startsWith("http")) {
    		String[] urls = featureDesc.split(",");
    		if (urls != null && urls.length > 0) {
    			List<String> urlList = new ArrayList<String>(urls.length);
	    		 for (String url : urls) {
	    			 if (url.trim().startsWith("http")) {
	    				 urlList.add(url.trim());
	    			 } else {
	    				 return null;
	    			 }
	    		 }
	    		 return urlList;
    		}
    	}
    	return null;
    }

    public String getCapacityDescription() {
        return equip_magazine + "/" + equip_capacity;
    }
    
    public int getStability() {
    	// Stability is recoil inverted: a recoil of 20 gives 80.
    	return 100 - this.equip_recoil_index;
    }
}
