/*
 * Holds Android resource ids as int constants, one nested class per resource kind, so other code
 * can pass a named value wherever the platform expects a resource id, such as a string, layout,
 * view, drawable, style or animation lookup. Each value follows the platform's 0xPPTTEEEE layout:
 * package byte 0x7F, then a type byte shared by every constant in its class, then a 16-bit entry
 * index. Styleable differs: it holds small slot indexes plus one array of attribute ids that
 * matches Attrs. Apart from that array, every constant is a compile-time constant, so the Java
 * compiler copies its value into each class that uses it, and a changed value reaches users only
 * when they are recompiled.
 */
package com.valvilia.resource;

/**
 * The outer class has no members of its own and only scopes the nested classes, so a reference
 * reads Resources2.Strings.app_name. Several names recur across classes with different values, so
 * the class qualifier picks the id. For example, Strings.btn_delete is 0x7F090021 and
 * Ids.btn_delete is 0x7F0D0029. Passing the second to a string lookup asks for entry 0x0029 of
 * type 0x0D, which is a view id, not a string.
 */
public final class Resources2 {
	/**
	 * Pairs slot indexes with the attribute-id array StaggeredGridView below. When attributes are
	 * read with that array, Android returns a typed array whose slot i holds the value for
	 * StaggeredGridView[i], so each index constant names a slot. Example:
	 * StaggeredGridView_item_margin is 3, and StaggeredGridView[3] is 0x7F010003, which equals
	 * Attrs.item_margin. Adding, removing or reordering an attribute means changing the array,
	 * these indexes and Attrs together, or reads land on the wrong attribute.
	 */
	public static final class Styleable {
		/**
		 * Indexes run 0 to 7 with no gaps, one per element of the eight-element array. A new index
		 * must equal the position its attribute id takes in the array.
		 */
		public static final int StaggeredGridView_column_count = 0x00000000;
		/**
		 * Portrait and landscape column counts are separate attributes, 0x7F010001 and 0x7F010002,
		 * read from slots 1 and 2. The array holds both and does not choose between them or fall
		 * back to column_count in slot 0.
		 */
		public static final int StaggeredGridView_column_count_portrait = 0x00000001;
		public static final int StaggeredGridView_column_count_landscape = 0x00000002;
		public static final int StaggeredGridView_item_margin = 0x00000003;
		/**
		 * The four padding slots 4 to 7 run left, right, top, bottom. They match the array's last
		 * four elements, 0x7F010004 to 0x7F010007, and Attrs grid_paddingLeft to
		 * grid_paddingBottom in the same order.
		 */
		public static final int StaggeredGridView_grid_paddingLeft = 0x00000004;
		public static final int StaggeredGridView_grid_paddingRight = 0x00000005;
		public static final int StaggeredGridView_grid_paddingTop = 0x00000006;
		public static final int StaggeredGridView_grid_paddingBottom = 0x00000007;

		/**
		 * Only the reference is final; the elements can still be assigned. The indexes above stay
		 * correct only while the contents and order stay as written. Values climb by one from
		 * 0x7F010000, so slot i holds 0x7F010000 + i: slot 5 holds 0x7F010005, which is
		 * Attrs.grid_paddingRight.
		 */
		public static final int[] StaggeredGridView = { 0x7F010000, 0x7F010001, 0x7F010002, 0x7F010003, 0x7F010004,
				0x7F010005, 0x7F010006, 0x7F010007 };
	}

	/**
	 * Style ids use type byte 0x0B. Entries run from 0x0000 to 0x001A, one per line in declaration
	 * order, so the next free entry is 0x001B. These values are what theme and style APIs take as
	 * a resource id, for example Theme_Magz 0x7F0B0000.
	 */
	public static final class Style {
		/**
		 * Theme_Magz at entry 0x0000 and Theme_Magz_Widget at 0x000A are unrelated entries. A
		 * shared name prefix gives neither a shared id nor any link in this table.
		 */
		public static final int Theme_Magz = 0x7F0B0000;
		public static final int MyActionBar_MenuTextStyle = 0x7F0B0001;
		public static final int ActionBar_Solid_Magz = 0x7F0B0002;
		public static final int ActionBar_Transparent_Magz = 0x7F0B0003;
		public static final int PopupMenu_Magz = 0x7F0B0004;
		public static final int DropDownListView_Magz = 0x7F0B0005;
		public static final int ActionBarTabStyle_Magz = 0x7F0B0006;
		public static final int DropDownNav_Magz = 0x7F0B0007;
		public static final int ProgressBar_Magz = 0x7F0B0008;
		public static final int ActionButton_CloseMode_Magz = 0x7F0B0009;
		public static final int Theme_Magz_Widget = 0x7F0B000A;
		/**
		 * Transparent and Transparent100 are style ids, 0x7F0B000B and 0x7F0B000C. Colors has
		 * similarly named entries with type byte 0x05, so the two sets cannot stand in for each
		 * other.
		 */
		public static final int Transparent = 0x7F0B000B;
		public static final int Transparent100 = 0x7F0B000C;
		public static final int AppBaseTheme = 0x7F0B000D;
		/**
		 * The umeng_socialize_ styles fill entries 0x000E to 0x001A, with Theme_UMDialog and
		 * Theme_UMDefault at 0x0016 and 0x0017 inside that run.
		 */
		public static final int umeng_socialize_action_bar_itemlayout = 0x7F0B000E;
		public static final int umeng_socialize_action_bar_item_im = 0x7F0B000F;
		public static final int umeng_socialize_action_bar_item_tv = 0x7F0B0010;
		public static final int umeng_socialize_popup_dialog_anim = 0x7F0B0011;
		public static final int umeng_socialize_popup_dialog = 0x7F0B0012;
		public static final int umeng_socialize_dialog_animations = 0x7F0B0013;
		public static final int umeng_socialize_dialog_anim_fade = 0x7F0B0014;
		public static final int umeng_socialize_shareboard_animation = 0x7F0B0015;
		public static final int Theme_UMDialog = 0x7F0B0016;
		public static final int Theme_UMDefault = 0x7F0B0017;
		/**
		 * umeng_socialize_divider appears three times with three ids: here 0x7F0B0018, in Ids
		 * 0x7F0D00C2 and in Colors 0x7F050006. Only the class prefix tells them apart.
		 */
		public static final int umeng_socialize_divider = 0x7F0B0018;
		public static final int umeng_socialize_list_item = 0x7F0B0019;
		public static final int umeng_socialize_edit_padding = 0x7F0B001A;
	}

