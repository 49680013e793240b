// Stand-in for the Firebase Realtime Database client's DatabaseReference: a path into the tree stored in a local JSON file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tree is read from the file named by the system property {@code firebase.database.file}
 * (default {@code stubs/firebase-database.json}) each time a listener is added.
 */
public class DatabaseReference {

    /** Names joined by "/"; DataSnapshot.child walks it. */
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** Reads the stored tree now and delivers the value at this path (or the failure) on the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Object value;
        try {
            value = readTree();
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError(e.toString());
            handler.post(() -> listener.onCancelled(error));
            return listener;
        }
        DataSnapshot snapshot = new DataSnapshot(value).child(path);
        handler.post(() -> listener.onDataChange(snapshot));
        return listener;
    }

    private static Object readTree() throws IOException, JSONException {
        String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        JSONTokener tokener = new JSONTokener(text);
        Object json = tokener.nextValue();
        if (tokener.nextClean() != 0) {
            throw tokener.syntaxError("Unexpected text after the JSON value");
        }
        return toPlain(json);
    }

    /** Turns org.json values into plain ones; JSON null and empty objects/arrays store nothing (null). */
    private static Object toPlain(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object child = toPlain(object.opt(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list.isEmpty() ? null : list;
        }
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long || json instanceof Short || json instanceof Byte) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }
}
