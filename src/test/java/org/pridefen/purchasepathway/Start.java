package org.pridefen.purchasepathway;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridefen.stubs.RegistrationServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run by name (mvn -q test -Dtest=Start) and kept out of the default test run: launches
 * SplashNew under Robolectric, the app's host here, with the stand-ins on localhost, and prints
 * what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static RegistrationServer registration;
	static GreenMail mail;

	/** Runs the registration server stand-in and GreenMail, and points ClsDeclaration at them. */
	static void startStandIns() throws Exception {
		registration = new RegistrationServer();
		ClsDeclaration.regServerUrl = registration.url();
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		mail.setUser(ClsDeclaration.emailFromId, ClsDeclaration.emailFromId, "secret");
		ClsDeclaration.emailFromPwd = "secret";
		ClsDeclaration.mailHost = "127.0.0.1";
		ClsDeclaration.mailPort = mail.getSmtp().getPort();
	}

	static void stopStandIns() {
		registration.stop();
		mail.stop();
	}

	@Test
	public void start() throws Exception {
		startStandIns();
		SplashNew home = Robolectric.setupActivity(SplashNew.class);
		System.out.println("Centre(Deviceid): " + SplashNew.txtCentDev.getText());
		ListView menu = (ListView) home.findViewById(R.id.lvHomeMenu);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			TextView header = (TextView) row.findViewById(R.id.tvMenuHeader);
			TextView content = (TextView) row.findViewById(R.id.tvMenuText);
			System.out.println(header.getVisibility() == View.VISIBLE ? header.getText() : "    " + content.getText());
		}
		stopStandIns();
	}
}
