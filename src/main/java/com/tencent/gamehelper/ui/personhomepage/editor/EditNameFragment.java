/*
 * Edits the user's nickname. Nickname, sex and signature are read from the host activity's intent,
 * and the nickname is shown for editing. save sends all three fields in one update request with
 * only the name replaced. The activity finishes once the server reports success, or at once when
 * the name is unchanged.
 */
package com.tencent.gamehelper.ui.personhomepage.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateUserInfoRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.KeyboardUtils;

import org.json.JSONObject;

public class EditNameFragment extends BaseEditFragment {

    private EditText nameEdit;
    private String nickname;
    private String signature;
    private int sex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_edit_name, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        nickname = intent.getStringExtra("nickname");
        // Sex and signature are kept only so the update request can resend them unchanged.
        sex = intent.getIntExtra("sex", 0);
        signature = intent.getStringExtra("signature");
        nameEdit = (EditText) getView().findViewById(R.id.edit_name);
        nameEdit.setText(nickname);
        if (!TextUtils.isEmpty(nickname)) {
            // Places the cursor after the existing name.
            nameEdit.setSelection(nickname.length());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nameEdit != null) {
            // The keyboard is shown on every resume, not just the first.
            KeyboardUtils.showKeyboard(nameEdit);
        }
    }

    @Override
    protected void save() {
        String newName = nameEdit.getText().toString();
        // TextUtils.equals handles null. If the "nickname" extra is absent (null) and the field
        // holds "", they differ and a request with an empty name is sent.
        if (!TextUtils.equals(newName, nickname)) {
            UpdateUserInfoRequest request = new UpdateUserInfoRequest(sex, newName, signature);
            request.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errType, final int errCode, String errMsg, JSONObject responseData, Object extraData) {
                    // The reply may arrive after the fragment has left its activity. getActivity
                    // is checked here and again on the UI thread, since the activity can go away
                    // in between.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure nothing is shown and the screen stays open, so the
                                // user can tap save again.
                                if (errType == 0 && errCode == 0) {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        });
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(request);
        } else {
            getActivity().finish();
        }
        // The event is reported on every save, whether or not the name changed.
        EventReporter.reportUserEvent21516();
    }
}
