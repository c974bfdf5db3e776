/*
 * A guide screen that copies stored preference flags into two check boxes, shows three preview
 * thumbnails that open an image pager, and lets the user launch a game. The first launch runs a
 * test: a detect dialog and a floating window appear, and a delayed message shows a failure dialog
 * after 3 seconds. A tap on the floating window cancels that message, stores isOpenFloatWindow,
 * turns the feature on and launches the game. Once that flag is stored, the launch button skips
 * the test. Feature switches are sent through SceneCenter as a SetBattleConfRequest for game id
 * 20001 with the value 1 or 0.
 */
package com.tencent.gamehelper.ui.window;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetBattleConfRequest;
import com.tencent.gamehelper.service.HelperService;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.auxiliary.AuxiliaryFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.List;

public class BattleInfoGuideFragment extends BaseContentFragment implements View.OnClickListener{

    private Button launchGameButton = null;
    private ImageView thumbnail1v1 = null;
    private ImageView thumbnail3v3 = null;
    private ImageView thumbnail5v5 = null;
    private CheckBox addLaunchGameCheck = null;
    private CheckBox openFunctionCheck = null;
    /**
     * The dialogs and their views are built once and reused on every later show, so the detect
     * view's radar animation is started only on first use.
     */
    private Dialog floatWindowDialog = null;
    private View floatWindowView = null;
    private Dialog failDialog = null;
    private View failView = null;
    private RelativeLayout launchGameLayout = null;

    /**
     * Recreated after each dismissFloatWindow, which sets this field to null.
     */
    private FloatWindow floatWindow = null;

    /**
     * Order matters: HeadPagerActivity receives the index of the tapped image in this list, so 3v3
     * is 0, 5v5 is 1 and 1v1 is 2.
     */
    private ArrayList<ImgUri> previewImages = new ArrayList<>();

    @Override
    public void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_battle_info_guide, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(R.string.battle_info_guide);

        // Inside the main activity, a nav menu replaces the back button; in the standalone host,
        // back finishes the activity.
        if (getActivity() instanceof MainActivity) {
            v.findViewById(R.id.back).setVisibility(View.GONE);
            TitleNavMenu menu = (TitleNavMenu) v.findViewById(R.id.tgt_title_nav_menu);
            menu.setVisibility(View.VISIBLE);
            menu.setActivity(getActivity());

        } else {
            v.findViewById(R.id.back).setVisibility(View.VISIBLE);
            v.findViewById(R.id.tgt_title_nav_menu).setVisibility(View.GONE);
            v.findViewById(R.id.back).setOnClickListener(this);
        }

        launchGameButton = (Button) v.findViewById(R.id.bt_launchGame);
        launchGameButton.setOnClickListener(this);
        thumbnail1v1 = (ImageView) v.findViewById(R.id.thumbnail_1v1);
        thumbnail1v1.setOnClickListener(this);
        thumbnail3v3 = (ImageView) v.findViewById(R.id.thumbnail_3v3);
        thumbnail3v3.setOnClickListener(this);
        thumbnail5v5 = (ImageView) v.findViewById(R.id.thumbnail_5v5);
        thumbnail5v5.setOnClickListener(this);
        launchGameLayout = (RelativeLayout) v.findViewById(R.id.rl_launch_game);

        addLaunchGameCheck = (CheckBox) v.findViewById(R.id.add_launch_game_button);
        // The check boxes start from the stored flags, with a default of false; the click handlers
        // below write the flags back.
        if (GlobalPrefs.getInstance().getBoolean("addLaunchGameButton", false)){
            addLaunchGameCheck.setChecked(true);
        } else {
            addLaunchGameCheck.setChecked(false);
        }
        addLaunchGameCheck.setOnClickListener(this);

        // The launch-game option appears only once isOpenFloatWindow is stored as true, which the
        // floating-window tap does.
        if (GlobalPrefs.getInstance().getBoolean("isOpenFloatWindow", false)){
            launchGameLayout.setVisibility(View.VISIBLE);
        } else {
            launchGameLayout.setVisibility(View.GONE);
        }

        openFunctionCheck = (CheckBox) v.findViewById(R.id.add_open_function_button);
        if (GlobalPrefs.getInstance().getBoolean("isOpenFunction", false)){
            openFunctionCheck.setChecked(true);
        } else {
            openFunctionCheck.setChecked(false);
        }
        openFunctionCheck.setOnClickListener(this);

