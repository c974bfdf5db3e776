/*
 * Abstract header of a person home page. Its constructor inflates the subclass layout, hands it to
 * initSubViews and sets up a hidden multi-click gesture that lets admin users copy Base64-encoded
 * user and role details to the clipboard. It implements the fragment's ViewProvider and
 * PanelCallbacks with empty defaults for subclasses to override. createHeader picks a subclass
 * from the header type and from whether roleId equals userId, and turns on touch blocking for some
 * types. With blocking on, dispatchTouchEvent only forwards touches that land on a visible view
 * with a background, a click listener or a clickable leaf.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.base.dialog.BottomDialog;
import com.tencent.common.util.Callback;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.RemarkActivity;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.MultiClickHelper;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseHomeHeaderView extends FrameLayout implements HomePageBaseFragment.ViewProvider, HomePageBaseFragment.PanelCallbacks
{
    protected long roleId;
    protected long userId;
    /**
     * Holds the game id passed to the constructor.
     */
    protected int headerType;
    protected HomePageBaseFragment fragment;
    protected BaseHomePagePresenter presenter;
    protected boolean isMyself;
    private boolean touchBlocked = false;
    protected Context context;

    public BaseHomeHeaderView(Context context, int gameId, long roleId, long userId, boolean isMyself)
    {
        super(context);
        headerType = gameId;
        this.roleId = roleId;
        this.userId = userId;
        this.isMyself = isMyself;
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout's XML layout_ attributes are ignored and addView uses this
        // frame's default params. getLayoutId and initSubViews run before subclass field
        // initializers.
        View contentView = inflater.inflate(getLayoutId(), null);
        addView(contentView);
        initSubViews(contentView);
        // Must follow inflation so findViewById can locate area_server_view.
        reportAdminInfoOnLongPress();
    }

    public void setFragment(HomePageBaseFragment fragment)
    {
        this.fragment = fragment;
        // Attaching the fragment runs onFragmentAttached, then onDataLoaded.
        onFragmentAttached();
        onDataLoaded();
    }

    public void setHeaderTag(int tag) {}

    public void setPresenter(BaseHomePagePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onRoleCardUpdated(RoleModel roleCard, int index) {}

    public void onFragmentAttached() {}

    public void onDataLoaded() {}

    @Override
    public void onHeaderToggled(boolean firstShow) {}

    @Override
    public void onInfoChanged(HomePageState homePageState) {}

    @Override
    public void onPanelHeightChanged(int panelHeight) {}

    public void refreshHeader() {
        // Refreshing reuses the toggle hook with firstShow false.
        onHeaderToggled(false);
    }

    @Override
    public void onRoleCardToggled(RoleModel roleCard, boolean isEmptyCard) {}

    public void applySkin(Context context, int skinId){}

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelStatus) {}

    @Override
    public void onPanelOffset(View panel, float offset) {}

    public abstract int getLayoutId();

    public abstract void initSubViews(View contentView);

    @Override
    public View getView()
    {
        return null;
    }

    private void reportAdminInfoOnLongPress()
    {
        // The gesture goes on area_server_view if the layout has one; otherwise it goes on the
        // whole header.
        View targetView = findViewById(R.id.area_server_view);
        if (targetView == null)
        {
            targetView = this;
        }

        // The callback fires after 10 clicks within a 5 * 1000 window and acts only when the
        // user's own contact has f_isAdmin equal to 1.
        new MultiClickHelper().setMultiClickListener(targetView, 10, 5 * 1000, new Callback()
        {
            @Override
            public void callback(Object... var)
            {
                AppContact myContact = AppContactManager.getInstance().getMySelfContact();
                if (myContact != null && myContact.f_isAdmin == 1)
                {
                    // Each value stays 0 or empty when the fragment, role model, state or contact
                    // is missing.
                    long userId = 0;
                    long roleId = 0;
                    String nickname = "";
                    String roleName = "";
                    if (fragment != null)
                    {
                        RoleModel roleModel = fragment.getRoleModel();
                        HomePageState homePageState = fragment.getHomePageInfo();
                        if (roleModel != null)
                        {
                            roleId = roleModel.f_roleId;
                            roleName = roleModel.f_roleName;
                        }
                        if (homePageState != null)
                        {
                            userId = homePageState.ownerId;
                            AppContact contact = AppContactManager.getInstance().getAppContact(userId);
                            if (contact != null)
                            {
                                nickname = contact.f_nickname;
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("userName: ").append(nickname).append("\n")
                        .append("roleName: ").append(roleName).append("\n")
                        .append("userId: ").append(userId).append("\n")
                        .append("roleId: ").append(roleId);
                    // Encodes the four-line text with Base64.DEFAULT, which wraps lines, using the
                    // platform default charset.
                    String data = Base64.encodeToString(sb.toString().getBytes(), Base64.DEFAULT);
                    CommonUtils.copyToClipboard(data);
                }
            }
        });
    }

    public int getHeaderType() {
        return headerType;
    }

    public long getRoleId() {
        return roleId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // With blocking on, the && short-circuits: a miss returns false without dispatching, so
        // this header does not take the touch. After a missed ACTION_DOWN, the rest of that
        // gesture is not delivered here.
        if (touchBlocked) {
            // 当有点击监听, 返回交给onTouchEvent()处理
            return hitTestGroup(this, ev) && super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private boolean isClickableHit(View childView, MotionEvent event) {
        // Leaf test: the view must be visible, contain the touch point and be clickable.
        if (childView.getVisibility() == VISIBLE && isTouchInside(childView, event)) {
            // child is VISIBLE and event is inside
            return childView.isClickable();
        }
        return false;
    }

    /**
     * A visible group under the touch is a hit if it has a background or a click listener.
     * Otherwise its children are searched depth-first, and the first hit ends the search. Example:
     * a group with no background whose only listener is a MultiClickHelper.ClickListener is not a
     * hit by itself; only a qualifying child makes it one.
     */
    private boolean hitTestGroup(ViewGroup group, MotionEvent event) {
        if (group.getVisibility() == VISIBLE && isTouchInside(group, event)) {
            // group is VISIBLE and event is inside.
            if (group.getBackground() != null) {
                return true;
            }
            View.OnClickListener listener = CommonUtils.getClickListener(group);
            if (listener != null) {
                if (listener instanceof MultiClickHelper.ClickListener) {
                    // 支持多击事件比较特别, 点击是对任何view起作用的
                } else {
                    return true;
                }
            }
            int count = group.getChildCount();
            // iterator childs.
            for (int i = 0; i < count; i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    // recurse into child groups.
                    if (hitTestGroup((ViewGroup) childView, event)) {
                        return true;
                    }
                } else {
                    // 是否点里面了
                    if (isClickableHit(childView, event)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isTouchInside(View view, MotionEvent event) {
        // Raw screen coordinates are compared with the on-screen rectangle, so the test works at
        // any nesting depth.
        final float x = event.getRawX();
        final float y = event.getRawY();
        return getViewScreenRect(view).contains(x, y);
    }

    /**
     * 获取view在屏幕内的区域
     * @param child
     * @return 相关区域
     */
    public static RectF getViewScreenRect(View child) {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + child.getWidth(),
                location[1] + child.getHeight());
    }

    public void setTouchBlocked(boolean touchBlocked)
    {
        this.touchBlocked = touchBlocked;
    }

    @Override
    public void onScrollableChanged(boolean isScrollable) {}

    public static BaseHomeHeaderView createHeader(Context context, int headerType, long roleId, long userId, boolean isMyself)
    {
        BaseHomeHeaderView baseHomeHeaderView;
        // Nine type ids share the same header family. Example: headerType 10014 with roleId 5 and
        // userId 5 gives SmobaMyHomeHeaderView with touch blocking on.
        if (headerType == 20001 || headerType == 10034 || headerType == 20004 || headerType == 20005 || headerType == 10035 || headerType == 20006 || headerType == 10014 || headerType == 10036 || headerType == 10013)
        {
            if (roleId == userId)
            {
                baseHomeHeaderView = new SmobaMyHomeHeaderView(context, headerType, roleId, userId, isMyself);
            }
            else
            {
                baseHomeHeaderView = new SmobaFriendHomeHeaderView(context, headerType, roleId, userId, isMyself);
            }
            baseHomeHeaderView.setTouchBlocked(true);
        }
        else if (headerType == 1001)
        {
            if (roleId == userId)
            {
                baseHomeHeaderView = new PhotoMyHomeHeaderView(context, headerType, roleId, userId, isMyself);
            }
            else
            {
                baseHomeHeaderView = new PhotoFriendHomeHeaderView(context, headerType, roleId, userId, isMyself);
            }
            baseHomeHeaderView.setTouchBlocked(true);
        }
        else
        {
            if (roleId == userId)
            {
                baseHomeHeaderView = new MyHomeHeaderView(context, headerType, roleId, userId, isMyself);
            }
            else
            {
                baseHomeHeaderView = new FriendHomeHeaderView(context, headerType, roleId, userId, isMyself);
            }
        }
        return baseHomeHeaderView;
    }

    public void showMoreDialog()
    {
        // Nothing is shown without a fragment or state, or when viewing one's own page.
        if (fragment == null) return;

        final HomePageState homePageState = fragment.getHomePageInfo();
        if (homePageState == null || homePageState.ownerId == homePageState.viewerId) return;

        JSONArray sceneTag = null;
        try
        {
            sceneTag = new JSONArray(homePageState.sceneTag);
        }
        catch (JSONException e)
        {
            // A failed parse leaves sceneTag null, and the action sheet is still shown.
            e.printStackTrace();
        }
        ActionSheetHelper.showFriendActionSheet(context, sceneTag, homePageState.viewerId, homePageState.ownerId, new BottomDialog.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(int position)
            {
                // Positions: 1 opens the remark screen, 2 blacklists through updateLocalInfo, 3
                // removes the friend through updateRemoteInfo, 4 reports; any other position is
                // ignored.
                switch (position)
                {
                    case 1:
                    {
                        //设置
                        RemarkActivity.start(context, homePageState.ownerId);
                        EventReporter.reportRawEvent(560, 22803);
                    }break;
                    case 2:
                    {
                        //屏蔽
                        fragment.updateLocalInfo(homePageState.ownerId, "加入黑名单");
                        EventReporter.reportRawEvent(560, 22802);
                    }break;
                    case 4:
                    {
                        AppContact contact = AppContactManager.getInstance().getAppContact(homePageState.ownerId);
                        // The report event is logged even when no contact is found, but the report
                        // screen opens only when a contact exists.
                        EventReporter.reportRawEvent(560, 22801);
                        if (contact != null)
                        {
                            ReportActivity.open(context, "" + homePageState.ownerId, 2, contact.f_nickname);
                        }
                    }break;
                    case 3:
                    {
                        //解除好友关系
                        fragment.updateRemoteInfo(homePageState.ownerId, "正在删除好友");
                    }break;
                }
            }
        });
    }
}
