/*
 * Fetches the logged-in user's pay records and lists them, with an edit mode for checking and
 * deleting records. The right title button switches between edit and finish by comparing its label
 * text. editMode and selectedRecords are shared by the button handler, each row's listeners and
 * the handler. Every change to the selection posts MSG_REFRESH_SELECTION, which sets the delete
 * button's label, background and listener from the selected count, then redraws the list. A delete
 * joins the selected order numbers with commas, sends them through queryOrderStatus, and on
 * success removes those records from the local list.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.model.OrderInfo;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePayRecords;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ResourceLoader.ViewIds;
import com.cw.platform.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表显示页面
 * 
 */
public class PayRecordActivity extends BaseActivity implements OnClickListener {

	// 当前类的tag
	protected static final String TAG = PayRecordActivity.class
			.getSimpleName();
	/**
	 * Only MSG_REFRESH_SELECTION is handled by the handler; MSG_DELETE_RECORDS_SUCCESS is declared
	 * here but never posted in this class.
	 */
	private static final int MSG_REFRESH_SELECTION = 170;
	private static final int MSG_DELETE_RECORDS_SUCCESS = 171;
	// 标题标签
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private ListView recordListView;
	private LinearLayout editBar;
	private Button selectAllButton;
	private Button deleteButton;
	/**
	 * Reads the records field on every call, so swapping in a new list and calling
	 * notifyDataSetChanged is enough to refresh it.
	 */
	private RecordAdapter recordAdapter;
	// 充值记录数据列表
	private List<OrderInfo> records;
	// 编辑状态：true正处于可删除状态，false处于可点击查看充值详情状态
	private boolean editMode;
	// 选中的充值记录列表
	private ArrayList<OrderInfo> selectedRecords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏TitleBar的显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initTitleBar also looks up the list view, edit bar and edit-bar buttons, so it must run
		// before initList and bindClickListeners use them.
		setContentView(ResourceLoader.LayoutIds.activityPayRecord);
		// TitleBar
		initTitleBar();
		initList();
		bindClickListeners();
	}

	protected void initTitleBar() {
		LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.payRecordTitle);
		TitleBar barView = new TitleBar(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 40));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);
		titleText = barView.getTitleTv();
		leftButton = barView.getLeftBtn();
		rightButton = barView.getRightBtn();
		leftButton.setBackgroundResource(DrawableIds.blueCircularBtn);
		rightButton.setBackgroundResource(DrawableIds.blueCircularBtn);
		titleText.setText(StringIds.tipPayRecord);
		titleText.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setText(StringIds.back);
		rightButton.setText(StringIds.edit);
		// titlebar 初始化完成
		// 记录列表
		recordListView = (ListView) findViewById(ViewIds.payRecordLv);
		// 编辑条
		editBar = (LinearLayout) findViewById(ViewIds.payRecordDelLayout);
		// 全选/取消
		selectAllButton = (Button) findViewById(ViewIds.payRecordMarkBtn);
		// 编辑条删除按钮
		deleteButton = (Button) findViewById(ViewIds.payRecordDelBtn);
	}

	private void initList() {
		recordAdapter = new RecordAdapter();
		recordListView.setAdapter(recordAdapter);
		loadRecords();
	}

	private void bindClickListeners() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(leftButton)) {
			finish();
		} else if (v.equals(rightButton)) {
			// The current mode is read from the button label: the "edit" text means edit mode is
			// off and is about to be entered.
			if (rightButton.getText().toString()
					.equals(getResources().getString(StringIds.edit))) {
				rightButton.setText(StringIds.finish);
				// 重新设置列表布局，留出编辑条高度50dp
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordListView
						.getLayoutParams();
				// Leaves 50dp at the bottom so the edit bar does not cover the last rows.
				params.bottomMargin = DensityUtil.dip2px(this, 50);
				recordListView.setLayoutParams(params);
				editBar.setVisibility(View.VISIBLE);
				// 编辑条仅有删除按钮，初始为灰色不可点击，等到有选中后点击有效
				deleteButton.setBackgroundResource(DrawableIds.greyBtn);
				// The delete button starts disabled. MSG_REFRESH_SELECTION re-attaches this
				// activity as its listener once at least one record is selected.
				deleteButton.setOnClickListener(null);
				editMode = true;
				// Each entry into edit mode starts with an empty selection.
				selectedRecords = new ArrayList<OrderInfo>();
			} else {
				rightButton.setText(StringIds.edit);
				// 重新设置列表布局，去掉编辑条留出的高度
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordListView
						.getLayoutParams();
				params.bottomMargin = DensityUtil.dip2px(this, 0);
				recordListView.setLayoutParams(params);
				editBar.setVisibility(View.GONE);
				// Leaving edit mode restores both edit-bar labels. This way the next entry starts
				// at "mark all" and a plain "del" without a count.
				selectAllButton.setText(StringIds.markAll);
				deleteButton.setText(StringIds.del);
				editMode = false;
				// 清空已选中列表
				if (selectedRecords != null) {
					selectedRecords.clear();
				}
			}
		} else if (v.equals(selectAllButton)) {
			// 全选中或取消全选
			if (selectAllButton.getText().toString()
					.equals(getResources().getString(StringIds.markAll))) {
				// 全选
				selectAllButton.setText(StringIds.markCancel);
				// The label flips to "cancel" even when no records are loaded, but the selection
				// is only filled when there is something to select.
				if (records != null && !records.isEmpty()) {
					// 全部选中
					if (selectedRecords != null) {
						selectedRecords.clear();
					} else {
						selectedRecords = new ArrayList<OrderInfo>();
					}
					// Clearing first keeps a record from being added twice when some were already
					// checked one by one.
					for (OrderInfo record : records) {
						selectedRecords.add(record);
					}
					recordAdapter.notifyDataSetChanged();
					// Updates the delete button from the new count, for example showing del(5)
					// when five records are loaded.
					handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
				}
			} else {
				// 全不选
				selectAllButton.setText(StringIds.markAll);
				if (selectedRecords != null) {
					selectedRecords.clear();
				}
				recordAdapter.notifyDataSetChanged();
				handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
			}
		} else if (v.equals(deleteButton)) {
			// 先行提示确认删除对话框
			showAlertDialogCompat(true,
					0,
					getString(StringIds.promt).toString(),
					getString(StringIds.tipDelPayRecord)
							.toString(),
					getString(StringIds.yes)
							.toString(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 真正执行删除充值记录操作
							deleteSelectedRecords();
						}
					}, getString(StringIds.no)
							.toString(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * 调用充值记录状态接口，来删除充值记录 ，执行删除充值记录按钮响应
	 */
	private void deleteSelectedRecords() {
		// Does nothing when no records are selected, so the string below always ends in at least
		// one comma.
		if (selectedRecords != null && !selectedRecords.isEmpty()) {
			StringBuffer delOrder = new StringBuffer();
			for (OrderInfo record : selectedRecords) {
				delOrder.append(record.getOrderNum()).append(",");
			}
			String ordernum = delOrder.toString();
			// 去除最后一个","
			ordernum = ordernum.substring(0, ordernum.length() - 1);
			Logger.info(TAG, "删除订单=" + ordernum);
			showProgress(null);
			// 调用充值记录状态接口来删除充值订单列表
			PlatformApi.queryOrderStatus(PayRecordActivity.this,
					AccountCache.getLogin(this).getUserId(),
					AccountCache.getLogin(this).getSessionId(), ordernum,
					new ResultCallback() {
						@Override
						public void onSuccess(BaseResponse response) {
							dismissDialogs();
							// Removes each deleted record from the shown list by equals and
							// empties the selection, so the refresh turns the delete button grey
							// again.
							if (selectedRecords != null && records != null) {
								// 同步当前列表信息
								for (OrderInfo record : selectedRecords) {
									records.remove(record);
								}
								selectedRecords.clear();
							}
							// 刷新删除按钮及列表
							handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
							// 需提示删除成功信息
							showMessageDialog(PayRecordActivity.this
									.getString(
											StringIds.tipDelPayRecordSuccess)
									.toString());
						}

						@Override
						public void onFail(int errorCode, String msg) {
							dismissDialogs();
							showErrorDialog(errorCode);
						}
					});
		}
	}

	/**
	 * 刷新列表，调用充值记录状态接口，获得充值记录状态
	 */
	private void loadRecords() {
		// Both callbacks close this progress dialog. On failure the list keeps whatever it showed
		// before.
		showProgress(null);
		PlatformApi.fetchAccountInfo(PayRecordActivity.this,
				AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getSessionId(), new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						if (response instanceof ResponsePayRecords) {
							ResponsePayRecords payRecord = (ResponsePayRecords) response;
							// Replaces the list outright with the server's records. The adapter
							// reads this field, so only a redraw on the UI thread is needed.
							records = payRecord.getPayRecords();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									recordAdapter.notifyDataSetChanged();
								}
							});
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						showErrorDialog(errorCode);
					}
				});
	}

	/**
	 * Only MSG_REFRESH_SELECTION is handled. It redraws the list in every case, and updates the
	 * delete button only when a selection list exists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_REFRESH_SELECTION:
					if (selectedRecords != null) {
						int count = selectedRecords.size();
						// An empty selection greys out the delete button and removes its listener.
						// With three records selected, the label becomes the del text plus "(3)",
						// the background turns red and the listener is restored.
						if (count == 0) {
							deleteButton.setText(ResourceLoader.StringIds.del);
							deleteButton.setBackgroundResource(ResourceLoader.DrawableIds.greyBtn);
							deleteButton.setOnClickListener(null);
						}else {
							deleteButton.setText(getString(ResourceLoader.StringIds.del).toString()+"("+count+")");
							deleteButton.setBackgroundResource(ResourceLoader.DrawableIds.redBtn);
							deleteButton.setOnClickListener(PayRecordActivity.this);
						}
					}
					recordAdapter.notifyDataSetChanged();
					break;
				}
		}
	};

	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows, so the view is safe before the first fetch
			// returns.
			if (records == null || records.isEmpty()) {
				return 0;
			}
			return records.size();
		}

		public OrderInfo getRecord(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated only when none can be reused. Recycled views carry their
			// ViewHolder in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PayRecordActivity.this)
						.inflate(ResourceLoader.LayoutIds.itemPayRecord, null,
								false);
				holder.nameText = (TextView) convertView
						.findViewById(ResourceLoader.ViewIds.itemPayRecordPaytimeTv);
				holder.orderNoText = (TextView) convertView
						.findViewById(ResourceLoader.ViewIds.itemPayRecordOrdernumTv);
				holder.statusText = (TextView) convertView
						.findViewById(ResourceLoader.ViewIds.itemPayRecordStatusTv);
				holder.dateText = (TextView) convertView
						.findViewById(ResourceLoader.ViewIds.itemPayRecordBillTv);
				holder.amountText = (TextView) convertView
						.findViewById(ResourceLoader.ViewIds.itemPayRecordPaytypeTv);
				holder.checkBox = (CheckBox) convertView
						.findViewById(ResourceLoader.ViewIds.itemPayDelCb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final OrderInfo payRecord = getRecord(position);
			// The checkbox state is recomputed for every row from selectedRecords, because a
			// recycled view may still hold another row's check.
			if (editMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				if (selectedRecords.contains(payRecord)) {
					Logger.info(TAG,
							"选择订单号=" + payRecord.getOrderNum());
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			holder.nameText
					.setText(PayRecordActivity.this
							.getResources()
							.getString(ResourceLoader.StringIds.payRecordTime,
									payRecord.getDataTime()));
			holder.orderNoText
					.setText(PayRecordActivity.this.getResources().getString(
							ResourceLoader.StringIds.payRecordOrdernum,
							payRecord.getOrderNum()));
			holder.statusText.setText(PayRecordActivity.this
					.getResources()
					.getString(ResourceLoader.StringIds.payRecordStatus,
							payRecord.getOrderStatus()));
			holder.dateText.setText(PayRecordActivity.this.getResources()
					.getString(ResourceLoader.StringIds.payRecordBill,
							payRecord.getBill()));
			holder.amountText
					.setText(PayRecordActivity.this
							.getResources()
							.getString(ResourceLoader.StringIds.payRecordPayType,
									payRecord.getPayType()));

			// A tap anywhere on the row flips its checkbox by hand and updates the selection to
			// match. The checkbox's own listener reads isChecked after the widget has already
			// toggled itself on click.
			if (editMode) {
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v
								.findViewById(ResourceLoader.ViewIds.itemPayDelCb);
						if (!cb.isChecked()) {
							cb.setChecked(true);
							selectedRecords.add(payRecord);
							handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
							Logger.info(TAG, "选中状态=true");
						} else {
							cb.setChecked(false);
							Logger.info(TAG, "选中状态=false");
							selectedRecords.remove(payRecord);
							handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
						}
					}
				});
				holder.checkBox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (((CheckBox) v).isChecked()) {
							Logger.info(TAG, "true");
							selectedRecords.add(payRecord);
							handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
						} else {
							Logger.info(TAG, "false");
							selectedRecords.remove(payRecord);
							handler.sendEmptyMessage(MSG_REFRESH_SELECTION);
						}
					}
				});
			} else {
				// Recycled views may still hold an edit-mode listener, so it is cleared whenever
				// edit mode is off.
				convertView.setOnClickListener(null);
			}
			return convertView;
		}

		@Override
		public Object getItem(int i) {
			return getRecord(i);
		}
	}

	// 充值记录的标签
	final class ViewHolder {
		/**
		 * Field names differ from what is shown: nameText shows the pay time, dateText the bill,
		 * amountText the pay type, orderNoText the order number and statusText the order status.
		 */
		TextView nameText;
		TextView dateText;
		TextView orderNoText;
		TextView statusText;
		TextView amountText;
		CheckBox checkBox;
	}
}
