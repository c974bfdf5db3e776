/*
 * Builds the app's modal dialogs on CommonDialog: a custom-view dialog, a title/message/two-button
 * dialog, a data-collection consent prompt and floating slide-guide tips. Each method inflates its
 * own layout, then shows or hides sections and wires click handlers found by id, and then calls
 * show and returns the dialog. The confirm-style dialogs report through
 * DialogInterface.OnClickListener or the nested ConfirmCallback, which also receives a checkbox
 * state. showSlideGuideDialog forwards to showSlideGuideDialogWithText with fixed texts, and both
 * return null for a null context or type or for one game id.
 */
package com.tencent.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;

/**
 * description: 各种弹窗模块
 */
public class DialogHelper {

    // 弹窗右上角是否提供关闭按钮
    private static void setCloseButtonVisible(boolean visible, final CommonDialog dialog) {
        // If the layout has no close view, the call does nothing. When visible, tapping the view
        // dismisses the dialog.
        ImageView closeBtn = dialog.findViewById(R.id.close);
        if (closeBtn != null) {
            if (visible) {
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                closeBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 自定义view弹窗,VIEW需要自己设置大小，以保证在弹窗中显示完整
     *
     * @param context      背景Activity
     * @param contentView  显示的View布局
     * @param cancelText   取消文本
     * @param confirmText  确定文本
     * @param confirmClick 点击事件，确定与取消均回调
     */
    public static CommonDialog showCustomDialog(
            @NonNull Context context,
            View contentView,
            @NonNull String message,
            @NonNull String cancelText,
            @NonNull String confirmText,
            @NonNull final DialogInterface.OnClickListener confirmClick) {

        final CommonDialog dialog = new CommonDialog(context, R.style.smoba_dialog);
        // The layout must be set before any findViewById call, or the lookups below find nothing.
        dialog.setContentView(R.layout.dialog_customview_layout);
        dialog.setCanceledOnTouchOutside(true);
        setCloseButtonVisible(false, dialog);

        // The title area is always hidden here, so this dialog shows only the optional view, the
        // message and two buttons.
        dialog.findViewById(R.id.title_container).setVisibility(View.GONE);

        // 添加自定义view
        LinearLayout container = dialog.findViewById(R.id.custom_view_container);
        // A null contentView leaves the container empty.
        if (contentView != null) {
            container.addView(contentView);
        }

        TextView messageText = dialog.findViewById(R.id.message);
        messageText.setText(message);

        TextView negativeButton = dialog.findViewById(R.id.negative_text);
        TextView positiveButton = dialog.findViewById(R.id.positive_text);
        negativeButton.setText(cancelText);
        positiveButton.setText(confirmText);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog, unlike showNormalDialog. The listener must
                // call dismiss itself and tell the buttons apart by BUTTON_NEGATIVE or
                // BUTTON_POSITIVE.
                confirmClick.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClick.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * 常规弹窗(可展示title、message和两个按钮）
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param negativeText
     * @param listener
     */
    public static CommonDialog showNormalDialog(Context context, String title, CharSequence message,
                                                CharSequence positiveText, CharSequence negativeText,
                                                final DialogInterface.OnClickListener listener) {
        final CommonDialog dialog = new CommonDialog(context, R.style.smoba_dialog);
        dialog.setContentView(R.layout.dialog_normal_layout);
        dialog.setCanceledOnTouchOutside(true);
        setCloseButtonVisible(false, dialog);

        // Each null argument hides its own section, so any mix of title, message and buttons can
        // be shown.
        if (title != null) {
            TextView titleText = dialog.findViewById(R.id.title);
            titleText.setText(title);
        } else {
            dialog.findViewById(R.id.title_container).setVisibility(View.GONE);
        }

        if (message != null) {
            TextView messageText = dialog.findViewById(R.id.message);
            messageText.setText(message);
        } else {
            dialog.findViewById(R.id.message_container).setVisibility(View.GONE);
        }

        // When both button texts are null, the whole action bar and its divider are hidden.
        // Touching outside, enabled above, is then the built-in way to close the dialog.
        if (positiveText == null && negativeText == null) {
            dialog.findViewById(R.id.dialog_action_container).setVisibility(View.GONE);
            dialog.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
        } else {
            dialog.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
            // If only one button text is null, only that button is hidden and the other still
            // works.
            if (positiveText != null) {
                TextView positiveButton = dialog.findViewById(R.id.positive_text);
                positiveButton.setText(positiveText);
                dialog.findViewById(R.id.action_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the listener, if any, gets the
                        // button constant.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                dialog.findViewById(R.id.action_positive).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                TextView negativeButton = dialog.findViewById(R.id.negative_text);
                negativeButton.setText(negativeText);
                dialog.findViewById(R.id.action_negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                dialog.findViewById(R.id.action_negative).setVisibility(View.GONE);
            }
        }

        // The item list area in this layout is never used by this helper, so it is hidden.
        dialog.findViewById(R.id.dialog_items).setVisibility(View.GONE);
        dialog.show();
        return dialog;

    }

    /**
     * 局内数据资料收集弹窗提醒
     *
     * @param context
     * @param text
     * @param confirmCallback
     * @return
     */
    public static CommonDialog showBattleInfoTipDialog(Context context, String text, final ConfirmCallback confirmCallback) {
        final CommonDialog dialog = new CommonDialog(context, R.style.smoba_dialog);
        dialog.setContentView(R.layout.dialog_battle_info_tip);
        // Outside touches and, through setCancelable(false), the back key cannot close the dialog.
        // The confirm button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        setCloseButtonVisible(false, dialog);
        dialog.setCancelable(false);

        final CheckBox selectBox1 = dialog.findViewById(R.id.cb_select_box_1);
        final CheckBox selectBox2 = dialog.findViewById(R.id.cb_select_box_2);
        // The stored preference defaults to 1. A value of 1 checks both boxes and any other value
        // clears both. The preference is not written here; the result only reaches the callback.
        if (GlobalPrefs.getInstance().getInt("player_privacy_info", 1) == 1) {
            selectBox1.setChecked(true);
            selectBox2.setChecked(true);
        } else {
            selectBox1.setChecked(false);
            selectBox2.setChecked(false);
        }

        // Each box copies its new state to the other, so the two stay in agreement and reading
        // selectBox1 alone is enough on confirm.
        selectBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectBox1.isChecked()) {
                    selectBox2.setChecked(true);
                } else {
                    selectBox2.setChecked(false);
                }
            }
        });

        selectBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectBox2.isChecked()) {
                    selectBox1.setChecked(true);
                } else {
                    selectBox1.setChecked(false);
                }
            }
        });

