package com.elnetia.alchemy.Common;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 调用相机扫码时使用的拍照界面。
 */
public class ScanCaptureActivity extends CaptureActivity {
}
