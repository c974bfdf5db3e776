package com.tencent.gamehelper.entity;

/**
 * A header, divider or spacer row of the chat room list.
 */
public class ChatRoomSection {
    public String title;
    public String subtitle;
    public long roleId;
    public long categoryId;
    public boolean showAll;
    public boolean isSpacer;
    public boolean isDivider;
    public boolean isRecommendDivider;
}
