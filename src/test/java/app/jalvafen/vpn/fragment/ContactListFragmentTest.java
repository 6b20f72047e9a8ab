/*
 * Feeds a fake contacts cursor through Robolectric's shadow content resolver, then opens the
 * contacts tab. The tests check that the list is filled only when READ_CONTACTS is held and that
 * the search box filters it. They also check that picking a contact passes a cleaned number to the
 * dialer page. Finally, the add-contact menu item must start the system insert screen for a
 * result.
 */
package app.jalvafen.vpn.fragment;

import static app.jalvafen.vpn.TestSupport.fragment;
import static app.jalvafen.vpn.TestSupport.startMainActivity;
import static app.jalvafen.vpn.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

    /** The device's contacts as the provider gives them; the shadow resolver takes only fakes. */
    private static class Contacts extends BaseCursor {
        /**
         * Holds the fake rows. Contacts forwards moveToNext, getColumnIndex, getString and close
         * to this cursor, and other cursor calls keep BaseCursor's behaviour.
         */
        final MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});

        @Override
        public boolean moveToNext() {
            // A fresh MatrixCursor sits before its first row, so the first call moves to row 0 and
            // a call after the last row returns false.
            return rows.moveToNext();
        }

        @Override
        public int getColumnIndex(String column) {
            return rows.getColumnIndex(column);
        }

        @Override
        public String getString(int column) {
            return rows.getString(column);
        }

        @Override
        public void close() {
            rows.close();
        }
    }

    /**
     * Tab position 2 is where the contacts fragment is shown.
     */
    private static MainActivity openContacts() {
        MainActivity activity = startMainActivity();
        activity.setBottomNavigationPosition(2);
        return activity;
    }

    @Test
    public void listsSearchesAndPicksAContactForTheDialer() throws InterruptedException {
        // The permission is granted before the activity starts; the second test shows that without
        // it no adapter is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts contacts = new Contacts();
        contacts.rows.addRow(new Object[]{"Alice", "+1 (555) 12-34"});
        contacts.rows.addRow(new Object[]{"Bob Alford", "555 0000"});
        contacts.rows.addRow(new Object[]{"alina", "555.7777"});
        // Any query on Phone.CONTENT_URI now gets these three rows, in the order they were added.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);

        MainActivity activity = openContacts();
        ContactListFragment contactList = fragment(activity, ContactListFragment.class);
        ListView list = contactList.getView().findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter() != null);
        // All three contacts are listed before any search.
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) contactList.getView().findViewById(R.id.search)).setText("ali");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 being "alina" shows that the filtered list keeps the provider's order, with
        // "Alice" at index 0.
        assertEquals("alina", contactList.mAdapter.filteredList.get(1).getContactName());

        // Clicks the first filtered row, "Alice". Page 1 is the dialer.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // "+1 (555) 12-34" becomes "1(555)1234": the plus sign, spaces and dash are dropped while
        // digits and parentheses stay.
        assertEquals("1(555)1234", ((EditText) activity.findViewById(R.id.phonedialpad)).getText().toString());
    }

    @Test
    public void withoutThePermissionTheListStaysEmpty() {
        MainActivity activity = openContacts();
        ContactListFragment contactList = fragment(activity, ContactListFragment.class);
        // With no READ_CONTACTS grant the fragment never sets an adapter, so the list reports null
        // rather than an empty adapter.
        assertNull(((ListView) contactList.getView().findViewById(R.id.rv)).getAdapter());
    }

    @Test
    public void addContactOpensTheSystemInsertScreenWithRequestCode10() {
        MainActivity activity = openContacts();
        shadowOf(activity).clickMenuItem(R.id.action_add_contact);
        // The menu action starts an activity for a result, so the shadow records it with its
        // request code.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ContactsContract.Intents.Insert.ACTION, started.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, started.intent.getData());
        assertEquals(10, started.requestCode);
    }
}
