package org.pridefen.purchasepathway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/** The launcher and home screen: the registered centre and the menu of the app's screens. */
public class SplashNew extends Activity {
	public static TextView txtCentDev;
	ArrayList<HomeScreenModel> menuList = new ArrayList<HomeScreenModel>();
	/** The screen that each row of menuList opens; null for a header. */
	Class<?>[] menuTarget = {null, FrmSetting.class, null, Guide.class, AboutVKSActivity.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FrmSetting registers the device and sends its mail on the UI thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setContentView(R.layout.activity_splash_new);
		txtCentDev = (TextView) findViewById(R.id.txtCentDev);
		ClsFunction clsFn = new ClsFunction();
		Properties prop = clsFn.ReadIniProps(ClsDeclaration.settingIni);
		ClsDeclaration.gcentreName = prop.getProperty("Centre", "");
		ClsDeclaration.gcentreCode = prop.getProperty("CentreCode", "");
		ClsDeclaration.gdeviceId = prop.getProperty("Deviceid", "");
		if (!ClsDeclaration.gcentreName.equals("")) {
			txtCentDev.setText(ClsDeclaration.gcentreName + "(" + ClsDeclaration.gdeviceId + ")");
		}

		menuList.add(new HomeScreenModel(true, "Settings", 0));
		menuList.add(new HomeScreenModel(false, "Change Centre", R.drawable.ic_change_centre));
		menuList.add(new HomeScreenModel(true, "Help", 0));
		menuList.add(new HomeScreenModel(false, "Guide", R.drawable.ic_guide));
		menuList.add(new HomeScreenModel(false, "About Us", R.drawable.ic_about));
		ListView lvMenu = (ListView) findViewById(R.id.lvHomeMenu);
		lvMenu.setAdapter(new HomeScreenMenuAdapter(menuList, this));
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (menuTarget[position] != null) {
					startActivity(new Intent(SplashNew.this, menuTarget[position]));
				}
			}
		});

		// The festival theme of today's date, shown once: FestImage<date> and FestAudio<date> in
		// the project ini name its images and its audio.
		String mDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Properties project = clsFn.ReadIniProps(ClsDeclaration.projectIni);
		String mImage = project.getProperty("FestImage" + mDate);
		if (mImage != null && !"1".equals(project.getProperty("FestmNow" + mDate))) {
			Intent fest = new Intent(this, FestThemeActivity.class);
			fest.putExtra("Date", mDate);
			fest.putExtra("ImageName", mImage);
			fest.putExtra("Audio", project.getProperty("FestAudio" + mDate));
			startActivity(fest);
		}
	}

	/** Asks the registration server for the centre's next device id; 0 when it cannot be had. */
	public int getdeviceID(String centre, String second) {
		try {
			URL url = new URL(ClsDeclaration.regServerUrl + "?centre=" + URLEncoder.encode(centre, "UTF-8")
					+ "&second=" + URLEncoder.encode(second, "UTF-8"));
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
			int id = Integer.parseInt(in.readLine().trim());
			in.close();
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
