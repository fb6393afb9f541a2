package zalmelin.co.id.simtaru;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import zalmelin.co.id.simtaru.entiti.Permohonanhasilgambar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StaffTest extends AppTest {

    /** An application of a new citizen, filed through the app and then sent to the office. */
    static int submitted() {
        citizen("Pemohon");
        int id = newApplication("Perumahan");
        ItrTest.complete(id, true, true, true);
        backend.itr.get(id).setStatus(2);
        return id;
    }

    static PemprosesanITRActivity processing(int id) {
        PemprosesanITRActivity p = open(PemprosesanITRActivity.class, extra(PemprosesanITRActivity.class, "id", String.valueOf(id)));
        waitUntil("processing view", () -> !text(p, R.id.ditrdatastatus).isEmpty());
        return p;
    }

    @Test
    public void menuShowsTheListsOfTheUsersRightsWithCounts() {
        int id = submitted();
        staff(RESEPSIONIS);
        MenuProsesActivity m = open(MenuProsesActivity.class);
        waitUntil("counts", () -> m.findViewById(R.id.jmlproses).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(backend.itr.values().stream().filter(a -> a.getStatus() == 2).count()), text(m, R.id.jmlproses));
        assertEquals(View.VISIBLE, m.findViewById(R.id.menumenunggu).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.menusetuju).getVisibility());
        for (int b : new int[]{R.id.menuverifikasi, R.id.menudisposisi, R.id.menulapangan, R.id.menufinishing}) {
            assertEquals(View.GONE, m.findViewById(b).getVisibility());
        }
        click(m, R.id.menumenunggu);
        Intent list = next(m);
        assertEquals(2, list.getIntExtra("id", 0));

        ListByStatusActivity l = open(ListByStatusActivity.class, list);
        waitUntil("list", () -> rows(l, R.id.feeditrstatus).toString().contains(backend.itr.get(id).getIdpengguna()));
        assertTrue(rows(l, R.id.feeditrstatus).stream().allMatch(r -> r.contains("Menunggu")));
        row(l, R.id.feeditrstatus, 0).performClick();
        assertEquals(PemprosesanITRActivity.class.getName(), next(l).getComponent().getClassName());
    }

    @Test
    public void userWithoutRightsSeesNoProcessingLists() {
        citizen("Warga Biasa");
        MenuProsesActivity m = open(MenuProsesActivity.class);
        waitUntil("menu", () -> m.findViewById(R.id.menusetuju).getVisibility() == View.VISIBLE);
        for (int b : new int[]{R.id.menumenunggu, R.id.menuverifikasi, R.id.menudisposisi, R.id.menulapangan, R.id.menufinishing}) {
            assertEquals(View.GONE, m.findViewById(b).getVisibility());
        }
    }

    @Test
    public void eachRightMovesTheApplicationOnToTheNextStatus() {
        int id = submitted();
        String[] staff = {RESEPSIONIS, VERIFIKATOR, DISPOSISI, LAPANGAN, SETUJU};
        for (int i = 0; i < staff.length; i++) {
            int from = 2 + i;
            staff(staff[(i + 1) % staff.length]);
            PemprosesanITRActivity other = processing(id);
            assertEquals("no action for another right", View.GONE, other.findViewById(R.id.cardkirim).getVisibility());

            staff(staff[i]);
            PemprosesanITRActivity p = processing(id);
            waitUntil("action of status " + from, () -> p.findViewById(R.id.cardkirim).getVisibility() == View.VISIBLE);
            click(p, R.id.ditrkirim);
            ProsesStatusActivity s = open(ProsesStatusActivity.class, next(p));
            type(s, R.id.ubahstatuscatatan, "langkah " + from);
            click(s, R.id.ubahstatusbtn);
            waitUntil("status " + (from + 1), () -> backend.itr.get(id).getStatus() == from + 1);
            Intent back = awaitNext(s);
            assertEquals(PemprosesanITRActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(String.valueOf(id), back.getStringExtra("id"));
            waitUntil("log", () -> ItrTest.logs(id).stream().anyMatch(l -> l.endsWith("Catatan : langkah " + from)));
        }
        assertEquals("DISETUJUI", text(processing(id), R.id.ditrdatastatus));
    }

    @Test
    public void processingWhoseRightsDoNotLoadOffersNoAction() throws Exception {
        int id = submitted();
        staff(RESEPSIONIS);
        try (AutoCloseable down = backend.down("/user/myauth")) {
            PemprosesanITRActivity p = processing(id);
            settle();
            assertEquals("MENUNGGU", text(p, R.id.ditrdatastatus));
            assertEquals(View.GONE, p.findViewById(R.id.cardkirim).getVisibility());
        }
    }

    @Test
    public void revisionRequestShowsTheApplicantTheFinishButton() {
        int id = submitted();
        String owner = backend.itr.get(id).getIdpengguna();
        staff(VERIFIKATOR);
        PemprosesanITRActivity p = processing(id);
        click(p, R.id.btrevisi);
        SetRevisiActivity r = open(SetRevisiActivity.class, next(p));
        type(r, R.id.revisicatatan, "lengkapi foto");
        click(r, R.id.revisibtn);
        waitUntil("revision set", () -> backend.itr.get(id).isRevisi());
        waitUntil("log", () -> ItrTest.logs(id).contains("Permohonan harap direvisi.   Catatan : lengkapi foto"));

        login(owner, "sandi123");
        drain();
        assertEquals(View.VISIBLE, detail(id).findViewById(R.id.ditrbtrevisi).getVisibility());
    }

    @Test
    public void referenceDecisionIsAddedAndAttached() throws Exception {
        int id = submitted();
        staff(DISPOSISI);
        PemprosesanITRActivity p = processing(id);
        click(p, R.id.ditrbtket);
        Intent listIntent = next(p);
        backend.refs.clear();
        listzonasiActivity list = open(listzonasiActivity.class, listIntent);
        waitUntil("empty list", () -> list.findViewById(R.id.listzonasipesan).getVisibility() == View.VISIBLE);
        assertEquals("Belum ada data pertimbangan", text(list, R.id.listzonasipesan));

        click(list, R.id.fab);
        Intent add = next(list);
        TambahRefZonasiActivity t = open(TambahRefZonasiActivity.class, add);
        String ket = "Sesuai RTRW kawasan permukiman " + id;
        type(t, R.id.tambahzonasiket, ket);
        click(t, R.id.tambahzonasiproses);
        waitUntil("stored", () -> backend.refs.stream().anyMatch(r -> r.getKet().equals(ket)));
        shadowOf(list).receiveResult(add, 2, new Intent());
        waitUntil("reloaded", () -> rows(list, R.id.feedzonasi).toString().contains(ket));

        int index = rows(list, R.id.feedzonasi).size() - 1;
        try (AutoCloseable down = backend.down("/itr/setzonasi")) {
            row(list, R.id.feedzonasi, index).findViewById(R.id.zonkeputusanket).performClick();
            waitUntil("refusal", () -> "Data tidak berhasil disimpan...cek kembali... ".equals(toast()));
            assertNull(next(list));
            assertTrue(backend.itr.get(id).getPermohonankeputusansById().isEmpty());
        }
        row(list, R.id.feedzonasi, index).findViewById(R.id.zonkeputusanket).performClick();
        waitUntil("attached", () -> !backend.itr.get(id).getPermohonankeputusansById().isEmpty());
        PemprosesanITRActivity again = processing(id);
        waitUntil("decision listed", () -> rows(again, R.id.ditrlistpertimbangan).toString().contains(ket));
    }

    @Test
    public void explanationWithACameraPhotoIsRecorded() throws Exception {
        int id = submitted();
        staff(LAPANGAN);
        PemprosesanITRActivity p = processing(id);
        click(p, R.id.ditrbtlamp);
        TambahPenjelasanActivity t = open(TambahPenjelasanActivity.class, next(p));
        click(t, R.id.uploadlampirandrgaleri);
        shadowOf(t).receiveResult(next(t), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture("Denah.JPG"))));
        runStartedUpload();
        waitUntil("picked file uploaded", () -> backend.storedFiles().stream().anyMatch(f -> f.startsWith("permohonan/" + id + "_") && f.endsWith(".JPG")));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.camera";
        info.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, info);
        click(t, R.id.uploadlampirandrkamera);
        Intent shot = next(t);
        android.net.Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(t.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        Files.copy(picture("lapangan.jpg").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(t).receiveResult(shot, Activity.RESULT_OK, null);
        runStartedUpload();
        waitUntil("uploaded", () -> backend.storedFiles().stream().anyMatch(f -> f.startsWith("permohonan/" + id + "_") && f.endsWith(".jpg")));

        type(t, R.id.uplodlamirandeskripsi, "Hasil cek lapangan sesuai");
        click(t, R.id.uploadlampiranupload);
        waitUntil("recorded", () -> !backend.itr.get(id).getPermohonanhasilgambarsById().isEmpty());
        Permohonanhasilgambar h = backend.itr.get(id).getPermohonanhasilgambarsById().iterator().next();
        assertEquals("Hasil cek lapangan sesuai", h.getKetPhoto());
        PemprosesanITRActivity again = processing(id);
        waitUntil("explanation listed", () -> rows(again, R.id.ditrlistlampiran).toString().contains("Hasil cek lapangan sesuai"));
    }
}
