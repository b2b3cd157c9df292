// Stand-in for the ZXing QR-scan library's CaptureActivity (com.google.zxing.activity), written for
// this project; members as the app calls them.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The QR-code scanner screen. There is no camera here, so it returns RESULT_CANCELED at once.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
