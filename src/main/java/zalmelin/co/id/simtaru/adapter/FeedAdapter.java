/*
 * Shows a list of Forum posts as cards in a RecyclerView, one card per list element.
 * onCreateViewHolder inflates the item layout, and MyViewHolder looks up its child views once per
 * card. onBindViewHolder then fills those views from the Forum at the given position and makes a
 * tap on the card open the forum detail screen. The adapter reads the caller's list directly, so a
 * change to that list appears only after the caller notifies the adapter.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.FgdDetailActivity;
import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Forum;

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

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.MyViewHolder> {

    /**
     * Held by reference and not copied here; getItemCount and onBindViewHolder both read this same
     * list, so positions index straight into it.
     */
    private List<Forum> forumList;
    /**
     * Used only to give Picasso a context for loading profile photos.
     */
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView username, judul,isi,waktu;
        public CircleImageView fotoprofil;
        public ImageButton btndelete,btnedit;
        public Button btndiskusi;
        CardView card ;
        boolean status;

        public MyViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.fuser);
            judul = view.findViewById(R.id.ftittle);
            isi = view.findViewById(R.id.fdes);
            waktu =  view.findViewById(R.id.fwaktu);
            fotoprofil =  view.findViewById(R.id.fotoprofil);
            btndelete =  view.findViewById(R.id.bdelete);
            btnedit =  view.findViewById(R.id.bedit);
            btndiskusi =  view.findViewById(R.id.bdiskusi);
            card =   view.findViewById(R.id.cardfgd);
            status = false;
        }

    }


    public FeedAdapter(List<Forum> forumList,Context context) {
        this.forumList = forumList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fee, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Declared final so the click listener below captures this Forum object itself, instead of
        // looking the item up again by position when the card is tapped.
        final Forum forum = forumList.get(position);

        holder.username.setText(forum.getPenggunaByEmail().getNama());
        holder.waktu.setText("Di Publikasikan pada "+forum.getTglbuat().toString());
        holder.judul.setText(forum.getTopik());
        holder.isi.setText(forum.getKet());
        // The button label is the size of the forum's comment collection, so 4 comments gives the
        // text "4 Diskusi ".
        holder.btndiskusi.setText(forum.getKomentarforumsById().size()+" Diskusi ");
        // The profile photo is addressed by the poster's email with ".jpg" appended, under the
        // server's profil folder.
        String url ="http://203.0.113.10:8080/bs3container//profil/"+forum.getPenggunaByEmail().getEmail()+".jpg";
        // NO_CACHE skips Picasso's memory cache on read and NO_STORE keeps the result out of it,
        // so the photo is downloaded again on every bind; noprofile is shown while the download
        // runs.
        Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.noprofile).into(holder.fotoprofil);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),FgdDetailActivity.class);
                // The id is sent as a String extra under the key "id", so the receiving screen has
                // to read it back as a String, not as an int.
                intent.putExtra("id",Integer.toString(forum.getId()));
                v.getContext().startActivity(intent);
            }
        });
    }





    @Override
    public int getItemCount() {
        return forumList.size();
    }


}
