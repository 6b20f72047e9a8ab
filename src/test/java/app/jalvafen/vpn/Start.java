package app.jalvafen.vpn;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jalvafen.vpn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric as Android launches it and prints what the main screen shows (the
 * README's start command). Not named like a test, so the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void main() {
        MainActivity activity = TestSupport.startMainActivity();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // Prints the selected navigation item's title, which is the dialer's right after start.
        System.out.println("Tab: " + navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle());
        List<String> texts = new ArrayList<>();
        // Starts from the header's parent so that every text beside the header on the dialer is
        // listed.
        collectTexts((View) activity.findViewById(R.id.header).getParent(), texts);
        System.out.println("Dialer: " + texts);
        System.out.println("Action bar menu: " + TestSupport.menuTitles(activity));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Keeps only non-empty TextViews, buttons and fields included, and does not search inside
        // them.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
