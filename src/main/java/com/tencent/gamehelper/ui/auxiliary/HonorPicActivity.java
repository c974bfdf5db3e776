/*
 * Shows the current role's honor screenshots in seven tabbed fragments and lets the user select,
 * delete or share them. It can also run as a picker that returns the chosen images to the caller.
 * Pictures come from HonorPicManager, are grouped by role and image type, and are handed to the
 * header controller. Selection lives in one selectedMap: fragments get it through their arguments,
 * report taps back through a NotificationCenter callback, and are told through OpenFlag posts when
 * manage mode switches on or off. A share button either opens a ShareDialog or, in picker mode,
 * puts the selection in the activity result.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.dialog.DialogHelper;
import com.tencent.base.notification.NotificationCenter;
import com.tencent.base.notification.ResultCallback;
import com.tencent.base.ui.ViewTabAdapter;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.HonorPicManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.HonorPicStorage;
import com.tencent.gamehelper.ui.moment.MomentMainActivity;
import com.tencent.gamehelper.ui.information.InformationUtils;
import com.tencent.gamehelper.ui.share.ShareResult;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;
import com.tencent.honor_img.HonorPicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers for EventCenter events so it can react to the outcome of a share it started; see
 * eventProc.
 */
public class HonorPicActivity extends BaseActivity implements ProcListener {
    /**
     * Static, so it is shared by every instance and keeps the value from the most recent launch
     * call; canSelectMore compares the selection size against it.
     */
    public static int maxCount;
    /**
     * 荣誉截图列表
     */
    public List<HonorPicInfo> honorPicList;
    /**
     * True while checkboxes are shown; picker mode turns it on in setupTabs and never turns it
     * off.
     */
    protected boolean manageMode;
    /**
     * Set to true only after the first picture load callback has run.
     */
    protected boolean loaded;
    /**
     * 管理/完成动作
     */
    private TextView manageText;
    /**
     * The single picture picked through the selection callback; the share button needs it on the
     * time tab and returns early when it is null.
     */
    private HonorPicInfo selectedPic = null;
    /**
     * 选中的map
     */
    private HashMap<String, Object> selectedMap = new HashMap<>();
    /**
     * Toggled by the select-all button to choose between selecting every picture and clearing the
     * selection.
     */
    private boolean allSelected;
    /**
     * 缓存各项的数量
     */
    protected HashMap<Integer, Integer> tabCounts = new HashMap<>();
    /**
     * 根据角色id分组的数据
     */
    protected Map<String, Map<Integer, ArrayList<HonorPicInfo>>> groupedPics;
    /**
     * Kept so that a confirmed delete can switch this tab into refresh mode.
     */
    private HonorTimeFragment timeFragment;


    @BindView(R.id.tv_choice_all)
    TextView mSelectAll;
    @BindView(R.id.tv_choice_num)
    TextView mChoiceImageNum;
    @BindView(R.id.tv_choice_del)
    TextView mChoiceImageDel;
    @BindView(R.id.tv_share)
    TextView mShare;
    @BindView(R.id.rl_honor_image_del)
    LinearLayout mDelContainer;
    /**
     * 动作分享
     */
    private String actionFor;

    /**
     * Starts the activity in picker mode, which setupTabs and isShareAction key off the "share"
     * extra; the caller gets the selection back in onActivityResult under the same request code.
     */
    public static void launch(Activity activity, int reqCode, int maxCount) {
        HonorPicActivity.maxCount = maxCount;
        Intent intent = new Intent(activity, HonorPicActivity.class);
        intent.putExtra("actionFor", "share");
        intent.putExtra("reqCode", reqCode);
        activity.startActivityForResult(intent, reqCode);
    }

    @BindView(R.id.pager)
    ViewPager mViewPage;

    @BindView(R.id.hero_indicator)
    protected CenterTabPageIndicator mIndicator;

    @BindView(R.id.share_layout)
    public ViewGroup mShareLayout;

    @BindView(R.id.rl_choice_all)
    RelativeLayout allRelativeLayout;

