/*
 * Does DialogFragment's dialog wiring itself so that cancel and dismiss callbacks reach the
 * fragment through a weak reference. Callers pass their super.onActivityCreated as a lambda.
 * setupDialog runs that lambda with showsDialog off. It then attaches the view, owner activity,
 * cancelable flag, listeners and saved dialog state to the dialog.
 */
package com.tencent.story.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import java.lang.ref.WeakReference

object DialogCompat {

    // Forwards cancel and dismiss to the fragment, holding it only weakly
    private class WeakDialogListener(fragmentDialog: DialogFragment) : DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

        private var mDialogRef = WeakReference(fragmentDialog)

        override fun onCancel(dialog: DialogInterface?) {
            mDialogRef.get()?.onCancel(dialog)
        }

        override fun onDismiss(dialog: DialogInterface?) {
            mDialogRef.get()?.onDismiss(dialog)
        }
    }

    // Runs the fragment's super call with showsDialog off, then attaches the view and listeners to the dialog here
    fun setupDialog(dialogFragment: DialogFragment, savedInstanceState: Bundle?, onDialogSuperActivityCreated: () -> Unit) {
        val created = dialogFragment.showsDialog
        // With showsDialog false, DialogFragment.onActivityCreated skips its own dialog setup; the
        // flag is restored right after, so later lifecycle code still treats the fragment as a
        // dialog.
        dialogFragment.showsDialog = false
        onDialogSuperActivityCreated()
        dialogFragment.showsDialog = created

        // The dialog must already exist when this runs, or the !! throws.
        val dialog = dialogFragment.dialog!!
        val view = dialogFragment.view
        if (view != null) {
            if (view.parent != null) {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
            dialog.setContentView(view)
        }
        val activity = dialogFragment.activity
        if (activity != null) {
            dialog.setOwnerActivity(activity)
        }
        dialog.setCancelable(dialogFragment.isCancelable)
        // One listener object serves both callbacks; once the fragment has been collected they do
        // nothing.
        val dismissListener = WeakDialogListener(dialogFragment)
        dialog.setOnCancelListener(dismissListener)
        dialog.setOnDismissListener(dismissListener)
        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle("android:savedDialogState")
            if (dialogState != null) {
                dialog.onRestoreInstanceState(dialogState)
            }
        }
    }
}
