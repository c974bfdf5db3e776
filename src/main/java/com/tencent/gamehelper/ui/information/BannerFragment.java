/*
 * Shows one banner page: an image and title built from a JSON item passed in the fragment
 * arguments, which on click jumps through Jumper and reports the click. When the item's param JSON
 * has groupLiving set to 1, it also sets up an inline live player. bindBanner creates the
 * VideoInfoLoader, starts the PlayerInfoView and requests the group info; the reply binds the
 * contact and starts playback. Lifecycle and page-visibility callbacks pause, resume or release
 * that player. Bus events pause this player when another banner or list video with a different
 * video id is announced.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.RoundedImage.RoundedImageView;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.netscene.GetLiveGroupInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.ui.chat.KickOutUserActivity;
import com.tencent.gamehelper.video.LivePlayerListener;
import com.tencent.gamehelper.video.PlayInfo;
import com.tencent.gamehelper.video.PlayerCallback;
import com.tencent.gamehelper.video.PlayerInfoView;
import com.tencent.gamehelper.video.SimplePlayerActivity;
import com.tencent.gamehelper.video.VideoEventHub;
import com.tencent.gamehelper.video.VideoInfoLoader;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.stat.StatService;
import com.tencent.wegame.common.fragment.FragmentEx;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProcListener to receive EventCenter events, and PlayerCallback so VideoEventHub can
 * report player events back once onEnterFullScreen sets this fragment as its listener.
 */
public class BannerFragment extends FragmentEx implements ProcListener, PlayerCallback{
    /**
     * Live group id from the item's param; it stays 0 for plain banners, which is what makes
     * onPlayerEvent skip seeking.
     */
    private int groupId;
    private int groupType;
    /**
     * The player view and its loader are created only for live banners, which is why every
     * lifecycle method null-checks playerView before touching it.
     */
    private PlayerInfoView playerView;
    private VideoInfoLoader playerController;
    private EventRegistry eventRegistry;
    /**
     * Play info parsed from the latest group-info reply; null before the reply and when parsing
     * found no usable source. onEnterFullScreen and the vId comparisons in eventProc read it.
     */
    private PlayInfo playInfo;
    private boolean isGroupLiving = false;
    /**
     * Shared by the banner image and the player's full-screen control; each must carry the JSON
     * item as its plain tag and an Integer under R.id.position for the casts below.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            // The tagged JSON is the same object whose param string bindBanner rewrote with
            // iInfoPos, so the jump also carries the banner's position.
            HomePageFunction f = new HomePageFunction(jsonObject.toString());
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            Jumper.jumpWithGame(getActivity(), gameItem, f);
            //recommendId  algoType docid taskId pageType
            String recommendId = "", algoType = "", docid = "", taskId = "", pageType = "";
            // Tracking fields come from the nested param JSON string; if it is missing or
            // malformed they stay empty strings and the click is still reported.
            try {
                JSONObject jsonObjectParam = new JSONObject(jsonObject.optString("param"));
                recommendId = jsonObjectParam.optString("recommendId");
                algoType = jsonObjectParam.optString("algoType");
                docid = jsonObjectParam.optString("docid");
                taskId = jsonObjectParam.optString("taskId");
                pageType = jsonObjectParam.optString("pageType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            int position2 = (Integer) v.getTag(R.id.position);
            Object tag2 = v.getTag(R.id.infoId);
            // Only a positive Long info id is reported, and only when arguments exist, since
            // eventId, modId, pos1, pos2 and channelId are all read from them.
            if (tag2 != null && tag2 instanceof Long) {
                long iinfoId = (long) tag2;
                if (iinfoId > 0) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        EventReporter.reportInfoClick("", "", iinfoId, bundle.getInt("eventId"), bundle.getInt("modId")
                                , 0
                                , 1
                                , bundle.getInt("pos1")
                                , bundle.getInt("pos2")
                                , position2,
                                recommendId, algoType, bundle.getLong("channelId"), docid, taskId, pageType);
                    }
                }
            }
        }
    };

    /**
     * Caches banner images in memory and on disk and decodes them as RGB_565, 2 bytes per pixel
     * instead of 4 for ARGB_8888; default_banner shows while loading, for an empty URL and on
     * failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_banner)
            .showImageOnFail(R.drawable.default_banner)
            .showImageOnLoading(R.drawable.default_banner)
            .build();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.information_banner,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registrations are undone in onDestroyView and again, null-checked, in onDestroy.
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_LIVE_PLAY_INFO_CHANGE,this);
        eventRegistry.register(EventId.ON_BANNER_VIDEO_PLAY,this);
        eventRegistry.register(EventId.ON_INFO_CHANNEL_CHANGED,this);
        eventRegistry.register(EventId.ON_INFO_TAB_VISIBLE_CHANGE,this);
        eventRegistry.register(EventId.ON_INFO_LIST_VIDEO_PLAY,this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Binding waits until here so that both getView() and getArguments() are available.
        super.onActivityCreated(savedInstanceState);
        bindBanner();
    }

    @Override
    public void onDestroy() {
        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
        super.onDestroy();
    }

    /**
     * Worked case: param {"groupLiving":1,"groupId":12,"iInfoId":5} at position 2 starts the
     * player for group 12 and hides the image. It also writes iInfoPos 2 back into param, so
     * clicks carry info id 5 and position 2.
     */
    private void bindBanner() {
        Bundle arguments = getArguments();
        View view = getView();
        try {
            if (arguments != null && view != null) {
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.image);
                TextView textView = (TextView) view.findViewById(R.id.text);
                JSONObject jsonObject = new JSONObject(arguments.getString("data"));
                textView.setText(jsonObject.optString("name"));
                int indicatorMargin = arguments.getInt("indicatorMargin");
                // Only the right padding changes; it is set to the indicatorMargin argument and
                // the other three sides keep their values.
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), indicatorMargin, textView.getPaddingBottom());

