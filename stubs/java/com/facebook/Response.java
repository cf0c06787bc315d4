/*
 * Stand-in for the Facebook SDK sign-in (a sign-in service, not rebuilt). A session opens only for
 * the account that the run supplies in the system property "stub.facebook.account" as
 * "id:username"; with none it fails to open. Callbacks come on the main thread.
 */
package com.facebook;

public class Response {
}
