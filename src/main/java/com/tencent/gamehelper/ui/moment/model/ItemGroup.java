/*
 * Plain holder for a named group of media entries with id, type, count and description.
 */
package com.tencent.gamehelper.ui.moment.model;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    public int count;
    public String desc;
    public String groupName;
    public long groupId = 0;
    public int groupType;
    public List<MediaEntry> items = new ArrayList();
}
