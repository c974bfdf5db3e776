/*
 * Binds a RecentInfoItemData to the recent-battles card: one row per record, a more button, an
 * empty prompt and a status icon that toggles match-list visibility. onInit must run before
 * bindData, because it finds the views and attaches the one shared click listener. The bound data
 * is stored as the tag of moreButton and statusIcon, and the click handler reads it back from
 * there. A toggle sends a request, then on the UI thread flips hideMatchList on that data and
 * redraws the icon.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;

import org.json.JSONObject;

public class RecentInfoItemView extends MultiTypeAdapter.BaseHolder<RecentInfoItemData> {

    /**
     * Null until the empty prompt is first needed; setEmptyViewVisible inflates it from the stub
     * at that point.
     */
    private View emptyView;
    private ImageView statusIcon;
    private TextView tipsText;
    private LinearLayout battleListLayout;
    private View moreButton;

    @Override
    protected void onInit() {
        super.onInit();

        setContentView(R.layout.battle_info_list_speedm);
        battleListLayout = (LinearLayout) findView(R.id.battle_list);
        moreButton = findView(R.id.battle_more);
        moreButton.setOnClickListener(clickListener);

        statusIcon = (ImageView) findView(R.id.iv_status);
        statusIcon.setOnClickListener(clickListener);
        tipsText = (TextView) findView(R.id.tv_tips_text);
    }

    @Override
    protected void bindData(int pos, RecentInfoItemData mData) {
        // A null item, or one without records, falls back to hideBattleList, which shows the empty
        // prompt. Row views are reused by index, so rebinding with three records after five keeps
        // the first three rows and removes the last two.
        if (mData != null) {
            updateStatusIcon(mData);
            tipsText.setText(mData.matchListText);

            if (mData.battleRecords != null && mData.battleRecords.size() > 0){
                setEmptyViewVisible(false);

                moreButton.setTag(mData);
                moreButton.setVisibility(View.VISIBLE);
                battleListLayout.setVisibility(View.VISIBLE);

                BattleListItemView itemView;
                //避免view的频繁创建销毁。
                for (int i = 0; i < mData.battleRecords.size(); ++i){
                    itemView = getBattleItemView(i);
                    //如果为null就创建一个，顺便向父控件中添加一个。
                    if (itemView == null){
                        itemView = new BattleListItemView(getContext());
                        // Inserting at i keeps children in record order, because getBattleItemView
                        // has just removed any non-row view at that index.
                        battleListLayout.addView(itemView, i);
                    }
                    itemView.bindItem(mData.battleRecords.get(i));
                }

                //移除多余的itemView。
                removeExtraItems(mData.battleRecords.size());
            } else {
                hideBattleList();
            }
        } else {
            hideBattleList();
        }
    }

    /**
     * Returns the child at index when it is a row view. A child of another type is removed and
     * null is returned, as it is past the end, so the caller creates a new row.
     */
    private BattleListItemView getBattleItemView(int index){
        if (battleListLayout.getChildCount() > index){
            View child = battleListLayout.getChildAt(index);
            //如果在index位置上的child不是BattleListItemView类型就移除，然后返回null。
            if (child instanceof BattleListItemView){
                return (BattleListItemView) child;
            } else {
                battleListLayout.removeViewAt(index);
            }
        }
        return null;
    }

    private void removeExtraItems(int validCount){
        int count = battleListLayout.getChildCount();
        if (count > validCount){
            // Removes from the end so the indices still to visit stay valid; with 5 children and 3
            // records, indices 4 and then 3 are removed.
            for (int i = count - 1; i >= validCount; --i){
                battleListLayout.removeViewAt(i);
            }
        }
    }

    private void hideBattleList(){
        // Clearing the tag drops the reference to the old data while the button is hidden.
        moreButton.setTag(null);
        moreButton.setVisibility(View.GONE);
        battleListLayout.setVisibility(View.GONE);
        setEmptyViewVisible(true);
    }

    private void setEmptyViewVisible(boolean isVisible){
        if (!isVisible){
            if (emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // The stub is inflated only on first need. Later calls reuse the inflated view,
            // because after inflation the stub is replaced in the layout.
            if (emptyView == null){
                emptyView = ((ViewStub)findView(R.id.empty_view)).inflate();
            }

            TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_prompt);
            textView.setText("暂无战绩数据");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void updateStatusIcon(RecentInfoItemData data){
        // For anyone but the owner the icon is hidden. For the owner, hideMatchList 0 and 1 choose
        // the open and hide drawables, and any other value hides the icon. The tag is set in every
        // owner case so the toggle callback can tell which data the icon shows.
        if (data != null && data.canShowMatchList){
            //1：未开启，0：开启， -1：不支持
            if (data.hideMatchList == 0){
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.status_match_open_icon_speedm);
            }
            else if (data.hideMatchList == 1){
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.status_match_hide_icon_speedm);
            }
            else {
                statusIcon.setVisibility(View.GONE);
            }

            statusIcon.setClickable(true);
            statusIcon.setTag(data);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            // The more button jumps using the jumpInfo of the data in its tag.
            if (v == moreButton){
                openGameRole((RecentInfoItemData) v.getTag());
            } else if (v == statusIcon){
                // Disabled at once so repeated taps send no further requests. It becomes clickable
                // again only through updateStatusIcon, when the response arrives or on the next bind.
                statusIcon.setClickable(false);
                toggleMatchList((RecentInfoItemData) v.getTag());
            }
        }
    };

    private void openGameRole(RecentInfoItemData data){
        if (data != null) {
            // The jump combines the game currently selected in AccountMgr with the item's jumpInfo
            // wrapped in a HomePageFunction.
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            HomePageFunction function = new HomePageFunction(data.jumpInfo);
            Jumper.jumpWithGame(getContext(), gameItem, function);
        }
    }

    private void toggleMatchList(final RecentInfoItemData data){
        if (data != null) {
            // Requests the opposite state, so 0 becomes 1 and 1 becomes 0. The stored value itself
            // is flipped only later, after a successful response.
            int newStatus = 1 - data.hideMatchList;
            MatchListRequest request = new MatchListRequest("matchlist", newStatus, data.roleId);
            request.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errCode, int reason, String errMsg, JSONObject response, Object userData) {
                    // Only a zero errCode flips the stored state. The data the request was sent for
                    // is flipped, and the icon is redrawn (and re-enabled) only if it still shows
                    // that data.
                    final boolean success = errCode == 0;
                    // Both the flip and the redraw are posted to the UI thread, so hideMatchList
                    // is written only there, the same thread that reads it when binding.
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RecentInfoItemData statusTag = (RecentInfoItemData) statusIcon.getTag();
                            if (success) {
                                data.hideMatchList = 1 - data.hideMatchList;
                            }
                            if (statusTag == data) {
                                updateStatusIcon(statusTag);
                            }
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(request);
        }
    }
}
