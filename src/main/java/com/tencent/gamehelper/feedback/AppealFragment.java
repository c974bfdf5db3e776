/*
 * Appeal form built on the shared feedback fragment. It hides game selection, sets the reason
 * hint, posts to the appeal endpoint and closes its host activity once submission succeeds.
 */
package com.tencent.gamehelper.feedback;

import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.CrashLogUtil;

import java.util.Map;

public class AppealFragment extends FeedBackBaseFragment {
    @Override
    public void initLayout(View root) {
        contentEdit.setHint("请输入您的申诉理由↖(^ω^)↗(200字内)");
        root.findViewById(R.id.select_game_layout).setVisibility(View.GONE);
    }

    @Override
    public void submit() {
        super.submitFeedback("/game/appealkickoutuser");
    }

    @Override
    public byte[] encodeParams(Map<String, Object> extraParams) {
        String desc = contentEdit.getText().toString();
        extraParams.put("gameId", gameId);
        extraParams.put("reason", desc);
        extraParams.put("groupId", groupId);
        String log = CrashLogUtil.readRecentCrashLogs();
        extraParams.put("crashlog", log);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            sb.append("--").append(boundary)
                    .append("\r\n");
            sb.append("Content-Disposition: form-data;name=\"").append(key).append("\"")
                    .append("\r\n").append("\r\n");
            sb.append(value).append("\r\n");
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return sb.toString().getBytes();
    }

    @Override
    protected void onSubmitSuccess() {
        // getActivity returns null once the fragment is detached, so the guard avoids a crash if
        // success arrives late.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
