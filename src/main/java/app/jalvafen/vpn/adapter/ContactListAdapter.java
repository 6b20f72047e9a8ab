/*
 * Shows contacts in an ArrayAdapter with a case-insensitive name-prefix search. It keeps two
 * lists: StoredData, the full list fixed at construction, and filteredList, which getCount and
 * getView read. Both start as the same list passed in. A filter run builds a fresh list from
 * StoredData, and publishResults swaps it into filteredList and redraws, so clearing the query
 * brings back every contact.
 */
package app.jalvafen.vpn.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.model.StoreContacts;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactListAdapter.ViewHolder> implements Filterable {


    public Context context;

    /**
     * Replaced on each published filter result; never changed in place here.
     */
    public List<StoreContacts> filteredList;
    /**
     * Source for every filter run and never modified by this adapter.
     */
    private List<StoreContacts> StoredData;

    /**
     * The base adapter gets no items; count and rows come only from the overrides below.
     */
    public ContactListAdapter(@NonNull Context context, @LayoutRes int resource, List<StoreContacts> storeContacts) {
        super(context, resource);
        this.context = context;
        this.StoredData = storeContacts;
        this.filteredList = storeContacts;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call; the shown rows change only when it publishes.
        return new CustomFilter(this);
    }


    public class CustomFilter extends Filter {
        private ContactListAdapter mAdapter;

        private CustomFilter(ContactListAdapter mAdapter) {
            super();
            this.mAdapter = mAdapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // A list of its own, so the rows the UI thread reads stay as they are until publishResults.
            final List<StoreContacts> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // Expects a non-null query; an empty one copies all contacts.
            if (charSequence.length() == 0) {
                filteredList.addAll(StoredData);
            } else {
                // Only the query is trimmed and lowercased, and names must start with it: " Jo "
                // matches "John" and "joe" but not "Mary Jones".
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (final StoreContacts contact : StoredData) {
                    if (contact.getContactName().toLowerCase().startsWith(filterPattern)) {
                        filteredList.add(contact);
                    }
                }
            }
            System.out.println("Count Number " + filteredList.size());
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            System.out.println("Count Number 2 " + ((List<StoreContacts>) filterResults.values).size());
            // This is the outer adapter's field, since the local list of performFiltering is out
            // of scope here; it runs on the UI thread before the redraw.
            filteredList = (List<StoreContacts>) filterResults.values;
            mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Indexes filteredList, the same list getCount sizes, so positions agree with the count.
        StoreContacts contacts = filteredList.get(position);

        ContactListAdapter.ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder as tag, so the lookups run only for newly
        // inflated rows.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_contact, parent, false);
            viewHolder = new ContactListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactListAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(contacts.getContactName());
        viewHolder.numberView.setText(contacts.getContactNumber());

        viewHolder.imageView.setImageResource(R.drawable.ic_empty_image);

        return convertView;
    }

    private void setSection(TextView sectionView, String name) {
        sectionView.setText(name);
        Log.e("Header Label 2-------",name);
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    public class ViewHolder {
        TextView nameView, numberView, sectionView;
        View lineView;
        ImageView imageView, makeCallButton;
        RelativeLayout rowLayout;

        public ViewHolder(View view) {
            nameView = view.findViewById(R.id.name);
            numberView = view.findViewById(R.id.number);
            imageView = view.findViewById(R.id.image);
            makeCallButton = view.findViewById(R.id.makeCall);
            rowLayout = view.findViewById(R.id.linearLayout);
            sectionView = view.findViewById(R.id.section);
            lineView = view.findViewById(R.id.lineView);
        }
    }
}
