/*
 * Receives push messages and turns each one that carries a notification payload into a system
 * notification whose tap opens a screen for the application id in the message's data.
 * onMessageReceived saves the data entries "iditr" and "jenis" plus the notification's title, body
 * and click action in fields, then calls sendNotification, which reads those fields, so the fields
 * must be filled first. sendNotification registers the channel and posts the notification under an
 * id taken from "iditr". When the messaging token changes, the updatetoken task sends it to the
 * server with the saved session's authorization token, and logs the user out if the server rejects
 * the request.
 */
package zalmelin.co.id.simtaru;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class FireBaseMsgService extends FirebaseMessagingService {

    private static final String TAG = FireBaseMsgService.class.getSimpleName();

    /**
     * Instance state passed from onMessageReceived to sendNotification: iditr picks the request
     * code, the notification id and the "id" extra, and jenis picks the target screen.
     */
    private String iditr;
    private String jenis;

    private String title;

    private String message;

    private String click_action;

    /**
     * The builder and createNotificationChannel both use this id, so a notification is posted to
     * the channel that was just registered.
     */
    private String CHANNEL_ID="MyApp";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            JSONObject json = new JSONObject(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            // The data entries are read only when a notification payload is present, so a
            // data-only message posts nothing; get returns null for an absent key.
            iditr=remoteMessage.getData().get("iditr");
            jenis=remoteMessage.getData().get("jenis");

            title = remoteMessage.getNotification().getTitle();

            message = remoteMessage.getNotification().getBody();

            click_action = remoteMessage.getNotification().getClickAction();

            Log.d(TAG, "Notification Title: " + title);

            Log.d(TAG, "Notification Body: " + message);

            Log.d(TAG, "Notification click_action: " + click_action);

            // Create and show the push notification
            sendNotification(title, message, click_action);
        }
    }

    private void sendNotification(String title, String messageBody, String click_action) {

        // This default opens the detail screen without an "id" extra, and it stays in use when
        // jenis is neither "1" nor "2".
        Intent intent = new Intent(this, DetailITRActivity.class);

        // "1" opens the detail screen and "2" opens the processing screen, and in both cases the
        // id is passed as the "id" extra.
        if (jenis.equalsIgnoreCase("1")) {

            intent = new Intent(this, DetailITRActivity.class);
            Log.e("ID ITr", "ID :" + iditr);
            // Add id to bundle
            intent.putExtra("id", iditr);
            // NEW_TASK together with CLEAR_TASK starts the screen in a task whose earlier
            // activities are cleared, so back leaves the app instead of returning to older
            // screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }
        else if(jenis.equalsIgnoreCase("2")){
            intent = new Intent(this, PemprosesanITRActivity.class);
            Log.e("ID ITr", "ID :" + iditr);
            // Add id to bundle
            intent.putExtra("id", iditr);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }

        // The request code is the numeric id, for example "42" gives 42, so each application gets
        // its own PendingIntent, and FLAG_CANCEL_CURRENT replaces an earlier one for the same id
        // so its "id" extra is current.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.valueOf(iditr),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The channel must exist before a notification is posted to it
        createNotificationChannel();

        // Because the notification id is also the numeric id, a second message for the same
        // application replaces the earlier notification instead of adding another.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The request id doubles as the notification id
        notificationManager.notify(Integer.valueOf(iditr), notificationBuilder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_keterangan);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The upload runs on an AsyncTask so the network call stays off the calling thread.
     */
    @Override
    public void onNewToken(String token) {

        new updatetoken(token).execute();
        Log.d("Refresh Token : ", "token refreshed");
        super.onNewToken(token);

    }
    /**
     * The session is built in the constructor, and doInBackground posts the token only while a
     * user is logged in.
     */
    public class updatetoken extends AsyncTask<Void, Void, Void> {
        SessionManager session;
        String token;

        public updatetoken(String token) {
            this.token = token;
            session = new SessionManager(getApplicationContext());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                if (session.isLoggedIn()) {
                    RestTemplate restTemplate = new RestTemplate();
                    HttpEntity<Object> requestEntity;
                    String urls;

                    // The token goes in the URL path, and the POST sends no body, only the
                    // Authorization header with the session token; the response is not read.
                    urls = "http://203.0.113.10:1234/user/mytokenfcm/" + token;
                    HashMap<String, String> user = session.getUserDetails();
                    HttpHeaders header = new HttpHeaders();

                    header.add("Authorization", user.get("token"));

                    requestEntity = new HttpEntity<>(header);
                    restTemplate.postForEntity(urls, requestEntity, null);
                }

            } catch (ResourceAccessException err) {
                Log.e("Test", "Terjadi eksepsi : " + err);
            } catch (HttpServerErrorException errserver) {
                // A 5xx reply logs the user out, and so does a 401 or 403 below; other client
                // errors are only logged, and any other exception is swallowed.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();

            } catch (HttpClientErrorException errclient) {
                if (HttpStatus.UNAUTHORIZED == errclient.getStatusCode()
                        || HttpStatus.FORBIDDEN == errclient.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                } else {
                    Log.i("Test", "Terjadi eksepsi Client : " + errclient);
                }
            } catch (Exception err) {

            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }

    }
}
