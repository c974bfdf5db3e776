/*
 * Drives the auxiliary screen's network-quality readout and its online-friends strip inside
 * rootView. startTimer creates a KartinQueryTask that reports to networkObserver. On each result,
 * networkObserver redraws the friend avatars, renders the star rating and delay through
 * showNetworkStatus, and caches both numbers in GlobalPrefs. checkNetworkStatus reads
 * MainActivity.kartinResult, or else that cache, so it can show a status without waiting for the
 * task. Role and contact events from the EventRegistry either redraw the strip or refetch the
 * friend list. The owner calls startTimer, toggles setActive, pauseTimer and resumeTimer, and
 * calls release to stop the task and drop every event registration.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.FriendsListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gsdk.GHObserver;
import com.tencent.gsdk.KartinRet;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class AuxiliaryNetworkMonitor implements ProcListener {
    /**
     * Created only by startTimer and null before that, so setActive, pauseTimer, resumeTimer and
     * release each check it first.
     */
    private KartinQueryTask timer;
    private EventRegistry eventCenter;
    /**
     * Loaded once from the auxiliary.ttf asset and applied only to the delay number in
     * showNetworkStatus.
     */
    private Typeface timeTypeface;

    private View rootView;
    private AuxiliaryFragment auxiliaryFragment;
    private GHObserver networkObserver;
    /**
     * Role whose friend list setActive last requested; isRoleChanged compares it by f_roleId so
     * reactivating with the same role does not refetch.
     */
    private Role currentRole;

    public AuxiliaryNetworkMonitor(AuxiliaryFragment fragment, View v) {
        timeTypeface = Typeface.createFromAsset(GameConfig.getInstance().getContext().getAssets(), "auxiliary.ttf");
        // The observer reads auxiliaryFragment only when it is notified, so it works even though
        // that field is assigned after the observer is built.
        networkObserver = new GHObserver() {
            @Override
            public void OnQueryKartinNotify(KartinRet kartinRet) {
                // Drop the result once the fragment has no view or activity, because every step
                // below touches views.
                if (null == auxiliaryFragment.getView() || null == auxiliaryFragment.getActivity()) {
                    return;
                }

                refreshOnlineFriends();

                // A null result does nothing beyond the friend refresh above; a non-positive
                // network_star is treated as a failed check.
                if (kartinRet != null) {
                    if (kartinRet.network_star > 0) {
                        // Stars 1 and 2 read as poor, 3 as fair, and any higher value as good; for
                        // example, star 4 gives the good text and the c10 delay colour in
                        // showNetworkStatus.
                        String info = "当前网络状态" + ((kartinRet.network_star == 1 || kartinRet.network_star == 2) ? "较差" : (kartinRet.network_star == 3 ? "一般" : "良好"));
                        showNetworkStatus(kartinRet.network_star, info, kartinRet.jump_direct);
                        // Cached so checkNetworkStatus can redisplay the last positive result when
                        // MainActivity holds none.
                        GlobalPrefs.getInstance().putInt("LAST_AUX_NETWORK_STAR", kartinRet.network_star);
                        GlobalPrefs.getInstance().putInt("LAST_AUX_JUMP_DIRECT", kartinRet.jump_direct);
                    } else {
                        // A delay of -1 hides the time frame and leaves only the error text.
                        showNetworkStatus(0, "检测网络状态出错", -1);
                        // With both keys cleared, checkNetworkStatus falls back to its default
                        // rating the next time it runs while online.
                        GlobalPrefs.getInstance().remove("LAST_AUX_NETWORK_STAR");
                        GlobalPrefs.getInstance().remove("LAST_AUX_JUMP_DIRECT");
                    }
                }
            }
        };
        rootView = v;
        auxiliaryFragment = fragment;
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_ROLE_ADD, this);
        eventCenter.register(EventId.ON_STG_ROLE_MOD, this);
        eventCenter.register(EventId.ON_STG_ROLE_DEL, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventCenter.register(EventId.ON_ACCOUNT_SWITCH, this);
    }

    public void startTimer() {
        // Each call builds a new task bound to the main role current at this call, with
        // networkObserver as its listener.
        timer = new KartinQueryTask(5000, networkObserver, auxiliaryFragment.getMainRole());
        timer.start();
    }

    /**
     * Rebuilds the online-friends strip from ContactManager for the main role without a network
     * request; refreshFriendList does the fetch and then calls back here.
     */
    public void refreshOnlineFriends() {
        Role role = auxiliaryFragment.getMainRole();
        // Without a main role the label shows a no-main-role message, and the avatar row is hidden
        // but keeps its space (INVISIBLE).
        if (role == null) {
            if (rootView != null) {
                TextView meidiaId = (TextView) rootView.findViewById(R.id.onlinefriend);
                meidiaId.setVisibility(View.VISIBLE);
                meidiaId.setText("暂无主角色信息");
                rootView.findViewById(R.id.avatarlist).setVisibility(View.INVISIBLE);
            }
        } else {
            int showMax = 5;
            // Requests at most showMax contacts, and the same value sizes the avatar array below,
            // so it must change together with the five friend views looked up here.
            List<Contact> onlinefriends = ContactManager.getInstance().getOnlineFriendsByRole(role, showMax);
            if (onlinefriends != null && onlinefriends.size() > 0) {
                TextView meidiaId = (TextView) rootView.findViewById(R.id.onlinefriend);
                meidiaId.setVisibility(View.VISIBLE);
                meidiaId.setText("好友在线");

                rootView.findViewById(R.id.avatarlist).setVisibility(View.VISIBLE);
                // The listener is replaced on every refresh; a tap opens AuxiliaryFriendActivity
                // and reports EVENT_22511.
                rootView.findViewById(R.id.avatarlist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(auxiliaryFragment.getActivity(), AuxiliaryFriendActivity.class);
                        auxiliaryFragment.getActivity().startActivity(intent);

                        EventReporter.reportEvent530Plain(new StringBuilder().append(EventReporter.EVENT_22511).toString());
                    }
                });
                ImageView[] avatars = new ImageView[showMax];
                avatars[0] = (ImageView) rootView.findViewById(R.id.friend1);
                avatars[1] = (ImageView) rootView.findViewById(R.id.friend2);
                avatars[2] = (ImageView) rootView.findViewById(R.id.friend3);
                avatars[3] = (ImageView) rootView.findViewById(R.id.friend4);
                avatars[4] = (ImageView) rootView.findViewById(R.id.friend5);
                // Hide all five slots first so that a shorter list than last time does not leave
                // old avatars showing.
                for (int i = 0; i < showMax; i++) {
                    avatars[i].setVisibility(View.GONE);
                }


                // Friend i fills slot i, so with 3 friends slots 0 to 2 become visible and 3 to 4
                // stay gone; any entry past index 4 gets no slot and is skipped.
                for (int i = 0; i < onlinefriends.size(); i++) {
                    Contact c = onlinefriends.get(i);
                    ImageView imageView = null;
                    if (i == 0) {
                        imageView = avatars[0];
                    }
                    if (i == 1) {
                        imageView = avatars[1];
                    }
                    if (i == 2) {
                        imageView = avatars[2];
                    }
                    if (i == 3) {
                        imageView = avatars[3];
                    }
                    if (i == 4) {
                        imageView = avatars[4];
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(c.f_roleIcon, imageView, ImageOptions.avatarOptions);
                    }
                }
            } else {
                // A null or empty list shows the no-friends-online text and hides the avatar row.
                TextView meidiaId = (TextView) rootView.findViewById(R.id.onlinefriend);
                meidiaId.setVisibility(View.VISIBLE);
                meidiaId.setText("暂无好友在线");
                rootView.findViewById(R.id.avatarlist).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends an async friend-list request for the role and, when it ends, redraws the strip through
     * refreshOnlineFriends; a null role is only logged.
     */
    public void refreshFriendList(Role role) {
        if (role == null) {
            TLog.i("NetworkSpeedTest", "refreshFriendList role is null");
            return;
        }

        FriendsListScene sence = new FriendsListScene(role, 0, 2);
        sence.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errorCode, int errorType, String errorMsg, JSONObject responseObj, Object extraData) {
                // errorCode is not checked, so the strip is redrawn after success or failure, but
                // only while the fragment still has a view and an activity.
                if (null == auxiliaryFragment.getView() || null == auxiliaryFragment.getActivity()) {
                    return;
                }

                // The redraw is posted to the GameConfig handler instead of running inside the
                // network callback.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshOnlineFriends();
                    }
                });
            }
        });
        NetSceneQueue.getInstance().sendAsync(sence);
    }

    /**
     * text always goes into the info view, and the delay frame shows only when delay > 0, so 0 or
     * -1 hides it. star picks the number colour: 1 to 2 use c9, 3 uses c2, 4 to 5 use c10, and any
     * other value keeps the current colour.
     */
    private void showNetworkStatus(int star, String text, long delay) {
        TextView meidiaId = (TextView) rootView.findViewById(R.id.info);
        meidiaId.setText(new StringBuilder().append(text).toString());

        if (delay > 0) {
            rootView.findViewById(R.id.timeframe).setVisibility(View.VISIBLE);
            TextView timeTv = (TextView) rootView.findViewById(R.id.time);
            timeTv.setTypeface(timeTypeface);
            TextView unitTv = (TextView) rootView.findViewById(R.id.unit);
            if (star == 1 || star == 2) {
                timeTv.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c9));
            } else if (star == 3) {
                timeTv.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c2));
            } else if (star == 4 || star == 5) {
                timeTv.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
            }
            // Below one second the raw value is shown with ms; otherwise it is shown in seconds
            // rounded half-up to two decimals. For example, 1234 becomes 1.234 and shows 1.23 s,
            // and 2500 shows 2.5 because the double drops the trailing zero.
            if (delay < 1000) {
                timeTv.setText(delay + "");
                unitTv.setText("ms");
            } else {
                BigDecimal bd = new BigDecimal(delay / 1000.0);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                double scaleNum = bd.doubleValue();
                timeTv.setText(scaleNum + "");
                unitTv.setText("s");
            }
        } else {
            rootView.findViewById(R.id.timeframe).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 入口界面显示检测结果未完成（先从缓存中读一次）
     */
    void checkNetworkStatus() {
        // Sources are tried in order: MainActivity.kartinResult when its star is positive, then -1
        // when the device is offline, then the values networkObserver cached.
        int delay = -1;
        int star = -1;
        if (MainActivity.kartinResult != null && MainActivity.kartinResult.network_star > 0) {
            star = MainActivity.kartinResult.network_star;
            delay = MainActivity.kartinResult.jump_direct;
        } else {
            if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                star = -1;
                delay = -1;
            } else {
                star = GlobalPrefs.getInstance().getInt("LAST_AUX_NETWORK_STAR", -1);
                delay = GlobalPrefs.getInstance().getInt("LAST_AUX_JUMP_DIRECT", -1);
                // When the cache is empty or invalid, a fair rating (star 3) is shown with a delay
                // from 50 to 100 inclusive, because Math.random()*51 truncates to 0 through 50.
                if (star <= 0 || delay < 0) {
                    delay = 50 + (int) (Math.random() * 51);
                    star = 3;
                }
            }
        }

        // The offline path, or a negative jump_direct taken from kartinResult, reaches the error
        // branch, which shows the error text and hides the delay frame.
        if (star > 0 && delay >= 0) {
            String info = "当前网络状态" + ((star == 1 || star == 2) ? "较差" : (star == 3 ? "一般" : "良好"));
            showNetworkStatus(star, info, delay);
        } else {
            showNetworkStatus(0, "检测网络状态出错", -1);
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        // For these events, view work is either posted to the GameConfig handler or run through
        // runOnUiThread, and the fragment's view is checked again when that work runs.
        switch (id) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL:
                // Any role add, change or delete only redraws the strip from ContactManager; it
                // does not refetch the friend list.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == auxiliaryFragment.getView() || null == auxiliaryFragment.getActivity()) {
                            return;
                        }

                        refreshOnlineFriends();
                    }
                });
                break;
            case ON_STG_APPCONTACT_MOD:
                try {
                    if (param != null) {
                        AppContact contact = null;
                        // The payload may be one AppContact or a list, and only the first list
                        // element is used; an empty list or a non-AppContact element throws and
                        // ends handling in the catch below.
                        if (param instanceof AppContact) {
                            contact = (AppContact) param;
                        } else if (param instanceof List) {
                            contact = (AppContact) ((List) param).get(0);
                        }
                        if (contact != null && auxiliaryFragment.getActivity() != null) {
                            // Only an update to the signed-in user's own contact refreshes the
                            // small avatar; f_userId is compared as a string against the current
                            // user id.
                            if (TextUtils.equals("" + contact.f_userId, CommonUtils.getCurrentUserId())) {
                                final AppContact appContact = contact;
                                auxiliaryFragment.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The avatar view is looked up again when the runnable
                                        // runs, since the fragment may have lost its view between
                                        // posting and running.
                                        if (auxiliaryFragment.getView() != null && auxiliaryFragment.getView().findViewById(R.id.tgt_id_main_small_avatar) != null &&
                                                auxiliaryFragment.getView().findViewById(R.id.tgt_id_main_small_avatar) instanceof ImageView) {
                                            BaseActivity.initUserIcon((ImageView) auxiliaryFragment.getView().findViewById(R.id.tgt_id_main_small_avatar), appContact);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case ON_ACCOUNT_SWITCH:
                if (AppConfig.isDebugMode) {
                    TGTToast.showToast("角色切换，拉取辅助好友");
                }
                // After an account switch, the friend list is refetched for whatever main role the
                // fragment now reports.
                refreshFriendList(auxiliaryFragment.getMainRole());
                break;
        }
    }

    /**
     * True only for a non-null role whose f_roleId differs from currentRole; the first non-null
     * role after none counts as a change, and null never does.
     */
    private boolean isRoleChanged(Role role) {
        boolean change = true;
        if (role == null) {
            change = false;
        } else if (currentRole != null && currentRole.f_roleId == role.f_roleId) {
            change = false;
        }
        return change;
    }

    /**
     * Activating refetches friends only when the main role changed, then unpauses the timer;
     * deactivating only pauses it. currentRole is set before the request, so a failed fetch is not
     * retried for the same role.
     */
    public void setActive(boolean b) {
        if (b) {
            Role role = auxiliaryFragment.getMainRole();
            boolean roleChanged = isRoleChanged(role);
            if (roleChanged) {
                currentRole = role;
                refreshFriendList(role);
            }
        }
        if (timer != null && b) {
            timer.setPaused(false);
        } else if (timer != null){
            timer.setPaused(true);
        }
    }

    /**
     * pauseTimer(false) does nothing; resumeTimer is the way to unpause.
     */
    public void pauseTimer(boolean pause) {
        if (timer != null && pause) {
            timer.setPaused(true);
        }
    }

    public void resumeTimer() {
        if (timer != null) {
            timer.setPaused(false);
        }
    }

    /**
     * Releases the task and removes every event registration made in the constructor; the timer
     * field itself is left set.
     */
    public void release() {
        if (timer != null) {
            timer.release();
        }

        if (eventCenter != null) {
            eventCenter.unregisterAll();
        }
    }
}
