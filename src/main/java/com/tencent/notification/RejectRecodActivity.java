/*
 * Hosts a RejectRecordFragment that lists blocked calls or blocked messages, chosen by the enum
 * passed as the "rejectType" intent extra. The static starters put that extra into the intent.
 * onCreate copies it into the fragment's arguments and sets the window title by type.
 */
package com.tencent.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class RejectRecodActivity extends BaseActivity {
    private RejectRecordFragment.RejectType rejectType;

    public static void startPhoneReject(Context context) {
        startWithType(context, RejectRecordFragment.RejectType.phone);
    }

    public static void startMessageReject(Context context) {
        startWithType(context, RejectRecordFragment.RejectType.message);
    }

    private static void startWithType(Context context, RejectRecordFragment.RejectType type) {
        Intent intent = new Intent(context, RejectRecodActivity.class);
        // A context that is not an activity has no task to join, so the activity starts in a new
        // task. Without the flag, startActivity from such a context fails.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("rejectType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reject);

        // The fragment is only added on a first creation. After recreation, the fragment manager
        // restores the existing one, and adding again would stack a second copy in main_content.
        if (savedInstanceState == null) {
            RejectRecordFragment rejectRecordFragment = new RejectRecordFragment();
            // The type read here goes into the fragment's arguments; putRejectType turns a null
            // type into phone.
            RejectRecordFragment.putRejectType(rejectRecordFragment, (RejectRecordFragment.RejectType) getIntent().getExtras().getSerializable("rejectType"));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.main_content, rejectRecordFragment);
            transaction.commit();
        }
        // The extra is read again for the title, so the title and the fragment follow the same
        // value, with one title per enum constant.
        if (getIntent() != null && getIntent().getExtras() != null) {
            rejectType = (RejectRecordFragment.RejectType) getIntent().getExtras().getSerializable("rejectType");
            switch (rejectType) {
                case phone:
                    this.setTitle("\u5c4f\u853d\u624b\u673a\u6765\u7535");
                    break;
                case message:
                    this.setTitle("\u5c4f\u853d\u624b\u673a\u77ed\u4fe1");
                    break;
                case notify:
                    this.setTitle("\u8f6f\u4ef6\u901a\u77e5\u5c4f\u853d");
                    break;
            }
        }

    }
}
