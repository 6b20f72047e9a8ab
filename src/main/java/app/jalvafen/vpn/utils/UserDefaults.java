/*
 * Wraps one private SharedPreferences file: getters read stored values, with an empty string for a
 * missing key, while setters only stage changes in an editor. Staged values become visible, to
 * this and any new instance, once save() is called.
 */
package app.jalvafen.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.jalvafen.vpn.R;

/**
 * The user's saved settings: the SIP account and the last dialed number. Setters take effect on
 * save().
 */
public class UserDefaults {

    private static final String PREFS = "user_defaults";
    private static final String LAST_DIALED_NUMBER = "last_dialed_number";
    private static final String SIP_SERVER = "sip_server";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * One editor per instance, so changes staged on one UserDefaults are not saved by another's
     * save().
     */
    private final SharedPreferences.Editor editor;

    public UserDefaults(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void save() {
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }

    public String getLastDialedNumber() {
        return preferences.getString(LAST_DIALED_NUMBER, "");
    }

    public void setLastDialedNumber(String number) {
        editor.putString(LAST_DIALED_NUMBER, number);
    }

    public String getSipServer() {
        return preferences.getString(SIP_SERVER, "");
    }

    public void setSipServer(String server) {
        editor.putString(SIP_SERVER, server);
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        editor.putString(USER_NAME, userName);
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        editor.putString(PASSWORD, password);
    }

    /**
     * Header and footer come from string resources, not from the preferences, and cannot be set.
     */
    public String getHeader() {
        return context.getString(R.string.header);
    }

    public String getFooter() {
        return context.getString(R.string.footer);
    }
}
