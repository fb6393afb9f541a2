/*
 * Covers the information screens: single pages and category lists, the discussion forum with
 * posting, listing and chat-style comments, public reports with edit controls limited to the
 * owner, the web map and my-location screen, and the survey reached from an application's detail.
 * Each test logs in as a citizen or staff account, opens screens with explicit intents and waits
 * for background loading. It then compares visible texts, started intents and the forums the
 * backend stored.
 */
package zalmelin.co.id.simtaru;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import zalmelin.co.id.simtaru.entiti.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {

    @Test
    public void informationPageShowsTitleContentAndCategory() {
        citizen("Pembaca");
        // The page id is passed as a String extra, as the home screen buttons do for pages.
        BeritaActivity b = open(BeritaActivity.class, extra(BeritaActivity.class, "id", "15"));
        waitUntil("page", () -> "Kontak".equals(text(b, R.id.titleberita)));
        assertEquals("Halaman Kontak Dinas Pekerjaan Umum dan Penataan Ruang.", text(b, R.id.isiberita).trim());
        assertEquals("Informasi Dinas", text(b, R.id.dibuatolehberita));
    }

    @Test
    public void newsListShowsItsCategoryAndOpensAnItem() {
        citizen("Pembaca Berita");
        // The category is passed as an int extra, matching the Integer extras the home screen
        // sends to this list.
        ListBeritaActivity l = open(ListBeritaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListBeritaActivity.class).putExtra("id", 4));
        waitUntil("list", () -> rows(l, R.id.feedlistberita).size() == 1);
        // Row texts come in view order: the summary first, then the title.
        assertEquals(List.of("Ringkasan event", "Event tata ruang 4"), rows(l, R.id.feedlistberita).get(0));
        row(l, R.id.feedlistberita, 0).performClick();
        Intent open = next(l);
        assertEquals(BeritaActivity.class.getName(), open.getComponent().getClassName());
        // The opened item's id is passed on as a String extra.
        assertEquals("104", open.getStringExtra("id"));
    }

    @Test
    public void topicIsPostedListedAndCommentedAsChat() {
        String me = citizen("Penulis");
        fgd list = open(fgd.class);
        click(list, R.id.fabforum);
        // Tapping add first shows a dialog, and its positive button is what starts the add-topic
        // screen.
        AlertDialog pakta = (AlertDialog) ShadowDialog.getLatestDialog();
        pakta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TambahDiskusiActivity t = open(TambahDiskusiActivity.class, awaitNext(list));
        // The nanoTime suffix makes the topic unique, so filtering the backend's forums finds only
        // this one.
        String topik = "Jalur hijau " + System.nanoTime();
        type(t, R.id.tambahdiskusijudul, topik);
        type(t, R.id.tambahdiskusiisi, "Usul jalur hijau di pantai");
        click(t, R.id.tambahdiskusitambah);
        assertEquals(fgd.class.getName(), awaitNext(t).getComponent().getClassName());
        Forum forum = backend.forums.values().stream().filter(f -> f.getTopik().equals(topik)).findFirst().get();
        assertEquals(me, forum.getEmail());

        fgd again = open(fgd.class);
        waitUntil("listed", () -> rows(again, R.id.rvFeed).toString().contains(topik));
        // Assumes the list shows forums in the backend's order with the new one last, so its row
        // index is size - 1.
        int index = backend.forums.size() - 1;
        List<String> row = rows(again, R.id.rvFeed).get(index);
        // The discussion count label is rendered with a trailing space, so it is matched exactly
        // that way.
        assertTrue(row.containsAll(List.of("Penulis", topik, "Usul jalur hijau di pantai", "0 Diskusi ")));
        row(again, R.id.rvFeed, index).performClick();
        Intent detailIntent = next(again);
        assertEquals(String.valueOf(forum.getId()), detailIntent.getStringExtra("id"));

        FgdDetailActivity d = open(FgdDetailActivity.class, detailIntent);
        waitUntil("detail", () -> topik.equals(text(d, R.id.detailfgdtittle)));
        click(d, R.id.fabtambahkomendiskusi);
        TambahKomentarForumActivity k = open(TambahKomentarForumActivity.class, next(d));
        type(k, R.id.komendiskusiisi, "Setuju sekali");
        click(k, R.id.komendiskusitambah);
        Intent reopened = awaitNext(k);
        assertEquals(FgdDetailActivity.class.getName(), reopened.getComponent().getClassName());

        // A staff account adds the second comment through the same intent, so it goes to the same
        // forum under a different user.
        staff(SETUJU);
        TambahKomentarForumActivity other = open(TambahKomentarForumActivity.class, reopened);
        type(other, R.id.komendiskusiisi, "Akan dikaji");
        click(other, R.id.komendiskusitambah);
        awaitNext(other);

        // Logs back in as the author, because which side a bubble sits on depends on the logged-in
        // user.
        login(me, "sandi123");
        drain();
        FgdDetailActivity chat = open(FgdDetailActivity.class, reopened);
        ListView bubbles = chat.findViewById(R.id.messagesContainer);
        waitUntil("comments", () -> bubbles.getAdapter() != null && bubbles.getAdapter().getCount() == 2);
        assertEquals("Penulis", text(chat, R.id.detailfgduser));
        // Rows are built through the adapter directly rather than read from the ListView's
        // laid-out children.
        View mine = bubbles.getAdapter().getView(0, null, bubbles);
        View theirs = bubbles.getAdapter().getView(1, null, bubbles);
        assertEquals(List.of("Penulis", "Setuju sekali"), texts(mine).subList(0, 2));
        assertEquals(List.of("Petugas Penyetuju", "Akan dikaji"), texts(theirs).subList(0, 2));
        // The user's own comment is expected on the right and the other user's on the left.
        assertTrue(side(mine, RelativeLayout.ALIGN_PARENT_RIGHT));
        assertTrue(side(theirs, RelativeLayout.ALIGN_PARENT_LEFT));

        drain();
        fgd board = open(fgd.class);
        // Back on the forum board should finish it and start home with CLEAR_TOP; the mask checks
        // only that flag and ignores any others.
        board.onBackPressed();
        assertTrue(board.isFinishing());
        Intent home = next(board);
        assertEquals(Main2Activitytes.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    static boolean side(View bubble, int rule) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bubble.findViewById(R.id.content).getLayoutParams();
        // getRules() is indexed by the rule constant, and a nonzero entry means the rule is set.
        return p.getRules()[rule] != 0;
    }

    @Test
    public void publicReportsShowEditAndDeleteOnlyOnTheUsersOwn() {
        staff(LAPANGAN);
        LaporanActivity l = open(LaporanActivity.class);
        // Two reports are expected: the first belongs to the logged-in officer and shows edit and
        // delete, while the second belongs to someone else and has both set to GONE.
        waitUntil("reports", () -> rows(l, R.id.feedlaporan).size() == 2);
        assertTrue(rows(l, R.id.feedlaporan).get(0).contains("Bangunan di sempadan sungai"));
        assertTrue(rows(l, R.id.feedlaporan).get(0).contains("Petugas Verifikator Lapangan"));
        assertEquals(View.VISIBLE, row(l, R.id.feedlaporan, 0).findViewById(R.id.lapedit).getVisibility());
        assertEquals(View.VISIBLE, row(l, R.id.feedlaporan, 0).findViewById(R.id.lapdelete).getVisibility());
        assertEquals(View.GONE, row(l, R.id.feedlaporan, 1).findViewById(R.id.lapedit).getVisibility());
        assertEquals(View.GONE, row(l, R.id.feedlaporan, 1).findViewById(R.id.lapdelete).getVisibility());
        // the served 32-pixel placeholder replaces the layout's 48-pixel noimage2
        waitUntil("report picture", () -> {
            Drawable shown = ((ImageView) row(l, R.id.feedlaporan, 1).findViewById(R.id.lapfoto)).getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 32;
        });
    }

    @Test
    public void webMapLoadsTheMapPageAndMyLocationShowsTheFix() {
        petaActivity p = open(petaActivity.class);
        WebView web = p.findViewById(R.id.webviewjalan);
        // The exact URL the web view loads, including its active=4 query, is checked.
        assertEquals("http://203.0.113.10:8080/bs3/peta.android?active=4", shadowOf(web).getLastLoadedUrl());
        click(p, R.id.fabmyloc);
        assertEquals(MylocationActivity.class.getName(), next(p).getComponent().getClassName());

        // The permission is granted and a GPS location is simulated before the screen opens, so it
        // gets a location at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.92);
        fix.setLongitude(109.72);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        MylocationActivity m = open(MylocationActivity.class);
        // The screen lists camera and marker lines; waiting for the marker line means both have
        // been set.
        waitUntil("map", () -> screen(m).contains("Penanda"));
        assertTrue(screen(m).contains("Kamera: -6.92, 109.72"));
        assertTrue(screen(m).contains("Penanda: Lokasi Saya (-6.92, 109.72)"));
    }

    @Test
    public void surveyOpensFromTheApplicationDetail() {
        citizen("Responden");
        // Files a new application and opens its detail, from which the survey button is clicked.
        DetailITRActivity d = detail(newApplication("Survey"));
        clickLabel(d, "Survey");
        survey s = open(survey.class, next(d));
        assertTrue(screen(s).contains("Survey Kepuasan Masyarakat"));
    }
}
