/*
 * Debug screen that lets a tester pick which client page address and which game server the app
 * uses before the main screen starts. On create it inflates the test layout, starts the
 * device-identifier SDK, appends each preset address to its radio button's label, and routes both
 * radio groups into chooseUrl. chooseUrl writes the choice into static fields of AdConstants, so
 * it affects only code that reads those fields after the choice is made. The button opens
 * MainActivity and finishes this activity, so going back does not return here.
 */
package com.norrovio.xny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.sxwl.qmlztfive.R;

public class TestActivity extends Activity {
	
	Button btn;
	RadioGroup client;
	RadioGroup server;
	
	RadioButton radioButton1;
	RadioButton radioButton2;
	RadioButton radioButton3;
	RadioButton radioButton9;
	RadioButton renluButton;
	RadioButton wangButton;
	RadioButton serverRCButton;
	RadioButton clientReleaseButton;

	RadioButton serverReleaseButton;
	
	/**
	 * Preset addresses offered by the radio buttons. Each one is shown in its button's label and
	 * copied into AdConstants when that button is checked.
	 */
	private final String url_xiang = "http://172.16.1.124:7000/index.html";
	private final String url_kun = "http://172.16.1.134:5285/index.html";
	private final String url_wuli = "http://172.16.1.59:5285/index.html";
	
	private final String url_client_rc = "http://client-rc.example/";
	private final String url_client_release = "http://client-release.example/";
	
	private final String url_rl = "http://172.16.2.120:8001/";
	private final String url_wh = "http://172.16.2.124:8001/";
	

	private final String url_rc = "http://server-rc.example/";
	private final String url_release = "http://server-release.example/";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		TextView tv = (TextView) findViewById(R.id.textView3);
		// 0xffffff00 is an ARGB value, fully opaque yellow.
		tv.setTextColor(0xffffff00);

        // The listener runs once the SDK has resolved device identifiers. It stores the OAID in
        // DeviceIdUtils.oaid for other code to read and logs all three identifiers. The boolean
        // support flag is not consulted, so the OAID is stored whatever that flag says.
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                DeviceIdUtils.oaid = idSupplier.getOAID();
                Log.i("MdidSdkHelper", idSupplier.getAAID());
                Log.i("MdidSdkHelper", idSupplier.getVAID());
                Log.i("MdidSdkHelper", idSupplier.getOAID());
            }
        });

        
		client = (RadioGroup) findViewById(R.id.client);
		server = (RadioGroup) findViewById(R.id.server);
		
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		renluButton= (RadioButton) findViewById(R.id.renluButton);
		wangButton= (RadioButton) findViewById(R.id.wangButton);
		
		radioButton9 = (RadioButton) findViewById(R.id.radioButton9);
		serverRCButton= (RadioButton) findViewById(R.id.serverRCButton);
		serverReleaseButton= (RadioButton) findViewById(R.id.serverReleaseButton);
		clientReleaseButton= (RadioButton) findViewById(R.id.clientReleaseButton);
		
		// Each label keeps its layout text and gets three spaces plus the address appended, e.g.
		// "Client A" becomes "Client A   <address>", so the tester sees exactly which address each
		// choice applies.
		radioButton1.setText(radioButton1.getText()+"   "+url_xiang);
		radioButton2.setText(radioButton2.getText()+"   "+url_kun);
		radioButton3.setText(radioButton3.getText()+"   "+url_wuli);
		renluButton.setText(renluButton.getText()+"   "+url_rl);
		wangButton.setText(wangButton.getText()+"   "+url_wh);
		
		radioButton9.setText(radioButton9.getText()+"   "+url_client_rc);
		serverRCButton.setText(serverRCButton.getText()+"   "+url_rc);
		clientReleaseButton.setText(clientReleaseButton.getText()+"   "+url_client_release);
		serverReleaseButton.setText(serverReleaseButton.getText()+"   "+url_release);
		
		btn = (Button)findViewById(R.id.button);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Because finish() follows, whatever AdConstants values were chosen by now are the
				// ones MainActivity starts with. If nothing was checked, those fields keep their
				// earlier values.
				Intent intent = new Intent (TestActivity.this, MainActivity.class);
				TestActivity.this.startActivity(intent);
				TestActivity.this.finish();
			}
		});
		
		
		// Both groups share one handler, and checkedId alone decides whether a client field or a
		// server field changes. A button's id must therefore appear in chooseUrl's switch for its
		// choice to have any effect.
		client.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				chooseUrl(checkedId);
			}
		});
		
		server.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				chooseUrl(checkedId);
			}
		});
		
	}
	
	/**
	 * Maps the id of a newly checked radio button to the AdConstants fields it sets. Client
	 * choices set only AdConstants.url. Server choices set SERVER_URL and name together, as a
	 * pair. An id of -1, which a group sends when its check is cleared, or any unlisted id falls
	 * to default and changes nothing.
	 */
	public void chooseUrl( int checkedId) {
		switch (checkedId) {
			case R.id.radioButton1:
                // Each case re-checks isChecked, so a field is written only while its button is
                // actually selected.
                if (radioButton1.isChecked()) {
                	AdConstants.url = url_xiang;
                }
                break;
			case R.id.radioButton2:
                if (radioButton2.isChecked()) {
                	AdConstants.url = url_kun;
                }
                break;
			case R.id.radioButton3:
                if (radioButton3.isChecked()) {
                	AdConstants.url = url_wuli;
                }
                break;
			case R.id.radioButton9:
                if (radioButton9.isChecked()) {
                	AdConstants.url = url_client_rc;
                }
                break;  
			case R.id.clientReleaseButton:
                if (clientReleaseButton.isChecked()) {
                	AdConstants.url = url_client_release;
                }
                break;
			case R.id.renluButton:
                if(renluButton.isChecked()) {
                	// Server choices change the base address that reward posts use (SERVER_URL
                	// plus REQUEST_REWARD in AdHelperParent) and the label stored in
                	// AdConstants.name.
                	AdConstants.SERVER_URL = url_rl;
                	AdConstants.name = "alice";
                }
                break;
                
			case R.id.wangButton:
                if(wangButton.isChecked()) {
                	AdConstants.SERVER_URL = url_wh;
                	AdConstants.name = "bob";
                }
                break;
			case R.id.serverRCButton:
                if(serverRCButton.isChecked()) {
                	AdConstants.SERVER_URL = url_rc;
                	AdConstants.name = "rc";
                }
                break;
			case R.id.serverReleaseButton:
                if(serverReleaseButton.isChecked()) {
                	AdConstants.SERVER_URL = url_release;
                	AdConstants.name = "release";
                }
                break;
                
			default:
			break;
		}
	}
	

}
