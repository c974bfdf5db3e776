/*
 * Shows how far the local user is from the people tied to a shared location message.
 * checkPermissionThen gates use behind a notice dialog. startDistanceFromMsg gets the device
 * position and launches the activity with the message key and coordinates as extras, and
 * loadDistanceData sends those to the server in a GeoMapScene. showDistanceResult parses the
 * returned list, sets the local user's entry aside, picks one person for the header and routes to
 * showSingleResult or showMultipleResult. In the multiple case the remaining people fill a list
 * that applyFilterAndSort rebuilds from the contacts field whenever the gender or sort popup
 * reports a choice. Avatars open a profile page, and the resend action sends a local broadcast
 * carrying the launching activity's hash, at most once per five minutes.
 */
package com.tencent.gamehelper.ui.distance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GeoMapScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.LocationHelper;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面里发送地址之后，点击后展示的界面
 */
public class ChatDistanceActivity extends BaseActivity {

    /**
     * Receives the outcome of checkPermissionThen: onAllowed when the dialog's right button is
     * pressed or the dialog is skipped, onDenied when the left button is pressed.
     */
    public static interface PermissionCallback {
        public void onAllowed();

        public void onDenied();
    }

    /**
     * Shows the location notice only when more than 259200000 ms (72 hours) have passed since the
     * stored CLICK_DISTANCE_TIME; otherwise it calls onAllowed at once. Only the right button
     * refreshes that time, so a denial leaves the notice due again on the next call.
     */
    public static void checkPermissionThen(final BaseActivity activity, final PermissionCallback callback) {
        long lastTime = GlobalPrefs.getInstance().getLong("CLICK_DISTANCE_TIME");
        // Example: if the user last accepted at time T, a call at T plus 71 hours skips the
        // dialog, while a call at T plus 73 hours shows it again.
        if (System.currentTimeMillis() - lastTime > 259200000L) {
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setTitle("提示");
            dialog.setMessage("查看距离功能将获取你的定位信息，你的位置信息会保留一段时间。");
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onAllowed();
                    // The stamp is written only after onAllowed returns, and only on this accept
                    // path.
                    GlobalPrefs.getInstance().putLong("CLICK_DISTANCE_TIME", System.currentTimeMillis());
                }
            });
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onDenied();
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "nearby_permission_dialog");
        } else {
            callback.onAllowed();
        }
    }

    /**
     * Shows a progress message while a location is requested; on success it builds the launch
     * intent for this activity, and on failure it only hides the progress and toasts. The caller
     * must be a BaseActivity because the progress methods and the fragment manager come from it.
     */
    public static void startDistanceFromMsg(final BaseActivity activity, final MsgInfo msgInfo, final Object msgTarget) {
        activity.showProgress("正在获取您的地理位置...");
        new LocationHelper(activity).requestLocation(new LocationHelper.LocationCallback() {

            @Override
            public void onLocationReceived(double latitude, double longitude) {
                activity.hideProgress();

                // The message's emoji item carries JSON whose "key" field names the location
                // message for the server; a missing item or a parse failure leaves eid empty.
                EmojiItem item = ChatMsgUtils.getEmojiItem(msgInfo);
                String eid = "";
                if (item != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(item.content);
                        eid = jsonObject.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // With no key nothing is launched, and the progress is already hidden, so the tap
                // ends silently.
                if (!TextUtils.isEmpty(eid)) {

                    String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
                    Intent intent = new Intent(activity, ChatDistanceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(KEY_USERID, userId);
                    intent.putExtra(KEY_KEY, eid);
                    Role role = AccountMgr.getInstance().getCurrentRole();
                    // 0 is sent when no role is current, matching the default that
                    // loadDistanceData reads back.
                    intent.putExtra(KEY_ROLEID, role != null ? role.f_roleId : 0L);
                    intent.putExtra(KEY_LONGITUDE, longitude);
                    intent.putExtra(KEY_LATITUDE, latitude);
                    // The caller's hashCode is stored so resendListener can send it back in the
                    // resend broadcast under the same key.
                    intent.putExtra(KEY_ACTIVITY_HASH, activity.hashCode());
                    // msgTarget is either a RoleFriendShip or an Object[] holding AppContact,
                    // Role, AppContact and Contact in that order. The creation time of the latest
                    // message in that conversation becomes the baseline that resendListener
                    // checks.
                    if (msgTarget != null && msgTarget instanceof RoleFriendShip) {
                        MsgInfo lastMsgInfo = ChatMsgHelper.getLatestShipMsg((RoleFriendShip) msgTarget);
                        if (lastMsgInfo != null) {
                            intent.putExtra(KEY_LAST_DISTANCE_MSG, lastMsgInfo.f_createTime);
                        }
                    } else if (msgTarget != null && msgTarget instanceof Object[]) {
                        Object[] array = (Object[])msgTarget;
                        // Any cast or index failure in the array case is swallowed, so the extra
                        // is left out and the activity reads it as 0, which lets a resend through
                        // at once.
                        try {
                            MsgInfo lastMsgInfo = ChatMsgHelper.getLatestChatMsg((AppContact)array[0], (Role)array[1], (AppContact)array[2], (Contact)array[3]);
                            if (lastMsgInfo != null) {
                                intent.putExtra(KEY_LAST_DISTANCE_MSG, lastMsgInfo.f_createTime);
                            }
                        } catch (Exception e) {
                        }
                    }
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure() {
                // Progress is hidden on both paths so the caller's screen is never left blocked.
                activity.hideProgress();
                TGTToast.showToast("获取地理位置失败，请稍后重试");
            }
        });
    }

    /**
     * Extra keys written by startDistanceFromMsg and read by loadDistanceData; KEY_ACTIVITY_HASH
     * is also reused in the resend broadcast.
     */
    static final String KEY_LAST_DISTANCE_MSG = "KEY_LAST_DISTANCE_MSG";
    static final String KEY_ACTIVITY_HASH = "KEY_ACTIVITY_HASH";
    static final String KEY_USERID = "KEY_USERID";
    static final String KEY_KEY = "KEY_KEY";
    static final String KEY_ROLEID = "KEY_ROLEID";
    static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    static final String KEY_LATITUDE = "KEY_LATITUDE";

    private String userId;
    private String key;
    private long roleId;
    private double longitude;
    private double latitude;
    private int activityHash;
    /**
     * Creation time of the latest conversation message, 0 when absent; resendListener compares it
     * against the current time in seconds.
     */
    private long lastDistanceTime;
    /**
     * Server time in seconds from the response's "time" field, or the device clock in seconds when
     * that field is not positive; formatTimeAgo measures every row's age against it.
     */
    private long serverTime;

    /**
     * Exactly one of loadingFrame, singleFrame and multipleFrame is visible at a time; the show
     * methods switch between them.
     */
    private View loadingFrame;
    private View singleFrame;
    private TextView singleLeftName;
    private ImageView singleLeftAvatar;
    private TextView singleDistance;
    private TextView singleRightName;
    private ImageView singleRightAvatar;
    private View multipleFrame;
    private TextView multipleLeftName;
    private ImageView multipleLeftAvatar;
    private TextView multipleDistance;
    private TextView multipleRightName;
    private ImageView multipleRightAvatar;
    private View genderView;
    private View sortView;
    private ListView listView;
    private TextView onlineNum;
    private TextView genderText;
    private TextView sortText;

    /**
     * The local user's contact. Its f_userId is how the local user's own entry is recognised in
     * the response, and it always fills the left side of both layouts.
     */
    private AppContact mySelfContact;
    private DistanceAdapter adapter;
    /**
     * The unfiltered list of people below the header, set only by showMultipleResult;
     * applyFilterAndSort reads it but never changes it.
     */
    private List<AppContact> contacts;

    /**
     * initViews must run before loadDistanceData, because loading sets the visibility of views
     * that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_distance_layout);
        initViews();
        loadDistanceData();
    }

    /**
     * Binds the title bar's right-hand view as the "重发" (resend) action and caches every view that
     * the show methods fill in later.
     */
    private void initViews() {
        TextView rightTitle = getFunctionView();
        rightTitle.setText("重发");
        rightTitle.setOnClickListener(resendListener);
        setTitle("看看我们的距离");
        loadingFrame = findViewById(R.id.loadingframe);
        singleFrame = findViewById(R.id.singleframe);
        singleLeftName = (TextView)findViewById(R.id.single_left_name);
        singleLeftAvatar = (ImageView)findViewById(R.id.single_left_avatar);
        singleDistance = (TextView)findViewById(R.id.single_distance);
        singleRightName = (TextView)findViewById(R.id.single_right_name);
        singleRightAvatar = (ImageView)findViewById(R.id.single_right_avatar);
        multipleFrame = findViewById(R.id.multiple_frame);
        multipleLeftName = (TextView)findViewById(R.id.multiple_left_name);
        multipleLeftAvatar = (ImageView)findViewById(R.id.multiple_left_avatar);
        multipleDistance = (TextView)findViewById(R.id.multiple_distance);
        multipleRightName = (TextView)findViewById(R.id.multiple_right_name);
        multipleRightAvatar = (ImageView)findViewById(R.id.multiple_right_avatar);
        genderView = findViewById(R.id.gender);
        sortView = findViewById(R.id.sort_select);
        listView = (ListView)findViewById(R.id.listview);
        // The empty view appears whenever a gender filter leaves the list with no rows.
        listView.setEmptyView(findViewById(R.id.empty));
        onlineNum = (TextView)findViewById(R.id.onlinenum);
        genderText = (TextView)findViewById(R.id.gendertext);
        sortText = (TextView)findViewById(R.id.sorttext);
    }

    /**
     * Reads the launch extras into fields, shows the loading frame and sends the request
     * asynchronously; the result arrives in the NetEndCallback.
     */
    private void loadDistanceData() {
        mySelfContact = AppContactManager.getInstance().getMySelfContact();
        Intent intent = getIntent();
        this.userId = intent.getStringExtra(KEY_USERID);
        this.key = intent.getStringExtra(KEY_KEY);
        this.roleId = intent.getLongExtra(KEY_ROLEID, 0);
        this.longitude = intent.getDoubleExtra(KEY_LONGITUDE, 0);
        this.latitude = intent.getDoubleExtra(KEY_LATITUDE, 0);
        this.activityHash = intent.getIntExtra(KEY_ACTIVITY_HASH, 0);
        this.lastDistanceTime = intent.getLongExtra(KEY_LAST_DISTANCE_MSG, 0);

        loadingFrame.setVisibility(View.VISIBLE);
        singleFrame.setVisibility(View.GONE);
        multipleFrame.setVisibility(View.GONE);
        // The resend action stays hidden until the response shows whether the local user sent the
        // location message.
        getFunctionView().setVisibility(View.INVISIBLE);

        GeoMapScene scene = new GeoMapScene(userId, key, roleId, longitude, latitude);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errorCode, String desc, final JSONObject json, Object callbackData) {
                // Any non-zero error type or code, a null body or a missing "data" object counts
                // as failure: the server's desc is toasted, or a default text when desc is empty,
                // and the screen closes.
                if (errType != 0 || errorCode != 0 || json == null || json.optJSONObject("data") == null) {
                    TGTToast.showToast(TextUtils.isEmpty(desc) ? "获取数据失败，请稍后重试" : ""+desc);
                    finish();
                } else {
                    // showDistanceResult touches views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDistanceResult(json);
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Splits the response list into the local user's entry and everyone else, sorts the others by
     * distance, then chooses which person fills the header. No one else shows the local user
     * against themselves; one other fills the single layout; two or more go to the multiple
     * layout.
     */
    private void showDistanceResult(JSONObject resp) {
        JSONObject data = resp.optJSONObject("data");
        long sendUserId = JsonUtil.getLong(data, "sendUserId");
        // Only the user who sent the location message may resend it, so the resend action is
        // visible to them alone.
        if (sendUserId == mySelfContact.f_userId) {
            getFunctionView().setVisibility(View.VISIBLE);
        } else {
            getFunctionView().setVisibility(View.INVISIBLE);
        }

        AppContact selfContact = null;
        JSONArray arr = data.optJSONArray("list");
        serverTime = JsonUtil.getLong(data, "time");
        if (serverTime <= 0) {
            serverTime = System.currentTimeMillis()/1000;
        }
        List<AppContact> contacts = new ArrayList<AppContact>();
        // Per entry, "time" is stored in f_id and "dist" in f_totalNum; these numeric fields drive
        // the time and distance sorts, while "distStr" in f_dist is only shown. The local user's
        // own entry is kept aside instead of being listed.
        for (int i = 0; arr != null && i < arr.length(); i ++) {
            JSONObject j = arr.optJSONObject(i);
            if (j != null) {
                AppContact contact = new AppContact();
                contact.f_userId = JsonUtil.getLong(j, "userId");
                contact.f_nickname = j.optString("nickname");
                contact.f_sex = j.optInt("sex");
                contact.f_avatar = j.optString("avatar");
                contact.f_id = JsonUtil.getLong(j, "time");
                contact.f_dist = j.optString("distStr");
                contact.f_totalNum = JsonUtil.getLong(j, "dist");

                if (contact.f_userId == mySelfContact.f_userId) {
                    selfContact = contact;
                } else {
                    contacts.add(contact);
                }
            }
        }

        // The local user's time and distance are copied onto the sender's entry, so the figure
        // shown against the sender comes from the local user's own record. If the local user is
        // the sender, nothing matches, because the own entry was never added.
        if (selfContact != null) {
            for (AppContact contact : contacts) {
                if (contact.f_userId == sendUserId) {
                    contact.f_id = selfContact.f_id;
                    contact.f_dist = selfContact.f_dist;
                    contact.f_totalNum = selfContact.f_totalNum;
                }
            }
        }

        // Ascending by f_totalNum, so index 0 is the nearest person; for example distances 500,
        // 120 and 3000 end up ordered 120, 500, 3000.
        Collections.sort(contacts, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDistance((AppContact)lhs, (AppContact)rhs);
            }
            int compareByDistance(AppContact o1, AppContact o2) {
                return o1.f_totalNum == o2.f_totalNum ? 0 : (o1.f_totalNum < o2.f_totalNum ? -1 : 1);
            }
        });

        if (contacts.size() <= 0) {
            // No one else is in the response, so the local user is shown against themselves at
            // "0米".
            mySelfContact.f_dist = "0米";
            showSingleResult(mySelfContact);
        } else if (contacts.size() == 1) {
            showSingleResult(contacts.get(0));
        } else if (contacts.size() > 1) {
            AppContact op = null;
            // When the local user sent the message, the nearest person becomes the header target
            // and is removed from the list; the rest are re-sorted newest first.
            if (mySelfContact.f_userId == sendUserId) {
                op = contacts.get(0);
                contacts.remove(0);
                Collections.sort(contacts, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareByTime((AppContact)lhs, (AppContact)rhs);
                    }

                    int compareByTime(AppContact o1, AppContact o2) {
                        // Descending by f_id, so a person with time 200 comes before one with time
                        // 100.
                        return o1.f_id == o2.f_id ? 0 : (o1.f_id < o2.f_id ? 1 : -1);
                    }
                });
                showMultipleResult(op, contacts);
            } else {
                // Otherwise the sender is the header target. If several entries share the sender's
                // id the last one wins, and if none matches the nearest person is used instead.
                int index = -1;
                for (int i = 0; i < contacts.size(); i ++) {
                    AppContact contact = contacts.get(i);
                    if (contact.f_userId == sendUserId) {
                        op = contact;
                        index = i;
                    }
                }
                if (op == null) {
                    op = contacts.get(0);
                    index = 0;
                }
                // Removing the header person keeps them from appearing again in the list below.
                contacts.remove(index);
                Collections.sort(contacts, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareByTime((AppContact) lhs, (AppContact) rhs);
                    }

                    int compareByTime(AppContact o1, AppContact o2) {
                        return o1.f_id == o2.f_id ? 0 : (o1.f_id < o2.f_id ? 1 : -1);
                    }
                });
                showMultipleResult(op, contacts);
            }
        }
    }

    /**
     * Fills the one-to-one layout with the local user on the left and target on the right. Each
     * avatar is tagged with its contact so that avatarClickListener can open the right profile.
     */
    private void showSingleResult(AppContact target) {
        loadingFrame.setVisibility(View.GONE);
        singleFrame.setVisibility(View.VISIBLE);
        multipleFrame.setVisibility(View.GONE);

        singleLeftName.setText(mySelfContact.f_nickname);
        ImageLoader.getInstance().displayImage(""+mySelfContact.f_avatar, singleLeftAvatar, ImageOptions.avatarOptions);
        singleRightName.setText(target.f_nickname);
        ImageLoader.getInstance().displayImage(""+target.f_avatar, singleRightAvatar, ImageOptions.avatarOptions);
        singleDistance.setText(target.f_dist);

        singleLeftAvatar.setTag(mySelfContact);
        singleLeftAvatar.setOnClickListener(avatarClickListener);
        singleRightAvatar.setTag(target);
        singleRightAvatar.setOnClickListener(avatarClickListener);

        ImageView man = (ImageView)findViewById(R.id.distance_man);
        ImageView woman = (ImageView)findViewById(R.id.distance_woman);
        RelativeLayout.LayoutParams manLP = (RelativeLayout.LayoutParams)man.getLayoutParams();
        RelativeLayout.LayoutParams womanLP = (RelativeLayout.LayoutParams)woman.getLayoutParams();
        // f_sex 1 and 2 each get their own picture and top margin, and any other value gets the
        // neutral picture. The view named man always shows the local user and woman always shows
        // the target, whatever their genders.
        if (mySelfContact.f_sex == 1) {
            man.setImageResource(R.drawable.distance_man);
            manLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -16f);
            man.setLayoutParams(manLP);
        } else if (mySelfContact.f_sex == 2) {
            man.setImageResource(R.drawable.distance_woman_re);
            manLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -13f);
            man.setLayoutParams(manLP);
        } else {
            man.setImageResource(R.drawable.distance_no);
            manLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -18f);
            man.setLayoutParams(manLP);
        }
        if (target.f_sex == 1) {
            woman.setImageResource(R.drawable.distance_man_re);
            womanLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -16f);
            woman.setLayoutParams(womanLP);
        } else if (target.f_sex == 2) {
            woman.setImageResource(R.drawable.distance_woman);
            womanLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -13f);
            woman.setLayoutParams(womanLP);
        } else {
            woman.setImageResource(R.drawable.distance_no_re);
            womanLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -18f);
            woman.setLayoutParams(womanLP);
        }
    }

    /**
     * Fills the header with target, keeps others as the contacts field, and wires the gender and
     * sort popups. It must run before applyFilterAndSort, which needs both the contacts field and
     * the adapter created here.
     */
    private void showMultipleResult(AppContact target, List<AppContact> others) {
        this.contacts = others;
        loadingFrame.setVisibility(View.GONE);
        singleFrame.setVisibility(View.GONE);
        multipleFrame.setVisibility(View.VISIBLE);

        multipleLeftName.setText(mySelfContact.f_nickname);
        ImageLoader.getInstance().displayImage(""+mySelfContact.f_avatar, multipleLeftAvatar, ImageOptions.avatarOptions);
        multipleRightName.setText(target.f_nickname);
        ImageLoader.getInstance().displayImage(""+target.f_avatar, multipleRightAvatar, ImageOptions.avatarOptions);
        multipleDistance.setText(target.f_dist);

        multipleLeftAvatar.setTag(mySelfContact);
        multipleLeftAvatar.setOnClickListener(avatarClickListener);
        multipleRightAvatar.setTag(target);
        multipleRightAvatar.setOnClickListener(avatarClickListener);

        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup reports positions 0, 1 and 2, which applyFilterAndSort reads as male
                // only, female only and any gender.
                final GenderPopup popup = new GenderPopup(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        genderFilter = position;
                        applyFilterAndSort();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                popup.show(v, genderFilter);
                // The arrow points up while the popup is open; the popup's dismiss listener puts
                // the down arrow back.
                ImageView imageView = (ImageView) findViewById(R.id.gendericon);
                imageView.setImageResource(R.drawable.distance_arrow_up);
            }
        });

        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Sort positions are 0 for nearest distance and 1 for most recent time.
                final SortPopup popup = new SortPopup(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        sortType = position;
                        applyFilterAndSort();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                popup.show(v, sortType);
                ImageView imageView = (ImageView) findViewById(R.id.sorticon);
                imageView.setImageResource(R.drawable.distance_arrow_up);
            }
        });

        adapter = new DistanceAdapter();
        listView.setAdapter(adapter);
        // This unfiltered fill is replaced at once by applyFilterAndSort below.
        adapter.setItems(contacts);
        // The count includes the header person as well as the list. For example, a response with
        // the local user and four others puts one in the header and three in the list, and the
        // label shows 4.
        onlineNum.setText(""+(contacts.size()+1));

        // Applies the defaults, any gender and newest first, and sets the two labels to match.
        applyFilterAndSort();

        ImageView man = (ImageView)findViewById(R.id.multiple_distance_man);
        ImageView woman = (ImageView)findViewById(R.id.multiple_distance_woman);
        RelativeLayout.LayoutParams manLP = (RelativeLayout.LayoutParams)man.getLayoutParams();
        RelativeLayout.LayoutParams womanLP = (RelativeLayout.LayoutParams)woman.getLayoutParams();
        // Same gender-picture choice as the single layout, with different margins for this layout.
        if (mySelfContact.f_sex == 1) {
            man.setImageResource(R.drawable.distance_man);
            manLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -10f);
            man.setLayoutParams(manLP);
        } else if (mySelfContact.f_sex == 2) {
            man.setImageResource(R.drawable.distance_woman_re);
            manLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -6f);
            man.setLayoutParams(manLP);
        } else {
            man.setImageResource(R.drawable.distance_no);
            manLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -13f);
            man.setLayoutParams(manLP);
        }
        if (target.f_sex == 1) {
            woman.setImageResource(R.drawable.distance_man_re);
            womanLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -10f);
            woman.setLayoutParams(womanLP);
        } else if (target.f_sex == 2) {
            woman.setImageResource(R.drawable.distance_woman);
            womanLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -6f);
            woman.setLayoutParams(womanLP);
        } else {
            woman.setImageResource(R.drawable.distance_no_re);
            womanLP.topMargin = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), -13f);
            woman.setLayoutParams(womanLP);
        }
    }

    /**
     * genderFilter 2 means no gender filter and sortType 1 means sort by time; the popups start
     * with these selected.
     */
    private int genderFilter = 2;
    private int sortType = 1;

    /**
     * Builds a new list from contacts so that the base list survives any number of filter changes.
     * Contacts whose f_sex is neither 1 nor 2 appear only when no filter is set. An unknown
     * sortType leaves the filtered order as it is and does not change the sort label.
     */
    private void applyFilterAndSort() {
        List<AppContact> result = new ArrayList<AppContact>();
        if (this.genderFilter == 0) {
            for (AppContact contact : this.contacts) {
                if (contact.f_sex == 1) {
                    result.add(contact);
                }
            }
            genderText.setText("只看男生");
        } else if (this.genderFilter == 1) {
            for (AppContact contact : this.contacts) {
                if (contact.f_sex == 2) {
                    result.add(contact);
                }
            }
            genderText.setText("只看女生");
        } else if (this.genderFilter == 2) {
            result.addAll(this.contacts);
            genderText.setText("性别不限");
        }

        if (this.sortType == 0) {
            Collections.sort(result, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByDistance((AppContact) lhs, (AppContact) rhs);
                }

                int compareByDistance(AppContact o1, AppContact o2) {
                    return o1.f_totalNum == o2.f_totalNum ? 0 : (o1.f_totalNum < o2.f_totalNum ? -1 : 1);
                }
            });
            sortText.setText("最近距离排序");
        } else if (this.sortType == 1) {
            Collections.sort(result, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByTime((AppContact) lhs, (AppContact) rhs);
                }

                int compareByTime(AppContact o1, AppContact o2) {
                    return o1.f_id == o2.f_id ? 0 : (o1.f_id < o2.f_id ? 1 : -1);
                }
            });
            sortText.setText("最近时间排序");
        }

        adapter.setItems(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets a resend through only when at least 300 seconds have passed since lastDistanceTime. For
     * example, with lastDistanceTime 1000, a tap at 1200 (200 seconds) is refused and a tap at
     * 1300 succeeds. On success it broadcasts "RESEND_DISTANCE_ACTION" with the launching
     * activity's hash and closes the screen.
     */
    private View.OnClickListener resendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long current = System.currentTimeMillis()/1000;
            if ((current - lastDistanceTime) < 5 * 60) {
                TGTToast.showToast("重发间隔频率不足5分钟，请稍后再试");
            } else {
                Intent intent = new Intent("RESEND_DISTANCE_ACTION");
                intent.putExtra(KEY_ACTIVITY_HASH, activityHash);
                LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);
                finish();
            }
        }
    };

    /**
     * Shared by both header avatars and every list row's avatar; views whose tag is not an
     * AppContact are ignored.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof AppContact) {
                AppContact contact = (AppContact)v.getTag();
                openProfile(v, contact);
            }
        }
    };

    /**
     * Builds an intent with FLAG_ACTIVITY_NEW_TASK and hands it, together with the contact's user
     * id, to HomePageActivity.startWithIntent.
     */
    private void openProfile(View v, AppContact contact) {
        Intent intent = new Intent(v.getContext(), HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HomePageActivity.startWithIntent(v.getContext(), intent, contact.f_userId);
    }

    /**
     * Backs the list in the multiple layout. It holds its own list, so setItems copies the given
     * elements and later changes to the caller's list do not reach the rows until setItems is
     * called again.
     */
    private class DistanceAdapter extends BaseAdapter {

        private List<AppContact> items;
        private LayoutInflater inflater;

        DistanceAdapter() {
            this.inflater = LayoutInflater.from(getApplicationContext());
            this.items = new ArrayList<AppContact>();
        }

        /**
         * A null argument empties the list instead of failing.
         */
        public void setItems(List<AppContact> infos) {
            items.clear();
            if (infos != null ) {
                items.addAll(infos);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused. Every view is rebound below, including the
            // gender icon's visibility, so a reused row keeps nothing from its previous contact.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.distance_item, null);
            }
            AppContact contact = items.get(position);

            ImageView avatar = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.avatar);
            ImageView gender = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.online_device);
            TextView name = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.name);
            TextView distance = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.distance);
            TextView time = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.time);

            ImageLoader.getInstance().displayImage(""+contact.f_avatar, avatar, ImageOptions.avatarOptions);
            avatar.setTag(contact);
            avatar.setOnClickListener(avatarClickListener);
            gender.setVisibility(View.VISIBLE);
            if (contact.f_sex == 1) {
                gender.setImageResource(R.drawable.contact_male);
            } else if (contact.f_sex == 2) {
                gender.setImageResource(R.drawable.contact_female);
            } else {
                // Unknown gender hides the icon but keeps its space, so names stay aligned.
                gender.setVisibility(View.INVISIBLE);
            }
            name.setText(contact.f_nickname);
            distance.setText(contact.f_dist);
            // The time label shows how long before serverTime the entry's f_id lies.
            time.setText(formatTimeAgo(contact.f_id));

            return convertView;
        }
    }

    /**
     * Turns the gap between serverTime and time, in seconds, into a rounded relative label. A gap
     * under 60 seconds, including a negative one, gives "刚刚". For example, 90 seconds gives 1.5
     * plus 0.5, which truncates to "2分钟前", and 5400 seconds gives "2小时前". A gap of 3570 seconds
     * still falls in the minute branch and gives "60分钟前".
     */
    private String formatTimeAgo(long time) {
        long result = serverTime - time;
        if (result < 60) { // 1分钟内
            return "刚刚";
        } else if (result >= 60 && result < 60 * 60) { // 1小时内
            long minutes = (int)(result/60.0+0.5);
            return minutes+"分钟前";
        } else if (result >= 60 * 60 && result < 24 * 60 * 60) { // 24小时内
            long hours = (int)(result/3600.0+0.5);
            return hours+"小时前";
        } else {
            // Example: 129600 seconds is 1.5 days, so adding 0.5 gives "2天前".
            long days = (int)(result/3600.0/24.0+0.5);
            return days+"天前";
        }
    }

    /**
     * Dropdown for the gender filter. Each row first dismisses the popup and then reports its
     * position (0 male, 1 female, 2 none) through onItemSelected, with null views and id -1.
     * Dismissing hides the shadow overlay and restores the gender arrow.
     */
    private class GenderPopup {
        private PopupWindow popup;
        private TextView maleText;
        private ImageView maleIcon;
        private TextView femaleText;
        private ImageView femaleIcon;
        private TextView noneText;
        private ImageView noneIcon;

        public GenderPopup(final AdapterView.OnItemSelectedListener callback) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View contentView = inflater.inflate(R.layout.distance_gender_layout, null);
            maleText = (TextView) contentView.findViewById(R.id.male_text);
            maleIcon = (ImageView) contentView.findViewById(R.id.male_icon);
            femaleText = (TextView) contentView.findViewById(R.id.female_text);
            femaleIcon = (ImageView) contentView.findViewById(R.id.female_icon);
            noneText = (TextView) contentView.findViewById(R.id.none_text);
            noneIcon = (ImageView) contentView.findViewById(R.id.none_icon);
            contentView.findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    callback.onItemSelected(null, null, 0, -1);
                }
            });
            contentView.findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    callback.onItemSelected(null, null, 1, -1);
                }
            });
            contentView.findViewById(R.id.none).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    callback.onItemSelected(null, null, 2, -1);
                }
            });
            // The popup is focusable and touchable outside, and it has a transparent background,
            // so a touch outside dismisses it.
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    findViewById(R.id.shadow).setVisibility(View.GONE);
                    ImageView imageView = (ImageView) findViewById(R.id.gendericon);
                    imageView.setImageResource(R.drawable.distance_arrow);
                }
            });
        }

        /**
         * Drops the popup below the anchor and highlights the current choice. The resize to the
         * anchor's width and the showing of the shadow are posted to run later, after the content
         * view has been given a height.
         */
        public void show(final View anchor, int flag) {
            final View contentView = popup.getContentView();
            popup.showAsDropDown(anchor);
            updateSelection(flag);
            GameConfig.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    popup.update(anchor.getWidth(), contentView.getHeight());
                    findViewById(R.id.shadow).setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Resets all three rows to the plain colour and hidden tick, then highlights one; any flag
         * other than 0 or 1 highlights the none row.
         */
        private void updateSelection(int flag) {
            maleText.setTextColor(0xFF0E0E0E);
            maleIcon.setVisibility(View.INVISIBLE);
            femaleText.setTextColor(0xFF0E0E0E);
            femaleIcon.setVisibility(View.INVISIBLE);
            noneText.setTextColor(0xFF0E0E0E);
            noneIcon.setVisibility(View.INVISIBLE);
            if (flag == 0) {
                maleText.setTextColor(0xFFFB5B07);
                maleIcon.setVisibility(View.VISIBLE);
            } else if (flag == 1) {
                femaleText.setTextColor(0xFFFB5B07);
                femaleIcon.setVisibility(View.VISIBLE);
            } else {
                noneText.setTextColor(0xFFFB5B07);
                noneIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dropdown for the sort order, built like GenderPopup: position 0 means distance, position 1
     * means time, and dismissing restores the sort arrow.
     */
    private class SortPopup {
        private PopupWindow popup;
        private TextView distanceText;
        private ImageView distanceIcon;
        private TextView timeText;
        private ImageView timeIcon;

        public SortPopup(final AdapterView.OnItemSelectedListener callback) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View contentView = inflater.inflate(R.layout.distance_sort_layout, null);
            distanceText = (TextView) contentView.findViewById(R.id.distance_text);
            distanceIcon = (ImageView) contentView.findViewById(R.id.distance_icon);
            timeText = (TextView) contentView.findViewById(R.id.time_text);
            timeIcon = (ImageView) contentView.findViewById(R.id.time_icon);
            contentView.findViewById(R.id.distance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    callback.onItemSelected(null, null, 0, -1);
                }
            });
            contentView.findViewById(R.id.time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    callback.onItemSelected(null, null, 1, -1);
                }
            });
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    findViewById(R.id.shadow).setVisibility(View.GONE);
                    ImageView imageView = (ImageView) findViewById(R.id.sorticon);
                    imageView.setImageResource(R.drawable.distance_arrow);
                }
            });
        }

        /**
         * Same show sequence as GenderPopup: drop down, mark the selection, then a posted resize
         * that also shows the shadow.
         */
        public void show(final View anchor, int flag) {
            final View contentView = popup.getContentView();
            popup.showAsDropDown(anchor);
            updateSelection(flag);
            GameConfig.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    popup.update(anchor.getWidth(), contentView.getHeight());
                    findViewById(R.id.shadow).setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * A flag other than 0 or 1 leaves both rows unhighlighted.
         */
        private void updateSelection(int flag) {
            distanceText.setTextColor(0xFF0E0E0E);
            distanceIcon.setVisibility(View.INVISIBLE);
            timeText.setTextColor(0xFF0E0E0E);
            timeIcon.setVisibility(View.INVISIBLE);
            if (flag == 0) {
                distanceText.setTextColor(0xFFFB5B07);
                distanceIcon.setVisibility(View.VISIBLE);
            } else if (flag == 1) {
                timeText.setTextColor(0xFFFB5B07);
                timeIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
