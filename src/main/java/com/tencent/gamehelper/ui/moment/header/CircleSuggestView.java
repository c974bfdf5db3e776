/*
 * Shows a header card of suggested circles. bindSuggest stores the suggest item and a
 * ContextWrapper, and bindEmpty either keeps the card hidden while the stored suggest's times say
 * so or requests the circle list. The reply is parsed on the callback thread into
 * CircleSuggestEntry objects and handed to the UI thread. There the HTML title is set, entries is
 * swapped and the inner BaseAdapter is refreshed; each row shows an icon, name, description and
 * member avatars. Tapping a row opens that circle, and the delete button hides the card and stamps
 * f_saveTime on the stored suggest.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.SuggestManager;
import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RecommendCirclesScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.SuggestStorage;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleSuggestView extends BaseHeaderView implements View.OnClickListener {
    @BindView(R.id.circle_title)
    TextView mTvTitle;
    @BindView(R.id.header_content)
    View mContentView;
    @BindView(R.id.circle_list)
    ListView mListView;
    @BindView(R.id.del_suggest)
    ImageView mIvDel;
    HeaderViewFactory.HeaderReadyListener listener;

    private Activity activity;
    private SuggestItem suggestItem;
    private ContextWrapper contextWrapper;

    private String title;
    private String desc;

    public CircleSuggestView(Activity session) {
        super(session);
        // Kept as an Activity because network callbacks post UI work through runOnUiThread, and
        // row taps open CircleActivity from it.
        this.activity = session;
        LayoutInflater.from(activity).inflate(R.layout.moment_circle_suggest_view, this, true);
        ButterKnife.bind(this);

        // adapter and entries are field initializers, so they already exist when this constructor
        // body runs.
        mListView.setAdapter(adapter);
        // Side length in pixels of every member avatar: 28 dp converted for the screen density.
        this.avatarSize = DensityUtil.dp2px(this.activity, 28.0F);
        mIvDel.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is used directly as an index into entries; when the list is
                // empty, the tap is ignored.
                if (entries == null || entries.size() == 0) {
                    return;
                }
                CircleSuggestEntry entry = entries.get(i);
                CircleActivity.open(activity, entry.cleId);
            }
        });
    }

    @Override
    public void bindSuggest(SuggestItem item, Object param) {
        // Must run before bindEmpty and before the delete button is tapped. param must be a
        // ContextWrapper or the cast throws.
        this.suggestItem = item;
        contextWrapper = (ContextWrapper) param;
    }

    @Override
    public void bindEmpty() {
        if (suggestItem.f_showClose == 1) {
            mIvDel.setVisibility(VISIBLE);
        } else {
            mIvDel.setVisibility(GONE);
        }
        SuggestItem item = SuggestManager.getInstance().getSuggest(contextWrapper.gameId, suggestItem.f_suggestId);
        // onClick sets f_saveTime when the card is closed. While f_closeTime is positive and the
        // elapsed milliseconds since f_saveTime are below it, the card stays hidden and no request
        // is sent; for example, 2000 < 60000 keeps it hidden.
        if(item != null && item.f_saveTime > 0 && item.f_closeTime > 0 && System.currentTimeMillis() - item.f_saveTime < item.f_closeTime) {
            mContentView.setVisibility(GONE);
        } else {
            RecommendCirclesScene scene = new RecommendCirclesScene(contextWrapper.gameId, suggestItem.f_suggestId);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errCode, int errSubCode, String errMsg, final JSONObject resp, Object data) {
                    // Only a successful reply changes the view; a failed request leaves the card
                    // as it was.
                    if (errCode == 0 && errSubCode == 0) {
                        final List<CircleSuggestEntry> list = new ArrayList<>();
                        try {
                            final JSONObject obj = resp.getJSONObject("data");
                            title = obj.optString("title");
                            // An empty title hides the card and returns before desc or list is
                            // read, so no rows are shown.
                            if (TextUtils.isEmpty(title)) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        mContentView.setVisibility(GONE);
                                    }
                                });
                                return;
                            }
                            desc = obj.optString("desc");
                            // getJSONArray throws when list is missing. The catch below still lets
                            // the UI update run, with the title, the desc and whatever entries
                            // were parsed before the failure.
                            JSONArray array = obj.getJSONArray("list");
                            for(int i = 0 ; i < array.length(); i++) {
                                JSONObject cle = array.getJSONObject(i);
                                CircleSuggestEntry entry = new CircleSuggestEntry(cle);
                                list.add(entry);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.runOnUiThread(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                // The title resource is a format string taking title and then
                                // desc. The result is parsed as HTML, so markup in either field is
                                // rendered.
                                Spanned html = Html.fromHtml(String.format(getResources().getString(R.string.moment_circle_suggest_title), title, desc));
                                mTvTitle.setText(html);
                                // entries is replaced only here on the UI thread, where the
                                // adapter also reads it.
                                entries.clear();
                                entries.addAll(list);
                                adapter.notifyDataSetChanged();
                                // onReady fires only when at least one circle is listed.
                                if (!entries.isEmpty()) {
                                    if (listener != null) {
                                        listener.onReady();
                                    }
                                }
                            }
                        });
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    @Override
    public void setListener(HeaderViewFactory.HeaderReadyListener listener) {
        this.listener = listener;
    }

    private List<CircleSuggestEntry> entries = new ArrayList<>();
    private int avatarSize;
    /**
     * Reads entries directly, so notifyDataSetChanged must follow every change to entries.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a non-null convertView already holds the item layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.moment_circle_suggest_item, parent, false);
            }
            CircleSuggestEntry entry = entries.get(position);
            ImageView iconIv = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.circle_icon);
            TextView nameTv = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.circle_name);
            TextView descTv = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.circle_desc);
            LinearLayout memberLl = (LinearLayout)ViewCacheUtil.findCachedView(convertView, R.id.circle_member);
            ImageLoader.getInstance().displayImage(entry.icon, iconIv, ImageOptions.avatarOptions);
            nameTv.setText(entry.name);
            descTv.setText(entry.desc);
            // Clears avatars left over from the row's previous entry. It then adds one
            // avatarSize-square CircleImageView per avatar URL, each loaded with the avatar image
            // options.
            memberLl.removeAllViews();
            for (int i = 0; i < entry.avatars.size(); i++) {
                String avatar = entry.avatars.get(i);
                CircleImageView circleImageView = new CircleImageView(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(avatarSize, avatarSize);
                circleImageView.setLayoutParams(params);
                memberLl.addView(circleImageView);
                ImageLoader.getInstance().displayImage(avatar, circleImageView, ImageOptions.avatarOptions);
            }
            return convertView;
        }
    };

    @Override
    public void onClick(View view) {
        // Only the delete button is wired to this listener. It hides the card at once and, if
        // SuggestManager has the suggest, persists f_saveTime set to now for the check in
        // bindEmpty.
        if(view.getId() == R.id.del_suggest) {
            mContentView.setVisibility(GONE);
            SuggestItem item = SuggestManager.getInstance().getSuggest(contextWrapper.gameId, suggestItem.f_suggestId);
            if(item != null) {
                item.f_saveTime = System.currentTimeMillis();
                SuggestStorage.getInstance().addOrUpdate(item);
            }
        }
    }

    /**
     * One suggested circle parsed from a list element. Missing string keys become empty strings,
     * and a missing avatars array leaves avatars empty.
     */
    public static class CircleSuggestEntry {
        public String name;
        public List<String> avatars = new ArrayList<>();
        public String icon;
        public String desc;
        public long cleId;

        public CircleSuggestEntry(JSONObject obj) {
            name = obj.optString("name");
            icon = obj.optString("icon");
            desc = obj.optString("desc");
            JSONArray avatarsJa = obj.optJSONArray("avatars");
            cleId = JsonUtil.getLong(obj, "cleId");
            if (avatarsJa != null) {
                // A JSONException partway through keeps the avatars read before it and drops the
                // rest.
                try {
                    for (int i = 0; i < avatarsJa.length(); i++) {
                        String avatar = avatarsJa.getString(i);
                        avatars.add(avatar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
