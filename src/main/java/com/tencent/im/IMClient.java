/*
 * Keeps one process-wide connection to a bound IM service. connect binds the service through an
 * intent action, and the ServiceConnection turns the binder into an IMRemoteNotify proxy,
 * registers a callback and logs in the current account. Messages and events arrive on binder
 * threads and are posted to a Handler on the DeviceInfo looper, where messages go to the
 * MessageDispatcher and events change the registered flag or trigger unregister. The shared fields
 * are remote, which is non-null once bound, and registered, which becomes true only after the
 * service reports event 3. Upload and group calls use remote when it is present and otherwise
 * start a new bind, so that attempt returns -1 or never calls back.
 */
package com.tencent.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.android.tpush.TCloudPushMgr;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.thread.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.im.ipc.GroupCallback;
import com.tencent.im.ipc.ICallback;
import com.tencent.im.ipc.IMRemoteNotify;
import com.tencent.im.ipc.UploadTask;

public class IMClient {
    /**
     * One dispatcher serves every incoming message; it also holds the listeners that unregister
     * clears.
     */
    private MessageDispatcher dispatcher;

    private IMClient(){
        dispatcher = new MessageDispatcher();

        // Service callbacks run on binder threads; posting through this handler moves dispatching,
        // flag changes and group callbacks onto the DeviceInfo looper's thread.
        handler = new Handler(DeviceInfo.getInstance().getLooper());
    }

    private static IMClient instance;

    /**
     * Creates the single instance lazily; synchronized so two first callers on different threads
     * cannot build two clients with separate dispatchers and handlers.
     */
    public synchronized static IMClient getInstance() {
        if (instance == null) {
            instance = new IMClient();
        }
        return instance;
    }

    /**
     * Set true only by event 3 from the service, and cleared on logout, disconnect or a failed
     * registration; submitUploadTask checks this flag while the other calls only check remote.
     */
    private boolean registered;

    private Handler handler;

    /**
     * Proxy to the bound service; null until onServiceConnected and null again after
     * onServiceDisconnected.
     */
    private IMRemoteNotify remote;

    /**
     * Taken from GameConfig when the instance is built and used for rebinding whenever no caller
     * context is at hand.
     */
    private Context context = GameConfig.getInstance().getContext();

