/*
 * Lists gift packets, inflating one itemPacket layout per row that holds an icon, a title, a
 * description and an action button. The button's background and label follow the packet's flag.
 * After a fast-click check, a tap reports the row position to an optional PacketClickListener,
 * supplied at construction or through setListener. Each icon starts as a default image and is
 * replaced by the loaded bitmap, either at once from the loader's return value or later through
 * its callback.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cw.platform.api.ImageDiskCache;
import com.cw.platform.http.ImageLoader;
import com.cw.platform.model.Packet;
import com.cw.platform.net.ImageLoadCallback;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

import java.util.List;

/**
 * 礼包适配器
 */
public class PacketAdapter extends BaseAdapter {
	private List<Packet> packets;  //礼包集合
	private ImageLoader imageLoader;
	private ImageDiskCache imageDownloader;
	private int selectedPosition = 0;    //选择的位置
	private Context context;
	private PacketClickListener listener;

	/**
	 * 构造函数     
	 * @param context  上下文环境
	 * @param packet   礼包数据集合
	 */
	public PacketAdapter(Context context, List<Packet> packet) {
		this.context = context;
		this.packets = packet;
		imageLoader = ImageLoader.getInstance();
		imageDownloader = new ImageDiskCache();
	}

	/**
	 * 构造函数
	 */
	public PacketAdapter(Context context, List<Packet> packet, PacketClickListener listener) {
		this.context = context;
		this.packets = packet;
		imageLoader = ImageLoader.getInstance();
		imageDownloader = new ImageDiskCache();
		this.listener = listener;
	}
	
	/**
	 * 设置礼包数据源
	 */
	public void setPackets(List<Packet> packet) {
		this.packets = packet;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置选择的位置
	 */
	public void setSelectedPosition(int selectItem) {
		selectedPosition = selectItem;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取数据源大小
	 */
	@Override
	public int getCount() {
		if ((packets == null) || (packets.isEmpty())) {
			return 0;
		}
		return packets.size();
	}

	/**
	 * 获取礼包数据
	 */
	public Packet getPacket(int position) {
		return packets.get(position);
	}

	/**
	 * 获取列表项ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取当前View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View layoutView = null;
		PacketHolder holder = null;
		// The layout is inflated only when there is no recycled view; the holder in its tag keeps
		// the four looked-up views.
		if (convertView == null) {
			holder = new PacketHolder();
			LayoutInflater mInflate = LayoutInflater.from(context);
			layoutView = mInflate.inflate(ResourceLoader.LayoutIds.itemPacket, null,false);
			holder.iconView = (ImageView) layoutView.findViewById(ResourceLoader.ViewIds.itemGameIconIv);
			holder.titleView = (TextView) layoutView.findViewById(ResourceLoader.ViewIds.itemPacketTitleTv);
			holder.descView = (TextView) layoutView.findViewById(ResourceLoader.ViewIds.itemPacketContentTv);
			holder.actionButton = (Button) layoutView.findViewById(ResourceLoader.ViewIds.itemBtnIconIv);
			layoutView.setTag(holder);
		} else {
			holder = (PacketHolder) convertView.getTag();
			layoutView = convertView;
		}
		Packet packet = getPacket(position);

		// The default icon is set first so a recycled row does not show the previous packet's
		// image while the new one loads.
		holder.iconView.setImageResource(ResourceLoader.DrawableIds.defaultApp);
		holder.titleView.setText(packet.getName());
		holder.descView.setText(packet.getDescription());
		
		// A fresh listener is made on each bind so it reports this row's position rather than the
		// position the view was first built for.
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ClickUtils reports as too fast are dropped before the listener is
				// called.
				if (ClickUtils.isFastClick()) { // 进行快速点击的判断
					return;
				}
				if (listener != null) {
					listener.onButtonClick(position);
				}
			}
		});
		
		int btnId = 0;
		int textColor = 0;
		String btnTv = "";
		// A flag of 1 shows the active claim button "领取"; a flag of 2 shows the greyed "已领完" (all
		// claimed) and disables clicks; any other value shows "已过期" (expired) the same way.
		if (packet.getFlag() == 1) {
			btnId = ResourceLoader.DrawableIds.packetGetBtn;
			btnTv = "领取";
		} else if (packet.getFlag() == 2) {
			btnId = ResourceLoader.DrawableIds.packetGetBtnFinish;
			btnTv = "已领完";
			textColor = 0xffCECECE;
			holder.actionButton.setClickable(false);
		} else {
			btnId = ResourceLoader.DrawableIds.packetGetBtnFinish;
			btnTv = "已过期";
			textColor = 0xffCECECE;
			holder.actionButton.setClickable(false);
		}
		holder.actionButton.setBackgroundResource(btnId);
		holder.actionButton.setText(btnTv);
		if (!StringUtils.isEmpty(packet.getIconUrl())) {
			// The packet's flag is passed as the loader's id argument; the callback applies any
			// non-null bitmap to the ImageView it is given.
			Bitmap avararBmp = imageLoader.loadImage(holder.iconView,packet.getIconUrl(), packet.getFlag(), false,
					new ImageLoadCallback() {
						@Override
						public void onImageLoaded(Bitmap imageBitmap,
								final ImageView imageView, long id) {
							if (imageView == null || imageBitmap == null) {
								return;
							}
							imageView.setImageBitmap(imageBitmap);
						}
					});
			// A bitmap returned right away is applied immediately; otherwise the default icon
			// stays until the callback runs.
			if (avararBmp != null) {
				holder.iconView.setImageBitmap(avararBmp);
			}
		}	
		return layoutView;
	}
	
	public PacketClickListener getListener() {
		return listener;
	}

	public void setListener(PacketClickListener listener) {
		this.listener = listener;
	}

	final static class PacketHolder {
		ImageView iconView;
		TextView titleView;	
		TextView descView;
		Button actionButton;
	}
	
	/**
	 * Receives the adapter position of the row whose action button was tapped.
	 */
	public interface PacketClickListener {
		public void onButtonClick(int position);
	}

	@Override
	public Object getItem(int i) {
		return this.getPacket(i);
	}
}
