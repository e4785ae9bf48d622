/*
 * Resolves, at run time and by name, the integer ids of the layouts, colors, drawables, view ids,
 * strings and styles this code uses, and stores them in static int fields of six nested holder
 * classes. init takes a Context, asks its Resources to look up each name under the context's own
 * package, and writes each result into the matching field. Other code then reads those fields
 * wherever a compile-time R constant would otherwise go. The holders keep no other state, so init
 * must run before any field is read. Until it does, every field holds Java's default 0, and so
 * does any field whose name the package does not contain.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 初始化工具类
 *
 */
public class ResourceLoader {
	/**
	 * Runs several hundred independent Resources.getIdentifier lookups and stores each result in a
	 * static field. No lookup depends on another, so grouping them by resource type only helps
	 * reading. A missing name does not throw, because getIdentifier reports it with 0. The only
	 * failure this method itself can raise is a NullPointerException when context is null. Calling
	 * init again repeats every lookup and, for the same package, writes the same values. The
	 * writes are plain static stores, so another thread is only guaranteed to see them through a
	 * happens-before ordering, such as being started after init returns.
	 */
	public static void init(Context context) {
		// Fetched once and reused for every lookup below. Each call searches the package's
		// resource table by name, which costs more than reading a compiled constant. Caching the
		// results in fields means later code pays only for a field read.
		Resources res = context.getResources();
		// Passed as the third getIdentifier argument, so every name is resolved inside the package
		// of the given Context and the resources must be built into that application package. A
		// name that exists only in some other package resolves to 0 here.
		final String name = context.getPackageName();
		// Layout lookups. Each result is the same int the package's own R.layout entry of that
		// name would hold, so it can go straight to LayoutInflater.inflate or setContentView. If
		// the file is missing, the field is 0 and inflating it throws Resources.NotFoundException
		// at that later call, not at this line.
		LayoutIds.activityPayCenter = res.getIdentifier("cw_activity_pay_center", "layout", name);
		LayoutIds.activityPayRecord = res.getIdentifier("cw_activity_pay_record", "layout", name);
		LayoutIds.activityPlatform = res.getIdentifier("cw_activity_platform", "layout", name);
		LayoutIds.itemPayRecord = res.getIdentifier("cw_item_pay_record", "layout", name);
		LayoutIds.inputEtLayout = res.getIdentifier("cw_layout_input_et", "layout", name);
		LayoutIds.payCardLayout = res.getIdentifier("cw_layout_pay_card", "layout", name);
		LayoutIds.payNetLayout = res.getIdentifier("cw_layout_pay_net", "layout", name);
		LayoutIds.payCardNoRadioLayout = res.getIdentifier("cw_layout_pay_card_no_radio", "layout", name);
		LayoutIds.payNetNoRadioLayout = res.getIdentifier("cw_layout_pay_net_no_radio", "layout", name);
		// Dialog, popup and share layouts. A missing file here only surfaces when that dialog is
		// first inflated, so the lookup order gives no early warning.
		LayoutIds.dialogNormal = res.getIdentifier("cw_dialog_normal", "layout", name);
		LayoutIds.sendingSmsDialog = res.getIdentifier("cw_sending_sms_dialog", "layout", name);
		LayoutIds.platformCenterPopupDialog = res.getIdentifier("cw_platform_center_popup_dialog", "layout", name);
		LayoutIds.activityPlatformCenter = res.getIdentifier("cw_activity_platform_center", "layout", name);
		LayoutIds.shareDialog = res.getIdentifier("cw_share_dialog", "layout", name);
		LayoutIds.gridviewShareItem = res.getIdentifier("cw_gridview_share_item", "layout", name);
		LayoutIds.dialogForCancel = res.getIdentifier("cw_dialog_for_cancel", "layout", name);
		LayoutIds.itemPacket = res.getIdentifier("cw_item_packet", "layout", name);
		LayoutIds.activityPacket = res.getIdentifier("cw_activity_packet", "layout", name);
		LayoutIds.payMsgLayout = res.getIdentifier("cw_layout_pay_msg", "layout", name);
		LayoutIds.phoneInputEtLayout = res.getIdentifier("cw_layout_phone_input_et", "layout", name);
		LayoutIds.itemPayCenter = res.getIdentifier("cw_item_paycenter", "layout", name);
		LayoutIds.updateLayout = res.getIdentifier("cw_layout_update", "layout", name);
		// The field name and the resource name differ here: reservedLayout is bound to the layout
		// file cw_activity_pay_mycard, so code that inflates reservedLayout gets that file. The
		// string is what the lookup matches, so renaming the field is harmless, but changing the
		// string or the file name alone breaks the link.
		LayoutIds.reservedLayout = res.getIdentifier("cw_activity_pay_mycard", "layout", name);
		// These two side-window layouts use a prefix other than cw_, so their files must carry
		// exactly these names. getIdentifier does no prefix handling of its own; it matches the
		// full string.
		LayoutIds.suspensionWindowLeftView = res.getIdentifier("ewan_suspension_window_left_view", "layout", name);
		LayoutIds.suspensionWindowRightView = res.getIdentifier("ewan_suspension_window_right_view", "layout", name);

		// Color lookups return resource ids, not ARGB values. Callers still pass the id to a
		// method such as Resources.getColor to get the color itself, and that call throws
		// Resources.NotFoundException for a field left at 0.
		ColorIds.background = res.getIdentifier("cw_background", "color", name);
		ColorIds.balanceColor = res.getIdentifier("cw_balance_color", "color", name);
		ColorIds.black = res.getIdentifier("cw_black", "color", name);
		ColorIds.blue = res.getIdentifier("cw_blue", "color", name);
		ColorIds.blueShadow = res.getIdentifier("cw_blue_shadow", "color", name);
		ColorIds.btnFontColor = res.getIdentifier("cw_btn_font_color", "color", name);
		ColorIds.darkBlue = res.getIdentifier("cw_dark_blue", "color", name);
		ColorIds.delBg = res.getIdentifier("cw_del_bg", "color", name);
		ColorIds.doubleItem = res.getIdentifier("cw_double_item", "color", name);
		ColorIds.fontColor = res.getIdentifier("cw_font_color", "color", name);
		ColorIds.grey = res.getIdentifier("cw_grey", "color", name);
		ColorIds.listViewDivider = res.getIdentifier("cw_list_view_divider", "color", name);
		ColorIds.rechargePayRecordBgColor = res.getIdentifier("cw_recharge_pay_record_bg_color", "color", name);
		ColorIds.red = res.getIdentifier("cw_red", "color", name);

		ColorIds.tipColor = res.getIdentifier("cw_tip_color", "color", name);

		// cw_translucent and cw_translucent_n are two separate color names. Each field gets its
		// own lookup, and neither value is derived from the other.
		ColorIds.translucent = res.getIdentifier("cw_translucent", "color", name);

		ColorIds.translucentN = res.getIdentifier("cw_translucent_n", "color", name);

		ColorIds.userSettingHintColor = res.getIdentifier("cw_user_setting_hint_color", "color", name);

		// Names are matched within the type given as the second argument. So cw_white here (type
		// color) and cw_white_bg later (type drawable) live in different type spaces, and one name
		// string could exist under both types without clashing.
		ColorIds.white = res.getIdentifier("cw_white", "color", name);
		// The tab text colors are a pair resolved from two distinct names. Nothing in init ties
		// them together beyond the shared name stem.
		ColorIds.tabNorText = res.getIdentifier("cw_tab_nor_text", "color", name);
		ColorIds.tabSelText = res.getIdentifier("cw_tab_sel_text", "color", name);
		
		// Two further colors added after the main list. They are assigned like the rest and are
		// also declared in ColorIds, so the class stays fully covered.
		ColorIds.customText = res.getIdentifier("cw_custom_text", "color", name);
		ColorIds.phoneText = res.getIdentifier("cw_phone_text", "color", name);
		
		// Drawable lookups. Many names come in sets sharing a stem, for example
		// cw_account_down_btn with cw_account_down_nor and cw_account_down_sel. Each member is
		// looked up on its own, so if one member is missing only its field is 0 and the rest of
		// the set still resolves.
		DrawableIds.accountContentBg = res.getIdentifier("cw_account_content_bg", "drawable", name);
		DrawableIds.accountDownBtn = res.getIdentifier("cw_account_down_btn", "drawable", name);
		DrawableIds.accountDownNor = res.getIdentifier("cw_account_down_nor", "drawable", name);
		DrawableIds.accountDownSel = res.getIdentifier("cw_account_down_sel", "drawable", name);
		// A fourth name with an _un suffix joins the btn/nor/sel set for this stem. The same
		// four-name set appears again for account_top a few lines down, and all eight are
		// independent lookups.
		DrawableIds.accountDownUn = res.getIdentifier("cw_account_down_un", "drawable", name);
		DrawableIds.accountItemNor = res.getIdentifier("cw_account_item_nor", "drawable", name);
		DrawableIds.accountTip = res.getIdentifier("cw_account_tip", "drawable", name);
		DrawableIds.accountTopBtn = res.getIdentifier("cw_account_top_btn", "drawable", name);
		DrawableIds.accountTopNor = res.getIdentifier("cw_account_top_nor", "drawable", name);
		DrawableIds.accountTopSel = res.getIdentifier("cw_account_top_sel", "drawable", name);
		DrawableIds.accountTopUn = res.getIdentifier("cw_account_top_un", "drawable", name);
		// The same btn/nor/sel set for the install button. The order of these lines does not
		// matter, because no line inside init reads a field another line wrote.
		DrawableIds.apkInstallBtn = res.getIdentifier("cw_apk_install_btn", "drawable", name);
		DrawableIds.apkInstallNor = res.getIdentifier("cw_apk_install_nor", "drawable", name);
		DrawableIds.apkInstallSel = res.getIdentifier("cw_apk_install_sel", "drawable", name);

		// Single drawables with no nor/sel partner, looked up exactly as named.
		DrawableIds.backBtn = res.getIdentifier("cw_back_btn", "drawable", name);

		DrawableIds.barNor = res.getIdentifier("cw_bar_nor", "drawable", name);

		DrawableIds.barSel = res.getIdentifier("cw_bar_sel", "drawable", name);

		DrawableIds.bindPhone = res.getIdentifier("cw_bind_phone", "drawable", name);

		// Another btn/nor/sel set. init resolves all three names whether or not Java code ever
		// reads each field.
		DrawableIds.blueBigBtn = res.getIdentifier("cw_blue_big_btn", "drawable", name);

		DrawableIds.blueBigNor = res.getIdentifier("cw_blue_big_nor", "drawable", name);

		DrawableIds.blueBigSel = res.getIdentifier("cw_blue_big_sel", "drawable", name);

		DrawableIds.centerBtnLine = res.getIdentifier("cw_center_btn_line", "drawable", name);

		// The change-avatar set uses an unsuffixed base name rather than a _btn one:
		// cw_change_avatar, cw_change_avatar_nor and cw_change_avatar_sel.
		DrawableIds.changeAvatar = res.getIdentifier("cw_change_avatar", "drawable", name);

		DrawableIds.changeAvatarNor = res.getIdentifier("cw_change_avatar_nor", "drawable", name);

		DrawableIds.changeAvatarSel = res.getIdentifier("cw_change_avatar_sel", "drawable", name);

		DrawableIds.changePwd = res.getIdentifier("cw_change_pwd", "drawable", name);

		DrawableIds.channelListBg = res.getIdentifier("cw_channel_list_bg", "drawable", name);

		DrawableIds.channelTitle = res.getIdentifier("cw_channel_title", "drawable", name);

		// Check-box images: cw_check_chk plus a click and an unclick variant, three separate
		// drawable names.
		DrawableIds.checkChk = res.getIdentifier("cw_check_chk", "drawable", name);

		DrawableIds.chkClick = res.getIdentifier("cw_chk_click", "drawable", name);

		DrawableIds.chkUnclick = res.getIdentifier("cw_chk_unclick", "drawable", name);
		// Default application image. If the package has no drawable of this exact name, the field
		// is 0, and Resources.getDrawable with 0 throws Resources.NotFoundException at that later
		// call.
		DrawableIds.defaultApp = res.getIdentifier("cw_default_app", "drawable", name);

		// A default red nor/sel pair. It is a separate lookup from the cw_red_* set further down,
		// whose names use a different word order.
		DrawableIds.defaultRedNor = res.getIdentifier("cw_default_red_nor", "drawable", name);

		DrawableIds.defaultRedSel = res.getIdentifier("cw_default_red_sel", "drawable", name);

		// The download section starts here. cw_down_btn/nor/sel cover the plain state. Then each
		// of the states del, fail, start, stop and wait brings nor and sel images. Every one of
		// those states except fail also brings a _btn entry, and del adds a bg image.
		DrawableIds.downBtn = res.getIdentifier("cw_down_btn", "drawable", name);

		DrawableIds.downDelBg = res.getIdentifier("cw_down_del_bg", "drawable", name);

		DrawableIds.downDelBtn = res.getIdentifier("cw_down_del_btn", "drawable", name);

		DrawableIds.downDelNor = res.getIdentifier("cw_down_del_nor", "drawable", name);

		DrawableIds.downDelSel = res.getIdentifier("cw_down_del_sel", "drawable", name);

		DrawableIds.downFailNor = res.getIdentifier("cw_down_fail_nor", "drawable", name);

		DrawableIds.downFailSel = res.getIdentifier("cw_down_fail_sel", "drawable", name);

		// A download item background, resolved apart from the per-state sets around it.
		DrawableIds.downItemBg = res.getIdentifier("cw_down_item_bg", "drawable", name);

		DrawableIds.downNor = res.getIdentifier("cw_down_nor", "drawable", name);

		DrawableIds.downSel = res.getIdentifier("cw_down_sel", "drawable", name);

		DrawableIds.downStartBtn = res.getIdentifier("cw_down_start_btn", "drawable", name);

		DrawableIds.downStartNor = res.getIdentifier("cw_down_start_nor", "drawable", name);

		DrawableIds.downStartSel = res.getIdentifier("cw_down_start_sel", "drawable", name);

		DrawableIds.downStopBtn = res.getIdentifier("cw_down_stop_btn", "drawable", name);

		DrawableIds.downStopNor = res.getIdentifier("cw_down_stop_nor", "drawable", name);

		DrawableIds.downStopSel = res.getIdentifier("cw_down_stop_sel", "drawable", name);

		DrawableIds.downWaitBtn = res.getIdentifier("cw_down_wait_btn", "drawable", name);

		DrawableIds.downWaitNor = res.getIdentifier("cw_down_wait_nor", "drawable", name);

		DrawableIds.downWaitSel = res.getIdentifier("cw_down_wait_sel", "drawable", name);

		// Two download status images close the download section: cw_download_finished and
		// cw_download_ing.
		DrawableIds.downloadFinished = res.getIdentifier("cw_download_finished", "drawable", name);

		DrawableIds.downloadIng = res.getIdentifier("cw_download_ing", "drawable", name);

		// Green button set, btn/nor/sel. The grey stem right after has only cw_grey_bg and
		// cw_grey_btn, without nor or sel variants.
		DrawableIds.greenBtn = res.getIdentifier("cw_green_btn", "drawable", name);

		DrawableIds.greenNor = res.getIdentifier("cw_green_nor", "drawable", name);

		DrawableIds.greenSel = res.getIdentifier("cw_green_sel", "drawable", name);

		DrawableIds.greyBg = res.getIdentifier("cw_grey_bg", "drawable", name);

		DrawableIds.greyBtn = res.getIdentifier("cw_grey_btn", "drawable", name);

		// These two carry the cw_ prefix like the rest, so a drawable in the same package with the
		// unprefixed name is not what these fields receive.
		DrawableIds.icActionSearch = res.getIdentifier("cw_ic_action_search", "drawable", name);

		DrawableIds.icLauncher = res.getIdentifier("cw_ic_launcher", "drawable", name);

		DrawableIds.info = res.getIdentifier("cw_info", "drawable", name);

		// Input backgrounds. cw_input_bg and cw_input_et are distinct names and give distinct ids.
		DrawableIds.inputBg = res.getIdentifier("cw_input_bg", "drawable", name);
		DrawableIds.inputEt = res.getIdentifier("cw_input_et", "drawable", name);

		DrawableIds.logo = res.getIdentifier("cw_logo", "drawable", name);

		// Pay record images: the base name plus nor and sel variants.
		DrawableIds.payRecord = res.getIdentifier("cw_pay_record", "drawable", name);

		DrawableIds.payRecordNor = res.getIdentifier("cw_pay_record_nor", "drawable", name);

		DrawableIds.payRecordSel = res.getIdentifier("cw_pay_record_sel", "drawable", name);

		DrawableIds.paySelType = res.getIdentifier("cw_pay_sel_type", "drawable", name);

		DrawableIds.payTitleBg = res.getIdentifier("cw_pay_title_bg", "drawable", name);

		// The resource string is cw_person_avatar_defalut, spelled differently from the field. The
		// lookup matches the resource file name, so the string must keep that spelling as long as
		// the file does.
		DrawableIds.personAvatarDefault = res.getIdentifier("cw_person_avatar_defalut", "drawable", name);

		// Tip images for phone, phone code, password and, a little further down, repeated
		// password. Each is a single name.
		DrawableIds.phoneCodeTip = res.getIdentifier("cw_phone_code_tip", "drawable", name);

		DrawableIds.phoneTip = res.getIdentifier("cw_phone_tip", "drawable", name);

		DrawableIds.pwdTip = res.getIdentifier("cw_pwd_tip", "drawable", name);

		// Radio button images: cw_radio plus nor and sel.
		DrawableIds.radio = res.getIdentifier("cw_radio", "drawable", name);

		DrawableIds.radioNor = res.getIdentifier("cw_radio_nor", "drawable", name);

		DrawableIds.radioSel = res.getIdentifier("cw_radio_sel", "drawable", name);

		// Login radio-button background, a single name.
		DrawableIds.rbLoginBg = res.getIdentifier("cw_rb_login_bg", "drawable", name);

		// Red button set. redDefaultBtn (cw_red_default_btn) is its own lookup, apart from both
		// redBtn and the defaultRed pair above.
		DrawableIds.redBtn = res.getIdentifier("cw_red_btn", "drawable", name);

		DrawableIds.redDefaultBtn = res.getIdentifier("cw_red_default_btn", "drawable", name);

		DrawableIds.redNor = res.getIdentifier("cw_red_nor", "drawable", name);

		DrawableIds.redSel = res.getIdentifier("cw_red_sel", "drawable", name);

		DrawableIds.repwdTip = res.getIdentifier("cw_repwd_tip", "drawable", name);

		// Server and service are different stems. cw_server_* has btn/nor/sel; cw_service_bg has a
		// base plus nor/sel; service_channel and service_tip stand alone.
		DrawableIds.serverBtn = res.getIdentifier("cw_server_btn", "drawable", name);

		DrawableIds.serverNor = res.getIdentifier("cw_server_nor", "drawable", name);

		DrawableIds.serverSel = res.getIdentifier("cw_server_sel", "drawable", name);

		DrawableIds.serviceBg = res.getIdentifier("cw_service_bg", "drawable", name);

		DrawableIds.serviceBgNor = res.getIdentifier("cw_service_bg_nor", "drawable", name);

		DrawableIds.serviceBgSel = res.getIdentifier("cw_service_bg_sel", "drawable", name);

		DrawableIds.serviceChannel = res.getIdentifier("cw_service_channel", "drawable", name);

		DrawableIds.serviceTip = res.getIdentifier("cw_service_tip", "drawable", name);

		// The field splitLine is bound to the file cw_spliteline. As with the avatar default
		// above, the string, not the field name, must match the file.
		DrawableIds.splitLine = res.getIdentifier("cw_spliteline", "drawable", name);

		// Tab images. Most tabs have a nor/sel pair. Exit also has a _btn and a sel_bg. The item
		// set has bg, sel and sel1 here, and its nor member is resolved much further down.
		DrawableIds.tabAccountNor = res.getIdentifier("cw_tab_account_nor", "drawable", name);

		DrawableIds.tabAccountSel = res.getIdentifier("cw_tab_account_sel", "drawable", name);

		DrawableIds.tabBg = res.getIdentifier("cw_tab_bg", "drawable", name);

		DrawableIds.tabBtn = res.getIdentifier("cw_tab_btn", "drawable", name);

		DrawableIds.tabDownNor = res.getIdentifier("cw_tab_down_nor", "drawable", name);

		DrawableIds.tabDownSel = res.getIdentifier("cw_tab_down_sel", "drawable", name);

		DrawableIds.tabExitBtn = res.getIdentifier("cw_tab_exit_btn", "drawable", name);

		DrawableIds.tabExitNor = res.getIdentifier("cw_tab_exit_nor", "drawable", name);

		DrawableIds.tabExitSel = res.getIdentifier("cw_tab_exit_sel", "drawable", name);

		DrawableIds.tabExitSelBg = res.getIdentifier("cw_tab_exit_sel_bg", "drawable", name);

		DrawableIds.tabIngameNor = res.getIdentifier("cw_tab_ingame_nor", "drawable", name);

		DrawableIds.tabIngameSel = res.getIdentifier("cw_tab_ingame_sel", "drawable", name);

		DrawableIds.tabIntoGame = res.getIdentifier("cw_tab_into_game", "drawable", name);

		DrawableIds.tabItemBg = res.getIdentifier("cw_tab_item_bg", "drawable", name);

		DrawableIds.tabItemSel = res.getIdentifier("cw_tab_item_sel", "drawable", name);

		// cw_tab_item_sel1 is its own file. The trailing 1 is part of the literal name; nothing
		// computes it.
		DrawableIds.tabItemSel1 = res.getIdentifier("cw_tab_item_sel1", "drawable", name);

		DrawableIds.tabLoginNor = res.getIdentifier("cw_tab_login_nor", "drawable", name);

		DrawableIds.tabLoginSel = res.getIdentifier("cw_tab_login_sel", "drawable", name);

		// Tab logo, its background, and the repeat background a few lines down, each a single
		// name.
		DrawableIds.tabLogo = res.getIdentifier("cw_tab_logo", "drawable", name);

		DrawableIds.tabLogoBg = res.getIdentifier("cw_tab_logo_bg", "drawable", name);

		DrawableIds.tabRcdGameNor = res.getIdentifier("cw_tab_rcd_game_nor", "drawable", name);

		DrawableIds.tabRcdGameSel = res.getIdentifier("cw_tab_rcd_game_sel", "drawable", name);

		DrawableIds.tabRepeatBg = res.getIdentifier("cw_tab_repeat_bg", "drawable", name);

		// Third-party account images: three stems, each with a base, a nor and a sel name, so nine
		// lookups in all.
		DrawableIds.thirdIaround = res.getIdentifier("cw_third_iaround", "drawable", name);

		DrawableIds.thirdIaroundNor = res.getIdentifier("cw_third_iaround_nor", "drawable", name);

		DrawableIds.thirdIaroundSel = res.getIdentifier("cw_third_iaround_sel", "drawable", name);

		DrawableIds.thirdQq = res.getIdentifier("cw_third_qq", "drawable", name);

		DrawableIds.thirdQqNor = res.getIdentifier("cw_third_qq_nor", "drawable", name);

		DrawableIds.thirdQqSel = res.getIdentifier("cw_third_qq_sel", "drawable", name);

		DrawableIds.thirdWeibo = res.getIdentifier("cw_third_weibo", "drawable", name);

		DrawableIds.thirdWeiboNor = res.getIdentifier("cw_third_weibo_nor", "drawable", name);

		DrawableIds.thirdWeiboSel = res.getIdentifier("cw_third_weibo_sel", "drawable", name);

		// Count tip image, a single name with no variants.
		DrawableIds.tipCount = res.getIdentifier("cw_tip_count", "drawable", name);

		// Title background and a blue title nor/sel pair.
		DrawableIds.titleBg = res.getIdentifier("cw_title_bg", "drawable", name);

		DrawableIds.titleBlueNor = res.getIdentifier("cw_title_blue_nor", "drawable", name);

		DrawableIds.titleBlueSel = res.getIdentifier("cw_title_blue_sel", "drawable", name);

		// triangeRight and cw_triange_right share one spelling, so this entry is distinct from the
		// triangle_right nor/sel pair that follows. Both names exist side by side and are looked
		// up separately.
		DrawableIds.triangeRight = res.getIdentifier("cw_triange_right", "drawable", name);

		DrawableIds.triangleDown = res.getIdentifier("cw_triangle_down", "drawable", name);

		DrawableIds.triangleRightNor = res.getIdentifier("cw_triangle_right_nor", "drawable", name);

		DrawableIds.triangleRightSel = res.getIdentifier("cw_triangle_right_sel", "drawable", name);

		DrawableIds.triangleUp = res.getIdentifier("cw_triangle_up", "drawable", name);

		// Yellow button set, btn/nor/sel, followed by the white background drawable.
		DrawableIds.yellowBtn = res.getIdentifier("cw_yellow_btn", "drawable", name);

		DrawableIds.yellowNor = res.getIdentifier("cw_yellow_nor", "drawable", name);

		DrawableIds.yellowSel = res.getIdentifier("cw_yellow_sel", "drawable", name);
		// cw_white_bg is a drawable, separate from the cw_white color resolved in the color block.
		DrawableIds.whiteBg = res.getIdentifier("cw_white_bg", "drawable", name);
		
		// Drawables named for the progress, dialog and sms-sending screens. init does not link
		// them to the layouts of similar names; each lookup is separate.
		DrawableIds.customPb = res.getIdentifier("cw_custom_pb", "drawable", name);
		DrawableIds.dialogBg = res.getIdentifier("cw_dialog_bg", "drawable", name);
		DrawableIds.dialogBackBtn = res.getIdentifier("cw_dialog_back_btn", "drawable", name);
		DrawableIds.sendingSmsBg = res.getIdentifier("cw_sending_sms_bg", "drawable", name);
		// Account security, logout and reset-password images, single names each.
		DrawableIds.accountSecurity = res.getIdentifier("cw_account_security", "drawable", name);
		DrawableIds.logout = res.getIdentifier("cw_logout", "drawable", name);
		DrawableIds.resetPwd = res.getIdentifier("cw_reset_pwd", "drawable", name);
		// Platform-center buttons. gemeCenterBtn (cw_geme_center_btn) and gameCenterBtn
		// (cw_game_center_btn, resolved a few lines down) are two different names, so each field
		// stays 0 unless its own file exists.
		DrawableIds.accountBtn = res.getIdentifier("cw_account_btn", "drawable", name);
		DrawableIds.forumBtn = res.getIdentifier("cw_forum_btn", "drawable", name);
		DrawableIds.gemeCenterBtn = res.getIdentifier("cw_geme_center_btn", "drawable", name);
		DrawableIds.helpBtn = res.getIdentifier("cw_help_btn", "drawable", name);
		DrawableIds.shareBtn = res.getIdentifier("cw_share_btn", "drawable", name);
		// Nor/sel pairs for account, forum, game center, help and share, followed by a game-center
		// mark pair.
		DrawableIds.accountNor = res.getIdentifier("cw_account_nor", "drawable", name);
		DrawableIds.accountSel = res.getIdentifier("cw_account_sel", "drawable", name);
		DrawableIds.forumNor = res.getIdentifier("cw_forum_nor", "drawable", name);
		DrawableIds.forumSel = res.getIdentifier("cw_forum_sel", "drawable", name);
		DrawableIds.gameCenterNor = res.getIdentifier("cw_game_center_nor", "drawable", name);
		DrawableIds.gameCenterSel = res.getIdentifier("cw_game_center_sel", "drawable", name);
		DrawableIds.gameCenterBtn = res.getIdentifier("cw_game_center_btn", "drawable", name);
		DrawableIds.helpNor = res.getIdentifier("cw_help_nor", "drawable", name);
		DrawableIds.helpSel = res.getIdentifier("cw_help_sel", "drawable", name);
		DrawableIds.shareNor = res.getIdentifier("cw_share_nor", "drawable", name);
		DrawableIds.shareSel = res.getIdentifier("cw_share_sel", "drawable", name);
		DrawableIds.gameCenterMarkNor = res.getIdentifier("cw_game_center_mark_nor", "drawable", name);
		DrawableIds.gameCenterMarkSel = res.getIdentifier("cw_game_center_mark_sel", "drawable", name);
		// These four are looked up with type drawable, so only a drawable named this way matches.
		// A same-named resource of another type, such as an animation, would leave these fields at
		// 0.
		DrawableIds.bottomSlideInLeft = res.getIdentifier("cw_bottom_slide_in_left", "drawable", name);
		DrawableIds.bottomSlideInRight = res.getIdentifier("cw_bottom_slide_in_right", "drawable", name);
		DrawableIds.bottomSlideOutLeft = res.getIdentifier("cw_bottom_slide_out_left", "drawable", name);
		DrawableIds.bottomSlideOutRight = res.getIdentifier("cw_bottom_slide_out_right", "drawable", name);
		// Platform-center dialog background, a single name.
		DrawableIds.platformCenterDialogBg = res.getIdentifier("cw_platform_center_dialog_bg", "drawable", name);
		// Share buttons. Each target has a cw_share_*_btn entry plus nor and sel images whose
		// names drop the share_ part, for example cw_share_chat_btn with cw_chat_nor and
		// cw_chat_sel.
		DrawableIds.shareChatBtn = res.getIdentifier("cw_share_chat_btn", "drawable", name);
		DrawableIds.chatNor = res.getIdentifier("cw_chat_nor", "drawable", name);
		DrawableIds.chatSel = res.getIdentifier("cw_chat_sel", "drawable", name);
		DrawableIds.shareFriendBtn = res.getIdentifier("cw_share_friend_btn", "drawable", name);
		DrawableIds.friendNor = res.getIdentifier("cw_friend_nor", "drawable", name);
		DrawableIds.friendSel = res.getIdentifier("cw_friend_sel", "drawable", name);
		DrawableIds.shareQqBtn = res.getIdentifier("cw_share_qq_btn", "drawable", name);
		DrawableIds.qqNor = res.getIdentifier("cw_qq_nor", "drawable", name);
		DrawableIds.qqSel = res.getIdentifier("cw_qq_sel", "drawable", name);
		DrawableIds.shareSinaBtn = res.getIdentifier("cw_share_sina_btn", "drawable", name);
		DrawableIds.sinaNor = res.getIdentifier("cw_sina_nor", "drawable", name);
		DrawableIds.sinaSel = res.getIdentifier("cw_sina_sel", "drawable", name);
		// Share edit background, a single name.
		DrawableIds.shareEditBg = res.getIdentifier("cw_share_edit_bg", "drawable", name);
		// Title finish button set, btn/nor/sel.
		DrawableIds.titleFinishBtn = res.getIdentifier("cw_title_finish_btn", "drawable", name);
		DrawableIds.titleFinishNor = res.getIdentifier("cw_title_finish_nor", "drawable", name);
		DrawableIds.titleFinishSel = res.getIdentifier("cw_title_finish_sel", "drawable", name);
		// Tab nor/sel pairs for share, help and forum.
		DrawableIds.tabShareNor = res.getIdentifier("cw_tab_share_nor", "drawable", name);
		DrawableIds.tabShareSel = res.getIdentifier("cw_tab_share_sel", "drawable", name);
		DrawableIds.tabHelpNor = res.getIdentifier("cw_tab_help_nor", "drawable", name);
		DrawableIds.tabHelpSel = res.getIdentifier("cw_tab_help_sel", "drawable", name);
		DrawableIds.tabForumNor = res.getIdentifier("cw_tab_forum_nor", "drawable", name);
		DrawableIds.tabForumSel = res.getIdentifier("cw_tab_forum_sel", "drawable", name);
		// Both strings read cw_platfrom_center_bg_*, spelled differently from the fields. The
		// lookup uses the string exactly as written.
		DrawableIds.platformCenterBgNor = res.getIdentifier("cw_platfrom_center_bg_nor", "drawable", name);
		DrawableIds.platformCenterBgSel = res.getIdentifier("cw_platfrom_center_bg_sel", "drawable", name);

		// Mail tip images, assigned code-tip first. DrawableIds declares them in the other order,
		// which has no effect because each store names its field directly.
		DrawableIds.mailCodeTip = res.getIdentifier("cw_mail_code_tip", "drawable", name);
		DrawableIds.mailTip = res.getIdentifier("cw_mail_tip", "drawable", name);

		// Account-login tab pair. It is separate from the plain account tab pair,
		// cw_tab_account_nor and cw_tab_account_sel, resolved earlier.
		DrawableIds.tabAccountLoginNor = res.getIdentifier("cw_tab_account_login_nor", "drawable", name);

		DrawableIds.tabAccountLoginSel = res.getIdentifier("cw_tab_account_login_sel", "drawable", name);
		// Both gray and grey appear as spellings in this class. cw_gray_btn here and cw_grey_btn
		// earlier are two distinct lookups.
		DrawableIds.grayBtn = res.getIdentifier("cw_gray_btn", "drawable", name);
		DrawableIds.grayBigBtnSel = res.getIdentifier("cw_gray_big_btn_sel", "drawable", name);
		DrawableIds.grayBigBtnNor = res.getIdentifier("cw_gray_big_btn_nor", "drawable", name);
		// Circular blue button and its title nor/sel images.
		DrawableIds.blueCircularBtn = res.getIdentifier("cw_blue_circular_btn", "drawable", name);
		DrawableIds.titleBlueCircularSel = res.getIdentifier("cw_title_blue_circular_sel", "drawable", name);
		DrawableIds.titleBlueCircularNor = res.getIdentifier("cw_title_blue_circular_nor", "drawable", name);
		// Pay card icon images. The paycard stem gets nor and sel variants a few lines below.
		DrawableIds.payMycardIcon = res.getIdentifier("cw_pay_mycard_icon", "drawable", name);
		DrawableIds.payMycardPaycard = res.getIdentifier("cw_pay_mycard_paycard", "drawable", name);
		// Single background and tip images for the platform and title areas.
		DrawableIds.bindTip = res.getIdentifier("cw_bind_tip", "drawable", name);
		DrawableIds.platformBg = res.getIdentifier("cw_platform_bg", "drawable", name);
		DrawableIds.titleTipBg = res.getIdentifier("cw_title_tip_bg", "drawable", name);
		DrawableIds.titleActiveBg = res.getIdentifier("cw_title_active_bg", "drawable", name);
		DrawableIds.payMycardPaycardNor = res.getIdentifier("cw_pay_mycard_paycard_nor", "drawable", name);
		DrawableIds.payMycardPaycardSel = res.getIdentifier("cw_pay_mycard_paycard_sel", "drawable", name);
		// Message mark nor/sel images plus two buttons. messageBtn and messageMarkBtn resolve
		// different names.
		DrawableIds.messageMarkNor = res.getIdentifier("cw_message_mark_nor", "drawable", name);
		DrawableIds.messageMarkSel = res.getIdentifier("cw_message_mark_sel", "drawable", name);
		DrawableIds.messageBtn = res.getIdentifier("cw_message_btn", "drawable", name);
		DrawableIds.messageMarkBtn = res.getIdentifier("cw_message_mark_btn", "drawable", name);
		// cw_grey_btn_statu is a separate name from cw_grey_btn, because the suffix is matched
		// literally.
		DrawableIds.greyBtnStatu = res.getIdentifier("cw_grey_btn_statu", "drawable", name);
		// Example image for the pay input. pwdInputEg further down is the password counterpart and
		// is resolved separately.
		DrawableIds.payInputEg = res.getIdentifier("cw_pay_input_eg", "drawable", name);
		// Payment-channel icons: eight channel stems, each with a nor and a sel image, so sixteen
		// lookups in all.
		DrawableIds.payAlipayNor = res.getIdentifier("cw_pay_alipay_nor", "drawable", name);
		DrawableIds.payAlipaySel = res.getIdentifier("cw_pay_alipay_sel", "drawable", name);
		DrawableIds.payCreditcardNor = res.getIdentifier("cw_pay_creditcard_nor", "drawable", name);
		DrawableIds.payCreditcardSel = res.getIdentifier("cw_pay_creditcard_sel", "drawable", name);
		DrawableIds.payJcardNor = res.getIdentifier("cw_pay_jcard_nor", "drawable", name);
		DrawableIds.payJcardSel = res.getIdentifier("cw_pay_jcard_sel", "drawable", name);
		DrawableIds.payMo9Nor = res.getIdentifier("cw_pay_mo9_nor", "drawable", name);
		DrawableIds.payMo9Sel = res.getIdentifier("cw_pay_mo9_sel", "drawable", name);
		DrawableIds.payPhonecardNor = res.getIdentifier("cw_pay_phonecard_nor", "drawable", name);
		DrawableIds.payPhonecardSel = res.getIdentifier("cw_pay_phonecard_sel", "drawable", name);
		DrawableIds.payPhonemsgNor = res.getIdentifier("cw_pay_phonemsg_nor", "drawable", name);
		DrawableIds.payPhonemsgSel = res.getIdentifier("cw_pay_phonemsg_sel", "drawable", name);
		DrawableIds.payTenpayNor = res.getIdentifier("cw_pay_tenpay_nor", "drawable", name);
		DrawableIds.payTenpaySel = res.getIdentifier("cw_pay_tenpay_sel", "drawable", name);
		DrawableIds.payUnionpayNor = res.getIdentifier("cw_pay_unionpay_nor", "drawable", name);
		DrawableIds.payUnionpaySel = res.getIdentifier("cw_pay_unionpay_sel", "drawable", name);
		// paySelect stands alone. The phonecard-button and manual-charge pairs follow, each with
		// nor and sel.
		DrawableIds.paySelect = res.getIdentifier("cw_pay_select", "drawable", name);
		DrawableIds.payPhonecardBtnNor = res.getIdentifier("cw_pay_phonecard_btn_nor", "drawable", name);
		DrawableIds.payPhonecardBtnSel = res.getIdentifier("cw_pay_phonecard_btn_sel", "drawable", name);
		DrawableIds.payManualchargeNor = res.getIdentifier("cw_pay_manualcharge_nor", "drawable", name);
		DrawableIds.payManualchargeSel = res.getIdentifier("cw_pay_manualcharge_sel", "drawable", name);
		// Resolved under the drawable type even though the name ends in font_style. The file must
		// sit among the drawables for this lookup to return a non-zero id.
		DrawableIds.packetGetBtnFontStyle = res.getIdentifier("cw_packet_get_btn_font_style", "drawable", name);
		// A further pay nor/sel pair. Its stem is close to the pay_mycard entries above but it is
		// a different name, without the _paycard or _icon part.
		DrawableIds.payMycardNor = res.getIdentifier("cw_pay_mycard_nor", "drawable", name);
		DrawableIds.payMycardSel = res.getIdentifier("cw_pay_mycard_sel", "drawable", name);
		
		// 登录注册界面以及提示框界面
		DrawableIds.loginLogo = res.getIdentifier("cw_login_logo", "drawable", name);
		// Message and phone icon images, completing the login images started by loginLogo on the
		// line above.
		DrawableIds.loginMessage = res.getIdentifier("cw_login_message", "drawable", name);
		DrawableIds.loginPhoneIcon = res.getIdentifier("cw_login_phone_icon", "drawable", name);
		// Get-code button: sel, nor and gray images plus the cw_get_code_btn base. The order is
		// irrelevant, since no entry reads another.
		DrawableIds.getCodeBtnSel = res.getIdentifier("cw_get_code_btn_sel", "drawable", name);
		DrawableIds.getCodeBtnNor = res.getIdentifier("cw_get_code_btn_nor", "drawable", name);
		DrawableIds.getCodeBtnGray = res.getIdentifier("cw_get_code_btn_gray", "drawable", name);
		DrawableIds.getCodeBtn = res.getIdentifier("cw_get_code_btn", "drawable", name);
		// Tip dialog button and icon drawables.
		DrawableIds.tipDialogBtn = res.getIdentifier("cw_tip_dialog_btn", "drawable", name);
		DrawableIds.tipDialogIcon = res.getIdentifier("cw_tip_dialog_icon", "drawable", name);
		// Platform close button, separate from the plain closeBtn resolved further down.
		DrawableIds.platformCloseBtn = res.getIdentifier("cw_platform_close_btn", "drawable", name);
		// Message and packet tab pairs, nor and sel each.
		DrawableIds.tabMsgNor = res.getIdentifier("cw_tab_msg_nor", "drawable", name);
		DrawableIds.tabMsgSel = res.getIdentifier("cw_tab_msg_sel", "drawable", name);
		DrawableIds.tabPacketNor = res.getIdentifier("cw_tab_packet_nor", "drawable", name);
		DrawableIds.tabPacketSel = res.getIdentifier("cw_tab_packet_sel", "drawable", name);
		// Platform top background and the platform title back button.
		DrawableIds.plTopBg = res.getIdentifier("cw_pl_top_bg", "drawable", name);
		DrawableIds.platformTitleBackBtn = res.getIdentifier("cw_platform_title_back_btn", "drawable", name);
		
		// Password input example image, the counterpart of payInputEg.
		DrawableIds.pwdInputEg = res.getIdentifier("cw_pwd_input_eg", "drawable", name);
		
		DrawableIds.testShengge = res.getIdentifier("cw_test_shengge", "drawable", name);
		
		// 礼包界面
		DrawableIds.packetGetBtn = res.getIdentifier("cw_packet_get_btn", "drawable", name);
		
		// Finished-state image for the packet get button, resolved separately from its base image
		// on the line before.
		DrawableIds.packetGetBtnFinish = res.getIdentifier("cw_packet_get_btn_finish", "drawable", name);
		
		// Copy background and the left and right copy-title images for the packet screen.
		DrawableIds.packetCopyBg = res.getIdentifier("cw_packet_copy_bg", "drawable", name);
		
		DrawableIds.copyTitleLeft = res.getIdentifier("cw_copy_title_left", "drawable", name);
		
		DrawableIds.copyTitleRight = res.getIdentifier("cw_copy_title_right", "drawable", name);
		// Title left and right icons, distinct from copyTitleLeft and copyTitleRight just above.
		DrawableIds.titleLeftIcon = res.getIdentifier("cw_title_left_icon", "drawable", name);
		
		DrawableIds.titleRightIcon = res.getIdentifier("cw_title_right_icon", "drawable", name);
		DrawableIds.closeBtn = res.getIdentifier("cw_close_btn", "drawable", name);
		
		// tabItemNor completes the tab item set whose bg, sel and sel1 members were resolved in
		// the tab block far above. The split does not matter, since each lookup is independent.
		DrawableIds.tabItemNor = res.getIdentifier("cw_tab_item_nor", "drawable", name);
		
		// View id lookups use type id and match ids declared in the package's layouts or id
		// resources. Each value is what findViewById expects, and findViewById returns null when
		// no view in the inflated tree has that id.
		ViewIds.itemPayDelCb = res.getIdentifier("cw_item_pay_del_cb", "id", name);
		ViewIds.itemPayRecordBillTv = res.getIdentifier("cw_item_pay_record_bill_tv", "id", name);
		ViewIds.itemPayRecordOrdernumTv = res.getIdentifier("cw_item_pay_record_ordernum_tv", "id", name);
		ViewIds.itemPayRecordPaytimeTv = res.getIdentifier("cw_item_pay_record_paytime_tv", "id", name);
		ViewIds.itemPayRecordPaytypeTv = res.getIdentifier("cw_item_pay_record_paytype_tv", "id", name);
		ViewIds.itemPayRecordStatusTv = res.getIdentifier("cw_item_pay_record_status_tv", "id", name);
		ViewIds.loginAccountEt = res.getIdentifier("cw_login_account_et", "id", name);
		// Radio-button ids on the card pay screen. The number in each name is part of the literal
		// name only; init does not parse it, so cw_pay_card_100_rb and cw_pay_card_10_rb are
		// simply two different strings.
		ViewIds.payCard01Rb = res.getIdentifier("cw_pay_card_01_rb", "id", name);
		ViewIds.payCard0Rb = res.getIdentifier("cw_pay_card_0_rb", "id", name);
		ViewIds.payCard100Rb = res.getIdentifier("cw_pay_card_100_rb", "id", name);
		ViewIds.payCard10Rb = res.getIdentifier("cw_pay_card_10_rb", "id", name);
		ViewIds.payCard300Rb = res.getIdentifier("cw_pay_card_300_rb", "id", name);
		ViewIds.payCard30Rb = res.getIdentifier("cw_pay_card_30_rb", "id", name);
		ViewIds.payCard500Rb = res.getIdentifier("cw_pay_card_500_rb", "id", name);
		ViewIds.payCard50Rb = res.getIdentifier("cw_pay_card_50_rb", "id", name);
		// The remaining card-screen views: two tip texts, the two radio groups, the go-pay button,
		// an intro text, a rate tip, and the serial and password fields.
		ViewIds.payCardChooseTipTv = res.getIdentifier("cw_pay_card_choose_tip_tv", "id", name);
		ViewIds.payCardChooseTypeTipTv = res.getIdentifier("cw_pay_card_choose_type_tip_tv", "id", name);
		ViewIds.payCardFirstGroupRg = res.getIdentifier("cw_pay_card_first_group_rg", "id", name);
		ViewIds.payCardGoPayBtn = res.getIdentifier("cw_pay_card_go_pay_btn", "id", name);
		ViewIds.payCardIntroTv = res.getIdentifier("cw_pay_card_intro_tv", "id", name);
		ViewIds.payCardPwdEt = res.getIdentifier("cw_pay_card_pwd_et", "id", name);
		ViewIds.payCardRateTipTv = res.getIdentifier("cw_pay_card_rate_tip_tv", "id", name);
		ViewIds.payCardSecondGroupRg = res.getIdentifier("cw_pay_card_second_group_rg", "id", name);
		ViewIds.payCardSerialEt = res.getIdentifier("cw_pay_card_serial_et", "id", name);
		// Pay-center text views, title and load-type layout, one lookup each.
		ViewIds.payCenterAlipayTv = res.getIdentifier("cw_pay_center_alipay_tv", "id", name);
		ViewIds.payCenterCmccTv = res.getIdentifier("cw_pay_center_cmcc_tv", "id", name);
		ViewIds.payCenterCtccTv = res.getIdentifier("cw_pay_center_ctcc_tv", "id", name);
		ViewIds.payCenterCuccTv = res.getIdentifier("cw_pay_center_cucc_tv", "id", name);
		ViewIds.payCenterMethodTv = res.getIdentifier("cw_pay_center_method_tv", "id", name);
		ViewIds.payCenterTenpayTv = res.getIdentifier("cw_pay_center_tenpay_tv", "id", name);
		ViewIds.payCenterTitle = res.getIdentifier("cw_pay_center_title", "id", name);
		ViewIds.payLoadTypeLayout = res.getIdentifier("cw_pay_load_type_layout", "id", name);
		// Net pay radio ids. Their names carry twelve amounts, 5, 10, 20, 30, 50, 100, 200, 300,
		// 500, 1000, 1500 and 2000, listed here not in numeric order. The message pay block
		// further down uses the same twelve.
		ViewIds.payNet1000Rb = res.getIdentifier("cw_pay_net_1000_rb", "id", name);
		ViewIds.payNet100Rb = res.getIdentifier("cw_pay_net_100_rb", "id", name);
		ViewIds.payNet10Rb = res.getIdentifier("cw_pay_net_10_rb", "id", name);
		ViewIds.payNet1500Rb = res.getIdentifier("cw_pay_net_1500_rb", "id", name);
		ViewIds.payNet2000Rb = res.getIdentifier("cw_pay_net_2000_rb", "id", name);
		ViewIds.payNet200Rb = res.getIdentifier("cw_pay_net_200_rb", "id", name);
		ViewIds.payNet20Rb = res.getIdentifier("cw_pay_net_20_rb", "id", name);
		ViewIds.payNet300Rb = res.getIdentifier("cw_pay_net_300_rb", "id", name);
		ViewIds.payNet30Rb = res.getIdentifier("cw_pay_net_30_rb", "id", name);
		ViewIds.payNet500Rb = res.getIdentifier("cw_pay_net_500_rb", "id", name);
		ViewIds.payNet50Rb = res.getIdentifier("cw_pay_net_50_rb", "id", name);
		ViewIds.payNet5Rb = res.getIdentifier("cw_pay_net_5_rb", "id", name);
		// Remaining net pay views: a type tip, three container layouts, the go-pay button and a
		// rate tip.
		ViewIds.payNetChooseTypeTipTv = res.getIdentifier("cw_pay_net_choose_type_tip_tv", "id", name);
		ViewIds.payNetFirstLayout = res.getIdentifier("cw_pay_net_first_layout", "id", name);
		ViewIds.payNetGoPayBtn = res.getIdentifier("cw_pay_net_go_pay_btn", "id", name);
		ViewIds.payNetRateTipTv = res.getIdentifier("cw_pay_net_rate_tip_tv", "id", name);
		ViewIds.payNetSecondLayout = res.getIdentifier("cw_pay_net_second_layout", "id", name);
		ViewIds.payNetThirdLayout = res.getIdentifier("cw_pay_net_third_layout", "id", name);
		// Pay record screen: delete button and layout, the list, the mark button and the title.
		ViewIds.payRecordDelBtn = res.getIdentifier("cw_pay_record_del_btn", "id", name);
		ViewIds.payRecordDelLayout = res.getIdentifier("cw_pay_record_del_layout", "id", name);
		ViewIds.payRecordLv = res.getIdentifier("cw_pay_record_lv", "id", name);
		ViewIds.payRecordMarkBtn = res.getIdentifier("cw_pay_record_mark_btn", "id", name);
		ViewIds.payRecordTitle = res.getIdentifier("cw_pay_record_title", "id", name);
		// cw_pay_twelte_rb is matched exactly as spelled.
		ViewIds.payTwelteRb = res.getIdentifier("cw_pay_twelte_rb", "id", name);
		// tab_th has no cw_ prefix, unlike its neighbours, so it matches only an id declared with
		// exactly that name.
		ViewIds.platTabLayout = res.getIdentifier("cw_plat_tab_layout", "id", name);
		ViewIds.tabTh = res.getIdentifier("tab_th", "id", name);
		// Title bar views: content text plus left and right buttons.
		ViewIds.titleContentTv = res.getIdentifier("cw_title_content_tv", "id", name);
		ViewIds.titleLeftBtn = res.getIdentifier("cw_title_left_btn", "id", name);
		ViewIds.titleRightBtn = res.getIdentifier("cw_title_right_btn", "id", name);
		// Rate text and second layout of the card screen, then the pay-center grid.
		ViewIds.payCardRateTv = res.getIdentifier("cw_pay_card_rate_tv", "id", name);
		ViewIds.payCardSecondLayout = res.getIdentifier("cw_pay_card_second_layout", "id", name);
		ViewIds.paycenterGv = res.getIdentifier("cw_paycenter_gv", "id", name);
		// Four tabs (rcd, down, manager, register) each get a Layout, an Iv and a Tv id. They are
		// grouped here by kind rather than by tab, twelve lookups in all.
		ViewIds.plTabRcdLayout = res.getIdentifier("cw_pl_tab_rcd_layout", "id", name);
		ViewIds.plTabDownLayout = res.getIdentifier("cw_pl_tab_down_layout", "id", name);
		ViewIds.plTabManagerLayout = res.getIdentifier("cw_pl_tab_manager_layout", "id", name);
		ViewIds.plTabRegisterLayout = res.getIdentifier("cw_pl_tab_register_layout", "id", name);
		ViewIds.plTabRcdIv = res.getIdentifier("cw_pl_tab_rcd_iv", "id", name);
		ViewIds.plTabDownIv = res.getIdentifier("cw_pl_tab_down_iv", "id", name);
		ViewIds.plTabManagerIv = res.getIdentifier("cw_pl_tab_manager_iv", "id", name);
		ViewIds.plTabRegisterIv = res.getIdentifier("cw_pl_tab_register_iv", "id", name);
		ViewIds.plTabRcdTv = res.getIdentifier("cw_pl_tab_rcd_tv", "id", name);
		ViewIds.plTabDownTv = res.getIdentifier("cw_pl_tab_down_tv", "id", name);
		ViewIds.plTabManagerTv = res.getIdentifier("cw_pl_tab_manager_tv", "id", name);
		ViewIds.plTabRegisterTv = res.getIdentifier("cw_pl_tab_register_tv", "id", name);
		// Count layout and text, then the close and game images of the same screen.
		ViewIds.plTabCountLayout = res.getIdentifier("cw_pl_tab_count_layout", "id", name);
		ViewIds.plTabCountTv = res.getIdentifier("cw_pl_tab_count_tv", "id", name);
		ViewIds.plCloseIv = res.getIdentifier("cw_pl_close_iv", "id", name);
		ViewIds.plGameIv = res.getIdentifier("cw_pl_game_iv", "id", name);
		ViewIds.payNetRateTv = res.getIdentifier("cw_pay_net_rate_tv", "id", name);
		// Pay item icon and name ids.
		ViewIds.itemPayIconIv = res.getIdentifier("cw_item_pay_icon_iv", "id", name);
		ViewIds.itemPayNameTv = res.getIdentifier("cw_item_pay_name_tv", "id", name);
		// Download progress and file percent ids.
		ViewIds.downProgress = res.getIdentifier("cw_down_progress", "id", name);
		ViewIds.filePercent = res.getIdentifier("cw_file_percent", "id", name);
		// More card radio ids: 1000, 2000, 2500, 3000 and 5000 here and 1500 a few lines below,
		// outside the amount block above. The third and fourth layouts sit between them.
		ViewIds.payCard1000Rb = res.getIdentifier("cw_pay_card_1000_rb", "id", name);
		ViewIds.payCard2000Rb = res.getIdentifier("cw_pay_card_2000_rb", "id", name);
		ViewIds.payCard2500Rb = res.getIdentifier("cw_pay_card_2500_rb", "id", name);
		ViewIds.payCard3000Rb = res.getIdentifier("cw_pay_card_3000_rb", "id", name);
		ViewIds.payCard5000Rb = res.getIdentifier("cw_pay_card_5000_rb", "id", name);
		ViewIds.payCardThirdLayout = res.getIdentifier("cw_pay_card_third_layout", "id", name);
		ViewIds.payCardFourLayout = res.getIdentifier("cw_pay_card_four_layout", "id", name);
		ViewIds.payCard1500Rb = res.getIdentifier("cw_pay_card_1500_rb", "id", name);
		// Pay type list and the custom amount field of the net screen.
		ViewIds.paySelectTypeLv = res.getIdentifier("cw_pay_select_type_lv", "id", name);
		ViewIds.payNetCustomEt = res.getIdentifier("cw_pay_net_custom_et", "id", name);
		// The choose-pay text id is resolved here, away from the other pay-center ids, although
		// ViewIds declares it among them.
		ViewIds.payCenterChoosePayTv = res.getIdentifier("cw_pay_center_choose_pay_tv", "id", name);
		// Money, product and note text views: one trio for the net screen, then one for the card
		// screen.
		ViewIds.payNetPayMoneyTv = res.getIdentifier("cw_pay_net_pay_money_tv", "id", name);
		ViewIds.payNetPayProductTv = res.getIdentifier("cw_pay_net_pay_product_tv", "id", name);
		ViewIds.payNetPayNoteTv = res.getIdentifier("cw_pay_net_pay_note_tv", "id", name);
		ViewIds.payCardPayMoneyTv = res.getIdentifier("cw_pay_card_pay_money_tv", "id", name);
		ViewIds.payCardPayProductTv = res.getIdentifier("cw_pay_card_pay_product_tv", "id", name);
		ViewIds.payCardPayNoteTv = res.getIdentifier("cw_pay_card_pay_note_tv", "id", name);
		// cw_pay_card_nofo_tv is matched exactly as spelled.
		ViewIds.payCardNofoTv = res.getIdentifier("cw_pay_card_nofo_tv", "id", name);
		// Custom dialog ids. Matching is case-sensitive, so the button names must keep the capital
		// B in positiveButton and negativeButton.
		ViewIds.customDialogTitle = res.getIdentifier("cw_custom_dialog_title", "id", name);
		ViewIds.customDialogMessage = res.getIdentifier("cw_custom_dialog_message", "id", name);
		ViewIds.customDialogPositiveButton = res.getIdentifier("cw_custom_dialog_positiveButton", "id", name);
		ViewIds.customDialogNegativeButton = res.getIdentifier("cw_custom_dialog_negativeButton", "id", name);
		// Dialog close image and the content view of the sms-sending dialog.
		ViewIds.dialogCloseIv = res.getIdentifier("cw_dialog_close_iv", "id", name);
		ViewIds.sendingSmsContent = res.getIdentifier("cw_sending_sms_content", "id", name);
		// Platform-center screen: a back button and tab layout, then five tabs (account, forum,
		// packet, help, msg), each with a Layout, an Iv and a Tv id. That makes fifteen tab
		// lookups, grouped by tab.
		ViewIds.plBackBtn = res.getIdentifier("cw_pl_back_btn", "id", name);
		ViewIds.platCenterTabLayout = res.getIdentifier("cw_plat_center_tab_layout", "id", name);
		ViewIds.plTabAccountLayout = res.getIdentifier("cw_pl_tab_account_layout", "id", name);
		ViewIds.plTabAccountIv = res.getIdentifier("cw_pl_tab_account_iv", "id", name);
		ViewIds.plTabAccountTv = res.getIdentifier("cw_pl_tab_account_tv", "id", name);
		ViewIds.plTabForumLayout = res.getIdentifier("cw_pl_tab_forum_layout", "id", name);
		ViewIds.plTabForumIv = res.getIdentifier("cw_pl_tab_forum_iv", "id", name);
		ViewIds.plTabForumTv = res.getIdentifier("cw_pl_tab_forum_tv", "id", name);
		ViewIds.plTabPacketLayout = res.getIdentifier("cw_pl_tab_packet_layout", "id", name);
		ViewIds.plTabPacketIv = res.getIdentifier("cw_pl_tab_packet_iv", "id", name);
		ViewIds.plTabPacketTv = res.getIdentifier("cw_pl_tab_packet_tv", "id", name);
		ViewIds.plTabHelpLayout = res.getIdentifier("cw_pl_tab_help_layout", "id", name);
		ViewIds.plTabHelpIv = res.getIdentifier("cw_pl_tab_help_iv", "id", name);
		ViewIds.plTabHelpTv = res.getIdentifier("cw_pl_tab_help_tv", "id", name);
		ViewIds.plTabMsgLayout = res.getIdentifier("cw_pl_tab_msg_layout", "id", name);
		ViewIds.plTabMsgIv = res.getIdentifier("cw_pl_tab_msg_iv", "id", name);
		ViewIds.plTabMsgTv = res.getIdentifier("cw_pl_tab_msg_tv", "id", name);
		// Share dialog grid and the icon and title ids of its items.
		ViewIds.gridviewShare = res.getIdentifier("cw_gridview_share", "id", name);
		ViewIds.shareIcon = res.getIdentifier("cw_share_icon", "id", name);
		ViewIds.shareTitle = res.getIdentifier("cw_share_title", "id", name);
		// Cancel dialog ids. They parallel the custom dialog ones under separate names and keep
		// the same capital B in the button names.
		ViewIds.dialogCancelTitle = res.getIdentifier("cw_dialog_cancel_title", "id", name);
		ViewIds.dialogCancelMessage = res.getIdentifier("cw_dialog_cancel_message", "id", name);
		ViewIds.dialogCancelPositiveButton = res.getIdentifier("cw_dialog_cancel_positiveButton", "id", name);
		ViewIds.dialogCancelNegativeButton = res.getIdentifier("cw_dialog_cancel_negativeButton", "id", name);
		// Title text and tab background. The latter's string is cw_paltform_tab_bg, and the id in
		// the layouts must use that same spelling.
		ViewIds.plTitleTv = res.getIdentifier("cw_pl_title_tv", "id", name);
		ViewIds.platformTabBg = res.getIdentifier("cw_paltform_tab_bg", "id", name);
		// Packet item ids: game icon, content layout, title and content texts, button icon, then
		// the packet grid.
		ViewIds.itemGameIconIv = res.getIdentifier("cw_item_game_icon_iv", "id", name);
		ViewIds.itemContentLayout = res.getIdentifier("cw_item_content_layout", "id", name);
		ViewIds.itemPacketTitleTv = res.getIdentifier("cw_item_packet_title_tv", "id", name);
		ViewIds.itemPacketContentTv = res.getIdentifier("cw_item_packet_content_tv", "id", name);
		ViewIds.itemBtnIconIv = res.getIdentifier("cw_item_btn_icon_iv", "id", name);
		ViewIds.packetGv = res.getIdentifier("cw_packet_gv", "id", name);
		// Net tip text, two operator buttons and the no-radio tip.
		ViewIds.payNetTipTv = res.getIdentifier("cw_pay_net_tip_tv", "id", name);
		ViewIds.payCmccBtn = res.getIdentifier("cw_pay_cmcc_btn", "id", name);
		ViewIds.payCuccBtn = res.getIdentifier("cw_pay_cucc_btn", "id", name);
		ViewIds.payNetNoRadioTipTv = res.getIdentifier("cw_pay_net_no_radio_tip_tv", "id", name);
		// Message pay radio ids. Their names carry the same twelve amounts as the net block, in
		// the same order. The two lists are separate literals, so a change to one does not carry
		// over to the other.
		ViewIds.payMsg1000Rb = res.getIdentifier("cw_pay_msg_1000_rb", "id", name);
		ViewIds.payMsg100Rb = res.getIdentifier("cw_pay_msg_100_rb", "id", name);
		ViewIds.payMsg10Rb = res.getIdentifier("cw_pay_msg_10_rb", "id", name);
		ViewIds.payMsg1500Rb = res.getIdentifier("cw_pay_msg_1500_rb", "id", name);
		ViewIds.payMsg2000Rb = res.getIdentifier("cw_pay_msg_2000_rb", "id", name);
		ViewIds.payMsg200Rb = res.getIdentifier("cw_pay_msg_200_rb", "id", name);
		ViewIds.payMsg20Rb = res.getIdentifier("cw_pay_msg_20_rb", "id", name);
		ViewIds.payMsg300Rb = res.getIdentifier("cw_pay_msg_300_rb", "id", name);
		ViewIds.payMsg30Rb = res.getIdentifier("cw_pay_msg_30_rb", "id", name);
		ViewIds.payMsg500Rb = res.getIdentifier("cw_pay_msg_500_rb", "id", name);
		ViewIds.payMsg50Rb = res.getIdentifier("cw_pay_msg_50_rb", "id", name);
		ViewIds.payMsg5Rb = res.getIdentifier("cw_pay_msg_5_rb", "id", name);
		// Remaining message pay views, mirroring the net pay set, plus a message tip text.
		ViewIds.payMsgChooseTypeTipTv = res.getIdentifier("cw_pay_msg_choose_type_tip_tv", "id", name);
		ViewIds.payMsgFirstLayout = res.getIdentifier("cw_pay_msg_first_layout", "id", name);
		ViewIds.payMsgGoPayBtn = res.getIdentifier("cw_pay_msg_go_pay_btn", "id", name);
		ViewIds.payMsgRateTipTv = res.getIdentifier("cw_pay_msg_rate_tip_tv", "id", name);
		ViewIds.payMsgSecondLayout = res.getIdentifier("cw_pay_msg_second_layout", "id", name);
		ViewIds.payMsgThirdLayout = res.getIdentifier("cw_pay_msg_third_layout", "id", name);
		ViewIds.payMsgTipTv = res.getIdentifier("cw_pay_msg_tip_tv", "id", name);
		// Phone input field id.
		ViewIds.phoneEt = res.getIdentifier("cw_phone_et", "id", name);
		// 悬浮框的id
		ViewIds.suspensionMenuLeftLayout = res.getIdentifier("ewan_layout_suspension_menu_left", "id", name);
		// Left side-window ids: after the menu layout come account, message and help, each with a
		// layout, an image and a text id. The account text field is suspensionAccountTv, with no
		// Left in its name, while its right-side counterpart is suspensionAccountRightTv.
		ViewIds.suspensionAccountLeftLayout = res.getIdentifier("ewan_layout_suspension_account_left", "id", name);
		ViewIds.suspensionAccountLeftIv = res.getIdentifier("ewan_sus_account_left_iv", "id", name);
		ViewIds.suspensionAccountTv = res.getIdentifier("ewan_sus_account_tv", "id", name);
		ViewIds.suspensionMessageLeftLayout = res.getIdentifier("ewan_layout_suspension_message_left", "id", name);
		ViewIds.suspensionMessageLeftIv = res.getIdentifier("ewan_sus_message_left_iv", "id", name);
		ViewIds.suspensionMessageLeftTv = res.getIdentifier("ewan_sus_message_left_tv", "id", name);
		ViewIds.suspensionHelpLeftLayout = res.getIdentifier("ewan_layout_suspension_help_left", "id", name);
		ViewIds.suspensionHelpLeftIv = res.getIdentifier("ewan_sus_help_left_iv", "id", name);
		ViewIds.suspensionHelpLeftTv = res.getIdentifier("ewan_sus_help_left_tv", "id", name);
		
		// Right side-window menu layout. The right-hand items follow in the order help, message,
		// account, the reverse of the left side. This changes nothing, since each assignment is
		// independent.
		ViewIds.suspensionMenuRightLayout = res.getIdentifier("ewan_layout_suspension_menu_right", "id", name);
		
		ViewIds.suspensionHelpRightLayout = res.getIdentifier("ewan_layout_suspension_help_right", "id", name);
		ViewIds.suspensionHelpRightIv = res.getIdentifier("ewan_sus_help_right_iv", "id", name);
		ViewIds.suspensionHelpRightTv = res.getIdentifier("ewan_sus_help_right_tv", "id", name);
		
		ViewIds.suspensionMessageRightLayout = res.getIdentifier("ewan_layout_suspension_message_right", "id", name);
		ViewIds.suspensionMessageRightIv = res.getIdentifier("ewan_sus_message_right_iv", "id", name);
		ViewIds.suspensionMessageRightTv = res.getIdentifier("ewan_sus_message_right_tv", "id", name);
		ViewIds.suspensionAccountRightLayout = res.getIdentifier("ewan_layout_suspension_account_right", "id", name);
		ViewIds.suspensionAccountRightIv = res.getIdentifier("ewan_sus_account_right_iv", "id", name);
		ViewIds.suspensionAccountRightTv = res.getIdentifier("ewan_sus_account_right_tv", "id", name);
		
		// String lookups. A 0 here makes Context.getString or Resources.getString throw
		// Resources.NotFoundException when the text is first requested, not at this point.
		StringIds.aboutDetail = res.getIdentifier("cw_about_detail", "string", name);
		StringIds.account = res.getIdentifier("cw_account", "string", name);
		StringIds.accountSetAccount = res.getIdentifier("cw_account_set_account", "string", name);
		StringIds.appName = res.getIdentifier("cw_app_name", "string", name);
		StringIds.area = res.getIdentifier("cw_area", "string", name);
		StringIds.back = res.getIdentifier("cw_back", "string", name);
		StringIds.bindPhoneAccount = res.getIdentifier("cw_bind_phone_account", "string", name);
		StringIds.bindTipDetail = res.getIdentifier("cw_bind_tip_detail", "string", name);
		// Common labels such as cancel, channel, image choice and pay method or type, one name
		// each.
		StringIds.cancel = res.getIdentifier("cw_cancel", "string", name);
		StringIds.channel = res.getIdentifier("cw_channel", "string", name);
		StringIds.chooseImage = res.getIdentifier("cw_choose_image", "string", name);
		StringIds.choosePayMethod = res.getIdentifier("cw_choose_pay_method", "string", name);
		StringIds.choosePayType = res.getIdentifier("cw_choose_pay_type", "string", name);
		// Download, edit, finish and password-recovery labels, plus camera and local picture
		// choices.
		StringIds.downloadFinish = res.getIdentifier("cw_download_finish", "string", name);
		StringIds.downloading = res.getIdentifier("cw_downloading", "string", name);
		StringIds.edit = res.getIdentifier("cw_edit", "string", name);
		StringIds.finish = res.getIdentifier("cw_finish", "string", name);
		StringIds.forgetPwd = res.getIdentifier("cw_forget_pwd", "string", name);
		StringIds.fromCamera = res.getIdentifier("cw_from_camera", "string", name);
		StringIds.fromLocalPic = res.getIdentifier("cw_from_local_pic", "string", name);
		StringIds.intoGame = res.getIdentifier("cw_into_game", "string", name);
		StringIds.leftTimeTip = res.getIdentifier("cw_left_time_tip", "string", name);
		// Account limit, login and third-party login error strings.
		StringIds.limitAccount = res.getIdentifier("cw_limit_account", "string", name);
		StringIds.login = res.getIdentifier("cw_login", "string", name);
		StringIds.loginIaroundErr = res.getIdentifier("cw_login_iaround_err", "string", name);
		StringIds.loginIaroundErrDesc = res.getIdentifier("cw_login_iaround_err_desc", "string", name);
		// Mark-all, mark-cancel and operation-cancelled labels.
		StringIds.markAll = res.getIdentifier("cw_mark_all", "string", name);
		StringIds.markCancel = res.getIdentifier("cw_mark_cancel", "string", name);
		StringIds.operationCanceled = res.getIdentifier("cw_operation_canceled", "string", name);
		// Pay-method labels, one string per channel and operator.
		StringIds.payAlipay = res.getIdentifier("cw_pay_alipay", "string", name);
		StringIds.payCmcc = res.getIdentifier("cw_pay_cmcc", "string", name);
		StringIds.payCtcc = res.getIdentifier("cw_pay_ctcc", "string", name);
		StringIds.payCucc = res.getIdentifier("cw_pay_cucc", "string", name);
		StringIds.payIntro = res.getIdentifier("cw_pay_intro", "string", name);
		StringIds.paySavecard = res.getIdentifier("cw_pay_savecard", "string", name);
		StringIds.payCreditcard = res.getIdentifier("cw_pay_creditcard", "string", name);
		// Labels for pay record items: rate bill, bill, order number, pay type, status and time.
		StringIds.payRateBill = res.getIdentifier("cw_pay_rate_bill", "string", name);
		StringIds.payRecordBill = res.getIdentifier("cw_pay_record_bill", "string", name);
		StringIds.payRecordOrdernum = res.getIdentifier("cw_pay_record_ordernum", "string", name);
		StringIds.payRecordPayType = res.getIdentifier("cw_pay_record_pay_type", "string", name);
		StringIds.payRecordStatus = res.getIdentifier("cw_pay_record_status", "string", name);
		StringIds.payRecordTime = res.getIdentifier("cw_pay_record_time", "string", name);
		StringIds.payTenpay = res.getIdentifier("cw_pay_tenpay", "string", name);
		StringIds.payTipDetail = res.getIdentifier("cw_pay_tip_detail", "string", name);
		// Person name, nickname and account labels. presonAccount keeps the same spelling as its
		// resource cw_preson_account.
		StringIds.personName = res.getIdentifier("cw_person_name", "string", name);
		StringIds.personNickname = res.getIdentifier("cw_person_nickname", "string", name);
		StringIds.presonAccount = res.getIdentifier("cw_preson_account", "string", name);
		// Password, registration, recommendation and storage strings.
		StringIds.pwd = res.getIdentifier("cw_pwd", "string", name);
		StringIds.quickRegister = res.getIdentifier("cw_quick_register", "string", name);
		StringIds.recommendGame = res.getIdentifier("cw_recommend_game", "string", name);
		StringIds.register = res.getIdentifier("cw_register", "string", name);
		StringIds.remeberPwd = res.getIdentifier("cw_remeber_pwd", "string", name);
		StringIds.repeatPwd = res.getIdentifier("cw_repeat_pwd", "string", name);
		StringIds.sdNotExists = res.getIdentifier("cw_sd_not_exists", "string", name);
		StringIds.submitReg = res.getIdentifier("cw_submit_reg", "string", name);
		StringIds.sure = res.getIdentifier("cw_sure", "string", name);
		// Account and password tip strings. Names keep their own spelling, such as litmit, and
		// must match the string resource names exactly.
		StringIds.tipAccountLitmit = res.getIdentifier("cw_tip_account_litmit", "string", name);
		StringIds.tipInputAccount = res.getIdentifier("cw_tip_input_account", "string", name);
		StringIds.tipInputPwd = res.getIdentifier("cw_tip_input_pwd", "string", name);
		StringIds.tipPwdLitmit = res.getIdentifier("cw_tip_pwd_litmit", "string", name);
		StringIds.tipRepeatPwd = res.getIdentifier("cw_tip_repeat_pwd", "string", name);
		StringIds.tipUsesThirdAccountLogin = res.getIdentifier("cw_tip_uses_third_account_login", "string", name);
		StringIds.unbindPhoneAccount = res.getIdentifier("cw_unbind_phone_account", "string", name);
		// Two further pay-method labels appended after the main list.
		StringIds.payJcard = res.getIdentifier("cw_pay_jcard", "string", name);
		StringIds.payUnionpay = res.getIdentifier("cw_pay_unionpay", "string", name);
		// Login error strings for two third-party logins, plus the logging-in text.
		StringIds.loginSinaErr = res.getIdentifier("cw_login_sina_err", "string", name);
		StringIds.loginQqErr = res.getIdentifier("cw_login_qq_err", "string", name);
		StringIds.logining = res.getIdentifier("cw_logining", "string", name);
		// Input error tips for account and password. Emptiness, input error and format error are
		// separate strings.
		StringIds.tipAccountCannotBeEmpty = res.getIdentifier("cw_tip_account_cannot_be_empty", "string", name);
		StringIds.tipAccountInputError = res.getIdentifier("cw_tip_account_input_error", "string", name);
		StringIds.tipPwdCannotBeEmpty = res.getIdentifier("cw_tip_pwd_cannot_be_empty", "string", name);
		StringIds.tipPwdInputError = res.getIdentifier("cw_tip_pwd_input_error", "string", name);
		StringIds.tipPwdFormatError = res.getIdentifier("cw_tip_pwd_format_error", "string", name);
		// Update, amount and pay-info strings. StringIds declares them near its end but they are
		// assigned here; declaration order plays no part.
		StringIds.updateing = res.getIdentifier("cw_updateing", "string", name);
		StringIds.selectMoney = res.getIdentifier("cw_select_money", "string", name);
		StringIds.checkPayInfo = res.getIdentifier("cw_check_pay_info", "string", name);
		// cw_promt and cw_init_fail, each matched as spelled.
		StringIds.promt = res.getIdentifier("cw_promt", "string", name);
		StringIds.initFail = res.getIdentifier("cw_init_fail", "string", name);
		StringIds.tipThirdAccountLogin = res.getIdentifier("cw_tip_third_account_login", "string", name);
		StringIds.tipSecurityCode = res.getIdentifier("cw_tip_security_code", "string", name);
		// Error tip strings. One name mixes case, cw_tip_error_SERVER, and the lookup only finds a
		// resource whose name has the same upper-case part.
		StringIds.tipErrorServerBusy = res.getIdentifier("cw_tip_error_server_busy", "string", name);
		StringIds.tipErrorExixtUsername = res.getIdentifier("cw_tip_error_exixt_username", "string", name);
		StringIds.tipErrorInput = res.getIdentifier("cw_tip_error_input", "string", name);
		StringIds.tipErrorOriginalPwd = res.getIdentifier("cw_tip_error_original_pwd", "string", name);
		StringIds.tipErrorPhoneCode = res.getIdentifier("cw_tip_error_phone_code", "string", name);
		StringIds.tipErrorUnbindPhone = res.getIdentifier("cw_tip_error_unbind_phone", "string", name);
		StringIds.tipErrorSendPhone = res.getIdentifier("cw_tip_error_send_phone", "string", name);
		StringIds.tipErrorRequestAlipay = res.getIdentifier("cw_tip_error_request_alipay", "string", name);
		StringIds.tipErrorPayChannel = res.getIdentifier("cw_tip_error_pay_channel", "string", name);
		StringIds.tipErrorUserLogin = res.getIdentifier("cw_tip_error_user_login", "string", name);
		StringIds.tipErrorPhoneCorrectFgt = res.getIdentifier("cw_tip_error_phone_correct_fgt", "string", name);
		StringIds.tipErrorPhoneCorrectUnbind = res.getIdentifier("cw_tip_error_phone_correct_unbind", "string", name);
		StringIds.tipErrorAppidOauth = res.getIdentifier("cw_tip_error_appid_oauth", "string", name);
		StringIds.tipErrorUnbindOvertime = res.getIdentifier("cw_tip_error_unbind_overtime", "string", name);
		StringIds.tipErrorUploadAvatar = res.getIdentifier("cw_tip_error_upload_avatar", "string", name);
		StringIds.tipErrorNetwordDisconnect = res.getIdentifier("cw_tip_error_netword_disconnect", "string", name);
		StringIds.tipErrorServer = res.getIdentifier("cw_tip_error_SERVER", "string", name);
		StringIds.tipErrorJsonParse = res.getIdentifier("cw_tip_error_json_parse", "string", name);
		StringIds.tipErrorUnknown = res.getIdentifier("cw_tip_error_unknown", "string", name);
		// Loading, phone number and security code tips.
		StringIds.tipLoading = res.getIdentifier("cw_tip_loading", "string", name);
		StringIds.tipInputPhoneNum = res.getIdentifier("cw_tip_input_phone_num", "string", name);
		StringIds.tipPhoneNumFormatError = res.getIdentifier("cw_tip_phone_num_format_error", "string", name);
		StringIds.tipInputSecurityCode = res.getIdentifier("cw_tip_input_security_code", "string", name);
		StringIds.tipInputSecurityCodeError = res.getIdentifier("cw_tip_input_security_code_error", "string", name);
		StringIds.tipGetSecurityCode = res.getIdentifier("cw_tip_get_security_code", "string", name);
		StringIds.tipInputPhoneSecurityCode = res.getIdentifier("cw_tip_input_phone_security_code", "string", name);
		// Registration prompts: account name and password input labels, a finish-and-login tip and
		// a registering tip.
		StringIds.inputAccountName = res.getIdentifier("cw_input_account_name", "string", name);
		StringIds.inputPwd = res.getIdentifier("cw_input_pwd", "string", name);
		StringIds.tipFinishAndLogin = res.getIdentifier("cw_tip_finish_and_login", "string", name);
		StringIds.tipRegistering = res.getIdentifier("cw_tip_registering", "string", name);
		// Tips that show the new account name and password, then a reminder to keep them.
		StringIds.tipYourAccountName = res.getIdentifier("cw_tip_your_account_name", "string", name);
		StringIds.tipYourPwd = res.getIdentifier("cw_tip_your_pwd", "string", name);
		StringIds.tipRememberAccountNameAndPwd = res.getIdentifier("cw_tip_remember_account_name_and_pwd", "string", name);
		// Null and length error tips for account name and password, and the repeated-password
		// tips.
		StringIds.tipAccountNameIsNull = res.getIdentifier("cw_tip_account_name_is_null", "string", name);
		StringIds.tipAccountNameLengthError = res.getIdentifier("cw_tip_account_name_length_error", "string", name);
		StringIds.tipPwdIsNull = res.getIdentifier("cw_tip_pwd_is_null", "string", name);
		StringIds.tipPwdLengthError = res.getIdentifier("cw_tip_pwd_length_error", "string", name);
		StringIds.tipInputPwdAgain = res.getIdentifier("cw_tip_input_pwd_again", "string", name);
		StringIds.tipInputPwdAgainError = res.getIdentifier("cw_tip_input_pwd_again_error", "string", name);
		StringIds.tipInputPwdFormatError = res.getIdentifier("cw_tip_input_pwd_format_error", "string", name);
		// Avatar, account management and password change labels.
		StringIds.tipModifyPhotoSuccessful = res.getIdentifier("cw_tip_modify_photo_successful", "string", name);
		StringIds.accountManagement = res.getIdentifier("cw_account_management", "string", name);
		StringIds.modifyPwd = res.getIdentifier("cw_modify_pwd", "string", name);
		// Bind, unbind, exit and logout tips, with yes and no labels.
		StringIds.tipBindPhoneNum = res.getIdentifier("cw_tip_bind_phone_num", "string", name);
		StringIds.tipUnbindPhoneNum = res.getIdentifier("cw_tip_unbind_phone_num", "string", name);
		StringIds.tipExit = res.getIdentifier("cw_tip_exit", "string", name);
		StringIds.tipBind = res.getIdentifier("cw_tip_bind", "string", name);
		StringIds.tipThirdAccountUnsupport = res.getIdentifier("cw_tip_third_account_unsupport", "string", name);
		StringIds.tipAnswerLogout = res.getIdentifier("cw_tip_answer_logout", "string", name);
		StringIds.yes = res.getIdentifier("cw_yes", "string", name);
		StringIds.no = res.getIdentifier("cw_no", "string", name);
		// Logout progress, photo selection and avatar upload tips.
		StringIds.tipLogouting = res.getIdentifier("cw_tip_logouting", "string", name);
		StringIds.tipLogoutSeccessful = res.getIdentifier("cw_tip_logout_seccessful", "string", name);
		StringIds.tipSelectPhotoCancel = res.getIdentifier("cw_tip_select_photo_cancel", "string", name);
		StringIds.tipTakePhotoCancel = res.getIdentifier("cw_tip_take_photo_cancel", "string", name);
		StringIds.tipUploadingAvatar = res.getIdentifier("cw_tip_uploading_avatar", "string", name);
		// Phone binding tips. cw_tip_bind_phone_cancer is matched as spelled.
		StringIds.tipBindPhoneCancer = res.getIdentifier("cw_tip_bind_phone_cancer", "string", name);
		StringIds.tipBindPhoneImmediately = res.getIdentifier("cw_tip_bind_phone_immediately", "string", name);
		StringIds.tipBindSuccessful = res.getIdentifier("cw_tip_bind_successful", "string", name);
		// Account retrieval tips by phone and by mail.
		StringIds.tipPhone = res.getIdentifier("cw_tip_phone", "string", name);
		StringIds.tipRetrieveAccountInfo = res.getIdentifier("cw_tip_retrieve_account_info", "string", name);
		StringIds.forgetAccount = res.getIdentifier("cw_forget_account", "string", name);
		StringIds.tipCallService = res.getIdentifier("cw_tip_call_service", "string", name);
		StringIds.tipRetrieveFromPhone = res.getIdentifier("cw_tip_retrieve_from_phone", "string", name);
		StringIds.tipRetrieveFromMail = res.getIdentifier("cw_tip_retrieve_from_mail", "string", name);
		StringIds.tipRetrievePwdFromPhone = res.getIdentifier("cw_tip_retrieve_pwd_from_phone", "string", name);
		StringIds.tipRetrievePwdFromMail = res.getIdentifier("cw_tip_retrieve_pwd_from_mail", "string", name);
		
		// Phone, code, time and get-code labels, each a single name.
		StringIds.inputPhone = res.getIdentifier("cw_input_phone", "string", name);
		
		StringIds.inputCode = res.getIdentifier("cw_input_code", "string", name);
		
		StringIds.phoneTime = res.getIdentifier("cw_phone_time", "string", name);
		
		StringIds.getCode = res.getIdentifier("cw_get_code", "string", name);
		
		
		// Forgot-account tip, next-step tip and a warm tip.
		StringIds.tipForgetAccountPwd = res.getIdentifier("cw_tip_forget_account_pwd", "string", name);
		
		StringIds.tipNextStep = res.getIdentifier("cw_tip_next_step", "string", name);
		
		StringIds.warmTip = res.getIdentifier("cw_warm_tip", "string", name);
		
		
		// Reset-password title and tips, ending with the go-back-login tip.
		StringIds.titleResetPwd = res.getIdentifier("cw_title_reset_pwd", "string", name);
		StringIds.tipResetPwd = res.getIdentifier("cw_tip_reset_pwd", "string", name);
		StringIds.tipResetPwdFormat = res.getIdentifier("cw_tip_reset_pwd_format", "string", name);
		StringIds.tipResetPwdNull = res.getIdentifier("cw_tip_reset_pwd_null", "string", name);
		StringIds.tipResetPwdLengthError = res.getIdentifier("cw_tip_reset_pwd_length_error", "string", name);
		StringIds.tipResetPwdInputAgain = res.getIdentifier("cw_tip_reset_pwd_input_again", "string", name);
		StringIds.tipResetPwdError = res.getIdentifier("cw_tip_reset_pwd_error", "string", name);
		StringIds.tipResetPwdSuccessful = res.getIdentifier("cw_tip_reset_pwd_successful", "string", name);
		StringIds.tipGoBackLogin = res.getIdentifier("cw_tip_go_back_login", "string", name);
		// Mail account tips and account retrieval tips.
		StringIds.tipMailAccount = res.getIdentifier("cw_tip_mail_account", "string", name);
		StringIds.tipInputAccountName = res.getIdentifier("cw_tip_input_account_name", "string", name);
		StringIds.tipInputMailAccountName = res.getIdentifier("cw_tip_input_mail_account_name", "string", name);
		StringIds.tipInputMailAccountFormatError = res.getIdentifier("cw_tip_input_mail_account_format_error", "string", name);
		StringIds.tipRetrieveAccountFromPhone = res.getIdentifier("cw_tip_retrieve_account_from_phone", "string", name);
		StringIds.tipRetrieveAccountFromMail = res.getIdentifier("cw_tip_retrieve_account_from_mail", "string", name);
		// Phone and quick registration tips, including the phone registration button label.
		StringIds.tipPhoneRegister = res.getIdentifier("cw_tip_phone_register", "string", name);
		StringIds.tipQuickRegister = res.getIdentifier("cw_tip_quick_register", "string", name);
		StringIds.tipPhoneRegisterContent = res.getIdentifier("cw_tip_phone_register_content", "string", name);
		StringIds.tipPhoneRegisterButton = res.getIdentifier("cw_tip_phone_register_button", "string", name);
		// Sms-sending, account security and logout tips.
		StringIds.tipSendingSms = res.getIdentifier("cw_tip_sending_sms", "string", name);
		StringIds.tipAccountSecurity = res.getIdentifier("cw_tip_account_security", "string", name);
		StringIds.tipLogout = res.getIdentifier("cw_tip_logout", "string", name);
		// Change-password tips: old, new and repeated password prompts, their format errors and
		// hints.
		StringIds.tipInputOldPwd = res.getIdentifier("cw_tip_input_old_pwd", "string", name);
		StringIds.tipInputNewPwd = res.getIdentifier("cw_tip_input_new_pwd", "string", name);
		StringIds.tipInputRenewPwd = res.getIdentifier("cw_tip_input_renew_pwd", "string", name);
		StringIds.tipInputOldPwdFormatError = res.getIdentifier("cw_tip_input_old_pwd_format_error", "string", name);
		StringIds.tipInputNewPwdFormatError = res.getIdentifier("cw_tip_input_new_pwd_format_error", "string", name);
		StringIds.tipInputChangPwdError = res.getIdentifier("cw_tip_input_chang_pwd_error", "string", name);
		StringIds.tipInputNewPwdHint = res.getIdentifier("cw_tip_input_new_pwd_hint", "string", name);
		StringIds.tipInputRenewPwdHint = res.getIdentifier("cw_tip_input_renew_pwd_hint", "string", name);
		// Bind and unbind tips for phone and mail.
		StringIds.tipBindMail = res.getIdentifier("cw_tip_bind_mail", "string", name);
		StringIds.tipInputBindPhoneNum = res.getIdentifier("cw_tip_input_bind_phone_num", "string", name);
		StringIds.tipSubmit = res.getIdentifier("cw_tip_submit", "string", name);
		StringIds.tipInputBindMail = res.getIdentifier("cw_tip_input_bind_mail", "string", name);
		StringIds.tipRemoveBindPhoneNum = res.getIdentifier("cw_tip_remove_bind_phone_num", "string", name);
		StringIds.tipUnbindPhoneNumShow = res.getIdentifier("cw_tip_unbind_phone_num_show", "string", name);
		StringIds.tipRemoveBindMail = res.getIdentifier("cw_tip_remove_bind_mail", "string", name);
		StringIds.tipUnbindMailAccountShow = res.getIdentifier("cw_tip_unbind_mail_account_show", "string", name);
		// Platform-center labels, including four share target labels.
		StringIds.platformCenter = res.getIdentifier("cw_platform_center", "string", name);
		StringIds.platformCenterForum = res.getIdentifier("cw_platform_center_forum", "string", name);
		StringIds.platformCenterShare = res.getIdentifier("cw_platform_center_share", "string", name);
		StringIds.platformCenterHelp = res.getIdentifier("cw_platform_center_help", "string", name);
		StringIds.platformCenterShareSina = res.getIdentifier("cw_platform_center_share_sina", "string", name);
		StringIds.platformCenterShareQq = res.getIdentifier("cw_platform_center_share_qq", "string", name);
		StringIds.platformCenterShareChat = res.getIdentifier("cw_platform_center_share_chat", "string", name);
		StringIds.platformCenterShareFriend = res.getIdentifier("cw_platform_center_share_friend", "string", name);
		// Share title, service number dialer and notice tips.
		StringIds.tipShareTitleSina = res.getIdentifier("cw_tip_share_title_sina", "string", name);
		StringIds.tipDialerServiceNum = res.getIdentifier("cw_tip_dialer_service_num", "string", name);
		StringIds.tipNotice = res.getIdentifier("cw_tip_notice", "string", name);
		// Bind prompt strings: info, immediately, later and success.
		StringIds.tipBindInfo = res.getIdentifier("cw_tip_bind_info", "string", name);
		StringIds.tipBindImmediately = res.getIdentifier("cw_tip_bind_immediately", "string", name);
		StringIds.tipBindLater = res.getIdentifier("cw_tip_bind_later", "string", name);
		StringIds.tipBindSuccess = res.getIdentifier("cw_tip_bind_success", "string", name);
		// Get-code success strings for mail and phone binding, and the change-password success
		// text.
		StringIds.bindMailGetCodeSuccess = res.getIdentifier("cw_bind_mail_get_code_success", "string", name);
		StringIds.bindPhoneGetCodeSuccess = res.getIdentifier("cw_bind_phone_get_code_success", "string", name);
		StringIds.tipChangPwdSuccess = res.getIdentifier("cw_tip_chang_pwd_success", "string", name);
		// Account and password retrieval titles and success tips.
		StringIds.titleRetrieveAccount = res.getIdentifier("cw_title_retrieve_account", "string", name);
		StringIds.tipRetrieveAccountByPhoneSuccess = res.getIdentifier("cw_tip_retrieve_account_by_phone_success", "string", name);
		StringIds.tipRetrieveAccountByMailSuccess = res.getIdentifier("cw_tip_retrieve_account_by_mail_success", "string", name);
		StringIds.titleRetrievePwd = res.getIdentifier("cw_title_retrieve_pwd", "string", name);
		// Login flow strings: direct login, personal info fetch, login type selection, account
		// switch, and failure.
		StringIds.directLogin = res.getIdentifier("cw_direct_login", "string", name);
		StringIds.tipGetPersonalInfo = res.getIdentifier("cw_tip_get_personal_info", "string", name);
		StringIds.tipSelectLoginType = res.getIdentifier("cw_tip_select_login_type", "string", name);
		StringIds.tipSwitchAccount = res.getIdentifier("cw_tip_switch_account", "string", name);
		StringIds.tipGetWeiboPersonalInfo = res.getIdentifier("cw_tip_get_weibo_personal_info", "string", name);
		StringIds.tipGetWeiboInfoFail = res.getIdentifier("cw_tip_get_weibo_info_fail", "string", name);
		StringIds.loginFail = res.getIdentifier("cw_login_fail", "string", name);
		StringIds.autoLogining = res.getIdentifier("cw_auto_logining", "string", name);
		StringIds.accountLogin = res.getIdentifier("cw_account_login", "string", name);
		// Pay tips per operator and a yuan unit. tipYuan and yuan are two different names.
		StringIds.tipPayCmcc = res.getIdentifier("cw_tip_pay_cmcc", "string", name);
		StringIds.tipYuan = res.getIdentifier("cw_tip_yuan", "string", name);
		StringIds.tipPayCucc = res.getIdentifier("cw_tip_pay_cucc", "string", name);
		StringIds.tipPayCtcc = res.getIdentifier("cw_tip_pay_ctcc", "string", name);
		StringIds.tipPayJcard = res.getIdentifier("cw_tip_pay_jcard", "string", name);
		StringIds.yuan = res.getIdentifier("cw_yuan", "string", name);
		// Pay confirmation tip.
		StringIds.tipConfirmPay = res.getIdentifier("cw_tip_confirm_pay", "string", name);
		// Card titles and explanations come in title/explain pairs, one per card type.
		StringIds.titleCmccCard = res.getIdentifier("cw_title_cmcc_card", "string", name);
		StringIds.cmccCardExplain = res.getIdentifier("cw_cmcc_card_explain", "string", name);
		StringIds.titleCuccCard = res.getIdentifier("cw_title_cucc_card", "string", name);
		StringIds.cuccCardExplain = res.getIdentifier("cw_cucc_card_explain", "string", name);
		StringIds.titleCtccCard = res.getIdentifier("cw_title_ctcc_card", "string", name);
		StringIds.ctccCardExplain = res.getIdentifier("cw_ctcc_card_explain", "string", name);
		StringIds.titleJcard = res.getIdentifier("cw_title_jcard", "string", name);
		StringIds.jcardExplain = res.getIdentifier("cw_jcard_explain", "string", name);
		// Pay progress, failure, card number input and error strings.
		StringIds.tipPaying = res.getIdentifier("cw_tip_paying", "string", name);
		StringIds.tipPayFail = res.getIdentifier("cw_tip_pay_fail", "string", name);
		StringIds.inputCardNo = res.getIdentifier("cw_input_card_no", "string", name);
		StringIds.tipPayError = res.getIdentifier("cw_tip_pay_error", "string", name);
		// Login requirement, submission and pay center or record tips.
		StringIds.tipNeedLoginGame = res.getIdentifier("cw_tip_need_login_game", "string", name);
		StringIds.tipPaySumbitSuccess = res.getIdentifier("cw_tip_pay_sumbit_success", "string", name);
		StringIds.tipPaySumbitInfo = res.getIdentifier("cw_tip_pay_sumbit_info", "string", name);
		StringIds.tipNeedLoginAccount = res.getIdentifier("cw_tip_need_login_account", "string", name);
		StringIds.tipPayCenter = res.getIdentifier("cw_tip_pay_center", "string", name);
		StringIds.tipGobackGame = res.getIdentifier("cw_tip_goback_game", "string", name);
		StringIds.tipPayRecord = res.getIdentifier("cw_tip_pay_record", "string", name);
		// Service-null and manual pay tips and one more pay-method label.
		StringIds.tipServiceNull = res.getIdentifier("cw_tip_service_null", "string", name);
		StringIds.tipManualPay = res.getIdentifier("cw_tip_manual_pay", "string", name);
		StringIds.payMycard = res.getIdentifier("cw_pay_mycard", "string", name);
		// Amount and minimum pay tips, then success, failure and cancel strings for one channel.
		StringIds.tipInputAmountInForce = res.getIdentifier("cw_tip_input_amount_in_force", "string", name);
		StringIds.tipPayMin = res.getIdentifier("cw_tip_pay_min", "string", name);
		StringIds.tipPaySuccess = res.getIdentifier("cw_tip_pay_success", "string", name);
		StringIds.tipMycardPayFail = res.getIdentifier("cw_tip_mycard_pay_fail", "string", name);
		StringIds.tipMycardPayCancel = res.getIdentifier("cw_tip_mycard_pay_cancel", "string", name);
		// Install tip for a payment client.
		StringIds.tipInstallUnionpay = res.getIdentifier("cw_tip_install_unionpay", "string", name);
		StringIds.payUnionpay = res.getIdentifier("cw_pay_unionpay", "string", name);
		// Pay point and received-data error tips. Maycard is kept exactly as spelled in the
		// resource names.
		StringIds.tipMaycardPayPointError = res.getIdentifier("cw_tip_maycard_pay_point_error", "string", name);
		StringIds.tipMaycardPayRecDataError = res.getIdentifier("cw_tip_maycard_pay_rec_data_error", "string", name);
		// Data loading and pay record deletion strings.
		StringIds.tipLoadingData = res.getIdentifier("cw_tip_loading_data", "string", name);
		StringIds.del = res.getIdentifier("cw_del", "string", name);
		StringIds.tipDelPayRecord = res.getIdentifier("cw_tip_del_pay_record", "string", name);
		StringIds.tipDelPayRecordSuccess = res.getIdentifier("cw_tip_del_pay_record_success", "string", name);
		// Sms failure and reset-password success tips.
		StringIds.tipSendSmsFail = res.getIdentifier("cw_tip_send_sms_fail", "string", name);
		StringIds.tipResetPwdSuccess = res.getIdentifier("cw_tip_reset_pwd_success", "string", name);
		// Share content, then the share strings for one share target, from authorization to
		// sending, plus a title and a loading text.
		StringIds.tipShareContent = res.getIdentifier("cw_tip_share_content", "string", name);
		StringIds.tipShareQqAuthError = res.getIdentifier("cw_tip_share_qq_auth_error", "string", name);
		StringIds.tipShareQqWaiting = res.getIdentifier("cw_tip_share_qq_waiting", "string", name);
		StringIds.tipShareQqThirdLogin = res.getIdentifier("cw_tip_share_qq_third_login", "string", name);
		StringIds.tipShareQqAuthSuccess = res.getIdentifier("cw_tip_share_qq_auth_success", "string", name);
		StringIds.tipShareQqNetworkError = res.getIdentifier("cw_tip_share_qq_network_error", "string", name);
		StringIds.tipShareQqSendSuccess = res.getIdentifier("cw_tip_share_qq_send_success", "string", name);
		StringIds.tipShareQqNeedAuth = res.getIdentifier("cw_tip_share_qq_need_auth", "string", name);
		StringIds.tipShareQqSend = res.getIdentifier("cw_tip_share_qq_send", "string", name);
		StringIds.tipShareQqInputMax = res.getIdentifier("cw_tip_share_qq_input_max", "string", name);
		StringIds.tipShareTitleQq = res.getIdentifier("cw_tip_share_title_qq", "string", name);
		StringIds.tipShareLoading = res.getIdentifier("cw_tip_share_loading", "string", name);
		// Result strings for one pay channel and for unbinding mail and phone.
		StringIds.tipTenpayPaySuccess = res.getIdentifier("cw_tip_tenpay_pay_success", "string", name);
		StringIds.tipTenpayPayFail = res.getIdentifier("cw_tip_tenpay_pay_fail", "string", name);
		StringIds.tipUnbindMailSuccess = res.getIdentifier("cw_tip_unbind_mail_success", "string", name);
		StringIds.tipUnbindPhoneSuccess = res.getIdentifier("cw_tip_unbind_phone_success", "string", name);
		// Update flow strings: updating, download, address error and the confirm-button text.
		StringIds.tipUpdating = res.getIdentifier("cw_tip_updating", "string", name);
		StringIds.tipUpdateDownload = res.getIdentifier("cw_tip_update_download", "string", name);
		StringIds.tipUpdateUrlError = res.getIdentifier("cw_tip_update_url_error", "string", name);
		StringIds.tipUpdateSurebtnInfo = res.getIdentifier("cw_tip_update_surebtn_info", "string", name);
		// Network tip, then the title and result strings for another share target.
		StringIds.tipNetworkEnable = res.getIdentifier("cw_tip_network_enable", "string", name);
		StringIds.tipWeixinTitle = res.getIdentifier("cw_tip_weixin_title", "string", name);
		StringIds.tipWeixinShareSuccess = res.getIdentifier("cw_tip_weixin_share_success", "string", name);
		StringIds.tipWeixinShareCancel = res.getIdentifier("cw_tip_weixin_share_cancel", "string", name);
		StringIds.tipWeixinShareReject = res.getIdentifier("cw_tip_weixin_share_reject", "string", name);
		// Version label, null-data tip and update choice labels.
		StringIds.versions = res.getIdentifier("cw_versions", "string", name);
		StringIds.tipReceiveNullData = res.getIdentifier("cw_tip_receive_null_data", "string", name);
		StringIds.tipUpdateLater = res.getIdentifier("cw_tip_update_later", "string", name);
		StringIds.tipUpdateNow = res.getIdentifier("cw_tip_update_now", "string", name);
		// Sharing progress, failure and version tips.
		StringIds.tipSharing = res.getIdentifier("cw_tip_sharing", "string", name);
		StringIds.tipWeixinShareFail = res.getIdentifier("cw_tip_weixin_share_fail", "string", name);
		StringIds.tipWeixinVersions = res.getIdentifier("cw_tip_weixin_versions", "string", name);
		// Uninstall, customer service and update mode tips.
		StringIds.tipUninstallApk = res.getIdentifier("cw_tip_uninstall_apk", "string", name);
		StringIds.tipCallCustomerService = res.getIdentifier("cw_tip_call_customer_service", "string", name);
		StringIds.tipAutoUpdate = res.getIdentifier("cw_tip_auto_update", "string", name);
		StringIds.tipManualUpdate = res.getIdentifier("cw_tip_manual_update", "string", name);
		// Exit and share-forwarding tips for each share target.
		StringIds.tipExitGame = res.getIdentifier("cw_tip_exit_game", "string", name);
		StringIds.tipTransmitShare = res.getIdentifier("cw_tip_transmit_share", "string", name);
		StringIds.tipShareToSina = res.getIdentifier("cw_tip_share_to_sina", "string", name);
		StringIds.tipShareToQq = res.getIdentifier("cw_tip_share_to_qq", "string", name);
		StringIds.tipShareToWeixin = res.getIdentifier("cw_tip_share_to_weixin", "string", name);
		StringIds.tipShareToFriend = res.getIdentifier("cw_tip_share_to_friend", "string", name);
		// SIM card, client install and platform-center title tips.
		StringIds.tipInsertSimCard = res.getIdentifier("cw_tip_insert_sim_card", "string", name);
		StringIds.tipInstallWeixin = res.getIdentifier("cw_tip_install_weixin", "string", name);
		StringIds.tipPlatfromCenterTitle = res.getIdentifier("cw_tip_platfrom_center_title", "string", name);
		// User agreement label, quick registration tip, agreement title and agreement content.
		StringIds.userAgreement = res.getIdentifier("cw_user_agreement", "string", name);
		StringIds.tipQuickReg = res.getIdentifier("cw_tip_quick_reg", "string", name);
		StringIds.titleAgreement = res.getIdentifier("cw_title_agreement", "string", name);
		StringIds.userAgreementContent = res.getIdentifier("cw_user_agreement_content", "string", name);
		// Pay-method label and password limit string.
		StringIds.payMo9 = res.getIdentifier("cw_pay_mo9", "string", name);
		StringIds.limitPwd = res.getIdentifier("cw_limit_pwd", "string", name);
		// Login and register titles, then the two platform tab labels plMsg and plPacket.
		StringIds.titleLogin = res.getIdentifier("cw_title_login", "string", name);
		StringIds.titleRegister = res.getIdentifier("cw_title_register", "string", name);
		StringIds.plMsg = res.getIdentifier("cw_pl_msg", "string", name);
		StringIds.plPacket = res.getIdentifier("cw_pl_packet", "string", name);
		
		// cw_test string, resolved like the rest.
		StringIds.test = res.getIdentifier("cw_test", "string", name);
		
		// Pay titles for two operators.
		StringIds.titlePayCmcc = res.getIdentifier("cw_title_pay_cmcc", "string", name);
		
		StringIds.titlePayCucc = res.getIdentifier("cw_title_pay_cucc", "string", name);
		// Style lookups. AppTheme has no cw_ prefix, so this resolves whichever style named
		// AppTheme the package defines. The value suits Context.setTheme or a Dialog constructor
		// that takes a theme id.
		StyleIds.appTheme = res.getIdentifier("AppTheme", "style", name);
		// cw_Dialog keeps a capital D and matches only a style with exactly that name.
		StyleIds.cwDialog = res.getIdentifier("cw_Dialog", "style", name);
	}

