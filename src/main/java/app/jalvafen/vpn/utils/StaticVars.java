package app.jalvafen.vpn.utils;

/**
 * Values handed between the tabs.
 */
public class StaticVars {

    /** A number picked in the contacts or call-log tab, taken by the dialer when it shows. */
    public static String carryNum = "";
}
