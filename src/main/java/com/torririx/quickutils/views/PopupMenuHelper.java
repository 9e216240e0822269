package com.torririx.quickutils.views;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Shows the items as the system popup menu anchored to a view and reports the one chosen.
 */
public class PopupMenuHelper {

    public static void show(Activity activity, String[] items, View anchor, final OnItemSelectedListener listener) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // The item id is its index in the array.
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onItemSelected(item.getItemId(), item.getTitle().toString());
                return true;
            }
        });
        menu.show();
    }

    public interface OnItemSelectedListener {

        void onItemSelected(int index, String text);
    }
}
