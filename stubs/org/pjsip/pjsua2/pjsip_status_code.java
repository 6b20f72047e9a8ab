// Stand-in for the pjsua2 SIP stack, which no registry serves: see Account.java.
package org.pjsip.pjsua2;

/**
 * Only 200 and 403 exist here; pjsua2 defines the full SIP code set.
 */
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
