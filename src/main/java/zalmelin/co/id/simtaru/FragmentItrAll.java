/*
 * Shows the list of applications fetched from the server in a RecyclerView. onCreateView starts
 * the getListPermohonan task, then wires an ItrFeedAdapter to the permohonanlist field. The task's
 * onPostExecute refills that same list in place and notifies the adapter, so the list must never
 * be replaced with a new object. A 5xx reply, a 401 or 403, or a NullPointerException during the
 * request logs the user out and opens the login screen. Network failures and other client errors
 * are only logged, and the list keeps its current content.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.adapter.ItrFeedAdapter;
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

public class FragmentItrAll extends Fragment {

    /**
     * This list is shared with the adapter and only changed in place by clear and add, so the
     * adapter always sees the current entries.
     */
    private List<Permohnan> permohonanlist = new ArrayList<>();

    SessionManager session;
    private RecyclerView recyclerView;
    private ItrFeedAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_itr, container, false);

        // Starting the task before the adapter exists causes no problem, because onPostExecute
        // runs on the main thread only after onCreateView has returned and mAdapter has been set.
        new getListPermohonan().execute();

        mAdapter = new ItrFeedAdapter(permohonanlist, getActivity());

        recyclerView = (RecyclerView)rootView.findViewById(R.id.feeditr);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return rootView;
    }
    private class getListPermohonan extends AsyncTask<Void, Void, List<Permohnan>> {

        private List<Permohnan> result = new ArrayList<Permohnan>();

        SessionManager session;

        @Override
        protected void onPreExecute() {

            // The session is built on the main thread before the request runs.
            session = new SessionManager(getActivity().getApplicationContext());

        }

        @Override
        protected List<Permohnan> doInBackground(Void... voids) {
            try {

                RestTemplate restTemplate = new RestTemplate();
                HttpEntity<Object> requestEntity;
                ResponseEntity<List<Permohnan>> response;
                String urls;

                urls ="http://203.0.113.10:1234/itr";
                HttpHeaders header = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();

                // Only whether a token exists is logged, not its value.
                Log.i("Test", "Token Aktif : " + (user.get("token") != null));

                header.add("Authorization", user.get("token"));

                requestEntity = new HttpEntity<>(header);
                // exchange with a ParameterizedTypeReference keeps the generic element type, so
                // the JSON array is read as a List of Permohnan and not as raw maps.
                response = restTemplate.exchange(
                        urls,
                        HttpMethod.GET,
                        requestEntity,
                        new ParameterizedTypeReference<List<Permohnan>>() {
                        });

                // A response with no body returns null here, and onPostExecute then leaves the
                // list as it was.
                return response.getBody();

            } catch (ResourceAccessException br) {
                Log.i("Test", "Terjadi eksepsi : " + br);
            } catch (HttpServerErrorException errserver) {
                // A 5xx reply is handled like an expired session: the user is logged out and sent
                // to the login screen.
                if (getActivity() == null) return null; // the user has left the screen
                session = new SessionManager(getActivity().getApplicationContext());
                session.logoutUser();
                Intent i = new Intent(getActivity().getApplicationContext(),
                        LoginActivity.class);
                startActivity(i);
                Log.i("Test", "Ada kesalahan server : " + errserver);
            } catch (HttpClientErrorException errclient) {
                if (getActivity() == null) return null;
                // Only 401 and 403 force a new login; any other client error is only logged.
                if (HttpStatus.UNAUTHORIZED == errclient.getStatusCode()
                        || HttpStatus.FORBIDDEN == errclient.getStatusCode()) {
                    Log.i("Test", "Autorisasi ditolak : " + errclient);
                    session = new SessionManager(getActivity().getApplicationContext());
                    session.logoutUser();

                    Intent i = new Intent(getActivity().getApplicationContext(),
                            LoginActivity.class);
                    startActivity(i);
                } else {
                    Log.i("Test", "Autorisasi ditolak : " + errclient);
                }
            }  catch (NullPointerException errnull) {
                // A NullPointerException anywhere in the request is handled like a rejected
                // session, with a logout and the login screen.
                if (getActivity() == null) return null;

                session = new SessionManager(getActivity().getApplicationContext());
                session.logoutUser();
                Intent i = new Intent(getActivity().getApplicationContext(),
                        LoginActivity.class);
                startActivity(i);
            }

            // Every handled failure returns null, so onPostExecute keeps the current list.
            return null;
        }

        protected void onPostExecute(List<Permohnan> data) {
            if (data != null) {
                // Clearing before adding replaces the content, so running the task again does not
                // duplicate entries.
                permohonanlist.clear();
                for (Permohnan permohonan : data) {
                    permohonanlist.add(permohonan);
                }
                mAdapter.notifyDataSetChanged();

            }
        }

    }
}
