/*
 * Shows a list of news items as RecyclerView rows. onCreateViewHolder inflates the feedberita row,
 * and MyViewHolder looks up its views once per row. onBindViewHolder fills the title and subtitle,
 * loads one picture with Picasso and makes the whole panel open BeritaActivity for that item. The
 * adapter reads the list given to the constructor on every bind and count, so changes to that list
 * appear after its owner notifies the adapter.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.BeritaActivity;
import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.Berita;
import zalmelin.co.id.simtaru.entiti.Image;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BeritaAdapter extends RecyclerView.Adapter<BeritaAdapter.MyViewHolder> {

    private List<Berita> beritaList;
    private Context context;

    public BeritaAdapter(List<Berita> beritaList,Context c) {
        this.beritaList = beritaList;
        this.context = c;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView judul, isi;
        public ConstraintLayout panel;
        public ImageView fotoprofil;
        public MyViewHolder(View view) {
            super(view);
            isi = (TextView) view.findViewById(R.id.isiberitafeed);
            judul = (TextView) view.findViewById(R.id.tittleberitafeed);

            panel = view.findViewById(R.id.panelfeedberita);
            fotoprofil = view.findViewById(R.id.gambarberitafeed);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedberita, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Berita berita = beritaList.get(position);
        holder.judul.setText(berita.getTitle());
        holder.isi.setText(berita.getSubtitle());

        // The last image of the news item is shown
        String url = "http://203.0.113.10:8080/simtarubtg/berita/"  ;
        // Each pass overwrites url, so only the final image id survives. For example, images with
        // ids 7 and 9 give ".../berita/9.jpg". With no images, url stays the bare folder path
        // ending in a slash.
        for (Image image : berita.getImagesById()
             ) {
            url = "http://203.0.113.10:8080/simtarubtg/berita/" +image.getId() +".jpg";
        }

        // The noimage2 drawable fills fotoprofil while the download runs. Because row views are
        // recycled, this load replaces whatever picture the view held before.
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.noimage2)
                .into(holder.fotoprofil);



        holder .panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BeritaActivity.class);
                // The id goes as a String extra, so the receiving activity has to read it with a
                // string getter.
                intent.putExtra("id", Integer.toString(berita.getId()));
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return beritaList.size();
    }


}
