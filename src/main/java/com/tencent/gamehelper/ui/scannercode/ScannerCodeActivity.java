/*
 * Scans QR codes with the camera preview that BaseScannerActivity drives, on behalf of one of the
 * current game's QQ accounts chosen in a pager. A decode whose JSON has scheme "tencentgamehelper"
 * is handed to every registered callback, and then the screen closes. Any other text must carry a
 * 32-character code after "?k=", which opens ConfirmationActivity for the selected account. Stored
 * role changes reach eventProc, which rebuilds the pager from RoleManager. A callback on the
 * shared GameLogin reopens the confirmation with the server's appidType on a successful filter-0
 * response, or shows a toast for known network errors.
 */
package com.tencent.gamehelper.ui.scannercode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.tencent.common.util.Callback;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.adapter.AccountAdapter;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.ViewfinderView;
import com.tencent.gamehelper.zxing.decoding.BaseScannerActivity;

import gameloginsdk.CallbackAppidTypeStruct;
import gameloginsdk.GameLogin;
import gameloginsdk.GameLoginConst;
import gameloginsdk.IGameLoginCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @brief 扫码安全登陆QQ账号
 */
public class ScannerCodeActivity extends BaseScannerActivity implements ProcListener {
    
    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    private ViewPager accountPager;

    /**
     * Static, so its entries outlive any one scanner; handleDecode passes each scheme payload to
     * every entry in list order.
     */
    public static List<Callback> callbacks = new ArrayList<>();

    /**
     * 登录接口传进来的参数
     */
    private int gameId;
    
    /**
     * 当前的游戏信息
     */
    private GameItem gameItem;
    /**
     * Set together in handleDecode; confirmation() copies them into its intent at the moment it is
     * called.
     */
    private List<byte[]> scannerData;
    private String account;
    private String scannerAppName;
    private byte[] scannerCode;
    private int requestCodeConfirm = 100;
    private int requestCodeAddAccount = 1002;
    /**
     * The add-account LoginActivity reports back under this code.
     */
    private int requestCodeLogin = 200;

    /**
     * 当前页面的Adapter
     */
    private AccountAdapter accountAdapter;

    private EventRegistry eventManager;
    
    /**
     * 当前游戏的帐号
     */
    private List<Role> roles = new ArrayList<>();

    /**
     * 存储帐号索引
     */
    private int accountIndex = 0;

    /** 主线程handler */
    private Handler mainHandler;

