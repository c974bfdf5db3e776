/*
 * An AlertDialog subclass whose three constructors pass their arguments straight to AlertDialog,
 * adding no behavior of its own.
 */
package com.tencent.gamehelper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TGTMsgDialog extends AlertDialog {

	public TGTMsgDialog(Context context) {
		super(context);

	}
	public TGTMsgDialog(Context context, int theme){
		super(context,theme);
	}
	public TGTMsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
		super(context,cancelable,cancelListener);
	}

}
