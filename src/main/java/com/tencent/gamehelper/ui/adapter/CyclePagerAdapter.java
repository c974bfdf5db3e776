package com.tencent.gamehelper.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.ui.information.PositionMapper;

public class CyclePagerAdapter extends PagerAdapter implements PositionMapper{

    private PagerAdapter adapter;
    private boolean cyclic = false;

    public CyclePagerAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter can not be null");
        }
        this.adapter = adapter;
    }

    /**
     * Maps a virtual position onto the wrapped adapter, e.g. 3 real pages and position 7 give 1.
     * An empty adapter maps everything to 0.
     */
    public int toRealPosition(int position) {
        int realCount = adapter.getCount();
        if(realCount == 0) return 0;
        return position % realCount;
    }

    @Override
    public int getIndicatorPosition(int position) {
        // In cyclic mode with four real pages the indicator shows two dots: positions 0 and 2 map
        // to 0, 1 and 3 to 1.
        if (cyclic && adapter.getCount()==4) {
            return position % 2;
        } else {
            return toRealPosition(position);
        }
    }

    @Override
    public int getIndicatorCount() {
        if (cyclic && adapter.getCount()==4) {
            return 2;
        } else {
            return adapter.getCount();
        }
    }

    @Override
    public int getCount() {
        // Two or more pages report 1,000,000 virtual pages so swiping appears endless; zero or one
        // page is shown as is.
        return adapter.getCount() <= 1 ? adapter.getCount() : 1000000;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return adapter.isViewFromObject(arg0, arg1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int i = toRealPosition(position);
        return adapter.instantiateItem(container, i);
    }

}
