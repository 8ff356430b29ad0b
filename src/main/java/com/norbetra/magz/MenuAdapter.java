/*
 * Builds the rows of the drawer menu from a list of MenuData. Each row shows a title, an optional
 * group header, an icon and a delete button. Rows whose header matches the previous item's header
 * are grouped under one label. The selected row is drawn in inverted colours. The delete button
 * appears only in edit mode, and never for items with id 0. setSelectedIndex, setEditMode and
 * removeItem do not redraw, so callers must call notifyDataSetChanged afterwards.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	private ArrayList<MenuData> items;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private int selectedIndex;
	private boolean editMode;

	private class ViewHolder {
		ImageView deleteButton;
		ImageView icon;
		TextView header;
		TextView title;
	}

	public MenuAdapter(Context context) {
		this.items = new ArrayList<>();
		this.selectedIndex = 0;
		this.editMode = false;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The context must be an Activity when any item has an http or https icon, because getView
		// casts it for the image loader.
		this.imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so stable ids cannot be used with this adapter.
		return 0;
	}

	public void addItems(List<MenuData> newItems) {
		this.items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MenuData item;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.menu_item_view, null);
			holder.header = (TextView) convertView.findViewById(R.id.tv_header);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored in its tag, which avoids repeated
			// findViewById lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		item = this.items.get(position);
		
		holder.title.setText(item.title);
		holder.header.setText(item.header);
		holder.deleteButton
				.setVisibility(!this.editMode || item.id == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.icon.setTag(item.iconUrl);
		// Clearing the drawable first means a recycled row never keeps the previous item's icon
		// while the new one is set.
		holder.icon.setImageDrawable(null);
		if (item.iconUrl.startsWith("http://") || item.iconUrl.startsWith("https://")) {
			this.imageLoader.displayImage(item.iconUrl,(Activity)context, holder.icon);
		} else {
			// Items without a web URL use bundled icons: the discover icon for the first row and
			// the book icon for all other rows.
			holder.icon.setImageResource(position == 0 ? R.drawable.icon_discover_64x64
					: R.drawable.icon_book_64x64);
		}
		if (position == 0) {
			holder.header.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		} else {
			View header = holder.header;
			// A header is hidden when it equals the previous item's header. For headers A, A, B
			// the labels are shown, hidden and shown, so each run of items gets one label.
			if (item.header.equals(this.items.get(position - 1).header)) {
				header.setVisibility(View.GONE);
			} else {
				header.setVisibility(View.VISIBLE);
			}

		}
		TextView title = holder.title;
		int color;
		// The selected row gets black text on light grey. Other rows get grey text on dark grey.
		if (this.selectedIndex == position) {
			color = Color.parseColor("#000000");
		} else {
			color = Color.parseColor("#AAAAAA");
		}

		title.setTextColor(color);
		if (this.selectedIndex == position) {
			color = Color.parseColor("#CCCCCC");
		} else {
			color = Color.parseColor("#404040");
		}
		convertView.setBackgroundColor(color);
		return convertView;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void removeItem(int position) {
		this.items.remove(position);
	}

	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}
}
