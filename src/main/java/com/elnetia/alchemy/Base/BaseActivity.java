/*
 * Empty FragmentActivity that screens can extend to use support fragments.
 */
package com.elnetia.alchemy.Base;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
