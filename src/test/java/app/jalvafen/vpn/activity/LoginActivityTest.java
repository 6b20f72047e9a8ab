/*
 * Robolectric tests of the settings flow through the real Application and its SIPService: the
 * dialer's Settings item opens LoginActivity, a full form saves the three values and registers a
 * matching pjsua2 account, a second login replaces that account, and an empty field changes
 * nothing. Each test starts from empty preferences and no account.
 */
package app.jalvafen.vpn.activity;

import static app.jalvafen.vpn.TestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.jalvafen.vpn.Application;
import app.jalvafen.vpn.R;
import app.jalvafen.vpn.utils.UserDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Sets the three fields and presses login, which runs onClick at once.
     */
    private static void fill(LoginActivity activity, String server, String user, String password) {
        ((EditText) activity.findViewById(R.id.sip_server)).setText(server);
        ((EditText) activity.findViewById(R.id.user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void settingsOpensTheLoginThatSavesAndRegistersTheAccount() {
        MainActivity main = startMainActivity();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // MainActivity finishes as it opens the settings screen.
        assertTrue(main.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        fill(login, "sip.example.org", "alice", "secret");
        // Read through a new instance, so this checks what save() stored, not the activity's
        // staged edits.
        UserDefaults saved = new UserDefaults(login);
        assertEquals("sip.example.org", saved.getSipServer());
        assertEquals("alice", saved.getUserName());
        assertEquals("secret", saved.getPassword());
        Account account = Application.getInstance().service.account;
        AccountConfig config = account.getConfig();
        assertEquals("sip:alice@sip.example.org", config.getIdUri());
        assertEquals("sip:sip.example.org", config.getRegConfig().getRegistrarUri());
        // The first auth credential holds the user name and the password.
        assertEquals("alice", config.getSipConfig().getAuthCreds().get(0).getUsername());
        assertEquals("secret", config.getSipConfig().getAuthCreds().get(0).getData());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // Built without the intent, it still shows alice because onCreate fills the fields from
        // the saved settings.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("alice", ((EditText) again.findViewById(R.id.user_name)).getText().toString());
        fill(again, "sip.example.org", "bob", "secret2");
        // The first account must be deleted, not just replaced, once register() runs again.
        assertTrue(account.isDeleted());
        assertEquals("sip:bob@sip.example.org", Application.getInstance().service.account.getConfig().getIdUri());
    }

    @Test
    public void anEmptyFieldSavesNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "sip.example.org", "alice", "");
        assertEquals(login.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertEquals("", new UserDefaults(login).getSipServer());
        // No account exists because no server was ever saved, and the refused click registered
        // nothing.
        assertEquals(null, Application.getInstance().service.account);
        assertFalse(login.isFinishing());
    }
}
