package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The TCP long connection (presence only). Frames: short version, cmd, isCmd, isFromClient,
 * isCompressed; int packetId; int len; body. 1003 connect (TEA {userId, token}) is answered with
 * 1003 when the token is valid, else the socket is closed; 6 heartbeat gets no answer; 1004
 * disconnect is answered with 1004. A user is online from a valid 1003 until 1004 or close.
 */
final class LongConn {
    static final int HEARTBEAT = 6, CONNECT = 1003, DISCONNECT = 1004;

    volatile Scenes scenes; // a restarted stand-in hands its own in
    private final ServerSocket server;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    LongConn(Scenes scenes, int port) throws IOException {
        this.scenes = scenes;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "stubserver-tcp");
        t.setDaemon(true);
        t.start();
    }

    int getPort() {
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
        closeClients();
    }

    void closeClients() throws IOException {
        for (Socket s : clients) {
            s.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "stubserver-tcp-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Scenes scenes = this.scenes; // the one the client connected to
        long user = 0;
        try (DataInputStream in = new DataInputStream(s.getInputStream());
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            while (true) {
                in.readShort();
                int cmd = in.readShort();
                in.readShort();
                in.readShort();
                in.readShort();
                int packetId = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (cmd == CONNECT || cmd == DISCONNECT) {
                    byte[] plain = Tea.decrypt(body);
                    JsonObject o = plain == null ? null : JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
                    long id = o == null ? 0 : o.get("userId").getAsLong();
                    if (o == null || !scenes.validToken(id, o.get("token").getAsString())) {
                        return;
                    }
                    if (cmd == CONNECT) {
                        user = id;
                        scenes.online.add(id);
                    } else {
                        scenes.online.remove(id);
                        user = 0;
                    }
                    write(out, cmd, packetId, "{\"result\":0}");
                } else if (cmd == HEARTBEAT && user != 0) {
                    scenes.online.add(user);
                }
            }
        } catch (Exception e) {
            // the client closed the connection or sent a broken frame
        } finally {
            if (user != 0) {
                scenes.online.remove(user);
            }
            clients.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(DataOutputStream out, int cmd, int packetId, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        out.writeShort(2);
        out.writeShort(cmd);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(packetId);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }
}
