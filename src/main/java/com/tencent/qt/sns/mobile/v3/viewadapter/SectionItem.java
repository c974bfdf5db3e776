/*
 * Lays out a titled section inside a card: a title, an optional title-extra area, a body, and a
 * see-all footer whose click goes to the given listener. onBind first lets CardItem inflate the
 * section container layout into the card body stub. It then fills the title and footer text and
 * inflates the title-extra and body layouts into their own stubs. Either layout id may be 0 to
 * leave that stub uninflated.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.tencent.dslist.ViewHolder;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;

public class SectionItem extends CardItem {

    @NonNull
    private final String title;
    @NonNull
    private final String seeAllText;
    /**
     * May be null, which leaves the footer without a click listener.
     */
    private final View.OnClickListener seeAllListener;
    private final int titleExtraLayoutRes;
    private final int sectionBodyLayoutRes;

    public SectionItem(Context context, String title, int titleExtraLayoutRes,
                       int sectionBodyLayoutRes, String seeAllText, View.OnClickListener listener) {
        super(context, R.layout.layout_section_container);
        this.title = StringUtils.nullToEmpty(title);
        this.titleExtraLayoutRes = titleExtraLayoutRes;
        this.sectionBodyLayoutRes = sectionBodyLayoutRes;
        this.seeAllText = StringUtils.nullToEmpty(seeAllText);
        this.seeAllListener = listener;
    }

    protected static int getTitleExtraContainerId() {
        return R.id.section_title_extra_container_view;
    }

    protected static int getSectionBodyContainerId() {
        return R.id.section_body_container_view;
    }

    protected static int getSectionFooterContainerId() {
        return R.id.section_footer_container_view;
    }

    protected static int getBodyAboveLineId() {
        return R.id.body_above_line_view;
    }

    @Override
    protected void onBind(final ViewHolder holder, boolean data) {
        // CardItem.onBind inflates layout_section_container into the card body stub before the
        // section fields below are filled.
        super.onBind(holder, data);
        bindDividers(holder, data);
        holder.setText(R.id.section_title_view, title);
        holder.setText(R.id.see_all_text_view, seeAllText);
        holder.findView(getSectionFooterContainerId()).setOnClickListener(seeAllListener);
        // Both stubs are inflated on the first bind only; later binds find the already inflated
        // views under the same ids.
        inflateStub(holder, getTitleExtraContainerId(), titleExtraLayoutRes);
        inflateStub(holder, getSectionBodyContainerId(), sectionBodyLayoutRes);
    }

    @Override
    protected void bindDividers(ViewHolder holder, boolean data) {
        holder.findView(R.id.top_divider_bar_view).setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
        holder.findView(R.id.section_container_view).setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }

    // Replaces a ViewStub with the inflated layout and registers it under the same id.
    private static View inflateStub(ViewHolder holder, int id, int layoutRes) {
        // 0 means the section has no such area, and null is returned.
        if (layoutRes == 0) return null;
        View view = holder.findView(id);

        // Once inflated, the id maps to the real view, so this block runs only once per holder and
        // id.
        if (view instanceof ViewStub) {
            ViewStub stub = (ViewStub) view;
            stub.setLayoutResource(layoutRes);
            view = stub.inflate();
            view.setId(id);
            holder.setView(id, view);
        }

        return view;
    }
}
