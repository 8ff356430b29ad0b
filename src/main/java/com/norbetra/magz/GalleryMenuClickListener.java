/*
 * Routes drawer taps to MainMagV2: rows 0 to 2 fire its area click listeners, row 3 its exit
 * listener, and saved-magazine rows either open the issue or, in edit mode, are removed from the
 * adapter and the data manager. It reads and writes the owner's editMode, menuAdapter and
 * dataManager directly.
 */
package com.norbetra.magz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zcom.zhi.R;

/**
 * Drawer menu clicks. Rows 0 to 3 are fixed entries, and later rows are saved magazines.
 */
class GalleryMenuClickListener implements AdapterView.OnItemClickListener {
	final MainMagV2 owner;

	GalleryMenuClickListener(MainMagV2 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		MenuData menuData;
		switch (position) {
		case 0:
			// Fixed entries do nothing in edit mode. Row 0 also leaves the selected row unchanged.
			if (!this.owner.editMode) {
				this.owner.twClickListener.onClick(view);
			}
			break;
		case 1:
			if (!this.owner.editMode) {
				this.owner.hkClickListener.onClick(view);
				// Selection is set after the area listener runs, and notifyDataSetChanged redraws
				// the highlight.
				this.owner.menuAdapter.setSelectedIndex(position);
				this.owner.menuAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (!this.owner.editMode) {
				this.owner.cnClickListener.onClick(view);
				this.owner.menuAdapter.setSelectedIndex(position);
				this.owner.menuAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (!this.owner.editMode) {
				this.owner.exitClickListener.onClick(view);
				this.owner.menuAdapter.setSelectedIndex(position);
				this.owner.menuAdapter.notifyDataSetChanged();
			}
			break;
		default:
			// Read before removal, because removeItem shifts the rows after it.
			menuData = (MenuData) this.owner.menuAdapter.getItem(position);
			if (this.owner.editMode) {
				// removeItem does not notify, so the adapter is notified below.
				this.owner.menuAdapter.removeItem(position);
				// The row is removed even when no stored magazine matches its id.
				if (this.owner.dataManager.magazineExists(menuData.id)) {
					this.owner.dataManager.delete("magazine",
							String.valueOf(menuData.id));
				}
				// Four rows left means only the fixed entries remain, so edit mode ends.
				if (this.owner.menuAdapter.getCount() == 4) {
					this.owner.editMode = false;
					// Rebuilds the options menu so it reflects editMode being off.
					this.owner.invalidateOptionsMenu();
				}
				this.owner.menuAdapter.notifyDataSetChanged();
			} else {
				// Only id, title and coverUrl are copied from the row; other issue fields keep
				// their defaults.
				IssueData issueData = new IssueData();
				issueData.id = menuData.issueId;
				issueData.title = menuData.title;
				issueData.coverUrl = menuData.iconUrl;
				Intent intent = new Intent(this.owner, ValviliaActivity.class);
				intent.putExtra("issue", issueData);
				// CLEAR_TOP closes any activities above an existing ValviliaActivity in its task
				// instead of stacking another copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.owner.startActivity(intent);
				this.owner.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
			break;
		}
	}
}
