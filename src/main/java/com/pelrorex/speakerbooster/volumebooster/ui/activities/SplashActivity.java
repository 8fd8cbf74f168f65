/*
 * Launch screen that initialises AdManager and then either opens MainActivity or first routes
 * through PermissionActivity. On M and above, if the storage-read or audio-record permission is
 * missing, it waits for PermissionActivity's result under request code 1000.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
            // START REQUEST PERMS CALLBACK
            startActivityForResult(new Intent(SplashActivity.this, PermissionActivity.class), 1000);
        } else {
            openMainActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000: {
                // FINISH IF PERM FAIL
                if (resultCode == Activity.RESULT_OK) {
                    openMainActivity();
                } else {
                    // Any result other than RESULT_OK, including the default RESULT_CANCELED,
                    // closes this entry screen without opening MainActivity.
                    finish();
                }
            }
            break;
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(-1, -1);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
}
