/*
 * Keeps one TCP connection to a configured host and port alive for the whole process as a lazily
 * created singleton. A heartbeat thread loops forever: it cancels the pending disconnect while the
 * app is in the foreground and schedules one while it is in the background, reconnects when needed
 * and writes the heartbeat frame. connect opens a fresh socket, sends the connect frame and
 * accepts the link only when the reply carries command 1003. The delayed disconnect task runs on a
 * private handler thread after delayCloseTime and starts a worker that sends the disconnect frame
 * only if the connecting flag is set and the app is still in the background. destroy stops the
 * loop, quits the handler thread, closes the socket and clears the singleton so the next
 * getInstance(true, ...) builds a new manager.
 */
package com.tencent.gamehelper.ui.chat.longconnection;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.common.log.TLog;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.statistics.EventReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class LongConnectionManager {

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile LongConnectionManager instance = null;

    /**
     * Set true only by connect after a 1003 reply and cleared by closeSocket; the heartbeat loop
     * and disconnect task both read it.
     */
    private volatile boolean connected = false;
    /**
     * True while disconnectTask is posted; without it each background loop iteration would remove
     * and repost the task, pushing the deadline back forever.
     */
    private volatile boolean disconnectPending = false;
    /**
     * Set by markConnecting and cleared after a disconnect frame gets a reply; when false the
     * disconnect task returns at once.
     */
    private volatile boolean connecting = false;
    private String host;
    private int port;
    private long heartbeatInterval;
    private long delayCloseTime;
    private Socket socket;
    private byte[] heartbeatPayload;
    private Handler handler;
    private HeartbeatThread heartbeatThread;
    /**
     * Host and port are used only when creating; createNew false yields the existing instance or
     * null.
     */
    public static LongConnectionManager getInstance(boolean createNew, String host, int port) {
        if(instance == null) {
            synchronized(LongConnectionManager.class) {
                if(instance == null && createNew) {
                    instance = new LongConnectionManager(host, port);
                }
            }
        }
        return instance;
    }

    private LongConnectionManager(String host, int port) {
        this.host = host;
        this.port = port;
        heartbeatInterval = GlobalPrefs.getInstance().getLong("HEARTBEAT_INTERVAL");
        // A missing, zero or negative preference falls back to 30000 ms.
        heartbeatInterval = heartbeatInterval <= 0 ? 30000 : heartbeatInterval;
        delayCloseTime = GlobalPrefs.getInstance().getLong("DELAYCLOSETCP");
        // The fallback is 90 * 1000 = 90000 ms, so a backgrounded app keeps the link about 90 s
        // before the disconnect task runs.
        delayCloseTime = delayCloseTime <= 0 ? 90 * 1000 : delayCloseTime;
        // A dedicated looper thread runs disconnectTask so delays are timed off the heartbeat
        // thread; destroy quits it.
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        heartbeatPayload = ConnectionPackets.buildInitPacket();
        heartbeatThread = new HeartbeatThread();
        heartbeatThread.start();
    }

    private synchronized void connect() {
        TLog.i("ClientLongConnectionManager", "connect mSocket = " + socket + "  thread = " + Thread.currentThread() + " at rate " + heartbeatInterval);
        // Closing the old socket first keeps at most one open and resets connected before the new
        // attempt.
        closeSocket();
        OutputStream outputStream = null;
        try {
            // The Socket constructor blocks while connecting; because connect is synchronized,
            // markConnecting, scheduleDisconnect, cancelDisconnect and destroy wait until it
            // finishes.
            socket = new Socket(host, port);
            // The 5000 ms read timeout bounds how long readResponseAction waits; a timeout there
            // returns -1 and takes the failure branch.
            socket.setSoTimeout(5000);
            outputStream = socket.getOutputStream();
            byte[] payload = ConnectionPackets.buildConnectPacket();
            outputStream.write(payload);
            outputStream.flush();
            TLog.i("ClientLongConnectionManager", "sendUserIdAction flush payload " + payload.length + " bytes");
            int action = ConnectionPackets.readResponseAction(socket.getInputStream());
            if(action == 1003) {
                connected = true;
                TLog.i("ClientLongConnectionManager", "connect success");
            } else {
                TLog.w("ClientLongConnectionManager", "connect fail action = " + action);
                closeSocket();
                EventReporter.reportUserActionFail(action);
            }
        } catch(Exception e) {
            TLog.w("ClientLongConnectionManager", "connect fail " + e.getMessage());
            closeSocket();
            EventReporter.reportUserActionExceptionFail(e.toString());
        }
    }

    private synchronized void closeSocket() {
        if(socket != null) {
            try {
                socket.close();
            } catch(IOException e) {
                TLog.e("ClientLongConnectionManager", "", e);
            }
        }
        // connected is cleared even when socket is null, but the socket field itself keeps its old
        // reference, so other code checks both.
        connected = false;
    }

    private Runnable disconnectTask = new Runnable() {

        @Override
        public void run() {
            // Socket work runs on a new thread so the handler thread is not blocked by connect and
            // blocking reads.
            new Thread() {

                @Override
                public void run() {
                    TLog.i("ClientLongConnectionManager", "mDisconnectRunnable mConnecting = " + connecting);
                    // Cleared first so the heartbeat loop can schedule a later task while this one
                    // is still running.
                    disconnectPending = false;
                    if(!connecting) {
                        return;
                    }
                    if(!connected) {
                        connect();
                    }
                    if(!connected) {
                        return;
                    }
                    Application curApp = MainApplication.getMainApplication().getApplication();
                    // If the app came back to the foreground during the delay, nothing is sent and
                    // connecting stays true.
                    if(PluginManager.isAppForeground(curApp)) {
                        TLog.i("ClientLongConnectionManager", "app go front, cancel disconnect chat room cmd");
                        return;
                    }

                    TLog.i("ClientLongConnectionManager", "begin disconnect...");
                    byte[] payload = ConnectionPackets.buildDisconnectPacket();
                    if(payload != null && payload.length > 0) {
                        try {
                            OutputStream outputStream = socket.getOutputStream();
                            outputStream.write(payload);
                            outputStream.flush();
                            int action = ConnectionPackets.readResponseAction(socket.getInputStream());
                            if(action == 1004) {
                                TLog.i("ClientLongConnectionManager", "disconnect success");
                            } else {
                                // disconnect fail
                                closeSocket();
                            }

                            // Cleared whether or not the reply matched 1004, so later tasks return
                            // early until markConnecting is called again.
                            connecting = false;
                            TLog.i("ClientLongConnectionManager", "disconnect success, mConnecting:" + connecting + ", action:" + action);

                        } catch(IOException e) {
                            TLog.e("ClientLongConnectionManager", "", e);
                            connect();
                            if(connected) {
                                try {
                                    OutputStream outputStream = socket.getOutputStream();
                                    outputStream.write(payload);
                                    outputStream.flush();
                                } catch(IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }.start();

        }
    };

    /**
     * Posts only when no task is pending, so the deadline stays counted from the first background
     * check; e.g. with the 90000 ms default the task runs 90 s after that check.
     */
    private synchronized void scheduleDisconnect() {
        if(handler == null || disconnectPending) {
            return;
        }
        TLog.i("ClientLongConnectionManager", "disconnectDelay, connecting:" + connecting);
        handler.removeCallbacks(disconnectTask);
        handler.postDelayed(disconnectTask, delayCloseTime);
        disconnectPending = true;
    }

    /**
     * Called on every foreground iteration of the heartbeat loop to drop the countdown and allow a
     * new one later.
     */
    private synchronized void cancelDisconnect() {
        if(handler == null) {
            return;
        }
        TLog.i("ClientLongConnectionManager", "cancelDisconnectDelay");
        handler.removeCallbacks(disconnectTask);
        disconnectPending = false;
    }

    synchronized void markConnecting() {
        connecting = true;
    }

    synchronized void destroy() {
        TLog.i("ClientLongConnectionManager", "destory");
        if(heartbeatThread != null) {
            // kill only sets a flag without interrupting, so the thread exits after its current
            // sleep, up to heartbeatInterval later, and then closes the socket itself.
            heartbeatThread.kill();
        }
        if(handler != null) {
            handler.removeCallbacks(disconnectTask);
            disconnectPending = false;
            // Quitting the looper discards pending messages and ends the handler thread, so this
            // manager cannot schedule disconnects again.
            handler.getLooper().quit();
        }
        closeSocket();
        // Clearing the singleton lets the next getInstance(true, ...) build a new manager with new
        // threads.
        instance = null;
    }

    private class HeartbeatThread extends Thread {

        private volatile boolean stopped = false;

        HeartbeatThread() {
            super("ClientLongConnectionManager_SendThread");
        }

        @Override
        public void run() {
            while(!stopped) {
                Application curApp = MainApplication.getMainApplication().getApplication();
                // Foreground state is checked on every iteration, so scheduling and cancelling
                // follow the app within one sleep period.
                if(PluginManager.isAppForeground(curApp)) {
                    cancelDisconnect();
                } else {
                    scheduleDisconnect();
                }

                try {
                    TLog.i("ClientLongConnectionManager", "mIsAlive = " + connected + ", proc foreground:" + PluginManager.isAppForeground(curApp));
                    // A missed or failed connection is retried on every iteration rather than only
                    // at startup.
                    if(!connected) {
                        connect();
                    }

                    TLog.i("ClientLongConnectionManager", "mSocket = " + socket + "  mIsAlive = " + connected + " payload size:" + heartbeatPayload.length);
                    if(socket != null && connected) {
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(heartbeatPayload);
                        outputStream.flush();
                    }

                    TLog.i("ClientLongConnectionManager", "send heartbeat success");
                } catch(Exception e) {
                    // Any failure while writing the heartbeat triggers an immediate reconnect,
                    // which also closes the broken socket.
                    connect();
                }

                try {
                    // Sleeps heartbeatInterval (30000 ms by default) while connected and only 3000
                    // ms while disconnected, so reconnects are retried sooner.
                    Thread.sleep(socket != null && connected ? heartbeatInterval : 3000);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // kill socket
            closeSocket();
        }

        synchronized void kill() {
            TLog.i("ClientLongConnectionManager", "kill ClientLongConnectionManager");
            stopped = true;
        }
    }
}
