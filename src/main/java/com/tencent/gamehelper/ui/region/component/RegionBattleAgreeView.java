/*
 * Popup content that inflates its layout into itself and wires a function button; a tap accepts
 * the stored invite message through RegionJoinHelper, dismisses the popup holder and shows a short
 * toast, skipping each of the first two steps when its field is null.
 */
package com.tencent.gamehelper.ui.region.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.region.RegionJoinHelper;
import com.tencent.gamehelper.view.TGTToast;

public class RegionBattleAgreeView extends RelativeLayout {
    private Context context;
    private TextView descText;
    private TextView mainText;
    private Button functionButton;
    private LinearLayout memberLayout;
    private RegionPopupHolder agreeListener;
    private MsgInfo msgInfo;

    public RegionBattleAgreeView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.region_battle_agree_view, this);
        memberLayout = (LinearLayout) findViewById(R.id.member_layout);
        descText = (TextView) findViewById(R.id.desc_text);
        mainText = (TextView) findViewById(R.id.main_text);
        functionButton = (Button) findViewById(R.id.function_btn);
        functionButton.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.function_btn) {
                // The work is posted to the shared GameConfig handler instead of running inside
                // onClick, so it executes on a later pass of that handler's message queue.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (msgInfo != null) {
                            RegionJoinHelper.acceptInvite(context, msgInfo);
                        }
                        if (agreeListener != null) {
                            agreeListener.dismiss();
                        }
                        TGTToast.showToast("go!");
                    }
                });
            }
        }
    };
}
