/*
 * Tests DBHandlerCallLog on a Robolectric database that starts empty in each test: row ids, the
 * one-row-per-number log, per-number history, updates, deletes and the upgrade path.
 */
package app.jalvafen.vpn.db;

import static app.jalvafen.vpn.TestSupport.callLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.jalvafen.vpn.model.StoreCallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerCallLogTest {

    private final DBHandlerCallLog db = new DBHandlerCallLog(RuntimeEnvironment.getApplication());

    @Test
    public void keepsOneRowPerNumberNewestFirstAndEachNumbersHistory() {
        // An empty table reports 0; ids then run 1, 2, 3 in insertion order.
        assertEquals(0, db.getLastRowID());
        db.add(callLog("111", "01/12/2026 09:15 AM"));
        db.add(callLog("222", "02/12/2026 10:30 AM"));
        db.add(callLog("111", "03/12/2026 11:45 PM"));
        assertEquals(3, db.getLastRowID());

        List<StoreCallLog> all = db.getAllData();
        // Three calls to two numbers list as two rows: for 111 only its newest call (id 3)
        // appears, ahead of 222's older call.
        assertEquals(2, all.size());
        assertEquals(3, all.get(0).getId());
        assertEquals("03/12/2026 11:45 PM", all.get(0).getDatetime());
        assertEquals("222", all.get(1).getNumber());

        List<StoreCallLog> history = db.getLogByNumber("111");
        // History keeps every call to the number, newest first: ids 3 then 1.
        assertEquals(2, history.size());
        assertEquals(3, history.get(0).getId());
        assertEquals(1, history.get(1).getId());
        // Existence is checked by number; the empty datetime does not matter.
        assertTrue(db.checkDataIfExist(callLog("222", "")));
        assertFalse(db.checkDataIfExist(callLog("333", "")));
    }

    @Test
    public void updatesAndDeletesSingleRows() {
        db.add(callLog("111", "01/12/2026 09:15 AM"));
        db.add(callLog("222", "02/12/2026 10:30 AM"));
        StoreCallLog first = db.getLogByNumber("111").get(0);
        first.setName("Alice");
        assertEquals(1, db.updateData(first));
        assertEquals("Alice", db.getLogByNumber("111").get(0).getName());
        first.setId(99);
        // updateData returns the number of rows changed, which is 0 when no row has the id.
        assertEquals(0, db.updateData(first));

        db.deleteSingleData(db.getLogByNumber("222").get(0));
        assertEquals(1, db.getAllData().size());
        assertFalse(db.checkDataIfExist(callLog("222", "")));
    }

    @Test
    public void upgradeRecreatesTheTable() {
        db.add(callLog("111", "01/12/2026 09:15 AM"));
        // Upgrading from version 1 to 2 drops the stored rows and leaves an empty, usable table.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.getAllData().isEmpty());
        db.add(callLog("222", "02/12/2026 10:30 AM"));
        assertEquals(1, db.getAllData().size());
    }
}