	/**
	 * String ids use type byte 0x09, with entries spanning 0x0000 to 0x008D. Declaration order
	 * does not follow value order: entries 0x000D to 0x001C are declared further down in falling
	 * order, and several neighbours are swapped. A new string therefore needs an entry index not
	 * used anywhere in this class, not the previous line's value plus one.
	 */
	public static final class Strings {
		public static final int app_name = 0x7F090000;
		public static final int action_settings = 0x7F090001;
		/**
		 * action_subs (0x0003) is declared before action_finish (0x0002). Ids has action_subs and
		 * action_finish too, at 0x7F0D00C3 and 0x7F0D00C6; those are view ids, not these strings.
		 */
		public static final int action_subs = 0x7F090003;
		public static final int action_finish = 0x7F090002;
		public static final int action_complete = 0x7F090004;
		public static final int my_collection = 0x7F090005;
		public static final int collection_empty = 0x7F090006;
		public static final int channel_empty = 0x7F090007;
		public static final int msg_loading = 0x7F090008;
		public static final int msg_network_fail = 0x7F090009;
		public static final int msg_network_connect_fail = 0x7F09000A;
		public static final int msg_network_access_fail = 0x7F09000B;
		/**
		 * msg_my_collection_only at 0x000C is the last entry before the gap that the falling msg_
		 * block further down fills.
		 */
		public static final int msg_my_collection_only = 0x7F09000C;
		/**
		 * The btn_ run starts at entry 0x001D, the entry right after msg_resolution_not_support
		 * (0x001C), which is declared later.
		 */
		public static final int btn_ok = 0x7F09001D;
		public static final int btn_confirm = 0x7F09001E;
		public static final int btn_login = 0x7F09001F;
		public static final int btn_cancel = 0x7F090020;
		public static final int btn_delete = 0x7F090021;
		/**
		 * btn_download here is 0x7F090022; Drawables.btn_download is 0x7F020017, a different type
		 * and entry.
		 */
		public static final int btn_download = 0x7F090022;
		public static final int btn_online = 0x7F090023;
		public static final int btn_qa = 0x7F090024;
		/**
		 * Strings.btn_buy is 0x7F090025, while Ids.btn_buy is 0x7F0D0044.
		 */
		public static final int btn_buy = 0x7F090025;
		public static final int btn_map = 0x7F090026;
		public static final int btn_open = 0x7F090027;
		public static final int btn_install = 0x7F090028;
		public static final int lbl_book_name = 0x7F090029;
		public static final int lbl_author = 0x7F09002A;
		public static final int lbl_publisher = 0x7F09002B;
		public static final int lbl_publish_date = 0x7F09002C;
		public static final int lbl_other_books = 0x7F09002D;
		public static final int lbl_introduction = 0x7F09002E;
		public static final int lbl_download_count = 0x7F09002F;
		public static final int title_zcom = 0x7F090030;
		public static final int title_explore = 0x7F090031;
		/**
		 * The lbl_time_ entries run from second to month at consecutive values 0x0032 to 0x0037.
		 * So, for example, lbl_time_day equals lbl_time_second + 3 = 0x7F090035. That holds only
		 * while no entry is inserted between them.
		 */
		public static final int lbl_time_second = 0x7F090032;
		public static final int lbl_time_minute = 0x7F090033;
		public static final int lbl_time_hour = 0x7F090034;
		public static final int lbl_time_day = 0x7F090035;
		public static final int lbl_time_week = 0x7F090036;
		public static final int lbl_time_month = 0x7F090037;
		/**
		 * lbl_subs_ and btn_subs_ strings run 0x0038 to 0x003E. btn_subs_already (0x003C) and
		 * lbl_subs_already (0x0039) are different entries despite similar names.
		 */
		public static final int lbl_subs_yet = 0x7F090038;
		public static final int lbl_subs_already = 0x7F090039;
		public static final int lbl_subs_info = 0x7F09003A;
		public static final int btn_subs_now = 0x7F09003B;
		public static final int btn_subs_already = 0x7F09003C;
		public static final int btn_subs = 0x7F09003D;
		public static final int btn_unsubs = 0x7F09003E;
		/**
		 * btn_comment is 0x0042 but is declared before btn_collect 0x003F, btn_remove 0x0040 and
		 * btn_share 0x0041. Ids reuses these four names with values 0x7F0D0041 to 0x7F0D0043.
		 */
		public static final int btn_comment = 0x7F090042;
		public static final int btn_collect = 0x7F09003F;
		public static final int btn_remove = 0x7F090040;
		public static final int btn_share = 0x7F090041;
		/**
		 * mediation_id (0x0044) is declared before admod_id (0x0043). Both are string resource
		 * ids: the int here only selects the entry, and the text is read through the platform's
		 * string lookup.
		 */
		public static final int mediation_id = 0x7F090044;
		public static final int admod_id = 0x7F090043;
		public static final int lbl_first_page = 0x7F090045;
		public static final int lbl_last_page = 0x7F090046;
		/**
		 * lbl_page_no (0x0047) and lbl_page_no_with_toal (0x0048) are separate entries; choosing
		 * one does not bring in the other.
		 */
		public static final int lbl_page_no = 0x7F090047;
		public static final int lbl_page_no_with_toal = 0x7F090048;
		public static final int lbl_downloading = 0x7F090049;
		public static final int lbl_unziping = 0x7F09004A;
		public static final int lbl_waiting = 0x7F09004B;
		public static final int lbl_stop = 0x7F09004C;
		public static final int lbl_daily_hot = 0x7F09004D;
		public static final int lbl_provider = 0x7F09004E;
		/**
		 * action_layout, action_single_column and action_multi_column take string entries 0x004F
		 * to 0x0051. The same three names in Ids take 0x7F0D00C7 to 0x7F0D00C9.
		 */
		public static final int action_layout = 0x7F09004F;
		public static final int action_single_column = 0x7F090050;
		public static final int action_multi_column = 0x7F090051;
		public static final int caption_guide_layout = 0x7F090052;
		/**
		 * The pull_to_refresh_ strings occupy 0x0053 to 0x0056. The pull_to_refresh_ names in Ids
		 * (0x7F0D00A5 to 0x7F0D00A8) are view ids of another type.
		 */
		public static final int pull_to_refresh_pull_label = 0x7F090053;
		public static final int pull_to_refresh_release_label = 0x7F090054;
		public static final int pull_to_refresh_refreshing_label = 0x7F090055;
		public static final int pull_to_refresh_tap_label = 0x7F090056;
		/**
		 * From here the msg_ strings are declared in falling order, from 0x001C down to
		 * msg_title_download_confirm at 0x000D. They fill the gap between msg_my_collection_only
		 * (0x000C) and btn_ok (0x001D).
		 */
		public static final int msg_resolution_not_support = 0x7F09001C;
		public static final int msg_exit_confirm = 0x7F09001B;
		public static final int msg_login_fail = 0x7F09001A;
		/**
		 * msg_purchase_success (0x0018) comes before msg_purchase_fail (0x0019), the one pair in
		 * this block that runs upward.
		 */
		public static final int msg_purchase_success = 0x7F090018;
		public static final int msg_purchase_fail = 0x7F090019;
		public static final int msg_valid_date = 0x7F090017;
		public static final int msg_no_valid_zoom = 0x7F090016;
		public static final int msg_no_valid = 0x7F090015;
		public static final int msg_google_account_first = 0x7F090014;
		public static final int msg_has_new_version = 0x7F090013;
		public static final int msg_no_valvilia = 0x7F090012;
		public static final int msg_download_space_not_enough = 0x7F090011;
		public static final int msg_title_delete_confirm = 0x7F090010;
		public static final int msg_download_already = 0x7F09000F;
		public static final int msg_download_coomplete = 0x7F09000E;
		public static final int msg_title_download_confirm = 0x7F09000D;
		/**
		 * The umeng_socialize_ strings span 0x0057 to 0x008C. The lowest,
		 * umeng_socialize_network_break_alert at 0x0057, is declared four lines below this one.
		 */
		public static final int umeng_socialize_back = 0x7F09005A;
		public static final int umeng_socialize_comment = 0x7F090058;
		public static final int umeng_socialize_comment_detail = 0x7F090059;
		/**
		 * umeng_example_home_btn_plus takes entry 0x0086, between
		 * umeng_socialize_text_add_custom_platform (0x0085) and
		 * umeng_socialize_text_waitting_share (0x0087).
		 */
		public static final int umeng_example_home_btn_plus = 0x7F090086;
		public static final int umeng_socialize_network_break_alert = 0x7F090057;
		public static final int umeng_socialize_near_At = 0x7F09005B;
		public static final int umeng_socialize_friends = 0x7F09005C;
		public static final int umeng_socialize_send = 0x7F09005D;
		public static final int umeng_socialize_tip_blacklist = 0x7F09005E;
		public static final int umeng_socialize_tip_loginfailed = 0x7F09005F;
		public static final int umeng_socialize_msg_sec = 0x7F090060;
		public static final int umeng_socialize_msg_min = 0x7F090061;
		public static final int umeng_socialize_msg_hor = 0x7F090062;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7F090063;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7F090064;
		public static final int umeng_socialize_share_content = 0x7F090065;
		/**
		 * umeng_socialize_login_qq (0x0066) and umeng_socialize_login (0x0067) are distinct
		 * entries; neither name is a prefix lookup for the other.
		 */
		public static final int umeng_socialize_login_qq = 0x7F090066;
		public static final int umeng_socialize_login = 0x7F090067;
		public static final int umeng_socialize_text_choose_account = 0x7F090068;
		public static final int umeng_socialize_text_authorize = 0x7F090069;
		public static final int umeng_socialize_text_unauthorize = 0x7F09006A;
		public static final int umeng_socialize_text_ucenter = 0x7F09006B;
		public static final int umeng_socialize_text_login_fail = 0x7F09006C;
		public static final int umeng_socialize_text_comment_hint = 0x7F09006D;
		public static final int umeng_socialize_text_friend_list = 0x7F09006E;
		public static final int umeng_socialize_text_visitor = 0x7F09006F;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7F090070;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7F090071;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7F090072;
		public static final int umeng_socialize_text_tencent_no_install = 0x7F090073;
		public static final int umeng_socialize_text_waitting = 0x7F090074;
		public static final int umeng_socialize_text_waitting_weixin = 0x7F090075;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7F090076;
		public static final int umeng_socialize_text_waitting_yixin = 0x7F090077;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7F090078;
		public static final int umeng_socialize_text_waitting_qq = 0x7F090079;
		public static final int umeng_socialize_text_waitting_redirect = 0x7F09007A;
		public static final int umeng_socialize_text_waitting_message = 0x7F09007B;
		public static final int umeng_socialize_text_loading_message = 0x7F09007C;
		/**
		 * The umeng_socialize_text_*_key strings run from 0x007D to 0x0084, one per line in rising
		 * order.
		 */
		public static final int umeng_socialize_text_tencent_key = 0x7F09007D;
		public static final int umeng_socialize_text_sina_key = 0x7F09007E;
		public static final int umeng_socialize_text_qq_key = 0x7F09007F;
		public static final int umeng_socialize_text_qq_zone_key = 0x7F090080;
		public static final int umeng_socialize_text_renren_key = 0x7F090081;
		public static final int umeng_socialize_text_douban_key = 0x7F090082;
		public static final int umeng_socialize_text_weixin_key = 0x7F090083;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7F090084;
		public static final int umeng_socialize_text_add_custom_platform = 0x7F090085;
		/**
		 * The last umeng_socialize_ strings are declared in falling pairs: 0x008A, 0x0089, 0x0088,
		 * 0x0087, then 0x008C before 0x008B.
		 */
		public static final int umeng_socialize_send_btn_str = 0x7F09008A;
		public static final int umeng_socialize_cancel_btn_str = 0x7F090089;
		public static final int umeng_socialize_content_hint = 0x7F090088;
		public static final int umeng_socialize_text_waitting_share = 0x7F090087;
		public static final int umeng_socialize_share = 0x7F09008C;
		public static final int umeng_socialize_img_des = 0x7F09008B;
		/**
		 * com_facebook_loading has the highest string entry, 0x008D.
		 */
		public static final int com_facebook_loading = 0x7F09008D;
	}

