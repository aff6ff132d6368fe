// Stand-in for the PlayStation companion SDK (not served): the app's client and the server it uses.
package com.playstation.companionutil;

public class CompanionUtilInitialInfo {
    private String mClientId;
    private String mClientSecret;

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        mClientSecret = clientSecret;
    }

    /** 0 for the production server, 1 for the development one: one local stand-in serves both. */
    public void setServer(int server) {
    }
}
