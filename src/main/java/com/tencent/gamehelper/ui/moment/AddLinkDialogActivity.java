/*
 * Dialog-styled activity in which the user enters a link, has the server parse it, and hands the
 * parsed result back to the caller. start launches it for a result. The first press of the
 * positive button sends a GetUrlInfoScene for the trimmed input. The callback turns a usable
 * response into a publish payload and sets parseState to 1, so the same button then reads "add". A
 * second press returns that payload in the "publishData" extra with RESULT_OK; the negative button
 * returns RESULT_CANCELED. Any edit to the input calls refreshTip, which puts the dialog back into
 * the parse state, so a payload is only returned for the link that was parsed.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.GetUrlInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入链接的弹框
 */
public class AddLinkDialogActivity extends Activity {
    // 显示解析结果
    private TextView statusText;
    // 显示链接输入框
    private EditText linkInput;
    private TextView positiveText;
    private LinearLayout positiveAction, negativeAction;
    /**
     * Payload built by buildPublishData from the last successful parse; it is returned to the
     * caller as the "publishData" extra.
     */
    private String publishData;
    // The trimmed link sent with the latest parse request.
    private String parsingLink;
    private int parseState = 0;              // 判断解析结果是否准备完成  0 准备解析数据 1可以发布了
    private boolean canParse = true;         // 是否可以发起网络解析。避免连接解析场景，多次点击发起网络请求

    /**
     * Opens the dialog for a result with request code 9, so the caller receives the outcome in
     * onActivityResult under that code. The context is used as an Activity, and a null context
     * does nothing. Transitions are set to none, so no animation plays.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, AddLinkDialogActivity.class);
            ((Activity) context).startActivityForResult(intent, 9);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 定义activity中布局的样式，为全屏幕显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_add_link_layout);       // 设置弹框布局
        // A touch outside the dialog window doesn't finish the activity, so the user leaves
        // through the buttons or the back key.
        setFinishOnTouchOutside(false);
        // 初始化视图
        initViews();
        // Called once here so the tip and the button text are set before the user types anything.
        refreshTip();
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        statusText = (TextView) findViewById(R.id.message);
        linkInput = (EditText) findViewById(R.id.edit_add_link);
        positiveText = (TextView) findViewById(R.id.positive_text);
        negativeAction = (LinearLayout) findViewById(R.id.action_negative);
        positiveAction = (LinearLayout) findViewById(R.id.action_positive);

        negativeAction.setOnClickListener(clickListener);
        positiveAction.setOnClickListener(clickListener);

        linkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets the dialog to the parse state and discards a previous
                // successful parse. While a request is still in flight canParse stays false, so a
                // new parse can't start until that callback arrives.
                refreshTip();
            }
        });
    }

    /**
     * 重置提示语。以及相关文案状态的变更
     */
    private void refreshTip() {
        // If the stored value is not valid JSON, the default tip is shown; the button text and
        // parseState below are reset either way.
        final String tips = GlobalPrefs.getInstance().getString("moment_config_params");
        // The tip comes from the "outLinkTip" field of the JSON stored under
        // "moment_config_params" in GlobalPrefs.
        try {
            JSONObject json = new JSONObject(tips);
            String message = json.optString("outLinkTip");
            // optString yields an empty string when the field is missing, so a missing tip and an
            // empty tip both fall back to the default text.
            if (TextUtils.isEmpty(message)) {
                message = "目前仅支持添加腾讯视频链接";
            }
            statusText.setTextColor(getResources().getColor(R.color.c4));
            statusText.setText(message);
        } catch (JSONException e) {
            e.printStackTrace();
            statusText.setTextColor(getResources().getColor(R.color.c4));
            statusText.setText("目前仅支持添加腾讯视频链接");
        }
        positiveText.setText("解析");
        positiveText.setTextColor(getResources().getColor(R.color.c2_pubg));
        // Back to state 0, so the positive button parses again instead of publishing.
        parseState = 0;
    }

