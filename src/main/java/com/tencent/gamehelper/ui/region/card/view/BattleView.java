/*
 * Shows two horizontal rows on a region card: one lists the player's HeroItem entries with icon
 * and win rate, the other lists PlayerHistoryItem entries with avatar, sex icon and result.
 * bindViews must run first. It finds both row containers, labels them and attaches a separate
 * BattleAdapter to each. onBind then copies the card player's hero and history lists into those
 * adapters and makes the rows visible. Each adapter picks a row layout by item type and tags every
 * row with the item's button JSON. A shared click listener turns that JSON into a jump within the
 * current game.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.region.card.RegionCardItem;
import com.tencent.gamehelper.ui.region.model.HeroItem;
import com.tencent.gamehelper.ui.region.model.PlayerHistoryItem;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CustomHorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BattleView extends BaseBattleView {

    private CustomHorizontalListView historyListView;
    private CustomHorizontalListView heroListView;
    /**
     * Context passed to the constructor; the adapters use it to inflate rows and as the source of
     * jumps.
     */
    private Context context21;
    private RegionCardItem cardData;
    private BattleAdapter heroAdapter, historyAdapter;
    /**
     * Row containers found in bindViews; onBind changes their background and visibility.
     */
    private View firstItemView, secondItemView;

    public BattleView(@NonNull Context context) {
        super(context);
        context21 = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nby_battle_view_layout;
    }

    /**
     * Both rows contain children with the same ids, so each lookup is scoped to its own item
     * container. onBind relies on this having run with a non-null view, because otherwise the
     * row fields stay null.
     */
    @Override
    public void bindViews(View convertView) {
        if (convertView != null) {
            firstItemView = convertView.findViewById(R.id.nby_first_battle_item);
            TextView nameText = (TextView) firstItemView.findViewById(R.id.nby_battle_item_name);
            nameText.setText("擅长");
            heroListView = (CustomHorizontalListView) firstItemView.findViewById(R.id.nby_battle_item_horizontal_view);
            heroAdapter = new BattleAdapter();
            heroListView.setAdapter(heroAdapter);

            secondItemView = convertView.findViewById(R.id.nby_second_battle_item);
            TextView nameBlackText = (TextView) secondItemView.findViewById(R.id.nby_battle_item_name);
            nameBlackText.setText("黑历史");
            historyListView = (CustomHorizontalListView) secondItemView.findViewById(R.id.nby_battle_item_horizontal_view);
            historyAdapter = new BattleAdapter();
            historyListView.setAdapter(historyAdapter);
        }
    }

    @Override
    public void onBind(View convertView, RegionCardItem cardItem) {
        // A null card returns without touching anything, so the rows keep whatever was bound last.
        if (cardItem != null) {
            cardData = cardItem;
            PlayerMapState cardInfo = cardItem.getCardState();
            if (cardInfo != null) {
                // Only an offline card sets the card background here; an online card leaves both
                // backgrounds unchanged.
                if (!cardInfo.online) {
                    firstItemView.setBackgroundResource(R.drawable.region_card_bg);
                    secondItemView.setBackgroundResource(R.drawable.region_card_bg);
                }

                PlayerItem playerItem = cardInfo.player;
                if (playerItem != null) {

                    firstItemView.setVisibility(View.VISIBLE);
                    // Copied into a List<Object> because the adapter holds mixed item types;
                    // getItemViewType picks the layout from each element's class.
                    List<Object> heroList = new ArrayList<Object>();
                    heroList.addAll(playerItem.heroList);
                    heroAdapter.updateItems(heroList);

                    secondItemView.setVisibility(View.VISIBLE);
                    List<Object> hisList = new ArrayList<Object>();
                    hisList.addAll(playerItem.hisList);
                    historyAdapter.updateItems(hisList);
                }
            }
        }
    }


    /**
     * Adapter shared by both rows; the class of each item, not the row it sits in, decides which
     * layout and binding it gets.
     */
    private class BattleAdapter extends BaseAdapter {
        private List<Object> items = new ArrayList<Object>();

        public BattleAdapter() {
        }

        /**
         * A null or empty list is ignored and the current items stay on screen; otherwise the new
         * list replaces them and the view is refreshed.
         */
        public void updateItems(List<Object> list) {
            if (list != null && list.size() > 0) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * HeroItem maps to 0 and PlayerHistoryItem to 2; anything else falls back to the
         * BaseAdapter default.
         */
        @Override
        public int getItemViewType(int position) {
            Object o = getItem(position);
            if (o instanceof HeroItem) {
                return 0;
            } else if (o instanceof PlayerHistoryItem) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        /**
         * Must stay above the largest type returned (2), because the list view keys its recycled
         * views by type.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            // A recycled view only arrives for the same type, so an existing convertView already
            // has the matching layout.
            if (convertView == null) {
                if (itemType == 0) {
                    convertView = LayoutInflater.from(context21).inflate(R.layout.battle_skill_in_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(context21).inflate(R.layout.battle_history_item, parent, false);
                }
            }

            Object o = getItem(position);
            // Type 0 binds as a hero row; every other type is bound as a history row.
            if (itemType == 0) {
                HeroItem heroItem = (HeroItem) o;
                ImageView heroIv = (ImageView) convertView.findViewById(R.id.hero_img);
                TextView winRateTextView = (TextView) convertView.findViewById(R.id.win_rate);

                ImageLoader.getInstance().displayImage(heroItem.icon, heroIv, ImageOptions.avatarOptions);
                winRateTextView.setText(heroItem.winRate);

                // The hero's button JSON is stored under the battle_hero key so itemClickListener
                // can read it back on click.
                convertView.setTag(R.id.battle_hero, heroItem.button);
                convertView.setOnClickListener(itemClickListener);
            } else {
                PlayerHistoryItem hisItem = (PlayerHistoryItem) o;

                ImageView avatarIv = (ImageView) convertView.findViewById(R.id.black_his_img);
                ImageView sexIv = (ImageView) convertView.findViewById(R.id.black_his_sex);
                TextView resultTextView = (TextView) convertView.findViewById(R.id.win_or_fail_text);

                ImageLoader.getInstance().displayImage(hisItem.avatar, avatarIv, ImageOptions.avatarOptions);
                // Sex 1 shows the male icon and 2 the female icon; any other value hides it. Each
                // branch sets visibility because a recycled row may still show the previous item's
                // icon.
                if (hisItem.sex == 1) {
                    sexIv.setVisibility(View.VISIBLE);
                    sexIv.setImageResource(R.drawable.contact_male);
                } else if (hisItem.sex == 2) {
                    sexIv.setVisibility(View.VISIBLE);
                    sexIv.setImageResource(R.drawable.contact_female);
                } else {
                    sexIv.setVisibility(View.GONE);
                }

                // Result 0 shows the failure text in colour c9; any other value shows the win text
                // in c8.
                if (hisItem.result == 0) {
                    resultTextView.setText("失败");
                    resultTextView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c9));
                } else {
                    resultTextView.setText("胜利");
                    resultTextView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c8));
                }
                convertView.setTag(R.id.battle_history, hisItem.button);
                convertView.setOnClickListener(itemClickListener);
            }
            return convertView;
        }

        /**
         * One listener per adapter. A hero row is only ever tagged under battle_hero and a history
         * row under battle_history, so a click triggers at most one of the two jumps.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag(R.id.battle_hero);
                // Only a JSONObject tag is acted on. It is wrapped in a HomePageFunction and
                // handed to Jumper together with the current game from AccountMgr.
                if (obj != null && obj instanceof JSONObject) {
                    GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                    Jumper.jumpWithGame(context21, currentGame, new HomePageFunction(obj));
                }

                Object hisObj = v.getTag(R.id.battle_history);
                if (hisObj != null && hisObj instanceof JSONObject) {
                    GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();

                    Jumper.jumpWithGame(context21, currentGame, new HomePageFunction(hisObj));
                }
            }
        };

    }
}
