package com.talbero.monopolypoker;

public final class R {
    private R() {
    }
    public static final class array {
        public static int com_braze_internal_sdk_metadata;

        private array() {
        }

        static {
            R.array.com_braze_internal_sdk_metadata = 2130903040;
        }
    }

    public static final class bool {
        public static int com_braze_automatic_geofence_requests_enabled;
        public static int com_braze_content_cards_unread_visual_indicator_enabled;
        public static int com_braze_delay_sending_push_intents;
        public static int com_braze_device_object_whitelisting_enabled;
        public static int com_braze_enable_location_collection;
        public static int com_braze_firebase_cloud_messaging_registration_enabled;
        public static int com_braze_geofences_enabled;
        public static int com_braze_handle_push_deep_links_automatically;
        public static int com_braze_inapp_auto_set_manager_listener_key;
        public static int com_braze_inapp_show_inapp_messages_automatically;
        public static int com_braze_push_adm_messaging_registration_enabled;
        public static int com_braze_push_notification_html_rendering_enabled;
        public static int com_braze_sdk_authentication_enabled;

        private bool() {
        }

        static {
            R.bool.com_braze_automatic_geofence_requests_enabled = 2131034114;
            R.bool.com_braze_content_cards_unread_visual_indicator_enabled = 2131034115;
            R.bool.com_braze_delay_sending_push_intents = 2131034116;
            R.bool.com_braze_device_object_whitelisting_enabled = 2131034117;
            R.bool.com_braze_enable_location_collection = 2131034118;
            R.bool.com_braze_firebase_cloud_messaging_registration_enabled = 2131034119;
            R.bool.com_braze_geofences_enabled = 2131034120;
            R.bool.com_braze_handle_push_deep_links_automatically = 2131034121;
            R.bool.com_braze_inapp_auto_set_manager_listener_key = 2131034122;
            R.bool.com_braze_inapp_show_inapp_messages_automatically = 2131034123;
            R.bool.com_braze_push_adm_messaging_registration_enabled = 2131034124;
            R.bool.com_braze_push_notification_html_rendering_enabled = 2131034125;
            R.bool.com_braze_sdk_authentication_enabled = 2131034126;
        }
    }

    public static final class color {
        public static int staticSplashScreenBackgroundColor;

        private color() {
        }

        static {
            R.color.staticSplashScreenBackgroundColor = 2131100405;
        }
    }

    public static final class drawable {
        public static int boardwalk_missions_ready_icon_large;
        public static int boardwalk_prestige_icon_large;
        public static int boardwalk_roll_ready_icon_large;
        public static int booster_cp_large;
        public static int booster_lp_large;
        public static int booster_xp_large;
        public static int calendar_badge_icon_large;
        public static int calendar_final_gift_badge_icon_large;
        public static int com_braze_push_large_notification_icon;
        public static int com_braze_push_small_notification_icon;
        public static int daily_wheel_ready_icon_large;
        public static int default_icon_small;
        public static int four_hour_bonus_icon_large;
        public static int free_chips_badge_icon_large;
        public static int free_monopoly_money_badge_icon_large;
        public static int league_badge_icon_large;
        public static int league_checkpoint_icon_large;
        public static int lucky_dice_badge_icon_large;
        public static int unity_static_splash;
        public static int xpdoubler_icon_large;

        private drawable() {
        }

        static {
            R.drawable.boardwalk_missions_ready_icon_large = 2131230901;
            R.drawable.boardwalk_prestige_icon_large = 2131230902;
            R.drawable.boardwalk_roll_ready_icon_large = 2131230903;
            R.drawable.booster_cp_large = 2131230904;
            R.drawable.booster_lp_large = 2131230905;
            R.drawable.booster_xp_large = 2131230906;
            R.drawable.calendar_badge_icon_large = 2131230915;
            R.drawable.calendar_final_gift_badge_icon_large = 2131230916;
            R.drawable.com_braze_push_large_notification_icon = 2131230936;
            R.drawable.com_braze_push_small_notification_icon = 2131230937;
            R.drawable.daily_wheel_ready_icon_large = 2131230980;
            R.drawable.default_icon_small = 2131230981;
            R.drawable.four_hour_bonus_icon_large = 2131231066;
            R.drawable.free_chips_badge_icon_large = 2131231067;
            R.drawable.free_monopoly_money_badge_icon_large = 2131231068;
            R.drawable.league_badge_icon_large = 2131231131;
            R.drawable.league_checkpoint_icon_large = 2131231132;
            R.drawable.lucky_dice_badge_icon_large = 2131231133;
            R.drawable.unity_static_splash = 2131231224;
            R.drawable.xpdoubler_icon_large = 2131231225;
        }
    }

    public static final class id {
        public static int unitySurfaceView;

        private id() {
        }

        static {
            R.id.unitySurfaceView = 2131362565;
        }
    }

    public static final class mipmap {
        public static int app_icon;
        public static int app_icon_round;
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;

        private mipmap() {
        }

        static {
            R.mipmap.app_icon = 2131755008;
            R.mipmap.app_icon_round = 2131755009;
            R.mipmap.ic_launcher_background = 2131755010;
            R.mipmap.ic_launcher_foreground = 2131755011;
        }
    }

    public static final class raw {
        public static int applovin_settings;

        private raw() {
        }

        static {
            R.raw.applovin_settings = 2131886081;
        }
    }

    public static final class string {
        public static int FreeformWindowOrientation_landscape;
        public static int FreeformWindowOrientation_portrait;
        public static int FreeformWindowSize_maximize;
        public static int FreeformWindowSize_phone;
        public static int FreeformWindowSize_tablet;
        public static int app_name;
        public static int com_braze_api_key;
        public static int com_braze_custom_endpoint;
        public static int com_braze_firebase_cloud_messaging_sender_id;
        public static int com_braze_inapp_initial_display_operation_key;
        public static int com_braze_sdk_flavor;
        public static int game_view_content_description;

        private string() {
        }

        static {
            R.string.FreeformWindowOrientation_landscape = 2131951617;
            R.string.FreeformWindowOrientation_portrait = 2131951618;
            R.string.FreeformWindowSize_maximize = 2131951619;
            R.string.FreeformWindowSize_phone = 2131951620;
            R.string.FreeformWindowSize_tablet = 2131951621;
            R.string.app_name = 2131951650;
            R.string.com_braze_api_key = 2131951682;
            R.string.com_braze_custom_endpoint = 2131951683;
            R.string.com_braze_firebase_cloud_messaging_sender_id = 2131951687;
            R.string.com_braze_inapp_initial_display_operation_key = 2131951691;
            R.string.com_braze_sdk_flavor = 2131951696;
            R.string.game_view_content_description = 2131951811;
        }
    }

    public static final class style {
        public static int BaseUnityTheme;
        public static int UnityThemeSelector;
        public static int UnityThemeSelector_Translucent;

        private style() {
        }

        static {
            R.style.BaseUnityTheme = 2132017433;
            R.style.UnityThemeSelector = 2132018131;
            R.style.UnityThemeSelector_Translucent = 2132018132;
        }
    }
}
