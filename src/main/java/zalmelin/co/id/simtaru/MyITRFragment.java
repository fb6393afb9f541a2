/*
 * Shows the signed-in user's Permohnan records in a RecyclerView, fetching them from a server
 * endpoint on a background AsyncTask. onCreateView starts the task, then builds the adapter over
 * the shared permohonanlist. The task's onPostExecute refills that same list in place and notifies
 * the adapter, so the adapter and the task work on one list instance. Requests carry the session
 * token in the Authorization header. Server errors, 401/403 responses and NullPointerExceptions
 * log the user out and open LoginActivity, while network failures and other client errors are only
 * logged.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.MyItrFeedAdapter;
import zalmelin.co.id.simtaru.entiti.Permohnan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyITRFragment extends Fragment {
    /**
     * The one list the adapter is built on; onPostExecute clears and refills it rather than
     * reassigning it, so the adapter always sees the same instance.
     */
    private List<Permohnan> permohonanlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyItrFeedAdapter mAdapter;

    public MyITRFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_my_itr, container, false);
        (new MyITRFragment.getmyitr()).execute();
        // The task is already running, but its onPostExecute is posted to the main thread and so
        // runs only after this method returns, which guarantees mAdapter is set before the task
        // touches it.
        mAdapter = new MyItrFeedAdapter(permohonanlist,getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.feeditrmy);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The list is normally still empty here; the rows actually appear when onPostExecute
        // refreshes the adapter.
        mAdapter.notifyDataSetChanged();

        return view;
    }
    /**
     * Background loader: fetches the list with the stored token, maps each failure kind to a
     * reaction, and returns null on every failure so onPostExecute can tell success from failure.
     */
    private class getmyitr extends AsyncTask<Void, Void, List<Permohnan>> {
        private List<Permohnan> result = new ArrayList<>();
        /**
         * Built when the task is constructed in onCreateView, while the fragment is attached, so
         * getActivity() is non-null at that point.
         */
        SessionManager session = new SessionManager(getActivity().getApplicationContext());

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected List<Permohnan> doInBackground(Void... params) {


            try {
                final String url = "http://203.0.113.1:1234/itr/my";
                RestTemplate restTemplate = new RestTemplate();
                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                Log.i("Test","Token Aktif");

                // The stored token is sent exactly as saved, with no scheme prefix added.
                requestHeaders.add("Authorization", user.get("token"));

                final HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
                // The anonymous ParameterizedTypeReference subclass keeps the generic type, so the
                // JSON array is converted into Permohnan objects rather than untyped maps.
                final ResponseEntity<List<Permohnan>> responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<Permohnan>>() {
                }); return responseEntity.getBody();
            } catch(ResourceAccessException e) {
                Log.i("Test","Terjadi eksepsi : "+e);
                // Covers no connection or timeout; returning null leaves the current list and
                // screen unchanged.
                return null ;
            }catch(HttpServerErrorException e){
                // doInBackground runs off the main thread, so the fragment may be detached by now,
                // and startActivity below needs an attached host.
                if (getActivity() == null) return null; // the user has left the screen
                session = new SessionManager(getActivity().getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return null ;
            } catch (HttpClientErrorException  e) {
                if (getActivity() == null) return null;
                // Only 401 and 403 end the session; other 4xx codes such as 404 are just logged
                // and leave the user signed in.
                if ((HttpStatus.UNAUTHORIZED == e.getStatusCode())||(HttpStatus.FORBIDDEN == e.getStatusCode()) )
                { Log.i("Test", "Autorisasi ditolak : "+e);
                    session = new SessionManager(getActivity().getApplicationContext());
                    session.logoutUser();
                    Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else{
                    Log.i("Test", "Autorisasi ditolak : "+e);
                }
                return null ;
            }catch(NullPointerException e){
                // A NullPointerException anywhere in the request setup gets the same reaction as
                // an authorization failure: logout and the login screen.
                if (getActivity() == null) return null;
                session = new SessionManager(getActivity().getApplicationContext());
                session.logoutUser();
                Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class );
                startActivity(intent);
                return null ;
            }
        }
        @Override
        protected void onPostExecute(final List<Permohnan> result) {

            // A null result means one of the failure branches ran, so nothing is changed.
            if (result != null) {
                // Clearing first makes this a replacement rather than an append; for example, 3
                // items from the server after 5 shown earlier leaves exactly 3 rows.
                permohonanlist.clear();
                for (Permohnan permohonan : result){
                    permohonanlist.add(permohonan);
                }

                mAdapter.notifyDataSetChanged();
            }


        }


    }
}
