/*
 * Supplies the list adapter shared by the role card lists. Rows come from the inherited items
 * list, which holds real cards plus an optional trailing LOAD_MORE footer: loadData appends the
 * footer only when the last item is not one already, and refresh removes it. getItemViewType maps
 * the footer to view type 0 and every other item to type 1. For type 1, getView builds or reuses a
 * ViewHolder, passes it to the subclass's bindViewHolder, and attaches click handlers. A tap on a
 * card goes through openJumpInfo, which adds the viewed user's id to the card's jump URL before
 * handing it to Jumper, or calls onJumpFallback when the card has no jump info.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.holder.FooterHolder;

import java.util.List;

import org.json.JSONObject;

abstract class BaseRoleCardAdapter extends BaseFeedAdapter<RoleCardItem> {

    public BaseRoleCardAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // The request is built from the three ids in the shared contextWrapper, so they must be
        // set before the first load.
        return new RoleCardScene(contextWrapper.roleId, contextWrapper.userId, contextWrapper.friendUserId);
    }

    @Override
    public void loadData() {
        // Checking the last item first keeps repeated calls from stacking footers: with items
        // [card, card, LOAD_MORE], a second call adds nothing.
        if (!hasLoadingFooter()) {
            items.add(new RoleCardItem(RoleCardItem.LOAD_MORE));
            notifyDataSetChanged();
        }
    }

    private boolean hasLoadingFooter() {
        // An empty list counts as having no footer, so refresh leaves it alone and loadData
        // appends one.
        if (items == null || items.size() == 0) {
            return false;
        }
        return items.get(items.size() - 1).itemType == RoleCardItem.LOAD_MORE;
    }

    @Override
    public void refresh() {
        if (hasLoadingFooter()) {
            // RoleCardItem keeps Object's identity equality, so remove(Object) drops exactly this
            // footer instance.
            items.remove(items.get(items.size() - 1));
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean parseItemsInto(List<RoleCardItem> list, JSONObject obj) {
        // Returns true when no further page exists. For example, currPage 3 of totalPages 3 gives
        // true and 2 of 3 gives false. A response missing both fields gives 0 >= 0, so it also
        // counts as the last page. The list argument is not touched here.
        int currPage = obj.optInt("currPage", 0);
        int totalPage = obj.optInt("totalPages", 0);
        return currPage >= totalPage;
    }

    @Override
    public void bindListView(ListView listView) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        items.size();
        // Resets the inherited lastFeedId paging marker to 0 on every resume.
        lastFeedId = 0L;
    }

    @Override
    public List<RoleCardItem> parseItems(JSONObject object) {
        return null;
    }

    @Override
    public void clearItems() {
        items.clear();

    }

    @Override
    public void addItems(List<RoleCardItem> list) {
        // Appends after whatever is already present; a trailing LOAD_MORE footer is not removed
        // first.
        items.addAll(list);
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
        // Positions double as ids, so an id stays tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // This mapping yields two values: 0 for the LOAD_MORE footer and 1 for every other
        // itemType. It must stay in step with the switch cases in getView.
        int type = items.get(position).itemType;
        if (type == RoleCardItem.LOAD_MORE) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final RoleCardItem item = items.get(position);
        int type = getItemViewType(position);
        View view = convertView;

        // New rows are inflated with a null parent, so the ListView does not apply the layout
        // root's own layout params. Type 1 rows keep their ViewHolder in the view tag for reuse.
        if (view == null) {
            switch (type) {
                case 1:
                    view = LayoutInflater.from(activity).inflate(R.layout.item_common_game_card_layout, null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                    break;
                case 0:
                    view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
                    view.setTag(new FooterHolder(view));
                    break;
            }
        } else {
            // ListView hands back a convertView of the same view type, so the tag of a reused type
            // 1 row is a ViewHolder.
            switch (type) {
                case 0: {
                    break;
                }
                case 1: {
                    holder = (ViewHolder) view.getTag();
                    break;
                }
            }
        }
        switch (type) {
            case 1: {
                bindViewHolder(holder, item);
                // Listeners are set again on every bind, because a reused row would otherwise
                // still act on the item it showed before.
                holder.itemView.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        openJumpInfo(v.getContext(), item);
                    }
                });
                // Tapping the role count toggles a popup with this item's guideText, anchored to
                // the tapped view.
                holder.roleCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String guide = item.guideText;
                        new PromptPopup(activity, guide).toggle(v);
                    }
                });

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.roleBgImage.getLayoutParams();
                // The first card shows the padding view and gets a 12dp top margin on its
                // background image; later cards get 8dp. Both keep a 12dp right margin. Both
                // branches set the margin, because reused views keep the previous row's values.
                if (position == 0) {
                    holder.firstPaddingView.setVisibility(View.VISIBLE);
                    lp2.setMargins(0, DisplayUtils.dp2px(activity, 12.0F), DisplayUtils.dp2px(activity, 12.0F), 0);
                } else {
                    holder.firstPaddingView.setVisibility(View.GONE);
                    lp2.setMargins(0, DisplayUtils.dp2px(activity, 8.0F), DisplayUtils.dp2px(activity, 12.0F), 0);
                }

                break;
            }
            case 0:
                break;
        }

        return view;
    }

    protected void openJumpInfo(Context context, RoleCardItem item) {
        if (!TextUtils.isEmpty(item.jumpInfo)) {
            HomePageFunction function = new HomePageFunction(item.jumpInfo);
            if (!TextUtils.isEmpty(function.url)) {
                Uri uri = Uri.parse(function.url);
                function.url = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).encodedQuery(uri.getEncodedQuery()).appendQueryParameter("userId", String.valueOf(contextWrapper.friendUserId)).encodedFragment(uri.getEncodedFragment()).build().toString();
            }
            // The jump runs against the current game from AccountMgr, not the card's own gameId.
            Jumper.jumpWithGame(activity, AccountMgr.getInstance().getCurrentGameInfo(), function);
        } else {
            onJumpFallback();
        }
    }

    /**
     * Empty by default; subclasses override it to react to taps on cards without jumpInfo.
     */
    protected void onJumpFallback() {

    }

    /**
     * Called from getView for each type 1 row once its holder is found; implementations fill the
     * holder's views from the item.
     */
    protected abstract void bindViewHolder(ViewHolder holder, RoleCardItem item);

    public static class ViewHolder {
        TextView gameName;
        TextView gameDesc;
        ImageView gameIcon;
        ImageView roleBgImage;
        TextView keyName1;
        TextView keyValue1;
        TextView keyName2;
        TextView keyValue2;
        TextView keyName3;
        TextView keyValue3;
        View firstPaddingView;
        TextView roleCount;
        View moreIcon;
        View itemView;

        /**
         * A null view leaves every field null. itemView is the row root that receives the card
         * click listener.
         */
        ViewHolder(View view) {
            if (view != null) {
                gameName = (TextView) view.findViewById(R.id.game_name);
                gameDesc = (TextView) view.findViewById(R.id.game_desc);
                gameIcon = (ImageView) view.findViewById(R.id.game_icon);
                roleBgImage = (ImageView) view.findViewById(R.id.role_image_bg);
                keyName1 = (TextView) view.findViewById(R.id.key_name1);
                keyValue1 = (TextView) view.findViewById(R.id.key_value1);
                keyName2 = (TextView) view.findViewById(R.id.key_name2);
                keyValue2 = (TextView) view.findViewById(R.id.key_value2);
                keyName3 = (TextView) view.findViewById(R.id.key_name3);
                keyValue3 = (TextView) view.findViewById(R.id.key_value3);
                firstPaddingView = view.findViewById(R.id.first_padding_view);
                roleCount = (TextView) view.findViewById(R.id.role_count);
                moreIcon = view.findViewById(R.id.iv_more);
                itemView = view;
            }
        }
    }
}
