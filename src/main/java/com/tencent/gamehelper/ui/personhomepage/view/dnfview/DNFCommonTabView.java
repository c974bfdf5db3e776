/*
 * A row of three tabs, each a button view holding a text label, inflated from a layout and bound
 * with ButterKnife. hideAllTabs hides every button, and setTabText makes the addressed one
 * visible, so callers show exactly the tabs they give text to. selectTab restyles all three as
 * unselected before styling one as selected. Indices outside 0 to 2 change no view in either
 * method, although selectTab still stores them.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

public class DNFCommonTabView extends LinearLayout {

    /**
     * Both colors are resolved once per instance from GameConfig's context as fields are
     * initialized, before the constructor body runs.
     */
    private int selectedColor = ContextCompat.getColor(GameConfig.getInstance().getContext(),
            R.color.c1);
    private int unselectedColor = ContextCompat.getColor(GameConfig.getInstance().getContext(),
            R.color.c3);

    /**
     * Index from the last selectTab call, 0 before the first; it is not checked against which tabs
     * are visible.
     */
    private int selectedIndex;

    @BindView(R.id.tab_button_0)
    View tab_button_0;

    @BindView(R.id.tag_select_text_0)
    TextView tag_select_text_0;

    @BindView(R.id.tab_button_1)
    View tab_button_1;

    @BindView(R.id.tag_select_text_1)
    TextView tag_select_text_1;

    @BindView(R.id.tab_button_2)
    View tab_button_2;

    @BindView(R.id.tag_select_text_2)
    TextView tag_select_text_2;

    public DNFCommonTabView(Context context) {
        super(context);
        initViews(context);
    }

    public DNFCommonTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DNFCommonTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void hideAllTabs() {
        tab_button_0.setVisibility(View.GONE);
        tab_button_1.setVisibility(View.GONE);
        tab_button_2.setVisibility(View.GONE);
    }

    /* set相应位置Text，并显示 */
    public void setTabText(int index, String tabText) {
        switch (index) {
            case 0: {
                tab_button_0.setVisibility(View.VISIBLE);
                tag_select_text_0.setText(tabText);
            }
            break;
            case 1: {
                tab_button_1.setVisibility(View.VISIBLE);
                tag_select_text_1.setText(tabText);
            }
            break;
            case 2: {
                tab_button_2.setVisibility(View.VISIBLE);
                tag_select_text_2.setText(tabText);
            }
            break;
            default:
                break;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Resetting first strips the larger t2 size, selected color and background from the previous
     * tab before the new one gets them.
     */
    public void selectTab(int index) {
        resetTabStyles();
        selectedIndex = index;
        switch (index) {
            case 0: {
                tag_select_text_0.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.t2));
                tag_select_text_0.setTextColor(selectedColor);
                tag_select_text_0.setBackgroundResource(R.drawable.dnf_tab_selected);
            }
            break;
            case 1: {
                tag_select_text_1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.t2));
                tag_select_text_1.setTextColor(selectedColor);
                tag_select_text_1.setBackgroundResource(R.drawable.dnf_tab_selected);
            }
            break;
            case 2: {
                tag_select_text_2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.t2));
                tag_select_text_2.setTextColor(selectedColor);
                tag_select_text_2.setBackgroundResource(R.drawable.dnf_tab_selected);
            }
            break;
            default:
                break;
        }
    }

    private void resetTabStyles() {
        tag_select_text_0.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.t3));
        tag_select_text_0.setTextColor(unselectedColor);
        tag_select_text_0.setBackgroundResource(R.drawable.dnf_tab_unselected);
        tag_select_text_1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.t3));
        tag_select_text_1.setTextColor(unselectedColor);
        tag_select_text_1.setBackgroundResource(R.drawable.dnf_tab_unselected);
        tag_select_text_2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.t3));
        tag_select_text_2.setTextColor(unselectedColor);
        tag_select_text_2.setBackgroundResource(R.drawable.dnf_tab_unselected);
    }

    /**
     * Inflates with this view as parent, so ButterKnife can then find the tab ids among its
     * children. Every constructor calls this, so the fields are set before any public method runs.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_dnf_common_tab_view, this);
        ButterKnife.bind(this);
    }
}