	/**
	 * Holds layout resource ids. init assigns every field of this class, so after init a 0 here
	 * can only mean the named layout file is missing from the package.
	 */
	public static final class LayoutIds {

		/**
		 * 充值中心
		 */
		public static int activityPayCenter;

		/**
		 * 充值记录界面
		 */
		public static int activityPayRecord;

		/**
		 * 平台中心
		 */
		public static int activityPlatform;

		/**
		 * 充值记录
		 */
		public static int itemPayRecord;

		/**
		 * 输入用记布局
		 */
		public static int inputEtLayout;

		/**
		 * 充值卡充值
		 */
		public static int payCardLayout;

		/**
		 * 网络充值
		 */
		public static int payNetLayout;

		/**
		 * Bound to cw_layout_pay_card_no_radio, the card counterpart of payNetNoRadioLayout below.
		 */
		public static int payCardNoRadioLayout;

		/**
		 * 网络充值
		 */
		public static int payNetNoRadioLayout;

		/**
		 * 支付中心选择支付通道进入支付界面
		 */
		public static int itemPayCenter;
		/**
		 * 更新布局
		 */
		public static int updateLayout;

		/**
		 * 普通对话框布局
		 */
		public static int dialogNormal;
		/**
		 * 发送短信的进度条布局
		 */
		public static int sendingSmsDialog;

