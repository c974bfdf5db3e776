/*
 * Edits the user's signature. Nickname, signature and sex are read from the host activity's
 * intent, and the signature is shown for editing. save sends one update request with the new
 * signature and the other two fields unchanged. The activity finishes when the server reports
 * success, or at once if the text is unchanged.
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
import com.tencent.gamehelper.utils.KeyboardUtils;

import org.json.JSONObject;

public class EditSignatureFragment extends BaseEditFragment {

    private EditText signatureEdit;
    private String nickname;
    private String signature;
    private int sex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_edit_signature, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        nickname = intent.getStringExtra("nickname");
        this.signature = intent.getStringExtra("signature");
        // An absent "sex" extra defaults to 0, and that 0 is sent back in the update request.
        sex = intent.getIntExtra("sex", 0);
        signatureEdit = (EditText) getView().findViewById(R.id.sign_name);
        signatureEdit.setText(this.signature);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (signatureEdit != null) {
            // The keyboard is shown on every resume, so returning to the screen brings it back.
            KeyboardUtils.showKeyboard(signatureEdit);
        }
    }

    @Override
    protected void save() {
        String newSignature = signatureEdit.getText().toString();
        // TextUtils.equals handles null. If the "signature" extra is absent and the field holds
        // "", they differ and a request with an empty signature is sent.
        if (!TextUtils.equals(newSignature, signature)) {
            UpdateUserInfoRequest request = new UpdateUserInfoRequest(sex, nickname, newSignature);
            request.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errType, final int errCode, String errMsg,
                                     JSONObject responseData, Object extraData) {
                    // The reply may arrive after the fragment has left its activity, so
                    // getActivity is checked here and again inside the runnable.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure no message is shown and the screen stays open for
                                // another attempt.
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
            // An unchanged signature closes the screen without any network call.
            getActivity().finish();
        }
    }
}
