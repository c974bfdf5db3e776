/*
 * Row showing the player's rank icon, nickname, rank level and voucher total. The constructor
 * inflates layout_voucher_user into this view and binds its four children right away, so setTotal
 * and bindProfile work as soon as the view is constructed.
 */
package com.tencent.qt.sns.cfvoucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.zone.AccountRole;

public class VoucherUserView extends RelativeLayout
{

    @BindView(R.id.head_icon)
    protected ImageView ivHead;
    @BindView(R.id.tv_nick)
    protected TextView tvNick;
    @BindView(R.id.tv_level)
    protected TextView tvLevel;
    @BindView(R.id.tv_total)
    protected TextView tvTotal;

    public VoucherUserView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.layout_voucher_user, this);
        ButterKnife.bind(this, this);
    }

    public void setTotal(int total)
    {
        // Concatenation turns the number into text. Passing the int alone to setText would be read
        // as a string resource id.
        tvTotal.setText(total + "");
    }

    public void bindProfile(AccountRole.GameProfile profile)
    {
        // A null profile leaves the current content unchanged.
        if (profile != null)
        {
            ImageUtils.loadIcon(profile.getRankUrl(), ivHead);
            tvNick.setText(profile.getRoleNickName());
            tvLevel.setText(profile.getRankLevel());
        }
    }
}
