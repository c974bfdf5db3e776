/*
 * Hosts a role page: it reads from its arguments which user or role to show, puts a
 * RoleNavTitleController in the title bar to resolve or switch the role, and places a child
 * fragment of a SingleRoleFragment subclass in the container for the current role. parseArgs
 * stores uuid, userId, roleId and gameType. onViewReady hands those values to the controller and
 * builds the page helper and title bar. detachChildFragments then either asks the controller for a
 * role or shows a role that was passed in. Role changes go to a RoleSelectListener taken from the
 * parent fragment or the activity. Scroll callbacks fade the title bar and move or resize the
 * background view.
 */
package com.tencent.qt.sns.mobile.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.math.MathUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.dslist.SmartLoadFragment;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.activity.base.EmptyStateView;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;

public class MultiRoleFragment extends SmartLoadFragment implements BaseCardListFragment.CardListScrollListener {

    @BindView(R.id.role_bkg_view)
    protected View roleBkgView;
    @BindView(R.id.nav_bar)
    protected View titleContainerView;
    @BindView(R.id.main_empty_container_view)
    protected View mainEmptyContainerView;

    /**
     * Account id given to the role controller; 0 when the arguments have no "user_id".
     */
    protected long userId;


    public interface RoleSelectListener {
        void onRoleChanged(GameRole role);
    }
    public static class EmptyRoleSelectListener implements RoleSelectListener {
        @Override
        public void onRoleChanged(GameRole role) {
        }
    }

    /**
     * Returned by notifyVisible as the mode value for the role controller.
     */
    private int gameType;
    /**
     * Defaults to true; enables role switching in the title and goes into the child fragment's
     * arguments.
     */
    private boolean isSelfMode = true;
    /**
     * Starts as the logged-in account's uuid and is replaced only by a non-empty "uuid" argument.
     */
    protected String uuid;
    private long roleId;
    /**
     * Role currently shown; set from a "game_role" argument or by the controller callback, and
     * compared with isSameRole to detect a change.
     */
    protected GameRole role;
    private RoleSelectListener roleListener;
    /**
     * Instantiated through newInstance, so it needs an accessible no-argument constructor.
     */
    protected Class<? extends SingleRoleFragment> singleRoleFragmentClass;
    protected TitleBar titleBarHelper;
    private CFPageHelper pageHelper;
    protected RoleNavTitleController roleSelectorView;
    /**
     * Title bar height in pixels; scrolling over this distance takes the title from transparent to
     * opaque.
     */
    private int scrollRange;
    /**
     * Becomes false only when a GameRole argument arrives without a uuid. In that case the role is
     * shown directly and showRole never re-enables clicking.
     */
    private boolean needsUuidLookup = true;

    /**
     * 创建Arguments
     *
     * @param bundle                   参数包
     * @param targetUUID               用户编号
     * @param roleId                   角色ID
     * @param gameType                 游戏模式
     * @param isSelfMode               是否是自己进行角色查询
     * @param singleRoleFragmentClazz  角色查询fragment实例，该查询类可以由外部定义
     */
    public static Bundle buildArgsForRoleId(@NonNull Bundle bundle, String targetUUID, long userId, long roleId,
                                            int gameType, boolean isSelfMode, Class<? extends SingleRoleFragment> singleRoleFragmentClazz) {
        // These keys must match the ones parseArgs reads. A non-empty "uuid" overrides any
        // "game_role" in the same bundle.
        bundle.putString("uuid", targetUUID);
        bundle.putInt("game_type", gameType);
        bundle.putLong("role_id", roleId);
        bundle.putBoolean("is_self", isSelfMode);
        bundle.putSerializable("singleRoleFragmentClazz", singleRoleFragmentClazz);
        bundle.putLong("user_id", userId);
        return bundle;
    }

    /**
     * Same as buildArgsForRoleId without "role_id", so parseArgs falls back to role id 0.
     */
    public static Bundle buildArgs(@NonNull Bundle bundle, String targetUUID, long userId, int gameType, boolean isSelfMode,
            Class<? extends SingleRoleFragment> singleRoleFragmentClazz) {
        bundle.putString("uuid", targetUUID);
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("is_self", isSelfMode);
        bundle.putSerializable("singleRoleFragmentClazz", singleRoleFragmentClazz);
        bundle.putLong("user_id", userId);
        return bundle;
    }

    /**
     * Puts no uuid, so parseArgs takes this role and skips the controller lookup; user_id and
     * role_id fall back to 0.
     */
    public static Bundle buildArgsForRole(@NonNull Bundle bundle, int gameType, GameRole gameRole, boolean isSelfMode,
                                          Class<? extends SingleRoleFragment> singleRoleFragmentClazz) {
        bundle.putSerializable("game_role", gameRole);
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("is_self", isSelfMode);
        bundle.putSerializable("singleRoleFragmentClazz", singleRoleFragmentClazz);
        return bundle;
    }

