/*
 * Runnable that opens the agreement screen: run builds an intent for AgreementActivity from the
 * activity held by the given SysMgr and passes the agreement type's value under the "type" extra.
 */
package app.core.for_;

import android.content.Intent;

import com.dalrorex.core.api.enums.AgreementType;
import com.dalrorex.core.api.view.activity.AgreementActivity;

public class AgreementOpener implements Runnable{

    public final SysMgr sysMgr;
    public final AgreementType type;
    public AgreementOpener(SysMgr sysMgr, AgreementType agreementType) {
        this.type = agreementType;
        this.sysMgr = sysMgr;
    }

    @Override
    public void run() {
        // sysMgr.activity is used both as the intent's context and to start it, so it must be set
        // before run is called.
        Intent intent = new Intent(this.sysMgr.activity, AgreementActivity.class);// 参数一应该是调用Activity的this
        intent.putExtra("type",this.type.value);
        this.sysMgr.activity.startActivity(intent);
    }
}
