/*
 * Shows a role's glory screenshots as a list of day sections, each with a two-column picture grid,
 * plus paging, tap-to-preview and a multi-select delete mode. loadPage fetches a page, and on
 * success setItems regroups every accumulated item by day. It also fills the parallel url,
 * description and id arrays that the grid click handler indexes into. Selection state is shared by
 * the bottom check box, the PicAdapter cells and updateSelection: selectedIds, allIds and the
 * allSelected/noneSelected flags. Nothing loads until a game role is set, because loadPage returns
 * at once without one.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.component.base.CFFragment;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.CallbackHandler;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.item.GloryItem;
import com.tencent.qt.sns.mobile.v3.item.GloryItemCell;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetGloryListProxy;
import com.tencent.qt.sns.mobile.v3.proxy.PictureDeleter;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.context.AppContextHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 荣誉截图碎片
 */
public class GloryPictureFragment extends CFFragment{

    View rootView;
    SwipeRefreshListView listView;
    GroupAdapter adapter;

    View bottomBar;
    Button deleteButton;
    ImageView checkBox;
    TextView selectNumText;

    PCGetGloryListProxy proxy = new PCGetGloryListProxy();
    PictureDeleter deleteProxy = new PictureDeleter();

    /**
     * Parallel arrays in the sorted order built by setItems, so a picture's flat index is the sum
     * of the earlier group sizes plus its grid position.
     */
    String[] bigUrls;
    String[] descriptions;
    int[] ids;
    /**
     * Item count of each day section in list order; the grid click handler sums these to turn a
     * row and grid position into a flat index.
     */
    List<Integer> groupSizes;
    /**
     * When either flag is set, PicAdapter forces each bound cell to selected or unselected instead
     * of reading selectedIds. The bottom check box keeps the two flags opposite, and
     * updateSelection clears one when the state changes.
     */
    boolean allSelected = false;
    boolean noneSelected = false;
    HashSet<Integer> selectedIds = new HashSet<>();
    /**
     * Ids of every item in the current grouped list; selectedIds reaching this size counts as all
     * selected.
     */
    List<Integer> allIds = new ArrayList<>();
    ArrayList<Integer> loadedIds = new ArrayList<>();

    private GameRole gameRole;
    /**
     * Placeholder values for the preview description line until setGameRole supplies the role's
     * profile values.
     */
    private String areaName = "广州一区";
    private String roleNickName = "--";
    private String levelStr = "Lv0";

