/*
 * Feeds a list of Area items into a list widget, one ContentRowView row per item showing the
 * area's name. The row chosen through setSelectedPosition is highlighted; the choice is kept only
 * as an index, and changing it triggers a redraw so getView repaints every visible row.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.Area;
import com.cw.platform.ui.ContentRowView;

import java.util.List;

/**
 * 下拉列表适配器
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<Area> areas;
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;

	public AreaAdapter(Context context, List<Area> areas) {
		this.context = context;
		this.areas = areas;
	}

	public void setSelectedPosition(int selectItem) {
		selectedPosition = selectItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if ((areas == null) || (areas.isEmpty())) {
			return 0;
		}
		return areas.size();
	}

	public Area getArea(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layoutView = null;
		AreaHolder holder = null;
		// A row is built only when no recycled view is offered; the holder stored as its tag keeps
		// the name view for later reuse.
		if (convertView == null) {
			holder = new AreaHolder();
			ContentRowView itemLayout = new ContentRowView(context);

			holder.nameView = itemLayout.getContentTv();
			layoutView = itemLayout;
			layoutView.setTag(holder);
		} else {
			holder = (AreaHolder) convertView.getTag();
			layoutView = convertView;
		}

		// Both branches set the colour because a recycled row may still carry the opaque grey of
		// an earlier selection; the else branch clears it to fully transparent.
		if (position == selectedPosition) {
			holder.nameView.setBackgroundColor(0xffCECECE);
		} else {
			holder.nameView.setBackgroundColor(0x00000000);
		}

		holder.nameView.setText(getArea(position).getName());
		return layoutView;
	}

	final class AreaHolder {
		TextView nameView;
	}

	@Override
	public Object getItem(int i) {
		return getArea(i);
	}
}
