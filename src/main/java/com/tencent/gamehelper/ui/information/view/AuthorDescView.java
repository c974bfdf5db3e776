/*
 * Shows an author header for an information item: avatar, nickname and a follow or reserve button,
 * all driven by the "recommend" object inside the item's f_param JSON. bindItem must run first to
 * look up the child views and set padding; bindData then reads recommend and configures the views
 * by type, 1 for a user shown with an avatar group and friend follow, 2 for a column with
 * reservation. Tapping the button sends an async network scene and, on success, writes the new isF
 * back into f_param so later reads agree. While attached, the view listens for follow-change
 * events so other headers showing the same user update together.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ColumnSubscribeScene;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.DelFriendScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.ColumnInfoStorage;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.ColumnInfoDetailActivity;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorDescView extends LinearLayout {

    private Context context;
    private CircleImageView avatarView;
    private ComAvatarViewGroup avatarGroup;
    private TextView descView;
    private TextView focusView;
    private ImageView vipView;
    private ChannelPageData itemData;
    private InfoItemModel infoData;
    /**
     * Created on attach and dropped on detach, so followListener only receives events while the
     * view is on screen.
     */
    private EventRegistry eventCenter;

    public AuthorDescView(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.info_author_desc, this);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.eventCenter = new EventRegistry();
        this.eventCenter.register(EventId.ON_INFO_FOLLOW_USER_CHANGE, this.followListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach with no registry left, and clearing the field lets the
        // next attach start a new registry.
        if (this.eventCenter != null) {
            this.eventCenter.unregisterAll();
            this.eventCenter = null;
        }
    }

    /**
     * Must run before bindData, because bindData and the click handlers use the view fields looked
     * up here.
     */
    public void bindItem(ChannelPageData item) {
        this.itemData = item;
        this.avatarView = (CircleImageView) this.findViewById(R.id.author_avatar);
        this.avatarGroup = (ComAvatarViewGroup) this.findViewById(R.id.author_avatarViewGroup);
        // Avatar group is fixed at 30dp square; padding below is 16dp left and right, 12dp top and
        // none at the bottom.
        int s = DensityUtil.dipToPx(this.context, 30f);
        this.avatarGroup.setAvatarSize(s, s);
        this.descView = (TextView) this.findViewById(R.id.author_desc);
        this.focusView = (TextView) this.findViewById(R.id.author_focus);
        this.vipView = (ImageView) this.findViewById(R.id.vip_view);
        int pt = DensityUtil.dipToPx(this.context, 12f);
        int pl = DensityUtil.dipToPx(this.context, 16f);
        this.setPadding(pl, pt, pl, 0);
        this.focusView.setOnClickListener(this.focusClickListener);
    }

    public void bindData(InfoItemModel data) {
        // The model is stored before the early return, so toggleFollow and followListener always
        // read the newest model; an empty f_param leaves the views as the previous bind left them.
        infoData = data;
        if (data == null || data.info == null || TextUtils.isEmpty(data.info.f_param)) {
            return;
        }
        try {
            // getRecommendInfo parses f_param again on every call, so these values reflect any isF
            // written back by updateFollowState.
            final JSONObject recommend = this.getRecommendInfo();
            if (recommend != null) {
                final JSONObject info = recommend.optJSONObject("info");
                if (info != null) {
                    ImageLoader.getInstance().displayImage(info.optString("avatar"), this.avatarView, ImageOptions.avatarOptions);
                }
                final int type = recommend.optInt("type");
                // isF of 1 means already followed or reserved; isShowF of 1 decides whether the
                // button is shown at all.
                final boolean isF = recommend.optInt("isF") == 1;
                final boolean isShowF = recommend.optInt("isShowF") == 1;
                if (isShowF) {
                    this.focusView.setVisibility(View.VISIBLE);
                    this.focusView.setOnClickListener(focusClickListener);
                    // For example, type 2 with isF 1 shows league_reserved in the selected state;
                    // a type other than 1 or 2 keeps the old text but still updates the selection.
                    if (type == 1) {
                        this.focusView.setText(context.getString(isF ? R.string.subscribe_success : R.string.subscribe));
                    } else if (type == 2) {
                        this.focusView.setText(context.getString(isF ? R.string.league_reserved : R.string.league_reserve));
                    }
                    this.focusView.setSelected(isF);
                } else {
                    this.focusView.setVisibility(View.GONE);
                }
                if (type == 1) {
                    this.avatarGroup.setVisibility(View.VISIBLE);
                    this.avatarView.setVisibility(View.GONE);
                    this.avatarView.setOnClickListener(null);
                    // The header item built from info feeds the avatar group, the profile click
                    // and the vip badge below.
                    final CommonHeaderItem headerItem = CommonHeaderItem.createItem(info);
                    this.avatarGroup.bind(context, headerItem);
                    // With a "button" object, tapping the avatar group or the whole row runs the
                    // button jump; without it, a row tap opens the author's profile.
                    if (recommend.has("button")) {
                        View.OnClickListener clickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleButtonAction();
                            }
                        };
                        this.avatarGroup.setAvatarClickListener(clickListener);
                        this.setOnClickListener(clickListener);
                    } else {
                        this.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComAvatarViewGroup.openProfile(context, headerItem);
                            }
                        });
                    }

                    // A null header item falls back to empty vip and avatar strings.
                    final String vip = headerItem != null ? headerItem.vipTip : "";
                    final String avatar = headerItem != null ? headerItem.avatar : "";
                    ComNickNameGroup.bindVipView(context, vipView, vip, avatar, false);
                } else if (type == 2) {
                    // INVISIBLE keeps the vip badge's space, so the nickname does not shift
                    // between the two types.
                    vipView.setVisibility(View.INVISIBLE);
                    this.avatarGroup.setVisibility(View.GONE);
                    this.avatarView.setVisibility(View.VISIBLE);
                    this.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "button" check runs on the recommend captured at bind time, not
                            // on a fresh parse.
                            if (recommend.has("button")) {
                                handleButtonAction();
                            } else if (info != null) {
                                // When the column is not in local storage, a minimal ColumnInfo is
                                // built from the nickname with an empty description and a "0"
                                // subscriber total, and shouldUpdate is set true only in that
                                // case.
                                long columnId = JsonUtil.getLong(info, "columnId");
                                ColumnInfo ci = ColumnInfoStorage.getInstance().getColumnInfoByColumnId(columnId);
                                boolean shouldUpdate = false;
                                if (ci == null) {
                                    shouldUpdate = true;
                                    ci = new ColumnInfo();
                                    ci.f_columnId = columnId;
                                    ci.f_name = info.optString("nickname");
                                    ci.f_desc = "";
                                    ci.f_subTotal = "0";
                                }
                                ci.shouldUpdate = shouldUpdate;
                                ColumnInfoDetailActivity.start(context, ci);
                            }
                        }
                    });
                }
                // Falls back to an empty nickname when info is missing, so text from an earlier
                // bind is not left behind.
                String descText = info != null ? info.optString("nickname") : "";
                this.descView.setText(descText);
            }


        } catch (Throwable e) {
            // Any exception is logged and stops the remaining view updates for this bind.
            e.printStackTrace();
        }
    }

    private void handleButtonAction() {
        // Builds a HomePageFunction from recommend's "button" object and jumps with the current
        // game; failures are logged only.
        try {
            JSONObject recommend = this.getRecommendInfo();
            if (recommend != null) {
                JSONObject button = recommend.optJSONObject("button");
                HomePageFunction function = new HomePageFunction(button);
                GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                Jumper.jumpWithGame(context, currentGameInfo, function);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private OnClickListener focusClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id: the follow button toggles the follow state, and an avatar tap
            // runs the button jump.
            int id = v.getId();
            if (id == R.id.author_focus) {
                toggleFollow();
            } else if (id == R.id.author_avatar) {
                handleButtonAction();
            }

        }
    };

    private void toggleFollow() {
        // The current state comes from f_param, not from the button, so each success must write
        // isF back or the next tap repeats the same request.
        final JSONObject recommend = this.getRecommendInfo();
        if (recommend != null) {
            final boolean isF = recommend.optInt("isF") == 1;
            final JSONObject info = recommend.optJSONObject("info");
            if (info != null) {
                final int type = recommend.optInt("type");
                if (type == 1) {
                    final long userId = JsonUtil.getLong(info, "userId");
                    DeprecatedNetScene scene = null;
                    // Already followed sends a delete-friend scene; otherwise an add-friend scene
                    // with the userId as a string.
                    if (isF) {
                        scene = new DelFriendScene(userId);
                    } else {
                        scene = new AddFriendScene("" + userId, -1L);
                    }
                    // The flag and the model are captured now, so a response arriving after the
                    // view is rebound to another item still updates the model that made the
                    // request.
                    final boolean followed = isF;
                    final InfoItemModel requestData = this.infoData;
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int subCmd, int code, String errMsg, JSONObject responseJson, Object extra) {
                            if (subCmd == 0 && code == 0) {
                                // In this path the callback does not touch focusView; it stores
                                // the new state in the requesting model and broadcasts it with the
                                // userId. For example, followed true sends follow 0.
                                updateFollowState(requestData, followed ? 0 : 1);
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("follow", followed ? 0 : 1);
                                    obj.put("userId", userId);
                                    EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_FOLLOW_USER_CHANGE, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                TGTToast.showToast(context.getString(followed ? R.string.un_subscribe_success : R.string.subscribe_success));
                            } else {
                                TGTToast.showToast(errMsg);
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                } else if (type == 2) {
                    // Makes sure a ColumnInfo exists, building one from nickname, avatar and
                    // current game id, and saves it before sending the subscribe scene with 0 to
                    // cancel or 1 to reserve.
                    long columnId = JsonUtil.getLong(info, "columnId");
                    ColumnInfo ci = ColumnInfoStorage.getInstance().getColumnInfoByColumnId(columnId);
                    if (ci == null) {
                        ci = new ColumnInfo();
                        ci.f_columnId = columnId;
                        ci.f_name = info.optString("nickname");
                        ci.f_icon = info.optString("avatar");
                        ci.f_gameId = AccountMgr.getInstance().getCurrentGameId();
                    }
                    ColumnInfoStorage.getInstance().addOrUpdate(ci);
                    ColumnSubscribeScene scene = new ColumnSubscribeScene(ci, isF ? 0 : 1);
                    final boolean followed = isF;
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int subCmd, int errCode, String errMsg, JSONObject responseJson, Object extra) {
                            if (subCmd == 0 && errCode == 0) {
                                // View changes are posted to GameConfig's handler instead of being
                                // made inside the network callback.
                                GameConfig.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For example, followed true gives league_reserve text, an
                                        // unselected button and the cancel toast.
                                        String txt = context.getString(followed ? R.string.league_reserve : R.string.league_reserved);
                                        focusView.setText(txt);
                                        focusView.setSelected(!followed);
                                        TGTToast.showToast(followed ? R.string.league_alarm_cancel : R.string.league_alarm_success);
                                    }
                                });
                                // Unlike the type 1 path, this writes to the model that is bound
                                // when the response arrives.
                                updateFollowState(followed ? 0 : 1);
                            } else {
                                TGTToast.showToast(errMsg + "");
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            }
        }
    }

    /**
     * Returns null when there is no model, no info or an empty f_param, when parsing fails, or
     * when the "recommend" key is absent. Each call returns a new object, so edits to it are not
     * saved.
     */
    private JSONObject getRecommendInfo() {
        if (this.infoData == null || this.infoData.info == null || TextUtils.isEmpty(this.infoData.info.f_param)) {
            return null;
        }
        try {
            JSONObject recommend = new JSONObject(this.infoData.info.f_param).optJSONObject("recommend");
            return recommend;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private void updateFollowState(int isF) {
        updateFollowState(this.infoData, isF);
    }

    /**
     * Rewrites the f_param string with recommend.isF replaced. If recommend is absent, the put
     * throws, the error is logged and f_param stays unchanged.
     */
    private static void updateFollowState(InfoItemModel data, int isF) {
        if (data == null || data.info == null || TextUtils.isEmpty(data.info.f_param)) {
            return;
        }
        try {
            JSONObject infoJson = new JSONObject(data.info.f_param);
            JSONObject recommend = infoJson.optJSONObject("recommend");
            recommend.put("isF", isF);
            infoJson.put("recommend", recommend);
            data.info.f_param = infoJson.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only when this view shows a type 1 user whose userId equals the event's userId. For
     * example, {follow:1, userId:42} with bound user 42 shows subscribe_success selected and
     * stores isF 1.
     */
    private ProcListener followListener = new ProcListener() {
        @Override
        public void eventProc(EventId event, Object param) {
            switch (event) {
                case ON_INFO_FOLLOW_USER_CHANGE:
                    if (param instanceof JSONObject) {
                        JSONObject data = (JSONObject) param;
                        JSONObject recommend = getRecommendInfo();
                        if (recommend != null) {
                            JSONObject info = recommend.optJSONObject("info");
                            if (info != null && recommend.optInt("type") == 1) {
                                final long userId1 = JsonUtil.getLong(info, "userId");
                                long userId2 = JsonUtil.getLong(data, "userId");
                                final int f = data.optInt("follow");
                                if (userId1 == userId2) {
                                    GameConfig.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            focusView.setText(context.getString(f == 0 ? R.string.subscribe : R.string.subscribe_success));
                                            focusView.setSelected(f == 1);
                                        }
                                    });
                                    updateFollowState(f);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
