/*
 * Lists Logpermohonan entries in a RecyclerView, inflating the logfeed row once per holder and, on
 * each bind, writing the entry's user, note and time into the three text views that MyViewHolder
 * looks up.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Logpermohonan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.MyViewHolder> {

    /**
     * Kept by reference; getItemCount reports its current size, so the caller must notify the
     * adapter after changing it.
     */
    private List<Logpermohonan> logList;
    private Context context;


    public LogAdapter(List<Logpermohonan> logList, Context context) {
        this.logList = logList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView user, waktu, catatan;

        public MyViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.loguser);
            catatan = (TextView) view.findViewById(R.id.logcatatan);
            waktu = (TextView) view.findViewById(R.id.logwaktu);
        }
    }


    @Override
    public LogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.logfeed, parent, false);

        return new LogAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LogAdapter.MyViewHolder holder, int position) {
        final Logpermohonan logpermohonan = logList.get(position);
        holder.user.setText(logpermohonan.getUser());
        holder.catatan.setText(logpermohonan.getKet());
        // The time is shown through its toString, so a null time throws here during binding.
        holder.waktu.setText(logpermohonan.getWaktu().toString());

    }

    @Override
    public int getItemCount() {
        return logList.size();
    }
}
