// Stand-in for TextJustify-Android's JustifiedSpan: marks a paragraph as justified.
package com.bluejamesbond.text.style;

import android.text.style.ParagraphStyle;

public class JustifiedSpan implements ParagraphStyle {
}
