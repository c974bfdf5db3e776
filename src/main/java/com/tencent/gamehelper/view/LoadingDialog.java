/*
 * A transparent dialog that wraps a LoadingView showing an optional message. The static show
 * method creates the dialog and displays it in one call.
 */
package com.tencent.gamehelper.view;

import android.app.Dialog;
import android.content.Context;

import com.tencent.gamehelper.R;
import com.tencent.story.common.widget.LoadingView;

/**
 * 请使用View, 不要在使用Dialog.
 */
@Deprecated
public class LoadingDialog extends Dialog {
	private LoadingView loadingView;

	public LoadingDialog(Context context) {
		// With no tips, null is handed to the LoadingView.
		this(context, null);
	}

	public LoadingDialog(Context context, String tips) {
		super(context, R.style.transprarent_dialog);
		setContentView(R.layout.dialog_loading);
		loadingView = (LoadingView)findViewById(R.id.loadingView);
		if(loadingView!=null)
		{
			loadingView.setMessage(tips);
		}

	}

	public void setTips(String tips)
	{
		// A null tip is ignored and the current message stays.
		if(loadingView!=null&&tips!=null)
		{
			loadingView.setMessage(tips);
		}
	}

	public static LoadingDialog show(Context context, String text)
	{
		LoadingDialog ld = new LoadingDialog(context, text);
		ld.show();
		return ld;
	}
}
