/*
 * Plain dialog showing the private_dialog layout; the given context is kept in a package-visible
 * field.
 */
package com.norrovio.xny;

import android.app.Dialog;
import android.content.Context;

import com.sxwl.qmlztfive.R;

public class PrivateDialog extends Dialog {
    Context context;

    public PrivateDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.private_dialog);
    }
}