	/**
	 * Ids with type byte 0x0C, which no other class here uses. Entries cover 0 to 4, but not in
	 * declaration order. Sorted by value they run explore, valvilia, main, story, subs.
	 */
	public static final class Tabs {
		/**
		 * These tab ids use type 0x0C, so main here (0x7F0C0002) is unrelated to
		 * Layouts.activity_main (0x7F030003), even though both share the 0x7F package byte.
		 */
		public static final int main = 0x7F0C0002;
		public static final int valvilia = 0x7F0C0001;
		public static final int story = 0x7F0C0003;
		public static final int explore = 0x7F0C0000;
		public static final int subs = 0x7F0C0004;
	}

	/**
	 * Layout ids use type byte 0x03. Entries 0x0000 to 0x002F appear in declaration order, each
	 * one above the last, so a layout's line position gives its entry index. action_button is
	 * entry 0 and unit_item_view is 0x002F, or 47.
	 */
	public static final class Layouts {
		public static final int action_button = 0x7F030000;
		public static final int action_button_cancel = 0x7F030001;
		/**
		 * The activity_ layouts take 0x0002 to 0x0006 in the order valvilia, main, story,
		 * story_guide, subs. Tabs uses similar names under type 0x0C with different entries.
		 */
		public static final int activity_valvilia = 0x7F030002;
		public static final int activity_main = 0x7F030003;
		public static final int activity_story = 0x7F030004;
		public static final int activity_story_guide = 0x7F030005;
		public static final int activity_subs = 0x7F030006;
		public static final int advert_info = 0x7F030007;
		public static final int channel_item_view = 0x7F030008;
		public static final int content_admod3 = 0x7F030009;
		public static final int issue_item_1 = 0x7F03000A;
		/**
		 * Layouts.loading (0x7F03000B) is a layout; Drawables.loading (0x7F020046) is an image
		 * entry of the same name.
		 */
		public static final int loading = 0x7F03000B;
		public static final int main_tw2 = 0x7F03000C;
		public static final int menu_item_view = 0x7F03000D;
		public static final int story_card_cover_view = 0x7F03000E;
		public static final int story_card_view = 0x7F03000F;
		public static final int story_item_view = 0x7F030010;
		public static final int thumb_item = 0x7F030011;
		/**
		 * The umeng_socialize_ layouts run 0x0012 to 0x002E without a break, and unit_item_view
		 * closes the class at 0x002F.
		 */
		public static final int umeng_socialize_actionbar = 0x7F030012;
		public static final int umeng_socialize_at_item = 0x7F030013;
		public static final int umeng_socialize_at_overlay = 0x7F030014;
		public static final int umeng_socialize_at_view = 0x7F030015;
		public static final int umeng_socialize_base_alert_dialog = 0x7F030016;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7F030017;
		public static final int umeng_socialize_bind_select_dialog = 0x7F030018;
		public static final int umeng_socialize_comment_content = 0x7F030019;
		/**
		 * umeng_socialize_comment_detail (0x001A) and umeng_socialize_comment_detail_nomap
		 * (0x001B) are separate layouts. Strings.umeng_socialize_comment_detail is 0x7F090059.
		 */
		public static final int umeng_socialize_comment_detail = 0x7F03001A;
		public static final int umeng_socialize_comment_detail_nomap = 0x7F03001B;
		public static final int umeng_socialize_comment_item = 0x7F03001C;
		public static final int umeng_socialize_comment_more = 0x7F03001D;
		public static final int umeng_socialize_comment_view = 0x7F03001E;
		public static final int umeng_socialize_composer_header = 0x7F03001F;
		public static final int umeng_socialize_failed_load_page = 0x7F030020;
		public static final int umeng_socialize_full_alert_dialog = 0x7F030021;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7F030022;
		public static final int umeng_socialize_full_curtain = 0x7F030023;
		public static final int umeng_socialize_oauth_dialog = 0x7F030024;
		public static final int umeng_socialize_post_comment = 0x7F030025;
		public static final int umeng_socialize_post_comment_platform = 0x7F030026;
		public static final int umeng_socialize_post_share = 0x7F030027;
		public static final int umeng_socialize_pull_to_refresh_header = 0x7F030028;
		public static final int umeng_socialize_shareboard_item = 0x7F030029;
		public static final int umeng_socialize_simple_spinner_item = 0x7F03002A;
		public static final int umeng_socialize_titile_bar = 0x7F03002B;
		public static final int umeng_socialize_titile_bar_comment = 0x7F03002C;
		public static final int umeng_socialize_ucenter = 0x7F03002D;
		public static final int umeng_socialize_ucenter_platform_item = 0x7F03002E;
		public static final int unit_item_view = 0x7F03002F;
	}

	/**
	 * Integer ids use type byte 0x08, and there is one entry. animation_duration is the id, not
	 * the duration. The number itself comes from the platform's integer lookup with 0x7F080000.
	 */
	public static final class Integers {
		public static final int animation_duration = 0x7F080000;
	}

