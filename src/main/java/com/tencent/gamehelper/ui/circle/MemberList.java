/*
 * Shows a group's online-member text and an avatar strip, and opens that group's chat when the
 * member row is tapped. setData stores the chat permission plus groupId and groupType, sets the
 * text, then turns "onlineMembers" into CommonHeaderItem entries for showAvatars. onClick later
 * reads the stored fields to start the chat or show a failure toast.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.skin.SkinManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.circle.view.AvatarGroupView;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberList extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.avatar_list)
    AvatarGroupView avatar_list;
    /**
     * Defaults to false, so a tap before setData shows the failure toast.
     */
    private boolean canEnterChat;
    private long groupId;
    private int groupType;
    @BindView(R.id.online_text)
    TextView online_text;

    public MemberList(Context context) {
        super(context);
        init(context);
    }

    public MemberList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_list, this, true);
        // Runs after inflation so that the bound views exist in this layout.
        ButterKnife.bind(this);
        findViewById(R.id.online_member).setOnClickListener(this);
    }

    /**
     * A null or empty list hides the avatar strip (GONE) and removes the right arrow, so only the
     * count text remains.
     */
    private void showAvatars(List<CommonHeaderItem> list) {
        if (list == null || list.size() <= 0) {
            this.avatar_list.setVisibility(View.GONE);
            this.online_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        this.avatar_list.setVisibility(View.VISIBLE);
        this.avatar_list.setItemSpacing(DensityUtil.dip2px(getContext(), 4.0f));
        this.avatar_list.setAvatars(list);
        this.online_text.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(getContext(), R.drawable.skin_com_arrow_right), null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.online_member) {
            if (this.canEnterChat) {
                // Casts the context to Activity, so the view must be inflated with an Activity
                // context.
                ChatActivity.startGroupChat((Activity) getContext(), AccountMgr.getInstance().getCurrentRoleId(), this.groupId, this.groupType);
            } else {
                TGTToast.showToast(R.string.enter_circle_failed);
            }
        }
    }

    /**
     * canEnterChat decides whether tapping opens the chat. groupId and groupType are kept for that
     * launch. A missing "onlineNumStr" shows an empty string.
     */
    public void setData(JSONObject data, boolean canEnterChat) {
        this.canEnterChat = canEnterChat;
        this.groupId = JsonUtil.getLong(data, "groupId");
        // optInt gives 0 when "groupType" is missing.
        this.groupType = data.optInt("groupType");
        String onlineNumText = data.optString("onlineNumStr");
        // Logs whether the field exists, because optString gives the same empty text for a missing
        // field.
        TLog.i("MemberList", "hasField" + data.has("onlineNumStr"));
        this.online_text.setText(onlineNumText);
        showOnlineMembers(data.optJSONArray("onlineMembers"));
    }

    private void showOnlineMembers(JSONArray members) {
        // A missing array hides the strip and arrow just like an empty list, and also logs a
        // warning.
        if (members == null) {
            TLog.w("MemberList", "onlinemember is null");
            this.avatar_list.setVisibility(View.GONE);
            this.online_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        ArrayList items = new ArrayList();
        // Entries that are not objects are skipped. Five entries with one bad one give four
        // avatars.
        for (int i = 0; i < members.length(); i++) {
            try {
                items.add(CommonHeaderItem.createItem(members.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showAvatars(items);
    }
}
