package app.jalvafen.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Window;

import app.jalvafen.vpn.activity.MainActivity;
import app.jalvafen.vpn.model.StoreCallLog;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests and Start share: the app's start, its menus and its background work. */
public class TestSupport {

    /** MainActivity as Android launches it. */
    public static MainActivity startMainActivity() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached on return.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The titles of the visible items of the activity's options menu, as the action bar shows. */
    public static List<String> menuTitles(MainActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        // Creates and then prepares the menu as the action bar does, so items the current tab
        // hides come out invisible.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    /** Runs the main looper until the condition holds, while AsyncTasks and filters work. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 seconds, without failing. The caller must
        // assert the condition itself.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs whatever the background work posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** An outgoing call-log row, as SipProfile.makeCall stores it. */
    public static StoreCallLog callLog(String number, String datetime) {
        StoreCallLog call = new StoreCallLog();
        call.setName(number);
        call.setNumber(number);
        call.setImageUri("");
        call.setDatetime(datetime);
        call.setCallType("Outgoing");
        call.setDuration("00:00");
        return call;
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Returns the first fragment of the type and throws when the manager holds none.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
