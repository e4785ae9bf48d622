/*
 * Handles a tap on the pay-type list. A tap on the row already selected is ignored. Otherwise the
 * row is marked in the adapter and the list's scroll mode is set from the row index. Its position
 * and matching ChargeType are then stored on the activity, and the card number and password are
 * cleared for phone-card types. Last, it calls showPayPanel.
 */
package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cw.platform.model.ChargeType;

/**
 * 支付类型选择
 */

	class PayCenterWithNoSelectActivity$11 implements
			AdapterView.OnItemClickListener {

			final PayCenterWithNoSelectActivity activity;

			PayCenterWithNoSelectActivity$11(PayCenterWithNoSelectActivity activity) {
				this.activity = activity;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the selected row returns early, so the adapter, scroll mode and any
				// entered card fields stay as they are.
				if (activity.position == position) {
					return;
				}
				
				activity.payTypeAdapter.setSelectedPosition(position);
				// Rows past index 4 make the list always scroll to the bottom when its content
				// changes, and rows 0 to 4 turn that off; for example, position 5 enables it and
				// position 4 disables it.
				if(position>4){
					activity.payTypeList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}else{
					activity.payTypeList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
				}
				
				// Stored before the switch so that a second tap on the same row hits the early
				// return.
				activity.position = position;
				// Each ChargeType from the adapter maps to the same constant on the activity; a
				// type with no case leaves payType unchanged, but position is still updated and
				// the panel still shown.
				switch (activity.payTypeAdapter.getChargeType(position)) {
				case alipay:
					activity.payType = ChargeType.alipay;
					break;
				case tenpay:
					activity.payType = ChargeType.tenpay;
					break;
				case cmcc:
					activity.payType = ChargeType.cmcc;
					// The phone-card types cmcc, ctcc, cucc, whcmcc and whcucc clear the card
					// number and password entered before, while jcard and whjcard keep theirs.
					activity.cardNo = "";
					activity.cardPwd = "";
					break;
				case ctcc:
					activity.payType = ChargeType.ctcc;
					activity.cardNo = "";
					activity.cardPwd = "";
					break;
					case cucc:
					activity.payType = ChargeType.cucc;
					activity.cardNo = "";
					activity.cardPwd = "";
					break;
				case jcard:
					activity.payType = ChargeType.jcard;
					break;
				case unionpay:
					activity.payType = ChargeType.unionpay;
					break;
					case savecard:
					activity.payType = ChargeType.savecard;
					break;
					case creditcard:
					activity.payType = ChargeType.creditcard;
					break;
					case mo9:
					activity.payType = ChargeType.mo9;
					break;
				case whalipay:
					activity.payType = ChargeType.whalipay;
					break;
				case whtenpay:
					activity.payType = ChargeType.whtenpay;
					break;
				case whcmcc:
					activity.payType = ChargeType.whcmcc;
					activity.cardNo = "";
					activity.cardPwd = "";
					break;
					case whcucc:
					activity.payType = ChargeType.whcucc;
					activity.cardNo = "";
					activity.cardPwd = "";
					break;

				case whjcard:
					activity.payType = ChargeType.whjcard;
					break;
				case whunionpay:
					activity.payType = ChargeType.whunionpay;
					break;
					case whcreditcard:
					activity.payType = ChargeType.whcreditcard;
					break;
					case alipaysdk:
					activity.payType = ChargeType.alipaysdk;
					break;
					case manualcharge:
					activity.payType = ChargeType.manualcharge;
					break;
			
			default:
				break;
			}
			activity.showPayPanel();
		}
		
	}
