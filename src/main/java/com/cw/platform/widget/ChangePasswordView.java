/*
 * Builds, entirely in code, a vertical change-password screen: a NavBar at the top, then a centred
 * column holding a hidden red tip line, three labelled single-line password fields and a submit
 * button. init picks four size values from the screen width and height before any view is created,
 * and every row reads them, so the whole layout scales together. Both constructors run init, so
 * every field holds a view once construction returns. The view adds no listeners and checks no
 * input itself; the getters hand out the nav buttons, the three EditTexts, the submit button and
 * the tip TextView for outside code to wire up.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class ChangePasswordView extends LinearLayout {
	/**
	 * Left button of the NavBar, taken from it in init and exposed through getLeftBtn.
	 */
	private Button leftBtn;
	/**
	 * Right button of the NavBar; init hides it with GONE, but getFinishBtn still returns it, so
	 * callers can show it again.
	 */
	private Button finishBtn;
	private TextView accountTipTv;//账户提示textview
	private EditText oldPwdEt;//旧密码edittext
	private EditText newPwdEt;//新密码edittext
	private EditText renewPwdEt;//确认密码edittext
	private Button sureBtn;//提交button
	
	public ChangePasswordView(Context context, AttributeSet set){
		super(context,set);
		init(context);
	}
	
	public ChangePasswordView(Context context){
		super(context);
		init(context);
	}
	
	/**
	 * Builds the whole view tree once. The four size values must be settled before any child is
	 * created, because each row reads them when its layout params are made.
	 */
	private void init(Context context){
		//设置默认控件属性
		int marginBetween = 80;
		int marginTop = 10;
		int btnHeight = 30;//提交按钮高度
		int editHeight = 34;
		
		//计算当前屏幕宽度
    	int widthPixel = ScreenUtil.getWidth(context);
    	// Exact widths are matched first, and for 960, 1280 and 1920 the height chooses between
    	// two size sets. Because 1280 and 1920 are tested before the widthPixel >= 1280 branch,
    	// that branch only catches other wide screens such as 2560. Any width not listed, such as
    	// 720 or 1024, keeps the defaults above, which are also what the 480 branch sets. Example:
    	// a 1280 by 800 screen fails the 720 height check and gets marginBetween 120, marginTop
    	// 15, btnHeight 55 and editHeight 40.
    	if(widthPixel == 800 || widthPixel == 854){
    		marginBetween = 100;
 		   	marginTop = 10;
 		   	btnHeight = 45;
 		   	editHeight = 34;
    	}else if(widthPixel == 960){
			  if(640 == ScreenUtil.getHeight(context)){
				  marginBetween = 80;
	 		   	  marginTop = 10;
	 		   	  btnHeight = 40;
	 		   	  editHeight = 34;
		  		}else{
		  			marginBetween = 120;
			 		marginTop = 15;
			 		btnHeight = 45;
			 		editHeight = 34;
		  		}
    	}else if(widthPixel == 1280){
    		if(720 == ScreenUtil.getHeight(context)){
		  			marginBetween = 120;
			 		marginTop = 10;
			 		btnHeight = 50;
			 		editHeight = 40;
    		}else{
    			marginBetween = 120;
		 		marginTop = 15;
		 		btnHeight = 55;
		 		editHeight = 40;
    		}
	  	  }else if(widthPixel == 1920){
		  		// A 1920 by 1080 screen gets btnHeight 45 and editHeight 34, which is smaller than
		  		// the 50 and 40 given to 1280 by 720. Any other 1920 height gets 55 and 40.
		  		if(1080 == ScreenUtil.getHeight(context)){
		  			marginBetween = 120;
			 		marginTop = 15;
			 		btnHeight = 45;
			 		editHeight = 34;
		  		}else{
		  			marginBetween = 120;
			 		marginTop = 15;
			 		btnHeight = 55;
			 		editHeight = 40;
		  		}
	  	  }else if(widthPixel >= 1280){
	  		  marginBetween = 120;
		 		marginTop = 15;
		 		btnHeight = 55;
		 		editHeight = 40;
	  	  }else if(widthPixel == 480){
	  		  marginBetween = 80;
		 		marginTop = 10;
		 		btnHeight = 30;
		 		editHeight = 34;
	  	  }
		
		//设置视图属性
		this.setBackgroundColor(0xffdfdfdf);
		// Vertical orientation stacks the NavBar above contentLayout in the order the two are
		// added.
		this.setOrientation(LinearLayout.VERTICAL);
		
		//初始化三个标准控件
		NavBar barView = new NavBar(context);
		// The bar height of 40 goes through DensityUtil.dip2px like every other size here. It is
		// not taken from the width table, so it stays the same on every screen.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		leftBtn = barView.getLeftBtn();
		barView.getTitleTv().setText("修改密码");
		finishBtn = barView.getRightBtn();
		finishBtn.setVisibility(View.GONE);
		this.addView(barView);
		
		//总布局
		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The same marginBetween is applied on both sides, so the column stays centred. For
		// example, with the 480 defaults each side is inset by dip2px(context, 80).
		contentLayoutParams.leftMargin = DensityUtil.dip2px(context,marginBetween);
		contentLayoutParams.rightMargin = DensityUtil.dip2px(context,marginBetween);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The column fills the height left below the bar, and CENTER_VERTICAL centres the stack of
		// rows inside that space.
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		//账户提示语布局
		LinearLayout accountTipLayout = new LinearLayout(context);
		LinearLayout.LayoutParams accountTipLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		accountTipLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		accountTipLayout.setLayoutParams(accountTipLayoutParams);
		accountTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		accountTipLayout.setOrientation(LinearLayout.HORIZONTAL);
		//账户提示语
		accountTipTv = new TextView(context);
		LinearLayout.LayoutParams accountTipTvParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		accountTipTv.setLayoutParams(accountTipTvParams);
		accountTipTv.setText("error!!");
		accountTipTv.setTextColor(0xffff0000);
		// INVISIBLE, unlike GONE, keeps the tip's height reserved. Showing it later therefore does
		// not push the password rows down.
		accountTipTv.setVisibility(View.INVISIBLE);
		accountTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
		accountTipLayout.addView(accountTipTv);
		contentLayout.addView(accountTipLayout);
		
		//原始密码布局
		LinearLayout oldPwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams oldPwdLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		oldPwdLayout.setLayoutParams(oldPwdLayoutParams);
		oldPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		oldPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		//"当前密码："
		TextView oldPwdTv = new TextView(context);
		LinearLayout.LayoutParams oldPwdTvParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Label and field both ask for FILL_PARENT width inside a horizontal LinearLayout, so the
		// weights share out negative space and the larger weight gets the narrower view. With a
		// row 500 wide, the total asked is 1000, and the label keeps 500 minus 4/5 of 500, which
		// is 100. The field keeps 400. The new and repeat rows use the same 4 to 1 split.
		oldPwdTvParams.weight = 4.0f;
		oldPwdTv.setLayoutParams(oldPwdTvParams);
		oldPwdTv.setText("当前密码：");
		oldPwdTv.setSingleLine(true);
		oldPwdTv.setTextColor(0xff000000);
		oldPwdTv.setGravity(Gravity.LEFT);
		oldPwdLayout.addView(oldPwdTv);
		//原始密码输入框
		oldPwdEt = new EditText(context);
		LinearLayout.LayoutParams oldPwdParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, editHeight));
		oldPwdParams.weight = 1.0f;
		oldPwdEt.setLayoutParams(oldPwdParams);
		oldPwdEt.setHint("请输入旧密码");
		oldPwdEt.setSingleLine(true);
		// All three fields use this same input type, single-line mode and background. Keep them in
		// step so the three rows look and behave alike.
		oldPwdEt.setInputType(0x00000081);
		// Each field gets its own MaxLengthFilter instance built with 20. The new and repeat
		// fields repeat this, so change all three together.
		oldPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		oldPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.pwdInputEg);
		oldPwdEt.setTextSize(14);
		oldPwdEt.setTextColor(0xff000000);
		oldPwdLayout.addView(oldPwdEt);
		contentLayout.addView(oldPwdLayout);
		
		//新密码布局
		LinearLayout newPwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams newPwdLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		newPwdLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		newPwdLayout.setLayoutParams(newPwdLayoutParams);
		newPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		newPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		//"新密码："
		TextView newPwdTv = new TextView(context);
		LinearLayout.LayoutParams newPwdTvParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		newPwdTvParams.weight = 4.0f;
		newPwdTv.setLayoutParams(newPwdTvParams);
		newPwdTv.setText("新密码：");
		newPwdTv.setSingleLine(true);
		newPwdTv.setTextColor(0xff000000);
		newPwdLayout.addView(newPwdTv);
		//新密码输入框
		newPwdEt = new EditText(context);
		LinearLayout.LayoutParams newPwdParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, editHeight));
		newPwdParams.weight = 1.0f;
		newPwdEt.setLayoutParams(newPwdParams);
		newPwdEt.setHint("请输入新密码");
		newPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.pwdInputEg);
		newPwdEt.setSingleLine(true);
		newPwdEt.setInputType(0x00000081);
		newPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		newPwdEt.setTextSize(14);
		newPwdEt.setTextColor(0xff000000);
		newPwdLayout.addView(newPwdEt);
		contentLayout.addView(newPwdLayout);
				
		//确认密码布局
		LinearLayout renewPwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams renewPwdLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		renewPwdLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop);
		renewPwdLayout.setLayoutParams(renewPwdLayoutParams);
		renewPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		renewPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		//"再次输入："
		TextView renewPwdTv = new TextView(context);
		LinearLayout.LayoutParams renewPwdTvParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		renewPwdTvParams.weight = 4.0f;
		renewPwdTv.setLayoutParams(renewPwdTvParams);
		renewPwdTv.setText("再次输入：");
		renewPwdTv.setSingleLine(true);
		renewPwdTv.setTextColor(0xff000000);
		renewPwdLayout.addView(renewPwdTv);
		//确认密码输入框
		renewPwdEt = new EditText(context);
		LinearLayout.LayoutParams renewPwdParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, editHeight));
		renewPwdParams.weight = 1.0f;
		renewPwdEt.setLayoutParams(renewPwdParams);
		renewPwdEt.setHint("请重复输入新密码");
		renewPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.pwdInputEg);
		renewPwdEt.setSingleLine(true);
		renewPwdEt.setInputType(0x00000081);
		renewPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		renewPwdEt.setTextSize(14);
		renewPwdEt.setTextColor(0xff000000);
		renewPwdLayout.addView(renewPwdEt);
		contentLayout.addView(renewPwdLayout);
		
		//确认按钮布局
		LinearLayout sureBtnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams sureBtnLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// These margins come on top of contentLayout's own marginBetween insets, so the button
		// sits two marginBetween values in from each screen edge. With marginBetween 80 that is
		// 160 before conversion.
		sureBtnLayoutParams.leftMargin = DensityUtil.dip2px(context,marginBetween);
		sureBtnLayoutParams.rightMargin = DensityUtil.dip2px(context,marginBetween);
		// The gap above the button is twice the gap between rows, for example 20 when marginTop is
		// 10.
		sureBtnLayoutParams.topMargin = DensityUtil.dip2px(context,marginTop*2);
		sureBtnLayout.setLayoutParams(sureBtnLayoutParams);
		sureBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		//确认按钮
		sureBtn = new Button(context);
		LinearLayout.LayoutParams sureBtnParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, btnHeight));
		sureBtn.setLayoutParams(sureBtnParams);
		sureBtn.setBackgroundResource(ResourceLoader.DrawableIds.tipDialogBtn);
		sureBtn.setTextColor(0xffffffff);
		sureBtn.setShadowLayer(1.0f, 0.0f, 1.0f, 0xff891f02);	
		sureBtn.setTextSize(18);
		sureBtn.setText("提交");
		sureBtnLayout.addView(sureBtn);
		contentLayout.addView(sureBtnLayout);
		
		// contentLayout is added last, after all its rows are filled, so it appears below the
		// NavBar.
		this.addView(contentLayout);
	}
	
	public Button getLeftBtn(){
		return leftBtn;
	}
	
	public Button getFinishBtn(){
		return finishBtn;
	}
	
	public Button getSureBtn(){
		return sureBtn;
	}
	
	public EditText getOldPwdEt(){
		return oldPwdEt;
	}
	
	public EditText getNewPwdEt(){
		return newPwdEt;
	}
	
	public EditText getRenewPwdEt(){
		return renewPwdEt;
	}
	
	/**
	 * The tip starts INVISIBLE with the text "error!!" in red. A caller must set its text and make
	 * it VISIBLE to show a message.
	 */
	public TextView getAccountTipTv(){
		return accountTipTv;
	}
}
