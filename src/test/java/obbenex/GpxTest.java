package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.core.Settings2;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

/**
 * GPX import and export: the trial edition's upgrade text, then, behind the full edition's check,
 * the list's import and export of the file or folder chosen in the file explorer.
 */
@RunWith(RobolectricTestRunner.class)
public class GpxTest {

	/** A file in a new temporary folder. */
	static File write(String name, String gpx) throws Exception {
		// A fresh folder for each file, so a folder import sees only the files a test writes into
		// it.
		File file = new File(Files.createTempDirectory("gpx").toFile(), name);
		Files.writeString(file.toPath(), gpx);
		return file;
	}

	/**
	 * Hands the file explorer's choice to the list, as its Import (request 2) or Export (request 3)
	 * does in the full edition, and returns what the list shows once its progress dialog is done:
	 * the summary, or the one item read, opened on the POI screen.
	 */
	static String chosen(POIListActivity list, int request, File path) throws Exception {
		// Kept so the wait below can tell the dialog this choice brings from any dialog shown
		// earlier.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// the host's showDialog keeps the dialog that the list's onPrepareDialog removes, where the
		// framework makes it anew; its id is the request code
		list.removeDialog(request);
		shadowOf(list).callOnActivityResult(request, Activity.RESULT_OK, new Intent().putExtra("filename", "file://" + path.getPath()));
		// Done once a new dialog is the latest and it is not a progress dialog still showing; the
		// progress dialog alone is not the end.
		TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// A finished progress dialog as the latest means no summary came: the single item read was
		// opened for result, and its id names it.
		if (ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) {
			return "opened " + Poi.findById(shadowOf(list).getNextStartedActivityForResult().intent.getLongExtra("id", 0)).d();
		}
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void trialEditionShowsUpgradeText() throws Exception {
		POIListActivity list = PoiListTest.openList(PoiListTest.places());
		TestApp.choose(list, "Import");
		assertEquals("Trial license does not support import.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		TestApp.choose(list, "Export");
		assertEquals("Trial license does not support export.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// no file picker: the last screen started is still the list
		assertEquals(POIListActivity.class.getName(), shadowOf(list).peekNextStartedActivity().getComponent().getClassName());
		POIActivity screen = PoiScreenTest.open(list, "Zoo");
		TestApp.choose(screen, "Share");
		assertEquals("Trial license does not support export.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		TestApp.choose(screen, "Export");
		assertEquals("Trial license does not support export.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(POIActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void importsFileAndFolderAndExportsShownItems() throws Exception {
		POIListActivity list = PoiListTest.openList(TestApp.start().get());
		File sample = write("canal.walk.gpx", SAMPLE);
		// The sample's two wpt give 2 POIs; its trk and rte give 2 Tracks.
		assertEquals("1 GPX files\n(0 Overwritten):\n\n2 POIs, 2 Tracks\n\n", chosen(list, 2, sample));
		// The rte has no name, so it takes the file's name without .gpx.
		assertEquals("canal.walk, Dam Square, Canal walk, Plain", PoiListTest.rows(list.getListView()));
		// a folder: each .gpx file in it; the items of a file read before are not read again, and
		// the one new item opens on the POI screen
		File folder = sample.getParentFile();
		// An upper-case .GPX counts; notes.txt holds GPX but is left out by its extension.
		Files.writeString(new File(folder, "b.GPX").toPath(), "<gpx><trk><name>B</name><trkseg><trkpt lat='1' lon='2'/><trkpt lat='1.1' lon='2'/></trkseg></trk></gpx>");
		Files.writeString(new File(folder, "notes.txt").toPath(), "<gpx><wpt lat='1' lon='2'><name>N</name></wpt></gpx>");
		assertEquals("opened B", chosen(list, 2, folder));
		assertEquals("B, canal.walk, Dam Square, Canal walk, Plain", PoiListTest.rows(list.getListView()));
		// the same file again replaces its items, found by the file's normalised name
		Settings2.setOverwritePois(true);
		// Overwritten counts files, not items: one file replaced two POIs and two tracks.
		assertEquals("1 GPX files\n(1 Overwritten):\n\n2 POIs, 2 Tracks\n\n", chosen(list, 2, sample));
		assertEquals("canal.walk, B, Dam Square, Canal walk, Plain", PoiListTest.rows(list.getListView()));
		// 2 POIs and 2 tracks from the sample plus B: the re-import replaced its items rather than
		// adding them.
		assertEquals("5", PoiListTest.query("SELECT count(*) FROM POI").replace(";", ""));

		// one file for each gpx name of the shown items; an existing file only when overwriting
		File out = Files.createTempDirectory("out").toFile();
		// The shown items fall into two gpx names, B and canal_walk; the tracks are Canal walk,
		// the unnamed route and B.
		assertEquals("2 GPX files\n(0 Overwritten):\n\n2 POIs, 3 Tracks\n\n", chosen(list, 3, out));
		String[] files = out.list();
		java.util.Arrays.sort(files);
		// The dot in canal.walk becomes an underscore, as getFileName shows in the next test.
		assertEquals("[B.gpx, canal_walk.gpx]", java.util.Arrays.toString(files));
		String gpx = Files.readString(new File(out, "canal_walk.gpx").toPath());
		assertTrue(gpx.contains("<name>Dam Square</name>") && gpx.contains("<name>Canal walk</name>") && gpx.contains("<trkpt lat=\"52.372002\" lon=\"4.892000\">"));
		// Without the overwrite setting, both existing files are left and counted as skipped.
		assertEquals("2 Skipped\n(GPX file already exists)", chosen(list, 3, out));
		Settings2.setOverwriteFiles(true);
		assertEquals("2 GPX files\n(2 Overwritten):\n\n2 POIs, 3 Tracks\n\n", chosen(list, 3, out));

		// cancelled before the first file is written, the export stops there: the other file stays
		String b = Files.readString(new File(out, "B.gpx").toPath()), walk = Files.readString(new File(out, "canal_walk.gpx").toPath());
		// Holding the monitor of Poi's static pois list while the result arrives and the dialog's
		// positive button is pressed is what lets the cancel land before the export gets past the
		// first file.
		Field pois = Poi.class.getDeclaredField("pois");
		pois.setAccessible(true);
		synchronized (pois.get(null)) {
			list.removeDialog(3);
			shadowOf(list).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("filename", "file://" + out.getPath()));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestApp.idle(0);
		}
		// One file is gone once the export has begun rewriting; the pause then gives it time to
		// show it does not go on to the second.
		TestApp.await(() -> out.list().length < 2);
		Thread.sleep(500);
		assertEquals(1, out.list().length);
		// The file that stays is exactly the one written before.
		assertEquals(out.list()[0].equals("B.gpx") ? b : walk, Files.readString(new File(out, out.list()[0]).toPath()));
	}

	/** The analysis's sample, with a route of points without times. */
	static final String SAMPLE = "<?xml version='1.0' encoding='UTF-8'?><gpx version='1.1' creator='test' xmlns='http://www.topografix.com/GPX/1/1'>"
			+ "<wpt lat='52.370216' lon='4.895168'><ele>2.5</ele><time>2010-05-01T12:00:00Z</time><name>Dam Square</name><desc>Centre</desc>"
			+ "<link href='http://example.org/dam'/><sym>pinred</sym><image href='/sdcard/dam.jpg'/><phone href='+31201234567'/></wpt>"
			+ "<wpt lat='52.3600' lon='4.8852'><name>Plain</name></wpt>"
			+ "<trk><name>Canal walk</name><desc>two segments</desc><extensions><color>255</color><colorPlus>65280</colorPlus></extensions><trkseg>"
			+ "<trkpt lat='52.3700' lon='4.8900'><ele>1</ele><time>2010-05-01T12:00:00Z</time></trkpt>"
			+ "<trkpt lat='52.3710' lon='4.8910'><ele>2</ele><time>2010-05-01T12:01:00Z</time></trkpt></trkseg>"
			+ "<trkseg><trkpt lat='52.3720' lon='4.8920'><ele>3</ele><time>2010-05-01T12:05:00Z</time></trkpt></trkseg></trk>"
			+ "<rte><rtept lat='52.3730' lon='4.8930'/><rtept lat='52.3740' lon='4.8940'/></rte></gpx>";

	private static Poi find(String title) {
		return Poi.getShownPois().stream().filter(poi -> poi.d().equals(title)).findFirst().get();
	}

	/** Stored fields, and the colours for a track. */
	private static String fields(Poi poi) {
		return poi.b().a + " " + poi.b().b + " " + poi.getTimestamp() + " " + poi.getIconName() + " " + poi.getSourceId() + " " + poi.getImageUrl() + " " + poi.getLinkUrl() + " "
				+ poi.getFileName() + " " + poi.c() + (poi instanceof TrackOverlay ? " " + Integer.toHexString(poi.getColor()) + " " + Integer.toHexString(poi.getPlusColor()) : "");
	}

	/** Latitude and distance of each point, "|" for a break. */
	private static String points(TrackOverlay track) {
		StringBuilder points = new StringBuilder();
		for (TrackPoint point : track.getPoints()) {
			points.append(point == null ? "| " : point.getMapPoint().a + " " + Math.round(point.getDistance()) + "m ");
		}
		return points.toString();
	}

	@Test
	public void importRulesAndStoredItemsReadBack() throws Exception {
		POIListActivity list = PoiListTest.openList(TestApp.start().get());
		long before = System.currentTimeMillis();
		chosen(list, 2, write("canal.walk.gpx", SAMPLE));
		// Latitude and longitude are stored as millionths of a degree, 52.370216 as 52370216; the
		// time as epoch milliseconds.
		assertEquals("52370216 4895168 1272715200000 pinred http://example.org/dam /sdcard/dam.jpg +31201234567 canal_walk.gpx Centre", fields(find("Dam Square")));
		assertEquals(2.5f, find("Dam Square").getAltitude(), 0);
		// No time gives 0, no sym the pinblue icon, and no link, image or phone empty strings.
		assertEquals("52360000 4885200 0 pinblue    canal_walk.gpx ", fields(find("Plain")));
		// a break between segments only; each track starts its own time and distance; missing times are made up 1 s apart
		TrackOverlay walk = (TrackOverlay) find("Canal walk");
		TrackOverlay route = (TrackOverlay) find("canal.walk");
		// 52.3700,4.8900 to 52.3710,4.8910 is about 111 m north and 68 m east, 130 m; the distance
		// runs on over the break to 261 m.
		assertEquals("52370000 0m 52371000 130m | 52372000 261m ", points(walk));
		assertEquals("52373000 0m 52374000 130m ", points(route));
		// color 255 and colorPlus 65280 come back with full alpha, as ff0000ff and ff00ff00.
		assertEquals("52370000 4890000 1272715200000 flaggreen    canal_walk.gpx two segments ff0000ff ff00ff00", fields(walk));
		assertEquals(1272715200000L, walk.getStartTime());
		// The route has no times, so its start is the time of the import.
		assertTrue(route.getStartTime() >= before && route.getStartTime() <= System.currentTimeMillis());
		assertEquals(1000, route.getPoints().get(1).getTime() - route.getPoints().get(0).getTime());
		// The route had no colours, so both are ffff0000.
		assertEquals("ffff0000 ffff0000", fields(route).substring(fields(route).length() - 17));

		// the next start reads them back from storage; the export loads the points
		String dam = fields(find("Dam Square")), walkFields = fields(walk);
		list = PoiListTest.openList(TestApp.start().get());
		assertEquals(dam, fields(find("Dam Square")));
		assertEquals(walkFields, fields(find("Canal walk")));
		// 130 m plus 131 m, read back from storage before the points are loaded.
		assertEquals(261.2f, ((TrackOverlay) find("Canal walk")).getLength(), 0.1f);
		File out = Files.createTempDirectory("out").toFile();
		assertEquals("1 GPX files\n(0 Overwritten):\n\n2 POIs, 2 Tracks\n\n", chosen(list, 3, out));
		assertEquals("52370000 0m 52371000 130m | 52372000 261m ", points((TrackOverlay) find("Canal walk")));
		// Two segments of Canal walk and one of the route.
		assertEquals(3, Files.readString(new File(out, "canal_walk.gpx").toPath()).split("<trkseg>").length - 1);
	}
}
