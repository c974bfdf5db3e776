/*
 * Shows a section heading with a "see all" button that is visible only while the section is
 * expanded. The whole row is clickable, but a tap is forwarded to seeAllListener only while
 * expanded is true and a listener exists, so a collapsed title ignores taps. setExpanded calls
 * refresh so the button visibility is rebound.
 */
package com.tencent.qt.sns.mobile.battle.section;

import android.content.Context;
import android.view.View;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.gamehelper.R;

public class SectionTitleSection extends ViewHolderAdapter {
    private final String title;
    private boolean expanded = false;
    private final View.OnClickListener seeAllListener;

    public SectionTitleSection(Context context, String title, View.OnClickListener seeAllListener) {
        super(context, R.layout.layout_battle_section_title);
        // A null title is stored as an empty string, so onBind never sets null text.
        this.title = StringUtils.nullToEmpty(title);
        this.seeAllListener = seeAllListener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refresh();
    }

    @Override
    protected void onBind(ViewHolder vh, boolean isExpand) {
        vh.setText(R.id.section_title_view, this.title);
        vh.findView(R.id.see_all_btn_view).setVisibility(this.expanded ? View.VISIBLE : View.GONE);
        vh.getRoot().setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View v) {
                // Reads the field at click time, so a later setExpanded changes the behaviour even
                // before the row is rebound.
                if(expanded && SectionTitleSection.this.seeAllListener != null) {
                    SectionTitleSection.this.seeAllListener.onClick(v);
                }
            }
        });
    }
}
