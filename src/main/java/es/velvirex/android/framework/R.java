package es.velvirex.android.framework;

public final class R {
    public static final class anim {
        public static final int alpha = 0x7f040000;
    }
    public static final class attr {
        public static final int associatedAction = 0x7f01001f;
        public static final int animation = 0x7f010015;
        public static final int animationDescriptor = 0x7f010016;
        public static final int animationTextColor = 0x7f010018;
        public static final int animationType = 0x7f010017;
        public static final int background = 0x7f010019;
        public static final int backgroundDescriptor = 0x7f01001a;
        public static final int backgroundRounded = 0x7f01001b;
        public static final int formatAlgorithm = 0x7f01001c;
        public static final int formatParam1 = 0x7f01001d;
        public static final int formatParam2 = 0x7f01001e;
        public static final int colorDescriptor = 0x7f010021;
        public static final int coloredText = 0x7f010020;
        public static final int confirm_logout = 0x7f01000c;
        public static final int fetch_user_info = 0x7f01000d;
        public static final int login_text = 0x7f01000e;
        public static final int logout_text = 0x7f01000f;
        public static final int multi_select = 0x7f010007;
        public static final int preset_size = 0x7f010010;
        public static final int radius_in_meters = 0x7f010008;
        public static final int results_limit = 0x7f010009;
        public static final int search_text = 0x7f01000a;
        public static final int show_search_box = 0x7f01000b;
        public static final int show_pictures = 0x7f010000;
        public static final int show_title_bar = 0x7f010002;
        public static final int extra_fields = 0x7f010001;
        public static final int done_button_text = 0x7f010004;
        public static final int title_text = 0x7f010003;
        public static final int title_bar_background = 0x7f010005;
        public static final int done_button_background = 0x7f010006;
        public static final int is_cropped = 0x7f010011;
        public static final int srcAlgorithm = 0x7f010012;
        public static final int srcParam1 = 0x7f010013;
        public static final int srcParam2 = 0x7f010014;
    }
    public static final class color {
        public static final int com_facebook_picker_search_bar_background = 0x7f080000;
        public static final int com_facebook_picker_search_bar_text = 0x7f080001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f080004;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f080003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f080005;
        public static final int com_facebook_loginview_text_color = 0x7f080006;
        public static final int carouselNavigator_color = 0x7f080013;
        public static final int positive_up = 0x7f080007;
        public static final int positive_down = 0x7f080008;
        public static final int positive_animation = 0x7f080009;
        public static final int neutral_up = 0x7f08000a;
        public static final int neutral_down = 0x7f08000b;
        public static final int neutral_animation = 0x7f08000c;
        public static final int negative_up = 0x7f08000d;
        public static final int negative_down = 0x7f08000e;
        public static final int negative_animation = 0x7f08000f;
        public static final int com_facebook_blue = 0x7f080002;
        public static final int status_auction = 0x7f080012;
        public static final int status_closed = 0x7f080011;
        public static final int status_open = 0x7f080010;
    }
    public static final class dimen {
        public static final int com_facebook_picker_place_image_size = 0x7f070000;
        public static final int com_facebook_picker_divider_width = 0x7f070001;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f070002;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f070003;
        public static final int com_facebook_loginview_padding_left = 0x7f070004;
        public static final int com_facebook_loginview_padding_right = 0x7f070005;
        public static final int com_facebook_loginview_padding_top = 0x7f070006;
        public static final int com_facebook_loginview_padding_bottom = 0x7f070007;
        public static final int com_facebook_loginview_compound_drawable_padding = 0x7f070008;
        public static final int com_facebook_loginview_text_size = 0x7f070009;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f07000a;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f07000b;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f07000c;
    }
    public static final class drawable {
        public static final int com_facebook_loginbutton_silver = 0x7f020013;
        public static final int com_facebook_picker_top_button = 0x7f02001d;
        public static final int com_facebook_button_blue = 0x7f020005;
        public static final int com_facebook_button_blue_normal = 0x7f020007;
        public static final int com_facebook_button_blue_pressed = 0x7f020008;
        public static final int com_facebook_button_blue_focused = 0x7f020006;
        public static final int com_facebook_picker_default_separator_color = 0x7f0200e9;
        public static final int com_facebook_picker_magnifier = 0x7f02001c;
        public static final int com_facebook_picker_item_background = 0x7f020015;
        public static final int com_facebook_profile_default_icon = 0x7f02001f;
        public static final int com_facebook_top_button = 0x7f020023;
        public static final int com_facebook_top_background = 0x7f020022;
        public static final int com_facebook_button_check_on = 0x7f02000b;
        public static final int com_facebook_button_check_off = 0x7f02000a;
        public static final int com_facebook_picker_list_selector_disabled = 0x7f02001b;
        public static final int com_facebook_picker_list_pressed = 0x7f020018;
        public static final int com_facebook_picker_list_longpressed = 0x7f020017;
        public static final int com_facebook_picker_list_focused = 0x7f020016;
        public static final int com_facebook_place_default_icon = 0x7f02001e;
        public static final int com_facebook_button_grey_focused = 0x7f02000c;
        public static final int com_facebook_logo = 0x7f020014;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f020020;
        public static final int com_facebook_list_section_header_background = 0x7f020012;
        public static final int com_facebook_button_grey_pressed = 0x7f02000e;
        public static final int com_facebook_picker_list_selector_background_transition = 0x7f02001a;
        public static final int com_facebook_picker_list_selector = 0x7f020019;
        public static final int com_facebook_close = 0x7f02000f;
        public static final int bgtoggle = 0x7f020003;
        public static final int button_components_rounded_blue = 0x7f020004;
        public static final int com_facebook_button_check = 0x7f020009;
        public static final int com_facebook_button_grey_normal = 0x7f02000d;
        public static final int com_facebook_inverse_icon = 0x7f020010;
        public static final int com_facebook_list_divider = 0x7f020011;
        public static final int com_facebook_profile_picture_blank_square = 0x7f020021;
        public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020024;
        public static final int help_background = 0x7f02002c;
        public static final int menu_child_background = 0x7f0200d7;
        public static final int menu_parent_background = 0x7f0200d8;
        public static final int off = 0x7f0200da;
        public static final int on = 0x7f0200db;
        public static final int popup_header_bar = 0x7f0200dd;
        public static final int rounded_shape = 0x7f0200de;
        public static final int rounded_shape_greygradient = 0x7f0200df;
        public static final int rounded_shape_stroke_index_map_item = 0x7f0200e4;
        public static final int tabs_components_rounded_blue = 0x7f0200e7;
    }
    public static final class id {
        public static final int com_facebook_picker_list_view = 0x7f0b0019;
        public static final int com_facebook_picker_activity_circle = 0x7f0b001a;
        public static final int com_facebook_login_activity_progress_bar = 0x7f0b001b;
        public static final int com_facebook_picker_row_activity_circle = 0x7f0b001c;
        public static final int com_facebook_picker_checkbox = 0x7f0b001d;
        public static final int com_facebook_picker_image = 0x7f0b001e;
        public static final int com_facebook_picker_profile_pic_stub = 0x7f0b001f;
        public static final int com_facebook_picker_title = 0x7f0b0020;
        public static final int com_facebook_picker_checkbox_stub = 0x7f0b0021;
        public static final int com_facebook_picker_list_section_header = 0x7f0b0022;
        public static final int com_facebook_picker_top_bar = 0x7f0b0023;
        public static final int com_facebook_picker_divider = 0x7f0b0025;
        public static final int com_facebook_picker_done_button = 0x7f0b0024;
        public static final int com_facebook_picker_title_bar = 0x7f0b0027;
        public static final int com_facebook_picker_title_bar_stub = 0x7f0b0026;
        public static final int picker_subtitle = 0x7f0b0028;
        public static final int com_facebook_usersettingsfragment_login_button = 0x7f0b002d;
        public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0b002c;
        public static final int com_facebook_picker_search_text = 0x7f0b002a;
        public static final int com_facebook_search_bar_view = 0x7f0b0029;
        public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0b002b;
        public static final int menu_list_item = 0x7f0b0005;
        public static final int large = 0x7f0b0007;
        public static final int news_detail = 0x7f0b0004;
        public static final int small = 0x7f0b0009;
        public static final int news_detail_time = 0x7f0b003a;
        public static final int progressBarCarouselChart = 0x7f0b006f;
        public static final int news_detail_date = 0x7f0b0039;
        public static final int mytabhost = 0x7f0b0017;
        public static final int sectionable_list_container = 0x7f0b0002;
        public static final int basecomponentIdLinearlayout = 0x7f0b0014;
        public static final int news_detail_title = 0x7f0b003e;
        public static final int news_detail_separtor_2 = 0x7f0b0040;
        public static final int news_detail_separtor_1 = 0x7f0b003f;
        public static final int basecomponent_progressBar = 0x7f0b0015;
        public static final int news_detail_sourceText = 0x7f0b0043;
        public static final int navi = 0x7f0b004e;
        public static final int sectionable_list_header = 0x7f0b0001;
        public static final int other_menu_item_level_0_label = 0x7f0b0065;
        public static final int normal = 0x7f0b0008;
        public static final int other_clickon_velvirex_webview = 0x7f0b0052;
        public static final int controls_file_component = 0x7f0b0000;
        public static final int other_loginform_velvirex_login_form = 0x7f0b0058;
        public static final int other_loginform_velvirex_webview1_container = 0x7f0b0054;
        public static final int other_clickon_velvirex_progressbar = 0x7f0b0051;
        public static final int progressBar = 0x7f0b000f;
        public static final int other_ad_layout = 0x7f0b0048;
        public static final int containerListView_list = 0x7f0b006c;
        public static final int other_loginform_velvirex_facebook_sign_in_button = 0x7f0b0057;
        public static final int gallery = 0x7f0b004f;
        public static final int other_loginform_velvirex_login_form_field_user = 0x7f0b0059;
        public static final int txt_period_title = 0x7f0b004c;
        public static final int other_ad_button_close_container = 0x7f0b0049;
        public static final int quote_instrumentslist_sectionable_header = 0x7f0b0070;
        public static final int news_list_item_header = 0x7f0b0045;
        public static final int news_detail_sourcelabel = 0x7f0b0044;
        public static final int quote_instrumentslist_sectionable_item = 0x7f0b0071;
        public static final int other_menu_item_level_1_container = 0x7f0b0067;
        public static final int other_loginform_velvirex_user_information_text_container = 0x7f0b005d;
        public static final int news_list_item_title = 0x7f0b0047;
        public static final int other_clickon_velvirex_container = 0x7f0b0050;
        public static final int other_searcher_searchviewProgressBar = 0x7f0b006e;
        public static final int other_loginform_velvirex_user_information = 0x7f0b005c;
        public static final int other_menu_item_level_1_label = 0x7f0b0069;
        public static final int other_loginform_velvirex_user_information_button_disconnect = 0x7f0b005f;
        public static final int news_detail_datetime_layout = 0x7f0b0038;
        public static final int basecomponent_textviewNoData = 0x7f0b0016;
        public static final int other_loginform_velvirex_login_form_button_send = 0x7f0b005b;
        public static final int news_detail_bottom = 0x7f0b0042;
        public static final int LinearLayout01 = 0x7f0b0018;
        public static final int other_searcher_layout = 0x7f0b006d;
        public static final int other_ad_container_adview = 0x7f0b004b;
        public static final int other_loginform_velvirex_user_information_progressBar = 0x7f0b0060;
        public static final int other_loginform_velvirex_contact_container = 0x7f0b0061;
        public static final int other_menu_item = 0x7f0b0063;
        public static final int other_loginform_velvirex_text1_container = 0x7f0b0053;
        public static final int other_loginform_velvirex_contact_text = 0x7f0b0062;
        public static final int other_ad_button_close = 0x7f0b004a;
        public static final int news_detail_detail_layout = 0x7f0b003d;
        public static final int other_menu_item_level_0_container = 0x7f0b0064;
        public static final int gallery_container = 0x7f0b004d;
        public static final int other_menu_item_level_0_greyline = 0x7f0b0066;
        public static final int other_loginform_velvirex_user_information_text = 0x7f0b005e;
        public static final int other_menu_item_level_1_blackline = 0x7f0b006a;
        public static final int news_detail_detail = 0x7f0b0041;
        public static final int news_detail_header_layout = 0x7f0b003b;
        public static final int other_loginform_velvirex_dynamic_container = 0x7f0b0055;
        public static final int news_detail_header = 0x7f0b003c;
        public static final int other_loginform_velvirex_login_form_field_password = 0x7f0b005a;
        public static final int news_list_time = 0x7f0b0046;
        public static final int news_list_item = 0x7f0b0003;
        public static final int other_loginform_velvirex_login_socialnetworks = 0x7f0b0056;
        public static final int other_menu_item_level_1_icon = 0x7f0b0068;
        public static final int main_activity_container = 0x7f0b006b;
        public static final int window_component_title = 0x7f0b0077;
    }
    public static final class layout {
        public static final int com_facebook_picker_checkbox = 0x7f03000b;
        public static final int com_facebook_picker_list_row = 0x7f03000d;
        public static final int com_facebook_picker_list_section_header = 0x7f03000e;
        public static final int com_facebook_picker_search_box = 0x7f03000f;
        public static final int news_list_item = 0x7f03001c;
        public static final int news_detail = 0x7f03001b;
        public static final int basecomponent = 0x7f030005;
        public static final int basecomponent_progressbar = 0x7f030006;
        public static final int basecomponent_tabhost = 0x7f030007;
        public static final int com_facebook_search_bar_layout = 0x7f030014;
        public static final int other_searcher_item = 0x7f030026;
        public static final int com_facebook_friendpickerfragment = 0x7f030008;
        public static final int com_facebook_picker_title_bar = 0x7f030010;
        public static final int quote_instrumentslist_sectionable_item = 0x7f03002a;
        public static final int com_facebook_usersettingsfragment = 0x7f030015;
        public static final int other_carouselimages_item = 0x7f03001f;
        public static final int com_facebook_placepickerfragment_list_row = 0x7f030013;
        public static final int com_facebook_picker_image = 0x7f03000c;
        public static final int quote_instrumentslist_asynclist_container = 0x7f030029;
        public static final int com_facebook_placepickerfragment = 0x7f030012;
        public static final int other_clickon = 0x7f030020;
        public static final int other_ad_item = 0x7f03001e;
        public static final int quote_instrumentslist_sectionable_item_header = 0x7f03002b;
        public static final int other_menulistview_asynclist_container = 0x7f030025;
        public static final int other_menu_item_level_1 = 0x7f030024;
        public static final int other_menu_item_level_0 = 0x7f030023;
        public static final int other_menu_item = 0x7f030022;
        public static final int com_facebook_login_activity_layout = 0x7f030009;
        public static final int other_loginform = 0x7f030021;
        public static final int news_list_item_header = 0x7f03001d;
        public static final int quote_instrumentdetail_view_carousel_images = 0x7f030028;
        public static final int com_facebook_picker_activity_circle_row = 0x7f03000a;
        public static final int com_facebook_picker_title_bar_stub = 0x7f030011;
        public static final int quote_instrumentdetail_view_carousel_chart = 0x7f030027;
    }
    public static final class string {
        public static final int com_facebook_loading = 0x7f090011;
        public static final int com_facebook_internet_permission_error_title = 0x7f090012;
        public static final int com_facebook_internet_permission_error_message = 0x7f090013;
        public static final int com_facebook_requesterror_web_login = 0x7f090014;
        public static final int com_facebook_requesterror_relogin = 0x7f090015;
        public static final int com_facebook_requesterror_password_changed = 0x7f090016;
        public static final int com_facebook_requesterror_reconnect = 0x7f090017;
        public static final int com_facebook_requesterror_permissions = 0x7f090018;
        public static final int com_facebook_loginview_log_in_button = 0x7f090002;
        public static final int com_facebook_loginview_log_out_button = 0x7f090001;
        public static final int com_facebook_loginview_logged_in_as = 0x7f090003;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f090004;
        public static final int com_facebook_loginview_log_out_action = 0x7f090005;
        public static final int com_facebook_loginview_cancel_action = 0x7f090006;
        public static final int com_facebook_logo_content_description = 0x7f090007;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f090008;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f090009;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f09000a;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f090000;
        public static final int com_facebook_picker_done_button_text = 0x7f09000e;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f09000b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f09000c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f09000d;
        public static final int com_facebook_choose_friends = 0x7f09000f;
        public static final int com_facebook_nearby = 0x7f090010;
    }
    public static final class style {
        public static final int text14 = 0x7f0a0008;
        public static final int VelvirexTheme = 0x7f0a0002;
        public static final int text10 = 0x7f0a0004;
        public static final int text18 = 0x7f0a000c;
        public static final int text18shadow = 0x7f0a000d;
        public static final int text24 = 0x7f0a0011;
        public static final int text16 = 0x7f0a000b;
        public static final int text12 = 0x7f0a0006;
        public static final int text36 = 0x7f0a0013;
        public static final int com_facebook_loginview_default_style = 0x7f0a0000;
        public static final int shadow = 0x7f0a0003;
        public static final int text36shadow = 0x7f0a0014;
        public static final int text14italic = 0x7f0a0009;
        public static final int text12italic = 0x7f0a0007;
        public static final int text20 = 0x7f0a000e;
        public static final int text48 = 0x7f0a0015;
        public static final int text15 = 0x7f0a000a;
        public static final int AppBaseTheme = 0x7f0a0016;
        public static final int text20shadow = 0x7f0a000f;
        public static final int com_facebook_loginview_silver_style = 0x7f0a0001;
        public static final int text22 = 0x7f0a0010;
        public static final int text24shadow = 0x7f0a0012;
        public static final int text11 = 0x7f0a0005;
    }
    public static final class styleable {
        public static final int ControlViewTextView_animationDescriptor = 1;
        public static final int ControlViewTextView_formatAlgorithm = 4;
        public static final int ControlViewTextView_animation = 0;
        public static final int ControlViewImageView_animation = 3;
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int ControlViewImageView_srcAlgorithm = 0;
        public static final int ControlViewScrollView_backgroundRounded = 2;
        public static final int ControlViewScrollView_background = 0;
        public static final int ControlViewTextView_formatParam2 = 6;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int ControlViewLinearLayout_backgroundRounded = 2;
        public static final int ControlViewImageView_srcParam1 = 1;
        public static final int ControlViewImageView_srcParam2 = 2;
        public static final int ControlViewRelativeLayout_background = 0;
        public static final int ControlViewImageView_animationType = 5;
        public static final int ControlViewLinearLayout_associatedAction = 3;
        public static final int ControlViewLinearLayout_background = 0;
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int ControlViewRelativeLayout_backgroundRounded = 2;
        public static final int ControlViewImageView_animationDescriptor = 4;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int ControlViewButton_associatedAction = 0;
        public static final int ControlViewScrollView_backgroundDescriptor = 1;
        public static final int ControlViewRelativeLayout_associatedAction = 3;
        public static final int ControlViewTextView_animationType = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int ControlViewScrollView_associatedAction = 3;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int ControlViewLinearLayout_backgroundDescriptor = 1;
        public static final int ControlViewTextView_animationTextColor = 3;
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int ControlViewTextView_formatParam1 = 5;
        public static final int ControlViewTextView_colorDescriptor = 9;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        public static final int ControlViewTextView_associatedAction = 7;
        public static final int ControlViewTextView_coloredText = 8;
        public static final int ControlViewImageView_associatedAction = 6;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_friend_picker_fragment = {
        	R.attr.multi_select,
        };
        public static final int[] com_facebook_picker_fragment = {
        	R.attr.show_pictures,
        	R.attr.extra_fields,
        	R.attr.show_title_bar,
        	R.attr.title_text,
        	R.attr.done_button_text,
        	R.attr.title_bar_background,
        	R.attr.done_button_background,
        };
        public static final int[] com_facebook_place_picker_fragment = {
        	R.attr.radius_in_meters,
        	R.attr.results_limit,
        	R.attr.search_text,
        	R.attr.show_search_box,
        };
        public static final int[] ControlViewButton = {
        	R.attr.associatedAction,
        };
        public static final int[] ControlViewImageView = {
        	R.attr.srcAlgorithm,
        	R.attr.srcParam1,
        	R.attr.srcParam2,
        	R.attr.animation,
        	R.attr.animationDescriptor,
        	R.attr.animationType,
        	R.attr.associatedAction,
        };
        public static final int[] com_facebook_profile_picture_view = {
        	R.attr.preset_size,
        	R.attr.is_cropped,
        };
        public static final int ControlViewRelativeLayout_backgroundDescriptor = 1;
        public static final int[] com_facebook_login_view = {
        	R.attr.confirm_logout,
        	R.attr.fetch_user_info,
        	R.attr.login_text,
        	R.attr.logout_text,
        };
        public static final int[] ControlViewLinearLayout = {
        	R.attr.background,
        	R.attr.backgroundDescriptor,
        	R.attr.backgroundRounded,
        	R.attr.associatedAction,
        };
        public static final int[] ControlViewRelativeLayout = {
        	R.attr.background,
        	R.attr.backgroundDescriptor,
        	R.attr.backgroundRounded,
        	R.attr.associatedAction,
        };
        public static final int[] ControlViewScrollView = {
        	R.attr.background,
        	R.attr.backgroundDescriptor,
        	R.attr.backgroundRounded,
        	R.attr.associatedAction,
        };
        public static final int[] ControlViewTextView = {
        	R.attr.animation,
        	R.attr.animationDescriptor,
        	R.attr.animationType,
        	R.attr.animationTextColor,
        	R.attr.formatAlgorithm,
        	R.attr.formatParam1,
        	R.attr.formatParam2,
        	R.attr.associatedAction,
        	R.attr.coloredText,
        	R.attr.colorDescriptor,
        };
    }
}
