package com.tencent.gamehelper.ui.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.view.PinnedHeaderListView;

/**
 * 分区适配器（固定头部的分区列表）
 */
public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderListView.SectionHeaderProvider {

    public static class SectionState {
        public int index;
    }

    // Default pinned view type
    //
    private static int defaultViewType = 0;
    
    // Normal row
    //
    public static int TYPE_ITEM = 0;
    
    //--------------------------------------------------------------------
    // Section Type
    //--------------------------------------------------------------------
    public static int TYPE_SECTION = 2;
    /**
     * These are codes returned by getItemType, not view type ids. getItemViewType converts them
     * into ids below getViewTypeCount.
     */
    public static int TYPE_SECTION_FOOTER = 3;
    public static int TYPE_PINNED = 4;

    //-------------------------------------------------------------------------------------------
    // Position cache
    //-------------------------------------------------------------------------------------------
    
    private SparseIntArray sectionForPositionCache = new SparseIntArray();
    private SparseIntArray positionInSectionCache = new SparseIntArray();
    private SparseIntArray sectionItemCountCache = new SparseIntArray();
    
    /**
     * -1 means not computed yet. Both counts return to -1 whenever the data is reported changed or
     * invalidated.
     */
    private int cachedItemCount = -1;
    private int cachedSectionCount = -1;
    
    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before super notifies observers, because the list re-queries counts
        // and positions straight away.
        sectionForPositionCache.clear();
        positionInSectionCache.clear();
        sectionItemCountCache.clear();
        
        // clear cached count
        this.cachedItemCount = -1;
        this.cachedSectionCount = -1;
        
        super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetInvalidated() {
        sectionForPositionCache.clear();
        positionInSectionCache.clear();
        sectionItemCountCache.clear();
        
        // clear cached count
        this.cachedItemCount = -1;
        this.cachedSectionCount = -1;
        
        super.notifyDataSetInvalidated();
    }
    
    /**
     * Return the number of items in the section
     */
    public abstract int getItemCountInSection(int section);

    /**
     * Gets the number of sections in the list. 获取列表的分区数量
     */
    public abstract int getSectionCount();

    /**
     * Gets the header View of the section. 获取分区头部的View
     */
    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Gets a View that displays the data at the specified position in the
     * data set. You can either create a View manually or inflate it from an
     * XML layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters using the layout parameters
     * provided by this Adapter.
     *
     * @param section     The section of the item
     * @param position    The position of the item within its section
     * @param index       The position of the item within the adapter's data set
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getItemView(int section, int position, int index, View convertView, ViewGroup parent);
    
    /**
     * Return TYPE_SECTION or TYPE_SECTION_FOOTER for those rows; any other value is treated as a
     * normal row.
     */
    public abstract int getItemType(int section, int position, int index);
    
    public abstract long getChildItemId(int section,int position);
    
    public abstract Object getChildItem(int section, int position, int index);
    
    /**
     * @return empty count;
     */
    public abstract int getEmptyCount();
    
    /**
     * Must return a value below getNormalViewTypeCount so it does not clash with header and
     * section ids.
     */
    public int getRowViewType(int section, int position) {
        return TYPE_ITEM;
    }
    
    public int getNormalViewTypeCount() {
        return 1;
    }
    
    @Override
    public int getPinnedViewType(int section) {
        return defaultViewType;
    }

    public int getSectionViewTypeCount() {
        return 1;
    }

    public int getFooterViewTypeCount() {
        return 1;
    }

    public int getPinnedViewTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        // Each section takes one header row plus its items: counts 3 and 0 give 4 + 1 = 5 rows.
        // With no sections, getEmptyCount rows are returned and that value is not cached.
        int count = 0;
        
        if (getCachedSectionCount() == 0) {
            count += getEmptyCount();
        } else {
            if (this.cachedItemCount >= 0)
                return this.cachedItemCount;
            
            for (int i = 0;i < getCachedSectionCount();i++) {
                count += getSectionItemCount(i) + 1;
            }
            
            this.cachedItemCount = count;
        }
        
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int posInSection = getPositionInSection(position);

        return getChildItem(section, posInSection, position);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int posInSection = getPositionInSection(position);

        return getChildItemId(section, posInSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // The first row of every section is its header.
        if (isSectionHeaderPosition(position)) {
            view = getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        } else {
            view = getItemView(getSectionForPosition(position), getPositionInSection(position), position, convertView, parent);
        }

        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = 0;

        // Ids with default counts: normal rows 0, header 1 + pinned type (1), TYPE_SECTION rows
        // 1+0+1 = 2, footers 1+0+1+1 = 3.
        if (isSectionHeaderPosition(position)) {
            int st = getSectionForPosition(position);
            type = getNormalViewTypeCount() + getPinnedViewType(st);
        } else {
            int sit = getItemType(getSectionForPosition(position), getPositionInSection(position), position);
            if (sit == TYPE_SECTION) {
                int st = getSectionForPosition(position);
                type = getNormalViewTypeCount() + getPinnedViewType(st) + getFooterViewTypeCount();
            } else if (sit == TYPE_SECTION_FOOTER) {
                int st = getSectionForPosition(position);
                type = getNormalViewTypeCount() + getPinnedViewType(st) + getFooterViewTypeCount() + getPinnedViewTypeCount();
            } else {
                type = getRowViewType(getSectionForPosition(position), getPositionInSection(position));
            }
        }

        return type;
    }

    @Override
    public final int getViewTypeCount() {
        int count = 0;

        count += getNormalViewTypeCount();
        count += getSectionViewTypeCount();
        count += getFooterViewTypeCount();
        count += getPinnedViewTypeCount();

        return count;
    }

    @Override
    public final int getSectionForPosition(int position) {
        int section = -1;
        
        // -1 marks a cache miss. Positions past the last section stay uncached and are rescanned
        // each time.
        int value = sectionForPositionCache.get(position, -1);
        if (value != -1) 
            return value;

        int prev = 0;
        for (int i = 0; i < getCachedSectionCount(); ++i) {
            // Section i covers [prev, current), header first. Counts 3 and 2 give section 0 rows
            // 0..3 and section 1 rows 4..6.
            final int current = prev + getSectionItemCount(i) + 1;
            if (position >= prev && position < current) {
                section = i;
                sectionForPositionCache.put(position, section);
                break;
            }
            prev = current;
        }

        return section;
    }

    public int getPositionInSection(int position) {
        int positionInSection = -1;
        
        int value = positionInSectionCache.get(position, -1);
        if (value != -1) 
            return value;
        
        int prev = 0;
        for (int i = 0; i < getCachedSectionCount(); ++i) {
            final int current = prev + getSectionItemCount(i) + 1;
            if (position >= prev && position < current) {
                // A header maps to -1 and the first item to 0. With counts 3 and 2, position 5
                // gives 5 - 4 - 1 = 0. Header results equal the miss marker, so they are
                // recomputed on every call.
                positionInSection = position - prev - 1;
                positionInSectionCache.put(position, positionInSection);
                return positionInSection;
            }
            prev = current;
        }

        return positionInSection;
    }

    @Override
    public final boolean isSectionHeaderPosition(int position) {
        boolean is = false;

        // Stops once prev passes the position, so only the sections up to it are summed.
        for (int i = 0, prev = 0; i < getCachedSectionCount(); ++i) {
            if (position == prev) {
                is = true;
                break;
            }
            if (position < prev)
                break;
            prev += getSectionItemCount(i) + 1;
        }

        return is;
    }
    
    //--------------------------------------------------------------------
    // private helper
    //--------------------------------------------------------------------
    private int getSectionItemCount(int section) {
        // -1 marks an uncached section, so getItemCountInSection runs once per section until the
        // next notify.
        int count = sectionItemCountCache.get(section, -1);
        if (count == -1) {
            count = getItemCountInSection(section);
            sectionItemCountCache.put(section, count);
        }
        
        return count;
    }
    
    private int getCachedSectionCount() {
        // getSectionCount is asked once and then reused until a notify resets the value to -1.
        if (this.cachedSectionCount >= 0)
            return this.cachedSectionCount;
        
        this.cachedSectionCount = getSectionCount();
        
        return this.cachedSectionCount;
    }
}
