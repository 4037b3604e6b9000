/*
 * Shows a modal loading dialog with a spinning image and an optional title, built from the
 * loading_dialog layout under the Dialog style. The animation starts as soon as the dialog is
 * constructed, before show().
 */
package com.elnetia.alchemy.Common;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.elnetia.alchemy.R;

public class LoadingDialog extends Dialog {
    private ImageView imgView;
    private TextView TitleView;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        Init();
    }

    private void Init() {
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
        // Both views must be found before startAnim, which needs imgView.
        imgView = (ImageView) findViewById(R.id.LoadingImage);
        TitleView = (TextView) findViewById(R.id.Title);
        startAnim();
    }

    /**
     * Overloads Dialog.setTitle for String only; a null or empty title is ignored and the layout's
     * text stays.
     */
    public void setTitle(String title) {
        if (Strings.isNullOrEmpty(title))
            return;
        if (TitleView != null)
            TitleView.setText(title);
    }

    private void startAnim() {
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading);
        // Linear timing keeps the spin at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        imgView.startAnimation(anim);
    }
}