		/**
		 * 平台中心dialog
		 */
		public static int platformCenterPopupDialog;

		/**
		 * 平台中心
		 */
		public static int activityPlatformCenter;
		
		/**
		 * 分享的dialog
		 */
		public static int shareDialog;
		/**
		 * 分享dialog中的GridViwe的item布局
		 */
		public static int gridviewShareItem;
		/**
		 * 是否取消dialog
		 */
		public static int dialogForCancel;
		/**
		 * 礼包的item布局
		 */
		public static int itemPacket;
		/**
		 * 礼包布局
		 */
		public static int activityPacket;
		/**
		 * 短信充值布局
		 */
		public static int payMsgLayout;

		/**
		 * 输入手机布局
		 */
		public static int phoneInputEtLayout;
		/**
		 * 保留布局
		 */
		public static int reservedLayout;
		/**
		 * 左侧悬浮框布局
		 */
		public static int suspensionWindowLeftView;
		/**
		 * 右侧悬浮框布局
		 */
		public static int suspensionWindowRightView;
	}

	/**
	 * Holds color resource ids. init assigns each of these twenty-three fields; pass a value to
	 * Resources.getColor to obtain the actual color.
	 */
	public static final class ColorIds {
		public static int background;
		public static int balanceColor;
		public static int black;
		public static int blue;
		public static int blueShadow;
		public static int btnFontColor;
		public static int darkBlue;
		public static int delBg;
		public static int doubleItem;
		public static int fontColor;
		public static int grey;
		public static int listViewDivider;
		public static int rechargePayRecordBgColor;
		public static int red;
		public static int tipColor;
		public static int translucent;
		public static int translucentN;
		public static int userSettingHintColor;
		public static int white;
		public static int tabNorText;
		public static int tabSelText;
		public static int customText;
		public static int phoneText;
	}

