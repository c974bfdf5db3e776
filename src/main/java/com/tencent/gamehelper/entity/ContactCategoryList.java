/*
 * Wraps a mutable list of contact categories that starts empty instead of null.
 */
package com.tencent.gamehelper.entity;

import com.tencent.gamehelper.model.ContactCategory;

import java.util.ArrayList;
import java.util.List;

public class ContactCategoryList {
    public List<ContactCategory> categories = new ArrayList<>();
}
