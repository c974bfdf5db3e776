/*
 * Shows a weapon's damage table as a list that grows to fit its rows instead of scrolling.
 * setDamages copies the given entries into the adapter, and bindView puts each entry's name in the
 * first column and up to four of its tags in the next four. updateListHeight then sizes the
 * ListView so every row is visible. The constructor runs init first, which inflates the layout,
 * binds listView and creates the adapter that the other methods rely on.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemDamageView extends LinearLayout {
    @BindView(com.tencent.qt.sns.R.id.xListView)
    ListView listView;

    private DamageAdapter adapter;

    public ItemDamageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * A null list is ignored, leaving the current rows as they were. Otherwise the adapter gets a
     * fresh ArrayList, so later changes to the caller's list do not alter the one handed to
     * setItems.
     */
    public void setDamages(List<WikiData.WikiInfo> desc) {
        if (desc != null) {
            List<WikiData.WikiInfo> list = new ArrayList<>();
            list.addAll(desc);
            adapter.setItems(list);
            updateListHeight();
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(com.tencent.qt.sns.R.layout.view_weapon_damage,
                this);
        ButterKnife.bind(this, this);
        adapter = new DamageAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Height is dp2px(35) per row times the row count; for example, four rows give four times
     * dp2px(35). An empty adapter gives height 0, which collapses the list.
     */
    private void updateListHeight() {
        int height = 0;
        if (adapter.getCount() > 0) {
            height = DisplayUtils.dp2px
                    (AppContextHolder.getContext(), 35.0F) * adapter.getCount();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    static class DamageAdapter extends ListAdapterEx<RowViewHolder, WikiData.WikiInfo> {

        @Override
        public void bindView(RowViewHolder holder, WikiData.WikiInfo info, int shownIndex) {
            // An entry with a null tags list leaves the whole row untouched. Tags past the fourth
            // are ignored, and with fewer than four tags the cells after the last tag are not
            // written.
            if (info != null && info.tags != null) {
                holder.tvType.setText(info.name);
                if (info.tags.size() > 0) {
                    holder.tvHead.setText(info.tags.get(0));
                }

                if (info.tags.size() > 1) {
                    holder.tvArm.setText(info.tags.get(1));
                }

                if (info.tags.size() > 2) {
                    holder.tvBreast.setText(info.tags.get(2));
                }

                if (info.tags.size() > 3) {
                    holder.tvLeg.setText(info.tags.get(3));
                }
            }
        }
    }

    /**
     * Holds the views of one damage row, inflated from listitem_damage_value and filled by the
     * matching binding class.
     */
    public static class RowViewHolder extends InflatedViewHolder {

        @BindView(com.tencent.qt.sns.R.id.tv_type)
        TextView tvType;

        @BindView(com.tencent.qt.sns.R.id.tv_head_damage)
        TextView tvHead;

        @BindView(com.tencent.qt.sns.R.id.tv_arm_damage)
        TextView tvArm;

        @BindView(com.tencent.qt.sns.R.id.tv_breast_damage)
        TextView tvBreast;

        @BindView(com.tencent.qt.sns.R.id.tv_leg_damage)
        TextView tvLeg;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_damage_value;
        }
    }
}
