/*
 * Stand-in for the pjsua2 SIP stack (org.pjsip.pjsua2), which no registry serves and whose native
 * library cannot load here. Only the members that the app calls, under the library's names; no
 * network: it keeps what it is given, and a test plays the server through the Account callbacks.
 */
package org.pjsip.pjsua2;

public class Account {

    private AccountConfig config;
    private boolean deleted;
    private final java.util.List<Call> calls = new java.util.ArrayList<>();

    /**
     * Only stores the config. The pjsua2 create also starts registration, so here no answer comes
     * until a test calls onRegState.
     */
    public void create(AccountConfig cfg) throws Exception {
        config = cfg;
    }

    public void delete() {
        deleted = true;
    }

    /** The server's answer to the registration. */
    public void onRegState(OnRegStateParam prm) {
    }

    /** A SIP MESSAGE from the server. */
    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public AccountConfig getConfig() {
        return config;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /** The calls placed from this account, oldest first. */
    public java.util.List<Call> getCalls() {
        return calls;
    }
}
