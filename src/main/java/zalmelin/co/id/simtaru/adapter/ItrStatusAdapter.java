/*
 * Binds Permohnan records into the same card layout as the application feed, but it loads no
 * attached photo and makes each card tappable. Each bind fills in the email, date, planned use,
 * status, address chain and profile photo. It also sets the company or individual label and shows
 * or hides the edit and delete buttons depending on whether the status id is 1. Tapping a card
 * opens PemprosesanITRActivity with that record's id, so this list is the entry point to the
 * processing screen.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.PemprosesanITRActivity;
import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Permohnan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ItrStatusAdapter extends RecyclerView.Adapter<ItrStatusAdapter.MyViewHolder> {

    /**
     * Held by reference; positions from RecyclerView index directly into this list.
     */
    private List<Permohnan> permohonanList;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView username, rencana,alamat,waktu,status,jenis;
        public CircleImageView fotoprofil;
        public ImageButton btndelete,btnedit,btnrute;
        public Button btndiskusi;
        /**
         * This holder looks up the card view so a click listener can be attached to the whole
         * card.
         */
        public CardView card ;

        public MyViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.itruser);
            rencana = view.findViewById(R.id.itrrencana);
            alamat = view.findViewById(R.id.itralamat);
            waktu =  view.findViewById(R.id.itrwaktu);
            status =  view.findViewById(R.id.itrstatus);
            jenis =  view.findViewById(R.id.itrjenis);
            card =   view.findViewById(R.id.itrcard);
            fotoprofil =  view.findViewById(R.id.itrfotoprofil);
            btndelete =  view.findViewById(R.id.itrdelete);
            btnedit =  view.findViewById(R.id.itredit);
            btnrute =  view.findViewById(R.id.itrrute);
            btndiskusi =  view.findViewById(R.id.bdiskusi);
        }

    }


    public ItrStatusAdapter(List<Permohnan> permohonanList,Context context) {
        this.permohonanList = permohonanList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itrfeed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Declared final so the listener captures this exact record; the id opened on tap is fixed
        // at bind time.
        final Permohnan permohonan = permohonanList.get(position);
        holder.username.setText(permohonan.getPenggunaByIdpengguna().getEmail());
        holder.waktu.setText(permohonan.getTanggal().toString());
        holder.rencana.setText(permohonan.getRencanapenggunaan());
        holder.status.setText(permohonan.getStatuspermohonanByStatus().getStatus());
        // The address uses the same format: village, district, regency, then the free-text
        // address. Each step of the chain must be non-null or binding throws.
        holder.alamat.setText("Desa /Kel. "+permohonan.getVillagesByDesa().getName()+
                " Kec. "+permohonan.getVillagesByDesa().getDistrictsByDistrictId().getName()
                +" Kab.  "+permohonan.getVillagesByDesa().getDistrictsByDistrictId().getRegenciesByRegencyId().getName()
                +" "+  permohonan.getAlamat());
        String url ="http://203.0.113.10:8080/bs3container//profil/"+permohonan.getPenggunaByIdpengguna().getEmail()+".jpg";
        // The memory cache is bypassed for both read and store, so the profile photo is downloaded
        // on every bind, with noprofile shown meanwhile.
        Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.noprofile).into(holder.fotoprofil);

        // A non-null company gives its name as the type label; otherwise the row reads as an
        // individual application.
        if(permohonan.getPerusahaanByNpwp()!= null) {
            holder.jenis.setText(permohonan.getPerusahaanByNpwp().getNama());
        } else {
            holder.jenis.setText("Permohonan Perseorangan");
        }

        // Visibility is set in both branches so a recycled holder never carries the previous row's
        // button state.
        if(permohonan.getStatuspermohonanByStatus().getId()!=1){
            holder.btndelete.setVisibility(View.GONE);
            holder.btnedit.setVisibility(View.GONE);
        } else {
            holder.btndelete.setVisibility(View.VISIBLE);
            holder.btnedit.setVisibility(View.VISIBLE);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built with the application context but started through the tapped
                // view's context, which is the one the new screen launches from.
                Intent intent = new Intent(context.getApplicationContext(),PemprosesanITRActivity.class);
                // The id goes as a String extra under "id", matching how the forum feed passes its
                // id.
                intent.putExtra("id",Integer.toString(permohonan.getId()));
                v.getContext().startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return permohonanList.size();
    }

}
