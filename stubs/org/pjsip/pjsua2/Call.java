// Stand-in for the pjsua2 SIP stack, which no registry serves: see Account.java.
package org.pjsip.pjsua2;

public class Call {

    private final Account account;
    private String dstUri;

    public Call(Account acc) {
        account = acc;
    }

    /**
     * Sends nothing; it only records the destination and adds itself to the account's list.
     */
    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        this.dstUri = dstUri;
        account.getCalls().add(this);
    }

    public String getDstUri() {
        return dstUri;
    }
}
