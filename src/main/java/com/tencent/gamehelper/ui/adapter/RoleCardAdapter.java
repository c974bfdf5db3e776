/*
 * Shows each string item as a role card whose view class is chosen by BaseRoleCardView.create from
 * the adapter's card type. The class of the first view created is cached per card type. That class
 * decides whether a convertView can be reused, and it is used to cast the view before setRoleData
 * binds the item to it.
 */
package com.tencent.gamehelper.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class RoleCardAdapter extends BaseAdapter {

    private Context context;
    private int cardType;
    private List<String> items;
    private boolean compact;
    
    // 按卡片类型缓存视图类，用于判断convertView能否复用
    private Map<Integer, Class<? extends BaseRoleCardView>> cardClassCache 
            = new HashMap<Integer, Class<? extends BaseRoleCardView>>();
    
    public RoleCardAdapter(Context context, int cardType, List<String> items) {
    	this.context = context;
    	this.cardType = cardType;
    	this.items = items;
    }
    
    @Override
    public int getCount() {
    	LogUtil2.log(items.size() + "");
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String itemData = (String) getItem(position);
        
        View cardView = null;
        
        //------------------------------------------------------------------
        // 该view的类已被缓存且convertView是该类的实例时复用，否则新建
        //------------------------------------------------------------------
        Class<? extends BaseRoleCardView> clazz = cardClassCache.get(cardType);
        // A view is reused only when a class is cached and convertView is an instance of it; on
        // the first call the cache is empty, so a new view is created.
        if (convertView != null && clazz != null && clazz.isInstance(convertView)) {
        	cardView = convertView;
        } else {
        	cardView = BaseRoleCardView.create(cardType, context);
        	
        	if (!cardClassCache.containsKey(cardType)) {
        		cardClassCache.put(cardType, (Class<? extends BaseRoleCardView>) cardView.getClass());
        	}
        }
        
        //-------------------------------------------------------------------
        // 该view没被缓存
        //-------------------------------------------------------------------
        if (clazz == null) {
        	// The class is read again after the first creation so that the newly made view is
        	// bound too.
        	clazz = cardClassCache.get(cardType);
        }
        
        if ( clazz != null ) {
        	
            BaseRoleCardView grpView = clazz.cast(cardView);
            // Along with its data, each card receives the total item count and its own position.
            grpView.setRoleData(itemData, cardType, items.size(), position);
        }
        
        if (cardView instanceof ViewGroup) {
        	ViewGroup vg = (ViewGroup)cardView;
        	// Blocking descendant focus stops child views from taking focus away from the list
        	// row.
        	vg.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); 
        }
        
        return cardView;
    }
    
    public void setCompact(boolean compact) {
    	this.compact = compact;
    }
}
