/*
 * Binds game-role data onto role-card views that are inflated elsewhere. Each bind method finds
 * child views by id and sets their text, visibility, images and click listeners, reading either a
 * role JSONObject or the RoleModel held by a HomePageBaseFragment. The bind methods share helpers
 * for name, icon and server, for " | "-separated descriptions, for online status, for up to four
 * bottom stat items, and for card backgrounds cached on disk per URL and position.
 * bindRoleCarousel builds a ScaleViewPager of avatars, wrapped in a CyclePagerAdapter once there
 * are more than two pages, and keeps the pager, adapter and current page in fields between calls.
 * The binder is also the click listener for the arrows, avatars and touch layouts, and onClick
 * reads the fragment and URL it needs back from view tags.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.base.RoundedImage.RoundedImageView;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.AddRoleEntry;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.GameIconRegistry;
import com.tencent.gamehelper.ui.adapter.CyclePagerAdapter;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.streak.WinStreakAnimator;
import com.tencent.gamehelper.ui.personhomepage.view.HomePageBaseViewPager;
import com.tencent.gamehelper.ui.personhomepage.view.ScaleViewPager;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaAbilityDetailView;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.RoleIconLoader;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于把角色卡的数据绑定到view上对象
 */
public class RoleCardBinder implements OnClickListener {

	/**
	 * Used to create description TextViews, inflate head-icon items, build the VIP popup and read
	 * the card and carousel dimensions.
	 */
	private Context context;

	/**
	 * Title views of the bottom stat items. bindRoleItems clears and refills this list, and index
	 * i receives the title of rcList entry i.
	 */
	private List<TextView> itemNameViews = new ArrayList<TextView>();

	/**
	 * Value views paired index for index with itemNameViews. getItemValueViews exposes this live
	 * list, so it holds whatever the last bindRoleItems call with a non-empty rcList collected.
	 */
	private List<TextView> itemValueViews = new ArrayList<TextView>();

	/**
	 * Up to three text views filled in order from the rcSide array in bindRoleSide. The list is
	 * rebuilt on each call that has rcSide data.
	 */
	private List<TextView> sideValueViews = new ArrayList<TextView>();

	/**
	 * Image options for role icons and head-list avatars. They start as ImageOptions.avatarOptions
	 * and can be replaced through setDisplayOptions.
	 */
	private DisplayImageOptions displayOptions = ImageOptions.avatarOptions;

	/**
	 * Drawables for the online and offline state. Of all the bind methods, only bindRoleInfo reads
	 * them; bindRoleSide and bindOnlineStatus use fixed drawables of their own.
	 */
	private int onlineIconRes;

	private int offlineIconRes;

	/**
	 * Found in the first view that bindRoleList receives and kept afterwards. Later calls reuse it
	 * even when they pass a different view.
	 */
	private HorizontalListView headIconList;

	/**
	 * Created once and then reused, so that later bindRoleList calls go through
	 * HeadIconAdapter.setItems, which skips a refresh when the role ids are unchanged.
	 */
	private HeadIconAdapter headIconAdapter;

	/**
	 * Compared with Role.f_gameId before a carousel avatar is refreshed, and passed to
	 * WebViewRoleHelper when the viewer owns the role.
	 */
	private int gameId;

	/**
	 * Set only when the carousel list has more than two entries after layoutCarousel. In that case
	 * it wraps avatarAdapter and is the adapter attached to the pager.
	 */
	private CyclePagerAdapter cyclePagerAdapter;
	/**
	 * The carousel pager, looked up when the carousel is first built. A non-null value switches
	 * later bindRoleCarousel calls to the refresh-only path.
	 */
	private ScaleViewPager viewPager;
	private RoleAvatarPagerAdapter avatarAdapter;
	/**
	 * Raw adapter position of the page shown in the carousel. It starts at 0 or at the cyclic
	 * target, is updated by onPageSelected, and is used by onClick to step one page left or right.
	 */
	private int currentPosition;
	/**
	 * Length of the carousel list after layoutCarousel. A two-role list is doubled, so it counts
	 * 4. onPageSelected uses it to map cyclic positions back to item indexes.
	 */
	private int itemCount;

	/**
	 * Receives onRoleClick whenever the carousel settles on a page other than currentPosition.
	 */
	private RoleCardCallback clickListener;

	/**
	 * Uses gameId 0. A role from the repository then matches the carousel refresh path only if its
	 * f_gameId is also 0.
	 */
	public RoleCardBinder(Context context) {
		this(context, 0);
	}

	/**
	 * Starts with the zone_server_state drawables as the online and offline icons. setStateIcons
	 * can override them before binding.
	 */
	public RoleCardBinder(Context context, int gameId) {
		this.context = context;
		this.gameId = gameId;

		onlineIconRes = R.drawable.zone_server_state_1;
		offlineIconRes = R.drawable.zone_server_state_2;
	}

	/**
	 * Affects only images loaded after the call; views that are already bound keep their current
	 * image.
	 */
	public void setDisplayOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	/**
	 * Returns the field itself, not a copy, so the caller sees the list change on the next
	 * bindRoleItems call.
	 */
	public List<TextView> getItemValueViews() {
		return itemValueViews;
	}

	public void setStateIcons(int onlineIconRes, int offlineIconRes) {
		this.onlineIconRes = onlineIconRes;
		this.offlineIconRes = offlineIconRes;
	}

