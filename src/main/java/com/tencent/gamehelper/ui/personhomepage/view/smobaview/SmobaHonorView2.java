/*
 * Fills up to four honor slots from RoleModel.mHonorModelList. onViewCreated caches the slot views
 * and, when the fragment has a role, bindHonors shows as many slot layouts as there are honors. It
 * aligns the first shown slot left and the last right, and fills each slot's text views from the
 * honor's three or four tags. Clicking a slot parses the role's card JSON and sends it with the
 * honor's plain text through WebViewRoleHelper, using a different call when the viewer owns the
 * page.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.RichTextItem;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHonorView;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 荣誉显示，最多4个（只适用于王者荣耀）
 */
public class SmobaHonorView2 extends BaseHonorView {

    /**
     * Each slot pairs an item view, which is filled and clicked, with an enclosing layout whose
     * visibility follows the honor count.
     */
    private View firstItem;
    private LinearLayout firstLayout;
    private View secondItem;
    private LinearLayout secondLayout;
    private View thirdItem;
    private LinearLayout thirdLayout;
    private View fourthItem;
    private LinearLayout fourthLayout;

    /**
     * Slot item views in display order, so honor i binds to honorViews.get(i); created on first
     * use in bindHonors.
     */
    private List<View> honorViews;

    @Override
    public int getLayoutId() {
        return R.layout.smoba_honor_layout_v2;
    }

    /**
     * Finds the four slots, then binds only if the fragment already has a role; otherwise the
     * slots stay as inflated.
     */
    @Override
    public void onViewCreated(View view) {
        firstItem = ViewCacheUtil.findCachedView(view, R.id.bottom_first_item);
        firstLayout = (LinearLayout) ViewCacheUtil.findCachedView(view, R.id.bottom_first_layout);
        secondItem = ViewCacheUtil.findCachedView(view, R.id.bottom_second_item);
        secondLayout = (LinearLayout) ViewCacheUtil.findCachedView(view, R.id.bottom_second_layout);
        thirdItem = ViewCacheUtil.findCachedView(view, R.id.bottom_third_item);
        thirdLayout = (LinearLayout) ViewCacheUtil.findCachedView(view, R.id.bottom_third_layout);
        fourthItem = ViewCacheUtil.findCachedView(view, R.id.bottom_fourth_item);
        fourthLayout = (LinearLayout) ViewCacheUtil.findCachedView(view, R.id.bottom_fourth_layout);

        RoleModel role = fragment.getRoleModel();
        if (role != null) {
            bindHonors(role);
        }
    }

    private void bindHonors(final RoleModel role) {
        // A role without an honor list leaves every slot untouched.
        if (role == null || role.mHonorModelList == null) {
            return;
        }

        if (honorViews == null) {
            honorViews = new ArrayList<>();
        }

        // This order fixes which slot each honor index lands in.
        honorViews.add(firstItem);
        honorViews.add(secondItem);
        honorViews.add(thirdItem);
        honorViews.add(fourthItem);

        int itemCount = role.mHonorModelList.size();

        // Shows exactly itemCount slot layouts from the left; e.g. 3 honors hide the fourth
        // layout, left-align the first item and right-align the third. With one honor only the
        // first layout shows and no gravity is set; 0 or more than 4 changes no visibility.
        if (itemCount == 4) {
            fourthLayout.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.VISIBLE);
            LinearLayout root = (LinearLayout) firstItem.findViewById(R.id.honor_item_root);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            root = (LinearLayout) fourthItem.findViewById(R.id.honor_item_root);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else if (itemCount == 3) {
            fourthLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.VISIBLE);
            LinearLayout root = (LinearLayout) firstItem.findViewById(R.id.honor_item_root);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            root = (LinearLayout) thirdItem.findViewById(R.id.honor_item_root);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else if (itemCount == 2) {
            fourthLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.VISIBLE);
            LinearLayout root = (LinearLayout) firstItem.findViewById(R.id.honor_item_root);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            root = (LinearLayout) secondItem.findViewById(R.id.honor_item_root);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else if (itemCount == 1) {
            fourthLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < itemCount; i++) {
            final RichTextItem item = role.mHonorModelList.get(i);
            // The size check stops honors beyond the slot list from being bound; e.g. a fifth
            // honor after one bind has no slot and is skipped.
            if (honorViews.size() > i) {
                View view = honorViews.get(i);
                TextView firstHonorText = (TextView) view.findViewById(R.id.first_honor_text);
                TextView secondHonorText = (TextView) view.findViewById(R.id.second_honor_text);
                TextView thirdHonorText1 = (TextView) view.findViewById(R.id.third_honor_text_1);
                TextView thirdHonorText2 = (TextView) view.findViewById(R.id.third_honor_text_2);
                TextView fourthHonorText = (TextView) view.findViewById(R.id.fourth_honor_text);
                // The arrow is shown on every bound slot, whatever its tag count.
                view.findViewById(R.id.honor_right_arrow).setVisibility(View.VISIBLE);
                // Four tags fill first, second, third_1 and fourth; three tags put the last one in
                // third_2 and hide third_1 and fourth. Any other count logs an error and hides all
                // five texts, leaving only the arrow.
                if (item.tags.size() == 4) {
                    thirdHonorText2.setVisibility(View.GONE);

                    firstHonorText.setVisibility(View.VISIBLE);
                    firstHonorText.setText(item.tags.get(0));
                    secondHonorText.setVisibility(View.VISIBLE);
                    secondHonorText.setText(item.tags.get(1));
                    thirdHonorText1.setVisibility(View.VISIBLE);
                    thirdHonorText1.setText(item.tags.get(2));
                    fourthHonorText.setVisibility(View.VISIBLE);
                    fourthHonorText.setText(item.tags.get(3));
                } else if (item.tags.size() == 3) {
                    thirdHonorText1.setVisibility(View.GONE);
                    fourthHonorText.setVisibility(View.GONE);

                    firstHonorText.setVisibility(View.VISIBLE);
                    firstHonorText.setText(item.tags.get(0));
                    secondHonorText.setVisibility(View.VISIBLE);
                    secondHonorText.setText(item.tags.get(1));
                    thirdHonorText2.setVisibility(View.VISIBLE);
                    thirdHonorText2.setText(item.tags.get(2));
                } else {
                    TLog.e("SmobaHonorView2", "数据返回异常，目前只接受返回三个或四个值");
                    firstHonorText.setVisibility(View.GONE);
                    secondHonorText.setVisibility(View.GONE);
                    thirdHonorText1.setVisibility(View.GONE);
                    thirdHonorText2.setVisibility(View.GONE);
                    fourthHonorText.setVisibility(View.GONE);
                }

                // The listener captures this role and item. The card JSON is parsed at click time;
                // if parsing fails the exception is printed and nothing is sent.
                honorViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject roleCard = new JSONObject(role.roleCardJSon);
                            HomePageState homePageState = fragment.getHomePageInfo();
                            // On the owner's own page the built role message is sent with this
                            // view's honorType; otherwise the message is sent from the card data.
                            if (homePageState.ownerId == homePageState.viewerId) {
                                WebViewRoleHelper.sendBuiltGameRoleMessage(honorType, roleCard, item.plainText);
                            } else {
                                WebViewRoleHelper.sendRoleMessageFromData(roleCard, item.plainText);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    protected SmobaHonorView2() {
        super(null, 0, null);
    }
}
