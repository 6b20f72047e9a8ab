// Stand-in for the pjsua2 SIP stack, which no registry serves: see Account.java.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    /**
     * Only UDP exists here; pjsua2 also has TCP, TLS and others.
     */
    PJSIP_TRANSPORT_UDP
}
