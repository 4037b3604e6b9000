/*
 * Gives each tab fragment at most one loading dialog. showDialog creates and shows it only when
 * none exists and the fragment is attached to an activity; dismissDialog hides it if it is showing
 * and always clears the field.
 */
package com.stock.talk.Activity;

import android.support.v4.app.Fragment;

import com.elnetia.alchemy.Common.LoadingDialog;

/**
 * Base of the main tabs, with the same loading dialog as BaseActivity.
 */
public class BaseFragment extends Fragment {
    protected LoadingDialog loadingDialog;

    public void showDialog() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setTitle("");
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
