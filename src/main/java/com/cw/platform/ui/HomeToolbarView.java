/*
 * Builds the home floating-toolbar view in code. The one-argument constructor runs init, which
 * resets the side and share flags and adds a logo container holding a 50-square logo image; the
 * constructors that take an AttributeSet skip init and leave those children null. The rightSide
 * and entryShare flags are plain state read and written through their accessors, and nothing in
 * this class acts on them, so the code using the view decides what they change. The logo container
 * and its image are reached through getLogoLayout and getLogoIv for click handling and image
 * changes.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;

public class HomeToolbarView extends RelativeLayout {

    private static final int LEFT_TOOL_ID = 0xA;
    /**
     * Id set on the logo container in init, so sibling views can be placed relative to it with
     * RelativeLayout rules.
     */
    private static final int LOGO_ID = 0xB;
    private static final int RIGHT_TOOL_ID = 0xC;

    private static final int POPUP_ID = 0x6E;

    private RelativeLayout popupLayout;
    private LinearLayout rightToolLayout;
    private LinearLayout leftToolLayout;
    private RelativeLayout logoLayout;
    private RelativeLayout logotestLayout;

    private ImageView logoIv;

    private RelativeLayout leftAccountLayout;
    private RelativeLayout rightAccountLayout;
    private RelativeLayout leftForumLayout;
    private RelativeLayout rightForumLayout;
    private RelativeLayout leftHelpLayout;
    private RelativeLayout rightHelpLayout;
    private RelativeLayout leftShareLayout;
    private RelativeLayout rightShareLayout;

    private ViewAnimator leftAnimator;
    private ViewAnimator toolAnimator;

    private ImageView lLogoAccountIv;
    private ImageView rLogoAccountIv;
    private ImageView lLogoForumIv;
    private ImageView rLogoForumIv;
    private ImageView lLogoHelpIv;
    private ImageView rLogoHelpIv;
    private ImageView lLogoShareIv;
    private ImageView rLogoShareIv;

    /**
     * Set to true by init and otherwise changed only through setRightSide.
     */
    private boolean rightSide;

    /**
     * Set to false by init and otherwise changed only through setEntryShare.
     */
    private boolean entryShare;

    private static final int ANIMATION_DURATION = 200;
    private TextView bindTv;

    public void setRightSide(boolean rightSide) {
        this.rightSide = rightSide;
    }

    public void setEntryShare(boolean entryShare) {
        this.entryShare = entryShare;
    }

    public ViewAnimator getToolAnimator() {
        return toolAnimator;
    }

    public LinearLayout getRightToolLayout() {
        return rightToolLayout;
    }

    public RelativeLayout getLogoLayout() {
        return logoLayout;
    }

    public RelativeLayout getPopupLayout() {
        return popupLayout;
    }

    public boolean isRightSide() {
        return rightSide;
    }

    public boolean isEntryShare() {
        return entryShare;
    }

    public LinearLayout getLeftToolLayout() {
        return leftToolLayout;
    }

    public ViewAnimator getLeftAnimator() {
        return leftAnimator;
    }

    public RelativeLayout getLogotestLayout() {
        return logotestLayout;
    }

    public ImageView getLLogoAccountIv() {
        return lLogoAccountIv;
    }

    public ImageView getRLogoAccountIv() {
        return rLogoAccountIv;
    }

    public ImageView getLLogoForumIv() {
        return lLogoForumIv;
    }

    public ImageView getRLogoForumIv() {
        return rLogoForumIv;
    }

    public ImageView getLLogoHelpIv() {
        return lLogoHelpIv;
    }

    public ImageView getRLogoHelpIv() {
        return rLogoHelpIv;
    }

    public ImageView getLLogoShareIv() {
        return lLogoShareIv;
    }

    public ImageView getRLogoShareIv() {
        return rLogoShareIv;
    }

    public ImageView getLogoIv() {
        return logoIv;
    }

    public TextView getBindTv() {
        return bindTv;
    }

    public HomeToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeToolbarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Defaults are set here and not at the field declarations, so a view built through an
        // AttributeSet constructor keeps the Java default of false for rightSide.
        rightSide = true;
        entryShare = false;
        // As an ARGB int this value has a zero alpha byte, so the colour is drawn fully
        // transparent and whatever lies behind the view shows through.
        setBackgroundColor(0xFFFF00);
        setGravity(11);

        logoLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoLayout.setLayoutParams(logoParams);
        logoLayout.setId(LOGO_ID);
        addView(logoLayout);

        logoIv = new ImageView(context);
        RelativeLayout.LayoutParams logoIvParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 50),
                DensityUtil.dip2px(context, 50));
        logoIv.setLayoutParams(logoIvParams);
        // FIT_XY stretches the drawable to fill the fixed 50 by 50 square whatever its own aspect
        // ratio.
        logoIv.setScaleType(ImageView.ScaleType.FIT_XY);
        logoIv.setImageResource(DrawableIds.gemeCenterBtn);
        // The logo container wraps its content, so its size follows this 50-square image.
        logoLayout.addView(logoIv);
    }

}
