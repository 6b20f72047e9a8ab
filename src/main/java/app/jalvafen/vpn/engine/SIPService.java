/*
 * Owns one pjsua2 Endpoint, started in the constructor with a UDP transport, and one account built
 * from the settings in UserDefaults. register() reads those settings afresh each time and swaps in
 * a new account, so callers save the settings first and then call it. The account's callbacks
 * store the registration answer and incoming message text in the SipProfile singleton, then call
 * the one listener set for each.
 */
package app.jalvafen.vpn.engine;

import android.content.Context;
import android.util.Log;

import app.jalvafen.vpn.utils.UserDefaults;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsip_transport_type_e;

/**
 * Runs the SIP endpoint and the account saved in UserDefaults, and tells the dialer of the
 * server's registration answers and balance messages.
 */
public class SIPService {

    private static final String TAG = "SIPService";

    /**
     * Called on each registration answer with the code, the reason, the code's integer value and
     * the reason again.
     */
    public interface OnSipAccountRegisterListener {
        void notifyRegistrationState(pjsip_status_code statusCode, String statusText, int statusCodeValue, String reason);
    }

    public interface OnBalanceUpdate {
        void onBalanceUpdate();
    }

    private final Context context;
    private final Endpoint endpoint = new Endpoint();
    /** The registered account, null while no account is saved. */
    public Account account;
    private OnSipAccountRegisterListener registerListener;
    private OnBalanceUpdate balanceListener;

    public SIPService(Context context) {
        this.context = context;
        // A failure at any start step is only logged, and the account is still registered below.
        try {
            endpoint.libCreate();
            endpoint.libInit(new EpConfig());
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, new TransportConfig());
            endpoint.libStart();
        } catch (Exception e) {
            Log.e(TAG, "SIP endpoint failed to start", e);
        }
        register();
    }

    /**
     * Registers the saved account, in place of the one registered before.
     */
    public void register() {
        // The old account is deleted before the settings are read, so empty settings leave no
        // account at all.
        if (account != null) {
            account.delete();
            account = null;
        }
        UserDefaults userDefaults = new UserDefaults(context);
        String server = userDefaults.getSipServer();
        String user = userDefaults.getUserName();
        if (server.isEmpty() || user.isEmpty()) {
            return;
        }
        AccountConfig config = new AccountConfig();
        config.setIdUri("sip:" + user + "@" + server);
        config.getRegConfig().setRegistrarUri("sip:" + server);
        config.getSipConfig().getAuthCreds().add(new AuthCredInfo("digest", "*", user, 0, userDefaults.getPassword()));
        SipAccount sipAccount = new SipAccount();
        try {
            sipAccount.create(config);
            // account is set only once create() succeeds; on failure it stays null and makeCall
            // reports no account.
            account = sipAccount;
        } catch (Exception e) {
            Log.e(TAG, "SIP account failed to register", e);
        }
    }

    public void setRegisterListener(OnSipAccountRegisterListener listener) {
        registerListener = listener;
    }

    public void setBalanceListener(OnBalanceUpdate listener) {
        balanceListener = listener;
    }

    private class SipAccount extends Account {

        @Override
        public void onRegState(OnRegStateParam prm) {
            // The profile is updated before the listener runs, so a listener can read the new
            // status from SipProfile.
            SipProfile.getInstance().setRegState(prm.getCode(), prm.getReason());
            if (registerListener != null) {
                registerListener.notifyRegistrationState(prm.getCode(), prm.getReason(),
                        prm.getCode().swigValue(), prm.getReason());
            }
        }

        @Override
        public void onInstantMessage(OnInstantMessageParam prm) {
            // Every incoming message body is stored as the balance text, whatever it says.
            SipProfile.getInstance().setBalance(prm.getMsgBody());
            if (balanceListener != null) {
                balanceListener.onBalanceUpdate();
            }
        }
    }
}
