/*
 * Battle tab fragment that builds a multi-type BattleListAdapter mapping item type ids to holder
 * classes, with BattleDataProvider as its parser. It reacts to season selection by opening role
 * switching or anchoring the host panel. It handles the unbind action through a confirmation
 * dialog and an asynchronous network scene. For sharing, it renders all list rows plus a share
 * footer into one bitmap.
 */
package com.tencent.gamehelper.personcenter.battle.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.base.dialog.DialogHelper;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetPubgTmpRoleScene;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.personcenter.battle.base.BattleDataProvider;
import com.tencent.gamehelper.personcenter.battle.base.BattleItemParser;
import com.tencent.gamehelper.personcenter.battle.base.BattleListAdapter;
import com.tencent.gamehelper.personcenter.battle.base.ChickenBaseBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.hero.HeroBattleHolder;
import com.tencent.gamehelper.personcenter.battle.common.equip.EquipBattleHolder;
import com.tencent.gamehelper.personcenter.battle.common.rank.RankBattleHolder;
import com.tencent.gamehelper.personcenter.battle.pg.record.RecentRecordItemHolder;
import com.tencent.gamehelper.personcenter.battle.pg.record.RecentRecordHeaderHolder;
import com.tencent.gamehelper.personcenter.battle.common.roleswitch.RoleSwitchActivity;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewHolder;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.smoba.view.SmobaShareBottomView;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonBattleTabFragment extends ChickenBaseBattleTabFragment implements ProcListener, TabViewFactory {


    @Override
    public ArrayAdapter ensureLoad() {

        return createAdapter();
    }

    public BattleListAdapter createAdapter() {

        // Type ids map as follows: 0 season overview, 1 recent record row, 2 recent record header,
        // 3 hero, 4 equip and 5 rank. The listener hands itemClickListener to each season overview
        // holder as it is created, so that holder's clicks reach the listener.
        BattleListAdapter adapter = BattleListAdapter.BattleListAdapterBuilder.create(getActivity())
                .registerItemType(0, SeasonOverviewHolder.class)
                .registerItemType(1, RecentRecordItemHolder.class)
                .registerItemType(5, RankBattleHolder.class)
                .registerItemType(3, HeroBattleHolder.class)
                .registerItemType(4, EquipBattleHolder.class)
                .registerItemType(2, RecentRecordHeaderHolder.class)
                .setListener(new BattleListAdapter.OnViewCreatedListener() {
                    @Override
                    public void onViewCreated(MultiTypeAdapter.BaseHolder holder) {
                        if (holder instanceof SeasonOverviewHolder) {
                            ((SeasonOverviewHolder) holder).setClickListener(itemClickListener);
                        }
                    }
                })
                .build();
        return adapter;
    }

    @Override
    public BattleItemParser createDataProvider() {
        return new BattleDataProvider();
    }

    @Override
    protected void onSeasonSelected(long seasonId, long zoneId) {
        // The page index is read into skinId, defaulting to 0 when there is no page info. Only
        // 10034 opens RoleSwitchActivity, with viewerId for one's own role and ownerId otherwise,
        // sliding in from the bottom.
        long skinId = getHostFragment().getHomePageInfo() == null ? 0 : getHostFragment().getHomePageInfo().pageIndex;
        if (skinId == 10034L) {
            final HomePageState homePageState = getHostFragment().getHomePageInfo();
            if (homePageState != null) {
                if (isOwnRole()) {
                    RoleSwitchActivity.start(getActivity(),homePageState.viewerId,  seasonId, zoneId);
                } else {
                    RoleSwitchActivity.start(getActivity(), homePageState.ownerId, seasonId, zoneId);
                }
                getActivity().overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            }
        } else {
            // On other pages, viewing someone else's role anchors the host panel, while one's own
            // role does nothing.
            if (!isOwnRole()) {
                HomePageBaseFragment fragment = getHostFragment();
                if (fragment != null) {
                    fragment.onPanelAnchored();
                }
            }
        }
    }

    /*
        "解绑角色"弹窗
     */
    @Override
    protected void onItemAction(String action) {
        SpannableStringBuilder message = new SpannableStringBuilder("是否解除绑定角色");
        int color = getActivity().getResources().getColor(R.color.c2_pubg);
        // The span covers only the appended action text, so a null action yields an empty span and
        // just the fixed prompt.
        int start = message.length();
        message.append(action == null ? "" : action);
        int end = message.length();
        message.setSpan(new ForegroundColorSpan(color), start, end,  Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        DialogHelper.showNormalDialog(getActivity(), "", message, "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button unbinds; cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unbindRole();
                        }
                    }
                });
    }

    /**
     * 解绑角色
     */
    private void unbindRole() {
        final HomePageState state = getHostFragment().getHomePageInfo();
        if (state != null) {
            // The owner id is sent as a string; with no page state nothing is sent.
            String roleId = "" + state.ownerId;
            SetPubgTmpRoleScene scene = new SetPubgTmpRoleScene(roleId, 0L);
            scene.setCallback(new NetEndCallback() {

                @Override
                public void onNetEnd(final int errCode, final int subCode, final String errMsg,
                        JSONObject json, Object object) {
                    // The network callback is moved to the main thread before touching the UI.
                    // Success reapplies the skin, and failure shows the server message.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode == 0 && subCode == 0) {
                                applySkin();
                            } else {
                                TGTToast.showToast(errMsg);
                            }
                        }
                    });

                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        }

    }

    @Override
    public Bitmap createShareBitmap() {
        final Context context = getContext();
        Bitmap bitmap = null;

        ListView listView = this.listView;
        //content
        ListAdapter adapter = listView.getAdapter();
        // Unwrapping skips the ListView's header and footer views, so only data rows are rendered.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }

        int itemCount = adapter == null ? 0 : adapter.getCount();

        // With nothing to share, a toast is shown and null is returned.
        if(adapter == null || itemCount == 0) {
            TGTToast.showToast("暂无分享内容！");
            return bitmap;
        }

        //列表宽度
        final int listWidth = listView.getWidth();

        //list holder
        List<View> list = new ArrayList<>(itemCount);

        //decorative view height
        final int decorHeight;

        //background color
        int bgColor = 0xFFFFFFFF;

        int height = 0;

        for (int i = 0;i < itemCount;i ++) {
            // Each row is built fresh with no convertView, so the rows currently on screen are not
            // reused or changed.
            View itemView = adapter.getView(i, null, null);
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Width is exact to match the list. A height spec of 0 means UNSPECIFIED, so each row
            // takes its full wrap-content height, which the layout call then fixes.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(listWidth,View.MeasureSpec.EXACTLY),0);
            itemView.layout(0, 0, listWidth, itemView.getMeasuredHeight());

            list.add(itemView);
            height += itemView.getMeasuredHeight();

        }


        //decorative view height
        decorHeight = SmobaShareBottomView.getBottomHeight(context);

        final View shareFooter = new SmobaShareBottomView(context);
        shareFooter.setBackgroundColor(bgColor);
        shareFooter.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decorHeight,View.MeasureSpec.EXACTLY));
        shareFooter.layout(0, 0, listWidth, decorHeight);

        // Total height is the rows plus the footer; rows of 200, 300 and 150 pixels with a 120
        // pixel footer give a 770 pixel bitmap.
        height += decorHeight;

        try {
            // RGB_565 stores two bytes per pixel with no alpha channel. An OutOfMemoryError, or
            // the exception createBitmap throws for a zero width or height, leaves bitmap null and
            // ends in the toast below.
            bitmap = Bitmap.createBitmap(listWidth, height, Bitmap.Config.RGB_565);
        } catch (Exception | OutOfMemoryError e) {
        }

        if (bitmap == null) {
            TGTToast.showToast("内存不够,生成分享图片错误！");
            return null;
        }


        Canvas canvas = new Canvas(bitmap);

        // The canvas is filled white first, so any area that no row paints stays white.
        canvas.drawColor(bgColor);
        canvas.save();

        for(int i= 0; i < list.size(); i++) {
            View item = list.get(i);
            item.draw(canvas);
            // Translating by each row's height stacks the rows. After the loop the origin sits
            // below the last row, which is where the footer is drawn.
            canvas.translate(0, item.getHeight());
        }


        //draw shareFooter
        shareFooter.draw(canvas);

        canvas.restore();
        return bitmap;
    }
}
