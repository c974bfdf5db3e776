/*
 * Shows a role's contacts for online reminders in a paged list. The static start method checks the
 * role key and contact list, then puts both into intent extras. When the screen is created,
 * initData reads those extras back and binds them to an adapter on the list, or closes the screen
 * if they are invalid.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.ui.adapter.OnlineNotifyAdapter;
import com.tencent.gamehelper.view.pagerlistview.PageListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线提醒
 */
public class OnlineNotifyActivity extends BaseActivity {

    private static final String KEY_CHAT_ROLE_PRIMARY_KEY = "KEY_CHAT_ROLE_PRIMARY_KEY";
    private static final String KEY_CHAT_CONTACT_LIST = "KEY_CHAT_CONTACT_LIST";

    private long rolePrimaryKey;

    /**
     * 打开在线提醒页面
     * @param rolePrimaryKey 角色唯一标识
     */
    public static void start(Context context, long rolePrimaryKey, ArrayList<Contact> list) {
        // Returns without opening the screen when the key is zero, the context is null, or the
        // list is null or empty.
        if (rolePrimaryKey == 0 || context == null || list == null || list.size() == 0) {
            return;
        }

        Intent intent = new Intent(context, OnlineNotifyActivity.class);
        intent.putExtra(KEY_CHAT_ROLE_PRIMARY_KEY, rolePrimaryKey);
        // The contact list travels as a Serializable extra, which initData reads back with
        // getSerializableExtra.
        intent.putExtra(KEY_CHAT_CONTACT_LIST, list);
        // A context that is not an Activity, such as the application context, has no task to join,
        // so the new task flag is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_notify);
        initData();
    }


    private void initData() {
        setTitle(getString(R.string.friend_online_awake));

        Intent intent = getIntent();
        // If the key extra is missing, it reads as 0, which fails the check below.
        rolePrimaryKey = intent.getLongExtra(KEY_CHAT_ROLE_PRIMARY_KEY, 0);
        Serializable contactList = intent.getSerializableExtra(KEY_CHAT_CONTACT_LIST);
        // 数据无效时关闭页面
        boolean checkData = true;

        // Requires a positive key, so a negative key also closes the screen, even though start
        // only rejects zero.
        if (contactList != null && rolePrimaryKey > 0 && ((List)contactList).size() > 0) {
            checkData = false;
            PageListView pageListView = (PageListView) findViewById(R.id.lv_onlineNotifyContact);
            OnlineNotifyAdapter queryRoleAdapter = new OnlineNotifyAdapter(this, (List<Contact>)contactList, rolePrimaryKey);
            pageListView.setPageAdapter(queryRoleAdapter);
            queryRoleAdapter.notifyDataSetChanged();
        }

        if (checkData) {
            finish();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

}
