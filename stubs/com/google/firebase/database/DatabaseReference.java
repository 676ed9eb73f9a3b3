// Stand-in for the Firebase Realtime Database client: a node of the JSON file that FirebaseDatabase names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Reads the file afresh and answers later on the main thread, as the real client does. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(String.valueOf(System.getProperty("firebase.database")))), "UTF-8"));
            // Looks up the whole path as one top-level key, so a path like a/b finds nothing;
            // Firebase walks slashes into nested children.
            DataSnapshot snapshot = new DataSnapshot(path, root.opt(path));
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Cannot read the database: " + e);
            main.post(() -> listener.onCancelled(error));
        }
    }
}
