/*
 * Renders a full-size role card from the role's JSON data. bindRoleInfo resolves and clears the
 * view fields; bindData then fills the level, area, portrait, privilege icons, team and couple
 * rows, and the equipment strip. Most click areas open web pages through openWebPage, which picks
 * the role-message call by comparing the home page's owner and viewer ids. Touches reach the
 * equipment strip through onTouch, which arms the nested SwipeHandler only when a gesture starts
 * inside the car list. That handler exists only after refreshEquipment has run; it turns drag
 * distance into rotation steps and snaps the strip on release or after a fling animation.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedRoleCardFullView extends BaseRoleCardView implements View.OnTouchListener {
    /**
     * Pixels per scroll step once a drag has passed the start threshold; at density 3.0 the 3 dp
     * becomes 9 px.
     */
    private static final int SWIPE_STEP_PX = DensityUtil.dipToPx(
            MainApplication.getMainApplication().getApplication(),3);
    /**
     * Drag distance a swipe must cover before it counts as started; at density 3.0 this is 30 px,
     * so the first step needs a longer drag than the steps after it.
     */
    private static final int SWIPE_START_PX = DensityUtil.dipToPx(
            MainApplication.getMainApplication().getApplication(),10);
    private TextView areaNameText;
    private RelativeLayout cardLayout;
    private View weaponLayout;
    private View battleLayout;
    private TextView noRoleTipsText;
    private TextView roleDescText;
    private ImageView roleIcon2;
    private View arrowRightView;
    private LinearLayout carListLayout;
    private RotatingCircleLayout equipmentStrip;
    /**
     * Created by refreshEquipment together with equipmentStrip, so it stays null, and onTouch
     * ignores touches, until the first bind.
     */
    private SwipeHandler swipeHandler = null;
    private ViewGroup extraView;
    private ViewGroup teamCoupleLayout;
    private TextView teamNameText;
    private TextView teamNameDescText;
    private TextView coupleNameText;
    private TextView teamPointsText;
    private TextView couplePointsText;
    private ImageView teamIcon;
    private View splitLine;
    private ImageView coupleIcon;
    private View coupleContainer;
    private ImageView roleMoreIcon;

    public SpeedRoleCardFullView(Context context, int cardType) {
        super(context, cardType, 10013);
    }

    /**
     * Slot i in each of these arrays refers to the same privilege; bindPrivileges reads the
     * layout, image and icon arrays by that shared index, so reordering one array without the
     * others mismatches the icons.
     */
    private static final int[] PRIVILEGE_ICONS_OFF = {
            R.drawable.speed_privilege0, R.drawable.speed_privilege1,
            R.drawable.speed_privilege2, R.drawable.speed_privilege3,
            R.drawable.speed_privilege4, R.drawable.speed_privilege5
    };
    private static final int[] PRIVILEGE_ICONS_ON = {
            R.drawable.speed_privilege_on0, R.drawable.speed_privilege_on1,
            R.drawable.speed_privilege_on2, R.drawable.speed_privilege_on3,
            R.drawable.speed_privilege_on4, R.drawable.speed_privilege_on5
    };
    private static final int[] PRIVILEGE_LAYOUTS = {
            R.id.privilege_layout0, R.id.privilege_layout1,
            R.id.privilege_layout2, R.id.privilege_layout3,
            R.id.privilege_layout4, R.id.privilege_layout5
    };
    private static final int[] PRIVILEGE_IMAGES = {
            R.id.privilege_img0, R.id.privilege_img1,
            R.id.privilege_img2, R.id.privilege_img3,
            R.id.privilege_img4, R.id.privilege_img5
    };
    private static final int[] PRIVILEGE_NAMES = {
            R.id.privilege_name0, R.id.privilege_name1,
            R.id.privilege_name2, R.id.privilege_name3,
            R.id.privilege_name4, R.id.privilege_name5
    };

    /**
     * Portrait loading options: an empty URL or a failed load shows the no-portrait drawable,
     * results are cached in memory and on disk, and large images are downsampled by powers of two.
     */
    DisplayImageOptions imageOptions =  new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.speed_role_card_no_bg)
            .showImageOnFail(R.drawable.speed_role_card_no_bg)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

    @Override
    protected int getLayoutId() {
        return R.layout.item_speed_role_card_full;
    }

    /**
     * Resolves every view field and blanks its text, hiding the extra and team/couple sections,
     * before handing over to the base class; bindData makes those two sections visible again.
     */
    @Override
    protected void bindRoleInfo() {
        teamPointsText = (TextView) findViewById(R.id.team_points);
        couplePointsText = (TextView) findViewById(R.id.couple_points);
        coupleContainer = (View) findViewById(R.id.couple_container);
        splitLine = (View) findViewById(R.id.split_line);
        teamNameText = (TextView) findViewById(R.id.teamName);
        teamNameDescText = (TextView) findViewById(R.id.teamNameDesc);
        coupleNameText = (TextView) findViewById(R.id.coupleName);
        teamIcon = (ImageView) findViewById(R.id.team_icon);
        coupleIcon = (ImageView) findViewById(R.id.couple_icon);
        roleDescText = (TextView) findViewById(R.id.tv_role_desc);
        roleIcon2 = (ImageView) findViewById(R.id.imgRoleIcon);
        areaNameText = (TextView) findViewById(R.id.areaNameTv);
        cardLayout = (RelativeLayout) findViewById(R.id.tgt_myrole_card_view);
        weaponLayout = findViewById(R.id.weapon_layout);
        battleLayout = findViewById(R.id.battle_layout);
        noRoleTipsText = (TextView) findViewById(R.id.role_card_no_tips);
        roleMoreIcon = (ImageView) findViewById(R.id.iv_role_more);
        arrowRightView = findViewById(R.id.viewArrowRight);
        carListLayout = (LinearLayout) findViewById(R.id.carListLayout);
        extraView = (ViewGroup)findViewById(R.id.extra_view);
        teamCoupleLayout = (ViewGroup)findViewById(R.id.team_couple_layout);

        teamPointsText.setText("");
        couplePointsText.setText("");
        teamNameText.setText("");
        teamNameDescText.setText("");
        roleDescText.setText("");
        areaNameText.setText("");
        noRoleTipsText.setText("");
        coupleNameText.setText("");
        extraView.setVisibility(View.GONE);
        teamCoupleLayout.setVisibility(View.GONE);

        super.bindRoleInfo();
    }

    @Override
    protected void updateExtraView() {

    }

    @Override
    protected void onRoleInfoBound() {
        // Without an inflated root there is no background view to theme, so nothing is registered.
        if (rootView == null) {
            return;
        }
        View roleCardBg = rootView.findViewById(R.id.role_card_background);

        // Hands the background view to the skin theme manager with the role-card background
        // attribute, applied as a background, so the view follows the current theme.
        SkinThemeManager.getInstance()
                .registerAttr(roleCardBg, new int[]{R.attr.SkinTheme_base_role_card_bg}, SkinSupportType.Background);
    }

    /**
     * Fills the card from data, reusing extraInfo across binds once it has been created. The
     * privilege, team/couple and equipment binders run first, then the portrait, the click
     * handlers and the owner-dependent controls, each branch choosing self or other behaviour from
     * selfCard.
     */
    @Override
    public void bindData() {
        if (extraInfo == null) {
            extraInfo = new RoleCardBinder(context, gameId);
        }

        extraView.setVisibility(View.VISIBLE);
        teamCoupleLayout.setVisibility(View.VISIBLE);
        extraInfo.setStateIcons(R.drawable.speed_online, R.drawable.speed_offline);
        extraInfo.bindRoleInfo(rootView, data);
        // Other players' cards set the card layout's top margin to 0; self cards keep their
        // existing margin.
        if (!selfCard ){
            ViewGroup.MarginLayoutParams risk = (ViewGroup.MarginLayoutParams)cardLayout.getLayoutParams();
            if (risk != null) {
                risk.topMargin   = 0;
                cardLayout.setLayoutParams(risk);
            }
        }
        bindPrivileges();
        bindTeamAndCouple();
        refreshEquipment();


        String rolePic = data.optString("rolePic","");
        String level = data.optString("level","");
        String partition = data.optString("areaName","");
        // Only a non-empty level gets the prefix, e.g. "12" becomes "Lv.12"; a missing level
        // leaves the text empty.
        if (!TextUtils.isEmpty(level)) {
            level = "Lv." + level;
        }
        roleDescText.setText(level);

        // The placeholder image and tip are set before any load starts, so a reused card never
        // keeps the previous role's portrait. Only a completed load hides the tip; an empty URL or
        // a failed load leaves both the placeholder and the tip shown.
        noRoleTipsText.setVisibility(View.VISIBLE);

        //头部区域(角色形象)
        roleIcon2.setImageResource(R.drawable.speed_role_card_no_bg);
        if (selfCard) {
            arrowRightView.setVisibility(View.VISIBLE);
            noRoleTipsText.setText("上传角色形象");
        } else {
            arrowRightView.setVisibility(View.GONE);
            noRoleTipsText.setText("暂无形象");
        }
        if (!TextUtils.isEmpty(rolePic)) {
            CardImageLoader.getSharedLoader().displayImage(rolePic, roleIcon2, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    noRoleTipsText.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        battleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage("https://helper.example/app/speed/military_exploits");
            }
        });

        // Only the owner can open the bag page; on other players' cards the same area just shows a
        // toast.
        if (selfCard) {//自己的角色卡片
            weaponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebPage("https://helper.example/app/speed/card/userbag");
                }
            });
        } else {//别人的角色卡片
            weaponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TGTToast.showToast("不能查看Ta人背包");
                }
            });
        }

        roleIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage("https://helper.example/app/speed/military_exploits/uppic");
            }
        });

        areaNameText.setText(partition);

        // The more-menu icon appears only on other players' cards and forwards the tap to the home
        // page fragment's menu.
        if (selfCard) {
            roleMoreIcon.setVisibility(View.GONE);
        } else {
            roleMoreIcon.setVisibility(View.VISIBLE);
            roleMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homePageFragment.showMoreMenu();
                }
            });
        }

    }

    /**
     * Sends the whole role data, wrapped under the key "data", along with the page url. When the
     * home page's owner and viewer ids match, the game-id variant is used; otherwise the message
     * is built from the data alone. A JSONException is only printed, and then no page opens.
     */
    private void openWebPage(String url) {
        HomePageState state = homePageFragment.getHomePageInfo();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data",data);
            if(state.ownerId == state.viewerId){
                WebViewRoleHelper.sendBuiltGameRoleMessage(gameId,jsonObject, url);
            }else{
                WebViewRoleHelper.sendRoleMessageFromData(jsonObject,url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch is consumed, since the method always returns true, but the swipe is driven
        // only while the fragment is visible and the strip and handler exist.
        if(homePageFragment.getUserVisibleHint() && swipeHandler != null && carListLayout != null){
            // A gesture is armed only at ACTION_DOWN, and only if the raw screen point lies inside
            // carListLayout's on-screen rectangle. A down above the list's top therefore leaves
            // the handler disabled, and handleTouch ignores the rest of that gesture.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                swipeHandler.setEnabled(false);
                int[] carLayoutLocation = new int[2];
                carListLayout.getLocationOnScreen(carLayoutLocation);
                float x = event.getRawX();
                float y = event.getRawY();
                Rect rect = new Rect(carLayoutLocation[0],carLayoutLocation[1],
                        carLayoutLocation[0] + carListLayout.getWidth(),carLayoutLocation[1] + carListLayout.getHeight());
                if(rect.contains((int)x,(int)y)){
                    swipeHandler.setEnabled(true);
                    swipeHandler.handleTouch(event);
                }
            }else{
                // Later events are always forwarded; the handler itself drops them while it is
                // disabled.
                swipeHandler.handleTouch(event);
            }
        }
        return true;
    }

    @Override
    public void bindClickListener() {

    }


    /**
     * Rebuilds the equipment strip from scratch on each bind. Each image URL is equUrl followed by
     * the item's id and ".png", e.g. prefix P and id 42 give P42.png. With no equUrl or no
     * equList, the strip is built from an empty array.
     */
    private void refreshEquipment() {
        carListLayout.removeAllViews();
        equipmentStrip = null;
        String equUrl = data.optString("equUrl");
        Vector<String> equImgUrls = new Vector<>();
        if (!TextUtils.isEmpty(equUrl)) {
            JSONArray jsonArray = data.optJSONArray("equList");
            if (jsonArray != null) {
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject equ = jsonArray.optJSONObject(i);
                    String id = equ.optString("id");
                    equImgUrls.add(equUrl + id + ".png");
                }
            }
        }
        String[] images = equImgUrls.toArray(new String[equImgUrls.size()]);
        equipmentStrip = new RotatingCircleLayout(carListLayout, context, images, 3);
        // A fresh handler replaces the old one, so onTouch drives the new strip rather than the
        // discarded one.
        swipeHandler = new SwipeHandler(equipmentStrip);
    }



    /**
     * Fills the team and couple rows from data.bottomTag; when bottomTag or either sub-object is
     * missing, those views keep whatever they showed before.
     */
    private void bindTeamAndCouple() {
        if (data == null) {
            return;
        }

        JSONObject bottomTag = data.optJSONObject("bottomTag");

        if (bottomTag != null) {
            JSONObject team = bottomTag.optJSONObject("team");
            if (team != null) {
                String name = team.optString("name", "");
                String duty = team.optString("duty", "");
                String score = team.optString("score", "");
                // Scores above 10000 are shown in units of ten thousand with one decimal, e.g.
                // 25300 becomes "2.5W". A score of exactly 10000, smaller values and text that
                // parses to the -1 default are shown unchanged.
                double scoreValue = NumberUtils.parseDouble(score, -1);
                if (scoreValue != -1 && scoreValue > 10000) {
                    score = String.format("%.1fW", (scoreValue / 10000));
                }
                // An empty team name shows the no-team placeholders and the off icon; a named team
                // shows its name, duty and score with the on icon.
                if (TextUtils.isEmpty(name)) {
                    teamNameText.setText("暂无车队");
                    teamNameDescText.setText("无");
                    teamPointsText.setText("无");
                    teamIcon.setImageResource(R.drawable.speed_privilege3);
                } else {
                    teamNameText.setText(name);
                    teamNameDescText.setText(duty);
                    teamPointsText.setText(score);
                    teamIcon.setImageResource(R.drawable.speed_privilege_on3);
                }
            }

            JSONObject couple = bottomTag.optJSONObject("couple");
            // The listener is cleared first so that rebinding a role without a named couple does
            // not keep the previous role's click target.
            coupleContainer.setOnClickListener(null);
            // The click handler opens the partner's home page for a positive id and shows a
            // not-registered toast for 0. Negative ids, such as the -1 default, do nothing.
            final long userId = JsonUtil.getLong(couple, "userId", -1);
            if (couple != null) {
                String name = couple.optString("name", "");
                String handle = couple.optString("points", "");
                if (TextUtils.isEmpty(name)) {
                    coupleNameText.setText("暂无情侣");
                    couplePointsText.setText("无");
                    coupleIcon.setImageResource(R.drawable.speed_privilege1);
                } else {
                    coupleNameText.setText(name);
                    coupleIcon.setImageResource(R.drawable.speed_privilege_on1);
                    // Points use the same ten-thousand formatting as the team score, e.g. 12000
                    // becomes "1.2W".
                    double handleValue = NumberUtils.parseDouble(handle, -1);
                    if (handleValue != -1 && handleValue > 10000) {
                        handle = String.format("%.1fW", (handleValue / 10000));
                    }
                    couplePointsText.setText(handle);
                    coupleContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userId > 0) {
                                HomePageActivity.start(context, userId);
                            } else if (userId == 0) {
                                TGTToast.showToast("该用户未注册app");
                            }

                        }
                    });
                }
            }

        }

    }
    /**
     * Marks each of the six privilege slots visible and picks its icon. A level above 0 selects
     * the on drawable; anything else, including a missing entry in a shorter array, selects the
     * off drawable. Without a privilege array the slots are left untouched.
     */
    private void bindPrivileges() {
        if (data == null) {
            return;
        }

        JSONArray privileges = data.optJSONArray("privilege");
        if (PRIVILEGE_IMAGES == null || privileges == null) {
            return;
        }

        for (int i = 0, count = PRIVILEGE_IMAGES.length; i < count; i++) {
            if (i >= PRIVILEGE_LAYOUTS.length) {
                break;
            }

            View layout = findViewById(PRIVILEGE_LAYOUTS[i]);
            layout.setVisibility(View.VISIBLE);
            JSONObject privilege = privileges.optJSONObject(i);
            int level = privilege == null ? 0 : privilege.optInt("level", 0);
            // 显示图标
            ImageView imageView = (ImageView) findViewById(PRIVILEGE_IMAGES[i]);
            if (level > 0) {
                imageView.setImageResource(PRIVILEGE_ICONS_ON[i]);
            } else {
                imageView.setImageResource(PRIVILEGE_ICONS_OFF[i]);
            }
        }
    }

    /**
     * 角色选项卡滑动处理
     */
    private static class SwipeHandler implements GestureDetector.OnGestureListener {
        /**
         * The detector reports scrolls and flings back to this handler, which turns them into
         * strip rotation.
         */
        GestureDetector gesture = new GestureDetector(this);
        private RotatingCircleLayout strip;

        /**
         * Set by onTouch at each ACTION_DOWN according to where the gesture started.
         */
        private boolean enabled = false;
        /**
         * Set once a drag crosses SWIPE_START_PX; only then does ACTION_UP or ACTION_CANCEL snap
         * the strip.
         */
        boolean passedStart = false;
        /**
         * Scroll distance in pixels accumulated since the last applied step; reset to 0 whenever a
         * step is applied.
         */
        private float delta = 0;

        public SwipeHandler(RotatingCircleLayout strip) {
            this.strip = strip;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Ignores the event and returns false while disabled. ACTION_DOWN resets passedStart. The
         * detector runs before the release check, so a fling reported on ACTION_UP has already
         * cleared passedStart, and the snap is left to the fling animation's callback.
         */
        public boolean handleTouch(MotionEvent event) {
            if (enabled) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    passedStart = false;
                }
                boolean consume = gesture.onTouchEvent(event);
                if ((event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) && passedStart) {
                    strip.snapToNearest();
                }
                return consume;
            } else {
                return false;
            }
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
                                float v, float v2) {
            applyScroll(v);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2,
                               final float v, float v2) {
            // Only flings with an X velocity above 800 px/s animate, and the velocity is divided
            // by 200, e.g. 1600 gives 8. Clearing passedStart keeps handleTouch from snapping at
            // release while the animation runs.
            if (v > 800) {
                passedStart = false;
                strip.animateRotation(v / 200, new Runnable() {
                    @Override
                    public void run() {
                        strip.snapToNearest();
                    }
                });
            }
            return false;
        }

        /**
         * Each scroll is passed to the strip as raw pixels, and the accumulated distance is also
         * turned into step fractions. At density 3.0, deltas of 12, 12 and 9 px sum to 33 and
         * cross the 30 px start, so 33/30 = 1.1 is applied and passedStart is set. After that the
         * 9 px step threshold applies, e.g. 10 px gives 10/9 ≈ 1.11.
         */
        private void applyScroll(float v) {
            strip.scrollBy((int) v);

            delta += v;
            if (passedStart) {
                if (Math.abs(delta) >= SWIPE_STEP_PX) {
                    float ticks = delta / SWIPE_STEP_PX;
                    strip.scrollBy(ticks);
                    delta = 0;
                }
            } else if (Math.abs(delta) >= SWIPE_START_PX) {
                float ticks = delta / SWIPE_START_PX;
                strip.scrollBy(ticks);
                passedStart = true;
                delta = 0;
            }
        }
    }
}
