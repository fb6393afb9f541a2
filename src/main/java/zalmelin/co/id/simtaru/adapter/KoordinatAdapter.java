/*
 * Lists the coordinate points in a list of Plotpermohonan and lets the user delete one. Binding
 * shows latitude, longitude and the status given to the constructor, and hides the delete button
 * unless that status is 1. A delete tap starts hapusplot. The task posts the point to the server's
 * plot delete endpoint in the background with the session token. Back on the UI thread, it removes
 * the same object from the list and refreshes only if the post raised no exception.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.SessionManager;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class KoordinatAdapter extends RecyclerView.Adapter<KoordinatAdapter.MyViewHolder> {

    private List<Plotpermohonan> plotList;
    private Context context;
    /**
     * One value for the whole list, set once in the constructor; every row shows it and every row
     * follows the same delete-button rule.
     */
    private  int status;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView koordinat;
        public ImageButton btndelete;

        public MyViewHolder(View view) {
            super(view);
            koordinat = view.findViewById(R.id.titikkorinadi);
            btndelete = view.findViewById(R.id.deletekordinat);

        }

    }


    public KoordinatAdapter(List<Plotpermohonan> plotList,Context context,int status) {
        this.plotList = plotList;
        this.context = context;
        this.status = status;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coordinatlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Plotpermohonan plot = plotList.get(position);

        // For example, latitude -6.2, longitude 106.8 and status 1 give "-6.2, 106.8 : 1".
        holder.koordinat.setText(plot.getLatitude()+", "+plot.getLongitude()+" : "+status);
        if(status !=1) {
            holder.btndelete.setVisibility(View.GONE);
        }
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point and its position are passed as Object varargs, and doInBackground
                // casts them back in this order, so the argument order must stay plot first,
                // position second.
                new hapusplot().execute(plot,position);
                // This refresh runs at once, before the background delete has finished; the row
                // actually disappears only through onPostExecute.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return plotList.size();
    }

    /**
     * A new task is created per tap, because an AsyncTask instance can be executed only once.
     */
    private class  hapusplot  extends AsyncTask<Object,Void,Plotpermohonan> {
        SessionManager session;
        int idbaru = 0;
        int posisi = 0;
        public hapusplot(){
            // The session is created when the task is built on the tapping thread; doInBackground
            // only reads the token from it.
            session =new SessionManager(context);
        }

        @Override
        protected Plotpermohonan doInBackground(Object... params) {
            try{
                Plotpermohonan plotpermohonan =  (Plotpermohonan) params[0];
                posisi =(int) params[1];
                idbaru = plotpermohonan.getIdpermohonan();
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders headers = new HttpHeaders();
                // The session's token string is put into the Authorization header as it is, with
                // no scheme prefix added here.
                headers.add("Authorization",session.getUserDetails().get("token"));
                // The response body is mapped to Plotpermohonan but discarded; success means only
                // that no exception was thrown, and the input object is returned.
                restTemplate.postForEntity("http://203.0.113.10:1234/plot/hapus",new HttpEntity(plotpermohonan,headers),Plotpermohonan.class);
                return  plotpermohonan;

            }  catch (ResourceAccessException e) {
                Log.i("Test","Terjadi eksepsi : "+e);
                return null;
            }
            catch (HttpServerErrorException e){
                return null;
            }
            catch (HttpClientErrorException e){
                // 401 and 403 return null without logging; other 4xx responses are logged before
                // returning null.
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
        protected void onPostExecute(Plotpermohonan inputan) {
            if(inputan!=null) {
                Toast.makeText(context.getApplicationContext(), "Data Berhasil Berhasil Dihapus ", Toast.LENGTH_LONG).show();
                // List.remove(Object) finds the entry by equals, and the object here is the one
                // taken from this list at bind time.
                plotList.remove(inputan);
                notifyDataSetChanged();
            }
        }

    }

}
