package ru.talbetra.hello;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ad_border = 2131230810;
        public static int btn_border = 2131230941;
        public static int btn_popup = 2131230946;
        public static int category_image = 2131231008;
        public static int close_button = 2131231009;
        public static int filter_icon = 2131231249;
        public static int ic_arrow_back = 2131231034;
        public static int ic_arrow_bottom = 2131231035;
        public static int ic_arrow_right = 2131231036;
        public static int ic_burger = 2131231039;
        public static int ic_categories_navigation = 2131231046;
        public static int ic_delete = 2131231048;
        public static int ic_done = 2131231051;
        public static int ic_download = 2131231052;
        public static int ic_download_size = 2131231053;
        public static int ic_favorite = 2131231054;
        public static int ic_favorite_border = 2131231055;
        public static int ic_favorite_navigation = 2131231056;
        public static int ic_feedback_navigation = 2131231057;
        public static int ic_launcher_background = 2131231090;
        public static int ic_launcher_foreground = 2131231091;
        public static int ic_rating = 2131231228;
        public static int ic_write = 2131231238;
        public static int image_empty_favorites = 2131231239;
        public static int instruction_addons_1_image = 2131231240;
        public static int instruction_addons_2_image = 2131231241;
        public static int instruction_addons_3_image = 2131231242;
        public static int instruction_addons_4_image = 2131231243;
        public static int instruction_maps_1_image = 2131231244;
        public static int instruction_maps_2_image = 2131231245;
        public static int instruction_maps_3_image = 2131231246;
        public static int logo = 2131231247;
        public static int logo_background = 2131231248;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
        public static int logo = 2131689474;
        public static int logo_foreground = 2131689475;
        public static int logo_round = 2131689476;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_cancel = 2131886107;
        public static int action_close = 2131886108;
        public static int action_instructions = 2131886109;
        public static int action_send = 2131886110;
        public static int action_try_again = 2131886111;
        public static int all_categories_screen_title = 2131886166;
        public static int app_name = 2131886168;
        public static int categories_more_categories_button_title = 2131886240;
        public static int categories_show_all_button_title = 2131886241;
        public static int device_type = 2131886297;
        public static int downloads_screen_title = 2131886299;
        public static int enum_game_group_all = 2131886301;
        public static int enum_game_group_best = 2131886302;
        public static int enum_game_group_new = 2131886303;
        public static int enum_game_type_all = 2131886304;
        public static int enum_game_type_maps = 2131886305;
        public static int enum_game_type_mods = 2131886306;
        public static int enum_game_type_skins = 2131886307;
        public static int favorite_screen_title = 2131886312;
        public static int feedback_screen_title = 2131886313;
        public static int feedback_send_toast = 2131886314;
        public static int feedback_what_you_say_placeholder = 2131886315;
        public static int feedback_write_us_title = 2131886316;
        public static int file_size_in_mb = 2131886317;
        public static int game_downloading_alert_title = 2131886318;
        public static int game_downloading_progress_mb_alert_text = 2131886319;
        public static int game_install_game_title = 2131886320;
        public static int game_install_on_minecraft_button_text = 2131886321;
        public static int game_install_on_storage_button_text = 2131886322;
        public static int game_install_zip_file_description = 2131886323;
        public static int game_like_added = 2131886324;
        public static int game_like_game_title = 2131886325;
        public static int game_like_removed = 2131886326;
        public static int game_message_send_alert_title = 2131886327;
        public static int game_minecraft_not_installed_toast = 2131886328;
        public static int game_not_work_alert_title = 2131886329;
        public static int game_not_work_title = 2131886330;
        public static int game_open_on_minecraft_title = 2131886331;
        public static int game_rate_app_alert_title = 2131886332;
        public static int game_rate_game_title = 2131886333;
        public static int game_rate_send_alert_title = 2131886334;
        public static int game_similar_games_block_title = 2131886335;
        public static int game_successfully_loaded_title = 2131886336;
        public static int game_tap_to_open_on_minecraft_title = 2131886337;
        public static int game_type_text = 2131886338;
        public static int game_wont_install_title = 2131886339;
        public static int game_zip_file_title = 2131886340;
        public static int instruction_addons_button_text = 2131886343;
        public static int instruction_addons_part_1 = 2131886344;
        public static int instruction_addons_part_2 = 2131886345;
        public static int instruction_addons_part_3 = 2131886346;
        public static int instruction_addons_part_4 = 2131886347;
        public static int instruction_addons_screen_title = 2131886348;
        public static int instruction_maps_button_text = 2131886349;
        public static int instruction_maps_part_1 = 2131886350;
        public static int instruction_maps_part_2 = 2131886351;
        public static int instruction_maps_part_3 = 2131886352;
        public static int instruction_maps_part_4 = 2131886353;
        public static int instruction_maps_screen_title = 2131886354;
        public static int instruction_screen_title = 2131886355;
        public static int loading = 2131886356;
        public static int no_permissions_toast_text = 2131886416;
        public static int ok = 2131886429;
        public static int or = 2131886431;
        public static int see_all_text = 2131886443;
        public static int supported_versions = 2131886448;
        public static int you_game_version = 2131886471;
        public static int you_might_also_enjoy = 2131886472;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int provider_paths = 2132082692;

        private xml() {
        }
    }

    public static final class id {
        public static int ad_mark = 2131361867;
        public static int ad_options = 2131361868;
        public static int body = 2131361978;
        public static int call_to_action = 2131361999;
        public static int domain = 2131362082;
        public static int feedback = 2131362114;
        public static int icon = 2131362140;
        public static int media = 2131362189;
        public static int sponsored = 2131362348;
        public static int title = 2131362405;
        public static int warning = 2131362446;

        private id() {
        }
    }

    public static final class layout {
        public static int admob_ad_native = 2131558428;
        public static int admob_ad_native_small = 2131558429;
        public static int applovin_ad_native = 2131558431;
        public static int applovin_ad_native_small = 2131558432;
        public static int yandex_ad_native = 2131558531;
        public static int yandex_ad_native_small = 2131558532;

        private layout() {
        }
    }

    public static final class style {
        public static int AppTheme_BtnPopup = 2131951654;
        public static int Theme_Test = 2131951977;
        public static int Theme_Test_Btn = 2131951978;

        private style() {
        }
    }
}
