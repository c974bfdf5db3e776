/*
 * Shows the sign-in gift screen for the current game role: a header with the role's details, a
 * horizontally scrolling list of weekly gifts and a grid of monthly series gifts. onCreate binds
 * views, then initData wires the adapters and listeners, reads the current role and calls
 * loadGiftList, which clears both lists and refills them from one status request. Scrolling the
 * week list to either end while idle calls loadWeekGifts to prepend or append another batch.
 * Tapping a gift calls receiveGift, which shows a result dialog and marks the bean claimed on
 * success. Both load callbacks run on the UI thread and drop any response whose requesting role is
 * no longer currentRole.
 */
package com.tencent.gamehelper.ui.signin;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.biz_components.components.RoleSwitchPopup;
import com.tencent.gamehelper.biz_components.components.RoleSwitchView;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GiftBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GameSignInScene;
import com.tencent.gamehelper.netscene.GetSignInStatusScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.signin.adapter.MonthGiftAdapter;
import com.tencent.gamehelper.ui.signin.adapter.WeekGiftAdapter;
import com.tencent.gamehelper.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInForGiftActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.hlv_week_gift)
    HorizontalListView mHlvWeekGift;
    @BindView(R.id.tv_month_gift)
    TextView mTvMonthGift;
    @BindView(R.id.gv_month_gift)
    MyGridView mGvMonthGift;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_role_name)
    TextView mTvRoleName;
    @BindView(R.id.cb_role_switch)
    CheckBox mCbRoleSwitch;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_server)
    TextView mTvServer;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.ll_week)
    View vLlWeek;
    @BindView(R.id.ll_month)
    View vLlMonth;
    @BindView(R.id.tv_rule)
    TextView mTvRule;

    @BindView(R.id.rl_role_view)
    View mRlRoleView;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.tips_layout)
    LinearLayout mTipsLayout;
    /**滚动布局*/
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Switches between the loading, error and content panes built from mTipsLayout and
     * mContentView.
     */
    private StatePanel statusViewHelper;


    private WeekGiftAdapter weekGiftAdapter;
    private MonthGiftAdapter monthGiftAdapter;
    /**
     * The code only changes these two lists in place (clear, add, addAll) and then notifies the
     * matching adapter; nothing reassigns them after initData.
     */
    private List<GiftBean> weekGifts;
    private List<GiftBean> monthGifts;
    private RoleSwitchPopup rolePopup;
    /**
     * Role used for every request; callbacks compare their captured role to it by reference to
     * ignore responses for a role that has since been switched away.
     */
    private Role currentRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind(this) looks up the
        // bound ids in the activity's window content.
        setContentView(R.layout.activity_sign_in_for_gift);
        initViews();
        initData();

    }

    private void initViews() {
        ButterKnife.bind(this);
        statusViewHelper = new StatePanel(getApplicationContext(), mTipsLayout, mContentView);
        setTitle(getString(R.string.signin_for_gift));

    }

    private void initData() {
        weekGifts = new ArrayList<>();
        monthGifts = new ArrayList<>();

        weekGiftAdapter = new WeekGiftAdapter(getApplicationContext(), weekGifts);
        monthGiftAdapter = new MonthGiftAdapter(getApplicationContext(), monthGifts);
        // A 10 dp gap between week items, converted to pixels for the device density.
        mHlvWeekGift.setDividerWidth(DensityUtil.dipToPx(getApplicationContext(), 10.0F));
        mHlvWeekGift.setAdapter(weekGiftAdapter);

        mGvMonthGift.setAdapter(monthGiftAdapter);
        mHlvWeekGift.setDividerWidth(DensityUtil.dipToPx(getApplicationContext(), 10.0F));

        mHlvWeekGift.setOnScrollStateChangedListener(scrollStateListener);

        mHlvWeekGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // The clicked GiftBean is read from the row view's tag under R.id.gift_bean rather
                // than from the position; rows with no tag are ignored.
                GiftBean giftBean = (GiftBean) view.getTag(R.id.gift_bean);
                if(giftBean != null) {
                    // Type 0 marks a week gift; receiveGift uses it to decide that weekGiftAdapter
                    // is the one to refresh after a successful claim.
                    receiveGift(0, "" + giftBean.date, giftBean);
                }
            }
        });

        mGvMonthGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                GiftBean giftBean = (GiftBean) view.getTag(R.id.gift_bean);
                if(giftBean != null) {
                    // Type 1 marks a month gift, so monthGiftAdapter is refreshed on success.
                    receiveGift(1, "" + giftBean.date, giftBean);
                }
            }
        });

        // The checkbox mirrors the popup: checking shows it below the role header, unchecking
        // dismisses it. The null check covers changes made before initRolePopup runs later in
        // initData.
        mCbRoleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rolePopup == null) {
                    return;
                }
                if (b) {
                    rolePopup.showAsDropDown(mRlRoleView);
                } else {
                    rolePopup.dismiss();
                }
            }
        });
        mRlRoleView.setOnClickListener(SignInForGiftActivity.this);

        // Order matters: the header is filled and the loading pane shown before the popup is built
        // and the first request is sent.
        currentRole = AccountMgr.getInstance().getCurrentRole();
        canLoadLaterWeek = true;
        canLoadEarlierWeek = true;
        refreshRoleInfo();
        statusViewHelper.showLoading();
        initRolePopup();
        loadGiftList();

    }

    /**
     * Pages the week list only once scrolling has stopped. If the first item is visible and
     * earlier pages are allowed, it loads the week before weekGifts.get(0).date; otherwise, if the
     * last item is visible and later pages are allowed, it loads after the last item's date. With
     * 7 items and positions 0 to 6 all visible, the earlier branch wins. count > 0 keeps get() off
     * an empty list.
     */
    private HorizontalListView.OnScrollStateChangedListener scrollStateListener =
            new HorizontalListView.OnScrollStateChangedListener() {
                @Override
                public void onScrollStateChanged(ScrollState scrollState) {
                    if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                        // Skips while a page request is in flight, so a second idle event cannot
                        // start a duplicate load.
                        if (isLoadingWeekGifts) {
                            return;
                        }
                        int count = weekGifts.size();
                        int firstPosition = mHlvWeekGift.getFirstVisiblePosition();
                        int lastPosition = mHlvWeekGift.getLastVisiblePosition();
                        if (firstPosition == 0 && canLoadEarlierWeek && count > 0) {
                            GiftBean item = weekGifts.get(0);
                            loadWeekGifts(item.date, 0);
                        } else if (lastPosition == count - 1 && canLoadLaterWeek && count > 0) {
                            GiftBean item = weekGifts.get(count - 1);
                            loadWeekGifts(item.date, 1);
                        }
                    }

                }
            };
    /**
     * Unchecks the role checkbox whenever the popup closes, however it was closed, so the checkbox
     * and the popup stay in step.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mCbRoleSwitch.setChecked(false);
        }

    };
    /**
     * Rejects a null role, the role already shown, or a role id of 0 or less, with a toast.
     * Otherwise it makes the new role current before reloading, so any pending response for the
     * old role fails its reference check and is dropped.
     */
    private RoleSwitchView.OnRoleSelectListener roleSelectListener =
            new RoleSwitchView.OnRoleSelectListener() {
                @Override
                public void onRoleSelected(Role newRole) {
                    if (newRole == null || (currentRole != null && currentRole.f_roleId == newRole.f_roleId)
                            || newRole.f_roleId <= 0) {
                        showToast("必须绑定角色才能领取礼包哦，请绑定后重试");
                    } else {
                        currentRole = newRole;
                        statusViewHelper.showLoading();
                        refreshRoleInfo();
                        loadGiftList();
                    }
                }
            };

    /**
     * The popup shows its add button and reports selections and dismissals back to this screen.
     */
    private void initRolePopup() {
        rolePopup = new RoleSwitchPopup(getApplicationContext());
        rolePopup.setAddButtonVisible(true);
        rolePopup.setSelectListener(roleSelectListener);
        rolePopup.setOnDismissListener(dismissListener);
    }

    /**
     * Tapping anywhere on the role header toggles the checkbox, whose listener then shows or hides
     * the popup.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_role_view) {
            mCbRoleSwitch.setChecked(!mCbRoleSwitch.isChecked());
        }
    }

    /**
     * 刷新角色信息
     */
    private void refreshRoleInfo() {
        // With no current role the header keeps whatever it showed before.
        if (currentRole != null) {
            mTvRoleName.setText(currentRole.f_roleName);
            if (!TextUtils.isEmpty(currentRole.f_roleJob)) {
                mTvJob.setVisibility(View.VISIBLE);
                mTvJob.setText(currentRole.f_roleJob);
            } else {
                mTvJob.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(currentRole.f_areaName)) {
                mTvArea.setVisibility(View.VISIBLE);
                mTvArea.setText("" + currentRole.f_areaName);
            } else {
                mTvArea.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(currentRole.f_serverName)) {
                mTvServer.setVisibility(View.VISIBLE);
                mTvServer.setText("" + currentRole.f_serverName);
            } else {
                mTvServer.setVisibility(View.GONE);
            }
            // A level made only of digits gets a prefix, so "30" shows as "Lv.30"; any other level
            // text is shown unchanged.
            if (!TextUtils.isEmpty(currentRole.f_stringLevel)
                    && TextUtils.isDigitsOnly(currentRole.f_stringLevel)) {
                mTvLevel.setText("Lv." + currentRole.f_stringLevel);
            } else {
                mTvLevel.setText("" + currentRole.f_stringLevel);
            }
            ImageLoader.getInstance().displayImage(currentRole.f_roleIcon, mIvAvatar);
        }
    }


    /**
     * Cleared when a page in that direction fails or comes back empty, which stops further paging
     * that way; set again by a successful page or by loadGiftList.
     */
    private boolean canLoadLaterWeek;
    private boolean canLoadEarlierWeek;
    /**
     * True from sending a week page request until its callback runs, so only one page request is
     * in flight at a time.
     */
    private boolean isLoadingWeekGifts;

    /**
     * 加载指定日期之前（direction 为 0）或之后（direction 为 1）一周的礼品
     */
    private void loadWeekGifts(final String baseDate, final int direction) {
        if (currentRole == null) {
            return;
        }
        if (isLoadingWeekGifts) {
            return;
        }
        isLoadingWeekGifts = true;
        // Captured so the callback can tell whether the role changed while the request was
        // pending.
        final Role requestRole = currentRole;

        GetSignInStatusScene scene = new GetSignInStatusScene(currentRole.f_roleId, 0, baseDate, direction);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int subCode, final String errMsg,
                                 final JSONObject jsonObject, Object reqSource) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the stale-role check, so even a discarded response lets
                        // paging start again.
                        isLoadingWeekGifts = false;
                        if (requestRole != currentRole) {
                            return;
                        }
                        // A failed page stops paging in that direction until the next full reload.
                        if (errCode != 0 || subCode != 0) {
                            if (direction == 0) {
                                canLoadEarlierWeek = false;
                            } else if(direction == 1) {
                                canLoadLaterWeek = false;
                            }
                            showToast("" + errMsg);
                            return;
                        }
                        if (jsonObject != null) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                JSONArray week = data.optJSONArray("week");
                                if (week != null && week.length() > 0) {
                                    List<GiftBean> newData = new ArrayList<>();
                                    for (int i = 0; i < week.length(); i++) {
                                        JSONObject object = week.optJSONObject(i);
                                        GiftBean gift = new GiftBean(object);
                                        newData.add(gift);
                                    }
                                    // Direction 0 inserts the new batch ahead of the current
                                    // items; with 7 items and a batch of 7, the old first item
                                    // moves to index 7. Direction 1 appends at the end.
                                    if (direction == 0) {
                                        weekGifts.addAll(0, newData);
                                        canLoadEarlierWeek = true;
                                    } else if(direction == 1) {
                                        weekGifts.addAll(newData);
                                        canLoadLaterWeek = true;
                                    }
                                    weekGiftAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty batch means nothing more that way, so the flag for
                                    // that direction is cleared.
                                    if (direction == 0) {
                                        canLoadEarlierWeek = false;
                                    } else if(direction == 1) {
                                        canLoadLaterWeek = false;
                                    }
                                }
                                // The week section is shown only while the list holds items.
                                if (weekGifts.size() > 0) {
                                    vLlWeek.setVisibility(View.VISIBLE);
                                } else {
                                    vLlWeek.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Full reload used on start, on role switch and on retry. It reopens paging both ways and
     * empties both lists before the request, so the response rebuilds them from scratch.
     */
    private void loadGiftList() {
        if (currentRole == null) {
            return;
        }
        canLoadEarlierWeek = true;
        canLoadLaterWeek = true;
        weekGifts.clear();
        monthGifts.clear();
        final Role requestRole = currentRole;

        // One request returns the "week" and "series" arrays plus the "rule" text.
        GetSignInStatusScene scene = new GetSignInStatusScene(currentRole.f_roleId, 2);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errCode, final int subCode, final String errMsg, final JSONObject jsonObject, Object reqSource) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestRole != currentRole) {
                            return;
                        }
                        if (errCode != 0 || subCode != 0) {
                            // The error pane's retry button calls this method again with the
                            // current role.
                            statusViewHelper.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadGiftList();
                                }
                            });
                            showToast("" + errMsg);
                        } else {
                            if (jsonObject != null) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    JSONArray week = data.optJSONArray("week");
                                    JSONArray month = data.optJSONArray("series");

                                    if (week != null && week.length() > 0) {
                                        vLlWeek.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < week.length(); i++) {
                                            JSONObject object = week.optJSONObject(i);
                                            GiftBean gift = new GiftBean(object);
                                            weekGifts.add(gift);
                                        }
                                        weekGiftAdapter.notifyDataSetChanged();
                                    } else {
                                        vLlWeek.setVisibility(View.GONE);
                                    }

                                    // The month title uses the "date" of the first series entry;
                                    // with no series it is formatted with an empty string.
                                    String currentMonth = "";
                                    if (month != null && month.length() > 0) {
                                        vLlMonth.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < month.length(); i++) {
                                            JSONObject object = month.optJSONObject(i);
                                            GiftBean gift = new GiftBean(object);
                                            monthGifts.add(gift);
                                            if (i == 0) {
                                                currentMonth = object.optString("date");
                                            }
                                        }
                                        monthGiftAdapter.notifyDataSetChanged();
                                    } else {
                                        vLlMonth.setVisibility(View.GONE);
                                    }
                                    mTvMonthGift.setText(getString(R.string
                                            .signin_month_gift, currentMonth));
                                    mTvRule.setText(data.optString("rule"));
                                }
                            }
                            // The content pane appears 500 ms after the lists are filled, posted
                            // on the GameConfig handler.
                            GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    statusViewHelper.showContent();
                                }
                            }, 500L);
                        }
                        // Runs after both success and error, but not for a stale response, which
                        // returns earlier.
                        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    }
                });

            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Claims one gift for the current role; type 0 is a week gift and type 1 a month gift, and
     * date is the gift's own date as text.
     */
    private void receiveGift(int type, String date, final GiftBean bean) {
        showProgress("正在领取礼包...");
        GameSignInScene scene = new GameSignInScene(currentRole.f_roleId, type, date);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errCode, final int subCode, String errMsg, JSONObject jsonObject, Object reqSource) {
                SignInForGiftActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The progress indicator is hidden before the result dialog opens,
                        // whatever the outcome.
                        hideProgress();
                        final Dialog dialog = new Dialog(SignInForGiftActivity.this,
                                R.style.loading_dialog);
                        dialog.setContentView(R.layout.dialog_gift);
                        SelectableRoundedImageView imgResult = (SelectableRoundedImageView)
                                dialog.findViewById(R.id.iv_result);
                        TextView tvName = (TextView) dialog.findViewById(R.id.tv_gift_name);
                        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_gift_content);
                        View tvSure = dialog.findViewById(R.id.tv_sure);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // On failure the dialog shows the failure text in black, hides the content
                        // line and uses the failure image; the bean is left unchanged.
                        if (errCode != 0 || subCode != 0) {
                            tvName.setText(getString(R.string.signin_gift_failed));
                            tvName.setTextColor(Color.BLACK);
                            tvContent.setVisibility(View.GONE);
                            imgResult.setImageResource(R.drawable.gift_failed);
                        } else {
                            tvName.setText(getString(R.string.signin_gift_success, bean.name));
                            tvContent.setText("" + bean.content);
                            imgResult.setImageResource(R.drawable.gift_success);
                            // Marks the bean claimed in place, then refreshes only the adapter for
                            // this gift's type so the row redraws.
                            bean.state = 1;
                            if (type == 0) {
                                weekGiftAdapter.notifyDataSetChanged();
                            } else if (type == 1) {
                                monthGiftAdapter.notifyDataSetChanged();
                            }
                        }
                        dialog.show();
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

}
