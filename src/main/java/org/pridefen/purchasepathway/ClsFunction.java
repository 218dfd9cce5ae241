package org.pridefen.purchasepathway;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

public class ClsFunction {

	/**
	 * Returns {first row whose nameCol is name and whose typeCol is type, last such row + 1}, or
	 * {-1, -1} when there is none.
	 */
	public int[] getQreIndexesbyQname(String name, String[][] arr, int nameCol, int typeCol, String type) {
		int[] index = {-1, -1};
		for (int r = 0; r < arr.length; r++) {
			if (name.equals(arr[r][nameCol]) && type.equals(arr[r][typeCol])) {
				if (index[0] == -1) {
					index[0] = r;
				}
				index[1] = r + 1;
			}
		}
		return index;
	}

	public int getCodeWidthByPgIndex(String name) {
		return ClsDeclaration.hsQuotaCodeWidthRow.get(name);
	}

	/** Cuts data into width-long pieces under the keys "1", "2", ... in order. */
	public HashMap<String, String> splittingByCodewidth(String data, int width) {
		HashMap<String, String> pieces = new HashMap<String, String>();
		for (int i = 0; i < data.length(); i += width) {
			pieces.put((i / width + 1) + "", data.substring(i, Math.min(i + width, data.length())));
		}
		return pieces;
	}

	/** The properties of the ini file at path, empty when the file is missing. */
	public Properties ReadIniProps(String path) {
		Properties prop = new Properties();
		File f = new File(path);
		if (f.exists()) {
			try {
				InputStream in = new FileInputStream(f);
				prop.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return prop;
	}

	public String ReadFromIni(String key, String path) {
		return ReadIniProps(path).getProperty(key);
	}

	public void writeSetting(String key, String value, Properties prop) {
		prop.setProperty(key, value);
	}

	/** Writes the keys of prop into the ini file, keeping the keys already there. */
	public void writeToIniFile(Properties prop, String path) {
		Properties all = ReadIniProps(path);
		all.putAll(prop);
		File f = new File(path);
		f.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(f);
			all.store(out, null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
