package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers' CustomEvent (not served here): a named analytics event.
 */
public class CustomEvent {
    final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }
}
