/*
 * Builds the title bar above the recent-battle list on a player's home page, using the role and
 * filter the host fragment supplies. onViewCreated binds the views once and sets each control from
 * the RoleModel: a filter title that opens a wheel picker, a match-visibility toggle, a moment
 * entry, and a win or loss streak badge drawn from per-digit images. The picker writes the chosen
 * PageFilter back to the fragment and asks it to reload the list. The animation flags on the
 * RoleModel are shared with the streak animator, so the win-streak animation plays only once for
 * that role object.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.auxiliary.HonorTimeActivity;
import com.tencent.gamehelper.ui.personhomepage.MatchSettingActivity;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageFilter;
import com.tencent.gamehelper.ui.personhomepage.streak.WinStreakAnimator;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleTitleView;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.WheelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对局标题区域
 */
public class SmobaBattleTitleView2 extends BaseBattleTitleView implements View.OnClickListener {

    private TextView battleTitle;
    // 连胜
    private View winFailStreakLayout;
    private View winFailStreakImg;
    private View winFailStreakNumLayout;
    private View winFailStreakNum1;
    private View winFailStreakNum2;

    /**
     * Maps each decimal digit 0 to 9 to its streak digit image; filled in the constructor and read
     * by showWinFailStreakNum.
     */
    private SparseIntArray numberDrawables = new SparseIntArray();
    /**
     * Last wheel position the user confirmed. It starts at 0 and is compared in onRightClick to
     * skip reloads when the choice has not changed.
     */
    private int selectedBattleTypeIndex;

    public SmobaBattleTitleView2(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        initNumberDrawables();
    }

    private void initNumberDrawables() {
        numberDrawables.put(0, R.drawable.win_streak_num0);
        numberDrawables.put(1, R.drawable.win_streak_num1);
        numberDrawables.put(2, R.drawable.win_streak_num2);
        numberDrawables.put(3, R.drawable.win_streak_num3);
        numberDrawables.put(4, R.drawable.win_streak_num4);
        numberDrawables.put(5, R.drawable.win_streak_num5);
        numberDrawables.put(6, R.drawable.win_streak_num6);
        numberDrawables.put(7, R.drawable.win_streak_num7);
        numberDrawables.put(8, R.drawable.win_streak_num8);
        numberDrawables.put(9, R.drawable.win_streak_num9);
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_recent_game_title_layout_v2;
    }

