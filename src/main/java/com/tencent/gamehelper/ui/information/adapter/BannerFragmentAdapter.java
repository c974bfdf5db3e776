/*
 * Feeds banner pages to a ViewPager as BannerFragments, one per JSON item, and maps pager indexes
 * back to item and indicator indexes. With more than one item the pager reports a huge page count,
 * and each page index is reduced modulo the item count, so the banner can be swiped almost without
 * end. Each page receives a copy of the shared argument bundle plus its item's JSON text, an
 * indicator index and the indicator margin. When looping is on with exactly four items, the
 * indicator treats them as two.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.tencent.gamehelper.ui.information.BannerFragment;
import com.tencent.gamehelper.ui.information.PositionMapper;

import java.util.List;

import org.json.JSONObject;

public class BannerFragmentAdapter extends FragmentStatePagerAdapter implements PositionMapper{
    private List<JSONObject> data;
    private Bundle arguments;
	private boolean loopEnabled = false;
    private int indicatorMargin;

    public BannerFragmentAdapter(FragmentManager fm, List<JSONObject> data, Bundle arguments) {
        super(fm);
        this.data = data;
        this.arguments = arguments;
    }
    
    public void setLoopEnabled(boolean enabled){
    	loopEnabled = enabled;
    }

    /**
     * Reduces a pager index to an item index by modulo; for 3 items, pager index 7 gives 7 % 3 =
     * 1. An empty list returns 0 rather than dividing by zero.
     */
    public int getRealPosition(int innerPosition){
        int count = data.size();
        if (count == 0)
            return 0;
        return innerPosition % count;
    }
    
    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged, so changed data is shown.
     */
    @Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

    @Override
    public int getIndicatorPosition(int innerPosition) {
        // Example: with looping and four items, pager index 5 maps to indicator 5 % 2 = 1.
        if(loopEnabled && data.size()==4) return innerPosition % 2;  //当有四条数据的时候，在界面上只有两条数据
        return getRealPosition(innerPosition);
    }

    @Override
    public int getIndicatorCount() {
        if(loopEnabled && data.size()==4) return 2;  //当有四条数据的时候，在界面上只有两条数据
        else return data.size();
    }
    
    @Override
    public int getCount() {
    	int pageSize = data.size();
    	if (pageSize <= 1)
    		return data.size();
        // One item or none gives a plain pager; otherwise the large count keeps swiping going,
        // with getRealPosition folding indexes back.
        return 1000000;
    }

    @Override
    public Fragment getItem(int position) {
        BannerFragment fragment = new BannerFragment();
        if (arguments == null) {
        	arguments = new Bundle();
        }
        // A fresh copy per page keeps each fragment's added keys out of the shared bundle.
        Bundle arg = new Bundle(arguments);
        arg.putString("data", data.get(getRealPosition(position)).toString());
        int pageCount = getIndicatorCount();
        // The stored index is shifted by one: with 3 indicator pages, pager index 2 stores (2 + 1)
        // % 3 = 0.
        arg.putInt("position", pageCount == 0 ? 0 : (position + 1) % pageCount);
        arg.putInt("indicatorMargin", indicatorMargin);
        fragment.setArguments(arg);
        return fragment;
    }

	public void setIndicatorMargin(int indicatorMargin) {
		this.indicatorMargin = indicatorMargin;
	}
	
    @Override
    public void finishUpdate(ViewGroup container) {
    	// A NullPointerException from the base class's finishUpdate is caught and printed so the
    	// pager carries on.
    	try{
    		super.finishUpdate(container);
    	}catch (NullPointerException nullPointException){
    		System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
    	}
    }
}