	/**
	 * Holds drawable resource ids filled by init. Declaration order differs from assignment order
	 * in places, which is harmless because every store names its target field directly.
	 */
	public static final class DrawableIds {
		public static int accountContentBg;
		public static int accountDownBtn;
		public static int accountDownNor;
		public static int accountDownSel;
		public static int accountDownUn;
		public static int accountItemNor;
		public static int accountTip;
		public static int accountTopBtn;
		public static int accountTopNor;
		public static int accountTopSel;
		public static int accountTopUn;
		public static int apkInstallBtn;
		public static int apkInstallNor;
		public static int apkInstallSel;
		public static int backBtn;
		public static int barNor;
		public static int barSel;
		public static int bindPhone;
		public static int blueBigBtn;
		public static int blueBigNor;
		public static int blueBigSel;
		public static int centerBtnLine;
		public static int changeAvatar;
		public static int changeAvatarNor;
		public static int changeAvatarSel;
		public static int changePwd;
		public static int channelListBg;
		public static int channelTitle;
		public static int checkChk;
		public static int chkClick;
		public static int chkUnclick;
		public static int defaultApp;
		public static int defaultRedNor;
		public static int defaultRedSel;
		public static int downBtn;
		public static int downDelBg;
		public static int downDelBtn;
		public static int downDelNor;
		public static int downDelSel;
		public static int downFailNor;
		public static int downFailSel;
		public static int downItemBg;
		public static int downNor;
		public static int downSel;
		public static int downStartBtn;
		public static int downStartNor;
		public static int downStartSel;
		public static int downStopBtn;
		public static int downStopNor;
		public static int downStopSel;
		public static int downWaitBtn;
		public static int downWaitNor;
		public static int downWaitSel;
		public static int downloadFinished;
		public static int downloadIng;
		public static int greenBtn;
		public static int greenNor;
		public static int greenSel;
		public static int greyBg;
		public static int greyBtn;
		public static int icActionSearch;
		public static int icLauncher;
		public static int info;
		public static int inputBg;
		public static int inputEt;
		public static int logo;
		public static int payRecord;
		public static int payRecordNor;
		public static int payRecordSel;
		public static int paySelType;
		public static int payTitleBg;
		public static int personAvatarDefault;
		public static int phoneCodeTip;
		public static int phoneTip;
		public static int pwdTip;
		public static int radio;
		public static int radioNor;
		public static int radioSel;
		public static int rbLoginBg;
		public static int redBtn;
		public static int redDefaultBtn;
		public static int redNor;
		public static int redSel;
		public static int repwdTip;
		public static int serverBtn;
		public static int serverNor;
		public static int serverSel;
		public static int serviceBg;
		public static int serviceBgNor;
		public static int serviceBgSel;
		public static int serviceChannel;
		public static int serviceTip;
		public static int splitLine;
		public static int tabAccountNor;
		public static int tabAccountSel;
		public static int tabBg;
		public static int tabBtn;
		public static int tabDownNor;
		public static int tabDownSel;
		public static int tabExitBtn;
		public static int tabExitNor;
		public static int tabExitSel;
		public static int tabExitSelBg;
		public static int tabIngameNor;
		public static int tabIngameSel;
		public static int tabIntoGame;
		public static int tabItemBg;
		public static int tabItemSel;
		public static int tabItemSel1;
		public static int tabLoginNor;
		public static int tabLoginSel;
		public static int tabLogo;
		public static int tabLogoBg;
		public static int tabRcdGameNor;
		public static int tabRcdGameSel;
		public static int tabRepeatBg;
		public static int thirdIaround;
		public static int thirdIaroundNor;
		public static int thirdIaroundSel;
		public static int thirdQq;
		public static int thirdQqNor;
		public static int thirdQqSel;
		public static int thirdWeibo;
		public static int thirdWeiboNor;
		public static int thirdWeiboSel;
		public static int tipCount;
		public static int titleBg;
		public static int titleBlueNor;
		public static int titleBlueSel;
		public static int triangeRight;
		public static int triangleDown;
		public static int triangleRightNor;
		public static int triangleRightSel;
		public static int triangleUp;
		public static int yellowBtn;
		public static int yellowNor;
		public static int yellowSel;
		public static int whiteBg;
		public static int reservedDrawable1;
		public static int reservedDrawable2;
		public static int reservedDrawable3;
		public static int reservedDrawable4;
		public static int reservedDrawable5;
		public static int reservedDrawable6;
		public static int reservedDrawable7;
		public static int reservedDrawable8;
		public static int reservedDrawable9;
		