	/**
	 * View ids use type byte 0x0D, the kind of value passed to findViewById. Entries span 0x0000
	 * to 0x00C9. Declaration order often departs from value order in the first part of the class,
	 * so check the whole class before choosing a new entry.
	 */
	public static final class Ids {
		public static final int gv_stories = 0x7F0D0000;
		public static final int ghost = 0x7F0D0002;
		public static final int progress = 0x7F0D0003;
		/**
		 * empty (0x0001) is declared after ghost (0x0002) and progress (0x0003), which leaves
		 * 0x0000 to 0x0005 all present though not in line order.
		 */
		public static final int empty = 0x7F0D0001;
		public static final int drawer_layout = 0x7F0D0004;
		public static final int rl_container = 0x7F0D0005;
		public static final int scrl = 0x7F0D0006;
		public static final int left_drawer = 0x7F0D0007;
		public static final int profile = 0x7F0D0008;
		public static final int photo = 0x7F0D0009;
		public static final int tv_email = 0x7F0D000A;
		public static final int lv_menu = 0x7F0D000B;
		public static final int content_view = 0x7F0D000C;
		public static final int iv_arrow_right = 0x7F0D000D;
		public static final int tv_menu_info = 0x7F0D000E;
		public static final int btn_know = 0x7F0D000F;
		/**
		 * container (0x0013) is declared before gv_magazines 0x0011, tv_info 0x0010 and wv_advert
		 * 0x0012. Entries 0x0014 (icon) and 0x0015 (cover) are declared much further down and fill
		 * the gap before channel_title at 0x0016.
		 */
		public static final int container = 0x7F0D0013;
		public static final int gv_magazines = 0x7F0D0011;
		public static final int tv_info = 0x7F0D0010;
		public static final int wv_advert = 0x7F0D0012;
		public static final int channel_title = 0x7F0D0016;
		public static final int iv_from = 0x7F0D0017;
		public static final int iv_to = 0x7F0D0018;
		public static final int pagger = 0x7F0D0019;
		/**
		 * btn_thumbs (0x001B) is declared before ll_thumbs (0x001A), though ll_thumbs has the
		 * lower entry.
		 */
		public static final int btn_thumbs = 0x7F0D001B;
		public static final int ll_thumbs = 0x7F0D001A;
		public static final int ll_navigator = 0x7F0D001C;
		public static final int btn_prev = 0x7F0D001D;
		public static final int btn_next = 0x7F0D001E;
		public static final int sb_navigator = 0x7F0D001F;
		public static final int tv_message = 0x7F0D0020;
		public static final int iv_ghost = 0x7F0D0021;
		public static final int iv_arrow_left = 0x7F0D0022;
		public static final int iv_type = 0x7F0D0023;
		public static final int tv_hot = 0x7F0D0024;
		public static final int iv_cover = 0x7F0D0025;
		public static final int iv_tag = 0x7F0D0026;
		public static final int iv_trial = 0x7F0D0027;
		public static final int mask = 0x7F0D0028;
		public static final int btn_delete = 0x7F0D0029;
		/**
		 * Two falling runs follow: scrlv, provider and tv_msg take 0x002C down to 0x002A, then
		 * iv_delete down to ll_gallary take 0x0031 down to 0x002D.
		 */
		public static final int scrlv = 0x7F0D002C;
		public static final int provider = 0x7F0D002B;
		public static final int tv_msg = 0x7F0D002A;
		public static final int iv_delete = 0x7F0D0031;
		public static final int text = 0x7F0D0030;
		public static final int tv_header = 0x7F0D002F;
		public static final int spliter = 0x7F0D002E;
		public static final int ll_gallary = 0x7F0D002D;
		/**
		 * Entries 0x0032 to 0x003A are spread out of order over this block. For example,
		 * viewFlipper is 0x0032 and card1 is 0x0039.
		 */
		public static final int card1 = 0x7F0D0039;
		public static final int info = 0x7F0D003A;
		public static final int space = 0x7F0D0038;
		public static final int card = 0x7F0D0033;
		public static final int viewFlipper = 0x7F0D0032;
		public static final int valvilia_cover = 0x7F0D0035;
		public static final int story_title = 0x7F0D0034;
		public static final int tv_status = 0x7F0D0036;
		/**
		 * cover at 0x0015 sits well below its neighbours; its value belongs with the 0x0014 to
		 * 0x0016 run near the top.
		 */
		public static final int cover = 0x7F0D0015;
		public static final int tv_slogan = 0x7F0D0037;
		public static final int card_info = 0x7F0D003B;
		public static final int issue = 0x7F0D003C;
		/**
		 * pub_date (0x003E) is declared before reading_count (0x003D).
		 */
		public static final int pub_date = 0x7F0D003E;
		public static final int reading_count = 0x7F0D003D;
		/**
		 * btn_buy (0x0044) is declared ahead of entries 0x003F to 0x0043. Strings.btn_buy is
		 * 0x7F090025, so only the class prefix keeps them apart.
		 */
		public static final int btn_buy = 0x7F0D0044;
		public static final int video_containter = 0x7F0D003F;
		public static final int play = 0x7F0D0040;
		public static final int btn_comment = 0x7F0D0041;
		public static final int btn_share = 0x7F0D0042;
		public static final int btn_collect = 0x7F0D0043;
		/**
		 * iv_check (0x0046) comes before iv_thumb (0x0045).
		 */
		public static final int iv_check = 0x7F0D0046;
		public static final int iv_thumb = 0x7F0D0045;
		/**
		 * listView 0x005E, slideBar 0x005F, section 0x0058, search_text 0x005D and title 0x005B
		 * are declared out of value order among the umeng_socialize_ ids around them.
		 */
		public static final int listView = 0x7F0D005E;
		public static final int slideBar = 0x7F0D005F;
		public static final int section = 0x7F0D0058;
		public static final int search_text = 0x7F0D005D;
		public static final int title = 0x7F0D005B;
		/**
		 * From here to umeng_socialize_alert_button, the umeng_socialize_ ids between 0x0047 and
		 * 0x0064 are declared in mixed order, including falling runs such as 0x0063, 0x0062,
		 * 0x0061.
		 */
		public static final int umeng_socialize_text_view = 0x7F0D005A;
		public static final int umeng_socialize_progress = 0x7F0D0060;
		public static final int umeng_socialize_line_serach = 0x7F0D005C;
		public static final int umeng_socialize_user_center_bt = 0x7F0D0053;
		public static final int umeng_socialize_action_user_center_tv = 0x7F0D0055;
		public static final int umeng_socialize_action_user_center_im = 0x7F0D0054;
		public static final int umeng_socialize_share_bt = 0x7F0D0050;
		public static final int umeng_socialize_action_share_tv = 0x7F0D0052;
		public static final int umeng_socialize_action_share_im = 0x7F0D0051;
		public static final int umeng_socialize_like_bt = 0x7F0D004B;
		public static final int umeng_socialize_action_like_tv = 0x7F0D004E;
		public static final int umeng_socialize_comment_bt = 0x7F0D0048;
		public static final int umeng_socialize_action_comment_tv = 0x7F0D004A;
		public static final int umeng_socialize_action_comment_im = 0x7F0D0049;
		public static final int umeng_socialize_like_bt_show = 0x7F0D004C;
		public static final int umeng_socialize_like_icon = 0x7F0D004D;
		public static final int umeng_socialize_like_bt_progress = 0x7F0D004F;
		public static final int umeng_socialize_action_pv_im = 0x7F0D0056;
		public static final int umeng_socialize_action_pv_tv = 0x7F0D0057;
		public static final int umeng_socialize_avatar_imv = 0x7F0D0059;
		public static final int umeng_socialize_alert_footer = 0x7F0D0063;
		public static final int umeng_socialize_alert_body = 0x7F0D0062;
		public static final int umeng_socialize_tipinfo = 0x7F0D0061;
		public static final int umeng_socialize_alert_button = 0x7F0D0064;
		/**
		 * icon (0x0014) and umeng_socialize_funcation_area (0x0047) fill low entries even though
		 * they are declared here.
		 */
		public static final int icon = 0x7F0D0014;
		public static final int umeng_socialize_funcation_area = 0x7F0D0047;
		/**
		 * From umeng_socialize_bind_qzone at 0x0065 to the end of the class, each line is one
		 * above the previous. The block ends at 0x00C9, so appending here keeps order and value in
		 * step.
		 */
		public static final int umeng_socialize_bind_qzone = 0x7F0D0065;
		public static final int umeng_socialize_bind_tel = 0x7F0D0066;
		public static final int umeng_socialize_bind_sina = 0x7F0D0067;
		public static final int umeng_socialize_bind_renren = 0x7F0D0068;
		public static final int umeng_socialize_bind_douban = 0x7F0D0069;
		public static final int umeng_socialize_bind_no_tip = 0x7F0D006A;
		public static final int umeng_socialize_bind_cancel = 0x7F0D006B;
		public static final int umeng_socialize_comment_item = 0x7F0D006C;
		public static final int umeng_socialize_comment_item_profile_gp = 0x7F0D006D;
		public static final int umeng_socialize_comment_avatar = 0x7F0D006E;
		public static final int umeng_socialize_comment_item_name = 0x7F0D006F;
		public static final int umeng_socialize_comment_item_content = 0x7F0D0070;
		public static final int umeng_socialize_comment_item_time = 0x7F0D0071;
		public static final int umeng_socialize_comment_item_has_location = 0x7F0D0072;
		public static final int umeng_socialize_map = 0x7F0D0073;
		public static final int umeng_socialize_map_invisable = 0x7F0D0074;
		public static final int umeng_socialize_info = 0x7F0D0075;
		public static final int umeng_socialize_comment_more_root = 0x7F0D0076;
		public static final int umeng_socialize_content = 0x7F0D0077;
		public static final int umeng_socialize_text = 0x7F0D0078;
		public static final int umeng_socialize_pb = 0x7F0D0079;
		public static final int umeng_socialize_line_edit = 0x7F0D007A;
		public static final int umeng_socialize_comment_write = 0x7F0D007B;
		public static final int umeng_socialize_comment_list = 0x7F0D007C;
		public static final int umeng_socialize_comment_list_progress = 0x7F0D007D;
		/**
		 * header (0x007E), webView (0x008C) and progress_bar_parent (0x008D) are unprefixed names
		 * inside the climbing umeng_socialize_ run. They are ordinary entries in the same
		 * sequence.
		 */
		public static final int header = 0x7F0D007E;
		public static final int umeng_socialize_title = 0x7F0D007F;
		public static final int umeng_xp_ScrollView = 0x7F0D0080;
		public static final int umeng_socialize_first_area_title = 0x7F0D0081;
		public static final int umeng_socialize_first_area = 0x7F0D0082;
		public static final int umeng_socialize_second_area_title = 0x7F0D0083;
		public static final int umeng_socialize_second_area = 0x7F0D0084;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7F0D0085;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7F0D0086;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7F0D0087;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7F0D0088;
		public static final int umeng_socialize_titlebar = 0x7F0D0089;
		public static final int umeng_socialize_follow = 0x7F0D008A;
		public static final int umeng_socialize_follow_check = 0x7F0D008B;
		public static final int webView = 0x7F0D008C;
		public static final int progress_bar_parent = 0x7F0D008D;
		public static final int umeng_socialize_post_comment_titlebar = 0x7F0D008E;
		public static final int umeng_socialize_post_comment_bottom_area = 0x7F0D008F;
		public static final int umeng_socialize_post_comment_fetch_img = 0x7F0D0090;
		public static final int umeng_socialize_post_comment_location = 0x7F0D0091;
		public static final int umeng_socialize_post_comment_previewImg = 0x7F0D0092;
		public static final int umeng_socialize_location_ic = 0x7F0D0093;
		public static final int umeng_socialize_location_progressbar = 0x7F0D0094;
		public static final int umeng_socialize_post_ws_area = 0x7F0D0095;
		public static final int umeng_socialize_post_comment_edittext = 0x7F0D0096;
		public static final int umeng_socialize_post_cws_ic = 0x7F0D0097;
		public static final int umeng_socialize_post_cws_selected = 0x7F0D0098;
		public static final int umeng_socialize_share_root = 0x7F0D0099;
		public static final int umeng_socialize_share_titlebar = 0x7F0D009A;
		public static final int umeng_socialize_share_bottom_area = 0x7F0D009B;
		public static final int umeng_socialize_post_fetch_image = 0x7F0D009C;
		public static final int umeng_socialize_follow_layout = 0x7F0D009D;
		public static final int umeng_socialize_share_location = 0x7F0D009E;
		public static final int umeng_socialize_share_at = 0x7F0D009F;
		public static final int umeng_socialize_share_previewImg = 0x7F0D00A0;
		public static final int umeng_socialize_share_previewImg_remove = 0x7F0D00A1;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7F0D00A2;
		public static final int umeng_socialize_share_edittext = 0x7F0D00A3;
		public static final int umeng_socialize_share_word_num = 0x7F0D00A4;
		/**
		 * These four view ids (0x00A5 to 0x00A8) share the pull_to_refresh_ prefix with the
		 * Strings entries 0x7F090053 to 0x7F090056, but their type is 0x0D.
		 */
		public static final int pull_to_refresh_progress = 0x7F0D00A5;
		public static final int pull_to_refresh_image = 0x7F0D00A6;
		public static final int pull_to_refresh_text = 0x7F0D00A7;
		public static final int pull_to_refresh_updated_at = 0x7F0D00A8;
		public static final int umeng_socialize_shareboard_image = 0x7F0D00A9;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7F0D00AA;
		public static final int umeng_socialize_spinner_img = 0x7F0D00AB;
		public static final int umeng_socialize_spinner_txt = 0x7F0D00AC;
		public static final int umeng_socialize_title_bar_leftBt = 0x7F0D00AD;
		public static final int umeng_socialize_title_bar_middleTv = 0x7F0D00AE;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7F0D00AF;
		public static final int umeng_socialize_title_middle_left = 0x7F0D00B0;
		public static final int umeng_socialize_title_middle_right = 0x7F0D00B1;
		public static final int umeng_socialize_title_bar_rightBt = 0x7F0D00B2;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7F0D00B3;
		public static final int umeng_socialize_load_error = 0x7F0D00B4;
		public static final int umeng_socialize_ucenter_info = 0x7F0D00B5;
		public static final int umeng_socialize_ic = 0x7F0D00B6;
		public static final int umeng_socialize_title_tv = 0x7F0D00B7;
		public static final int umeng_socialize_loginNm = 0x7F0D00B8;
		public static final int umeng_socialize_login_switch = 0x7F0D00B9;
		public static final int umeng_socialize_loginButton = 0x7F0D00BA;
		public static final int umeng_socialize_loginAddr = 0x7F0D00BB;
		public static final int umeng_socialize_share_area = 0x7F0D00BC;
		public static final int umeng_socialize_share_tv = 0x7F0D00BD;
		public static final int umeng_socialize_share_config_area = 0x7F0D00BE;
		public static final int umeng_socialize_icon = 0x7F0D00BF;
		public static final int umeng_socialize_msg = 0x7F0D00C0;
		public static final int umeng_socialize_toggle = 0x7F0D00C1;
		/**
		 * umeng_socialize_divider as a view id is 0x7F0D00C2, distinct from the Style and Colors
		 * entries with the same name.
		 */
		public static final int umeng_socialize_divider = 0x7F0D00C2;
		/**
		 * The action_ ids take 0x00C3 to 0x00C9. Except for action_unsubs, each name also exists
		 * in Strings with another value. For example, action_settings is 0x7F0D00C5 here and
		 * 0x7F090001 there.
		 */
		public static final int action_subs = 0x7F0D00C3;
		public static final int action_unsubs = 0x7F0D00C4;
		public static final int action_settings = 0x7F0D00C5;
		public static final int action_finish = 0x7F0D00C6;
		public static final int action_layout = 0x7F0D00C7;
		public static final int action_single_column = 0x7F0D00C8;
		/**
		 * action_multi_column holds the highest view entry, 0x7F0D00C9: package 0x7F, type 0x0D,
		 * entry 0x00C9 = 201.
		 */
		public static final int action_multi_column = 0x7F0D00C9;
	}

