/*
 * Shows the stored call log in a RecyclerView, reloading it from DBHandlerCallLog each time the
 * fragment resumes and after the delete menu action empties the table. LoadCallLog reads all rows
 * off the UI thread into the shared data field. Its onPostExecute then builds a fresh
 * CallLogAdapter on the UI thread and swaps it into the list. The database handler is created in
 * onCreate and must exist before any load or delete runs.
 */
package app.jalvafen.vpn.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.adapter.CallLogAdapter;
import app.jalvafen.vpn.db.DBHandlerCallLog;
import app.jalvafen.vpn.model.StoreCallLog;

import java.util.ArrayList;

public class CallLogListFragment extends Fragment {

    /**
     * Written by LoadCallLog's background step and read in its onPostExecute; stays null until the
     * first read succeeds.
     */
    private ArrayList<StoreCallLog> data;
    private RecyclerView mRecyclerView;
    private CallLogAdapter adapter;

    DBHandlerCallLog callLogDb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        callLogDb = new DBHandlerCallLog(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_calllog,menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calllogs, null);
        mRecyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setClipToPadding(true);
        // The adapter is null on first creation, so the list stays empty until LoadCallLog
        // finishes; when the view is recreated, the last loaded adapter is shown again at once.
        mRecyclerView.setAdapter(adapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            // Rows are deleted on the UI thread before the reload starts, so the reload reads the
            // emptied table; the method still returns the superclass result for this item.
            callLogDb.deleteAll();
            new LoadCallLog(getActivity()).execute();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadCallLog(getActivity()).execute();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    class LoadCallLog extends AsyncTask<String,String,String> {

        Context context;

        public LoadCallLog(Context c){
            this.context=c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try{

                // If the read throws, data keeps its previous value and onPostExecute leaves the
                // current adapter in place.
                data = callLogDb.getAllData();
            }
            catch(Exception e1){
                e1.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result){

            if(data!=null){
                adapter=new CallLogAdapter(getActivity(), data);
                mRecyclerView.setAdapter(adapter);
            }

            super.onPostExecute(result);
        }
    }


}
