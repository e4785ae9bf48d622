/*
 * Shows a list of CooperationRecord entries, one NameItemView row per record, displaying each
 * record's cooperation name. setCardPartners swaps in a whole new list and asks the list widget to
 * redraw. A null or empty list yields zero rows.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.model.CooperationRecord;
import com.cw.platform.ui.NameItemView;

import java.util.List;

/**
 * 卡券合作伙伴适配器
 */
public class CardPartnerAdapter extends BaseAdapter {
	private List<CooperationRecord> cardPartners;
	/**
	 * The context belongs to this adapter instance and lives as long as the adapter.
	 */
	private Context context;

	public CardPartnerAdapter(Context context, List<CooperationRecord> myCardPartnerList) {
		this.context = context;
		this.cardPartners = myCardPartnerList;
	}
	
	/**
	 * The given list reference is stored as is, not copied, so later changes made to it show only
	 * after another notify call.
	 */
	public void setCardPartners(List<CooperationRecord> myCardPartnerList) {
		this.cardPartners = myCardPartnerList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if ((cardPartners == null) || (cardPartners.isEmpty())) {
			return 0;
		}
		return cardPartners.size();
	}

	public CooperationRecord getCardPartner(int position) {
		return cardPartners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layoutView = null;
		CardHolder holder = null;
		// A fresh NameItemView is built only when no recycled view is offered; the holder in its
		// tag caches the name view and content layout so reused rows skip the lookups.
		if (convertView == null) {
			holder = new CardHolder();
			NameItemView adapterLayout = new NameItemView(context);
			
			holder.nameView = adapterLayout.getNameTv();
			holder.contentLayout = adapterLayout.getContentLayout();
			layoutView = adapterLayout;
			layoutView.setTag(holder);
		} else {
			holder = (CardHolder) convertView.getTag();
			layoutView = convertView;
		}
		
		// Only the name text is rebound on each call; position is expected to lie in
		// 0..getCount()-1.
		CooperationRecord app = getCardPartner(position);
		holder.nameView.setText(app.getCooperationName());
		return layoutView;
	}

	final class CardHolder {
		RelativeLayout contentLayout;
		TextView nameView;
	}

	@Override
	public Object getItem(int i) {
		return this.getCardPartner(i);
	}
}
