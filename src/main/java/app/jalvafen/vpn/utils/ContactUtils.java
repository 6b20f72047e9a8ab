package app.jalvafen.vpn.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.jalvafen.vpn.model.StoreContacts;

import java.util.ArrayList;

/**
 * Reads the device's phone numbers from the contacts provider.
 */
public class ContactUtils {

    private final Context context;

    public ContactUtils(Context context) {
        this.context = context;
    }

    /**
     * Every phone number with its contact's display name, ordered by name; empty when the
     * provider gives no cursor.
     */
    public ArrayList<StoreContacts> getAllContacts() {
        ArrayList<StoreContacts> contacts = new ArrayList<>();
        // One entry per phone number, so a contact with two numbers appears twice, sorted by
        // display name.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return contacts;
        }
        // The column indexes are looked up once, before the loop.
        int name = cursor.getColumnIndex(Phone.DISPLAY_NAME);
        int number = cursor.getColumnIndex(Phone.NUMBER);
        while (cursor.moveToNext()) {
            contacts.add(new StoreContacts(cursor.getString(name), cursor.getString(number)));
        }
        cursor.close();
        return contacts;
    }
}
