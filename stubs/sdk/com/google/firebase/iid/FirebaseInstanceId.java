package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (a messaging service, not served here): hands out
 * one random token per run, as an instance id that no server knows.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
