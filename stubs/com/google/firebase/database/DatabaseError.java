// Stand-in for the Firebase Realtime Database (a server, not served).
package com.google.firebase.database;

public class DatabaseError {
}
