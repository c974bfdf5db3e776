/*
 * A vertical picker that takes item views from a WheelAdapter, stacks a window of them in an
 * off-screen LinearLayout, and draws that layout shifted so that currentItem sits centred, offset
 * by scrollOffset pixels. WheelScroller reports drag distances through scrollerListener. doScroll
 * turns these into whole-item changes of currentItem and keeps the remainder in scrollOffset.
 * onMeasure fills the layout with every item to size the view, while onDraw calls refreshItems,
 * which keeps only the visible range and reuses views through WheelRecycler. Value-changed
 * listeners fire on each currentItem change, item-selected listeners fire on a tap away from the
 * centre row, and scrolling listeners bracket each scroll.
 */
package com.tencent.gamehelper.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view.
 *
 */
public class WheelView extends View {

    /** 滚动监听 */
    public interface ScrollingListener {
        /** 滚动开始 */
        void onScrollingStarted(WheelView wheel);

        /** 滚动完成 */
        void onScrollingFinished(WheelView wheel);
    }

    /** 选择项改变监听 */
    public interface ItemSelectedListener {
        /** item被点击选中的时候回调*/
    	void onItemSelected(WheelView wheel,int newSelectedIndex);
    }

    /** 值改变监听 */
    public interface ValueChangedListener {
        /** 大到小,小到大都触发.
         * 不做点击的回调.*/
    	void onValueChanged(WheelView wheel,int oldValue,int newValue);
    }

    //shadows drawing:
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    /**
     * The same three colours feed both gradients, one fading down from the top and one up from the
     * bottom. The gradients are built once in initDrawables, so setShadowColors only takes effect
     * if it is called before the first measure.
     */
    private int[] shadowColors = new int[] {0xff111111, 0x00AAAAAA, 0x00AAAAAA };
    
    /** 当前选择的item */
    private int currentItem = 0;
    
    /** 可见个数 */
    private int visibleItems = 5;

    /** item view 高度, 主要是用在滚动上. */
    private int itemHeight = 0;

    /** *drawing: wheel View背景 */
    private int backgroundRes = R.drawable.wheel_bg;

    /** 值区域Drawable. drawablesWheel */
    private int valueRes = R.drawable.wheel_val;
    
    /** 绘制阴影.*/
    private boolean drawShadows = true;
    
	/**
	 * Loaded from valueRes the first time initDrawables runs. setValueRes reloads it at once.
	 */
	private Drawable selectionDrawable;

	/** 可循环的滚动.*/
    boolean cyclic = false;
    
    /** 数据*/
    private WheelAdapter adapter;

    /** 回收者.*/
    private WheelRecycler recycler = new WheelRecycler(this);

    /** 滚动器.*/
    private WheelScroller scroller;

    /** 是否要滚动 */
    private boolean scrollingPending;

    /** 滚动偏移 */
    private int scrollOffset;

    /** 第一 Item */
    private int firstItem;

    private List<ValueChangedListener> changedListeners = new LinkedList<ValueChangedListener>();

    private List<ScrollingListener> scrollingListeners = new LinkedList<ScrollingListener>();

    private List<ItemSelectedListener> itemListeners = new LinkedList<ItemSelectedListener>();

    private LinearLayout itemsLayout;

    /**
     * The centre line settings come from XML attributes. They default to no line, grey, zero
     * margins and a height of 1.
     */
    private boolean drawCenterLine;
    private int centerLineColor;
    private float centerLineLeftMargin;
    private float centerLineRightMargin;
    private float centerLineHeight;

