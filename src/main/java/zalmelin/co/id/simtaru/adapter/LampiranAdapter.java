/*
 * Shows Lampiranceklist entries as rows. Each row has a description, a thumbnail loaded from a
 * server URL built from the entry, and that URL as text. A delete tap runs hapuslampiran, which
 * posts the entry to the server's attachment delete endpoint in the background with the session
 * token. Back on the UI thread, the task removes the entry from the list and refreshes only when
 * the post raised no exception. A tap on the thumbnail currently has no effect, because its
 * listener body is empty.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.SessionManager;
import zalmelin.co.id.simtaru.entiti.Lampiranceklist;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class LampiranAdapter extends RecyclerView.Adapter<LampiranAdapter.MyViewHolder> {

    /**
     * Held by reference; hapuslampiran removes items from this same list after a successful
     * delete.
     */
    private List<Lampiranceklist> lampiranList;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView keterangan;
        public TextView link;
        public Button btndelete;
        public ImageView btnupload ;

        public MyViewHolder(View view) {
            super(view);
            keterangan = view.findViewById(R.id.listlampket);
            link = view.findViewById(R.id.listlamplink);
            btndelete = view.findViewById(R.id.buttonhapusceklist);
            btnupload = view.findViewById(R.id.listlampiranicon);

        }

    }


    public LampiranAdapter(List<Lampiranceklist> lampiranList,Context context) {
        this.lampiranList = lampiranList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listlampiranfeed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Lampiranceklist lampiran = lampiranList.get(position);
        holder.keterangan.setText(lampiran.getKet());
        // The value of getEkstensi is appended after the permohonan folder, so it must hold the
        // path segment of the stored file for the link to resolve.
        String url = "http://203.0.113.10:8080/bs3container/permohonan/"+lampiran.getEkstensi();
        // The thumbnail is fetched fresh on each bind, because the memory cache is neither read
        // nor written; noprofile shows until the thumbnail loads.
        Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.noprofile).into(holder.btnupload);
        // The row also shows the exact URL that the thumbnail was requested from.
        holder.link.setText(url);

        holder.btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry and position are passed as Object varargs; doInBackground casts them back
                // as Lampiranceklist and int in this order.
                new hapuslampiran().execute(lampiran,position);
                // This refresh happens before the post completes, so the row stays until
                // onPostExecute removes it.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return lampiranList.size();
    }




    /**
     * Created once per tap, since each AsyncTask instance runs only once; the session is opened in
     * the constructor on the UI thread.
     */
    private class  hapuslampiran  extends AsyncTask<Object,Void,Lampiranceklist> {
        SessionManager session;
        int idbaru = 0;
        int posisi = 0;
        public hapuslampiran(){
            session =new SessionManager(context);
        }

        @Override
        protected Lampiranceklist doInBackground(Object... params) {
            try{
                Lampiranceklist lampiran =  (Lampiranceklist) params[0];
                posisi =(int) params[1];
                idbaru = lampiran.getId();
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                // The raw token from the session is sent as the Authorization header value.
                headers.add("Authorization",session.getUserDetails().get("token"));
                // The server's reply is parsed but not used; reaching the return means the delete
                // request completed without an exception.
                restTemplate.postForEntity("http://203.0.113.10:1234/itr/hapuslampiran",new HttpEntity(lampiran,headers),Lampiranceklist.class);
                return  lampiran;

            }  catch (ResourceAccessException e) {
                Log.i("Test","Terjadi eksepsi : "+e);
                return null;
            }
            catch (HttpServerErrorException e){
                return null;
            }
            catch (HttpClientErrorException e){
                // 401 and 403 yield null silently; any other client error is logged first.
                if(HttpStatus.UNAUTHORIZED == e.getStatusCode()){
                }
                else if(HttpStatus.FORBIDDEN == e.getStatusCode()){
                }
                else{
                    Log.i("Test","Terjadi eksepsi Client : "+e);
                }
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Lampiranceklist inputan) {
            // A non-null result means the post succeeded, so the toast is shown and the entry is
            // removed.
            if(inputan!=null) {
                Toast.makeText(context.getApplicationContext(), "Data Berhasil Berhasil Dihapus ", Toast.LENGTH_LONG).show();
                // The entry is removed by equals with the object bound to the tapped row, and the
                // list then redraws.
                lampiranList.remove(inputan);
                notifyDataSetChanged();
            }
        }

    }

}
