package com.tencent.wegame.common.ui;

/**
 * A {@link LoadingDialog} that its owner releases when done.
 */
public class LoadingDialogHelper extends LoadingDialog {

    public void dismissWithError(String message) {
        showFailure(message);
    }

    /** Closes the dialog and forgets the context. */
    public void release() {
        dismiss();
        context = null;
    }
}