	/**
	 * Drawable ids use type byte 0x02, with entries from 0x0000 (ab_background_textured_magz) to
	 * 0x00E5 (umeng_socialize_x_button). Declaration order is largely unrelated to value up to
	 * umeng_socialize_action_back, so finding a free entry means checking every value in the
	 * class, not only the last line.
	 */
	public static final class Drawables {
		/**
		 * arrow_right_72x72 (0x7F020006) is an image entry. Animation.arrow_right (0x7F040001) has
		 * a different type and cannot be used in its place.
		 */
		public static final int arrow_right_72x72 = 0x7F020006;
		public static final int bg_cell = 0x7F020008;
		public static final int bg_icon = 0x7F02000A;
		public static final int bg_card = 0x7F020007;
		public static final int bg_title = 0x7F020010;
		public static final int btn_preview = 0x7F02001A;
		public static final int btn_miniature = 0x7F020019;
		/**
		 * Drawables.btn_download is 0x7F020017; Strings.btn_download is 0x7F090022.
		 */
		public static final int btn_download = 0x7F020017;
		public static final int btn_red = 0x7F02001B;
		public static final int btn_white_frame = 0x7F02001D;
		public static final int btn_blue_frame = 0x7F020011;
		public static final int btn_left = 0x7F020018;
		public static final int btn_right = 0x7F02001C;
		public static final int intro_shadow = 0x7F020043;
		public static final int download_progress_bg = 0x7F020023;
		public static final int selectable_background_magz = 0x7F020053;
		public static final int trial = 0x7F020060;
		public static final int bg_check = 0x7F020009;
		public static final int ic_arrow_right = 0x7F020026;
		public static final int seekbar_progress = 0x7F020052;
		public static final int ic_arrow_left = 0x7F020025;
		public static final int ic_content_remove = 0x7F020028;
		public static final int ic_content_new = 0x7F020027;
		/**
		 * loading (0x0046), loading01 (0x0047) and loading_720 (0x0048) are three consecutive
		 * entries, declared here in the order 0x0047, 0x0048 (below), 0x0046.
		 */
		public static final int loading01 = 0x7F020047;
		public static final int bg_subs = 0x7F02000E;
		public static final int bg_subs_ok = 0x7F02000F;
		public static final int icon_trash = 0x7F020041;
		public static final int ic_content_subs = 0x7F020029;
		public static final int logo = 0x7F020049;
		public static final int scroller = 0x7F020051;
		public static final int loading_720 = 0x7F020048;
		public static final int loading = 0x7F020046;
		public static final int ab_bottom_solid_magz = 0x7F020001;
		public static final int icon_tick = 0x7F02003E;
		public static final int scrollbar_face = 0x7F020050;
		public static final int ic_launcher = 0x7F02002A;
		/**
		 * Several on/off pairs sit at adjacent entries with on one above off, for example
		 * umeng_socialize_sina_off 0x00C3 and _on 0x00C4. The same holds for the qq, qzone,
		 * douban, tx and renren pairs. It does not hold everywhere: umeng_socialize_facebook is
		 * 0x008D while _off is 0x008F.
		 */
		public static final int umeng_socialize_google_off = 0x7F02009A;
		public static final int umeng_socialize_sms_off = 0x7F0200C7;
		public static final int umeng_socialize_renren_off = 0x7F0200B0;
		public static final int umeng_socialize_gmail = 0x7F020097;
		public static final int download = 0x7F020022;
		public static final int btn_cancel = 0x7F020016;
		public static final int icon_tick_bold = 0x7F02003F;
		public static final int ic_action_account = 0x7F020024;
		public static final int icon_minus = 0x7F02003A;
		public static final int ic_navigation_accept = 0x7F02002C;
		public static final int icon_plus = 0x7F02003C;
		public static final int ic_navigation_cancel = 0x7F02002D;
		public static final int ic_navigation_delete = 0x7F02002E;
		public static final int umeng_socialize_douban_off = 0x7F02008B;
		public static final int icon_transparnet = 0x7F020040;
		/**
		 * umeng_socialize_sina_on is declared long before umeng_socialize_sina_off (0x00C3),
		 * though its entry is the higher one.
		 */
		public static final int umeng_socialize_sina_on = 0x7F0200C4;
		public static final int umeng_socialize_share_transparent_corner = 0x7F0200BD;
		public static final int umeng_socialize_qzone_on = 0x7F0200AE;
		public static final int ab_solid_magz = 0x7F020002;
		public static final int umeng_socialize_tx_on = 0x7F0200DE;
		public static final int umeng_socialize_qq_off = 0x7F0200AB;
		public static final int icon_book_64x64 = 0x7F020032;
		public static final int umeng_socialize_facebook = 0x7F02008D;
		public static final int umeng_socialize_refersh = 0x7F0200AF;
		public static final int icon_thumb_up = 0x7F02003D;
		public static final int icon_user_64x64 = 0x7F020042;
		public static final int umeng_socialize_qq_on = 0x7F0200AC;
		public static final int icon_comment_s = 0x7F020034;
		public static final int umeng_socialize_qzone_off = 0x7F0200AD;
		public static final int icon_comment = 0x7F020033;
		public static final int ab_texture_tile_magz = 0x7F020004;
		public static final int mask_white = 0x7F02004A;
		public static final int umeng_socialize_fetch_image = 0x7F020090;
		public static final int umeng_socialize_fetch_location_disabled = 0x7F020093;
		public static final int spinner_ab_disabled_magz = 0x7F020055;
		public static final int umeng_socialize_douban_on = 0x7F02008C;
		/**
		 * The tab_ state images fill 0x0059 to 0x005F, from tab_indicator_ab_magz at 0x0059 to
		 * tab_unselected_pressed_magz at 0x005F, but are scattered over this block.
		 */
		public static final int tab_unselected_pressed_magz = 0x7F02005F;
		public static final int umeng_socialize_sina_off = 0x7F0200C3;
		public static final int progress_secondary_magz = 0x7F02004F;
		public static final int umeng_socialize_oauth_check_off = 0x7F0200A6;
		public static final int umeng_socialize_tx_off = 0x7F0200DD;
		public static final int cab_background_bottom_magz = 0x7F02001E;
		public static final int menu_dropdown_panel_magz = 0x7F02004B;
		public static final int tab_selected_focused_magz = 0x7F02005A;
		public static final int dot_line_white = 0x7F020021;
		public static final int ab_stacked_solid_magz = 0x7F020003;
		public static final int tab_selected_magz = 0x7F02005B;
		public static final int ab_background_textured_magz = 0x7F020000;
		public static final int progress_horizontal_magz = 0x7F02004D;
		public static final int tab_selected_pressed_magz = 0x7F02005C;
		/**
		 * The spinner_ images fill 0x0054 to 0x0058: spinner_ab_default_magz 0x0054, disabled
		 * 0x0055, focused 0x0056, pressed 0x0057 and spinner_background_ab_magz 0x0058.
		 */
		public static final int spinner_ab_pressed_magz = 0x7F020057;
		public static final int tab_indicator_ab_magz = 0x7F020059;
		/**
		 * icon_dlcount1 to icon_dlcount4 take 0x0036 to 0x0039, so icon_dlcountN is entry 0x0035 +
		 * N. They are declared in the order 1, 3, 2, 4.
		 */
		public static final int icon_dlcount1 = 0x7F020036;
		public static final int spinner_ab_default_magz = 0x7F020054;
		public static final int ab_transparent_magz = 0x7F020005;
		public static final int bg_magv_info_top = 0x7F02000D;
		public static final int umeng_socialize_wechat = 0x7F0200E0;
		public static final int icon_dlcount3 = 0x7F020038;
		public static final int icon_discover_64x64 = 0x7F020035;
		/**
		 * The btn_cab_done_ images are 0x0012 (default), 0x0013 (focused), 0x0014 (plain) and
		 * 0x0015 (pressed), declared out of that order.
		 */
		public static final int btn_cab_done_default_magz = 0x7F020012;
		public static final int tab_unselected_focused_magz = 0x7F02005D;
		public static final int icon_dlcount2 = 0x7F020037;
		public static final int spinner_background_ab_magz = 0x7F020058;
		public static final int icon_dlcount4 = 0x7F020039;
		public static final int icon_play = 0x7F02003B;
		public static final int btn_cab_done_magz = 0x7F020014;
		public static final int btn_cab_done_pressed_magz = 0x7F020015;
		public static final int content_new = 0x7F020020;
		public static final int btn_cab_done_focused_magz = 0x7F020013;
		public static final int bg_issue = 0x7F02000B;
		public static final int bg_magv_info_bottom = 0x7F02000C;
		public static final int cab_background_top_magz = 0x7F02001F;
		public static final int list_pressed_magz = 0x7F020045;
		public static final int tab_unselected_magz = 0x7F02005E;
		public static final int list_focused_magz = 0x7F020044;
		public static final int progress_primary_magz = 0x7F02004E;
		public static final int ic_mycollect = 0x7F02002B;
		public static final int ic_navigation_drawer = 0x7F02002F;
		public static final int ic_navigation_remove = 0x7F020030;
		public static final int ic_social_share = 0x7F020031;
		public static final int progress_bg_magz = 0x7F02004C;
		public static final int spinner_ab_focused_magz = 0x7F020056;
		/**
		 * From here the umeng_socialize_ images are declared in rising order from 0x0061. The
		 * sequence skips entries already declared above, such as 0x008B
		 * (umeng_socialize_douban_off) and 0x008D (umeng_socialize_facebook).
		 */
		public static final int umeng_socialize_action_back = 0x7F020061;
		public static final int umeng_socialize_action_back_normal = 0x7F020062;
		public static final int umeng_socialize_action_back_selected = 0x7F020063;
		public static final int umeng_socialize_action_comment_normal = 0x7F020064;
		public static final int umeng_socialize_action_comment_selected = 0x7F020065;
		public static final int umeng_socialize_action_item_bg = 0x7F020066;
		public static final int umeng_socialize_action_like = 0x7F020067;
		public static final int umeng_socialize_action_personal_icon = 0x7F020068;
		public static final int umeng_socialize_action_personal_normal = 0x7F020069;
		public static final int umeng_socialize_action_personal_selected = 0x7F02006A;
		public static final int umeng_socialize_action_share_icon = 0x7F02006B;
		public static final int umeng_socialize_action_share_normal = 0x7F02006C;
		public static final int umeng_socialize_action_share_selected = 0x7F02006D;
		public static final int umeng_socialize_action_unlike = 0x7F02006E;
		public static final int umeng_socialize_actionbar_bg = 0x7F02006F;
		public static final int umeng_socialize_at_button = 0x7F020070;
		public static final int umeng_socialize_at_label_bg = 0x7F020071;
		public static final int umeng_socialize_at_normal = 0x7F020072;
		public static final int umeng_socialize_at_search_bg = 0x7F020073;
		public static final int umeng_socialize_at_selected = 0x7F020074;
		public static final int umeng_socialize_bind_bg = 0x7F020075;
		public static final int umeng_socialize_bind_bt = 0x7F020076;
		public static final int umeng_socialize_bind_select_bg = 0x7F020077;
		public static final int umeng_socialize_button_blue = 0x7F020078;
		public static final int umeng_socialize_button_grey = 0x7F020079;
		public static final int umeng_socialize_button_grey_blue = 0x7F02007A;
		public static final int umeng_socialize_button_login = 0x7F02007B;
		public static final int umeng_socialize_button_login_normal = 0x7F02007C;
		public static final int umeng_socialize_button_login_pressed = 0x7F02007D;
		public static final int umeng_socialize_button_red = 0x7F02007E;
		public static final int umeng_socialize_button_red_blue = 0x7F02007F;
		public static final int umeng_socialize_button_white = 0x7F020080;
		public static final int umeng_socialize_button_white_blue = 0x7F020081;
		public static final int umeng_socialize_checked = 0x7F020082;
		public static final int umeng_socialize_comment_bg = 0x7F020083;
		public static final int umeng_socialize_comment_icon = 0x7F020084;
		public static final int umeng_socialize_comment_item_bg_shape = 0x7F020085;
		public static final int umeng_socialize_comment_normal = 0x7F020086;
		public static final int umeng_socialize_comment_selected = 0x7F020087;
		public static final int umeng_socialize_commnet_header_bg = 0x7F020088;
		public static final int umeng_socialize_default_avatar = 0x7F020089;
		public static final int umeng_socialize_divider_line = 0x7F02008A;
		/**
		 * umeng_socialize_facebook_close (0x008E) sits between umeng_socialize_facebook (0x008D)
		 * and umeng_socialize_facebook_off (0x008F).
		 */
		public static final int umeng_socialize_facebook_close = 0x7F02008E;
		public static final int umeng_socialize_facebook_off = 0x7F02008F;
		public static final int umeng_socialize_fetch_image_disabled = 0x7F020091;
		public static final int umeng_socialize_fetch_location = 0x7F020092;
		public static final int umeng_socialize_follow_check = 0x7F020094;
		public static final int umeng_socialize_follow_off = 0x7F020095;
		public static final int umeng_socialize_follow_on = 0x7F020096;
		public static final int umeng_socialize_gmail_off = 0x7F020098;
		public static final int umeng_socialize_google = 0x7F020099;
		public static final int umeng_socialize_input_bar = 0x7F02009B;
		public static final int umeng_socialize_light_bar_bg = 0x7F02009C;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7F02009D;
		public static final int umeng_socialize_location_grey = 0x7F02009E;
		public static final int umeng_socialize_location_ic = 0x7F02009F;
		public static final int umeng_socialize_location_mark = 0x7F0200A0;
		public static final int umeng_socialize_location_off = 0x7F0200A1;
		public static final int umeng_socialize_location_on = 0x7F0200A2;
		public static final int umeng_socialize_nav_bar_bg = 0x7F0200A3;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7F0200A4;
		public static final int umeng_socialize_oauth_check = 0x7F0200A5;
		public static final int umeng_socialize_oauth_check_on = 0x7F0200A7;
		public static final int umeng_socialize_pulltorefresh_arrow = 0x7F0200A8;
		public static final int umeng_socialize_pv = 0x7F0200A9;
		public static final int umeng_socialize_qq_login = 0x7F0200AA;
		public static final int umeng_socialize_renren_on = 0x7F0200B1;
		public static final int umeng_socialize_search_icon = 0x7F0200B2;
		public static final int umeng_socialize_shape_bt = 0x7F0200B3;
		public static final int umeng_socialize_shape_cyan = 0x7F0200B4;
		public static final int umeng_socialize_shape_hollow_grey = 0x7F0200B5;
		public static final int umeng_socialize_shape_red = 0x7F0200B6;
		public static final int umeng_socialize_shape_solid_black = 0x7F0200B7;
		public static final int umeng_socialize_shape_solid_grey = 0x7F0200B8;
		public static final int umeng_socialize_shape_yellow = 0x7F0200B9;
		public static final int umeng_socialize_share_music = 0x7F0200BA;
		public static final int umeng_socialize_share_pic = 0x7F0200BB;
		public static final int umeng_socialize_share_to_button = 0x7F0200BC;
		public static final int umeng_socialize_share_video = 0x7F0200BE;
		public static final int umeng_socialize_shareboard_item_background = 0x7F0200BF;
		public static final int umeng_socialize_sidebar_normal = 0x7F0200C0;
		public static final int umeng_socialize_sidebar_selected = 0x7F0200C1;
		public static final int umeng_socialize_sidebar_selector = 0x7F0200C2;
		public static final int umeng_socialize_slate_bg = 0x7F0200C5;
		public static final int umeng_socialize_sms = 0x7F0200C6;
		public static final int umeng_socialize_switchbutton_bottom = 0x7F0200C8;
		public static final int umeng_socialize_switchbutton_btn_pressed = 0x7F0200C9;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 0x7F0200CA;
		public static final int umeng_socialize_switchbutton_frame = 0x7F0200CB;
		public static final int umeng_socialize_switchbutton_mask = 0x7F0200CC;
		public static final int umeng_socialize_switchimage_choose = 0x7F0200CD;
		public static final int umeng_socialize_switchimage_unchoose = 0x7F0200CE;
		public static final int umeng_socialize_title_back_bt = 0x7F0200CF;
		public static final int umeng_socialize_title_back_bt_normal = 0x7F0200D0;
		public static final int umeng_socialize_title_back_bt_selected = 0x7F0200D1;
		public static final int umeng_socialize_title_right_bt = 0x7F0200D2;
		public static final int umeng_socialize_title_right_bt_normal = 0x7F0200D3;
		public static final int umeng_socialize_title_right_bt_selected = 0x7F0200D4;
		public static final int umeng_socialize_title_tab_button_left = 0x7F0200D5;
		public static final int umeng_socialize_title_tab_button_right = 0x7F0200D6;
		public static final int umeng_socialize_title_tab_left_normal = 0x7F0200D7;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7F0200D8;
		public static final int umeng_socialize_title_tab_right_normal = 0x7F0200D9;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7F0200DA;
		public static final int umeng_socialize_twitter = 0x7F0200DB;
		public static final int umeng_socialize_twitter_off = 0x7F0200DC;
		public static final int umeng_socialize_ucenter_hbg = 0x7F0200DF;
		public static final int umeng_socialize_wechat_gray = 0x7F0200E1;
		public static final int umeng_socialize_window_shadow_pad = 0x7F0200E2;
		public static final int umeng_socialize_wxcircle = 0x7F0200E3;
		public static final int umeng_socialize_wxcircle_gray = 0x7F0200E4;
		/**
		 * umeng_socialize_x_button holds the highest drawable entry, 0x7F0200E5.
		 */
		public static final int umeng_socialize_x_button = 0x7F0200E5;
	}

