/*
 * Builds a list-based option picker. setOptions wraps each Option in a DialogOption, turns it into
 * a list item through the item builder, clamps the initial index, marks that item selected and
 * refreshes. onBind sets the title and binds a BuilderListAdapter whose listener sends action id 1
 * to a handler. That handler moves the selection, redraws the list and reports the choice to the
 * OptionSelectListener. Selection lives only in each DialogOption's flag, and updateSelection sets
 * the flag on at most one item.
 */
package com.tencent.qt.sns.ui.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.widget.ListView;

import com.tencent.base.math.MathUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 依赖于BuilderListAdapter的通用选择弹出框
 *
 * DialogOption.Option：将想作为选项的类实现DialogOption.Option接口即可
 * OptionItem.class：作为弹出框的单个选择Item的实现类
 *
 */
public class OptionDialog extends ViewHolderAdapter {
    private final ItemBuilder itemBuilder;
    private final Bundle extras;
    private String title = "";
    private List<BaseListItem> options = new ArrayList<BaseListItem>();
    private OptionSelectListener listener;

    public OptionDialog(Context context,
                        int layoutId,
                        int itemLayoutId,
                        Class<? extends BaseListItem> itemImpl,
                        OptionDialog.OptionSelectListener listener) {
        super(context, layoutId);

        itemBuilder = SimpleItemBuilder.create(itemLayoutId, itemImpl);

        // extras stays null and is passed as-is to item creation and to every adapter built in
        // onBind.
        extras = null;

        this.listener = listener;
    }

    public <T extends DialogOption.Option> void setOptions(String title, List<T> options, int initialOptionIndex) {
        this.title = StringUtils.nullToEmpty(title);
        this.options.clear();
        if(options != null) {
            this.options.addAll(CollectionUtils.map(options, new CollectionUtils.Mapper<T, BaseListItem>() {
                @Override
                public BaseListItem apply(T option) {
                    // Each option gets a new DialogOption, so selection flags from earlier lists
                    // are not carried over.
                    return itemBuilder.createItem(context, extras, new DialogOption(option));
                }
            }));
            // Null items from the builder are removed, so indexes refer only to items that will be
            // shown.
            this.options.removeAll(Collections.singleton((BaseListItem)null));
        }
        // Brings the index into 0..size-1: 5 with three options becomes 2, and -1 becomes 0. With
        // no options, updateSelection has nothing to mark.
        initialOptionIndex = MathUtils.clamp(initialOptionIndex, 0, this.options.size() - 1);

        updateSelection(this.options, initialOptionIndex);

        refresh();
    }

    private static void updateSelection(@NonNull List<BaseListItem> options, int selectedIndex) {
        for(int i = 0; i < options.size(); ++i) {
            // The cast relies on every item's data being the DialogOption that setOptions
            // supplied.
            DialogOption dialogOption = (DialogOption) options.get(i).getData();
            dialogOption.setSelected(i == selectedIndex);
        }
    }

    /**
     * 返回当前被选中的选项以及当前选项index
     * @return index，option pair
     */
    @NonNull
    public Pair<Integer, DialogOption.Option> getSelectedOption() {
        for(int i = 0; i < options.size(); ++i) {
            DialogOption selected = (DialogOption) options.get(i).getData();
            if(selected.isSelected()) {
                return Pair.create(i, selected.getOption());
            }
        }
        // -1 with a null option means nothing is selected, for example after setOptions with an
        // empty or null list.
        return Pair.create(-1, null);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isTouching) {
        // The title view is optional in the dialog layout; the list view below is required.
        if(holder.findView((R.id.dialog_title_view)) != null) {
            holder.setText(R.id.dialog_title_view, this.title);
        }

        final ListView listView = (ListView) holder.findView(R.id.dialog_content_list_view);
        // A new adapter over the same shared options list is made on each bind, so both the dialog
        // and the adapter see the same items.
        listView.setAdapter(new BuilderListAdapter(context, options,
                itemBuilder, extras, new BaseListItem.ItemListener() {
            // Id 1 is the only mapped action, and it is the value OptionItem passes to
            // notifyListener.
            private Map<Integer, BaseListItem.ItemListener> actions = new HashMap<Integer, BaseListItem.ItemListener>() {{
                put(1, new BaseListItem.ItemListener() {
                    @Override
                    public void onItemAction(BaseListItem item, Object... extra) {
                        // An item not found in the list gives index -1, which clears every flag.
                        updateSelection(options, options.indexOf(item));
                        ((BuilderListAdapter) listView.getAdapter()).notifyDataSetChanged();

                        if(listener != null) {
                            listener.onOptionSelected(getSelectedOption().second);
                        }
                    }
                });
            }};

            @Override
            public void onItemAction(BaseListItem item, Object... extra) {
                // A missing or non-Integer first extra maps to -1, which has no handler, so the
                // action is ignored.
                BaseListItem.ItemListener listener = actions.get(actionId(extra));
                if(listener != null) {
                    listener.onItemAction(item, extra);
                }
            }

            private int actionId(Object... extra) {
                if(extra == null || extra.length <= 0 || !(extra[0] instanceof Integer)) {
                    return -1;
                }
                return (Integer) extra[0];
            }
        }));

        // The scroll is posted so it runs after the list has bound its new adapter.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(getSelectedOption().first);
            }
        });
    }

    /**
     * 选项被选中时的回调
     */
    public static interface OptionSelectListener {
        void onOptionSelected(DialogOption.Option option);
    }
}
