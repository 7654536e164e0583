// Replacement for the maker's content and ads servers, which can't be had: a small HTTP server on
// 127.0.0.1 that does the real work of both protocols (see README) over a folder it is given:
//   <folder>/<table>.txt             the table's rows, in the sync reply's own form
//   <folder>/images/<table>/<ID>.jpg the rows' pictures
//   <folder>/ads/<name>.txt          the "more apps" lists, a "Name;Package;" line each
// Run: java stubs/server/ContentServer.java <port> <folder>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    static final String CODE_LINE = "%^#@&^*";
    // Field positions of a row: ID;Number;Title;Description;PartID;TableID;Ord;Notes;IsImage;1;
    static final int ID = 0, NUMBER = 1, TITLE = 2, DESCRIPTION = 3, NOTES = 7, IS_IMAGE = 8;

    public final File folder;
    final HttpServer http;

    public ContentServer(int port, File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Content server on http://127.0.0.1:" + server.getPort() + "/index.php");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.endsWith("/ads/index.php")) {
                reply(ex, 200, ads(form(new String(body, StandardCharsets.UTF_8)).get("ty")));
            } else if (path.endsWith("/index.php")) {
                reply(ex, 200, content(form(new String(body, StandardCharsets.UTF_8))));
            } else if (path.endsWith("/upload.php")) {
                reply(ex, 200, upload(query.get("table_name"), body, ex.getRequestHeaders().getFirst("Content-Type")));
            } else if (path.startsWith("/images/")) {
                File file = new File(folder, path.substring(1));
                if (file.isFile()) reply(ex, 200, Files.readAllBytes(file.toPath()));
                else reply(ex, 404, "Not found");
            } else if (query.containsKey("tb") && query.containsKey("id")) {
                reply(ex, 200, page(query.get("tb"), query.get("id")));
            } else {
                reply(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e));
        }
    }

    // ---- the content protocol (index.php) ----

    String content(Map<String, String> f) throws IOException {
        String table = f.getOrDefault("tb", "");
        if ("company".equals(f.get("ty"))) return "Ideas-Arabic";
        if (!"network5".equals(f.get("ty")) || !table.matches("\\w+")) return "";
        List<String[]> rows = read(table);
        if (f.containsKey("addrow")) return addRow(table, rows, f);
        int number = toInt(f.get("number"));
        List<String[]> newer = new ArrayList<>();
        for (String[] row : rows)
            if (toInt(row[NUMBER]) > number) newer.add(row);
        newer.sort((a, b) -> Integer.compare(toInt(a[NUMBER]), toInt(b[NUMBER])));
        if (f.containsKey("count")) return Integer.toString(newer.size());
        if (f.containsKey("update")) return join(newer);
        return "";
    }

    String addRow(String table, List<String[]> rows, Map<String, String> f) throws IOException {
        String notes = f.getOrDefault("notes", "");
        for (String[] row : rows)
            if (!notes.isEmpty() && row[NOTES].equals(notes)) return "FOUND";
        int id = max(rows, ID) + 1;
        rows.add(new String[] {Integer.toString(id), Integer.toString(max(rows, NUMBER) + 1),
                f.getOrDefault("title", ""), f.getOrDefault("description", ""), f.getOrDefault("partID", "0"),
                f.getOrDefault("tableID", "0"), "0", notes, "0", "1"});
        write(table, rows);
        return "OK:" + id;
    }

    /** Keeps the posted picture as images/<table>/<ID>.jpg and marks its row, with a new Number. */
    String upload(String table, byte[] body, String contentType) throws IOException {
        if (table == null || !table.matches("\\w+") || contentType == null || !contentType.contains("boundary="))
            return "ERROR";
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String head = new String(body, StandardCharsets.ISO_8859_1);
        int name = head.indexOf("filename=\"");
        int start = head.indexOf("\r\n\r\n", name);
        if (name < 0 || start < 0) return "ERROR";
        String fileName = new File(head.substring(name + 10, head.indexOf('"', name + 10))).getName();
        int end = indexOf(body, boundary, start + 4);
        File file = new File(folder, "images/" + table + "/" + fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), java.util.Arrays.copyOfRange(body, start + 4, end < 0 ? body.length : end));
        List<String[]> rows = read(table);
        String id = fileName.replaceFirst("\\.jpg$", "");
        int number = max(rows, NUMBER) + 1;
        for (String[] row : rows)
            if (row[ID].equals(id)) {
                row[IS_IMAGE] = "1";
                row[NUMBER] = Integer.toString(number);
            }
        write(table, rows);
        return "OK";
    }

    /** The "more" page of a row. */
    String page(String table, String id) throws IOException {
        if (!table.matches("\\w+")) return "";
        for (String[] row : read(table))
            if (row[ID].equals(id))
                return "<html><body><h1>" + row[TITLE] + "</h1><p>" + row[DESCRIPTION] + "</p></body></html>";
        return "<html><body>Not found</body></html>";
    }

    // ---- the ads protocol (ads/index.php) ----

    String ads(String type) throws IOException {
        File dir = new File(folder, "ads");
        if ("version_code".equals(type)) {
            StringBuilder all = new StringBuilder();
            File[] lists = dir.listFiles();
            if (lists != null) {
                java.util.Arrays.sort(lists);
                for (File list : lists) all.append(list.getName()).append(Files.readString(list.toPath()));
            }
            return "versionCode=" + Integer.toHexString(all.toString().hashCode());
        }
        File list = new File(dir, type + ".txt");
        if (type == null || !type.matches("\\w+") || !list.isFile() || Files.readString(list.toPath()).trim().isEmpty())
            return "NONE";
        return Files.readString(list.toPath());
    }

    // ---- the store ----

    List<String[]> read(String table) throws IOException {
        List<String[]> rows = new ArrayList<>();
        File file = new File(folder, table + ".txt");
        if (!file.isFile()) return rows;
        for (String line : Files.readString(file.toPath()).split(java.util.regex.Pattern.quote(CODE_LINE))) {
            String[] row = line.trim().split(";", -1);
            if (row.length >= 10) rows.add(row);
        }
        return rows;
    }

    void write(String table, List<String[]> rows) throws IOException {
        Files.writeString(new File(folder, table + ".txt").toPath(), join(rows));
    }

    static String join(List<String[]> rows) {
        StringBuilder s = new StringBuilder();
        for (String[] row : rows) {
            for (int i = 0; i < 10; i++) s.append(row[i]).append(';');
            s.append(CODE_LINE).append('\n');
        }
        return s.toString();
    }

    static int max(List<String[]> rows, int field) {
        int max = 0;
        for (String[] row : rows) max = Math.max(max, toInt(row[field]));
        return max;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int indexOf(byte[] data, byte[] find, int from) {
        outer:
        for (int i = from; i <= data.length - find.length; i++) {
            for (int j = 0; j < find.length; j++)
                if (data[i + j] != find[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> form(String text) {
        Map<String, String> f = new HashMap<>();
        if (text == null) return f;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        return f;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void reply(HttpExchange ex, int code, String text) throws IOException {
        reply(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
