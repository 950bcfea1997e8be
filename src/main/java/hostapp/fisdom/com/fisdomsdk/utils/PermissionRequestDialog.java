/*
 * A dialog fragment that explains why a gallery-read or camera permission is needed, with a
 * headline, an HTML description and one button. It is configured only through the argument bundle
 * that newInstance builds. On creation it inflates the layout, binds the views, copies the
 * arguments into fields and wires the button. The button dismisses the dialog and, depending on
 * the dialog id, either asks the target fragment to request the permission with the given request
 * code or opens this app's system settings page. Callers must set a target fragment, since the
 * request is made on it and its result is delivered there.
 */
package hostapp.fisdom.com.fisdomsdk.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import hostapp.fisdom.com.fisdomsdk.FisdomSdk;
import hostapp.fisdom.com.fisdomsdk.R;

public class PermissionRequestDialog extends DialogFragment {

    private static final String KEY_HEADLINE = "hostapp.fisdom.com.fisdomsdk.utils.KEY_HEADLINE";
    private static final String KEY_DESCRIPTION = "hostapp.fisdom.com.fisdomsdk.utils.KEY_DESCRIPTION";
    private static final String KEY_BUTTON_POSITIVE_TEXT = "hostapp.fisdom.com.fisdomsdk.utils.KEY_BUTTON_TEXT";
    private static final String KEY_RESOURCE_ID = "hostapp.fisdom.com.fisdomsdk.utils.RESOURCE_ID";
    private static final String KEY_DIALOG_ID = "hostapp.fisdom.com.fisdomsdk.utils.KEY_DIALOG_ID";
    private static final String KEY_PERMISSION_REQUEST_CODE = "hostapp.fisdom.com.fisdomsdk.utils.KEY_PERMISSION_REQUEST_CODE";
    private static final String KEY_IS_GALLERY_PERMISSION = "hostapp.fisdom.com.fisdomsdk.utils.KEY_IS_GALLERY_PERMISSION";
    ImageView image_view;
    TextView headline;
    TextView description;
    Button positive_button;
    /**
     * 1 requests the permission directly; 2 requests it again only while the system would still
     * show a rationale, else opens settings. Any other value makes the button only dismiss.
     */
    int dialog_id = 0;
    /**
     * Passed to requestPermissions so the target fragment can match the result to this request.
     */
    int permission_request = 0;
    boolean isGalleryPermission = true;

    private void initialize(View view) {
        image_view = view.findViewById(R.id.image_view);
        headline = view.findViewById(R.id.headline);
        description = view.findViewById(R.id.description);
        positive_button = view.findViewById(R.id.positive_button);
    }

    /**
     * Every setting goes into the arguments, which the framework keeps when it recreates the
     * fragment, so nothing depends on constructor fields.
     */
    public static PermissionRequestDialog newInstance(int mDialogId, int mResId, String headline, String description,
                                                      String positiveButtonText, int mPermissionRequestCode, boolean isGalleryPermission) {

        Bundle args = new Bundle();
        args.putString(KEY_HEADLINE, headline);
        args.putString(KEY_DESCRIPTION, description);
        args.putString(KEY_BUTTON_POSITIVE_TEXT, positiveButtonText);
        args.putInt(KEY_DIALOG_ID, mDialogId);
        args.putInt(KEY_RESOURCE_ID, mResId);
        args.putInt(KEY_PERMISSION_REQUEST_CODE, mPermissionRequestCode);
        args.putBoolean(KEY_IS_GALLERY_PERMISSION, isGalleryPermission);

        PermissionRequestDialog fragment = new PermissionRequestDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts from the application context, which cannot launch an activity without
     * FLAG_ACTIVITY_NEW_TASK; the package URI opens this app's details page.
     */
    public static void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", FisdomSdk.appContext.getPackageName(), null);
        intent.setData(uri);
        FisdomSdk.appContext.startActivity(intent);
    }

    private void setDataToView(Bundle args) {
        // Defaults to the gallery permission when the flag is absent.
        isGalleryPermission = args.getBoolean(KEY_IS_GALLERY_PERMISSION,true);
        dialog_id = args.getInt(KEY_DIALOG_ID);
        permission_request = args.getInt(KEY_PERMISSION_REQUEST_CODE);
        headline.setText(args.getString(KEY_HEADLINE));
        // The description is parsed as HTML, so markup in the string is rendered as formatting.
        description.setText(Html.fromHtml(args.getString(KEY_DESCRIPTION)));
        positive_button.setText(args.getString(KEY_BUTTON_POSITIVE_TEXT));
    }

    //-----------------------------------------LifeCycle---------------------------------------------------//
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before inflation and content setup, because a window feature can only be
        // requested before its content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.permission_request_dialog, container, false);
        initialize(view);         // init all views of permission request dialog
        setDataToView(getArguments());   // fill views from the arguments
        setupButtons();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void setupButtons() {
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, and the permission prompt or settings screen follows.
                dismiss();
                switch (dialog_id){
                    case 1:
                        if(isGalleryPermission)
                            getTargetFragment().requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, permission_request);
                        else
                            getTargetFragment().requestPermissions(new String[] {Manifest.permission.CAMERA}, permission_request);
                        break;
                    case 2:
                        // The rationale check runs on this dialog fragment, not the target. It
                        // returns false once the user has denied with "don't ask again", when a
                        // fresh request would be refused at once, so settings is the only path
                        // left.
                        if (shouldShowRequestPermissionRationale(isGalleryPermission ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA)) {
                            if(isGalleryPermission)
                                getTargetFragment().requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},permission_request);
                            else
                                getTargetFragment().requestPermissions(new String[] {Manifest.permission.CAMERA},permission_request);
                        } else {
                            openAppSettings();
                        }
                        break;
                }
            }
        });
    }
}
