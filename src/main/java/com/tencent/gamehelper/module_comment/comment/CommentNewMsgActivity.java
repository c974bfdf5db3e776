/*
 * Shows a new-message list built on the base list activity, with rows from a CommentMsgAdapter on
 * the application context and no loader supplied.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.os.Bundle;

import com.tencent.gamehelper.ui.common.BaseListAdapter;
import com.tencent.gamehelper.ui.common.BaseNewMsgListActivity;
import com.tencent.gamehelper.ui.common.LoadingHelper;

public class CommentNewMsgActivity extends BaseNewMsgListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    @Override
    protected BaseListAdapter createAdapter() {
        return new CommentMsgAdapter(getApplicationContext());
    }

    @Override
    protected LoadingHelper createLoader() {
        return null;
    }
}
