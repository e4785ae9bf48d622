/*
 * Builds, in code, a contact panel for finding a password. A transparent outer layout holds an
 * inset panel with the platform background, and inside it sit a TitleBar, a yellow hint line,
 * fixed web and mail lines, and two phone lines that start with no text. Only the Context-only
 * constructor calls init. A view made with an AttributeSet, with or without a style, has no
 * children, and its getters return null. init reads the screen width to pick the vertical gap
 * between rows, then adds each row to popUpLayout from top to bottom. The getters expose the back
 * button and the two phone TextViews so outside code can fill and wire them.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class FindPasswordView extends LinearLayout{
	private static final int DEFAULT_CODE = 266;
	/**
	 * The panel that every row is added to, inset 75 on the sides and 25 at the top and bottom of
	 * this view.
	 */
	private LinearLayout popUpLayout;//主布局
	private Button leftBtn;//返回按钮
	private Button placeholderBtn;
	private TextView contactHintTv;
	private TextView webTv;
	private TextView mailTv;
	private TextView callServiceTv;
	private TextView callService1Tv;
	
	//未用控件
	private EditText unusedEt1;
	private EditText unusedEt2;
	private TextView unusedTv1;
	private TextView unusedTv2;
	private EditText unusedEt3;
	private Button sureBtn;
	private TextView unusedTv3;
	private TextView unusedTv4;
	private TextView unusedTv5;
	
	/**
	 * Passes only the Context to super and does not call init, so the attributes and the style are
	 * not applied and no children exist.
	 */
	public FindPasswordView(Context context, AttributeSet set, int defStyle){
		super(context);
	}
	
	public FindPasswordView(Context context, AttributeSet set){
		super(context,set);
	}
	
	public FindPasswordView(Context context){
		super(context);
		init(context);
	}
	
	private void init(Context context){
		int screenHeight = ScreenUtil.getHeight(context);//屏幕高度
    	int widthPixel = ScreenUtil.getWidth(context);//屏幕宽度
		// Every branch below sets this to 20, so the first phone row's left inset always matches
		// the fixed 20 used by the other rows.
		int marginBetween = 20;//左右间隔边距
		// This is the gap above the web, mail and both phone rows. It is 13 for widths 800 or 854,
		// 20 for 960, 25 for 1280 and wider, and 10 for 480 or any unlisted width such as 720.
		int marginTop = 10;//控件顶部间隔
		
		//根据不同分辨率设置不同的控件属性值
		if(widthPixel == 800 || widthPixel == 854){
			marginBetween = 20;
	 		marginTop = 13;
		}else if(widthPixel == 960){
			// Both height cases set the same values, so a 960-wide screen always gets marginTop
			// 20.
			if(640 == ScreenUtil.getHeight(context)){
				marginBetween = 20;
		 		marginTop = 20;
	  		}else{
	  			marginBetween = 20;
	 	 		marginTop = 20;
	  		}
		}else if(widthPixel >= 1280){
			marginBetween = 20;
	 		marginTop = 25;
		}else if(widthPixel == 480){
	  		  marginBetween = 20;
	  		 marginTop = 10;
	  	 }
		
		// The outer layout is transparent, so only popUpLayout's background is drawn. Its margins
		// let whatever is behind this view show around the panel.
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		
		//popUpLayout主视图
		popUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		popUpLayoutParams.leftMargin = DensityUtil.dip2px(context,75);
		popUpLayoutParams.rightMargin = DensityUtil.dip2px(context,75);
		popUpLayoutParams.topMargin = DensityUtil.dip2px(context,25);
		popUpLayoutParams.bottomMargin = DensityUtil.dip2px(context,25);
		popUpLayout.setLayoutParams(popUpLayoutParams);
		popUpLayout.setBackgroundResource(ResourceLoader.DrawableIds.platformBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(popUpLayout);
		
		
		//初始化标准标题栏
		TitleBar barView = new TitleBar(context);
		// Unlike the other rows, the title bar's margin does not depend on screen size. It is
		// always 15 from the panel top and 40 high before dip2px.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		titleParams.topMargin = DensityUtil.dip2px(context, 15);
		barView.setLayoutParams(titleParams);
		leftBtn = barView.getLeftBtn();		//标准标题栏中的返回按钮
		barView.getTitleTv().setText("找回密码");		//title的名称
		// The right button is hidden and not kept in a field, so nothing outside can reach it.
		barView.getRightBtn().setVisibility(View.GONE);		//不要右边的按钮
		popUpLayout.addView(barView);
		
		//联系方式提示布局
		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The hint row uses the same fixed left inset of 20 as the web, mail and phone rows, so
		// all the text lines up.
		pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context,20);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		popUpLayout.addView(pwdErrorLayout);
					
		//“你可以通过以下方式联系我们：”
		contactHintTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contactHintTv.setLayoutParams(pwdErrorTvParams);
		contactHintTv.setTextColor(0xfffeea11);
		contactHintTv.setTextSize(16);
		contactHintTv.setText("你可以通过以下方式联系我们：");
		contactHintTv.setGravity(Gravity.CENTER_VERTICAL);
		contactHintTv.setVisibility(View.VISIBLE);
		pwdErrorLayout.addView(contactHintTv);
		
		//网页部分布局
		LinearLayout webLayout = new LinearLayout(context);
		LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webLayoutParams.leftMargin = DensityUtil.dip2px(context,20);
		webLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		webLayout.setLayoutParams(webLayoutParams);
		webLayout.setGravity(Gravity.CENTER_VERTICAL);
		webLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(webLayout);
		
			//官网地址
			webTv = new TextView(context);
			LinearLayout.LayoutParams webTvParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			webTv.setLayoutParams(webTvParams);
			webTv.setTextColor(0xffd6d1a7);
			webTv.setTextSize(16);
			webTv.setText("官网地址：www.gamesite.example");
			webTv.setGravity(Gravity.CENTER_VERTICAL);
			webLayout.addView(webTv);
		
		//邮件部分布局
		LinearLayout mailLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mailLayoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mailLayoutParams.leftMargin = DensityUtil.dip2px(context,20);
		mailLayoutParams.rightMargin = DensityUtil.dip2px(context,20);
		mailLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		mailLayout.setLayoutParams(mailLayoutParams);
		mailLayout.setGravity(Gravity.CENTER_VERTICAL);
		mailLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(mailLayout);
		
			//客服邮箱
			mailTv = new TextView(context);
			LinearLayout.LayoutParams mailTvParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mailTv.setLayoutParams(mailTvParams);
			mailTv.setTextColor(0xffd6d1a7);
			mailTv.setTextSize(16);
			mailTv.setText("客服邮箱：support@gamesite.example");
			mailTv.setGravity(Gravity.CENTER_VERTICAL);
			mailLayout.addView(mailTv);
			
		//电话部分布局
		LinearLayout callLayout = new LinearLayout(context);
		LinearLayout.LayoutParams callLayoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		callLayoutParams.leftMargin = DensityUtil.dip2px(context,marginBetween);
		callLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		callLayout.setLayoutParams(callLayoutParams);
		// No orientation is set, so this row uses the LinearLayout default of horizontal.
		popUpLayout.addView(callLayout);
		  
			//客服热线
			callServiceTv = new TextView(context);
			LinearLayout.LayoutParams callServiceTvParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			callServiceTv.setLayoutParams(callServiceTvParams);
			callServiceTv.setTextColor(0xff959395);
			callServiceTv.setTextSize(16);
			// This second setTextColor call replaces the grey set just above it. The phone line
			// therefore shows in the same colour as the web and mail lines.
			callServiceTv.setTextColor(0xffd6d1a7);
			// No text is set here, so this line stays empty until text is set through
			// getCallServiceTv.
			callLayout.addView(callServiceTv);
		
		//电话部分布局2
		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneLayoutParams.leftMargin = DensityUtil.dip2px(context,20);
		phoneLayoutParams.rightMargin = DensityUtil.dip2px(context,20);
		phoneLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(phoneLayout);
			//客服热线2
			callService1Tv = new TextView(context);
			LinearLayout.LayoutParams callService1TvParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			callService1Tv.setLayoutParams(callService1TvParams);
			callService1Tv.setTextColor(0xff959395);
			callService1Tv.setTextSize(16);
			// As with the first phone line, this colour replaces the grey set two lines above.
			callService1Tv.setTextColor(0xffd6d1a7);
			// This TextView is also added without text; getCallService1Tv is the way to fill it.
			phoneLayout.addView(callService1Tv);
	}
	
	
	public Button getLeftBtn(){
		return leftBtn;
	}
	
	/**
	 * Returns null when the view was not built through the Context-only constructor.
	 */
	public TextView getCallServiceTv(){
		return callServiceTv;
	}
	
	public TextView getCallService1Tv(){
		return callService1Tv;
	}
}
