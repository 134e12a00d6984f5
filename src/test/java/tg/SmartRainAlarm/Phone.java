/*
 * Gives Robolectric what a phone supplies. setUp starts the stub servers and registers Ringtones
 * as the media provider, with the first tone as system default. It enables GPS with a fixed last
 * known location, fills Geocoding with one address and sets the SIM's number. The nested
 * @Implements classes replace framework behaviour: TabContents starts tab activities the way the
 * OS does, Geocoding answers every address lookup, and the two Real classes add no code of their
 * own.
 */
package tg.SmartRainAlarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TabHost;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;

import stubs.StubServer;

/**
 * What a phone gives the app and Robolectric does not: the servers (the stub), a default ring
 * tone in the media provider, a last known location with its address, and the SIM's number.
 */
public class Phone {
	/**
	 * Indexed by the last path segment of a ring tone URI: RINGTONE ends in 1 and RINGTONE2 in 2.
	 */
	static final String[] TITLES = {"", "빗소리", "천둥"};
	public static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/1");
	public static final Uri RINGTONE2 = Uri.parse("content://media/internal/audio/media/2");

	public static void setUp() throws IOException {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(Ringtones.class, "media");
		// The system default ring tone setting points at RINGTONE.
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, RINGTONE.toString());
		for (Uri uri : new Uri[] {RINGTONE, RINGTONE2})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));

		LocationManager lm = app.getSystemService(LocationManager.class);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(35.1796);
		location.setLongitude(129.0756);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		Address address = new Address(Locale.KOREA);
		address.setLocality("부산시");
		// Every Geocoder lookup then answers with this one address, whatever the coordinates.
		Geocoding.addresses = Collections.singletonList(address);

		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+821012345678");
	}

	/** The platform's own TabHost, in place of Robolectric's, which puts the tab indicators outside the TabWidget. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/**
	 * Left empty like RealTabHost, so tab specs also run the platform's own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Starts a TabActivity's content activities as the OS does, which Robolectric does not: the
	 * first start of a tab creates and resumes its activity, a later one resumes it again, and
	 * the tab left is paused.
	 */
	@Implements(LocalActivityManager.class)
	public static class TabContents {
		/**
		 * Controllers by tab id, so each tab's activity is built once and then kept.
		 */
		final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		/**
		 * The controller last resumed, which getCurrentActivity reports.
		 */
		ActivityController<? extends Activity> resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> controller = started.get(id);
			// Example: start "a" creates and resumes a; start "b" pauses a and creates b; start
			// "a" again pauses b and only resumes a. Starting the shown tab again does nothing.
			if (resumed != null && resumed != controller)
				resumed.pause();
			if (controller == null) {
				controller = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				started.put(id, controller);
				// The full start sequence a real first launch goes through, ending resumed.
				controller.create().start().postCreate(null).resume();
			} else if (resumed != controller) {
				controller.resume();
			}
			resumed = controller;
			// The tab host shows this window's decor view as the tab's content.
			return controller.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// An id never started gives null.
			return started.containsKey(id) ? started.get(id).get() : null;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return resumed == null ? null : resumed.get();
		}
	}

	/** The phone's geocoding service: every Geocoder answers with these addresses. */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/**
		 * Empty until setUp sets it, so until then a Geocoder finds no address.
		 */
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// The coordinates and max are ignored.
			return addresses;
		}
	}

	/** The media provider's ring tones: content://media/internal/audio/media/N has TITLES[N]. */
	public static class Ringtones extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title"});
			// A last segment that is not a number throws NumberFormatException.
			int id = Integer.parseInt(uri.getLastPathSegment());
			if (id < TITLES.length) // a later id stands for a deleted ring tone
				cursor.addRow(new Object[] {id, TITLES[id]});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// One type for every URI.
			return "audio/ogg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
