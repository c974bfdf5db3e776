/*
 * Fills the game tab strip from the presenter's game list and keeps three things in step: the
 * selected tab, the selected game id held in the shared HomePageState's pageSize field, and the
 * tab colors. refreshTabs rebuilds the tabs and spreads spare screen width across them. refresh
 * then clicks the selected tab, and the click listener restyles tabs, saves the state and starts
 * the fragment's loading refresh. Each tab's view id is its position, which ties the tabs to the
 * presenter's selected-id list and to selectedIndex.
 */
package com.tencent.gamehelper.ui.personhomepage.view.gameselectview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.view.CustomHorizontalScrollview;

import java.util.List;

public class CommonGameSelectView extends BaseGameSelectView {

    /**
     * Estimated total tab width in pixels, summed by addGameItem as each name's measured width
     * plus 40dp per tab.
     */
    private int contentWidth;

    public CommonGameSelectView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_game_select_view;
    }

    @Override
    public void bindViews(View view) {
        scrollView = (CustomHorizontalScrollview) view.findViewById(R.id.game_list);
        tabContainer = (LinearLayout) view.findViewById(R.id.tabContent);
    }

    @Override
    public void refreshTabs() {
        tabContainer.removeAllViews();
        contentWidth = 0;
        boolean hasSelectedGame = populateItems();
        // Spare width is spread only when the tabs fit on screen. Each side gets 20dp, matching
        // the 40dp counted per tab, plus half the per-game share: a 1080px screen, 680px of
        // content and 4 games give a share of 100, so each side gets 20dp + 50px.
        if (!dataSource.getGameItems().isEmpty() && contentWidth < GameConfig.getInstance().getContext().getResources().getDisplayMetrics().widthPixels) {
            int padding = (GameConfig.getInstance().getContext().getResources().getDisplayMetrics().widthPixels - contentWidth) / dataSource.getGameItems().size();
            int sidePadding = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 20.0F);
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).setPadding(sidePadding + padding / 2, 0, sidePadding + padding / 2, 0);
            }
        }
        // No tab matched the saved game id, so the first tab is chosen, and pageSize is reset to
        // pageIndex and saved.
        if (!hasSelectedGame) {
            selectedIndex = 0;
            HomePageState info = dataSource.getHomePageInfo();
            info.pageSize = info.pageIndex;
            dataSource.setHomePageInfo(info);
        }

        // This also covers an empty strip, where the index falls back to 0 with no tab behind it.
        if (selectedIndex < 0 || selectedIndex>=tabContainer.getChildCount()) {
            selectedIndex = 0;
        }
    }

    @Override
    public void refresh() {
        // Clicking the selected tab again reruns the listener, which restyles it and triggers the
        // fragment refresh; the null check covers an empty strip.
        if (tabContainer.getChildAt(selectedIndex) != null)
            tabContainer.getChildAt(selectedIndex).performClick();
    }

    // Adds a tab per game; returns whether the currently selected game is among them.
    private boolean populateItems() {
        boolean hasSelectedGame = false;
        dataSource.clearSelectedGameIds();
        List<GameItem> items = dataSource.getGameItems();
        List<Integer> selectedGameIds = dataSource.getSelectedGameIds();
        for (int i = 0; i < items.size(); i++) {
            selectedGameIds.add(items.get(i).f_gameId);
            // addGameItem is called before the ||, so every game gets a tab even after a match.
            // Ids are appended in list order, so index i in the id list belongs to the tab whose
            // view id is i.
            hasSelectedGame = addGameItem(i, items.get(i)) || hasSelectedGame;
        }
        dataSource.setSelectedGameIds(selectedGameIds);
        return hasSelectedGame;
    }

    private boolean addGameItem(int index, GameItem gameItem) {

        if (gameItem == null) {
            return false;
        }
        View tabContent = LayoutInflater.from(context).inflate(R.layout.game_item, tabContainer, false);
        // The view id doubles as the tab position that tabClickListener reads.
        tabContent.setId(index);
        tabContent.setOnClickListener(tabClickListener);
        TextView textView = (TextView) tabContent.findViewById(R.id.game_name);
        textView.setText(gameItem.f_gameName);
        if (index == 0) {
            int textSize = (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.textsize_29px);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        Rect bounds = new Rect();
        TextPaint titlePaint = textView.getPaint();
        titlePaint.getTextBounds(gameItem.f_gameName, 0, gameItem.f_gameName.length(), bounds);

        int deltaWidth = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40.0F);
        contentWidth += bounds.width() + deltaWidth;
        tabContainer.addView(tabContent);

        // The game whose id equals the state's pageSize becomes selected; if several match, the
        // last one wins.
        if (dataSource.getHomePageInfo().pageSize == gameItem.f_gameId) {
            selectedIndex = index;
            return true;
        }
        return false;
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectId = v.getId();
            int childCount = tabContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (selectId == i) {

                    int largerFontSize = (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.n_textsize_28px);
                    int smallerFontSize = (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.n_textsize_32px);

                    // The old tab is reset before the new one is set. When both are the same view,
                    // as after refresh, the container therefore ends selected and uses the size
                    // from smallerFontSize.
                    View currSelectedView = tabContainer.getChildAt(selectedIndex);
                    currSelectedView.setSelected(false);

                    TextView currTv = (TextView) currSelectedView.findViewById(R.id.game_name);
                    currTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, largerFontSize);

                    TextView targetTv = (TextView) v.findViewById(R.id.game_name);

                    v.setSelected(true);
                    targetTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerFontSize);
                    targetTv.setSelected(true);

                    selectedIndex = i;

                    List<Integer> gameIds = dataSource.getSelectedGameIds();
                    int pageSize = 0;
                    // A position past the end of the id list yields game id 0, which getTextColor
                    // maps to its default colors.
                    if (gameIds.size() <= i) {
                        pageSize = 0;
                    } else {
                        pageSize = gameIds.get(i);
                    }
                    HomePageState info = dataSource.getHomePageInfo();
                    // When pageIndex and pageSize are both 1001, pageSize keeps its value instead
                    // of taking the clicked game's id.
                    if (!(info.pageIndex == 1001 && info.pageSize == 1001)) {
                        info.pageSize = pageSize;
                    }

                    targetTv.setTextColor(getTextColor(true, pageSize));
                    currTv.setSelected(false);
                    currTv.setTextColor(getTextColor(false, pageSize));

                    scrollView.scrollToCenter(v);

                    // The state is saved first; then the loading view is hidden and shown again,
                    // and the fragment is marked refreshing.
                    dataSource.setHomePageInfo(info);
                    dataSource.hideFragmentLoadingView();
                    dataSource.showFragmentLoadingView();
                    dataSource.setFragmentRefreshing(true);
                }
            }
            // Every tab is recolored from the saved pageSize, so the final colors follow the state
            // even when it kept 1001 rather than the clicked id.
            for (int i = 0; i < childCount; i++) {
                View child = tabContainer.getChildAt(i);
                TextView childTv = (TextView) child.findViewById(R.id.game_name);
                HomePageState info = dataSource.getHomePageInfo();
                if (selectId == i) {
                    childTv.setTextColor(getTextColor(true, info.pageSize));
                } else {
                    childTv.setTextColor(getTextColor(false, info.pageSize));
                }
            }
        }
    };

    /**
     * Returns the active or inactive text color from the palette for gameId. Callers pass the
     * selected game's id, so all tabs share one palette. Ids 10020 and 10021 use the same pair,
     * and unlisted ids fall to the default pair.
     */
    private int getTextColor(boolean isActive, int gameId) {
        int color;
        switch (gameId) {
            case 10020:
                if (isActive) {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c1);
                } else {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c1_alpha_60);
                }
                break;
            case 10021:
                if (isActive) {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c1);
                } else {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c1_alpha_60);
                }
                break;
            case 20001:
                if (isActive) {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c2);
                } else {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c3);
                }
                break;
            case 10014:
                if (isActive) {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c2_dnf);
                } else {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c1);
                }
                break;
            default:
                if (isActive) {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c15);
                } else {
                    color = GameConfig.getInstance().getContext().getResources().getColor(R.color.c1);
                }
        }
        return color;
    }
}
