package app.router;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Matches router items on brand or type, ignoring case, and hands the resulting list back to the
 * adapter.
 */
public class RouterFilter extends Filter {

    public RouterListAdapter adapter;

    public RouterFilter(RouterListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence filterPattern) {

        FilterResults results = new FilterResults();
        ArrayList<RouterItem> filteredItems;

        // This runs off the main thread, so it builds a list of its own and leaves the adapter's
        // shown list to publishResults. A null or empty pattern returns the full list instance
        // itself, not a copy.
        if (filterPattern == null || filterPattern.length() == 0) {
            filteredItems = adapter.allItems;
        } else {
            filteredItems = new ArrayList<>();
            if (adapter.allItems != null) {
                for (RouterItem item : adapter.allItems) {

                    String brand = item.brand;
                    String type = item.type;

                    // The pattern is lowercased and trimmed, so " AB " matches the brand "xab1".
                    String fPattern = filterPattern.toString().toLowerCase().trim();

                    // An item matches if either field is non-empty and contains the pattern. &&
                    // binds tighter than ||, so each check pairs with its own field.
                    if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains(fPattern) || !TextUtils.isEmpty(type) && type.toLowerCase().contains(fPattern)) {
                        filteredItems.add(item);
                    }
                }
            }
        }

        results.values = filteredItems;
        results.count = filteredItems.size();

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        if (results != null) {
            // The unchecked cast holds because performFiltering always stores an ArrayList of
            // RouterItem in values.
            adapter.filteredItems = (ArrayList<RouterItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
