/*
 * Mutable bundle of ids, an activity and handlers, shared by the comment views and spans. Its
 * public fields are filled in by the caller.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.app.Activity;

public class CommentParams {
	public long roleId;
	public long userId;
	public long infoId;
	public String source;
	public String scene;
	public Activity activity;
	public CommentOperations operations;
	public CommentActionListener clickListener;
}
