/*
 * Lists the device's contacts with a search box that filters them, and hands a tapped contact's
 * number to the dialer. Once READ_CONTACTS is granted, LoadContact reads all contacts through
 * ContactUtils in the background and installs a ContactListAdapter on the ListView. Typing filters
 * through that adapter. A tap cleans the number, stores it in StaticVars.carryNum and switches
 * MainActivity's bottom navigation, and DialerFragment picks the number up from there. The options
 * menu adds a shortcut to the system's new-contact screen.
 */
package app.jalvafen.vpn.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.activity.MainActivity;
import app.jalvafen.vpn.adapter.ContactListAdapter;
import app.jalvafen.vpn.model.StoreContacts;
import app.jalvafen.vpn.utils.ContactUtils;
import app.jalvafen.vpn.utils.KeyboardControl;
import app.jalvafen.vpn.utils.StaticVars;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

public class ContactListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Null until the first contact load finishes; the search watcher checks for that, and item
     * clicks cannot happen earlier because the list has no adapter yet.
     */
    public ContactListAdapter mAdapter;
    private ListView listView;
    ArrayList<StoreContacts> contacts;

    View headerView;
    EditText searchBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contacts,menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, null);
        listView = view.findViewById(R.id.rv);
        searchBox = view.findViewById(R.id.search);
        listView.setOnItemClickListener(this);

        // Checked on every view creation, so the contacts are read again each time the view is
        // rebuilt; nothing is loaded while the permission is denied.
        Permissions.check(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                new LoadContact(getActivity()).execute();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);

            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(mAdapter==null)return;
                // Each keystroke refilters with the full current text, not just the changed
                // characters.
                mAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        KeyboardControl.hideKeyboard(getActivity(),view);

        // The position indexes the filtered list, so the right contact is picked while a search is
        // active. Spaces, quotes, '-', '+', '.', '^', ':' and ',' are removed, so "+1 (555) 12-34"
        // becomes "1(555)1234".
        String num = mAdapter.filteredList.get(position).getContactNumber().replaceAll("[\" \"\\-\\+\\.\\^:,]","").trim();

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) getActivity();

        // DialerFragment reads carryNum in setMenuVisibility when its menu becomes visible, puts
        // it in its number field and resets it to an empty string.
        StaticVars.carryNum = num;
        mainActivity.setBottomNavigationPosition(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_add_contact) {
            openAddContact();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setMenuVisibility(boolean visible){
        super.setMenuVisibility(visible);

    }

    void openAddContact(){
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        // The contacts app reads this extra; SDK 35 has no public constant for it.
        intent.putExtra("finishActivityOnSaveCompleted", true);
        // Started from the activity rather than the fragment, so the result for request code 10
        // reaches the activity's onActivityResult, not this fragment.
        getActivity().startActivityForResult(intent, 10);
    }


    class LoadContact extends AsyncTask<String,String,String> {

        /**
         * Captured at construction and used for the background contact read; onPostExecute calls
         * getActivity() again instead.
         */
        Context context;

        public LoadContact(Context c){
            this.context=c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            ContactUtils contactUtils = new ContactUtils(context);
            // Runs off the UI thread and assigns the shared contacts field, which onPostExecute
            // reads after this returns.
            contacts = contactUtils.getAllContacts();

            return "";
        }

        @Override
        protected void onPostExecute(String result){
            if(contacts!=null){
                // Any exception while building or attaching the adapter is only printed, so the
                // list keeps whatever adapter it had.
                try {

                    mAdapter = new ContactListAdapter(getActivity(), R.layout.item_contact, contacts);

                    if(headerView!=null)listView.removeHeaderView(headerView);
                    listView.setAdapter(mAdapter);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }
    }




}
