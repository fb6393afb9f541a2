/*
 * Robolectric tests for the screens that add parts to an application: photos, coordinates entered
 * in three ways, checklist attachments and the company record. Each test makes a citizen and an
 * application through the AppTest helpers, drives a screen, hands activity results back through
 * shadowOf(...).receiveResult, and then checks the backend records and the detail screen.
 * coordinates opens the coordinate screen on a chosen tab after fix has set a simulated GPS
 * location, and plots exposes the stored plot collection for reading and seeding.
 */
package zalmelin.co.id.simtaru;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.location.places.ui.PlacePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zalmelin.co.id.simtaru.entiti.Ceklistpermohonan;
import zalmelin.co.id.simtaru.entiti.Lampiranceklist;
import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Plotpermohonan;
import zalmelin.co.id.simtaru.entiti.Potopermohonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartsTest extends AppTest {

    static TambahKoordinatActivity coordinates(int id, int tab) {
        // The simulated fix is set before the screen opens, so the lat/long tab can start from
        // -6.91, 109.73.
        fix(-6.91, 109.73);
        TambahKoordinatActivity k = open(TambahKoordinatActivity.class, extra(TambahKoordinatActivity.class, "id", String.valueOf(id)));
        ((ViewPager) k.findViewById(R.id.containertambahkordinat)).setCurrentItem(tab);
        waitUntil("tab " + tab, () -> true);
        return k;
    }

    static List<Plotpermohonan> plots(int id) {
        // The cast holds only while the stored collection is a List; the tests index it with get
        // and so rely on insertion order.
        return (List<Plotpermohonan>) backend.itr.get(id).getPlotpermohonansById();
    }

    static void fix(double lat, double lon) {
        // The permission is granted and the provider enabled before the location is simulated, so
        // the screen is allowed to read the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    @Test
    public void photoFromGalleryIsUploadedRecordedAndShown() throws Exception {
        citizen("Mira");
        int id = newApplication("Rumah Mira");
        DetailITRActivity d = detail(id);
        click(d, R.id.ditrtakepicture);
        Intent add = next(d);
        TambahgambarActivity g = open(TambahgambarActivity.class, add);
        click(g, R.id.uploadgambardrgaleri);
        // The gallery button starts a picker, and the test answers it with a file URI for
        // depan.jpg as if a picture had been chosen.
        shadowOf(g).receiveResult(next(g), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("depan.jpg"))));
        runStartedUpload();
        type(g, R.id.uplodagambarket, "Tampak depan");
        click(g, R.id.uploadgabarupload);
        waitUntil("photo recorded", () -> backend.itr.get(id).getPotopermohonansById().size() == 1);
        Potopermohonan photo = backend.itr.get(id).getPotopermohonansById().iterator().next();
        assertEquals("Tampak depan", photo.getKetPhoto());
        // The uploaded file is kept under potopermohonan/ with the name recorded as linkimage on
        // the photo record.
        waitUntil("photo stored", () -> backend.storedFiles().contains("potopermohonan/" + photo.getLinkimage()));

        DetailITRActivity again = detail(id);
        android.view.ViewGroup carousel = again.findViewById(R.id.carouselView);
        // One stored photo gives the carousel exactly one child.
        assertEquals(1, carousel.getChildCount());
        waitUntil("photo shown", () -> ((ImageView) carousel.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void resetPhotosLeavesNone() {
        citizen("Nina");
        int id = newApplication("Rumah Nina");
        // Seeds one photo directly through the shared helper; the reset must remove it and then
        // restart the detail screen.
        ItrTest.complete(id, true, false, false);
        DetailITRActivity d = detail(id);
        click(d, R.id.buttonresetphoto);
        waitUntil("reset", () -> backend.itr.get(id).getPotopermohonansById().isEmpty());
        assertEquals(DetailITRActivity.class.getName(), awaitNext(d).getComponent().getClassName());
    }

    @Test
    public void coordinateByLatLongStartsAtTheFixAndTakesThePickedPlace() {
        citizen("Oki");
        int id = newApplication("Rumah Oki");
        TambahKoordinatActivity k = coordinates(id, 0);
        // The lat and long fields start from the simulated fix.
        assertEquals("-6.91", text(k, R.id.korbylat));
        assertEquals("109.73", text(k, R.id.korbylong));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The screen reads the position without leaving a GPS request registered.
        assertTrue("the GPS is not kept running", shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        click(k, R.id.lihatmaps);
        Intent picker = next(k);
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        // The place picker result overwrites the fields with -6.95 and 109.8, and the add button
        // stores exactly those values.
        shadowOf(k).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PlacePicker.EXTRA_LATITUDE, -6.95).putExtra(PlacePicker.EXTRA_LONGITUDE, 109.8));
        assertEquals("-6.95", text(k, R.id.korbylat));
        click(k, R.id.tomboltambahkorbylat);
        waitUntil("plot stored", () -> plots(id).size() == 1);
        assertEquals(-6.95, plots(id).get(0).getLatitude(), 1e-9);
        assertEquals(109.8, plots(id).get(0).getLongitude(), 1e-9);

        DetailITRActivity d = detail(id);
        waitUntil("listed", () -> rows(d, R.id.ditrlistkoordinator).size() == 1);
        // Each coordinate row shows latitude, longitude and its number in the list, here 1.
        assertEquals("-6.95, 109.8 : 1", rows(d, R.id.ditrlistkoordinator).get(0).get(0));
    }

    @Test
    public void coordinateByDegreesIsConvertedNorthAndSouth() {
        citizen("Putri");
        int id = newApplication("Rumah Putri");
        // Both inputs are 6° 55' 30" by 109° 43' 12", first with a positive and then with a
        // negative degree.
        String[][][] inputs = {{{"6", "55", "30"}, {"109", "43", "12"}}, {{"-6", "55", "30"}, {"109", "43", "12"}}};
        int[][] ids = {{R.id.bydegreelat, R.id.byminuteslat, R.id.bysecondlat}, {R.id.bydegreelong, R.id.byminuteslong, R.id.bysecondlong}};
        for (String[][] fields : inputs) {
            // A fresh coordinate screen is opened for each input so no field keeps the previous
            // entry.
            TambahKoordinatActivity k = coordinates(id, 1);
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 3; j++) {
                    type(k, ids[i][j], fields[i][j]);
                }
            }
            int before = plots(id).size();
            click(k, R.id.email_sign_in_button);
            // The count taken before each click makes the wait require exactly one new plot per
            // input.
            waitUntil("plot stored", () -> plots(id).size() == before + 1);
        }
        // 6 + 55/60 + 30/3600 gives 6.925 and 109 + 43/60 + 12/3600 gives 109.72; with degree -6
        // the result is -6.925, so the sign applies to the whole value and not only to the degree
        // part.
        assertEquals(6.925, plots(id).get(0).getLatitude(), 1e-9);
        assertEquals(-6.925, plots(id).get(1).getLatitude(), 1e-9);
        assertEquals(109.72, plots(id).get(1).getLongitude(), 1e-9);
    }

    @Test
    public void coordinateByUtmLandsWhereTheProjectionPutsIt() {
        citizen("Rudi");
        int id = newApplication("Rumah Rudi");
        TambahKoordinatActivity k = coordinates(id, 2);
        type(k, R.id.utmx, "361896.32");
        type(k, R.id.utmy, "9237124.76");
        click(k, R.id.submitutm);
        waitUntil("plot stored", () -> plots(id).size() == 1);
        // The tolerance of 2e-5 degrees leaves room for rounding in the projection.
        assertEquals(-6.9, plots(id).get(0).getLatitude(), 2e-5);
        assertEquals(109.75, plots(id).get(0).getLongitude(), 2e-5);
    }

    @Test
    public void deletingACoordinateRemovesItsRow() {
        citizen("Sari");
        int id = newApplication("Rumah Sari");
        ItrTest.complete(id, false, true, false);
        DetailITRActivity d = detail(id);
        waitUntil("listed", () -> rows(d, R.id.ditrlistkoordinator).size() == 1);
        // Deleting a coordinate must remove both the stored plot and its row on the detail screen.
        row(d, R.id.ditrlistkoordinator, 0).findViewById(R.id.deletekordinat).performClick();
        waitUntil("deleted", () -> plots(id).isEmpty());
        waitUntil("row gone", () -> rows(d, R.id.ditrlistkoordinator).isEmpty());
    }

    @Test
    public void anEmptyCoordinateFieldIsRefusedWithAMessage() {
        citizen("Tari");
        int id = newApplication("Rumah Tari");
        int[][] tabs = {{0, R.id.korbylat, R.id.tomboltambahkorbylat}, {1, R.id.bydegreelat, R.id.email_sign_in_button}, {2, R.id.utmx, R.id.submitutm}};
        for (int[] tab : tabs) {
            // Clearing toasts first keeps the refusal from an earlier tab from satisfying this
            // tab's wait.
            ShadowToast.reset();
            TambahKoordinatActivity k = coordinates(id, tab[0]);
            // Blanking the first field of each tab must be refused with the same message, and no
            // plot may be stored from any tab.
            type(k, tab[1], "");
            click(k, tab[2]);
            waitUntil("refusal on tab " + tab[0], () -> "Data tidak berhasil disimpan...cek kembali... ".equals(toast()));
        }
        assertTrue(plots(id).isEmpty());
    }

    @Test
    public void leavingWhileACoordinateIsSavedDoesNotCrash() throws Exception {
        citizen("Yanto");
        int id = newApplication("Rumah Yanto");
        // Tab 0 types nothing and relies on the fields the simulated fix fills in; the UTM values
        // are whole numbers here.
        int[][][] fields = {{}, {{R.id.bydegreelat, 6}, {R.id.byminuteslat, 55}, {R.id.bysecondlat, 30}, {R.id.bydegreelong, 109},
                {R.id.byminuteslong, 43}, {R.id.bysecondlong, 12}}, {{R.id.utmx, 361896}, {R.id.utmy, 9237124}}};
        int[] buttons = {R.id.tomboltambahkorbylat, R.id.email_sign_in_button, R.id.submitutm};
        Class<?>[] kinds = {fragmentByLaltong.class, Fragmentbydegree.class, FragmentByUtm.class};
        for (int tab = 0; tab < 3; tab++) {
            TambahKoordinatActivity k = coordinates(id, tab);
            for (int[] f : fields[tab]) {
                type(k, f[0], String.valueOf(f[1]));
            }
            int before = plots(id).size();
            click(k, buttons[tab]);
            // Polls in real time for up to 15 seconds until the plot is stored; the record then
            // exists while the screen's handling of the response may still be pending.
            for (long end = System.currentTimeMillis() + 15000; plots(id).size() == before && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            android.support.v4.app.FragmentManager fm = k.getSupportFragmentManager();
            Class<?> kind = kinds[tab];
            // Removes the tab's fragment, matched by class, while that handling may still be
            // running; findFirst().get() throws if no fragment of that class is present.
            fm.beginTransaction().remove(fm.getFragments().stream().filter(kind::isInstance).findFirst().get()).commitNow();
            settle();
            // Leaving must neither lose nor repeat the save and must not start another activity.
            assertEquals(before + 1, plots(id).size());
            assertNull(next(k));
        }
    }

    @Test
    public void aDoubleTapOnDeleteRemovesOnlyThatRow() {
        citizen("Xena");
        int id = newApplication("Rumah Xena");
        Ceklistpermohonan item = backend.itr.get(id).getCeklistpermohonansById().iterator().next();
        for (int i = 0; i < 2; i++) {
            Plotpermohonan p = new Plotpermohonan();
            // The ids, such as 1000040 and 1000041 for application 4, are set apart from the
            // offsets used by ItrTest.complete, and the second plot sits 0.01 degree further
            // south.
            p.setId(1000000 + 10 * id + i);
            p.setIdpermohonan(id);
            p.setLatitude(-6.9 - i / 100.0);
            p.setLongitude(109.75);
            plots(id).add(p);
            Lampiranceklist l = new Lampiranceklist();
            l.setId(1000000 + 10 * id + i);
            l.setKet("lampiran " + i);
            l.setEkstensi("berkas" + i + ".pdf");
            item.getLampiranceklistsById().add(l);
        }
        DetailITRActivity d = detail(id);
        waitUntil("coordinates", () -> rows(d, R.id.ditrlistkoordinator).size() == 2);
        View coordinate = row(d, R.id.ditrlistkoordinator, 0).findViewById(R.id.deletekordinat);
        // Two clicks on the same delete view before any pending work runs must remove only one
        // plot and one row.
        coordinate.performClick();
        coordinate.performClick();
        settle();
        assertEquals(1, plots(id).size());
        assertEquals(1, rows(d, R.id.ditrlistkoordinator).size());

        ListlampiranActivity list = open(ListlampiranActivity.class, extra(ListlampiranActivity.class, "id", String.valueOf(id))
                .putExtra("idceklist", String.valueOf(item.getId())));
        waitUntil("attachments", () -> rows(list, R.id.rvlistlampiran).size() == 2);
        View attachment = row(list, R.id.rvlistlampiran, 0).findViewById(R.id.buttonhapusceklist);
        // The attachment list gets the same double click and must likewise drop only one
        // attachment.
        attachment.performClick();
        attachment.performClick();
        settle();
        assertEquals(1, item.getLampiranceklistsById().size());
        assertEquals(1, rows(list, R.id.rvlistlampiran).size());
    }

    @Test
    public void attachmentsOfAChecklistItemAreAddedListedAndDeleted() throws Exception {
        citizen("Umar");
        int id = newApplication("Rumah Umar");
        DetailITRActivity d = detail(id);
        waitUntil("checklist", () -> rows(d, R.id.ditrlistcek).size() == 3);
        assertTrue(rows(d, R.id.ditrlistcek).get(0).contains("Belum Diupload"));
        row(d, R.id.ditrlistcek, 0).findViewById(R.id.ditrupload).performClick();
        Intent add = next(d);
        Ceklistpermohonan item = backend.itr.get(id).getCeklistpermohonansById().iterator().next();
        // The upload button of the first checklist row passes that item's id as an int extra.
        assertEquals(item.getId(), add.getIntExtra("idceklist", 0));

        TambahLampiranActivity t = open(TambahLampiranActivity.class, add);
        click(t, R.id.uploadlampirandrgaleri);
        shadowOf(t).receiveResult(next(t), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("ktp.jpg"))));
        // Choosing ktp.jpg from the gallery shows its file name before the upload.
        assertEquals("ktp.jpg", text(t, R.id.uploadlampirandirektori));
        runStartedUpload();
        type(t, R.id.uplodlamirandeskripsi, "KTP pemohon");
        click(t, R.id.uploadlampiranupload);
        waitUntil("recorded", () -> item.getLampiranceklistsById().size() == 1);
        String file = item.getLampiranceklistsById().iterator().next().getEkstensi();
        // The attachment file is kept under permohonan/ with the name recorded in the attachment's
        // ekstensi field.
        waitUntil("stored", () -> backend.storedFiles().contains("permohonan/" + file));
        assertEquals(DetailITRActivity.class.getName(), awaitNext(t).getComponent().getClassName());

        DetailITRActivity again = detail(id);
        waitUntil("count", () -> rows(again, R.id.ditrlistcek).size() == 3);
        // After one upload the first checklist row reports one available attachment instead of
        // Belum Diupload.
        assertTrue(rows(again, R.id.ditrlistcek).get(0).contains("1 lampiran tersedia"));
        row(again, R.id.ditrlistcek, 0).performClick();
        ListlampiranActivity list = open(ListlampiranActivity.class, next(again));
        waitUntil("list", () -> rows(list, R.id.rvlistlampiran).size() == 1);
        // The attachment list is titled with the checklist item's name.
        assertEquals("Fotokopi KTP Pemohon", ((android.support.v7.widget.Toolbar) list.findViewById(R.id.toolbarlampiran)).getTitle().toString());
        assertTrue(rows(list, R.id.rvlistlampiran).get(0).contains("KTP pemohon"));
        row(list, R.id.rvlistlampiran, 0).findViewById(R.id.buttonhapusceklist).performClick();
        waitUntil("deleted", () -> item.getLampiranceklistsById().isEmpty());
    }

    @Test
    public void aTypedDeedDateIsStoredAsTyped() {
        String email = citizen("Wulan");
        TambahPerusahaanActivity t = open(TambahPerusahaanActivity.class);
        // nanoTime makes the NPWP distinct from companies other tests have placed in
        // backend.companies.
        String npwp = "02.345.678.9-" + System.nanoTime();
        type(t, R.id.tambahperusahaannpwp, npwp);
        type(t, R.id.tambahperusahaannama, "CV Tani Makmur");
        type(t, R.id.tambahperusahaantglakta, "3-7-2018");
        click(t, R.id.tambahperusahaansimpan);
        waitUntil("company stored", () -> backend.companies.containsKey(npwp));
        assertEquals(email, backend.companies.get(npwp).getUser());
        // A date typed as day-month-year is stored as that date: "3-7-2018" becomes 2018-07-03.
        assertEquals("2018-07-03", backend.companies.get(npwp).getTanggalakta().toString());
    }

    @Test
    public void companyIsAddedChosenAndShownOnTheApplication() throws Exception {
        String email = citizen("Vina");
        int id = newApplication("Gudang PT");
        ListBadanHukumActivity list = open(ListBadanHukumActivity.class, extra(ListBadanHukumActivity.class, "id", String.valueOf(id)));
        click(list, R.id.bhtambah);
        Intent add = next(list);
        TambahPerusahaanActivity t = open(TambahPerusahaanActivity.class, add);
        String npwp = "01.234.567.8-" + id;
        type(t, R.id.tambahperusahaannpwp, npwp);
        type(t, R.id.tambahperusahaannama, "PT Maju Jaya");
        type(t, R.id.tambahperusahaanalamat, "Jl. Industri 3, Batang");
        type(t, R.id.tambahperusahaandirektur, "Vina");
        type(t, R.id.tambahperusahaantelp, "0285-123");
        type(t, R.id.tambahperusahaannoakta, "12");
        type(t, R.id.tambahperusahaannotaris, "Notaris Ani");
        clickLabel(t, "Pilih Tanggal Akta");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 4 is May: the field shows 20-5-2015 and the
        // stored date is 2015-05-20.
        picker.updateDate(2015, 4, 20);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil("date set", () -> "20-5-2015".equals(text(t, R.id.tambahperusahaantglakta)));
        click(t, R.id.tambahperusahaansimpan);
        waitUntil("company stored", () -> backend.companies.containsKey(npwp));
        assertEquals(email, backend.companies.get(npwp).getUser());
        assertEquals("2015-05-20", backend.companies.get(npwp).getTanggalakta().toString());

        // Returning result code 2 for the add screen makes the list load again and show the new
        // company.
        shadowOf(list).receiveResult(add, 2, new Intent());
        waitUntil("listed", () -> rows(list, R.id.feedbadanhukum).size() == 1);
        assertTrue(rows(list, R.id.feedbadanhukum).get(0).contains("PT Maju Jaya"));
        // While the /itr/setbadanhukum path is down, choosing the company is refused with a toast
        // and starts no activity.
        try (AutoCloseable down = backend.down("/itr/setbadanhukum")) {
            row(list, R.id.feedbadanhukum, 0).performClick();
            waitUntil("refusal", () -> "Data tidak berhasil disimpan...cek kembali... ".equals(toast()));
            assertNull(next(list));
        }
        // Once the path works again, the same choice stores the company's NPWP on the application,
        // and the detail screen then shows the company's name and address.
        row(list, R.id.feedbadanhukum, 0).performClick();
        waitUntil("set on the application", () -> npwp.equals(backend.itr.get(id).getNpwp()));

        DetailITRActivity d = detail(id);
        assertEquals("PT Maju Jaya", text(d, R.id.ditrtextbadanukum));
        assertEquals("Jl. Industri 3, Batang", text(d, R.id.ditralamatbadanhukum));
    }
}
