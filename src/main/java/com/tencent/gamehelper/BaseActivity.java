/*
 * Serves as the shared base for the app's screens: it builds a fixed shell layout with a toolbar
 * and a content container, and sends every subclass setContentView call into that container.
 * onCreate picks a skin theme, then either builds the shell and listens for logout broadcasts, or,
 * when this is not WelcomeActivity and WelcomeActivity.launched is false, builds it only to finish
 * and restart the app from its launch intent. It also wraps progress dialogs and toasts, a left
 * slider menu, and runtime permission requests whose outcomes reach empty hooks that subclasses
 * override. A flag raised during onRequestPermissionsResult changes what
 * shouldShowRequestPermissionRationale returns. A per-day first-start check in onResume starts a
 * page timer that onDestroy ends.
 */
package com.tencent.gamehelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qqx5.supportjar.proxy.PX5GameActivity;
import com.tencent.base.dialog.DialogHelper;
import com.tencent.bible.skin.SkinResources;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.skin.SkinImageView;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.utils.StatusBarUtil;

import permissions.dispatcher.PermissionRequest;

import java.util.Arrays;

/**
 * Subclasses supply their layout through setContentView after super.onCreate, because the shell
 * and its container are only created inside onCreate.
 */
public class BaseActivity extends AppCompatActivity
{

    /**
     * Receiving either action makes an instance that registered through registerReceiver finish
     * itself.
     */
    public static final String ACTION_LOGOUT = "action_tencent_game_tool_logout";
    public static final String ACTION_30003 = "ACTION_30003";

    private static final String TAG = "BaseActivity";

    /**
     * Set true when a PX5GameActivity instance is created on the normal path and set false when
     * one is destroyed; being static, it is shared by all instances.
     */
    public static boolean sPX5GameActivityLaunch = false;

    private TGTProgressDialog mProgressDialog;
    private ImageView backView;

    private BroadcastReceiver mReceiver;

    /**
     * Both start false, so the slider entry button stays hidden until showOpenSliderBtn changes
     * them; initLeftSliderBtn reads them.
     */
    private boolean mShowLeftSliderEnterBtn = false, mAutoSlideOut = false;

    private SliderMenuLeftPopuFragment mSliderMenuLeftPopuFragment;
    private TextView mFunctionView;
    protected View mNavSplitView;
    protected SkinImageView mTitleMoreMenu;

    @Override // 覆盖setTitle(CharSequence title)
    public void setTitle(CharSequence title)
    {
        // mTitleView only exists after initToolbar found an action bar on a screen other than
        // WelcomeActivity; otherwise the title is silently dropped, and the action bar's own title
        // is never set here.
        if (mTitleView != null)
        {
            mTitleView.setText(title);
        }
    }

    @Override // 覆盖setTitle(int titleId)
    public void setTitle(int titleId)
    {
        if (mTitleView != null)
        {
            mTitleView.setText(titleId);
        }
    }

    /**
     * 获取系统标题View
     * 
     * @return 标题View
     */
    public TextView getTitleView()
    {
        return mTitleView;
    }

    // 控制左侧的展示和自动展开
    public void showOpenSliderBtn(boolean showSlider, boolean autoSlideOut)
    {
        // The flags are stored before initLeftSliderBtn runs so that it reads the new values;
        // passing true for both shows the button and opens the menu at once.
        mShowLeftSliderEnterBtn = showSlider;
        mAutoSlideOut = autoSlideOut;
        initLeftSliderBtn();
    }

    // 关闭菜单
    public void toCloseSliderMenu()
    {
        // getSliderMenuLeftPopuFragment creates the fragment on first use, so this also works
        // before the menu was ever shown.
        getSliderMenuLeftPopuFragment().hideMenu();
    }

