/*
 * Robolectric tests that drive the application screens (the home lists, the detail screen, the new
 * and edit forms) against the backend fixture inherited from AppTest, and check both the records
 * kept in backend.itr and what the screens show. Each test starts a citizen session and an
 * application through the shared helpers, opens activities, waits for background work with
 * waitUntil or settle, and then reads views, toasts, dialogs or the next started intent. The
 * static helpers logs and complete read and seed the stored record directly, so they act on the
 * record the screens load afterwards; PartsTest reuses complete.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import zalmelin.co.id.simtaru.adapter.ItrFeedAdapter;
import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;
import zalmelin.co.id.simtaru.entiti.Lampiranceklist;
import zalmelin.co.id.simtaru.entiti.Logpermohonan;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;
import zalmelin.co.id.simtaru.entiti.Potopermohonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItrTest extends AppTest {

    /**
     * Collects the ket text of every log entry of the stored application in iteration order, so a
     * test can compare the whole log with a List such as List.of("Membuat Permohonan Baru").
     */
    static List<String> logs(int id) {
        List<String> out = new ArrayList<>();
        for (Logpermohonan l : backend.itr.get(id).getLogpermohonansById()) {
            out.add(l.getKet());
        }
        return out;
    }

    /** Test setup: gives an application what submitting needs, as the other screens would. */
    static void complete(int id, boolean photo, boolean plot, boolean attachments) {
        Permohnan a = backend.itr.get(id);
        if (photo) {
            Potopermohonan f = new Potopermohonan();
            // Ids are offset from the application id, so application 5 gets photo 905, plot 805
            // and, for checklist item 12, attachment 712; calling complete twice with the same
            // flag adds a second record with the same id.
            f.setKdPhoto(900 + id);
            f.setLinkimage("foto.jpg");
            a.getPotopermohonansById().add(f);
        }
        if (plot) {
            Plotpermohonan p = new Plotpermohonan();
            p.setId(800 + id);
            p.setIdpermohonan(id);
            // These coordinates are the ones the directions test expects in the map marker and in
            // the navigation URI "google.navigation:q=-6.9,109.75".
            p.setLatitude(-6.9);
            p.setLongitude(109.75);
            a.getPlotpermohonansById().add(p);
        }
        if (attachments) {
            // Adds one attachment to each checklist item; an application with no checklist items
            // gets none.
            for (Ceklistpermohonan c : a.getCeklistpermohonansById()) {
                Lampiranceklist l = new Lampiranceklist();
                l.setId(700 + c.getId());
                l.setKet("lampiran");
                l.setEkstensi("berkas.pdf");
                c.getLampiranceklistsById().add(l);
            }
        }
    }

    @Test
    public void newApplicationIsStoredLoggedAndShownInDetail() {
        // newApplication is given only the plan text, so village, land status, area and the three
        // checklist items asserted below are the same for every application it makes, and later
        // tests rely on them.
        String email = citizen("Hadi");
        int id = newApplication("Rumah Tinggal");
        Permohnan stored = backend.itr.get(id);
        assertEquals(email, stored.getIdpengguna());
        assertEquals("3325010002", stored.getDesa());
        assertEquals(Integer.valueOf(3), stored.getStatustanah());
        assertEquals(Double.valueOf(250.5), stored.getLuas());
        assertEquals(3, stored.getCeklistpermohonansById().size());
        assertEquals(List.of("Membuat Permohonan Baru"), logs(id));

        DetailITRActivity d = detail(id);
        assertEquals("DRAFT", text(d, R.id.ditrdatastatus));
        assertEquals("Rumah Tinggal", text(d, R.id.ditrdatarencana));
        assertEquals("Tanah kosong", text(d, R.id.ditrdatasaatini));
        assertEquals("250.5 m2", text(d, R.id.ditrdataluas));
        assertEquals("Desa/Kel. Kauman Kec. Batang Kab. Kabupaten Batang Jl. Veteran 12", text(d, R.id.ditralamat));
        assertEquals("Hadi", text(d, R.id.ditrtextnama));
        // The checklist rows fill in after the screen opens, so the test waits for all three
        // before reading the first one.
        waitUntil("checklist", () -> rows(d, R.id.ditrlistcek).size() == 3);
        assertTrue(rows(d, R.id.ditrlistcek).get(0).contains("Fotokopi KTP Pemohon"));
        assertTrue(rows(d, R.id.ditrrvlog).get(0).contains("Membuat Permohonan Baru"));
    }

    @Test
    public void aFormWithoutAnAreaIsRefusedWithAMessage() {
        citizen("Yudi");
        TmbahITRperseoranganActivity f = open(TmbahITRperseoranganActivity.class);
        android.widget.Spinner desa = f.findViewById(R.id.tambahitrdesa);
        android.widget.Spinner tanah = f.findViewById(R.id.tambahitrstatustanah);
        // Both spinners get adapters only after their data loads, so the save is attempted with
        // the loaded choices in place and only the typed fields incomplete.
        waitUntil("spinners", () -> desa.getAdapter() != null && tanah.getAdapter() != null);
        type(f, R.id.tambahitrrencan, "Kedai");
        // A refused save must leave the number of stored applications unchanged.
        int before = backend.itr.size();
        clickLabel(f, "Simpan");
        waitUntil("refusal of the new form", () -> "Data tidak berhasil disimpan...cek kembali... ".equals(toast()));
        assertEquals(before, backend.itr.size());

        int id = newApplication("Kedai");
        EditPermohonan e = open(EditPermohonan.class, extra(EditPermohonan.class, "id", String.valueOf(id)));
        waitUntil("prefilled", () -> "Kedai".equals(text(e, R.id.tambahitrrencan)));
        // Blanking the area while changing the plan shows that the refused edit stores nothing:
        // the plan stays "Kedai".
        type(e, R.id.tambahitrluas, "");
        type(e, R.id.tambahitrrencan, "Kedai Kopi");
        clickLabel(e, "Simpan");
        waitUntil("refusal of the edit", () -> "Data tidak berhasil disimpan...cek kembali... ".equals(toast()));
        assertEquals("Kedai", backend.itr.get(id).getRencanapenggunaan());
    }

    @Test
    public void aFailedLogStillOpensTheStoredApplication() throws Exception {
        citizen("Zaki");
        // backend.down keeps the /logpermohonan path unavailable until the try block closes it, so
        // only the log request fails.
        try (AutoCloseable down = backend.down("/logpermohonan")) {
            int id = newApplication("Bengkel Zaki");
            // The application is still stored and newApplication still returns its id, but its log
            // stays empty.
            assertTrue(logs(id).isEmpty());
        }
    }

    @Test
    public void homeListsEveryApplicationAndTheUsersOwn() {
        String other = citizen("Lina");
        newApplication("Toko Lina");
        String email = citizen("Bima");
        newApplication("Gudang Bima");
        ITRActivity home = open(ITRActivity.class);
        // The two tabs load separately, so the test waits until the all-tab shows Bima's
        // application and the own-tab has any row.
        waitUntil("both tabs", () -> rows(home, R.id.feeditr).toString().contains("Gudang Bima") && !rows(home, R.id.feeditrmy).isEmpty());
        String all = rows(home, R.id.feeditr).toString();
        // The all-tab also holds the other citizen's application and shows that citizen's email,
        // while the own-tab below holds only the current user's single draft.
        assertTrue(all.contains("Toko Lina") && all.contains("Gudang Bima") && all.contains(other));
        assertEquals(1, rows(home, R.id.feeditrmy).size());
        assertTrue(rows(home, R.id.feeditrmy).get(0).contains("Gudang Bima"));
        assertTrue(rows(home, R.id.feeditrmy).get(0).contains("Draft"));

        click(home, R.id.itrtambah);
        assertEquals(TmbahITRperseoranganActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void listsAreNotDoubledWhenTheirViewsAreMadeAgain() {
        citizen("Wawan");
        newApplication("Kios Wawan");
        ITRActivity home = open(ITRActivity.class);
        waitUntil("mine", () -> rows(home, R.id.feeditrmy).size() == 1);
        settle();
        // Records the all-tab count after everything has loaded, so it can be compared once the
        // views are rebuilt.
        int all = ((RecyclerView) home.findViewById(R.id.feeditr)).getAdapter().getItemCount();
        FragmentManager fm = home.getSupportFragmentManager();
        // The fragment list is copied before the loop because the detach and attach transactions
        // run synchronously through commitNow while it is being iterated.
        for (Fragment tab : new ArrayList<>(fm.getFragments())) {
            fm.beginTransaction().detach(tab).commitNow();
            fm.beginTransaction().attach(tab).commitNow();
        }
        settle();
        // Rebuilding each tab's views must not append the loaded rows a second time, so both
        // counts must be as before.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.feeditrmy)).getAdapter().getItemCount());
        assertEquals(all, ((RecyclerView) home.findViewById(R.id.feeditr)).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheListsWhileTheSessionIsRefusedDoesNotCrash() {
        // The session carries a token the backend refuses, so each list request of the screen
        // fails.
        session().createLoginSession("x@mail.id", "x@mail.id", "token-kadaluarsa", "1");
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is queued in held instead of running, so the activity can be paused,
        // stopped and destroyed before any request finishes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            ActivityController<ITRActivity> c = Robolectric.buildActivity(ITRActivity.class).setup();
            c.pause().stop().destroy();
            assertEquals(2, held.size());
            // The held tasks run only after destroy; their result handling must neither throw nor
            // start another activity.
            for (Runnable task : held) {
                task.run();
            }
            settle();
            assertEquals(null, next(c.get()));
        } finally {
            // Restores the normal AsyncTask executor even when an assertion fails, so later tests
            // are not left with queued tasks.
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void aReusedRowShowsTheControlsAndPictureOfItsOwnApplication() throws Exception {
        citizen("Lukas");
        int sent = newApplication("Toko Lukas");
        newApplication("Rumah Lukas");
        // Only the sent application gets a photo, and its file bytes are placed in backend.files
        // under the path the row loads from.
        complete(sent, true, false, false);
        backend.files.put("potopermohonan/foto.jpg", java.nio.file.Files.readAllBytes(picture("foto.jpg").toPath()));
        // Status 3 is the state in which the detail screen hides the draft controls, and it is
        // used here so the row hides its delete button.
        backend.itr.get(sent).setStatus(3);
        ITRActivity home = open(ITRActivity.class);
        RecyclerView list = home.findViewById(R.id.feeditr);
        waitUntil("list", () -> ((RecyclerView) home.findViewById(R.id.feeditrmy)).getAdapter().getItemCount() == 2);
        settle();
        ItrFeedAdapter adapter = (ItrFeedAdapter) list.getAdapter();
        // A single holder is bound to each position in turn, the way RecyclerView reuses a row,
        // and the loop finds which positions hold the two applications by their plan text.
        ItrFeedAdapter.MyViewHolder h = adapter.createViewHolder(list, 0);
        int sentAt = -1;
        int draftAt = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(h, i);
            sentAt = "Toko Lukas".contentEquals(h.rencana.getText()) ? i : sentAt;
            draftAt = "Rumah Lukas".contentEquals(h.rencana.getText()) ? i : draftAt;
        }
        // Binding the sent row and then the draft row into the same holder checks that each
        // binding sets visibility itself instead of keeping what the previous application left.
        adapter.bindViewHolder(h, sentAt);
        assertEquals(View.GONE, h.btndelete.getVisibility());
        adapter.bindViewHolder(h, draftAt);
        assertEquals(View.VISIBLE, h.btndelete.getVisibility());
        assertEquals(View.VISIBLE, h.btnedit.getVisibility());
        // The holder was last bound to the draft, which has no photo, so after pending loads
        // finish it must show the noimage2 placeholder and not the sent application's picture
        // loaded by an earlier binding.
        settle();
        Bitmap noimage = BitmapFactory.decodeResource(home.getResources(), R.drawable.noimage2);
        waitUntil("no picture", () -> h.iv.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) h.iv.getDrawable()).getBitmap().sameAs(noimage));
    }

    @Test
    public void editChangesTheApplicationAndIsLogged() {
        citizen("Eka");
        int id = newApplication("Kios");
        DetailITRActivity d = detail(id);
        click(d, R.id.buttoneditp);
        Intent edit = next(d);
        assertEquals(EditPermohonan.class.getName(), edit.getComponent().getClassName());

        EditPermohonan e = open(EditPermohonan.class, edit);
        waitUntil("prefilled", () -> "Kios".equals(text(e, R.id.tambahitrrencan)));
        android.widget.Spinner desa = e.findViewById(R.id.tambahitrdesa);
        android.widget.Spinner tanah = e.findViewById(R.id.tambahitrstatustanah);
        // Positions 1 and 2 are where the village and land status stored by newApplication sit in
        // the spinners, so the form has been prefilled from the record.
        waitUntil("spinners at stored values", () -> desa.getSelectedItemPosition() == 1 && tanah.getSelectedItemPosition() == 2);
        assertEquals("250.5", text(e, R.id.tambahitrluas));
        type(e, R.id.tambahitrrencan, "Warung Makan");
        // Position 3 is the village whose code, 3325030001, the saved record must carry.
        desa.setSelection(3);
        clickLabel(e, "Simpan");
        waitUntil("saved", () -> "Warung Makan".equals(backend.itr.get(id).getRencanapenggunaan()));
        assertEquals("3325030001", backend.itr.get(id).getDesa());
        // The log text ends in a space and contains() on the list compares whole strings, so it
        // must match exactly.
        waitUntil("log", () -> logs(id).contains("Edit Permohonan "));

        DetailITRActivity again = detail(id);
        assertEquals("Warung Makan", text(again, R.id.ditrdatarencana));
    }

    @Test
    public void deleteFromMineRemovesTheRow() {
        citizen("Fajar");
        int id = newApplication("Bengkel");
        ITRActivity home = open(ITRActivity.class);
        waitUntil("mine", () -> rows(home, R.id.feeditrmy).size() == 1);
        row(home, R.id.feeditrmy, 0).findViewById(R.id.itrdeletemy).performClick();
        waitUntil("row gone", () -> rows(home, R.id.feeditrmy).isEmpty());
        assertFalse(backend.itr.containsKey(id));
    }

    @Test
    public void statusDecidesWhichControlsTheDetailShows() {
        citizen("Gita");
        int id = newApplication("Kantor");
        DetailITRActivity draft = detail(id);
        // A new application is a draft, so submit, edit, photo, coordinate and photo-reset
        // controls are shown and the revision button is hidden.
        for (int v : new int[]{R.id.ditrkirim, R.id.buttoneditp, R.id.ditrtakepicture, R.id.ditrbttambahkordinat, R.id.buttonresetphoto}) {
            assertEquals(View.VISIBLE, draft.findViewById(v).getVisibility());
        }
        assertEquals(View.GONE, draft.findViewById(R.id.ditrbtrevisi).getVisibility());

        // The record is changed in the backend and a fresh detail is opened, because the screen
        // reads the status when it loads.
        backend.itr.get(id).setStatus(3);
        DetailITRActivity sent = detail(id);
        for (int v : new int[]{R.id.ditrkirim, R.id.buttoneditp, R.id.ditrtakepicture, R.id.ditrbttambahkordinat, R.id.buttonresetphoto}) {
            assertEquals(View.GONE, sent.findViewById(v).getVisibility());
        }
    }

    @Test
    public void submitRefusesWhatIsMissing() {
        citizen("Hana");
        int id = newApplication("Pabrik");
        String[] expected = {"Harap upload photo permohonan terlebih dahulu", "Harap buat plot koordinat terlebih dahulu ",
                "Harap upload lampiran-lampiran terlebih dahulu "};
        // Each pass opens a fresh detail, expects the dialog for the first missing part, then
        // supplies that part: a photo after pass 0, a plot after pass 1, and nothing after pass 2,
        // so photo, plot and attachments are checked in that order.
        for (int step = 0; step < 3; step++) {
            DetailITRActivity d = detail(id);
            click(d, R.id.ditrkirim);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // The messages are compared exactly, including their trailing spaces.
            assertEquals(expected[step], ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
            complete(id, step == 0, step == 1, false);
        }
        // Status 1 is the draft status of a new application; none of the refused submits may
        // change it or add a log entry.
        assertEquals(1, backend.itr.get(id).getStatus().intValue());
        assertEquals(List.of("Membuat Permohonan Baru"), logs(id));
    }

    @Test
    public void completeApplicationIsSubmitted() {
        citizen("Indra");
        int id = newApplication("Ruko");
        complete(id, true, true, true);
        DetailITRActivity d = detail(id);
        click(d, R.id.ditrkirim);
        // A complete application moves to status 2 and logs the submission.
        waitUntil("submitted", () -> backend.itr.get(id).getStatus() == 2 && logs(id).contains("Permohonan ITR dikirim"));
        // After submitting, the screen starts a detail screen for the same id, which now shows the
        // status as MENUNGGU.
        Intent again = awaitNext(d);
        assertEquals(String.valueOf(id), again.getStringExtra("id"));
        assertEquals("MENUNGGU", text(detail(id), R.id.ditrdatastatus));
    }

    @Test
    public void finishingARevisionClearsIt() {
        citizen("Joni");
        int id = newApplication("Kafe");
        // The revision button shows only for a record with revisi set; status 3 is used as
        // elsewhere for a sent application.
        backend.itr.get(id).setStatus(3);
        backend.itr.get(id).setRevisi(true);
        DetailITRActivity d = detail(id);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ditrbtrevisi).getVisibility());
        click(d, R.id.ditrbtrevisi);
        // Finishing the revision clears the flag, logs it and restarts the detail screen, which
        // then hides the button.
        waitUntil("revision finished", () -> !backend.itr.get(id).isRevisi() && logs(id).contains("Revisi telah diselesaikan"));
        assertEquals(DetailITRActivity.class.getName(), awaitNext(d).getComponent().getClassName());
        assertEquals(View.GONE, detail(id).findViewById(R.id.ditrbtrevisi).getVisibility());
    }

    @Test
    public void directionsGoToTheLastCoordinateOrSayMapsIsMissing() {
        citizen("Kiki");
        int id = newApplication("Villa");
        complete(id, false, true, false);
        DetailITRActivity d = detail(id);
        // The map marker is placed at the last stored coordinate, here the plot seeded by
        // complete.
        waitUntil("map at the last coordinate", () -> screen(d).contains("Penanda: Lokasi Permohonan (-6.9, 109.75)"));
        click(d, R.id.detailitrdireksi);
        // With nothing registered to handle the maps intent, the directions button only shows this
        // toast.
        assertEquals("Google Maps Belum Terinstal. Install Terlebih dahulu.", toast());

        // The registered intent must equal the one the screen builds, data URI and package
        // included, for the package manager shadow to resolve it.
        Intent nav = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=-6.9,109.75")).setPackage("com.google.android.apps.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.apps.maps";
        info.activityInfo.name = "Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(nav, info);
        click(d, R.id.detailitrdireksi);
        // Once resolvable, the same click starts navigation to the last coordinate in the maps
        // package.
        Intent started = next(d);
        assertEquals("google.navigation:q=-6.9,109.75", started.getData().toString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }
}
