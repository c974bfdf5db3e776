/*
 * A vertical section made of a title and a grid of option buttons, three per row, in which at most
 * one button is selected. setOptions rebuilds the rows from a list of labels, reusing row views
 * already inflated, and wires each visible button to updateSelection with its position. Both
 * select and button taps go through updateSelection, which marks the chosen button and notifies
 * the listener only when the index differs from the last one it passed. getSelectedIndex reads the
 * buttons' selected state instead of the stored index.
 */
package com.tencent.wegame.game_data.overview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGFilterWindowSectionView extends LinearLayout {
    /**
     * Rows currently attached, kept between setOptions calls so they can be reused.
     */
    private List<ViewGroup> lineContainers = new ArrayList<>();
    /**
     * Every button of every row in grid order, hidden padding buttons included, so a list index
     * equals row * 3 + column.
     */
    private List<Button> optionButtons = new ArrayList<>();
    /**
     * The last index passed to updateSelection, or -1 after a clear or new options; it only
     * suppresses repeated notifications and is not read by getSelectedIndex.
     */
    private int selectedIndex = -1;
    private OnOptionSelectedListener listener;

    public PUBGFilterWindowSectionView(Context context) {
        super(context);
        initView();
    }

    public PUBGFilterWindowSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PUBGFilterWindowSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating into this view places the title child first, so the rows added later appear
        // below it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_section_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setMinimumHeight(ScreenUtil.dp2px(getContext(), 76.0F));
    }

    /**
     * An index outside the buttons leaves every button unselected but is still passed to the
     * listener when it differs from the last one.
     */
    public void select(int index) {
        updateSelection(index);
    }

    /**
     * Returns -1 when no button is selected, including when there are no options.
     */
    public int getSelectedIndex() {
        for (int index = 0; index < optionButtons.size(); index++) {
            if (optionButtons.get(index).isSelected()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Does not notify the listener, but resetting selectedIndex makes the next select of any index
     * notify.
     */
    public void clearSelection() {
        for (View button : optionButtons) {
            button.setSelected(false);
        }
        selectedIndex = -1;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        TextView sectionTitle = (TextView) findViewById(R.id.tv_section_name);
        sectionTitle.setText(title);
    }

    public void setOptions(List<String> options) {
        // A null list keeps the current options, while an empty list removes every row and button.
        if (options == null) return;

        //remove old ones
        for (ViewGroup lineContainer : lineContainers) {
            removeView(lineContainer);
        }

        //add line container
        int lines = options.size() / 3;
        int remainder = options.size() % 3;
        if (remainder != 0) {
            lines += 1;
        }

        List<ViewGroup> tmpLineContainers = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int index = 0; index < lines; index++) {
            // Existing rows are reused first; rows beyond the new count are dropped from the list
            // and are not re-added.
            if (index < lineContainers.size()) {
                tmpLineContainers.add(lineContainers.get(index));
            } else {
                tmpLineContainers.add(
                        (ViewGroup) inflater.inflate(R.layout.layout_filter_button_line_container,
                                this, false));
            }
        }
        lineContainers = tmpLineContainers;

        //add line to the container
        for (ViewGroup lineContainer : lineContainers) {
            addView(lineContainer);
        }

        //add buttons to the line
        int[] buttonIds = {R.id.bn_left_option, R.id.bn_middle_option, R.id.bn_right_option};
        optionButtons.clear();
        selectedIndex = -1;
        for (int index = 0; index < lineContainers.size(); index++) {
            for (int byteIdx = 0; byteIdx < 3; byteIdx++) {
                Button bn = (Button) lineContainers.get(index).findViewById(buttonIds[byteIdx]);
                // New options start unselected, and selectedIndex is reset with them. Selecting
                // any index afterwards notifies the listener.
                bn.setSelected(false);
                optionButtons.add(bn);
                // Row 2, column 0 gives position 6.
                final int position = index * 3 + byteIdx;
                if (position < options.size()) {
                    bn.setVisibility(View.VISIBLE);
                    bn.setText(options.get(position));
                    bn.setOnClickListener(new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            updateSelection(position);
                        }
                    });
                } else {
                    // INVISIBLE keeps the button's space, so a short last row stays aligned with
                    // full rows.
                    bn.setVisibility(INVISIBLE);
                }
            }
        }
    }

    private void updateSelection(int newIndex) {
        for (int index = 0; index < optionButtons.size(); index++) {
            optionButtons.get(index).setSelected(index == newIndex);
        }
        // The listener runs before selectedIndex is updated, and a second tap on the selected
        // button does not notify again.
        if (listener != null && selectedIndex != newIndex) {
            listener.onOptionSelected(newIndex);
        }
        selectedIndex = newIndex;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(final int position);
    }
}
