package com.tencent.gamehelper.entity;

import com.tencent.gamehelper.model.ContactCategory;

/**
 * A row of two groups in a paged group list, or the loading row at its end.
 */
public class ContactRowItem {
    public ContactCategory left;
    public ContactCategory right;
    public boolean isLoading;
}