		public static int customPb;
		public static int reservedDrawable10;
		public static int reservedDrawable11;
		public static int reservedDrawable12;
		public static int dialogBg;
		public static int dialogBackBtn;
		public static int sendingSmsBg;
		public static int accountSecurity;
		public static int logout;
		public static int resetPwd;
		public static int accountBtn;
		public static int forumBtn;
		public static int gemeCenterBtn;
		public static int helpBtn;
		public static int shareBtn;
		public static int accountNor;
		public static int accountSel;
		public static int forumNor;
		public static int forumSel;
		public static int gameCenterNor;
		public static int gameCenterSel;
		public static int gameCenterBtn;
		public static int helpNor;
		public static int helpSel;
		public static int shareNor;
		public static int shareSel;
		public static int gameCenterMarkNor;
		public static int gameCenterMarkSel;
		public static int bottomSlideInLeft;
		public static int bottomSlideInRight;
		public static int bottomSlideOutLeft;
		public static int bottomSlideOutRight;
		public static int platformCenterDialogBg;
		public static int shareChatBtn;
		public static int chatNor;
		public static int chatSel;
		public static int shareFriendBtn;
		public static int friendNor;
		public static int friendSel;
		public static int shareQqBtn;
		public static int qqNor;
		public static int qqSel;
		public static int shareSinaBtn;
		public static int sinaNor;
		public static int sinaSel;
		public static int shareEditBg;
		public static int titleFinishBtn;
		public static int titleFinishNor;
		public static int titleFinishSel;
		public static int tabShareNor;
		public static int tabShareSel;
		public static int tabHelpNor;
		public static int tabHelpSel;
		public static int tabForumNor;
		public static int tabForumSel;
		public static int platformCenterBgNor;
		public static int platformCenterBgSel;
		public static int mailTip;
		public static int mailCodeTip;
		public static int tabAccountLoginNor;
		public static int tabAccountLoginSel;
		public static int grayBtn;
		public static int grayBigBtnSel;
		public static int grayBigBtnNor;
		public static int blueCircularBtn;
		public static int titleBlueCircularSel;
		public static int titleBlueCircularNor;
		public static int payMycardIcon;
		public static int payMycardPaycard;
		public static int bindTip;
		public static int platformBg;
		public static int titleTipBg;
		public static int titleActiveBg;
		public static int payMycardPaycardNor;
		public static int payMycardPaycardSel;
		
