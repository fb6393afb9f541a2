/*
 * Lets the user pick a Perusahaan for one application. Each card shows a company's name and
 * address, and tapping it runs updateperusahaan with that company's npwp and the application id
 * given to the constructor. The task posts both to the server with the session token; on success
 * it opens DetailITRActivity for the same id, otherwise it shows a failure toast, and a 401 or 403
 * also logs the user out before that toast.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.DetailITRActivity;
import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.SessionManager;
import zalmelin.co.id.simtaru.entiti.Perusahaan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PerusahaanAdapter extends RecyclerView.Adapter<PerusahaanAdapter.MyViewHolder> {

    private List<Perusahaan> perusahaanList;
    private Context context;
    /**
     * The application id sent with every selection; it is public, so a caller can change it after
     * construction and later taps use the new value.
     */
    public int iditr;


    public PerusahaanAdapter(List<Perusahaan> perusahaanList, Context context, int id) {
        this.perusahaanList = perusahaanList;
        this.context = context;
        this.iditr=id;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView perusahaan, alamat;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            perusahaan = (TextView) view.findViewById(R.id.bhpt);
            alamat = (TextView) view.findViewById(R.id.bhalamat);
            card= (CardView) view.findViewById(R.id.bhcard);

        }
    }


    @Override
    public PerusahaanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.perusahaanfeed, parent, false);

        return new PerusahaanAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PerusahaanAdapter.MyViewHolder holder, int position) {
        final Perusahaan perusahaan = perusahaanList.get(position);

        holder.perusahaan.setText(perusahaan.getNama());
        holder.alamat.setText(perusahaan.getAlamat());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task per tap, since an AsyncTask runs only once; repeated taps send
                // repeated requests.
                new updateperusahaan(perusahaan.getNpwp(),iditr).execute();

            }
        });



    }



    @Override
    public int getItemCount() {
        return perusahaanList.size();
    }

    public class updateperusahaan extends AsyncTask<Void, Void, Void> {

        /**
         * Created with the application context when the task is constructed, on the tapping
         * thread.
         */
        SessionManager session = new SessionManager(context.getApplicationContext());
        String npwp;
        int   id;
        /**
         * Starts false and becomes true only after the POST returns without throwing;
         * onPostExecute reads it once the background work ends.
         */
        boolean berhasil;


        public updateperusahaan(String npwp, int ids) {
            this.npwp = npwp;
            id=ids;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                RestTemplate restTemplate = new RestTemplate();
                String link = "";
                    // The application id and npwp are path segments, in that order.
                    link = "http://203.0.113.10:1234/itr/setbadanhukum/"+id+"/"+npwp;

                HashMap<String, String> user = session.getUserDetails();
                HttpHeaders headers = new HttpHeaders();
                headers.add("Authorization", user.get("token"));
                // No request body and no response type, so only the status matters, and a 4xx or
                // 5xx status throws into the handlers below.
                restTemplate.postForEntity(link, new HttpEntity<String>(headers), null);
                berhasil = true;
                return null;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException e) {
                return null;
            } catch (HttpClientErrorException e) {
                // 401 or 403 ends the session
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    session = new SessionManager(context.getApplicationContext());
                    // The session is cleared from the background thread, then control falls to the
                    // final return with berhasil still false.
                    session.logoutUser();
                } else {

                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }

            } catch (Exception e){
                // Any other exception also leaves berhasil false, so the user sees the failure
                // toast.
                return null;

            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {
                if (!berhasil) {
                    Toast.makeText(context.getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG).show();
                    return;
                }

                Log.i("Test", "Berhasil update permoohonan ");

                // NEW_TASK lets startActivity work even when context is not an Activity.
                Intent intent = new Intent(context, DetailITRActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The id goes as a string extra, as MyItrFeedAdapter does for the same screen.
                intent.putExtra("id",Integer.toString(id));
                context.startActivity(intent);

        }
    }
}
