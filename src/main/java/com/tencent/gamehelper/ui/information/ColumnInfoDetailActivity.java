/*
 * Shows the detail screen for one column by hosting an InformationFragment in this activity.
 * start() puts the ColumnInfo into an intent extra, and onCreate reads it back. onCreate then
 * builds a Channel whose id is the column id and passes both objects to the fragment under the
 * keys "channel" and "columninfo". The activity listens on its own EventRegistry for
 * ON_CLOSE_COLUMN_INFO_DETAIL and finishes when that event arrives. onDestroy drops the
 * registration.
 */
package com.tencent.gamehelper.ui.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.ColumnInfo;

public class ColumnInfoDetailActivity extends BaseActivity implements ProcListener {
    private ColumnInfo columnInfo;
    private EventRegistry eventCenter;

    public static void start(Context context, ColumnInfo columnInfo) {
        // A null context or column is ignored, and no activity is started.
        if(context == null || columnInfo == null) {
            return;
        }

        Intent intent = new Intent(context, ColumnInfoDetailActivity.class);
        intent.putExtra("columninfo", columnInfo);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.columnInfo = (ColumnInfo)getIntent().getSerializableExtra("columninfo");
        // Without the extra there is nothing to show, so the screen closes before any layout is
        // set.
        if(columnInfo == null) {
            finish();
            return;
        } 

        Channel channel = new Channel();
        channel.channelName = "专栏详情";
        // Keying the channel by the column id makes the hosted fragment load this column's
        // content.
        channel.channelId = columnInfo.f_columnId;
        channel.type = "text";
        channel.cache = true;
        channel.buttonType = 3;

        setContentView(R.layout.fragment_main_content);

        // Create new fragment and transaction
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putSerializable("columninfo", columnInfo);
        InformationFragment newFragment = new InformationFragment();
        newFragment.setArguments(args);
        // The fragment is added only on first creation. After a restore, the fragment manager
        // re-adds the saved fragment itself, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.fragment_container, newFragment)
            .commitAllowingStateLoss();
        
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setTitle.
        setTitle("" + columnInfo.f_name);

        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_CLOSE_COLUMN_INFO_DETAIL, this);
    }

    @Override
    protected void onDestroy() {
        if (eventCenter != null) {
            eventCenter.unregisterAll();
        }
        super.onDestroy();
    }

    @Override
    public void eventProc(EventId event_id, Object params) {
        switch (event_id) {
            case ON_CLOSE_COLUMN_INFO_DETAIL:
                finish();
                break;
        }
    }
}
