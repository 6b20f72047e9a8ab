/*
 * Checks that MainActivity opens on the dialer page, that the bottom navigation and the pager stay
 * in step both ways, and that each tab supplies its own action-bar menu.
 */
package app.jalvafen.vpn.activity;

import static app.jalvafen.vpn.TestSupport.menuTitles;
import static app.jalvafen.vpn.TestSupport.startMainActivity;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import app.jalvafen.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheDialerAndTheBottomNavigationSwitchesTabs() {
        MainActivity activity = startMainActivity();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.nav_dialer, navigation.getSelectedItemId());
        // Each tab's fragment brings its own menu, so the visible titles show which tab is
        // current.
        assertEquals(singletonList("Settings"), menuTitles(activity));

        // Selecting by id runs the navigation listener, which moves the pager to the item's order.
        navigation.setSelectedItemId(R.id.nav_calls);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(singletonList("Delete all"), menuTitles(activity));

        navigation.setSelectedItemId(R.id.nav_contacts);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(singletonList("Add contact"), menuTitles(activity));

        // Moving the pager directly must check the dialer item through onPageSelected.
        pager.setCurrentItem(1);
        assertEquals(R.id.nav_dialer, navigation.getSelectedItemId());
    }
}
