/*
 * Topic header with a title, a title icon and an item list that starts empty.
 */
package com.tencent.gamehelper.ui.moment2.feedinfo;

import java.util.ArrayList;
import java.util.List;

public class TopicInfo {
    public String title;
    public String titleIcon;
    public List<LabelItem> items = new ArrayList<>();
}
