/*
 * Shows the accounts passed in the intent that need re-verification and lets the user verify each
 * one through LoginActivity or open UnBindAccountActivity to unbind them. Results come back
 * through updateAccounts: a verification result with request code 100 marks the matching role
 * verified, and an ON_UNBIND_ACCOUNT event removes it. The screen closes once every remaining role
 * is verified, when the list becomes empty (then AppSessionUtils may show login), or when
 * ON_UNBIND_LOGIN_ACCOUNT arrives. The back key is ignored and the back view hidden, so the user
 * cannot dismiss it directly. Event listeners added in onCreate are removed in onDestroy.
 */
package com.tencent.gamehelper.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UnbindUinRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 重新验证登录提示
 */
public class ReLoginActivity extends TranslucentBaseActivity implements ProcListener{

    /**
     * Working list that the adapter reads by position; updateAccounts clears and refills this same
     * instance so the adapter keeps pointing at it.
     */
    private List<Role> accounts = new ArrayList();

    private ListView listView;
    private ReLoginAccountAdapter adapter;
    private TextView unBindText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relogin);
        setTitle("需要验证的账号");

        // INVISIBLE rather than GONE, so the title bar keeps the back view's space while it cannot
        // be tapped.
        View backView = findViewById(R.id.back);
        if(backView != null) {
            backView.setVisibility(View.INVISIBLE);
        }

        // Same extra key that UnBindAccountActivity.start writes. A missing or empty list closes
        // the screen and returns before any view, adapter or event listener is set up.
        List accounts = (List) getIntent().getSerializableExtra("KEY_RELOGIN_ACCOUNT");
        if(accounts != null && accounts.size() > 0) {
            this.accounts.addAll(accounts);
        }else{
            finish();
            return;
        }
        listView = (ListView) findViewById(R.id.listview);
        adapter = new ReLoginAccountAdapter();
        listView.setAdapter(adapter);

        unBindText = (TextView) findViewById(R.id.un_bind_text);
        unBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the live list; start casts it to ArrayList to put it in the intent as
                // a Serializable extra.
                UnBindAccountActivity.start(ReLoginActivity.this,ReLoginActivity.this.accounts);
            }
        });
        EventReporter.reportRoleUins(this.accounts);
        // Both events are sent by UnBindAccountActivity after a successful unbind, one with the
        // unbound uin and one when the logged-in account itself was unbound.
        EventCenter.getInstance().addListener(EventId.ON_UNBIND_ACCOUNT,this);
        EventCenter.getInstance().addListener(EventId.ON_UNBIND_LOGIN_ACCOUNT,this);
    }

    /**
     * Empty override swallows the back key, so this screen can only close through the finish calls
     * in this class.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        EventCenter.getInstance().removeListener(EventId.ON_UNBIND_ACCOUNT,this);
        EventCenter.getInstance().removeListener(EventId.ON_UNBIND_LOGIN_ACCOUNT,this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used both by the verify button's startActivityForResult and by the
        // unbind callback below, which calls this method directly; the returned "account_name"
        // extra is treated as the uin to mark verified.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            updateAccounts(data.getStringExtra("account_name"),1);
        }
    }

    /**
     * modfiy 1 marks the role whose uin matches as verified and keeps it; any other value drops
     * that role. Example: accounts A (uin 111, unverified) and B (uin 222, unverified); uin "111"
     * with modfiy 1 gives A verified plus B, so the screen stays; with modfiy 0 only B remains. An
     * empty uin leaves everything unchanged.
     */
    private void updateAccounts(String uin,int modfiy){
        if(!TextUtils.isEmpty(uin)) {
            List accounts = new ArrayList();
            for (Role role : this.accounts) {
                if (modfiy == 1) {
                    // Comparing against ""+f_uin turns the field into a string, so the check works
                    // on its text form.
                    if (uin.equals(""+role.f_uin)) {
                        role.f_hasVerified = 1;
                        accounts.add(role);
                        continue;
                    }
                }else{
                    if (uin.equals(""+role.f_uin)) {
                        continue;
                    }
                }
                accounts.add(role);
            }
            // The new list is built separately and copied back, so the adapter's list is never
            // modified while being iterated.
            this.accounts.clear();
            this.accounts.addAll(accounts);
            // No accounts left: close this screen and let AppSessionUtils decide whether to show
            // the login screen.
            if(this.accounts.size() == 0){
                finish();
                AppSessionUtils.showLoginIfNeeded();
            }else{
                // The screen closes only when no remaining role has f_hasVerified 0.
                boolean allVerified = true;
                for(int i=0;i<this.accounts.size();i++){
                    if(this.accounts.get(i).f_hasVerified == 0){
                        allVerified = false;
                    }
                }
                if(allVerified == false) {
                }else{
                    finish();
                }
            }
            // Redraws rows for the kept roles; it also runs after finish has been requested.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds rows straight from the activity's accounts list by position; getItem and getItemId
     * return constant values.
     */
    public class ReLoginAccountAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ReLoginAccountAdapter(){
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
            // A recycled row still holds the previous role's state, so every field below is set on
            // each call, not only for new rows.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.relogin_item,null);
            }
            final CircleImageView icon = convertView.findViewById(R.id.icon);
            TextView title = (TextView) convertView.findViewById(R.id.title);

            final Role role = accounts.get(position);

            icon.setCornerIconType(role.f_accountType);
            ImageLoader.getInstance().displayImage(role.f_roleIcon,icon, ImageOptions.avatarOptions);

            // Account type 1 shows the uin as the title; every other type shows the role name.
            if(role.f_accountType == 1){
                title.setText(""+role.f_uin);
            }else if(role.f_accountType == 2){
                title.setText(""+role.f_roleName);
            }else {
                title.setText(""+role.f_roleName);
            }

            TextView currentLoginText = convertView.findViewById(R.id.current_login_text);
            // Shows the current-login marker on the row whose uin equals the stored
            // "account_name".
            String loginName = GlobalPrefs.getInstance().getString("account_name");
            if(loginName.equals(""+role.f_uin)){
                currentLoginText.setVisibility(View.VISIBLE);
            }else{
                currentLoginText.setVisibility(View.GONE);
            }

            convertView.setTag(role);
            final TextView verifyButton = convertView.findViewById(R.id.verify);
            // Verified rows get a disabled grey button; unverified rows get an enabled orange one.
            verifyButton.setText(role.f_hasVerified == 0 ? "验证" : "已验证");
            if(role.f_hasVerified == 1){
                verifyButton.setEnabled(false);
                verifyButton.setTextColor(Color.parseColor("#515151"));
                verifyButton.setBackground(getResources().getDrawable(R.drawable.relogin_unbind_shape));
            }else{
                verifyButton.setEnabled(true);
                verifyButton.setTextColor(getResources().getColor(R.color.orange));
                verifyButton.setBackground(getResources().getDrawable(R.drawable.relogin_verify_shape));
            }
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens LoginActivity with the uin prefilled and REQUEST_TYPE 6, type 2
                    // opens it without an account and REQUEST_TYPE 5; other types do nothing. Both
                    // use request code 100 so the result reaches onActivityResult.
                    if(role.f_accountType == 1){
                        Intent intent = new Intent(ReLoginActivity.this,LoginActivity.class);
                        intent.putExtra("login_account",role.f_uin+"");
                        intent.putExtra("key_login_title","验证登录");
                        intent.putExtra("KEY_RELOGIN_ROLE",role);
                        intent.putExtra("REQUEST_TYPE",6);
                        startActivityForResult(intent,100);
                    }else if(role.f_accountType == 2){
                        Intent intent = new Intent(ReLoginActivity.this,LoginActivity.class);
                        intent.putExtra("key_login_title","验证登录");
                        intent.putExtra("KEY_RELOGIN_ROLE",role);
                        intent.putExtra("REQUEST_TYPE",5);
                        startActivityForResult(intent,100);
                    }
                }
            });
            // The per-row unbind button is hidden on this screen; the handler below runs only if
            // the view is shown.
            convertView.findViewById(R.id.unbind).setVisibility(View.GONE);
            convertView.findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomDialogFragment fragment = new CustomDialogFragment();
                    fragment.setTitle(getString(R.string.tips));
                    fragment.setMessage(getString(R.string.login_unbind_tips));
                    // The confirm label gets an orange color span over its whole length.
                    SpannableStringBuilder orange = new SpannableStringBuilder("确定");
                    ForegroundColorSpan span = new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().
                            getColor(R.color.orange));
                    orange.setSpan(span,0,orange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.setRightText(orange);
                    fragment.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.dismiss();
                            // Progress is shown before the async request and hidden in the
                            // callback, on both success and failure.
                            showProgress(getString(R.string.login_unbinding));
                            EventReporter.reportUinEvent(""+role.f_uin);
                            UnbindUinRequest request = new UnbindUinRequest(role.f_uin);
                            request.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(final int code, final int subCode, final String message, final JSONObject data, Object userInfo) {
                                    // The callback touches views and calls activity methods, so it
                                    // hops to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgress();
                                            // Success requires both code and subCode to be 0; the
                                            // uin is then fed through onActivityResult with
                                            // request code 100, which passes it to updateAccounts
                                            // with modfiy 1.
                                            if (code == 0 && subCode == 0) {
                                                Intent intent = new Intent();
                                                intent.putExtra("account_name",""+role.f_uin);
                                                onActivityResult(100,Activity.RESULT_OK,intent);
                                                EventReporter.reportUinStartTime(""+role.f_uin);
                                            } else {
                                                // On failure the server message is shown and the
                                                // result codes are reported; the list is left as it
                                                // was.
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
            });
            return convertView;
        }
    }

    /**
     * ON_UNBIND_ACCOUNT carries the unbound uin as a String and removes that role on the UI thread
     * via updateAccounts with modfiy 0; null data is ignored. ON_UNBIND_LOGIN_ACCOUNT closes the
     * screen outright.
     */
    @Override
    public void eventProc(final EventId id, final Object data) {
        if(id == EventId.ON_UNBIND_ACCOUNT){
            if(data != null){
                 runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAccounts((String) data,0);
                    }
                });
            }
        }else if(id == EventId.ON_UNBIND_LOGIN_ACCOUNT){
            finish();
        }
    }
}
