/*
 * Shows a dialog that lets the user pick classification labels for a single moment, then sends the
 * choice to the server. A constructor stores the moment id, the labels the moment already has and
 * the request type; onCreate drops the title bar and calls init, which builds the views, binds an
 * adapter to mList and starts an asynchronous fetch of every label group. The fetch callback fills
 * mList, marks the existing labels as selected and refreshes the list on the UI thread. Confirming
 * gathers the selected ids, closes the dialog and sends one of two requests chosen by type, and
 * each success is announced through EventCenter with the moment id.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetAllTypeLabelListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RecommendMomentScene2;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetLabelTypeToMomentScene;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetClassifyDialog extends Dialog {

    private ListView mListView;
    private ClassifyListAdapter adapter;
    /**
     * Shared by the adapter and the fetch callback: the callback adds groups to this same list,
     * and then notifyDataSetChanged shows them.
     */
    private List<SetClassifyHelper.ClassifyGroup> mList = new ArrayList<>();
    /**
     * Labels the moment already has; used only to preselect entries once the groups arrive.
     */
    private List<Integer> labelList = new ArrayList<>();
    /**
     * Chooses the request in setMomentClassifyRequest; the default of 0 matches neither constant,
     * so confirming then sends nothing.
     */
    private int type = 0;
    private TextView emptyText;
    public final static int SET_TAG_TYPE = 1;
    public final static int SET_MOMENT_TYPE = 2;
    OnCancelClickListener onClickListener;
    private TextView tvTitle;
    private Context context;
    private long momentId;

    /**
     * Leaves momentId 0. init() inflates through this.context, which every constructor sets.
     */
    public SetClassifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * momentLabels must be non-null, because ArrayList.addAll throws a NullPointerException on
     * null; the ids are copied into this dialog's own list.
     */
    public SetClassifyDialog(@NonNull Context context, long momentId, List<Integer> momentLabels, int type) {
        super(context);
        this.context = context;
        this.momentId = momentId;
        this.labelList.addAll(momentLabels);
        this.type = type;
    }

    /**
     * Leaves type at 0 as well as momentId, so a dialog built this way never sends a request on
     * confirm.
     */
    protected SetClassifyDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getWindow() != null) {
            // The title feature has to be requested before content is added, which is why init,
            // and with it setContentView, runs only afterwards.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        init();
    }

    /**
     * The listener is called only by the cancel button, just before the dialog dismisses.
     */
    public void setOnClickListener(OnCancelClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_set_classify_dialog_layout, null);
        emptyText = view.findViewById(R.id.empty_msg);
        // The empty message stays blank until the fetch result decides what to show.
        emptyText.setText("");
        tvTitle = view.findViewById(R.id.dialog_title);
        TextView btnCancel = view.findViewById(R.id.left_btn);
        TextView btnFollow = view.findViewById(R.id.right_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
                dismiss();
            }
        });
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every group and label in order and keeps the selected ids; for example,
                // groups A{1 selected, 2} and B{5 selected} give [1, 5].
                List<SetClassifyHelper.ClassifyGroup> pickMomentList = adapter.getGroups();
                List<Integer> idList = new ArrayList<>();
                if (pickMomentList != null && !pickMomentList.isEmpty()) {
                    for (int i = 0; i < pickMomentList.size(); i++) {
                        SetClassifyHelper.ClassifyGroup parent = pickMomentList.get(i);
                        if (parent.labels != null) {
                            for (int j = 0; j < parent.labels.size(); j++) {
                                if (parent.labels.get(j).selected) {
                                    idList.add(parent.labels.get(j).id);
                                }
                            }
                        }
                    }
                }
                // With nothing selected, a toast is shown and the dialog stays open; otherwise it
                // closes first and the request then runs on its own.
                if (idList.isEmpty()) {
                    TGTToast.showToast("请设置分类标签");
                } else {
                    dismiss();
                    setMomentClassifyRequest(type, momentId, idList);
                }
            }
        });
        setContentView(view);
        mListView = view.findViewById(R.id.listView);
        adapter = new ClassifyListAdapter(context, mList);
        mListView.setAdapter(adapter);
        getAllTypeLabelData();
        Window dialogWindow = getWindow();
        if(dialogWindow != null) {
            WindowManager.LayoutParams lps = dialogWindow.getAttributes();
            // Sets the dialog to 90% of the screen width, so a 1080 px wide screen gives 972.
            lps.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9); // 宽度
            dialogWindow.setAttributes(lps);
        }
    }

    private void setMomentClassifyRequest(int type, final long momentId, List<Integer> labelIds) {
        if (labelIds != null) {
            // Joins ids with "|", so [1, 5] becomes "1|5"; only the SET_TAG_TYPE branch sends this
            // string.
            String result = TextUtils.join("|", labelIds);
            if (type == SET_MOMENT_TYPE) {
                // The moment-type request carries the user, game, moment id and a true flag rather
                // than the joined label ids.
                DeprecatedNetScene netScene = new RecommendMomentScene2(AccountMgr.getInstance().getMyselfUserId(),
                        AccountMgr.getInstance().getCurrentGameId(), momentId, true);
                netScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject data, Object extra) {
                        // A request counts as successful only when both retCode and errCode are 0;
                        // otherwise the server's errMsg is shown as a toast.
                        if (retCode == 0 && errCode == 0) {
                            TGTToast.showToast("设置成功");
                            EventCenter.getInstance().sendEventWithData(EventId.ON_SET_MOMENT_CLASSIFY, momentId);
                        } else {
                            TGTToast.showToast(errMsg);
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(netScene);
            } else if (type == SET_TAG_TYPE) {
                DeprecatedNetScene netScene = new SetLabelTypeToMomentScene(AccountMgr.getInstance().getMyselfUserId(),
                        AccountMgr.getInstance().getCurrentGameId(), momentId, result);
                netScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject data, Object extra) {
                        if (retCode == 0 && errCode == 0) {
                            TGTToast.showToast("设置成功");
                            // The two branches post different event ids, ON_SET_MOMENT_CLASSIFY
                            // and ON_SET_CLASSIFY, so listeners can tell which kind of change
                            // happened.
                            EventCenter.getInstance().sendEventWithData(EventId.ON_SET_CLASSIFY, momentId);
                        } else {
                            TGTToast.showToast(errMsg);
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(netScene);
            }
        }
    }

    /**
     * tvTitle exists only after onCreate has run, which happens on the first show(); calling this
     * any earlier does nothing.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * The fetch is scoped to this moment's id, together with the current user and game.
     */
    private void getAllTypeLabelData() {
        DeprecatedNetScene netScene = new GetAllTypeLabelListScene(AccountMgr.getInstance().getMyselfUserId(),
                AccountMgr.getInstance().getCurrentGameId(), momentId);
        netScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject data, Object extra) {
                if (retCode == 0 && errCode == 0) {
                    JSONArray array = data.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            SetClassifyHelper.ClassifyGroup joinCharData = SetClassifyHelper.ClassifyGroup
                                    .parse(array.optJSONObject(i));
                            // Groups that fail to parse or have no labels are dropped, so the list
                            // never shows an empty group.
                            if (joinCharData != null && !joinCharData.labels.isEmpty()) {
                                mList.add(joinCharData);
                            }
                        }
                    }
                    // Selection is marked on the callback's thread before the UI post, so the
                    // redraw already shows the preselected labels.
                    setListLabelSelect(mList, labelList);
                    if (context != null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mList != null && !mList.isEmpty()) {
                                    adapter.notifyDataSetChanged();
                                    mListView.setVisibility(View.VISIBLE);
                                    emptyText.setVisibility(View.GONE);
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyText.setText("没有任何分类标签");
                                }
                            }
                        });
                    }
                } else {
                    // On failure the server message is shown as a toast, and the empty text
                    // becomes visible while it still holds the blank text set in init.
                    TGTToast.showToast(errMsg);
                    mListView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(netScene);
    }

    /**
     * Only ever sets selected to true and never clears it. Any label whose id appears in
     * momentLabels is marked, in every group where it occurs. For example, momentLabels [3] with
     * labels 2 and 3 in a group marks only 3.
     */
    private void setListLabelSelect(List<SetClassifyHelper.ClassifyGroup> mList, List<Integer> momentLabels) {
        if (mList != null && !mList.isEmpty() && momentLabels != null) {
            for (int j = 0; j < mList.size(); j++) {
                SetClassifyHelper.ClassifyGroup charData = mList.get(j);
                if (charData.labels != null) {
                    for (int i = 0; i < charData.labels.size(); i++) {
                        if (!momentLabels.isEmpty() && momentLabels.contains(charData.labels.get(i).id)) {
                            charData.labels.get(i).selected = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies the owner that the user pressed the cancel button; closing the dialog in any other
     * way does not call it.
     */
    public interface OnCancelClickListener {
        public void onCancel();
    }
}
