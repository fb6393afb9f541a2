/*
 * Drives the account screens through Robolectric: launch and login, registration, the profile and
 * its editing, photo upload, logout, refused sessions and push messages. Each test acts through
 * the AppTest helpers by typing into fields and clicking views. It then checks what SessionManager
 * holds, which screen the app started next, and what the backend recorded in its users map. Most
 * tests register a fresh account with a unique email. The backend object lives in a static field,
 * so its data carries over between tests in the same run.
 */
package zalmelin.co.id.simtaru;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void launcherOpensLoginAndTakesTyping() throws Exception {
        // Asks the package manager which activity answers the launcher intent for this package, so
        // the start screen comes from the manifest rather than from the test, and exactly one must
        // match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // The resolved class name is loaded and cast, and the cast to LoginActivity below fails if
        // the launcher points at any other screen.
        Class<? extends android.app.Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(android.app.Activity.class);
        LoginActivity a = (LoginActivity) open(start, main.setClassName(RuntimeEnvironment.getApplication(), start.getName()));
        type(a, R.id.emaillogin, "warga@mail.id");
        type(a, R.id.passwordlogin, "rahasia");
        assertEquals("warga@mail.id", text(a, R.id.emaillogin));
        assertEquals("rahasia", text(a, R.id.passwordlogin));
    }

    @Test
    public void registeredUserLogsInAndHomeOpens() {
        // registerCitizen always sets the password "sandi123", so that is the password used to log
        // in here.
        String email = registerCitizen("Budi Santoso");
        LoginActivity a = login(email, "sandi123");
        assertTrue(session().isLoggedIn());
        assertEquals(email, session().getUserDetails().get("email"));
        // The session is expected to hold the email in the name slot too, and role "1" for a
        // freshly registered account.
        assertEquals(email, session().getUserDetails().get("name"));
        assertEquals("1", session().getUserDetails().get("role"));
        assertNotNull(session().getUserDetails().get("token"));
        assertEquals(Main2Activitytes.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void registrationRefusesARepeatedPasswordThatDiffers() {
        // The nanoTime suffix makes the email unique, so the containsKey check below can only see
        // an account made by this test.
        String email = "beda." + System.nanoTime() + "@mail.id";
        PendaftaranActivity a = open(PendaftaranActivity.class);
        type(a, R.id.daftaremail, email);
        type(a, R.id.daftarpassword, "sandi123");
        // The repeated password swaps two digits and the other fields stay empty; the test expects
        // a refusal toast and no account on the backend.
        type(a, R.id.daftarpassword2, "sandi132");
        type(a, R.id.daftarnamalengkap, "Salah Ketik");
        click(a, R.id.daftarkirim);
        // Waits for every background task, so a request that was sent wrongly would already have
        // reached the backend before the check.
        settle();
        assertEquals("Password dan ulangi password tidak sama... ", toast());
        assertFalse(backend.users.containsKey(email));
    }

    @Test
    public void wrongPasswordLeavesNoSession() {
        String email = registerCitizen("Siti");
        // login returns on either a matching session or the mismatch toast; here it is expected to
        // return on the toast.
        login(email, "salah");
        assertEquals("Username dan Password tidak cocok... ", toast());
        assertFalse(session().isLoggedIn());
        assertNull(session().getUserDetails().get("token"));
    }

    @Test
    public void pushTokenReachesBackendAfterLoginAndOnRefresh() {
        String email = citizen("Rina");
        // The token comes from FirebaseInstanceId, and login is expected to send it to the backend
        // in the background, hence the polling wait.
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil("token after login", () -> token.equals(backend.users.get(email).getToken()));

        // The service is built directly and onNewToken is called as on a token refresh; the
        // session from citizen() is still active, so the new token should be stored for the same
        // email.
        FireBaseMsgService service = Robolectric.buildService(FireBaseMsgService.class).create().get();
        service.onNewToken("token-baru");
        waitUntil("refreshed token", () -> "token-baru".equals(backend.users.get(email).getToken()));
    }

    @Test
    public void profileShowsUserDataAndCounts() {
        // Logs in with an existing staff account; the expected counts are 0 forums, 0 applications
        // and 1 report.
        staff(LAPANGAN);
        PropfileActivity a = open(PropfileActivity.class);
        // Profile data loads in the background, so the test waits until the top name is filled in.
        waitUntil("profile", () -> !text(a, R.id.profilenamaatas).isEmpty());
        assertEquals("Petugas Verifikator Lapangan", text(a, R.id.profilenamaatas));
        assertEquals(LAPANGAN, text(a, R.id.profiletextnama));
        assertEquals("ASN", text(a, R.id.profiletextpekerjaan));
        assertEquals("0", text(a, R.id.proftxforum));
        assertEquals("0", text(a, R.id.proftxpermohonan));
        assertEquals("1", text(a, R.id.proftxlaporan));
    }

    @Test
    public void editProfileFromProfileSavesTheChange() {
        String email = citizen("Agus");
        PropfileActivity profile = open(PropfileActivity.class);
        waitUntil("profile", () -> "Agus".equals(text(profile, R.id.profilenamaatas)));
        click(profile, R.id.profileedit);
        // next() only reads the intent the app asked to start; Robolectric does not open that
        // screen, so the test opens it itself below.
        assertEquals(EditProfileActivity.class.getName(), next(profile).getComponent().getClassName());

        EditProfileActivity edit = open(EditProfileActivity.class);
        waitUntil("prefilled form", () -> "Agus".equals(text(edit, R.id.daftarnamalengkap)));
        assertEquals("Wiraswasta", text(edit, R.id.daftarpekerjaan));
        type(edit, R.id.daftarnamalengkap, "Agus Salim");
        type(edit, R.id.daftarpekerjaan, "Guru");
        click(edit, R.id.daftarkirim);
        waitUntil("saved", () -> "Agus Salim".equals(backend.users.get(email).getNama()));
        // Saving finishes in the background before the app returns to the profile, so the started
        // screen is awaited, not read at once.
        assertEquals(PropfileActivity.class.getName(), awaitNext(edit).getComponent().getClassName());

        PropfileActivity again = open(PropfileActivity.class);
        waitUntil("changed profile", () -> "Agus Salim".equals(text(again, R.id.profilenamaatas)));
        assertEquals("Guru", text(again, R.id.profiletextpekerjaan));
    }

    @Test
    public void editProfileIsRefusedOnceTheUserHasApplications() {
        citizen("Tono");
        // One filed application is what should make the profile refuse editing.
        newApplication("Rumah Tono");
        PropfileActivity profile = open(PropfileActivity.class);
        waitUntil("profile", () -> "1".equals(text(profile, R.id.proftxpermohonan)));
        click(profile, R.id.profileedit);
        // Takes the dialog the edit click showed and reads its message from the platform's
        // standard message view.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Profile pengguna tidak dapat di edit karena telah digunakan untuk pembuatan Permohonan Layanan ITR",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A refused edit must start no screen.
        assertNull(next(profile));
    }

    @Test
    public void profilePhotoIsUploadedAndServed() throws Exception {
        String email = citizen("Dewi");
        UploadProfileActivity a = open(UploadProfileActivity.class, extra(UploadProfileActivity.class, "email", email));
        click(a, R.id.uploadprofiledrgaleri);
        Intent chooser = next(a);
        // Delivers the picked file to the activity as if the gallery chooser had returned it.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("galeri.jpg"))));
        // The app only hands the upload to a service, so the test runs that service here before
        // waiting for the stored file.
        runStartedUpload();
        waitUntil("uploaded photo", () -> backend.storedFiles().contains("profil/" + email + ".jpg"));

        // Fetches the stored photo over HTTP under the key "profil/<email>.jpg" to check that the
        // backend serves it back as a non-empty JPEG.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.1:8080/bs3container//profil/" + email + ".jpg").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
        assertTrue(c.getContentLength() > 0);
    }

    @Test
    public void logoutEmptiesSessionAndOpensLogin() {
        citizen("Joko");
        PropfileActivity a = open(PropfileActivity.class);
        click(a, R.id.profilelogout);
        assertFalse(session().isLoggedIn());
        assertNull(session().getUserDetails().get("token"));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void staleTokenIsRefusedAndLogsOut() {
        // Creates a session directly with a token the backend is expected not to accept; opening
        // the profile should make the app log out and return to login.
        session().createLoginSession("x@mail.id", "x@mail.id", "token-kadaluarsa", "1");
        PropfileActivity a = open(PropfileActivity.class);
        waitUntil("logout", () -> !session().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), awaitNext(a).getComponent().getClassName());
    }

    @Test
    public void pushMessageOpensTheScreenOfItsKind() {
        FireBaseMsgService service = Robolectric.buildService(FireBaseMsgService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds the jenis value, the iditr value and the screen a tap should open; iditr
        // is also used as the notification id and as the "id" extra.
        String[][] kinds = {{"1", "41", DetailITRActivity.class.getName()}, {"2", "42", PemprosesanITRActivity.class.getName()}};
        for (String[] k : kinds) {
            Map<String, String> data = new HashMap<>();
            data.put("iditr", k[1]);
            data.put("jenis", k[0]);
            service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Batang S3", "Permohonan " + k[1], null)));
            // The notification is looked up under the id parsed from iditr, so messages 41 and 42
            // are checked separately.
            Notification n = shadowOf(nm).getNotification(Integer.parseInt(k[1]));
            assertEquals("Permohonan " + k[1], shadowOf(n).getContentText().toString());
            // The intent saved inside the PendingIntent shows which screen tapping the
            // notification would open.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(k[2], open.getComponent().getClassName());
            assertEquals(k[1], open.getStringExtra("id"));
        }
    }
}
