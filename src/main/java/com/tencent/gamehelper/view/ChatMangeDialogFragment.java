/*
 * Shows a moderation dialog for one chat message: punishType 1 kicks the sender, and punishType 2
 * mutes them for a chosen duration. The caller configures it through the setters, captureSnapshot
 * and attachContext before it is shown, because onCreateView reads those fields once to build the
 * layout. Taps on grid cells and on the two buttons all come back to onClick. Reason taps build
 * selectedReasons, and a duration tap sets selectedTime. submitPunish checks those selections,
 * queues a KickOutUserScene or ForbidGroupTalkScene on NetSceneQueue, and shows a progress dialog.
 * The scene callback hides the progress dialog, dismisses the fragment and shows a toast with the
 * result.
 */
package com.tencent.gamehelper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.ForbidGroupTalkScene;
import com.tencent.gamehelper.netscene.KickOutUserScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is the click listener for the confirm button, the cancel button and every grid
 * cell; onClick tells them apart by view id.
 */
public class ChatMangeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * 当前的处罚类型（禁言和踢人）
     */
    private int punishType = 1;
    private TGTProgressDialog progressDialog;

    private CharSequence title = "";
    private CharSequence muteText = "";
    private CharSequence kickText = "";
    private Bitmap snapshot;
    /**
     * Each entry is read as [0] = key collected into selectedReasons and joined into the request,
     * and [1] = label shown in the grid cell.
     */
    private List<String[]> punishReasons = new ArrayList<>();
    /**
     * Uses the same layout as punishReasons; [0] of the chosen entry becomes selectedTime and [1]
     * is the visible label.
     */
    private List<String[]> punishTimes = new ArrayList<>();
    /**
     * Bound only when punishType is 1 (see setupPunishLayout), which is the only branch of
     * submitPunish that reads it.
     */
    private EditText markEditText;

    /**
     * Holds the 80dp cap that bounds maxHeight, not a bitmap width.
     */
    private int snapshotWidth;
    /**
     * 当前选中的禁言时间区间
     */
    private String selectedTime = "";
    /**
     * 当前选中的处罚原因
     */
    private List<String> selectedReasons = new ArrayList<>();
    private Activity activity;
    private MsgInfo msgInfo;
    private Context context;
    /**
     * The duration cell currently selected, kept so that picking another duration can deselect it
     * and the grid stays single-choice.
     */
    private View selectedView;
    private Role role;
    /**
     * 最大高度
     */
    private int maxHeight;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMuteText(CharSequence muteText) {
        this.muteText = muteText;
    }

    public void setKickText(CharSequence kickText) {
        this.kickText = kickText;
    }

    public void setPunishReasons(List<String[]> punishReasons) {
        this.punishReasons = punishReasons;
    }

    public void setPunishTimes(List<String[]> punishTimes) {
        this.punishTimes = punishTimes;
    }

    public void setMsgInfo(MsgInfo info) {
        this.msgInfo = info;
    }

    /**
     * Must be set before the view is created, because setupPunishLayout reads it once;
     * submitPunish reads it again on every confirm.
     */
    public void setPunishType(int type) {
        this.punishType = type;
    }

    /**
     * Renders the given view into a bitmap whose width is derived from the screen and whose height
     * is the view's current height. The view must already be laid out: a height of 0 makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public void captureSnapshot(View view, Context context) {

        int paddingPx = DensityUtil.dp2px(context, 32 + 20 + 20);
        // 72dp of padding is removed and 20px added back; for example, a 1080px screen at density
        // 3 gives 1080 - 216 + 20 = 884px.
        int width = ScreenUtil.getScreenWidth(GameConfig.getInstance().getContext()) - paddingPx + 20;
        int height = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        snapshot = bitmap;

        // maxHeight = min(height, 80dp). At density 3 the cap is 240px, so a 300px snapshot gets a
        // 240px container and scrolls inside it, while a 150px snapshot keeps 150.
        snapshotWidth = DensityUtil.dp2px(context, 80);
        if (height > snapshotWidth) {
            maxHeight = snapshotWidth;
        } else {
            maxHeight = height;
        }
    }

    /**
     * Without these, showProgress and hideProgress return early, and the mute callback uses
     * context to build its toasts.
     */
    public void attachContext(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Window features must be requested before content is attached, which is why this runs
        // before the inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.chat_room_manage_dialog_layout, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.operate_title);
        title.setText(this.title);

        ScrollView snapshotContainer = (ScrollView) rootView.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams layoutParams = snapshotContainer.getLayoutParams();
        // maxHeight stays 0 when captureSnapshot was never called, and the container then keeps
        // its height from the layout XML.
        if (maxHeight > 0) {
            layoutParams.height = maxHeight;
            snapshotContainer.setLayoutParams(layoutParams);
        }

        ImageView imageView = (ImageView) rootView.findViewById(R.id.chat_item_view);
        if (snapshot != null) {
            imageView.setImageBitmap(snapshot);
        }

        TextView mute = (TextView) rootView.findViewById(R.id.mute_num);
        mute.setText(muteText);
        TextView kick = (TextView) rootView.findViewById(R.id.kick_num);
        kick.setText(kickText);


        // Grid type 0 marks the reason grid as multi-select in handleReasonSelect and getView.
        ReasonGridAdapter reasonGridAdapter = new ReasonGridAdapter(punishReasons, 0);
        GridView reasonGridView = (GridView) rootView.findViewById(R.id.punish_reason_gridview);

        float itemHeight = GameConfig.getInstance()
                .getContext()
                .getResources()
                .getDimension(R.dimen.chat_manage_grid_item_height);

        // More than three entries get a height of two rows plus one vertical gap, otherwise one
        // row. For example, a 40px item and a 10px gap give 90px.
        if (punishReasons.size() > 3) {
            float vSpace = (float) GameConfig.getInstance()
                    .getContext()
                    .getResources()
                    .getDimension(R.dimen.chat_manage_gridview_v_space);
            ViewGroup.LayoutParams lplp = reasonGridView.getLayoutParams();
            lplp.height = (int) (itemHeight * 2f + vSpace);
            reasonGridView.setLayoutParams(lplp);
        } else {
            ViewGroup.LayoutParams lplp = reasonGridView.getLayoutParams();
            lplp.height = (int) (itemHeight);
            reasonGridView.setLayoutParams(lplp);
        }
        reasonGridView.setAdapter(reasonGridAdapter);

        rootView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        rootView.findViewById(R.id.cancel_btn).setOnClickListener(this);

        setupPunishLayout(rootView);
        return rootView;
    }

    /**
     * Kick shows the free-text note and hides the duration grid. Mute does the opposite. Any other
     * type leaves both as the layout defines them.
     */
    private void setupPunishLayout(View rootView) {

        View punishTimeLayout = rootView.findViewById(R.id.punish_time_layout);
        View markLayout = rootView.findViewById(R.id.mark_layout);
        switch (punishType) {
            case 1:
                punishTimeLayout.setVisibility(View.GONE);
                markLayout.setVisibility(View.VISIBLE);
                markEditText = (EditText) rootView.findViewById(R.id.mark_edittext);
                break;
            case 2:
                // With null punishTimes, no duration can be picked, so selectedTime stays empty
                // and a mute submit stops at the missing-time toast.
                if (punishTimes != null) {
                    markLayout.setVisibility(View.GONE);
                    punishTimeLayout.setVisibility(View.VISIBLE);

                    // Grid type 1 makes this grid single-choice.
                    ReasonGridAdapter timeGridAdapter = new ReasonGridAdapter(punishTimes, 1);
                    GridView gridView = (GridView) rootView.findViewById(R.id.punish_time_gridview);

                    float itemHeight = GameConfig.getInstance()
                            .getContext()
                            .getResources()
                            .getDimension(R.dimen.chat_manage_grid_item_height);
                    if (punishTimes.size() > 3) {
                        float vSpace = (float) GameConfig.getInstance()
                                .getContext()
                                .getResources()
                                .getDimension(R.dimen.chat_manage_gridview_v_space);
                        ViewGroup.LayoutParams lplp = gridView.getLayoutParams();
                        lplp.height = (int) (itemHeight * 2f + vSpace);
                        gridView.setLayoutParams(lplp);
                    } else {
                        ViewGroup.LayoutParams lplp = gridView.getLayoutParams();
                        lplp.height = (int) (itemHeight);
                        gridView.setLayoutParams(lplp);
                    }
                    gridView.setAdapter(timeGridAdapter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Grid cells carry their grid type and their String[] entry as tags set in getView; a cell
     * whose tags are not of those types is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.grid_item_text) {
            Object typeObj = v.getTag(R.id.grid_type);
            Object reasonObj = v.getTag(R.id.punish_reason);
            if (typeObj instanceof Integer && reasonObj instanceof String[]) {
                int type = (int) typeObj;
                String[] reason = (String[]) reasonObj;

                handleReasonSelect(v, type, reason);
            }

        } else if (id == R.id.confirm_btn) {
            submitPunish();
        } else if (id == R.id.cancel_btn) {
            dismiss();
        }
    }

    /**
     * Type 0 toggles reason[0] in selectedReasons. Type 1 is single choice: tap A and selectedTime
     * is A; tap B and A is deselected, selectedTime is B; tap B again and nothing is selected,
     * with selectedTime "".
     */
    private void handleReasonSelect(View view, int type, String[] reason) {
        if (type == 0) {
            // 多选
            if (view.isSelected()) {
                view.setSelected(false);
                selectedReasons.remove(reason[0]);
            } else {
                view.setSelected(true);
                selectedReasons.add(reason[0]);
            }
        } else if (type == 1) {
            // 单选
            if (view.isSelected()) {
                view.setSelected(false);
                selectedView = null;
                selectedTime = "";
            } else {
                view.setSelected(true);
                selectedTime = reason[0];
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = view;
            }
        }
    }

    /**
     * Each failed check shows a toast and returns, so the dialog stays open for correction; only a
     * queued request leads to dismissal, through its callback.
     */
    private void submitPunish() {
        if (punishType == 1) {
            // Kick needs at least one reason and a note of at least five characters after
            // trimming; for example, "  abcd " trims to 4 and is rejected.
            if (selectedReasons.size() <= 0) {
                TGTToast.showToast("踢人原因没有选择", Toast.LENGTH_SHORT);
                return;
            }
            String markText = markEditText.getText().toString().trim();
            if (markText.length() < 5) {
                TGTToast.showToast("详细原因不得低于5个字", Toast.LENGTH_SHORT);
                return;
            }

            // With no msgInfo, a kick that passes validation sends nothing and leaves the dialog
            // open.
            if (msgInfo != null) {
                // Keys are joined with commas in tap order; for example, taps on "3" then "1" give
                // "3,1".
                StringBuilder sbr = new StringBuilder();
                for (int i = 0; i < selectedReasons.size(); i++) {
                    sbr.append(selectedReasons.get(i));
                    if (i != selectedReasons.size() - 1) {
                        sbr.append(",");
                    }
                }
                KickOutUserScene scene = new KickOutUserScene(msgInfo.f_fromRoleId, msgInfo.f_fromUserId, msgInfo.f_svrId, msgInfo.f_groupId,
                        sbr.toString(), markText, msgInfo.f_content, msgInfo.f_emojiLinks);
                scene.setCallback(kickCallback);
                NetSceneQueue.getInstance().sendAsync(scene);
                showProgress("正在操作...");
            }
        } else if (punishType == 2) {
            // Mute needs the acting role, whose f_roleId is the first request argument, as well as
            // the message; without them the tap does nothing.
            if (role == null || msgInfo == null) {
                return;
            }
            if (selectedReasons.size() <= 0) {
                TGTToast.showToast("禁言原因没有选择", Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(selectedTime)) {
                TGTToast.showToast("禁言时间没有选择", Toast.LENGTH_SHORT);
                return;
            }

            StringBuilder sbr = new StringBuilder();
            for (int i = 0; i < selectedReasons.size(); i++) {
                sbr.append(selectedReasons.get(i));
                if (i != selectedReasons.size() - 1) {
                    sbr.append(",");
                }
            }

            ForbidGroupTalkScene scene = new ForbidGroupTalkScene(role.f_roleId, msgInfo.f_groupId, msgInfo.f_fromRoleId,
                    msgInfo.f_fromUserId, sbr.toString(), selectedTime, msgInfo.f_content, msgInfo.f_emojiLinks);
            // Both outcomes hide the progress dialog and dismiss. Success needs both codes to be 0
            // and shows the localized string; otherwise the server message is shown.
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errCode, int errorCode, String message, JSONObject jsonData, Object responseData) {
                    hideProgress();
                    ChatMangeDialogFragment.this.dismiss();
                    if (errCode == 0 && errorCode == 0) {
                        TGTToast.showToast(context, context.getString(R.string.chat_shutup_success), Toast.LENGTH_SHORT);
                    } else {
                        TGTToast.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
            showProgress("正在操作...");
        } else {
            // Any punishType other than 1 or 2 only closes the dialog.
            dismiss();
        }
    }

    /**
     * Same flow as the mute callback, but the toasts are shown without a context.
     */
    private NetSceneCallback kickCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errCode, int errorCode, String message, JSONObject jsonData, Object responseData) {
            hideProgress();
            ChatMangeDialogFragment.this.dismiss();
            if (errCode == 0 && errorCode == 0) {
                TGTToast.showToast("操作成功");
            } else {
                TGTToast.showToast(message);
            }
        }
    };

    /**
     * Runs on the UI thread. Any dialog already shown is cancelled first, so progressDialog refers
     * to the only visible one. Exceptions raised while showing are caught and printed.
     */
    private void showProgress(final String msg) {
        if (activity == null || context == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    hideProgress();
                    progressDialog = TGTProgressDialog.show(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also posted to the UI thread, because it is called from scene callbacks; it cancels only a
     * dialog that is still showing.
     */
    private void hideProgress() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 原因网格Adapter(单选和多选)
     */
    private class ReasonGridAdapter extends BaseAdapter {

        private List<String[]> list;
        /**
         * This grid type shadows the fragment's punishType: 0 means multi-select reasons and 1
         * means single-choice duration.
         */
        private int punishType = 0;

        public ReasonGridAdapter(List<String[]> list, int punishType) {
            this.list = list;
            this.punishType = punishType;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled cells rebuild their selected state from selectedReasons or selectedTime instead
         * of keeping the old view state, so a reused cell never shows a stale selection.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_manage_grid_item, parent, false);
            }

            Object obj = getItem(position);
            if (obj instanceof String[]) {
                String[] reason = (String[]) obj;
                TextView gridItemText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.grid_item_text);
                gridItemText.setText(reason[1]);
                gridItemText.setTag(R.id.grid_type, punishType);
                gridItemText.setTag(R.id.punish_reason, reason);
                // Type 0 cells are selected when their key is in selectedReasons; type 1 cells
                // when their key equals a non-empty selectedTime.
                boolean selected = punishType == 0 ? selectedReasons.contains(reason[0])
                        : !TextUtils.isEmpty(selectedTime) && selectedTime.equals(reason[0]);
                gridItemText.setSelected(selected);
                // Keeps selectedView on whichever cell currently shows the chosen duration, and
                // clears it when that cell is reused for another entry, so handleReasonSelect
                // deselects the right view.
                if (punishType == 1 && selected) {
                    selectedView = gridItemText;
                } else if (selectedView == gridItemText) {
                    selectedView = null;
                }
                gridItemText.setOnClickListener(ChatMangeDialogFragment.this);
            }

            return convertView;
        }
    }
}
