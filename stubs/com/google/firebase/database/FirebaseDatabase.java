// Stand-in for the Firebase Realtime Database client: the database is a local JSON file (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the stored tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
