/*
 * Seeds the call log table with three calls, two of them from the same number, and opens the call
 * log tab. It then checks that the list shows one row per number with the newest call first.
 * Clicking a row must move to the dialer page with that number filled in. The delete menu action
 * must empty both the list and the table.
 */
package app.jalvafen.vpn.fragment;

import static app.jalvafen.vpn.TestSupport.callLog;
import static app.jalvafen.vpn.TestSupport.fragment;
import static app.jalvafen.vpn.TestSupport.startMainActivity;
import static app.jalvafen.vpn.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.activity.MainActivity;
import app.jalvafen.vpn.db.DBHandlerCallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallLogListFragmentTest {

    @Test
    public void listsOneRowPerNumberNewestFirstPicksAndDeletes() throws InterruptedException {
        DBHandlerCallLog db = new DBHandlerCallLog(RuntimeEnvironment.getApplication());
        db.add(callLog("111", "01/12/2026 09:15 AM"));
        db.add(callLog("222", "02/12/2026 10:30 AM"));
        db.add(callLog("111", "03/12/2026 11:45 PM"));

        MainActivity activity = startMainActivity();
        // Position 0 is the tab whose fragment the next line reads the list from.
        activity.setBottomNavigationPosition(0);
        RecyclerView list = fragment(activity, CallLogListFragment.class).getView().findViewById(R.id.rv);
        // The adapter is set after the fragment loads its data, so the test polls until it appears
        // rather than reading it at once.
        waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Three calls over two numbers give two rows, because "111" appears only once.
        assertEquals(2, adapter.getItemCount());
        // Builds and binds row 0 by hand, so the checks read exactly what the adapter writes for
        // the first position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("111", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        // Row 0 carries the 11:45 PM call, the later of the two "111" calls, so each row shows a
        // number's most recent call.
        assertEquals("11:45 PM", ((TextView) row.itemView.findViewById(R.id.time)).getText().toString());
        // The expected text depends on the type and fields that TestSupport.callLog stores.
        assertEquals("Outgoing,00:00", ((TextView) row.itemView.findViewById(R.id.callType)).getText().toString());

        // Page 1 of the view pager is the dialer, and the picked number lands in its dial field.
        row.itemView.performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("111", ((EditText) activity.findViewById(R.id.phonedialpad)).getText().toString());

        // Returns to the call log tab so that the delete menu item is clicked while this list is
        // on screen.
        activity.setBottomNavigationPosition(0);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Deletion finishes asynchronously, so the test waits for the adapter to report no rows
        // before asserting.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Checks the table as well as the view, so a delete that only cleared the adapter would
        // fail.
        assertTrue(db.getAllData().isEmpty());
    }
}
