/*
 * Builds the shared view from fragment_feedback, then hands the root to the subclass's initLayout;
 * the subclass supplies submit and the multipart encoding. A submit click is checked and then runs
 * the subclass's submit, which can call submitFeedback. submitFeedback builds the account map on
 * the UI thread, encodes it, shows progress, posts from a new thread, and returns to the UI thread
 * for the toast. The boundary field is the state that encodeParams, the Content-Type header and
 * the closing delimiter share, so all three agree within one fragment instance.
 */
package com.tencent.gamehelper.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A text box and a submit button that post the text, as a multipart form built by encodeParams,
 * to a scene path of the main host; the feedback screen adds a game picker.
 */
public abstract class FeedBackBaseFragment extends BaseFragment {

    /**
     * Random for each fragment instance and fixed for its life. encodeParams must open each part
     * with this same value, because post puts it in the Content-Type header and also writes the
     * closing delimiter with it.
     */
    protected final String boundary = UUID.randomUUID().toString();
    protected EditText contentEdit;
    protected ListView listView;
    protected View listViewFrame;
    protected ImageView selectGameFlag;
    protected TextView gameName;
    protected ImageView gameLogo;
    protected GameItem currentGame;
    protected int gameId;
    protected long groupId;

    /**
     * onCreateView attaches this listener only to the submit view; the game-select and shadow
     * branches run only if initLayout attaches it to views with those ids.
     */
    protected final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.select_game_layout) {
                onGameSelectClick(v);
            } else if (id == R.id.shadow) {
                onShadowClick();
            } else if (id == R.id.submit) {
                // Trimming first means text made only of spaces counts as empty, so submit is
                // never reached for it.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    TGTToast.showToast("内容不能为空");
                    return;
                }
                submit();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        contentEdit = (EditText) root.findViewById(R.id.feedback_content);
        listView = (ListView) root.findViewById(R.id.list_view);
        listViewFrame = root.findViewById(R.id.list_view_frame);
        selectGameFlag = (ImageView) root.findViewById(R.id.select_game_flag);
        gameName = (TextView) root.findViewById(R.id.game_name);
        gameLogo = (ImageView) root.findViewById(R.id.game_logo);
        root.findViewById(R.id.submit).setOnClickListener(clickListener);
        // With no current game, currentGame stays null and gameId keeps its default of 0.
        currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        if (currentGame != null) {
            gameId = currentGame.f_gameId;
        }
        if (getActivity() != null) {
            // Set to 0 when the launching intent has no GROUP_ID extra, and left at 0 when the
            // fragment has no activity.
            groupId = getActivity().getIntent().getLongExtra("GROUP_ID", 0);
        }
        // Runs last so subclasses can read the bound views, currentGame, gameId and groupId.
        initLayout(root);
        return root;
    }

    public abstract void initLayout(View root);

    public abstract void submit();

    /** The multipart body of the form fields, each part opened with "--" + boundary. */
    public abstract byte[] encodeParams(Map<String, Object> params);

    public void onGameSelectClick(View v) {
    }

    public void onShadowClick() {
    }

    protected void onSubmitSuccess() {
        contentEdit.setText("");
    }

    /** Posts the form to the scene path cmd on a worker thread; a "result" 0 answer is success. */
    protected void submitFeedback(final String cmd) {
        // With no account the map stays empty; a null userId or token is sent as an empty string
        // rather than left out.
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        Map<String, Object> params = new HashMap<>();
        if (account != null) {
            params.put("userId", account.userId == null ? "" : account.userId);
            params.put("token", account.token == null ? "" : account.token);
        }
        // Encoded on the calling thread before the worker starts, so encodeParams runs on the UI
        // thread when submit comes from the click listener.
        final byte[] body = encodeParams(params);
        showProgress("正在提交...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = post(HostConfig.getHostUrl() + cmd, body);
                // If the fragment has detached while the request ran, the result is dropped and no
                // toast is shown.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (ok) {
                            TGTToast.showToast("提交成功");
                            onSubmitSuccess();
                        } else {
                            TGTToast.showToast("提交失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    private boolean post(String url, byte[] body) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            OutputStream out = con.getOutputStream();
            out.write(body);
            // The closing delimiter is written here, so encodeParams must end its last part
            // without it.
            out.write(("--" + boundary + "--\r\n").getBytes());
            out.close();
            // Any status other than 200 counts as a failure, and the body is not read.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int len;
            while ((len = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, len);
            }
            in.close();
            // Success needs a JSON body whose "result" is 0. A missing key gives -1, and a body
            // that is not JSON throws into the catch, so both cases are failures.
            return new JSONObject(buffer.toString("UTF-8")).optInt("result", -1) == 0;
        } catch (Exception e) {
            TLog.e("FeedBackBaseFragment", "submit failed", e);
            return false;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
