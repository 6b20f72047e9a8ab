// Stand-in for the pjsua2 SIP stack, which no registry serves: see Account.java.
package org.pjsip.pjsua2;

public class Endpoint {

    private int transports;

    public void libCreate() throws Exception {
    }

    public void libInit(EpConfig prm) throws Exception {
    }

    /**
     * Opens no socket; it only hands out ids 0, 1, 2 in order.
     */
    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        return transports++;
    }

    public void libStart() throws Exception {
    }
}
