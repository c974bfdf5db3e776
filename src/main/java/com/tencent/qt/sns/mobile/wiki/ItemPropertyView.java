/*
 * Shows a weapon's numeric properties as a list of progress bars and an ammo line. Groups with a
 * count of five also get a seek bar that picks a proficiency level from 0 to 5. setProperties
 * splits the group's items: the two ammo entries feed the magazine and reload fields and their
 * per-level bonus lists, and all other items go to the adapter. When the user lets go of the seek
 * bar, snapProgress moves it to a step and sets level, and both the rows and the ammo text then
 * add the bonus stored at index level - 1. applyLevelTheme should run before setProperties, which
 * reads the colour and drawables it sets.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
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

public class ItemPropertyView extends LinearLayout {
    /**
     * Step positions on the seek bar, from the top down. A value between two adjacent thresholds
     * snaps to one of them by comparing it with the CHANCES entry at the same index, which is the
     * midpoint of that span.
     */
    private static final int[] THRESHOLDS = {100, 80, 60, 40, 20};
    private static final int[] CHANCES = {90, 70, 50, 30, 10};

    @BindView(R.id.xListView)
    ListView listView;

    @BindView(R.id.ll_proficient)
    FrameLayout seekContainer;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.tv_ammo)
    TextView tvAmmo;

    @BindView(R.id.fl_ammo)
    FrameLayout ammoContainer;

    /**
     * Base magazine value and its per-level bonuses, taken from the 弹夹数 item. reloadAmount and
     * reloads follow the same pattern for the 载弹量 item.
     */
    private int magazine;
    private List<Integer> magazines = new ArrayList<>();

    private int reloadAmount;
    private List<Integer> reloads = new ArrayList<>();

    private PropertyAdapter adapter;

    /**
     * Level set by snapProgress, where 0 means no bonus. The adapter and the ammo text read it as
     * index level - 1 into the bonus lists.
     */
    private int level;

    /**
     * Stays 0 until applyLevelTheme runs; setProperties applies it to the ammo text.
     */
    private int textColor;

    private int seekbarDrawable = R.drawable.orange_seekbar_drawable;

    private int thumbDrawable = R.drawable.seek_thumb_orange;

    /**
     * True when the latest progress change came from the user; onStopTrackingTouch snaps and
     * refreshes only in that case.
     */
    private boolean tracking;

    public ItemPropertyView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Level 4 picks yellow, 3 picks purple and any other value picks orange, for the text colour,
     * the bar drawable and the thumb. Nothing is redrawn here; the values are read later by
     * setProperties and bindView.
     */
    public void applyLevelTheme(int level) {
        if (level == 4) {
            textColor = getResources().getColor(R.color.common_color_24);
            seekbarDrawable = R.drawable.yellow_seekbar_drawable;
            thumbDrawable = R.drawable.seek_thumb_yellow;
        } else if (level == 3) {
            textColor = getResources().getColor(R.color.common_color_22);
            seekbarDrawable = R.drawable.purple_seekbar_drawable;
            thumbDrawable = R.drawable.seek_thumb_purple;
        } else {
            textColor = getResources().getColor(R.color.common_color_4);
            seekbarDrawable = R.drawable.orange_seekbar_drawable;
            thumbDrawable = R.drawable.seek_thumb_orange;
        }
    }

    public void setProperties(WikiData.WikiGroup group) {
        // Only a group whose count is exactly 5 shows the proficiency seek bar; any other count
        // hides it.
        if (group.count == 5) {
            seekContainer.setVisibility(View.VISIBLE);
            Drawable thumb = getResources().getDrawable(thumbDrawable);
            if (thumb != null) {
                seekBar.setThumb(thumb);
            }

            Drawable drawable = getResources().getDrawable(seekbarDrawable);
            if (drawable != null) {
                // The current bounds are read before the swap and applied to the new drawable, so
                // it keeps the same drawing area.
                Rect r = seekBar.getProgressDrawable().getBounds();
                seekBar.setProgressDrawable(drawable);
                seekBar.getProgressDrawable().setBounds(r);
            }
        } else {
            seekContainer.setVisibility(View.GONE);
        }

        // A null items list leaves the rows, the ammo fields and the ammo view unchanged.
        if (group.items != null) {
            List<WikiData.WikiItem> list = new ArrayList<>();
            // Resetting before the loop stops a group without ammo entries from reusing the
            // previous group's values.
            magazine = 0;
            reloadAmount = 0;
            magazines.clear();
            reloads.clear();
            for (WikiData.WikiItem item : group.items) {
                // Items are matched by exact name. Each item's type is its base value and
                // priceTypes its per-level bonus list.
                if (item.name.equals("弹夹数")) {
                    magazine = item.type;
                    // The lists are cleared before the loop, so they hold only this group's
                    // bonuses.
                    magazines.addAll(item.priceTypes);
                } else if (item.name.equals("载弹量")) {
                    reloadAmount = item.type;
                    reloads.addAll(item.priceTypes);
                } else {
                    list.add(item);
                }
            }
            // The ammo row needs both values to be positive. For example, 30 and 90 render as
            // "30/90", with the slash and the reload count in white.
            if (magazine > 0 && reloadAmount > 0) {
                ammoContainer.setVisibility(View.VISIBLE);
                tvAmmo.setTextColor(textColor);
                tvAmmo.setText(Html.fromHtml(magazine + "<font color=\"#ffffff\">" + "/" + reloadAmount + "</font>"));
            } else {
                ammoContainer.setVisibility(View.GONE);
            }

            // The rows exclude the two ammo entries, so the list height counts only the remaining
            // items.
            adapter.setItems(list);
            updateListHeight();
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_weapon_property,
                this);
        ButterKnife.bind(this, this);
        adapter = new PropertyAdapter();
        listView.setAdapter(adapter);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tracking = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Only a user drag is snapped. A setProgress call from code reports fromUser as
                // false when it changes the value, which clears tracking.
                if (tracking) {
                    // Snapping also sets level, so the rows are rebound with the matching bonuses.
                    seekBar.setProgress(snapProgress(progress));
                    adapter.notifyDataSetChanged();

                    if (magazine > 0 && reloadAmount > 0) {
                        // The bounds check keeps level - 1 inside both bonus lists; level 0 or
                        // lists that are too short fall back to the base values. Example: magazine
                        // 30 with bonus 5 at level 2, and reload 90 with bonus 0, show "30+5/90".
                        if (level > 0 && level <= magazines.size() && level <= reloads.size()) {
                            String magazineSpan = magazines.get(level - 1) > 0 ? (magazine + "+" + magazines.get(level - 1)) : ("" + magazine);
                            String reloadSpan = reloads.get(level - 1) > 0 ? (reloadAmount + "+" + reloads.get(level - 1)) : ("" + reloadAmount);
                            tvAmmo.setText(Html.fromHtml(magazineSpan + "<font color=\"#ffffff\">" + "/" +
                                    reloadSpan + "</font>"));
                        } else {
                            tvAmmo.setText(Html.fromHtml(magazine + "<font color=\"#ffffff\">" + "/" + reloadAmount + "</font>"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Height is 40dp per row times the row count, so the whole list shows without scrolling; it is
     * 0 when there are no rows.
     */
    private void updateListHeight() {
        int height = 0;
        if (adapter.getCount() > 0) {
            height = DisplayUtils.dp2px
                    (AppContextHolder.getContext(), 40.0F) * adapter.getCount();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    // Snaps the progress to the nearest step and records the matching level (0..5)
    private int snapProgress(int value) {
        // Values above 100 or below 0 are returned as they are and reset level to 0.
        if (value > THRESHOLDS[0] || value < 0) {
            level = 0;
            return value;
        }

        // Example: 75 falls in (60, 80] and exceeds 70, so it snaps to 80 with level 4, while 65
        // snaps to 60 with level 3. A value exactly on the midpoint goes down.
        if (value > THRESHOLDS[1]) {
            boolean exceeds = exceeds(value, CHANCES[0]);
            value = exceeds ? THRESHOLDS[0] : THRESHOLDS[1];
            level = exceeds ? 5 : 4;
        } else if (value > THRESHOLDS[2]) {
            boolean exceeds = exceeds(value, CHANCES[1]);
            value = exceeds ? THRESHOLDS[1] : THRESHOLDS[2];
            level = exceeds ? 4 : 3;
        } else if (value > THRESHOLDS[3]) {
            boolean exceeds = exceeds(value, CHANCES[2]);
            value = exceeds ? THRESHOLDS[2] : THRESHOLDS[3];
            level = exceeds ? 3 : 2;
        } else if (value > THRESHOLDS[4]) {
            boolean exceeds = exceeds(value, CHANCES[3]);
            value = exceeds ? THRESHOLDS[3] : THRESHOLDS[4];
            level = exceeds ? 2 : 1;
        } else {
            // Values from 0 to 20 snap to 20 with level 1 when above 10, and otherwise to 0 with
            // level 0.
            boolean exceeds = exceeds(value, CHANCES[4]);
            value = exceeds ? THRESHOLDS[4] : 0;
            level = exceeds ? 1 : 0;
        }
        return value;
    }

    /**
     * The comparison is strict, so a value equal to pt counts as not exceeding it.
     */
    private boolean exceeds(int value, int pt) {
        return value > pt;
    }

    /**
     * This is an inner, non-static class so bindView can read the outer level and seekbarDrawable
     * on every rebind.
     */
    class PropertyAdapter extends ListAdapterEx<PropertyHolderView, WikiData.WikiItem> {

        @Override
        public void bindView(PropertyHolderView holder, WikiData.WikiItem item, int shownIndex) {
            if (item != null) {
                holder.name.setText(item.name);
                Drawable drawable = getResources().getDrawable(seekbarDrawable);
                if (drawable != null) {
                    holder.progressBar.setProgressDrawable(drawable);
                }
                // With a level in range, the bar and text show the base plus the bonus at level -
                // 1. For example, type 60 with bonus 8 at level 3 gives progress 68 and the text
                // "60+8"; a zero bonus shows just "60".
                if (level > 0 && level <= item.priceTypes.size()) {
                    holder.progressBar.setProgress(item.type + item.priceTypes.get(level - 1));
                    if (item.priceTypes.get(level - 1) > 0) {
                        holder.result.setText(item.type + "+" + item.priceTypes.get(level - 1));
                    } else {
                        holder.result.setText("" + item.type);
                    }
                } else {
                    holder.progressBar.setProgress(item.type);
                    holder.result.setText("" + item.type);
                }
            }
        }
    }

    /**
     * Holds the views of one property row, inflated from listitem_weapon_property.
     */
    public static class PropertyHolderView extends InflatedViewHolder {

        @BindView(R.id.progress)
        ProgressBar progressBar;

        @BindView(R.id.tv_name)
        TextView name;

        @BindView(R.id.tv_result)
        TextView result;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_weapon_property;
        }
    }
}
