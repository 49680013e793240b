/*
 * Shows a form for a Wi-Fi SSID and password that either registers a new network or edits a stored
 * one, depending on the register flag passed to the constructor. onCreate fills the fields from
 * the constructor values, shows the delete row only in edit mode, and routes every tap to onClick.
 * In register mode, save adds the network to the system Wi-Fi configuration, connects to it and
 * refreshes the hosting MainActivity after a delay. In both modes it then writes the credentials
 * to the SugarRecord Network table, and delete removes the row matching the SSID the dialog was
 * opened with.
 */
package app.qr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;
import app.ads.PasswordFlags;

import com.google.android.gms.ads.AdView;
import com.orm.SugarRecord;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import java.util.List;

/**
 * The view fields are looked up in onCreate and stay null until the dialog is first created.
 */
public class NetworkAddDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public EditText ssidInput;
    public EditText passwordInput;
    public ImageView visibilityButton;
    public ImageView saveButton;
    public RelativeLayout deleteLayout;
    public TextView headingText;

    /**
     * originalSsid is the lookup key for edit and delete and is never updated from the SSID field,
     * so an edited network is still found under the name it was opened with.
     */
    public String originalSsid;
    public String originalPassword;
    /**
     * Unboxed in onCreate and onClick, so a null passed to the constructor throws
     * NullPointerException there.
     */
    public Boolean isRegister;

    public NetworkAddDialog(Activity activity,String ssid, String pass, Boolean register) {
        super(activity);
        this.activity = activity;
        this.originalSsid = ssid;
        this.originalPassword = pass;
        this.isRegister = register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_network_add_dialog);
        // The window takes the screen width less 40 pixels and only as much height as its content
        // needs.
        getWindow().setLayout((AdHelper.getScreenWidth(activity) - 40), WindowManager.LayoutParams.WRAP_CONTENT);

        ssidInput = findViewById(R.id.et_network_ssid);
        passwordInput = findViewById(R.id.et_network_pass);
        ssidInput.setText(originalSsid);
        passwordInput.setText(originalPassword);

        visibilityButton = findViewById(R.id.dialog_password_visibility);
        visibilityButton.setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save_network);
        deleteLayout = findViewById(R.id.rlt_delete);

        headingText = findViewById(R.id.txt_register_heading);
        // Register mode hides the delete row because no stored entry exists yet for the dialog to
        // remove.
        if(isRegister){
            headingText.setText(R.string.register_new_wifi);
            deleteLayout.setVisibility(View.GONE);
        }else{
            headingText.setText(R.string.edit_wifi_credentials);
            deleteLayout.setVisibility(View.VISIBLE);
        }
        saveButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // The banner is loaded only when AdConfig.loadAd is true; otherwise the ad views are left
        // as the layout defines them.
        if(AdConfig.loadAd)
        {
            AdView adView = findViewById(R.id.adView);
            LinearLayout adContainer = findViewById(R.id.banner_container1);
            AdHelper.loadBanner(getContext(),adView,adContainer);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        List<Network> networks;
        switch (view.getId()) {
            case R.id.dialog_password_visibility:
                // False means the password is masked and this tap reveals it; true means this tap
                // masks it again.
                if (!PasswordFlags.dialogPasswordShown) {
                    visibilityButton.setImageDrawable(activity.getDrawable(R.drawable.visibilty_on));
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Puts the cursor after the last character, as setInputType was just called on
                    // the field.
                    passwordInput.setSelection(passwordInput.getText().length());
                    PasswordFlags.dialogPasswordShown = true;
                } else {
                    visibilityButton.setImageDrawable(activity.getDrawable(R.drawable.visibility_off));
                    // Combining the text class with the password variation masks the characters
                    // again.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    PasswordFlags.dialogPasswordShown = false;
                }
                return;

            case R.id.btn_save_network:
                // The interstitial is requested before the fields are checked, so it is shown even
                // when the save then stops for empty input.
                AdHelper.showInterstitial(activity);
                final String ssid = ssidInput.getText().toString();
                final String password = passwordInput.getText().toString();
                // Both fields must be non-empty; otherwise the handler returns before dismiss, so
                // the dialog stays open and nothing is stored.
                if(ssid.isEmpty() || password.isEmpty()){
                    return;
                }

                if(isRegister){
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration takes a plain-text SSID and WPA key wrapped in double
                    // quotes, e.g. Home is stored as "Home" with the quotes inside the string; the
                    // lookup below compares against the same quoted form.
                    wifiConfig.SSID = "\"" + ssid + "\"";
                    wifiConfig.preSharedKey = "\"" + password + "\"";

                    WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(true);
                    wifiManager.addNetwork(wifiConfig);

                    // A null list skips connecting, but the record is still saved below. Only the
                    // first entry whose quoted SSID matches is enabled, because the break ends the
                    // loop after it.
                    List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
                    if (networkList != null) {
                        for (WifiConfiguration wifiConf : networkList) {
                            if (wifiConf.SSID != null && wifiConf.SSID.equals("\"" + ssid + "\"")) {
                                wifiManager.disconnect();
                                wifiManager.enableNetwork(wifiConf.networkId, true);
                                wifiManager.reconnect();

                                // The Handler binds to the thread running onClick. After 3000 ms
                                // it casts the activity to MainActivity, so this dialog must be
                                // hosted by MainActivity, then reloads Wi-Fi details and shows the
                                // new SSID and password.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        ((MainActivity) activity).refreshWifiDetails(true,false);
                                        ((MainActivity) activity).connectedWifiName.setText(ssid);
                                        ((MainActivity) activity).networkPasswordInput.setText(password);
                                        ((MainActivity) activity).credentialsText.setText(ssid+" "+activity.getString(R.string.credentials));
                                    }
                                }, 3000);

                                break;
                            }
                        }
                    }
                }
                // Register mode looks up by the typed SSID: an existing row gets the new values,
                // otherwise a new row is saved. Edit mode looks up by originalSsid and overwrites
                // both SSID and password, so the network can be renamed. In either mode only the
                // first matching row is changed.
                Network network = new Network(ssid, password);
                if (isRegister) {
                    networks = SugarRecord.find(Network.class, "Ssid = ?", network.getSsid());
                    if (networks.size() > 0) {
                        Network repeatedNetwork = networks.get(0);
                        repeatedNetwork.setSsid(network.getSsid());
                        repeatedNetwork.setPassword(network.getPassword());
                        repeatedNetwork.save();
                    } else {
                        network.save();
                    }
                } else {
                    networks = SugarRecord.find(Network.class, "Ssid = ?", originalSsid);
                    if (networks.size() > 0) {
                        Network repeatedNetwork = networks.get(0);
                        repeatedNetwork.setSsid(network.getSsid());
                        repeatedNetwork.setPassword(network.getPassword());
                        repeatedNetwork.save();
                    } else {
                        dismiss();
                        return;    //Requesting Network not listed, no need to update
                    }
                }
                break;

            case R.id.rlt_delete:
                // Deletion uses originalSsid, as save does, not the SSID now in the field. The
                // dialog stays open if no row matches or delete returns false.
                if (isRegister) return;
                String networkSsid = originalSsid;
                // An empty original SSID returns without a query, leaving the dialog open.
                if (networkSsid.isEmpty()) return;
                List<Network> networkList = SugarRecord.find(Network.class, "Ssid = ?", networkSsid);
                if (networkList.size() > 0) {
                    if (!networkList.get(0).delete()) return;
                } else return;
                break;

            default:
                return;
        }
        // Reached only after a save or after a delete that removed a row; the visibility toggle,
        // failed deletes and unhandled views return earlier and keep the dialog open.
        dismiss();
    }
}
