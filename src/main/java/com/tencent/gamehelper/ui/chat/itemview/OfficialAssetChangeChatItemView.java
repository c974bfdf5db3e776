/*
 * Shows an asset change notice built from the message's content JSON. The title comes from
 * f_content, while the icons, change text, asset name and tips come from the nested "param"
 * object. The top-level "content" fills an obtain-method row, which is hidden when empty. Tapping
 * the card opens the function described by param.event for the current game and reports the click;
 * a long press goes to the inherited longClickListener.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;

import org.json.JSONObject;

/**
 * 公众号资产变化消息ItemView
 */
public class OfficialAssetChangeChatItemView extends ChatItemView {

    // 整个消息内容容器
    private View container;

    // 标题区域：左侧图标 + 标题文字
    private ImageView titleIcon;         // 标题图标
    private TextView titleText;          // 标题文字

    // 变化信息区域
    private TextView changeText;         // 变化描述
    private TextView assetNameText;      // 资产名称
    private ImageView assetIcon;         // 资产图标

    // 道具获取途径区域
    private View obtainMethodContainer;  // 获取途径容器（用于控制整个区域的显示/隐藏）
    private TextView obtainMethodText;   // 获取途径文字描述

    // 底部提示文字
    private TextView tipText;

    public OfficialAssetChangeChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.official_asset_change_item;
    }

    @Override
    protected void initViews() {
        // 获取整个消息内容容器
        container = findViewById(R.id.ll_parent);

        // 获取标题区域视图
        titleIcon = (ImageView) findViewById(R.id.iv_title_icon);
        titleText = (TextView) findViewById(R.id.tv_msg_title);

        // 获取变化信息区域视图（资产变化描述和名称）
        changeText = (TextView) findViewById(R.id.tv_change);
        assetNameText = (TextView) findViewById(R.id.tv_asset_name);
        assetIcon = (ImageView) findViewById(R.id.iv_asset_icon);

        // 获取道具获取途径区域视图
        obtainMethodContainer = findViewById(R.id.ll_obtain_method_container);
        obtainMethodText = (TextView) findViewById(R.id.tv_obtain_method);

        // 获取底部提示文字视图
        tipText = (TextView) findViewById(R.id.tv_tip);

        // 设置容器点击事件监听器
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content is reparsed on every tap. Any exception, such as a missing json,
                // param or event, is caught and printed, so the tap does nothing. If jumpWithGame
                // throws, the report is skipped.
                try {
                    // 获取消息对象
                    MsgInfo msgInfo = message.msgInfo;

                    // 解析消息JSON数据
                    JSONObject json = ChatMsgUtils.getContentJson(msgInfo);

                    // 从参数中提取跳转事件信息
                    JSONObject param = json.optJSONObject("param");
                    JSONObject event = param.optJSONObject("event");

                    // 创建功能跳转对象
                    HomePageFunction function = new HomePageFunction(event);
                    // The function's title is replaced with f_content after it is built from the
                    // event.
                    function.title = msgInfo.f_content;

                    // 获取当前游戏信息
                    GameItem game = AccountMgr.getInstance().getCurrentGameInfo();

                    // 跳转到指定功能页面
                    Jumper.jumpWithGame(mContext, game, function);

                    // 上报公众号按钮点击事件
                    EventReporter.reportOfficialButtonClick("22303",
                            (int) msgInfo.f_fromRoleId, -1, game.f_gameId, "" + msgInfo.f_nickNameClickDesc);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 设置容器长按事件监听器
        container.setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindData() {
        // With no message, the views keep whatever was bound last.
        if (message == null || message.msgInfo == null)
            return;

        // 获取消息信息
        MsgInfo msgInfo = message.msgInfo;
        // 解析消息JSON数据
        JSONObject json = ChatMsgUtils.getContentJson(msgInfo);
        // Empty objects replace a null json or param, so every optString returns "" and each view
        // is cleared instead of keeping text from an earlier message.
        if (json == null) json = new JSONObject();

        // 解析公共字段
        String content = json.optString("content");

        // 解析参数对象
        JSONObject param = json.optJSONObject("param");
        if (param == null) param = new JSONObject();

        // 从参数中提取各个字段的值
        String cornerIcon = param.optString("cornerIcon");
        String deltaText = param.optString("deltaText");
        String assetsIcon = param.optString("assetsIcon");
        String assetsName = param.optString("assetsName");
        // An empty content string hides the obtain-method container further down. The other fields
        // are applied even when empty.
        String tips = param.optString("tips");

        // 显示标题图标
        ImageLoader.getInstance().displayImage(cornerIcon, titleIcon, ImageOptions.emptyOptions);

        // 显示标题文字
        titleText.setText(msgInfo.f_content);

        // 显示变化描述
        changeText.setText(deltaText);

        // 显示资产名称
        assetNameText.setText(assetsName);

        // 加载并显示资产图标
        ImageLoader.getInstance().displayImage(assetsIcon, assetIcon, ImageOptions.emptyOptions);

        // 处理获取途径区域的显示
        if (content != null && !content.isEmpty()) {
            // 如果有获取途径描述，显示获取途径容器
            obtainMethodContainer.setVisibility(View.VISIBLE);
            // 显示具体的获取途径文字
            obtainMethodText.setText(content);
        } else {
            // 如果没有获取途径描述，隐藏获取途径容器
            obtainMethodContainer.setVisibility(View.GONE);
        }

        // 显示底部提示文字
        tipText.setText(tips);
    }
}
