/*
 * Plain holder for the target, info, role, server and area ids, plus the listeners shared by a
 * comment list and its row views.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.app.Activity;

public class CommentConfig {
    public Activity activity;
    public String targetId;
    public String targetName;
    public long infoId;
    public long roleId;
    public long serverId;
    public long areaId;
    public CommentItemListener itemListener;
    public CommentActionListener listener;
}
