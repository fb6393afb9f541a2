package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.DetailITRActivity;
import zalmelin.co.id.simtaru.EditPermohonan;
import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.SessionManager;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class MyItrFeedAdapter extends RecyclerView.Adapter<MyItrFeedAdapter.MyViewHolder> {

    private List<Permohnan> laporanList;
    private Context context;


    public MyItrFeedAdapter(List<Permohnan> laporanList, Context context) {
        this.laporanList = laporanList;
        this.context = context;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView alamat, luas, waktu,rencana, status;
        public Button btndelete, btnedit, btnrute;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            luas = (TextView) view.findViewById(R.id.itrfluasmy);
            rencana = (TextView) view.findViewById(R.id.itrrencanamy);
            alamat = (TextView) view.findViewById(R.id.itralamatmy);
            waktu = (TextView) view.findViewById(R.id.itrwaktumy);
            status = (TextView) view.findViewById(R.id.itrfstatmy);
            btndelete = (Button) view.findViewById(R.id.itrdeletemy);
            btnedit = (Button) view.findViewById(R.id.itreditmy);
            btnrute = (Button) view.findViewById(R.id.itrrutemy);
            card=(CardView) view.findViewById(R.id.itrcardmy);

        }
    }

    @Override
    public MyItrFeedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myitrfeed, parent, false);

        return new MyItrFeedAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyItrFeedAdapter.MyViewHolder holder, final int position) {
        final Permohnan movie = laporanList.get(position);
        holder.waktu.setText(movie.getTanggal().toString());
        holder.rencana.setText(movie.getRencanapenggunaan());
        holder.luas.setText(movie.getLuas()+ " " +movie.getSatuanluas());
        holder.status.setText(movie.getStatuspermohonanByStatus().getStatus());
        holder.alamat.setText("Desa /Kel. "+movie.getVillagesByDesa().getName()+" Kec. "+movie.getVillagesByDesa().getDistrictsByDistrictId().getName()+" Kab.  "+movie.getVillagesByDesa().getDistrictsByDistrictId().getRegenciesByRegencyId().getName()+" "+movie.getAlamat());

        Log.i("Test", "ID Detail ITR : "+movie.getId());

        if (movie.getStatuspermohonanByStatus().getId()==1){
            holder.btndelete.setVisibility(View.VISIBLE);
            holder.btnedit.setVisibility(View.VISIBLE);
        }else{
            holder.btndelete.setVisibility(View.GONE);
            holder.btnedit.setVisibility(View.GONE);
        }

        if(movie.getPlotpermohonansById().size()==0){
            holder.btnrute.setVisibility(View.GONE);
        }else{
            holder.btnrute.setVisibility(View.VISIBLE);
            holder.btnrute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String koordinat = "";
                    for (Plotpermohonan rincian: movie.getPlotpermohonansById()){
                        koordinat = rincian.getLatitude()+","+rincian.getLongitude();
                    }

                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+koordinat);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    Intent intent = new Intent(context.getApplicationContext(), DetailITRActivity.class);
                    if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                        ((Activity)context).startActivity(mapIntent);
                    } else {
                        Toast.makeText(context, "Google Maps Belum Terinstal. Install Terlebih dahulu.", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context.getApplicationContext(), DetailITRActivity.class);
                intent.putExtra("id",Integer.toString(movie.getId()));
                ((Activity)context).startActivity(intent);
            }
        });




        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new tambahplot().execute(movie, position);
                notifyDataSetChanged();
            }
        });

        holder.btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context.getApplicationContext(), EditPermohonan.class);
                intent.putExtra("id",Integer.toString(movie.getId()));
                ((Activity)context).startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return laporanList.size();
    }

    private class tambahplot extends AsyncTask<Object, Void, Permohnan> {
        SessionManager session = new SessionManager(context);
        int idbaru=0;
        int posisi=0;

        @Override
        protected Permohnan doInBackground(Object... params) {
            try {
                Permohnan profil = (Permohnan) params[0];
                posisi=(int) params[1];
                idbaru = profil.getId();


                RestTemplate jdbc = new RestTemplate();
                HashMap<String, String> user = session.getUserDetails();
                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization", user.get("token"));
                jdbc.postForEntity("http://203.0.113.10:1234/itr/hapus", new HttpEntity<Permohnan>(profil, headers), Permohnan.class);

                return profil;


            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e) {
                return null;
            } catch (HttpClientErrorException e) {
                // 401 and 403 are ignored silently
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                } else {

                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return null;
            }
        }



        @Override
        protected void onPreExecute() {


        }


        @Override
        protected void onPostExecute(Permohnan penduduk) {
            if (penduduk != null) {
                Toast.makeText(context.getApplicationContext(), "Data Berhasil Berhasil Dihapus ", Toast.LENGTH_LONG).show();
                laporanList.remove(penduduk);
                notifyDataSetChanged();

            } else {
                Toast.makeText(context.getApplicationContext(), "Data tidak berhasil dihapus...cek kembali... ", Toast.LENGTH_LONG).show();
            }

        }
    }
}