    private GameLogin gameLogin;
    private String qrcodeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scanner_code_main);

        // Registered before readIntent and the empty-roles check, so unregisterAll in onDestroy
        // finds a registry even when the screen closes at once.
        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_STG_ROLE_ADD, this);
        eventManager.register(EventId.ON_STG_ROLE_MOD, this);
        eventManager.register(EventId.ON_STG_ROLE_DEL, this);
        
        mainHandler = new Handler();
        readIntent();

        // Without accounts, the screen closes before the views, the game timer or the GameLogin
        // callback are set up.
        if (roles != null && roles.size() > 0) {
            initViews();
            EventReporter.startGameTimer(gameId);
            initGameLogin();
        }else{
            showToast("该游戏没有添加QQ账号，请先添加QQ账号");
            finish();
        }
    }
    
    /**
     * @brief 读取Intent传入的参数
     */
    private void readIntent(){
        final Intent intent = getIntent();
        gameId = intent.getIntExtra("game_ID", 0);
        String acc = intent.getStringExtra("account");
        gameItem = GameStorage.getInstance().getItemByGameId(gameId);
        
        roles = RoleManager.getInstance().getQQAccountsByGameId(gameId);
        // accountIndex stays 0 unless some role's f_uin equals the "account" extra; the first
        // match wins.
        for (int i = 0; i < roles.size(); i++) {
            if(TextUtils.equals(roles.get(i).f_uin, acc)){
                accountIndex = i;
                break;
            }
        }
    }
    
    /**
     * @brief 初始化页面
     */
    private void initViews(){
        setTitle("扫码安全登录");
        previewView = (SurfaceView)findViewById(R.id.tgt_id_sv_preview_view);
        viewfinderView = (ViewfinderView)findViewById(R.id.tgt_id_vv_viewfinder_view);
        boolean hasScan = true;
        try{
            // hasScan defaults to true. Only an int other than 1, such as {"hasScan":0}, turns it
            // off; a missing key, bad JSON or a null gameItem throws and leaves it true.
            JSONObject paramJson = new JSONObject(gameItem.f_param);
            int h = paramJson.getInt("hasScan");
            hasScan = h == 1 ? true : false;
        }catch(Exception ex){
        }
        viewfinderView.setHasScan(hasScan);
        View addAccountTextView = findViewById(R.id.tgt_id_scanner_add_account);
        accountPager = (ViewPager)findViewById(R.id.tgt_id_scanner_account_viewpager);
        setupAdapter();
        accountPager.setOnPageChangeListener(pageChangeListener);
        
        addAccountTextView.setOnClickListener(addAccountClickListener);
    }
    
    /**
     * @brief 设置页面Adapter
     */
    private void setupAdapter(){

        if(null == roles)
            return;
        
        // Called again on every role change, so each call puts a fresh adapter in place of the old
        // one.
        accountAdapter = new AccountAdapter(this, roles);
        accountAdapter.setTextColor(ContextCompat.getColor(this, R.color.c3));
        accountPager.setAdapter(accountAdapter);
        // The saved page is restored only while it is still in range: with index 2 and one of
        // three accounts deleted, the size is 2 and the page is not set.
        if (accountIndex < roles.size()) {
            accountPager.setCurrentItem(accountIndex);
        }
       
    }
    
    /**
     * @brief ViewPager page切换的监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageSelected(int arg0) {
            // The index is saved under "account_index_" plus the game id only when it changes and
            // a game is known; accountIndex itself always follows the page.
            if (gameItem != null && accountIndex != arg0) {
                GlobalPrefs.getInstance().putInt("account_index_" + gameItem.f_gameId, arg0);
            }
            accountIndex = arg0;
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * @brief 添加账号的监听
     */
    private View.OnClickListener addAccountClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tgt_id_scanner_add_account){
                int maxAccountNum = GlobalPrefs.getInstance().getInt("max_small_uin_num");
                // The cap comes from the "max_small_uin_num" preference. Below it, LoginActivity
                // opens with request type 7 and the game id, and its answer returns under
                // requestCodeLogin.
                if(roles.size() >= maxAccountNum){
                    showToast("小号已达最大数量");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("REQUEST_TYPE", 7);
                    intent.putExtra("game_ID", gameId);
                    intent.setClass(ScannerCodeActivity.this, LoginActivity.class);
                    startActivityForResult(intent, requestCodeLogin);
                }
            }
        }};

    /**
     * @brief 获取预览的Surface
     */
    @Override
    protected SurfaceView getSurfaceView() {
        return previewView;
    }

    /**
     * @brief 获取扫描框
     */
    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * @brief 扫描结果回调函数
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        System.out.println("result:"+result.getText());
        qrcodeContent = result.getText().toString();
        boolean isScheme = false;
        String tmpUrl;
        try {
            // Text that is not JSON throws here and, after the stack trace, is handled as an
            // ordinary code.
            tmpUrl= new JSONObject(qrcodeContent).optString("scheme");
            if("tencentgamehelper".equals(tmpUrl)) {
                isScheme = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isScheme){
            for(Callback cb : callbacks){
                cb.callback(qrcodeContent);
            }
        } else {
            if (TextUtils.isEmpty(result.getText())){
                showToastCenter("无法识别的二维码");
                restartPreview();
            } else {
                // indexOf returns -1 when the marker is absent, so ipIndex becomes 2 and is
                // rejected below; otherwise it points just past "?k=". For example, a marker at 10
                // gives ipIndex 13, and the text needs at least 45 characters.
                int ipIndex = result.getText().indexOf("?k=");
                ipIndex += 3;
                if(ipIndex==2 || result.getText().length() < ipIndex + 32) {
                	showToastCenter("暂不支持的二维码");
                	restartPreview();
                } else {
                    // With no role at accountIndex, the decode is dropped without a toast or a
                    // restarted preview.
                    if (roles != null && roles.size() > accountIndex) {
                        Role role = roles.get(accountIndex);
                        // This expects at least 32 characters after the marker; a shorter tail
                        // is rejected above.
                        String code = result.getText().substring(ipIndex, ipIndex + 32);

                        System.out.println("code:"+code);
                        // The code is handed on to the confirmation with the account that scanned it.
                        account = role.f_uin;
                        scannerCode = code.getBytes();
                        scannerAppName = gameItem != null ? gameItem.f_gameName : "";
                        scannerData = new ArrayList<>();
                        // This first data entry is the prompt that ConfirmationActivity trims to
                        // the part after the account; getBytes uses the platform default charset.
                        scannerData.add((account + "将登录" + scannerAppName + "，请确认").getBytes());
                        startActivityForResult(confirmation(), requestCodeConfirm);
                    }
                }
            }
        }
        // Runs for every decode, after this screen's own handling.
        super.handleDecode(result, barcode);
        
        if (isScheme) {
             finish(); // 如果是Scheme链接结束页面
        }
    }

    private void restartPreview(){
        if (isFinishing()){
            return;
        }

        // A pause/resume pair runs onResume again, whose startPreview resumes scanning; it is
        // skipped once the activity is finishing, and an IllegalStateException from the cycle is
        // ignored.
        try {
            onPause();
            onResume();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed login from ConfirmationActivity closes the scanner as well.
        if (requestCode == requestCodeConfirm && resultCode == Activity.RESULT_OK) {
            finish();
        }
        // A returned account already in the list is ignored; a new one only brings the cap toast
        // when the list is full, and the return skips the login branch below.
        if (requestCode == requestCodeAddAccount && resultCode == Activity.RESULT_OK){
            String newAccountId = data.getStringExtra("account_name");
            if (roles != null && !roles.isEmpty()){
                boolean accountExist = false;
                for (Role role : roles){
                    if (TextUtils.equals(role.f_uin, newAccountId)){
                        accountExist = true;
                        break;
                    }
                }
                if (!accountExist) {
                    System.out.println("需要添加的账号："+newAccountId);
                    int maxAccountNum = GlobalPrefs.getInstance().getInt("max_small_uin_num");
                    if(roles.size() >= maxAccountNum){
                        showToast("小号已达最大数量");
                        return;
                    }
                }
            }
        }

        if (requestCode == requestCodeLogin) {
            // Only success is logged here; the pager itself is rebuilt through eventProc when
            // RoleManager's stored roles change.
            if(resultCode == Activity.RESULT_OK && data != null){
                String newAccountId = data.getStringExtra("account_name");
                System.out.println("需要添加的账号："+newAccountId);
            }else{
                showToast("添加帐号失败");
            }
        }
    }

    private void initGameLogin(){
        // Uses the app context from GameConfig; onDestroy clears this callback only when the
        // screen is finishing.
        gameLogin = GameLoginManager.getInstance(GameConfig.getInstance().getContext()).getGameLogin();
        gameLogin.setNetworkCallback(new IGameLoginCallback() {

            @Override
            public void onRespCallback(int errCode, int reqType, int filterCode, Object resp) {
                switch(filterCode) {
                    case 0:
                        // The cast succeeds even for a null resp; struct is read only when errCode
                        // is 0.
                        CallbackAppidTypeStruct struct = (CallbackAppidTypeStruct)resp;
                        if (errCode == 0) {
                            if (account != null && scannerData != null) {
                                Intent i = confirmation();
                                i.putExtra("appidType", struct.appidType);
                                startActivityForResult(i, requestCodeConfirm);
                                // The intent already holds the code, so clearing the field only
                                // keeps a later confirmation() call from carrying it.
                                scannerCode = null;
                            }
                        } else {
                            // filterNormalCode reduces the raw error before matching; codes
                            // without a case show nothing.
                            int errCode2 = GameLoginConst.filterNormalCode(errCode);
                            switch (errCode2) {
                                case -8:
                                    TGTToast.showToast(GameConfig.getInstance().getContext(), "服务器没回包", Toast.LENGTH_SHORT);
                                    break;
                                case -3:
                                    TGTToast.showToast(GameConfig.getInstance().getContext(), "网络错误", Toast.LENGTH_SHORT);
                                    break;
                                case -4:
                                    TGTToast.showToast(GameConfig.getInstance().getContext(), "网络超时", Toast.LENGTH_SHORT);
                                    break;
                                case -9:
                                    TGTToast.showToast(GameConfig.getInstance().getContext(), "shark错误", Toast.LENGTH_SHORT);
                                    break;
                                case -10:
                                    TGTToast.showToast(GameConfig.getInstance().getContext(), "非法参数", Toast.LENGTH_SHORT);
                                    break;
                                case -2:
                                    TGTToast.showToast(GameConfig.getInstance().getContext(), "网络不可用", Toast.LENGTH_SHORT);
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPush(int pushType, Object resp) {
                LogUtil2.log("scanner push");
            }
        });
    }

    NetEndCallback netCallback = new NetEndCallback(){
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject rsp, Object userData) {
            if (flag == 0 && errCode == 0){
                showToast("添加帐号成功");
            } else {
                showToast(errMsg + "");
            }
            }
    };

    @Override
    protected void onResume() {
        // The preview starts before the base onResume, and restartPreview relies on this override
        // to scan again.
        startPreview();
        super.onResume();
    }

    @Override
    public void eventProc(EventId id, Object udata) {
        switch (id){
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL: {
                // mainHandler was created on the main thread in onCreate, so the refresh and
                // adapter rebuild run there, whatever thread sent the event.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Role> accs = RoleManager.getInstance().getQQAccountsByGameId(gameId);
                        // The list is refilled in place, keeping the same object that the other
                        // members read, and setupAdapter then wraps it in a new adapter.
                        roles.clear();
                        roles.addAll(accs);
                        setupAdapter();
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        eventManager.unregisterAll();
        // Only when the scanner closes for good: one destroyed under its confirmation must not
        // clear the callback that screen has set on the shared GameLogin.
        if (gameLogin != null && isFinishing()) {
            gameLogin.setNetworkCallback(null);
        }
        // Pairs with startGameTimer from onCreate.
        EventReporter.endGameTimer();
        super.onDestroy();

    }

    /** The confirmation of the scanned code, for the account that scanned it. */
    private Intent confirmation() {
        // Extras are copied from the fields at call time, so handleDecode sets them first; with no
        // "appidType" extra, ConfirmationActivity uses its default of 2.
        Intent i = new Intent(ScannerCodeActivity.this, ConfirmationActivity.class);
        i.putExtra("gameId", gameId);
        i.putExtra("qrcodeContent", qrcodeContent);
        i.putExtra("scannerAppName", scannerAppName);
        i.putExtra("scanner_code", scannerCode);
        i.putExtra("account", account);
        i.putExtra("scanner_data", (Serializable) scannerData);
        return i;
    }
}
