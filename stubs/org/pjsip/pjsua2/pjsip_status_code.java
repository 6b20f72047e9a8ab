/*
 * Stand-in for the pjsua2 SIP stack (org.pjsip.pjsua2), which no registry serves and whose native
 * library cannot load here. Only the members that the app calls, under the library's names; no
 * network: it keeps what it is given, and a test plays the server through the Account callbacks.
 */
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_OK(200),
    PJSIP_SC_FORBIDDEN(403);

    private final int value;

    pjsip_status_code(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
