/*
 * Fills a RecyclerView feed of Laporanmasyarakat reports. onCreateViewHolder inflates the
 * laporanfeed row, MyViewHolder looks up its views once, and onBindViewHolder writes each report's
 * author, time, title and text. Each bind also loads the report photo and the author's profile
 * picture with Picasso, and compares the author's email with the session user's to show or hide
 * the edit and delete buttons.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.SessionManager;
import zalmelin.co.id.simtaru.entiti.Laporanmasyarakat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class LaporanAdapter extends RecyclerView.Adapter<LaporanAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so a
     * caller that changes it must notify the adapter.
     */
    private List<Laporanmasyarakat> laporanList;
    private Context context;


    public LaporanAdapter(List<Laporanmasyarakat> laporanList, Context context) {
        this.laporanList = laporanList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView username, publikasi, judul, isi;
        public CircleImageView fotoprofil;
        public ImageButton btndelete, btnedit, btnrute;
        public Button btndiskusi;
        public ImageView lappoto;

        public MyViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.lapuser);
            isi = (TextView) view.findViewById(R.id.lapisi);
            publikasi = (TextView) view.findViewById(R.id.lapwaktu);
            judul =(TextView) view.findViewById(R.id.lapjudul);
            fotoprofil = (CircleImageView) view.findViewById(R.id.lapfotoprofil);
            btndelete = (ImageButton) view.findViewById(R.id.lapdelete);
            btnedit = (ImageButton) view.findViewById(R.id.lapedit);
            btnrute = (ImageButton) view.findViewById(R.id.laprute);
            lappoto =(ImageView) view.findViewById(R.id.lapfoto);
        }
    }


    @Override
    public LaporanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.laporanfeed, parent, false);

        return new LaporanAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LaporanAdapter.MyViewHolder holder, int position) {
        final Laporanmasyarakat laporan = laporanList.get(position);
        holder.username.setText(laporan.getPenggunaByEmail().getNama());

        holder.publikasi.setText("Dilaporkan pada " + laporan.getWaktu().toString());
        holder.judul.setText(laporan.getJudul());
        holder.isi.setText(laporan.getPesan());

        // The photo path is the report's link appended to a fixed server folder; a null link would
        // add the text null to the path.
        final String urls ="http://203.0.113.10:8080/bs3container//laporan/"+laporan.getLink();
        Picasso.with(context).load(urls).into(holder.lappoto);

        String urlsz ="http://203.0.113.10:8080/bs3container//profil/"+laporan.getPenggunaByEmail().getEmail()+".jpg";
        // Caching is skipped on both read and store so a replaced profile picture shows on the
        // next bind, with the noprofile drawable shown while loading; the file name is the
        // author's email plus .jpg.
        Picasso.with(context).load(urlsz).memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.noprofile).into(holder.fotoprofil);

        SessionManager sessionManager;
        sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getUserDetails();

        // Case-insensitive match of the author's email with the session email; if the session map
        // has no email entry, equalsIgnoreCase gets null, returns false and the buttons stay
        // hidden.
        if (laporan.getPenggunaByEmail().getEmail().equalsIgnoreCase(user.get("email"))){
            holder.btndelete.setVisibility(View.VISIBLE);
            holder.btnedit.setVisibility(View.VISIBLE);
        }else{
            // Both branches set visibility because holders are recycled, so a row reused from the
            // user's own report would otherwise keep its buttons visible.
            holder.btndelete.setVisibility(View.GONE);
            holder.btnedit.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return laporanList.size();
    }
}
