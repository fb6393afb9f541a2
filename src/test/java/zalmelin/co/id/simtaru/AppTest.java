/*
 * Shared base for the app's Robolectric tests. It creates the BackendServer once and routes the
 * app's traffic through it before each test. It offers helpers that act like a user on real
 * activities: reading, typing and clicking views, waiting on the main looper while background work
 * finishes, and reading which screen or service the app started. It also offers composite flows
 * that register, log in, file an application or open its detail. Every wait polls with a 15-second
 * limit and fails the test on timeout. The static backend and users counter are shared by every
 * subclass.
 */
package zalmelin.co.id.simtaru;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, points the app at it, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Created lazily on first use and kept static so one server serves every test; tests read its
     * users, itr and forums maps directly.
     */
    static BackendServer backend;
    /**
     * Combined with nanoTime only to make registration emails unique.
     */
    static int users;

    @Before
    public void useBackend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start(0);
        }
        // Runs before every test, including those that come after the server was created.
        backend.useAsProxy();
    }

    /** Idles the main looper until the condition holds, while background tasks run. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Each pass advances the main looper by 50 ms so posted and delayed callbacks run, checks
        // the condition, then sleeps 20 ms of real time so background threads can make progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError so the test fails instead of polling on.
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits until no background task is left, then lets the main looper run what they posted. */
    static void settle() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // The queue is checked as well as the active count because a task that is queued but not
        // yet started has no active thread.
        waitUntil("background tasks", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Runs the main-looper work the finished tasks posted, such as their result callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found right away.
        return c.setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static Intent extra(Class<?> type, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks the button whose label is the given text. */
    static void clickLabel(Activity a, String label) {
        // Searches the activity's whole window depth first, and the first TextView whose text
        // equals the label wins; buttons match because they are TextViews.
        View v = find(a.getWindow().getDecorView(), label);
        if (v == null) {
            fail("No button " + label);
        }
        v.performClick();
    }

    private static View find(View v, String label) {
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The texts of every visible TextView below a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is invisible or gone drops its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    static String screen(Activity a) {
        return String.join("\n", texts(a.getWindow().getDecorView()));
    }

    /** The next screen the app started, leaving out permission requests. */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Permission requests show up as started activities with this action; skipping them lets
        // tests see the next real screen. Each call consumes the intents it reads.
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** Waits for the next screen the app starts. */
    static Intent awaitNext(Activity a) {
        Intent[] found = new Intent[1];
        // The one-element array carries the result out of the lambda; each poll consumes at most
        // one started intent.
        waitUntil("next screen", () -> (found[0] = next(a)) != null);
        return found[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SessionManager session() {
        // A new SessionManager is built on each call, so it always reads the current stored
        // session.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Registers a new citizen through the registration screen and answers its email. */
    static String registerCitizen(String nama) {
        // For example, the third call in a run gives "warga3.<nanoTime>@mail.id".
        String email = "warga" + (++users) + "." + System.nanoTime() + "@mail.id";
        PendaftaranActivity a = open(PendaftaranActivity.class);
        type(a, R.id.daftaremail, email);
        type(a, R.id.daftarpassword, "sandi123");
        type(a, R.id.daftarpassword2, "sandi123");
        type(a, R.id.daftarnamalengkap, nama);
        type(a, R.id.daftarnoktp, "3325011234567890");
        type(a, R.id.daftaralamatlengkap, "Jl. Pemuda 5, Batang");
        type(a, R.id.daftarnotelp, "081234567890");
        type(a, R.id.daftarpekerjaan, "Wiraswasta");
        click(a, R.id.daftarkirim);
        // Registration counts as done only once the backend's users map holds the email.
        waitUntil("registration", () -> backend.users.containsKey(email));
        return email;
    }

    /** Logs in through the login screen, as the user would. */
    static LoginActivity login(String email, String password) {
        // Logging out first stops an older session for the same email from ending the wait early,
        // and resetting toasts does the same for an old refusal toast.
        session().logoutUser();
        ShadowToast.reset();
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.emaillogin, email);
        type(a, R.id.passwordlogin, password);
        clickLabel(a, "Masuk");
        // Returns on either outcome, so callers must check which one happened.
        waitUntil("login", () -> email.equals(session().getUserDetails().get("email"))
                || "Username dan Password tidak cocok... ".equals(toast()));
        return a;
    }

    static String citizen(String nama) {
        String email = registerCitizen(nama);
        login(email, "sandi123");
        // Clears the screens that login started, so later next() calls see only what the test
        // causes.
        drain();
        return email;
    }

    /** Forgets the screens started so far. */
    static void drain() {
        // Each call removes the intent it returns, so the loop runs until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** A small JPEG in the phone's storage, as a gallery or camera would leave it. */
    static File picture(String name) throws java.io.IOException {
        // An 8x8 green bitmap saved as JPEG at quality 90, in a temp directory; the directory and
        // file are deleted when the JVM exits.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(android.graphics.Color.GREEN);
        File dir = java.nio.file.Files.createTempDirectory("galeri").toFile();
        dir.deleteOnExit();
        File f = new File(dir, name);
        f.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Runs the upload the app handed to net.gotev's UploadService, as the phone would. */
    static void runStartedUpload() {
        // The upload request arrives as a started-service intent; the service is built with it
        // here and one command is run with flags 0 and start id 1.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (upload == null) {
            fail("No upload was started");
        }
        Robolectric.buildService(net.gotev.uploadservice.UploadService.class, upload).create().startCommand(0, 1);
    }

    /** The rows a RecyclerView shows, each as the texts of its visible views. */
    static List<List<String>> rows(Activity a, int id) {
        android.support.v7.widget.RecyclerView rv = a.findViewById(id);
        List<List<String>> out = new ArrayList<>();
        // Only children currently attached to the RecyclerView are read, so rows that are not laid
        // out are left out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(texts(rv.getChildAt(i)));
        }
        return out;
    }

    static View row(Activity a, int list, int index) {
        return ((android.view.ViewGroup) a.findViewById(list)).getChildAt(index);
    }

    /** Files a new application through the form and answers its id. */
    static int newApplication(String rencana) {
        TmbahITRperseoranganActivity f = open(TmbahITRperseoranganActivity.class);
        android.widget.Spinner desa = f.findViewById(R.id.tambahitrdesa);
        android.widget.Spinner tanah = f.findViewById(R.id.tambahitrstatustanah);
        // Both spinners are filled in the background, so selecting an item before their adapters
        // exist would not take.
        waitUntil("spinners", () -> desa.getAdapter() != null && tanah.getAdapter() != null);
        desa.setSelection(1);
        tanah.setSelection(2);
        type(f, R.id.tambahitralamat, "Jl. Veteran 12");
        type(f, R.id.tambahitrluas, "250.5");
        type(f, R.id.tambahitrsatuan, "m2");
        type(f, R.id.tambahitrrencan, rencana);
        type(f, R.id.tambahitrsaatini, "Tanah kosong");
        // The count before saving lets the check below confirm that exactly one application was
        // added.
        int before = backend.itr.size();
        clickLabel(f, "Simpan");
        Intent detail = awaitNext(f);
        assertEquals(DetailITRActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(before + 1, backend.itr.size());
        // The new application's id is read from the detail screen's String extra; a non-numeric
        // value fails the test here.
        return Integer.parseInt(detail.getStringExtra("id"));
    }

    static DetailITRActivity detail(int id) {
        DetailITRActivity d = open(DetailITRActivity.class, extra(DetailITRActivity.class, "id", String.valueOf(id)));
        // The detail counts as loaded once its status text is non-empty.
        waitUntil("detail", () -> !text(d, R.id.ditrdatastatus).isEmpty());
        return d;
    }

    /**
     * Staff accounts expected to exist on the backend already, each logged in by staff() with the
     * password "rahasia".
     */
    static final String RESEPSIONIS = "resepsionis@dpupr.batangkab.go.id";
    static final String VERIFIKATOR = "verifikator@dpupr.batangkab.go.id";
    static final String DISPOSISI = "disposisi@dpupr.batangkab.go.id";
    static final String LAPANGAN = "lapangan@dpupr.batangkab.go.id";
    static final String SETUJU = "setuju@dpupr.batangkab.go.id";

    static void staff(String email) {
        login(email, "rahasia");
        drain();
    }
}
