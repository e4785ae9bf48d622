/*
 * Builds the list of payment options shown as selectable tiles from the pay-type records in the
 * cached init info. The constructor does all the work once. For each record it maps the type id to
 * a ChargeType and, if that type qualifies, appends it to selectedTypes and fills the same index
 * of titles, selectedIcons and normalIcons, so position n means the same option in all four. Which
 * types qualify depends on Constants.payEnabled. When it is true most known types are listed and
 * the message charge is gated by a bill limit; when it is false, card types appear only if
 * Constants.loginState equals one of their face values. getView highlights the tile at
 * selectedPosition.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.api.AccountCache;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.TypeInfo;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.GiftItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值类型列表适配器
 */
public class ChargeTypeAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Options in display order; its size is the row count, and each index matches the same index
	 * in the three arrays filled by the constructor.
	 */
	private List<ChargeType> selectedTypes;
	
	/**
	 * Drawable ids per option, used by getView for the highlighted and the plain state.
	 */
	private int[] selectedIcons;
	private int[] normalIcons;
	/**
	 * Read by the cucc and whcucc branches, so a cucc-type record after a cmcc-type one adds no
	 * second "手机充值卡" row.
	 */
	private boolean phoneCardAdded = false;
	
	/**
	 * Used only when Constants.payEnabled is false: a card record becomes a row only if
	 * Constants.loginState equals one of the values in its table.
	 */
	private int[] cmccAmounts = {10, 30, 50, 100, 300, 500};			// 移动卡面值
	private int[] cuccAmounts = {20, 30, 50, 100, 300, 500};			// 联通卡面值
	private int[] jcardAmounts = {10, 20, 30, 50, 100, 500, 1000};		//骏网一卡通卡面值
	/**
	 * Starts at 0, so the first option is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	
	private String[] titles = null;
	private List<TypeInfo> payChannels ;
	
	/**
	 * 选项内容
	 */
	final class ChargeTypeViewHolder {
		public LinearLayout typeLayout;
		public TextView contentTv;
		public ImageView iconIv;
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	public ChargeTypeAdapter(Context context) {
		super();
		this.context = context;
		selectedTypes = new ArrayList<ChargeType>();
		payChannels = AccountCache.getInitInfo(context).getPayTypeRecords();
		// The arrays get one slot more than there are records; only the first x slots are filled,
		// and getCount keeps getView within them.
		titles = new String[payChannels.size() + 1];
		selectedIcons = new int[payChannels.size() + 1];
		normalIcons = new int[payChannels.size() + 1];
	    // x is the next free slot; every branch that adds to selectedTypes also increments it, so
	    // it stays equal to selectedTypes.size().
	    int x =0;
	    // The loop runs one step past the last record; that step fails the i < size test and adds
	    // nothing.
	    for(int i = 0; i < payChannels.size() + 1; i++){
        if(i < payChannels.size()){
	    	// Constants.payEnabled selects between the two rule sets below; a type id that matches
	    	// no branch gets no row in either mode.
	    	if(Constants.payEnabled){
	    		// Each cmcc or whcmcc record adds a phone card row titled "手机充值卡" rather than the
	    		// record's own type name.
	    		if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.cmcc || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whcmcc){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = "手机充值卡";
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonecardSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonecardNor;
	    	    	phoneCardAdded = true;
	    	    	x++;
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.cucc || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whcucc){
	    	    	// A cucc or whcucc record is folded into a phone card row already added:
	    	    	// records [cmcc, cucc, alipay] give two rows, the phone card and alipay.
	    	    	if(!phoneCardAdded){
		    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
		    	    	titles[x] = "手机充值卡";
		    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonecardSel;
		    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonecardNor;
		    	    	phoneCardAdded = true;
		    	    	x++;
		    	    }
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.alipay || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whalipay){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	// The title comes from the record's type name, unlike the phone card rows.
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payAlipaySel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payAlipayNor;
	    	    	x++;
					
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.jcard || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whjcard){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payJcardSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payJcardNor;
	    	    	x++;
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.alipaysdk){
	    	    	// alipaysdk reuses the alipay icons.
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
			    	selectedIcons[x] = ResourceLoader.DrawableIds.payAlipaySel;
			    	normalIcons[x] = ResourceLoader.DrawableIds.payAlipayNor;
			    	x++;
	    	    	
	    	    }
	    	    
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.creditcard || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whcreditcard){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payCreditcardSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payCreditcardNor;
	    	    	x++;
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.unionpay || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whunionpay){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payUnionpaySel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payUnionpayNor;
	    	    	x++;
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.tenpay || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whtenpay){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payTenpaySel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payTenpayNor;
	    	    	x++;
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) ==ChargeType.msgPaycharge ){
	    	    	// Logs the limit and Constants.loginState before the comparison below.
	    	    	Logger.info("11111111111", "PayType.msgPaycharge spmaxbills== "+ AccountCache.getInitInfo(context).getSpMaxBill());
	    	    	Logger.info("11111111111", "Common.charge =="+ Constants.loginState);
	    	    	// The message charge row is added only when Constants.loginState does not
	    	    	// exceed getSpMaxBill() and Constants.soundEnabled is true; with a limit of
	    	    	// 30, a value of 50 hides it.
	    	    	if( Constants.loginState <= AccountCache.getInitInfo(context).getSpMaxBill() ){
	    	    		if(Constants.soundEnabled){
			    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
			    	    	titles[x] = payChannels.get(i).getTypeName();
			    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonemsgSel;
			    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonemsgNor;
			    	    	x++;
	    	    		}
	    	    	}        	
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.phonePaycharge){
	    	    	// phonePaycharge shares its icons with the message charge row.
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonemsgSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonemsgNor;
	    	    	x++;
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.mo9){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payMo9Sel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payMo9Nor;
	    	    	x++;
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.manualcharge){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payManualchargeSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payManualchargeNor;
	    	    	x++;
	    	    }
	    	} else {
	    		//移动充值卡
	    		if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.cmcc || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whcmcc){
	    			// The face values in each table are distinct, so at most one row is added per
	    			// record.
	    			for (int j : cmccAmounts) {
	    				if(j == Constants.loginState){
			    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
			    	    	titles[x] = "手机充值卡";
			    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonecardSel;
			    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonecardNor;
			    	    	phoneCardAdded = true;
			    	    	x++;
	    				}
					}
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.cucc || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whcucc){
	    	    	for (int j : cuccAmounts) {
	    				if(j == Constants.loginState){
	    					// This branch checks phoneCardAdded but does not set it, so only a
	    					// cmcc-type row added earlier suppresses it.
	    					if(!phoneCardAdded){
			    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
			    	    	titles[x] = "手机充值卡";
			    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonecardSel;
			    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonecardNor;
			    	    	x++;
	    					}
		    			}
					}
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.jcard || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whjcard){//骏网一卡通
	    	    	// jcard rows use the record's type name as title, unlike the phone card
	    	    	// branches.
	    	    	for (int j : jcardAmounts) {
				    	    if(j == Constants.loginState){
				    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
				    	    	titles[x] = payChannels.get(i).getTypeName();
				    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payJcardSel;
				    	    	normalIcons[x] = ResourceLoader.DrawableIds.payJcardNor;
				    	    	x++;
	    					}
	    					
					}

	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.alipay || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whalipay){
	    	    	// From here on, types are listed without a face value check, as in the other
	    	    	// mode.
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payAlipaySel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payAlipayNor;
	    	    	x++;
					
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.alipaysdk){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
			    	selectedIcons[x] = ResourceLoader.DrawableIds.payAlipaySel;
			    	normalIcons[x] = ResourceLoader.DrawableIds.payAlipayNor;
			    	x++;
	    	    	
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.creditcard || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whcreditcard){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payCreditcardSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payCreditcardNor;
	    	    	x++;
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.unionpay || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whunionpay){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payUnionpaySel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payUnionpayNor;
	    	    	x++;
	    	    }
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.tenpay || ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.whtenpay){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payTenpaySel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payTenpayNor;
	    	    	x++;
	    	    }
	    	    // 短信充值在此模式下不显示
	    	    else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.phonePaycharge){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payPhonemsgSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payPhonemsgNor;
	    	    	x++;
	    	    }else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.mo9){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
					selectedIcons[x] = ResourceLoader.DrawableIds.payMo9Sel;
					normalIcons[x] = ResourceLoader.DrawableIds.payMo9Nor;
	    	    	x++;
	    	    } else if(ChargeType.fromType( payChannels.get(i).getTypeId()) == ChargeType.manualcharge){
	    	    	selectedTypes.add(ChargeType.fromType( payChannels.get(i).getTypeId()));
	    	    	titles[x] = payChannels.get(i).getTypeName();
	    	    	selectedIcons[x] = ResourceLoader.DrawableIds.payManualchargeSel;
	    	    	normalIcons[x] = ResourceLoader.DrawableIds.payManualchargeNor;
	    	    	x++;
	    	    }
	    	}
        }
        }
		
	}
	
	/**
	 * 设置当前选中项
	 * @param selectItem
	 */
	public void setSelectedPosition(int selectItem) {
	    // Stores the index and redraws; the index is not checked against getCount().
	    this.selectedPosition = selectItem;
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// selectedTypes is created in the constructor, so only the empty case yields 0 here.
		if(selectedTypes != null && !selectedTypes.isEmpty()) {
			return selectedTypes.size();
		}
		return 0;
	}

	public ChargeType getType(int position) {
		// Returns the option for a tile; position must be below getCount().
		return selectedTypes.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getType(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeTypeViewHolder viewHolder = null;
		
		if(convertView == null) {
			viewHolder = new ChargeTypeViewHolder();
			GiftItemView itemLayout = new GiftItemView(context);
			viewHolder.contentTv = itemLayout.getContentTv();
			viewHolder.iconIv = itemLayout.getContentIv();
			viewHolder.typeLayout = itemLayout.getTpyeLayout();
			convertView = itemLayout;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChargeTypeViewHolder) convertView.getTag();
		}

		// The selected tile gets the highlight background, the selected icon and white text, and
		// the others get a transparent background, the normal icon and gray text. Both branches
		// set all three so a recycled view carries nothing over.
		if(position == selectedPosition) {
			viewHolder.typeLayout.setBackgroundResource(ResourceLoader.DrawableIds.paySelType);
			viewHolder.iconIv.setBackgroundResource(selectedIcons[position]);
			// 0xffffffff is opaque white; 0xff525252 below is opaque gray.
			viewHolder.contentTv.setTextColor(0xffffffff);
		} else {
			viewHolder.typeLayout.setBackgroundColor(0x00000000);
			viewHolder.iconIv.setBackgroundResource(normalIcons[position]);
			viewHolder.contentTv.setTextColor(0xff525252);
		}
		// The title is the same in both states.
		viewHolder.contentTv.setText(titles[position]);
		
		return convertView;
	}
}
