package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt): the app holds
 * no Facebook session, so logging out has nothing to clear.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
