/*
 * Tests that ContactListAdapter's filter computes matches without touching the shown rows until
 * its results are published.
 */
package app.jalvafen.vpn.adapter;

import static org.junit.Assert.assertEquals;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.model.StoreContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactListAdapterTest {

    /** Robolectric filters on the calling thread, so the worker's and the UI thread's steps are called in turn here. */
    @Test
    public void theShownRowsChangeOnlyWhenTheFilterPublishes() {
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), R.layout.item_contact,
                Arrays.asList(new StoreContacts("Alice", "1"), new StoreContacts("Bob", "2"), new StoreContacts("alina", "3")));
        ContactListAdapter.CustomFilter filter = (ContactListAdapter.CustomFilter) adapter.getFilter();
        var results = filter.performFiltering("ali");
        // performFiltering has run, yet all three contacts are still shown.
        assertEquals(3, adapter.getCount());
        filter.publishResults("ali", results);
        // After publishing, Alice and alina match ali and Bob is dropped, so the match ignores
        // case.
        assertEquals(2, adapter.getCount());
    }
}