        TextView textView = (TextView) v.findViewById(R.id.tv_description);
        SpannableString spannableString = new SpannableString(textView.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openPlayerInfo();
            }
        };
        // Characters 57 to 69 of the layout's description become a link to the player-info page;
        // the offsets depend on that text, and setSpan throws if the text is shorter.
        spannableString.setSpan(clickableSpan, 57, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without a LinkMovementMethod, the clickable span would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Cleared first because this list outlives the view, and onViewCreated runs again whenever
        // the view is recreated.
        previewImages.clear();
        previewImages.add(0, new ImgUri("0", "https://cdn.example/images/battle_3v3.jpg"));
        previewImages.add(1, new ImgUri("1", "https://cdn.example/images/battle_5v5.jpg"));
        previewImages.add(2, new ImgUri("2", "https://cdn.example/images/battle_1v1.jpg"));

        EventReporter.reportRoleJob("22107", null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_launchGame){
            // After a passed test, the game starts at once, the feature box is ticked and a
            // request with value 1 is sent; launchGame itself also stores isOpenFunction as true.
            if (GlobalPrefs.getInstance().getBoolean("isOpenFloatWindow", false)){
                openFunctionCheck.setChecked(true);
                launchGame(getActivity(), "com.tencent.tmgp.sgame");
                SetBattleConfRequest request = new SetBattleConfRequest(20001, 1);
                SceneCenter.getInstance().sendAsync(request);
                EventReporter.reportRoleJob("22108", null);
            } else {
                showDetectDialog();
                showFloatWindow();
                // Message 0 shows the failure dialog in 3 seconds unless the floating-window tap
                // removes it first.
                messageHandler.sendEmptyMessageDelayed(0, 3000);
            }
        } else if (viewId == R.id.thumbnail_1v1){
            // This index points into previewImages; see the order noted on that field.
            HeadPagerActivity.launchImg(getActivity(), 2, true, previewImages);

        } else if (viewId == R.id.thumbnail_3v3){
            HeadPagerActivity.launchImg(getActivity(), 0, true, previewImages);

        } else if (viewId == R.id.thumbnail_5v5){
            HeadPagerActivity.launchImg(getActivity(), 1, true, previewImages);

        } else if (viewId == R.id.add_launch_game_button){

            // isChecked already reflects the new state when the click listener runs; the flag is
            // stored and the side menu is told through ON_LEFT_SLIDE_MENU_CHANGE.
            if (addLaunchGameCheck.isChecked()){
                GlobalPrefs.getInstance().putBoolean("addLaunchGameButton", true);
                EventCenter.getInstance().sendEventWithData(EventId.ON_LEFT_SLIDE_MENU_CHANGE, true);
                EventReporter.reportRoleJob("22102", null);
            } else {
                GlobalPrefs.getInstance().putBoolean("addLaunchGameButton", false);
                EventCenter.getInstance().sendEventWithData(EventId.ON_LEFT_SLIDE_MENU_CHANGE, false);
                EventReporter.reportRoleJob("22103", null);
            }

        } else if (viewId == R.id.add_open_function_button){

            // Stores the choice and sends the same request used on launch, with 1 to turn the
            // feature on or 0 to turn it off.
            if (openFunctionCheck.isChecked()){
                GlobalPrefs.getInstance().putBoolean("isOpenFunction",true);
                SetBattleConfRequest request = new SetBattleConfRequest(20001, 1);
                SceneCenter.getInstance().sendAsync(request);
                EventReporter.reportRoleJob("22104", null);
            } else {
                GlobalPrefs.getInstance().putBoolean("isOpenFunction",false);
                SetBattleConfRequest request = new SetBattleConfRequest(20001, 0);
                SceneCenter.getInstance().sendAsync(request);
                EventReporter.reportRoleJob("22105", null);
            }
        } else if (viewId == R.id.back){
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 显示检测对话框
     */
    private void showDetectDialog(){
        if (floatWindowView == null){
            floatWindowView = getActivity().getLayoutInflater().inflate(R.layout.detect_float_window, null);
            ImageView radar = (ImageView) floatWindowView.findViewById(R.id.radar);
            AnimationDrawable animationDrawable = (AnimationDrawable) radar.getDrawable();
            animationDrawable.start();
        }
        if (floatWindowDialog == null){
            floatWindowDialog = new AlertDialog.Builder(getActivity()).create();
            // Not cancelable, so within this fragment only the failure dialog's buttons or the
            // floating-window tap close it.
            floatWindowDialog.setCancelable(false);
        }
        // The content view is set after show(), once the dialog has installed its own layout.
        floatWindowDialog.show();
        floatWindowDialog.setContentView(floatWindowView);
    }

    /**
     * 显示检测失败对话框
     */
    private void showCheckFailDialog(){
        if (failView == null){
            failView = getActivity().getLayoutInflater().inflate(R.layout.check_float_window_fail, null);
            Button cancel = (Button) failView.findViewById(R.id.bt_cancel);
            // Both buttons close the detect dialog, the floating window and this dialog; the
            // strategy button then also opens the player-info page.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (floatWindowDialog != null && floatWindowDialog.isShowing()){
                        floatWindowDialog.dismiss();
                    }
                    dismissFloatWindow();
                    failDialog.dismiss();
                }
            });

            Button strategy = (Button) failView.findViewById(R.id.bt_strategy);
            strategy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (floatWindowDialog != null && floatWindowDialog.isShowing()){
                        floatWindowDialog.dismiss();
                    }
                    dismissFloatWindow();
                    failDialog.dismiss();
                    openPlayerInfo();
                }
            });
        }
        if (failDialog == null){
            failDialog = new AlertDialog.Builder(getActivity()).create();
            failDialog.setCancelable(false);
        }
        failDialog.show();
        failDialog.setContentView(failView);
    }

    /**
     * 显示悬浮窗
     */
    private void showFloatWindow(){
        // The window and its view are created when none is showing; size and position are recomputed on each show.
        if (floatWindow == null){
            floatWindow = new FloatWindow(getActivity());
            View view = getActivity().getLayoutInflater().inflate(R.layout.float_window_test, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_launchGame);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap marks the test as passed: the flag that lets the launch button skip
                    // the test is stored, the pending failure message is dropped, and every test
                    // window is closed before the game starts.
                    GlobalPrefs.getInstance().putBoolean("isOpenFloatWindow", true);
                    messageHandler.removeMessages(0);
                    if (floatWindowDialog != null && floatWindowDialog.isShowing()){
                        floatWindowDialog.dismiss();
                    }
                    if (failDialog != null && failDialog.isShowing()){
                        failDialog.dismiss();
                    }
                    dismissFloatWindow();
                    openFunctionCheck.setChecked(true);
                    launchGameLayout.setVisibility(View.VISIBLE);
                    launchGame(getActivity(), "com.tencent.tmgp.sgame");
                    SetBattleConfRequest request = new SetBattleConfRequest(20001, 1);
                    SceneCenter.getInstance().sendAsync(request);
                    EventReporter.reportRoleJob("22108", null);
                }
            });
            view.setFocusable(true);
            floatWindow.setView(view);
        }
        // The window is 345 by 180 dp, centred horizontally and placed 10dp above the vertical
        // centre. Example: on a 1080x1920 screen at density 3, a 1035x540px window gives x 22 and
        // y 660.
        int width = DensityUtil.dpToPx(getActivity(), 345.0F);
        int height = DensityUtil.dpToPx(getActivity(), 180.0F);
        int x = (ScreenUtil.getScreenWidth(getActivity()) - width)/2;
        int y = (ScreenUtil.getScreenHeight(getActivity())- height)/2 - DensityUtil.dpToPx(getActivity(), 10.0F);
        floatWindow.show(width, height, x, y);

    }

    /**
     * Bound to the main looper so the failure dialog is built on the UI thread; onDestroyView
     * removes message 0 so it cannot fire after the view is gone.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showCheckFailDialog();
                    break;
            }
        }
    };

    /**
     * Setting the field to null makes the next showFloatWindow build a fresh window and view.
     */
    private void dismissFloatWindow(){
        if (floatWindow != null){
            floatWindow.dismiss(false);
            floatWindow = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The pending failure message and the floating window are torn down before the view itself
        // goes away.
        messageHandler.removeMessages(0);
        dismissFloatWindow();
        super.onDestroyView();
    }

    private void openPlayerInfo(){
        AuxiliaryFragment.launch(getActivity(), 3, "player_info");
    }


    /** Shows the guide in its own screen; the route url carries nothing the guide reads. */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, BattleInfoGuideActivity.class);
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动游戏
     */
    public static void launchGame(Context context, String packageName) {
        try {
            // The flag is stored before anything can fail, so it stays true even when the launch
            // below throws.
            GlobalPrefs.getInstance().putBoolean("isOpenFunction", true);
            // getLaunchIntentForPackage returns null when the package is not installed; the
            // exception that follows lands in the catch, which shows the install-game toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.putExtra("startFrom", context.getPackageName());
            context.startActivity(intent);
            Log.i("BattleInfoGuideFragment", "Launch game: " + packageName);

            // rolesId stays null when no roles are stored for game id 20001, and the service still
            // starts with the package name.
            long[] rolesId = null;
            List<Role> roles = RoleManager.getInstance().getRolesByGameId(20001);
            if (roles != null && roles.size() > 0){
                rolesId = new long[roles.size()];
                for (int i = 0; i < roles.size(); i++){
                    rolesId[i] = roles.get(i).f_roleId;
                }
            }
            Intent helperService = new Intent(context, HelperService.class);
            helperService.putExtra("gamePackageName", packageName);
            helperService.putExtra("rolesId", rolesId);
            context.startService(helperService);
        } catch (Exception e) {
            Toast.makeText(context, R.string.need_install_game, Toast.LENGTH_LONG).show();
            Log.w("BattleInfoGuideFragment", "Launch game has exception: " + e.getMessage());
        }
    }
}
