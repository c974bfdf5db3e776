/*
 * Shows the not-logged-in placeholder for the rank screen. Its one action is the go-login text,
 * which routes through the URL opener instead of starting a screen directly. Only the constructor
 * taking an AttributeSet exists, so the view is built with attributes, such as from XML.
 */
package com.tencent.gamehelper.rank;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.gamehelper.R;

/**
 * 显示未登录的情况
 */
public class RankNoLoginView extends LinearLayout {
    public RankNoLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated at construction, so tv_go_login exists before its listener is
        // attached below.
        initViews();

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_no_login, this);
        TextView textView = (TextView) findViewById(R.id.tv_go_login);
        textView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Builds a URL with GlobalConfig.scheme as scheme and "login" as authority, then
                // hands it to IntentUtils.openUrl.
                String url = new Uri.Builder().scheme(GlobalConfig.scheme).authority("login").build().toString();
                // The login destination is resolved by whatever handles this scheme URL; this view
                // gets no result back.
                IntentUtils.openUrl(getContext(), url);
            }
        });

    }

}
