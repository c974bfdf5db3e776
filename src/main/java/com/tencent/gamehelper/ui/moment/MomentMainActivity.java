package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

/**
 * 某个用户的动态页。sourceType 1 shows one's own moments (MineMomentFragment), 5 the friends'
 * feed (FriendMomentFragment) and 2 another user's moments (ContactMomentFragment). The fragment
 * draws its own title bar, so the action bar is hidden.
 */
public class MomentMainActivity extends BaseActivity {

    public static void launch(Context context, long userId, int sourceType, int scene) {
        context.startActivity(createIntent(context, userId, sourceType, scene));
    }

    /** Opened from the lobby, the friends' feed comes without its user header. */
    public static void openFromLobby(Context context, long userId, int sourceType, int scene) {
        Intent intent = createIntent(context, userId, sourceType, scene);
        intent.putExtra("headType", 1);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context, long userId, int sourceType, int scene) {
        Intent intent = new Intent(context, MomentMainActivity.class);
        intent.putExtra("_fid", userId);
        intent.putExtra("_st", sourceType);
        intent.putExtra("_sc", scene);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_main);
        hideInternalActionBar();
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        int sourceType = intent.getIntExtra("_st", 2);
        MomentBaseFragment fragment;
        if (sourceType == 1) {
            fragment = new MineMomentFragment();
        } else if (sourceType == 5) {
            fragment = new FriendMomentFragment();
        } else {
            fragment = new ContactMomentFragment();
        }
        Bundle args = new Bundle();
        args.putLong("_fid", intent.getLongExtra("_fid", 0));
        args.putInt("_sc", intent.getIntExtra("_sc", 0));
        args.putInt("_st", sourceType);
        args.putInt("headType", intent.getIntExtra("headType", 0));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
