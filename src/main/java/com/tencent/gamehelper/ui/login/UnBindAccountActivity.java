/*
 * Lists the accounts passed in the intent and lets the user unbind each one after a confirmation
 * dialog. A successful UnbindUinRequest first syncs local role and game storage from the response,
 * then broadcasts ON_UNBIND_ACCOUNT so ReLoginActivity drops the same uin, and removes the role
 * here by calling onActivityResult with request code 100. If the unbound uin is the logged-in
 * account, it logs out, broadcasts ON_UNBIND_LOGIN_ACCOUNT and closes. The screen also closes when
 * the list becomes empty (then login may be shown) or when only the logged-in account remains.
 */
package com.tencent.gamehelper.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.TranslucentBaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UnbindUinRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnBindAccountActivity extends TranslucentBaseActivity{

    private List<Role> accounts = new ArrayList();

    private ListView listView;
    private TextView unBindText;
    private UnBindAccountAdapter adapter;

    /**
     * A null context is ignored. The cast requires list to be an ArrayList so it can go in as a
     * Serializable extra under the key onCreate reads.
     */
    public static void start(Context context,List<Role> list){
        if(context != null){
            Intent intent = new Intent(context,UnBindAccountActivity.class);
            intent.putExtra("KEY_RELOGIN_ACCOUNT",(ArrayList)list);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relogin);

        setTitle("解绑账号");

        // Unlike ReLoginActivity, the back view stays visible and closes this screen.
        View backView = findViewById(R.id.back);
        if(backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // A missing or empty list closes the screen before any view setup.
        List accounts = (List) getIntent().getSerializableExtra("KEY_RELOGIN_ACCOUNT");
        if(accounts != null && accounts.size() > 0){
            this.accounts.addAll(accounts);
        }else{
            finish();
            return;
        }
        listView = (ListView) findViewById(R.id.listview);
        adapter = new UnBindAccountAdapter();
        listView.setAdapter(adapter);

        unBindText = (TextView) findViewById(R.id.un_bind_text);
        // The shared relogin layout's unbind-all link has no use here and is hidden.
        unBindText.setVisibility(View.GONE);

        EventReporter.reportRoleUins(this.accounts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when the unbind success callback calls this method directly; it drops the role
        // whose uin matches "account_name". Example: accounts A (uin 111, logged in) and B (uin
        // 222); unbinding B leaves only A, which equals the stored name, so the screen closes.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            String uin = data.getStringExtra("account_name");
            if(!TextUtils.isEmpty(uin)) {
                List accounts = new ArrayList();
                for (Role role : this.accounts) {
                    if (uin.equals("" + role.f_uin)) {
                        continue;
                    }
                    accounts.add(role);
                }
                this.accounts.clear();
                this.accounts.addAll(accounts);
                // No accounts left: close and let AppSessionUtils decide whether to show login.
                if(this.accounts.size() == 0){
                    finish();
                    AppSessionUtils.showLoginIfNeeded();
                }else{
                    // With a single role left that is the logged-in account, the screen closes;
                    // otherwise the list is redrawn.
                    if(this.accounts.size() == 1){
                        String currentName = GlobalPrefs.getInstance().getString("account_name");
                        if(this.accounts.get(0).f_uin.equals(currentName)){
                            finish();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same row layout as ReLoginActivity's adapter, but here the verify button is hidden and each
     * row's unbind button opens the confirmation dialog.
     */
    public class UnBindAccountAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public UnBindAccountAdapter(){
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return accounts.size();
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
            // A recycled row keeps the previous role's state, so each field is set again on every
            // call.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.relogin_item,null);
            }
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.icon);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            final Role role = accounts.get(position);

            ImageLoader.getInstance().displayImage(role.f_roleIcon,icon, ImageOptions.avatarOptions);
            icon.setCornerIconType(role.f_accountType);

            // Account type 1 shows the uin as the title; every other type shows the role name.
            if(role.f_accountType == 1){
                title.setText(""+role.f_uin);
            }else if(role.f_accountType == 2){
                title.setText(""+role.f_roleName);
            }else {
                title.setText(""+role.f_roleName);
            }

            // Shows the current-login marker on the row whose uin equals the stored
            // "account_name".
            TextView currentLoginText = convertView.findViewById(R.id.current_login_text);
            String loginName = GlobalPrefs.getInstance().getString("account_name");
            if(loginName.equals(""+role.f_uin)){
                currentLoginText.setVisibility(View.VISIBLE);
            }else{
                currentLoginText.setVisibility(View.GONE);
            }

            convertView.setTag(role);
            // The verify button is hidden; its handler below runs only if the view is shown.
            convertView.findViewById(R.id.verify).setVisibility(View.GONE);
            convertView.findViewById(R.id.verify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(role.f_accountType == 1){
                        Intent intent = new Intent(UnBindAccountActivity.this,LoginActivity.class);
                        intent.putExtra("login_account",role.f_uin+"");
                        intent.putExtra("key_login_title","验证登录");
                        intent.putExtra("KEY_RELOGIN_ROLE",role);
                        intent.putExtra("REQUEST_TYPE",6);
                        startActivityForResult(intent,100);
                    }else if(role.f_accountType == 2){
                        Intent intent = new Intent(UnBindAccountActivity.this,LoginActivity.class);
                        intent.putExtra("key_login_title","验证登录");
                        intent.putExtra("KEY_RELOGIN_ROLE",role);
                        intent.putExtra("REQUEST_TYPE",5);
                        startActivityForResult(intent,100);
                    }
                }
            });
            convertView.findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog type 1 when the role is the logged-in account, 2 when f_isLoginUin is
                    // 1, otherwise 0; the logged-in check comes first, so a role matching both
                    // gets type 1.
                    if(role.f_uin.equals(GlobalPrefs.getInstance().getString("account_name"))){
                        showUnbindDialog(1,role);
                    }else if(role.f_isLoginUin == 1){
                        showUnbindDialog(2,role);
                    }else{
                        showUnbindDialog(0,role);
                    }
                }
            });
            return convertView;
        }

        /**
         * The type picks the message wording: 1 for the logged-in account, 2 for an f_isLoginUin
         * account, anything else the plain prompt. Account type 1 formats the uin into the text,
         * all others the role name. Confirming dismisses the dialog and sends UnbindUinRequest for
         * the role's uin.
         */
        public void showUnbindDialog(int type,final Role role){
            final CustomDialogFragment fragment = new CustomDialogFragment();
            fragment.setTitle(getString(R.string.tips));
            if(type == 1){
                if(role.f_accountType == 1) {
                    fragment.setMessage(String.format("当前为登录QQ号，请确认是否解除当前QQ号%s的绑定关系", role.f_uin));
                }else{
                    fragment.setMessage(String.format("当前为登录微信号，请确认是否解除当前微信号%s的绑定关系", role.f_roleName));
                }
            }else if(type == 2){
                if(role.f_accountType == 1) {
                    fragment.setMessage(String.format("当前为注册QQ号，请确认是否解除当前QQ号%s的绑定关系", role.f_uin));
                }else{
                    fragment.setMessage(String.format("当前为注册微信号，请确认是否解除当前微信号%s的绑定关系", role.f_roleName));
                }
            }else{
                if(role.f_accountType == 1) {
                    fragment.setMessage(String.format("请确认是否解除当前QQ号%s的绑定关系", role.f_uin));
                }else{
                    fragment.setMessage(String.format("请确认是否解除当前微信号%s的绑定关系", role.f_roleName));
                }
            }
            SpannableStringBuilder orange = new SpannableStringBuilder("确定");
            ForegroundColorSpan span = new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().
                    getColor(R.color.orange));
            orange.setSpan(span,0,orange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragment.setRightText(orange);
            fragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.dismiss();
                    showProgress(getString(R.string.login_unbinding));
                    EventReporter.reportUinEvent(""+role.f_uin);
                    UnbindUinRequest request = new UnbindUinRequest(role.f_uin);
                    request.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(final int code, final int subCode, final String message, final JSONObject data, Object userInfo) {
                            // The callback touches views and activity state, so it runs on the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    // Success order: sync storage from the response, broadcast so
                                    // ReLoginActivity removes the same uin, remove it here through
                                    // onActivityResult, and only then check whether the logged-in
                                    // account was unbound.
                                    if (code == 0 && subCode == 0) {
                                        syncAccountsAndGames(data);
                                        Intent intent = new Intent();
                                        intent.putExtra("account_name",role.f_uin);
                                        EventCenter.getInstance().sendEventWithData(EventId.ON_UNBIND_ACCOUNT,""+role.f_uin);
                                        onActivityResult(100,Activity.RESULT_OK,intent);
                                        // The emptiness check comes before equals; when the
                                        // unbound uin is the logged-in account, the user is logged
                                        // out, ReLoginActivity is told to close, and this screen
                                        // closes too.
                                        if(!TextUtils.isEmpty(role.f_uin) && role.f_uin.equals(GlobalPrefs.getInstance().getString("account_name"))) {
                                            LoginHelper.logout(UnBindAccountActivity.this, null);
                                            EventCenter.getInstance().sendEventWithData(EventId.ON_UNBIND_LOGIN_ACCOUNT,""+role.f_uin);
                                            finish();
                                        }
                                        EventReporter.reportUinStartTime(""+role.f_uin);
                                    } else {
                                        // On failure the server message is shown and the codes
                                        // reported; the list is left as it was.
                                        showToast(""+message);
                                        EventReporter.reportUinResult(""+role.f_uin,code,subCode,message,data);
                                    }
                                }
                            });
                        }
                    });
                    SceneCenter.getInstance().sendAsync(request);
                }
            });
            fragment.show(getSupportFragmentManager(),"unbind_sub_account");
        }
    }

    /**
     * Rebuilds local account and game storage from the response's "data" array of entries with
     * gameId and uin. Steps: save parsed accounts, delete local accounts of each returned game
     * whose uin is absent from the response, delete duplicate uins per game, then mark the
     * returned games selected. Example: entries (10,"a") and (10,"b") with local accounts a and c
     * for game 10: c and its roles for (10,"c") are deleted, a and b stay. Null data or an empty
     * array changes nothing.
     */
    private void syncAccountsAndGames(JSONObject data){
        if(data != null){
            JSONArray jsonArray = data.optJSONArray("data");
            List<Role> accounts = new ArrayList<>();
            Set<Integer> gameIds = new HashSet<>();
            Map<Integer,Set<String>> uinMap = new HashMap<>();
            if(jsonArray != null && jsonArray.length() > 0){
                for(int j = 0;j<jsonArray.length();j++){
                    try {
                        JSONObject postObject = jsonArray.getJSONObject(j);
                        int gameId = postObject.optInt("gameId");
                        String uin = postObject.optString("uin");
                        // The gameId is recorded even when uin is empty, so a game whose entries
                        // all lack a uin gets no uinMap entry and all its local accounts are
                        // deleted below.
                        gameIds.add(gameId);
                        if (!TextUtils.isEmpty(uin)) {
                            accounts.add(Role.parseAccount(postObject));
                            if(uinMap.containsKey(gameId)){
                                uinMap.get(gameId).add(uin);
                            }else{
                                Set<String> set = new HashSet<>();
                                set.add(uin);
                                uinMap.put(gameId,set);
                            }
                        }
                    }catch (Exception e){}
                }
                if (accounts.size() > 0) {
                    RoleStorage.getInstance().addOrUpdateList(accounts);
                }
                /*移除已近解除绑定的账号*/
                List<Role> deleteAccounts = new ArrayList<>();
                for(int gameId : gameIds){
                    List<Role> oldAccounts = RoleManager.getInstance().getAccountsByGameId(gameId);
                    for(Role role : oldAccounts){
                        // Any local account of a returned game is deleted unless its uin was
                        // listed for that game in the response.
                        if(!uinMap.containsKey(gameId)){
                            deleteAccounts.add(role);
                        }else {
                            if(!uinMap.get(gameId).contains(role.f_uin)){
                                deleteAccounts.add(role);
                            }
                        }
                    }
                }
                if(deleteAccounts.size() > 0){
                    for(Role role : deleteAccounts){
                        // Roles sharing the account's game and uin are deleted first, then the
                        // account rows themselves.
                        List<Role> deleteList = RoleManager.getInstance().getRoleByGameIdAndUin(role.f_gameId,role.f_uin);
                        if(deleteList != null && deleteList.size() > 0){
                            RoleStorage.getInstance().delList(deleteList);
                        }
                    }
                    RoleStorage.getInstance().delList(deleteAccounts);
                }
                /*移除本地重复的游戏账号*/
                List<Role> deleteRepeat = new ArrayList<>();
                // Runs after the deletions above; for each returned game the first account per
                // uin, in the order RoleManager returns them, is kept and later ones are deleted.
                for(int gameId : gameIds){
                    List<Role> oldAccounts = RoleManager.getInstance().getAccountsByGameId(gameId);
                    Set<String> repeatSet = new HashSet<>();
                    for(Role role : oldAccounts){
                        if(repeatSet.contains(role.f_uin)){
                            deleteRepeat.add(role);
                        }else{
                            repeatSet.add(role.f_uin);
                        }
                    }
                }
                if(deleteRepeat.size() > 0){
                    RoleStorage.getInstance().delList(deleteRepeat);
                }
                /*更新游戏列表*/
                if(gameIds.size() > 0){
                    List<GameItem> items = GameStorage.getInstance().getAllItem();
                    Map<Integer,GameItem> map = new HashMap<>();
                    for(GameItem game : items){
                        game.f_isSelected = false;
                        if(GameManager.getInstance().isCFIP() && game.f_gameId == 1001){
                            game.f_isSelected = true;
                        }
                        map.put(game.f_gameId,game);
                    }
                    for(int gameId : gameIds){
                        GameItem item = map.get(gameId);
                        if(item != null) {
                            item.f_isSelected = true;
                        }
                    }
                    GameStorage.getInstance().addOrUpdateList(items);
                    GameManager.getInstance().updateGames();
                }
            }
        }
    }
}
