/*
 * Lists Permohonanhasilgambar entries in a RecyclerView, showing only each entry's ketPhoto text
 * in the single TextView that MyViewHolder finds in the keputusanfeed row.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Permohonanhasilgambar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PenjelasanAdapter extends RecyclerView.Adapter<PenjelasanAdapter.MyViewHolder> {

    /**
     * Held by reference; changes made by the caller show only after the adapter is notified.
     */
    private List<Permohonanhasilgambar> penjelasanList;
    private Context context;


    public PenjelasanAdapter(List<Permohonanhasilgambar> penjelasanList, Context context) {
        this.penjelasanList = penjelasanList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView keputusan;

        public MyViewHolder(View view) {
            super(view);
            keputusan = (TextView) view.findViewById(R.id.keputusanket);


        }
    }


    @Override
    public PenjelasanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keputusanfeed, parent, false);

        return new PenjelasanAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PenjelasanAdapter.MyViewHolder holder, int position) {
        final Permohonanhasilgambar penjelasan = penjelasanList.get(position);

        // If getKetPhoto returns null, setText leaves the text view empty.
        holder.keputusan.setText(penjelasan.getKetPhoto());



    }



    @Override
    public int getItemCount() {
        return penjelasanList.size();
    }
}
