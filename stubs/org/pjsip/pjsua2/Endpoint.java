/*
 * Stand-in for the pjsua2 SIP stack (org.pjsip.pjsua2), which no registry serves and whose native
 * library cannot load here. Only the members that the app calls, under the library's names; no
 * network: it keeps what it is given, and a test plays the server through the Account callbacks.
 */
package org.pjsip.pjsua2;

public class Endpoint {

    private int transports;

    public void libCreate() throws Exception {
    }

    public void libInit(EpConfig prm) throws Exception {
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        return transports++;
    }

    public void libStart() throws Exception {
    }
}