    public WheelView(Context context, AttributeSet attributeSet,int defStyle)
    {
        super(context, attributeSet,defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WheelView);
        this.drawCenterLine = typedArray.getBoolean(R.styleable.WheelView_drawCenterLine,false);
        this.centerLineColor = typedArray.getColor(R.styleable.WheelView_centerLineColor,Color.GRAY);
        this.centerLineLeftMargin = typedArray.getDimension(R.styleable.WheelView_centerLineLeftMargin,0);
        this.centerLineRightMargin = typedArray.getDimension(R.styleable.WheelView_centerLineRightMargin,0);
        this.centerLineHeight = typedArray.getDimension(R.styleable.WheelView_centerLineHeight,1);
        typedArray.recycle();
        // scrollerListener is a field initializer, so it is already assigned when the constructor
        // body reaches this call.
        initScroller(context);
    }
    
    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     */
    public WheelView(Context context) {
        this(context, null);
    }
    
    /**
     * Initializes class data
     * @param context the context
     */
    private void initScroller(Context context) {
        scroller = new WheelScroller(getContext(), scrollerListener);
    }
    
    /**
     * Sets item View visible count
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
    }
    
    /**
     * Gets Wheel adapter
     * @return the adapter
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }
    
    /**
     * Sets Wheel adapter
     * @param adapter the new wheel adapter
     */
    public void setAdapter(WheelAdapter adapter) {        
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(adapterObserver);
        }
        
