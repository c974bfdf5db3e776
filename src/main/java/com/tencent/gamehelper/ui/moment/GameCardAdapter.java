/*
 * Feeds a list of game role cards for one user through BaseFeedAdapter. createRequest builds the
 * network scene, parseItems turns the JSON reply into GameCard objects, and getView draws each
 * card according to its type. Every parsed reply is also written to GlobalPrefs under a key made
 * from the class name, userId and friendUserId, and onDestroy reads that entry back into items.
 * Card types drive both data and views: -1 is the loading footer that loadData adds and refresh
 * removes, -2 is a header, 3 is an add-game card appended when the viewed user is the current
 * user, and any other type is a game card.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetNewRoleCardScene;
import com.tencent.gamehelper.ui.game.AddGameActivity;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.holder.FooterHolder;
import com.tencent.gamehelper.ui.moment.holder.HeaderHolder;
import com.tencent.gamehelper.ui.moment.model.GameCard;
import com.tencent.gamehelper.ui.moment.model.InformationItem;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCardAdapter extends BaseFeedAdapter<GameCard> {
    private List<InformationItem> cards = new ArrayList<>();
    private Context context;
    private ListView listView;
    /**
     * Zero means not set; in that case createRequest takes contextWrapper.roleId and keeps it for
     * later requests.
     */
    private long roleId;
    /**
     * Public; when non-null, onDestroy calls showContent on it after filling items from the cache.
     */
    public StatePanel refreshListener;

    @Override
    public DeprecatedNetScene createRequest() {
        // The fallback is stored in the field, so later requests reuse it even if
        // contextWrapper.roleId changes, until setRoleId replaces it.
        if (roleId == 0) {
            roleId = contextWrapper.roleId;
        }
        return new GetNewRoleCardScene(roleId, contextWrapper.userId, contextWrapper.friendUserId, GameConfig.getInstance().getGameId());
    }

    /**
     * A non-zero value overrides the contextWrapper value on the next request; setting 0 makes
     * createRequest fall back again.
     */
    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public GameCardAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
        this.context = activity;
        this.listView = listView;
    }

    @Override
    public void bindListView(ListView listView) {}

    /**
     * Parses the JSON that parseGameList cached and appends its cards to items with isCache true,
     * so no refresh-channels event is sent. Existing items are not cleared first. An empty or
     * missing entry does nothing, and a parse failure is printed and leaves items unchanged.
     * Parsing the cache also writes it back under the same key.
     */
    @Override
    public void onDestroy() {
        //处理本地缓存
        String key = cacheKey();
        String cacheStr = GlobalPrefs.getInstance().getString(key);
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                JSONObject json = new JSONObject(cacheStr);
                List<GameCard> cacheGameList = parseGameList(json, true);
                addItems(cacheGameList);
                notifyDataSetChanged();
                if (refreshListener != null) {
                    refreshListener.showContent();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds nothing to items and only reports whether the last page has been reached. currPage 3
     * with totalPages 3 gives true, and 1 of 3 gives false. When both are missing they default to
     * 0, which also gives true.
     */
    @Override
    public boolean parseItemsInto(List<GameCard> items, JSONObject resp) {
        // 是否已到最后一页
        int currPage = resp.optInt("currPage", 0);
        int totalPages = resp.optInt("totalPages", 0);
        return currPage >= totalPages;
    }

    @Override
    public void onResume() {
        items.size();
        lastFeedId = 0L;
    }

    /**
     * 具体解析json数据
     */
    public List<GameCard> parseGameList(JSONObject json, boolean isCache) {
        List<GameCard> gameList = new ArrayList<>();
        try {
            // Only a live reply with isRefreshChan equal to 1 sends ON_REFRESH_CHANNELS, so
            // replaying the cache never sends it again.
            boolean isRefreshChan = json.optInt("isRefreshChan", 0) == 1;
            if (!isCache && isRefreshChan) {
                EventCenter.getInstance().sendEvent(EventId.ON_REFRESH_CHANNELS);
            }

            JSONArray array = json.optJSONArray("gameList");
            JSONObject item;
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is parsed in its own try, so one bad entry is printed and
                    // skipped while the others still become cards. The outer catch covers anything
                    // else thrown while reading.
                    try {
                        item = array.getJSONObject(i);
                        GameCard gameCard = GameCard.initFromJson(item);
                        gameList.add(gameCard);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The whole reply is saved under cacheKey on every parse, whether live or cached, so the
        // next onDestroy replays the latest reply.
        String key = cacheKey();
        String body = json.toString();
        if (!TextUtils.isEmpty(body)) {
            GlobalPrefs.getInstance().putString(key, json.toString());
        }

        // The add-game card of type 3 goes last, and only when at least one game was parsed and
        // friendUserId equals the id AccountMgr gives for the current user.
        if (!gameList.isEmpty()) {
            if (contextWrapper.friendUserId == AccountMgr.getInstance().getMyselfUserId()) {
                GameCard gameCard = new GameCard();
                gameCard.type = 3;
                gameList.add(gameCard);
            }
        }
        return gameList;
    }

    @Override
    public List<GameCard> parseItems(JSONObject resp) {
        return parseGameList(resp, false);
    }


    @NonNull
    private String cacheKey() {
        // For example, userId 10 and friendUserId 20 give "GameCardAdapter10_20", so each pair of
        // viewer and viewed user has its own cache entry.
        return "" + getClass().getSimpleName() + contextWrapper.userId + "_" + contextWrapper.friendUserId;
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public void addItems(List<GameCard> items) {
        // Appends without any duplicate check, so adding the same list twice shows every card
        // twice.
        this.items.addAll(items);
    }

    @Override
    public void loadData() {
        // Appends a type -1 loading footer unless the last item already is one, so repeated calls
        // never stack footers at the end.
        if (items.size() > 0) {
            if (items.get(items.size() - 1).type != -1) {
                GameCard gameCard = new GameCard();
                gameCard.type = -1;
                items.add(gameCard);
                notifyDataSetChanged();
            }
        } else {
            GameCard gameCard = new GameCard();
            gameCard.type = -1;
            items.add(gameCard);
            notifyDataSetChanged();
        }

    }

    @Override
    public void refresh() {
        // The empty check stops get(size - 1) from being called with index -1. The footer is
        // removed only when it is the last item.
        if (items.size() == 0) {
            return;
        }
        GameCard itemData = items.get(items.size() - 1);
        if (itemData.type == -1) {
            items.remove(itemData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // There are four view types, matching the values 0 to 3 from getItemViewType. The list
        // recycles a convertView only within its own type, which is why getView can cast the tag
        // by type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps card type to view type: -1 gives 0 (footer), -2 gives 2 (header), 3 gives 3 (add
        // card), and anything else gives 1 (game card). For example, a card with type 0 is drawn
        // as a game card.
        GameCard card = items.get(position);
        if (card.type == -1) {
            return 0;
        } else if (card.type == -2) {
            return 2;
        } else if (card.type == 3) {
            return 3;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GameCard item = items.get(position);
        int viewType = getItemViewType(position);
        Object holder = null;
        // Only view type 1 is bound with data below. Footer, header and add-card rows are inflated
        // once and then shown as they were inflated.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
                    FooterHolder footHolder = new FooterHolder(convertView);
                    convertView.setTag(footHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_card_layout, null);
                    GameCardHolder gameCardHolder = new GameCardHolder(convertView);
                    convertView.setTag(gameCardHolder);
                    holder = gameCardHolder;
                    break;
                case 2:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_gallery_game_pic_header, null);
                    HeaderHolder headView = new HeaderHolder(convertView);
                    convertView.setTag(headView);
                    break;
                case 3:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_add_card_layout, null);
                    // A click gathers the gameId of every entry in items at that moment, as
                    // strings, and passes them to AddGameActivity.start. Nothing happens while
                    // items is empty.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!items.isEmpty()) {
                                List<String> gameIdList = new ArrayList<String>();
                                for (int i = 0; i < items.size(); i++) {
                                    gameIdList.add(String.valueOf(items.get(i).gameId));
                                }
                                AddGameActivity.start(context, gameIdList);
                            }
                        }
                    });
                    convertView.setTag(new AddCardHolder(context, convertView));
                    break;
            }

        } else {
            switch (viewType) {
                case 0:
                    FooterHolder footer = (FooterHolder) convertView.getTag();
                    break;
                case 1:
                    holder = (GameCardHolder) convertView.getTag();
                    break;
                case 2:
                    HeaderHolder headerHolder = (HeaderHolder) convertView.getTag();
                    break;
                case 3:
                    AddCardHolder addCardHolder = (AddCardHolder) convertView.getTag();
                    break;
            }

        }

        // holder is set only for view type 1, in either branch above, so the casts below run only
        // for game cards.
        switch (viewType) {
            case 1:
                ((GameCardHolder) holder).bind(item);
                ((GameCardHolder) holder).itemView.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        // Only a non-empty jumpInfo leads to a jump; otherwise a toast is shown.
                        if (!TextUtils.isEmpty(item.jumpInfo)) {
                            HomePageFunction f = new HomePageFunction(item.jumpInfo);
                            // Rebuilds the jump URL with the same scheme, authority, path, encoded
                            // query and fragment, then appends userId=friendUserId. For example, query
                            // "a=1" with friendUserId 42 becomes "a=1&userId=42".
                            Uri original = Uri.parse(f.url);
                            f.url = new Uri.Builder().scheme(original.getScheme())
                                    .authority(original.getAuthority())
                                    .path(original.getPath())
                                    .encodedQuery(original.getEncodedQuery())
                                    .appendQueryParameter("userId", String.valueOf(contextWrapper.friendUserId))
                                    .encodedFragment(original.getEncodedFragment())
                                    .build().toString();
                            // Jumps with the current game info from AccountMgr and the function
                            // whose url was just rewritten.
                            Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), f);
                        } else {

                            TGTToast.showToast("请配置页面的跳转链接");
                        }
                    }
                });
                ((GameCardHolder) holder).roleCountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the card's guideText in a popup anchored to the tapped role-count
                        // layout.
                        PromptPopup popup = new PromptPopup(context, item.guideText);
                        popup.show(view);
                    }
                });
                // Skipped when the row has no rl_content. The cast assumes its layout params are
                // FrameLayout.LayoutParams. The first row gets a 12 dp top margin and every other
                // row gets 2 dp. Both are set on each bind because a recycled row can move to
                // another position.
                if (((GameCardHolder) holder).contentLayout != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((GameCardHolder) holder).contentLayout.getLayoutParams();
                    if (position == 0) {
                        lp.topMargin = DisplayUtils.dpToPx(context, 12.0F);
                    } else {
                        lp.topMargin = DisplayUtils.dpToPx(context, 2.0F);
                    }
                    ((GameCardHolder) holder).contentLayout.setLayoutParams(lp);
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the views of one game-card row. It is built once per inflated row and reused through
     * the tag. A null view leaves every field null.
     */
    public static class GameCardHolder {
        View itemView;
        TextView gameName;
        TextView gameDesc;
        ImageView gameIcon;
        ImageView roleImageBg;
        TextView keyName1;
        TextView keyValue1;
        TextView keyName2;
        TextView keyValue2;
        TextView keyName3;
        TextView keyValue3;
        RelativeLayout contentLayout;
        TextView roleCount;
        LinearLayout roleCountLayout;

        GameCardHolder(View view) {
            if (view != null) {
                gameName = (TextView) view.findViewById(R.id.game_name);
                gameDesc = (TextView) view.findViewById(R.id.game_desc);
                gameIcon = (ImageView) view.findViewById(R.id.game_icon);
                roleImageBg = (ImageView) view.findViewById(R.id.role_image_bg);
                keyName1 = (TextView) view.findViewById(R.id.key_name1);
                keyValue1 = (TextView) view.findViewById(R.id.key_value1);
                keyName2 = (TextView) view.findViewById(R.id.key_name2);
                keyValue2 = (TextView) view.findViewById(R.id.key_value2);
                keyName3 = (TextView) view.findViewById(R.id.key_name3);
                keyValue3 = (TextView) view.findViewById(R.id.key_value3);
                contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
                roleCount = (TextView) view.findViewById(R.id.role_count);
                roleCountLayout = (LinearLayout) view.findViewById(R.id.role_count_layout);
                itemView = view;
            }
        }

        /**
         * Text fields that are empty are not written, so an empty name, summary, icon, background
         * or key name keeps what a recycled row showed before. The three values fall back to "--"
         * and the role count to "0", so those are reset on every bind.
         */
        public void bind(Object item) {
            if (item instanceof GameCard) {
                GameCard card = (GameCard) item;
                if (!TextUtils.isEmpty(card.name)) {
                    gameName.setText(card.name);
                }
                if (!TextUtils.isEmpty(card.roleSummary)) {
                    gameDesc.setText(card.roleSummary);
                }
                if (!TextUtils.isEmpty(card.icon)) {
                    ImageUtils.loadIcon(card.icon, gameIcon);
                }
                if (!TextUtils.isEmpty(card.bgImg)) {
                    ImageUtils.loadIcon(card.bgImg, roleImageBg);
                }
                if (!TextUtils.isEmpty(card.dataKey1)) {
                    keyName1.setText(card.dataKey1);
                }
                if (!TextUtils.isEmpty(card.dataKey2)) {
                    keyName2.setText(card.dataKey2);
                }
                if (!TextUtils.isEmpty(card.dataKey3)) {
                    keyName3.setText(card.dataKey3);
                }
                if (!TextUtils.isEmpty(card.dataValue1)) {
                    keyValue1.setText(card.dataValue1);
                } else {
                    keyValue1.setText("--");
                }
                if (!TextUtils.isEmpty(card.dataValue2)) {
                    keyValue2.setText(card.dataValue2);
                } else {
                    keyValue2.setText("--");
                }
                if (!TextUtils.isEmpty(card.dataValue3)) {
                    keyValue3.setText(card.dataValue3);
                } else {
                    keyValue3.setText("--");
                }
                if (!TextUtils.isEmpty(card.roleCount)) {
                    roleCount.setText(card.roleCount);
                } else {
                    roleCount.setText("0");
                }
            }
        }
    }


    public static class AddCardHolder {
        AddCardHolder(Context context, View convertView) {

        }
    }
}
