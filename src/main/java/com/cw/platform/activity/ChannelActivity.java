/*
 * Lets the player pick an area and then a server in it, starting from the current pair held in
 * AccountCache's channels. If the cached channels already have an area list, both lists are filled
 * at once. Otherwise fetchPacketInfo is requested with the saved appserver_id (default "0"); the
 * lists are filled on the UI thread after success, and failure closes the screen. selectedArea and
 * selectedServer are shared by the list click handlers and the OK button, which writes them back
 * into the cached channels and returns RESULT_CHANNEL_SELECTED.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cw.platform.adapter.AreaAdapter;
import com.cw.platform.adapter.ServerAdapter;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.Area;
import com.cw.platform.model.Server;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseChannels;
import com.cw.platform.ui.ServerSelectView;
import com.cw.platform.util.PrefsStore;

import java.util.List;

/**
 * 区、服选择页面
 */
public class ChannelActivity extends BaseActivity {

	/** 自身tag */
	protected static final String TAG = ChannelActivity.class.getSimpleName();

	/** 区服选择成功的结果码 */
	public static final int RESULT_CHANNEL_SELECTED = 16;

	/** 区服选择界面的view */
	private ServerSelectView view;
	/**
	 * Taken from ServerSelectView in findViews, which must run before loadChannels and bindEvents
	 * use them.
	 */
	private ListView areaList;
	private ListView serverList;
	private Button okButton;
	private Button cancelButton;

	/** 区列表adapter */
	private AreaAdapter areaAdapter;
	/** 服列表adapter */
	private ServerAdapter serverAdapter;

	/** 所有区服简略数据 */
	private ResponseChannels channels;

	/** 选中区 */
	private Area selectedArea;

	/** 选中服 */
	private Server selectedServer;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		view = new ServerSelectView(this);
		setContentView(view);

		findViews();

		// 区服列表由 100007 获取，尚未获取时先请求
		if (AccountCache.getChannels().getAreas() != null) {
			// loadChannels runs before bindEvents, so the click handlers find the adapters and
			// channels already set.
			loadChannels();
			bindEvents();
			return;
		}
		PlatformApi.fetchPacketInfo(this, PrefsStore.getInstance(this).getString("appserver_id", "0"), new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadChannels();
						bindEvents();
					}
				});
			}

			@Override
			public void onFail(int code, String msg) {
				// Finishing without setResult leaves the default cancelled result, so the caller
				// sees no selection.
				finish();
			}
		});
	}

	/**
	 * 查找界面上要用到的view
	 */
	protected void findViews() {
		cancelButton = view.getLeftBtn();
		okButton = view.getOkBtn();
		areaList = view.getAreaLv();
		serverList = view.getServerLv();
	}

	/**
	 * 读取所有区服列表数据
	 */
	private void loadChannels() {
		// 获取当前登录玩家的区服列表等信息
		channels = AccountCache.getChannels();
		selectedArea = channels.getCurArea();
		selectedServer = channels.getCurServer();

		//区或服为空时关闭页面
		if ((selectedArea == null) ||(selectedServer == null)) {			
			// Without both a current area and a current server there is nothing to highlight, so
			// the screen closes.
			ChannelActivity.this.finish();
			return;
		}


		areaAdapter = new AreaAdapter(this, channels.getAreas());
		areaList.setAdapter(areaAdapter);

		// An area missing from the list (indexOf gives -1) falls back to index 0; for example,
		// areas [A, B] with current C shows A's servers.
		int areaIndex = channels.getAreas().indexOf(selectedArea);
		areaIndex = areaIndex == -1 ? 0 : areaIndex;
		serverAdapter = new ServerAdapter(this, channels.getAreas().get(areaIndex).getServers());
		serverList.setAdapter(serverAdapter);

		// Same fallback for the server within the shown area; the index only drives the highlight,
		// and selectedServer keeps its value.
		int serverIndex = channels.getAreas().get(areaIndex).getServers().indexOf(selectedServer);
		serverIndex = serverIndex == -1 ? 0 : serverIndex;		

		// 设置选中效果
		areaAdapter.setSelectedPosition(areaIndex);
		serverAdapter.setSelectedPosition(serverIndex);

	}

	/**
	 * 绑定事件
	 */
	private void bindEvents() {

		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
				// The row is highlighted and its server list shown even when empty or null; the
				// selection moves only when the area has servers, so OK otherwise keeps the
				// previous pair.
				areaAdapter.setSelectedPosition(position);
				List<Server> servers = channels.getAreas().get(position).getServers();
				serverAdapter.setServers(servers);
				if (servers == null || servers.isEmpty()) {
					return;
				}
				selectedArea = channels.getAreas().get(position);
				// 默认选中第一个服
				serverAdapter.setSelectedPosition(0);
				selectedServer = servers.get(0);
			}
		});

		serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
				serverAdapter.setSelectedPosition(position);
				// Reads from selectedArea's list, which is the list shown, because selectedArea
				// changes together with the server list on an area click that has servers.
				selectedServer = selectedArea.getServers().get(position);
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Edits the shared cached object, copies the server id, area name and server name
				// into the default fields, then stores it again through setChannels.
				ResponseChannels channels = AccountCache.getChannels();
				channels.setCurArea(selectedArea);
				channels.setCurServer(selectedServer);
				channels.setDefaultServerId(selectedServer.getId());
				channels.setDefaultServerArea(selectedArea.getName());
				channels.setDefaultServerName(selectedServer.getName());
				AccountCache.setChannels(channels);

				ChannelActivity.this.setResult(RESULT_CHANNEL_SELECTED);
				ChannelActivity.this.finish();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ChannelActivity.this.finish();
			}
		});

	}

}
