// Stand-in for the game's SQL Server database HousieHouse, which can't be had here: a TDS 7.1
// listener on 127.0.0.1:1433 that lets jTDS log in and answers the stored procedure
// GamePlayLoad(gameid) with one NVARCHAR column ColVal, a row per number called in that game.
package housie;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Unlike SQL Server, this stub checks no credentials and never runs the SQL it is sent. It also
 * ends every reply with a plain DONE token, where a real server ends a stored procedure call with
 * a return status and DONEPROC.
 */
class TdsServer {

    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private final GameServer game;
    private ServerSocket socket;

    TdsServer(GameServer game) {
        this.game = game;
    }

    void start() throws IOException {
        socket = new ServerSocket(1433, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client));
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int[] type = new int[1];
                ByteBuffer message = read(in, type);
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                int rows = 0;
                if (type[0] == 0x10) {          // LOGIN7: the collation, then done
                    // A real server answers a login with a LOGINACK and further environment
                    // changes, but this stub sends only the collation change.
                    reply.write(0xE3);
                    short16(reply, 3 + COLLATION.length);
                    reply.write(7);
                    reply.write(COLLATION.length);
                    reply.write(COLLATION);
                    reply.write(0);
                } else if (type[0] == 0x01) {   // SQL batch: an empty result
                    reply.write(0x81);
                    short16(reply, 0);
                } else if (type[0] == 0x03) {   // RPC
                    rows = rpc(message, reply);
                }
                done(reply, rows);
                send(out, reply.toByteArray());
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    /** Answers a GamePlayLoad call with its result set and returns the number of rows. */
    private int rpc(ByteBuffer message, ByteArrayOutputStream reply) throws IOException {
        String name = utf16(message, message.getShort() & 0xFFFF);
        message.getShort();                          // option flags
        utf16(message, message.get() & 0xFF);      // the parameter's name
        message.get();                               // its status
        String gameId = null;
        if ((message.get() & 0xFF) == 0xE7) {
            message.getShort();                      // max length
            message.position(message.position() + COLLATION.length);
            int length = message.getShort() & 0xFFFF;
            gameId = length == 0xFFFF ? null : utf16(message, length / 2);
        }
        if (!name.equalsIgnoreCase("GamePlayLoad")) {
            // A procedure other than GamePlayLoad gets an empty reply here, whereas SQL Server
            // reports an error for a procedure it cannot find.
            return 0;
        }
        reply.write(0x81);
        short16(reply, 1);
        short16(reply, 0);                           // user type
        short16(reply, 1);                           // flags: nullable
        reply.write(0xE7);
        short16(reply, 8000);
        reply.write(COLLATION);
        reply.write(6);
        reply.write("ColVal".getBytes(StandardCharsets.UTF_16LE));
        List<String> numbers = game.called(gameId);
        for (String number : numbers) {
            byte[] value = number.getBytes(StandardCharsets.UTF_16LE);
            reply.write(0xD1);
            short16(reply, value.length);
            reply.write(value);
        }
        return numbers.size();
    }

    /** Reads one message, which may span several packets, and its packet type. */
    private static ByteBuffer read(DataInputStream in, int[] type) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] header = new byte[8];
        do {
            in.readFully(header);
            byte[] data = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
            in.readFully(data);
            body.write(data);
            type[0] = header[0];
        } while ((header[1] & 0x01) == 0);
        return ByteBuffer.wrap(body.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void send(OutputStream out, byte[] tokens) throws IOException {
        int length = tokens.length + 8;
        out.write(new byte[] {0x04, 0x01, (byte) (length >> 8), (byte) length, 0, 0, 1, 0});
        out.write(tokens);
        out.flush();
    }

    private static void done(ByteArrayOutputStream reply, int rows) {
        reply.write(0xFD);
        short16(reply, rows > 0 ? 0x10 : 0);         // status: the count is valid
        short16(reply, 0xC1);                        // command: select
        short16(reply, rows);
        short16(reply, rows >> 16);
    }

    private static void short16(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }

    private static String utf16(ByteBuffer buffer, int chars) {
        byte[] bytes = new byte[chars * 2];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_16LE);
    }
}
