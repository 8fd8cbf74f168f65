/*
 * Asks for storage-read and audio-record permissions and reports back to the activity that started
 * it for a result. On Android below M, or when both permissions are already granted, onCreate
 * finishes at once with RESULT_OK. Otherwise the OK button triggers the runtime request.
 * onRequestPermissionsResult counts the outcome and saves an ENABLE_PERMISSION value through
 * PermissionHelper. When any permission is denied without a rationale, it opens the app's
 * settings, and the return from settings is rechecked in onActivityResult under request code
 * 11111.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String logTag = PermissionActivity.class.getName();


    private void initButtons() {
        final Button btnOke = findViewById(R.id.btn_oke_activity_permission);
        final Button btnCancle = findViewById(R.id.btn_cancel_activity_permission);

        btnOke.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
    }

    /**
     * This array must list the same permissions as requiredPermissions, which the settings path
     * checks.
     */
    private void requestPermissions() {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        ActivityCompat.requestPermissions(this,
                permissions,
                12345);
    }

    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Acts only on M and above, and only while some required permission is missing. It adds
     * FLAG_ACTIVITY_NEW_TASK and waits for result code 11111.
     */
    private void openAppSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(requiredPermissions)) {
                final Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(appSettingsIntent, 11111);
            }
        }
    }

    /**
     * Below M the check is skipped for every entry, so the method returns true. An empty argument
     * list also returns true. Otherwise it stops at the first permission that is not granted.
     */
    public boolean hasPermissions(@NonNull String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11111: {
                // On return from settings, if both permissions are granted it saves 1111 and sets
                // RESULT_OK; otherwise it asks again through the runtime dialog.
                if (hasPermissions(requiredPermissions)) {
                    PermissionHelper.saveInt("ENABLE_PERMISSION", 1111, this);
                    setResult(Activity.RESULT_OK, getIntent());
                } else {
                    requestPermissions();
                }
            }
            break;
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Starts as RESULT_OK. Only the cancel button changes it before the shared setResult and
        // finish at the end.
        int resultCode = Activity.RESULT_OK;

        switch (v.getId()) {
            case R.id.btn_oke_activity_permission: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // REQUEST PERMS
                    requestPermissions();
                    // Returns without finishing; the screen ends in onRequestPermissionsResult
                    // instead.
                    return;
                } else {
                    // FINISH, SDK < M
                    setResult(resultCode, getIntent());
                    finish();
                    return;
                }
            }
            case R.id.btn_cancel_activity_permission: {
                resultCode = Activity.RESULT_CANCELED;
            }
            break;
            default:
                // Clicks from any other view are ignored and leave the screen open.
                return;
        }
        setResult(resultCode, getIntent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android 8.0 the base class is created while the app reports target SDK 26
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            final ApplicationInfo info = getApplicationInfo();
            final int originalTargetSdk = info.targetSdkVersion;
            info.targetSdkVersion = Build.VERSION_CODES.O;
            super.onCreate(savedInstanceState);
            // The real target value is put back right after the base onCreate, so only that call
            // sees 26.
            info.targetSdkVersion = originalTargetSdk;
        } else {
            super.onCreate(savedInstanceState);
        }

        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_request_permissions);
        // The negated OR is true only when both permissions are granted, and in that case the
        // screen finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // CHECK PERMS
            if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                // FINISH
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                return;
            }
            // The buttons are wired only when a request is still needed.
            initButtons(); // INIT
        } else {
            setResult(Activity.RESULT_OK, getIntent());
            this.finish();
            // AUTO FINISH
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only permissions with no rationale to show are counted. Granted ones add to
        // curentResultsOK and denied ones to curentResultsNeverAskAgain. A permission that was
        // denied but can still show a rationale is counted in neither.
        int curentResultsOK = 0;
        int curentResultsNeverAskAgain = 0;
        for (int r = 0; r < permissions.length; r++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[r])) {
                if (ActivityCompat.checkSelfPermission(this, permissions[r]) == PackageManager.PERMISSION_GRANTED) {
                    ++curentResultsOK;
                } else {
                    curentResultsNeverAskAgain++;
                }
            }
        }
        // Example with two permissions. If both are granted, OK is 2 and never is 0, so 1111 is
        // saved with RESULT_OK. If storage is granted and audio was denied once, OK is 1 and never
        // is 0, so 1234 is saved and no result is set, which leaves the Activity default
        // RESULT_CANCELED.
        if (curentResultsNeverAskAgain == 0) {
            if (curentResultsOK == permissions.length) {
                PermissionHelper.saveInt("ENABLE_PERMISSION", 1111, this);
                setResult(Activity.RESULT_OK, getIntent());
            } else {
                PermissionHelper.saveInt("ENABLE_PERMISSION", 1234, this);
            }
        } else {
            Log.e(logTag, "Never_again: " + curentResultsNeverAskAgain);
            Toast.makeText(this, "curentResultsNeverAskAgain: " + curentResultsNeverAskAgain, Toast.LENGTH_SHORT).show();
            openAppSettings();
        }
        // finish runs on every branch here, including right after opening settings.
        finish();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