    /**
     * If already bound, this only re-runs registration and returns. Otherwise it binds the
     * service, with BIND_AUTO_CREATE starting it if needed, and registration then happens in
     * onServiceConnected. An exception in the first branch clears registered and falls through to
     * a new bind.
     */
    public void connect(Context ctx) {
        AccountMgr.PlatformAccountInfo acc = AccountMgr.getInstance().getPlatformAccountInfo();
        String qq = acc.userId;

        try {
            if (null != remote) {
                connectToServer(acc, "registIM");
                return;
            }
        }catch (Exception e) {
            TLog.e("IMClient", "", e);

            registered = false;
        }

        TLog.i("IMClient", "imcore server not register, start to bind");

        // Binding through the application context ties the binding to the app rather than to the
        // caller's own component.
        Context applicationContext = ctx.getApplicationContext();

        Intent intent = new Intent("com.tencent.im.gamehelper");
        // Setting the package limits the implicit intent to this app's own service; newer Android
        // releases refuse to bind implicit service intents without it.
        intent.setPackage(applicationContext.getPackageName());
        intent.putExtra("userId", qq);

        applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binder stub that the service calls into; its methods run on binder threads, so each one
     * hands its work to the handler.
     */
    private ICallback callback = new ICallback.ICallbackStub() {
        @Override
        public void onMessage(String message1, String message) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the second argument, the message body, is dispatched; the first is not
                    // used.
                    dispatcher.dispatch(message);
                }
            });
        }

        @Override
        public void onEvent(int eventId, int code, String msg) throws RemoteException {
            TLog.i("IMClient", "onEvent eventId:"+eventId+", code:"+code+", msg:"+msg);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Event 3 marks registration as complete, and event 1 ends the session through
                    // unregister, which also clears the dispatcher listeners. Other ids are only
                    // logged.
                    switch (eventId) {
                        case 3:
                            registered = true;
                            break;
                        case 1:
                            IMClient.getInstance().unregister();
                            break;
                    }
                }
            });
        }
    };

    /**
     * Registers the callback before login so that events caused by login can reach this client.
     * registered stays false here until event 3 arrives, so another call before then registers and
     * logs in again.
     */
    private void connectToServer(AccountMgr.PlatformAccountInfo acc, String from) {
        if (registered) {
            TLog.w("IMClient", "client already register, from:"+from);

        }else {
            try {
                remote.registerCallback(acc.userId, callback);

                //submit to server
                remote.login(acc.userId);
            } catch (RemoteException e) {
                TLog.e("IMClient", "", e);

                registered = false;
            }

            TLog.i("IMClient", "connectToIMServer from:" + from + ", userId:" + acc.userId + ", name:" + acc.nickName+", registered:"+registered);
        }
    }

    public void addListener(String key, TCloudPushMgr.MessageListener l){
        dispatcher.addListener(key, l);
    }

    /**
     * Logs out and clears the flag. The finally block clears dispatcher listeners on every path,
     * including the early return when not bound and a logout that throws.
     */
    public void unregister() {
        try {
            if (null == remote) {
                TLog.w("IMClient", "forceUnRegisterIM not login, mRemoteNotify:"+remote+", mRegisted:"+registered);

                return;
            }

            remote.logout();

            registered = false;
        }catch (RemoteException e) {
            TLog.e("IMClient", "", e);
        }finally {
            dispatcher.clearListeners();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // asInterface returns the local stub when the service runs in this process and a proxy
            // otherwise.
            remote = IMRemoteNotify.IMRemoteNotifyStub.asInterface(service);

            TLog.i("IMClient", "onServiceConnected, tid:" + Thread.currentThread().getId() + ", alive:" + service.isBinderAlive()+", callback:"+remote);

            //已经登陆的账号信息
            AccountMgr.PlatformAccountInfo acc = AccountMgr.getInstance().getPlatformAccountInfo();

            // The account is read again here because the bind is asynchronous and may finish after
            // the account that connect saw has changed.
            connectToServer(acc, "ServiceConnection");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TLog.e("IMClient", "onServiceDisconnected:"+name.getClassName());

            // Clearing both fields makes later calls rebind, and connect is called straight away
            // so the client reconnects after losing the service.
            remote = null;
            registered = false;

            connect(context);
        }
    };

    /**
     * Returns the service's result. It returns -1 when not yet registered, in which case a connect
     * is started and the task is not kept, and also when the remote call throws.
     */
    public int submitUploadTask(String path, UploadTask task, int flag) {
        int ret = -1;

        try {
            if (!registered){
                TLog.i("IMClient", "submitUploadTask but not register, start to register");

                this.connect(context);

            } else {
                ret = remote.submitUpload(path, task, flag);
            }
        } catch (RemoteException e) {
            TLog.i("IMClient", "", e);
        }

        return ret;
    }

    /**
     * Returns -1 and starts a rebind when not bound. The int id widens to the long that the remote
     * method takes.
     */
    public int cancelUploadTask(int taskId) {
        int ret = -1;

        try {
            if (null == remote) {
                this.connect(context);

            } else {
                ret = remote.cancelUpload(taskId);
            }
        } catch (RemoteException e) {
            TLog.e("IMClient", "", e);
        }

        return ret;
    }

    /** 加入群组 */
    public void joinGroup(final String groupId, final String reason, final TIMCallBack callback){
        // When not bound, this only starts a rebind and never calls the callback. When bound, the
        // anonymous GroupCallback gets the service's answer on a binder thread and reposts it to
        // the handler.
        try {
            if (null == remote) {
                TLog.w("IMClient", "service crash? try rebound");

                this.connect(context);
            } else {
                remote.joinGroup(groupId, reason, new GroupCallback.GroupCallbackStub() {
                    @Override
                    public void onError(final int code, final String desc) throws RemoteException {
                        Log.e("IMClient", "joinGroup groupId:"+groupId+", reason:"+reason+", code:"+code+", desc:"+desc);

                        if (null != callback) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(code, desc);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess() throws RemoteException {
                        TLog.i("IMClient", "joinGroup onSuccess");

                        if (null != callback) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            TLog.e("IMClient", "", e);
        }
    }

    /** 退出群组 */
    public void quitGroup(String groupId, final TIMCallBack callback) {
        try {
            if (null == remote) {
                TLog.w("IMClient", "service crash? try rebound");

                this.connect(context);
            } else {
                remote.quitGroup(groupId, new GroupCallback.GroupCallbackStub() {
                    @Override
                    public void onError(final int code, final String desc) throws RemoteException {
                        if (null != callback) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(code, desc);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess() throws RemoteException {
                        if (null != callback) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            TLog.e("IMClient", "", e);

            // Unlike the answers above, this error runs directly on the calling thread, with code
            // -1, when the remote call itself fails.
            if (null != callback) {
                callback.onError(-1, "aidl error");
            }
        }
    }
}
