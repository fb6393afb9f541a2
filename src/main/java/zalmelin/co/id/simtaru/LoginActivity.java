/*
 * Logs a user in against the REST server and stores the resulting session. proselogin posts the
 * typed username and password as JSON, takes the token from the reply's Authorization header, then
 * uses that token to fetch the current user and derive a role string. Back on the main thread, a
 * 200 result is saved through SessionManager. The device's Firebase Cloud Messaging token is then
 * requested and pushed to the server by updatetoken, and Main2Activitytes is opened with the
 * token, role and username as extras. A 401 clears the session and shows a mismatch toast, while
 * network and server failures show toasts from the background thread via runOnUiThread.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.ApplicationUser;
import zalmelin.co.id.simtaru.entiti.Pengguna;
import zalmelin.co.id.simtaru.entiti.StatusRequest;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Arrays;
import java.util.HashMap;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class LoginActivity extends AppCompatActivity {

    EditText username , password;
    /**
     * Set in proselogin.doInBackground before any request is sent, and read later in onPostExecute
     * to save the login.
     */
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);




    }

    public void toregister(View v){

        // Opens the registration screen; the login screen stays on the back stack.
        Intent ll = new Intent(LoginActivity.this, PendaftaranActivity.class);
        startActivity(ll);
    }

    public void masuk(View v){
        // Each call starts a new login task, and the task reads the username and password from the
        // EditTexts when it runs.
        new proselogin().execute();
    }
    /**
     * Sends the given Firebase token to the server for the logged-in user. It is only started
     * after createLoginSession, so its SessionManager already holds the new login token.
     */
    public class updatetoken extends AsyncTask<Void, Void, Void> {


        /**
         * Created when updatetoken is constructed inside the Firebase success callback, so it sees
         * the session saved just before.
         */
        SessionManager session = new SessionManager(getApplicationContext());
        String token;
        public updatetoken(String token) {
            this.token = token;

        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                RestTemplate restTemplate = new RestTemplate();
                // The FCM token travels in the URL path and the request body is empty; only the
                // headers carry data.
                final String url = "http://203.0.113.10:1234/user/mytokenfcm/" + token;

                HashMap<String, String> logindata = session.getUserDetails();
                HttpHeaders requestHeaders = new HttpHeaders();
                requestHeaders.add("Authorization", logindata.get("token"));

                // Create a new HttpEntity
                final HttpEntity<String> entity = new HttpEntity<String>(requestHeaders);

                // The response type is null, so any reply body is discarded. Every failure is
                // caught below, so nothing is reported back to the screen.
                restTemplate.postForEntity(url, entity, null);

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);

            }catch (HttpServerErrorException e) {


            }catch (HttpClientErrorException e) {
                if (HttpStatus.UNAUTHORIZED == e.getStatusCode() || HttpStatus.FORBIDDEN == e.getStatusCode()) {
                    // Do logout up here :)
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
            } catch (Exception e) {

            }

            return null;
        }


    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Main2Activitytes in the task to the front and
        // removes the activities above it. finish then drops this screen as well.
        Intent ll = new Intent(this, Main2Activitytes.class);
        startActivity(ll.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Runs the two-step login. It returns a StatusRequest holding the HTTP status, token, role and
     * username, or null when the server could not be reached or answered 5xx.
     */
    private class proselogin extends AsyncTask<Void,Void, StatusRequest> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected StatusRequest doInBackground(Void... voids) {

            try{
                RestTemplate restTemplate = new RestTemplate();
                // onPostExecute relies on this assignment of the activity's session field when it
                // saves the login.
                session = new SessionManager(getApplicationContext());
                username = (EditText) findViewById(R.id.emaillogin);
                password  = (EditText) findViewById(R.id.passwordlogin);

                ApplicationUser logs = new ApplicationUser();
                logs.setUsername(username.getText().toString());
                logs.setPassword(password.getText().toString());

                HttpHeaders headers = new HttpHeaders();
                headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
                headers.setContentType(MediaType.APPLICATION_JSON);

                HttpEntity<ApplicationUser> requestEntity = new HttpEntity<ApplicationUser>(logs,headers);



                // The login body is JSON. The token comes back in a response header, while the
                // body is read as a plain string and not used.
                ResponseEntity<String> resp = restTemplate.exchange("http://203.0.113.10:1234/login",
                        HttpMethod.POST, requestEntity,String.class);

                StatusRequest aksi = new StatusRequest();

                aksi.setOwn(username.getText().toString());

                // The stored status is the login reply's, for example 200. The second request
                // below can only change the outcome by throwing.
                aksi.setStatus(resp.getStatusCode());
                aksi.setToken(resp.getHeaders().getFirst(HttpHeaders.AUTHORIZATION));

                //get Data dari Token
                RestTemplate rs = new RestTemplate();
                final String urlToken = "http://203.0.113.10:1234/user/current";
                HttpHeaders requestHeaders = new HttpHeaders();


                String tokenstring = aksi.getToken();

                Log.i("Test","Token baru diterima : "+ (tokenstring != null));
                requestHeaders.add("Authorization", tokenstring);
                HttpEntity<?> requestEntity2 = new HttpEntity<Object>(requestHeaders);
                // The freshly received token is used to fetch the current user, whose data decides
                // the role.
                ResponseEntity<Pengguna> response2 = rs.exchange(urlToken, HttpMethod.GET, requestEntity2,
                        new ParameterizedTypeReference<Pengguna>() {
                        });

                Pengguna pengguna = response2.getBody();

                // Role 0 is set when the user has any admin mode value and role 1 when it is null.
                // For example, a user with no admin mode gets 1.
                if(pengguna.getAdminmode()!= null){
                    aksi.setRole("0");
                }else {
                    aksi.setRole("1");
                }




                return aksi;

            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Server tidak dapat dihubungi, periksa koneksi internet... ", Toast.LENGTH_LONG).show();
                    }
                });

            }catch (HttpServerErrorException e) {
                // Toast must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Server sedang dalam maintenance, Coba beberapa saat lagi... ", Toast.LENGTH_LONG).show();
                    }
                });


            }catch (HttpClientErrorException e) {
                // This catch covers both requests, so a 4xx from the current-user call also lands
                // here. A 200 login followed by a 403 there yields status 403, so onPostExecute
                // neither saves a session nor shows a toast.
                StatusRequest aksi = new StatusRequest();

                aksi.setOwn(username.getText().toString());
                aksi.setRole(null);
                aksi.setStatus(e.getStatusCode());
                aksi.setToken(null);

                if (HttpStatus.UNAUTHORIZED == e.getStatusCode()) {

                    Log.i("Test", "User tidak terautentifikasi : " + e);
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + e);
                }
                return aksi;
            }




            // Reached only after the network or 5xx catches. onPostExecute ignores null, so the
            // toast queued above is the only feedback.
            return null;
        }

        @Override
        protected void onPostExecute(StatusRequest stts) {

            if(stts !=null){

                // HttpStatus is an enum, so an identity comparison is enough.
                if(stts.getStatus()== HttpStatus.OK){

                    // The typed username is passed as both of the first two arguments, alongside
                    // the token and role from the reply.
                    session.createLoginSession(username.getText().toString(), username.getText().toString(), stts.getToken(), stts.getRole());



                    // The FCM token is fetched asynchronously with a listener scoped to this
                    // activity, and the next screen is started below without waiting for it.
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(LoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String newToken = instanceIdResult.getToken();

                                    Log.e("newToken", "Token FCM diterima");

                                    new updatetoken(newToken).execute();

                                }
                            });
                    // 2. update token dari firebase kedatabase pengguna login


                    username = (EditText) findViewById(R.id.emaillogin);
                    // The token, role and typed username are also handed to the next screen as
                    // intent extras, and this activity is not finished here.
                    Intent k = new Intent(getApplicationContext(), Main2Activitytes.class);
                    k.putExtra("token", stts.getToken());
                    k.putExtra("role", stts.getRole());
                    k.putExtra("pengguna", username.getText().toString());
                    startActivity(k);

                }else if(stts.getStatus()==HttpStatus.UNAUTHORIZED){
                    // On 401 the stored session is cleared before the toast. Other codes, such as
                    // 403 or 404, produce no feedback.
                    session = new SessionManager(getApplicationContext());
                    // clear semua sessi
                    session.logoutUser();
                    Toast.makeText(getApplicationContext(), "Username dan Password tidak cocok... ", Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
