package nl.norreren.elravo;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_appVersion=0x7f050000;
        public static final int ga_autoActivityTracking=0x7f050001;
        public static final int ga_reportUncaughtExceptions=0x7f050002;
        public static final int ga_debug=0x7f050003;
        public static final int is_test=0x7f050004;
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int white=0x7f060001;
        public static final int branded=0x7f060002;
        public static final int branded_header=0x7f060003;
        public static final int tab_text=0x7f060004;
        public static final int tab_text_inside_ab=0x7f060005;
    }
    public static final class dimen {
        public static final int textsize_tiny=0x7f070000;
        public static final int textSize_small=0x7f070001;
        public static final int textSize=0x7f070002;
        public static final int textSize_medium=0x7f070003;
        public static final int textSize_big=0x7f070004;
        public static final int tab_textSize=0x7f070005;
        public static final int activity_screen_margins=0x7f070006;
        public static final int padding_info_window_side=0x7f070007;
        public static final int padding_info_window_bottom=0x7f070008;
        public static final int padding_bottom_tab=0x7f070009;
        public static final int info_window_icon_size=0x7f07000a;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020012;
        public static final int ab_transparent_dsw=0x7f020005;
        public static final int ab_solid_dsw=0x7f020002;
        public static final int ab_bottom_solid_dsw=0x7f020001;
        public static final int ab_stacked_solid_dsw=0x7f020003;
        public static final int ab_texture_tile_dsw=0x7f020004;
        public static final int ab_background_textured_dsw=0x7f020000;
        public static final int cab_background_top_dsw=0x7f02000d;
        public static final int cab_background_bottom_dsw=0x7f02000c;
        public static final int spinner_background_ab_dsw=0x7f020024;
        public static final int spinner_ab_default_dsw=0x7f020020;
        public static final int spinner_ab_focused_dsw=0x7f020022;
        public static final int spinner_ab_pressed_dsw=0x7f020023;
        public static final int spinner_ab_disabled_dsw=0x7f020021;
        public static final int menu_dropdown_panel_dsw=0x7f02001a;
        public static final int progress_primary_dsw=0x7f02001d;
        public static final int progress_secondary_dsw=0x7f02001e;
        public static final int progress_bg_dsw=0x7f02001b;
        public static final int progress_horizontal_dsw=0x7f02001c;
        public static final int btn_cab_done_default_dsw=0x7f020008;
        public static final int btn_cab_done_focused_dsw=0x7f02000a;
        public static final int btn_cab_done_pressed_dsw=0x7f02000b;
        public static final int btn_cab_done_dsw=0x7f020009;
        public static final int list_pressed_dsw=0x7f020015;
        public static final int list_focused_dsw=0x7f020014;
        public static final int tab_selected_focused_dsw=0x7f02002e;
        public static final int tab_selected_pressed_dsw=0x7f02002f;
        public static final int tab_selected_dsw=0x7f02002d;
        public static final int tab_unselected_focused_dsw=0x7f020031;
        public static final int tab_unselected_pressed_dsw=0x7f020032;
        public static final int tab_unselected_dsw=0x7f020030;
        public static final int tab_inside_ab_selected_focused_dsw=0x7f020028;
        public static final int tab_inside_ab_selected_pressed_dsw=0x7f020029;
        public static final int tab_inside_ab_selected_dsw=0x7f020027;
        public static final int tab_inside_ab_unselected_focused_dsw=0x7f02002b;
        public static final int tab_inside_ab_unselected_pressed_dsw=0x7f02002c;
        public static final int tab_inside_ab_unselected_dsw=0x7f02002a;
        public static final int selectable_background_dsw=0x7f02001f;
        public static final int background_splash=0x7f020007;
        public static final int background_info_window=0x7f020006;
        public static final int marker_ziekenhuis=0x7f020019;
        public static final int marker_apotheek=0x7f020016;
        public static final int marker_huisarts=0x7f020018;
        public static final int ic_directions=0x7f02000f;
        public static final int tab_indicator_ab_branded=0x7f020025;
        public static final int tab_indicator_ab_branded_tab_inside_ab=0x7f020026;
        public static final int ic_huisarts=0x7f020010;
        public static final int ic_apotheek=0x7f02000e;
        public static final int ic_ziekenhuis=0x7f020013;
        public static final int marker_huidige_locatie=0x7f020017;
        public static final int ic_info=0x7f020011;
    }
    public static final class id {
        public static final int map=0x7f0b0002;
        public static final int activity_splash=0x7f0b0003;
        public static final int progressBar=0x7f0b0004;
        public static final int activity_info_zorgaanbieder=0x7f0b0005;
        public static final int zorgaanbieder_naam=0x7f0b0006;
        public static final int zorgaanbieder_adres_en_afstand_text_container=0x7f0b0008;
        public static final int zorgaanbieder_adres_straat=0x7f0b0009;
        public static final int zorgaanbieder_adres_postcode=0x7f0b000a;
        public static final int zorgaanbieder_afstand=0x7f0b000b;
        public static final int zorgaanbieder_icon_route=0x7f0b000c;
        public static final int zorgaanbieder_telefoon=0x7f0b000d;
        public static final int zorgaanbieder_adres_en_afstand=0x7f0b0007;
        public static final int zorgaanbieder_website=0x7f0b000e;
        public static final int marker_info_window_text_container=0x7f0b0010;
        public static final int marker_info_window=0x7f0b000f;
        public static final int marker_info_window_address=0x7f0b0012;
        public static final int marker_info_window_title=0x7f0b0011;
        public static final int marker_info_window_icon=0x7f0b0013;
        public static final int tab=0x7f0b0014;
        public static final int tab_icon=0x7f0b0015;
        public static final int tab_title=0x7f0b0016;
        public static final int action_info=0x7f0b0017;
        public static final int activity_info=0x7f0b0000;
        public static final int info_text=0x7f0b0001;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int activity_map=0x7f030001;
        public static final int activity_splash=0x7f030002;
        public static final int activity_zorgaanbieder_details=0x7f030003;
        public static final int marker_info_window=0x7f030004;
        public static final int tab_layout=0x7f030005;
        public static final int activity_info=0x7f030000;
    }
    public static final class menu {
        public static final int menu_map=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f040011;
        public static final int default_location=0x7f04000d;
        public static final int default_location_full=0x7f04000e;
        public static final int default_location_lat=0x7f04000f;
        public static final int default_location_long=0x7f040010;
        public static final int webservice_url=0x7f040012;
        public static final int analytics=0x7f040013;
        public static final int screen_type=0x7f040014;
        public static final int api_key=0x7f040015;
        public static final int google_maps_intent_url=0x7f040016;
        public static final int actionbar_info=0x7f040017;
        public static final int tab1=0x7f040018;
        public static final int tab2=0x7f040019;
        public static final int tab3=0x7f04001a;
        public static final int adres_onbekend=0x7f04001b;
        public static final int naam_zorgaanbieder_onbekend=0x7f04001c;
        public static final int ja=0x7f04001d;
        public static final int nee=0x7f04001e;
        public static final int ok=0x7f04001f;
        public static final int next=0x7f040020;
        public static final int back=0x7f040021;
        public static final int splash_toast_even_geduld=0x7f040022;
        public static final int locatie_onbekend_title=0x7f040023;
        public static final int locatie_onbekend_text=0x7f040024;
        public static final int netwerk_is_sneller_title=0x7f040025;
        public static final int netwerk_is_sneller_text=0x7f040026;
        public static final int no_location_found_title=0x7f040027;
        public static final int no_location_found_text=0x7f040028;
        public static final int no_internet_title=0x7f040029;
        public static final int no_internet_text=0x7f04002a;
        public static final int server_error_title=0x7f04002b;
        public static final int server_error_text=0x7f04002c;
        public static final int unknown_error_title=0x7f04002d;
        public static final int unknown_error_text=0x7f04002e;
        public static final int contentDescription_splash_background=0x7f04002f;
        public static final int contentDescription_tab_image=0x7f040030;
        public static final int contentDescription_info_icon_zorgaanbieder=0x7f040031;
        public static final int contentDescription_info_icon_route=0x7f040032;
        public static final int JsonPost_format=0x7f040033;
        public static final int info_text=0x7f040034;
        public static final int fragment_huisartsen=0x7f040006;
        public static final int zorgverzekeraar=0x7f040009;
        public static final int zorgverzekeraar_adres=0x7f04000a;
        public static final int email=0x7f04000c;
        public static final int website=0x7f04000b;
        public static final int ga_trackingId=0x7f040000;
        public static final int ga_logLevel=0x7f040001;
        public static final int nl_elravo_SplashActivity=0x7f040002;
        public static final int nl_elravo_MapActivity=0x7f040003;
        public static final int nl_elravo_InfoActivity=0x7f040004;
        public static final int nl_elravo_ZorgaanbiederDetailActivity=0x7f040005;
        public static final int fragment_apotheken=0x7f040007;
        public static final int fragment_ziekenhuizen=0x7f040008;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int info_window=0x7f090001;
        public static final int zorgaanbieder_title=0x7f090002;
        public static final int zorgaanbieder_header=0x7f090003;
        public static final int Theme_Dsw=0x7f090004;
        public static final int ActionBar_Solid_Dsw=0x7f090005;
        public static final int ActionBar_Transparent_Dsw=0x7f090006;
        public static final int PopupMenu_Dsw=0x7f090007;
        public static final int DropDownListView_Dsw=0x7f090008;
        public static final int ActionBarTabStyle_Dsw=0x7f090009;
        public static final int DropDownNav_Dsw=0x7f09000a;
        public static final int ProgressBar_Dsw=0x7f09000b;
        public static final int ActionButton_CloseMode_Dsw=0x7f09000c;
        public static final int Theme_Dsw_Widget=0x7f09000d;
    }
}
