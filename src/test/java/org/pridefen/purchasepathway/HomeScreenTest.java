/*
 * Robolectric tests for the home screen. They check that SplashNew shows the centre and device id
 * from Setting.ini, that its five menu rows appear as headers or entries, and that each entry
 * opens its screen. They also cover the festival theme, which SplashNew starts only when
 * Project.ini names images for today and FestmNow for today is not yet "1". The tap helper is
 * shared with ChangeCentreTest to capture the intent a menu row starts.
 */
package org.pridefen.purchasepathway;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	ClsFunction clsFn = new ClsFunction();

	@Before
	public void iniFiles() {
		// Both ini paths are pointed at a fresh temporary folder, so no test sees another's files.
		ClsDeclaration.settingIni = storage.getRoot() + "/Setting.ini";
		ClsDeclaration.projectIni = storage.getRoot() + "/Project.ini";
	}

	/**
	 * performItemClick runs the list's click listener directly, without needing a row view.
	 */
	static Intent tap(Activity home, int row) {
		ListView menu = (ListView) home.findViewById(R.id.lvHomeMenu);
		menu.performItemClick(null, row, 0);
		// This returns and consumes the next started intent, and gives null when the row started
		// nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeScreenShowsCentreAndMenu() {
		Properties prop = new Properties();
		prop.put("Centre", "Delhi");
		prop.put("CentreCode", "02");
		prop.put("Deviceid", "0007");
		// These are the three keys that SplashNew reads in onCreate.
		clsFn.writeToIniFile(prop, ClsDeclaration.settingIni);
		SplashNew home = Robolectric.setupActivity(SplashNew.class);

		assertEquals("Delhi(0007)", SplashNew.txtCentDev.getText().toString());
		assertEquals("02", ClsDeclaration.gcentreCode);
		ListView menu = (ListView) home.findViewById(R.id.lvHomeMenu);
		String[] rows = {"Settings", "Change Centre", "Help", "Guide", "About Us"};
		assertEquals(rows.length, menu.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// Rows 0 and 2 are headers; the others are entries with an icon.
			boolean header = i == 0 || i == 2;
			TextView shown = (TextView) row.findViewById(header ? R.id.tvMenuHeader : R.id.tvMenuText);
			assertEquals(rows[i], shown.getText().toString());
			// A header row shows only tvMenuHeader, and an entry row shows only relContent.
			assertEquals(header ? View.VISIBLE : View.GONE, row.findViewById(R.id.tvMenuHeader).getVisibility());
			assertEquals(header ? View.GONE : View.VISIBLE, row.findViewById(R.id.relContent).getVisibility());
		}
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		SplashNew home = Robolectric.setupActivity(SplashNew.class);
		// Header rows have a null menuTarget, so tapping them starts nothing.
		assertNull(tap(home, 0));
		assertEquals(FrmSetting.class.getName(), tap(home, 1).getComponent().getClassName());
		assertNull(tap(home, 2));

		// The captured intent is used to build the target screen, so a wrong target class would
		// fail here.
		Guide guide = Robolectric.buildActivity(Guide.class, tap(home, 3)).setup().get();
		assertWebPage(guide.webView, guide.pgbBar, guide.url);
		AboutVKSActivity about = Robolectric.buildActivity(AboutVKSActivity.class, tap(home, 4)).setup().get();
		assertWebPage(about.webView, about.pgbBar, about.url);
	}

	/**
	 * Checks that the page loads its url, that clicked links load in the same WebView, and that
	 * the progress bar is hidden only once a page finishes.
	 */
	static void assertWebPage(WebView web, ProgressBar bar, String url) {
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Returning true means the client has already loaded the link itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://next.example/"));
		assertEquals("https://next.example/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://next.example/");
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void festivalThemeShowsOnceOnItsDate() {
		// The same yyyyMMdd pattern as SplashNew, so the FestImage and FestAudio keys match
		// today's date.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Properties prop = new Properties();
		// Two images separated by ";", which gives drImage two entries.
		prop.put("FestImage" + today, "fest1.png;fest2.png");
		prop.put("FestAudio" + today, "fest.wav");
		clsFn.writeToIniFile(prop, ClsDeclaration.projectIni);
		// Without media info, ShadowMediaPlayer cannot prepare the audio; here every source
		// reports 1000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		Intent fest = shadowOf(Robolectric.setupActivity(SplashNew.class)).getNextStartedActivity();
		assertEquals(FestThemeActivity.class.getName(), fest.getComponent().getClassName());
		ActivityController<FestThemeActivity> controller = Robolectric.buildActivity(FestThemeActivity.class, fest).setup();
		FestThemeActivity theme = controller.get();
		// Starting the theme writes FestmNow<date>=1, so the next SplashNew launch starts nothing.
		assertEquals("1", clsFn.ReadFromIni("FestmNow" + today, ClsDeclaration.projectIni));
		assertNull(shadowOf(Robolectric.setupActivity(SplashNew.class)).getNextStartedActivity());

		assertNotNull(theme.drImage[1]);
		assertEquals(theme.drImage[0], theme.mAnimationView.getBackground());
		// After 4 seconds of main-looper time the background has moved to the second image, and
		// after another 4 it is back on the first.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(theme.drImage[1], theme.mAnimationView.getBackground());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(theme.drImage[0], theme.mAnimationView.getBackground());

		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(theme.mMediaPlayer).getState());
		theme.imglike.performClick();
		// Like stores rate "1" under FestmNow<date>Rate and closes the theme.
		assertEquals("1", clsFn.ReadFromIni("FestmNow" + today + "Rate", ClsDeclaration.projectIni));
		assertTrue(theme.isFinishing());
		controller.pause();
		// Pausing stops the audio.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(theme.mMediaPlayer).getState());

		FestThemeActivity again = Robolectric.buildActivity(FestThemeActivity.class, fest).setup().get();
		again.imgdislike.performClick();
		// A second instance built from the same intent overwrites the rate with "0".
		assertEquals("0", clsFn.ReadFromIni("FestmNow" + today + "Rate", ClsDeclaration.projectIni));
		assertTrue(again.isFinishing());
	}
}
