/*
 * Shows and changes whether a role's match record is hidden. Launch extras supply the starting
 * hidden flag, the role id, a caller marker and optional tip texts. Tapping the toggle opens a
 * confirm dialog for the opposite state. Only a confirmed choice sends SetHideMatchScene, whose
 * callback updates matchHidden and the icon on the UI thread. On back press, a changed state is
 * broadcast as ON_MATCH_VISIBLE_CHANGE before the page closes.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetHideMatchScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.CustomDialogFragment;

import org.json.JSONObject;

public class MatchSettingActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView matchSettingButton;
    private TextView functionTip;
    /**
     * State the server last accepted; it changes only in the success branch of updateMatchHidden.
     */
    private boolean matchHidden = false;
    /**
     * Snapshot of the launch value, compared in onBackPressed to decide whether anything changed.
     */
    private boolean initialMatchHidden = false;
    private long roleId;
    private boolean fromOthers;
    private String openTips;
    private String closeTips;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_setting_layout);
        // initViews must run first because loadIntentData writes to functionTip and the toggle
        // button that it looks up.
        initViews();
        loadIntentData();
    }

    private void initViews()
    {
        setTitle("战绩设置");
        matchSettingButton = findViewById(R.id.match_setting_btn);
        matchSettingButton.setOnClickListener(this);
        functionTip = findViewById(R.id.function_tip);
    }

    /**
     * 加载传递过来的内容
     */
    private void loadIntentData()
    {
        // Missing extras fall back to not hidden, role id 0 and not from others.
        matchHidden = getIntent().getBooleanExtra("IS_MATCH_HIDDEN", false);
        initialMatchHidden = matchHidden;
        roleId = getIntent().getLongExtra("ROLE_ID", 0);
        fromOthers = getIntent().getBooleanExtra("FROM_OTHERS", false);
        String open = getIntent().getStringExtra("OPEN_TIPS");
        String close = getIntent().getStringExtra("CLOSE_TIPS");

        // TextUtils.isEmpty covers both null and "", so either case falls back to the string
        // resource and both tip fields end up set.
        if (TextUtils.isEmpty(open))
        {
            openTips = getResources().getString(R.string.open_match_tips);
        } else
        {
            openTips = open;
        }

        if (TextUtils.isEmpty(close))
        {
            closeTips = getResources().getString(R.string.close_match_tips);
        } else
        {
            closeTips = close;
        }
        // The tip area shows both texts joined with no separator, close text first.
        functionTip.setText(closeTips + openTips);
        updateToggleIcon(matchHidden);
    }

    /**
     * 确认弹窗修改设置
     */
    private void showConfirmDialog(final boolean hidden)
    {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("战绩显示");

        // The message describes the state being switched to: closeTips when hiding, openTips when
        // showing.
        if (hidden)
        {
            dialog.setMessage(closeTips);
        } else
        {
            dialog.setMessage(openTips);
        }
        // Only the right button applies the change; the left button just dismisses, leaving the
        // flag and icon as they were.
        dialog.setRightClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                updateMatchHidden(hidden);
            }
        });

        dialog.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "permission_modify_dialog");
    }

    /**
     * 更新开关
     */
    private void updateMatchHidden(final boolean hidden)
    {
        showProgress("设置中...");
        // Without a current game the request goes out with game id 0.
        int gameId = 0;
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null)
        {
            gameId = gameItem.f_gameId;
        }

        // The hidden flag is sent as 1 for hidden and 0 for shown.
        SetHideMatchScene scene = new SetHideMatchScene(roleId, gameId, hidden ? 1 : 0, 0);
        scene.setCallback(new NetSceneCallback()
        {
            @Override
            public void onNetEnd(final int errCode, int errType, final String errMsg, JSONObject data, Object obj)
            {
                // The body touches views and fields, so it is posted to the UI thread;
                // hideProgress runs on both outcomes.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideProgress();
                        // Success needs both error code and error type to be 0; otherwise
                        // matchHidden keeps its old value and the server message is shown as a
                        // toast.
                        if (errCode == 0 && errType == 0)
                        {
                            AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                            if (hidden)
                            {
                                matchHidden = true;
                                if (accountInfo != null) {
                                    EventReporter.reportUinEvent(JsonUtil.toLong(accountInfo.userId));
                                }
                            } else
                            {
                                matchHidden = false;
                                if (accountInfo != null) {
                                    EventReporter.reportVersionInstall(JsonUtil.toLong(accountInfo.userId));
                                }
                            }
                            updateToggleIcon(matchHidden);
                        } else
                        {
                            showToast(errMsg);
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 更新开关UI状态
     */
    private void updateToggleIcon(boolean enable)
    {
        // The icon is inverted relative to the flag: not hidden shows toggle_on, hidden shows
        // toggle_off.
        if (!enable)
        {
            matchSettingButton.setBackgroundResource(R.drawable.toggle_on);
        } else
        {
            matchSettingButton.setBackgroundResource(R.drawable.toggle_off);
        }
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        if (i == R.id.match_setting_btn)
        {
            // The dialog always asks for the opposite of the current state, e.g. matchHidden true
            // leads to showConfirmDialog(false).
            if (matchHidden)
            {
                showConfirmDialog(false);
            } else
            {
                showConfirmDialog(true);
            }
        }
    }

    /**
     * 物理返回键
     */
    @Override
    public void onBackPressed()
    {
        Bundle bundle = new Bundle();
        //本页面开关有更新时才返回给其它页面
        if (matchHidden != initialMatchHidden)
        {
            // The bundle carries the launch caller marker and role id alongside the new flag.
            bundle.putBoolean("FROM_OTHERS", fromOthers);
            bundle.putBoolean("IS_MATCH_HIDDEN", matchHidden);
            bundle.putLong("ROLE_ID", roleId);
            EventCenter.getInstance().sendEventWithData(EventId.ON_MATCH_VISIBLE_CHANGE, bundle);
        }
        // If the framework back handling throws, finish() still closes the page; the change event
        // has already been sent either way.
        try
        {
            super.onBackPressed();
        } catch (Exception e)
        {
            finish();
        }
    }
}
