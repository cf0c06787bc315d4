/*
 * Stand-in for the Facebook SDK sign-in (a sign-in service, not rebuilt). A session opens only for
 * the account that the run supplies in the system property "stub.facebook.account" as
 * "id:username"; with none it fails to open. Callbacks come on the main thread.
 */
package com.facebook.model;

public class GraphUser {
    private final String id;
    private final String username;

    public GraphUser(String id, String username) {
        this.id = id;
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
