/*
 * Robolectric tests for the change-centre flow, opened from row 1 of the home menu. They cover an
 * empty selection, online registration against the local registration server with its notice
 * checked in GreenMail, and the offline dialog. Each test points both ini paths at a fresh
 * temporary folder and starts the local servers before running, then stops them afterwards. The
 * geocoder shadow makes the address lookup return a fixed two-line result.
 */
package org.pridefen.purchasepathway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChangeCentreTest.AddressGeocoder.class)
public class ChangeCentreTest {
	/** Geocoder's stand-in answering every lookup with one address, since the app makes its own Geocoder. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		/**
		 * This replaces Geocoder.getFromLocation for every Geocoder the app creates, so GPSTracker
		 * gets this address.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, "12 Hill Road");
			address.setAddressLine(1, "Mumbai");
			return Collections.singletonList(address);
		}
	}

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	ClsFunction clsFn = new ClsFunction();

	@Before
	public void standIns() throws Exception {
		// With a temporary folder the tests never touch external storage, and each one starts with
		// no ini files.
		ClsDeclaration.settingIni = storage.getRoot() + "/Setting.ini";
		ClsDeclaration.projectIni = storage.getRoot() + "/Project.ini";
		// This starts the registration server and GreenMail and points ClsDeclaration's URL, host,
		// port and password at them.
		Start.startStandIns();
	}

	@After
	public void stopStandIns() {
		Start.stopStandIns();
	}

	FrmSetting openChangeCentre() {
		SplashNew home = Robolectric.setupActivity(SplashNew.class);
		// Menu row 1 is "Change Centre"; the intent that tap captures is used to build FrmSetting.
		return Robolectric.buildActivity(FrmSetting.class, HomeScreenTest.tap(home, 1)).setup().get();
	}

	static void register(FrmSetting screen, int centre) {
		// The spinner position chooses the centre, and position 0 means none is chosen.
		screen.spinCentre.setSelection(centre);
		screen.btnOk.performClick();
	}

	@Test
	public void okWithoutCentreWritesNothing() {
		register(openChangeCentre(), 0);
		assertEquals("Please select proper center", ShadowToast.getTextOfLatestToast());
		// A rejected choice must not create Setting.ini.
		assertFalse(new File(ClsDeclaration.settingIni).exists());
	}

	@Test
	public void registersOnlineThenReusesIdWithLocationAndMail() throws Exception {
		Properties kept = new Properties();
		kept.put("Language", "Hindi");
		// This pre-existing key shows that registration merges into Setting.ini instead of
		// replacing it.
		clsFn.writeToIniFile(kept, ClsDeclaration.settingIni);
		FrmSetting screen = openChangeCentre();
		register(screen, 1);

		Properties ini = clsFn.ReadIniProps(ClsDeclaration.settingIni);
		assertEquals("Mumbai", ini.get("Centre"));
		assertEquals("01", ini.get("CentreCode"));
		// The server's first answer for this centre is 1, which is stored as "0001".
		assertEquals("0001", ini.get("Deviceid"));
		// The id is also kept under the centre's own name, so each centre remembers its id.
		assertEquals("0001", ini.get("Mumbai"));
		assertEquals("Hindi", ini.get("Language"));
		assertEquals("0001", ClsDeclaration.gdeviceId);
		// Registration also refreshes the home screen's static label.
		assertEquals("Mumbai(0001)", SplashNew.txtCentDev.getText().toString());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Device registered successfully\nYour Id is: 0001", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's click is handled on the main looper, so it must run before finishing can be
		// seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());

		// The permission, the enabled GPS and the fix let GPSTracker read 19.07 and 72.87 on this
		// second registration.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(19.07);
		fix.setLongitude(72.87);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		register(openChangeCentre(), 2);

		ini = clsFn.ReadIniProps(ClsDeclaration.settingIni);
		assertEquals("Delhi", ini.get("Centre"));
		// The server counts ids per centre, so the first request for Delhi also gets 1.
		assertEquals("0001", ini.get("Delhi"));
		assertEquals("Delhi(0001)", SplashNew.txtCentDev.getText().toString());
		assertEquals("19.07", ClsDeclaration.DevRegLat);
		assertEquals("12 Hill Road, Mumbai", ClsDeclaration.DevRegAddress);
		// One notice is sent per registration, and index 1 is the second one, for Delhi.
		assertTrue(Start.mail.waitForIncomingEmail(5000, 2));
		MimeMessage notice = Start.mail.getReceivedMessages()[1];
		String body = notice.getContent().toString();
		assertEquals(ClsDeclaration.emailTo, notice.getAllRecipients()[0].toString());
		// "Delhi (02)" follows ClsMail's "name (code)" format.
		for (String shown : new String[] {"Delhi (02)", "0001", "19.07", "72.87", "12 Hill Road, Mumbai"}) {
			assertTrue(body, body.contains(shown));
		}
	}

	@Test
	public void offlineDialogAsksForTheId() {
		// With no active network, hasInternetConnection returns false, and FrmSetting shows the
		// offline dialog instead of asking the server.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		FrmSetting screen = openChangeCentre();
		register(screen, 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The screen stays open while the dialog is waiting.
		assertFalse(screen.isFinishing());

		dialog.findViewById(R.id.btnOfflineOK).performClick();
		// The dialog checks the centre first and the device id second, giving one toast per press.
		assertEquals("Select Centre", ShadowToast.getTextOfLatestToast());
		((Spinner) dialog.findViewById(R.id.spinOffCentre)).setSelection(3);
		dialog.findViewById(R.id.btnOfflineOK).performClick();
		assertEquals("Enter Unique Device Id", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.editOfflineDevId)).setText("42");
		dialog.findViewById(R.id.btnOfflineOK).performClick();

		assertFalse(dialog.isShowing());
		// The typed "42" is stored as "0042", both under the centre name and as Deviceid.
		assertEquals("0042", clsFn.ReadFromIni("Chennai", ClsDeclaration.settingIni));
		assertEquals("0042", clsFn.ReadFromIni("Deviceid", ClsDeclaration.settingIni));
		assertEquals("Chennai(0042)", SplashNew.txtCentDev.getText().toString());
	}
}
