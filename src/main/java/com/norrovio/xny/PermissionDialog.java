/*
 * Plain dialog showing the permission_dialog layout; the given context is kept in a
 * package-visible field.
 */
package com.norrovio.xny;

import android.app.Dialog;
import android.content.Context;

import com.sxwl.qmlztfive.R;

public class PermissionDialog extends Dialog {
    Context context;

    public PermissionDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.permission_dialog);
    }
}
