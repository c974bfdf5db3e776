/*
 * Chat row with no layout id and no views, and nothing is bound; its protected constructor passes
 * a null context.
 */
package com.tencent.gamehelper.ui.chat.itemview;

public class MomentNotificationChatItemView extends ChatItemView {
    protected MomentNotificationChatItemView() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindData() {

    }
}
