// Stand-in for the game's server, which can't be had here: its web service (HTTP on 8080) and its
// SQL Server database HousieHouse (TDS on 1433, in TdsServer). It keeps players, codes, tickets
// and called numbers in memory, filled by the caller, and answers each request from them.
package housie;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    private final List<String[]> players = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final List<Object[]> tickets = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> called = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer http;
    private TdsServer tds;

    public void addPlayer(String autoId, String name, String phone) {
        players.add(new String[] {autoId, name, phone});
    }

    /** A ticket book: its code, its player and the four game dates (yyyy-MM-dd) of its tickets. */
    public void addCode(String code, String autoId, String... gameDates) {
        String[] row = new String[gameDates.length + 1];
        row[0] = autoId;
        System.arraycopy(gameDates, 0, row, 1, gameDates.length);
        codes.put(code, row);
    }

    /** A player's ticket for the game on date (yyyy-MM-dd): three rows of nine cells, "" blank. */
    public void addTicket(String autoId, String date, String gameId, String ticketNo, String[][] rows) {
        tickets.add(new Object[] {autoId, date, gameId, ticketNo, rows});
    }

    public void callNumbers(String gameId, int... numbers) {
        List<String> list = called.computeIfAbsent(gameId, k -> new CopyOnWriteArrayList<>());
        for (int n : numbers) {
            list.add(String.valueOf(n));
        }
    }

    /** The numbers called so far in a game, in the order they were called. */
    List<String> called(String gameId) {
        return gameId == null ? List.of() : called.getOrDefault(gameId, List.of());
    }

    /** How many web service requests have been answered. */
    public int requests() {
        return requests.get();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        http.createContext("/", this::answer);
        http.start();
        tds = new TdsServer(this);
        tds.start();
    }

    public void stop() {
        http.stop(0);
        tds.stop();
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        if (!exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String name = exchange.getRequestURI().getPath().substring(1);
        List<String> rows = new ArrayList<>();
        String failure;
        switch (name) {
            case "login":
                failure = "Invalid phone number";
                for (String[] p : players) {
                    if (p[2].equals(form.get("phone"))) {
                        rows.add(json("AutoID", p[0], "Name", p[1], "Phone", p[2]));
                    }
                }
                break;
            case "getcode":
                failure = "Invalid code";
                String[] book = codes.get(String.valueOf(form.get("code")));
                if (book != null && book[0].equals(form.get("autoid"))) {
                    for (int i = 1; i < book.length; i++) {
                        rows.add(json("GameDate", book[i] + " 00:00:00"));
                    }
                }
                break;
            case "getplayertickets":
                failure = "No ticket for this date";
                for (Object[] t : tickets) {
                    if (t[0].equals(form.get("autoid")) && t[1].equals(form.get("substrdate"))) {
                        for (String[] cells : (String[][]) t[4]) {
                            List<String> fields = new ArrayList<>(List.of("GameID", (String) t[2], "TicketNo", (String) t[3]));
                            for (int c = 0; c < 9; c++) {
                                fields.add("COL" + (c + 1));
                                fields.add(cells[c]);
                            }
                            rows.add(json(fields.toArray(new String[0])));
                        }
                        break;
                    }
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        String reply = "{\"data\":{" + quote(name) + ":[" + String.join(",", rows) + "],\"message\":"
                + quote(rows.isEmpty() ? failure : "Success") + ",\"status\":" + (rows.isEmpty() ? 0 : 1) + "}}";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(String... keysAndValues) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            members.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
        }
        return "{" + String.join(",", members) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
