// Stand-in for the Firebase Realtime Database (a server, not served): the database is a JSON tree
// read from the file that the system property "textrepeater.database" names. Without that file
// there is no data, and listeners hear nothing.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "textrepeater.database";

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
