/*
 * Binds stored call-log entries to RecyclerView rows inflated from item_calls. Each row shows the
 * name, the second and third space-separated parts of the datetime string, and the call type
 * joined to the duration with a comma. Tapping a row stores its number in StaticVars.carryNum and
 * then moves MainActivity's bottom navigation to position 1. The activity passed in must be a
 * MainActivity, because the click handler casts it.
 */
package app.jalvafen.vpn.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalvafen.vpn.R;
import app.jalvafen.vpn.activity.MainActivity;
import app.jalvafen.vpn.model.StoreCallLog;
import app.jalvafen.vpn.utils.StaticVars;

import java.util.ArrayList;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.ViewHolder> {

    /**
     * Held as passed in, so changes made to this list by the caller are only shown after the
     * adapter is notified.
     */
    ArrayList<StoreCallLog> callLogs;
    Activity activity;

    public CallLogAdapter(Activity activity, ArrayList<StoreCallLog> callLogs) {
        this.callLogs = callLogs;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final StoreCallLog callLog = callLogs.get(position);

        holder.nameView.setText(callLog.getName());

        // The datetime needs at least three space-separated parts, or indexing fullTime[2] throws;
        // for "a b c" the row shows "b c".
        String[] fullTime = callLog.getDatetime().split(" ");

        holder.timeView.setText(fullTime[1] + " " + fullTime[2]);

        holder.callTypeView.setText(callLog.getCallType() + "," + callLog.getDuration());

        holder.imageView.setImageResource(R.drawable.ic_empty_image);

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity mainActivity = (MainActivity) activity;

                // The number is stored first and only then is the navigation moved.
                StaticVars.carryNum = callLog.getNumber();
                mainActivity.setBottomNavigationPosition(1);
            }
        });

        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed, so releasing it still delivers
                // the normal click.
                return false;
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calls, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, timeView, callTypeView;
        ImageView imageView, detailsView;
        RelativeLayout rowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            callTypeView = itemView.findViewById(R.id.callType);
            imageView = itemView.findViewById(R.id.image);
            detailsView = itemView.findViewById(R.id.details);
            rowLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

}
