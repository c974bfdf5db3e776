/*
 * Chat input overlay. It shows the soft keyboard on its first layout and sends the trimmed text to
 * the VideoController through notifySource, either from the send button or from the keyboard's
 * send action. Both send paths, and a tap on the backdrop, hide the overlay and the keyboard.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.video.vicontroller.VideoController;

public class SpeakView extends BasicView implements View.OnClickListener {

    private VideoController controller;
    private EditText messageInput;
    /**
     * Makes sure the keyboard is shown only on the first layout of this instance, not on each
     * later relayout.
     */
    private boolean focusRequested = false;

    public SpeakView(Context context, VideoController controller) {
        super(context);

        this.controller = controller;
        LayoutInflater.from(context).inflate(R.layout.live_speak_view, this, true);
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.chat_action_send).setOnClickListener(this);
        messageInput = (EditText) findViewById(R.id.chat_msg_input);

        messageInput.setOnEditorActionListener(editorListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                setVisibility(GONE);
                KeyboardUtils.hideKeyboard(messageInput);
                return true;
            }
            // Any other action returns false, so the input keeps its default handling for it.
            return false;
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!focusRequested) {
            KeyboardUtils.showKeyboard(messageInput);
            focusRequested = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container) {
            setVisibility(GONE);
            KeyboardUtils.hideKeyboard(messageInput);
        } else if (id == R.id.chat_action_send) {
            sendMessage();
            setVisibility(GONE);
            KeyboardUtils.hideKeyboard(messageInput);
        }
    }

    private void sendMessage() {
        // Empty or whitespace-only text is dropped, so nothing is sent, but the overlay still
        // closes.
        String message = messageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            controller.notifySource(message);
        }
    }
}
