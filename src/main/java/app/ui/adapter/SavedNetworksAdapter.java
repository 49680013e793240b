/*
 * Feeds a list of Network objects to a RecyclerView as saved-network rows showing the SSID. The
 * holder's activity, cast to MainActivity, is the click listener for both the arrow icon and the
 * SSID text. Each of these two views carries the Network under its own view id as tag key, so the
 * listener can tell them apart and fetch the network.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.SavedNetworkViewHolder;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import java.util.List;

public class SavedNetworksAdapter extends RecyclerView.Adapter<SavedNetworkViewHolder> {

    public List<Network> networks;
    public Context context;
    public Activity activity;

    public SavedNetworksAdapter(List<Network> networks, Context context, Activity activity) {
        this.networks = networks;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SavedNetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_saved_network_item, parent, false);
        return new SavedNetworkViewHolder(view, context, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedNetworkViewHolder holder, int i) {
        Network network = networks.get(i);
        // A null entry is skipped, leaving a recycled row with its previous text, tags and
        // listeners.
        if (network != null) {
            holder.ssidText.setText(network.getSsid());

            // The root layout stores the adapter position as an Integer, not the Network, and gets
            // no click listener here. The position is the one from bind time, so it goes stale if
            // items shift without a rebind.
            holder.rootLayout.setTag(R.id.rlt_saved_network_item_root, i);
            // Each tag key matches the id of the view it is set on, so the listener reads the
            // network with the clicked view's id.
            holder.arrowIcon.setTag(R.id.saved_iv_arrow_icon, network);
            holder.arrowIcon.setOnClickListener((MainActivity)holder.activity);

            holder.ssidText.setTag(R.id.saved_network_txt_ssid, network);
            holder.ssidText.setOnClickListener((MainActivity)holder.activity);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (networks == null) {
            return 0;
        }

        return networks.size();
    }
}
