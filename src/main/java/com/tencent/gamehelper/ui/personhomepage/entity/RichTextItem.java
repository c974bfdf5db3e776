package com.tencent.gamehelper.ui.personhomepage.entity;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

/**
 * The text and tag list start non-null, and the styled text stays null until set.
 */
public class RichTextItem {
    public String plainText = "";
    public List<String> tags = new ArrayList<>();
    public SpannableString styledText;
}