    @Override
    protected boolean parseArgs(Bundle bundle) {
        // Returns false only when the superclass rejects the bundle; a null bundle still succeeds
        // with the defaults.
        if (!super.parseArgs(bundle)) {
            return false;
        }

        uuid = CfAccountHelper.getInstance().getCfAccountUuid();
        if (bundle != null) {
            // 根据UUID获取选中角色
            String targetUUID = bundle.getString("uuid");
            if (!TextUtils.isEmpty(targetUUID)) {
                this.uuid = targetUUID;
            } else {
                // 如果传入了GameRole，则不再根据uuid检索角色
                GameRole gameRole = (GameRole) bundle.getSerializable("game_role");
                if (gameRole != null) {
                    this.role = gameRole;
                    needsUuidLookup = false;
                }
            }

            gameType = bundle.getInt("game_type");
            isSelfMode = bundle.getBoolean("is_self", true);
            singleRoleFragmentClass = (Class<? extends SingleRoleFragment>) bundle.getSerializable("singleRoleFragmentClazz");
            userId = bundle.getLong("user_id", 0);
            roleId = bundle.getLong("role_id", 0);
        }
        // A subclass can supply the child class through createListener. The base returns null, and
        // then createRoleFragment builds nothing.
        if (singleRoleFragmentClass == null) {
            singleRoleFragmentClass = createListener();
        }
        TLog.i(logTag, String.format("[parseArgs] uuid=%s", uuid));
        return true;
    }

    // 创建定制的角色查询类
    protected Class<? extends SingleRoleFragment> createListener() {
        return null;
    }

    // 提供角色查询类的模式类型
    protected int notifyVisible() {
        return gameType;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pc_multi_role;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        // Must run before any of the bound views below are used.
        ButterKnife.bind(this, view);

        // 页面容错视图
        this.pageHelper = new CFPageHelper(mainEmptyContainerView, true) {
            @Override
            protected EmptyStateView.EmptyState buildEmptyState(int errorCode, String errorMessage) {
                return new EmptyStateView.EmptyState.Builder()
                        .setTitle("暂无数据，敬请期待")
                        .setButtonText("重试")
                        .build();
            }
        };

        // 通用标题
        this.titleBarHelper = new TitleBar((ViewGroup) titleContainerView);
        TitleBarUtil.applyDefaultTheme(titleBarHelper);
        scrollRange = TitleBar.getTitleHeight(getContext());

        // Resolved once per view creation; never null because of the no-op fallback.
        this.roleListener = resolveRoleListener();


        // Built from the values parseArgs stored, so argument parsing has to run first.
        roleSelectorView = new RoleNavTitleController(getActivity(), titleContainerView, notifyVisible(), uuid, userId, roleId);
        // 如果是自己，则启用点击切换角色功能
        if (isSelfMode) {
            roleSelectorView.setSwitchable(true);
        }
        roleSelectorView.setRoleChangeListener(new RoleNavTitleController.RoleChangeListener() {
            @Override
            public void onRoleResolved(AccountRole.GameProfile gameProfile, AccountRole.PlatProfile platProfile) {
                // Drops the result when isUnavailable reports true, so views are not touched then.
                if (isUnavailable()) {
                    return;
                }

                // Either profile missing means no usable role: show the error page with retry.
                if (platProfile == null || gameProfile == null) {
                    showEmptyState();
                } else {
                    GameRole tempRole = new GameRole(platProfile, gameProfile);
                    // A different role replaces the child fragment and notifies the listener. The
                    // same role again is shown only while the loading or error page is up.
                    if (role == null || !role.isSameRole(tempRole)) {
                        role = tempRole;
                        showRole();
                        roleListener.onRoleChanged(role);
                    } else if (mainEmptyContainerView.getVisibility() == View.VISIBLE) {
                        showRole();
                    }
                }
            }
        });

    }

