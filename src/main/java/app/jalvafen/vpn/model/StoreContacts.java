package app.jalvafen.vpn.model;

/**
 * A device contact's name and phone number, as the contact list shows them.
 */
public class StoreContacts {

    /**
     * Set once in the constructor. The provider may give null for either field.
     */
    private final String contactName;
    private final String contactNumber;

    public StoreContacts(String contactName, String contactNumber) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
