/*
 * Screen with two in-game protection switches and a button that launches the game. The
 * notification box mirrors whether this app is an enabled notification listener in system
 * settings, read in onResume, and the call box mirrors a local preference. Whenever either
 * changes, a SetPlayingScene request is queued with prevent set to 1 if either box is on. The
 * start button starts HelperService with the game's package name, parsed in onViewCreated from the
 * home page function parameters or from an intent extra, and then launches that package.
 */
package com.tencent.gamehelper.ui.window;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetPlayingScene;
import com.tencent.gamehelper.service.HelperService;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.webview.WebViewActivity;

import org.json.JSONObject;

public class PreventFragment extends BaseContentFragment implements View.OnClickListener
{
    private String gamePackageName = null;
    private CheckBox preventNotificationBox = null;
    private CheckBox preventCallBox = null;
    private Button startGameButton = null;
    private String userId = null;
    private int gameId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        return inflater.inflate(R.layout.activity_start_game, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((TextView)view.findViewById(R.id.title)).setText(R.string.assist_function);

        // Inside MainActivity the title bar shows the navigation menu instead of a back button; in
        // its own activity the back button finishes that activity.
        if (getActivity() instanceof MainActivity) {
            view.findViewById(R.id.back).setVisibility(View.GONE);
            TitleNavMenu menuContainer = (TitleNavMenu) view.findViewById(R.id.tgt_title_nav_menu);
            menuContainer.setVisibility(View.VISIBLE);
            menuContainer.setActivity(getActivity());
        } else {
            view.findViewById(R.id.back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tgt_title_nav_menu).setVisibility(View.GONE);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        preventNotificationBox = (CheckBox) view.findViewById(R.id.prevent_notification);
        preventCallBox = (CheckBox) view.findViewById(R.id.prevent_call);
        startGameButton = (Button) view.findViewById(R.id.bt_start_game);

        preventNotificationBox.setOnClickListener(this);
        preventCallBox.setOnClickListener(this);
        startGameButton.setOnClickListener(this);

        final TextView feedBackTextView = (TextView) view.findViewById(R.id.tv_function_feedback);
        // The whole feedback text becomes one clickable span; LinkMovementMethod is what makes the
        // text view pass clicks to the span.
        SpannableString ss = new SpannableString(feedBackTextView.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openFeedback();
            }
        };
        ss.setSpan(clickableSpan, 0, feedBackTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedBackTextView.setText(ss);
        feedBackTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Needs both platform account info and current game info to be present; userId and gameId
        // are kept for every later SetPlayingScene request.
        userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
        // Parameters from the home page function for this game and page take precedence; otherwise
        // the activity's intent extra is used. pageIndex comes from BaseContentFragment.
        HomePageFunction hp = MainTabManager.getInstance().getHomePageFunction(gameId, pageIndex);
        String gameParam;
        if (hp != null && hp.param != null)  {
            gameParam = hp.param.toString();
        } else {
            gameParam = getActivity().getIntent().getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
        }
        // A null, malformed or keyless parameter leaves gamePackageName null and only logs a
        // warning.
        try {
            JSONObject jsonObject = new JSONObject(gameParam);
            gamePackageName = jsonObject.getString("packageName");
        } catch (Exception e) {
            TLog.w("PreventFragment", "Get gamePackageName has err: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen opened by the
        // notification box. A mismatch with the box means the system setting changed, so the
        // server is told and the switch is reported before the box is synced. For example, if the
        // listener was just enabled while both boxes are unchecked, prevent 1 is sent.
        boolean protectionEnabled = isNotificationListenerEnabled(getContext());
        if (protectionEnabled != preventNotificationBox.isChecked()) {
            int prevent = 0;
            if (protectionEnabled || preventCallBox.isChecked())
                prevent = 1;
            SetPlayingScene scene = new SetPlayingScene(userId, gameId, prevent);
            NetSceneQueue.getInstance().sendAsync(scene);

            // report
            EventReporter.reportSwitches("20905", (protectionEnabled ? 1 : 0));
        }
        preventNotificationBox.setChecked(protectionEnabled);
        // The call box is restored from the preference that onClick writes.
        preventCallBox.setChecked(GlobalPrefs.getInstance().getBoolean("preventCall", false));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.prevent_notification) {
            // A click has already toggled the box, so toggling it back keeps it showing the real
            // setting until onResume reads the system value again.
            preventNotificationBox.setChecked(!preventNotificationBox.isChecked());
            try {
                // If no activity handles this settings action, startActivity throws and a toast
                // says the function is not supported.
                Intent downIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(downIntent);
                // When the listener is still off, a guide activity opens half a second later on
                // top of the settings screen; posting on the button only borrows its handler for
                // the delay.
                if (!isNotificationListenerEnabled(getContext())) {
                    startGameButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getContext(), AuthorityGuideActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        }
                    }, 500);
                }
            } catch (Exception e) {
                Toast.makeText(getContext(), R.string.no_support_function, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.prevent_call) {
            // The new checked state is saved first so onResume shows it again, then the combined
            // prevent flag is sent.
            GlobalPrefs.getInstance().putBoolean("preventCall", preventCallBox.isChecked());
            int prevent = 0;
            if (preventNotificationBox.isChecked() || preventCallBox.isChecked())
                prevent = 1;
            SetPlayingScene scene = new SetPlayingScene(userId, gameId, prevent);
            NetSceneQueue.getInstance().sendAsync(scene);

            // report
            EventReporter.reportSwitches("20906", (preventCallBox.isChecked() ? 1 : 0));
        } else if (id == R.id.bt_start_game) {
            // The service is started with the package name before the launch is tried, so it runs
            // even if the launch fails.
            Intent intent = new Intent(getContext(), HelperService.class);
            intent.putExtra("gamePackageName", gamePackageName);
            getContext().startService(intent);
            try {
                // getLaunchIntentForPackage returns null for a package that is not installed, and
                // putExtra on that null throws, which ends in the catch with the install toast.
                // This app's own package name goes in as the startFrom extra.
                Intent startIntent = getContext().getPackageManager().getLaunchIntentForPackage(gamePackageName);
                startIntent.putExtra("startFrom", getContext().getPackageName());
                getContext().startActivity(startIntent);
                Log.i("PreventFragment", "Launch game: " + gamePackageName);
            } catch (Exception e) {
                Toast.makeText(getContext(), R.string.need_install_game, Toast.LENGTH_LONG).show();
                Log.w("PreventFragment", "Launch game has exception: " + e.getMessage());
            }

            // report
            EventReporter.reportSwitches("20907", 1);
        }
    }

    /**
     * Opens the feedback page in WebViewActivity with the current game id and a title; any failure
     * is silently ignored.
     */
    private void openFeedback() {
        try {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("open_url", "https://community.example/app/community/topicdetail/yxzj?tid=2435035");
            intent.putExtra("game_ID", gameId);
            intent.putExtra("key_webview_title", getString(R.string.prevent_feedback_posts));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the colon-separated list of enabled listener components from secure settings and
     * returns true when any entry's package is this app's; for example, "pkg.one/.A:pkg.two/.B"
     * matches when the app's package is pkg.two. Entries that fail to parse are skipped, and an
     * empty or missing setting gives false.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
