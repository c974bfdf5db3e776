/*
 * Runs as a started Android service that turns three commands, carried as a string extra, into
 * calls on the process-wide LongConnectionManager. The static helpers build the intent and call
 * startService, and onStartCommand reads the extra and picks a branch. Opening creates the
 * manager, which starts its own heartbeat thread. Connecting to the chat room also sets the
 * manager's connecting flag. Closing looks up an existing manager without creating one and
 * destroys it.
 */
package com.tencent.gamehelper.ui.chat.longconnection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.HostConfig;

public class ClientLongConnectionService extends Service {

    /**
     * Name of the intent extra that each start helper fills and onStartCommand reads; its value
     * must equal one of the three action strings below or no branch runs.
     */
    public static String ACTION_KEY = "KEY_ACTION";
    public static String ACTION_OPEN_CONNECTION = "ACTION_OPENCONNECTION";//打开connection, init
    public static String ACTION_CONNECT_CHATROOM = "ACTION_CONNECTCHATROOM";//connect chat room
    public static String ACTION_CLOSE_CONNECTION = "ACTION_CLOSECONNECTION";//关闭connection

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through
        // startService intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TLog.e("LongConnectionService", "onStartCommand");
        // After a sticky restart the system may deliver a null intent, and this check then skips
        // all work instead of crashing.
        if (null != intent) {
            String action = intent.getStringExtra(ACTION_KEY);
            TLog.e("LongConnectionService", "action = " + action);
            // TextUtils.equals accepts null, so an intent without the extra simply matches no
            // branch.
            if (TextUtils.equals(action, ACTION_OPEN_CONNECTION)) {//打开连接
                // With createNew true the first call builds the manager and starts its heartbeat
                // thread; later calls return the same instance and ignore host and port.
                LongConnectionManager.getInstance(true, HostConfig.getHostName(), HostConfig.getPort());
            } else if (TextUtils.equals(action, ACTION_CONNECT_CHATROOM)) {//connect chat room
                // The connecting flag set here is what lets the manager's delayed disconnect task
                // actually send a disconnect frame later.
                LongConnectionManager.getInstance(true, HostConfig.getHostName(), HostConfig.getPort()).markConnecting();
            } else if (TextUtils.equals(action, ACTION_CLOSE_CONNECTION)) {//close connection
                // createNew false returns null when no manager exists, so closing never builds one
                // just to tear it down.
                LongConnectionManager manager = LongConnectionManager.getInstance(false, HostConfig.getHostName(), HostConfig.getPort());
                if(null != manager) {
                    manager.destroy();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * 打开connection
     * @param context
     */
    public static void startOpenConnection(Context context) {
        Intent intent = new Intent(context, ClientLongConnectionService.class);
        intent.putExtra(ACTION_KEY, ACTION_OPEN_CONNECTION);
        // A SecurityException from startService is caught and only printed, so callers never see
        // it; the same pattern is used by all three helpers.
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * connect chat room
     * @param context
     */
    public static void startConnectChatRoom(Context context) {
        Intent intent = new Intent(context, ClientLongConnectionService.class);
        intent.putExtra(ACTION_KEY, ACTION_CONNECT_CHATROOM);
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * close connection
     * @param context
     */
    public static void startCloseConnection(Context context) {
        Intent intent = new Intent(context, ClientLongConnectionService.class);
        intent.putExtra(ACTION_KEY, ACTION_CLOSE_CONNECTION);
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