    @Override
    public void onViewCreated(View view) {
        // All lookups go through ViewCacheUtil, so rebinding the same root view reuses the views
        // it has already found.
        battleTitle = (TextView) ViewCacheUtil.findCachedView(view, R.id.smoba_battle_title);
        ImageView matchSetIcon = (ImageView) ViewCacheUtil.findCachedView(view, R.id.open_close_match_btn);
        View popLine = ViewCacheUtil.findCachedView(view, R.id.open_close_divider);
        winFailStreakLayout = ViewCacheUtil.findCachedView(view, R.id.win_fail_streak_layout);
        winFailStreakImg = ViewCacheUtil.findCachedView(view, R.id.win_fail_streak_img);
        winFailStreakNumLayout = ViewCacheUtil.findCachedView(view, R.id.win_fail_streak_num_layout);
        winFailStreakNum1 = ViewCacheUtil.findCachedView(view, R.id.win_fail_streak_num1);
        winFailStreakNum2 = ViewCacheUtil.findCachedView(view, R.id.win_fail_streak_num2);
        View ivBattleRole = ViewCacheUtil.findCachedView(view, R.id.iv_smoba_moment);

        matchSetIcon.setOnClickListener(this);
        RoleModel role = fragment.getRoleModel();

        PageFilter filterPage = fragment.getBattleTypeFilter();
        // A filter whose index is 0 or below counts as the default, so the generic "recent
        // matches" title is shown instead of the filter's own title.
        if (filterPage != null && filterPage.index > 0) {
            battleTitle.setText(filterPage.title);
        } else {
            battleTitle.setText("最近比赛");
        }
        // The title only gets a drop-down arrow and a click listener when the role has at least
        // one battle-type option. Otherwise it is disabled with no drawable, so the wheel dialog
        // can never open on an empty list.
        if (role != null && role.mBattleTypeOptionsList != null && role.mBattleTypeOptionsList.size() > 0) {
            Drawable drawable = GameConfig.getInstance().getContext().getResources().getDrawable(R.drawable.drop_down_rec_smoba);
            battleTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            battleTitle.setEnabled(true);
            battleTitle.setOnClickListener(this);
        } else {
            battleTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            battleTitle.setEnabled(false);
        }

        // The toggle and its divider appear only for roles that may hide matches. The icon shows
        // the current isMatchHidden state: the close image when hidden, the open image when
        // visible.
        if (role != null && role.canMatchHidden) {
            matchSetIcon.setVisibility(View.VISIBLE);
            popLine.setVisibility(View.VISIBLE);
            if (role.isMatchHidden) {

                matchSetIcon.setImageResource(R.drawable.smoba_battle_close);

            } else {
                matchSetIcon.setImageResource(R.drawable.smoba_battle_open);

            }
        } else {
            popLine.setVisibility(View.GONE);
            matchSetIcon.setVisibility(View.GONE);
        }

        boolean showWinStreak = fragment.isShowWinStreak();
        if (!showWinStreak) {
            winFailStreakLayout.setVisibility(View.GONE);
        }
        // With streaks enabled but no role, the layout's visibility is left as the layout file
        // declares it.
        if (showWinStreak && role != null)
            updateWinFailStreak(role);
        if (role != null) {
            // The moment entry is shown and clickable only when role.moment is exactly 1. Clearing
            // the listener in the other case stops a reused view from still responding.
            boolean showLow = role.moment == 1;
            if (showLow) {
                ivBattleRole.setVisibility(View.VISIBLE);
                ivBattleRole.setOnClickListener(this);
            } else {
                ivBattleRole.setVisibility(View.GONE);
                ivBattleRole.setOnClickListener(null);
            }
        }

    }

