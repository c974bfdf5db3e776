/*
 * Shows a confirmation note for exchanging an item and hands the confirmation back to a listener.
 * A caller fills in the listener, role id, count and item name through setExchangeInfo before the
 * dialog is shown. onCreateDialog then renders an HTML note that uses the item name, the current
 * game's currency name and the count. The positive button passes the dialog, role id and count to
 * ExchangeListener.onExchange, and the close button only dismisses. Role id, count and item name
 * survive recreation through the instance-state bundle, but the listener does not, so after
 * recreation it stays null until setListener is called again.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;

public class NoteDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used by onCreateDialog for both the theme wrapper and the layout
     * inflater.
     */
    private Activity activity;
    private ExchangeListener listener;
    private long roleId;
    private int count;
    private String itemName;

    /**
     * Bundle keys shared by onSaveInstanceState and the restore step in onCreateDialog; both sides
     * must use the same keys.
     */
    private static final String KEY_ROLE_ID = "note_role_id";
    private static final String KEY_COUNT = "note_count";
    private static final String KEY_ITEM_NAME = "note_item_name";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_ROLE_ID, roleId);
        outState.putInt(KEY_COUNT, count);
        outState.putString(KEY_ITEM_NAME, itemName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation the bundle is null and the values from setExchangeInfo are kept; on
        // recreation the saved values replace the fields.
        if (savedInstanceState != null) {
            roleId = savedInstanceState.getLong(KEY_ROLE_ID);
            count = savedInstanceState.getInt(KEY_COUNT);
            itemName = savedInstanceState.getString(KEY_ITEM_NAME);
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.AppBaseTheme));
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_pkg_exchange_note, null);
        builder1.setView(v);
        v.findViewById(R.id.positive_button).setOnClickListener(this);
        v.findViewById(R.id.pkg_close).setOnClickListener(this);
        TextView textView = (TextView) v.findViewById(R.id.note_text);
        // The currency name is looked up from the current game's id and fills two slots of the
        // note string.
        String currencyName =
                PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
        // The format arguments are, in order, item name, currency name, count and currency name,
        // and Html.fromHtml lets the resource string carry markup.
        textView.setText(Html.fromHtml(getResources().getString(R.string.pkg_exchange_note_dialog,
                itemName, currencyName, count, currencyName)));
        return builder1.create();
    }

    /**
     * Package-private, so only classes in this package can reattach a listener, for example after
     * the dialog is recreated with a null listener.
     */
    void setListener(ExchangeListener listener) {
        this.listener = listener;
    }

    /**
     * The int argument becomes count, which is later passed to onExchange together with roleId.
     */
    public void setExchangeInfo(ExchangeListener listener, long roleId, int i, String itemName) {
        this.listener = listener;
        this.roleId = roleId;
        count = i;
        this.itemName = itemName;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positive_button) {
            // When a listener is set, it gets this dialog with the stored role id and count, and the
            // dialog is dismissed right after.
            if (listener != null) {
                listener.onExchange(this, roleId, count);
            }
            dismiss();
        } else if (id == R.id.pkg_close) {
            dismiss();
        }
    }

    /**
     * The dialog passes itself so the receiver can tell which dialog confirmed; the dialog
     * dismisses itself after the call anyway.
     */
    public interface ExchangeListener {
        void onExchange(DialogFragment dialog, long roleId, int count);
    }

}
