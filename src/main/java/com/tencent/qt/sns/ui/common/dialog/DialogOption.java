/*
 * Wraps a DialogOption.Option as one entry of a selectable list. It keeps a selected flag that
 * OptionDialog sets and clears to mark the chosen entry.
 */
package com.tencent.qt.sns.ui.common.dialog;

import android.support.annotation.NonNull;

/**
 * 表示一个选项项
 */
public class DialogOption {
    @NonNull
    private final String name;
    @NonNull
    private final Option option;
    private boolean selected;

    public DialogOption(@NonNull Option option) {
        // The name is read once at construction, so later changes to the option's name are not
        // shown.
        this.name = option.getOptionName();
        this.option = option;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Option getOption() {
        return option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 选项的接口
     */
    public static interface Option {
        @NonNull
        String getOptionName();
    }
}
