/*
 * Stand-in for the UnionPay plugin's payment screen (billing; not available here). It shows the
 * order number and answers "fail" (not paid) when the user confirms, "cancel" on back.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		order.setText("银联订单 " + getIntent().getStringExtra("tn"));
		layout.addView(order);
		Button pay = new Button(this);
		pay.setText("支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Never answers "success", which the real plugin gives a paid order.
				answer("fail");
			}
		});
		layout.addView(pay);
		setContentView(layout);
		setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
	}

	private void answer(String result) {
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
