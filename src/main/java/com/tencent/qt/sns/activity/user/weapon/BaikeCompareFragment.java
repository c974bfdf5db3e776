/*
 * Shows a side-by-side comparison of two weapons and scores them attribute by attribute. Each side
 * holds a store item picked in BaikeSelectActivity, a wiki item with full stats, or both; once the
 * wiki item is present, it is what the side displays. chooseWeapon starts the selection screen
 * with request code 1, and onActivityResult stores the pick on the side named by choosingLeft
 * while dropping that side's wiki data. The start-compare button fetches wiki data for each side
 * that has only a store item. refreshView runs after every state change, redraws both sides, and
 * shows the comparison only when both wiki items are present.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.util.StatUtil;
import com.tencent.component.base.CFFragment;
import com.tencent.dslist.CallbackHandler;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class BaikeCompareFragment extends CFFragment {
    /**
     * Records which side the pending selection belongs to, because onActivityResult cannot tell
     * the sides apart from the result alone; it starts as true, so it points at the left side.
     */
    private boolean choosingLeft = true;
    /**
     * Store items come from the selection screen and carry the code used to fetch wiki data; they
     * are cleared only by clearSelection or onDestroy.
     */
    private StoreItem leftStoreItem = null;
    private StoreItem rightStoreItem = null;
    /**
     * Wiki items hold the numeric stats that refreshView compares; they are filled by the fetch in
     * clearChildFragmentManager or, for the left side, by setLeftWikiItem.
     */
    private PCWeaponWikiItem leftWikiItem = null;
    private PCWeaponWikiItem rightWikiItem = null;
    @BindView(R.id.tv_compare_description)
    protected TextView tv_compare_description;
    /**
     * Star icons come in left/right pairs, one pair per attribute row; row 7 is the magazine row,
     * is filled separately from parseDifference, and has no progress bar.
     */
    @BindView(R.id.icon_start_right_8)
    protected ImageView icon_start_right_8;
    @BindView(R.id.icon_start_right_9)
    protected ImageView icon_start_right_9;
    @BindView(R.id.icon_start_right_7)
    protected ImageView icon_start_right_7;
    @BindView(R.id.icon_start_right_6)
    protected ImageView icon_start_right_6;
    @BindView(R.id.icon_start_right_4)
    protected ImageView icon_start_right_4;
    @BindView(R.id.icon_start_right_3)
    protected ImageView icon_start_right_3;
    @BindView(R.id.icon_start_right_2)
    protected ImageView icon_start_right_2;
    @BindView(R.id.icon_start_right_1)
    protected ImageView icon_start_right_1;
    @BindView(R.id.icon_start_left_8)
    protected ImageView icon_start_left_8;
    @BindView(R.id.icon_start_left_9)
    protected ImageView icon_start_left_9;
    @BindView(R.id.icon_start_left_7)
    protected ImageView icon_start_left_7;
    @BindView(R.id.icon_start_left_6)
    protected ImageView icon_start_left_6;
    @BindView(R.id.icon_start_left_4)
    protected ImageView icon_start_left_4;
    @BindView(R.id.icon_start_left_3)
    protected ImageView icon_start_left_3;
    @BindView(R.id.icon_start_left_2)
    protected ImageView icon_start_left_2;
    @BindView(R.id.icon_start_left_1)
    protected ImageView icon_start_left_1;

    @BindView(R.id.tv_capacity_right)
    protected TextView tv_capacity_right;
    @BindView(R.id.tv_capacity_left)
    protected TextView tv_capacity_left;
    @BindView(R.id.layout_center)
    protected ViewGroup layout_center;
    @BindView(R.id.layout_bottom)
    protected ViewGroup layout_bottom;
    @BindView(R.id.layout_selected_right_weapon)
    protected ViewGroup layout_selected_right_weapon;
    @BindView(R.id.layout_unselect_right_weapon)
    protected ViewGroup layout_unselect_right_weapon;
    @BindView(R.id.layout_selected_left_weapon)
    protected ViewGroup layout_selected_left_weapon;
    @BindView(R.id.layout_unselect_left_weapon)
    protected ViewGroup layout_unselect_left_weapon;
    @BindView(R.id.btn_start_compare)
    protected View btn_start_compare;

    @BindView(R.id.icon_right_choose)
    protected RoundedImageView icon_right_choose;
    @BindView(R.id.icon_left_choose)
    protected RoundedImageView icon_left_choose;

    @BindView(R.id.btn_leftChoose)
    protected ViewGroup btn_leftChoose;
    @BindView(R.id.btn_rightChoose)
    protected ViewGroup btn_rightChoose;
    @BindView(R.id.tv_right_choose_name)
    protected TextView tv_right_choose_name;
    @BindView(R.id.tv_left_choose_name)
    protected TextView tv_left_choose_name;

    @BindView(R.id.tv_change_weapon_tip)
    protected TextView tv_change_weapon_tip;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_weapon_compare_baike;
    }

    @Override
    protected void onContentViewCreated(View view) {
        // Every @BindView field stays null until this binding runs, so the listeners in
        // onLayoutInflated and every refreshView call depend on it having happened.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();

        // Both choose buttons share chooseWeapon and differ only in the side flag, which is stored
        // before the selection screen opens.
        btn_leftChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWeapon(true);
            }
        });
        btn_rightChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWeapon(false);
            }
        });
        btn_start_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearChildFragmentManager();
            }
        });
        // The initial refresh applies any state set before the layout existed, such as a wiki item
        // passed to setLeftWikiItem earlier.
        refreshView();
    }


    /**
     * Lets a caller preset the left side with full stats and no store item; that side then
     * displays the wiki item's image and name, and it is never refetched.
     */
    public void setLeftWikiItem(PCWeaponWikiItem wikiItem) {
        leftWikiItem = wikiItem;
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Dropping the four selections stops a late network callback from keeping stale weapon
        // data reachable through this fragment.
        this.leftStoreItem = null;
        this.rightStoreItem = null;
        this.leftWikiItem = null;
        this.rightWikiItem = null;
        super.onDestroy();
    }

    private void clearChildFragmentManager() {
        StatUtil.report("百科-开始对比按钮点击次数");
        // A side is fetched only when it has a store item but no wiki item, so pressing the button
        // again after both loads sends no requests.
        if (leftWikiItem == null && leftStoreItem != null) {
            JsonRequest<PCWeaponWikiItem> jsonRequest = new JsonRequest<>(new TypeToken<PCWeaponWikiItem>() {
            }.getType(), "collector");
            // The side's current store item is captured so that a reply arriving after the user
            // picks another weapon can be recognized and ignored.
            final StoreItem requestedLeft = leftStoreItem;
            jsonRequest.send(new SimpleRequestParams(buildWikiKey(leftStoreItem.code)), new CallbackHandler<PCWeaponWikiItem>() {
                @Override
                public void handleSuccess(@NonNull PCWeaponWikiItem pcWeaponWikiItem) {
                    // A response for a weapon that is no longer selected is dropped.
                    if (leftStoreItem != requestedLeft) {
                        return;
                    }
                    // The field is assigned before the destroyed check, but the redraw is posted
                    // only while the fragment is alive, which keeps view access off a destroyed
                    // fragment.
                    leftWikiItem = pcWeaponWikiItem;
                    if (!isDestroyed_()) {
                        postIfAlive(new Runnable() {
                            @Override
                            public void run() {
                                refreshView();
                            }
                        });
                    }
                }

                @Override
                public void handleError(int errorCode, String errorDesc) {
                    // On failure the side keeps its store item and a null wiki item, so the
                    // comparison stays hidden and another press retries the request.
                    if (!isDestroyed_()) {
                        hideProgress();
                        ToastUtils.showToast(getContext(), "获取数据失败！", false);
                    }
                }
            });
        }

        // Mirrors the left-side fetch, with its own captured store item guarding against stale
        // replies.
        if (rightWikiItem == null && rightStoreItem != null) {
            JsonRequest<PCWeaponWikiItem> jsonRequest = new JsonRequest<>(new TypeToken<PCWeaponWikiItem>() {
            }.getType(), "collector");
            final StoreItem requestedRight = rightStoreItem;
            jsonRequest.send(new SimpleRequestParams(buildWikiKey(rightStoreItem.code)), new CallbackHandler<PCWeaponWikiItem>() {
                @Override
                public void handleSuccess(@NonNull PCWeaponWikiItem pcWeaponWikiItem) {
                    if (rightStoreItem != requestedRight) {
                        return;
                    }
                    rightWikiItem = pcWeaponWikiItem;
                    if (!isDestroyed_()) {
                        postIfAlive(new Runnable() {
                            @Override
                            public void run() {
                                refreshView();
                            }
                        });
                    }
                }

                @Override
                public void handleError(int errorCode, String errorDesc) {
                    if (!isDestroyed_()) {
                        hideProgress();
                        ToastUtils.showToast(getContext(), "获取数据失败！", false);
                    }
                }
            });
        }
        // This redraw runs at once, before any reply arrives; replies trigger their own redraw
        // when they land.
        refreshView();
    }

    /**
     * An empty or null code yields an empty key instead of calling CfBattleHelper.buildWikiUrl.
     */
    private String buildWikiKey(String code) {
        return !TextUtils.isEmpty(code) ? CfBattleHelper.buildWikiUrl(code) : "";
    }

    /**
     * Both stars are reset first, then the higher value's star is filled and both are filled on a
     * tie. It returns +1, -1 or 0 for the score: left 80 and right 70 gives 1, and 50 against 50
     * sets i to 1 and then back to 0.
     */
    private int updateStarRating(int left, int right, ImageView leftStar, ImageView rightStar, ProgressBar leftProgress, ProgressBar rightProgress) {
        int i = 0;
        rightStar.setBackgroundResource(R.drawable.icon_start_empty);
        leftStar.setBackgroundResource(R.drawable.icon_start_empty);
        if (left >= right) {
            leftStar.setBackgroundResource(R.drawable.icon_start_fill);
            i = 1;
        }
        if (right >= left) {
            rightStar.setBackgroundResource(R.drawable.icon_start_fill);
            i--;
        }
        // Null progress bars are skipped, so a row without a bar can reuse this method for its
        // stars alone.
        if (leftProgress != null) {
            leftProgress.setProgress(left);
        }
        if (rightProgress != null) {
            rightProgress.setProgress(right);
        }
        return i;
    }

    @BindView(R.id.progressBarLeft1)
    protected ProgressBar progressBarLeft1;
    @BindView(R.id.progressBarLeft2)
    protected ProgressBar progressBarLeft2;
    @BindView(R.id.progressBarLeft3)
    protected ProgressBar progressBarLeft3;
    @BindView(R.id.progressBarLeft4)
    protected ProgressBar progressBarLeft4;
    @BindView(R.id.progressBarLeft6)
    protected ProgressBar progressBarLeft6;
    @BindView(R.id.progressBarLeft8)
    protected ProgressBar progressBarLeft8;
    @BindView(R.id.progressBarLeft9)
    protected ProgressBar progressBarLeft9;

    @BindView(R.id.progressBarRight1)
    protected ProgressBar progressBarRight1;
    @BindView(R.id.progressBarRight2)
    protected ProgressBar progressBarRight2;
    @BindView(R.id.progressBarRight3)
    protected ProgressBar progressBarRight3;
    @BindView(R.id.progressBarRight4)
    protected ProgressBar progressBarRight4;
    @BindView(R.id.progressBarRight6)
    protected ProgressBar progressBarRight6;
    @BindView(R.id.progressBarRight8)
    protected ProgressBar progressBarRight8;
    @BindView(R.id.progressBarRight9)
    protected ProgressBar progressBarRight9;

    /**
     * Resets both sides to unselected; the redraw hides the comparison, the bottom layout and the
     * change-weapon tip.
     */
    public void clearSelection() {
        leftWikiItem = null;
        rightWikiItem = null;
        rightStoreItem = null;
        leftStoreItem = null;
        refreshView();
    }

    /**
     * Returns left minus right as integers, and 0 when either string is null. For example, "30"
     * and "40" give -10, which lights only the right magazine star.
     */
    private static int parseDifference(String left, String right) {
        int i = 0;
        if ((left != null) && (right != null)) {
            int res1 = 0;
            int res2 = 2;
            try {
                res1 = Integer.parseInt(left);
            } catch (Exception ignored) {
            }
            try {
                res2 = Integer.parseInt(right);
            } catch (Exception ignored) {
            }
            i = res1 - res2;
        }
        return i;
    }

    private void refreshView() {
        // Views are null before binding, and setLeftWikiItem or clearSelection may be called
        // first, so the redraw is skipped until the layout exists.
        if (layout_bottom == null || layout_center == null) {
            return;
        }
        if ((leftWikiItem != null) && (rightWikiItem != null)) {
            layout_bottom.setVisibility(View.GONE);
            layout_center.setVisibility(View.VISIBLE);

            // The running score adds one per attribute the left weapon wins and subtracts one per
            // attribute the right weapon wins. For example, 5 left wins, 2 right wins and 1 tie
            // give 3, so the left name is announced.
            int sc = 0;
            sc += updateStarRating(NumberUtils.toInt(leftWikiItem.getPower()), NumberUtils.toInt(rightWikiItem.getPower()), icon_start_left_1, icon_start_right_1, progressBarLeft1, progressBarRight1);
            sc += updateStarRating(NumberUtils.toInt(leftWikiItem.getAccuracy()), NumberUtils.toInt(rightWikiItem.getAccuracy()), icon_start_left_2, icon_start_right_2, progressBarLeft2, progressBarRight2);
            sc += updateStarRating(NumberUtils.toInt(leftWikiItem.getSpeed()), NumberUtils.toInt(rightWikiItem.getSpeed()), icon_start_left_3, icon_start_right_3, progressBarLeft3, progressBarRight3);
            sc += updateStarRating(leftWikiItem.getStability(), rightWikiItem.getStability(), icon_start_left_4, icon_start_right_4, progressBarLeft4, progressBarRight4);
            sc += updateStarRating(leftWikiItem.getSpeedOfHoldGun(), rightWikiItem.getSpeedOfHoldGun(), icon_start_left_6, icon_start_right_6, progressBarLeft6, progressBarRight6);
            sc += updateStarRating(NumberUtils.toInt(leftWikiItem.getDistance()), NumberUtils.toInt(rightWikiItem.getDistance()), icon_start_left_8, icon_start_right_8, progressBarLeft8, progressBarRight8);
            sc += updateStarRating(NumberUtils.toInt(leftWikiItem.getField()), NumberUtils.toInt(rightWikiItem.getField()), icon_start_left_9, icon_start_right_9, progressBarLeft9, progressBarRight9);


            // Magazine is compared from strings through parseDifference rather than
            // updateStarRating, but it uses the same fill-and-score rule.
            int difference = parseDifference(leftWikiItem.getMagazine(), rightWikiItem.getMagazine());
            icon_start_left_7.setBackgroundResource(R.drawable.icon_start_empty);
            icon_start_right_7.setBackgroundResource(R.drawable.icon_start_empty);
            if (difference >= 0) {//差异大于0时左边更强，差异为0时两边都亮星。
                sc++;
                icon_start_left_7.setBackgroundResource(R.drawable.icon_start_fill);
            }
            if (difference <= 0) {
                sc--;
                icon_start_right_7.setBackgroundResource(R.drawable.icon_start_fill);
            }


            // Each side shows its own magazine and bullet count, whoever wins the row.
            tv_capacity_left.setText(buildCapacityText(leftWikiItem));
            tv_capacity_right.setText(buildCapacityText(rightWikiItem));

            if ((this.leftWikiItem != null) && (this.rightWikiItem != null)) {
                // A zero score, whether from all ties or from equal wins, reports a draw naming
                // both weapons; otherwise the winning side's name is shown.
                if (sc == 0) {
                    tv_compare_description.setText(String.format("%s与%s平分秋色。", leftWikiItem.getName(), rightWikiItem.getName()));
                } else {
                    String weaponName = sc > 0 ? leftWikiItem.getName() : rightWikiItem.getName();
                    tv_compare_description.setText(String.format("%s属性略胜一筹!", weaponName));
                }
            } else {
                tv_compare_description.setText("");
            }
        } else {

            // The bottom layout appears only when each side has some selection but at least one
            // side still lacks wiki data, which is the state in which a fetch is still needed.
            if ((leftStoreItem != null || leftWikiItem != null) && (rightStoreItem != null || rightWikiItem != null)) {
                layout_bottom.setVisibility(View.VISIBLE);
            } else {
                layout_bottom.setVisibility(View.GONE);
            }
            layout_center.setVisibility(View.GONE);
        }


        // The change-weapon tip depends only on store items, so a side filled through
        // setLeftWikiItem alone does not show it.
        if (leftStoreItem == null && rightStoreItem == null) {
            tv_change_weapon_tip.setVisibility(View.GONE);
        } else {
            tv_change_weapon_tip.setVisibility(View.VISIBLE);
        }

        // The wiki item's image and name take precedence over the store item's. The image is
        // cleared before loading so a previous weapon's icon is not left showing while the new one
        // loads.
        if (leftWikiItem != null) {
            layout_unselect_left_weapon.setVisibility(View.GONE);
            layout_selected_left_weapon.setVisibility(View.VISIBLE);
            icon_left_choose.setImageDrawable(null);
            ImageUtils.loadIcon(leftWikiItem.getImageUrl(), icon_left_choose);
            tv_left_choose_name.setText(leftWikiItem.getName());
        } else if (leftStoreItem != null) {
            layout_unselect_left_weapon.setVisibility(View.GONE);
            layout_selected_left_weapon.setVisibility(View.VISIBLE);
            icon_left_choose.setImageDrawable(null);
            ImageUtils.loadIcon(leftStoreItem.getUrl(), icon_left_choose);
            tv_left_choose_name.setText(leftStoreItem.name);
        } else {
            layout_unselect_left_weapon.setVisibility(View.VISIBLE);
            layout_selected_left_weapon.setVisibility(View.GONE);
        }

        if (rightWikiItem != null) {
            layout_unselect_right_weapon.setVisibility(View.GONE);
            layout_selected_right_weapon.setVisibility(View.VISIBLE);
            icon_right_choose.setImageDrawable(null);
            ImageUtils.loadIcon(rightWikiItem.getImageUrl(), icon_right_choose);
            tv_right_choose_name.setText(rightWikiItem.getName());
        } else if (rightStoreItem != null) {
            layout_unselect_right_weapon.setVisibility(View.GONE);
            layout_selected_right_weapon.setVisibility(View.VISIBLE);
            icon_right_choose.setImageDrawable(null);
            ImageUtils.loadIcon(rightStoreItem.getUrl(), icon_right_choose);
            tv_right_choose_name.setText(rightStoreItem.name);
        } else {
            layout_unselect_right_weapon.setVisibility(View.VISIBLE);
            layout_selected_right_weapon.setVisibility(View.GONE);
        }


    }

    /**
     * Produces text like "30/90" with only the magazine part colored; string concatenation turns a
     * null magazine or bullet count into the text "null".
     */
    public SpannableStringBuilder buildCapacityText(PCWeaponWikiItem weaponItem) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("" + weaponItem.getMagazine());
        // The span is set before the slash is appended and is exclusive at both ends, so the
        // appended bullet count does not take the color.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E9663C")), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append("/" + weaponItem.getBullet_num());
        return stringBuilder;
    }

    private void chooseWeapon(boolean left) {
        this.choosingLeft = left;
        // The cast ties this fragment to BaikeActivity as its host, and the selection list comes
        // from that activity's store items.
        BaikeActivity baikeActivity = (BaikeActivity) getActivity();

        // The category of the already chosen weapon, left first and then right, is passed on to
        // the selection screen; with nothing chosen, null is passed.
        StoreItem searchType = leftStoreItem;
        if (searchType == null) {
            searchType = rightStoreItem;
        }

        // Request code 1 must match the check in onActivityResult, or the pick is ignored.
        BaikeSelectActivity.start3(this, baikeActivity.getStoreItems(), searchType != null ? searchType.category : null, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves both sides unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            // The pick is read from a static field on BaikeSelectActivity rather than from the
            // result Intent, so data is not consulted.
            StoreItem item = BaikeSelectActivity.selectedItem;
            if (item != null) {
                if (this.choosingLeft) {
                    this.leftStoreItem = item;
                    // Clearing the side's wiki item forces a fresh fetch on the next compare and
                    // hides the comparison until then.
                    this.leftWikiItem = null;
                } else {
                    this.rightStoreItem = item;
                    this.rightWikiItem = null;
                }
            }
            // The redraw runs even when no item came back, which leaves the sides as they were.
            refreshView();
        }
    }

    /**
     * These lifecycle overrides only delegate to the base fragment; view setup lives in
     * onContentViewCreated and onLayoutInflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
