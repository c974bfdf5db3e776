/*
 * Builds the binary frames sent over the long connection and parses the header of the server's
 * reply. Every frame has five big-endian 16-bit fields (version, command code and three flags), a
 * random 32-bit packet id, a 32-bit body length and then the body. The init frame carries plain
 * JSON with the user id, while the connect and disconnect frames carry JSON with user id and token
 * encrypted through CipherUtil. readResponseAction reads one frame with the same layout and hands
 * back its command code to LongConnectionManager, which compares it to the code it sent. Errors
 * are logged or printed, never thrown to the caller.
 */
package com.tencent.gamehelper.ui.chat.longconnection;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CipherUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionPackets {
    /**
     * LongConnectionManager builds this frame once and resends those same bytes on every
     * heartbeat.
     */
    public static final byte[] buildInitPacket() {
        byte[] resp = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);

        try {
            // DataOutputStream writes big-endian, so the header is 10 bytes of shorts, 4 of packet
            // id and 4 of length, 18 bytes before the body.
            dos.writeShort(2);// version
            dos.writeShort(6);// cmd
            dos.writeShort(1); // isCmd
            dos.writeShort(1); // isFromClient
            dos.writeShort(1); // isCompressed
            // The id is random for each build, but since the init frame is built once, every
            // heartbeat repeats one id.
            dos.writeInt(JsonUtil.random.nextInt()); // packetId
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", GlobalPrefs.getInstance().getString("user_id"));
            } catch(JSONException e) {
                e.printStackTrace();
            }

            String payload = jsonObject.toString();
            // The length counts bytes of the default-charset encoding, matching the bytes written
            // next; for a body {"userId":"42"} it is 15, giving a 33-byte frame.
            dos.writeInt(payload.getBytes().length); // length
            dos.write(payload.getBytes());
        } catch(IOException e) {
            e.printStackTrace();
        }

        // ByteArrayOutputStream keeps its data in memory, so the array is copied out first and
        // closing afterward does not affect it.
        resp = out.toByteArray();

        try {
            dos.close();
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return resp;
    }

    public static final byte[] buildConnectPacket() {
        byte[] resp = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);

        try {
            dos.writeShort(2);// version
            // The manager treats a reply carrying this same command code as a successful connect.
            dos.writeShort(1003);// cmd
            dos.writeShort(1); // isCmd
            dos.writeShort(1); // isFromClient
            dos.writeShort(1); // isCompressed
            dos.writeInt(JsonUtil.random.nextInt()); // packetId
        } catch(IOException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", GlobalPrefs.getInstance().getString("user_id"));
            jsonObject.put("token", GlobalPrefs.getInstance().getString("token"));
        } catch(JSONException e) {
            e.printStackTrace();
        }

        try {
            String payload = jsonObject.toString();
            // The written length is that of the ciphertext, which may differ from the plaintext
            // JSON length.
            byte[] bodyEncrypted = CipherUtil.encrypt(payload.getBytes(), DeprecatedNetScene.getTeaKey("").getBytes());
            dos.writeInt(bodyEncrypted.length); // length
            dos.write(bodyEncrypted);
        } catch(IOException e) {
            e.printStackTrace();
        }

        resp = out.toByteArray();

        try {
            dos.close();
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return resp;
    }

    public static final byte[] buildDisconnectPacket() {
        byte[] resp = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);

        try {
            dos.writeShort(2);// version
            // The disconnect task checks for a reply with this same command code to count the
            // disconnect as done.
            dos.writeShort(1004);// cmd
            dos.writeShort(1); // isCmd
            dos.writeShort(1); // isFromClient
            dos.writeShort(1); // isCompressed
            dos.writeInt(JsonUtil.random.nextInt()); // packetId
        } catch(IOException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", GlobalPrefs.getInstance().getString("user_id"));
            jsonObject.put("token", GlobalPrefs.getInstance().getString("token"));
        } catch(JSONException e) {
            e.printStackTrace();
        }

        try {
            String payload = jsonObject.toString();
            byte[] bodyEncrypted = CipherUtil.encrypt(payload.getBytes(), DeprecatedNetScene.getTeaKey("").getBytes());
            dos.writeInt(bodyEncrypted.length); // length
            dos.write(bodyEncrypted);
        } catch(IOException e) {
            e.printStackTrace();
        }

        resp = out.toByteArray();

        try {
            dos.close();
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Returns the reply's command code, or -1 when the body is too long or any read fails; it
     * blocks until a full frame arrives or the socket's read timeout fires.
     */
    static int readResponseAction(InputStream is) {
        int result = -1;
        try {
            DataInputStream dis = new DataInputStream(is);
            dis.readShort(); // version
            // readShort is signed, so a code above 32767 would come back negative.
            int action = dis.readShort();
            dis.readShort(); // isCmd
            dis.readShort(); // isFromClient
            dis.readShort(); // isCompressed
            dis.readInt(); // packetId
            // TCP包
            int len = dis.readInt();
            // A body over 100 bytes makes the method return -1 without reading it; a negative
            // length also ends in -1 because the array allocation throws into the catch below.
            if(len > 100) {
                TLog.e("ClientLongConnectionManager", "length too large len = " + len);
                return result;
            }

            byte[] tmp = new byte[len];
            // readFully waits for exactly len bytes and throws EOFException if the stream ends
            // first.
            dis.readFully(tmp);
            TLog.e("ClientLongConnectionManager", "server reply len = " + len + ", action:" + action + ", resp:" + bytesToString(tmp));
            result = action;
        } catch(Exception e) {
            TLog.e("ClientLongConnectionManager", "", e);
        }
        return result;
    }

    /**
     * Decodes with the platform default charset and is used here only to put reply bodies into log
     * lines.
     */
    public static String bytesToString(byte[] bytes) {
        String str = "";
        try {
            str = new String(bytes);
        } catch(Exception e) {
            TLog.e("ClientLongConnectionManager", "", e);
        }
        return str;
    }
}