		public static int messageMarkNor;
		public static int messageMarkSel;
		
		public static int messageBtn;
		public static int messageMarkBtn;
		public static int greyBtnStatu;

		public static int payInputEg;
		
		public static int payAlipayNor;
		public static int payAlipaySel;
		public static int payCreditcardNor;
		public static int payCreditcardSel;
		public static int payJcardNor;
		public static int payJcardSel;
		public static int payMo9Nor;
		public static int payMo9Sel;
		public static int payPhonecardNor;
		public static int payPhonecardSel;
		public static int payPhonemsgNor;
		public static int payPhonemsgSel;
		public static int payTenpayNor;
		public static int payTenpaySel;
		public static int payUnionpayNor;
		public static int payUnionpaySel;
		public static int paySelect;
		public static int payPhonecardBtnNor;
		public static int payPhonecardBtnSel;
		public static int payManualchargeNor;
		public static int payManualchargeSel;
		public static int packetGetBtnFontStyle;
		
		public static int payMycardNor;
		public static int payMycardSel;
		
		
		/**
		 * Login, get-code and tip-dialog image ids, in the same order init assigns them.
		 */
		public static int loginLogo;
		public static int loginMessage;
		public static int loginPhoneIcon;
		
		public static int getCodeBtnSel;
		public static int getCodeBtnNor;
		public static int getCodeBtnGray;
		public static int getCodeBtn;
		
