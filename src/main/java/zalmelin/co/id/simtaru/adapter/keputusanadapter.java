/*
 * Feeds a RecyclerView from a list of Permohonankeputusan objects, one row per element, and each
 * row shows only that element's getKet() text. RecyclerView calls onCreateViewHolder to inflate
 * the keputusanfeed layout into a holder, then onBindViewHolder to fill that holder for a
 * position, and it uses getItemCount to know how many positions exist.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Permohonankeputusan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class keputusanadapter extends RecyclerView.Adapter<keputusanadapter.MyViewHolder> {

     /**
      * The caller's list is kept by reference, not copied, so later changes to it reach the rows
      * only after the RecyclerView is notified of them.
      */
     private List<Permohonankeputusan> keputusanList;
      private Context c;


    /**
     * Looks up the TextView once per inflated row, so later binds for that row reuse it without
     * calling findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
         public TextView keputusan;

        public MyViewHolder(View view) {
            super(view);
            keputusan = (TextView) view.findViewById(R.id.keputusanket);
        }
    }


    public keputusanadapter(List<Permohonankeputusan> keputusanList, Context c) {
        this.keputusanList = keputusanList;
        this.c = c;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent so the layout's params apply, but uses attachToRoot false because the
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keputusanfeed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position stays within 0 to size-1 because getItemCount returns the list size; a list
        // that shrinks without a notify can make get throw.
        Permohonankeputusan m = keputusanList.get(position);
        holder.keputusan.setText(m.getKet());
    }

    @Override
    public int getItemCount() {
        return keputusanList.size();
    }
}
