/*
 * Feeds a list view with battle-detail entries built from BattleMemberInfo items. An item whose
 * title is null becomes a player row drawn by BattleDetailRowView, and an item with a title
 * becomes a group header whose column labels are picked from modeType and groupType. The
 * constructor fixes showIcon and rowWidth once: the header uses rowWidth for its rank area, and
 * each row view receives showIcon. setItems replaces the contents and addItems appends to them;
 * both end by asking the list to redraw.
 */
package com.tencent.qt.sns.mobile.battle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.protocol.cfm_game_proxy_protos.group_name_id;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.qt.alg.util.ViewUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.view.BattleDetailRowView;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class BattleDetailAdapter extends BaseAdapter
{
    /**
     * Pixel sizes are converted from dp once, when the class loads, using the application context
     * rather than the adapter's context.
     */
    private static int marginSmall = DisplayUtils.dpToPx(AppContextHolder.getContext(), 8f);
    private static int marginMedium = DisplayUtils.dpToPx(AppContextHolder.getContext(), 13f);
    private static int columnWidth = DisplayUtils.dpToPx(AppContextHolder.getContext(), 135f);

    private Context context;
    private List<BattleMemberInfo> items;

    /**
     * Stored for the lifetime of the adapter. Changing the mode or group needs a new adapter,
     * because showIcon and rowWidth are derived from them in the constructor.
     */
    private int modeType;
    private int groupType;
    private String roomId;
    private boolean showIcon;

    /**
     * Width in pixels given to the header's rank area. It is the width of the icon, name and
     * margin block that appears to the left of the stat columns.
     */
    private int rowWidth;

    public BattleDetailAdapter(Context context, int modeType, int groupType, String roomId)
    {
        this.context = context;
        this.modeType = modeType;
        this.groupType = groupType;
        this.roomId = roomId;

        // Both team PVP modes, with and without guns, hide the rank icon; every other mode shows
        // it.
        if (modeType == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue() || modeType == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue()) // 团队PVP
            showIcon = false;
        else
            showIcon = true;

        // The drawable is loaded in every case, but only its intrinsic width is read, and only
        // when the icon is shown. For example, at density 2 with a 40px icon: 40 + 16 + 270 + 26 =
        // 352px, or 270 + 26 = 296px without the icon.
        Drawable drawable = DisplayUtils.getDrawable(context, R.drawable.mobile_rank_1);
        if (showIcon)
        {
            rowWidth = drawable.getIntrinsicWidth() + marginSmall + columnWidth + marginMedium;
        }
        else
        {
            rowWidth = columnWidth + marginMedium;
        }
    }

    /**
     * The adapter's own list is cleared in place and then refilled. The caller's list is never
     * stored, because addItems copies its elements into an ArrayList created by this class.
     */
    public void setItems(List<BattleMemberInfo> items)
    {
        if (this.items != null)
            this.items.clear();
        // The argument must be non-null, since addItems passes it straight to addAll.
        addItems(items);
    }

    public void addItems(List<BattleMemberInfo> items)
    {
        if (this.items == null)
            this.items = new ArrayList<BattleMemberInfo>();

        if (this.items != null)
            this.items.addAll(items);

        // Notifies the list for every call, including an empty append.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    public BattleMemberInfo getItemAt(int pos)
    {
        // Returns null only before any items have been set. Once the list exists, an out-of-range
        // position throws instead.
        return items == null ? null : items.get(pos);
    }

    @Override
    public long getItemId(int position)
    {
        // Every entry reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // getItemViewType only ever yields 1, 2 or -1, and -1 is AdapterView's ignore type, so
        // such views are not recycled.
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        BattleMemberInfo item = getItemAt(position);
        // A null item maps to -1, a null title maps to 2 (player row), and any non-null title,
        // even an empty one, maps to 1 (header).
        return item == null ? -1 : (item.title == null ? 2 : 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v;
        int type = getItemViewType(position);
        switch (type)
        {
            // Reached only for the -1 case, where an empty placeholder view is drawn.
            default:
                v = new View(context);
                break;
            case 1:
                BattleMemberInfo item = getItemAt(position);
                // The header is inflated fresh on every call; convertView is not reused for it.
                v = View.inflate(context, R.layout.mobile_battle_flow_detail_title_view, null);
                View v_rank = v.findViewById(R.id.rank_view);
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);

                // The cast requires rank_view to sit inside a LinearLayout in this layout. The
                // width is written straight into the existing params object.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)v_rank.getLayoutParams();
                if (layoutParams.width != rowWidth) {
                    layoutParams.width = rowWidth;
                }

                // The background is cleared first, so the empty-title branch ends up with no
                // background at all.
                ViewUtils.setBackground(tv_title, null);
                if (item != null && !TextUtils.isEmpty(item.title)) {
                    tv_title.setTextColor(context.getResources().getColor(R.color.white));
                    // Defender and human groups get the first title background; every other group
                    // id gets the second.
                    if (item.groupNameId == group_name_id.group_name_defender.getValue() || item.groupNameId == group_name_id.group_name_human.getValue()) {
                        tv_title.setBackgroundResource(R.drawable.mobile_battle_detail_title_bg_1);
                    } else {
                        tv_title.setBackgroundResource(R.drawable.mobile_battle_detail_title_bg_2);
                    }
                    tv_title.setText(item.title);
                } else {
                    tv_title.setTextColor(context.getResources().getColor(R.color.common_color_2));
                    tv_title.setText("");
                }
                // Gives 13dp of padding on the left and 15dp on the right, applied whether or not
                // a title is shown.
                tv_title.setPadding(DisplayUtils.dpToPx(context, 13f), 0, DisplayUtils.dpToPx(context, 15f), 0);

                // The inflated root is treated as a ViewGroup so the label columns are appended
                // after the views it already holds.
                ViewGroup columns = (ViewGroup) v;
                addColumns(columns);
                break;
            case 2:
                // A new row helper is built for each call. It receives convertView so it can reuse
                // a recycled row.
                BattleDetailRowView row_view = new BattleDetailRowView(context, modeType, groupType, showIcon, roomId);
                v = row_view.getView(convertView, getItemAt(position));
                break;
        }

        return v;
    }

    /**
     * For groupType 0, two columns are added: a weighted stat column and an 80dp fixed column. For
     * groupType 1, two or three weighted columns are added. Any other group or mode adds nothing.
     * For example, groupType 0 with JMP_MODE_TEAM_PVP adds the kill/death column with weight 3,
     * followed by an 80dp weapon column.
     */
    private void addColumns(ViewGroup columns)
    {
        if (groupType == 0)
        {
            if (modeType == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue() || modeType == jmp_mode_type.JMP_MODE_PERSON_PVP.getValue()) // 团队PVP 个人PVP
            {
                columns.addView(createStatColumn(3, "击杀/死亡"));
                columns.addView(createFixedColumn(DisplayUtils.dpToPx(context, 80f), "武器"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue() || modeType == jmp_mode_type.JMP_MODE_PERSON_PVP_NOGUN.getValue()) // 不用枪团队PVP | 不用枪个人PVP
            {
                // In the no-gun modes the weighted column has a blank label and the fixed column
                // carries the kill/death label instead.
                columns.addView(createStatColumn(1, ""));
                columns.addView(createFixedColumn(DisplayUtils.dpToPx(context, 80f), "击杀/死亡"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_BIO_MODE.getValue() || modeType == jmp_mode_type.JMP_MODE_BIO_LEADER.getValue() ||
                    modeType == jmp_mode_type.JMP_MODE_HIDE_AND_SEEK.getValue()) // 生化模式 | 猎杀首领 | 躲猫猫
            {
                columns.addView(createStatColumn(3, "得分"));
                columns.addView(createFixedColumn(DisplayUtils.dpToPx(context, 80f), "武器"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_WORD_BOSS.getValue())
            {
                columns.addView(createStatColumn(3, "输出"));
                columns.addView(createFixedColumn(DisplayUtils.dpToPx(context, 80f), "武器"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_CHANLLAGE.getValue()) // 极限挑战
            {
                columns.addView(createStatColumn(3, "战斗分数"));
                columns.addView(createFixedColumn(DisplayUtils.dpToPx(context, 80f), "武器"));
            }
        }
        else if (groupType == 1)
        {
            if (modeType == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue() || modeType == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue() ||
                    modeType == jmp_mode_type.JMP_MODE_PERSON_PVP.getValue() || modeType == jmp_mode_type.JMP_MODE_PERSON_PVP_NOGUN.getValue()) // 团队PVP|不用枪团队PVP|个人PVP|不用枪个人PVP
            {
                columns.addView(createStatColumn(1, "荣誉"));
                columns.addView(createStatColumn(1, "KD"));
                columns.addView(createStatColumn(1, "爆头"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_BIO_MODE.getValue()) // 生化模式
            {
                columns.addView(createStatColumn(5, "伤害"));
                columns.addView(createStatColumn(3, "感染"));
                columns.addView(createStatColumn(3, "刀杀"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_CHANLLAGE.getValue()) // 极限挑战
            {
                columns.addView(createStatColumn(5, "输出"));
                columns.addView(createStatColumn(3, "输出比"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_BIO_LEADER.getValue()) // 猎杀首领
            {
                columns.addView(createStatColumn(3, "击杀"));
                columns.addView(createStatColumn(5, "输出"));
                columns.addView(createStatColumn(3, "输出比"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_HIDE_AND_SEEK.getValue()) // 躲猫猫
            {
                columns.addView(createStatColumn(1, "击杀"));
                columns.addView(createStatColumn(1, "躲藏"));
                columns.addView(createStatColumn(1, "胜局"));
            }
            else if (modeType == jmp_mode_type.JMP_MODE_WORD_BOSS.getValue())
            {
                columns.addView(createStatColumn(5, "弱点伤害"));
                columns.addView(createStatColumn(3, "输出比"));
            }
        }
    }

    /**
     * The column's size comes from BattleDisplayUtils, driven by the given weight.
     */
    private TextView createStatColumn(int weight, String label)
    {
        TextView column = createTextView(label);
        LinearLayout.LayoutParams layoutParams = BattleDisplayUtils.createWeightedLayoutParams(weight);
        column.setLayoutParams(layoutParams);
        return column;
    }

    /**
     * The width is in pixels; callers convert from dp first.
     */
    private TextView createFixedColumn(int width, String label)
    {
        TextView column = createTextView(label);
        LinearLayout.LayoutParams layoutParams = BattleDisplayUtils.createFixedWidthLayoutParams(width);
        column.setLayoutParams(layoutParams);
        return column;
    }

    /**
     * All header labels share this style: 11dp text in common_color_2, centred.
     */
    private TextView createTextView(String label)
    {
        TextView column = new TextView(context);
        column.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        column.setTextColor(context.getResources().getColor(R.color.common_color_2));
        column.setGravity(Gravity.CENTER);
        // Keeps a long label such as "战斗分数" on one line inside its column.
        column.setSingleLine(true);
        // A null label leaves the column with no text.
        if (label != null)
            column.setText(label);

        return column;
    }
}
