/*
 * Confirmation dialog for a sex choice. The caller passes a sex code, a count and a listener
 * through setData before showing it; the positive button calls onConfirm and the negative one
 * onCancel, each with this dialog. The count decides whether a red count line or a footer text
 * appears.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class DialogConfirmSex extends DialogFragment {
    /**
     * 1 selects the male icon and text, 2 the female ones; any other value leaves the layout's
     * defaults.
     */
    private int sexType;
    /**
     * Above 0 it is shown in red inside the sex_confirm1 text; 0 or below hides the confirm block
     * instead.
     */
    private int confirmCount;
    private Activity activity;
    private ConfirmListener confirmListener;

    /**
     * Must be called before the dialog is created, since onCreateDialog reads these fields and
     * both buttons call the listener.
     */
    public void setData(int sexType, int confirmCount, ConfirmListener listener) {
        this.sexType = sexType;
        this.confirmCount = confirmCount;
        this.confirmListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the themed builder context and the layout inflater used in onCreateDialog.
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String ok = getResources().getString(R.string.ok);
        // The OK label is wrapped in a span that colors its whole length red, and the positive
        // button shows that span.
        Spannable span = new SpannableString(ok);
        ForegroundColorSpan foregroundColorSpanRed= new ForegroundColorSpan((0xFFFF0000));
        span.setSpan(foregroundColorSpanRed, 0, ok.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppBaseTheme));
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_confirm_sex, null);
        TextView desc = (TextView) layout.findViewById(R.id.desc);
        ImageView sex = (ImageView) layout.findViewById(R.id.sex_id);
        TextView sextext = (TextView) layout.findViewById(R.id.sex_text);
        builder.setView(layout).setPositiveButton(span, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmListener.onConfirm(DialogConfirmSex.this);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmListener.onCancel(DialogConfirmSex.this);
            }
        });

        // For example a count of 3 is put into sex_confirm1 as 3 inside a red font tag and
        // rendered through Html.fromHtml; with 0 the description is cleared, confirm_sex_layout
        // hidden and the footer set to sex_confirm3.
        if (confirmCount > 0) {
            String count = String.valueOf(confirmCount > 0 ? confirmCount : 0);
            desc.setText(Html.fromHtml(String.format(getResources().getString(R.string.sex_confirm1), "<font color=\"#FF0000\">" + count + "</font>")));
        } else {
            desc.setText("");
            View confirmSexLayout = layout.findViewById(R.id.confirm_sex_layout);
            confirmSexLayout.setVisibility(View.GONE);
            TextView footer = (TextView) layout.findViewById(R.id.confirm_footer);
            footer.setText(getResources().getString(R.string.sex_confirm3));
        }
        if (sexType == 1) {
            sex.setImageResource(R.drawable.contact_male);
            sextext.setText(getResources().getString(R.string.sex_text, "男"));
        } else if (sexType == 2) {
            sex.setImageResource(R.drawable.contact_female);
            sextext.setText(getResources().getString(R.string.sex_text, "女"));
        }
        return builder.create();
    }

    public interface ConfirmListener {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }
}