    private boolean selectMode = false;
    /**
     * Paging state from the last successful load: cursor is passed back for the next page, and
     * hasMore answers canLoadMore.
     */
    private Object cursor;
    private boolean hasMore;
    SwipeRefreshBaseView.RefreshLoadListener refreshListener = new SwipeRefreshBaseView.RefreshLoadListener() {
        @Override
        public void onRefresh2(SwipeRefreshBaseView view) {
            // Pull to refresh reloads from the first page; when offline it only stops the spinner.
            if (!isNetworkAvailable()) {
                ToastUtils.showNetworkError(getContext());
                listView.setRefreshing(false);
                return;
            }
            clearChildFragmentManager();
        }

        @Override
        public void onLoadMore(SwipeRefreshBaseView view) {
            if (!isNetworkAvailable()) {
                ToastUtils.showToast(getActivity(), "当前网络不可用，请检查您的网络设置", false);
                listView.setFooterLoading(false);
                return;
            }
            loadPage(false, cursor);
        }

        @Override
        public boolean canLoadMore(SwipeRefreshBaseView view) {
            return hasMore;
        }
    };
    private PlayerActionListener deleteListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_glory_picture_list;
    }

    @Override
    protected void onContentViewCreated(View content) {
        this.rootView = content;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatUtil.trackEnd("辉煌时刻停留时间", null);
        } else {
            StatUtil.trackBegin("辉煌时刻停留时间", null);
        }
    }

    public void setGameRole(GameRole gameRole) {
        // A null role is ignored. Otherwise the profile values are stored even when offline, but
        // the reload only happens with a network.
        if (gameRole == null) {
            return;
        }
        this.gameRole = gameRole;
        this.areaName = this.gameRole.getGameProfile().getAreaName();
        this.roleNickName = this.gameRole.getGameProfile().getRoleNickName();
        this.levelStr = this.gameRole.getGameProfile().getLevelStr();

        if (!isNetworkAvailable()) {
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查您的网络设置", false);
            return;
        }

        // allIds is emptied before the first-page reload; setItems refills it when the page
        // arrives.
        allIds.clear();
        clearChildFragmentManager();

        refreshEmptyState();
    }



    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();

        if (rootView != null) {
            listView = (SwipeRefreshListView) rootView.findViewById(R.id.xListView);
            adapter = new GroupAdapter();
            listView.setAdapter2(adapter);

            // A role set before the layout was inflated triggers the first load here.
            if(gameRole != null){
                if (!isNetworkAvailable()) {
                    ToastUtils.showNetworkError(getContext());
                } else {
                    clearChildFragmentManager();
                }
            }
            listView.setListener(refreshListener);

            refreshEmptyState();

            bottomBar = rootView.findViewById(R.id.bottom_selected_bar);
            bottomBar.setVisibility(View.GONE);
            // An empty click listener makes the bar clickable, so taps on it are consumed instead
            // of reaching the list beneath.
            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            deleteButton = (Button) bottomBar.findViewById(R.id.btn_bottom_delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });

            checkBox = (ImageView) bottomBar.findViewById(R.id.checkBox);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between all and none. "All" adds every id in allIds and enables
                    // delete, "none" clears the set and disables it, and notifyDataSetChanged
                    // repaints every cell's check mark.
                    allSelected = !allSelected;
                    noneSelected = !allSelected;

                    checkBox.setImageResource(allSelected ? R.drawable.role_select_icon : R.drawable.unselect_icon_red);
                    if(allSelected) {
                        selectedIds.addAll(allIds);
                        deleteButton.setEnabled(true);
                    }
                    if(noneSelected) {
                        deleteButton.setEnabled(false);
                        selectedIds.clear();
                    }

                    selectNumText.setText(Html.fromHtml("已选<font color=\"#e96639\">" + selectedIds.size() + "</font>张"));

                    adapter.notifyDataSetChanged();
                }
            });

            selectNumText = (TextView) bottomBar.findViewById(R.id.tv_select_num);
        }
    }

    View footerView;
    /**
     * Appends a blank 60dp footer while selecting; the view is created once and reused across
     * select sessions.
     */
    private void showFooter() {
        if(footerView == null) {
            footerView = new View(getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 60.0F));
            footerView.setLayoutParams(params);
        }
        listView.getListView().addFooterView(footerView);
    }

    private void hideFooter() {
        if(listView != null && footerView != null) listView.getListView().removeFooterView(footerView);
    }

    private void showDeleteDialog() {

        BottomPopDialog dialog = new BottomPopDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setPictureNum(selectedIds.size());
        dialog.setBtnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either button leaves select mode first. Leaving select mode does not empty
                // selectedIds, so getSelectedIds below still returns the chosen ids.
                setSelectMode(false);
                if(which == DialogInterface.BUTTON_POSITIVE){
                    // The result is posted to the main thread. Unless the fragment is gone, the
                    // list reloads from the first page on success or failure, and a failure shows
                    // the returned message or a default text.
                    deleteProxy.deletePictures(getSelectedIds(), new PictureDeleter.DeleteCallback() {
                        @Override
                        public void onResult(final boolean success, final String message) {
                            MainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isDestroyed_()) {
                                        if (!success) {
                                            ToastUtils.showToast(getActivity(), TextUtils.isEmpty(message) ? "操作失败" : message, false);
                                        }
                                        clearChildFragmentManager();
                                    }
                                }
                            });
                        }
                    });
                    StatUtil.reportEvent("荣誉截图确认删除点击次数");
                }
                // The listener is told about every dismissal, including cancel.
                if(deleteListener != null) {
                    deleteListener.onDelete();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
    }

    public void setDeleteListener(PlayerActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Shows the install hint when the adapter holds no day section, otherwise hides the tip and
     * redraws. Does nothing before the adapter exists.
     */
    private void refreshEmptyState() {
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                this.listView.showTip("安装CF官方助手（电脑版），\n开启你的荣誉截图");
            } else {
                listView.onHide();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkUtil.isAvailable(getContext());
    }

    /**
     * Returns a fresh list built from the set, so the delete request gets its own copy of the ids.
     */
    private List<Integer> getSelectedIds() {
        List<Integer> list = new ArrayList<Integer>();
        list.addAll(selectedIds);
        return list;
    }

    /**
     * Kill counts above 6 map to one fixed label, and 1..6 map to the count plus a suffix (kill 3
     * gives "3杀"). With zero kills the reason code picks the label, with any code other than 8, 4,
     * 2 or 1 falling to the default; kill 0 with reason 4 gives "首杀". A negative kill returns an
     * empty string.
     */
    public static String getKillDesc(int kill, int reason) {
        String killDesc = "";
        if (kill > 0) {
            killDesc = kill > 6 ? "超神" : kill + "杀";
        } else if (kill == 0) {//kill==0
            switch (reason) {
                case 8:
                    killDesc = "ACE/MVP";
                    break;
                case 4:
                    killDesc = "首杀";
                    break;
                case 2:
                    killDesc = "战神";
                    break;
                case 1:
                    killDesc = "灭队";
                    break;
                default:
                    killDesc = "手动";
                    break;
            }
        }
        return killDesc;
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(boolean selectMode) {

        // Entering select mode starts from an empty selection with both flags cleared; leaving it
        // keeps selectedIds untouched. Pull to refresh is disabled while selecting, and the count
        // label resets to zero either way.
        this.selectMode = selectMode;

        if (selectMode) {
            selectedIds.clear();
            allSelected = false;
            noneSelected = false;

            checkBox.setImageResource(R.drawable.unselect_icon_red);
            showFooter();
        } else {
            hideFooter();
        }

        if(bottomBar != null){
            bottomBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
        if(adapter != null) {
            adapter.setSelectMode(selectMode);
        }
        if(listView != null) {
            listView.setRefreshEnabled(!selectMode);
        }
        if(selectNumText != null) selectNumText.setText(Html.fromHtml("已选<font color=\"#e96639\">" + 0 + "</font>张"));

    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Renders one day section per row and pushes its selectMode flag into each row's PicAdapter on
     * bind. setSelectMode calls notifyDataSetChanged so every visible row rebinds with the new
     * flag.
     */
    class GroupAdapter extends ListAdapterEx<ItemByDateHolder, DateGroup> {

        boolean selectMode = false;
        public void setSelectMode(boolean selectMode){
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }

        @Override
        public void bindView(ItemByDateHolder holder, DateGroup dateGroup, final int groupPosition) {
            if(dateGroup != null){
                String date = String.format("%d年%d月%d日", dateGroup.year,dateGroup.month, dateGroup.day);
                holder.tv_date.setText(date);

                // The picture adapter is kept on the holder and reused when the row is recycled;
                // its items are replaced on each bind.
                if (holder.picAdapter == null) {
                    holder.picAdapter = new PicAdapter();
                }
                holder.picAdapter.setItems(dateGroup.items);
                holder.gridView.setAdapter(holder.picAdapter);
                holder.picAdapter.setSelectMode(selectMode);

                // 高度
                adjustGridHeight(holder.gridView);


                // The preview launch is attached only outside select mode; in select mode, taps go
                // to the per-image listeners set by PicAdapter.
                if(!selectMode) {
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            if (descriptions != null && bigUrls != null && groupSizes != null && ids != null) {
                                // Flat index = sizes of earlier groups + position. Example:
                                // groupSizes [3, 2, 4], groupPosition 2 and position 1 give 3 + 2
                                // + 1 = 6, so bigUrls[6] and descriptions[6] are previewed.
                                int startIndex = 0;
                                for (int i = 0; i < groupPosition && i < groupSizes.size(); i++) {
                                    startIndex += groupSizes.get(i);
                                }
                                int index = startIndex + position;
                                // An index outside either array shows a retry toast instead of
                                // launching the preview.
                                if (index < 0 || index >= bigUrls.length|| index >= descriptions.length) {
                                    TGTToast.showToast("参数异常，请刷新后重试");
                                    return;
                                }

                                GloryImagePreviewActivity.launch(getActivity(), bigUrls[index], descriptions[index]);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Sizes the grid to show every row without scrolling, assuming two columns and 137dp per
         * cell plus the vertical spacing (7dp if reading the spacing throws). Rows = count / 2
         * rounded up, so 5 pictures give 3 rows and a height of 3 × (spacing + 137dp); an empty
         * adapter gives height 0.
         */
        public void adjustGridHeight(GridView gridView) {
            ListAdapter mListAdapter = gridView.getAdapter();
            if (mListAdapter == null) {
                return;
            }
            int totalHeight = 0;

            int h = DisplayUtils.dp2px(AppContextHolder.getContext(), 7.0F);
            try {
                h = gridView.getVerticalSpacing();
            } catch (Throwable ignore) {

            }

            totalHeight += mListAdapter.getCount() > 0 ? h + DisplayUtils.dp2px(AppContextHolder.getContext(), 137.0F) : 0;
            int rowNum = mListAdapter.getCount() / 2 + (mListAdapter.getCount() % 2 > 0 ? 1 : 0);
            totalHeight = totalHeight * rowNum;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }

    /**
     * One calendar day, with month counted from 1, and its pictures in newest-first order.
     */
    static class DateGroup{
        int year, month ,day;
        List<GloryItem> items = new ArrayList<>();
    }
    public static class ItemByDateHolder extends InflatedViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.gv_list)
        GridView gridView;

        PicAdapter picAdapter = null;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_glory_by_date;
        }
    }

    /**
     * Binds one screenshot cell: the image, a label built from getKillDesc and the battle mode
     * name, and in select mode a check mark whose tap toggles the item through updateSelection.
     * setSelectMode here does not notify; it relies on GroupAdapter rebinding the row.
     */
    class PicAdapter extends ListAdapterEx<GloryPicItemHolder, GloryItem>{


        boolean selectMode = false;

        public void setSelectMode(boolean selectMode){
            this.selectMode = selectMode;
        }

        @Override
        public void bindView(final GloryPicItemHolder holder, final GloryItem item, int position) {
            if(item != null) {
                ImageUtils.loadIcon(item.getBigUrl(), holder.image);

                String desc = GloryPictureFragment.getKillDesc(item.getKill(), item.getReason2());
                // A mode past the end of GAME_MODE_NAMES falls back to its last entry, so the
                // lookup stays in range for any non-negative mode.
                int mode = item.getBattle_mode() >= CfBattleHelper.GAME_MODE_NAMES.length ? CfBattleHelper.GAME_MODE_NAMES.length - 1 : item.getBattle_mode();
                String battle_model = CfBattleHelper.GAME_MODE_NAMES[mode];
                holder.desc.setText(desc + " | " + battle_model);

                if(selectMode == true) {//显示多选
                    holder.check.setVisibility(View.VISIBLE);
                    // The fragment-wide flags take precedence over selectedIds: all-selected adds
                    // each bound item and none-selected removes it. Otherwise the check mark
                    // mirrors the set.
                    if(allSelected) {
                        holder.check.setImageResource(R.drawable.role_select_icon);
                        updateSelection(true, item, holder);

                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateSelection(!isSelected(item), item, holder);
                            }
                        });
                    } else if(noneSelected) {
                        holder.check.setImageResource(R.drawable.unselect_icon_red);
                        updateSelection(false, item, holder);

                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateSelection(!isSelected(item), item, holder);
                            }
                        });
                    } else {
                        if (isSelected(item)) {
                            holder.check.setImageResource(R.drawable.role_select_icon);
                        } else {
                            holder.check.setImageResource(R.drawable.unselect_icon_red);
                        }
                        holder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateSelection(!isSelected(item), item, holder);
                            }
                        });
                    }
                } else {
                    holder.check.setVisibility(View.GONE);
                }

            }
        }

        boolean isSelected(GloryItem item){
            return selectedIds.contains(item.getId());
        }

        /**
         * Returns early when the item already has the requested state, so flags and counts change
         * only on a real toggle. An emptied set marks noneSelected and disables delete, and a set
         * as large as allIds marks allSelected. Example: with 3 loaded ids, selecting the third
         * brings the size to 3 and checks the bottom box.
         */
        void updateSelection(boolean selected, GloryItem item, GloryPicItemHolder holder){
            if(isSelected(item) == selected){
                return ;
            }
            if(!selected) {
                GloryPictureFragment.this.allSelected = false;
                checkBox.setImageResource(R.drawable.unselect_icon_red);
            } else {
                noneSelected = false;
                deleteButton.setEnabled(true);
            }

            holder.check.setImageResource(selected ? R.drawable.role_select_icon : R.drawable.unselect_icon_red);
            if(selected == true) selectedIds.add(item.getId());
            else {
                selectedIds.remove(item.getId());
                if(selectedIds.size() == 0) {
                    noneSelected = true;
                    deleteButton.setEnabled(false);
                }
            }
            selectNumText.setText(Html.fromHtml("已选<font color=\"#e96639\">" + selectedIds.size() + "</font>张"));

            if(selectedIds.size() == allIds.size()) {
                allSelected = true;
                checkBox.setImageResource(R.drawable.role_select_icon);
            }
        }
    }

    public static class GloryPicItemHolder extends InflatedViewHolder {

        @BindView(R.id.imageView1)
        ImageView image;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.tv_desc)
        TextView desc;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_glory_gv_item;
        }
    }

    /**
     * Reloads the list from the first page with no cursor.
     */
    public void clearChildFragmentManager() {
        loadPage(true, null);
    }

    /**
     * Every item loaded since the last first-page load; setItems regroups this whole list after
     * each page.
     */
    private ArrayList<GloryItem> items = new ArrayList<>();
    public void loadPage(final boolean fromBeginning, Object cursor) {
        // Without a role no request is made and neither callback runs.
        if(gameRole == null) return;
        TLog.d(instanceTag, "loadNextPage fromBeginning:" + fromBeginning + " cursor:" + cursor);
        Bundle params = new Bundle();
        BadgeUtil.putZoneContext(params, gameRole.build());
        new PCGetGloryListProxy().load(getContext(), params, SimpleItemBuilder.create(R.layout.layout_groly_item, GloryItemCell.class), fromBeginning, cursor, new CallbackHandler<PageResult>(){
            @Override
            public void handleSuccess(PageResult result) {
                if (isDestroyed_()) {
                    return;
                }
                // Paging state is stored before the items are handled, so the next onLoadMore
                // sends this page's cursor.
                hasMore = result.hasMore;
                GloryPictureFragment.this.cursor = result.extra;
                List<GloryItem> list  = CollectionUtils.map(result.items, new CollectionUtils.Mapper<BaseListItem, GloryItem>() {
                    @Override
                    public GloryItem apply(BaseListItem input) {
                        return ((GloryItemCell) input).getGloryItem();
                    }
                });
                // A first-page load replaces the accumulated items and a later page appends to
                // them; both then regroup everything.
                if(fromBeginning) {
                    items.clear();
                }
                items.addAll(list);
                setItems(items);
            }

            @Override
            public void handleError(int errcode, String msg) {
                if(!isDestroyed_()) {
                    // A failed first page empties the list and shows the empty hint; a failed
                    // later page only stops the footer spinner and keeps what was loaded.
                    if(fromBeginning) {
                        loadedIds.clear();
                        adapter.setItems(new ArrayList<DateGroup>());
                        listView.setRefreshing(false);
                        listView.setFooterLoading(false);
                        refreshEmptyState();
                    } else {
                        listView.setFooterLoading(false);
                    }
                }
            }
        });

    }

    public void setItems(List<GloryItem> items) {
        allIds.clear();
        // allIds is already emptied when this returns early for a missing activity.
        if(getActivity() == null) return;

        List<GloryItem> list = new ArrayList<>();
        list.addAll(items);
        // Sorting a copy leaves the caller's list in load order.
        Collections.sort(list, new GloryitemComparator());
        Calendar calendar = Calendar.getInstance();

        ArrayList<Integer> local_allIds = new ArrayList<>();
        List<DateGroup> result = new ArrayList<>();
        DateGroup group = null;
        if(groupSizes == null) {
            groupSizes = new ArrayList<>();
        }
        // sizes are rebuilt from the whole list on every call
        groupSizes.clear();

        String[] bigUrls_tmp = new String[list.size()];
        String[] descriptions_tmp = new String[list.size()];
        int[] ids_tmp = new int[list.size()];
        String description_tmp = roleNickName + " | " + areaName + " | " + levelStr;
        for(int i = 0; i < list.size(); i++) {
            GloryItem gloryItem = list.get(i);
            // time_kill is in seconds. Calendar.getInstance uses the default time zone, so day
            // boundaries follow local time.
            calendar.setTimeInMillis(gloryItem.getTime_kill() * 1000L);
            gloryItem.year = calendar.get(Calendar.YEAR);
            gloryItem.month = calendar.get(Calendar.MONTH) + 1;
            gloryItem.day = calendar.get(Calendar.DAY_OF_MONTH);
            gloryItem.hour = calendar.get(Calendar.HOUR_OF_DAY);
            gloryItem.min = calendar.get(Calendar.MINUTE);
            gloryItem.sec = calendar.get(Calendar.SECOND);

            // Walks the sorted list once, closing a group when the day changes or at the last
            // item. Example: days A, A, B give groups A(2) and B(1) with groupSizes [2, 1]; a
            // one-item list closes its group in this first branch.
            if(group == null) {
                group = new DateGroup();
                group.year = gloryItem.year;
                group.month = gloryItem.month;
                group.day = gloryItem.day;
                group.items.add(gloryItem);
                if(i == list.size() - 1){
                    result.add(group);
                    groupSizes.add(group.items.size());
                    group = null;
                }
            }
            else if(gloryItem.year == group.year && gloryItem.month == group.month && gloryItem.day == group.day){
                group.items.add(gloryItem);
                if(i == list.size() - 1){
                    result.add(group);
                    groupSizes.add(group.items.size());
                    group = null;
                }
            }
            else {
                result.add(group);
                groupSizes.add(group.items.size());
                group = new DateGroup();
                group.year = gloryItem.year;
                group.month = gloryItem.month;
                group.day = gloryItem.day;
                group.items.add(gloryItem);
                if(i == list.size() - 1){
                    result.add(group);
                    groupSizes.add(group.items.size());
                    group = null;
                }
            }
            bigUrls_tmp[i] = gloryItem.getBigUrl();
            // The preview text has three parts joined by "&&&": the kill-label phrase, the date
            // and time without zero padding, and the nickname, area and level line.
            descriptions_tmp[i] = "我的" + getKillDesc(gloryItem.getKill(), gloryItem.getReason2()) + "时刻&&&" + gloryItem.year + "."+ gloryItem.month +"." + gloryItem.day + " " + gloryItem.hour + ":" +gloryItem.min +":"+gloryItem.sec + "&&&" + description_tmp;
            ids_tmp[i] = gloryItem.getId();
            allIds.add(gloryItem.getId());
        }

        bigUrls = bigUrls_tmp;
        descriptions = descriptions_tmp;
        ids = ids_tmp;

        // The new arrays are already in place here, so a destroyed fragment keeps them but skips
        // touching any view.
        if (isDestroyed_()){
            return;
        }

        // A non-empty list clears the all-selected flag and resets its check box.
        if(list.size() > 0) {
            allSelected = false;
            checkBox.setImageResource(R.drawable.unselect_icon_red);
        }

        // The adapter, empty state and both spinners are then updated the same way whether a
        // refresh or a load-more produced this list.
        loadedIds.clear();
        loadedIds.addAll(local_allIds);

        adapter.setItems(result);
        refreshEmptyState();
        listView.setRefreshing(false);
        listView.setFooterLoading(false);

    }

    /**
     * Orders by time_kill descending, newest first.
     */
    static class GloryitemComparator implements Serializable, Comparator<GloryItem> {
        @Override
        public int compare(GloryItem lhs, GloryItem rhs) {
            return rhs.getTime_kill() - lhs.getTime_kill();
        }
    }

    /**
     * Called after the delete dialog is dismissed with either button.
     */
    interface PlayerActionListener{
        void onDelete();
    }
}