    @BindView(R.id.rl_choice_del)
    RelativeLayout delRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_pic);
        // Registered before any fragment exists so no selection callback is missed; onDestroy
        // unregisters it.
        NotificationCenter.getInstance().register(AuxiliaryData.HonorPicEntry.class, selectionListener);

        setTitle("荣誉截图");

        actionFor = getIntent().getStringExtra("actionFor");

        // Must run before setupTabs, which reads the bound views such as mDelContainer and mShare.
        ButterKnife.bind(this);

        manageText = getFunctionView();
        manageText.setVisibility(View.VISIBLE);
        mNavSplitView.setVisibility(View.GONE);

        // Created before setupTabs because both the picker branch and the manage toggle call
        // onVisibilityChange on it.
        roleInfoController = new GameRoleInfoViewController(this, mHeaderContainer);
        roleInfoController.setListener(new GameRoleInfoViewController.RoleInfoListener() {
        });

        /**
         * 设置选项卡
         */
        setupTabs();

        // The same role drives both the local picture load and the attainment picture request at
        // the end of onCreate; when it is null, loadHonorPics shows a toast and the request
        // returns early.
        Role role = getCurrentRole3();
        /**
         * 荣誉截图列表
         */
        loadHonorPics(role);


        mChoiceImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast; the stat event below is reported in every
                // case.
                if (selectedMap.size() > 0) {
                    // In picker mode this button confirms the choice: the selected keys go back as
                    // the "data" string list and the activity closes, so nothing is deleted.
                    if (isShareAction()) {
                        Intent intent = new Intent();
                        ArrayList<String> list = new ArrayList<>(selectedMap.keySet());
                        intent.putStringArrayListExtra("data", list);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        DialogHelper.showNormalDialog(HonorPicActivity.this, "荣誉截图", "确定删除荣誉截图吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button deletes; afterwards the counter is
                                // reset to 0 by hand because deleteSelected removes file entries
                                // from the map without touching the label.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    deleteSelected(selectedMap);
                                    mChoiceImageNum.setText("0");
                                    if (timeFragment != null) {
                                        timeFragment.setRefreshMode(true);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    TGTToast.showToast(getApplicationContext(), "未选择图片", 0);
                }

                StatUtil.reportEvent("HONOR_IMAGE_DEL_BATCH", true);
            }
        });


        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only on the visible tab, and only when that tab is a HonorPicFragment.
                Fragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment instanceof HonorPicFragment) {
                    HonorPicFragment honorPicFragment = (HonorPicFragment) fragment;
                    // Cleared in both branches, so selecting all always rebuilds the map from
                    // scratch and never merges with an earlier partial selection.
                    selectedMap.clear();
                    if (allSelected) {
                        mSelectAll.setText("全选");
                        honorPicFragment.setSelectedMap(selectedMap);
                        honorPicFragment.refreshList();
                        allSelected = !allSelected;
                        mChoiceImageNum.setText(String.valueOf(selectedMap.size()));
                    } else {
                        mSelectAll.setText("取消全选");
                        allSelected = !allSelected ? true : false;
                        // Selects every picture in honorPicList, not only the ones on the current
                        // tab, using image id as key and image type as value; with a null or empty
                        // list the label still flips but nothing is selected.
                        if (!CollectionUtils.isEmpty(honorPicList)) {
                            for (HonorPicInfo honorPicInfo : honorPicList) {
                                if (honorPicInfo != null) {
                                    selectedMap.put(honorPicInfo.f_imageId, honorPicInfo.f_imageType);
                                }
                            }
                            honorPicFragment.setSelectedMap(selectedMap);
                            mChoiceImageNum.setText(String.valueOf(selectedMap.size()));

                            honorPicFragment.refreshList();
                            TLog.i("HonorPicActivity", "select pics: " + selectedMap.size());
                        }
                    }
                }
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs at least one selected picture; otherwise a toast asks the user to
                // pick one.
                if (selectedMap.size() > 0) {
                    Fragment fragment = pagerAdapter.getCurrentFragment();
                    if (fragment instanceof HonorPicFragment) {
                        // The time tab shares a web page built from one selected picture, while
                        // the other tabs share local image files.
                        boolean isTimeType = fragment instanceof HonorTimeFragment;
                        Intent intent = new Intent();
                        if (isTimeType) {
                            if (selectedPic == null) {
                                return;
                            }
                            InformationBean informationBean = selectedPic.convert();
                            // Falls back to game id 0 when no current game is set, so the URL can
                            // still be built.
                            GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
                            int gameId = item != null ? item.f_gameId : 0;
                            GameConfig gameConfig = GameConfig.getInstance();
                            String originalChannel = gameConfig.getOriginalChannel();
                            int appGameId = gameConfig.getGameId();
                            Bundle extra = new Bundle();
                            extra.putInt("commentAmount", selectedPic.commentNum);
                            extra.putString("targetId", selectedPic.targetId);
                            extra.putLong("infoId", informationBean.f_infoId);
                            extra.putBoolean("isRedirect", false);
                            InformationUtils.fillMomentButton(extra, true, informationBean.f_infoId, null, null, null, null);
                            // The environment flag is passed into the URL so the test and formal
                            // setups produce different links.
                            String smobaChannel = HostConfig.isTestEnv ? "test" : "formal";
                            // Fills the share URL template from the string resources with the info
                            // id, app game id, original channel, current game id and environment,
                            // in that order.
                            String url = getString(R.string.share_information_detail_url, informationBean.f_infoId, appGameId, originalChannel, gameId, smobaChannel);
                            // A null thumbnail URL becomes an empty string so the share intent
                            // never carries a null image.
                            String imageUrl = selectedPic.f_imageSmallUrl != null ? selectedPic.f_imageSmallUrl : "";
                            intent.putExtra("EXTRA_SHARE_WEB_TARGET_URL", url);
                            intent.putExtra("EXTRA_SHARE_WEB_TITLE", informationBean.f_title);
                            intent.putExtra("EXTRA_SHARE_WEB_SUB_TITLE", informationBean.f_subTitle);
                            intent.putExtra("EXTRA_SHARE_WEB_IMAGE", imageUrl);
                            intent.putExtra("EXTRA_SHARE_WEB_EXTRA", extra);

                            intent.putExtra("EXTRA_SHARE_FROM_SMOA_MOMENT", true);

                        }

                        if (isShareAction()) {
                            if (!isTimeType) {
                                ArrayList<String> list = new ArrayList<>(selectedMap.keySet());
                                String[] paths = new String[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    paths[i] = list.get(i).substring("file://".length());
                                }
                                intent.putExtra("sharePicPath", paths);
                            }

                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Object[] objArray = selectedMap.keySet().toArray();
                            // At most nine pictures can be shared at once; ten selected gives the
                            // toast below.
                            if (objArray.length <= 9) {
                                if (isTimeType) {
                                    if (selectedPic != null) {
                                        // Listening only starts when a web share is about to open,
                                        // so eventProc is called for its result; onDestroy removes
                                        // the listener.
                                        EventCenter.getInstance().addListener(EventId.ON_SHARE_RESULT, HonorPicActivity.this);

                                        String title = intent.getStringExtra("EXTRA_SHARE_WEB_TITLE");
                                        String targetUrl = intent.getStringExtra("EXTRA_SHARE_WEB_TARGET_URL");
                                        String t = intent.getStringExtra("EXTRA_SHARE_WEB_SUB_TITLE");
                                        String imageUrl = intent.getStringExtra("EXTRA_SHARE_WEB_IMAGE");
                                        Bundle extra = intent.getBundleExtra("EXTRA_SHARE_WEB_EXTRA");

                                        // The web share for the time tab offers two channels,
                                        // fewer than the image share below.
                                        int[] channels = new int[] {8, 5};
                                        ArrayList<String> list = new ArrayList<>(1);
                                        list.add(imageUrl);

                                        ShareDialog dlgFactory = new ShareDialog(HonorPicActivity.this, -1L);
                                        dlgFactory.setWebShareParams(channels, title, t, targetUrl, list, extra);
                                        dlgFactory.show();
                                    }

                                } else {
                                    ArrayList<String> list = new ArrayList<>(objArray.length);
                                    for (Object uri : objArray) {
                                        // Same prefix cut as in picker mode, turning file URIs
                                        // into plain paths for the image share dialog.
                                        list.add(((String) uri).substring("file://".length()));
                                    }
                                    ShareDialog dialog = new ShareDialog(HonorPicActivity.this, -1L);
                                    dialog.setImageShareParams(new int[] {8, 5, 1, 2, 3, 4}, list, null);
                                    dialog.show();

                                    StatUtil.reportEvent("share_honor_pic");
                                }

                            } else {
                                TGTToast.showToast("最多支持分享9个图片！");
                            }
                        }
                    }
                } else {
                    TGTToast.showToast("请选择分享图片");
                }
            }
        });



        // Runs after the local load has started, and reloads the list again if the attainment
        // pictures it fetches change the MVP set.
        requestAttainmentPic(role);


    }

    /**
     * A new intent delivered to a running instance only reloads the pictures; it does not read
     * actionFor again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TLog.i("HonorPicActivity", "onNewIntent");
        loadHonorPics(getCurrentRole3());
    }

    /**
     * True only when launched through launch(), which sets actionFor to "share".
     */
    public boolean isShareAction() {
        return "share".equals(actionFor);
    }

    private void loadHonorPics(final Role role) {
         // Without a bound role nothing is loaded and the progress dialog is never shown, so there
         // is nothing to hide.
         if (role == null) {
             TGTToast.showToast("请绑定账号后重试");
             return;
         }
        // The dialog stays up until the manager callback hides it on the UI thread.
        showProgress("正在加载荣誉截图...");
        HonorPicManager.getInstance().requestHonorPicExtraInfo(role, new HonorPicManager.OnGetCombinedHonorPicListener() {
            @Override
            public void onGetCombineHonorPic(List<HonorPicInfo> list) {
                // honorPicList is replaced on every load; when the manager returns null,
                // groupedPics keeps its previous grouping.
                honorPicList = list;
                if (honorPicList != null) {
                    groupedPics = groupByRole(honorPicList);
                }
                // The manager callback may arrive off the main thread, so hiding progress and
                // binding the header are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        roleInfoController.bindRole(groupedPics, role);
                    }
                });
                // Sends tabCounts to anything listening for the availability event, then marks the
                // activity as loaded.
                EventCenter.getInstance().sendEventWithData(EventId.ON_STG_HONOR_PIC_AVAIL, tabCounts);
                loaded = true;
                TLog.d("HonorPicActivity", "event notify");
            }
        });
    }


    /**
     * 按角色分组
     */
    private Map<String, Map<Integer, ArrayList<HonorPicInfo>>> groupByRole(List<HonorPicInfo> honorPicList) {
        // LinkedHashMap keeps roles and image types in the order they first appear in the list.
        Map<String, Map<Integer, ArrayList<HonorPicInfo>>> fullMap = new LinkedHashMap<>();
        for (HonorPicInfo honorPic : honorPicList) {
            // Entries that are null or have image type 0 are logged and dropped, so they never
            // reach any group.
            if (honorPic == null || honorPic.f_imageType == 0) {
                TLog.i("HonorPicActivity", honorPic == null ? "honorPic is null" : "imgType is empty");
                continue;
            }
            // Example: pictures (o1, r1, type 1), (o1, r1, type 2) and (o1, r1, type 1) give
            // {"o1_r1": {1: [first, third], 2: [second]}}.
            String roleId = getPicKey(honorPic);
            Map<Integer, ArrayList<HonorPicInfo>> map = fullMap.get(roleId);
            if (map == null) {
                map = new LinkedHashMap<>();
                fullMap.put(roleId, map);
            }

            ArrayList<HonorPicInfo> list = map.get(honorPic.f_imageType);
            if (list == null) {
                list = new ArrayList<>();
                map.put(honorPic.f_imageType, list);
            }
            list.add(honorPic);
        }
        return fullMap;
    }

    /**
     * Builds a key in the same "openId_roleId" form as getPicKey, so a role can be matched to its
     * group in groupedPics; open id "o1" and role id 42 give "o1_42".
     */
    public String getRoleKey(Role role) {
        return role.f_openId + "_" + role.f_roleId;
    }

    public String getPicKey(HonorPicInfo pic) {
        return pic.f_openId + "_" + pic.f_roleId;
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed here, whether or not a share was started.
        EventCenter.getInstance().removeListener(EventId.ON_SHARE_RESULT, this);
        NotificationCenter.getInstance().unregister(AuxiliaryData.HonorPicEntry.class, selectionListener);

        super.onDestroy();
    }

    /**
     * Receives each tap that a fragment posts and keeps selectedMap, selectedPic and the counter
     * label in step with it.
     */
    private ResultCallback<AuxiliaryData.HonorPicEntry> selectionListener = new ResultCallback<AuxiliaryData.HonorPicEntry>() {

        @Override
        public void onResult(AuxiliaryData.HonorPicEntry result) {
            // Reset on every tap, so a deselect leaves no picture for the time tab's share button.
            selectedPic = null;
            // Tapping a key that is already selected removes it, which is how a picture gets
            // deselected.
            if (selectedMap.containsKey(result.picName)) {
                selectedMap.remove(result.picName);
            } else {
                // A tap flagged picSelected makes a single selection: earlier choices are cleared
                // and the visible tab is refreshed before the new key is added.
                if (result.picSelected) {
                    selectedPic = result.picInfo;
                    selectedMap.clear();
                    Fragment fragment = pagerAdapter.getCurrentFragment();
                    if (fragment instanceof HonorPicFragment) {
                        ((HonorPicFragment) fragment).refreshList();
                    }
                }
                // Stores the picture id under its name; unflagged taps add to the selection
                // without clearing it.
                selectedMap.put(result.picName, result.picId);
            }
            mChoiceImageNum.setText(String.valueOf(selectedMap.size()));
        }
    };

    /**
     * Every load and request in this class takes the role from the account manager through this
     * method.
     */
    public Role getCurrentRole3() {
        return AccountMgr.getInstance().getCurrentRole();
    }






    /**
     * Assigned in setupTabs; every click handler and page listener reads getCurrentFragment from
     * it, so it must be set before any of them run.
     */
    private HonorPicPagerAdapter pagerAdapter;

    protected List<String> getTabTitles() {
        // Seven tabs; the order matches the TAB_ID values that setupTabs gives the fragments, with
        // index 6 being the time tab.
        int len = 7;
        String[] titles = new String[len];
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                titles[i] =  "全部";
            } else if (i == 1) {
                titles[i] =  "五杀";
            } else if (i == 2) {
                titles[i] =  "四杀";
            } else if (i == 4) {
                titles[i] =  "超神";
            } else if (i == 3) {
                titles[i] =  "三杀";
            } else if (i == 5) {
                titles[i] =  "MVP";
            } else if (i == 6) {
                titles[i] =  "王者时刻";
            }

            // A tab with a cached count gets it added in brackets, so a count of 3 for index 1
            // gives "五杀(3)"; tabs without an entry keep the bare label.
            if (tabCounts != null && tabCounts.containsKey(i)) {
                titles[i] += "(" + String.valueOf(tabCounts.get(i)) + ")";
            }
        }
        return Arrays.asList(titles);
    }

    private GameRoleInfoViewController roleInfoController;
    @BindView(R.id.fl_header)
    FrameLayout mHeaderContainer;

    /**
     * Does nothing unless manage mode is on; otherwise it clears the selection, tells the
     * fragments through OpenFlag(false) to hide selection, and resets the labels and counter.
     */
    private void exitManageMode() {
        if (manageMode) {
            selectedMap.clear();
            NotificationCenter.getInstance().post(new AuxiliaryData.OpenFlag(false));
            manageMode = false;
            allSelected = false;

            manageText.setText("管理");
            mSelectAll.setText("全选");
            mDelContainer.setVisibility(View.GONE);
            mChoiceImageNum.setText(String.valueOf(0));

            roleInfoController.onVisibilityChange(false);
        }
    }

    /**
     * Picks the toolbar behavior for picker mode or normal mode, then builds the seven tab
     * fragments and the pager.
     */
    private void setupTabs() {
        boolean isShareAction = isShareAction();
        // Picker mode starts in manage mode with no toggle: the manage label is empty, delete and
        // select-all are hidden, and the share button becomes a plain confirm button.
        if (isShareAction) {
            manageMode = true;
            manageText.setText("");
            NotificationCenter.getInstance().post(new AuxiliaryData.OpenFlag(true));
            mDelContainer.setVisibility(View.VISIBLE);
            mShare.setText("确定");
            mShare.setCompoundDrawables(null, null, null, null);
            mShareLayout.setVisibility(View.VISIBLE);
            delRelativeLayout.setVisibility(View.GONE);
            allRelativeLayout.setVisibility(View.GONE);

            roleInfoController.onVisibilityChange(true);
            StatUtil.reportEvent("HONOR_IMAGE_MANAGER_CLICK", true);
        } else {
            mShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_share, 0, 0, 0);
            manageText.setText("管理");
            manageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the button is tapped, so it reflects the tab visible at that
                    // moment.
                    boolean isTimeType = pagerAdapter.getCurrentFragment() instanceof HonorTimeFragment;
                    // The same button enters manage mode ("管理" becomes "完成") and leaves it through
                    // exitManageMode.
                    if (!manageMode) {
                        selectedMap.clear();
                        manageMode = true;
                        NotificationCenter.getInstance().post(new AuxiliaryData.OpenFlag(true));
                        manageText.setText("完成");
                        mDelContainer.setVisibility(View.VISIBLE);
                        mShareLayout.setVisibility(View.VISIBLE);
                        delRelativeLayout.setVisibility(View.VISIBLE);
                        allRelativeLayout.setVisibility(View.VISIBLE);

                        roleInfoController.onVisibilityChange(true);
                        // On the time tab only sharing is offered, so the delete and select-all
                        // controls are hidden again.
                        if (isTimeType) {
                            mShareLayout.setVisibility(View.VISIBLE);
                            delRelativeLayout.setVisibility(View.GONE);
                            allRelativeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        exitManageMode();
                    }
                    StatUtil.reportEvent("HONOR_IMAGE_MANAGER_CLICK", true);
                }
            });
        }


        ArrayList<ViewTabAdapter.TabItem> tabs = new ArrayList<>();
        List<String> titles = getTabTitles();
        // Builds one fragment per title; index 6 is a HonorTimeFragment and all others are
        // HonorPicFragment.
        for (int i = 0; i < 7; i++) {
            Fragment fragment;
            if (i == 6) {
                fragment = Fragment.instantiate(this, HonorTimeFragment.class.getName(), null);
                timeFragment = (HonorTimeFragment) (HonorTimeFragment) fragment;
            } else {
                fragment = Fragment.instantiate(this, HonorPicFragment.class.getName(), null);
            }
            Bundle data = new Bundle();
            // Each fragment's arguments carry the activity's selection map and its tab index.
            data.putSerializable("CHOICEID_MAP_KEY", selectedMap);
            data.putInt("TAB_ID", i);
            fragment.setArguments(data);
            tabs.add(new ViewTabAdapter.TabItem(titles.get(i), fragment));
        }


        pagerAdapter = new HonorPicPagerAdapter(getSupportFragmentManager(), tabs);

        mViewPage.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPage);
        pagerAdapter.notifyDataSetChanged();
        mIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
        // Both scrolling and page selection update the toolbar; onPageScrolled calls
        // refreshSelectionState on every scroll step, not only when a page settles.
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                refreshSelectionState();
            }

            @Override
            public void onPageSelected(int position) {
                refreshSelectionState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit equal to the tab count keeps all seven fragments alive, so selections and lists
        // survive switching tabs.
        mViewPage.setOffscreenPageLimit(tabs.size());
    }

    /**
     * Matches the toolbar to the current tab: the delete bar hides on the time tab unless manage
     * mode is on, which shows it on every tab.
     */
    private void refreshSelectionState() {
        Fragment fragment = pagerAdapter.getCurrentFragment();
        manageText.setVisibility(View.VISIBLE);
        if (fragment instanceof HonorTimeFragment) {
            mDelContainer.setVisibility(View.GONE);
        }
        if (manageMode) {
            mDelContainer.setVisibility(View.VISIBLE);
        }
        // The cast relies on every tab fragment being a HonorPicFragment; HonorTimeFragment passes
        // the instanceof check above, so it counts as one too.
        HonorPicFragment honorPicFragment = (HonorPicFragment) fragment;
        if (manageMode) {
            honorPicFragment.refreshList();
            // The button reads "取消全选" only when the selection count equals the full list size; for
            // example 5 of 5 selected shows it, 4 of 5 shows "全选".
            mSelectAll.setText(honorPicList != null && honorPicList.size() == selectedMap.size() ? "取消全选" : "全选");
        }
    }

    /**
     * Pager adapter over the prebuilt tab list that also remembers which fragment the pager last
     * made primary.
     */
    static class HonorPicPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Null until the pager first calls setPrimaryItem; callers that use instanceof checks
         * treat that as no HonorPicFragment.
         */
        private Fragment currentFragment;
        private List<ViewTabAdapter.TabItem> tabs;

        @SuppressLint("UseSparseArrays")
        public HonorPicPagerAdapter(FragmentManager fm, ArrayList<ViewTabAdapter.TabItem> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position instead of creating a new one.
            return tabs == null ? null : tabs.get(position).getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException thrown by the superclass during the update is caught and
            // printed, so it does not crash the activity.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        /**
         * Holds the page the pager most recently made primary, which is the one the user is
         * looking at.
         */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TLog.d("HonorPicActivity", "instantiateItem:" + position);
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the page the pager marks as primary, which all activity handlers use to find
            // the visible tab.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }


    /**
     * Only handles share results; the listener is added just before a web share dialog opens.
     */
    @Override
    public void eventProc(EventId id, Object data) {
        if (EventId.ON_SHARE_RESULT == id && data instanceof ShareResult) {
            ShareResult result = (ShareResult) data;
            // Only a successful result with code 8 shows the follow-up dialog; every other result
            // is ignored.
            if (result.success && result.resultCode == 8) {
                DialogHelper.showNormalDialog(this, "", "已分享到你的好友动态中", "好友动态", "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            HonorPicActivity context = HonorPicActivity.this;
                            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
                            if (info != null) {
                                // Passes 0 as the last launch argument when a positive
                                // HostConfig.gameId is set, and 1 otherwise.
                                int roleId = HostConfig.gameId > 0 ? 0 : 1;
                                MomentMainActivity.launch(context, JsonUtil.toLong(info.userId), 5, roleId);
                            }
                        }
                    }
                });
            }
        }
    }



    /**
     * 删除选中的截图
     */
    private void deleteSelected(Map<String, Object> selectedMap) {
        // Iterating with the iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        try {
            Iterator<Map.Entry<String, Object>> it = selectedMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                if (key.startsWith("file://")) {
                    String uri = Uri.parse(key).getPath();
                    // The file on disk is deleted only after the storage record is removed; if
                    // that fails, the file is left and only a log line is written.
                    if (HonorPicStorage.getInstance().del(key)) {
                        TLog.d("HonorPicActivity", "disk deleted:" + new File(uri).delete());
                    } else {
                        TLog.d("HonorPicActivity", "delete from db failed, uri:" + uri);
                    }
                    // Every file key is removed from the selection, whether or not the deletion
                    // succeeded.
                    it.remove();
                }
            }
            // Reloads the list so the tabs show what is left; any throwable from the loop or
            // reload is logged, not rethrown.
            loadHonorPics(getCurrentRole3());
        } catch (Throwable throwable) {
            TLog.e("HonorPicActivity", "", throwable);
        }
    }

    /**
     * 获取成就时刻
     */
    private void requestAttainmentPic(Role role) {
        // Needs a role, the platform account info and the current game; if any is missing the
        // request is skipped.
        if (role == null) {
            TLog.i("HonorPicActivity", "getAttainmentPic role is null, return");
            return;
        }

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        if (role == null || info == null || game == null) {
            return;
        }

        // Starts the load from offset 0 for the current game, user and role; the callback gets
        // back a directory.
        ImageTypeUtil.loadAttainmentPic(this, game.f_gameId, info.userId, role, 0L, new ImageTypeUtil.AttainmentPicCallback() {
            @Override
            public void onComplete(File dir) {
                EventCenter.getInstance().sendEventWithData(EventId.ON_ATTAINMENT_PIC_COMPLETE, dir);
                TLog.i("HonorPicActivity", "dir :" + dir);
                // The completion event is always broadcast, but the list reloads only when the
                // manager reports a changed MVP set in that directory.
                if (HonorPicManager.getInstance().isMvpPicChanged(dir)) {
                    Role role = getCurrentRole3();
                    loadHonorPics(role);
                }
            }
        });

    }

    /**
     * Uses the static maxCount from the last launch; with maxCount 3 and three pictures selected
     * it returns false.
     */
    public boolean canSelectMore() {
        return maxCount > selectedMap.size();
    }

    @Override
    public void onBackPressed() {
        // In normal manage mode, back leaves manage mode instead of the screen; picker mode is
        // always in manage mode, so back closes it.
        boolean isManage = !isShareAction() && manageMode;
        if (isManage) {
            /**
             * 退出管理界面
             */
            exitManageMode();
            return;
        }
        // If the default back handling throws, the activity still closes through finish.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }
}
