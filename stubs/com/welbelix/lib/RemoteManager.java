// Stand-in for the client of the maker's remote config service: there is no such server here.
// It asks no server; the review flag is false unless a test's own call sets it.
package com.welbelix.lib;

public class RemoteManager {
    private static RemoteManager _instance;
    private boolean inReview;

    public static RemoteManager sharedManager() {
        if (_instance == null) {
            _instance = new RemoteManager();
        }
        return _instance;
    }

    public boolean inReview() {
        return inReview;
    }

    public void setInReview(boolean inReview) {
        this.inReview = inReview;
    }

    public void updateConfig() {
    }
}
