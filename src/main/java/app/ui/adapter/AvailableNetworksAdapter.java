/*
 * Feeds a list of AvailableNetwork objects to a RecyclerView. Each row is inflated from the
 * available-network item layout, wrapped in an AvailableNetworkViewHolder and given the network's
 * SSID. A row's root layout carries its network as a tag, and clicks on it go to the holder's
 * activity cast to MainActivity, which can read the network back from that tag.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.AvailableNetworkViewHolder;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.AvailableNetwork;

import java.util.List;

public class AvailableNetworksAdapter extends RecyclerView.Adapter<AvailableNetworkViewHolder> {

    public List<AvailableNetwork> networks;
    public Activity activity;
    public Context context;

    public AvailableNetworksAdapter(List<AvailableNetwork> networks, Context context, Activity activity) {
        this.networks = networks;
        this.activity = activity;
        this.context = context;
    }

    @NonNull
    @Override
    public AvailableNetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_available_networks_item, parent, false);
        return new AvailableNetworkViewHolder(view, context, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull AvailableNetworkViewHolder holder, int i) {
        AvailableNetwork network = networks.get(i);
        // A null entry is skipped, so a recycled row keeps the text, tag and listener from its
        // previous binding.
        if (network != null) {
            holder.ssidText.setText(network.getAvailableSsid());

            // The tag key is the root layout's own id, which the shared listener must use to get
            // the network back. The cast on the next line throws ClassCastException if the
            // activity is not a MainActivity.
            holder.rootLayout.setTag(R.id.rlt_available_network_item_root, network);
            holder.rootLayout.setOnClickListener((MainActivity)holder.activity);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        if (networks == null) {
            return 0;
        }

        return networks.size();
    }
}
