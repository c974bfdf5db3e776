/*
 * Plain holder for a titled group of role items with type, count and description.
 */
package com.tencent.gamehelper.ui.moment.model;

import java.util.ArrayList;
import java.util.List;

public class RoleGroup {
    public int count;
    public String desc;
    public List<RoleItem> roles = new ArrayList();
    public String title;
    public int type;
}
