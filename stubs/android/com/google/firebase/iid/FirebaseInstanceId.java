// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Cloud Messaging). The real
// library gets its token from Firebase's servers, which cannot be reached here. This one makes a
// random id once and returns it for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
