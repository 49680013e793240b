/*
 * Holds the SSID text, root layout and arrow icon of one saved-network row, looked up once per
 * created row. It also keeps the activity the adapter casts and attaches as the click listener for
 * the icon and text.
 */
package app.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenex.wificonnect.R;

public class SavedNetworkViewHolder extends RecyclerView.ViewHolder {

    public TextView ssidText;
    public RelativeLayout rootLayout;
    public ImageView arrowIcon;

    public Activity activity;

    public SavedNetworkViewHolder(@NonNull View itemView, Context context, Activity activity) {
        super(itemView);

        this.ssidText = itemView.findViewById(R.id.saved_network_txt_ssid);

        this.rootLayout = itemView.findViewById(R.id.rlt_saved_network_item_root);

        // The icon is a separate click target from the SSID text, so the listener can react to
        // each differently.
        this.arrowIcon = itemView.findViewById(R.id.saved_iv_arrow_icon);

        this.activity = activity;
    }

}
