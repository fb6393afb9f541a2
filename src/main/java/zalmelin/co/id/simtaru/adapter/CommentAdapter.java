/*
 * Shows forum comments as RecyclerView rows. Each row gets the author's name, the comment text and
 * its timestamp. The view holder resolves the row's views once, and onBindViewHolder reads them
 * from the list given to the constructor.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Komentarforum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {

    private List<Komentarforum> komentarList;
    private Context context;

    public CommentAdapter(List<Komentarforum> komentarList,Context c) {
        this.komentarList = komentarList;
        this.context = c;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView username, judul, isi;
        public ImageButton diksui;

        CircleImageView profil;
        public TextView waktu;
        public MyViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.commentuser);
            isi = (TextView) view.findViewById(R.id.commentisi);
            profil = (CircleImageView) view.findViewById(R.id.commentprofil);
            waktu = (TextView) view.findViewById(R.id.commentwaktu);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.commentfeed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Komentarforum komentar = komentarList.get(position);
        // Each comment must have a linked user, or this throws a NullPointerException.
        holder.username.setText(komentar.getPenggunaByEmail().getNama());
        holder.isi.setText(komentar.getKet());
        // The timestamp is shown through toString, so its format depends entirely on the date
        // type's own string form.
        holder.waktu.setText(komentar.getTglkomentar().toString());
    }

    @Override
    public int getItemCount() {
        return komentarList.size();
    }


}
