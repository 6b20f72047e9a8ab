/*
 * Hosts three tab fragments in a ViewPager kept in step with a BottomNavigationView: picking a
 * navigation item moves the pager, and swiping the pager checks the matching item. Page positions
 * and menu positions must agree, since both directions map by index. Startup selects position 1,
 * which runs the navigation listener and so moves the pager to the dialer.
 */
package app.jalvafen.vpn.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.fragment.CallLogListFragment;
import app.jalvafen.vpn.fragment.ContactListFragment;
import app.jalvafen.vpn.fragment.DialerFragment;

/**
 * The main screen: call log (0), dialer (1) and contacts (2) tabs under a bottom navigation. It
 * opens on the dialer.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewpager);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // The adapter's setMenuVisibility calls show the current tab's menu and let the dialer
        // take a picked number.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a page whose fragment the
                // FragmentManager does not already hold; any position other than 0 and 2 gives the
                // dialer.
                switch (position) {
                    case 0:
                        return new CallLogListFragment();
                    case 2:
                        return new ContactListFragment();
                    default:
                        return new DialerFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setChecked only marks the item and does not run the navigation listener, so this
                // does not loop back into the pager.
                bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The item's order in the menu resource is the page index, e.g. the dialer item
                // needs order 1 to open page 1.
                viewPager.setCurrentItem(item.getOrder());
                return true;
            }
        });
        setBottomNavigationPosition(1);
    }

    /**
     * Picks by position in the menu; setSelectedItemId also runs the navigation listener, which is
     * what moves the pager.
     */
    public void setBottomNavigationPosition(int position) {
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(position).getItemId());
    }
}
