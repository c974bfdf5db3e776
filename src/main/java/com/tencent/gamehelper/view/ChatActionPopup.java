/*
 * Builds and shows a bubble menu of one, two or three tappable text actions above an anchor view
 * and returns the shown PopupWindow so the caller can dismiss it. showMenu picks a builder by list
 * size. Each builder inflates chat_action_layout, hides the slots and dividers it doesn't use,
 * binds texts and listeners, and measures the content before showing. The offsets are worked out
 * from that measured size. The single-action builder also uses the anchor's size in its default
 * placement. The three-action builder takes its anchor-relative point from showMenu.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

import java.util.List;

public class ChatActionPopup implements View.OnClickListener {

    /**
     * Callers must pass at least one text, with a listener at the same index for each text used;
     * only the first three entries are read, so any beyond the third are ignored.
     */
    public static PopupWindow showMenu(Context context, View anchorView, List<String> strList, List<View.OnClickListener> clickListenerList){
        int size = strList.size();
        if(size==1){
            return showSingleAction(context, anchorView, 0,0, strList.get(0),clickListenerList.get(0));
        }else if(size==2){
            return showTwoActions(context, anchorView, strList.get(0), strList.get(1), clickListenerList.get(0), clickListenerList.get(1));
        }else{
            // The point is the anchor's horizontal centre at its top edge, because showAsDropDown
            // measures offsets from the anchor's bottom-left corner; showThreeActions then
            // subtracts half the popup width and its full height, so the bubble sits centred just
            // above the anchor.
            int xoff = anchorView.getWidth()/2;
            int yoff = -anchorView.getHeight();
            return showThreeActions(context, anchorView, strList.get(0), strList.get(1), strList.get(2),xoff, yoff, clickListenerList.get(0), clickListenerList.get(1), clickListenerList.get(2));
        }
    }

    /**
     * Shows only the funtion3 slot, with no dividers and no triangle.
     */
    public static PopupWindow showSingleAction(Context context, View anchorView, int xoff, int yoff, String actionText, View.OnClickListener clickListener){
        View v = LayoutInflater.from(context).inflate(R.layout.chat_action_layout, null);
        // The last argument makes the window focusable. The transparent ColorDrawable set just
        // below gives it a non-null background, which lets a touch outside the window dismiss it.
        PopupWindow menuWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuWindow.setTouchable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));

        TextView actionTextView1 = v.findViewById(R.id.funtion1);
        TextView actionTextView2 = v.findViewById(R.id.funtion2);
        actionTextView1.setVisibility(View.GONE);
        actionTextView2.setVisibility(View.GONE);
        v.findViewById(R.id.funtion4).setVisibility(View.GONE);
        v.findViewById(R.id.funtion5).setVisibility(View.GONE);

        TextView actionTextView3 = v.findViewById(R.id.funtion3);
        actionTextView3.setOnClickListener(clickListener);
        actionTextView3.setText(actionText);

        v.findViewById(R.id.divider1).setVisibility(View.GONE);
        v.findViewById(R.id.divider2).setVisibility(View.GONE);
        v.findViewById(R.id.divider3).setVisibility(View.GONE);
        v.findViewById(R.id.divider4).setVisibility(View.GONE);
        v.findViewById(R.id.triangle).setVisibility(View.GONE);

        actionTextView3.setBackgroundResource(R.drawable.chat_action_single_selector);
        int topPadding = actionTextView3.getPaddingTop(),bottomPadding = actionTextView3.getPaddingBottom();
        // Only the horizontal padding is widened, to 10dp. The layout's own top and bottom padding
        // are kept.
        actionTextView3.setPadding(DensityUtil.dp2px(context, 10.0F),topPadding,DensityUtil.dp2px(context, 10.0F),bottomPadding);

        View contentView =  menuWindow.getContentView();
        // Measuring with UNSPECIFIED specs before showing gives the content's natural size, which
        // the offsets below need; without it the measured width and height would still be 0.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // If either offset is 0, the anchor-relative placement is used. For an anchor 200 by 80 px
        // and a popup 150 by 60 px, x is 100 - 75 = 25 and y is -40 - 60 - 15dp - 3, so the
        // bubble's bottom sits 15dp plus 3 px above the anchor's middle.
        if(xoff==0 || yoff==0) {
            menuWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2 - contentView.getMeasuredWidth() / 2, 0 - anchorView.getHeight() / 2 - contentView.getMeasuredHeight() - DensityUtil.dp2px(context,15.0F) - 3);
        }else{
            menuWindow.showAsDropDown(anchorView, xoff - contentView.getMeasuredWidth()/ 2, yoff - contentView.getMeasuredHeight());

        }
        return menuWindow;
    }

    /**
     * Uses slots funtion1 and funtion3 with divider1 between them and keeps the triangle.
     * clickListener2 goes to funtion3.
     */
    public static  PopupWindow showTwoActions(Context context, View anchorView, String actionText1, String actionText2, View.OnClickListener clickListener1, View.OnClickListener clickListener2){
        View v = LayoutInflater.from(context).inflate(R.layout.chat_action_layout, null);
        PopupWindow menuWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuWindow.setTouchable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));

        TextView actionTextView2 = v.findViewById(R.id.funtion2);
        actionTextView2.setVisibility(View.GONE);

        v.findViewById(R.id.divider2).setVisibility(View.GONE);

        v.findViewById(R.id.funtion4).setVisibility(View.GONE);
        v.findViewById(R.id.funtion5).setVisibility(View.GONE);

        v.findViewById(R.id.divider3).setVisibility(View.GONE);
        v.findViewById(R.id.divider4).setVisibility(View.GONE);

        v.findViewById(R.id.funtion3).setBackgroundResource(R.drawable.chat_action_right_selector);
        // The padding is converted with the GameConfig context rather than the context passed in.
        // The same 7dp applies on all four sides of the right-hand slot.
        int padding =  DensityUtil.dp2px(GameConfig.getInstance().getContext(), 7.0F);
        v.findViewById(R.id.funtion3).setPadding(padding,padding,padding, padding);

        TextView actionTextView1 = v.findViewById(R.id.funtion1);
        actionTextView1.setOnClickListener(clickListener1);
        actionTextView1.setText(actionText1);

        TextView actionTextView3 = v.findViewById(R.id.funtion3);
        actionTextView3.setOnClickListener(clickListener2);
        actionTextView3.setText(actionText2);

        View contentView =  menuWindow.getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Uses the same placement as the default branch of showSingleAction: centred on the anchor
        // and above its vertical middle.
        menuWindow.showAsDropDown(anchorView, anchorView.getWidth()/2 - contentView.getMeasuredWidth()/ 2, 0 - anchorView.getHeight()/2 - contentView.getMeasuredHeight() - DensityUtil.dp2px(context,15.0F) - 3);

        return menuWindow;
    }

    /**
     * Unlike the other two builders, this one takes an explicit anchor-relative point. xoff and
     * yoff mark where the bubble's bottom centre should go, and the measured content size is
     * subtracted from them.
     */
    public static PopupWindow showThreeActions(Context context, View anchorView, String actionText1, String actionText2, String actionText3, int xoff, int yoff, View.OnClickListener clickListener1, View.OnClickListener clickListener2, View.OnClickListener clickListener3){
        View v = LayoutInflater.from(context).inflate(R.layout.chat_action_layout, null);
        PopupWindow menuWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuWindow.setTouchable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Slots funtion1, funtion2 and funtion3 stay visible with divider1 and divider2. The
        // fourth and fifth slots and their dividers are removed.
        v.findViewById(R.id.funtion4).setVisibility(View.GONE);
        v.findViewById(R.id.funtion5).setVisibility(View.GONE);

        v.findViewById(R.id.divider3).setVisibility(View.GONE);
        v.findViewById(R.id.divider4).setVisibility(View.GONE);

        v.findViewById(R.id.funtion3).setBackgroundResource(R.drawable.chat_action_right_selector);
        int padding = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 7.0F);
        v.findViewById(R.id.funtion3).setPadding(padding, padding, padding, padding);

        TextView actionTextView1 = v.findViewById(R.id.funtion1);
        actionTextView1.setOnClickListener(clickListener1);
        actionTextView1.setText(actionText1);

        TextView actionTextView2 = v.findViewById(R.id.funtion2);
        actionTextView2.setOnClickListener(clickListener2);
        actionTextView2.setText(actionText2);

        TextView actionTextView3 = v.findViewById(R.id.funtion3);
        actionTextView3.setOnClickListener(clickListener3);
        actionTextView3.setText(actionText3);

        View contentView =  menuWindow.getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menuWindow.showAsDropDown(anchorView, xoff - contentView.getMeasuredWidth() / 2, yoff - contentView.getMeasuredHeight());

        return menuWindow;
    }

    @Override
    public void onClick(View view) {

    }
}
