/*
 * Checks the home screen. A citizen sees their name and an "Aktivitas" button, and each labelled
 * menu button, like the floating button, starts its expected screen with the expected "id" extra.
 * A staff account gets a "Pemproses" button instead, which opens the processing menu.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsUserAndEveryButtonOpensItsScreen() {
        citizen("Wati Lestari");
        Main2Activitytes a = open(Main2Activitytes.class);
        waitUntil("home", () -> "Wati Lestari".equals(text(a, R.id.maintxnama)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonprofile).getVisibility());
        assertEquals("Aktivitas", text(a, R.id.profbtnaktivitas));

        // Each row holds the label, the expected activity and the expected "id" extra: a String is
        // read with getStringExtra, an Integer with getIntExtra (default 0), and null means no
        // extra is checked.
        Object[][] buttons = {
                {"Forum", fgd.class, null}, {"Permohonan ITR", ITRActivity.class, null}, {"Peta", petaActivity.class, null},
                {"Laporan Masyarakat", LaporanActivity.class, null}, {"Lokasi Saya", MylocationActivity.class, null},
                {"Profil Saya", PropfileActivity.class, null}, {"Survey", survey.class, null},
                {"Profil Dinas", BeritaActivity.class, "11"}, {"Tentang", BeritaActivity.class, "20"}, {"Kontak", BeritaActivity.class, "15"},
                {"How To", BeritaActivity.class, "21"}, {"SOP", BeritaActivity.class, "18"},
                {"Berita", ListBeritaActivity.class, 1}, {"Artikel", ListBeritaActivity.class, 2}, {"Informasi", ListBeritaActivity.class, 3},
                {"Event", ListBeritaActivity.class, 4}, {"Foto", ListBeritaActivity.class, 5}, {"Video", ListBeritaActivity.class, 6},
                {"Peta Lokasi", ListBeritaActivity.class, 7}, {"Download", ListBeritaActivity.class, 8}};
        for (Object[] b : buttons) {
            clickLabel(a, (String) b[0]);
            // next() consumes the intent, so each click is checked only against the screen it
            // started.
            Intent i = next(a);
            // The label is the assertion message, so a failure names the button.
            assertEquals((String) b[0], ((Class<?>) b[1]).getName(), i.getComponent().getClassName());
            if (b[2] instanceof String) {
                assertEquals(b[2], i.getStringExtra("id"));
            } else if (b[2] != null) {
                assertEquals(b[2], i.getIntExtra("id", 0));
            }
        }
        click(a, R.id.fab);
        assertEquals(MylocationActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void staffGetsTheProcessingButton() {
        staff(VERIFIKATOR);
        Main2Activitytes a = open(Main2Activitytes.class);
        // The button label changes once the staff role has loaded, so the test waits for the new
        // label before clicking.
        waitUntil("home", () -> "Pemproses".equals(text(a, R.id.profbtnaktivitas)));
        click(a, R.id.profbtnaktivitas);
        assertEquals(MenuProsesActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
