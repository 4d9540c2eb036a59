/*
 * Replacement server: its state, in memory. Tables of rows (maps), seeded from every JSON file in
 * stubs/data ({"table": [rows...]}) and the files in its folders (served on GET files/<name>); each
 * area's services read and change them.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** What the server keeps beside its tables (the last SMS per phone, the stored push id ...). */
    public final Map<String, Object> values = new LinkedHashMap<>();
    /** Stored files by name (uploads ...), served back on GET <server url>files/<name>. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private long ids = 1000;

    @SuppressWarnings("unchecked")
    State() {
        File[] files = new File(System.getProperty("quzhou.data", "stubs/data")).listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                File[] stored = f.listFiles();
                for (int i = 0; stored != null && i < stored.length; i++) {
                    try {
                        this.files.put(stored[i].getName(), java.nio.file.Files.readAllBytes(stored[i].toPath()));
                    } catch (IOException e) {
                        throw new IllegalStateException("bad file " + stored[i], e);
                    }
                }
            }
            if (!f.getName().endsWith(".json")) continue;
            try {
                Map<String, List<Map<String, Object>>> seed = StubServer.Json.MAPPER.readValue(f, LinkedHashMap.class);
                seed.forEach((k, rows) -> table(k).addAll(rows));
            } catch (IOException e) {
                throw new IllegalStateException("bad seed " + f, e);
            }
        }
    }

    /*
     * The read methods hold the lock that StubServer's handlers hold while they change the tables, so that a
     * test reading a table while a request is answered doesn't walk it mid-change.
     */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    /** All rows of the table whose field equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) out.add(row);
        }
        return out;
    }

    public String nextId() {
        return String.valueOf(++ids);
    }

    /** The doctor (or nurse) whose token the request carries, or null. */
    public Map<String, Object> user(Map<String, Object> req) {
        Object token = req.get("token");
        return token == null ? null : find("docs", "token", token);
    }

    public static String text(Map<String, Object> req, String key) {
        Object v = req.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public static int integer(Map<String, Object> req, String key, int def) {
        Object v = req.get(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
