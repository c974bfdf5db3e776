/*
 * Remembers whether live comments are switched off, persisted in global preferences and cached in
 * memory at construction. closeComments and openComments update both the cache and the stored
 * value. readCommentClosed reads the stored value afresh, defaulting to false, so other instances
 * keep their own cached copy until they are recreated.
 */
package com.tencent.gamehelper.ui.information;

import com.tencent.gamehelper.config2.GlobalPrefs;

public class LiveCommentSwitch {
    private boolean commentClosed = false;

    public LiveCommentSwitch()
    {
        commentClosed = readCommentClosed();
    }

    public boolean isCommentClosed()
    {
        return commentClosed;
    }

    public boolean readCommentClosed()
    {
        return GlobalPrefs.getInstance().getBoolean("INFOR_LIVE_COMMMENT_CLOSE", false);
    }

    public void closeComments()
    {
        commentClosed = true;
        GlobalPrefs.getInstance().putBoolean("INFOR_LIVE_COMMMENT_CLOSE", true);
    }

    public void openComments()
    {
        commentClosed = false;
        GlobalPrefs.getInstance().putBoolean("INFOR_LIVE_COMMMENT_CLOSE", false);
    }
}