    /**
     * A win streak takes priority over a loss streak. If both counts are zero or below, the badge
     * is hidden. Only a win streak longer than one game, on the viewer's own page, is animated;
     * every other case draws the digits statically.
     */
    private void updateWinFailStreak(final RoleModel role) {
        // Also guards against a call made before onViewCreated has bound the layout.
        if (winFailStreakLayout != null) {
            winFailStreakLayout.setVisibility(View.VISIBLE);
            if (role.straightWin > 0) {
                winFailStreakLayout.setVisibility(View.VISIBLE);
                winFailStreakImg.setBackgroundResource(R.drawable.smoba_win_streak);
                HomePageState state = fragment.getHomePageInfo();
                // 连胜大于1场以上才有动画，且看自己的主页时才有动画
                if (role.straightWin > 1 && state.ownerId == state.viewerId) {
                    // The two flags stored on the role stop the animation from replaying on
                    // rebinds. While it is running, nothing is drawn here because the animator is
                    // filling the digit views. Once it has finished, the final digits are drawn
                    // statically.
                    if (role.isWinAnimShowing || role.haveShowWinAnim) {
                        if (role.haveShowWinAnim && !role.isWinAnimShowing) {
                            showWinFailStreakNum(role.straightWin);
                        }
                    } else {
                        // If the fragment has no animator, no digits are drawn here and the flags
                        // stay unset, so a later bind tries the animation again.
                        WinStreakAnimator streakAnimator = fragment.getCardView();
                        if (streakAnimator != null) {
                            streakAnimator.animateFailStreak(winFailStreakNumLayout, winFailStreakNum1, winFailStreakNum2, role.straightWin, new WinStreakAnimator.AnimationListener() {
                                @Override
                                public void onStart() {
                                    // haveShowWinAnim is set at start rather than end, so a rebind
                                    // during the animation will not start it a second time.
                                    role.isWinAnimShowing = true;
                                    role.haveShowWinAnim = true;
                                }

                                @Override
                                public void onEnd() {
                                    role.isWinAnimShowing = false;
                                }
                            });
                        }
                    }
                } else {
                    showWinFailStreakNum(role.straightWin);
                }
            } else if (role.straightLose > 0) {
                winFailStreakLayout.setVisibility(View.VISIBLE);
                winFailStreakImg.setBackgroundResource(R.drawable.smoba_fail_streak);
                showWinFailStreakNum(role.straightLose);
            } else {
                winFailStreakLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws a streak count of 1 to 9 as one digit and 10 or more as two digits. Each case uses its
     * own right margin (right1 or right2) on the digit layout. A count of zero or below hides the
     * whole badge.
     */
    private void showWinFailStreakNum(int straightWinOrLose) {
        if (straightWinOrLose > 0 && straightWinOrLose < 10) {
            winFailStreakNum1.setVisibility(View.VISIBLE);
            winFailStreakNum2.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = winFailStreakNumLayout.getLayoutParams();
            // The margin can only be changed through the concrete LayoutParams type of the parent.
            // For any parent other than LinearLayout or FrameLayout, the margins are left
            // unchanged.
            if(params instanceof LinearLayout.LayoutParams){
                ((LinearLayout.LayoutParams) params).setMargins(0, (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top),
                        (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right1), 0);
                winFailStreakNumLayout.setLayoutParams(params);
            }else if(params instanceof FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams) params).setMargins(0, (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top),
                        (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right1), 0);
                winFailStreakNumLayout.setLayoutParams(params);
            }
            int resId = numberDrawables.get(straightWinOrLose);
            winFailStreakNum1.setBackgroundResource(resId);
        } else if (straightWinOrLose >= 10) {
            // Worked example, 23 wins: num1 = 23 % 10 = 3 and num2 = 23 / 10 = 2. Num1 then shows
            // the tens digit 2 and Num2 shows the units digit 3, so the number reads left to
            // right.
            int num1 = straightWinOrLose % 10;
            int num2 = straightWinOrLose / 10;
            winFailStreakNum1.setVisibility(View.VISIBLE);
            winFailStreakNum2.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = winFailStreakNumLayout.getLayoutParams();
            if(params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).setMargins(0, (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top),
                        (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right2), 0);
                winFailStreakNumLayout.setLayoutParams(params);
            }else if(params instanceof  FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams) params).setMargins(0, (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top),
                        (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right2), 0);
                winFailStreakNumLayout.setLayoutParams(params);
            }
            int resId = numberDrawables.get(num2);
            winFailStreakNum1.setBackgroundResource(resId);
            resId = numberDrawables.get(num1);
            winFailStreakNum2.setBackgroundResource(resId);
        } else {
            winFailStreakLayout.setVisibility(View.GONE);
        }
    }


  /**
   * Returns a fresh copy of the role's options, or an empty list. Callers can index it without
   * touching the role's own list.
   */
  private   List<PageFilter>  getBattleTypeOptions(){
      List<PageFilter>   list = new ArrayList<>();
      RoleModel  roleModel =fragment.getRoleModel();
      if(roleModel!=null&&roleModel.mBattleTypeOptionsList!=null&&roleModel.mBattleTypeOptionsList.size()>0){
          for(PageFilter filter : roleModel.mBattleTypeOptionsList){
              list.add(filter);
          }
      }
      return  list;
  }

  private  List<String>  getBattleTypeNames(List<PageFilter> list){
      List<String>  titles = new ArrayList<>();
      if(list!=null){
          for(PageFilter pageFilter : list){
              titles.add(pageFilter.title);
          }
      }
      return titles;
  }

  /**
   * Returns the position of the option whose index field matches current. It falls back to 0 when
   * current or list is null, or when nothing matches, so the wheel then opens on the first entry.
   */
  private  int indexOfBattleType(List<PageFilter> list,PageFilter  current){
      int  index =0;
      if(current==null||list==null)
          return  index;
      for(int i=0;i<list.size();i++){
          if(list.get(i).index==current.index){
              index=i;
              break;
          }
      }
      return index;
  }



    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.smoba_battle_title) {
            // The arrow flips to an up arrow while the picker is open. The dismiss listener below
            // switches it back to the drop-down arrow.
            Drawable drawable = GameConfig.getInstance().getContext().getResources().getDrawable(R.drawable.smoba_drop_up_red_v2);
            battleTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            WheelDialog wheelDialog = new WheelDialog(getContext());
            wheelDialog.setOnWheelCallback(new WheelDialog.WheelCallback() {
                @Override
                public void onLeftClick(int position) {

                }

                @Override
                public void onRightClick(int position) {
                    // getBattleTypeOptions is rebuilt here, so the position is only valid while
                    // the role's options are unchanged since the dialog was filled.
                    if (selectedBattleTypeIndex != position) {
                        selectedBattleTypeIndex = position;
                        PageFilter filter = getBattleTypeOptions().get(position);
                        // The filter must be set on the fragment before refreshBattleList so the
                        // reload uses the new battle type.
                        fragment.setBattleTypeFilter(filter);
                        fragment.refreshBattleList();
                    }
                }
            });
            wheelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Drawable drawable = GameConfig.getInstance().getContext().getResources().getDrawable(R.drawable.drop_down_rec_smoba);
                    battleTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                }
            });

            PageFilter current=fragment.getBattleTypeFilter();

            List<PageFilter> filters = getBattleTypeOptions();
            wheelDialog.setData(getBattleTypeNames(filters));
            wheelDialog.setCurrentItem(indexOfBattleType(filters, current));
            wheelDialog.show();
        } else if (vId == R.id.iv_smoba_moment) {

            // The id sent to HonorTimeActivity defaults to the state's lastUpdate. When a role
            // exists, the role id is written into lastUpdate and pushed back to the fragment
            // before launching.
            HomePageState state = fragment.getHomePageInfo();
            long role_id = state.lastUpdate;
            RoleModel roleModel = fragment.getRoleModel();
            if (roleModel != null) {
                state.lastUpdate = roleModel.f_roleId;
                role_id = state.lastUpdate;
                fragment.setHomePageInfo(state);
            }
            HonorTimeActivity.launch(getContext(), role_id, state.ownerId + "");
        } else if (vId == R.id.open_close_match_btn) {
            RoleModel roleModel = fragment.getRoleModel();
            if (roleModel != null&& roleModel.canMatchHidden) {
                // The role's isMatchHidden is passed as the second argument and sent as
                // IS_MATCH_HIDDEN. FROM_OTHERS is always false from this view.
                openMatchSetting(roleModel.f_roleId,roleModel.isMatchHidden,false,roleModel.openTips,roleModel.closeTips);
            }

        }
    }

    /**
     * Packs the role's current match-visibility settings and tip texts into extras and starts
     * MatchSettingActivity on the view's context.
     */
    private void openMatchSetting(long roleId, boolean canMatchHidden, boolean fromeOthers,String openTips,String closeTips){
        Intent intent = new Intent(getContext(), MatchSettingActivity.class);
        intent.putExtra("IS_MATCH_HIDDEN", canMatchHidden);
        intent.putExtra("ROLE_ID", roleId);
        intent.putExtra("FROM_OTHERS", fromeOthers);
        intent.putExtra("OPEN_TIPS",openTips);
        intent.putExtra("CLOSE_TIPS",closeTips);
        getContext().startActivity(intent);
    }

}
