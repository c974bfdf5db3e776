/*
 * Screen that shows the CF VIP growth rules from a fixed layout. start() launches it from any
 * context. initViews() reports a view-count statistic, and initTitleView() sets the title. The
 * other lifecycle overrides only call the base class.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.TitleBarActivity;

public class CFVipRuleActivity extends TitleBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CFVipRuleActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Counted each time initViews() runs, that is once per screen creation.
        StatUtil.report("VIP成长规则查看次数");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_cf_vip_rule;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("CFVIP成长规则");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
