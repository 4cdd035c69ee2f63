// Small working replacement for the Firebase Realtime Database client: a path in the JSON tree;
// each listener gets one snapshot read afresh from the file, delivered on the main looper unless it
// was removed first.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class DatabaseReference {
    private static final String FILE_PROPERTY = "firebase.database.file";

    private static final Set<ValueEventListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<ValueEventListener, Boolean>());

    private final String path; // "" for the root, else "a/b/c"

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        // Path pieces are not checked; Firebase rejects keys holding '.', '#', '$', '[' or ']',
        // which this stub accepts.
        for (String k : pathString.split("/")) {
            if (!k.isEmpty()) {
                p.append(p.length() == 0 ? "" : "/").append(k);
            }
        }
        return new DatabaseReference(p.toString());
    }

    public DatabaseReference getRef() {
        return this;
    }

    /**
     * A listener is called at most once here, whereas Firebase keeps calling it on every later
     * change until it is removed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object value = null;
        String error = null;
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            error = "No database file: system property " + FILE_PROPERTY + " is not set";
        } else {
            try {
                value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                for (String k : path.split("/")) {
                    if (!k.isEmpty()) {
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(k) : null;
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = "Cannot read database file " + file + ": " + e;
            } catch (JSONException e) {
                error = "Cannot parse database file " + file + ": " + e.getMessage();
            }
        }
        listeners.add(listener);
        final String message = error;
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null
                : path.substring(path.lastIndexOf('/') + 1), value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                if (message != null) {
                    listener.onCancelled(new DatabaseError(message));
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
