/*
 * Lists the checklist entries of an application as cards. Each card shows its description and how
 * many attachments it has. Tapping a card opens ListlampiranActivity. The upload button opens
 * TambahLampiranActivity, but only when the adapter was built with status true. Both screens are
 * started for a result from the hosting Activity, so that Activity receives the outcome and can
 * refresh the list.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.ListlampiranActivity;
import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.TambahLampiranActivity;
import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class CeklistAdapter extends RecyclerView.Adapter<CeklistAdapter.MyViewHolder> {

    private List<Ceklistpermohonan> ceklistList;
    private Context context;
    /**
     * Controls whether the upload button may be shown. The two-argument constructor leaves it
     * false.
     */
    private boolean status =  false;
    public CeklistAdapter(List<Ceklistpermohonan> ceklistList,Context c) {
        this.ceklistList = ceklistList;
        this.context = c;
    }

    public CeklistAdapter(List<Ceklistpermohonan> ceklistList,Context c,boolean status) {
        this.ceklistList = ceklistList;
        this.context = c;
        this.status = status;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView keterangan, link;
        public ImageButton btnupload;
        public CardView card;
        public MyViewHolder(View view) {
            super(view);
            keterangan = (TextView) view.findViewById(R.id.ditrceklist);
            link = (TextView) view.findViewById(R.id.ditrlinkupload);
            btnupload = (ImageButton) view.findViewById(R.id.ditrupload);
            card = (CardView)view.findViewById(R.id.cardceklistitr);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ceklistfeed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Ceklistpermohonan ceklist = ceklistList.get(position);
        holder.keterangan.setText(ceklist.getKet());

        // An empty attachment list gives "Belum Diupload". Otherwise the count is shown, e.g. 3
        // attachments give "3 lampiran tersedia".
        if(ceklist.getLampiranceklistsById().size() == 0){
            holder.link.setText("Belum Diupload");
        }else{
            holder.link.setText(ceklist.getLampiranceklistsById().size() + " lampiran tersedia");
        }

        // The button is hidden only when status is false, and this check runs for every row bound.
        if(!this.status){
            holder.btnupload.setVisibility(View.GONE);
        }
        holder.btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TambahLampiranActivity.class);
                // idceklist is sent as an int here but as a String to ListlampiranActivity, so
                // each receiver must read a different extra type. The view's context has to be an
                // Activity, or the cast below throws ClassCastException.
                intent.putExtra("id", ceklist.getIdpermohonan().toString());
                intent.putExtra("idceklist", ceklist.getId());
                ((Activity) view.getContext()).startActivityForResult(intent, 100);
            }
        });
        // Both listeners use request code 100, so the host's onActivityResult cannot tell by code
        // which screen returned.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListlampiranActivity.class);
                intent.putExtra("id", ceklist.getIdpermohonan().toString());
                intent.putExtra("idceklist", Integer.toString(ceklist.getId()));
                ((Activity) view.getContext()).startActivityForResult(intent, 100);
            }
        });

    }

    @Override
    public int getItemCount() {
        return ceklistList.size();
    }


}
