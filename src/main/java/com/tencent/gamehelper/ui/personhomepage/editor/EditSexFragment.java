/*
 * Lets the user pick male (1) or female (2) and saves the choice through a confirmation dialog.
 * The starting value and the other profile fields come from the host activity's intent. Taps on
 * the two rows update selectedSex and the check marks, and save compares it with originalSex. A
 * changed value looks up the cached AppContact and shows DialogConfirmSex with its remaining
 * change count f_sexTimes. On confirm, one update request is sent that resends nickname and
 * signature unchanged.
 */
package com.tencent.gamehelper.ui.personhomepage.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateUserInfoRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.personhomepage.DialogConfirmSex;

import org.json.JSONObject;

public class EditSexFragment extends BaseEditFragment implements View.OnClickListener {

    private String nickname;
    private String signature;
    private String userId;
    private int originalSex;
    private int selectedSex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_private_edit_sex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        nickname = intent.getStringExtra("nickname");
        originalSex = intent.getIntExtra("sex", 0);
        // userId arrives as a string and is converted with JsonUtil.toLong only when saving.
        userId = intent.getStringExtra("userId");
        signature = intent.getStringExtra("signature");
        selectedSex = originalSex;
        // The row listeners are found through the activity's views, while the check marks are
        // found through the fragment's own view.
        getActivity().findViewById(R.id.male_item).setOnClickListener(this);
        getActivity().findViewById(R.id.female_item).setOnClickListener(this);
        // Any other value, such as the default 0, shows neither check mark until the user taps a
        // row.
        switch (selectedSex) {
            case 1:
                getView().findViewById(R.id.male_selected).setVisibility(View.VISIBLE);
                break;
            case 2:
                getView().findViewById(R.id.female_selected).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void save() {
        if (selectedSex != originalSex) {
            final AppContact contact = AppContactManager.getInstance().getAppContact(JsonUtil.toLong(userId));
            // If the contact is not cached, save does nothing: no dialog, no request, and the
            // screen stays open.
            if (contact != null) {
                DialogConfirmSex confirmSex = new DialogConfirmSex();
                // The dialog receives the new value and the remaining change count so it can show
                // them before the user confirms.
                confirmSex.setData(selectedSex, contact.f_sexTimes, new DialogConfirmSex.ConfirmListener() {
                    // The count is checked when the user confirms, not when save is tapped.
                    // Confirming with f_sexTimes at 0 sends nothing and leaves the screen open.
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        // Only submit while the user still has sex changes left
                        if (contact.f_sexTimes > 0) {
                            UpdateUserInfoRequest request = new UpdateUserInfoRequest(selectedSex, nickname, signature);
                            request.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errType, int errCode, final String errMsg, JSONObject responseData, Object extraData) {
                                    // The outcome is computed on the callback's thread and
                                    // captured as final for the UI-thread runnable.
                                    final boolean success = errType == 0 && errCode == 0;
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Closes the screen only on success; otherwise the
                                                // error message is shown and the screen stays open.
                                                if (success) {
                                                    getActivity().finish();
                                                } else {
                                                    // The server's error message is shown as a short
                                                    // toast.
                                                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            SceneCenter.getInstance().sendAsync(request);
                        }
                    }

                    // Cancelling keeps the current selection and the screen, so the user can save
                    // again or pick a different value.
                    @Override
                    public void onCancel(DialogFragment fragment) {

                    }
                });
                // The dialog is added to the activity's fragment manager under the tag
                // "sex_confirm".
                confirmSex.show(getActivity().getSupportFragmentManager(), "sex_confirm");
            }
        } else {
            // An unchanged selection closes the screen with no dialog and no request.
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.male_item) {
            getView().findViewById(R.id.male_selected).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.female_selected).setVisibility(View.GONE);
            // The event is reported on every tap, even when the row was already selected.
            selectedSex = 1;
            EventReporter.reportUserEvent21514();
        } else if (id == R.id.female_item) {
            getView().findViewById(R.id.male_selected).setVisibility(View.GONE);
            getView().findViewById(R.id.female_selected).setVisibility(View.VISIBLE);
            selectedSex = 2;
            EventReporter.reportUserEvent21515();
        }
    }
}
