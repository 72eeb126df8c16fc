// Small working replacement for the tiger app framework's sign-in result, written from the app's calls:
// the session token the server handed out.
package com.mn.tiger.authorize;

public class TGAuthorizeResult {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