    /**
     * 封装发布器的动态数据
     * @param response 网络解析回来的数据
     */
    private String buildPublishData(JSONObject response) {
        JSONObject dataJson = null;
        try {
            // The "data" field holds a JSON string. When it is absent, optString returns "", which
            // fails to parse, so dataJson stays null and the method returns "".
            dataJson = new JSONObject(response.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (dataJson != null) {
            String title = dataJson.optString("title");
            String icon = dataJson.optString("icon");

            // Example: data {"title":"T","icon":"I"} with parsingLink "L" gives
            // {"summary":"T","icon":"I","button":"{\"type\":10003,\"uri\":\"L\"}"}. The button
            // object is stored as a string, not as a nested object.
            JSONObject publishJson = new JSONObject();
            try {
                publishJson.put("summary", title);
                publishJson.put("icon", icon);

                JSONObject buttonJson = new JSONObject();
                buttonJson.put("type", 10003);
                // The link is the one that was sent with the request.
                buttonJson.put("uri", parsingLink);
                publishJson.put("button", buttonJson.toString());
                return publishJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback treats an empty result as a failed parse.
        return "";
    }

    /**
     * 点击事件回调
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == positiveAction) {
                if (parseState == 0) {
                    // A press does nothing when the input is blank or a request is already in
                    // flight.
                    if (!TextUtils.isEmpty(linkInput.getText().toString().trim()) && canParse) {
                        parsingLink = linkInput.getText().toString().trim();
                        GetUrlInfoScene getUrlInfoScene = new GetUrlInfoScene(parsingLink);
                        getUrlInfoScene.setCallback(parseCallback);
                        SceneCenter.getInstance().sendAsync(getUrlInfoScene);

                        // Blocks further requests until parseCallback runs and sets the flag back
                        // to true.
                        canParse = false;
                        statusText.setText("正在解析链接...");
                        statusText.setTextColor(getResources().getColor(R.color.c2_pubg));
                    }
                } else {
                    // publishData is set only by a parse that produced data.
                    Intent publishIntent = new Intent();
                    publishIntent.putExtra("publishData", publishData);
                    setResult(RESULT_OK, publishIntent);
                    finish();
                }
            } else if (v == negativeAction) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };

    /**
     * 网络请求结束之后的回调
     */
    NetEndCallback parseCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, final JSONObject response, Object args) {
            // Reset before any other check, so a failed or late request still allows another
            // parse.
            canParse = true;
            // Skips all view updates once the activity is destroyed.
            if (isDestroyed()) {
                return;
            }

            if (errType == 0 && errCode == 0) {
                // View updates and state changes are posted through GameConfig's handler rather
                // than made directly in the callback.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A link edited since the request was sent has already reset the tip.
                        if (!linkInput.getText().toString().trim().equals(parsingLink)) {
                            return;
                        }
                        // A null response is handled the same way as invalid data.
                        final String data = response != null ? buildPublishData(response) : "";
                        if (!TextUtils.isEmpty(data)) {
                            if (statusText != null) {
                                statusText.setText("解析成功");
                                statusText.setTextColor(getResources().getColor(R.color.c10));
                            }
                            if (positiveText != null) {
                                positiveText.setText("添加");
                            }
                            // Set only when buildPublishData returned data.
                            parseState = 1;
                            publishData = data;
                        } else {
                            if (statusText != null) {
                                statusText.setText("服务器返回数据异常");
                                statusText.setTextColor(getResources().getColor(R.color.c9));
                            }
                        }
                    }
                });
            } else {
                // On a network or server error only the tip changes; parseState stays 0, so the
                // user can retry or change the link.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusText != null) {
                            statusText.setText("该链接无法解析，请重新换一个");
                            statusText.setTextColor(getResources().getColor(R.color.c9));
                        }
                    }
                });
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing also has no transition animation, matching
        // start.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
