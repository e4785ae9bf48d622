/*
 * Builds the body of a confirmation prompt for deleting a download record: a question line above a
 * row that pairs a checkbox with its "also delete local file" label. Only the checkbox is kept in
 * a field, and getCheckBox lets the caller read its state once the user answers. The view attaches
 * no listeners and deletes nothing itself.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;

/**
 * 删除下载记录的确认视图组件
 */
public class DeleteConfirmView extends LinearLayout {
	
	private CheckBox checkBox;

    public DeleteConfirmView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public DeleteConfirmView(Context context){
        super(context);
        init(context);
    }
    
    private void init(Context context) {
    	setOrientation(LinearLayout.VERTICAL);
    	
    	//您确认要删除该条下载记录吗?
    	TextView contentTv = new TextView(context);
	    LayoutParams contentTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    contentTvParams.leftMargin = DensityUtil.dip2px(context, 10);
	    contentTv.setLayoutParams(contentTvParams);
	    contentTv.setText("您确认要删除该条下载记录吗?");
	    contentTv.setTextColor(0xffcecece);
	    addView(contentTv);
	    
	    // The row wraps its content and uses the same 10 dip left margin as the question above, so
	    // the checkbox lines up under the question text.
	    LinearLayout checkLayout = new LinearLayout(context);
	    LayoutParams checkLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    checkLayoutParams.leftMargin = DensityUtil.dip2px(context, 10);
	    checkLayout.setLayoutParams(checkLayoutParams);
	    checkLayout.setOrientation(LinearLayout.HORIZONTAL);
	    //勾选框
	    checkBox = new CheckBox(context);
	    LayoutParams checkBoxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    checkBox.setLayoutParams(checkBoxParams);
	    checkLayout.addView(checkBox);
	    
	    //同时删除本地文件
	    TextView tipTv = new TextView(context);
	    LayoutParams tipTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    tipTv.setLayoutParams(tipTvParams);
	    tipTv.setText("同时删除本地文件");
	    tipTv.setTextColor(0xffcecece);
	    checkLayout.addView(tipTv);
	    addView(checkLayout);
    }

	/**
	 * Returns the live checkbox; the caller reads isChecked after the user confirms to decide
	 * whether local files are deleted as well.
	 */
	public CheckBox getCheckBox() {
		return checkBox;
	}
    
}
