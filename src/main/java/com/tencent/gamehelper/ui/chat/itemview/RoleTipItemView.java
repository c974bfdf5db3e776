/*
 * Renders a tip line with an underlined role name, parsed from the message's f_data JSON, followed
 * by the message content with emoji. Tapping the name opens that role's profile. bindData tags the
 * name view with a CommonHeaderItem, and roleClickListener reads that tag back on click, so the
 * tag is what links a tap to a profile.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import org.json.JSONObject;

public class RoleTipItemView extends ChatItemView {

    private TextView messageView;
    private TextView roleNameView;

    public RoleTipItemView(Context context) {
        super(context);
    }

    @Override
    protected void bindData() {
        if (message != null) {
            MsgInfo msg = message.msgInfo;
            if (msg != null) {
                // Cleared first so a recycled view shows no stale name if f_data fails to parse.
                roleNameView.setText("");
                boolean hasName = false;
                try {
                    JSONObject data = new JSONObject(msg.f_data);
                    // roleId defaults to -1 when absent; roleName falls back to an empty string,
                    // and vest and jumpType fall back to 0.
                    long roleId = JsonUtil.optLong(data, "roleId", -1L);

                    String roleName = data.optString("roleName", "");
                    long userId = JsonUtil.getLong(data, "userId");
                    int vest = data.optInt("vest");
                    int jumpType = data.optInt("jumpType");

                    CommonHeaderItem headerItem = CommonHeaderItem.createItem(userId, roleId, vest, jumpType);
                    roleNameView.setText(roleName + "");
                    TextPaint paint = roleNameView.getPaint();
                    // The underline flag is added to the existing paint flags.
                    paint.setFlags(paint.getFlags() | TextPaint.UNDERLINE_TEXT_FLAG);
                    roleNameView.setTag(R.id.role_id, headerItem);
                    roleNameView.setOnClickListener(roleClickListener);
                    // Reached only when every step above succeeds. Any exception leaves hasName
                    // false, and the leading spaces are then skipped.
                    hasName = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Emojis in the content are drawn at 15 dp square.
                int emojiSize = DensityUtil.dipToPx(getContext(), 15);
                String text = "";
                if (hasName) {
                    // Two spaces start the message text only when a name was shown.
                    text += "  ";
                }
                text += msg.f_content + "";
                CharSequence richText = EmojiSpanBuilder.formatMessage(text, msg.f_emojiLinks, emojiSize, emojiSize);
                messageView.setText(richText);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.roletip_msg;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) findViewById(R.id.message);
        roleNameView = (TextView) findViewById(R.id.rolenametip);
    }

    public OnClickListener roleClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // instanceof is false for a null tag, so the type check guards the cast. The tap is
            // ignored when no host Activity is found.
            if (v.getTag(R.id.role_id) != null && v.getTag(R.id.role_id) instanceof CommonHeaderItem) {
                CommonHeaderItem headerItem = (CommonHeaderItem) v.getTag(R.id.role_id);
                Activity activity = CommonUtils.findHostActivity(v);
                if (activity != null)
                    ComAvatarViewGroup.openProfile(activity, headerItem);
            }
        }
    };
}