	/**
	 * Dimension ids use type byte 0x06, with entries 0x0000 to 0x0050. The blank lines only group
	 * names and have no effect on values. Each value is an id, and the size itself comes from the
	 * platform's dimension lookup.
	 */
	public static final class Dimens {
		public static final int activity_horizontal_margin = 0x7F060000;
		public static final int activity_vertical_margin = 0x7F060001;
		public static final int menu_size = 0x7F060002;
		public static final int menu_margin = 0x7F060003;

		public static final int category_label_font_size = 0x7F060004;
		public static final int category_label_margin_left = 0x7F060005;
		public static final int issue_height = 0x7F060006;
		public static final int shelevs_padding = 0x7F060007;
		public static final int shelevs_padding_bottom = 0x7F060008;
		public static final int banner_margin_top = 0x7F060009;
		public static final int banner_margin_bottom = 0x7F06000A;
		public static final int banner_scroller_margin_bottom = 0x7F06000B;
		public static final int banner_height = 0x7F06000C;
		/**
		 * banner_big_height (0x000E) is declared before banner_big_width (0x000D). Within each big
		 * or small pair, width has the lower entry, both here and in the _land set.
		 */
		public static final int banner_big_height = 0x7F06000E;
		public static final int banner_big_width = 0x7F06000D;
		/**
		 * Each _land name is its own entry, e.g. banner_height 0x7F06000C and banner_height_land
		 * 0x7F060012. Reading one never returns the other, so the caller chooses between them.
		 */
		public static final int banner_margin_top_land = 0x7F060011;
		public static final int banner_height_land = 0x7F060012;
		public static final int banner_big_height_land = 0x7F060014;
		public static final int banner_big_width_land = 0x7F060013;
		/**
		 * The small banner pair is 0x000F (width) and 0x0010 (height). Its landscape counterparts
		 * are 0x0015 and 0x0016, declared right below.
		 */
		public static final int banner_small_height = 0x7F060010;
		public static final int banner_small_width = 0x7F06000F;
		public static final int banner_small_height_land = 0x7F060016;
		public static final int banner_small_width_land = 0x7F060015;

