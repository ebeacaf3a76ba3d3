package com.joe.tv;

public final class R {
    private R() {
    }

    public static final class color {
        public static int accent_blue = 2131099673;
        public static int accent_cyan = 2131099674;
        public static int accent_focus = 2131099675;
        public static int bg_main = 2131099684;
        public static int bg_surface = 2131099685;
        public static int bg_surface_elevated = 2131099686;
        public static int black_overlay = 2131099687;
        public static int status_green = 2131100479;
        public static int text_muted = 2131100486;
        public static int text_primary = 2131100487;
        public static int text_secondary = 2131100488;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_badge = 2131230841;
        public static int bg_btn_circle = 2131230842;
        public static int bg_btn_control = 2131230843;
        public static int bg_dialog = 2131230844;
        public static int bg_osd = 2131230845;
        public static int bg_search = 2131230846;
        public static int bg_tab_remote = 2131230847;
        public static int bg_tab_selected = 2131230848;
        public static int bg_tab_unselected = 2131230849;
        public static int ic_forward_10 = 2131230951;
        public static int ic_launcher = 2131230953;
        public static int ic_player_stop = 2131230961;
        public static int ic_replay_10 = 2131230962;
        public static int item_focus_selector = 2131230964;
        public static int tv_banner = 2131231090;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnAspectRatio = 2131427454;
        public static int btnAspectRatioMovie = 2131427455;
        public static int btnCancelPin = 2131427456;
        public static int btnChangePin = 2131427457;
        public static int btnCloseControls = 2131427458;
        public static int btnCloseSettings = 2131427459;
        public static int btnControlsMenu = 2131427460;
        public static int btnForward10 = 2131427461;
        public static int btnLogin = 2131427462;
        public static int btnLogout = 2131427463;
        public static int btnManualSync = 2131427464;
        public static int btnNextZap = 2131427465;
        public static int btnPlayPause = 2131427466;
        public static int btnPrevZap = 2131427467;
        public static int btnRegister = 2131427468;
        public static int btnRetryOffline = 2131427469;
        public static int btnRewind10 = 2131427470;
        public static int btnSettings = 2131427471;
        public static int btnStopStream = 2131427472;
        public static int btnSubmitPin = 2131427473;
        public static int btnToggleDrawer = 2131427474;
        public static int bufferingProgress = 2131427475;
        public static int controlsBottom = 2131427517;
        public static int controlsCenter = 2131427518;
        public static int controlsHeader = 2131427519;
        public static int etPassword = 2131427591;
        public static int etPin = 2131427592;
        public static int etSearch = 2131427593;
        public static int etServer = 2131427594;
        public static int etUsername = 2131427595;
        public static int imgLogo = 2131427721;
        public static int layoutLiveStatus = 2131427741;
        public static int layoutMovieSeekOsd = 2131427742;
        public static int layoutMovieTimeline = 2131427743;
        public static int layoutOfflineBanner = 2131427744;
        public static int layoutOsd = 2131427745;
        public static int layoutPlayerControls = 2131427746;
        public static int layoutSidebar = 2131427747;
        public static int loginProgress = 2131427788;
        public static int playerView = 2131427928;
        public static int progressSeekMovie = 2131427934;
        public static int recyclerCategories = 2131427940;
        public static int recyclerChannels = 2131427941;
        public static int seekBarMovie = 2131427976;
        public static int switchBackgroundAudio = 2131428023;
        public static int tabAdultLive = 2131428024;
        public static int tabAdultMovies = 2131428025;
        public static int tabLive = 2131428026;
        public static int tabMovies = 2131428028;
        public static int tvAccountInfo = 2131428082;
        public static int tvBadgeType = 2131428083;
        public static int tvCategoryCount = 2131428084;
        public static int tvCategoryName = 2131428085;
        public static int tvChannelCount = 2131428086;
        public static int tvControlsSubtitle = 2131428087;
        public static int tvControlsTitle = 2131428088;
        public static int tvCurrentTime = 2131428089;
        public static int tvDropdownCategory = 2131428090;
        public static int tvGroup = 2131428091;
        public static int tvLogoFallback = 2131428092;
        public static int tvName = 2131428093;
        public static int tvOfflineChannelName = 2131428094;
        public static int tvOfflineMessage = 2131428095;
        public static int tvOsdCategory = 2131428096;
        public static int tvOsdChannelName = 2131428097;
        public static int tvOsdLink = 2131428098;
        public static int tvPinSubtitle = 2131428099;
        public static int tvPinTitle = 2131428100;
        public static int tvSeekCurrentTime = 2131428101;
        public static int tvSeekDelta = 2131428102;
        public static int tvSeekTitle = 2131428103;
        public static int tvSeekTotalDuration = 2131428104;
        public static int tvSpinnerCategory = 2131428105;
        public static int tvStatusMessage = 2131428106;
        public static int tvSyncBadge = 2131428107;
        public static int tvTotalDuration = 2131428108;
        public static int viewCategoryIndicator = 2131428118;
        public static int viewPlayerTouch = 2131428119;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131623964;
        public static int activity_main = 2131623965;
        public static int dialog_pin = 2131623982;
        public static int dialog_settings = 2131623983;
        public static int item_category = 2131623996;
        public static int item_channel = 2131623997;
        public static int item_spinner_category = 2131623998;
        public static int item_spinner_category_dropdown = 2131623999;

        private layout() {
        }
    }

    public static final class string {
        public static int all_categories = 2131886107;
        public static int app_name = 2131886109;
        public static int buffering = 2131886117;
        public static int connecting = 2131886129;
        public static int no_channels = 2131886329;
        public static int search_hint = 2131886336;
        public static int syncing_playlist = 2131886344;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_JoeTV = 2131952228;

        private style() {
        }
    }
}
