/*
 * Confirmation dialog that shows a goods name and the game role and area a bet will use, and
 * reports the user's answer through ConfirmListener. When shown, it loads the account's profiles
 * from a fixed game id if none were supplied and selects the first one. The choose-area button
 * opens CommonGameAreaPopupWindow on the same profile list and replaces the selection only when
 * the popup is confirmed. Confirm passes the selected profile and leaves the dialog open; cancel
 * and close pass false with no profile and dismiss it.
 */
package com.tencent.qt.sns.activity.user.score;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.bible.utils.CollectionUtils;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.AccountRole;

import java.util.ArrayList;
import java.util.List;

public class ConfirmBetDialog extends Dialog
{
    private TextView mTitleView;
    private TextView mGoodName;
    private TextView mRoleName;

    /**
     * May be null; every use checks before calling.
     */
    private ConfirmListener onClickListener;
    private Activity mContext;

    /**
     * Shared with the area popup, which may add profiles to the same list.
     */
    private List<AccountRole.GameProfile> mListData = null;
    /**
     * Profile reported on confirm; stays null until a profile list arrives or the user picks one.
     */
    private AccountRole.GameProfile mSeletedArea;

    private boolean mDarkStyle = false;
    private TGTProgressDialog loadingDialog = null;


    /**
     * init looks up all views, so the text setters work only after construction, which this
     * constructor guarantees.
     */
    public ConfirmBetDialog(Activity context, int style, int layoutId)
    {
        super(context, style);
        init(context, layoutId);
    }

    public ConfirmBetDialog(Activity context)
    {
        this(context, R.style.CfNoBorderDialogTheme, R.layout.dialog_confirm_bet);
    }

    public ConfirmBetDialog(Activity context, int layoutId)
    {
        this(context, R.style.CfNoBorderDialogTheme, layoutId);
    }

    public void setOnClickListener(ConfirmListener listener)
    {
        this.onClickListener = listener;
    }

    public void setTitleText(String titleText)
    {
        mTitleView.setText(titleText);
    }

    public void setAreaWndDarkStyle(boolean dark)
    {
        mDarkStyle = dark;
    }

    public void setGoodsName(String goodsName)
    {
        mGoodName.setText(goodsName);
    }

    public void setTitleName(String name)
    {
        mTitleView.setText(name);
    }

    private void init(Activity context, int layoutId)
    {
        mContext = context;
        setContentView(layoutId);

        mTitleView = (TextView) findViewById(R.id.title);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        mGoodName = (TextView) findViewById(R.id.tv_goods_name);
        mRoleName = (TextView) findViewById(R.id.tv_role_name);

        TextView chooseArea = (TextView) findViewById(R.id.btn_choose_area);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doCancel();
            }
        });

        chooseArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CommonGameAreaPopupWindow areaWnd;
                if (mDarkStyle)
                {
                    areaWnd = new CommonGameAreaPopupWindow(mContext, R.layout.popup_dark_game_area_list);
                    areaWnd.setDarkStyle(true);
                }
                else
                {
                    areaWnd = new CommonGameAreaPopupWindow(mContext);
                }

                // The popup title shows the account uuid from CfAccountHelper.
                String title = CfAccountHelper.getInstance().getCfAccountUuid();
                areaWnd.setProfiles(title, mListData);
                areaWnd.setAreaListener(new CommonGameAreaPopupWindow.AreaSelectionListener()
                {
                    @Override
                    public void onAreaChosen(boolean confirmed, AccountRole.GameProfile profile)
                    {
                        // The dialog is shown again after the popup closes, but only a confirmed
                        // choice replaces the area.
                        if (confirmed)
                        {
                            onSetGameArea(profile);
                        }
                        show();
                    }
                });
                // Passing null lets the popup default to its first profile.
                areaWnd.showPopup(mRoleName, mSeletedArea != null ? mSeletedArea.getAreaId() : null);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (onClickListener != null)
                {
                    // Confirm does not dismiss; the listener decides whether to close the dialog.
                    onClickListener.onConfirm(ConfirmBetDialog.this,true, mSeletedArea);
                }
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                doCancel();
            }
        });

        // Registered through super, so a later setOnShowListener call by a caller would replace
        // this hook and skip onShow.
        super.setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                ConfirmBetDialog.this.onShow();
            }
        });
    }

    /**
     * Shared by the close and cancel buttons: reports confirm=false with a null area, then
     * dismisses.
     */
    private void doCancel()
    {
        if (onClickListener != null)
        {
            onClickListener.onConfirm(ConfirmBetDialog.this, false, null);
        }
        dismiss();
    }

    /**
     * Loads profiles only when none are held, then always re-applies the list so a default area
     * gets chosen.
     */
    protected void onShow()
    {
        if(CollectionUtils.isEmpty(mListData)){
            if (mListData == null)
            {
                mListData = new ArrayList<AccountRole.GameProfile>();
            }

            List<AccountRole.GameProfile> list = GameRoleUtils.getGameProfilesByGameId(10011);
            mListData.addAll(list);
        }
            setGameAreaList(mListData);

    }

    /**
     * Reuses one progress dialog while showing and drops it on hide, so the next show creates a
     * new one.
     */
    private void showBusyDialog(boolean show, String msg){
        if (show)
        {
            if (loadingDialog == null) {
                loadingDialog = TGTProgressDialog.show(mContext,msg);
            }
            if(loadingDialog != null){
                loadingDialog.show();
            }
        }
        else
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * A null list or one with no usable entry shows a toast only if the dialog is visible;
     * otherwise an existing selection is kept, and with none the first profile is taken.
     */
    public void setGameAreaList(List<AccountRole.GameProfile> list)
    {
        if(list == null){
            if(isShowing()){
                ToastUtils.showToast(mContext, "无游戏大区数据!" ,false);
            }
        }else{
            mListData = list;
            AccountRole.GameProfile seletedArea = mSeletedArea;

            if (mSeletedArea == null && mListData !=null && mListData.size() > 0 && seletedArea == null) {
                seletedArea = mListData.get(0);
            }

            if(seletedArea == null){
                if(isShowing()){
                    ToastUtils.showToast(mContext, "无游戏大区数据!" ,false);
                }
            }else{
                onSetGameArea(seletedArea);
            }
        }
    }

    /**
     * Records the area and shows "nick(area)" with an empty nick when it is null, for example
     * "(East)".
     */
    private void onSetGameArea(AccountRole.GameProfile gameArea)
    {
        // 当前的大区
        mSeletedArea = gameArea;

        mRoleName.setText(String.format("%s(%s)", gameArea.getRoleNickName() == null ? "" : gameArea.getRoleNickName(), gameArea.getAreaName()));
    }

    public interface ConfirmListener
    {
        public void onConfirm(Dialog dialog, boolean confirm , AccountRole.GameProfile areaData);
    }
}
