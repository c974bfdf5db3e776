/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a column of tappable text
 * rows above a cancel button. The constructor inflates the layout from getLayoutId and passes it
 * to initView, which finds the row container and wires cancel. Callers then fill the rows with
 * updateView. Subclasses can swap the layout by overriding both hooks together, because initView
 * expects the ids of the default layout.
 */
package com.tencent.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

import java.util.List;

public class BottomDialog extends Dialog {
    /**
     * Row container found in initView; updateView replaces its children, so updateView needs
     * initView to have run first.
     */
    private LinearLayout    mTopContainer;
    private Context         mContext;

    public BottomDialog(Context context) {
        super(context, R.style.loading_dialog);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Both getLayoutId and initView are called from this constructor, so a subclass override
        // runs before that subclass's own field initializers.
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(rootView, params);
        mContext = context;
        initView(rootView);
        if (getWindow() != null) {
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            // Sets the width to the full screen width in pixels, overriding whatever width the
            // dialog theme would give the window.
            wl.width = context.getResources().getDisplayMetrics().widthPixels;
            wl.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(wl);
        }
    }

    protected int getLayoutId() {
        return R.layout.bottom_dialog_layout;
    }

    protected void initView(View rootView) {
        mTopContainer = (LinearLayout) rootView.findViewById(R.id.bottom_dialog_top_container);
        View cancelButton = rootView.findViewById(R.id.bottom_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog.this.cancel();
            }
        });
    }

    /**
     * A null or empty list leaves the current rows in place rather than clearing them, and null
     * entries are skipped. Each row's listener is set on the title directly, so tapping a row does
     * not dismiss the dialog unless that listener does.
     */
    public void updateView(List<BottomDialogItem> items) {
        if (items != null && items.size() > 0) {
            mTopContainer.removeAllViews();
            for (BottomDialogItem item : items) {
                if (item != null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_item, mTopContainer, false);
                    TextView titleTv = (TextView) view.findViewById(R.id.item_title);
                    titleTv.setText(item.title);
                    // The color field is a color resource id, so it is resolved through the
                    // context held by GameConfig before being applied.
                    titleTv.setTextColor(ContextCompat.getColor(GameConfig.getInstance().getContext(), item.color));
                    titleTv.setOnClickListener(item.clickListener);
                    mTopContainer.addView(view);
                }
            }
        }
    }

    public static class BottomDialogItem {
         public CharSequence        title;
         /**
          * Defaults to R.color.c3 when the caller sets no color.
          */
         public int                 color = R.color.c3;
         public int                 type;
         public View.OnClickListener clickListener;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int index);
    }

    /** An OnItemSelectedListener under the name some callers use. */
    public interface OnMenuItemClickListener extends OnItemSelectedListener {
        void onMenuItemClick(int which);

        @Override
        default void onItemSelected(int index) {
            onMenuItemClick(index);
        }
    }
}
