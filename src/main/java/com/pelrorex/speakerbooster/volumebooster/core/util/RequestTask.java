/*
 * Immutable carrier of one update request: title and message for the dialog text, two integers
 * kept exactly as given, and a forced flag; all are fixed by the constructor and exposed only
 * through getters.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

/**
 * An update request from the remote configuration, shown by MainScreenListener.showUpdateScreen.
 */
public class RequestTask {
    private final String title;
    private final String message;
    private final int priority;
    private final int status;
    private final boolean forced;

    public RequestTask(String title, String message, int priority, int status, boolean forced) {
        this.title = title;
        this.message = message;
        this.priority = priority;
        this.status = status;
        this.forced = forced;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public boolean isForced() {
        return forced;
    }
}
