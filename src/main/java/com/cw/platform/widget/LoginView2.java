/*
 * Builds a login form entirely in code as a vertical stack of rows: a hidden error line, an
 * account field inflated from a layout resource, a password field, a full-width button, and an
 * info row with an icon and two texts. Screen width and height are read once to pick margins and
 * control heights in dip, which DensityUtil.dip2px converts to pixels for every size and margin.
 * The getters let the hosting screen attach listeners, read input and show errors.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class LoginView2 extends LinearLayout {

    private static final int ID_ROOT = 0x100;

    private static final int ID_ACCOUNT_ERROR = 0x101;
    private static final int ID_PWD_LAYOUT = 0x102;

    private static final int ID_ACCOUNT_LAYOUT = 0x103;
    private static final int ID_PWD_EDIT = 0x106;

    private static final int ID_BTN_LAYOUT = 0x107;

    private static final int ID_INFO_LAYOUT = 0x108;

    private static final int ID_ICON_ROW = 0x109;

    private static final int ID_ACCOUNT_ICON = 0x10A;
    private static final int ID_CALL_SERVICE = 0x0B;

    private Button backBtn;

    private EditText accountEt, pwdEt;

    private TextView forgetPwdTv, pwdErrorTv, forgetTv, changeTv;

    private ImageView iaroundIv, weiboIv, qqIv;

    private RelativeLayout serviceLayout;
    private TextView serviceEt;

    private TextView callServiceTv;

    private CheckBox accountCb;

    private Button loginBtn, registerBtn;

    /**
     * Only the Context-only constructor calls init, so a view made through this or the next
     * constructor gets no children and its getters return null.
     */
    public LoginView2(Context context, AttributeSet paramAttributeSet, int defStyle) {
        super(context, paramAttributeSet);
    }

    public LoginView2(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public LoginView2(Context context) {
        super(context);
        // Everything is built here, so the view is complete as soon as the constructor returns.
        init(context);
    }

    /**
     * Builds the whole view tree in one pass, adding rows in the order they appear on screen. The
     * four sizes chosen first feed every margin and height below.
     */
    private void init(Context mContext) {
        ScreenUtil.getHeight(mContext);
        int width = ScreenUtil.getWidth(mContext);
        int usernameMarginHorizontal = 20;
        int sideSpace = 15;

        int btnHeight = 30;
        int etHeight = 34;

        // spacing and sizes tuned per screen resolution
        if (width == 800 || width == 854) {
            usernameMarginHorizontal = 20;
            sideSpace = 15;
            btnHeight = 40;
            etHeight = 34;
        }else if(width==960&&640 == ScreenUtil.getHeight(mContext)){
            usernameMarginHorizontal = 20;
            sideSpace = 12;
            btnHeight = 35;
            etHeight = 32;
        }else if(width==960){
            usernameMarginHorizontal = 20;
            sideSpace = 18;
            btnHeight = 40;
            etHeight = 34;
        }else if(width==1280&&720 == ScreenUtil.getHeight(mContext)){
            usernameMarginHorizontal = 20;
            sideSpace = 15;
            btnHeight = 50;
            etHeight = 40;
        }else if(width==1920&&1080 == ScreenUtil.getHeight(mContext)){
            usernameMarginHorizontal = 20;
            sideSpace = 18;
            btnHeight = 40;
            etHeight = 34;
        }
        else if (width >= 1280) {
            usernameMarginHorizontal = 20;
            sideSpace = 20;
            btnHeight = 50;
            etHeight = 40;
        }
        else if (width == 480) {
            usernameMarginHorizontal = 20;
            sideSpace = 15;
            btnHeight = 30;
            etHeight = 34;
        }

        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout pwdErrorLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 20.0F);

        // sideSpace / 2 is integer division, so 15 gives 7 dip, not 7.5.
        pwdErrorLayoutParams.topMargin = DensityUtil.dip2px(mContext, sideSpace / 2);
        pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
        addView(pwdErrorLayout);

        pwdErrorTv = new TextView(mContext);
        LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        // INVISIBLE rather than GONE keeps the line's height reserved, so showing an error later
        // does not push the fields below it down.
        pwdErrorTv.setVisibility(View.INVISIBLE);
        pwdErrorTv.setLayoutParams(pwdErrorTvParams);
        pwdErrorTv.setTextColor(0xFFFEEA11);
        pwdErrorTv.setTextSize(14);
        pwdErrorTv.setText("account TEST");
        pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        pwdErrorLayout.addView(pwdErrorTv);

        LinearLayout accountLayout = new LinearLayout(mContext);
        LayoutParams accountLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        accountLayoutParams.leftMargin = DensityUtil.dip2px(mContext, usernameMarginHorizontal);
        accountLayoutParams.rightMargin = DensityUtil.dip2px(mContext, usernameMarginHorizontal);
        accountLayout.setLayoutParams(accountLayoutParams);
        accountLayout.setGravity(Gravity.CENTER_VERTICAL);
        accountLayout.setOrientation(HORIZONTAL);
        addView(accountLayout);

        // Inflating with a null parent ignores the root's layout attributes from XML, so the
        // height-from-etHeight params are set explicitly on the next lines.
        LinearLayout inputEtLayout=(LinearLayout)LayoutInflater.from(mContext).inflate(ResourceLoader.LayoutIds.inputEtLayout, null, false);
        LayoutParams etLayoutParams=new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, etHeight));
        inputEtLayout.setLayoutParams(etLayoutParams);


        // The inflated layout must contain a view with this id; if it is missing, the lookup
        // returns null and the following calls throw.
        accountEt = (EditText)inputEtLayout.findViewById(ResourceLoader.ViewIds.loginAccountEt);
        accountEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.accountTip, 0, 0, 0);
        accountEt.setHint(ResourceLoader.StringIds.tipAccountLitmit);
        accountEt.setGravity(Gravity.CENTER_VERTICAL);
        // Only left padding is set, 10 dip, which clears the left-side tip icon; the other sides
        // are zero.
        accountEt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
        accountEt.setTextColor(Color.BLACK);

        accountLayout.addView(inputEtLayout);

        LinearLayout pwdLayout = new LinearLayout(mContext);
        LayoutParams pwdLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        pwdLayoutParams.leftMargin = DensityUtil.dip2px(mContext, usernameMarginHorizontal);
        pwdLayoutParams.rightMargin = DensityUtil.dip2px(mContext, usernameMarginHorizontal);
        // The top margin of sideSpace separates this row from the account row; the button row
        // below uses the same spacing.
        pwdLayoutParams.topMargin = DensityUtil.dip2px(mContext, sideSpace);
        pwdLayout.setLayoutParams(pwdLayoutParams);
        pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
        pwdLayout.setOrientation(HORIZONTAL);
        pwdLayout.setId(ID_PWD_LAYOUT);
        addView(pwdLayout);

        pwdEt = new EditText(mContext);
        LinearLayout.LayoutParams pwdEtParams = new LayoutParams(LayoutParams.FILL_PARENT,
                DensityUtil.dip2px(mContext, etHeight));
        pwdEt.setLayoutParams(pwdEtParams);
        pwdEt.setHint(ResourceLoader.StringIds.tipPwdLitmit);

        pwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
        pwdEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.pwdTip, 0, 0, 0);
        pwdEt.setGravity(Gravity.CENTER_VERTICAL);
        pwdEt.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
        pwdEt.setSingleLine(true);
        // Combining the text class with the password variation makes the field mask what is typed.
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
        Editable etable = pwdEt.getText();
        pwdEt.setTextSize(14);
        pwdEt.setTextColor(Color.BLACK);

        pwdEt.setId(ID_PWD_EDIT);
        // The field has no text yet, so this places the cursor at position 0.
        Selection.setSelection(etable, etable.length());
        pwdLayout.addView(pwdEt);

        LinearLayout btnLayout = new LinearLayout(mContext);
        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayoutParams.leftMargin = DensityUtil.dip2px(mContext, usernameMarginHorizontal);
        btnLayoutParams.rightMargin = DensityUtil.dip2px(mContext, usernameMarginHorizontal);
        btnLayoutParams.topMargin = DensityUtil.dip2px(mContext, sideSpace);
        btnLayout.setLayoutParams(btnLayoutParams);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        btnLayout.setOrientation(LinearLayout.VERTICAL);
        addView(btnLayout);

        // This button carries the login string, and callers reach it through getRegisterBtn.
        registerBtn=new Button(mContext);
        LinearLayout.LayoutParams registerBtnParams=new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, btnHeight));
       
        registerBtn.setLayoutParams(registerBtnParams);
        
        registerBtn.setBackgroundResource(ResourceLoader.DrawableIds.yellowBtn);
        registerBtn.setText(ResourceLoader.StringIds.login);
        registerBtn.setTextColor(Color.WHITE);
        registerBtn.setTextSize(20);
        // The shadow has a 1-pixel blur radius and sits 1 pixel below the text.
        registerBtn.setShadowLayer(1, 0, 1, 0xFF6B1900);
        btnLayout.addView(registerBtn);
        
        // A RelativeLayout is used so the icon, the service text and the right-hand text can be
        // placed by rules rather than in a fixed sequence.
        RelativeLayout infoLayout=new RelativeLayout(mContext);
        RelativeLayout.LayoutParams infoLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setLayoutParams(infoLayoutParams);
        addView(infoLayout);
        
        
        ImageView accountIv = new ImageView(mContext);
        
       
        LinearLayout.LayoutParams accountIvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT); 
        accountIv.setLayoutParams(accountIvParams);
        accountIv.setImageResource(ResourceLoader.DrawableIds.loginPhoneIcon); 
        // The id must be set because the service text's RIGHT_OF rule below refers to this icon by
        // it.
        accountIv.setId(ID_ACCOUNT_ICON);
        
      // The extra 5 is added after the dip conversion, so it is raw pixels. For example, sideSpace
      // 15 at density 2.0 gives 30 + 5 = 35 px of top padding.
      accountIv.setPadding(DensityUtil.dip2px(mContext, usernameMarginHorizontal), DensityUtil.dip2px(mContext, sideSpace)+5, 0, 0);
        infoLayout.addView(accountIv);
        
        callServiceTv=new TextView(mContext);
        RelativeLayout.LayoutParams callServiceTvParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the service text directly to the right of the icon. No text is set here, so
        // callers must supply it.
        callServiceTvParams.addRule(RelativeLayout.RIGHT_OF, ID_ACCOUNT_ICON);
        callServiceTv.setPadding(0, DensityUtil.dip2px(mContext, sideSpace), 0, 0);
        callServiceTv.setLayoutParams(callServiceTvParams);
        callServiceTv.setTextColor(0xFF959395);
        callServiceTv.setTextSize(16f);
        // This second color replaces the one set two lines above, so the text shows in 0xFFD6D1A7.
        callServiceTv.setTextColor(0xFFD6D1A7);
        callServiceTv.setId(ID_CALL_SERVICE);
        infoLayout.addView(callServiceTv);
        
        forgetTv=new TextView(mContext);
       
       RelativeLayout.LayoutParams forgetTvParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       // Pins this text to the right edge. The right margin set next mirrors the left inset of the
       // account row.
       forgetTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       
       forgetTvParams.setMargins(0, DensityUtil.dip2px(mContext, sideSpace), DensityUtil.dip2px(mContext, usernameMarginHorizontal), 0);
       forgetTv.setLayoutParams(forgetTvParams);
       // CENTER_HORIZONTAL only affects the text inside this wrap-content view, not where the view
       // itself sits.
       forgetTv.setGravity(Gravity.CENTER_HORIZONTAL);
       forgetTv.setTextSize(16);
       forgetTv.setTextColor(0xFFD6D1A7);
       forgetTv.setText("忘记密码");
       infoLayout.addView(forgetTv);

    }

    /**
     * Returns the field found in the inflated layout, not one created in code.
     */
    public EditText getAccountEt() {
        return accountEt;
    }

    public EditText getPwdEt() {
        return pwdEt;
    }

    public CheckBox getAccountCb() {
        return accountCb;
    }

    public TextView getForgetPwdTv() {
        return forgetPwdTv;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    /**
     * Returns the button created in init, whose label is the login string.
     */
    public Button getRegisterBtn() {
        return registerBtn;
    }

    public ImageView getIaroundIv() {
        return iaroundIv;
    }

    public ImageView getWeiboIv() {
        return weiboIv;
    }

    public ImageView getQqIv() {
        return qqIv;
    }

    public RelativeLayout getServiceLayout() {
        return serviceLayout;
    }

    public TextView getServiceEt() {
        return serviceEt;
    }

    public Button getBackBtn() {
        return backBtn;
    }

    public TextView getChangeTv() {
        return changeTv;
    }

    public TextView getForgetTv() {
        return forgetTv;
    }

    /**
     * Starts invisible with placeholder text; callers set the message and make it visible.
     */
    public TextView getPwdErrorTv() {
        return pwdErrorTv;
    }

    /**
     * Has no text after init; callers fill it in.
     */
    public TextView getCallServiceTv() {
        return callServiceTv;
    }

}
