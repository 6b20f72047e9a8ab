/*
 * Drives the dialer screen of a freshly started main activity by clicking its keys. The tests
 * cover key presses and tones, the SIP call and call-log record, and recalling the last number
 * when the field is empty. They also cover the refusals when permission, number or account is
 * missing. A test plays the server by calling the account's registration and message callbacks
 * directly.
 */
package app.jalvafen.vpn.fragment;

import static app.jalvafen.vpn.TestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.media.ToneGenerator;
import android.widget.EditText;
import android.widget.TextView;

import app.jalvafen.vpn.Application;
import app.jalvafen.vpn.R;
import app.jalvafen.vpn.activity.MainActivity;
import app.jalvafen.vpn.db.DBHandlerCallLog;
import app.jalvafen.vpn.engine.SipProfile;
import app.jalvafen.vpn.model.StoreCallLog;
import app.jalvafen.vpn.utils.UserDefaults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {

    /**
     * Recreated before every test by start, so no field or view state carries over between tests.
     */
    private MainActivity activity;
    private EditText number;

    @Before
    public void start() {
        activity = startMainActivity();
        number = activity.findViewById(R.id.phonedialpad);
    }

    /**
     * Clicks each view id in the given order, as a user pressing keys one after another.
     */
    private void press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    /**
     * The values are saved before register is called; the call test then expects this server in
     * the destination URI.
     */
    private void saveAccount() {
        UserDefaults userDefaults = new UserDefaults(activity);
        userDefaults.setSipServer("sip.example.org");
        userDefaults.setUserName("alice");
        userDefaults.setPassword("secret");
        userDefaults.save();
        Application.getInstance().service.register();
    }

    @Test
    public void dialpadInsertsAtTheCursorWithTonesAndDeletes() {
        press(R.id.button1, R.id.button2, R.id.buttonstar, R.id.buttonpound);
        assertEquals("12*#", number.getText().toString());
        List<Integer> tones = new ArrayList<>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            tones.add(tone.type());
        }
        // One DTMF tone per key in press order, with * and # mapping to TONE_DTMF_S and
        // TONE_DTMF_P.
        assertEquals(List.of(ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2,
                ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_P), tones);

        // Puts the cursor after "1". A long press on 0 inserts "+" at the cursor instead of
        // appending it.
        number.setSelection(1);
        activity.findViewById(R.id.button0).performLongClick();
        assertEquals("1+2*#", number.getText().toString());
        // The cursor now sits after "+", and a single delete removes that character rather than
        // the last one, which restores "12*#".
        activity.findViewById(R.id.deletePhonepadDigit).performClick();
        assertEquals("12*#", number.getText().toString());
        // A long press on delete clears the whole field.
        activity.findViewById(R.id.deletePhonepadDigit).performLongClick();
        assertEquals("", number.getText().toString());
    }

    @Test
    public void callReachesTheSipStackAndTheCallLogThenTheEmptyFieldRecallsIt() {
        // RECORD_AUDIO is granted so the permission check passes and the call goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        saveAccount();
        Account account = Application.getInstance().service.account;
        press(R.id.button5, R.id.button5, R.id.button1, R.id.make_call_button);

        // The stub Call adds itself to its account on makeCall, so this list counts the calls
        // actually placed.
        assertEquals(1, account.getCalls().size());
        assertEquals("sip:551@sip.example.org", account.getCalls().get(0).getDstUri());
        assertEquals("551", new UserDefaults(activity).getLastDialedNumber());
        List<StoreCallLog> logs = new DBHandlerCallLog(activity).getAllData();
        assertEquals(1, logs.size());
        assertEquals("551", logs.get(0).getNumber());
        assertEquals("Outgoing", logs.get(0).getCallType());

        // With the field empty, pressing call refills it with the last dialed number "551" instead
        // of dialing, so the call count stays at 1.
        number.setText("");
        press(R.id.make_call_button);
        assertEquals("551", number.getText().toString());
        assertEquals(1, account.getCalls().size());
    }

    @Test
    public void nothingIsPlacedWithoutAPermissionANumberOrAnAccount() {
        // No permission has been granted yet, so the denied branch shows the handler's "Permission
        // denied" toast.
        press(R.id.button5, R.id.make_call_button);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The activity is fresh and nothing has been dialed, so an empty field has no number to
        // recall.
        number.setText("");
        press(R.id.make_call_button);
        assertEquals("No number to dial", ShadowToast.getTextOfLatestToast());

        // Permission and number are present but no account was saved, so no call is placed and
        // nothing is logged.
        press(R.id.button5, R.id.make_call_button);
        assertEquals(activity.getString(R.string.no_account), ShadowToast.getTextOfLatestToast());
        assertTrue(new DBHandlerCallLog(activity).getAllData().isEmpty());
    }

    @Test
    public void showsTheBannersAndTheServersRegistrationAnswersAndBalance() {
        assertEquals(activity.getString(R.string.header), ((TextView) activity.findViewById(R.id.header)).getText().toString());
        assertEquals(activity.getString(R.string.footer), ((TextView) activity.findViewById(R.id.footer)).getText().toString());
        saveAccount();
        Account account = Application.getInstance().service.account;
        TextView status = activity.findViewById(R.id.acc_status_text);
        OnRegStateParam answer = new OnRegStateParam();
        answer.setCode(pjsip_status_code.PJSIP_SC_OK);
        answer.setReason("OK");
        // The stub's callback bodies are empty, so the label change comes from the app's own
        // account override. A 200 response shows "Registered" in green rather than the reason
        // "OK".
        account.onRegState(answer);
        assertEquals("Registered", status.getText().toString());
        assertEquals(Color.parseColor("#2E7D32"), status.getCurrentTextColor());

        // A 403 response shows the server's reason text in red.
        answer.setCode(pjsip_status_code.PJSIP_SC_FORBIDDEN);
        answer.setReason("Forbidden");
        account.onRegState(answer);
        assertEquals("Forbidden", status.getText().toString());
        assertEquals(Color.parseColor("#C62828"), status.getCurrentTextColor());

        OnInstantMessageParam message = new OnInstantMessageParam();
        message.setMsgBody("4.20");
        // A message body is read as the balance: it is shown with a "Balance: " prefix and stored
        // in the SipProfile singleton.
        account.onInstantMessage(message);
        assertEquals("Balance: 4.20", ((TextView) activity.findViewById(R.id.balance_text)).getText().toString());
        assertEquals("4.20", SipProfile.getInstance().getBalance());
    }
}
