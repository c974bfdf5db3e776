/*
 * Base frame for the nickname header of a person home page. The constructor inflates the subclass
 * layout and passes it to bindViews. bindEntity stores a HomePageState, and refresh copies the
 * owner's contact data into the bound views: nickname, remark, avatar and avatar count, follow and
 * visit counts, sex and level. It then calls the onDataBound hook. Clicks on the bound areas open
 * the private info, head page, visit history or remark screens, or a VIP tips popup, and the
 * static create picks the concrete subclass from a view type.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nicknameview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.personhomepage.RemarkActivity;
import com.tencent.gamehelper.ui.personhomepage.VisitHistoryActivity;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

import org.json.JSONArray;

public abstract class BaseNickNameView extends FrameLayout implements View.OnClickListener,HomePageBaseFragment.PanelSlideListener,HomePageBaseFragment.TitleListener{
	/**
	 * 头像View
	 */
	protected ImageView avatarView;
	/**
	 * 头像框View
	 */
	protected ImageView avatarBorderView;
	/**
	 * 多头像数量
	 */
	protected TextView avatarNumView;
	/**
	 * 昵称区域整个View
	 */
	protected View nickNameLayout;
	/**
	 * 性别
	 */
	protected View sexTag;
	/**
	 * 等级
	 */
	protected ImageView userLevelView;
	/**
	 * 昵称
	 */
	protected TextView nickNameView;
	/**
	 * 关注数
	 */
	protected TextView followedNumView;
	/**
	 * 访问数
	 */
	protected TextView todayNumView;
	/**
	 * 访问总数
	 */
	protected TextView totalNumView;

	/**
	 * 关注View
	 */
	protected View followedLayout;
	/**
	 * 访问数区域
	 */
	protected View todayNumLayout;
	/**
	 * 访问总数区域
	 */
	protected View totalNumLayout;
	/**
	 * 备注按钮View
	 */
	protected ImageView remarkView;

	protected BaseHomePagePresenter callback;

	protected int viewType;

	protected String nickName;

	protected Context context;

	protected TextView titleView;

	protected HomePageState entity;
	/**
	 * getLayoutId and bindViews run inside the super constructor, before any subclass field
	 * initializer. A subclass field assigned in bindViews must therefore have no initializer, or
	 * it would be overwritten afterwards. The layout is inflated without attaching to viewGroup
	 * and then added to this frame.
	 */
	public BaseNickNameView(Context context, ViewGroup viewGroup, int viewType) {
		super(context);
		this.context = context;
		this.viewType = viewType;
		int layoutId = getLayoutId();
		View view = LayoutInflater.from(context).inflate(layoutId, viewGroup,false);
		addView(view);
		bindViews(view);
	}

	public void setCallback(BaseHomePagePresenter callback){
		this.callback = callback;
	}

	/**
	 * A null entity is ignored and the previous state is kept; a non-null one replaces it and
	 * triggers a full refresh.
	 */
	public void bindEntity(HomePageState entity){
		if (entity != null){
			this.entity = entity;
			refresh();
		}
	}

	public int getViewType() {
		return viewType;
	}

	/**
	 * Re-renders by reusing onTitleVisibility, which needs entity set by bindEntity first; the
	 * flag passed is not read there.
	 */
	public void refresh(){
		onTitleVisibility(false);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}


	@Override
	public void onTitleVisibility(boolean isShowTitle) {
		// With a negative owner or viewer id the method returns before touching any view and
		// before onDataBound.
		if (entity.ownerId < 0 || entity.viewerId < 0){
			return;
		}

		// This local AppContact shadows the HomePageState field, which is reached through
		// this.entity below.
		AppContact entity = AppContactManager.getInstance().getAppContact(this.entity.ownerId);
		if (entity != null){

			// On one's own page an empty contact nickname falls back to the nickname stored in
			// GlobalPrefs. On another user's page the remark, if any, is combined with the
			// nickname by onTitleChanged.
			if (this.entity.ownerId == this.entity.viewerId) {
				String nickName = entity.f_nickname;
				if (TextUtils.isEmpty(entity.f_nickname)) {
					GlobalPrefs globalPrefs = GlobalPrefs.getInstance();
					nickName = globalPrefs.getString("nickname");
				}
				nickNameView.setText(nickName);
				this.nickName = nickName;
			} else {
				this.nickName = entity.f_nickname;
				final String remarkName = RemarkManager.getInstance().getRemarkByUserId(entity.f_userId);
				onTitleChanged(remarkName);
			}
			if (!TextUtils.isEmpty(entity.f_avatar)) {
				ImageLoader.getInstance().displayImage(entity.f_avatar,avatarView, ImageOptions.avatarOptions);
			} else if (this.entity.ownerId == this.entity.viewerId) {
				GlobalPrefs globalPrefs = GlobalPrefs.getInstance();
				String avatar = globalPrefs.getString("avatar");
				ImageLoader.getInstance().displayImage(avatar,avatarView, ImageOptions.avatarOptions);
			}
			JSONArray avatars = AppContactManager.getInstance().getAppContactAvatars(this.entity.ownerId);
			// A null array leaves the count unchanged; otherwise length 0 shows 1 and length 3
			// shows 3.
			if (avatars!=null){
				int avatarNum = 1;
				if (avatars.length()>0){
					avatarNum = avatars.length();
				}
				setAvatarNum(avatarNum);
			}
			followedNumView.setText(""+entity.f_followed);
			todayNumView.setText(""+entity.f_todayNum);
			totalNumView.setText(""+entity.f_totalNum);
			updateSex(entity.f_sex);
			updateUserLevel(entity);
		}else {
			// Without a contact only the avatar count is reset to 1, and the text fields keep
			// their earlier values.
			setAvatarNum(1);
		}
		onDataBound();
	}

	/**
	 * 设置多头像数量
	 */
	public void setAvatarNum(int avatarNum){
		if (avatarNumView != null){
			avatarNumView.setText(GameConfig.getInstance().getContext().getString(R.string.avatar_num,avatarNum));
		}
	}

	@Override
	public void onTitleChanged(String str){

		// Shows the remark followed by the nickname in parentheses, e.g. remark R and nickname N
		// give R(N). An empty or null remark shows the nickname alone.
		if (nickNameView != null){
			String title = nickName;
			if (!TextUtils.isEmpty(str)) {
				title = str + "(" + nickName + ")";
			}
			nickNameView.setText(title);
		}

	}

	/**
	 * 更新性别信息
	 */
	private void updateSex(int sex){
		// 1 shows the male icon, 2 the female icon, and every other value hides the tag.
		switch(sex){
			case 1:
				sexTag.setVisibility(View.VISIBLE);
				sexTag.setBackgroundResource(R.drawable.smoba_male);
				break;
			case 2:
				sexTag.setVisibility(View.VISIBLE);
				sexTag.setBackgroundResource(R.drawable.smoba_female);
				break;
			default://0
				sexTag.setVisibility(View.GONE);
				break;
		}
	}

	private void updateUserLevel(AppContact contact){
		// The level icon is shown only for a non-empty level string; the contact's avatar URL is
		// also passed to bindLevelIcon.
		if (contact != null && !TextUtils.isEmpty(contact.f_userLevel)) {
			userLevelView.setVisibility(View.VISIBLE);
			ComNickNameGroup.bindLevelIcon(context,userLevelView,contact.f_userLevel,contact.f_avatar,null);
		}else {
			userLevelView.setVisibility(GONE);
		}
	}


	/**
	 * 由子类实现，绑定各个子View
	 */
	protected abstract void bindViews(View viewById);

	public abstract int getLayoutId();

	public void applySkin(Context context,int gameId){

	}

	/**
	 * Runs at the end of onTitleVisibility whenever the ids are valid, whether or not a contact
	 * was found, so overrides must handle a missing contact.
	 */
	public void onDataBound(){

	}

	@Override
	public void onClick(View v) {

		// Clicks are ignored on VESTROLE pages, before bindEntity has run, and for a blacklisted
		// owner.
		if (this.entity != null && this.entity.pageType == HomePageBaseFragment.HomePageType.VESTROLE){
			return;
		}

		if (entity == null){
			return;
		}

		//黑名单用户不能操作
		AppContact appContact = AppContactManager.getInstance().getAppContact(entity.ownerId);
		if(appContact != null && appContact.f_isBlack == 1) {
			return ;
		}

		long myselfUserId = AccountMgr.getInstance().getMyselfUserId();
		// isSelf compares the viewer with the logged-in account, while the avatar branch compares
		// viewer with owner. Only isSelf chooses which event is reported.
		boolean isSelf = (entity.viewerId == myselfUserId);

		int id = v.getId();
		if (id == R.id.home_page_avatar){
			if (entity.ownerId == entity.viewerId) {
				openPrivateInfo();
			}else {
				openHeadPage(0);
			}
		}else if (id == R.id.followed_layout){
			// The followed area opens visit history in mode 0, while both visit count areas below
			// use mode 1.
			VisitHistoryActivity.start(context, entity.ownerId,0);
			if(!isSelf) {
				EventReporter.reportRawEvent(560, 22804);
			}
		}else if (id == R.id.today_num_layout){
			VisitHistoryActivity.start(context, entity.ownerId,1);
		}else if (id == R.id.total_num_layout){
			VisitHistoryActivity.start(context, entity.ownerId,1);
			if(isSelf) {
				EventReporter.reportRawEvent(550, 22702);
			}else {
				EventReporter.reportRawEvent(560, 22805);
			}
		}else if (id == R.id.remark){
			RemarkActivity.start(context, entity.ownerId);
		}else if (id == R.id.vip_view){
			// The popup appears only when the owner's contact has non-empty VIP tips, and it is
			// anchored to the clicked view.
			if (appContact!= null && !TextUtils.isEmpty(appContact.f_vipTips)){
				VipToastPopup popup = new VipToastPopup(context,appContact.f_vipTips);
				popup.show(v);
			}

		}
	}

	protected void openPrivateInfo(){
		Intent intent = new Intent(context, PrivateInfoActivity.class);
		context.startActivity(intent);
	}

	protected void openHeadPage(int headPageIndex){
		HeadPagerActivity.launchHead(context, entity.ownerId+"",headPageIndex);
	}

	public static BaseNickNameView create(Context context, ViewGroup viewGroup, int viewType, boolean show2Layout){

		BaseNickNameView baseNickNameView = null;
		// 20003 gives CFMNickNameView and 1001 gives PhotoNickNameView. The listed types, and
		// every type not listed, give SmobaNickNameView.
		if (viewType == 20003){
			baseNickNameView = new CFMNickNameView(context,viewGroup,viewType);
		}else if (viewType == 20001 || viewType == 10034 || viewType == 20004 || viewType == 10035 || viewType == 20005
				|| viewType == 20006 || viewType == 10014 || viewType == 10036
				|| viewType == 10013) {
			baseNickNameView = new SmobaNickNameView(context, viewGroup, viewType);
		} else if(viewType == 1001) {
			baseNickNameView = new PhotoNickNameView(context, viewGroup, viewType);
		}else {
			baseNickNameView = new SmobaNickNameView(context,viewGroup,viewType);
		}
		return baseNickNameView;
	}

	public static boolean isViewOfType(BaseNickNameView view, int viewType) {
		if(view == null) {
			return false;
		}

		// Type 20003 checks for CFMNickNameView, 20001 for SmobaNickNameView, and any other type
		// for HomePageNickNameView.
		if(viewType == 20003) {
			return (view instanceof CFMNickNameView);
		} else if(viewType == 20001) {
			return (view instanceof SmobaNickNameView);
		} else {
			return (view instanceof HomePageNickNameView);
		}
	}
}
