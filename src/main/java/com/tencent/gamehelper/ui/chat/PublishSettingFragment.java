/*
 * Shows a setup screen where the user picks live or record mode and, for recording, a clarity
 * value, then passes the choice to a host callback. The start button first checks the network and,
 * for recording, the Android version. Recording also needs a one-time overlay confirmation. On the
 * first attempt it shows a non-cancelable detect dialog and a floating window together, and posts
 * handler message 0 for one second later. If the floating window's confirm button is pressed
 * before then, it stores a preference flag, cancels the message and starts recording. Otherwise
 * the handler shows a result dialog offering cancel or the system overlay settings.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.window.FloatWindow;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.lang.reflect.Field;

public class PublishSettingFragment extends BaseFragment {

    /**
     * Implemented by the host; startRecord receives the clarity that is selected when recording
     * actually starts.
     */
    public interface PublishSettingCallback{
        void startLive();//开始直播
        void startRecord(int clarity);//开始录制
        void onClose();//关闭
    }

    private PublishSettingCallback listener;
    /**
     * Reset to 0 in onViewCreated, so every new view opens in live mode, while clarity keeps its
     * last value across view recreation.
     */
    private int publishMode=0;//0:直播;1:录制
    /**
     * updateClarityButtons marks the third option for any value other than 900 or 1200.
     */
    private int clarity=1200;//900，1200,1600
    /**
     * Read only in onViewCreated, so it must be set before the view is created to affect the cover
     * image.
     */
    private String coverUrl = "";

    /**
     * These views, dialogs and the floating window are built lazily on first use and then reused;
     * null means not built yet.
     */
    private View detectView = null;
    private View checkFailView = null;
    private Dialog detectDialog = null;
    private Dialog checkResultDialog = null;
    private FloatWindow floatWindow = null;

    public void setListener(PublishSettingCallback listener) {
        this.listener = listener;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.liveroom_publish_setting_layout,null);
    }

    @Override
    public void onViewCreated(final View v , @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        publishMode=0;
        // getView() already returns v at this point, which the update helpers need in order to
        // find the buttons.
        updateModeButtons();
        updateClarityButtons();
        ImageLoader.getInstance().displayImage(coverUrl,(ImageView)v.findViewById(R.id.cover),ImageOptions.avatarOptions);
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClose();
            }
        });
        // Does nothing until a listener is set; the mode decides which checks run before anything
        // starts.
        v.findViewById(R.id.setting_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Live: with no network only a toast is shown, on a non-Wi-Fi network a
                    // confirmation dialog asks first, and on Wi-Fi it starts immediately.
                    if (publishMode == 0) {
                        //直播要检查网络
                        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                            TGTToast.showToast("网络不可用，请检查网络");
                        } else if (!NetworkUtil.isWifiConnected(GameConfig.getInstance().getContext())) {
                            final CustomDialogFragment fragment = new CustomDialogFragment();
                            fragment.setTitleVisibility(View.GONE);
                            fragment.setMessage("当前为非WIFI环境，是否继续进行直播？");
                            // Only the right button is wired, so leaving the dialog any other way
                            // starts nothing.
                            fragment.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.dismiss();
                                    listener.startLive();
                                }
                            });
                            fragment.show(getFragmentManager(), "dialog");
                        } else {
                            listener.startLive();
                        }
                    } else {

                        //录制要检查系统版本,和网络
                        if (Build.VERSION.SDK_INT < 21) {
                            // Below API 21 recording is refused here and the network checks are
                            // skipped.
                            TGTToast.showToast("当前安卓系统版本过低，仅支持5.0及以上系统");
                            return;
                        }

                        // Same network gating as live, but every success path goes through the
                        // overlay check instead of calling the listener directly.
                        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                            TGTToast.showToast("网络不可用，请检查网络");
                        } else if (!NetworkUtil.isWifiConnected(GameConfig.getInstance().getContext())) {
                            final CustomDialogFragment fragment = new CustomDialogFragment();
                            fragment.setTitleVisibility(View.GONE);
                            fragment.setMessage("当前为非WIFI环境，是否继续进行直播？");
                            fragment.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fragment.dismiss();
                                    startRecordIfOverlayOpen();
                                }
                            });
                            fragment.show(getFragmentManager(), "dialog");
                        } else {
                            startRecordIfOverlayOpen();
                        }
                    }
                }
            }
        });
        // Clarity applies only to recording, so its row is hidden in live mode.
        v.findViewById(R.id.live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishMode=0;
                updateModeButtons();
                v.findViewById(R.id.clarity).setVisibility(View.GONE);
            }
        });
        v.findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishMode=1;
                updateModeButtons();
                // The clarity row is shown and its marks refreshed so they reflect the retained
                // clarity value.
                v.findViewById(R.id.clarity).setVisibility(View.VISIBLE);
                updateClarityButtons();
            }
        });
        // Each clarity option stores its value and redraws all three marks.
        v.findViewById(R.id.clarity1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clarity=900;
                updateClarityButtons();
            }
        });
        v.findViewById(R.id.clarity2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clarity=1200;
                updateClarityButtons();
            }
        });
        v.findViewById(R.id.clarity3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clarity=1600;
                updateClarityButtons();
            }
        });


    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed check so the result dialog cannot open after the view is gone.
        // The floating window is dismissed separately because it is not part of this view.
        handler.removeMessages(0);
        if (floatWindow != null) {
            floatWindow.dismiss(false);
        }
        super.onDestroyView();
    }

    //录制要检查悬浮窗权限的开启
    private void startRecordIfOverlayOpen() {
        //这是是否已经开启判断
        if (GlobalPrefs.getInstance().getBoolean("hasOpenFloatWindow", false)) {
            // The flag is written only by the floating window's confirm button, so after the first
            // confirmation recording starts with no further prompt.
            listener.startRecord(clarity);
        } else {
            // The detect dialog and floating window appear together; message 0 fires after 1000 ms
            // and shows the result dialog unless confirm removed it first.
            showDetectDialog();
            showCheckFailWindow();
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * The radar animation is started once, when the view is first inflated. The dialog is
     * non-cancelable, so only the floating window's confirm or the result dialog's buttons close
     * it.
     */
    private void showDetectDialog() {
        if (detectView == null) {
            detectView = getActivity().getLayoutInflater().inflate(R.layout.detect_float_window, null);

            // Assumes the radar image's drawable is an AnimationDrawable; any other drawable type
            // makes this cast throw.
            ImageView radar = ((ImageView) detectView.findViewById(R.id.radar));
            ((AnimationDrawable) radar.getDrawable()).start();
        }

        if (detectDialog == null) {
            detectDialog = new Dialog(getContext(), R.style.loading_dialog);
            detectDialog.setCancelable(false);
            detectDialog.setContentView(detectView);
        }

        detectDialog.show();
    }

    /**
     * Reuses the check-fail layout with the cancel button and middle view hidden, leaving a single
     * confirm button.
     */
    private void showCheckFailWindow() {
        if (floatWindow == null) {
            floatWindow = new FloatWindow(getActivity());

            View view = getActivity().getLayoutInflater().inflate(R.layout.check_float_window_fail, null);
            ((TextView) view.findViewById(R.id.tv_tip)).setText(R.string.check_tip);
            view.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.middle).setVisibility(View.GONE);
            Button confirmBtn = (Button) view.findViewById(R.id.bt_strategy);
            confirmBtn.setText("    确认");
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag is persisted before the cleanup steps, so later starts skip the
                    // whole check.
                    GlobalPrefs.getInstance().putBoolean("hasOpenFloatWindow", true);

                    // Removing the message first keeps the result dialog from appearing after
                    // recording has begun.
                    handler.removeMessages(0);
                    if (detectDialog != null && detectDialog.isShowing()) {
                        detectDialog.dismiss();
                    }
                    if (checkResultDialog != null && checkResultDialog.isShowing()) {
                        checkResultDialog.dismiss();
                    }

                    floatWindow.dismiss(false);
                    listener.startRecord(clarity);
                }
            });

            view.setFocusable(true);
            floatWindow.setView(view);
        }

        // Centers the window and raises it by 20dp. For example, at density 3 on a 1080x1920 px
        // screen: width 1035, height 540, x = (1080-1035)/2 = 22, y = (1920-540)/2 - 60 = 630.
        int width = DensityUtil.dipToPx(getActivity(), 345.0F);
        int height = DensityUtil.dipToPx(getActivity(), 180.0F);
        int x = (ScreenUtil.getScreenWidth(getActivity()) - width) / 2;
        int y = (ScreenUtil.getScreenHeight(getActivity()) - height) / 2 - DensityUtil.dipToPx(getActivity(), 20.0F);

        floatWindow.show(width, height, x, y);
    }

    /**
     * Both buttons close the detect dialog, this dialog and the floating window; the settings
     * button then also opens the overlay settings.
     */
    private void showCheckResultDialog() {
        if (checkFailView == null) {
            checkFailView = getActivity().getLayoutInflater().inflate(R.layout.check_float_window_fail, null);
            TextView textView = (TextView) checkFailView.findViewById(R.id.tv_tip);
            textView.setText(R.string.check_result_tip);
            Button button1 = (Button) checkFailView.findViewById(R.id.bt_cancel);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detectDialog != null && detectDialog.isShowing()) {
                        detectDialog.dismiss();
                    }
                    // Non-null here because the button can only be clicked once the dialog has
                    // been built and shown.
                    checkResultDialog.dismiss();
                    if (floatWindow != null) {
                        floatWindow.dismiss(false);
                    }
                }
            });
            Button button2 = (Button) checkFailView.findViewById(R.id.bt_strategy);
            button2.setText("设置");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detectDialog != null && detectDialog.isShowing()) {
                        detectDialog.dismiss();
                    }
                    checkResultDialog.dismiss();
                    if (floatWindow != null) {
                        floatWindow.dismiss(false);
                    }
                    openOverlaySettings();
                }
            });
        }

        if (checkResultDialog == null) {
            checkResultDialog = new Dialog(getContext(), R.style.loading_dialog);
            checkResultDialog.setContentView(checkFailView);
            // Non-cancelable, so the user must choose one of the two buttons.
            checkResultDialog.setCancelable(false);
        }

        checkResultDialog.show();
    }

    /**
     * Reads ACTION_MANAGE_OVERLAY_PERMISSION by reflection, so it resolves at runtime. If the
     * field is absent (it was added in API 23) or the start fails, it falls back to the app's
     * details screen. Failures are only printed.
     */
    private void openOverlaySettings() {
        try {
            Settings settings = new Settings();
            Field field = settings.getClass().getField("ACTION_MANAGE_OVERLAY_PERMISSION");

            Intent intent = new Intent((String) field.get(settings), Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Returns early when detached or before the view exists; otherwise swaps the two tab
     * backgrounds so the tab matching publishMode looks selected.
     */
    private void updateModeButtons(){
        if(getActivity()==null)return;
        View view = getView();
        if(view==null)return;
        TextView l = (TextView)view.findViewById(R.id.live);
        TextView r = (TextView)view.findViewById(R.id.record);
        if(publishMode==0){
            l.setBackgroundResource(R.drawable.liveroom_oval_selectbtn_bg);
            r.setBackgroundResource(R.drawable.liveroom_oval_btn_bg);
        }else{
            l.setBackgroundResource(R.drawable.liveroom_oval_btn_bg);
            r.setBackgroundResource(R.drawable.liveroom_oval_selectbtn_bg);
        }
    }

    /**
     * Resets all three marks and then selects one, so exactly one mark is shown as selected.
     */
    private void updateClarityButtons(){
        if(getActivity()==null)return;
        View view = getView();
        if(view==null)return;
        ImageView clarityView1 = (ImageView)view.findViewById(R.id.select1);
        ImageView clarityView2 = (ImageView)view.findViewById(R.id.select2);
        ImageView clarityView3 = (ImageView)view.findViewById(R.id.select3);
        clarityView1.setImageResource(R.drawable.add_game_normal);
        clarityView2.setImageResource(R.drawable.add_game_normal);
        clarityView3.setImageResource(R.drawable.add_game_normal);
        if(clarity==900){
            clarityView1.setImageResource(R.drawable.add_game_selected);
        }else if(clarity==1200){
            clarityView2.setImageResource(R.drawable.add_game_selected);
        }else{
            clarityView3.setImageResource(R.drawable.add_game_selected);
        }
    }


    /**
     * Bound to the main looper so the dialog is shown on the UI thread. Message 0, the only
     * handled code, is posted by startRecordIfOverlayOpen and removed by the confirm button and
     * onDestroyView.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showCheckResultDialog();
                    break;
            }
        }
    };
}
