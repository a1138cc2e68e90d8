/*
 * Plain dialog whose content is the user_protocol layout, set in the constructor so it is in place
 * before the dialog is first shown.
 */
package com.norrovio.xny;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.sxwl.qmlztfive.R;

public class UserInfoDialog extends Dialog  {
    Context context;
    
    public UserInfoDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.user_protocol);
    }

    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
}
