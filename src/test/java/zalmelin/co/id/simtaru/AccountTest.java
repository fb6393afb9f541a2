package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void launcherOpensLoginAndTakesTyping() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Class<? extends android.app.Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(android.app.Activity.class);
        LoginActivity a = (LoginActivity) open(start, main.setClassName(RuntimeEnvironment.getApplication(), start.getName()));
        type(a, R.id.emaillogin, "warga@mail.id");
        type(a, R.id.passwordlogin, "rahasia");
        assertEquals("warga@mail.id", text(a, R.id.emaillogin));
        assertEquals("rahasia", text(a, R.id.passwordlogin));
    }

    @Test
    public void registeredUserLogsInAndHomeOpens() {
        String email = registerCitizen("Budi Santoso");
        LoginActivity a = login(email, "sandi123");
        assertTrue(session().isLoggedIn());
        assertEquals(email, session().getUserDetails().get("email"));
        assertEquals(email, session().getUserDetails().get("name"));
        assertEquals("1", session().getUserDetails().get("role"));
        assertNotNull(session().getUserDetails().get("token"));
        assertEquals(Main2Activitytes.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordLeavesNoSession() {
        String email = registerCitizen("Siti");
        login(email, "salah");
        assertEquals("Username dan Password tidak cocok... ", toast());
        assertFalse(session().isLoggedIn());
        assertNull(session().getUserDetails().get("token"));
    }
}
