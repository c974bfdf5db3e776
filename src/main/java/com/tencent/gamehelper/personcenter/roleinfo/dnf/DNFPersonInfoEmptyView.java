/*
 * Empty-state view for a profile with no game role. All three constructors inflate the same layout
 * directly into this FrameLayout. The owner then calls updateBindState to choose the variant. When
 * viewing one's own profile, it shows a bind button and a bind prompt. Otherwise it hides the
 * button and shows a message that the friend has no role.
 */
package com.tencent.gamehelper.personcenter.roleinfo.dnf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;

/**
 * 没有角色时显示的空界面，观察自己时显示绑定入口。
 */
public class DNFPersonInfoEmptyView extends FrameLayout {

    private Context context;
    private View rootView;

    public DNFPersonInfoEmptyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DNFPersonInfoEmptyView(@NonNull Context context, @Nullable AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public DNFPersonInfoEmptyView(@NonNull Context context, @Nullable AttributeSet atts, int defaultStyle) {
        super(context, atts, defaultStyle);
        init(context);
    }

    /**
     * The context is kept so the bind button's click handler can start the account screen later.
     * Passing this as the inflate root attaches the layout as this view's child.
     */
    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.specify_item_dnf_no_role_v2, this);
    }

    /**
     * Safe to call repeatedly. The views are looked up on every call, and setOnClickListener
     * replaces any earlier listener instead of adding another.
     */
    public void updateBindState(boolean isViewMine) {

        TextView msgView = (TextView) rootView.findViewById(R.id.no_role_msg);
        
        View bindRoleButton = (View) rootView.findViewById(R.id.bind_role_btn);
        
        if (isViewMine) {
            bindRoleButton.setVisibility(View.VISIBLE);
            bindRoleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountManageActivity2.startForGame(context, 10014);
                }
            });
            msgView.setText("绑定后，可以查看角色资料");
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space below the message.
            bindRoleButton.setVisibility(View.GONE);
            msgView.setText("您的好友没有添加游戏角色");
        }
    }



}
