package nl.elravo;

public final class R {
    public static final class bool {
        public static final int ga_appVersion = 2131034112;
        public static final int ga_autoActivityTracking = 2131034113;
        public static final int ga_debug = 2131034115;
        public static final int ga_reportUncaughtExceptions = 2131034114;
        public static final int is_test = 2131034116;
    }

    public static final class color {
        public static final int black = 2131099648;
        public static final int branded = 2131099650;
        public static final int branded_header = 2131099651;
        public static final int tab_text = 2131099652;
        public static final int tab_text_inside_ab = 2131099653;
        public static final int white = 2131099649;
    }

    public static final class dimen {
        public static final int activity_screen_margins = 2131165190;
        public static final int info_window_icon_size = 2131165194;
        public static final int padding_bottom_tab = 2131165193;
        public static final int padding_info_window_bottom = 2131165192;
        public static final int padding_info_window_side = 2131165191;
        public static final int tab_textSize = 2131165189;
        public static final int textSize = 2131165186;
        public static final int textSize_big = 2131165188;
        public static final int textSize_medium = 2131165187;
        public static final int textSize_small = 2131165185;
        public static final int textsize_tiny = 2131165184;
    }

    public static final class drawable {
        public static final int background_info_window = 2130837510;
        public static final int background_splash = 2130837511;
        public static final int ic_apotheek = 2130837518;
        public static final int ic_directions = 2130837519;
        public static final int ic_huisarts = 2130837520;
        public static final int ic_info = 2130837521;
        public static final int ic_launcher = 2130837522;
        public static final int ic_ziekenhuis = 2130837523;
        public static final int marker_apotheek = 2130837526;
        public static final int marker_huidige_locatie = 2130837527;
        public static final int marker_huisarts = 2130837528;
        public static final int marker_ziekenhuis = 2130837529;
        public static final int tab_indicator_ab_branded = 2130837541;
        public static final int tab_indicator_ab_branded_tab_inside_ab = 2130837542;
    }

    public static final class id {
        public static final int action_info = 2131427351;
        public static final int activity_info = 2131427328;
        public static final int activity_info_zorgaanbieder = 2131427333;
        public static final int activity_splash = 2131427331;
        public static final int info_text = 2131427329;
        public static final int map = 2131427330;
        public static final int marker_info_window = 2131427343;
        public static final int marker_info_window_address = 2131427346;
        public static final int marker_info_window_icon = 2131427347;
        public static final int marker_info_window_text_container = 2131427344;
        public static final int marker_info_window_title = 2131427345;
        public static final int progressBar = 2131427332;
        public static final int tab = 2131427348;
        public static final int tab_icon = 2131427349;
        public static final int tab_title = 2131427350;
        public static final int zorgaanbieder_adres_en_afstand = 2131427335;
        public static final int zorgaanbieder_adres_en_afstand_text_container = 2131427336;
        public static final int zorgaanbieder_adres_postcode = 2131427338;
        public static final int zorgaanbieder_adres_straat = 2131427337;
        public static final int zorgaanbieder_afstand = 2131427339;
        public static final int zorgaanbieder_icon_route = 2131427340;
        public static final int zorgaanbieder_naam = 2131427334;
        public static final int zorgaanbieder_telefoon = 2131427341;
        public static final int zorgaanbieder_website = 2131427342;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230720;
    }

    public static final class layout {
        public static final int activity_info = 2130903040;
        public static final int activity_map = 2130903041;
        public static final int activity_splash = 2130903042;
        public static final int activity_zorgaanbieder_details = 2130903043;
        public static final int marker_info_window = 2130903044;
        public static final int tab_layout = 2130903045;
    }

    public static final class menu {
        public static final int menu_map = 2131361792;
    }

    public static final class raw {
        public static final int webservice_test_cert = 2131492864;
    }

    public static final class string {
        public static final int actionbar_info = 2130968599;
        public static final int adres_onbekend = 2130968603;
        public static final int analytics = 2130968595;
        public static final int api_key = 2130968597;
        public static final int app_name = 2130968593;
        public static final int back = 2130968609;
        public static final int contentDescription_info_icon_route = 2130968626;
        public static final int contentDescription_info_icon_zorgaanbieder = 2130968625;
        public static final int contentDescription_splash_background = 2130968623;
        public static final int contentDescription_tab_image = 2130968624;
        public static final int default_location = 2130968589;
        public static final int default_location_full = 2130968590;
        public static final int default_location_lat = 2130968591;
        public static final int default_location_long = 2130968592;
        public static final int email = 2130968588;
        public static final int fragment_apotheken = 2130968583;
        public static final int fragment_huisartsen = 2130968582;
        public static final int fragment_ziekenhuizen = 2130968584;
        public static final int ga_logLevel = 2130968577;
        public static final int ga_trackingId = 2130968576;
        public static final int google_maps_intent_url = 2130968598;
        public static final int info_text = 2130968628;
        public static final int ja = 2130968605;
        public static final int locatie_onbekend_text = 2130968612;
        public static final int locatie_onbekend_title = 2130968611;
        public static final int nee = 2130968606;
        public static final int netwerk_is_sneller_text = 2130968614;
        public static final int netwerk_is_sneller_title = 2130968613;
        public static final int next = 2130968608;
        public static final int nl_elravo_InfoActivity = 2130968580;
        public static final int nl_elravo_MapActivity = 2130968579;
        public static final int nl_elravo_SplashActivity = 2130968578;
        public static final int nl_elravo_ZorgaanbiederDetailActivity = 2130968581;
        public static final int naam_zorgaanbieder_onbekend = 2130968604;
        public static final int no_internet_text = 2130968618;
        public static final int no_internet_title = 2130968617;
        public static final int no_location_found_text = 2130968616;
        public static final int no_location_found_title = 2130968615;
        public static final int ok = 2130968607;
        public static final int screen_type = 2130968596;
        public static final int server_error_text = 2130968620;
        public static final int server_error_title = 2130968619;
        public static final int splash_toast_even_geduld = 2130968610;
        public static final int tab1 = 2130968600;
        public static final int tab2 = 2130968601;
        public static final int tab3 = 2130968602;
        public static final int unknown_error_text = 2130968622;
        public static final int unknown_error_title = 2130968621;
        public static final int webservice_url = 2130968594;
        public static final int website = 2130968587;
        public static final int zorgverzekeraar = 2130968585;
        public static final int zorgverzekeraar_adres = 2130968586;
        public static final int JsonPost_format = 2130968627;
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
        public static final int info_window = 2131296257;
        public static final int zorgaanbieder_title = 2131296258;
        public static final int zorgaanbieder_header = 2131296259;
    }
}
