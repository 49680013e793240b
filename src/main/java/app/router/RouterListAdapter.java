/*
 * Shows RouterItem rows in a RecyclerView, binding each from router_recycle_item into four text
 * views, and supports filtering through RouterFilter. allItems is the source list and
 * filteredItems the shown one; the filter swaps filteredItems and calls notifyDataSetChanged, and
 * counting and binding read filteredItems only.
 */
package app.router;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenex.wificonnect.R;

import java.util.ArrayList;

public class RouterListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Created during field initialisation, passing this before the constructor body runs; the
     * filter only reads allItems later, when filtering.
     */
    public RouterFilter filter = new RouterFilter(this);
    public ArrayList<RouterItem> allItems;
    public ArrayList<RouterItem> filteredItems;
    public Context context;

    public RouterListAdapter(Context context, ArrayList<RouterItem> items) {
        this.context = context;
        this.allItems = items;
        // Both fields start as the caller's same list, so every row shows until a filter runs.
        this.filteredItems = items;
    }

    public class RouterViewHolder extends RecyclerView.ViewHolder {

        public TextView brandText;
        public TextView typeText;
        public TextView usernameText;
        public TextView passwordText;

        public RouterViewHolder(View itemView) {
            super(itemView);

            brandText = itemView.findViewById(R.id.brand);
            typeText = itemView.findViewById(R.id.type);
            usernameText = itemView.findViewById(R.id.uname);
            passwordText = itemView.findViewById(R.id.psw);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.router_recycle_item, parent, false);
        return new RouterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouterViewHolder h = (RouterViewHolder) holder;
        // position indexes filteredItems; a null entry skips binding and leaves the holder's
        // earlier texts.
        RouterItem item = filteredItems.get(position);
        if (item != null) {
            h.brandText.setText(item.brand);
            h.typeText.setText(item.type);
            h.usernameText.setText(item.username);
            h.passwordText.setText(item.password);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
