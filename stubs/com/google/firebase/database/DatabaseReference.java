// Stand-in for the Firebase Realtime Database (a server, not served): a listener gets the node at
// this path, read from the tree's file, on the main thread, unless it is removed before then.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Each added listener is answered at most once, from a single read of the file, unlike Firebase,
 * which keeps calling onDataChange on every later change.
 */
public class DatabaseReference {
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        String fileName = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (fileName == null || !new File(fileName).isFile()) {
            return listener;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            DataSnapshot node = new DataSnapshot(new JSONObject(new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8)));
            for (String key : path.split("/")) {
                node = node.child(key);
            }
            DataSnapshot snapshot = node;
            mainHandler.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (IOException | JSONException e) {
            mainHandler.post(() -> listener.onCancelled(new DatabaseError()));
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
