/*
 * Abstract base for screens that pick contacts from a searchable list, with a horizontal strip of
 * chosen contacts and Cancel/Confirm buttons. Subclasses supply the data fetch, preselected ids,
 * group id, title, empty tip and confirm action. The member adapter reports each pick through
 * adapterListener, which keys picks by user id in selectedMap. updateSelection then copies the map
 * into the strip's list and refreshes the confirm label, and resizeSelectedList fits the strip
 * width. Every change to the search text reruns loadData, which clears the candidates and calls
 * fetchData again.
 */
package com.tencent.gamehelper.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.global.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.adapter.InvokeContactAdapter;
import com.tencent.gamehelper.ui.adapter.InviteContactAdapter;
import com.tencent.gamehelper.view.LoadingFooterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseContactSelectorActivity extends BaseActivity implements View.OnClickListener{
    protected EditText searchInput;
    protected ListView memberList;
    protected HorizontalListView selectedList;
    protected TextView leftButton;
    protected TextView confirmButton;
    protected View dataView;
    protected View emptyView;

    protected View footerView;

    protected InviteContactAdapter memberAdapter;
    protected InvokeContactAdapter selectedAdapter;

    protected Role currentRole;
    protected long myUserId;

    /**
     * Backing list shared with memberAdapter; subclasses fill it in fetchData.
     */
    protected List<Object> items = new ArrayList<>();

    /**
     * This class only increments pageIndex and only reads hasMore and loading; setting them is
     * left to subclasses.
     */
    protected int pageIndex;
    protected boolean hasMore;
    protected boolean loading;

    /**
     * Keyed by user id, so a contact is held at most once; insertion order is the order shown in
     * the strip.
     */
    protected LinkedHashMap<Long, Object> selectedMap = new LinkedHashMap<>();
    /**
     * The strip adapter's list, rebuilt from selectedMap on every updateSelection.
     */
    protected List<Object> selectedItems = new ArrayList<>();
    protected List<Long> selectedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoke_group_chat);

        // initViews must run first, because loadData and updateEmptyView use the views and
        // adapters it creates.
        initViews();

        loadData();

        updateEmptyView();
    }

    protected void initViews() {
        searchInput = (EditText)findViewById(R.id.edit_text);
        memberList = (ListView) findViewById(R.id.lv_friends);
        selectedList = (HorizontalListView) findViewById(R.id.hlv_friends);
        leftButton = (TextView) this.findViewById(R.id.function_left);
        confirmButton = (TextView) this.findViewById(R.id.funcation);
        dataView = findViewById(R.id.ll_data_view);
        emptyView = findViewById(R.id.empty_view);

        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        int textSize = (int)getResources().getDimension(R.dimen.textsize_22px);

        findViewById(R.id.back).setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(getString(R.string.confirm));
        // Stays disabled until updateSelection sees at least one pick.
        confirmButton.setEnabled(false);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftButton.setText(getString(R.string.cancel));
        leftButton.setOnClickListener(this);

        searchInput.addTextChangedListener(searchWatcher);

        memberAdapter = new InviteContactAdapter(this, items, getGroupId(), getMaxCount());
        memberAdapter.addDisabledIds(getPreselectedIds());
        memberAdapter.setSelectionListener(adapterListener);
        memberList.setAdapter(memberAdapter);

        // The empty view is inflated without a parent and then added to the list's parent, since
        // setEmptyView only toggles visibility and the view must be in the hierarchy to appear.
        View view = getLayoutInflater().inflate(R.layout.layout_search_member_empty, null);
        memberList.setEmptyView(view);
        ((ViewGroup)memberList.getParent()).addView(view);

        // Paging is wired only when the subclass enables it; the footer starts hidden and is shown
        // when the next page is requested.
        if(isLoadMoreEnabled()) {
            footerView = new LoadingFooterView(getApplicationContext());
            footerView.setVisibility(View.GONE);
            memberList.addFooterView(footerView);

            memberList.setOnScrollListener(scrollListener);
        }

        selectedList.setDividerWidth(DensityUtil.dp2px(getApplicationContext(), 5f));
        selectedAdapter = new InvokeContactAdapter(getApplicationContext(), selectedItems);
        selectedList.setAdapter(selectedAdapter);
        selectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The contact comes from the R.id.contact tag on the tapped item view, not from
                // the position; the null check covers clicks after onDestroy.
                Object object = view.getTag(R.id.contact);
                if (memberAdapter != null) {
                    memberAdapter.unselect(object);
                }
            }
        });

        // the selected list may take the screen width minus room for the confirm button
        maxWidth = DeviceInfo.getInstance().getScreenSize()[0] - DensityUtil.dp2px(getApplicationContext(), 115f);
        // Runs here with an empty strip, so the strip starts at just its padding width.
        resizeSelectedList();
        setTitle(""+getTitleText());
    }

    protected void loadData() {
        resetData();

        fetchData();
    }

    /**
     * selectedMap is not cleared, so picks survive a new search even though the candidate list is
     * rebuilt; the role and user id are re-read on every reload.
     */
    protected void resetData() {
        items.clear();
        selectedIds.clear();
        currentRole = AccountMgr.getInstance().getCurrentRole();
        myUserId = AccountMgr.getInstance().getMyselfUserId();
    }

    /**
     * With no candidates the data area is hidden and the subclass's tip is shown centred.
     */
    protected void updateEmptyView() {
        if ( items.size() > 0 ) {
            dataView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            TextView tv = (TextView)emptyView.findViewById(R.id.tv_empty_tip);
            tv.setGravity(Gravity.CENTER);
            tv.setText(""+getEmptyTip());
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.function_left) {
            onCancel();
        } else if (viewId == R.id.funcation) {
            onConfirm();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        memberAdapter = null;
        selectedAdapter = null;
    }

    /**
     * No cap by default; the value reaches the adapter only once, at construction.
     */
    protected int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    protected void onCancel() {
        finish();
    }

    protected abstract void fetchData();

    protected abstract List<Long> getPreselectedIds();

    protected abstract long getGroupId();

    protected abstract String getTitleText();

    protected abstract String getEmptyTip();

    protected abstract void onConfirm();

    /**
     * Read only once in initViews, so changing the answer later has no effect.
     */
    protected boolean isLoadMoreEnabled(){
        return false;
    };

    /**
     * By default each keystroke reloads from scratch.
     */
    protected void onSearchChanged() {
        loadData();
    }

    protected String getSearchText() {
        return searchInput.getText().toString();
    }

    protected void notifyAdapterChanged() {
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Derives the strip and the confirm label from selectedMap; e.g. three picks give the confirm
     * string followed by "(3)" and an enabled button, and zero picks disable it.
     */
    protected void updateSelection(boolean scroll) {
        selectedItems.clear();
        selectedItems.addAll(selectedMap.values());
        selectedAdapter.notifyDataSetChanged();
        String title = getString(R.string.confirm);
        if (selectedItems.size() > 0) {
            title += "(" + selectedItems.size() + ")";
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
        confirmButton.setText(title);

        if(scroll && selectedItems.size() > 0) {
            // The scroll offset is the pick count times the strip width, e.g. 3 picks on a 300 px
            // strip scroll to 900.
            int extra = selectedItems.size() * selectedList.getWidth();
            selectedList.scrollTo(extra);
        }
    }

    // fits the selected list to its items, capped at maxWidth
    protected void resizeSelectedList(){
        int count = selectedAdapter.getCount();
        int totalWidth = 0;
        for(int i = 0; i < count; i++){
            // Each item gets a fresh view with no convertView, and measure(0, 0) passes
            // UNSPECIFIED specs, so every width is the item's natural width.
            View item = selectedAdapter.getView(i, null, selectedList);
            item.measure(0, 0);
            totalWidth += item.getMeasuredWidth();
        }
        // E.g. 2 items of 60 px, 10 px padding per side and a 5 px divider give 10 + 10 + 5 + 120
        // = 145 px, then capped at maxWidth.
        int listWidth = selectedList.getPaddingLeft()
                + selectedList.getPaddingRight()
                + Math.max(count-1, 0) * selectedList.getDividerWidth()
                + totalWidth;

        listWidth = listWidth > maxWidth ? maxWidth : listWidth;

        ViewGroup.LayoutParams params = selectedList.getLayoutParams();
        params.width = listWidth;
        selectedList.setLayoutParams(params);
    }

    /**
     * Set in initViews before the first resize: screen width minus 115 dp.
     */
    private int maxWidth;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            onSearchChanged();
        }
    };

    private InviteContactAdapter.SelectionListener adapterListener = new InviteContactAdapter.SelectionListener() {
        @Override
        public void onSelectionChanged(Object object, boolean selected, boolean scroll) {
            // userId stays 0 for any other object type, so only Contact and AppContact with a
            // positive id change the selection.
            long userId = 0;
            if (object instanceof Contact) {
                userId = ((Contact)object).f_userId;
            } else if (object instanceof AppContact) {
                userId = ((AppContact)object).f_userId;
            }
            if (userId > 0L) {
                if (selected) {
                    selectedMap.put(userId, object);
                } else {
                    selectedMap.remove(userId);
                }
                updateSelection(scroll);
                // Resizing comes after updateSelection because it measures selectedAdapter, whose
                // list updateSelection has just rebuilt.
                resizeSelectedList();
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int state) {
            // load the next page once scrolling stops
            if(state == SCROLL_STATE_IDLE && hasMore && !loading) {
                // The page index is bumped before fetchData, so the subclass fetch sees the next
                // page.
                pageIndex++;
                footerView.setVisibility(View.VISIBLE);
                fetchData();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };
}
