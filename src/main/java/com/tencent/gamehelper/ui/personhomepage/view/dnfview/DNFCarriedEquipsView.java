/*
 * Lays out a character's carried equipment as fourteen slot views plus a career logo, a pet row
 * and an expiry row, all inflated from one layout in initViews. setEquips clears every slot,
 * routes each item to a slot through getEquipViewByPos, stores the item as a view tag and loads
 * its icon and rarity background. The slot click handler later reads that tag back and forwards
 * the id, name and attribute icon to the CarriedEquipListener. Highlighting is state shared across
 * the slots: selectEquip hides every current-background marker before showing one. The listener
 * may be set at any time, since each click handler checks it for null when it fires.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.ImageLoadHelper;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DNFCarriedEquipsView extends LinearLayout {

    private static final String TAG = "wonlangwu|" + DNFCarriedEquipsView.class.getSimpleName();

    private ImageView careerLogo;

    // 装备图标
    private View[] equipLogoViews = new View[14];

    // 装备文字
    private View[] equipTextViews = new View[14];

    // 宠物图标
    private ImageView petIcon;

    // 宠物名字
    private TextView petName;

    // 过期信息
    private View expireLayout;
    private TextView expireNum;

    // 宠物布局
    private View petLayout;

    // 回调
    private CarriedEquipListener listener;

    /**
     * Maps an item's colorType (0 to 6) to its rarity background drawable; setEquips falls back to
     * resource 0 for keys absent here.
     */
    private static final Map<Integer, Integer> EQUIP_TYPE_BG_MAP = new HashMap<>();
    static {
        EQUIP_TYPE_BG_MAP.put(0, R.drawable.dnf_equip_type_bg_normal);
        EQUIP_TYPE_BG_MAP.put(1, R.drawable.dnf_equip_type_bg_advanced);
        EQUIP_TYPE_BG_MAP.put(2, R.drawable.dnf_equip_type_bg_rare);
        EQUIP_TYPE_BG_MAP.put(3, R.drawable.dnf_equip_type_bg_relic);
        EQUIP_TYPE_BG_MAP.put(4, R.drawable.dnf_equip_type_bg_epic);
        EQUIP_TYPE_BG_MAP.put(5, R.drawable.dnf_equip_type_bg_brave);
        EQUIP_TYPE_BG_MAP.put(6, R.drawable.dnf_equip_type_bg_legend);
    }

    // 装备点击
    private View.OnClickListener onEquipClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // 切换高亮
            selectEquip(view);

            if (listener != null) {
                Object tag = view.getTag(R.id.dnf_battle_key_props_info);
                if (tag != null) {
                    DNFPropertyChileFragment.EquipItem equip = (DNFPropertyChileFragment.EquipItem) view.getTag(R.id.dnf_battle_key_props_info);
                    if (equip != null) {
                        listener.onEquipClick(equip.id, equip.name, equip.attrIcon);
                    }
                }
            }

        }
    };

    public DNFCarriedEquipsView(Context context) {
        super(context);
        initViews();
    }

    public DNFCarriedEquipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DNFCarriedEquipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Empty or failed URLs show default_career_selected; the image is cached in memory and on disc
     * so repeated loads of the same URL can reuse it.
     */
    public void loadCareerLogo(String logoUrl) {
        ImageLoader.getInstance().displayImage(logoUrl, careerLogo, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_career_selected)
                .showImageOnFail(R.drawable.default_career_selected)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build());
    }

    /**
     * 设置装备信息
     * @param equipItems 装备信息
     */
    public void setEquips(List<DNFPropertyChileFragment.EquipItem> equipItems) {
        // 恢复默认状态
        resetEquipViews();

        if (CollectionUtils.isEmpty(equipItems)) {
            return;
        }

        // resetEquipViews set every logo drawable to null; this puts the default image back on the
        // posType 25 slot (index 13), which keeps it until an item for that position replaces it.
        resetDefaultEquipIcon();

        for (final DNFPropertyChileFragment.EquipItem item : equipItems) {
            if (item != null) {
                // Accepts posType 12 through 25 inclusive, which is exactly the range
                // getEquipViewByPos maps; anything else is logged and skipped without stopping the
                // loop.
                if (item.posType < 12 || item.posType > 25) {
                    Log.e(TAG,"item postype is wrong, should be [12, 24], posType=" + item.posType);
                    continue;
                }
                View equipView = getEquipViewByPos(item.posType);
                // Returning here ends the whole method, so later items would stay unbound and the
                // default highlight below would not run.
                if (equipView == null) {
                    TLog.e(TAG, "get view by type return null, posType=" + item.posType);
                    return;
                }
                // 绑定装备数据
                equipView.setTag(R.id.dnf_battle_key_props_info, item);

                ImageView equipLogo = (ImageView) equipView.findViewById(R.id.iv_equip_logo);
                if (item.icon != null) {
                    // Only load failures are acted on, reporting the item id and name with event
                    // code 1; the other three callbacks do nothing.
                    ImageLoader.getInstance().displayImage(item.icon, equipLogo, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            EventReporter.reportEquipEvent(item.id, item.name, 1);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }

                // colorType 0 keeps the background INVISIBLE as resetEquipViews left it; a value
                // such as 4 shows dnf_equip_type_bg_epic, while an unmapped value like 9 makes the
                // background visible with image resource 0.
                if (item.colorType != 0) {
                    // 0-普通 1-高级 2-稀有 3-神器 4-史诗 5-勇者 6-传说
                    ImageView equipTypeBgView = (ImageView) equipView.findViewById(R.id.iv_equip_type_bg);
                    equipTypeBgView.setVisibility(VISIBLE);
                    if (EQUIP_TYPE_BG_MAP.get(item.colorType) != null) {
                        equipTypeBgView.setImageResource(EQUIP_TYPE_BG_MAP.get(item.colorType));
                    } else {
                        equipTypeBgView.setImageResource(0);
                    }
                }
            }
        }

        // 默认选中第六个装备位
        selectEquip(equipLogoViews[5]);
    }

    /**
     * Also called from initViews, so this slot shows an image before any equipment data arrives.
     */
    public void resetDefaultEquipIcon() {
        View skillView = getEquipViewByPos(25);
        if (skillView != null) {
            ImageView skillIcon = (ImageView) skillView.findViewById(R.id.iv_equip_logo);
            skillIcon.setImageResource(R.drawable.dnf_equip_default);
        }
    }

    /**
     * 设置宠物信息
     * @param name 宠物名称
     * @param iconUrl 宠物图标地址
     * @param id 宠物id，点击时回传
     */
    public void setPet(final String name, String iconUrl, final String id) {
        // Resetting first means a null iconUrl leaves the default pet icon rather than the
        // previous pet's image.
        resetPet();

        if (!TextUtils.isEmpty(name)) {
            petName.setText("宠物:" + name);
        } else {
            petName.setText("宠物:无");
        }

        if (iconUrl != null) {
            ImageLoadHelper.loadImage(iconUrl, petIcon, R.drawable.dnf_equip_default);
        }

        // Replaces any earlier click listener, so the callback reports the name and id from the
        // latest call, including a null or empty name.
        petLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPetClick(name, id);
                }
            }
        });
    }

    /**
     * 设置过期信息可见性
     * @param visible 设置为true或false
     */
    public void setExpireVisible(boolean visible) {
        if (visible) {
            expireLayout.setVisibility(VISIBLE);
        } else {
            expireLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置过期信息
     * @param text 显示的过期信息，为空时清空文字
     */
    public void setExpireText(String text) {
        // The cast requires expireNum's parent in the layout to be a FrameLayout. Empty text gets
        // a 20dp left margin and non-empty text 75dp, both converted to pixels for the current
        // density.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expireNum.getLayoutParams();
        if (TextUtils.isEmpty(text)) {
            layoutParams.setMargins(DensityUtil.dpToPx(getContext(), 20.0F), 0, 0, 0);
            expireNum.setLayoutParams(layoutParams);
            expireNum.setText("");
        } else {
            layoutParams.setMargins(DensityUtil.dpToPx(getContext(), 75.0F), 0, 0, 0);
            expireNum.setLayoutParams(layoutParams);
            expireNum.setText(text);
        }
    }

    /**
     * 开启文字显示动画
     */
    public void playFadeAnimation() {
        // Each text view fades from transparent to opaque over 2000 ms; all fourteen animations
        // start together.
        for (View view : equipTextViews) {
            ObjectAnimator colorAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            colorAnim.setDuration(2000);
            colorAnim.start();
        }
        // 20秒后文本消失
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View view : equipTextViews) {
                    ObjectAnimator colorAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    colorAnim.setDuration(2000);
                    colorAnim.start();
                }
            }
        },20000);
    }

    /**
     * 设置装备信息点击回调
     * @param listener 装备信息点击监听器
     */
    public void setCarriedEquipListener(CarriedEquipListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // Must run before any findViewById, since inflating attaches the layout's children to this
        // view.
        inflate(getContext(), R.layout.layout_dnf_carried_equips, this);

        careerLogo = (ImageView) findViewById(R.id.iv_career_logo);
        bindEquipViews();
        bindEquipTextViews();

        // Relies on bindEquipViews having found all fourteen ids; a missing id would leave a null
        // entry and fail on this call.
        for (int i = 0; i < equipLogoViews.length; i++) {
            equipLogoViews[i].setOnClickListener(onEquipClickListener);
        }

        expireLayout = findViewById(R.id.layout_expire_info);
        expireNum = (TextView) findViewById(R.id.tv_expire_num);

        expireLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onExpireClick();
                }
            }
        });

        petLayout = findViewById(R.id.layout_pet_info);
        petIcon = (ImageView) findViewById(R.id.iv_pet_icon);
        petName = (TextView) findViewById(R.id.tv_pet_name);

        resetDefaultEquipIcon();
    }

    /**
     * Hides the rarity background and highlight, drops the logo image and clears the item tag on
     * every slot, so a refreshed view holds no item from the previous call.
     */
    private void resetEquipViews() {
        for (View equipLogoView : equipLogoViews) {
            equipLogoView.findViewById(R.id.iv_equip_type_bg).setVisibility(INVISIBLE);
            ((ImageView)equipLogoView.findViewById(R.id.iv_equip_logo)).setImageDrawable(null);
            equipLogoView.findViewById(R.id.iv_current_bg).setVisibility(INVISIBLE);
            equipLogoView.setTag(R.id.dnf_battle_key_props_info, null);
        }
    }

    private void resetPet() {
        // Leaves the pet click listener in place; setPet replaces it right after calling this.
        petIcon .setImageResource(R.drawable.dnf_equip_default);
        petName.setText("宠物:无");
    }

    private void bindEquipViews() {
        equipLogoViews[0] = findViewById(R.id.iv_equip_1);
        equipLogoViews[1] = findViewById(R.id.iv_equip_2);
        equipLogoViews[2] = findViewById(R.id.iv_equip_3);
        equipLogoViews[3] = findViewById(R.id.iv_equip_4);
        equipLogoViews[4] = findViewById(R.id.iv_equip_5);
        equipLogoViews[5] = findViewById(R.id.iv_equip_6);
        equipLogoViews[6] = findViewById(R.id.iv_equip_7);
        equipLogoViews[7] = findViewById(R.id.iv_equip_8);
        equipLogoViews[8] = findViewById(R.id.iv_equip_9);
        equipLogoViews[9] = findViewById(R.id.iv_equip_10);
        equipLogoViews[10] = findViewById(R.id.iv_equip_11);
        equipLogoViews[11] = findViewById(R.id.iv_equip_12);
        equipLogoViews[12] = findViewById(R.id.iv_equip_13);
        equipLogoViews[13] = findViewById(R.id.iv_equip_14);
    }

    private void bindEquipTextViews() {
        equipTextViews[0] = findViewById(R.id.tv_equip_1);
        equipTextViews[1] = findViewById(R.id.tv_equip_2);
        equipTextViews[2] = findViewById(R.id.tv_equip_3);
        equipTextViews[3] = findViewById(R.id.tv_equip_4);
        equipTextViews[4] = findViewById(R.id.tv_equip_5);
        equipTextViews[5] = findViewById(R.id.tv_equip_6);
        equipTextViews[6] = findViewById(R.id.tv_equip_7);
        equipTextViews[7] = findViewById(R.id.tv_equip_8);
        equipTextViews[8] = findViewById(R.id.tv_equip_9);
        equipTextViews[9] = findViewById(R.id.tv_equip_10);
        equipTextViews[10] = findViewById(R.id.tv_equip_11);
        equipTextViews[11] = findViewById(R.id.tv_equip_12);
        equipTextViews[12] = findViewById(R.id.tv_equip_13);
        equipTextViews[13] = findViewById(R.id.tv_equip_14);
    }

    /**
     * Translates the item's posType to a layout slot in a non-sequential order, e.g. posType 15
     * goes to index 0 and posType 12 to index 5. Returns null for any value outside 12 to 25.
     */
    private View getEquipViewByPos(int posType) {
        return posType == 12 ? equipLogoViews[5]:
                posType == 13 ? equipLogoViews[6]:
                posType == 14 ? equipLogoViews[1]:
                posType == 15 ? equipLogoViews[0]:
                posType == 16 ? equipLogoViews[2]:
                posType == 17 ? equipLogoViews[4]:
                posType == 18 ? equipLogoViews[3]:
                posType == 19 ? equipLogoViews[8]:
                posType == 20 ? equipLogoViews[7]:
                posType == 21 ? equipLogoViews[9]:
                posType == 22 ? equipLogoViews[10]:
                posType == 23 ? equipLogoViews[11]:
                posType == 24 ? equipLogoViews[12]:
                posType == 25 ? equipLogoViews[13]:
                        null;
    }

    /**
     * Afterwards exactly one slot shows its current background; the passed view must contain
     * iv_current_bg or the last line fails.
     */
    private void selectEquip(View view) {
        for (View equipLogoView : equipLogoViews) {
            equipLogoView.findViewById(R.id.iv_current_bg).setVisibility(INVISIBLE);
        }
        view.findViewById(R.id.iv_current_bg).setVisibility(VISIBLE);
    }

    /**
     * All three methods are invoked from click handlers in this view, and only after a listener
     * has been set through setCarriedEquipListener.
     */
    public interface CarriedEquipListener {
        /**
         * 当装备点击的时候回调
         * @param equipId 装备id
         * @param equipName 装备名称
         * @param attrIcon 属性图
         */
        void onEquipClick(int equipId, String equipName, String attrIcon);

        /**
         * 当点击过期信息栏后回调
         */
        void onExpireClick();

        /**
         * 当点击宠物时回调
         * @param name 宠物名称
         * @param id 宠物id
         */
        void onPetClick(String name, String id);
    }
}
