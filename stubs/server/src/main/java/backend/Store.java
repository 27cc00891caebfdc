package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (which is not available): the in-memory state. Tables are
 * loaded from the class path resource backend/seed.json (top-level key = table name, value = an
 * array of rows); plus the bearer tokens and the SMS codes. Rows are live: change them in place.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokenUser = new HashMap<>();
    private final Map<String, String> userToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store() {
        reset();
    }

    /** Drops all state and reloads seed.json. */
    public void reset() {
        tables.clear();
        tokenUser.clear();
        userToken.clear();
        smsCodes.clear();
        try (Reader in = new InputStreamReader(
                Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : (JsonArray) e.getValue()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load backend/seed.json", e);
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose field, read as a string, equals value; null if none. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric "id" of the table, as a string. */
    public String nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, "id")));
            } catch (NumberFormatException e) {
                // a non-numeric id takes no part
            }
        }
        return String.valueOf(max + 1);
    }

    public void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    /** A new bearer token for the user; the user's older token stops working. */
    public String login(String userId) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        String old = userToken.put(userId, token.toString());
        if (old != null) {
            tokenUser.remove(old);
        }
        tokenUser.put(token.toString(), userId);
        return token.toString();
    }

    /** The "users" row of an Authorization header "Bearer <token>"; null when missing/unknown/replaced. */
    public JsonObject userByToken(String bearerHeader) {
        if (bearerHeader == null) {
            return null;
        }
        String token = bearerHeader.replaceFirst("^Bearer", "").trim();
        return find("users", "id", tokenUser.get(token));
    }

    /** Issues a 6-digit code for the phone, printed in place of an SMS gateway. */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        return code;
    }

    public boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** A field as a string: null when missing, JSON null or not a plain value. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** An amount field (number or numeric string); 0 when missing or empty. */
    public static long num(JsonObject row, String field) {
        String s = str(row, field);
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
    }
}
