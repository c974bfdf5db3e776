package com.tencent.wegame.common.ui;

/**
 * A {@link LoadingDialog} shown while a task runs.
 */
public class WaitingDialog extends LoadingDialog {

    /** Closes the dialog and forgets the context. */
    public void destroy() {
        dismiss();
        context = null;
    }
}
