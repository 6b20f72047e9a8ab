/*
 * Stand-in for the pjsua2 SIP stack (org.pjsip.pjsua2), which no registry serves and whose native
 * library cannot load here. Only the members that the app calls, under the library's names; no
 * network: it keeps what it is given, and a test plays the server through the Account callbacks.
 */
package org.pjsip.pjsua2;

public class Call {

    private final Account account;
    private String dstUri;

    public Call(Account acc) {
        account = acc;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        this.dstUri = dstUri;
        account.getCalls().add(this);
    }

    public String getDstUri() {
        return dstUri;
    }
}