	/**
	 * 绑定角色信息
	 * 
	 * @param view
	 *            itemView
	 * @param object
	 *            角色的json数据
	 */
	public void bindRoleInfo(View view, JSONObject object) {
		// A null object returns before any view is touched, so the views keep whatever they showed
		// before.
		if (object == null) {
			return;
		}

		String gameLogo = object.optString("gameLogo", "");
		String roleName = object.optString("roleName", "");
		String roleIcon = object.optString("roleIcon", "");
		String level = object.optString("level", "");
		// has() separates a missing gameOnline field from a value of 0. A missing field hides the
		// state views further down instead of showing the offline state.
		boolean haveGameOnline = object.has("gameOnline");

		int gameOnline = 0;
		if (haveGameOnline) {
			gameOnline = object.optInt("gameOnline", 0);
		}
		String areaName = object.optString("areaName", "");
		String serverName = object.optString("serverName", "");
		// The mere presence of the roleSummary key, even with an empty value, switches the card
		// from the default extra-info layout to the summary text.
		boolean haveDescInfo = object.has("roleSummary");
		String descInfo = object.optString("roleSummary");

		// Every lookup here may return null for layouts that lack the view, so each use below is
		// guarded.
		TextView roleNameTV = (TextView)view.findViewById(R.id.tgt_myrole_tv_role_name);
		ImageView roleIconIV = (ImageView)view.findViewById(R.id.tgt_myrole_iv_role_icon);
		TextView roleLevelTV = (TextView)view.findViewById(R.id.tgt_myrole_tv_level);
		ImageView stateIV = (ImageView)view.findViewById(R.id.tgt_myrole_iv_server);
		TextView stateTV = (TextView)view.findViewById(R.id.tgt_myrole_online_text);
		TextView serverNameTV = (TextView)view.findViewById(R.id.tgt_myrole_tv_server);
		ImageView gameLogoIV = (ImageView)view.findViewById(R.id.game_logo);

		View extraInfoLayout = view.findViewById(R.id.default_role_extra_layout);
		TextView descInfoTV = (TextView)view.findViewById(R.id.role_summary_view);

		if (haveDescInfo) { // 展示综合信息
			if (extraInfoLayout != null) {
				extraInfoLayout.setVisibility(View.GONE);
			}
			if (descInfoTV != null) {
				descInfoTV.setVisibility(View.VISIBLE);
				descInfoTV.setText(descInfo);
			}
		} else {
			if (extraInfoLayout != null) { // 默认样式
				extraInfoLayout.setVisibility(View.VISIBLE);
			}
			if (descInfoTV != null) {
				descInfoTV.setVisibility(View.GONE);
			}
		}

		// The game logo is loaded with the image loader's default options, not with
		// displayOptions.
		if (gameLogoIV != null)
			ImageLoader.getInstance().displayImage(gameLogo, gameLogoIV);

		// 加载角色头像
		if (roleIconIV != null) {
			ImageLoader.getInstance().displayImage(roleIcon, roleIconIV, displayOptions);
		}

		// 填充角色名
		if (roleNameTV != null) {
			roleNameTV.setText(roleName);
		}

		// 填充角色等级
		if (roleLevelTV != null) {
			// An empty level hides the view. A level of "30" shows as "Lv.30".
			if (!TextUtils.isEmpty(level)) {
				roleLevelTV.setVisibility(View.VISIBLE);
				roleLevelTV.setText("Lv." + level);
			} else {
				roleLevelTV.setVisibility(View.GONE);
			}
		}

		// 游戏状态
		if (haveGameOnline) {
			// Only the value 1 counts as online here. Any other present value, such as 0 or 2,
			// shows the offline icon and text.
			if (gameOnline == 1) {
				if (stateIV != null) {
					stateIV.setVisibility(View.VISIBLE);
					stateIV.setImageResource(onlineIconRes);
				}
				if (stateTV != null) {
					stateTV.setVisibility(View.VISIBLE);
					stateTV.setText(R.string.game_online);
				}
			} else {
				if (stateIV != null) {
					stateIV.setVisibility(View.VISIBLE);
					stateIV.setImageResource(offlineIconRes);
				}
				if (stateTV != null) {
					stateTV.setVisibility(View.VISIBLE);
					stateTV.setText(R.string.game_offline);
				}
			}
		} else {
			if (stateIV != null) {
				stateIV.setVisibility(View.GONE);
			}
			if (stateTV != null) {
				stateTV.setVisibility(View.GONE);
			}
		}

		// The server line is hidden only when both names are empty. Area "A" with server "S" shows
		// "A S", equal names show "S" once, and an empty server with area "A" shows "A " with a
		// trailing space.
		if (TextUtils.isEmpty(areaName) && TextUtils.isEmpty(serverName)) {
			if (serverNameTV != null) {
				serverNameTV.setVisibility(View.GONE);
			}
		} else {
			if (serverNameTV != null) {
				serverNameTV.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(areaName)) {
					serverNameTV.setText(serverName);
				} else if (TextUtils.equals(areaName, serverName)) {
					serverNameTV.setText(serverName);
				} else {
					serverNameTV.setText(areaName + " " + serverName);
				}
			}
		}
	}

	/**
	 * 绑定角色卡
	 * 
	 * @param view
	 *            item的view
	 * @param object
	 *            角色数据
	 */
	public void bindRoleCard(View view, JSONObject object, int position) {
		// Binds the shared fields first. Unlike bindRoleInfo, this method reads object again
		// afterwards, so callers pass a non-null object.
		bindRoleInfo(view, object);
		String roleBackground = object.optString("roleBackground", "");
		String roleUrl = object.optString("roleUrl");
		String roleCardUrl = object.optString("roleCardUrl");
		String roleId = object.optString("roleId");
		JSONArray roleDesc = object.optJSONArray("roleDesc");
		boolean haveGameOnline = object.has("gameOnline");
		String areaName = object.optString("areaName", "");
		String serverName = object.optString("serverName", "");

		// 填充背景图
		ImageView backgroundIV = (ImageView)view.findViewById(R.id.role_card_background);
		// With no roleId the card gets the loading background resource and no image load starts.
		// Otherwise the URL or the per-position cache supplies the image.
		if (TextUtils.isEmpty(roleId)) {
			backgroundIV.setBackgroundResource(R.drawable.home_page_common_role_loading_bg);
		} else {
			loadCardBackground(view, backgroundIV, roleBackground, position);
		}

		View webviewtag = view.findViewById(R.id.webviewtag);
		// The web-view marker shows only when a roleId exists and at least one of roleUrl or
		// roleCardUrl is non-empty.
		if (TextUtils.isEmpty(roleId) || (TextUtils.isEmpty(roleUrl) && TextUtils.isEmpty(roleCardUrl))) {
			if (webviewtag != null) {
				webviewtag.setVisibility(View.GONE);
			}
		} else {
			if (webviewtag != null) {
				webviewtag.setVisibility(View.VISIBLE);
			}
		}

		TextView tgt_area_server = (TextView)view.findViewById(R.id.tgt_area_server);
		if (tgt_area_server != null) {
			// Unlike the server line in bindRoleInfo, this joins area and server with a space even
			// when one of them is empty or both are equal.
			tgt_area_server.setText(areaName + " " + serverName);
		}

		LinearLayout roleDescLayout = (LinearLayout)view.findViewById(R.id.role_desc);
		// appendRoleDescs adds views rather than replacing them, so clearing first keeps a
		// recycled item view from piling up descriptions.
		roleDescLayout.removeAllViews();
		// haveGameOnline decides whether the last description gets a trailing separator before the
		// online status.
		appendRoleDescs(roleDesc, roleDescLayout, 12,
				GameConfig.getInstance().getContext().getResources().getColor(R.color.c4),
				GameConfig.getInstance().getContext().getResources().getColor(R.color.c7),
				haveGameOnline);

		// Runs after bindRoleInfo and overwrites the same state icon and text with the online and
		// offline drawables from bindOnlineStatus, adding the in-game case for value 2.
		int gameOnline = object.optInt("gameOnline", 0);
		bindOnlineStatus(view.findViewById(R.id.online_layout),
				(ImageView)view.findViewById(R.id.tgt_myrole_iv_server),
				(TextView)view.findViewById(R.id.tgt_myrole_online_text), gameOnline, haveGameOnline);

		TextView officialPosNameTV = (TextView)view.findViewById(R.id.tgt_myrole_tv_officialPosName);
		if (officialPosNameTV != null) {
			officialPosNameTV.setVisibility(View.GONE);
		}

		bindRoleItems(view, object);
	}

	/**
	 * Returns when either the role or the fragment is null. The fragment becomes a view tag that
	 * onClick uses later.
	 */
	public void bindRoleCardClickable(View view, JSONObject object, int position, HomePageBaseFragment cardView) {
		if (object == null || cardView == null) {
			return;
		}
		String roleId = object.optString("roleId");
		String areaName = object.optString("areaName", "");
		String serverName = object.optString("serverName", "");

		// 加载角色头像
		ImageView roleIconView =
				((ImageView)view.findViewById(R.id.tgt_myrole_iv_role_icon));
		// The fragment tag lets onClick, through the tgt_myrole_iv_role_icon id, call
		// onPanelCollapsed when the icon is tapped.
		roleIconView.setOnClickListener(this);
		roleIconView.setTag(cardView);
		String roleIcon = object.optString("roleIcon", "");
		ImageLoader.getInstance().displayImage(roleIcon, roleIconView, displayOptions);

		String roleName = object.optString("roleName", "");
		((TextView)view.findViewById(R.id.tgt_myrole_tv_role_name)).setText(roleName);
		boolean haveGameOnline = object.has("gameOnline");

		JSONArray roleDesc = object.optJSONArray("roleDesc");

		LinearLayout roleDescLayout = (LinearLayout)view.findViewById(R.id.role_desc);
		roleDescLayout.removeAllViews();
		appendRoleDescs(roleDesc, roleDescLayout, 12,
				GameConfig.getInstance().getContext().getResources().getColor(R.color.c4),
				GameConfig.getInstance().getContext().getResources().getColor(R.color.c7),
				haveGameOnline);

		TextView tgt_area_server = (TextView)view.findViewById(R.id.tgt_area_server);
		if (tgt_area_server != null) {
			tgt_area_server.setText(areaName + " " + serverName);
		}

		int gameOnline = object.optInt("gameOnline", 0);
		bindOnlineStatus(view.findViewById(R.id.online_layout),
				(ImageView)view.findViewById(R.id.tgt_myrole_iv_server),
				(TextView)view.findViewById(R.id.tgt_myrole_online_text), gameOnline, haveGameOnline);

		// 填充背景图
		RoundedImageView backgroundIV = (RoundedImageView)view.findViewById(R.id.role_card_background);
		String roleBackground = object.optString("roleBackground", "");
		if (TextUtils.isEmpty(roleId)) {
			backgroundIV.setImageResource(R.drawable.home_page_common_role_loading_bg);
		} else {
			loadCardBackground(view, backgroundIV, roleBackground, position);
		}

		// The card is as wide as the screen minus the pager paddings, and its height keeps a
		// 424:560 ratio. For example, 1080 px minus 40 px of padding gives 1040 px, and
		// 1040*424/560 in integer math gives 787 px.
		float paddingLeft = context.getResources().getDimension(
				R.dimen.common_role_card_viewpager_padding_left);
		float paddingRight = context.getResources().getDimension(
				R.dimen.common_role_card_viewpager_padding_right);
		int card_width = (int)(context.getResources().getDisplayMetrics().widthPixels - paddingLeft - paddingRight);
		int card_height = card_width * 424 / 560;
		LayoutParams params = backgroundIV.getLayoutParams();
		// The height is applied only when the view already has layout params, that is, after it
		// has been added to a parent.
		if (params != null) {
			params.height = card_height;
			backgroundIV.setLayoutParams(params);
		}

		View webviewtag = view.findViewById(R.id.webviewtag);
		String roleUrl = object.optString("roleUrl");
		String roleCardUrl = object.optString("roleCardUrl");

		if (webviewtag != null) {
			if (TextUtils.isEmpty(roleId) || (TextUtils.isEmpty(roleUrl) && TextUtils.isEmpty(roleCardUrl))) {
				webviewtag.setVisibility(View.GONE);
			} else {
				webviewtag.setVisibility(View.VISIBLE);
			}
		}

		bindRoleItems(view, object);
	}

	/**
	 * Reads rcList as an array of [title, value] arrays. A missing or empty rcList leaves both
	 * view lists and the item views untouched.
	 */
	public void bindRoleItems(View view, JSONObject object) {
		// 填充下边4个item
		JSONArray rcList = object.optJSONArray("rcList");
		if (rcList != null && rcList.length() > 0) {
			// Both lists are rebuilt on each call, so their index order follows the add*ItemViews
			// calls of the branch taken below.
			itemNameViews.clear();
			itemValueViews.clear();
			int rcListLength = rcList.length();

			// The count picks which fixed slots take the entries. Four fill slots 1 to 4. Three
			// fill 1, 2 and 4 and hide slot 3. Two fill 1 and 4. One fills slot 1. Any other count
			// collects no views, so no text is set.
			if (rcListLength == 4) { // 有4个item视图
				addFirstItemViews(view);
				addSecondItemViews(view);
				addThirdItemViews(view);
				addFourthItemViews(view);
			} else if (rcListLength == 3) { // 有3个
				addFirstItemViews(view);
				addSecondItemViews(view);
				addFourthItemViews(view);
				// Besides the unused item, the divider line next to it is hidden too, so no
				// separator is left dangling.
				View thirdItem = view.findViewById(R.id.bottom_third_item);
				if (thirdItem != null) {
					thirdItem.setVisibility(View.GONE);
				}
				View thirdItemLine = view.findViewById(R.id.bottom_second_item_line);
				if (thirdItemLine != null) {
					thirdItemLine.setVisibility(View.GONE);
				}
			} else if (rcListLength == 2) {
				addFirstItemViews(view);
				addFourthItemViews(view);
				view.findViewById(R.id.bottom_third_item).setVisibility(View.GONE);
				View firstLine = view.findViewById(R.id.bottom_second_item_line);
				if (firstLine != null) {
					firstLine.setVisibility(View.GONE);
				}
				view.findViewById(R.id.bottom_second_item).setVisibility(View.GONE);
				View secondLine = view.findViewById(R.id.bottom_first_item_line);
				if (secondLine != null) {
					secondLine.setVisibility(View.GONE);
				}
			} else if (rcListLength == 1) {
				addFirstItemViews(view);
				View fourthItem = view.findViewById(R.id.bottom_fourth_item);
				if (fourthItem != null) {
					fourthItem.setVisibility(View.GONE);
				}
				View firstLine = view.findViewById(R.id.bottom_third_item_line);
				if (firstLine != null) {
					firstLine.setVisibility(View.GONE);
				}
				View thirdItem = view.findViewById(R.id.bottom_third_item);
				if (thirdItem != null) {
					thirdItem.setVisibility(View.GONE);
				}
				View secondLine = view.findViewById(R.id.bottom_second_item_line);
				if (secondLine != null) {
					secondLine.setVisibility(View.GONE);
				}
				View secondItem = view.findViewById(R.id.bottom_second_item);
				if (secondItem != null) {
					secondItem.setVisibility(View.GONE);
				}
				View thirdLine = view.findViewById(R.id.bottom_first_item_line);
				if (thirdLine != null) {
					thirdLine.setVisibility(View.GONE);
				}
			}

			// Parsing runs after the view lists are built. An entry that is not an array is logged
			// and skipped, as is an empty array, and that shifts later entries into earlier slots.
			List<String> titlesInfo = new ArrayList<String>();
			List<String> valuesInfo = new ArrayList<String>();
			for (int i = 0; i < rcList.length(); i++) {
				try {
					JSONArray item = rcList.getJSONArray(i);
					if (item != null && item.length() > 0) {
						String title = item.optString(0);
						// optString returns an empty string when the entry has only a title, so a
						// one-element entry blanks its value view.
						String value = item.optString(1);
						titlesInfo.add(title);
						valuesInfo.add(value);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The loop stops at the shorter of the parsed entries and the collected views. Name
			// and value views are added in pairs, so itemValueViews always has the same size as
			// itemNameViews.
			for (int i = 0; i < titlesInfo.size() && i < itemNameViews.size(); i++) {
				if (itemNameViews.get(i) != null) {
					itemNameViews.get(i).setText(titlesInfo.get(i));
				}
				if (itemValueViews.get(i) != null) {
					itemValueViews.get(i).setText(valuesInfo.get(i));
				}
			}
		}
	}

	/**
	 * 添加第一个item视图
	 */
	private void addFirstItemViews(View itemView) {
		// The name view and the value view are appended together, which keeps the two lists the
		// same length and keeps their indexes aligned.
		TextView firstItemName = (TextView)itemView.findViewById(R.id.tgt_myrole_first_item_name);
		itemNameViews.add(firstItemName);
		TextView firstValue = (TextView)itemView.findViewById(R.id.tgt_myrole_first_item_value);
		itemValueViews.add(firstValue);
	}

	/**
	 * 添加第二个item视图
	 */
	private void addSecondItemViews(View itemView) {
		TextView secondItemName = (TextView)itemView.findViewById(R.id.tgt_myrole_second_item_name);
		itemNameViews.add(secondItemName);
		TextView secondValue = (TextView)itemView.findViewById(R.id.tgt_myrole_second_item_value);
		itemValueViews.add(secondValue);
	}

	/**
	 * 添加第三个item视图
	 */
	private void addThirdItemViews(View itemView) {
		TextView thirdItemName = (TextView)itemView.findViewById(R.id.tgt_myrole_third_item_name);
		itemNameViews.add(thirdItemName);
		TextView thirdValue = (TextView)itemView.findViewById(R.id.tgt_myrole_third_item_value);
		itemValueViews.add(thirdValue);
	}

	/**
	 * 添加第四个item视图
	 */
	private void addFourthItemViews(View itemView) {
		TextView fourthItemName = (TextView)itemView.findViewById(R.id.tgt_myrole_fourth_item_name);
		itemNameViews.add(fourthItemName);
		TextView forthValue = (TextView)itemView.findViewById(R.id.tgt_myrole_fourth_item_value);
		itemValueViews.add(forthValue);
	}

	/**
	 * 加载角色卡背景图
	 */
	private void loadCardBackground(View view, ImageView backgroundIV, String roleBackground, int position) {
		// When the role has no background URL, the URL saved for this card position by
		// RoleCardImageListener after an earlier download is used instead.
		if (!TextUtils.isEmpty(roleBackground)) {
			loadImageWithCache(view, backgroundIV, roleBackground, position);
		} else { // 没有取到角色卡背景，尝试去缓存里查询
			// Key example: position 2 reads "common_role_card_bg_2". The key holds whichever URL
			// was last downloaded successfully for that slot.
			String cardBackgroundStr = GlobalPrefs.getInstance().getString("common_role_card_bg_" + position);
			loadImageWithCache(view, backgroundIV, cardBackgroundStr, position);
		}
	}

	private void loadImageWithCache(final View view, ImageView cardBackgroundIV, String cardBackgroundStr,
			int position) {
		// A non-empty URL is looked up on disk first under a cache name built from the URL, an
		// underscore and the position, so the same URL in two slots gets two cache files.
		if (cardBackgroundStr != null && !TextUtils.isEmpty(cardBackgroundStr)) {
			String bgPath = BitmapFileUtils.getCachePath(cardBackgroundStr + "_" + position);
			if (bgPath != null) {
				Bitmap bgBitmap = BitmapFileUtils.loadBitmap(bgPath);
				// A disk miss downloads the image through RoleCardImageListener, which writes the
				// file and the preference for the next bind.
				if (bgBitmap == null) {
					ImageLoader.getInstance().displayImage(cardBackgroundStr, cardBackgroundIV, ImageOptions.roleOptions,
							new RoleCardImageListener(view, cardBackgroundStr, bgPath, position));
				} else {
					if (cardBackgroundIV instanceof RoundedImageView) {
						((RoundedImageView)cardBackgroundIV).setImageBitmap(bgBitmap);
					} else {
						cardBackgroundIV.setImageBitmap(bgBitmap);
					}
					// The bitmap is also stored as the item view's own tag, both after a disk hit
					// and after a download completes, so code holding the view can reach the
					// displayed background bitmap.
					view.setTag(bgBitmap);
				}
			} else { // 本地缓存路径为空
				ImageLoader.getInstance().displayImage(cardBackgroundStr, cardBackgroundIV, ImageOptions.roleOptions,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View targetView) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View targetView, FailReason failReason) {
								// Failures are reported with labels such as "loading failed3" or
								// "bitmap3=null" that mark this download branch in the statistics.
								EventReporter.reportHomePageBitmapLoadFailed("loading failed3");
							}

							@Override
							public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
								if (loadedImage == null) {
									EventReporter.reportHomePageBitmapLoadFailed("bitmap3=null;url3="
											+ imageUri);
								}
								if (loadedImage != null) {
									view.setTag(loadedImage);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View targetView) {
								EventReporter.reportHomePageBitmapLoadFailed("loading cancel3");
							}
						});
			}

		} else { // 保持默认样式
			// An empty URL still goes through the image loader, so a failure or cancellation is
			// reported. A bitmap loaded here is not tagged on the item view.
			ImageLoader.getInstance().displayImage(cardBackgroundStr, cardBackgroundIV, ImageOptions.roleOptions,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							EventReporter.reportHomePageBitmapLoadFailed("loading failed1");
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							if (loadedImage == null) {
								EventReporter.reportHomePageBitmapLoadFailed("bitmap=null;url=" + imageUri);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							EventReporter.reportHomePageBitmapLoadFailed("loading cancel1");
						}
					});
		}
	}

	/**
	 * Holds the URL, the disk path, the card position and the item view, so that a finished
	 * download can be persisted and tagged without going back to the binder.
	 */
	static class RoleCardImageListener implements ImageLoadingListener {

		private String cardBackgroundStr;
		private String bgPath;
		private int position;
		private View userView;

		public RoleCardImageListener(View userView, String cardBackgroundStr, String bgPath, int position) {
			this.cardBackgroundStr = cardBackgroundStr;
			this.bgPath = bgPath;
			this.position = position;
			this.userView = userView;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			EventReporter.reportHomePageBitmapLoadFailed("loading failed2;url=" + imageUri);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage == null) {
				EventReporter.reportHomePageBitmapLoadFailed("bitmap2=null;url=" + imageUri);
			}
			// Work happens only when a bitmap arrived and a path exists. The bitmap is saved as
			// PNG, the URL is recorded under the position key read by loadCardBackground, and the
			// item view is tagged. Nothing is written on failure.
			if (loadedImage != null && bgPath != null && !TextUtils.isEmpty(bgPath)) {
				BitmapFileUtils.saveBitmap(loadedImage, bgPath, CompressFormat.PNG); // 缓存到本地
				String key = "common_role_card_bg_" + position;
				GlobalPrefs.getInstance().putString(key, cardBackgroundStr); // 图片的url
				userView.setTag(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			EventReporter.reportHomePageBitmapLoadFailed("loading cancel3");
		}
	}

	/**
	 * Both branches give position 0 the main-role tag and the main selector background, and every
	 * other position the common selector. Only the web-view marker depends on the roleId and the
	 * URLs.
	 */
	public void bindMainRoleStyle(View view, JSONObject object, int position) {
		bindRoleInfo(view, object);

		String roleUrl = object.optString("roleUrl");
		String roleCardUrl = object.optString("roleCardUrl");
		String roleId = object.optString("roleId");

		View webviewtag = view.findViewById(R.id.webviewtag);

		View bg = view.findViewById(R.id.tgt_myrole_card_view);
		View mainRoleTag = view.findViewById(R.id.tgt_myrole_tv_main_role);
		if (TextUtils.isEmpty(roleId) || (TextUtils.isEmpty(roleUrl) && TextUtils.isEmpty(roleCardUrl))) {
			if (webviewtag != null) {
				webviewtag.setVisibility(View.GONE);
			}
			if (position == 0) { // 主角色效果
				mainRoleTag.setVisibility(View.VISIBLE);
				bg.setBackgroundResource(R.drawable.role_card_main_selector);
			} else {
				mainRoleTag.setVisibility(View.GONE);
				bg.setBackgroundResource(R.drawable.role_card_common_selector);
			}
		} else {
			if (webviewtag != null) {
				webviewtag.setVisibility(View.VISIBLE);
			}
			if (position == 0) { // 主角色效果
				mainRoleTag.setVisibility(View.VISIBLE);
				bg.setBackgroundResource(R.drawable.role_card_main_selector);
			} else {
				mainRoleTag.setVisibility(View.GONE);
				bg.setBackgroundResource(R.drawable.role_card_common_selector);
			}
		}
	}

	/**
	 * 填充公会徽章相关内容
	 */
	public void bindClubBadge(View view, JSONObject object) {
		// The badge views change only when all three exist. Then the club logo and the official
		// title are hidden and the bangpai icon is set as the background.
		bindRoleInfo(view, object);

		ImageView clublogo = (ImageView)view.findViewById(R.id.iv_club);
		ImageView bangpainLogo = (ImageView)view.findViewById(R.id.iv_bangpai);
		TextView bangpaiTitle = (TextView)view.findViewById(R.id.tgt_myrole_tv_officialPosName);

		if (clublogo != null && bangpainLogo != null && bangpaiTitle != null) {
			clublogo.setVisibility(View.GONE);
			bangpainLogo.setVisibility(View.VISIBLE);
			bangpainLogo.setBackgroundResource(R.drawable.ic_bangpai);
			bangpaiTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定单个侧滑View item
	 */
	public void bindRoleSide(View view, JSONObject object) {
		// Unlike bindRoleInfo, this method uses the fixed zone_server_state drawables and ignores
		// setStateIcons. Any gameOnline value other than 1 shows the offline icon.
		String roleName = object.optString("roleName", "");
		String roleIcon = object.optString("roleIcon", "");
		int onlineState = object.optInt("gameOnline", 0);

		TextView roleNameView =
				((TextView)view.findViewById(R.id.tgt_myrole_tv_role_name));
		ImageView roleIconView =
				((ImageView)view.findViewById(R.id.tgt_myrole_iv_role_icon));
		ImageView stateIV = (ImageView)view.findViewById(R.id.tgt_myrole_iv_server);

		ImageLoader.getInstance().displayImage(roleIcon, roleIconView, displayOptions);

		roleNameView.setText(roleName);

		// 游戏状态
		if (onlineState == 1) {
			stateIV.setImageResource(R.drawable.zone_server_state_1);
		} else {
			stateIV.setImageResource(R.drawable.zone_server_state_2);
		}

		JSONArray rcSide = object.optJSONArray("rcSide");
		if (rcSide != null && rcSide.length() > 0) {
			// rcSide values go by index into the server view, the second item text and the bangpai
			// view. Extra entries are dropped by the size check, and with fewer entries the
			// remaining views keep their old text.
			sideValueViews.clear();
			// 填充value部分
			TextView serverTV = (TextView)view.findViewById(R.id.tgt_myrole_tv_server);
			sideValueViews.add(serverTV);
			TextView secondValueTV = (TextView)view.findViewById(R.id.tgt_myrole_second_item_text);
			sideValueViews.add(secondValueTV);
			TextView outsideTV = (TextView)view.findViewById(R.id.tgt_myrole_tv_bangpai);
			sideValueViews.add(outsideTV);

			for (int i = 0; i < rcSide.length(); i++) {
				try {
					if (i >= sideValueViews.size()) { // 防止意外
						break;
					}
					// getString throws for an index it cannot read. The exception is logged and
					// the loop moves on, so that view keeps its previous text.
					String sideValue = rcSide.getString(i);
					sideValueViews.get(i).setText(sideValue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 绑定empty role数据，头像为占位图
	 */
	public void bindEmptyRole(View view, final List<Object> items, final RoleCardCallback callback, int position) {
		ImageView roleIconView =
				((ImageView)view.findViewById(R.id.tgt_myrole_iv_role_icon));
		// The icon is loaded with an empty URL through displayOptions, so the image options decide
		// what the view shows.
		ImageLoader.getInstance().displayImage("", roleIconView, displayOptions);

		View noRoleMsg = view.findViewById(R.id.no_role_msg);
		noRoleMsg.setVisibility(View.VISIBLE); // 显示，提示用户需要去添加角色

		HorizontalListView headIconHList = (HorizontalListView)view
				.findViewById(R.id.head_icon_horizontal_listview);
		if (headIconHList != null) {
			// Each call builds a new adapter, unlike bindRoleList, which reuses its adapter. The
			// click listener reads from the items list passed to this call.
			HeadIconAdapter adapter = new HeadIconAdapter();
			adapter.setItems(items);
			headIconHList.setAdapter(adapter);
			headIconHList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> hlv, View itemView, int position, long id) {
					if (callback != null) {
						Object item = items.get(position);
						callback.onRoleClick(item, position);
					}
				}
			});
		}

		View contentBG = view.findViewById(R.id.role_card_background);
		// Re-applies the skinned card background, so the current theme's base_role_card_bg
		// attribute sets the background.
		SkinThemeManager.getInstance().applySkin(contentBG,
				new int[]{R.styleable.SkinTheme_base_role_card_bg}, SkinSupportType.Background);
	}

	/**
	 * Set by bindRoleCarousel. RoleAvatarPagerAdapter.setItems reads it to decide where the
	 * main-role flag comes from, and onClick reads it to ignore taps on the centred avatar of the
	 * user's own roles.
	 */
	private boolean isMyRole;

	/**
	 * 绑定角色头像轮播数据
	 */
	public void bindRoleCarousel(List<Object> roleList, RoleCardCallback clickListener, View view,
			JSONObject currentRole, Object firstRole, boolean isMyRole) {
		// The listener and the ownership flag are stored before anything else, because the pager
		// callbacks and the adapter created later read them.
		this.isMyRole = isMyRole;
		this.clickListener = clickListener;
		String roleLevel = currentRole.optString("level");
		String areaName = currentRole.optString("areaName");
		String serverName = currentRole.optString("serverName");
		String jobName = currentRole.optString("jobName");
		String guildName = currentRole.optString("guild");
		String gameStatus = currentRole.optString("gameStatus");
		String areaName2 = currentRole.optString("areaName2");

		TextView levelView = (TextView)view.findViewById(R.id.tgt_myrole_tv_level);
		TextView areaServerView = (TextView)view.findViewById(R.id.tgt_myrole_tv_server);
		TextView jobView = (TextView)view.findViewById(R.id.job_name);
		TextView guildView = (TextView)view.findViewById(R.id.guild_name);
		TextView gameStatusView = (TextView)view.findViewById(R.id.game_status_view);
		TextView areaView = (TextView)view.findViewById(R.id.area_name_2);

		View noRoleLayout = view.findViewById(R.id.cfm_no_role_layout);
		noRoleLayout.setVisibility(View.GONE);
		View roleLayout = view.findViewById(R.id.tgt_myrole_card_view);
		roleLayout.setVisibility(View.VISIBLE);

		View divider = view.findViewById(R.id.divider);

		View moveLeft = view.findViewById(R.id.move_role_to_left);
		View moveRight = view.findViewById(R.id.move_role_to_right);
		// Both arrows route to onClick, which moves the pager relative to currentPosition.
		moveLeft.setOnClickListener(this);
		moveRight.setOnClickListener(this);

		View gameStatusAndArea = view.findViewById(R.id.game_status_and_area);

		// When all five fields are empty the info block becomes INVISIBLE rather than GONE, so it
		// keeps its space in the layout.
		if (TextUtils.isEmpty(roleLevel) && TextUtils.isEmpty(jobName) && TextUtils.isEmpty(guildName)
				&& TextUtils.isEmpty(areaName) && TextUtils.isEmpty(serverName)) {
			view.findViewById(R.id.role_info).setVisibility(View.INVISIBLE);
		} else {
			view.findViewById(R.id.role_info).setVisibility(View.VISIBLE);
		}

		// The level and the area/server text share one row. The row hides only when level, area
		// and server are all empty, and inside it each part hides on its own.
		if (TextUtils.isEmpty(areaName) && TextUtils.isEmpty(serverName) && TextUtils.isEmpty(roleLevel)) {
			view.findViewById(R.id.area_server_layout).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.area_server_layout).setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(roleLevel)) {
				levelView.setVisibility(View.VISIBLE);
				levelView.setText("Lv." + roleLevel);
			} else {
				levelView.setVisibility(View.GONE);
			}
			// Uses the same rule as bindRoleInfo. Equal area and server show the server once, and
			// an empty area shows only the server.
			if (TextUtils.isEmpty(areaName) && TextUtils.isEmpty(serverName)) {
				areaServerView.setVisibility(View.GONE);
			} else {
				areaServerView.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(areaName)) {
					areaServerView.setText(serverName);
				} else if (TextUtils.equals(areaName, serverName)) {
					areaServerView.setText(serverName);
				} else {
					areaServerView.setText(areaName + " " + serverName);
				}
			}
		}

		if (TextUtils.isEmpty(jobName)) {
			view.findViewById(R.id.job_name_layout).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.job_name_layout).setVisibility(View.VISIBLE);
			jobView.setText(jobName);
		}

		if (TextUtils.isEmpty(guildName)) {
			view.findViewById(R.id.guild_layout).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.guild_layout).setVisibility(View.VISIBLE);
			guildView.setText(guildName);
		}

		// These two blocks only switch views on. Nothing in this method switches gameStatus or
		// areaName2 views off when the fields are empty.
		if (!TextUtils.isEmpty(gameStatus)) {
			gameStatusAndArea.setVisibility(View.VISIBLE);
			gameStatusView.setVisibility(View.VISIBLE);
			gameStatusView.setText(gameStatus);
		}

		if (!TextUtils.isEmpty(areaName2)) {
			gameStatusAndArea.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			areaView.setVisibility(View.VISIBLE);
			areaView.setText(areaName2);
		}


		// Refresh path. Once a pager exists and firstRole is a StringBuilder holding a role id,
		// only the avatar icon of that role is reloaded, in the pager children that are currently
		// attached. The pager is not rebuilt.
		if (viewPager != null && firstRole != null && firstRole instanceof StringBuilder) {
			String roleId = ((StringBuilder)firstRole).toString();
			Role role = RoleManager.getInstance().getRoleByRoleId(JsonUtil.parseLong(roleId));
			// Returns when the id is unknown to RoleManager or belongs to another game than this
			// binder's gameId.
			if (role == null || role.f_gameId != gameId) {
				return;
			}
			int childCount = viewPager.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = viewPager.getChildAt(i);
				if (child != null) {
					Object id = child.getTag(R.id.cfm_role_id);
					// Pager children carry the role id as a Long tag set in instantiateItem. Only
					// children whose id matches the role get the new icon.
					if (id instanceof Long) {
						long id2 = (Long)id;
						if (id2 == role.f_roleId) {
							View avatar = child.findViewById(R.id.role_avatar);
							CircleImageView cv = (CircleImageView)avatar;
							ImageLoader.getInstance().displayImage(role.f_roleIcon, cv);
						}
					}
				}
			}
		} else if (viewPager == null || firstRole != null) {
			currentPosition = 0;
			viewPager = (ScaleViewPager)view.findViewById(R.id.role_display_viewpager);
			avatarAdapter = new RoleAvatarPagerAdapter();
			// layoutCarousel may return a new list. With two roles the list is doubled, so
			// itemCount becomes 4.
			roleList = layoutCarousel(roleList, moveLeft, moveRight);
			itemCount = roleList.size();
			// The size checked is the one after doubling, so two roles (four pages) also get the
			// cyclic wrapper. A single role uses the plain adapter.
			if (roleList.size() > 2) {
				cyclePagerAdapter = new CyclePagerAdapter(avatarAdapter);
				viewPager.setPagerAdapter(cyclePagerAdapter);
			} else {
				viewPager.setPagerAdapter(avatarAdapter);
			}
			// Items are set after the adapter is attached, and the adapter that is actually on the
			// pager is notified so that it picks up the new count.
			avatarAdapter.setItems(roleList);
			if (roleList.size() > 2) {
				cyclePagerAdapter.notifyDataSetChanged();
			} else {
				avatarAdapter.notifyDataSetChanged();
			}

			int roleListSize = roleList.size();

			// 当角色大于2个的时候
			if (roleListSize > 2) {
				// Starts at the largest multiple of the list size not above MAX_CYCLIC, so the
				// first role is centred with room to scroll both ways. For example, 3 roles give
				// 3*6666 = 19998, and 19998 % 3 = 0.
				int target = roleListSize * (RoleAvatarPagerAdapter.MAX_CYCLIC / roleListSize);
				viewPager.setCurrentItem(target);
				currentPosition = target;
			}

			// The listener is attached after setCurrentItem(target), so the initial jump is not
			// reported as a role change.
			viewPager.setOnPageChangeListener(new HomePageBaseViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Maps the cyclic position to an item index, for example 19999 % 3 = 1. A view
					// not yet cached yields a null roleId, which is passed on as null.
					int realPosition = position % itemCount;
					View itemView = avatarAdapter.getCachedViews().get(realPosition);
					Object roleId = null;
					if (itemView != null) {
						roleId = itemView.getTag(R.id.cfm_role_id);
					}
					// The callback fires only when the page differs from the stored position, and
					// it always passes 0 as the position argument.
					if (position != currentPosition) {
						currentPosition = position;
						RoleCardBinder.this.clickListener.onRoleClick(roleId, 0);
					}
				}

				@Override
				public void onPageScrolled(int position, float offset, int offsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
	}

	/**
	 * Configures the pager for the role count. A list of one role is locked to a single,
	 * non-scrolling page with hidden arrows. An empty list matches no branch, so the pager is left
	 * unconfigured and the list is returned unchanged.
	 */
	private List<Object> layoutCarousel(List<Object> roleList, View moveLeft, View moveRight) {
		if (roleList.size() == 1) { // 一个角色
			viewPager.setSingleMode(true);
			viewPager.setOffscreenPageLimit(1);
			viewPager.setScrollEnabled(false);
			moveLeft.setVisibility(View.INVISIBLE);
			moveRight.setVisibility(View.INVISIBLE);
		} else {
			if (roleList.size() == 2) { // 两个角色
				// With two roles the list is duplicated, [A, B] becoming [A, B, A, B], so the
				// cyclic pager has enough pages to show a neighbour on each side. The negative
				// page margin of -104 dp pulls the pages so they overlap.
				viewPager.setScrollEnabled(true);
				viewPager.setSingleMode(false);
				viewPager.setOffscreenPageLimit(3);
				viewPager.setSideItemCount(1);
				int padding_left = DensityUtil.dp2px(context, 10);
				int padding_right = DensityUtil.dp2px(context, 120);
				int m1 = DensityUtil.dp2px(context, -104);
				viewPager.setLeftPadding(padding_left);
				viewPager.setRightPadding(padding_right);
				viewPager.setPageMargin(m1);

				moveLeft.setVisibility(View.VISIBLE);
				moveRight.setVisibility(View.VISIBLE);

				LayoutParams lp = moveLeft.getLayoutParams();
				lp.width = DensityUtil.dp2px(context, 70);
				moveLeft.setLayoutParams(lp);

				LayoutParams lp2 = moveRight.getLayoutParams();
				lp2.width = DensityUtil.dp2px(context, 70);
				moveRight.setLayoutParams(lp2);

				final List<Object> newAvatar = new ArrayList<Object>();
				newAvatar.addAll(roleList);
				newAvatar.addAll(roleList);
				roleList = newAvatar;
			} else if (roleList.size() > 2) { // 三个或更多角色
				viewPager.setScrollEnabled(true);
				viewPager.setSingleMode(false);
				// Three roles show two side items with three pages kept offscreen. Four or more
				// show three side items with four offscreen. Both use 43 dp paddings, a -187 dp
				// margin and 30 dp-wide arrows.
				if (roleList.size() == 3) {
					viewPager.setSideItemCount(2);
					viewPager.setOffscreenPageLimit(3);
				} else {
					viewPager.setSideItemCount(3);
					viewPager.setOffscreenPageLimit(4);
				}

				int padding_left = DensityUtil.dp2px(context, 43);
				int padding_right = DensityUtil.dp2px(context, 43);
				int m1 = DensityUtil.dp2px(context, -187);
				viewPager.setLeftPadding(padding_left);
				viewPager.setRightPadding(padding_right);
				viewPager.setPageMargin(m1);

				moveLeft.setVisibility(View.VISIBLE);
				moveRight.setVisibility(View.VISIBLE);

				LayoutParams lp = moveLeft.getLayoutParams();
				lp.width = DensityUtil.dp2px(context, 30);
				moveLeft.setLayoutParams(lp);

				LayoutParams lp2 = moveRight.getLayoutParams();
				lp2.width = DensityUtil.dp2px(context, 30);
				moveRight.setLayoutParams(lp2);
			}
		}

		return roleList;
	}

	/**
	 * 绑定角色list
	 */
	public void bindRoleListSimple(List<Object> items, RoleCardCallback callback, View view,
			JSONObject currentRole, int position) {
		// Binds the head-icon list without a fragment. Otherwise it does the same as bindRoleList.
		bindRoleList(items, callback, view, currentRole, position, null);
	}

	/**
	 * 绑定角色list
	 */
	public void bindRoleList(final List<Object> items, final RoleCardCallback callback, View view,
			JSONObject currentRole, int position, HomePageBaseFragment cardView) {
		// The shared fields are bound first. currentRole is read again below, so callers pass a
		// non-null role.
		bindRoleInfo(view, currentRole);

		if (headIconList == null) {
			headIconList = (HorizontalListView)view.findViewById(R.id.head_icon_horizontal_listview);
		}
		if (headIconList != null) {
			// A reused adapter goes through setItems, which refreshes only when the list size or a
			// role id changed.
			if (headIconAdapter != null) {
				headIconAdapter.setItems(items);
			} else {
				headIconAdapter = new HeadIconAdapter();
				headIconList.setAdapter(headIconAdapter);
				headIconAdapter.setItems(items);
			}

			// The listener is replaced on each call, so taps use the items and callback from the
			// latest bind.
			headIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> hlv, View itemView, int position, long id) {
					if (callback != null) {
						Object item = items.get(position);
						callback.onRoleClick(item, position);
					}
				}
			});
		}

		String name = currentRole.optString("roleName", "");
		// The name row is only made visible here when a role name exists. It is never hidden by
		// this method.
		if (!TextUtils.isEmpty(name)) { // 此时有角色才显示这些数据
			View nameLayout = view.findViewById(R.id.name_layout);
			if (nameLayout != null) {
				nameLayout.setVisibility(View.VISIBLE);
			}
		}

		View noRoleMsg = view.findViewById(R.id.no_role_msg);
		if (noRoleMsg != null) {
			// Hides the add-role hint that bindEmptyRole shows, because this view now lists roles.
			noRoleMsg.setVisibility(View.GONE); // 隐藏添加角色的提示
		}

		View contentBG = view.findViewById(R.id.role_card_background);
		SkinThemeManager.getInstance().applySkin(contentBG,
				new int[]{R.styleable.SkinTheme_base_role_card_bg}, SkinSupportType.Background);
	}

	/**
	 * 绑定主页信息
	 */
	public void bindHomePageRole(final HomePageBaseFragment fragment, View view, boolean showArea) {
		// Returns when there is no fragment or no RoleModel. All the data below comes from the
		// fragment's RoleModel and HomePageState.
		if (fragment == null || fragment.getRoleModel() == null) {
			return;
		}
		RoleModel roleModel = fragment.getRoleModel();
		final HomePageState info = fragment.getHomePageInfo();

		TextView areaServerView = (TextView)view.findViewById(R.id.area_server_view);
		// A visitor (owner and viewer differ) gets a tappable area/server line, whose fragment tag
		// lets onClick call onPanelAnchored.
		if (info.ownerId != info.viewerId) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.VISIBLE);
				areaServerView.setText(roleModel.areaServer);
				areaServerView.setOnClickListener(this);
				areaServerView.setTag(fragment);
			}
		}
		// Runs after the visitor block. For the owner, or whenever showArea is true, the line is
		// made non-clickable and its compound drawables are cleared, so a visitor with showArea
		// true ends up with plain text.
		if (showArea || info.ownerId == info.viewerId) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.VISIBLE);
				areaServerView.setText(roleModel.areaServer);
				areaServerView.setClickable(false);
				areaServerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}

		TextView starV = (TextView)view.findViewById(R.id.ranking_star);
		// With a known total, the star icon is looked up by a key such as "smoba_star_3_5" and the
		// text is left empty. With stars but no total, the count is shown next to the generic star
		// icon, for example "12". Every other combination hides the view.
		if (roleModel.rankingStar >= 0 && roleModel.allStar > 0) {
			starV.setText("");
			starV.setVisibility(View.VISIBLE);
			if (GameIconRegistry.iconByKey.get("smoba_star_"
					+ roleModel.rankingStar + "_" + roleModel.allStar) != null) {
				starV.setCompoundDrawablesWithIntrinsicBounds(
						GameConfig.getInstance().getContext().getResources().getDrawable(
								GameIconRegistry.iconByKey.get("smoba_star_" + roleModel.rankingStar + "_"
										+ roleModel.allStar)),
						null, null, null);
			} else {
				starV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		} else if (roleModel.rankingStar > 0 && roleModel.allStar <= 0) {
			starV.setVisibility(View.VISIBLE);
			starV.setCompoundDrawablesWithIntrinsicBounds(
					GameConfig.getInstance().getContext().getResources()
							.getDrawable(R.drawable.smoba_star_num), null, null, null);
			starV.setText(roleModel.rankingStar + "");
		} else {
			starV.setVisibility(View.GONE);
		}

		TextView jobTV = (TextView)view.findViewById(R.id.job_name);
		ImageView jobLogo = (ImageView)view.findViewById(R.id.job_img);
		jobTV.setText(roleModel.f_roleJob);

		// A missing job id makes the job icon INVISIBLE, not GONE, so the name next to it keeps
		// its position.
		if (roleModel.haveJobId == true) {
			jobLogo.setVisibility(View.VISIBLE);
			RoleIconLoader.loadRoleIconInto(jobLogo, 2, roleModel.jobId);
		} else {
			jobLogo.setVisibility(View.INVISIBLE);
		}

		// 加载角色头像
		final CircleImageView roleIconIV =
				(CircleImageView)view.findViewById(R.id.tgt_myrole_iv_role_icon);
		if (roleIconIV != null) {
			roleIconIV.setTag(fragment);
			roleIconIV.setOnClickListener(this);
			// A view that already shows a drawable loads with the loader's default options.
			// displayOptions applies only while the view is still empty.
			if (roleIconIV.getDrawable() != null) {
				ImageLoader.getInstance().displayImage(roleModel.f_roleIcon, roleIconIV);
			} else {
				ImageLoader.getInstance().displayImage(roleModel.f_roleIcon, roleIconIV, displayOptions);
			}
		}

		TextView nobilityLogo = (TextView)view.findViewById(R.id.nobility_logo);
		if (roleModel.nobilityLevel > 0) {
			nobilityLogo.setVisibility(View.VISIBLE);
			nobilityLogo.setText(roleModel.nobilityLevel + "");
		} else {
			nobilityLogo.setVisibility(View.GONE);
		}

		// The URL is stored as the plain tag and the fragment under grade_homepage_fragment.
		// onClick reads both to open the grade page.
		View totalGradeTouchLayout = view.findViewById(R.id.total_grade_touch_layout);
		if (totalGradeTouchLayout != null) {
			totalGradeTouchLayout.setOnClickListener(this);
			totalGradeTouchLayout.setTag(roleModel.gradeUrl);
			totalGradeTouchLayout.setTag(R.id.grade_homepage_fragment, fragment);

			final TextView totalGradeTV = (TextView)view.findViewById(R.id.total_grade);
			View totalGradeLogoV = view.findViewById(R.id.total_grade_img);
			totalGradeLogoV.setVisibility(View.VISIBLE);
			// For the owner, the grade counts up from 0 while its text grows between the 24px and
			// 32px dimensions, but only if the model is neither animating nor marked as already
			// shown. Later binds show the static value.
			if (roleModel.totalGrade > 0) {
				// 检查是否有角色荣耀动画正在展示，如果是，则其他地方的grade先显示静态值，等到anim结束时再去动态更新就好
				final RoleModel latestModel = fragment.getRoleModel();
				if (latestModel != null && info.ownerId == info.viewerId) {
					if (!latestModel.isGradeAnimShowing && !latestModel.haveShowGradeAnim) { // 没在animating
						int from = GameConfig.getInstance().getContext().getResources()
								.getDimensionPixelSize(R.dimen.n_textsize_24px); // 24px
						int to = GameConfig.getInstance().getContext().getResources()
								.getDimensionPixelSize(R.dimen.n_textsize_32px); // 32px

						fragment.getCardView().animateWinStreak(totalGradeTV, from, to, 0, roleModel.totalGrade,
								new WinStreakAnimator.AnimationListener() {
									@Override
									public void onStart() {
										// This flag, set at start and cleared at end, lets binds
										// that arrive during the animation skip the text, so they
										// do not overwrite the running count.
										latestModel.isGradeAnimShowing = true;
									}

									@Override
									public void onEnd() {
										latestModel.isGradeAnimShowing = false;
										// After the animation ends, haveShowGradeAnim keeps any
										// later bind from starting it again for this model.
										latestModel.haveShowGradeAnim = true;
									}
								});
					} else if (!latestModel.isGradeAnimShowing) { // 正在showing,最新的值先不显示
						totalGradeTV.setText(roleModel.totalGrade + "");
					}
				} else { // 没有角色数据，或者非本人
					totalGradeTV.setText(roleModel.totalGrade + "");
				}
			} else {
				// A total of zero or below is shown as "0", without animation.
				totalGradeTV.setText("0");
			}
		}

		TextView roleNameView = (TextView)view.findViewById(R.id.tgt_myrole_tv_role_name);
		roleNameView.setText(roleModel.f_roleName);

		LinearLayout roleDescLayout = (LinearLayout)view.findViewById(R.id.role_desc);
		roleDescLayout.removeAllViews();
		int normalColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.c4);
		int splitColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.c7);
		// Here a separator is placed only between descriptions. Unlike appendRoleDescs, the online
		// flag has no effect on it.
		appendRoleDescsPlain(roleModel.roleDescArray, roleDescLayout, 12, normalColor, splitColor);

		TextView areaServer = (TextView)view.findViewById(R.id.areaServer);
		// An empty areaServer hides the view. Otherwise it shows the text in the same normal
		// colour as the descriptions.
		if (areaServer != null) {
			if (TextUtils.isEmpty(roleModel.areaServer)) {
				areaServer.setVisibility(View.GONE);
			} else {
				areaServer.setVisibility(View.VISIBLE);
				areaServer.setTextColor(normalColor);
				areaServer.setText(roleModel.areaServer);
			}
		}

		View areaServerLayout = view.findViewById(R.id.layoutAreaLayout);
		if (areaServerLayout != null) {
			areaServerLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps that arrive after the fragment is destroyed are ignored. Inside
					// MainActivity the drawer is toggled; any other host gets onPanelAnchored.
					if (fragment.isDestroyed_()) {
						return;
					}
					FragmentActivity ac = fragment.getActivity();
					if (ac instanceof MainActivity) {
						((MainActivity)ac).toggleDrawer();
					} else {
						fragment.onPanelAnchored();
					}
				}
			});
		}

		int gameOnline = roleModel.gameOnline;
		bindOnlineStatus(view.findViewById(R.id.online_layout),
				(ImageView)view.findViewById(R.id.tgt_myrole_iv_server),
				(TextView)view.findViewById(R.id.tgt_myrole_online_text), gameOnline,
				roleModel.haveGameOnline);

		SmobaAbilityDetailView abilityDetailView = (SmobaAbilityDetailView)view
				.findViewById(R.id.ablityDetailView);
		if (abilityDetailView != null) {
			// The ability chart is filled only when fiveStar has at least 5 entries. Longer arrays
			// are passed in full, and a missing scale defaults to 1.0.
			if (roleModel.fiveStar != null) {
				int length = roleModel.fiveStar.length();
				if (length >= 5) { // 少于5项不展示
					String[] texts = new String[length];
					String[] values = new String[length];
					float[] scales = new float[length];

					for (int i = 0; i < length; i++) {
						JSONObject item = roleModel.fiveStar.optJSONObject(i);
						String text = item.optString("title", "");
						String value = item.optString("value", "");
						float scale = (float)item.optDouble("scale", 1.0f);
						texts[i] = text;
						values[i] = value;
						scales[i] = scale;
					}
					abilityDetailView.setData(texts, values, scales);
				}
			}
		}
	}

	/**
	 * 绑定职业和武器信息,需要配合fragment
	 */
	public void bindJobAndWeapon(final HomePageBaseFragment fragment, View view, boolean showArea) {
		// Returns when there is no fragment or no RoleModel. The area line follows the same
		// visitor and owner rules as bindHomePageRole.
		if (fragment == null || fragment.getRoleModel() == null) {
			return;
		}
		RoleModel roleModel = fragment.getRoleModel();

		final HomePageState info = fragment.getHomePageInfo();

		TextView areaServerView = (TextView)view.findViewById(R.id.area_server_view);
		if (info.ownerId != info.viewerId) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.VISIBLE);
				areaServerView.setText(roleModel.areaServer);
				areaServerView.setOnClickListener(this);
				areaServerView.setTag(fragment);
			}
		}
		if (showArea || info.ownerId == info.viewerId) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.VISIBLE);
				areaServerView.setText(roleModel.areaServer);
				areaServerView.setClickable(false);
				areaServerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}

		// Checked last, so an empty home page hides the area line even after the two blocks above
		// made it visible.
		if (info.isEmpty) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.GONE);
			}
		}

		// Stores the job URL and the fragment under separate tag keys. onClick passes them to
		// openRoleCardUrl, which ignores an empty URL.
		View roleJobTouchLayout = view.findViewById(R.id.rolejob_touch_layout);
		roleJobTouchLayout.setOnClickListener(this);
		roleJobTouchLayout.setTag(roleModel.roleJobClickUrl);
		roleJobTouchLayout.setTag(R.id.role_job_homepage_fragment, fragment);

		TextView jobTV = (TextView)view.findViewById(R.id.job_name);

		jobTV.setText(roleModel.f_roleJob);

		ImageView jobLogo = (ImageView)view.findViewById(R.id.job_img);
		MyImageLoader imageLoader = MyImageLoader.getLoader(GameConfig.getInstance().getContext(),
				MyImageLoader.Type.NORMAL);
		// Without a loader or a URL, the image is cleared with resource 0, so a recycled view
		// shows no stale job icon.
		if (imageLoader == null || TextUtils.isEmpty(roleModel.roleJobUrl)) {
			jobLogo.setImageResource(0);
		} else {
			imageLoader.displayImage(roleModel.roleJobUrl, jobLogo);
		}

		// 加载武器
		View weaponTouchLayout = view.findViewById(R.id.weapon_touch_layout);
		// The weapon touch layout is wired like the job one. Its URL and fragment tags are read
		// back in onClick.
		weaponTouchLayout.setTag(roleModel.weaponClickUrl);
		weaponTouchLayout.setTag(R.id.weapon_homepage_fragment, fragment);
		weaponTouchLayout.setOnClickListener(this);

		String weaponTitle = roleModel.weaponName;
		((TextView)view.findViewById(R.id.weapon_txt)).setText(weaponTitle);

		ImageView weaponLogo = (ImageView)view.findViewById(R.id.weapon_img);
		MyImageLoader imageLoader2 = MyImageLoader.getLoader(GameConfig.getInstance().getContext(),
				MyImageLoader.Type.NORMAL);
		if (imageLoader2 == null || TextUtils.isEmpty(roleModel.weaponUrl)) {
			weaponLogo.setImageResource(0);
		} else {
			imageLoader2.displayImage(roleModel.weaponUrl, weaponLogo);
		}

		// 加载角色头像
		final CircleImageView roleIconIV =
				(CircleImageView)view.findViewById(R.id.tgt_myrole_iv_role_icon);
		roleIconIV.setTag(fragment);
		roleIconIV.setOnClickListener(this);
		if (roleIconIV.getDrawable() != null) {
			ImageLoader.getInstance().displayImage(roleModel.f_roleIcon, roleIconIV);
		} else {
			ImageLoader.getInstance().displayImage(roleModel.f_roleIcon, roleIconIV, displayOptions);
		}

		TextView roleNameView = (TextView)view.findViewById(R.id.tgt_myrole_tv_role_name);
		roleNameView.setText(roleModel.f_roleName);

		LinearLayout roleDescLayout = (LinearLayout)view.findViewById(R.id.role_desc);
		roleDescLayout.removeAllViews();
		int normalColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.c4);
		int splitColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.c7);
		// A trailing separator after the last description is added only when an online status
		// follows it.
		appendRoleDescs(roleModel.roleDescArray, roleDescLayout, 12, normalColor, splitColor, roleModel.haveGameOnline);

		int gameOnline = roleModel.gameOnline;
		bindOnlineStatus(view.findViewById(R.id.online_layout),
				(ImageView)view.findViewById(R.id.tgt_myrole_iv_server),
				(TextView)view.findViewById(R.id.tgt_myrole_online_text), gameOnline,
				roleModel.haveGameOnline);
	}

	/**
	 * Adds a TextView for each non-empty entry, each followed by a " | " separator. The last entry
	 * gets a separator only when haveOnline is true, so ["A", "B"] gives "A | B", or "A | B | "
	 * before the status. An empty last entry leaves the previous separator at the end.
	 */
	private void appendRoleDescs(JSONArray roleDescArray, LinearLayout roleDescLayout, int textSize, int normalColor,
			int splitColor, boolean haveOnline) {
		if (roleDescArray != null && roleDescArray.length() > 0) {
			for (int i = 0; i < roleDescArray.length(); i++) {
				TextView descText = new TextView(context);
				descText.setTextColor(normalColor);
				descText.setTextSize(textSize);

				// Empty entries add nothing to the layout, although a TextView is created for them
				// first.
				String desc = roleDescArray.optString(i);
				if (!TextUtils.isEmpty(desc)) {
					descText.setText(desc);
					roleDescLayout.addView(descText);

					boolean addSplit = i == roleDescArray.length() - 1 ? haveOnline : true;
					if (addSplit) {
						TextView split = new TextView(context);
						split.setText(" | ");
						split.setTextSize(textSize);
						split.setTextColor(splitColor);
						roleDescLayout.addView(split);
					}
				}
			}
		}
	}

	/**
	 * Same layout rule as appendRoleDescs, but every entry except the one at the last index is
	 * followed by a separator. ["A", "", "C"] gives "A | C", and ["A", ""] gives "A | ".
	 */
	private void appendRoleDescsPlain(JSONArray roleDescArray, LinearLayout roleDescLayout, int textSize,
			int normalColor, int splitColor) {
		if (roleDescArray != null && roleDescArray.length() > 0) {
			for (int i = 0; i < roleDescArray.length(); i++) {
				TextView descText = new TextView(context);
				descText.setTextColor(normalColor);
				descText.setTextSize(textSize);

				String desc = roleDescArray.optString(i);
				if (!TextUtils.isEmpty(desc)) {
					descText.setText(desc);
					roleDescLayout.addView(descText);

					boolean addSplit = i < roleDescArray.length() - 1 ? true : false;
					if (addSplit) {
						TextView split = new TextView(context);
						split.setText(" | ");
						split.setTextSize(textSize);
						split.setTextColor(splitColor);
						roleDescLayout.addView(split);
					}
				}
			}
		}
	}

	/**
	 * A missing status hides the whole online layout. Value 1 shows the online icon and text, 2
	 * shows the in-game text without an icon, and any other value shows offline.
	 */
	private void bindOnlineStatus(View itemView, ImageView stateIV, TextView stateTV, int gameOnline,
			boolean haveGameOnline) {
		if (haveGameOnline) {
			itemView.setVisibility(View.VISIBLE);
			if (gameOnline == 1) {
				stateIV.setVisibility(View.VISIBLE);
				stateIV.setImageResource(R.drawable.smoba_online);
				stateTV.setVisibility(View.VISIBLE);
				stateTV.setText(R.string.game_online);
			} else if (gameOnline == 2) { // 游戏中
				stateIV.setVisibility(View.GONE);
				stateTV.setVisibility(View.VISIBLE);
				stateTV.setText(R.string.game_ongame);
			} else {
				stateIV.setVisibility(View.VISIBLE);
				stateIV.setImageResource(R.drawable.smoba_offline);
				stateTV.setVisibility(View.VISIBLE);
				stateTV.setText(R.string.game_offline);
			}
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns when there is no fragment or no RoleModel. The area line follows the same visitor
	 * and owner rules as the other home-page binds. jx and gameAge fill the left and right labels.
	 */
	public void bindAgeAndGrade(final HomePageBaseFragment fragment, View itemView, boolean showArea) {
		if (fragment == null || fragment.getRoleModel() == null) {
			return;
		}
		final RoleModel roleModel = fragment.getRoleModel();

		final HomePageState info = fragment.getHomePageInfo();

		TextView areaServerView = (TextView)itemView.findViewById(R.id.area_server_view);
		if (info.ownerId != info.viewerId) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.VISIBLE);
				areaServerView.setText(roleModel.areaServer);
				areaServerView.setOnClickListener(this);
				areaServerView.setTag(fragment);
			}
		}
		if (showArea || info.ownerId == info.viewerId) {
			if (areaServerView != null) {
				areaServerView.setVisibility(View.VISIBLE);
				areaServerView.setText(roleModel.areaServer);
				areaServerView.setClickable(false);
				areaServerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}

		TextView leftTV = (TextView)itemView.findViewById(R.id.left_name);
		TextView rightTV = (TextView)itemView.findViewById(R.id.right_name);

		leftTV.setText(roleModel.jx);
		rightTV.setText(roleModel.gameAge);

		// 加载角色头像
		final CircleImageView roleIconIV =
				(CircleImageView)itemView.findViewById(R.id.tgt_myrole_iv_role_icon);
		roleIconIV.setTag(fragment);
		roleIconIV.setOnClickListener(this);
		if (roleIconIV.getDrawable() != null) {
			ImageLoader.getInstance().displayImage(roleModel.f_roleIcon, roleIconIV);
		} else {
			ImageLoader.getInstance().displayImage(roleModel.f_roleIcon, roleIconIV, displayOptions);
		}

		// 加载角色头像装饰
		ImageView headDecorateView = (ImageView)itemView.findViewById(R.id.avatar_decorate);
		ViewGroup.LayoutParams lp = headDecorateView.getLayoutParams();
		int width =
				(int)GameConfig.getInstance().getContext().getResources()
						.getDimension(R.dimen.dnf_home_page_role_avatar_width);
		// The decoration is as tall as the avatar width times 150/136. A 136 px avatar gets a 150
		// px decoration, and a 272 px one gets 300 px.
		int height = width * 150 / 136;
		lp.height = height;
		headDecorateView.setLayoutParams(lp);

		// roleName
		TextView roleNameView = (TextView)itemView.findViewById(R.id.tgt_myrole_tv_role_name);
		roleNameView.setText(roleModel.f_roleName);

		LinearLayout roleDescLayout = (LinearLayout)itemView.findViewById(R.id.role_desc);
		roleDescLayout.removeAllViews();
		// Both colours are white, so descriptions and separators look the same on this style.
		int normalColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.white);
		int splitColor = GameConfig.getInstance().getContext().getResources().getColor(R.color.white);
		appendRoleDescs(roleModel.roleDescArray, roleDescLayout, 12, normalColor, splitColor, roleModel.haveGameOnline);

		// online status and state
		int gameOnline = roleModel.gameOnline;
		bindOnlineStatus(itemView.findViewById(R.id.online_layout),
				(ImageView)itemView.findViewById(R.id.tgt_myrole_iv_server),
				(TextView)itemView.findViewById(R.id.tgt_myrole_online_text), gameOnline,
				roleModel.haveGameOnline);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.move_role_to_left) {
			// The left arrow moves to the next raw position and the right arrow to the previous
			// one. currentPosition itself is updated by onPageSelected once the page settles.
			viewPager.setCurrentItem(currentPosition + 1);
		} else if (id == R.id.move_role_to_right) {
			viewPager.setCurrentItem(currentPosition - 1);
		} else if (id == R.id.area_server_view) {
			Object tag = v.getTag();
			// The fragment tag is set only by the visitor branch of the home-page binds, so an
			// owner's non-clickable line never reaches this.
			if (tag != null && tag instanceof HomePageBaseFragment) {
				HomePageBaseFragment frag = (HomePageBaseFragment)tag;
				frag.onPanelAnchored();
			}

		} else if (id == R.id.vip_view) {
			// Opens a VIP popup when the view carries a String tag, which is passed to the popup
			// as the level.
			Object vipTag = v.getTag();
			if (vipTag instanceof String) {
				String level = (String)vipTag;
				VipToastPopup vip = new VipToastPopup(context, level);
				vip.show(v);
			}
		} else if (id == R.id.tgt_myrole_iv_role_icon) {
			Object tag = v.getTag();
			if (tag != null && tag instanceof HomePageBaseFragment) {

				HomePageBaseFragment frag = (HomePageBaseFragment)tag;
				frag.onPanelCollapsed();
			}
		} else if (id == R.id.total_grade_touch_layout) {
			// The URL is sent even when it is empty, unlike the weapon and job paths, which go
			// through openRoleCardUrl. A malformed roleCardJSon is logged and the tap does
			// nothing.
			Object tag = v.getTag(R.id.grade_homepage_fragment);
			Object jsonStr = v.getTag();
			String url = "";
			if (jsonStr != null && jsonStr instanceof String) {
				url = (String)jsonStr;
			}
			if (tag != null && tag instanceof HomePageBaseFragment) {
				HomePageBaseFragment frag = (HomePageBaseFragment)tag;
				RoleModel roleModel = frag.getRoleModel();
				if (roleModel != null) {
					try {
						String roleJson = roleModel.roleCardJSon;
						JSONObject roleCard = new JSONObject(roleJson);
						final HomePageState info = frag.getHomePageInfo();
						// The owner's role goes through sendBuiltGameRoleMessage with this
						// binder's gameId. Another user's role is sent from the stored card data
						// alone.
						if (info.ownerId == info.viewerId) { // 本人
							WebViewRoleHelper.sendBuiltGameRoleMessage(gameId, roleCard, url);
						} else { // 他人
							WebViewRoleHelper.sendRoleMessageFromData(roleCard, url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (id == R.id.weapon_touch_layout) {
			Object tag = v.getTag(R.id.weapon_homepage_fragment);
			Object jsonStr = v.getTag();
			String url = "";
			if (jsonStr != null && jsonStr instanceof String) {
				url = (String)jsonStr;
			}
			if (tag != null && tag instanceof HomePageBaseFragment) {
				HomePageBaseFragment frag = (HomePageBaseFragment)tag;
				openRoleCardUrl(frag, url);
			}
		} else if (id == R.id.rolejob_touch_layout) {
			Object tag = v.getTag(R.id.role_job_homepage_fragment);
			Object jsonStr = v.getTag();
			String url = "";
			if (jsonStr != null && jsonStr instanceof String) {
				url = (String)jsonStr;
			}
			if (tag != null && tag instanceof HomePageBaseFragment) {
				HomePageBaseFragment frag = (HomePageBaseFragment)tag;
				openRoleCardUrl(frag, url);
			}
		} else {
			// 点击头像
			int cacheViewCount = avatarAdapter.getCount();
			// Maps the current raw page to an item index. For example, 3 items at position 19998
			// give index 0.
			int realPosition = currentPosition % cacheViewCount;
			Object position = v.getTag(R.id.cfm_role_position);
			Object roleId = v.getTag(R.id.cfm_role_id);
			// Only views that carry both the Integer position tag and the Long role id tag from
			// instantiateItem are handled.
			if (!(position instanceof Integer) || !(roleId instanceof Long)) {
				return;
			}
			int roleIndex = (Integer)position;
			if (roleIndex == realPosition) {
				// Tapping the centred avatar of one's own roles does nothing. Only neighbours move
				// the pager.
				if (isMyRole) {
					return;
				}
			}

			int rightIndex = (realPosition + 1) % cacheViewCount;
			// Java's % keeps the sign of the dividend, so (0 - 1) % 3 is -1, which becomes 2 here.
			// With 3 items centred on 0, tapping 1 moves to +1 and tapping 2 moves to -1.
			int leftIndex = (realPosition - 1) % cacheViewCount;
			leftIndex = leftIndex < 0 ? leftIndex + cacheViewCount : leftIndex;

			if (roleIndex == rightIndex) {
				viewPager.setCurrentItem(currentPosition + 1);
			} else if (roleIndex == leftIndex) {
				viewPager.setCurrentItem(currentPosition - 1);
			}
		}
	}

	/**
	 * Does nothing without a fragment or a URL. Otherwise it chooses the owner or visitor message
	 * the same way as the grade tap.
	 */
	private void openRoleCardUrl(HomePageBaseFragment frag, String url) {
		if (frag == null || TextUtils.isEmpty(url)) {
			return;
		}
		RoleModel roleModel = frag.getRoleModel();
		if (roleModel != null) {
			try {
				String roleJson = roleModel.roleCardJSon;
				JSONObject roleCard = new JSONObject(roleJson);
				final HomePageState info = frag.getHomePageInfo();
				if (info.ownerId == info.viewerId) { // 本人
					WebViewRoleHelper.sendBuiltGameRoleMessage(gameId, roleCard, url);
				} else { // 他人
					WebViewRoleHelper.sendRoleMessageFromData(roleCard, url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 用于创建横向头像列表的adapter
	 */
	private class HeadIconAdapter extends BaseAdapter {

		/**
		 * The adapter's own copy of the rows. setItems copies the given list into it, so later
		 * changes to the caller's list do not show until the next setItems.
		 */
		private List<Object> items = new ArrayList<Object>();

		/**
		 * A null list is ignored. A list of another size replaces the rows. For the same size,
		 * String rows are compared pairwise by data.roleId and replaced only when an id differs,
		 * so changed names or icons with the same ids do not refresh.
		 */
		public void setItems(List<Object> items) {
			if (null != items) {
				if (items.size() == this.items.size()) {
					boolean changed = false;
					for (int i = 0; i < items.size(); i++) {
						Object roleObject0 = items.get(i);
						Object roleObject1 = this.items.get(i);
						// Only pairs where both entries are String JSON are compared. Any other
						// row, such as an AddRoleEntry, never counts as a change.
						if (roleObject0 instanceof String && roleObject1 instanceof String) {
							String roleStr0 = (String)items.get(i);
							String roleStr1 = (String)this.items.get(i);
							try {
								JSONObject role0 = new JSONObject(roleStr0).getJSONObject("data");
								JSONObject role1 = new JSONObject(roleStr1).getJSONObject("data");
								if (JsonUtil.optLong(role0, "roleId") != JsonUtil.optLong(role1, "roleId")) {
									changed = true;
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					if (changed) {
						this.items.clear();
						this.items.addAll(items);
						notifyDataSetChanged();
					}
				} else {
					this.items.clear();
					this.items.addAll(items);
					notifyDataSetChanged();
				}
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			return item instanceof AddRoleEntry ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String roleIconStr = "";
			String roleNameStr = "";

			// Only String rows are parsed, reading roleIcon and roleName from their data object.
			// Parse failures are logged and leave both fields empty.
			if (getItem(position) instanceof String) {
				String roleItem = (String)getItem(position);
				try {
					JSONObject roleObject = new JSONObject(roleItem).getJSONObject("data");
					roleIconStr = roleObject.optString("roleIcon", "");
					roleNameStr = roleObject.optString("roleName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			int viewType = getItemViewType(position);
			// A recycled view is already of this position's type, so inflation is needed only when
			// no view is passed in.
			if (null == convertView) {
				if (viewType == 0) {
					convertView = LayoutInflater.from(context)
							.inflate(R.layout.home_page_head_icon_item, parent, false);
				} else if (viewType == 1) {
					convertView = LayoutInflater.from(context)
							.inflate(R.layout.home_page_add_role_item, parent, false);
				}
			}
			// Add-role rows are returned as inflated, with no data bound.
			if (viewType == 0) {
				ImageView headAvatar =
						(ImageView)ViewCacheUtil.findCachedView(convertView, R.id.head_avatar);
				TextView roleName =
						(TextView)ViewCacheUtil.findCachedView(convertView, R.id.role_name);
				ImageLoader.getInstance().displayImage(roleIconStr, headAvatar, displayOptions);
				roleName.setText(roleNameStr);
			}
			return convertView;
		}
	}

	/**
	 * Pager adapter for the avatar carousel. Each view is cached by position so it can be
	 * re-attached instead of inflated again.
	 */
	class RoleAvatarPagerAdapter extends PagerAdapter {
		/**
		 * Bounds the initial cyclic page chosen in bindRoleCarousel. That page is the largest
		 * multiple of the list size not above this value.
		 */
		public static final int MAX_CYCLIC = 20000;
		private List<RoleAvatarItem> items = new ArrayList<RoleAvatarItem>();
		/**
		 * Set by the first instantiateItem call. Until then destroyItem removes views without
		 * caching them.
		 */
		private boolean instantiated = false;
		/**
		 * Keyed by position. onPageSelected reads the role id tag of a cached view, and
		 * instantiateItem re-attaches a cached view whose parent is gone.
		 */
		private SparseArray<View> cachedViews = new SparseArray<View>();

		public SparseArray<View> getCachedViews() {
			return cachedViews;
		}

		/**
		 * Clears the cache and rebuilds the items from String rows that have a data object. Other
		 * rows are skipped. For the user's own roles, isMain comes from RoleManager and stays
		 * false when the role is not found; otherwise it comes from the JSON isMainRole.
		 */
		public void setItems(List<Object> items) {
			if (items != null) {
				cachedViews.clear();
				this.items.clear();
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i) instanceof String) {
						String role = (String)items.get(i);
						RoleAvatarItem data = new RoleAvatarItem();
						try {
							JSONObject roleObject = new JSONObject(role).optJSONObject("data");
							if (roleObject != null) {
								data.roleId = JsonUtil.parseLong(roleObject.optString("roleId"));
								data.iconUrl = roleObject.optString("roleIcon");
								data.name = roleObject.optString("roleName");
								if (isMyRole) {
									Role r = RoleManager.getInstance().getRoleByRoleId(data.roleId);
									if (r != null) {
										data.isMain = r.f_isMainRole;
									}
								} else {
									data.isMain = roleObject.optBoolean("isMainRole");
								}
								this.items.add(data);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public int getCount() {
			// Returns the real item count. The cyclic wrapper set up in bindRoleCarousel is what
			// presents the large virtual range.
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			instantiated = true;

			View view = null;
			// A cached view with no parent is added back at index 0 and returned, skipping
			// inflation.
			int realPosition = position % items.size();
			view = cachedViews.get(realPosition);
			if (view != null && view.getParent() == null) {
				container.addView(view, 0);
				return view;
			}

			RoleAvatarItem item = items.get(position);

			// Position 0 uses the main-avatar layout with a 2 dp border, orange for a main role
			// and white otherwise. Other positions use the minor layout, with a 2 dp orange border
			// for a main role and no border otherwise.
			if (position == 0) { // 第一个
				view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(
						R.layout.cfm_main_role_avatar_layout, container, false);
				CircleImageView roleAvatarIV =
						(CircleImageView)ViewCacheUtil.findCachedView(view, R.id.role_avatar);
				ImageLoader.getInstance().displayImage(item.iconUrl, roleAvatarIV, displayOptions);
				TextView roleNameTV =
						(TextView)ViewCacheUtil.findCachedView(view, R.id.role_name);
				View mainRoleTag = ViewCacheUtil.findCachedView(view, R.id.main_role_tag);
				if (item.isMain) {
					mainRoleTag.setVisibility(View.VISIBLE);
					roleAvatarIV.setBorderWidth(DensityUtil.dp2px(
							GameConfig.getInstance().getContext(), 2f));
					roleAvatarIV.setBorderColor(GameConfig.getInstance().getContext().getResources()
							.getColor(R.color.orange));
				} else {
					mainRoleTag.setVisibility(View.GONE);
					roleAvatarIV.setBorderWidth(DensityUtil.dp2px(
							GameConfig.getInstance().getContext(), 2f));
					roleAvatarIV.setBorderColor(GameConfig.getInstance().getContext().getResources()
							.getColor(R.color.white));
				}
				roleNameTV.setText(item.name);

				if (items.size() > 1) {
					// Views are registered for pager scaling only when there is more than one
					// item, which matches the single-mode setup in layoutCarousel.
					viewPager.addScaleView(view);
				}
				// The avatar tags serve onClick for taps on neighbours. The same tags on the root
				// view serve the icon refresh in bindRoleCarousel and onPageSelected.
				roleAvatarIV.setTag(R.id.cfm_role_id, item.roleId);
				roleAvatarIV.setTag(R.id.cfm_role_position, position);

				view.setTag(R.id.cfm_role_id, item.roleId);
				view.setTag(R.id.cfm_role_position, position);
				container.addView(view, 0);
				// Taps go to the binder's onClick, which reads the two tags set just above.
				roleAvatarIV.setOnClickListener(RoleCardBinder.this);

				// The view is cached by position so that onPageSelected can read its role id and a
				// later instantiateItem can re-attach it.
				cachedViews.put(position, view);
			} else {
				view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(
						R.layout.cfm_minor_role_avatar_layout, container, false);
				CircleImageView roleAvatarIV =
						(CircleImageView)ViewCacheUtil.findCachedView(view, R.id.role_avatar);
				ImageLoader.getInstance().displayImage(item.iconUrl, roleAvatarIV, displayOptions);
				TextView roleNameTV =
						(TextView)ViewCacheUtil.findCachedView(view, R.id.role_name);
				View mainRoleTag = ViewCacheUtil.findCachedView(view, R.id.main_role_tag);
				roleNameTV.setText(item.name);

				if (item.isMain) {
					mainRoleTag.setVisibility(View.VISIBLE);
					roleAvatarIV.setBorderWidth(DensityUtil.dp2px(
							GameConfig.getInstance().getContext(), 2f));
					roleAvatarIV.setBorderColor(GameConfig.getInstance().getContext().getResources()
							.getColor(R.color.orange));
				} else {
					mainRoleTag.setVisibility(View.GONE);
					roleAvatarIV.setBorderWidth(DensityUtil.dp2px(
							GameConfig.getInstance().getContext(), 0f));
					roleAvatarIV.setBorderColor(GameConfig.getInstance().getContext().getResources()
							.getColor(R.color.white));
				}
				if (items.size() > 1) {
					viewPager.addScaleView(view);
				}
				roleAvatarIV.setTag(R.id.cfm_role_id, item.roleId);
				roleAvatarIV.setTag(R.id.cfm_role_position, position);

				view.setTag(R.id.cfm_role_id, item.roleId);
				view.setTag(R.id.cfm_role_position, position);
				container.addView(view, 0);
				roleAvatarIV.setOnClickListener(RoleCardBinder.this);

				cachedViews.put(position, view);
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removed views are kept in the cache by position, so a later instantiateItem whose
			// position maps to the same index can re-add them instead of inflating.
			if (instantiated) {
				// 缓存
				View view = (View)object;
				cachedViews.put(position, view);
			}
			container.removeView((View)object);
		}

		/**
		 * Parsed avatar data: role id, icon URL, name, and whether the role is the main one, which
		 * chooses the tag and border in instantiateItem.
		 */
		class RoleAvatarItem {
			public long roleId;
			public String iconUrl;
			public String name;
			public boolean isMain;
		}

	}
}
