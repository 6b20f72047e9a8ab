/*
 * Holds, in one eagerly built singleton, the last registration answer and message text that
 * SIPService writes through package-private setters, and turns them into a status string and
 * colour for the screens. makeCall places an outgoing call on the account SIPService currently
 * holds and, once that succeeds, records it as a call-log row.
 */
package app.jalvafen.vpn.engine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import app.jalvafen.vpn.Application;
import app.jalvafen.vpn.R;
import app.jalvafen.vpn.db.DBHandlerCallLog;
import app.jalvafen.vpn.model.StoreCallLog;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_status_code;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The account's state as the server last gave it (registration and balance), and the calls placed
 * from it.
 */
public class SipProfile {

    private static final SipProfile instance = new SipProfile();

    /**
     * regCode and regReason stay null until the first registration answer, so until then
     * getStatusText returns null and the colour is not_registered.
     */
    private pjsip_status_code regCode;
    private String regReason;
    private String balance;
    /** The call placed last, referenced so that the stack keeps it while it lasts. */
    private Call call;

    public static SipProfile getInstance() {
        return instance;
    }

    void setRegState(pjsip_status_code code, String reason) {
        regCode = code;
        regReason = reason;
    }

    void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatusText(Context context) {
        // Only a 200 OK answer counts as registered; any other code shows the server's reason
        // text.
        return regCode == pjsip_status_code.PJSIP_SC_OK ? context.getString(R.string.status_registered) : regReason;
    }

    public int getStatusColor(Context context) {
        return ContextCompat.getColor(context,
                regCode == pjsip_status_code.PJSIP_SC_OK ? R.color.registered : R.color.not_registered);
    }

    /**
     * Calls sipUri ("sip:NUMBER@server") from the saved account and adds the call to the call log.
     */
    public void makeCall(String sipUri, Activity activity) {
        Account account = Application.getInstance().service.account;
        if (account == null) {
            Toast.makeText(activity, R.string.no_account, Toast.LENGTH_SHORT).show();
            return;
        }
        Call newCall = new Call(account);
        try {
            newCall.makeCall(sipUri, new CallOpParam(true));
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A failed call keeps the previous call referenced and writes no log row.
        call = newCall;

        // The number is the text between "sip:" and the first '@', e.g. sip:5551234@host gives
        // 5551234; it is stored as both name and number.
        String number = sipUri.substring("sip:".length(), sipUri.indexOf('@'));
        StoreCallLog callLog = new StoreCallLog();
        callLog.setName(number);
        callLog.setNumber(number);
        callLog.setImageUri("");
        // hh with a gives 12-hour time, and Locale.US keeps AM and PM in English.
        callLog.setDatetime(new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date()));
        callLog.setCallType("Outgoing");
        callLog.setDuration("00:00");
        new DBHandlerCallLog(activity).add(callLog);
    }
}
