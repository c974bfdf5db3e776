/*
 * Shows up to five recommended players, loaded in two chained requests that start as soon as the
 * view is constructed. The first request fills godList with name and remark pairs. The second
 * searches those names and fills each entry's roleId and picUrl, then drops entries lacking
 * either. refreshViews binds the survivors to five fixed slots and stores each entry as its slot's
 * tag, which the shared click listener reads back. The title row is hidden when the list comes
 * back empty or the first request fails.
 */
package com.tencent.gamehelper.rank;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.AppUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.map.MapUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.wegame.common.config.RemoteConfig;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.pb.PlayerProfileInfo;
import com.tencent.wegame.game_data.protocol.BtSearchPlayerByNameProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 向用户推荐大神
 */
public class RankNoFriendView extends LinearLayout {
    private static final String TAG = "rankdev|" + RankNoFriendView.class.getSimpleName();

    /**
     * Shared by both callbacks and refreshViews. Entries are appended only by the first response
     * and pruned after the search; nothing here clears the list.
     */
    private List<GodPlayer> godList = new ArrayList<>();

    private View titleLayout;
    private View layout1;
    private View layout2;
    private View layout3;
    private View layout4;
    private View layout5;

    public RankNoFriendView(Context context) {
        super(context);
        // initViews must run before the request, because the callbacks use titleLayout and the
        // slot views it assigns.
        initViews();
        pullRecommendGodPlayers();
    }