    // 展示侧滑菜单引导
    private void checkShowSliderLeftGuide()
    {
        // The guide is shown until the callback stores true under this key; a confirm with setFlag
        // false leaves it to show again next time.
        if(GlobalPrefs.getInstance().getBoolean("SLIDER_MENU_GUIDE_SHOW_FLAG", false))
            return;
        
        // 190 dp converted to pixels for the current density, e.g. 570 px at a density of 3.0.
        int height = DensityUtil.dpToPx(getBaseContext(), 190.0F);
        DialogHelper.showSlideGuideDialog(BaseActivity.this, DialogHelper.SLIDE_GUIDE_TYPE.SLIDE_GUIDE_TYPE_LEFT, 0, height, new DialogHelper.ConfirmCallback()
        {
            @Override
            public void onConfirm(int position, boolean setFlag)
            {
                GlobalPrefs.getInstance().putBoolean("SLIDER_MENU_GUIDE_SHOW_FLAG", setFlag);
            }
        });
    }

    public android.support.v7.app.ActionBar getInternalActionBar()
    {
        return getSupportActionBar();
    }

    /**
     * 隐藏顶部的ActionBar
     */
    public void hideInternalActionBar()
    {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
    }

    private View.OnTouchListener mOnTouchListener = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The listener sees every event before normal dispatch, with a null view, and its return
        // value is ignored, so it can observe touches but not consume them.
        if (mOnTouchListener != null)
        {
            mOnTouchListener.onTouch(null, event);
        }
        // An IllegalArgumentException thrown during normal dispatch is caught, and the event is
        // then reported as not handled instead of ending the activity.
        boolean handled = false;
        try {
            handled = super.dispatchTouchEvent(event);
        }catch (IllegalArgumentException e){

        }
        return handled;
    }

    public void setOnTouchListener(View.OnTouchListener listener)
    {
        mOnTouchListener = listener;
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Inflates the subclass layout into the shell's container rather than replacing the whole
        // content, so the toolbar stays; the shell must already be set, which initContent does
        // during onCreate.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.base_activity_container_view);
        getLayoutInflater().inflate(layoutResID, frameLayout);
    }

    @Override
    public void setContentView(View view)
    {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.base_activity_container_view);
        // A null params makes the view fill the container with MATCH_PARENT in both directions.
        if (params == null)
        {
            frameLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else
        {
            frameLayout.addView(view, params);
        }
    }

    /**
     * 获取顶部的功能按钮
     * 
     * @return 功能按钮
     */
    public TextView getFunctionView()
    {
        return mFunctionView;
    }

    protected void showToast(String msg)
    {
        try
        {
            // Uses the application-wide context from GameConfig rather than this activity, and any
            // Throwable is swallowed, so a toast failure never reaches the caller.
            TGTToast.showToast(GameConfig.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        } catch (Throwable e)
        {
        }
    }

    protected void showToastCenter(String msg)
    {
        try
        {
            TGTToast.showToastCenter(GameConfig.getInstance().getContext(), msg,
                Toast.LENGTH_LONG);
        } catch (Throwable e)
        {
        }
    }

    public void showProgress(final String msg)
    {
        // All dialog work is posted to the UI thread, so callers may use these methods from any
        // thread.
        runOnUiThread(new Runnable()
        {

            public void run()
            {
                // A new dialog is created only when none is showing; if one is already visible,
                // its message is left unchanged and setProgressTips is the way to update it.
                if (mProgressDialog == null || !mProgressDialog.isShowing())
                {
                    try
                    {
                        hideProgress();
                        mProgressDialog = TGTProgressDialog.show(BaseActivity.this, msg);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setProgressTips(final String msg)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only a visible dialog is updated; tips set while no dialog is showing are
                // discarded.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                {
                    try
                    {
                        mProgressDialog.setProgressTips(msg);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setOnProgressDismissListener(final DialogInterface.OnDismissListener listener)
    {
        runOnUiThread(new Runnable()
        {

            public void run()
            {
                // Applies only to the current dialog; a dialog created later by showProgress does
                // not inherit this listener.
                if (mProgressDialog != null)
                {
                    mProgressDialog.setOnDismissListener(listener);
                }
            }
        });
    }

    public void hideProgress()
    {
        runOnUiThread(new Runnable()
        {

            public void run()
            {
                try
                {
                    // The dismissed dialog stays referenced, so showProgress later sees it as not
                    // showing and replaces it.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                    {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    protected boolean isShowingProgress()
    {
        // Unlike the other progress methods, this reads the dialog directly on the calling thread
        // without posting.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * volatile so that the write in onDestroy is visible to isDestroyed_ whichever thread calls
     * it.
     */
    private volatile boolean destroyed;

    public boolean isDestroyed_()
    {
        // Also reports true once finishing has started, before onDestroy has run.
        return destroyed || isFinishing();
    }

    private TextView mTitleView;
    /**
     * Set by reportDateFirstLogin when the stored date key differs from today's; decides whether
     * onDestroy ends the page timer.
     */
    private boolean mDayFirstStart;

    public static void initUserIcon(ImageView iconView, AppContact contact)
    {
        // Returns without touching the view when the view or contact is null or the avatar URL is
        // empty, so the view keeps whatever image it already had.
        if (iconView == null || contact == null)
        {
            return;
        }

        if (TextUtils.isEmpty(contact.f_avatar))
        {
            return;
        }

        ImageLoader.getInstance().displayImage(contact.f_avatar, iconView,
            ImageOptions.avatarOptions);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Outside a permission result callback the flag is false, so this returns true even when
        // the system says false: super false gives false || true = true. Inside
        // onRequestPermissionsResult the flag is true and the system answer passes through
        // unchanged.
        boolean res=super.shouldShowRequestPermissionRationale(permission);
        Log.d("PermissionDispatcher", "shouldShowRequestPermissionRationale super:" + res);
        res = res||(!isInOnRequestPermissionsResulting);
        Log.d("PermissionDispatcher", "shouldShowRequestPermissionRationale return :" + res);
        return res;
    }

    //callbacks from ActivityPermissionHelper
    void requestCamara(){
        // Forwards a granted camera permission to the empty onCameraPermissionGot hook, which
        // subclasses override; the two methods below do the same for location and storage.
        TLog.i(TAG, "requestCamara");
        onCameraPermissionGot();
    }
    void requestLocation(){
        TLog.i(TAG, "requestLocation");
        onLocationPermissionGot();
    }
    void requestWriteExternalStorage(){
        TLog.i(TAG, "requestWriteExternalStorage");
        onAccessExtStoragePermissionGot();
    }

    public void onCameraNeverAsk()
    {
        TLog.i(TAG, "onCameraNeverAsk");
        // The never-ask path passes an extra null argument to PermissionHelper, unlike the plain
        // denied path; the subclass hook is called directly after
        // PermissionHelper.requestPermission returns.
        PermissionHelper.requestPermission(this,"相机",new String[]{Manifest.permission.CAMERA},null);
        onCameraPermissionDeniedForever();
    }
    public void locationPermNeverAsk(){
        TLog.i(TAG, "locationPermNeverAsk");
        PermissionHelper.requestPermission(this, "定位", new String[]{Manifest.permission.ACCESS_FINE_LOCATION},null);
        onLocationPermissionDeniedForever();
    }
    public void writeExternalStorageDenied(){
        TLog.i(TAG,"writeExternalStorageDenied");
        PermissionHelper.requestPermission(this,"文件",new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},null);
        onAccessExtStoragePermissionDenied();
    }

    public void cameraPermDenied(){
        TLog.i(TAG, "cameraPermDenied");
        // Uses the three-argument overload of PermissionHelper.requestPermission, then reports the
        // denial to the subclass hook.
        PermissionHelper.requestPermission(this,"相机",new String[]{Manifest.permission.CAMERA});
        onCameraPermissionDenied();
    }

    public void locationPermDenied(){
        TLog.i(TAG, "locationPermDenied");
        PermissionHelper.requestPermission(this,"定位",new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        onLocationPermissionDenied();
    }

    public void writeStoragePermDenied(){
        TLog.i(TAG,"writeStoragePermDenied");
        PermissionHelper.requestPermission(this, "文件", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        onAccessExtStoragePermissionDenied();
    }

    public void cameraPermShowRationale(PermissionRequest callback){
        TLog.i(TAG,"cameraPermShowRationale");
        showRationale(callback,"相机", Manifest.permission.CAMERA);
    }

    public void locationShowRationale(PermissionRequest callback){
        TLog.i(TAG, "locationShowRationale");
        showRationale(callback, "位置", Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void writeExternalStorageShowRationale(PermissionRequest callback){
        TLog.i(TAG, "locationShowRationale");
        showRationale(callback, "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCameraPermission(){
        // Delegates to ActivityPermissionHelper with this activity, which
        // onRequestPermissionsResult also passes to it along with the request code and results.
        ActivityPermissionHelper.requestCameraPermission(this);
    }
    public void requestLocationPermission(){
        ActivityPermissionHelper.requestLocationPermission(this);
    }
    public void requestAccessExtStoragePermission(){
        ActivityPermissionHelper.requestStoragePermission(this);
    }

    /**
     * Empty hooks with no default behaviour; a subclass that does not override one simply ignores
     * that outcome.
     */
    public void onCameraPermissionGot(){};
    public void onLocationPermissionGot(){};
    public void onAccessExtStoragePermissionGot(){};

    public void onCameraPermissionDenied(){};
    public void onCameraPermissionDeniedForever(){};
    public void onLocationPermissionDenied(){};
    public void onLocationPermissionDeniedForever(){};
    public void onAccessExtStoragePermissionDenied(){};

    /**
     * callback.proceed() runs only when the user proceeds from the rationale shown by PermissionHelper.
     */
    private void showRationale(final PermissionRequest callback, String desc, String perm){
        PermissionHelper.requestPermission(this,desc,new String[]{perm},null, new PermissionHelper.PermissionRationaleCallback (){
            @Override
            public void onProceed() {
                callback.proceed();
            }
        });
    }

    /**
     * True only while onRequestPermissionsResult runs; shouldShowRequestPermissionRationale reads
     * it.
     */
    protected boolean isInOnRequestPermissionsResulting=false;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Raised before the super and helper calls so that rationale checks made inside them get
        // the system's real answer, and lowered afterwards.
        isInOnRequestPermissionsResulting=true;
        TLog.i(TAG, "onRequestPermissionResult " + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        isInOnRequestPermissionsResulting=false;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState)
    {
        //如果当前主题是普通游戏主题。则设置当前游戏的
        if (R.style.AppTheme == SkinThemeManager.getInstance().getActivityThemeResId(this)){
            // Only activities whose theme is the default AppTheme get the current skin theme;
            // setTheme comes before initContent calls super.onCreate, so the theme applies to the
            // inflated shell.
            setTheme(SkinThemeManager.getInstance().getTheme());
            TLog.d(TAG, "设置相对游戏的主题：" + SkinThemeManager.getInstance().getTheme());
        }else{
            TLog.d(TAG, "单独设置的主题，暂不修改：" + this.getLocalClassName());
        }

        // Unless this is WelcomeActivity itself, WelcomeActivity.launched must be true for a
        // screen to build normally; otherwise the else branch runs.
        if (this instanceof WelcomeActivity || WelcomeActivity.launched)
        {
            if (this instanceof PX5GameActivity)
            {
                sPX5GameActivityLaunch = true;
            }
            initContent(savedInstanceState);
            // The logout receiver is registered only on this path, so onDestroy unregisters only
            // when mReceiver was set.
            registerReceiver();
        } else
        {
            // 未经启动页启动时，关闭当前页面并重新启动应用
            initContent(savedInstanceState);
            // initContent still runs first because it holds the call to super.onCreate, which the
            // platform requires even for an activity that finishes at once; then all activities of
            // this task are finished and the app's launch intent is started.
            finish();
            try
            {
                finishAffinity();
            } catch (Throwable t)
            {

            }
            // The launch intent comes from the package manager for this app's own package;
            // NEW_TASK, CLEAR_TOP and CLEAR_TASK start it in a new task with the old one cleared.
            Intent intentAgain = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intentAgain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentAgain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentAgain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentAgain);
        }
    }

    @Override
    protected void onResume()
    {
        reportDateFirstLogin();
        if (null != mProgressDialog)
        {
            // Any existing progress dialog becomes cancelable again on each resume, however it was
            // created.
            mProgressDialog.setCancelable(true);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Set after super.onDestroy, so until then isDestroyed_ relies on isFinishing.
        destroyed = true;
        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
        }

        // Ends the page timer only on instances whose reportDateFirstLogin started it.
        if (mDayFirstStart)
        {
            EventReporter.endPageTimer();
        }

        CommonUtils.clearInputMethodReferences(this);

        if(this instanceof PX5GameActivity){
            // Clears the static flag that onCreate set for PX5GameActivity instances.
            sPX5GameActivityLaunch = false;
        }
    }

    protected int getContentContainerId(){
        // Returns the same id that setContentView and addFragement use directly; overriding it
        // does not change where those methods place content.
        return R.id.base_activity_container_view;
    }
   

    private void initContent(Bundle savedInstanceState)
    {
        // The only call to super.onCreate in this class; the shell is then set through
        // super.setContentView because this class's own setContentView inserts into the container,
        // which does not exist yet.
        super.onCreate(savedInstanceState);
        // Subclasses may return another layout; initStatusBar, initToolbar and initLeftSliderBtn
        // then look up their ids in it, and base_activity_show_slider must exist since
        // initLeftSliderBtn uses it without a null check.
        int resId = getLayoutResoucresId();
        super.setContentView(resId);
        initStatusBar();
        initToolbar();
        initLeftSliderBtn();
    }

    protected int getLayoutResoucresId()
    {
        return R.layout.activity_base; 
    }

    public void initStatusBar()
    {
        // The gradient cover is optional in the layout and is hidden when present.
        View coverView = findViewById(R.id.tb_gradient);
        if (coverView != null)
        {
            coverView.setVisibility(View.GONE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Edits the window's attribute object in place on API 19 and above.
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        
        //如果是miui,小米手机则什么都不做
        if (StatusBarUtil.isMIUI())
        {
        } else
        {
            // Skipped when StatusBarUtil.isMIUI() reports true, so those devices rely only on the
            // flag set above.
            StatusBarUtil.setTranslucentStatusBar(this);
        }
        
        SkinThemeManager.getInstance().release(this);

    }

    private void initToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            // The toolbar becomes the support action bar even for WelcomeActivity, which returns
            // before the custom title view is built, leaving mTitleView, mFunctionView and
            // backView null.
            setSupportActionBar(toolbar);
        }
        if (this instanceof WelcomeActivity)
        {
            return;
        }
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayUseLogoEnabled(false);
            // 导航栏向上箭头
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Back navigation is handled by the back image inside this custom view through
            // mOnClickListener.
            View customView = LayoutInflater.from(this).inflate(
                R.layout.title_bar_custom_view, null);
            actionBar.setCustomView(customView);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mTitleView = (TextView) customView.findViewById(R.id.title);
            mFunctionView = (TextView) customView.findViewById(R.id.funcation);
            mNavSplitView = customView.findViewById(R.id.nav_split);
            mTitleNavMenu = (TitleNavMenu) customView.findViewById(R.id.tgt_title_nav_menu);
            mTitleMoreMenu = (SkinImageView) customView.findViewById(R.id.more_menu);

            if(mTitleNavMenu!=null){
                mTitleNavMenu.setActivity(this);
            }
            backView = (ImageView) customView.findViewById(R.id.back);
            // backView must exist in title_bar_custom_view, since it is used without a null check.
            backView.setOnClickListener(mOnClickListener);

        }
    }

    public void setBackViewDrawableRes(int res){
        // Only valid after initToolbar built the custom view; on WelcomeActivity or without an
        // action bar backView is null.
        backView.setImageResource(res);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Only the back view uses this listener, so the id check routes its clicks to
            // onBackPressed.
            if (v.getId() == R.id.back)
            {
                onBackPressed();
            }
        }
    };

    private void initLeftSliderBtn()
    {
        View sliderBtnContainer = findViewById(R.id.base_activity_show_slider);
        if (mShowLeftSliderEnterBtn)
        {
            // setOnClickListener replaces the previous listener, so repeated calls to
            // showOpenSliderBtn do not stack listeners.
            sliderBtnContainer.setVisibility(View.VISIBLE);
            sliderBtnContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showOutMenuLeftPopuFragment();
                }
            });

            if (mAutoSlideOut)
            {
                showOutMenuLeftPopuFragment();
            }
        } else
        {
            sliderBtnContainer.setVisibility(View.GONE);
        }
    }

    private void showOutMenuLeftPopuFragment()
    {
        // Skips showing when the fragment is already added, being removed or visible, so repeated
        // taps or an auto slide-out do not add it twice.
        if (getSliderMenuLeftPopuFragment().isAdded() || getSliderMenuLeftPopuFragment().isRemoving()
            || getSliderMenuLeftPopuFragment().isVisible())
        {
            TLog.d(TAG, "showOutMenuLeftPopuFragment() do nothing");
        } else
        {
            getSliderMenuLeftPopuFragment().showMenu(getSupportFragmentManager(),
                "base_left_slider");
        }
    }

    private SliderMenuLeftPopuFragment getSliderMenuLeftPopuFragment()
    {
        // Created once per activity and reused, so the same fragment instance is shown and hidden
        // each time.
        if (mSliderMenuLeftPopuFragment == null)
        {
            mSliderMenuLeftPopuFragment = new SliderMenuLeftPopuFragment();
        }
        return mSliderMenuLeftPopuFragment;
    }

    private TitleNavMenu mTitleNavMenu;
    
    private void registerReceiver()
    {
        // Creates the receiver once per instance; both actions simply finish this activity.
        if (mReceiver == null)
        {
            mReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    if (intent.getAction().equals(ACTION_LOGOUT))
                    {
                        finish();
                    }else if(intent.getAction().equals(ACTION_30003)){
                        finish();
                    }
                }
            };
            registerReceiver(mReceiver, new IntentFilter(ACTION_LOGOUT));
            registerReceiver(mReceiver, new IntentFilter(ACTION_30003));
        }
    }

    /** 记录当天是否首次启动，首次启动时上报 */
    private void reportDateFirstLogin()
    {
        // The key is rewritten on every call, so only the first resume on a new date finds it
        // different; e.g. yesterday's stored key against today's sets mDayFirstStart and starts
        // the page timer.
        String lastDate = GlobalPrefs.getInstance().getString("STARTAPP_TIME");
        String today = TimeUtils.getDateKey();
        if (!today.equals(lastDate))
        {
            mDayFirstStart = true;
        }
        GlobalPrefs.getInstance().putString("STARTAPP_TIME", TimeUtils.getDateKey());
        if (mDayFirstStart)
        {
            EventReporter.startPageTimer();
        }
    }
    
    @Override
    public Resources getResources()
    {
        // The skin's current Resources take precedence for every lookup through this activity;
        // when it returns null, the activity's own resources are used.
        Resources mResources = (SkinResources.getInstance().getCurrentResources());
        if (mResources == null)
        {
            mResources = super.getResources();
        }
        return mResources;
    }


    protected void addFragement(Fragment fragment)
    {
        // Adds the fragment into the shell's content container without a back stack entry; commit
        // is asynchronous, so the fragment is not yet attached when this returns.
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.base_activity_container_view, fragment)
            .commit();
    }
}
