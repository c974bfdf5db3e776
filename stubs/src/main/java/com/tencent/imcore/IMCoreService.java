// Stand-in for the IM SDK's service (bound through action com.tencent.im.gamehelper, process :QALSERVICE): keeps the
// registered callbacks, the signed-in account and the joined groups, delivers the messages given to it with
// ACTION_DELIVER or sent to the signed-in account through the IM servers (serverUrl), and "uploads" a file by copying
// it into its own upload folder.
package com.tencent.imcore;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.tencent.im.ipc.GroupCallback;
import com.tencent.im.ipc.ICallback;
import com.tencent.im.ipc.IMRemoteNotify;
import com.tencent.im.ipc.UploadTask;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IMCoreService extends Service {
    /** startService with this action and a "message" extra (the JSON payload) delivers it to the callbacks. */
    public static final String ACTION_DELIVER = "com.tencent.imcore.DELIVER";
    private static final int EVENT_REGISTERED = 3;

    private final RemoteCallbackList<ICallback> callbacks = new RemoteCallbackList<>();
    private final Set<String> groups = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextTask = new AtomicInteger(1);
    private volatile String account;

    /** The IM servers (a run points this at the servers' stand-in); a signed-in account's messages are fetched from
     *  serverUrl + "/im/pull?userId=" (a JSON array of payloads, answered when one is there or after a wait). Null: none. */
    public static volatile String serverUrl;
    private Thread puller;

    private final IMRemoteNotify.IMRemoteNotifyStub binder = new IMRemoteNotify.IMRemoteNotifyStub() {
        @Override
        public void release() {
            account = null;
            groups.clear();
        }

        @Override
        public void registerCallback(String ticket, ICallback callback) {
            if (callback != null) {
                callbacks.register(callback, ticket);
            }
        }

        @Override
        public void unregisterCallback(ICallback callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }

        @Override
        public void joinGroup(String groupId, String reason, GroupCallback callback) throws RemoteException {
            if (account == null) {
                callback.onError(-1, "not logged in");
                return;
            }
            groups.add(groupId);
            callback.onSuccess();
        }

        @Override
        public void quitGroup(String groupId, GroupCallback callback) throws RemoteException {
            if (groups.remove(groupId)) {
                callback.onSuccess();
            } else {
                callback.onError(-1, "not in group " + groupId);
            }
        }

        @Override
        public void login(String id) {
            account = id;
            broadcastEvent(EVENT_REGISTERED, 0, "login " + id);
            synchronized (IMCoreService.this) {
                if (serverUrl != null && (puller == null || !puller.isAlive() || !id.equals(puller.getName()))) {
                    puller = new Thread(() -> pull(id), id); // one fetch loop for the signed-in account
                    puller.setDaemon(true);
                    puller.start();
                }
            }
        }

        @Override
        public void logout() {
            account = null;
            groups.clear();
        }

        @Override
        public int submitUpload(String path, UploadTask task, int type) throws RemoteException {
            int id = nextTask.getAndIncrement();
            File dir = new File(getFilesDir(), "imupload");
            File target = new File(dir, id + "_" + new File(path).getName());
            try {
                dir.mkdirs();
                Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException | RuntimeException e) {
                task.onError(-1, String.valueOf(e.getMessage()));
                return id;
            }
            task.onSuccess(Uri.fromFile(target).toString(), Uri.fromFile(target).toString()); // its urls: what both sides load
            return id;
        }

        @Override
        public int cancelUpload(long taskId) {
            return -1; // an upload is done before submitUpload returns: nothing left to cancel
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_DELIVER.equals(intent.getAction()) && account != null) {
            String message = intent.getStringExtra("message");
            broadcast(cb -> cb.onMessage(String.valueOf(nextTask.getAndIncrement()), message));
        }
        return START_NOT_STICKY;
    }

    /** While id is signed in, hands what the IM servers have for it to the callbacks. */
    private void pull(String id) {
        while (id.equals(account) && serverUrl != null) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/im/pull?userId=" + URLEncoder.encode(id, "UTF-8")).openConnection();
                c.setReadTimeout(10000);
                String body;
                try (InputStream in = c.getInputStream()) {
                    body = new String(readAll(in), StandardCharsets.UTF_8);
                }
                JSONArray payloads = new JSONArray(body);
                for (int i = 0; i < payloads.length() && id.equals(account); i++) {
                    String message = payloads.getJSONObject(i).toString();
                    broadcast(cb -> cb.onMessage(String.valueOf(nextTask.getAndIncrement()), message));
                }
            } catch (IOException | JSONException e) {
                try {
                    Thread.sleep(500); // the servers are away: try again
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private interface Call {
        void to(ICallback callback) throws RemoteException;
    }

    private void broadcastEvent(int event, int code, String msg) {
        broadcast(cb -> cb.onEvent(event, code, msg));
    }

    private synchronized void broadcast(Call call) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                call.to(callbacks.getBroadcastItem(i));
            } catch (RemoteException ignored) {
                // the client is gone; RemoteCallbackList drops it
            }
        }
        callbacks.finishBroadcast();
    }
}
