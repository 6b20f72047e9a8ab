// Stand-in for the pjsua2 SIP stack, which no registry serves: see Account.java.
package org.pjsip.pjsua2;

public class AuthCredInfo {

    private final String username;
    private final String data;

    /**
     * Scheme, realm and dataType are dropped, unlike pjsua2; only username and data can be read
     * back.
     */
    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.username = username;
        this.data = data;
    }

    public String getUsername() {
        return username;
    }

    public String getData() {
        return data;
    }
}