        rebuildItems(true);
    }


    /**
     * Adds wheel changing listener
     * @param listener the listener 
     */
    public void addChangedListener(ValueChangedListener listener) {
        changedListeners.add(listener);
    }

    /**
     * Adds wheel item selected listener
     * @param listener the listener 
     */
    public void addItemSelectedListener(ItemSelectedListener listener) {
        itemListeners.add(listener);
    }

    /**
     * Notifies changing listeners
     * 
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    protected void notifyChangedListeners(int oldValue, int newValue) {
        for (ValueChangedListener listener : changedListeners) {
            listener.onValueChanged(this,oldValue,newValue);
        }
    }

    /**
     * Notifies listeners about starting scrolling
     */
    protected void notifyScrollingStarted() {
        for (ScrollingListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Notifies listeners about ending scrolling
     */
    protected void notifyScrollingFinished() {
        for (ScrollingListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Notifies listeners about the selected item
     */
    protected void notifyItemSelected(int index) {
        for (ItemSelectedListener listener : itemListeners) {
            listener.onItemSelected(this, index);
        }
    }

    /**
     * Out-of-range indexes are wrapped when the wheel is cyclic and ignored otherwise. For
     * example, with 10 items, -3 becomes 7 and 23 becomes 3.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0)
        {
            return;
        }
        
        int itemCount = adapter.getItemsCount();
        
        if (index < 0 || index >= itemCount) {
            if (cyclic) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else{
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                int itemsToScroll = index - currentItem;
                if (cyclic) {
                    // Length of the path the other way round the cycle. With 10 items, going from
                    // 1 to 8 gives itemsToScroll 7 and scroll 10+1-8=3. Because 3 is shorter, the
                    // wheel moves -3 items through 0 and 9 instead.
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(itemsToScroll)) {
                        itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                    }
                }
                // The animated path changes currentItem later, as doScroll processes the scroll.
                // The path below changes it now, resets the offset and notifies listeners at once.
                scrollItems(itemsToScroll, 0);
            } else {
                scrollOffset = 0;
                
                int old = currentItem;
                currentItem = index;
                
                notifyChangedListeners(old, currentItem);

                invalidate();
            }
        }
    }
    
    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     * 设置当前的item 不需要动画
     * @param index the item index
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Tests if wheel is cyclic. That means before the 1st item there is shown the last one
     * 测试是否循环滚动
     * @return true if wheel is cyclic
     */
    public boolean isCyclic() {
        return cyclic;
    }
    
    /**
     * Set the shadow colors (in TOP and BOTTOM order).
     */
    public void setShadowColors(int start, int end, int center) {
        shadowColors = new int[] {start,end,center};
    }

    /**
     * Set the drawable for wheel Item  background.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        setBackgroundResource(this.backgroundRes);
    }

    /** Sets the selected value drawable. This will be drawn as the focused item. */
    public void setValueRes(int valueRes) {
        this.valueRes = valueRes;
        selectionDrawable = getContext().getResources().getDrawable(this.valueRes);
    }
    
    /**
     * Rebuilds wheel items if necessary. Caches all view items to recycler because the adapter
     * may be replaced with cleanUp = true
     * 
     * @param cleanUp - if true, clears layout and rebuilds it.
     */
    public void rebuildItems(boolean cleanUp) {
        // Full clean-up drops the recycler cache, the child views and the offset. This is the path
        // onInvalidated takes. onChanged takes the other branch, which hands the current children
        // to the recycler for reuse.
        if (cleanUp) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            // cache all items
            recycler.recycleItems(itemsLayout, firstItem, new ItemRange());
        }
        invalidate();
    }

    /**
     * Creates item Drawables
     */
    private void initDrawables() {
        // Each drawable is created only if still null, so later colour or resource changes do not
        // rebuild them. This runs from measureItemsWidth, so the shadows exist before onDraw uses
        // them.
        if (selectionDrawable == null)
        {
            selectionDrawable = getContext().getResources().getDrawable(valueRes);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        }
        
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        }

        setBackgroundResource(backgroundRes);
    }

    /**
     * 获取到期望的高度
     * Calculates desired height for layout
     * @param layout the source layout
     * @return the desired height
     */
    private int getDesiredHeight(LinearLayout layout) {
        if (layout != null && layout.getChildAt(0) != null) {
            // Caches the first child's measured height in itemHeight, which getItemHeight and
            // scrolling then reuse.
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }
        // The second term always evaluates to 0, so desired is itemHeight*visibleItems. For
        // example, 40px items and 5 visible rows give 200.
        int desired = itemHeight*visibleItems - itemHeight*0 / 50;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     * Returns height of item View
     * @return the item height
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }

        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }

        // Fallback before any child exists: 250px of height with 5 visible items gives 50.
        // visibleItems must be nonzero here.
        return getHeight() / visibleItems;
    }

    /**
     * Calculates control width and measures the items layout
     * @param widthSize the input layout width
     * @param mode the layout mode
     * @return the calculated control width
     */
    private int measureItemsWidth(int widthSize, int mode) {
        // The first measure is unconstrained, to read the items' natural width. Unless the width
        // is EXACTLY, 20px of padding is added and the result is clamped to an AT_MOST limit. The
        // second measure then fixes the items at width minus 20. For example, a natural width of
        // 120 under AT_MOST 100 gives 140, then 100, so the items are measured at 80.
        initDrawables();
        int width = widthSize;
        
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredWidth = itemsLayout.getMeasuredWidth();
        int leftRightPadding = 20;
        if (mode != MeasureSpec.EXACTLY) {
            measuredWidth += leftRightPadding;
            width = Math.max(measuredWidth, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - leftRightPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measure
        fillItems();
        int width = measureItemsWidth(widthSize, widthMode);

        int height;
        if (heightMode != MeasureSpec.EXACTLY) {
            height = getDesiredHeight(itemsLayout);

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    /**
     * Sets layout width and height
     * @param width the layout width
     * @param height the layout height
     */
    private void layoutItems(int width, int height) {
        int leftRightPadding = 20;
        // The 20px taken off here matches measureItemsWidth. drawItems shifts right by 10, leaving
        // equal space on each side.
        itemsLayout.layout(0, 0, width - leftRightPadding, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The items and the centre marker need a non-empty adapter, but the shadows below are
        // drawn regardless.
        if (adapter != null && adapter.getItemsCount() > 0) {
            // Draw the views
            refreshItems();
            drawItems(canvas);
            if(drawCenterLine)
            {
                drawCenterLines(canvas);
            }
            else
            {
                drawCenterDrawable(canvas);
            }
            
        }

        if(drawShadows)
        {
            // Draw the shadows
            drawShadows(canvas);
        }

    }

    /** Draws wheel shadows to separate wheel item. */
    private void drawShadows(Canvas canvas) {
    	// Each shadow covers 1.5 item heights, for example 60px for 40px items.
    	int height = (int)(1.5 * getItemHeight());

        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    
    /**
     * 绘制中心的 item
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        canvas.save();
        
        // This places currentItem's row so that its top lands at (height - itemHeight)/2. For
        // example, with height 200, item height 40, currentItem 5 and firstItem 3, top = 80 +
        // (40-200)/2 = 0, so that row is drawn at y 80 to 120.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(10, - top + scrollOffset);
        
        itemsLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * 绘制当前选择的对应的 view drawable
     * @param canvas
     */
    private void drawCenterDrawable(Canvas canvas)
    {
        final int center = getHeight() / 2;
        // The band is 1.2 item heights tall around the centre. For a 200px view with 40px items,
        // offset is 24 and the band spans 76 to 124.
        final int offset = (int) (getItemHeight() * 1.2 / 2); // cut that in half, since it is distance to the center

        selectionDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        selectionDrawable.draw(canvas);
    }

    /**
     * 绘制对应的中央item的分割线
     * @param canvas
     */
    private void drawCenterLines(Canvas canvas)
    {
        final int center = getHeight() / 2;
        final int offset = (int) (getItemHeight() * 1.2 / 2); // cut that in half, since it is distance to the center
        Paint paint = new Paint();
        paint.setColor(centerLineColor);

        // The centre lines sit on the edges of the same 1.2-item band that drawCenterDrawable
        // uses, with their ends inset by the configured margins.
        int topToCenter = center - offset;
        int bottomToCenter = center + offset;
        canvas.drawLine(centerLineLeftMargin, topToCenter, getWidth() -centerLineRightMargin, topToCenter+centerLineHeight, paint);
        canvas.drawLine(centerLineLeftMargin, bottomToCenter, getWidth() - centerLineRightMargin, bottomToCenter+centerLineHeight, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the view is disabled or has no adapter.
        if (!isEnabled() || getAdapter() == null) {
            return true;
        }

        boolean isOverV = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Stops parent containers from intercepting the drag once the finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release while dragged more than 100px past the first or last item ends the
                // scroll immediately and resets the offset, instead of letting the scroller
                // justify.
                if (currentItem <= 0 && scrollOffset > 100 || currentItem >= getAdapter().getItemsCount() - 1
                        && scrollOffset < -100) {
                    scroller.stopScrolling();
                    scrollerListener.onScrollFinished();
                    scrollOffset = 0;
                    isOverV = true;
                    break;
                }
                //reset data.
                scrollOffset = 0;

                if (!scrollingPending) {
                    // The tap position is measured from the centre and rounded to the nearest row.
                    // For example, with height 200, item height 40 and y=165: 65+20=85, and
                    // 85/40=2, so listeners get currentItem+2. A tap on the centre row (0) selects
                    // nothing.
                    int y = (int) event.getY() - getHeight() / 2;

                    // Clicked item selected
                    int itemePos = y > 0 ? y + getItemHeight() / 2 : y - getItemHeight() / 2;
                    int item = itemePos / getItemHeight();

                    if (item != 0 && isItemIndexValid(currentItem + item)) {
                        notifyItemSelected(item + currentItem);
                    }
                }
                break;
            default:
                break;
        }

        // After ACTION_UP the offset has been reset to 0, so this check only ends up true for
        // other actions made while already over-dragged.
        if (!isOverV) {
            isOverV =
                    currentItem <= 0 && scrollOffset > 100 || currentItem >= getAdapter().getItemsCount() - 1
                            && scrollOffset < -100;
        }
        return isOverV ? true : scroller.onTouchEvent(event);
    }

    /**
     * Scrolls the wheel
     * @param delta the scrolling value
     */
    private void doScroll(int delta) {
        // The offset is split into whole items and a remainder, and a remainder over half an item
        // rounds to the next item. For example, with height 40, currentItem 5 and delta 65: count
        // 1, pos 4 and fixPos 25 (over 20), so pos becomes 3 and count 2, and the offset left is
        // 65-80=-15.
        scrollOffset += delta;
        
        int height = getItemHeight();
        int count = scrollOffset / height;
        
        int pos = currentItem - count;
        int itemCount = adapter.getItemsCount();
        
        int fixPos = scrollOffset % height;
        if (Math.abs(fixPos) <= height / 2)
        {
            fixPos = 0;
        }
        boolean isCyclic = cyclic && itemCount > 0;
        
        if (isCyclic) {
            if (fixPos > 0){
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            // fix position by rotating
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // Without cycling, pos is clamped to the ends and count is set so that the rest of the
            // drag stays in scrollOffset as overscroll.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        
        // The offset is saved because setCurrentItem(pos, false) resets scrollOffset to 0.
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // update offset
        scrollOffset = offset - count * height;
        
        if (scrollOffset > getHeight()) {
            if(getHeight() <= 0) {
                scrollOffset = 0;
                LogUtil2.log("getHeight <= 0","getHeight <= 0"+getHeight());
            } else {
                scrollOffset = scrollOffset % getHeight() + getHeight();
            }
        }
    }

    /**
     * Scroll the wheel
     * @param itemsToSkip items to scroll
     * @param time scrolling duration
     */
    public void scrollItems(int itemsToSkip, int time) {
        // The current offset is subtracted so the scroll ends on an item boundary. For example, 2
        // items of 40px with an offset of 10 gives a distance of 70.
        int distance = itemsToSkip * getItemHeight() - scrollOffset;
        scroller.scroll(distance, time);
    }

    /**
     * Gets items range
     * @return the items range
     */
    private ItemRange getItemsRange() {
        // Returns null until an item height is known, and updateItems then skips building the
        // range.
        if (getItemHeight() == 0) {
            return null;
        }

        int first = currentItem;
        int count = 1;
        
        // Grows the range one row above and one below until it covers the view. With height 200
        // and 40px items, count goes 1, 3, 5 and stops, so first is currentItem-2. A nonzero
        // offset then adds one more row, plus one row per whole item of offset.
        while (count*getItemHeight() < getHeight()) {
            first--;
            count += 2; // top + bottom items
        }
        
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;
            
            // process empty items above the first or below the second
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;

            count += Math.abs(emptyItems);
        }
        return new ItemRange(first, count);
    }

    /**
     * Rebuilds items
     * 重建,
     * @return true if items are rebuilt
     */
    private boolean updateItems() {
        ItemRange range = getItemsRange();
        int first;
        boolean updated;
        
        if (itemsLayout != null) {
            if (recycler != null) {
                // Views outside the range go back to the recycler. recycleItems returns the new
                // first index of the children that are kept.
                first = recycler.recycleItems(itemsLayout, firstItem,
                        range);
            } else {
                first = 0;
            }

            updated = firstItem != first;
            firstItem = first;
        } else {
            ensureItemsLayout();
            updated = true;
        }
        
        if (range != null) {
            if (!updated) {
                // A layout whose start or child count differs from the range also counts as
                // changed, so refreshItems measures and lays it out again.
                updated = firstItem != range.getFirst()
                        || itemsLayout.getChildCount() != range.getCount();
            }
            
            // When the kept children start inside the range, missing rows are prepended from
            // firstItem-1 down to the range start. Otherwise the range start becomes the new
            // firstItem.
            if (firstItem > range.getFirst()
                    && firstItem <= range.getLast()) {

                for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                    if (addItemView(i, true)) {
                        firstItem = i;
                    } else {
                        break;
                    }
                }
            } else {
                firstItem = range.getFirst();
            }

            first = firstItem;
            for (int len = itemsLayout.getChildCount();len < range.getCount(); len++) {
                // first moves forward only while no view has been added, so firstItem ends at the
                // first index that produced a view.
                if (!addItemView((firstItem + len), false) && itemsLayout.getChildCount() == 0) {
                    first++;
                }
            }

            // update first item index
            firstItem = first;
            
        }
        return updated;
    }

    private void refreshItems() {
        // Remeasuring and laying out happen only when updateItems reports a change, which keeps
        // unchanged frames cheap.
        if (updateItems())
        {
            measureItemsWidth(getWidth(), MeasureSpec.EXACTLY);
            layoutItems(getWidth(), getHeight());
        }
    }

    private void ensureItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /** 从adapter中填充 items.*/
    private void fillItems() {
        if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new ItemRange());
        } else {
            ensureItemsLayout();
        }

        // build items
        for (int childCount = adapter.getItemsCount() - 1; childCount >= 0; childCount--) {
            if (addItemView(childCount, true))
            {
                firstItem = childCount;
            }
        }
    }

    /** 添加一个view
     * 添加到容器(itemsLayout)中.*/
    private boolean addItemView(int index, boolean first) {
        View view = getItemView(index);
        boolean getItemOk = view != null;
        if (getItemOk) {
            // Prepending is used when rows are added above the current ones, appending when they
            // are added below.
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
        }

        return getItemOk;
    }

    /**
     * Checks whether intem index is valid
     * @param index the item index
     * @return true if item index is not out of bounds or the wheel is cyclic
     */
    private boolean isItemIndexValid(int index) {
        // On a cyclic wheel any index is valid as long as the adapter has items.
        return adapter != null && adapter.getItemsCount() > 0 &&
                (cyclic || index >= 0 && index < adapter.getItemsCount());
    }
    
    /**
     * Returns view for specified item
     * @param index the item index
     * @return item view or empty view if index is out of bounds
     */
    private View getItemView(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        
        int count = adapter.getItemsCount();

        if (!isItemIndexValid(index)) {
            // Out-of-range rows on a non-cyclic wheel get the adapter's empty item, built on a
            // recycled empty view if one is available.
            return adapter.getEmptyItem(recycler.pollEmptyItem(), itemsLayout);
        } else {
            // Negative cyclic indexes are wrapped up first, and the modulo below wraps large ones.
            // For example, with 10 items, -3 gives 7 and 13 gives 3.
            while (index < 0) {
                index = count + index;
            }
        }
        
        index %= count;
        
        return adapter.getItem(index, recycler.pollRecycledItem(), itemsLayout);
    }

    /**
     * Scroller listener
     */
    WheelScroller.ScrollerListener scrollerListener = new WheelScroller.ScrollerListener() {
        @Override
        public void onScrollStarted() {
            // 开始滚动
            scrollingPending = true;
            notifyScrollingStarted();
        }
        
        @Override
        public void onScroll(int distance) {
            doScroll(distance);
            
            int height = getHeight();
            // After each step the offset is clamped to one view height either way, and the scroll
            // stops when it hits that limit.
            if (scrollOffset > height) {

                scrollOffset = height;
                scroller.stopScrolling();
                LogUtil2.log("stop"," scrollingOffset > height ");
            } else if (scrollOffset < -height){

                scrollOffset = -height;
                scroller.stopScrolling();
                LogUtil2.log("stop"," scrollingOffset < -height ");
            }
        }
        
        @Override
        public void onScrollFinished() {
            // Scrolling-finished listeners fire only if a start was reported, so a finish without
            // a matching start does not notify them twice.
            if (scrollingPending) {
                notifyScrollingFinished();
                scrollingPending = false;
            }
            
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onJustify() {
            // Asks the scroller to cover the leftover offset at once so the wheel settles on an
            // item. Offsets of 1px or less are left as they are.
            if (Math.abs(scrollOffset) > 1) {
                scroller.scroll(scrollOffset, 0);
            }
        }
    };
    
    /**
     * Recycle items data
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A content change keeps the current views for reuse, while invalidation discards them
            // and resets the offset.
            rebuildItems(false);
        }

        @Override
        public void onInvalidated() {
            rebuildItems(true);
        }
    };
}
