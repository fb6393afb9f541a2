/*
 * Runs one authenticated GET off the main thread and passes the decoded body to a subclass.
 * doInBackground sends the session token as the Authorization header and returns the body as T, or
 * null on failure. onPostExecute then runs on the UI thread and either shows the load-failure
 * toast or calls show. A 401 or 403 reply clears the session and opens LoginActivity before
 * returning null, so the toast appears in that case too.
 */
package zalmelin.co.id.simtaru;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * One GET with the session's token for the list screens; a refused token logs out and opens
 * LoginActivity, any other failure shows the load toast. Subclasses show the result.
 */
public abstract class GetTask<T> extends AsyncTask<Void, Void, T> {
    private final Activity activity;
    private final String url;
    /**
     * This type token keeps the generic type, so RestTemplate can decode a body such as
     * List<Berita> rather than a raw list.
     */
    private final ParameterizedTypeReference<T> type;
    /**
     * Built from the application context, so it reads the same stored login as the rest of the
     * app.
     */
    private final SessionManager session;

    public GetTask(Activity activity, String url, ParameterizedTypeReference<T> type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
        session = new SessionManager(activity.getApplicationContext());
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            HttpHeaders headers = new HttpHeaders();
            // The stored token goes in as is, and it is null when no one is logged in.
            headers.add("Authorization", session.getUserDetails().get("token"));
            return new RestTemplate().exchange(url, HttpMethod.GET, new HttpEntity<Object>(headers), type).getBody();
        } catch (ResourceAccessException eks) {
            Log.i("Test", "Terjadi eksepsi : " + eks);
        } catch (HttpServerErrorException eks) {
            Log.i("Test", "Terjadi eksepsi Server : " + eks);
        } catch (HttpClientErrorException eks) {
            if (HttpStatus.UNAUTHORIZED == eks.getStatusCode() || HttpStatus.FORBIDDEN == eks.getStatusCode()) {
                session.logoutUser();
                activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            } else {
                Log.i("Test", "Terjadi eksepsi Client : " + eks);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        // A successful reply with an empty body also arrives here as null and is shown as a
        // failure.
        if (result == null) {
            Toast.makeText(activity.getApplicationContext(), "Data tidak berhasil di Load", Toast.LENGTH_LONG).show();
        } else {
            show(result);
        }
    }

    /**
     * Called on the UI thread, and only with a non-null result.
     */
    protected abstract void show(T result);
}
