/*
 * Builds and binds the row views of a home-page list, picking each row's view class from the item
 * type the fragment reports for a position. getItemView first decides whether the recycled
 * convertView can be kept, creates a fresh view for the item type when it cannot, and then binds
 * the row. Battle, honor, title and hidden-battle rows get the fragment and their position data.
 * Role-card rows get role lists and page state, and failure rows get a hint and a retry tap. The
 * fragment supplies item types, page items, role count, page state and header height, and the
 * inherited type tags each view so a view built for another type is not reused.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.AddRoleEntry;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleHiddenView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleTitleView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHonorView;
import com.tencent.gamehelper.ui.personhomepage.view.SmobaTabHomeView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardCallback;

import java.util.ArrayList;
import java.util.List;

public class SmobaListAdapter extends BaseHomePageView {
    /**
     * Row number handed to battle rows. It is set to position + 1 for every item type except 22,
     * so a type-22 row reuses the number left by the latest call for another type. Example:
     * position 3 (type 5) and then position 4 (type 22) both bind with rowIndex 4.
     */
    private int rowIndex = 0;

    public SmobaListAdapter(Context context, Activity activity, int type) {
        super(context, activity, type);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        boolean needCreate = false;
        View itemView = convertView;
        int itemType = fragment.getTabPosition(position);
        // A recycled view is rebuilt when it is null, or when its homepage_convertview tag is an
        // Integer different from this adapter's type; a view with no such tag is kept. The &&
        // terms bind tighter than ||, so the tag checks only run for a non-null view.
        if ((itemView == null) || (itemView.getTag(R.id.homepage_convertview) != null) && (itemView.getTag
                (R.id.homepage_convertview) instanceof Integer) && (Integer) itemView.getTag(R.id.homepage_convertview) != type) {
            needCreate = true;
        }
        if (itemType != 22) {
            rowIndex = position + 1;
        }
        // The fragment's role count is used as the card type for role cards; case 0 below rebuilds
        // a recycled card whose type no longer matches it.
        int cardType = fragment.getRoleCount();
        // Item types without a case here leave itemView as it was: null for a fresh row, or the
        // recycled view when needCreate was set.
        if (itemView == null || needCreate) {
            switch (itemType) {
                case 0:
                case 28:
                    itemView = BaseRoleCardView.create(type, cardType, context, parent);
                    break;
                case 3:
                    itemView = BaseHonorView.createHonorView(context, type, parent);
                    break;
                case 5:
                    itemView = BaseBattleTitleView.createTitleView(context, type, parent);
                    break;
                case 6:
                    itemView = BaseBattleView.createBattleView(activity, context, type, parent);
                    break;
                case 10:
                    itemView = LayoutInflater.from(context).inflate(R.layout.home_page_no_game_view, parent, false);
                    break;
                case 11:
                    itemView = LayoutInflater.from(context).inflate(R.layout.home_page_fail_item_view, parent, false);
                    break;
                case 19:
                    itemView = BaseBattleHiddenView.createView(context, type, parent);
                    break;
                case 21:
                    itemView = BaseBattleTitleView.createTitleView(context, type, parent);
                    break;
                case 20:
                    itemView = BaseHonorView.createHonorView(context, type, parent);
                    break;
                case 22:
                    // Type 22 builds a battle view with the extra argument 2, while type 6 uses
                    // the overload without it.
                    itemView = BaseBattleView.createBattleView(activity, context, type, parent, 2);
                    break;
                case 24:
                    itemView = LayoutInflater.from(context).inflate(R.layout.home_page_no_game_view_v2,
                            parent, false);
                    break;
                case 34:
                    // This row is constructed directly with the fragment and has no case in the
                    // binding step below.
                    itemView = new SmobaTabHomeView(context, fragment);
                    break;
                case 25:
                    itemView = LayoutInflater.from(context).inflate(R.layout.home_page_fail_item_view_v2,
                            parent, false);
                    break;
                case 26:
                    itemView = BaseBattleHiddenView.createView(context, type, parent);
                    break;
            }
        }

        // Binding step: each case makes sure the view is of the class its type needs, creating a
        // new one when the recycled view is of another class, then passes it the fragment and the
        // row data.
        if (itemView != null) {
            switch (itemType) {
                case 21:
                case 5:
                    BaseBattleTitleView battleTitleView = null;
                    if (itemView instanceof BaseBattleTitleView) {
                        battleTitleView = (BaseBattleTitleView) itemView;
                    } else {
                        battleTitleView = BaseBattleTitleView.createTitleView(context, type, parent);
                    }
                    if (battleTitleView != null) {
                        battleTitleView.setFragment(fragment);
                        // The title view is handed itemView, which is either the view itself or
                        // the recycled view it replaces.
                        battleTitleView.onViewCreated(itemView);
                        itemView = battleTitleView;
                    }
                    break;
                case 20:
                case 3:
                    BaseHonorView honorView = null;
                    if (itemView instanceof BaseHonorView) {
                        honorView = (BaseHonorView) itemView;
                    } else {
                        // Type 20 asks for honor variant 2 and type 3 for variant 1; types 22 and
                        // 6 pick battle variants 2 and 1 the same way below.
                        int viewType = itemType == 20 ? 2 : 1;
                        honorView = BaseHonorView.createHonorView(context, type, parent, viewType);
                    }
                    if (honorView != null) {
                        honorView.setFragment(fragment);
                        honorView.onViewCreated(itemView);
                        itemView = honorView;
                    }
                    break;
                case 22:
                case 6:
                    BaseBattleView battleView = null;
                    if (itemView instanceof BaseBattleView) {
                        battleView = (BaseBattleView) itemView;
                    } else {
                        int battleType = itemType == 22 ? 2 : 1;
                        battleView = BaseBattleView.createBattleView(activity, context, type, parent, battleType);
                    }

                    if (battleView != null) {
                        battleView.setFragment(fragment);
                        // Battle rows receive rowIndex as well as the adapter position, so a
                        // type-22 row gets the number of the row bound before it.
                        battleView.onViewBound(rowIndex, position, itemView);
                        itemView = battleView;
                    }
                    break;
                case 28:
                    List<String> playedGameList = new ArrayList();
                    // The cast assumes the fragment returns a PageItem for this position. With
                    // null items, playedGameList stays empty and setRoleData is skipped.
                    PageItem pageItem = (PageItem) fragment.getTabItem(position);
                    if (pageItem.items != null) {
                        playedGameList = pageItem.items;
                    }
                    BaseRoleCardView cardView = null;
                    if (itemView instanceof BaseRoleCardView) {
                        cardView = (BaseRoleCardView) itemView;
                    } else {
                        cardView = BaseRoleCardView.create(type, cardType, context);
                    }
                    // Marks the row with the plain tag "no_role"; case 0 sets this tag back to
                    // null.
                    itemView.setTag("no_role");
                    cardView.setHomePageFragment(fragment);
                    // The no-role card fills the screen below the header, e.g. a 1920 px screen
                    // with a 300 px header gives 1620.
                    int fragmentHeight = ScreenUtil.getScreenHeight(context) - fragment.getHeaderHeight();
                    cardView.setNoRoleFragmentHeight(fragmentHeight);
                    HomePageState state = fragment.getHomePageInfo();
                    cardView.setSelfCard(state.ownerId == state.viewerId);
                    List<Object> list = new ArrayList<>();
                    // The add-role entry appears only on one's own page (owner id equals viewer
                    // id) and only while showCard is false.
                    if (state.ownerId == state.viewerId && !showCard) {
                        list.add(new AddRoleEntry());
                    }

                    if (playedGameList.size() > 0) {
                        // Only the first played game is passed as the role key, with the full list
                        // size as the count.
                        cardView.setRoleData(playedGameList.get(0), type, playedGameList.size(), position, list);
                    }
                    itemView = cardView;
                    break;
                case 0:
                    List<String> gameList = new ArrayList<>();
                    PageItem card = (PageItem) fragment.getTabItem(position);
                    if (null != card.items) {
                        gameList = card.items;
                    }

                    BaseRoleCardView roleCardView;
                    if (itemView instanceof BaseRoleCardView) {
                        roleCardView = (BaseRoleCardView) itemView;
                        // A recycled card built for an older role count is replaced, e.g. it holds
                        // card type 2 but getRoleCount() now returns 3.
                        if (roleCardView.getCardType() != cardType) {
                            roleCardView = BaseRoleCardView.create(type, cardType, context);
                        }
                    } else {
                        roleCardView = BaseRoleCardView.create(type, cardType, context);
                    }

                    HomePageState state1 = fragment.getHomePageInfo();
                    boolean selfCard = state1.ownerId == state1.viewerId;
                    roleCardView.setSelfCard(selfCard);
                    roleCardView.setHomePageFragment(fragment);
                    roleCardView.setExtraData(cardCallback);
                    roleCardView.setInteractive(showCard);
                    roleCardView.setCallback((RoleCardCallback) cardCallback);
                    // the first entry is shown by the card itself, the rest go into the role list
                    List<Object> roleList = new ArrayList<>();
                    for (int i = 1; i < gameList.size(); i++) {
                        roleList.add(gameList.get(i));
                    }

                    // Example: gameList [a, b, c] on one's own page with showCard false gives
                    // roleList [b, c, AddRoleEntry] and a count of 3.
                    if (selfCard && !showCard) {
                        roleList.add(new AddRoleEntry());
                    }

                    if (gameList.size() > 0) {
                        // The selected role key comes from the fragment, not from gameList;
                        // nothing is set when gameList is empty.
                        roleCardView.setRoleData(fragment.getSelectedRoleKey(), type, gameList.size(), position, roleList);
                    }
                    itemView.setTag(null);
                    roleCardView.fillRoleViews();
                    itemView = roleCardView;
                    break;
                case 11:
                case 25:
                    PageItem pageItemLoadingFailed = (PageItem) fragment.getTabItem(position);
                    final TextView failText = (TextView) itemView.findViewById(R.id.fail_text);
                    // Uses the item's hint when it is non-empty, otherwise a fixed fallback text.
                    failText.setText(!TextUtils.isEmpty(pageItemLoadingFailed.hint) ? pageItemLoadingFailed.hint : "加载失败，请点击重试~");
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the failure row asks the fragment to reload the roles.
                            fragment.refreshRoles();
                        }
                    });
                    break;
                case 26:
                case 19:
                    BaseBattleHiddenView baseBattleHiddenView = null;
                    if (itemView instanceof BaseBattleHiddenView) {
                        baseBattleHiddenView = (BaseBattleHiddenView) itemView;
                    } else {
                        baseBattleHiddenView = BaseBattleHiddenView.createView(context, type, parent);
                    }

                    if (baseBattleHiddenView != null) {
                        baseBattleHiddenView.setFragment(fragment);
                        // Hidden-battle views get the position only, without rowIndex.
                        baseBattleHiddenView.onViewBound(position, itemView);
                        itemView = baseBattleHiddenView;
                    }
                    break;
            }

            // Tags the returned view with this adapter's type, which the reuse check at the top
            // compares on the next call.
            itemView.setTag(R.id.homepage_convertview, type);
        }

        // Returns null when the item type had no creation case and no recycled view was passed.
        return itemView;
    }

}
