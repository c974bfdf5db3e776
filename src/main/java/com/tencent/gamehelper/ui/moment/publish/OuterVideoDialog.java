/*
 * A dialog where the user pastes a video link. Tapping insert checks that the text is non-empty
 * and URL-shaped, then queues a GetVideoInfoScene request. A successful response becomes a
 * FormData holding the cover image, the vid, the resolved url and the original link. That FormData
 * is handed, through a runnable posted to GameConfig's handler, to the InsertCallback registered
 * by setInsertOuterVideoCallback, after the dialog dismisses itself. Errors are shown in the notes
 * line and in a toast. Emptying the input restores the default tip.
 */
package com.tencent.gamehelper.ui.moment.publish;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.netscene.GetVideoInfoScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

/**
 * 外部视频Dialog
 */
public class OuterVideoDialog extends Dialog {

    private Context mContext;
    private TextView mTvAdd;
    private TextView mTvNotes;
    private EditText mEditText;
    /**
     * Set to null when each parse starts and filled only by a successful response. The posted
     * runnable reads this field when it runs, not a captured copy.
     */
    private FormData mFormData;
    /**
     * May be null, in which case a successful parse only updates the note and dismisses.
     */
    private InsertCallback mInsertOuterVideoCallback;

    /**
     * One listener is shared by the insert, clear and cancel views and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.insert_link) {
                insertVideo();
            } else if (id == R.id.clear) {
                // Emptying the field fires afterTextChanged with length 0, and that call restores
                // the tip, so no direct call is needed here.
                mEditText.setText("");

            } else if (id == R.id.cancel) {
                dismiss();
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Only an empty field restores the tip. Editing the text leaves an error or "parsing"
            // note in place.
            if (editable.length() == 0) {
                displayAddTips();
            }
        }
    };

    public OuterVideoDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
        // init inflates the layout and looks up the views. Every other method relies on those
        // fields, so it must run inside the constructor.
        init();
    }

    private void init() {
        setContentView(R.layout.outer_video_dialog);

        mTvAdd = (TextView) findViewById(R.id.insert_link);
        mTvNotes = (TextView) findViewById(R.id.link_tips);
        mEditText = (EditText) findViewById(R.id.link_input);

        mTvAdd.setOnClickListener(mOnClickListener);
        mEditText.addTextChangedListener(mTextWatcher);
        // Shows the default tip before the user types anything.
        displayAddTips();
        findViewById(R.id.cancel).setOnClickListener(mOnClickListener);
        findViewById(R.id.clear).setOnClickListener(mOnClickListener);
    }

    public void setInsertOuterVideoCallback(InsertCallback callback) {
        this.mInsertOuterVideoCallback = callback;
    }

    /**
     * Writes link_support_notes in colour c4, then appends the tx_video_link string spanned in c9.
     * This gives the appended part its own colour, and EXCLUSIVE_INCLUSIVE extends that colour to
     * text inserted at its end.
     */
    private void displayAddTips() {
        mTvNotes.setTextColor(mContext.getResources().getColor(R.color.c4));
        mTvNotes.setText(mContext.getString(R.string.link_support_notes));

        SpannableString supportVideo = new SpannableString(mContext.getString(R.string.tx_video_link));
        supportVideo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c9)),
                0, supportVideo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvNotes.append(supportVideo);
    }

    private void updateNotes(int color, String tips) {
        // The colour argument is a resource id resolved through SkinManager, so it follows the
        // active skin, unlike displayAddTips, which reads resources directly.
        mTvNotes.setTextColor(SkinManager.getSkinColor(mContext, color));
        mTvNotes.setText(tips);
    }

    private void insertVideo() {
        final String url = mEditText.getText().toString();
        // An empty field only shows a toast and leaves the note unchanged. An invalid URL only
        // changes the note. Only a valid URL starts a request.
        if (TextUtils.isEmpty(url)) {
            TGTToast.showToast(R.string.moment_publish_url_input_tips);
        } else if (!JsonUtil.isValidUrl(url)) {
            updateNotes(R.color.c9, mContext.getString(R.string.link_invalid));
        } else {
            mFormData = null;
            updateNotes(R.color.skin_comm_text_color, mContext.getString(R.string.link_parsing));
            // Read again on the same thread, so it equals url. It is captured as final so the
            // callback can store it as sourceLink.
            final String link = mEditText.getText().toString();
            GetVideoInfoScene getVideoInfoScene = new GetVideoInfoScene(1, link);
            getVideoInfoScene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseJson, Object extraData) {
                    // Success needs both codes to be 0. A successful reply with a null body does
                    // nothing, so the dialog stays open showing "parsing".
                    if (errType == 0 && errCode == 0) {
                        if (responseJson != null) {
                            JSONObject data = responseJson.optJSONObject("data");
                            mFormData = new FormData();
                            mFormData.imageUrl = data.optString("imageUrl");
                            mFormData.videoId = data.optString("vid");
                            mFormData.url = data.optString("url");
                            mFormData.sourceLink = link;

                            // The views and the callback are reached through GameConfig's handler
                            // rather than directly from the network callback.
                            GameConfig.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateNotes(R.color.skin_comm_text_color, mContext.getString(R.string.link_parse_success));
                                    // Dismissed before the callback runs, so the receiver sees the
                                    // dialog already closed.
                                    dismiss();
                                    //解析成功后需要插入到列表中，并显示
                                    if (mInsertOuterVideoCallback != null && mFormData != null) {
                                        mInsertOuterVideoCallback.onVideoInserted(mFormData);
                                    }
                                }
                            });

                        }
                    } else {
                        GameConfig.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Prefixing with "" turns a null errMsg into the text "null"
                                // instead of failing.
                                updateNotes(R.color.c9, "" + errMsg);
                            }
                        });
                        // The toast is shown straight from the network callback, while the note
                        // update above is posted.
                        TGTToast.showToast("" + errMsg);
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(getVideoInfoScene);
        }
    }

    /**
     * Implemented by the caller to receive the parsed link as FormData.
     */
    public interface InsertCallback {
        void onVideoInserted(FormData formData);
    }
}
