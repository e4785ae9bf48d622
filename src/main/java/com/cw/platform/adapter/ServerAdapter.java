/*
 * Lists servers as text rows showing name and status, and marks one chosen row with a gray
 * background. Callers replace the data with setServers and move the mark with setSelectedPosition,
 * and both redraw the list.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.Server;
import com.cw.platform.ui.ContentRowView;

import java.util.List;

/**
 * 服务器列表适配器
 * 
 */
public class ServerAdapter extends BaseAdapter {

	private Context context;

	private List<Server> servers;

	/**
	 * -1 matches no position, so no row is marked until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param servers
	 */
	public ServerAdapter(Context context, List<Server> servers) {
		this.context = context;
		this.servers = servers;
	}

	/**
	 * 设置当前选中项
	 * 
	 * @param selectItem
	 */
	public void setSelectedPosition(int selectItem) {
		this.selectedPosition = selectItem;
		this.notifyDataSetChanged();
	}

	/**
	 * 更新显示数据
	 * 
	 * @param servers
	 */
	public void setServers(List<Server> servers) {
		this.servers = servers;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (servers != null && !servers.isEmpty()) {
			return servers.size();
		}
		return 0;
	}

	public Server getServer(int position) {
		return servers.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getServer(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	final class ServerViewHolder {
		public TextView nameTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ServerViewHolder();
			ContentRowView itemLayout = new ContentRowView(context);
			viewHolder.nameTv = itemLayout.getContentTv();
			convertView = itemLayout;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServerViewHolder) convertView.getTag();
		}

		// Both branches set the background, so a recycled row does not keep the previous mark.
		if (position == selectedPosition) {
			viewHolder.nameTv.setBackgroundColor(0xffcecece);
		} else {
			viewHolder.nameTv.setBackgroundColor(0x00000000);
		}
		// Name A and status B are shown as "A(B)".
		viewHolder.nameTv.setText(getServer(position).getName() + "("
				+ getServer(position).getStatus() + ")");

		return convertView;
	}
}
