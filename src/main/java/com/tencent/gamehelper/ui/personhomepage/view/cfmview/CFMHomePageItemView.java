/*
 * Builds the rows of one game's home page tab list. getItemView maps the list index to a row kind
 * through fragment.getTabPosition. It reuses convertView unless its tag records a different game
 * type; otherwise it creates a row for kinds 13 (role card), 16 (battle title), 14 (battle entry),
 * 10 (no games) or 11 (load failure). It then binds the row, replacing it when it is not of the
 * expected class, and tags it with the game type so the next reuse check works. It relies on
 * fragment and cardCallback being injected through the base setters beforehand.
 */
package com.tencent.gamehelper.ui.personhomepage.view.cfmview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.entity.PageStats;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleTitleView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleView;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardCallback;

import java.util.ArrayList;
import java.util.List;

public class CFMHomePageItemView extends BaseHomePageView {

    public CFMHomePageItemView(Context context,Activity activity,int type) {
        super(context,activity,type);
    }

    @Override
    public View getItemView(int tabPosition, View convertView, ViewGroup parent) {
        int position = this.fragment.getTabPosition(tabPosition);
        // The row is reusable unless its tag is an Integer different from type. A missing or
        // non-Integer tag keeps it reusable. For example, a tag of 10012 against a type of 20003
        // forces a new view.
        boolean isChange = true;
        if (convertView != null) {
            Object viewType = convertView.getTag(R.id.homepage_convertview);
            if (viewType != null && viewType instanceof Integer) {
                if (((Integer)viewType).intValue() != type) {
                    isChange = false;
                }
            }
        }
        // The role count also selects the card layout variant, and it is checked against
        // getCardType when a card is reused.
        int roleCount = this.fragment.getRoleCount();
        View view = null;
        if (convertView != null && isChange) {
            view = convertView;
        } else {
            switch (position) {
                case 13:
                    //角色图卡
                    view = BaseRoleCardView.create(type,roleCount,this.context);
                    break;
                case 16:
                    view = BaseBattleTitleView.createTitleView(this.context, type, parent);
                    break;
                case 14:
                    view = BaseBattleView.createBattleView(activity, context, type, parent);
                    break;
                case 10:
                    //暂无战绩
                    view = LayoutInflater.from(this.context).inflate(R.layout.home_page_no_game_view, parent, false);
                    break;
                case 11:
                    //失败
                    view = LayoutInflater.from(this.context).inflate(R.layout.home_page_fail_item_view, parent, false);
                    break;
                default:
                    // Unknown kinds pass convertView through, so a null convertView results in
                    // null being returned.
                    view = convertView;
                    break;
            }
        }
        if (view !=null) {
            switch (position) {
                case 11:
                    // The listener is set on every bind; tapping the failure row asks the fragment
                    // to reload roles.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.refreshRoles();
                        }
                    });
                    break;
                case 13: {
                    //角色图卡
                    List likes = new ArrayList<>();
                    // The item is looked up by the raw tabPosition, while the row kind came from
                    // the mapped position.
                    PageItem pageItem = (PageItem) this.fragment.getTabItem(tabPosition);
                    if (pageItem.items != null) {
                        likes = pageItem.items;
                    }

                    BaseRoleCardView cardView = null;
                    // A reused card is kept only if it was built for the current role count. For
                    // example, a card made for one role is rebuilt once two roles exist.
                    if (view instanceof BaseRoleCardView) {
                        cardView = (BaseRoleCardView) view;
                        if (cardView.getCardType() != roleCount) {
                            cardView = BaseRoleCardView.create(type, roleCount, context);
                        }
                    } else {
                        cardView = BaseRoleCardView.create(type, roleCount, context);
                    }

                    HomePageState state = this.fragment.getHomePageInfo();
                    // Marks the card as the viewer's own when the page owner and the viewer ids
                    // match.
                    cardView.setSelfCard(state.ownerId == state.viewerId);
                    cardView.setHomePageFragment(this.fragment);
                    cardView.setExtraData(this.cardCallback);
                    cardView.setInteractive(this.showCard);
                    // The cast requires the injected cardCallback to also implement
                    // RoleCardCallback.
                    cardView.setCallback((RoleCardCallback) cardCallback);

                    PageStats stats = this.fragment.getPageStats();
                    // These are one-shot flags, checked in order. A pending selection is consumed
                    // and passes a plain Object. Otherwise a pending description is passed once as
                    // a StringBuilder and then cleared. Otherwise the item's payload is passed. A
                    // selection wins over a description when both are pending.
                    if (stats.selected) {
                        stats.selected = false;
                        cardView.setExtraData(new Object());
                    } else if (!TextUtils.isEmpty(stats.description)) {
                        cardView.setExtraData(new StringBuilder(stats.description));
                        stats.description = "";
                    } else {
                        cardView.setExtraData(pageItem.payload);
                    }

                    // Copies the raw list into a typed list for setRoleData.
                    List<Object> ranks = new ArrayList<>();
                    for (int i = 0; i < likes.size(); i++) {
                        ranks.add(likes.get(i));
                    }

                    if (likes.size() > 0) {
                        // Role data is set only when at least one item exists, and the first item
                        // must be a String or the cast throws.
                        cardView.setRoleData((String) likes.get(0), type, likes.size(), tabPosition, ranks);
                    }
                    // A count of exactly 4 tags the card "no_role"; any other count clears the tag
                    // on each bind, so a recycled card does not keep a stale value.
                    if (pageItem.count == 4) {
                        cardView.setTag("no_role");
                    } else {
                        cardView.setTag(null);
                    }
                    cardView.bindClickListener();
                    view = cardView;
                    break;
                }
                case 16:
                    BaseBattleTitleView titleView = null;
                    if (view instanceof BaseBattleTitleView) {
                        titleView = (BaseBattleTitleView) view;
                    } else {
                        titleView = BaseBattleTitleView.createTitleView(this.context, type, parent);
                    }
                    if (titleView != null) {
                        // The fragment is set before onViewCreated on every bind, because
                        // onViewCreated reads role data from it to refresh the streak badge.
                        titleView.setFragment(this.fragment);
                        titleView.onViewCreated(view);

                        view = titleView;
                    }
                    break;
                case 14:
                    BaseBattleView battleView = null;
                    if (view instanceof BaseBattleView) {
                        battleView = (BaseBattleView) view;
                    } else {
                        battleView = BaseBattleView.createBattleView(activity, context, type, parent);
                    }
                    if (battleView != null) {
                        battleView.setFragment(this.fragment);
                        // bindView receives the raw tabPosition, which it uses to fetch the match
                        // item from the fragment.
                        battleView.bindView(tabPosition, view);
                        view = battleView;
                    }
                    break;
            }
            // Every returned non-null row, including the no-game and failure rows, is tagged with
            // this game type for the reuse check at the top.
            view.setTag(R.id.homepage_convertview, this.type);
        }
        return view;
    }
}
