/*
 * Lets the user pick a centre and binds the device id to it. After checking the choice,
 * RegistrationProcess reuses an id already stored in the settings ini for that centre or globally.
 * When no id is stored, it registers one online through SplashNew, or opens an offline dialog
 * where the user types it. Each path writes Centre, CentreCode, Deviceid and a centre-name key to
 * the ini. Each path also copies them into ClsDeclaration statics and refreshes the label
 * SplashNew.txtCentDev.
 */
package org.pridefen.purchasepathway;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

public class FrmSetting extends Activity implements View.OnClickListener {
    ClsFunction clsFn;
    /**
     * Parallel arrays from resources: index i of centreName belongs with index i of centreCode.
     */
    String[] centreName, centreCode;
    Spinner spinCentre;
    Button btnOk, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_setting);
        clsFn = new ClsFunction();
        spinCentre = (Spinner) findViewById(R.id.spinCentreR);
        fillSpinner();
        btnOk = (Button) findViewById(R.id.btnRCentreOk);
        btnOk.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnRCentreCan);
        btnCancel.setOnClickListener(this);
        this.setTitle("Change Centre");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRCentreOk:
                onBtnOkClick();
                break;
            case R.id.btnRCentreCan:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void fillSpinner() {
        // Position 0 is the "not selected" placeholder and centre i sits at position i+1. With
        // three centres the spinner has four rows, and row 2 maps to centreName[1], which is why
        // every handler subtracts 1.
        ArrayList<String> itemArray = new ArrayList<String>();
        centreName = getResources().getStringArray(R.array.centre);
        centreCode = getResources().getStringArray(R.array.centreCode);
        String s = getResources().getString(R.string.strNotSel);
        itemArray.add(s);
        for (int c = 1; c < centreName.length + 1; c++) {
            itemArray.add(c, centreName[c - 1]);
        }
        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this,
                R.layout.spinnertext, itemArray);
        itemAdapter
                .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinCentre.setAdapter(itemAdapter);
    }

    private void onBtnOkClick() {
        // Rejecting the placeholder keeps the later "position - 1" lookups from using index -1.
        if (spinCentre.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please select proper center", Toast.LENGTH_LONG).show();
        } else {
            // Check if device id exists otherwise register the device.
            RegistrationProcess();
        }
    }

    private void RegistrationProcess() {
        String devIdCentre, devId, newDevId = "";
        String selCentre = centreName[spinCentre.getSelectedItemPosition() - 1];
        // The centre's own name is a key holding the id last registered for that centre, while
        // "Deviceid" holds the id last used for any centre. Missing keys come back null and are
        // treated as empty below.
        devIdCentre = clsFn.ReadFromIni(selCentre, ClsDeclaration.settingIni);
        devId = clsFn.ReadFromIni("Deviceid", ClsDeclaration.settingIni);
        if (devIdCentre == null) {
            devIdCentre = "";
        }
        if (devId == null) {
            devId = "";
        }
        // With plain boolean operands, & and | act like && and || here. A centre-specific id is
        // checked before the global one, so returning to a centre restores its earlier id.
        if (devIdCentre.equals("") & devId.equals("")) {
            // With no connection the offline dialog asks for the id, and this screen stays under it.
            if (!clsFn.hasInternetConnection(this)) {
                ShowOfflineRegistrationDialog();
                return;
            }
            newDevId = RegisterDevice();
        } else if (!devIdCentre.equals("")) {
            newDevId = devIdCentre;
            // Replace deviceid
        } else if (!devId.equals("")) {
            newDevId = devId;
            // Keep Deviceid same for all centre
        }
        // This tests the values read before registration, so after a fresh online registration
        // both are still empty and the block is skipped; OnlineRegistration has already made the
        // same writes. Here the ini is loaded first, so keys other than the four set are carried
        // along.
        if (!devIdCentre.equals("") | !devId.equals("")) {
            // Insert into ini
            Properties prop = clsFn.ReadIniProps(ClsDeclaration.settingIni);
            prop.put("Centre",
                    centreName[spinCentre.getSelectedItemPosition() - 1]);
            prop.put("CentreCode",
                    centreCode[spinCentre.getSelectedItemPosition() - 1]);
            prop.put("Deviceid", newDevId);
            prop.put(centreName[spinCentre.getSelectedItemPosition() - 1],
                    newDevId);
            clsFn.writeToIniFile(prop, ClsDeclaration.settingIni);
            ClsDeclaration.gdeviceId = newDevId;
            ClsDeclaration.gcentreCode = centreCode[spinCentre
                    .getSelectedItemPosition() - 1];
            ClsDeclaration.gcentreName = centreName[spinCentre
                    .getSelectedItemPosition() - 1];
            // devId holds the platform ANDROID_ID, separate from the numbered gdeviceId.
            ClsDeclaration.devId = Settings.Secure.getString(
                    getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Attempt to get current location
            getLatLong();
            SplashNew.txtCentDev.setText(ClsDeclaration.gcentreName + "("
                    + ClsDeclaration.gdeviceId + ")");
        }
        // The confirmation is shown on every path but the offline one, including a reused id. It
        // cannot be cancelled, and OK closes this screen.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(ClsDeclaration.projectName);
        alert.setMessage("Device registered successfully" + "\n"
                + "Your Id is: " + newDevId);
        alert.setPositiveButton(R.string.strOk,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        FrmSetting.this.finish();
                    }
                });
        alert.show();
        // show() does not block, so the mail is sent while the dialog is open. The connection is
        // checked here on every path, since only the both-empty branch checked it earlier.
        boolean hasConnected = clsFn.hasInternetConnection(this);
        if (hasConnected) {
            ClsMail clsmail = new ClsMail(ClsDeclaration.emailFromId,
                    ClsDeclaration.emailFromPwd);
            clsmail.sendMail(1);
        }
    }

    /**
     * A coordinate of exactly 0.0 counts as unavailable, and the address is looked up only when
     * both are non-zero. When canGetLocation is false, the three statics keep their previous
     * values.
     */
    private void getLatLong() {
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            if (latitude == 0.0) {
                ClsDeclaration.DevRegLat = "Not Available";
            } else {
                ClsDeclaration.DevRegLat = latitude + "";
            }
            if (longitude == 0.0) {
                ClsDeclaration.DevRegLng = "Not Available";
            } else {
                ClsDeclaration.DevRegLng = longitude + "";
            }
            if (latitude != 0.0 && longitude != 0.0) {
                ClsDeclaration.DevRegAddress = gps.getCompleteAddressString(
                        latitude, longitude);
            } else {
                ClsDeclaration.DevRegAddress = "Not Available";
            }

        }

    }

    /**
     * Returns the id that OnlineRegistration stored in ClsDeclaration.gdeviceId, so the two calls
     * must stay in this order.
     */
    private String RegisterDevice() {
        OnlineRegistration();
        return ClsDeclaration.gdeviceId;
    }

    private void OnlineRegistration() {
        SplashNew spNew = new SplashNew();
        String center = centreName[spinCentre.getSelectedItemPosition() - 1];
        // The number from getdeviceID is zero-padded to devIdLen digits; for example, 7 with a
        // length of 4 becomes "0007".
        int devId = spNew.getdeviceID(center, "");
        String deviceID = String.format("%0" + ClsDeclaration.devIdLen + "d",
                devId);
        // COde to insert the deviceId in ini file.
        Properties prop = new Properties();
        // Starts from an empty Properties rather than the file's contents, and sets the same four
        // keys as the reuse path.
        prop.put("Centre", centreName[spinCentre.getSelectedItemPosition() - 1]);
        prop.put("CentreCode",
                centreCode[spinCentre.getSelectedItemPosition() - 1]);
        prop.put("Deviceid", deviceID);
        prop.put(centreName[spinCentre.getSelectedItemPosition() - 1],
                deviceID);
        clsFn.writeToIniFile(prop, ClsDeclaration.settingIni);
        ClsDeclaration.gdeviceId = deviceID;
        ClsDeclaration.gcentreCode = centreCode[spinCentre
                .getSelectedItemPosition() - 1];
        ClsDeclaration.gcentreName = centreName[spinCentre
                .getSelectedItemPosition() - 1];
        SplashNew.txtCentDev.setText(ClsDeclaration.gcentreName + "("
                + ClsDeclaration.gdeviceId + ")");
    }

    /**
     * Builds its own centre spinner with the placeholder at position 0, shadowing the field
     * spinCentre. The dialog is dismissed only once a centre and a non-blank id are given;
     * otherwise a toast names what is missing and the dialog stays open.
     */
    private void ShowOfflineRegistrationDialog() {
        // Code to show one dialog asking for centre and device id

        final Dialog offlineReg = new Dialog(this);
        offlineReg.setContentView(R.layout.offlineregdialog);
        offlineReg.setTitle("Offline Registration");

        final Spinner spinCentre = (Spinner) offlineReg
                .findViewById(R.id.spinOffCentre);
        final EditText editDevId = (EditText) offlineReg
                .findViewById(R.id.editOfflineDevId);
        // Caps the typed id at devIdLen characters, the same width the id is padded to below.
        editDevId
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        ClsDeclaration.devIdLen)});
        Button btnOk = (Button) offlineReg.findViewById(R.id.btnOfflineOK);
        ArrayList<String> itemArray = new ArrayList<String>();
        String s = getResources().getString(R.string.strNotSel);
        itemArray.add(s);
        for (int item = 1; item < centreName.length + 1; item++) {
            itemArray.add(item, centreName[item - 1]);
        }
        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this,
                R.layout.spinnertext, itemArray);
        itemAdapter
                .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinCentre.setAdapter(itemAdapter);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinCentre.getSelectedItemPosition() < 1) {
                    Toast.makeText(getApplicationContext(), "Select Centre",
                            Toast.LENGTH_SHORT).show();
                } else if ((editDevId.getText().toString().replace(" ", ""))
                        .equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "Enter Unique Device Id", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    int selectedPos = spinCentre.getSelectedItemPosition() - 1;
                    Properties prop = new Properties();
                    int devId;
                    File f = new File(ClsDeclaration.settingIni);
                    if (f.exists()) {
                        clsFn.ReadIniProps(ClsDeclaration.settingIni);
                    }
                    // Spaces are removed, then the id is parsed as an integer and re-padded, so
                    // "12" with a length of 4 is stored as "0012". parseInt accepts only an
                    // optionally signed run of digits.
                    String deviceID = editDevId.getText().toString()
                            .replace(" ", "");
                    devId = Integer.parseInt(deviceID);
                    deviceID = String.format("%0" + ClsDeclaration.devIdLen
                            + "d", devId);
                    // COde to insert the deviceId in ini file.
                    prop.put("Centre", centreName[selectedPos]);
                    prop.put("CentreCode", centreCode[selectedPos]);
                    prop.put("Deviceid", deviceID);
                    prop.put(centreName[selectedPos], deviceID);
                    clsFn.writeToIniFile(prop, ClsDeclaration.settingIni);
                    ClsDeclaration.gdeviceId = deviceID;
                    ClsDeclaration.gcentreCode = centreCode[selectedPos];
                    ClsDeclaration.gcentreName = centreName[selectedPos];
                    SplashNew.txtCentDev.setText(ClsDeclaration.gcentreName
                            + "(" + ClsDeclaration.gdeviceId + ")");
                    offlineReg.dismiss();

                }
            }
        });
        offlineReg.show();
    }
}
