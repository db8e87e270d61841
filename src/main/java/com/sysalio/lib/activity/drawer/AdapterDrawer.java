/*
 * Binds each Drawer in the list to one inflate_drawer row, setting its image to the item's icon
 * resource and its text to the title. getView reuses the recycled row when the list passes one in
 * and inflates a new one otherwise.
 */
package com.sysalio.lib.activity.drawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalio.lib.R;

import java.util.ArrayList;

/**
 * Adapter for the drawer list: one row per item, its icon and its title.
 */
public class AdapterDrawer extends ArrayAdapter<Drawer> {
	private Activity context;
	private ArrayList<Drawer> arrayDrawer;

	public AdapterDrawer(Activity context, ArrayList<Drawer> arrayDrawer) {
		super(context, R.layout.inflate_drawer, arrayDrawer);
		this.context = context;
		this.arrayDrawer = arrayDrawer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds both child views, so only a null convertView needs
		// inflating, and the lookups below work on either kind of row.
		View item = convertView;
		if (item == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			item = inflater.inflate(R.layout.inflate_drawer, null);
		}

		ImageView icon = (ImageView) item.findViewById(R.id.imageViewDrawer);
		TextView title = (TextView) item.findViewById(R.id.textViewDrawer);

		Drawer drawer = arrayDrawer.get(position);
		icon.setImageResource(drawer.getIcon());
		title.setText(drawer.getTitle());

		return item;
	}
}
