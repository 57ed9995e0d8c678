/* Stand-in shop server: the in-memory store, seeded from stubs/server/data.json (one array per table). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final JsonObject db;
    /** Uploaded files by the path they are served under. */
    public final Map<String, byte[]> files = new HashMap<>();

    private Store(JsonObject db) {
        this.db = db;
    }

    static Store load(File file) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The rows of a table (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The rows of a table that match. */
    public List<JsonObject> rows(String table, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (match.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> l = rows(table, r -> value != null && value.equals(s(r, field)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row and gives it the next numeric id under the given field. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        int max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), idField)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        row.addProperty(idField, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** A field as text, "" when absent or null. */
    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of a list: page counts from 1. */
    public static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
