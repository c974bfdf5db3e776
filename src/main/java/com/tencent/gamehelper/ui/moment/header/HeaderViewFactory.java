/*
 * Turns a JSON suggestion string or a region code into a header view for the moment feed.
 * createSuggestView first runs parseSuggest. That method builds a SuggestItem, merges it into any
 * copy SuggestManager already holds for the same game and suggestion id, and saves the result
 * through SuggestStorage. The item's f_type then picks the view class. The listener given to
 * setListener is passed to each suggestion view; region views get none.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.view.View;

import com.tencent.gamehelper.manager.SuggestManager;
import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.storage.SuggestStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderViewFactory {
    private Activity activity;

    // 解析结果
    private SuggestItem suggestItem;

    public HeaderViewFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建推荐位view
     *
     */
    public View createSuggestView(String data, Object key) {
        View view = null;
        // The result is also kept in the suggestItem field. A null result, from null or unparsable
        // data, skips the switch and the method returns null.
        suggestItem = parseSuggest(data);
        if (suggestItem != null) {

            // Type 3 gives a person list, 2 a circle suggestion view and 1 a recommended-users
            // view; any other type yields null. Each view is bound to the item and key, then given
            // the listener, and bindEmpty is called last.
            switch (suggestItem.f_type) {
                case 3: {
                    PersonListHeader header = new PersonListHeader(activity);
                    header.bindSuggest(suggestItem, key);
                    header.setListener(listener);
                    header.bindEmpty();
                    view = header;
                    break;
                }
                case 2: {
                    CircleSuggestView circleSuggestView = new CircleSuggestView(activity);
                    circleSuggestView.bindSuggest(suggestItem, key);
                    circleSuggestView.setListener(listener);
                    circleSuggestView.bindEmpty();
                    view = circleSuggestView;
                    break;
                }
                case 1: {
                    CircleRecommendUsersView circleRecommendUsersView = new CircleRecommendUsersView(activity);
                    circleRecommendUsersView.bindSuggest(suggestItem, key);
                    circleRecommendUsersView.setListener(listener);
                    circleRecommendUsersView.bindEmpty();

                    view = circleRecommendUsersView;
                    break;
                }
                default:
                    view = null;
                    break;
            }
        }
        return view;
    }

    /**
     * Stays null until setListener is called, and only views built by createSuggestView after that
     * call receive it.
     */
    HeaderReadyListener listener;
    public void setListener(HeaderReadyListener listener){
        this.listener = listener;
    }
    public interface HeaderReadyListener{
        void onReady();
    }

    /**
     * Only code 100 builds a view, a RegionView2 bound with no suggestion item; the key is passed
     * through as its context object.
     */
    public View createRegionView(int regionCode, Object key) {
        View view = null;
        switch (regionCode) {
            case 100: {
                RegionView2 regionView = new RegionView2(activity);
                regionView.bindSuggest(null, key);
                regionView.bindEmpty();
                view = regionView;
                break;
            }
            default:
                view = null;
                break;
        }

        return view;
    }

    // 推荐位的解析，若已有相同推荐位则合并新数据，并保存到存储
    private SuggestItem parseSuggest(String data) {
        SuggestItem item = null;
        if (data != null) {
            JSONObject suggestJson = null;
            try {
                suggestJson = new JSONObject(data);
            } catch (JSONException e) {
                // A parse error leaves suggestJson null, so the method returns null instead of
                // throwing.
                e.printStackTrace();
            }

            if (suggestJson != null) {
                item = SuggestItem.initFromJson(suggestJson);
                // Looks up an existing suggestion using the game id and suggestion id of the
                // freshly parsed item.
                suggestItem = SuggestManager.getInstance().getSuggest(item.f_gameId, item.f_suggestId);
                if (suggestItem == null) {
                    suggestItem = item;
                } else {
                    // 旧有，把旧的修改
                    suggestItem.updateParams(item);
                }
                // The item is saved whether it is new or merged, so storage holds the merged
                // fields.
                SuggestStorage.getInstance().addOrUpdate(suggestItem);
                item = suggestItem;
            }
        }

        return item;
    }
}
