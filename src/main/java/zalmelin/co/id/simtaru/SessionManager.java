/*
 * Stores login state in a private SharedPreferences file. createLoginSession writes the flag and
 * four user fields together, and getUserDetails reads them back into a new map keyed by the public
 * KEY_ constants. logoutUser wipes the file.
 */
package zalmelin.co.id.simtaru;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in user in the app's preferences. logoutUser only clears them: the callers
 * open LoginActivity themselves.
 */
public class SessionManager {
    private static final String PREF_NAME = "simtaru_session";
    private static final String IS_LOGIN = "isLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ROLE = "role";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email, String token, String role) {
        // commit writes synchronously, and all five values go in through a single edit.
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_TOKEN, token)
                .putString(KEY_ROLE, role)
                .commit();
    }

    /**
     * A value missing from preferences maps to null, as the token does after logout.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));
        user.put(KEY_ROLE, pref.getString(KEY_ROLE, null));
        return user;
    }

    public boolean isLoggedIn() {
        // False when no one has ever logged in, or after logout has cleared the file.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logoutUser() {
        // Removes every key in this preferences file, not only the session ones.
        pref.edit().clear().commit();
    }
}