		/**
		 * The maginfo_ dimensions run 0x0017 to 0x0024 in rising order, and online_button_width
		 * follows at 0x0025.
		 */
		public static final int maginfo_width = 0x7F060017;
		public static final int maginfo_height = 0x7F060018;
		public static final int maginfo_frame_top_height = 0x7F060019;
		public static final int maginfo_cover_width = 0x7F06001A;
		public static final int maginfo_cover_height = 0x7F06001B;
		public static final int maginfo_cover_margin_left = 0x7F06001C;
		public static final int maginfo_cover_margin_top = 0x7F06001D;
		public static final int maginfo_propress_margin_left = 0x7F06001E;
		public static final int maginfo_promo_width = 0x7F06001F;
		public static final int maginfo_promo_height = 0x7F060020;
		public static final int maginfo_promo_margin = 0x7F060021;
		public static final int maginfo_book_font_size = 0x7F060022;
		public static final int maginfo_desc_font_size = 0x7F060023;
		public static final int maginfo_button_font_size = 0x7F060024;
		public static final int online_button_width = 0x7F060025;

		/**
		 * The download_ group holds 0x0026 to 0x0029 but is declared as 0x0029, 0x0028, 0x0026,
		 * 0x0027.
		 */
		public static final int download_margin_bottom = 0x7F060029;
		public static final int download_margin_right = 0x7F060028;
		public static final int download_button_width = 0x7F060026;
		public static final int download_button_height = 0x7F060027;
		/**
		 * From thumb_width at 0x002A to the end of the class, each entry is one above the
		 * previous, up to 0x0050.
		 */
		public static final int thumb_width = 0x7F06002A;
		public static final int thumb_height = 0x7F06002B;
		public static final int issue_gap_top = 0x7F06002C;
		public static final int issue_gap_bottom = 0x7F06002D;
		public static final int card_cover_height = 0x7F06002E;
		public static final int card_cover_logo_size = 0x7F06002F;
		public static final int card_image_height = 0x7F060030;
		public static final int card_logo_size = 0x7F060031;
		public static final int card_issue_font_size = 0x7F060032;
		public static final int channel_title_font_size = 0x7F060033;
		public static final int channel_grid_space = 0x7F060034;
		public static final int category_font_size = 0x7F060035;
		public static final int menu_split_height = 0x7F060036;
		public static final int menu_padding_width = 0x7F060037;
		public static final int menu_edit_width = 0x7F060038;
		public static final int menu_edit_margin_top = 0x7F060039;
		public static final int menu_edit_margin = 0x7F06003A;
		/**
		 * The subs_ dimensions come first in portrait form (0x003B to 0x0047), then the _land
		 * versions (0x0048 to 0x004D). Only six have a _land twin. For example,
		 * subs_title_margin_top is 0x003B and subs_title_margin_top_land is 0x0048. The font sizes
		 * and subs_instruction_title_margin_left have none.
		 */
		public static final int subs_title_margin_top = 0x7F06003B;
		public static final int subs_button_margin_top = 0x7F06003C;
		public static final int subs_instruction_margin_top = 0x7F06003D;
		public static final int subs_instruction_margin_leftright = 0x7F06003E;
		public static final int subs_instruction_title_margin_left = 0x7F06003F;
		public static final int subs_instruction_padding_left = 0x7F060040;
		public static final int subs_explain_margin_right = 0x7F060041;
		public static final int subs_explain_margin_top = 0x7F060042;
		public static final int subs_title_font_size = 0x7F060043;
		public static final int subs_instruction_title_font_size = 0x7F060044;
		public static final int subs_instruction_font_size = 0x7F060045;
		public static final int subs_info_font_size = 0x7F060046;
		public static final int subs_auth_code_font_size = 0x7F060047;
		public static final int subs_title_margin_top_land = 0x7F060048;
		public static final int subs_button_margin_top_land = 0x7F060049;
		public static final int subs_instruction_margin_top_land = 0x7F06004A;
		public static final int subs_instruction_margin_leftright_land = 0x7F06004B;
		public static final int subs_explain_margin_right_land = 0x7F06004C;
		public static final int subs_explain_margin_top_land = 0x7F06004D;
	