    public RankNoFriendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        pullRecommendGodPlayers();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_no_friend, this);
        titleLayout = findViewById(R.id.ll_title);
        layout1 = findViewById(R.id.ll_layout1);
        // All five slots share one listener, which tells them apart only by the tag that
        // refreshViews sets.
        layout1.setOnClickListener(itemClickListener);
        layout2 = findViewById(R.id.ll_layout2);
        layout2.setOnClickListener(itemClickListener);
        layout3 = findViewById(R.id.ll_layout3);
        layout3.setOnClickListener(itemClickListener);
        layout4 = findViewById(R.id.ll_layout4);
        layout4.setOnClickListener(itemClickListener);
        layout5 = findViewById(R.id.ll_layout5);
        layout5.setOnClickListener(itemClickListener);
    }

    private void pullRecommendGodPlayers() {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("app_id", "YOUR_APP_ID");
        requestParam.put("buiz", "pubg");
        requestParam.put("version", AppUtils.getAppVersion(getContext()));
        requestParam.put("plat", "android");
        TLog.d(TAG, "pullRecommendGodPlayers, begin req");
        String url = "http://game-data.example/php_cgi/mpubg/news/php/varcache_getgodlist.php?";
        if (RemoteConfig.isTestEnvironment()) {
            url = "http://test.game-data.example/php_cgi/mpubg/news/php/varcache_getgodlist.php?";
        }
        new CommonHttpProtocol(url).request(requestParam, new EmptyHttpCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> resultMap, boolean isFromCache) {
                        // A missing code defaults to -1 and is handled as an error. Only code 0
                        // reaches the parsing, and a null data map does nothing, leaving the title
                        // as the layout set it.
                        int code = MapUtils.getInt(resultMap, "code", -1);
                        if (code == 0) {
                            TLog.d(TAG, "pullRecommendGodPlayers, return success, resultmap=" + resultMap.toString());
                            Map<String, Object> dataMap = MapUtils.getMap(resultMap, "data");
                            if (dataMap != null) {
                                List<Map<String, Object>> god_list = MapUtils.getList(dataMap, "god_list");
                                if (!CollectionUtils.isEmpty(god_list)) {
                                    for (int i = 0; i < god_list.size(); i++) {
                                        GodPlayer player = new GodPlayer();
                                        // Both values are cast to String. The name later becomes
                                        // the search key, and the remark is the text shown under
                                        // the avatar.
                                        player.name = (String) god_list.get(i).get("name");
                                        player.remark = (String) god_list.get(i).get("remark");
                                        godList.add(player);
                                    }
                                    // 请求大神信息
                                    pullGodProfileInfos();
                                } else {
                                    // An empty or missing god_list hides the title. INVISIBLE
                                    // keeps the title's space in the layout.
                                    titleLayout.setVisibility(INVISIBLE);
                                }
                            }
                        } else {
                            TLog.e(TAG, "pullRecommendGodPlayers, return error, code=" + code);
                        }
                    }

                    @Override
                    public void onError(int result, String extraInfo) {
                        TLog.e(TAG, "pullRecommendGodPlayers, result =" + result + " msg=" + extraInfo);
                        // A transport-level error hides the title the same way an empty list does.
                        titleLayout.setVisibility(INVISIBLE);
                    }
                }
        );
    }

    private void pullGodProfileInfos() {
        if (!CollectionUtils.isEmpty(godList)) {
            List<String> nameList = new ArrayList<>();
            for (GodPlayer info : godList) {
                nameList.add(info.name);
            }

            // The user id comes from the login session service and stays an empty string when no
            // session is returned.
            Map loginSession = (Map) ServiceCenter.getInstance().get("service_login_get_session");
            String userId = "";
            if (loginSession != null) {
                userId = (String) loginSession.get("param_user_id");
            }
            BtSearchPlayerByNameProtocol.BtSearchPlayerByNameParam param =
                    new BtSearchPlayerByNameProtocol.BtSearchPlayerByNameParam(userId, nameList);
            TLog.d(TAG, "pullGodProfileInfos, begin req, namelist=" + nameList.toString());
            new BtSearchPlayerByNameProtocol().request(param, new SuccessCallback<BtSearchPlayerByNameProtocol.Result>() {
                        @Override
                        public void onSuccess(BtSearchPlayerByNameProtocol.Result result) {
                            // With a null profile list nothing is pruned or refreshed, so the
                            // slots keep their layout state.
                            if (result.playerProfileInfos != null) {
                                TLog.d(TAG, "pullGodProfileInfos, return success, result=" + result.toString());
                                for (PlayerProfileInfo info : result.playerProfileInfos) {
                                    if (info != null) {
                                        String roleName = StringUtils.safeString(info.role_name);
                                        for (GodPlayer godInfo : godList) {
                                            // Names are compared ignoring case. If several
                                            // profiles match one entry, the last matching
                                            // profile's roleId and picUrl win; entries sharing a
                                            // name all receive the same profile.
                                            if (godInfo != null && roleName.equalsIgnoreCase(godInfo.name)) {
                                                godInfo.roleId = info.role_id;
                                                godInfo.picUrl = StringUtils.safeString(info.pic_url);
                                            }
                                        }
                                    }
                                }

                                // The Iterator is used so entries can be removed while traversing.
                                // For example, three names with one unmatched leave two entries,
                                // which fill slots 1 and 2.
                                Iterator<GodPlayer> iterator = godList.iterator();
                                while (iterator.hasNext()) {
                                    GodPlayer info = iterator.next();
                                    // An entry no profile matched still has a null roleId, which
                                    // isEmpty treats as empty, so it is removed here.
                                    if (TextUtils.isEmpty(info.roleId) || TextUtils.isEmpty(info.picUrl)) {
                                        iterator.remove();
                                    }
                                }

                                refreshViews();
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            // A search failure is only logged. The title and slots keep whatever
                            // state they had.
                            TLog.e(TAG, "BtSearchPlayerByNameProtocol, return fail, code=" + errCode + " msg=" + errMsg);
                        }
                    }
            );
        }
    }

    private void refreshViews() {
        if (CollectionUtils.isEmpty(godList)) {
            titleLayout.setVisibility(INVISIBLE);
        } else {
            titleLayout.setVisibility(VISIBLE);
            // Slot i is bound only when the list has at least i entries. Slots beyond the size get
            // no tag and no visibility change, so three entries bind slots 1 to 3 and leave 4 and
            // 5 untouched. Entries past the fifth are ignored.
            if (godList.size() >= 1) {
                layout1.setVisibility(VISIBLE);
                layout1.setTag(godList.get(0));
                ((TextView) layout1.findViewById(R.id.tv_name1)).setText(godList.get(0).remark);
                WGImageLoader.displayImage(godList.get(0).picUrl, (ImageView) layout1.findViewById(R.id.iv_head1));
            }
            if (godList.size() >= 2) {
                layout2.setVisibility(VISIBLE);
                layout2.setTag(godList.get(1));
                ((TextView) layout2.findViewById(R.id.tv_name2)).setText(godList.get(1).remark);
                WGImageLoader.displayImage(godList.get(1).picUrl, (ImageView) layout2.findViewById(R.id.iv_head2));
            }
            if (godList.size() >= 3) {
                layout3.setTag(godList.get(2));
                layout3.setVisibility(VISIBLE);
                ((TextView) layout3.findViewById(R.id.tv_name3)).setText(godList.get(2).remark);
                WGImageLoader.displayImage(godList.get(2).picUrl, (ImageView) layout3.findViewById(R.id.iv_head3));
            }
            if (godList.size() >= 4) {
                layout4.setTag(godList.get(3));
                layout4.setVisibility(VISIBLE);
                ((TextView) layout4.findViewById(R.id.tv_name4)).setText(godList.get(3).remark);
                WGImageLoader.displayImage(godList.get(3).picUrl, (ImageView) layout4.findViewById(R.id.iv_head4));
            }
            if (godList.size() >= 5) {
                layout5.setTag(godList.get(4));
                layout5.setVisibility(VISIBLE);
                ((TextView) layout5.findViewById(R.id.tv_name5)).setText(godList.get(4).remark);
                WGImageLoader.displayImage(godList.get(4).picUrl, (ImageView) layout5.findViewById(R.id.iv_head5));
            }
        }
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unbound slots have a null tag, so clicking them does nothing. Bound slots log the
            // player and show a toast.
            GodPlayer godPlayer = (GodPlayer) v.getTag();
            if (godPlayer != null) {
                TLog.d(TAG, "OnItemClicked, start PUBGBattleMainActivity, roleid=" + godPlayer.roleId + " roleName=" + godPlayer.name
                        + " picUrl=" + godPlayer.picUrl);
                TGTToast.showToast(getContext(), "跳转到个人战绩页", 1000);
            }
        }
    };

    /**
     * name and remark come from the recommendation list; roleId and picUrl are filled only by a
     * matching search result.
     */
    public class GodPlayer {
        public String name;     // 查询条件
        public String remark;   // 备注说明
        public String roleId;   // 后台返回的对应信息
        public String picUrl;
    }
}
