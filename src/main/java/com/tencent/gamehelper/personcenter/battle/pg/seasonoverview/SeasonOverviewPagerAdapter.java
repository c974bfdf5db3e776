/*
 * Supplies the cards of a wrap-around horizontal carousel, one card per game mode of a season
 * overview. Each card shows a background, a mode title, an honour block, grade cells and a radar
 * chart. updateData() builds header info for the owner and, when the item's online flag is false,
 * a rival. It then builds radar data, reuses or inflates one card view per mode, binds each card
 * and notifies the pager. getCount() is Integer.MAX_VALUE and instantiateItem() maps any position
 * onto pageViews by modulo, so a few views serve every position. Tapping the radar opens
 * PGBattleOverViewDetailActivity, and tapping the grade area follows the mode's jump target.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.RadarChartData;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.RadarDataBuilder;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.RadarView;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewData;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewItemData;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.UserHeaderInfo;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

public class SeasonOverviewPagerAdapter extends PagerAdapter {

    private Context context;
    private SeasonOverviewData data;
    private List<RadarChartData> radarData;
    private View[] pageViews;
    private CardHolder[] holders;
    /**
     * Has two slots, but updateData() only ever fills slot 0. The whole array goes to
     * RadarDataBuilder and RadarView.
     */
    private RadarView.RadarStyle[] radarStyles;

    /**
     * ARGB colours for the radar when no rival is shown. The three values share one RGB and differ
     * only in alpha: ff, 99 and 66.
     */
    private int radarFillSelf = 0xffff9c00;
    private int radarStrokeSelf = 0x99ff9c00;
    private int radarPointSelf = 0x66ff9c00;

    /**
     * The same alpha steps, used when a rival is present.
     */
    private int radarFillRival = 0xff00a5e0;
    private int radarStrokeRival = 0x9900a5e0;
    private int radarPointRival = 0x6600a5e0;

    private UserHeaderInfo selfInfo;
    private UserHeaderInfo rivalInfo;

    /**
     * The tag is the ModeInfo that bindPage() put on the radar view. selfInfo and rivalInfo are
     * read at tap time, so they are the ones from the latest updateData(). start() then overwrites
     * their grade and badge URLs with this mode's values.
     */
    private View.OnClickListener onDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof SeasonOverviewData.ModeInfo)) {
                return;
            }
            SeasonOverviewData.ModeInfo item = (SeasonOverviewData.ModeInfo) v.getTag();
            PGBattleOverViewDetailActivity.start(context, selfInfo, rivalInfo, item);
        }
    };


    private View.OnClickListener onModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof SeasonOverviewData.ModeInfo)) {
                return;
            }
            SeasonOverviewData.ModeInfo item = (SeasonOverviewData.ModeInfo) v.getTag();
            // Uses the currently selected game for the jump. A mode without a jumpObject shows a
            // "no data" toast instead.
            GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
            if (item.jumpObject != null) {
                HomePageFunction func = new HomePageFunction(item.jumpObject);
                Jumper.jumpWithGame(context, gameInfo, func);
            } else {
                TGTToast.showToast(R.string.battle_seasonoverview_nodata, Toast.LENGTH_SHORT);
            }

        }
    };

    private ViewPager pager;


    public SeasonOverviewPagerAdapter(Context ctx, @NonNull ViewPager viewPager) {
        context = ctx;
        radarStyles = new RadarView.RadarStyle[2];
        pager = viewPager;
    }

    @Override
    public int getCount() {
        // Reports an effectively endless page count, even before any data, so the pager can scroll
        // in both directions from the middle starting item set by the holder.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Never removes the view from the container. The same few views stay attached and are
        // handed out again by instantiateItem().
        if (pageViews == null) {
            return;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Before the first successful updateData(), or with no modes, there are no pages. A null
        // page object never matches in isViewFromObject().
        if (pageViews == null || pageViews.length == 0) {
            return null;
        } else {
            // A View can have only one parent, so addView throws once the modulo maps to a view
            // that is already attached. For example, with 2 modes, positions 2999, 3000 and 3001
            // map to views 1, 0 and 1, and the third add fails; the exception is only logged.
            try {
                ((ViewPager) container).addView(pageViews[position % pageViews.length]);
            } catch (Exception e) {
                LogUtil.logDebug("SeasonOverviewPager", position + "  " + e);
            }

            // Returns the view even when addView failed, so isViewFromObject() still pairs it with
            // the attached page.
            return pageViews[position % pageViews.length];
        }
    }

    private SeasonOverviewData.ModeInfo getSeasonItem(int position) {
        if (data == null || data.modes == null) {
            return null;
        }
        // Callers pass indexes below modes.size(), so the modulo leaves them unchanged. The
        // position >= 0 test only matters for a negative argument, whose remainder in Java is
        // negative.
        position = position % data.modes.size();
        if (position >= 0) {
            return data.modes.get(position);
        }
        return null;
    }

    private RadarChartData getRadarItem(int position) {
        if (radarData == null) {
            return null;
        }
        // Takes the modulus from data.modes, not radarData, so it assumes radarData is indexed
        // like the modes list.
        position = position % data.modes.size();
        if (position >= 0) {
            return radarData.get(position);
        }
        return null;
    }

    public void updateData(SeasonOverviewItemData data) {
        if (data == null) {
            return;
        }
        this.data = data.overview;
        // One dp in pixels, used as the radar stroke width.
        int circleRadius = DensityUtil.dp2px(context, 1);
        // Returns before touching pageViews, holders or the header infos, so the pager refreshes
        // against the existing views.
        if (this.data == null || this.data.modes == null) {
            this.notifyDataSetChanged();
            return;
        }
        View[] copyViews = new View[this.data.modes.size()];
        holders = new CardHolder[this.data.modes.size()];

        // With the online flag set, no rival is shown and the radar uses the self colours.
        // Otherwise a rival header is built from the viewer's contact and the logged-in role.
        if (data.online) {
            rivalInfo = null;
            radarStyles[0] = new RadarView.RadarStyle().
                    setStrokeColor(radarFillSelf).
                    setFillColor(radarStrokeSelf).
                    setShadowColor(radarPointSelf).
                    setStrokeWidth(circleRadius);
        } else {
            // The rival's avatar comes from the viewer's contact when one is cached. The name, id
            // and server come from the current role, with area and server names joined with no
            // separator. If there is no current role, rivalInfo keeps its previous value.
            AppContact appContact = AppContactManager.getInstance().getAppContact(data.entity.viewerId);
            Role role = AccountMgr.getInstance().getCurrentRole();
            if (appContact != null && role != null) {
                rivalInfo = new UserHeaderInfo(data.entity.viewerId,
                        appContact.f_avatar, role.f_roleName, role.f_roleId, role.f_areaName + role.f_serverName);


            } else if (role != null) {
                rivalInfo = new UserHeaderInfo(data.entity.viewerId,
                        "", role.f_roleName, role.f_roleId, role.f_areaName + role.f_serverName);
            }

            radarStyles[0] = new RadarView.RadarStyle().
                    setStrokeColor(radarFillRival).
                    setFillColor(radarStrokeRival).
                    setShadowColor(radarPointRival).
                    setStrokeWidth(circleRadius);
        }


        AppContact appContact = AppContactManager.getInstance().getAppContact(data.entity.ownerId);

        // selfInfo is the viewed user (entity.ownerId) and is rebuilt on every call.
        if (appContact != null) {
            // selfInfo is the viewed user (entity.ownerId) and is rebuilt on every call.
            selfInfo = new UserHeaderInfo(data.entity.ownerId, appContact.f_avatar, data.roleName, data.roleId, this.data.roleArea);
        } else {
            selfInfo = new UserHeaderInfo(data.entity.ownerId, "", data.roleName, data.roleId, this.data.roleArea);
        }


        // Must run after radarStyles[0] is set for this call, because the styles are built into
        // the radar list.
        radarData = RadarDataBuilder.buildRadarList(this.data.modes, radarStyles);

        // Reuses an existing view at each index and inflates only for new indexes. For example, 3
        // old views and 5 modes reuse views 0 to 2 and inflate 3 and 4. Surplus old views are
        // dropped when pageViews is replaced.
        for (int i = 0; i < this.data.modes.size(); i++) {
            if (pageViews == null
                    || pageViews.length <= i
                    || pageViews[i] == null) {
                copyViews[i] = View.inflate(context, R.layout.item_season_overview_card, null);
            } else {
                copyViews[i] = pageViews[i];
            }
            // bindPage() reads holders[i], so the holder has to exist first.
            holders[i] = new CardHolder(copyViews[i]);
            bindPage(i);
        }

        pageViews = copyViews;


        // PagerAdapter's default getItemPosition() keeps existing pages, so attached views are not
        // re-instantiated. The reused views show the new data because they were rebound in place
        // above.
        this.notifyDataSetChanged();

    }


    /**
     * Sends only the current series (nowScaled), or an empty list when it is null, together with
     * every style slot.
     */
    private void bindRadar(@NonNull RadarView radarView, RadarChartData data) {
        if (data == null) {
            return;
        }

        List list = new ArrayList<>();
        if (data.nowScaled != null) {
            list.add(data.nowScaled);
        }
        radarView.setData(data.nowLabels, list, radarStyles);
    }

    /**
     * Shows the grade icon and name, then one cell per ProItem placed between the container's
     * first and last child. Existing cells are reused, missing ones are inflated before the last
     * child, and extras are trimmed. An empty list returns before the trim, so cells from an
     * earlier binding stay as they were.
     */
    private void bindGrades(List<SeasonOverviewData.ProItem> gradeList, String gradeUrl, String gradeName, ViewGroup infoContainer) {
        ImageView icon = (ImageView) infoContainer.findViewById(R.id.iv_grade_level);
        TextView gradeNameText = (TextView) infoContainer.findViewById(R.id.tv_grade_name);

        CardImageLoader.getSharedLoader().displayImage(gradeUrl, icon);


        gradeNameText.setText(gradeName);

        if (gradeList == null || gradeList.size() == 0) {
            return;
        }

        for (int i = 0; i < gradeList.size(); i++) {
            final SeasonOverviewData.ProItem item = gradeList.get(i);

            if (item == null) {
                continue;
            }

            // Cells sit between the first and the last child
            if (i + 1 >= infoContainer.getChildCount() - 1) {
                LayoutInflater inflater = LayoutInflater.from(infoContainer.getContext());
                infoContainer.addView(inflater.inflate(R.layout.layout_pg_season_overview_cell, infoContainer, false),
                        infoContainer.getChildCount() - 1);
            }
            View root = infoContainer.getChildAt(i + 1);
            TextView text1 = (TextView) root.findViewById(R.id.text1);
            TextView text2 = (TextView) root.findViewById(R.id.text2);
            text1.setText(item.value);
            text2.setText(item.key);

            // The listener is set or cleared on every bind, so a reused cell never keeps an
            // earlier item's jump target.
            if (item.jump != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                        HomePageFunction func = new HomePageFunction(item.jump);
                        Jumper.jumpWithGame(context, gameInfo, func);
                    }
                });
            } else {
                root.setOnClickListener(null);
                root.setClickable(false);
            }

        }

        // The expected total is one leading child, the cells and the last child. For example, 3
        // items give 5 children. If 7 are present from an earlier list of 5, removeViews(4, 2)
        // drops the 4th and 5th cells and keeps the last child.
        int lastIndex = gradeList.size() + 2;

        int childCount = infoContainer.getChildCount();

        if (childCount > lastIndex) {
            infoContainer.removeViews(lastIndex - 1, childCount - lastIndex);
        }

    }

    /**
     * Fills the card at index position from holders[position]. With a null mode item, the text,
     * tags and click handlers keep their earlier values, but the radar is still bound.
     */
    private void bindPage(int position) {
        SeasonOverviewData.ModeInfo item = getSeasonItem(position);
        CardHolder holder = holders[position];


        if (item != null) {
            CardImageLoader.getSharedLoader().displayImage(item.background, holder.bgIcon);
            holder.modeName.getPaint().setFakeBoldText(true);
            holder.modeName.setText(item.title);

            holder.bindTitle(item.honour);

            bindGrades(item.proList, item.divUrl, item.divName, holder.infoContainer);

            // These tags are what onDetailClick and onModeClick read back as the ModeInfo.
            holder.radarView.setTag(item);
            holder.radarView.setOnClickListener(onDetailClick);

            holder.infoContainer.setTag(item);
            holder.infoContainer.setOnClickListener(onModeClick);
        }

        RadarChartData radarData = getRadarItem(position);

        if (radarData != null) {
            bindRadar(holder.radarView, radarData);
        }
    }



    /**
     * Extends RecyclerView.ViewHolder only to keep view references for one card. It is used here
     * with a ViewPager, not a RecyclerView.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {

        public ImageView bgIcon;
        public TextView modeName;
        public RadarView radarView;
        public TextView titleName;
        public ImageView titleIcon;
        public ArrayList<TextView> infoViews;
        public ViewGroup infoContainer;

        public CardHolder(View itemView) {
            super(itemView);
            bgIcon = (ImageView) itemView.findViewById(R.id.bg_icon);
            modeName = (TextView) itemView.findViewById(R.id.mode_name);
            radarView = (RadarView) itemView.findViewById(R.id.radar_view);

            titleName = (TextView) itemView.findViewById(R.id.title_name);
            titleIcon = (ImageView) itemView.findViewById(R.id.title_icon);
            infoViews = new ArrayList<>();
            infoViews.add((TextView) itemView.findViewById(R.id.title_info0));
            infoViews.add((TextView) itemView.findViewById(R.id.title_info1));
            infoViews.add((TextView) itemView.findViewById(R.id.title_info2));
            infoContainer = (ViewGroup) itemView.findViewById(R.id.view_pg_season_data);
        }

        /**
         * A null honour leaves the previous title, icon and texts. Up to three descs are shown;
         * slots without a desc are hidden and descs beyond the third are ignored.
         */
        public void bindTitle(SeasonOverviewData.HonourInfo honourInfo) {
            if (honourInfo == null) {
                return;
            }

            CardImageLoader.getSharedLoader().displayImage(honourInfo.icon, titleIcon);
            titleName.getPaint().setFakeBoldText(true);
            titleName.setText(honourInfo.title);

            int descSize = honourInfo.descs != null ? honourInfo.descs.size() : 0;

            for (int i = 0; i < infoViews.size(); i++) {
                TextView view = infoViews.get(i);
                if (i < descSize) {
                    String desc = honourInfo.descs.get(i);
                    view.setText(desc);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }

    }
}
