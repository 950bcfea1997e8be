/*
 * Builds the account statement screen. onCreateView parses the cached "LASTMONTH" response into
 * spinner labels and a label-to-value map, then styles the status bar and toolbar. It hands each
 * button and the date icon to a listener class that receives this fragment. checkCameraPermission
 * either reports an existing camera grant or requests it with code 100. When that request is
 * granted, onRequestPermissionsResult passes the selected label's mapped value to
 * Controller.DownloadStatement. saveBase64 writes decoded statement data to a new PDF in
 * Downloads, and the static backpressedlistener field refers to this fragment only while it is
 * resumed.
 */
package com.ellelix.Cubfiles.AccountDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.account.listeners.DownloadStatementClickListener;
import app.account.listeners.SaveStatementReceiver;
import app.account.listeners.StatementBackClickListener;
import app.account.listeners.StatementCloseClickListener;
import app.account.listeners.StatementDatePickerClickListener;
import listeners.StatementPermissionOkClickListener;
import app.account.listeners.ViewStatementClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public class StatementN extends Fragment implements Backpressedlistener {

    /**
     * Non-null only between onResume and onPause, when it holds this fragment.
     */
    public static Backpressedlistener backpressedlistener;
    public AppCompatButton downloadButton,viewStatementButton, cancelButton;
    /**
     * Spinner labels in response order, with detailsMap mapping each label to the value later sent
     * to DownloadStatement. A label that appears twice is listed twice, while the map keeps the
     * value of its last occurrence.
     */
    public ArrayList statementOptions;
    public HashMap detailsMap;
    public Toolbar toolbar;
    /**
     * Ends up holding the UserField3 text of the last Details record examined, because the parse
     * conditions assign it while testing it.
     */
    public String selectedDetail;
    public ImageView fromDateIcon;
    public TextView fromDate;
    public Spinner statementSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statement_n, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        statementSpinner = view.findViewById(R.id.spinner);
        downloadButton = view.findViewById(R.id.downloade);
        viewStatementButton = view.findViewById(R.id.viewstatement);
        cancelButton = view.findViewById(R.id.cancel);
        fromDateIcon = view.findViewById(R.id.fromdateiamge);
        fromDate = view.findViewById(R.id.fromdate);
        statementOptions = new ArrayList();
        detailsMap = new HashMap();

        try {
            String responsestring = LayoutConfig.parseJsonValue("LASTMONTH", new String[]{"ResponseXml"});
            JSONObject xmlJSONObj = new JSONObject(responsestring);
            // Details may arrive as an array of records or as a single object, so both shapes are
            // handled; an empty or blank value adds no options.
            if(xmlJSONObj.getJSONObject("ListView").has("Details")) {
                Object jsonArray2 = (Object)(xmlJSONObj.getJSONObject("ListView").opt("Details"));
                if (jsonArray2 != null && !jsonArray2.toString().trim().isEmpty()) {
                    if (jsonArray2 instanceof JSONArray) {
                        JSONArray array = xmlJSONObj.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject elementObj = array.getJSONObject(i);
                            // A record contributes only when Noh is "1" and UserField3 is not
                            // "_FOUND" in any letter case. UserField3 is split on "|" into entries
                            // and each entry on "~" into label and value, so "A~1|B~2" gives
                            // options A and B with A mapped to 1 and B to 2. An entry without "~"
                            // throws at detl[1], and the catch below then ends parsing with the
                            // options gathered so far.
                            if (elementObj.get("Noh").toString().equals("1") && !(selectedDetail = elementObj.optString("UserField3", "N/A")).equalsIgnoreCase("_FOUND")) {
                                String[] selectedDetailsn = selectedDetail.split("\\|");
                                for (String detail : selectedDetailsn) {
                                    String[] detl = detail.split("~");
                                    statementOptions.add(detl[0]);
                                    detailsMap.put(detl[0], detl[1]);
                                }
                            }
                        }
                    }
                    else if(jsonArray2 instanceof JSONObject){
                        JSONObject detailsObj = xmlJSONObj.getJSONObject("ListView").getJSONObject("Details");
                        if (detailsObj.get("Noh").toString().equalsIgnoreCase("1") && !(selectedDetail = detailsObj.optString("UserField3", "N/A")).equalsIgnoreCase("_FOUND")) {
                            String[] selectedDetailsn = selectedDetail.split("\\|");
                            for (String detail : selectedDetailsn) {
                                String[] detl = detail.split("~");
                                statementOptions.add(detl[0]);
                                detailsMap.put(detl[0], detl[1]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Account Statement");

        // The adapter wraps statementOptions itself, so it shows exactly what the parse added.
        // With no matching record the spinner is empty and getSelectedItem later returns null.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, statementOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statementSpinner.setAdapter(adapter);

        toolbar.setNavigationOnClickListener(new StatementBackClickListener(this));

        viewStatementButton.setOnClickListener(new ViewStatementClickListener(this));

        downloadButton.setOnClickListener(new DownloadStatementClickListener(this));

        cancelButton.setOnClickListener(new StatementCloseClickListener(this));

        fromDateIcon.setOnClickListener(new StatementDatePickerClickListener(this));

        return view;
    }

    /**
     * Returns true at once when the camera permission is already granted. Otherwise it starts the
     * request with code 100 and returns false, and the outcome arrives in
     * onRequestPermissionsResult.
     */
    public static boolean checkCameraPermission(StatementN statementNavigation) {
        int camera_permission = ContextCompat.checkSelfPermission(statementNavigation.getActivity(),
                Manifest.permission.CAMERA);

        if (camera_permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            statementNavigation.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    100);
        }
        return false;
    }


    /**
     * Converts a dd-MM-yyyy string to dd-MMM-yyyy, so the two-digit month becomes its short name
     * in the default locale. An empty input returns an empty string.
     */
    public static String formatDate(StatementN statementNavigation, String displayAccountBalanceDate) {
        Date date=null;
        String formattedDate="";
        if(!displayAccountBalanceDate.isEmpty()) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            try {
               date = sdf1.parse(displayAccountBalanceDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
            formattedDate = sdf2.format(date);
        }


        return formattedDate;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the code that checkCameraPermission requests with, is handled here.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(), "Permission granted", Toast.LENGTH_LONG).show();
                Object selectedItem = statementSpinner.getSelectedItem();
                // An empty spinner has no selection, so nothing is downloaded.
                if (selectedItem == null) {
                    return;
                }
                String selectedSubmenu = selectedItem.toString().trim();


                // The trimmed label is the key into the detailsMap built during parsing; the
                // receiver is given this fragment.
                Controller.DownloadStatement((String) detailsMap.get(selectedSubmenu), getActivity(), new SaveStatementReceiver(this));
            } else {
                // When the system reports that no rationale should be shown for the camera
                // permission, a dialog points the user to settings and its OK button goes to a
                // listener given this fragment. Otherwise the denial shows nothing.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(getActivity()).setMessage("Some permissions are not granted. Go to settings and enable permissions").setCancelable(false).setPositiveButton("OK",
                            new StatementPermissionOkClickListener(this)).create().show();
                }
            }
        }
    }


    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * MediaStore.Downloads and RELATIVE_PATH exist only from API level Q, so callers must check
     * the SDK level before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void saveBase64(Context context, String localkey, String base64Data,boolean ok) {
        // Stripping backslashes turns an escaped "\/" in the payload into the Base64 character
        // "/".
        base64Data = base64Data.replaceAll("\\\\", "");
        OutputStream outputStream = null;
        // The name is cub_ plus the current local date and time to the second with a .pdf
        // extension, so two saves within the same second ask for the same display name.
        String fileName = "cub_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".pdf";

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        // Inserting into the Downloads collection creates the entry under the Downloads directory.
        // A null Uri means no entry exists, and only a toast is shown.
        Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try {
                outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    byte[] decodedBytes = Base64.decodeBase64(base64Data.getBytes());
                    System.out.println("BYTEVALUESS====>" + decodedBytes);

                    // the data is Base64-decoded a second time before it is written
                    outputStream.write(Base64.decodeBase64(decodedBytes));
                    outputStream.flush();
                    Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Error saving file", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(context, "Download error", Toast.LENGTH_LONG).show();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(context, "Error creating file", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        backpressedlistener = null;
    }

    @Override
    public void onResume() {
            backpressedlistener = this;
            super.onResume();
    }
}
