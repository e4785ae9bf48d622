/*
 * Handles a tap on a row of the charge-type list in PayCenterActivity and writes the outcome
 * straight into that activity's fields. A tap on the row already selected does nothing. Otherwise
 * the adapter's selection, the list's transcript mode and the stored position are updated, and the
 * row's charge type is copied into payType. The charge rate is then fetched again through
 * queryChargeRate for every listed type except manualcharge. The phone-card types cmcc, ctcc,
 * cucc, whcmcc and whcucc also reset the entered card number and password to empty, and
 * showChargeView runs last.
 */
package com.cw.platform.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cw.platform.model.ChargeType;

/**
 * 充值类型选择
 */
class PayCenterActivity$19 implements AdapterView.OnItemClickListener {
    /**
     * The enclosing activity whose fields this listener reads and writes.
     */
    final PayCenterActivity activity;

    PayCenterActivity$19(PayCenterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position holds the last tapped row, so tapping it again skips the rate query and the
        // showChargeView call.
        if (activity.position == position)
            return;
        activity.billAdapter.setSelectedIndex(position);
        // Mode 2 is ListView's always-scroll transcript mode and 0 disables it. Rows are counted
        // from 0, so tapping row 5 or later keeps the list scrolling to its end when its data
        // changes, while tapping row 3 does not.
        if (position > 4)
            activity.billListView.setTranscriptMode(2);
        else
            activity.billListView.setTranscriptMode(0);
        // This value is stored only after the adapter update, and it is what the early return
        // above compares against.
        activity.position = position;
        switch (activity.billAdapter.getChargeType(position)) {
            case alipay:
                activity.payType = ChargeType.alipay;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case tenpay:
                activity.payType = ChargeType.tenpay;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case cmcc:
                activity.payType = ChargeType.cmcc;
                // The card number and password from an earlier entry are cleared when switching to
                // this phone-card type; the other phone-card cases do the same.
                activity.cardNo = "";
                activity.cardPwd = "";
                activity.chargeRate = activity.queryChargeRate();
                break;
            case ctcc:
                activity.payType = ChargeType.ctcc;
                activity.cardNo = "";
                activity.cardPwd = "";
                activity.chargeRate = activity.queryChargeRate();
                break;
            case cucc:
                activity.payType = ChargeType.cucc;
                activity.cardNo = "";
                activity.cardPwd = "";
                activity.chargeRate = activity.queryChargeRate();
                break;
            case jcard:
                activity.payType = ChargeType.jcard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case unionpay:
                activity.payType = ChargeType.unionpay;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case savecard:
                activity.payType = ChargeType.savecard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case creditcard:
                activity.payType = ChargeType.creditcard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case mycard:
                activity.payType = ChargeType.mycard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case mycardPayCard:
                activity.payType = ChargeType.mycardPayCard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case msgPaycharge:
                activity.payType = ChargeType.msgPaycharge;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case mo9:
                activity.payType = ChargeType.mo9;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whalipay:
                activity.payType = ChargeType.whalipay;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whtenpay:
                activity.payType = ChargeType.whtenpay;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whcmcc:
                activity.payType = ChargeType.whcmcc;
                activity.cardNo = "";
                activity.cardPwd = "";
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whcucc:
                activity.payType = ChargeType.whcucc;
                activity.cardNo = "";
                activity.cardPwd = "";
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whjcard:
                activity.payType = ChargeType.whjcard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whunionpay:
                activity.payType = ChargeType.whunionpay;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case whcreditcard:
                activity.payType = ChargeType.whcreditcard;
                activity.chargeRate = activity.queryChargeRate();
                break;
            case alipaysdk:
                activity.payType = ChargeType.alipaysdk;
                activity.chargeRate = activity.queryChargeRate();
                break;
            // There is no rate query here, so chargeRate keeps the value from the previously
            // chosen type.
            case manualcharge:
                activity.payType = ChargeType.manualcharge;
                break;
            // An unlisted type leaves payType and chargeRate as they were, yet showChargeView
            // below still runs.
            default:
                break;
        }
        activity.showChargeView();
    }
}
