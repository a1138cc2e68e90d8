/*
 * Plain dialog showing the private_info layout; the given context is kept in a package-visible
 * field.
 */
package com.norrovio.xny;

import android.app.Dialog;
import android.content.Context;

import com.sxwl.qmlztfive.R;

public class PrivateInfoDialog extends Dialog {
    Context context;

    public PrivateInfoDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.private_info);
    }
}