    @NonNull
    private RoleSelectListener resolveRoleListener() {
        RoleSelectListener roleListener;
        Fragment parentFt = getParentFragment();
        if (parentFt instanceof RoleSelectListener) {
            roleListener = (RoleSelectListener) parentFt;
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof RoleSelectListener) {
                roleListener = (RoleSelectListener) activity;
            } else {
                roleListener = new EmptyRoleSelectListener();
            }
        }
        return roleListener;
    }

    /**
     * 显示初始角色
     */
    @Override
    protected void detachChildFragments() {
        super.detachChildFragments();
        // Loading is shown first. With a lookup, the role arrives later through onRoleResolved.
        // Otherwise the preset role is shown and reported at once, the icon is cleared, and the
        // title becomes the role's area name.
        showLoading();

        if (needsUuidLookup) {
            this.roleSelectorView.refreshRole();
        } else {
            showRole();
            roleListener.onRoleChanged(role);
            this.roleSelectorView.clearIcon();
            if (role != null && role.getGameProfile() != null) {
                roleSelectorView.setTitle(role.getGameProfile().getAreaName());
            }
        }
    }

    /**
     * 显示等待角色显示页面
     */
    private void showLoading() {
        // 等待角色添加时禁用切换角色功能
        this.roleSelectorView.setClickEnabled(false);
        // Hidden until a child reports offsets; updateBackgroundHeight makes it visible again.
        this.roleBkgView.setVisibility(View.GONE);

        mainEmptyContainerView.setVisibility(View.VISIBLE);
        pageHelper.showDefaultLoading();
    }

    /**
     * 显示错误页面
     */
    private void showEmptyState() {
        // 等待角色添加时禁用切换角色功能
        this.roleSelectorView.setClickEnabled(false);
        this.roleBkgView.setVisibility(View.GONE);

        mainEmptyContainerView.setVisibility(View.VISIBLE);
        // Retry returns to loading and asks the controller again; the answer comes back through
        // onRoleResolved.
        pageHelper.showErrorWithRetry(0, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                roleSelectorView.refreshRole();
            }
        });
    }

    /**
     * 显示获取到的角色
     */
    protected void showRole() {
        // Clicking returns only for controller-resolved roles; a preset role stays unswitchable
        // after showLoading disabled it.
        if (needsUuidLookup) {
            this.roleSelectorView.setClickEnabled(true);     // 角色选择可用
        }

        mainEmptyContainerView.setVisibility(View.GONE);
        pageHelper.hide();
        // Replaces the child with one built for the role field as it is now.
        attachRoleFragment(this.role);
    }

    /**
     * 根据角色信息加载显示
     */
    private void attachRoleFragment(GameRole role) {
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            final Fragment f = createRoleFragment(role);
            // When no fragment could be created, the empty transaction still commits and any
            // earlier child stays in place.
            if (f != null) {
                ft.replace(R.id._fragment_container_, f);
            }

            // commitAllowingStateLoss lets this run after state is saved, though the change may be
            // lost if state is restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createRoleFragment(GameRole role) {
        Bundle roleArgs = new Bundle();
        // The child's arguments carry the fast-load flag plus this fragment's uuid, role and
        // isSelfMode.
        SingleRoleFragment.withFastLoadFlag(roleArgs, true);
        SingleRoleFragment.putRoleArgs(roleArgs, uuid, role, isSelfMode);
        Fragment f = null;

        if (singleRoleFragmentClass != null) {
            try {
                // Any instantiation failure is printed and null is returned.
                f = singleRoleFragmentClass.newInstance();
                f.setArguments(roleArgs);
            } catch (Fragment.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    @Override
    public void onOffsetChanged(int verticalOffset, int maxOffset) {
        // The title becomes fully transparent. Example: offsets 100 and 300 give a background
        // height of 400.
        setTitleAlpha(0);
        updateBackgroundHeight(verticalOffset, maxOffset);

    }

    @Override
    public void onScrollPositionChanged(int scrolledY) {
        // Integer alpha over scrollRange. Example: scrollRange 150, scrolledY 75 gives 75*255/150
        // = 127; scrolledY 300 clamps to 150 and gives 255; negative values clamp to 0.
        setTitleAlpha(MathUtils.clamp(scrolledY, 0, scrollRange) * 255 / scrollRange);
        // Moves the background up by the distance scrolled.
        setBackgroundTranslation(0 - scrolledY);
    }

    /**
     * 调整角色背景高度
     */
    private void updateBackgroundHeight(int verticalOffset, int minHeight) {
        roleBkgView.setVisibility(View.VISIBLE);
        roleBkgView.getLayoutParams().height = verticalOffset + minHeight;
        roleBkgView.requestLayout();
    }

    private void setBackgroundTranslation(int translation) {
        roleBkgView.setTranslationY(translation);
    }

    /**
     * 设置标题透明度
     */
    private void setTitleAlpha(int alpha) {
        if (titleBarHelper.getBackground2() != null) {
            // mutate keeps the alpha change from affecting other users of the same drawable.
            // Without a second background, the title is simply made transparent and alpha is
            // ignored.
            titleBarHelper.getBackground2().mutate().setAlpha(alpha);
        } else {
            titleBarHelper.setTransparentBackground();
        }
    }

}
