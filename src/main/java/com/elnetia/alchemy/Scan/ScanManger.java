/*
 * Starts a camera scan through the ZXing IntentIntegrator from an Activity or a support Fragment,
 * with ScanCaptureActivity as the capture screen. Both overloads build the same intent: locked
 * orientation, camera 0, beep, saved barcode image, and formats plus a prompt chosen by type. The
 * result comes back to the caller's onActivityResult under request code SCAN_CODE.
 */
package com.elnetia.alchemy.Scan;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.elnetia.alchemy.Common.ScanCaptureActivity;

public class ScanManger {

    /**
     * 0xff is 255; compare requestCode against it in onActivityResult to recognize scan results.
     */
    public static final int SCAN_CODE = 0xff;
    /**
     * Values for the type argument of scan.
     */
    public static final int ONE_D_CODE_TYPES = 0;
    public static final int QR_CODE_TYPES = 1;

    /**
     * 在Activity中进行扫码
     *
     * @param activity 调用Activity
     * @param type     扫码的封码类型
     */
    public static void scan(Activity activity, int type) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setOrientationLocked(true);
        // Type 0 limits scanning to one-dimensional barcodes and type 1 to QR codes; any other
        // value sets neither formats nor prompt, so the integrator's defaults apply.
        if (type == ONE_D_CODE_TYPES) {
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
            integrator.setPrompt("扫描条形码");
        } else if (type == QR_CODE_TYPES) {
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
            integrator.setPrompt("扫描二维码");
        }
        // Camera id 0 selects the first camera the device lists.
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setCaptureActivity(ScanCaptureActivity.class);
        integrator.setBarcodeImageEnabled(true);
        activity.startActivityForResult(integrator.createScanIntent(), SCAN_CODE);
    }

    /**
     * 在Fragment中进行扫码
     *
     * @param fragment 调用Fragment
     * @param type     扫码的封码类型
     */
    public static void scan(Fragment fragment, int type) {
        // The intent is built from the host activity, but starting it from the fragment sends the
        // result to the fragment's onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(fragment.getActivity());
        integrator.setOrientationLocked(true);
        if (type == ONE_D_CODE_TYPES) {
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
            integrator.setPrompt("扫描条形码");
        } else if (type == QR_CODE_TYPES) {
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
            integrator.setPrompt("扫描二维码");
        }
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setCaptureActivity(ScanCaptureActivity.class);
        integrator.setBarcodeImageEnabled(true);
        fragment.startActivityForResult(integrator.createScanIntent(), SCAN_CODE);
    }
}
