/*
 * Swipe-refresh container whose content is a ListView, styled with divider attributes from XML,
 * that shows paging progress by attaching or detaching a footer view. The base class obtains the
 * content through createContentView, which delegates to createListView, and each constructor then
 * styles that list. The loading flag records whether the footer is currently attached, so
 * setFooterLoading acts only on a change of state.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.gamehelper.R;

public class SwipeRefreshListView extends SwipeRefreshBaseAdapterView implements AbsListView.OnScrollListener {

    private int dividerHeight = 0;
    private Drawable divider = null;

    @Override
    protected View createContentView() {
        return createListView();
    }

    @Override
    public View getContentView() {
        return getListView();
    }

    public SwipeRefreshListView(@NonNull Context context) {
        super(context);
        applyAttributes(null, 0);
    }

    public SwipeRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public SwipeRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Runs only when XML attributes are given; without them the list keeps its default divider and
     * these fields stay 0 and null.
     */
    private void applyAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeRefreshListView, defStyleAttr, 0);
            dividerHeight = array.getDimensionPixelOffset(R.styleable.SwipeRefreshListView_dividerHeight, 0);
            // When the divider attribute is absent this is null, and setting a null divider with
            // height 0 shows no divider at all.
            divider = array.getDrawable(R.styleable.SwipeRefreshListView_divider);
            getListView().setDivider(divider);
            getListView().setDividerHeight(dividerHeight);

            // The TypedArray is returned to the pool only after both values have been read.
            array.recycle();
        }
    }

    /**
     * Builds a new ListView on every call, so callers must not expect a shared instance.
     */
    @Override
    protected ListView createListView() {
        ListView listView = new ListView(getContext());
        // A zero cache color hint makes the list draw its scrolling cache as transparent over the
        // background.
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);

        return listView;
    }

    @Override
    public void setAdapter2(BaseAdapter adapter) {
        super.setAdapter2(adapter);
        // Clears any footer left from before, so a new adapter starts without the loading row.
        setFooterLoading(false);
    }

    @Override
    public void setFooterLoading(boolean show) {
        // Checking loading first means repeated calls with the same value neither add a second
        // footer nor remove one that is absent.
        if (loading && !show) {
            ((ListView) contentView).removeFooterView(footerView);
            loading = false;
        } else if (!loading && show) {
            ((ListView)contentView).addFooterView(footerView);
            loading = true;
        }
    }


    public ListView getListView() {
        // The base class holds the list built by createListView, so this cast always sees the same
        // instance.
        return (ListView)super.getContentView();
    }

    @Override
    public void addHeaderView2(View view) {
        super.addHeaderView2(view);
        // Registers the header with the base first, then attaches it to the list itself.
        getListView().addHeaderView(view);
    }
}
