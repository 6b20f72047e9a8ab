/*
 * Stand-in for the pjsua2 SIP stack (org.pjsip.pjsua2), which no registry serves and whose native
 * library cannot load here. Only the members that the app calls, under the library's names; no
 * network: it keeps what it is given, and a test plays the server through the Account callbacks.
 */
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
