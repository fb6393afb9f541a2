/*
 * Shows Permohnan entries as cards. onBindViewHolder fills each row and wires its buttons, which
 * open DetailITRActivity or EditPermohonan with the entry id as a string extra, start a navigation
 * intent to a plotted coordinate, or run hapuspermohonan. That AsyncTask posts the entry with the
 * session token in the background and, on success, removes it from the shared permohonanList and
 * refreshes the list on the main thread. The context must be an Activity, since each click casts
 * it to one before starting an activity.
 */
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

    /**
     * Shared with hapuspermohonan, which removes deleted entries from it.
     */
    private List<Permohnan> permohonanList;
    private Context context;


    public MyItrFeedAdapter(List<Permohnan> permohonanList, Context context) {
        this.permohonanList = permohonanList;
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
        final Permohnan permohonan = permohonanList.get(position);
        holder.waktu.setText(permohonan.getTanggal().toString());
        holder.rencana.setText(permohonan.getRencanapenggunaan());
        holder.luas.setText(permohonan.getLuas()+ " " +permohonan.getSatuanluas());
        holder.status.setText(permohonan.getStatuspermohonanByStatus().getStatus());
        // Builds the address from the village, its district, its regency and then the free-text
        // alamat, e.g. village A, district B, regency C and street D give "Desa /Kel. A Kec. B
        // Kab.  C D".
        holder.alamat.setText("Desa /Kel. "+permohonan.getVillagesByDesa().getName()+" Kec. "+permohonan.getVillagesByDesa().getDistrictsByDistrictId().getName()+" Kab.  "+permohonan.getVillagesByDesa().getDistrictsByDistrictId().getRegenciesByRegencyId().getName()+" "+permohonan.getAlamat());

        Log.i("Test", "ID Detail ITR : "+permohonan.getId());

        // Only status id 1 shows edit and delete; both branches set visibility because recycled
        // holders keep their last state.
        if (permohonan.getStatuspermohonanByStatus().getId()==1){
            holder.btndelete.setVisibility(View.VISIBLE);
            holder.btnedit.setVisibility(View.VISIBLE);
        }else{
            holder.btndelete.setVisibility(View.GONE);
            holder.btnedit.setVisibility(View.GONE);
        }

        // The route button appears only when the entry has at least one plot.
        if(permohonan.getPlotpermohonansById().size()==0){
            holder.btnrute.setVisibility(View.GONE);
        }else{
            holder.btnrute.setVisibility(View.VISIBLE);
            holder.btnrute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String koordinat = "";
                    // Each pass overwrites koordinat, so the target is the last plot in iteration
                    // order: plots (a, b) then (c, d) give "c,d".
                    for (Plotpermohonan rincian: permohonan.getPlotpermohonansById()){
                        koordinat = rincian.getLatitude()+","+rincian.getLongitude();
                    }

                    // The google.navigation query takes the latitude,longitude pair as its
                    // destination.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+koordinat);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Pinning the package makes resolveActivity below return null when that app is
                    // absent, instead of letting another app take the intent.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    Intent intent = new Intent(context.getApplicationContext(), DetailITRActivity.class);
                    // Starting an intent that no installed activity resolves would throw
                    // ActivityNotFoundException, so a toast is shown instead.
                    if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                        ((Activity)context).startActivity(mapIntent);
                    } else {
                        Toast.makeText(context, "Google Maps Belum Terinstal. Install Terlebih dahulu.", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        // Tapping anywhere on the card opens the detail screen; the id travels as a string, not an
        // int.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context.getApplicationContext(), DetailITRActivity.class);
                intent.putExtra("id",Integer.toString(permohonan.getId()));
                ((Activity)context).startActivity(intent);
            }
        });




        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is boxed to Integer here and unboxed in doInBackground; the removal
                // itself happens in onPostExecute once the server answers, by object rather than
                // by this index.
                new hapuspermohonan().execute(permohonan, position);
                notifyDataSetChanged();
            }
        });

        holder.btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context.getApplicationContext(), EditPermohonan.class);
                intent.putExtra("id",Integer.toString(permohonan.getId()));
                ((Activity)context).startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return permohonanList.size();
    }

    /**
     * Holds one delete request; an AsyncTask can be executed only once, so each tap builds a new
     * one.
     */
    private class hapuspermohonan extends AsyncTask<Object, Void, Permohnan> {
        SessionManager session = new SessionManager(context);
        int idbaru=0;
        int posisi=0;

        @Override
        protected Permohnan doInBackground(Object... params) {
            try {
                Permohnan permohonan = (Permohnan) params[0];
                posisi=(int) params[1];
                idbaru = permohonan.getId();


                RestTemplate restTemplate = new RestTemplate();
                HashMap<String, String> user = session.getUserDetails();
                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization", user.get("token"));
                // Sends the whole entry as the request body with the stored token in the
                // Authorization header; any response without an error status counts as success,
                // whatever its body.
                restTemplate.postForEntity("http://203.0.113.10:1234/itr/hapus", new HttpEntity<Permohnan>(permohonan, headers), Permohnan.class);

                // Returning the same object lets onPostExecute remove exactly this instance from
                // the list.
                return permohonan;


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
                // Each caught failure returns null, which onPostExecute treats as a failed delete;
                // exceptions of other types are not caught here.
                return null;
            }
        }



        @Override
        protected void onPreExecute() {


        }


        /**
         * Runs on the main thread, so changing permohonanList and notifying the adapter here is
         * allowed.
         */
        @Override
        protected void onPostExecute(Permohnan permohonan) {
            if (permohonan != null) {
                Toast.makeText(context.getApplicationContext(), "Data Berhasil Berhasil Dihapus ", Toast.LENGTH_LONG).show();
                // List.remove(Object) matches by equals against the entry passed to execute;
                // notifyDataSetChanged then rebinds every row, so positions captured by earlier
                // binds are refreshed.
                permohonanList.remove(permohonan);
                notifyDataSetChanged();

            } else {
                Toast.makeText(context.getApplicationContext(), "Data tidak berhasil dihapus...cek kembali... ", Toast.LENGTH_LONG).show();
            }

        }
    }
}