        Button okButton = dialog.findViewById(R.id.battle_info_go);
        okButton.setText(text);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss and gets BUTTON_POSITIVE plus the checked
                // state.
                if (confirmCallback != null) {
                    confirmCallback.onConfirm(DialogInterface.BUTTON_POSITIVE,
                            selectBox1.isChecked());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * 滑动引导类型
     */
    public enum SLIDE_GUIDE_TYPE {
        SLIDE_GUIDE_TYPE_MENU,
        SLIDE_GUIDE_TYPE_LEFT,
        SLIDE_GUIDE_TYPE_MAIN,
        ;
    }

    public static CommonDialog showSlideGuideDialog(Context context, SLIDE_GUIDE_TYPE type, int posX, int posY, final ConfirmCallback confirmCallback) {
        // For game id 10034, as for a null context or type, no dialog is shown and null is
        // returned. The highlighted text is fixed and the other two texts come from string
        // resources.
        if (null == context || null == type || AccountMgr.getInstance().getCurrentGameId() == 10034) {
            return null;
        }
        return showSlideGuideDialogWithText(context, type, posX, posY, "角色切换", context.getString(R.string.role_switch_tips_suffix), context.getString(R.string.role_switch_tips), confirmCallback);
    }

    /**
     * 显示滑动位置引导对话框
     *
     * @param context         上下文
     * @param type            滑动引导类型
     * @param posX            对话框X坐标
     * @param posY            对话框Y坐标
     * @param confirmCallback 确认回调
     * @return 对话框
     */
    public static CommonDialog showSlideGuideDialogWithText(Context context, SLIDE_GUIDE_TYPE type, int posX, int posY, final String colorStr, final String appendTail, String text, final ConfirmCallback confirmCallback) {
        // The same guard is repeated because this public method can be called directly.
        if (null == context || null == type || AccountMgr.getInstance().getCurrentGameId() == 10034) {
            return null;
        }
        final CommonDialog dialog = new CommonDialog(context, R.style.slider_guide_dialog);
        dialog.setContentView(R.layout.dialog_slider_guide);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setTouchable(true);
        dialog.setPosition(posX, posY);
        int horizontalPadingPx = DensityUtil.dpToPx(context, 32.0F);
        // The width is the screen width minus 32dp. For example, on a 1080px screen at density 3
        // the width is 1080 - 96 = 984px.
        dialog.setWidth(ScreenUtil.getScreenWidth(context) - horizontalPadingPx);

        ImageView ivTopLeft = dialog.findViewById(R.id.iv_top_left);
        ImageView ivLeftBottom = dialog.findViewById(R.id.iv_left_bottom);
        ImageView ivBottomCenter = dialog.findViewById(R.id.iv_bottom_center);

        // MENU and LEFT anchor the dialog to the bottom, while MAIN anchors it to the top. Each
        // type makes exactly one arrow image visible, and the other two are hidden.
        if (SLIDE_GUIDE_TYPE.SLIDE_GUIDE_TYPE_MENU.equals(type)) {
            dialog.setGravity(Gravity.BOTTOM);
            ivTopLeft.setVisibility(View.GONE);
            ivLeftBottom.setVisibility(View.GONE);
            ivBottomCenter.setVisibility(View.VISIBLE);
        } else if (SLIDE_GUIDE_TYPE.SLIDE_GUIDE_TYPE_LEFT.equals(type)) {
            dialog.setGravity(Gravity.BOTTOM);
            ivTopLeft.setVisibility(View.GONE);
            ivLeftBottom.setVisibility(View.VISIBLE);
            ivBottomCenter.setVisibility(View.GONE);
        } else if (SLIDE_GUIDE_TYPE.SLIDE_GUIDE_TYPE_MAIN.equals(type)) {
            dialog.setGravity(Gravity.TOP);
            ivTopLeft.setVisibility(View.VISIBLE);
            ivLeftBottom.setVisibility(View.GONE);
            ivBottomCenter.setVisibility(View.GONE);
        }

        final CheckBox noMoreCheckBox = dialog.findViewById(R.id.cb_no_more);
        View checkBoxFather = dialog.findViewById(R.id.check_box_father);

        // Tapping the checkbox's parent flips the box, so the whole row is a touch target. The
        // no-more label below does the same.
        checkBoxFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bIsCheck = noMoreCheckBox.isChecked();
                noMoreCheckBox.setChecked(!bIsCheck);
            }
        });

        TextView titleView = dialog.findViewById(R.id.title);
        // The title is built from three parts in order: the prefix resource, then colorStr in the
        // skin's text color if it is not empty, then appendTail. With the defaults, 角色切换 appears
        // colored between the prefix and the suffix.
        titleView.setText(context.getString(R.string.role_switch_tips_prefix));
        if (!TextUtils.isEmpty(colorStr)) {
            SpannableString spannableString = new SpannableString(colorStr);
            spannableString.setSpan(new ForegroundColorSpan(SkinManager.getColor(context, R.color.skin_comm_text_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.append(spannableString);
        }

        titleView.append(appendTail);
        // An empty text leaves the layout's own content text in place.
        if (!TextUtils.isEmpty(text)) {
            TextView tvTail = dialog.findViewById(R.id.content);
            if (null != tvTail) {
                tvTail.setText(text);
            }
        }

        TextView colseTv = dialog.findViewById(R.id.tv_close);
        TextView noMoreTextView = dialog.findViewById(R.id.tv_no_more);
        noMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noMoreCheckBox.setChecked(!noMoreCheckBox.isChecked());
            }
        });
        colseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close label is the only exit and always reports BUTTON_POSITIVE, so closing
                // counts as confirming. The callback can read only the no-more checkbox state.
                if (null != confirmCallback) {
                    confirmCallback.onConfirm(DialogInterface.BUTTON_POSITIVE,
                            noMoreCheckBox.isChecked());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * This reuses the slide-guide layout with all three side arrows and the no-more controls
     * hidden and only the top-centre arrow shown. It has no game-id guard and no callback.
     */
    public static CommonDialog showLongMomentGuideDialog(Context context, int posX, int posY) {
        final CommonDialog dialog = new CommonDialog(context, R.style.slider_guide_dialog);
        dialog.setGravity(Gravity.TOP);
        dialog.setContentView(R.layout.dialog_slider_guide);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setTouchable(true);
        dialog.setPosition(posX, posY);
        int horizontalPadingPx = DensityUtil.dpToPx(context, 32.0F);
        dialog.setWidth(ScreenUtil.getScreenWidth(context) - horizontalPadingPx);

        dialog.findViewById(R.id.iv_top_left).setVisibility(View.GONE);
        dialog.findViewById(R.id.iv_left_bottom).setVisibility(View.GONE);
        dialog.findViewById(R.id.iv_bottom_center).setVisibility(View.GONE);
        dialog.findViewById(R.id.cb_no_more).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_no_more).setVisibility(View.GONE);
        dialog.findViewById(R.id.iv_top_center).setVisibility(View.VISIBLE);

        TextView titleView = dialog.findViewById(R.id.title);
        SpannableStringBuilder titleText = new SpannableStringBuilder();
        // The strings and the color come from GameConfig's context, not the passed context. The
        // second part is colored and the whole title is drawn fake-bold.
        titleText.append(GameConfig.getInstance().getContext().getString(R.string.longmoment_guide_title1));
        SpannableString tmp = new SpannableString(GameConfig.getInstance().getContext().getString(R.string.longmoment_guide_title2));
        tmp.setSpan(new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().getColor(R.color.moment_comment_tab)), 0, tmp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleText.append(tmp);
        titleView.setText(titleText);
        titleView.getPaint().setFakeBoldText(true);

        TextView contentView = dialog.findViewById(R.id.content);
        contentView.setText(GameConfig.getInstance().getContext().getString(R.string.longmoment_guide));

        TextView closeTv = dialog.findViewById(R.id.tv_close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog and reports nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 对话框确认回调
     */
    public interface ConfirmCallback {
        /**
         * 确认回调
         *
         * @param result     用户确认结果
         * @param isNotAsked 弹窗中复选框是否勾选
         */
        void onConfirm(int result, boolean isNotAsked);
    }

}
