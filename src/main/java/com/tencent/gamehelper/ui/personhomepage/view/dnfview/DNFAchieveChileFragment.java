/*
 * Fetches a role's achievement records over the network and shows them in a list whose height is
 * stretched to fit every row. View creation, initViews, ensureLoad and refreshView all go through
 * loadAchieve. When the user or role id is 0, loadAchieve shows the empty state. Otherwise it
 * sends a DnfRoleAchieveScene, and that request's callback fills achieveDataList and the adapter
 * on the UI thread. loadAchieve also has DNFHonourHelper request honour data, but only when isSelf
 * is true. A top banner is shown the first time a result or the empty state appears, and it fades
 * out three seconds later.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DnfRoleAchieveScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DNFAchieveChileFragment extends DNFBaseChileFragment {
    private static final String LOG_TAG = "jdoe|" + DNFAchieveChileFragment.class.getSimpleName();

    /**
     * Reused across responses: each successful response clears it and refills it before it is
     * handed to the adapter.
     */
    private List<AchieveData> achieveDataList;

    private FrameLayout topLayout;
    private TextView wordingView;

    public LinearLayout achieveTitleLayout;
    private ListView achieveListView;
    private TextView bottomText;
    private LinearLayout emptyLayout;
    public ViewStub honourStub;

    private AchieveAdapter achieveAdapter;
    private DNFHonourHelper honourHelper;

    /**
     * Set on the first showTopBanner call and never cleared here, so the banner is shown and its
     * fade is scheduled once per fragment instance.
     */
    private boolean hideScheduled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list is created here because onCreate runs before onCreateView, which starts the
        // first load whose callback clears and fills it.
        super.onCreate(savedInstanceState);

        achieveDataList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // honourHelper and achieveAdapter are set up before loadAchieve is called, because the
        // load uses the helper and the response writes into the adapter.
        View view = inflater.inflate(R.layout.fragment_dnf_achieve, container, false);
        topLayout = (FrameLayout)view.findViewById(R.id.fl_top);
        wordingView = (TextView)view.findViewById(R.id.tv_wording);

        achieveListView = (ListView)view.findViewById(R.id.lv_achieve);
        bottomText = (TextView)view.findViewById(R.id.tv_bottom);
        emptyLayout = (LinearLayout)view.findViewById(R.id.ll_empty);
        honourStub = (ViewStub)view.findViewById(R.id.ll_honour);
        achieveTitleLayout = (LinearLayout)view.findViewById(R.id.ll_achieve_title);

        honourHelper = new DNFHonourHelper(this, honourStub);

        achieveAdapter = new AchieveAdapter();
        achieveListView.setAdapter(achieveAdapter);

        loadAchieve();

        return view;
    }

    @Override
    public void initViews() {
        // initViews, ensureLoad and refreshView each rerun the full load, so every call sends a
        // new request.
        loadAchieve();
    }

    @Override
    public void ensureLoad() {
        loadAchieve();
    }

    @Override
    public void refreshView() {
        loadAchieve();
    }

    /**
     * With a zero user or role id, no request is sent: the empty layout replaces the list and the
     * bottom text, and the banner is shown. Otherwise the achievement result arrives later through
     * achieveCallback, while the honour request is started right away.
     */
    private void loadAchieve() {
        if (userId == 0 || roleId == 0) {
            TLog.e(LOG_TAG, "user id or role id = 0");
            showTopBanner();
            emptyLayout.setVisibility(View.VISIBLE);
            achieveListView.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
        } else {
            DnfRoleAchieveScene scene = new DnfRoleAchieveScene(userId, roleId);
            scene.setCallback(achieveCallback);
            TLog.d(LOG_TAG, "DNFGetAchieveScene begin request, userid =" + userId + " roleid=" + roleId);
            SceneCenter.getInstance().sendAsync(scene);
            loadHonour();
        }
    }

    private void showTopBanner() {
        // Removing any pending hide before posting keeps a single fade queued. The 3000 ms delay
        // is how long the banner stays fully visible.
        if (!hideScheduled) {
            hideScheduled = true;
            topLayout.setVisibility(View.VISIBLE);
            MainThreadHandler.getHandler().removeCallbacks(hideTopRunnable);
            MainThreadHandler.getHandler().postDelayed(hideTopRunnable, 3000);
        }
    }

    private void loadHonour() {
        // Honour data is requested only for the user's own profile.
        if (isSelf()) {
            honourHelper.requestHonour(userId, roleId);
        }
    }

    /**
     * Runs on the main thread after the banner delay and skips the animation if the fragment is
     * detached or destroyed by then. It fades only wordingView's alpha from 1 to 0, then hides the
     * whole topLayout when the animation ends.
     */
    private Runnable hideTopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDetached() && !isDestroyed_()) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator topAlpha = ObjectAnimator.ofFloat(wordingView,"alpha",1,0);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(topAlpha);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        topLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animatorSet.start();
            }
        }
    };

    /**
     * Maps a grade string such as "SS" to its badge drawable. Null, empty or unmatched grades
     * return 0, which bindView passes straight to setImageResource.
     */
    private int levelToIconRes(String level) {
        int lvevalIconRes = 0;

        if (!TextUtils.isEmpty(level)) {
            switch (level) {
                case "SSS":
                    lvevalIconRes = R.drawable.dnf_num_sss;
                    break;
                case "SS":
                    lvevalIconRes = R.drawable.dnf_num_ss;
                    break;
                case "S":
                    lvevalIconRes = R.drawable.dnf_num_s;
                    break;
                case "A":
                    lvevalIconRes = R.drawable.dnf_num_a;
                    break;
                case "B":
                    lvevalIconRes = R.drawable.dnf_num_b;
                    break;
                case "C":
                    lvevalIconRes = R.drawable.dnf_num_c;
                    break;
                default:
                    break;
            }
        }

        return lvevalIconRes;
    }

    NetEndCallback achieveCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int ret, final int errCode, final String msg, final JSONObject data, final Object extra) {
            // The response handling is posted to the UI thread and dropped if the fragment is
            // detached or destroyed by the time it runs.
            MainThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || isDestroyed_()) {
                        return;
                    }

                    // Only ret 0 together with errCode 0 counts as success. Any other pair shows
                    // the server message as a toast and leaves the current rows unchanged. A
                    // success without a "data" array is only logged and also keeps the old rows.
                    if (ret == 0 && errCode == 0) {
                        JSONArray array = data.optJSONArray("data");
                        if (array == null) {
                            TLog.w(LOG_TAG, "DNFGetAchieveScene rsp, data is null");
                        } else {

                            TLog.d(LOG_TAG, "DNFGetAchieveScene rsp, data=" + array.toString());

                            // Clearing first makes each response replace the earlier rows instead
                            // of appending to them.
                            achieveDataList.clear();

                            for (int index = 0; index < array.length(); index++) {
                                AchieveData node = new AchieveData(array.optJSONObject(index));
                                achieveDataList.add(node);
                            }

                            // An empty array hides the list, the bottom text and the title and
                            // shows the empty layout; a non-empty one does the reverse. Both
                            // branches call showTopBanner, which only has an effect the first
                            // time.
                            if (achieveDataList.isEmpty()) {
                                showTopBanner();
                                achieveListView.setVisibility(View.GONE);
                                bottomText.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                achieveTitleLayout.setVisibility(View.GONE);
                            } else {
                                showTopBanner();
                                achieveListView.setVisibility(View.VISIBLE);
                                bottomText.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                achieveTitleLayout.setVisibility(View.VISIBLE);
                            }

                            // The list's height is set to the sum of its rows' natural heights so
                            // every row shows at once. Each row is built as a fresh view and
                            // measured with measure(0, 0), which passes UNSPECIFIED specs so the
                            // row takes its preferred size. For example, rows of 150, 150 and 180
                            // px give a height of 480 px.
                            achieveAdapter.setItems(achieveDataList);
                            int totalHeight = 0;
                            for (int i = 0, len = achieveAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                                View listItem = achieveAdapter.getView(i, null, achieveListView);
                                listItem.measure(0, 0);  // 计算子项View 的宽高
                                totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
                            }

                            ViewGroup.LayoutParams params = achieveListView.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = totalHeight;
                            achieveListView.setLayoutParams(params);
                        }
                    } else {
                        showToast(msg);
                    }
                }
            });
        }

    };

    /**
     * One achievement record parsed from a JSON object. The first three entries of its "list"
     * array fill slots 1 to 3 in order, plus date, level, val and url. A null object leaves every
     * field at its default, and a list with fewer than three entries leaves the later slots null.
     * Missing keys become "" through optString and 0 through optInt.
     */
    private static class AchieveData {
        String date;
        String url;
        int value;
        String level;
        String slot1Icon;
        String slot1Text;
        String slot1Name;
        String slot2Icon;
        String slot2Text;
        String slot2Name;
        String slot3Icon;
        String slot3Text;
        String slot3Name;
        public AchieveData(JSONObject data) {
            if (data != null) {
                JSONArray slotArray = data.optJSONArray("list");
                if (slotArray != null) {
                    if (slotArray.length() >= 1) {
                        this.slot1Icon = slotArray.optJSONObject(0).optString("icon");
                        this.slot1Text = slotArray.optJSONObject(0).optString("text");
                        this.slot1Name = slotArray.optJSONObject(0).optString("name");
                    }
                    if (slotArray.length() >= 2) {
                        this.slot2Icon = slotArray.optJSONObject(1).optString("icon");
                        this.slot2Text = slotArray.optJSONObject(1).optString("text");
                        this.slot2Name = slotArray.optJSONObject(1).optString("name");
                    }
                    if (slotArray.length() >= 3) {
                        this.slot3Icon = slotArray.optJSONObject(2).optString("icon");
                        this.slot3Text = slotArray.optJSONObject(2).optString("text");
                        this.slot3Name = slotArray.optJSONObject(2).optString("name");
                    }
                }

                this.date = data.optString("date");
                this.level = data.optString("level");

                this.value = data.optInt("val");

                this.url = data.optString("url");
            }
        }
    }

    /**
     * Binds AchieveData rows into AchieveViewHolder views: slot 1 feeds the equip views, slot 2
     * the gold views and slot 3 the enhance views, followed by the date, the grade badge and the
     * rate.
     */
    private class AchieveAdapter extends ListAdapterEx<AchieveViewHolder, AchieveData> {
        @Override
        public void bindView(AchieveViewHolder holder, final AchieveData data, int position) {
            if (holder == null || data == null) {
                return;
            }

            ImageLoader.getInstance().displayImage(data.slot1Icon, holder.ivEquipView);
            holder.tvEquipTextView.setText(data.slot1Text);
            holder.tvEquipView.setText(data.slot1Name);

            ImageLoader.getInstance().displayImage(data.slot2Icon, holder.ivGoldView);
            holder.tvGoldTextView.setText(data.slot2Text);
            holder.tvGoldView.setText(data.slot2Name);

            ImageLoader.getInstance().displayImage(data.slot3Icon, holder.ivEnhanceView);
            holder.tvEnhanceTextView.setText(data.slot3Text);
            holder.tvEnhanceView.setText(data.slot3Name);

            holder.tvDataView.setText(data.date);

            holder.ivLevelView.setImageResource(levelToIconRes(data.level));
            // The value is shown as a percentage, so a val of 85 becomes "85%".
            holder.tvRateView.setText(data.value + "%");

            // Tapping a row sends its url through WebViewRoleHelper. On the user's own profile
            // only the url and the role id are sent; otherwise the role-card JSON is sent with
            // them.
            holder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelf()) {
                        WebViewRoleHelper.sendRoleUrlMessageToDefaultGame(data.url, roleId);
                    } else {
                        WebViewRoleHelper.sendRoleDataMessage(roleCardData, data.url, roleId);
                    }
                }
            });
        }

    }

    public static class AchieveViewHolder extends InflatedViewHolder {
        @BindView(R.id.ll_item)
        public ViewGroup itemview;

        @BindView(R.id.iv_equip)
        public ImageView ivEquipView;
        @BindView(R.id.tv_equip_string)
        public TextView tvEquipTextView;
        @BindView(R.id.tv_equip)
        public TextView tvEquipView;

        @BindView(R.id.iv_gold)
        public ImageView ivGoldView;
        @BindView(R.id.tv_gold_string)
        public TextView tvGoldTextView;
        @BindView(R.id.tv_gold)
        public TextView tvGoldView;

        @BindView(R.id.iv_enhance)
        public ImageView ivEnhanceView;
        @BindView(R.id.tv_enhance_string)
        public TextView tvEnhanceTextView;
        @BindView(R.id.tv_enhance)
        public TextView tvEnhanceView;

        @BindView(R.id.tv_date)
        public TextView tvDataView;
        @BindView(R.id.iv_level)
        public ImageView ivLevelView;
        @BindView(R.id.tv_rate)
        public TextView tvRateView;

        @Override
        public int getLayoutResId() {
            return R.layout.layout_dnf_achieve_node;
        }
    }

}
