/*
 * Shows one PrivilegeInfo as an image, an optional level text and a state icon that toggles the
 * info's hide flag. A click disables the icon and sends a MatchListRequest with the flipped value
 * through NetSceneQueue. On the UI thread the reply flips detail.hide only when errCode is 0, then
 * re-renders. The state icon's tag holds the bound info, so a late reply redraws only a row still
 * showing that same object.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;

import org.json.JSONObject;

public class PrivilegeItemView extends RelativeLayout implements View.OnClickListener {

    private ImageView stateIcon;
    private ImageView contentImage;
    private TextView descText;

    public PrivilegeItemView(Context context) {
        super(context);
        initViews();
    }

    public PrivilegeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PrivilegeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.role_card_content_privilege_item_speedm, this);
        stateIcon = (ImageView) findViewById(R.id.iv_state);
        contentImage = (ImageView) findViewById(R.id.iv_content);
        descText = (TextView) findViewById(R.id.tv_desc);

        stateIcon.setOnClickListener(this);
    }

    /**
     * Requires both arguments; if either is null the view keeps its earlier contents.
     */
    public void bindItem(PrivilegeInfo item, DisplayImageOptions displayImageOptions) {
        if (item == null || displayImageOptions == null) {
            return;
        }

        updateState(item);
        ImageLoader.getInstance().displayImage(item.icon, contentImage, displayImageOptions);
        updateDesc(item);
    }

    @Override
    public void onClick(View v) {
        if (v == stateIcon) {
            stateIcon.setClickable(false); // 避免重复点击
            // The tag was stored by updateState, so it is the info currently bound to this row.
            PrivilegeInfo info = (PrivilegeInfo) v.getTag();
            toggleState(info);
        }
    }

    private void toggleState(final PrivilegeInfo detail) {
        if (detail == null) {
            return;
        }
        // Sends the flipped value: hide 1 becomes 0 and 0 becomes 1. Other values hide the icon in
        // updateState, so they are not clicked.
        int hide = 1 - detail.hide;
        MatchListRequest request = new MatchListRequest(detail.name, hide, detail.roleId);
        request.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errMsg, final String msg, JSONObject jsonObject, Object callbackData) {
                // Any response reaches updateState, which re-enables the icon. The view change is
                // posted to the UI thread.
                final boolean success = 0 == errCode;
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Flips the clicked info; the view is refreshed only if still bound to it.
                        if (success) {
                            detail.hide = 1 - detail.hide; // 取反一次
                        }
                        if (stateIcon.getTag() == detail) {
                            updateState(detail);
                        }
                    }
                });
            }
        });
        // The request is asynchronous; the icon stays unclickable until the callback reaches
        // updateState.
        NetSceneQueue.getInstance().sendAsync(request);
    }

    /**
     * hide 1 shows the hidden drawable, 0 the open drawable, and any other value removes the icon.
     * Clicking is then re-enabled and the item stored as the tag that onClick and the reply check.
     */
    private void updateState(PrivilegeInfo item) {
        if (item.hide == 1) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.state_hide_icon_speedm);
        } else if (item.hide == 0) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.state_open_icon_speedm);
        } else {
            stateIcon.setVisibility(View.GONE);
        }
        stateIcon.setClickable(true);
        stateIcon.setTag(item);
    }

    /**
     * The level text shows only for "charm" or "dress" with a non-empty level; every other name
     * hides it.
     */
    private void updateDesc(PrivilegeInfo item) {
        if (!"charm".equals(item.name) && !"dress".equals(item.name) || TextUtils.isEmpty(item.level)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setText(item.level);
            descText.setVisibility(View.VISIBLE);
            // "charm" gets padding of 0 dp left and 7 dp bottom; "dress" gets 5 dp left and 8 dp
            // bottom.
            setDescPadding("charm".equals(item.name) ? 0 : 5, "charm".equals(item.name) ? 7 : 8);
        }
    }

    /**
     * Both values are given in dp and converted to pixels; top and right padding are set to zero.
     */
    private void setDescPadding(int left, int bottom) {
        int l = DisplayUtils.dp2px(getContext(), left);
        int b = DisplayUtils.dp2px(getContext(), bottom);
        descText.setPadding(l, 0, 0, b);
    }

}
