/*
 * Fills navigation menu rows from a list of NavItem objects. Each row shows the item's title and
 * icon resource on a dark primary background. Rows are recycled through convertView and inflated
 * only when none is supplied.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.model.bo.NavItem;

import java.util.ArrayList;

public class NavMenuAdapter extends ArrayAdapter {

    public ArrayList<NavItem> items;
    public Context context;

    public NavMenuAdapter(Context context, ArrayList<NavItem> items) {
        // The list is not handed to ArrayAdapter, so the superclass's own storage stays empty and
        // only the overridden getCount and getView read items.
        super(context, R.layout.layout_nav_menu_item);

        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from items alone; a null list throws NullPointerException here.
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater;
        String title;
        int icon;

        // A recycled row already holds the same child views, so only a new row needs inflating.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            // Inflating with a null parent drops the layout_ attributes of the item layout's root
            // view.
            convertView = inflater.inflate(R.layout.layout_nav_menu_item, null);
        }

        NavItem navItem = items.get(position);

        TextView nameText = convertView.findViewById(R.id.nav_item_title);
        ImageView iconImage = convertView.findViewById(R.id.nav_item_icon);
        RelativeLayout rootLayout = convertView.findViewById(R.id.rlt_nav_item_root);

        title = navItem.getTitle();
        nameText.setText(title);

        // the selection state is read but every item gets the same background
        navItem.isSelected();
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        title = navItem.getTitle();
        icon = navItem.getIcon();

        nameText.setText(title);
        iconImage.setImageResource(icon);

        return convertView;
    }
}