		public static int tipDialogBtn;
		public static int tipDialogIcon;
		
		public static int platformCloseBtn;
		
		public static int tabMsgNor;
		public static int tabMsgSel;
		public static int tabPacketNor;
		public static int tabPacketSel;
		
		public static int plTopBg;
		
		public static int platformTitleBackBtn;
		
		public static int pwdInputEg;
		
		public static int testShengge;
		
		public static int packetGetBtn;
		public static int packetGetBtnFinish;
		public static int packetCopyBg;
		public static int copyTitleLeft;
		public static int copyTitleRight;
		
		public static int titleLeftIcon;
		public static int titleRightIcon;
		
		public static int closeBtn;
		
		public static int tabItemNor;
	}

	/**
	 * Holds view ids for findViewById, each filled by an id-type lookup in init.
	 */
	public static final class ViewIds {
		public static int itemPayDelCb;
		public static int itemPayRecordBillTv;
		public static int itemPayRecordOrdernumTv;
		public static int itemPayRecordPaytimeTv;
		public static int itemPayRecordPaytypeTv;
		public static int itemPayRecordStatusTv;
		public static int loginAccountEt;
		public static int payCard01Rb;
		public static int payCard0Rb;
		public static int payCard100Rb;
		public static int payCard10Rb;
		public static int payCard300Rb;
		public static int payCard30Rb;
		public static int payCard500Rb;
		public static int payCard50Rb;
		public static int payCardChooseTipTv;
		public static int payCardChooseTypeTipTv;
		public static int payCardFirstGroupRg;
		public static int payCardGoPayBtn;
		public static int payCardIntroTv;
		public static int payCardPwdEt;
		public static int payCardRateTipTv;
		public static int payCardSecondGroupRg;
		public static int payCardSerialEt;
		public static int payCenterAlipayTv;
		public static int payCenterChoosePayTv;
		public static int payCenterCmccTv;
		public static int payCenterCtccTv;
		public static int payCenterCuccTv;
		public static int payCenterMethodTv;
		public static int payCenterTenpayTv;
		public static int payCenterTitle;
		public static int payLoadTypeLayout;
		public static int payNet1000Rb;
		public static int payNet100Rb;
		public static int payNet10Rb;
		public static int payNet1500Rb;
		public static int payNet2000Rb;
		public static int payNet200Rb;
		public static int payNet20Rb;
		public static int payNet300Rb;
		public static int payNet30Rb;
		public static int payNet500Rb;
		public static int payNet50Rb;
		public static int payNet5Rb;
		public static int payNetChooseTypeTipTv;
		public static int payNetFirstLayout;
		public static int payNetGoPayBtn;
		public static int payNetRateTipTv;
		public static int payNetSecondLayout;
		public static int payNetThirdLayout;
		public static int payRecordDelBtn;
		public static int payRecordDelLayout;
		public static int payRecordLv;
		public static int payRecordMarkBtn;
		public static int payRecordTitle;
		public static int payTwelteRb;
		public static int platTabLayout;
		public static int tabTh;
		public static int titleContentTv;
		public static int titleLeftBtn;
		public static int titleRightBtn;
		public static int payCardRateTv;
		public static int payCardSecondLayout;
		public static int paycenterGv;
		public static int plTabRcdLayout;
		public static int plTabDownLayout;
		public static int plTabManagerLayout;
		public static int plTabRegisterLayout;
		public static int plTabRcdIv;
		public static int plTabDownIv;
		public static int plTabManagerIv;
		public static int plTabRegisterIv;
		public static int plTabRcdTv;
		public static int plTabDownTv;
		public static int plTabManagerTv;
		public static int plTabRegisterTv;
		public static int plTabCountLayout;
		public static int plTabCountTv;
		public static int plCloseIv;
		public static int plGameIv;
		public static int payNetRateTv;
		public static int itemPayIconIv;
		public static int itemPayNameTv;
		public static int downProgress;
		public static int filePercent;
		public static int payCard1000Rb;
		public static int payCard2000Rb;
		public static int payCard2500Rb;
		public static int payCard3000Rb;
		public static int payCard5000Rb;
		public static int payCardThirdLayout;
		public static int payCardFourLayout;
		public static int payCard1500Rb;
		public static int paySelectTypeLv;
		public static int payNetCustomEt;
		public static int payNetPayMoneyTv;
		public static int payNetPayProductTv;
		public static int payNetPayNoteTv;
		public static int payCardPayMoneyTv;
		public static int payCardPayProductTv;
		public static int payCardPayNoteTv;
		public static int payCardNofoTv;
		public static int reservedId1;
		public static int reservedId2;
		public static int customDialogTitle;
		public static int customDialogMessage;
		public static int customDialogPositiveButton;
		public static int customDialogNegativeButton;
		public static int dialogCloseIv;
		public static int sendingSmsContent;
		public static int plBackBtn;
		public static int platCenterTabLayout;
		public static int plTabAccountLayout;
		public static int plTabAccountIv;
		public static int plTabAccountTv;
		public static int plTabForumLayout;
		public static int plTabForumIv;
		public static int plTabForumTv;
		public static int plTabPacketLayout;
		public static int plTabPacketIv;
		public static int plTabPacketTv;
		public static int plTabHelpLayout;
		public static int plTabHelpIv;
		public static int plTabHelpTv;
		public static int plTabMsgLayout;
		public static int plTabMsgIv;
		public static int plTabMsgTv;
		