		/**
		 * alphabet_size (0x004E) and the two umeng_socialize_pad_window_ sizes (0x004F, 0x0050)
		 * close the class.
		 */
		public static final int alphabet_size = 0x7F06004E;
		public static final int umeng_socialize_pad_window_height = 0x7F06004F;
		public static final int umeng_socialize_pad_window_width = 0x7F060050;

	}

	/**
	 * Color ids use type byte 0x05, with entries 0x0000 to 0x000E. transparent100_background
	 * (0x0001) is declared before transparent_background (0x0000). Each value is an id, and the
	 * colour itself comes from the platform's colour lookup.
	 */
	public static final class Colors {
		public static final int transparent100_background = 0x7F050001;
		public static final int transparent_background = 0x7F050000;
		/**
		 * The umeng_socialize_ colours take 0x0002 to 0x000E, one per line in rising order.
		 */
		public static final int umeng_socialize_comments_bg = 0x7F050002;
		public static final int umeng_socialize_color_group = 0x7F050003;
		public static final int umeng_socialize_list_item_textcolor = 0x7F050004;
		public static final int umeng_socialize_list_item_bgcolor = 0x7F050005;
		/**
		 * Colors.umeng_socialize_divider is 0x7F050006; the Style and Ids entries with this name
		 * have types 0x0B and 0x0D.
		 */
		public static final int umeng_socialize_divider = 0x7F050006;
		public static final int umeng_socialize_text_time = 0x7F050007;
		public static final int umeng_socialize_text_title = 0x7F050008;
		public static final int umeng_socialize_text_friends_list = 0x7F050009;
		public static final int umeng_socialize_text_share_content = 0x7F05000A;
		public static final int umeng_socialize_ucenter_bg = 0x7F05000B;
		public static final int umeng_socialize_text_ucenter = 0x7F05000C;
		public static final int umeng_socialize_edit_bg = 0x7F05000D;
		public static final int umeng_socialize_grid_divider_line = 0x7F05000E;
	}

	/**
	 * Boolean ids use type byte 0x07, and there is one entry. has_banner is the id, not the flag.
	 * The boolean is read through the platform's boolean lookup with 0x7F070000.
	 */
	public static final class Bools {
		public static final int has_banner = 0x7F070000;
	}

	/**
	 * Attribute ids use type byte 0x01. Each value equals the element of
	 * Styleable.StaggeredGridView at the same position. For example, column_count is
	 * StaggeredGridView[StaggeredGridView_column_count], that is StaggeredGridView[0] =
	 * 0x7F010000. Changing one side alone breaks that match.
	 */
	public static final class Attrs {
		public static final int column_count = 0x7F010000;
		public static final int column_count_portrait = 0x7F010001;
		public static final int column_count_landscape = 0x7F010002;
		public static final int item_margin = 0x7F010003;
		/**
		 * The four grid_padding ids (0x0004 to 0x0007) keep the left, right, top, bottom order of
		 * Styleable's padding indexes 4 to 7.
		 */
		public static final int grid_paddingLeft = 0x7F010004;
		public static final int grid_paddingRight = 0x7F010005;
		public static final int grid_paddingTop = 0x7F010006;
		public static final int grid_paddingBottom = 0x7F010007;
	}

	/**
	 * Menu ids use type byte 0x0A, and bookcase is the only entry, 0x7F0A0000.
	 */
	public static final class Menus {
		public static final int bookcase = 0x7F0A0000;
	}

	/**
	 * Animation ids use type byte 0x04. Entries run 0x0000 to 0x0014, one per line in rising
	 * order. fade_in (0x0002) and fadein (0x0004) are distinct entries, as are fade_out (0x0003)
	 * and fadeout (0x0005), so one cannot stand in for the other.
	 */
	public static final class Animation {
		/**
		 * arrow_left and arrow_right are animation entries 0 and 1. The arrow images in Drawables,
		 * such as ic_arrow_left 0x7F020025, have type 0x02.
		 */
		public static final int arrow_left = 0x7F040000;
		public static final int arrow_right = 0x7F040001;
		public static final int fade_in = 0x7F040002;
		public static final int fade_out = 0x7F040003;
		public static final int fadein = 0x7F040004;
		public static final int fadeout = 0x7F040005;
		/**
		 * hide_navigator (0x0006) and show_navigator (0x000D) are separate entries, as are
		 * hide_thumbs (0x0007) and show_thumbs (0x000E). Each show entry sits seven above its hide
		 * entry.
		 */
		public static final int hide_navigator = 0x7F040006;
		public static final int hide_thumbs = 0x7F040007;
		/**
		 * The push_ animations take 0x0008 to 0x000B: left in, left out, right in, right out.
		 */
		public static final int push_left_in = 0x7F040008;
		public static final int push_left_out = 0x7F040009;
		public static final int push_right_in = 0x7F04000A;
		public static final int push_right_out = 0x7F04000B;

		public static final int scale_background = 0x7F04000C;
		public static final int show_navigator = 0x7F04000D;
		public static final int show_thumbs = 0x7F04000E;
		/**
		 * The umeng_socialize_ animations take 0x000F to 0x0014.
		 * umeng_socialize_shareboard_animation_in and _out (0x0011, 0x0012) differ from the style
		 * umeng_socialize_shareboard_animation (0x7F0B0015).
		 */
		public static final int umeng_socialize_fade_in = 0x7F04000F;
		public static final int umeng_socialize_fade_out = 0x7F040010;
		public static final int umeng_socialize_shareboard_animation_in = 0x7F040011;
		public static final int umeng_socialize_shareboard_animation_out = 0x7F040012;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7F040013;
		/**
		 * umeng_socialize_slide_out_from_bottom holds the highest animation entry, 0x7F040014, so
		 * the next free entry in this class is 0x0015.
		 */
		public static final int umeng_socialize_slide_out_from_bottom = 0x7F040014;

	}
}