                // This exact JSONObject is tagged now and modified further down, so the click
                // handler later sees the rewritten param.
                imageView.setTag(jsonObject);
                int position = arguments.getInt("position");
                imageView.setTag(R.id.position,position);
                try {
                    String aparam = jsonObject.optString("param");
                    if (!TextUtils.isEmpty(aparam)) {
                        JSONObject jsonObject1 = new JSONObject(aparam);
                        // Order matters: setupPlayer makes the view visible and starts it before
                        // requestGroupInfo's asynchronous reply binds the contact and calls play.
                        if (jsonObject1.optInt("groupLiving",0) == 1) {
                            isGroupLiving = true;
                            groupId = jsonObject1.optInt("groupId",0);
                            groupType = jsonObject1.optInt("groupType",0);
                            playerView = (PlayerInfoView) view.findViewById(R.id.info_play_live_video);
                            playerController = new VideoInfoLoader(playerView,groupId);
                            setupPlayer();
                            requestGroupInfo();
                            setPlayerCallback();
                            bindLiveView(jsonObject,position , JsonUtil.getLong(jsonObject1, "iInfoId"));
                            // INVISIBLE rather than GONE keeps the image's layout space while the
                            // player is shown in its place.
                            imageView.setVisibility(View.INVISIBLE);
                        }
                        // Runs for every non-empty param, live or not: the position is stored as
                        // iInfoPos and the updated param string replaces the old one in the item.
                        jsonObject1.put("iInfoPos",position);
                        imageView.setTag(R.id.infoId,JsonUtil.getLong(jsonObject1,"iInfoId"));
                        jsonObject.put("param",jsonObject1.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageView.setOnClickListener(itemClickListener);
                // Exposure is counted only when this page and its parent fragment are both
                // user-visible and this fragment is resumed, so pages built off-screen do not
                // report.
                if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint() && isResumed()) {
                    Properties proterties = EventReporter.newProperties("540");
                    proterties.put("name", jsonObject.optString("name"));
                    proterties.put("position", position + "");
                    StatService.trackCustomKVEvent(GameConfig.getInstance().getContext(), "22623", proterties);
                }
                // bannerType 1, the scaled card style set up in BannerView, gets 4 dp rounded
                // corners; every other type is square.
                if (arguments.getInt("bannerType") == 1) {
                    imageView.setCornerRadius(DensityUtil.dp2px(getContext(), 4.0f) + 0f);
                } else {
                    imageView.setCornerRadius(0f);
                }
                ImageLoader.getInstance().displayImage(jsonObject.optString("icon"), imageView, displayOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the player into inline mode: fixed height, no status-bar adjustment, locked
     * orientation. It is attached to the host activity and started before any play URL arrives.
     */
    private void setupPlayer() {
        playerView.setVisibility(View.VISIBLE);
        playerView.setAutoHeight(false);
        playerView.setAdjustStatusBar(false);
        playerView.setStatusBarPadding(true);
        playerView.setOrientationLocked(true);
        playerView.attachActivity(getActivity());
        playerView.startPlayer();
    }

    @Override
    public void onPageVisibilityChanged(boolean visible, boolean real) {
        super.onPageVisibilityChanged(visible, real);
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Only a live banner, which has both player and loader, restarts loading on becoming visible.
     */
    protected void onVisible() {
        Log.d("BannerFragment", "bannerfragment onVisible mPlayerView =" + this.playerView+",this="+this);
        if(this.playerView != null && this.playerController != null){
            this.playerController.restart();
        }
    }

    /**
     * Pauses only when actually playing, so an idle or already paused player is left alone.
     */
    protected void onInvisible() {
        Log.d("BannerFragment", "bannerfragment onInVisible mPlayerView =" + this.playerView+",this="+this);
        if (this.playerView != null &&
                playerView.isPlaying()) {
            this.playerView.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("BannerFragment", "bannerfragment onHiddenChanged mPlayerView =" + this.playerView+",hidden="+hidden+",this="+this);
        // Hidden means pause and restore the player's layout; shown again means resume and reapply
        // its defaults.
        if (hidden) {
            if (playerView != null) {
                playerView.onPause();
                playerView.restoreLayout();
            }
        } else {
            if (playerView != null) {
                playerView.onResume();
                playerView.initDefaults();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("BannerFragment", "bannerfragment onResume mPlayerView =" + this.playerView+",this="+this);
        if (this.playerView != null) {
            playerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("BannerFragment", "bannerfragment onPause mPlayerView =" + this.playerView+",this="+this);
        if (this.playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only live banners clear the window's keep-screen-on flag and release the player here.
        if (this.playerView != null){
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playerView.release();
        }
        eventRegistry.unregisterAll();
    }

    @Override
    public void eventProc(EventId event, Object params) {
        switch (event){
            // Restarts the loader directly, without the handler hop used by the two play
            // announcements below.
            case ON_LIVE_PLAY_INFO_CHANGE:
                if(playerController != null){
                    playerController.restart();
                }
                break;
            // Sent by any banner that starts playing, this one included: a different vId pauses
            // this player, while its own announcement carries the same vId and leaves it running.
            case ON_BANNER_VIDEO_PLAY:
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(playerView != null && playerView.isPlaying() && params instanceof PlayInfo){
                            PlayInfo playInfo = (PlayInfo) params;
                            if(BannerFragment.this.playInfo != null && playInfo != null && !TextUtils.equals(BannerFragment.this.playInfo.vId, playInfo.vId)){
                                playerView.onPause();
                            }
                        }
                    }
                });
                break;
            // A list video starting with a different f_vid pauses this banner's player; with no
            // PlayInfo yet nothing is compared and nothing pauses.
            case ON_INFO_LIST_VIDEO_PLAY:
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(playerView != null && playerView.isPlaying() && params instanceof InformationBean){
                            InformationBean info = (InformationBean) params;
                            if(BannerFragment.this.playInfo != null && info != null && !TextUtils.equals(BannerFragment.this.playInfo.vId, info.f_vid)){
                                playerView.onPause();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Asks the server for the live group and caches the parsed Contact. It updates the player's
     * header on the UI thread and, unless playMode is 1, parses and plays the stream.
     */
    private void requestGroupInfo() {
        final GetLiveGroupInfoScene scene = new GetLiveGroupInfoScene(groupId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseObj, Object extra) {
                // Success needs errType and errCode both 0 and a body; a missing data object or an
                // unparsable contact ends the callback with no feedback.
                if (errType == 0 && errCode == 0 && responseObj != null) {
                    JSONObject data= responseObj.optJSONObject("data");
                    if (data != null) {
                        data.optJSONObject("currentMatch");
                        final Contact c = Contact.parseGroupContact(data);
                        if (c != null) {
                            // vid, title and image address from the reply are copied onto the
                            // contact before it is stored and before the UI reads it.
                            c.f_vid = data.optString("vid");
                            c.f_title = data.optString("sTitle");
                            c.f_imageAddr = data.optString("sImageAddr");
                            ContactStorage.getInstance().addOrUpdate(c);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null view means the view was torn down while the
                                        // request was in flight, so the header is left untouched.
                                        if(getView() != null){
                                            playerView.bindContact(c);
                                            playerView.setGroupId(groupId)
                                                        .setTotalCount(c.f_friendGroupCountStr)
                                                        .setTitle(c.f_title)
                                                        .setImageGroupId(groupId);
                                        }
                                    }
                                });
                            }
                            // play mode 1 is not played inside the banner
                            if (data.optInt("playMode",0) != 1) {
                                final PlayInfo info = parsePlayInfo(data);
                                // Stored even when null, which makes onEnterFullScreen return
                                // early and keeps the eventProc comparisons from pausing anything.
                                BannerFragment.this.playInfo = info;
                                if(info == null){
                                    TGTToast.showToast(getActivity(),"获取视频源出错！",Toast.LENGTH_SHORT);
                                }else if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            playerView.setSource(info.source)
                                                    .setUpdateUrl(info.updateUrl)
                                                    .setPlayUrl(info.playUrl)
                                                    .setVideoId(info.vId);
                                            playerView.play();
                                            // Announced after play so other banners and list
                                            // players with a different video id pause themselves.
                                            EventCenter.getInstance().sendEventWithData(EventId.ON_BANNER_VIDEO_PLAY,info);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    // Error -30175 with a body opens KickOutUserActivity with kickOutReason and
                    // the group id and finishes the host activity; -30191 with a body only
                    // finishes it; any non-empty errMsg is then toasted.
                    if (errCode == -30175 && responseObj != null) {
                        JSONObject response =  responseObj.optJSONObject("data");
                        Intent intent = new Intent(getActivity(), KickOutUserActivity.class);
                        intent.putExtra("punish_reason", response.optString("kickOutReason"));
                        intent.putExtra("GROUP_ID", groupId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else if (errCode == -30191 && responseObj != null) {
                        getActivity().finish();
                    }
                    if(!TextUtils.isEmpty(errMsg))
                        TGTToast.showToast(errMsg);
                }
            }
        });
        // The callback's UI work is moved onto the UI thread with runOnUiThread, both for the
        // header and for playback.
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Gives the player's full-screen control the same three tags as the banner image, so a tap on
     * it goes through itemClickListener like a banner click; nothing happens if the player layout
     * lacks that view.
     */
    public void bindLiveView(JSONObject data, int position,long iInfoId) {
        View liveSimpleFull = playerView.findViewById(R.id.live_simple_full);
        if (liveSimpleFull != null) {
            liveSimpleFull.setTag(data);
            liveSimpleFull.setTag(R.id.position,position);
            liveSimpleFull.setTag(R.id.infoId,iInfoId);
            liveSimpleFull.setOnClickListener(itemClickListener);
        }
    }

    /**
     * sIsUrl 1 means play playUrl directly (source 1); otherwise a video id is used, vid first and
     * sVid when vid is empty. Returns null for an unusable source: sIsUrl 0 with vid "" and sVid
     * "0" gives null, as does sIsUrl 1 with an empty playUrl.
     */
    public static PlayInfo parsePlayInfo(JSONObject c) {
        PlayInfo info = new PlayInfo();
        info.updateUrl = c.optInt("sIsUpdate") == 1;
        info.source = c.optInt("sIsUrl") == 1 ? 1 : 0;
        String vid = c.optString("vid");
        info.vId = TextUtils.isEmpty(vid) ? c.optString("sVid") : vid;
        info.playUrl = c.optString("playUrl");
        if (info.source == 0 && (TextUtils.isEmpty(info.vId) || TextUtils.equals(info.vId, "0"))) {
            return null;
        } else if (info.source == 1 && TextUtils.isEmpty(info.playUrl)) {
            return null;
        }
        return info;
    }


    /**
     * Maps player screen events to the loader: start advances it, restart-live restarts it and
     * pause-live stops it, while exit and complete do nothing.
     */
    private void setPlayerCallback() {
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onEnterFullScreen() {
                // Without play info there is nothing to describe for full screen, so the handler
                // returns before touching VideoEventHub.
                if (playInfo == null) {
                    return;
                }
                try{
                    VideoEventHub.getInstance().setListener(BannerFragment.this);
                    JSONArray playInfoArrayAry = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("vid",playInfo.vId);
                    item.put("sIsUrl",playInfo.source);
                    item.put("playUrl",playInfo.playUrl);
                    // seekTo carries the inline position, and forcePlay is 1 when the inline
                    // player is playing or has finished, otherwise 0.
                    item.put("seekTo",playerView.getCurrentPosition());
                    item.put("showShare",true);
                    item.put("forcePlay",playerView.isPlaying() || playerView.isComplete() ? 1 : 0);
                    playInfoArrayAry.put(item);
                    Intent intent = new Intent(getActivity(), SimplePlayerActivity.class);
                    intent.putExtra("start", 0);
                    intent.putExtra("playInfo", playInfoArrayAry.toString());
                    intent.putExtra("videotype", 1);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onExitFullScreen() {
            }
            @Override
            public void onVideoStart() {
                if(playerController != null) {
                    playerController.advance();
                }
            }
            @Override
            public void onRestartLive() {
                if(playerController != null) {
                    playerController.restart();
                }
            }
            @Override
            public void onPauseLive() {
                if(playerController != null) {
                    playerController.stop();
                }
            }

            @Override
            public void onVideoComplete() {

            }
        });
    }
    @Override
    public void onPlayerEvent(int eventCode, int extra, Bundle data) {
        // The primary event carries a position in its bundle; only live banners (groupId > 0) seek
        // their inline player to it, posted through the GameConfig handler.
        if (eventCode == VideoEventHub.EVENT_CODE_PRIMARY) {
            if (data != null) {
                final long position = data.getLong("position");
                if (groupId > 0) {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            playerView.seekTo(position);
                        }
                    });
                }
            }
        }
    }
}