		public static int gridviewShare;
		
		public static int shareIcon;
		public static int shareTitle;
		public static int dialogCancelTitle;
		public static int dialogCancelMessage;
		public static int dialogCancelPositiveButton;
		public static int dialogCancelNegativeButton;
		public static int plTitleTv;
		public static int platformTabBg;
		public static int itemGameIconIv;
		public static int itemContentLayout;
		public static int itemPacketTitleTv;
		public static int itemPacketContentTv;
		public static int itemBtnIconIv;
		public static int packetGv;
		public static int payNetTipTv;
		public static int payCmccBtn;
		public static int payCuccBtn;
		public static int payNetNoRadioTipTv;
		public static int payMsg1000Rb;
		public static int payMsg100Rb;
		public static int payMsg10Rb;
		public static int payMsg1500Rb;
		public static int payMsg2000Rb;
		public static int payMsg200Rb;
		public static int payMsg20Rb;
		public static int payMsg300Rb;
		public static int payMsg30Rb;
		public static int payMsg500Rb;
		public static int payMsg50Rb;
		public static int payMsg5Rb;
		public static int payMsgChooseTypeTipTv;
		public static int payMsgFirstLayout;
		public static int payMsgGoPayBtn;
		public static int payMsgRateTipTv;
		public static int payMsgSecondLayout;
		public static int payMsgThirdLayout;
		public static int payMsgTipTv;
		public static int phoneEt;
		/**
		 * Side-window view ids. init resolves them under a prefix other than cw_.
		 */
		public static int suspensionMenuLeftLayout;
		public static int suspensionAccountLeftLayout;
		public static int suspensionAccountLeftIv;
		public static int suspensionAccountTv;
		public static int suspensionMessageLeftLayout;
		public static int suspensionMessageLeftIv;
		public static int suspensionMessageLeftTv;
		public static int suspensionHelpLeftLayout;
		public static int suspensionHelpLeftIv;
		public static int suspensionHelpLeftTv;
		public static int suspensionMenuRightLayout;
		public static int suspensionHelpRightLayout;
		public static int suspensionHelpRightIv;
		public static int suspensionHelpRightTv;
		public static int suspensionMessageRightLayout;
		public static int suspensionMessageRightIv;
		public static int suspensionMessageRightTv;
		public static int suspensionAccountRightLayout;
		public static int suspensionAccountRightIv;
		public static int suspensionAccountRightTv;
	}

	/**
	 * Holds string resource ids filled by init. Each is an id to pass to getString, not the text
	 * itself.
	 */
	public static final class StringIds {
		public static int aboutDetail;
		public static int account;
		public static int accountSetAccount;
		public static int appName;
		public static int area;
		public static int back;
		public static int bindPhoneAccount;
		public static int bindTipDetail;
		public static int cancel;
		public static int channel;
		public static int chooseImage;
		public static int choosePayMethod;
		public static int choosePayType;
		public static int downloadFinish;
		public static int downloading;
		public static int edit;
		public static int finish;
		public static int forgetPwd;
		public static int fromCamera;
		public static int fromLocalPic;
		public static int intoGame;
		public static int leftTimeTip;
		public static int limitAccount;
		public static int login;
		public static int loginIaroundErr;
		public static int loginIaroundErrDesc;
		public static int markAll;
		public static int markCancel;
		public static int operationCanceled;
		public static int payAlipay;
		public static int payCmcc;
		public static int payCtcc;
		public static int payCucc;
		public static int payIntro;
		public static int paySavecard;
		public static int payCreditcard;
		public static int payRateBill;
		public static int payRecordBill;
		public static int payRecordOrdernum;
		public static int payRecordPayType;
		public static int payRecordStatus;
		public static int payRecordTime;
		public static int payTenpay;
		public static int payTipDetail;
		public static int personName;
		public static int personNickname;
		public static int presonAccount;
		public static int pwd;
		public static int quickRegister;
		public static int recommendGame;
		public static int register;
		public static int remeberPwd;
		public static int repeatPwd;
		public static int sdNotExists;
		public static int submitReg;
		public static int sure;
		public static int tipAccountLitmit;
		public static int tipInputAccount;
		public static int tipInputPwd;
		public static int tipPwdLitmit;
		public static int tipRepeatPwd;
		public static int tipUsesThirdAccountLogin;
		public static int unbindPhoneAccount;
		public static int payJcard;
		public static int payUnionpay;
		public static int loginSinaErr;
		public static int loginQqErr;
		public static int logining;
		public static int tipAccountCannotBeEmpty;
		public static int tipAccountInputError;
		public static int tipPwdCannotBeEmpty;
		public static int tipPwdInputError;
		public static int tipPwdFormatError;
		public static int promt;
		public static int initFail;
		public static int tipThirdAccountLogin;
		public static int tipSecurityCode;
		public static int tipErrorServerBusy;
		public static int tipErrorExixtUsername;
		public static int tipErrorInput;
		public static int tipErrorOriginalPwd;
		public static int tipErrorPhoneCode;
		public static int tipErrorUnbindPhone;
		public static int tipErrorSendPhone;
		public static int tipErrorRequestAlipay;
		public static int tipErrorPayChannel;
		public static int tipErrorUserLogin;
		public static int tipErrorPhoneCorrectFgt;
		public static int tipErrorPhoneCorrectUnbind;
		public static int tipErrorAppidOauth;
		public static int tipErrorUnbindOvertime;
		public static int tipErrorUploadAvatar;
		public static int tipErrorNetwordDisconnect;
		public static int tipErrorServer;
		public static int tipErrorJsonParse;
		public static int tipErrorUnknown;
		public static int tipLoading;
		public static int tipInputPhoneNum;
		public static int tipPhoneNumFormatError;
		public static int tipInputSecurityCode;
		public static int tipInputSecurityCodeError;
		public static int tipGetSecurityCode;
		public static int tipInputPhoneSecurityCode;
		public static int inputAccountName;
		public static int inputPwd;
		public static int tipFinishAndLogin;
		public static int tipRegistering;
		public static int tipYourAccountName;
		public static int tipYourPwd;
		public static int tipRememberAccountNameAndPwd;
		public static int tipAccountNameIsNull;
		public static int tipAccountNameLengthError;
		public static int tipPwdIsNull;
		public static int tipPwdLengthError;
		public static int tipInputPwdAgain;
		public static int tipInputPwdAgainError;
		public static int tipInputPwdFormatError;
		public static int tipModifyPhotoSuccessful;
		public static int accountManagement;
		public static int modifyPwd;
		public static int tipBindPhoneNum;
		public static int tipUnbindPhoneNum;
		public static int tipExit;
		public static int tipBind;
		public static int tipThirdAccountUnsupport;
		public static int tipAnswerLogout;
		public static int yes;
		public static int no;
		public static int tipLogouting;
		public static int tipLogoutSeccessful;
		public static int tipSelectPhotoCancel;
		public static int tipTakePhotoCancel;
		public static int tipUploadingAvatar;
		public static int tipBindPhoneCancer;
		public static int tipBindPhoneImmediately;
		public static int tipBindSuccessful;
		public static int tipPhone;
		public static int tipRetrieveAccountInfo;
		public static int forgetAccount;
		public static int tipCallService;
		public static int tipRetrieveFromPhone;
		public static int tipRetrieveFromMail;
		public static int tipRetrievePwdFromPhone;
		public static int tipRetrievePwdFromMail;
		public static int inputPhone;
		public static int inputCode;
		public static int phoneTime;
		public static int getCode;
		public static int tipForgetAccountPwd;
		public static int tipNextStep;
		public static int warmTip;
		public static int titleResetPwd;
		public static int tipResetPwd;
		public static int tipResetPwdFormat;
		public static int tipResetPwdNull;
		public static int tipResetPwdLengthError;
		public static int tipResetPwdInputAgain;
		public static int tipResetPwdError;
		public static int tipResetPwdSuccessful;
		public static int tipGoBackLogin;
		public static int tipMailAccount;
		public static int tipInputAccountName;
		public static int tipInputMailAccountName;
		public static int tipInputMailAccountFormatError;
		public static int tipRetrieveAccountFromPhone;
		public static int tipRetrieveAccountFromMail;
		public static int tipPhoneRegister;
		public static int tipQuickRegister;
		public static int tipPhoneRegisterContent;
		public static int tipPhoneRegisterButton;
		public static int tipSendingSms;
		public static int tipAccountSecurity;
		public static int tipLogout;
		public static int tipInputOldPwd;
		public static int tipInputNewPwd;
		public static int tipInputRenewPwd;
		public static int tipInputOldPwdFormatError;
		public static int tipInputNewPwdFormatError;
		public static int tipInputChangPwdError;
		public static int tipInputNewPwdHint;
		public static int tipInputRenewPwdHint;
		public static int tipBindMail;
		public static int tipInputBindPhoneNum;
		public static int tipSubmit;
		public static int tipInputBindMail;
		public static int tipRemoveBindPhoneNum;
		public static int tipUnbindPhoneNumShow;
		public static int tipRemoveBindMail;
		public static int tipUnbindMailAccountShow;
		
		public static int platformCenter;
		public static int platformCenterForum;
		public static int platformCenterShare;
		public static int platformCenterHelp;
		public static int platformCenterShareSina;
		public static int platformCenterShareQq;
		public static int platformCenterShareChat;
		public static int platformCenterShareFriend;
		public static int tipShareTitleSina;
		public static int tipDialerServiceNum;
		public static int tipNotice;
		public static int tipBindInfo;
		public static int tipBindImmediately;
		public static int tipBindLater;
		public static int tipBindSuccess;
		public static int bindMailGetCodeSuccess;
		public static int bindPhoneGetCodeSuccess;
		public static int tipChangPwdSuccess;
		public static int titleRetrieveAccount;
		public static int tipRetrieveAccountByPhoneSuccess;
		public static int tipRetrieveAccountByMailSuccess;
		public static int titleRetrievePwd;
		public static int directLogin;
		public static int tipGetPersonalInfo;
		public static int tipSelectLoginType;
		public static int tipSwitchAccount;
		public static int tipGetWeiboPersonalInfo;
		public static int tipGetWeiboInfoFail;
		public static int loginFail;
		public static int autoLogining;
		public static int accountLogin;
		public static int tipPayCmcc;
		public static int tipYuan;
		public static int tipPayCucc;
		public static int tipPayCtcc;
		public static int tipPayJcard;
		public static int yuan;
		public static int tipConfirmPay;
		public static int titleCmccCard;
		public static int cmccCardExplain;
		public static int titleCuccCard;
		public static int cuccCardExplain;
		public static int titleCtccCard;
		public static int ctccCardExplain;
		public static int titleJcard;
		public static int jcardExplain;
		public static int tipPaying;
		public static int tipPayFail;
		public static int inputCardNo;
		public static int tipPayError;
		public static int tipNeedLoginGame;
		public static int tipPaySumbitSuccess;
		public static int tipPaySumbitInfo;
		public static int tipNeedLoginAccount;
		public static int tipPayCenter;
		public static int tipGobackGame;
		public static int tipPayRecord;
		public static int tipServiceNull;
		public static int tipManualPay;
		public static int payMycard;
		public static int tipInputAmountInForce;
		public static int tipPayMin;
		public static int tipPaySuccess;
		public static int tipMycardPayFail;
		public static int tipMycardPayCancel;
		public static int tipInstallUnionpay;
		public static int updateing;
		public static int selectMoney;
		public static int checkPayInfo;
		public static int tipMaycardPayPointError;
		public static int tipMaycardPayRecDataError;
		public static int tipLoadingData;
		public static int del;
		public static int tipDelPayRecord;
		public static int tipDelPayRecordSuccess;
		public static int tipSendSmsFail;
		public static int tipResetPwdSuccess;
		public static int tipShareContent;
		public static int tipShareQqAuthError;
		public static int tipShareQqWaiting;
		public static int tipShareQqThirdLogin;
		public static int tipShareQqAuthSuccess;
		public static int tipShareQqNetworkError;
		public static int tipShareQqSendSuccess;
		public static int tipShareQqNeedAuth;
		public static int tipShareQqSend;
		public static int tipShareQqInputMax;
		public static int tipShareTitleQq;
		public static int tipShareLoading;
		public static int tipTenpayPaySuccess;
		public static int tipTenpayPayFail;
		public static int tipUnbindMailSuccess;
		public static int tipUnbindPhoneSuccess;
		public static int tipUpdating;
		public static int tipUpdateDownload;
		public static int tipUpdateUrlError;
		public static int tipUpdateSurebtnInfo;
		public static int tipNetworkEnable;
		public static int tipWeixinTitle;
		public static int tipWeixinShareSuccess;
		public static int tipWeixinShareCancel;
		public static int tipWeixinShareReject;
		public static int versions;
		public static int tipReceiveNullData;
		public static int tipUpdateLater;
		public static int tipUpdateNow;
		public static int tipSharing;
		public static int tipWeixinShareFail;
		public static int tipWeixinVersions;
		public static int tipUninstallApk;
		public static int tipCallCustomerService;
		public static int tipAutoUpdate;
		public static int tipManualUpdate;
		public static int tipExitGame;
		public static int tipTransmitShare;
		public static int tipShareToSina;
		public static int tipShareToQq;
		public static int tipShareToWeixin;
		public static int tipShareToFriend;
		public static int tipInsertSimCard;
		public static int tipInstallWeixin;
		public static int tipPlatfromCenterTitle;
		public static int userAgreement;
		public static int tipQuickReg;
		public static int titleAgreement;
		public static int userAgreementContent;
		public static int payMo9;
		public static int limitPwd;
		public static int titleLogin;
		public static int titleRegister;
		public static int plMsg;
		public static int plPacket;
		
		public static int test;
		
		public static int titlePayCmcc;
		public static int titlePayCucc;
	}

	/**
	 * Holds style resource ids. init assigns appTheme and cwDialog.
	 */
	public static final class StyleIds {
		public static int appTheme;
		public static int reservedStyle1;
		public static int reservedStyle2;
		public static int reservedStyle3;
		public static int reservedStyle4;
		public static int reservedStyle5;
		public static int reservedStyle6;
		public static int cwDialog;
		public static int reservedStyle7;
	}
}
