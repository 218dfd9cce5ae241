/*
 * Shared static settings and state for the app's screens, read and written directly by other
 * classes rather than passed around. It holds the paths of the two ini files, the questionnaire
 * table and current answer row, the grid and rotation positions, the SMTP and registration server
 * settings, and the registered centre and device. SplashNew fills the centre fields from
 * Setting.ini, and ClsMail reads the mail and device fields at send time. The values last for the
 * whole process, so tests reassign the paths and servers before use.
 */
package org.pridefen.purchasepathway;

import android.os.Environment;

import org.w3c.dom.Element;

import java.util.HashMap;

/** The app's global settings and state. */
public class ClsDeclaration {
	public static String projectName = "PurchasePathway";
	/**
	 * Built once at class load from the external storage root; SplashNew reads the Centre,
	 * CentreCode and Deviceid keys from this file.
	 */
	public static String settingIni = Environment.getExternalStorageDirectory() + "/" + projectName + "/Setting.ini";
	public static String projectIni = Environment.getExternalStorageDirectory() + "/" + projectName + "/Project.ini";
	public static String[][] arrQre;
	public static Element gdataRow;
	/**
	 * Column of arrQre holding the English option text; regcolumnnumber is the regional one.
	 */
	public static int standardLangCol = 4;
	public static int regcolumnnumber = 5;
	public static int mRotateIndex = 0;
	public static int currentgridrowindex = 0;
	public static int devIdLen = 4;
	public static boolean isgotoclick = false;
	/**
	 * Maps a variable name to its code width; ClsFunction.getCodeWidthByPgIndex unboxes the
	 * result, so any name it is asked for must be present.
	 */
	public static HashMap<String, Integer> hsQuotaCodeWidthRow = new HashMap<String, Integer>();
	public static String FestRating = "";
	public static String emailFromId = "device@sample-firm.example";
	public static String emailFromPwd = "";
	public static String emailTo = "registration@sample-firm.example";
	public static String mailHost = "smtp.sample-firm.example";
	/**
	 * ClsMail sets this as mail.smtp.port and sends with SMTP authentication on.
	 */
	public static int mailPort = 25;
	/** Answers a GET with centre and second parameters with the centre's next device id. */
	public static String regServerUrl = "http://www.sample-firm.example/deviceid";
	/**
	 * Kept as text, for example "19.07", and copied into ClsMail's registration notice.
	 */
	public static String DevRegLat = "";
	public static String DevRegLng = "";
	public static String DevRegAddress = "";
	public static String gdeviceId = "";
	public static String gcentreCode = "";
	public static String gcentreName = "";
	/**
	 * Sent as the "Android Id" line of the registration notice.
	 */
	public static String devId = "";
}
