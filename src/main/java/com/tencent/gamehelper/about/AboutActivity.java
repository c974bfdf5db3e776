package com.tencent.gamehelper.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.info.DeviceInfo;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.MultiClickHelper;
import com.tencent.gamehelper.webview.WebViewActivity;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventReporter.reportModule20301 runs once per onCreate, so it fires again on every
        // recreation, including rotation.
        super.onCreate(savedInstanceState);

        // 设置标题栏
        setTitle(getString(R.string.about));
        // 设置页面布局
        setContentView(R.layout.activity_about);

        initViews();

        EventReporter.reportModule20301();
    }

    private void initViews() {
        String version = DeviceInfo.getInstance().getVersionName();
        TextView versionView = (TextView) findViewById(R.id.tgt_about_tv_version);
        // The version name gets a "V" prefix. For example "3.2.1" is shown as "V3.2.1".
        versionView.setText("V" + version);

        TextView copyRight = (TextView) findViewById(R.id.tgt_about_copyright);
        copyRight.setText(CommonUtils.getCopyrightText(true));

        // 设置客户协议点击事件
        TextView clientProtocol = (TextView) findViewById(R.id.tgt_about_tv_protocal);
        clientProtocol.setOnClickListener(this);

        // MultiClickHelper is given the logo, a count of 5 and 3000 ms. The callback only builds
        // and shows the diagnostic toast.
        new MultiClickHelper().setMultiClickListener(findViewById(R.id.tgt_about_logo), 5, 3000L, new com.tencent.common.util.Callback() {
            @Override
            public void callback(Object... args) {
                try {
                    // Any Throwable while gathering these values is swallowed, so a failing lookup
                    // shows no toast rather than crashing the screen.
                    showToast("VersionCode : " + DeviceInfo.getInstance().getVersionCode() + "  TinKerId : " + MainApplication.getTinkerId() + "  Channel : "
                            + GameConfig.getInstance().getChannel() + "  srv : " + AppConfig.serverCode);
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 客户协议
        if (v.getId() == R.id.tgt_about_tv_protocal) {
            // 打开客户协议
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("key_webview_title", getString(R.string.about_protocal_title));
            String protocalUrl;
            // The URL is chosen by HostConfig.gameId: 107, 10002 and 10012 each get a fixed string
            // resource. The fallback formats the generic URL with AppConfig.gameId, a separate
            // field, so the two ids can differ.
            if (HostConfig.gameId == 107) {
                protocalUrl = getString(R.string.about_story_protocal_url);
            } else if (HostConfig.gameId == 10002) {
                protocalUrl = getString(R.string.about_wuxia_protocal_url);
            } else if (HostConfig.gameId == 10012) {
                protocalUrl = getString(R.string.about_nizhan_protocal_url);
            } else {
                protocalUrl = getString(R.string.about_protocal_url, AppConfig.gameId);
            }
            intent.putExtra("open_url", protocalUrl);
            startActivity(intent);
        }
    }
}
