package com.tencent.skin;

/**
 * What a registered skin attribute is applied to; see SkinThemeManager.registerAttr.
 */
public enum SkinSupportType {
    Background,
    Text,
    Src,
    TextDrawable,
    TextDrawableLeft,
    TextDrawableRight,
    TextDrawableTop,
    TextDrawableBottom,
    Button,
    TextColor
}
