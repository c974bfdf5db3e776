/*
 * Shows a hero detail entry card whose title, description and icon come from a JSON string in the
 * item's f_param, and opens the matching page when its entry button is tapped. bindInfo binds the
 * view fields, and bindItem parses f_param to fill them. The click handler parses f_param again to
 * build a Bundle, which openEntry turns into either an in-app jump or a web page for the current
 * game.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.webview.WebViewParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页入口
 */
public class InfoHeroEntryItemView extends InfoItemView {
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_desc) TextView mTvDesc;
    @BindView(R.id.iv_icon) ImageView mIvIcon;
    @BindView(R.id.tv_entry) TextView mTvEntry;

    public InfoHeroEntryItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hero_detail_entry;
    }

    /**
     * 标题控件ID
     * 空实现
     */
    @Override
    protected int getTitleViewId() {
        // Zero, as this card has no title view of its own.
        return 0;
    }

    @Override
    public void bindInfo(ChannelPageData pageData) {
        super.bindInfo(pageData);
        ButterKnife.bind(this);
    }

    @Override
    public void bindItem(InfoItemModel itemModel) {
        super.bindItem(itemModel);
        InformationBean bean = itemModel.info;
        // optString yields an empty string for absent keys, so partial JSON just leaves blanks.
        // Malformed JSON is only logged, and the views keep whatever they showed before.
        try {
            JSONObject param = new JSONObject(bean.f_param);
            mTvTitle.setText(param.optString("heroTitle"));
            mTvDesc.setText(param.optString("heroView"));
            mTvEntry.setOnClickListener(clickListener);
            ImageLoader.getInstance().displayImage(param.optString("heroIcon"), mIvIcon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onItemClick2(View view) {
        // Only the entry button opens anything; every other click is ignored.
        if (view.getId() != R.id.tv_entry) {
            return;
        }
        InformationBean bean = itemData.info;
        try {
            JSONObject param = new JSONObject(bean.f_param);
            Bundle bundle = new Bundle();
            bundle.putString("url", param.optString("heroUrl"));
            // optInt gives 0 when heroId is missing or not a number.
            bundle.putInt("heroId", param.optInt("heroId"));
            // The button key is added only for a non-empty "param" value, so an empty one behaves
            // like an absent one in openEntry.
            if (param.has("param")) {
                String tmp = param.optString("param");
                if (!TextUtils.isEmpty(tmp)) {
                    bundle.putString("button", tmp);
                }
            }
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            InfoHeroEntryItemView.openEntry(context, gameItem, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转逻辑
     */
    public static void openEntry(Context context, GameItem game, Bundle bundle) {
        // Returns without doing anything when any argument is null.
        if (context == null || bundle == null || game == null) {
            return;
        }
        String button = bundle.getString("button");
        String url = bundle.getString("url");
        // The in-app jump is taken only when there is a button and no URL; any non-empty URL wins.
        // Examples: url empty and button "x" jumps through HomePageFunction; a non-empty url opens
        // the web view; both empty does nothing.
        if (!TextUtils.isEmpty(button) && TextUtils.isEmpty(url)) {
            Jumper.jumpWithGame(context, game, new HomePageFunction(button));
        } else if (!TextUtils.isEmpty(url)) {
            // Opens the URL for the game's f_gameId with the flags openWithRole and
            // needToAddParamForNormal set.
            WebViewParams webViewParams = new WebViewParams();
            webViewParams.context = context;
            webViewParams.url = bundle.getString("url");
            webViewParams.gameId = game.f_gameId;
            webViewParams.openWithRole = true;
            webViewParams.needToAddParamForNormal = true;
            AppSessionUtils.openWebView(webViewParams);
        }
    }
}
