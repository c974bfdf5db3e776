/*
 * Provides the rows of a person home page list and picks, by game type code, which subclass builds
 * the per-game rows. createHomePageView always returns a CommonPersonTabAdapter when common is
 * true; otherwise it switches on the type code, and any code not listed falls back to that same
 * common adapter. After construction, callers inject the host fragment, card callback, ids and
 * card flag through the setters. getViewForType reads the fragment for show types 9 and 12, so
 * setFragment must run before those rows are requested. getItemView is a hook that the per-game
 * subclasses override.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.CommonPersonTabAdapter;
import com.tencent.gamehelper.personcenter.roleinfo.speedm.SpeedmPersonTabAdapter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.personhomepage.view.cfmview.CFMHomePageItemView;
import com.tencent.gamehelper.ui.personhomepage.view.commonview.BaseRoleCardFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DnfHomepageAdapter;
import com.tencent.gamehelper.ui.personhomepage.view.nzview.NzHomePageItemView;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaListAdapter;
import com.tencent.gamehelper.ui.personhomepage.view.speedview.SpeedPersonItemView;
import com.tencent.gamehelper.ui.personhomepage.xw.XwRoleCardAdapter;
import com.tencent.gamehelper.utils.ViewCacheUtil;

public class BaseHomePageView implements HomePageBaseFragment.CardViewProvider {
    protected BaseRoleCardFragment roleCardFragment;
    protected BaseRoleTab cardCallback;
    protected Context context;
    protected Activity activity;
    /**
     * Game type code given at construction. Subclasses compare it with the Integer tag on a
     * recycled row to decide whether that row can be reused.
     */
    protected int type;
    /**
     * Whether the role card reacts to touches; CFMHomePageItemView passes it to setInteractive on
     * every bind.
     */
    protected boolean showCard;
    protected HomePageBaseFragment fragment;
    protected long ownerId;
    protected long roleId;
    protected int tabType;

    public BaseHomePageView(Context context,Activity activity,int type) {
        this.context = context;
        this.activity = activity;
        this.type = type;
    }

    /**
     * A layout is inflated only when convertView is null, and only for show types 8, 9, 12 and 27;
     * any other type with no convertView returns null. The second switch runs for new and reused
     * views alike, so the per-row state is bound on every call.
     */
    public View getViewForType(int showType,int position,View convertView,ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            switch (showType) {
                case 8:
                    view = LayoutInflater.from(this.context).inflate(R.layout.loading_foot,parent,false);
                    break;
                case 9:
                    //空白界面（绑定角色）
                    view = LayoutInflater.from(this.context).inflate(R.layout.home_page_empty_view,parent,false);
                    break;
                case 12:
                    //透明 用来隐藏tab
                    view = LayoutInflater.from(this.context).inflate(R.layout.home_page_transparent_view,parent,false);
                    break;
                case 27:
                    view = LayoutInflater.from(this.context).inflate(R.layout.smoba_listview_footer_item,parent,false);
                    break;
            }
        } else {
            view = convertView;
        }

        switch (showType) {
            case 9:
                //空白界面（绑定角色）
                ViewCacheUtil.findCachedView(view,R.id.binding_role_btn).setOnClickListener(fragment);
                break;
            case 12:
                //透明 用来隐藏tab
                int height = fragment.getHeaderHeight();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    view.setLayoutParams(params);
                }
                break;
        }
        return view;
    }


    /**
     * 获取详情页面
     */
    public View getItemView(int tabPosition,View convertView,ViewGroup parent) {
        // The base class yields no detail row; CFMHomePageItemView and SpeedPersonItemView
        // override this.
        return null;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public BaseRoleCardFragment getCardFragment() {
        return this.roleCardFragment;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setCardCallback(BaseRoleTab baseRoleTab) {
        this.cardCallback = baseRoleTab;
    }

    /**
     * Note the argument order: roleId comes first and ownerId second, the reverse of the field
     * declarations.
     */
    public void setIds(long roleId, long ownerId) {
        this.roleId = roleId;
        this.ownerId = ownerId;
    }

    public void setFragment(HomePageBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setShowCard(boolean show) {
        this.showCard = show;
    }

    /**
     * No branch leaves homePageView null, so the factory always returns an instance. Examples:
     * type 20001 with common false gives a SmobaListAdapter; type 20003 gives a
     * CFMHomePageItemView; an unlisted type such as 5 gives a CommonPersonTabAdapter. When common
     * is true, the type is still passed on to the adapter.
     */
    public static BaseHomePageView createHomePageView(Context context,Activity activity,int type,boolean common) {
        BaseHomePageView homePageView = null;
        if (common) {
            homePageView = new CommonPersonTabAdapter(context, activity, type);
        } else {
            switch (type) {
                case 20001: {
                    homePageView = new SmobaListAdapter(context, activity, type);
                    break;
                }
                // These five codes and 1001 below map to the same class as the default branch.
                case 10034:
                case 20004:
                case 10035:
                case 20005:
                case 10036: {
                    homePageView = new CommonPersonTabAdapter(context, activity, type);
                    break;
                }
                case 1001: {
                    homePageView = new CommonPersonTabAdapter(context, activity, type);
                    break;
                }
                case 20006: {
                    homePageView = new SpeedmPersonTabAdapter(context, activity, type);
                    break;
                }
                case 10012: {
                    homePageView = new NzHomePageItemView(context, activity, type);
                    break;
                }
                case 20003: {
                    homePageView = new CFMHomePageItemView(context, activity, type);
                    break;
                }
                case 10014: {
                    homePageView = new DnfHomepageAdapter(context, activity, type);
                    break;
                }
                case 10013: {
                    homePageView = new SpeedPersonItemView(context, activity, type);
                    break;
                }
                case 10020:{
                    homePageView = new XwRoleCardAdapter(context, activity, type);
                    break;
                }
                default: {
                    homePageView = new CommonPersonTabAdapter(context, activity, type);
                    break;
                }
            }
        }
        return homePageView;
    }
}
