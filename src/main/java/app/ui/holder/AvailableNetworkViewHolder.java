/*
 * Holds the SSID text and root layout of one available-network row, found once when the row is
 * created, plus the activity the adapter later casts and sets as the row's click listener.
 */
package app.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenex.wificonnect.R;

public class AvailableNetworkViewHolder extends RecyclerView.ViewHolder {

    public TextView ssidText;
    public RelativeLayout rootLayout;

    public Activity activity;

    public AvailableNetworkViewHolder(@NonNull View itemView, Context context, Activity activity) {
        super(itemView);

        // findViewById returns null when the inflated layout lacks this id, and binding then
        // throws.
        this.ssidText = itemView.findViewById(R.id.txt_available_ssid);

        this.rootLayout = itemView.findViewById(R.id.rlt_available_network_item_root);

        this.activity = activity;
    }

}
