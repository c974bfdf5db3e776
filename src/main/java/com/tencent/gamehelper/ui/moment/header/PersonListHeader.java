/*
 * Horizontal header that lists users for a tag square, one card per user with avatar, corner
 * badge, gender icon and nickname. createRequest builds a SquareTagUsersRequest from the wrapper's
 * game id and friend user id. parseItems turns the response's data array into PersonItem objects
 * and, for one to three items, works out left margins that spread the cards across the screen
 * width. bindItemView applies those margins later, so parseItems must run before rows bind for the
 * spacing to show. Tapping a card opens that user's moments and reports a scene event.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.SquareTagUsersRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonListHeader extends HorizontalListHeader {
    /**
     * Above this count no custom spacing is computed.
     */
    private final int maxVisibleCount = 3; // 最大可见个数
    HeaderViewFactory.HeaderReadyListener listener;
    private int itemSpacing = 0; // item间距
    private int firstItemLeftMargin = 0; // 如果只有1、2个元素，第一个元素的左边距
    private int otherItemLeftMargin = 0; // 非第一个元素的左边距
    private int itemWidth; // item宽度
    private int contentPadding; // 左右padding
    private int availableWidth; // 真实可用宽度

    public PersonListHeader(Activity activity) {
        super(activity);
        itemWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.moment_person_width);

        contentPadding = this.activity.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);

        // Screen width minus padding on both sides; the cards and their gaps must fit inside this
        // width.
        availableWidth = ScreenUtil.getScreenWidth(this.activity) - contentPadding * 2;

        // Starting gap between cards. parseItems overwrites it only when it gets one to three
        // items.
        otherItemLeftMargin = contentPadding / 2;
    }

    @Override
    protected DeprecatedNetScene createRequest() {
        SquareTagUsersRequest request = new SquareTagUsersRequest(contextWrapper.gameId, contextWrapper.friendUserId);
        request.setObject(contextWrapper.friendUserId);
        return request;
    }

    @Override
    public List<Object> parseItems(JSONObject json) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray tagUserArray = json.getJSONArray("data");
            for (int i = 0; i < tagUserArray.length(); i++) {
                JSONObject item = tagUserArray.getJSONObject(i);
                list.add(new PersonItem(item));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        int count = list.size();
        // 超过最大可见个数或为空时不计算间距
        if (count > maxVisibleCount || count <= 0) {
            return list;
        }

        // 计算剩余宽度
        int remainWidth = availableWidth - count * itemWidth;
        // 计算间距
        if (count == 2) {
            itemSpacing = remainWidth / 3;
        } else {
            itemSpacing = remainWidth / 2;
        }

        // 间距不能小于规范
        itemSpacing = itemSpacing >= contentPadding ? itemSpacing : 0;

        // 如果有1、2个元素，均分剩余空间(item和左右边距用间距填充)
        firstItemLeftMargin = count <= 2 ? itemSpacing + contentPadding : 0;

        // 如果是两个元素或3个元素，左边距为间距
        otherItemLeftMargin = count >= 2 ? itemSpacing : 0;

        // Reached only on the one-to-three-item path, after the margins are set.
        if (listener != null) {
            listener.onReady();
        }

        return list;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.moment_person_header;
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item != null && item instanceof PersonItem) {
                    PersonItem personItem = (PersonItem) item;
                    MomentNavigator.openMomentWithContext(activity, contextWrapper, personItem.userId, personItem.jumpType);
                }
                // The event is reported on every tap, even when the row is not a PersonItem.
                EventReporter.reportSceneEvent23401(contextWrapper.reportScene);
            }
        };
    }

    @Override
    protected void bindItemView(int position, View view, Object item) {
        if (item == null || !(item instanceof PersonItem)) {
            return;
        }

        PersonItem personItem = (PersonItem) item;

        ImageView avatar = (ImageView) ViewCacheUtil.findCachedView(view, R.id.avatar); // 头像
        ImageView corner = (ImageView) ViewCacheUtil.findCachedView(view, R.id.corner); // 角标
        ImageView sex = (ImageView) ViewCacheUtil.findCachedView(view, R.id.sex); // 性别
        TextView name = (TextView) ViewCacheUtil.findCachedView(view, R.id.name); // 昵称

        RelativeLayout content = (RelativeLayout) ViewCacheUtil.findCachedView(view, R.id.content);

        name.setText(personItem.nickname);
        ImageLoader.getInstance().displayImage(personItem.avatarUrl, avatar, ImageOptions.avatarOptions);
        ImageLoader.getInstance().displayImage(personItem.cornerUrl, corner, ImageOptions.emptyOptions);

        // A value of 1 shows the male icon, 2 the female icon, and anything else clears the icon.
        if (personItem.sex == 1) {
            sex.setImageResource(R.drawable.contact_male);
        } else if (personItem.sex == 2) {
            sex.setImageResource(R.drawable.contact_female);
        } else {
            sex.setImageDrawable(null);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        // A margin is written only when it is positive. Otherwise the view keeps the margin it
        // already had, which for a reused row may be one set on an earlier bind.
        if (position == 0 && firstItemLeftMargin > 0) {
            params.leftMargin = firstItemLeftMargin;
        } else if (position > 0 && otherItemLeftMargin > 0) {
            params.leftMargin = otherItemLeftMargin;
        }
        content.setLayoutParams(params);
    }

    @Override
    public void setListener(HeaderViewFactory.HeaderReadyListener listener) {
        this.listener = listener;
    }

    public static class PersonItem {
        public long userId;
        public String nickname;
        public int sex;
        public String avatarUrl;
        public String cornerUrl;
        public int jumpType;

        public PersonItem(JSONObject json) {
            // userId is read through JsonUtil. The other fields use opt reads, so a missing key
            // gives an empty string or 0.
            userId = JsonUtil.getLong(json, "userId");
            avatarUrl = json.optString("avatar");
            nickname = json.optString("nickname");
            sex = json.optInt("sex");
            cornerUrl = json.optString("corner");
            jumpType = json.optInt("jumpType");
        }
    }
}
