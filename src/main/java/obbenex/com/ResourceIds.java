/*
 * Holds the app's numeric ids as int constants, grouped by kind into six nested classes: strings,
 * layouts, styles, drawables, dimensions and views. There are no methods or state; callers simply
 * read a field such as ResourceIds.Layout.main (2130903055). Every field is static final with a
 * literal initializer, so it is a compile-time constant that javac copies into each class that
 * reads it, and a changed number reaches only callers that are recompiled. The six groups use
 * separate ranges that do not overlap, so an int from here can be matched to its group by its
 * range alone.
 */
package obbenex.com;

/* Class containing the app's resource IDs */

public final class ResourceIds {

    /**
     * String ids form one unbroken range, 2131099648 to 2131099699: 52 values for 52 fields, with
     * no repeats. The compiler would accept a repeated number, so a new entry must be given an
     * unused number by hand. Declared order is not numeric order: the lowest value,
     * common_google_play_services_enable_button at 2131099648, sits in the second block rather
     * than at the top.
     */
    public static final class StringRes {

        /**
         * These seven ids, 2131099681 to 2131099687, are declared first but fill the numeric gap
         * between decline (2131099680) and hello (2131099688) further down. Renumbering them
         * without checking those neighbours would open a gap or create a clash.
         */
        public static final int default_web_client_id = 2131099681;
        public static final int firebase_database_url = 2131099682;
        public static final int gcm_defaultSenderId = 2131099683;
        public static final int google_api_key = 2131099684;
        public static final int google_app_id = 2131099685;
        public static final int google_crash_reporting_api_key = 2131099686;
        public static final int google_storage_bucket = 2131099687;

        /**
         * The twenty common_ entries take 2131099648 through 2131099667, the bottom of the string
         * range, one per line in declared order. common_signin_button_text_long at 2131099667 is
         * followed directly by AdMobAppID at 2131099668.
         */
        public static final int common_google_play_services_enable_button = 2131099648;
        public static final int common_google_play_services_enable_text = 2131099649;
        public static final int common_google_play_services_enable_title = 2131099650;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int common_google_play_services_install_text_phone = 2131099652;
        public static final int common_google_play_services_install_text_tablet = 2131099653;
        public static final int common_google_play_services_install_title = 2131099654;
        public static final int common_google_play_services_notification_ticker = 2131099655;
        public static final int common_google_play_services_unknown_issue = 2131099656;
        public static final int common_google_play_services_unsupported_text = 2131099657;
        public static final int common_google_play_services_unsupported_title = 2131099658;
        public static final int common_google_play_services_update_button = 2131099659;
        public static final int common_google_play_services_update_text = 2131099660;
        public static final int common_google_play_services_update_title = 2131099661;
        public static final int common_google_play_services_updating_text = 2131099662;
        public static final int common_google_play_services_updating_title = 2131099663;
        public static final int common_google_play_services_wear_update_text = 2131099664;
        public static final int common_open_on_phone = 2131099665;
        public static final int common_signin_button_text = 2131099666;
        public static final int common_signin_button_text_long = 2131099667;

        /**
         * Numbering continues without a break from the common_ block. AdMobAppID is 2131099668 and
         * AdMobUnitID is 2131099669, and the run climbs by one per line up to decline at
         * 2131099680.
         */
        public static final int AdMobAppID = 2131099668;
        public static final int AdMobUnitID = 2131099669;
        /**
         * The six TrackyDatabase_ ids are consecutive, 2131099670 to 2131099675, and their
         * suffixes step from 3to4 up to 7to8 in the same order as the numbers. These constants
         * hold only the ids of entries, not the entries' content.
         */
        public static final int TrackyDatabase_onCreate = 2131099670;
        public static final int TrackyDatabase_onUpgrade3to4 = 2131099671;
        public static final int TrackyDatabase_onUpgrade4to5 = 2131099672;
        public static final int TrackyDatabase_onUpgrade5to6 = 2131099673;
        public static final int TrackyDatabase_onUpgrade6to7 = 2131099674;
        public static final int TrackyDatabase_onUpgrade7to8 = 2131099675;
        /**
         * accept (2131099676) and decline (2131099680) are not adjacent, because app_name and the
         * two create_calendar_ ids take 2131099677 to 2131099679. Deriving one from the other by
         * an offset such as accept + 1 would land on app_name instead.
         */
        public static final int accept = 2131099676;
        public static final int app_name = 2131099677;
        public static final int create_calendar_message = 2131099678;
        public static final int create_calendar_title = 2131099679;
        public static final int decline = 2131099680;
        /**
         * hello at 2131099688 picks up right after google_storage_bucket (2131099687) from the top
         * block. From here to the end of the class the values climb by one per line.
         */
        public static final int hello = 2131099688;
        /**
         * The seven login_ ids span 2131099689 to 2131099695, two login_button_ entries first and
         * then five login_dialog_ entries. ViewId has its own editEmailAddress, editPassword and
         * checkBoxRemember (2131296273 to 2131296275), whose numbers are unrelated to these.
         */
        public static final int login_button_cancel = 2131099689;
        public static final int login_button_login = 2131099690;
        public static final int login_dialog_emailAddress = 2131099691;
        public static final int login_dialog_intro = 2131099692;
        public static final int login_dialog_password = 2131099693;
        public static final int login_dialog_remember = 2131099694;
        public static final int login_dialog_title = 2131099695;
        /**
         * store_picture_message is 2131099696 and store_picture_title is 2131099697, so here the
         * message id comes before its title. This is the reverse of the create_calendar_ pair,
         * where message is 2131099678 and title is 2131099679.
         */
        public static final int store_picture_message = 2131099696;
        public static final int store_picture_title = 2131099697;
        /**
         * The two try_ ids, 2131099698 and 2131099699, close the string range. A new string id
         * placed after them would be 2131099700, which is still far below Dimen's first value of
         * 2131165184, so it would not reach another group's range.
         */
        public static final int try_fullfeatured = 2131099698;
        public static final int try_samsungiap = 2131099699;
    }

    /**
     * Layout ids run from 2130903040 to 2130903082 in declared order, one per line, 43 fields in
     * all. Names here are independent of same-named fields in other nested classes: Layout.compass
     * is 2130903049, Drawable2.compass is 2130837579 and ViewId.compass is 2131296387, so the
     * class qualifier decides which id a caller gets.
     */
    public static final class Layout {
        /**
         * alert holds the lowest layout id, 2130903040. Counting from zero in declared order,
         * entry k is 2130903040 + k, so trackme, entry 37, is 2130903040 + 37 = 2130903077.
         * Inserting a field mid-list with the next number would break this correspondence.
         */
        public static final int alert = 2130903040;
        public static final int authenticate = 2130903041;
        public static final int away = 2130903042;
        public static final int away_horizontal = 2130903043;
        public static final int calibrate = 2130903044;
        public static final int chatrow = 2130903045;
        public static final int chats = 2130903046;
        public static final int clickinfoaddress = 2130903047;
        public static final int clickinfocoordinates = 2130903048;
        public static final int compass = 2130903049;
        public static final int coordinates = 2130903050;
        public static final int dialog_color_picker = 2130903051;
        public static final int filelist = 2130903052;
        public static final int filerow = 2130903053;
        public static final int icongrid = 2130903054;
        public static final int main = 2130903055;
        public static final int maps = 2130903056;
        public static final int mapsoffline = 2130903057;
        public static final int mapsonline = 2130903058;
        /**
         * menu_compass (2130903059) and menu_tracky (2130903060) are layout ids. Drawable2.menu
         * (2130837633) and ViewId.menu (2131296339) are separate ids that merely share part of the
         * name.
         */
        public static final int menu_compass = 2130903059;
        public static final int menu_tracky = 2130903060;
        public static final int my_spinner_textview = 2130903061;
        /**
         * The poi layouts take 2130903062 to 2130903065. Layout.poiattributes (2130903063) and
         * ViewId.poiattributes (2131296389) have the same name in different groups, and only the
         * qualifier tells them apart.
         */
        public static final int poi = 2130903062;
        public static final int poiattributes = 2130903063;
        public static final int poilist = 2130903064;
        public static final int poirow = 2130903065;
        public static final int quickbar = 2130903066;
        public static final int row = 2130903067;
        public static final int rowheader = 2130903068;
        public static final int searchfilter = 2130903069;
        public static final int searchlist = 2130903070;
        public static final int settinglist = 2130903071;
        /**
         * The four settingrow layouts take 2130903072 to 2130903075. ViewId.settingrow
         * (2131296491) is a different id. Because every field in this file is a plain int, passing
         * one where the other is meant still compiles but refers to a different entry.
         */
        public static final int settingrow = 2130903072;
        public static final int settingrowcheck = 2130903073;
        public static final int settingrowicon = 2130903074;
        public static final int settingrowradio = 2130903075;
        /**
         * trackalyzer appears in three groups: Layout at 2130903076, Drawable2 at 2130837672 and
         * ViewId at 2131296390. ViewId also has trackalyzerContent (2131296507) and
         * trackalyzerOverlay (2131296508).
         */
        public static final int trackalyzer = 2130903076;
        public static final int trackme = 2130903077;
        public static final int trackmeconfig = 2130903078;
        public static final int tripcomputer = 2130903079;
        public static final int tripinfo = 2130903080;
        public static final int ttpconfig = 2130903081;
        /**
         * ttppromo ends the layout range at 2130903082, with ttpconfig just before it at
         * 2130903081. The next unused layout number is therefore 2130903083.
         */
        public static final int ttppromo = 2130903082;
    }

    /**
     * Style ids run from 2131427328 to 2131427345 in declared order, 18 fields, and form the
     * highest range of the six groups. Several names pair with Dimen entries, but the numbers are
     * unrelated: Style.Caption is 2131427328 while Dimen.Caption_textsize is 2131165188, so no id
     * here can be computed from one in Dimen.
     */
    public static final class Style {
        public static final int Caption = 2131427328;
        public static final int CaptionCompass = 2131427329;
        public static final int CaptionSmall = 2131427330;
        public static final int CaptionWhite = 2131427331;
        public static final int CaptionXSmall = 2131427332;
        public static final int CaptionXSmallHidden = 2131427333;
        public static final int Content = 2131427334;
        public static final int ContentBig = 2131427335;
        public static final int ContentCompass = 2131427336;
        public static final int ContentHuge = 2131427337;
        public static final int ContentLight = 2131427338;
        public static final int ContentSmall = 2131427339;
        public static final int Large = 2131427340;
        /**
         * The four Theme_ ids are consecutive, 2131427341 to 2131427344, in declared order:
         * DialogLight, IAPTheme, Light, Translucent.
         */
        public static final int Theme_DialogLight = 2131427341;
        public static final int Theme_IAPTheme = 2131427342;
        public static final int Theme_Light = 2131427343;
        public static final int Theme_Translucent = 2131427344;
        /**
         * WideDialogTheme (2131427345) is the highest style id. It sits outside the Theme_ run by
         * name, though not by number.
         */
        public static final int WideDialogTheme = 2131427345;
    }

    /**
     * Drawable ids cover 2130837504 to 2130837722 with no gaps or repeats: 219 fields for 219
     * values, the lowest range of the six groups. Declared order follows numeric order except for
     * content and the three fields at the end of the class, which hold the top four numbers.
     */
    public static final class Drawable2 {
        /**
         * aligncenter has the lowest drawable id, 2130837504.
         */
        public static final int aligncenter = 2130837504;
        public static final int arrow = 2130837505;
        public static final int attributes = 2130837506;
        public static final int back = 2130837507;
        public static final int bomb = 2130837508;
        public static final int buddy = 2130837509;
        public static final int buddyadd = 2130837510;
        public static final int bulb = 2130837511;
        public static final int buttonselect = 2130837512;
        public static final int buttonunselect = 2130837513;
        /**
         * Each cachetypeN and its tmp variant take two consecutive numbers: cachetypeN is
         * 2130837510 + 2N and cachetypeNtmp is one more. For example, N = 2 gives 2130837514 and
         * 2130837515, and N = 9 gives 2130837528 and 2130837529.
         */
        public static final int cachetype2 = 2130837514;
        public static final int cachetype2tmp = 2130837515;
        public static final int cachetype3 = 2130837516;
        public static final int cachetype3tmp = 2130837517;
        public static final int cachetype4 = 2130837518;
        public static final int cachetype4tmp = 2130837519;
        public static final int cachetype5 = 2130837520;
        public static final int cachetype5tmp = 2130837521;
        public static final int cachetype6 = 2130837522;
        public static final int cachetype6tmp = 2130837523;
        public static final int cachetype7 = 2130837524;
        public static final int cachetype7tmp = 2130837525;
        public static final int cachetype8 = 2130837526;
        public static final int cachetype8tmp = 2130837527;
        public static final int cachetype9 = 2130837528;
        public static final int cachetype9tmp = 2130837529;
        public static final int calculator = 2130837530;
        public static final int calibrate_compass = 2130837531;
        public static final int camera = 2130837532;
        public static final int caution = 2130837533;
        public static final int check = 2130837534;
        public static final int circleselect = 2130837535;
        public static final int circleunselect = 2130837536;
        /**
         * The 42 common_ drawables occupy 2130837537 to 2130837578 in declared order. Within each
         * button family the base id comes first and its _disabled, _focused, _normal and _pressed
         * variants follow: common_google_signin_btn_icon_dark is 2130837538, with variants at
         * 2130837539 to 2130837542. The plus family repeats the same layout 21 higher, so
         * common_plus_signin_btn_icon_dark is 2130837559.
         */
        public static final int common_full_open_on_phone = 2130837537;
        public static final int common_google_signin_btn_icon_dark = 2130837538;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837539;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837540;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837541;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837542;
        public static final int common_google_signin_btn_icon_light = 2130837543;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837544;
        public static final int common_google_signin_btn_icon_light_focused = 2130837545;
        public static final int common_google_signin_btn_icon_light_normal = 2130837546;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837547;
        public static final int common_google_signin_btn_text_dark = 2130837548;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837549;
        public static final int common_google_signin_btn_text_dark_focused = 2130837550;
        public static final int common_google_signin_btn_text_dark_normal = 2130837551;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837552;
        public static final int common_google_signin_btn_text_light = 2130837553;
        public static final int common_google_signin_btn_text_light_disabled = 2130837554;
        public static final int common_google_signin_btn_text_light_focused = 2130837555;
        public static final int common_google_signin_btn_text_light_normal = 2130837556;
        public static final int common_google_signin_btn_text_light_pressed = 2130837557;
        public static final int common_ic_googleplayservices = 2130837558;
        public static final int common_plus_signin_btn_icon_dark = 2130837559;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837560;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837561;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837562;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837563;
        public static final int common_plus_signin_btn_icon_light = 2130837564;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837565;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837566;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837567;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837568;
        public static final int common_plus_signin_btn_text_dark = 2130837569;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837570;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837571;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837572;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837573;
        public static final int common_plus_signin_btn_text_light = 2130837574;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837575;
        public static final int common_plus_signin_btn_text_light_focused = 2130837576;
        public static final int common_plus_signin_btn_text_light_normal = 2130837577;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837578;
        /**
         * compass (2130837579) and compassicon (2130837580) are followed numerically by copy
         * (2130837581), not by content.
         */
        public static final int compass = 2130837579;
        public static final int compassicon = 2130837580;
        /**
         * content is declared among the c- names but holds 2130837721, near the top of the range
         * next to background, caption and translucent_background. The number after compassicon is
         * therefore copy's, not this one.
         */
        public static final int content = 2130837721;
        public static final int copy = 2130837581;
        public static final int create = 2130837582;
        public static final int databasein = 2130837583;
        public static final int databaseout = 2130837584;
        public static final int delete = 2130837585;
        public static final int deletelarge = 2130837586;
        public static final int deltarget = 2130837587;
        public static final int down = 2130837588;
        public static final int downloads = 2130837589;
        public static final int e = 2130837590;
        public static final int edit = 2130837591;
        public static final int email = 2130837592;
        public static final int emailnew = 2130837593;
        public static final int emailnotification = 2130837594;
        public static final int exit = 2130837595;
        public static final int eyeball = 2130837596;
        public static final int filter = 2130837597;
        public static final int flagbottom = 2130837598;
        /**
         * The four flag ids are consecutive, 2130837598 to 2130837601, in the order bottom,
         * finish, paused, top.
         */
        public static final int flagfinish = 2130837599;
        public static final int flagpaused = 2130837600;
        public static final int flagtop = 2130837601;
        public static final int folder = 2130837602;
        public static final int folderup = 2130837603;
        public static final int gallery = 2130837604;
        public static final int gauge = 2130837605;
        public static final int geocaching = 2130837606;
        public static final int geocaching48 = 2130837607;
        /**
         * A tmp id is not always its base plus one. google is 2130837608 but googletmp is
         * 2130837611, because googlebusiness (2130837609) and googlebusinesstmp (2130837610) sit
         * between them. The yahoo ids follow the same four-step pattern, 2130837713 to 2130837716,
         * while gpsies (2130837612) and gpsiestmp (2130837613) are adjacent.
         */
        public static final int google = 2130837608;
        public static final int googlebusiness = 2130837609;
        public static final int googlebusinesstmp = 2130837610;
        public static final int googletmp = 2130837611;
        public static final int gpsies = 2130837612;
        public static final int gpsiestmp = 2130837613;
        public static final int gradient = 2130837614;
        public static final int help = 2130837615;
        public static final int hourglass = 2130837616;
        public static final int ic_launcher = 2130837617;
        public static final int icon = 2130837618;
        /**
         * The four icon_ status ids take 2130837619 to 2130837622: fix_norec, fix_rec, nofix_norec
         * and nofix_rec. The rec part changes fastest, so flipping only it moves the id by one,
         * and flipping fix/nofix moves it by two.
         */
        public static final int icon_fix_norec = 2130837619;
        public static final int icon_fix_rec = 2130837620;
        public static final int icon_nofix_norec = 2130837621;
        public static final int icon_nofix_rec = 2130837622;
        public static final int icontracky = 2130837623;
        public static final int icontrackylarge = 2130837624;
        public static final int info = 2130837625;
        public static final int infolarge = 2130837626;
        public static final int language = 2130837627;
        public static final int magnet = 2130837628;
        public static final int map = 2130837629;
        public static final int maps_offline = 2130837630;
        public static final int maps_online = 2130837631;
        public static final int measure = 2130837632;
        public static final int menu = 2130837633;
        public static final int minus = 2130837634;
        /**
         * my_border (2130837635), my_border_chat_buddy (2130837636) and my_border_chat_me
         * (2130837637) are drawables. They are separate from ViewId's chatframebuddy (2131296281)
         * and chatframeme (2131296284).
         */
        public static final int my_border = 2130837635;
        public static final int my_border_chat_buddy = 2130837636;
        public static final int my_border_chat_me = 2130837637;
        public static final int n = 2130837638;
        /**
         * The nav ids are consecutive, 2130837639 to 2130837644, with navigate (2130837642)
         * between navforward and navleft.
         */
        public static final int navarrive = 2130837639;
        public static final int navback = 2130837640;
        public static final int navforward = 2130837641;
        public static final int navigate = 2130837642;
        public static final int navleft = 2130837643;
        public static final int navright = 2130837644;
        public static final int next = 2130837645;
        public static final int online = 2130837646;
        public static final int panoramio = 2130837647;
        public static final int panoramiotmp = 2130837648;
        public static final int pausedlarge = 2130837649;
        public static final int pda = 2130837650;
        public static final int pegman = 2130837651;
        public static final int plus = 2130837652;
        public static final int poicreate = 2130837653;
        public static final int poistracks = 2130837654;
        /**
         * The three pole sizes are consecutive: large 2130837655, medium 2130837656, small
         * 2130837657.
         */
        public static final int polelarge = 2130837655;
        public static final int polemedium = 2130837656;
        public static final int polesmall = 2130837657;
        public static final int prev = 2130837658;
        public static final int record = 2130837659;
        public static final int refresh = 2130837660;
        public static final int reset = 2130837661;
        public static final int s = 2130837662;
        public static final int satellite = 2130837663;
        public static final int search = 2130837664;
        public static final int settarget = 2130837665;
        public static final int settings = 2130837666;
        public static final int share = 2130837667;
        public static final int sort = 2130837668;
        public static final int target = 2130837669;
        public static final int therm = 2130837670;
        public static final int time = 2130837671;
        public static final int trackalyzer = 2130837672;
        public static final int trackme = 2130837673;
        public static final int tripcomputer = 2130837674;
        public static final int ttp_banner = 2130837675;
        public static final int ttp_large = 2130837676;
        public static final int ttp_small = 2130837677;
        public static final int twitter = 2130837678;
        public static final int up = 2130837679;
        public static final int upload = 2130837680;
        public static final int user = 2130837681;
        public static final int version = 2130837682;
        public static final int w = 2130837683;
        public static final int widen = 2130837684;
        public static final int wikipedia = 2130837685;
        public static final int wikipediatmp = 2130837686;
        public static final int workstation = 2130837687;
        public static final int world = 2130837688;
        /**
         * Each digit variant is 2130837689 plus its digit: xcircle0 is 2130837689 and xcircle9 is
         * 2130837698. A digit id can be computed that way only while these ten stay consecutive.
         */
        public static final int xcircle0 = 2130837689;
        public static final int xcircle1 = 2130837690;
        public static final int xcircle2 = 2130837691;
        public static final int xcircle3 = 2130837692;
        public static final int xcircle4 = 2130837693;
        public static final int xcircle5 = 2130837694;
        public static final int xcircle6 = 2130837695;
        public static final int xcircle7 = 2130837696;
        public static final int xcircle8 = 2130837697;
        public static final int xcircle9 = 2130837698;
        /**
         * The colour families have no common stride. xcircle has five colours, xflag has four, and
         * xpin has five plus xpinbluetmp at 2130837709. As a result blue is 2130837699, 2130837704
         * and 2130837708, while green is 2130837700, 2130837705 and 2130837710.
         */
        public static final int xcircleblue = 2130837699;
        public static final int xcirclegreen = 2130837700;
        public static final int xcirclered = 2130837701;
        public static final int xcirclewhite = 2130837702;
        public static final int xcircleyellow = 2130837703;
        public static final int xflagblue = 2130837704;
        public static final int xflaggreen = 2130837705;
        public static final int xflagred = 2130837706;
        public static final int xflagwhite = 2130837707;
        public static final int xpinblue = 2130837708;
        public static final int xpinbluetmp = 2130837709;
        public static final int xpingreen = 2130837710;
        public static final int xpinred = 2130837711;
        public static final int xpinyellow = 2130837712;
        public static final int yahoo = 2130837713;
        public static final int yahoobusiness = 2130837714;
        public static final int yahoobusinesstmp = 2130837715;
        public static final int yahootmp = 2130837716;
        /**
         * zoomin (2130837717) and zoomout (2130837718) end the run that follows declared order.
         * The last three fields below continue from 2130837719.
         */
        public static final int zoomin = 2130837717;
        public static final int zoomout = 2130837718;
        /**
         * background (2130837719), caption (2130837720) and translucent_background (2130837722)
         * close the range, with content's 2130837721 between the last two. Drawable2.caption and
         * Style.Caption differ in case, so they are distinct fields with unrelated values.
         */
        public static final int background = 2130837719;
        public static final int caption = 2130837720;
        public static final int translucent_background = 2130837722;
    }

    /**
     * Dimension ids run from 2131165184 to 2131165197 in declared order, 14 fields in all, sitting
     * between the string and view ranges.
     */
    public static final class Dimen {
        /**
         * The caption sizes are numbered CaptionCompass, CaptionSmall, CaptionXSmallHidden,
         * CaptionXSmall, then Caption (2131165184 to 2131165188), which is not Style's order.
         * Style.CaptionSmall is second from Style's start while CaptionSmall_textsize is second
         * from Dimen's start, yet Style.Caption is first there and Caption_textsize is fifth here.
         */
        public static final int CaptionCompass_textsize = 2131165184;
        public static final int CaptionSmall_textsize = 2131165185;
        public static final int CaptionXSmallHidden_textsize = 2131165186;
        public static final int CaptionXSmall_textsize = 2131165187;
        public static final int Caption_textsize = 2131165188;
        public static final int ContentBig_textsize = 2131165189;
        public static final int ContentCompass_textsize = 2131165190;
        public static final int ContentHuge_textsize = 2131165191;
        public static final int ContentLight_textsize = 2131165192;
        public static final int ContentSmall_textsize = 2131165193;
        public static final int Content_textsize = 2131165194;
        /**
         * Icon_size (2131165195) and Rowheader_size (2131165197) are the only entries without a
         * _textsize suffix, and Large_textsize (2131165196) sits between them.
         */
        public static final int Icon_size = 2131165195;
        public static final int Large_textsize = 2131165196;
        public static final int Rowheader_size = 2131165197;
    }

    /**
     * View ids lie between 2131296256 (oneonethree) and 2131296542 (shownexttime), and 287 fields
     * are declared, matching the size of that span. They are declared in no numeric order, so the
     * next free number cannot be read off the last line and the whole class must be checked before
     * adding one. As constant expressions, these ids can serve as case labels in a switch on an
     * int.
     */
    public static final class ViewId {
        /**
         * Label, value and pair ids are not arranged uniformly. accuracy_label is 2131296317 and
         * accuracy is 2131296318, while accuracy_pair is 2131296312, six below. A label id
         * therefore cannot be derived from its value id in general.
         */
        public static final int accuracy = 2131296318;
        public static final int accuracy_label = 2131296317;
        public static final int accuracy_pair = 2131296312;
        /**
         * adjust_height (2131296258) and adjust_width (2131296259) sit near the bottom of the view
         * range, just after oneonethree and oneonetwo.
         */
        public static final int adjust_height = 2131296258;
        public static final int adjust_width = 2131296259;
        public static final int altitude = 2131296320;
        public static final int altitude_label = 2131296319;
        public static final int altitude_pair = 2131296344;
        public static final int dummy_label = 2131296342;
        /**
         * gforce_label (2131296315) and gforce (2131296316) follow the same label-then-value order
         * as speed (2131296309 and 2131296310). The _pair ids split into two places: speed_pair,
         * altitude_pair, gforce_pair and slope_pair are consecutive at 2131296343 to 2131296346,
         * while pace_pair (2131296311) and accuracy_pair (2131296312) sit elsewhere.
         */
        public static final int gforce = 2131296316;
        public static final int gforce_label = 2131296315;
        public static final int gforce_pair = 2131296345;
        public static final int grid = 2131296348;
        public static final int icon_only = 2131296261;
        /**
         * The latitude ids form one block, latitude_label 2131296351 then lat_deg through
         * lat_sec_label up to 2131296357. The longitude block follows directly, from
         * longitude_label 2131296358 to lon_sec_label 2131296364, so each value sits just before
         * its own label.
         */
        public static final int lat_deg = 2131296352;
        public static final int lat_deg_label = 2131296353;
        public static final int lat_min = 2131296354;
        public static final int lat_min_label = 2131296355;
        public static final int lat_sec = 2131296356;
        public static final int lat_sec_label = 2131296357;
        public static final int latitude_label = 2131296351;
        public static final int LinearLayout01 = 2131296376;
        public static final int lon_deg = 2131296359;
        public static final int lon_deg_label = 2131296360;
        public static final int lon_min = 2131296361;
        public static final int lon_min_label = 2131296362;
        public static final int lon_sec = 2131296363;
        public static final int lon_sec_label = 2131296364;
        public static final int longitude_label = 2131296358;
        public static final int offlinemapsll = 2131296377;
        public static final int pace = 2131296314;
        public static final int pace_label = 2131296313;
        public static final int pace_pair = 2131296311;
        /**
         * Around the poi_ fields the edit id often comes first, then the label, then the value:
         * editIcon 2131296409, poi_icon_label 2131296410, poi_icon 2131296411, and likewise
         * editTitle 2131296412, poi_title_label 2131296413, poi_title 2131296414. The sequence is
         * broken at 2131296420 by chat, so it is not a formula.
         */
        public static final int poi_description = 2131296422;
        public static final int poi_description_label = 2131296421;
        public static final int poi_file = 2131296431;
        public static final int poi_file_label = 2131296430;
        public static final int poi_icon = 2131296411;
        public static final int poi_icon_label = 2131296410;
        public static final int poi_image = 2131296417;
        public static final int poi_image_label = 2131296416;
        public static final int poi_imageurl = 2131296418;
        public static final int poi_phone = 2131296425;
        public static final int poi_phone_label = 2131296424;
        public static final int poi_title = 2131296414;
        public static final int poi_title_label = 2131296413;
        public static final int poi_url = 2131296428;
        public static final int poi_url_label = 2131296427;
        public static final int poiattributes = 2131296389;
        public static final int speed = 2131296310;
        public static final int speed_label = 2131296309;
        public static final int speed_pair = 2131296343;
        /**
         * ttp_banner (2131296272) is far from the other ttp_ view ids, which run from
         * ttp_container (2131296399) to ttp_show_label (2131296407), with headerTTP at 2131296400.
         * Drawable2.ttp_banner (2130837675) is a different id.
         */
        public static final int ttp_banner = 2131296272;
        public static final int ttp_container = 2131296399;
        public static final int ttp_label = 2131296401;
        public static final int ttp_show = 2131296406;
        public static final int ttp_show_container = 2131296405;
        public static final int ttp_show_label = 2131296407;
        public static final int ttp_upload = 2131296403;
        public static final int ttp_upload_container = 2131296402;
        public static final int ttp_upload_label = 2131296404;
        public static final int wide = 2131296263;
        /**
         * statusBg (2131296517) and statusChk (2131296518) are consecutive, right after
         * uploadStatus (2131296515) and name (2131296516).
         */
        public static final int statusBg = 2131296517;
        public static final int statusChk = 2131296518;
        public static final int store = 2131296451;
        public static final int search = 2131296341;
        public static final int mysettings = 2131296486;
        public static final int chatmessageme = 2131296286;
        /**
         * none (2131296260), icon_only (2131296261), standard (2131296262), wide (2131296263),
         * auto (2131296264), dark (2131296265) and light (2131296266) form one consecutive run in
         * a different order from their declarations.
         */
        public static final int auto = 2131296264;
        public static final int none = 2131296260;
        public static final int standard = 2131296262;
        public static final int dark = 2131296265;
        public static final int light = 2131296266;
        /**
         * mainLayout (2131296267) and icon (2131296268) follow light directly. ViewId.icon and
         * Drawable2.icon (2130837618) share a name but not a value.
         */
        public static final int mainLayout = 2131296267;
        public static final int icon = 2131296268;
        public static final int title = 2131296303;
        public static final int chat = 2131296420;
        public static final int address_label = 2131296435;
        public static final int lat_label = 2131296297;
        public static final int lon_label = 2131296298;
        public static final int chatframeme = 2131296284;
        public static final int chatframebuddy = 2131296281;
        /**
         * enablepincode (2131296523) comes one below pincode (2131296524), even though it is
         * declared after it.
         */
        public static final int pincode = 2131296524;
        public static final int enablepincode = 2131296523;
        /**
         * buttonOk (2131296270) is one below buttonCancel (2131296271). The separate ok
         * (2131296280) and cancel (2131296371) fields are different ids and cannot stand in for
         * these.
         */
        public static final int buttonCancel = 2131296271;
        public static final int buttonOk = 2131296270;
        public static final int message = 2131296269;
        /**
         * The chat view ids run from chatframebuddy (2131296281) to delete (2131296293), covering
         * buddy and me frames, dates and messages, buddyname, mailboxStatus, empty, send, back and
         * refresh.
         */
        public static final int buddyname = 2131296287;
        public static final int mailboxStatus = 2131296288;
        public static final int back = 2131296291;
        public static final int refresh = 2131296292;
        public static final int delete = 2131296293;
        public static final int send = 2131296290;
        public static final int empty = 2131296289;
        public static final int chatmessagebuddy = 2131296283;
        public static final int sort = 2131296442;
        /**
         * The axis ids are consecutive: xaxis 2131296494, xaxisSpinner 2131296495, yaxis
         * 2131296496, yaxisSpinner 2131296497. Each spinner is its axis id plus one.
         */
        public static final int xaxis = 2131296494;
        public static final int xaxisSpinner = 2131296495;
        public static final int yaxis = 2131296496;
        public static final int yaxisSpinner = 2131296497;
        /**
         * Each button_ id is directly followed by its lineview_ id: default 2131296499 and
         * 2131296500, plus 2131296501 and 2131296502, zero 2131296503 and 2131296504, min
         * 2131296505 and 2131296506. The numeric order of the pairs, default, plus, zero, min,
         * differs from the declared order.
         */
        public static final int button_default = 2131296499;
        public static final int lineview_default = 2131296500;
        public static final int button_zero = 2131296503;
        public static final int lineview_zero = 2131296504;
        public static final int button_plus = 2131296501;
        public static final int lineview_plus = 2131296502;
        public static final int button_min = 2131296505;
        public static final int lineview_min = 2131296506;
        public static final int trackalyzerContent = 2131296507;
        public static final int trackalyzerOverlay = 2131296508;
        public static final int selection_info = 2131296509;
        public static final int selection_icon = 2131296510;
        public static final int selection_featurepointinfo = 2131296511;
        /**
         * addbuddy (2131296520), nickname_label (2131296521) and nickname (2131296522) are
         * consecutive, with the label one below its value.
         */
        public static final int nickname = 2131296522;
        public static final int nickname_label = 2131296521;
        public static final int addbuddy = 2131296520;
        public static final int name = 2131296516;
        public static final int help = 2131296514;
        /**
         * The fields from ttpsettings_label (2131296536) to shownexttime (2131296542) are
         * consecutive and include the top of the view range. Any new view id above them would
         * start at 2131296543.
         */
        public static final int ttpsettings_label = 2131296536;
        public static final int ttpsettings_details = 2131296537;
        public static final int explorerid_label = 2131296538;
        public static final int explorerid = 2131296539;
        public static final int trackysecret_label = 2131296540;
        public static final int trackysecret = 2131296541;
        public static final int shownexttime = 2131296542;
        /**
         * progressBar (2131296484) starts a run through reset, mysettings, key, value, indent,
         * checkbox and settingrow that ends at radioButton (2131296492).
         */
        public static final int progressBar = 2131296484;
        public static final int map = 2131296436;
        public static final int compass = 2131296387;
        public static final int checkbox = 2131296490;
        public static final int address = 2131296294;
        public static final int address_info = 2131296512;
        public static final int arrow = 2131296446;
        public static final int lineview = 2131296447;
        public static final int away = 2131296301;
        public static final int awaydirection = 2131296276;
        public static final int awaydistance = 2131296277;
        /**
         * The btn ids are scattered: btnimport 2131296378, btnzoomout 2131296437, btnzoomin
         * 2131296438, btnOnoff 2131296513. Here zoomout is numbered below zoomin, the reverse of
         * Drawable2's zoomin and zoomout.
         */
        public static final int btnOnoff = 2131296513;
        public static final int btnimport = 2131296378;
        public static final int btnzoomin = 2131296438;
        public static final int btnzoomout = 2131296437;
        public static final int buttonBack = 2131296365;
        public static final int buttonStreetviewgo = 2131296296;
        public static final int calibrate = 2131296338;
        public static final int cancel = 2131296371;
        /**
         * For N from 1 to 3, the four ids of row N are consecutive from 2131296452 + 4N: dataN,
         * captionN, captionHiddenN, contentN. For example, N = 2 gives data2 2131296460, caption2
         * 2131296461, captionHidden2 2131296462 and content2 2131296463. Row 0 differs: llCaption0
         * 2131296452, caption0 2131296453, rowicon 2131296454, content0 2131296455, and it has no
         * data0 or captionHidden0.
         */
        public static final int caption0 = 2131296453;
        public static final int caption1 = 2131296457;
        public static final int caption2 = 2131296461;
        public static final int caption3 = 2131296465;
        public static final int captionHidden1 = 2131296458;
        public static final int captionHidden2 = 2131296462;
        public static final int captionHidden3 = 2131296466;
        public static final int chatdatebuddy = 2131296282;
        public static final int chatdateme = 2131296285;
        public static final int checkBoxRemember = 2131296275;
        /**
         * Each chk_ id is even and its txt_ partner is the next number: chk_geocaching 2131296468
         * with txt_geocaching 2131296469, up to chk_yahoo_business 2131296482 with
         * txt_yahoo_business 2131296483. A txt_ id equals its chk_ id plus one throughout these
         * eight pairs.
         */
        public static final int chk_geocaching = 2131296468;
        public static final int chk_google_address = 2131296470;
        public static final int chk_google_business = 2131296472;
        public static final int chk_gpsies = 2131296474;
        public static final int chk_panoramio = 2131296476;
        public static final int chk_wikipedia = 2131296478;
        public static final int chk_yahoo_address = 2131296480;
        public static final int chk_yahoo_business = 2131296482;
        public static final int color_picker_view = 2131296366;
        public static final int content0 = 2131296455;
        public static final int content1 = 2131296459;
        public static final int content2 = 2131296463;
        public static final int content3 = 2131296467;
        /**
         * Label placement is not consistent: coursetarget_label (2131296334) is one above
         * coursetarget (2131296333), while courseuser_label (2131296324) is two below courseuser
         * (2131296326).
         */
        public static final int coursetarget = 2131296333;
        public static final int coursetarget_label = 2131296334;
        public static final int courseuser = 2131296326;
        public static final int courseuser_label = 2131296324;
        public static final int data1 = 2131296456;
        public static final int data2 = 2131296460;
        public static final int data3 = 2131296464;
        public static final int date = 2131296434;
        public static final int date_label = 2131296433;
        public static final int datetime = 2131296444;
        public static final int deltarget = 2131296381;
        public static final int description = 2131296449;
        public static final int distance = 2131296304;
        public static final int distancetarget = 2131296331;
        public static final int distancetarget_label = 2131296332;
        public static final int distanceuser = 2131296328;
        public static final int distanceuser_label = 2131296327;
        public static final int downloads = 2131296373;
        /**
         * northing (2131296349) is numbered just before easting (2131296350), after osgb
         * (2131296347) and grid (2131296348), and directly before latitude_label (2131296351).
         */
        public static final int easting = 2131296350;
        public static final int editDescription = 2131296419;
        /**
         * editEmailAddress (2131296273), editPassword (2131296274) and checkBoxRemember
         * (2131296275) are consecutive. The next number, 2131296276, belongs to awaydirection.
         */
        public static final int editEmailAddress = 2131296273;
        public static final int editFile = 2131296429;
        public static final int editIcon = 2131296409;
        public static final int editPassword = 2131296274;
        public static final int editPhone = 2131296423;
        public static final int editTitle = 2131296412;
        public static final int editUrl = 2131296426;
        public static final int eta = 2131296330;
        public static final int eta_label = 2131296329;
        public static final int excludeStops = 2131296534;
        public static final int featurepointicon = 2131296306;
        public static final int featurepointinfo = 2131296307;
        public static final int filter = 2131296439;
        public static final int geocaching = 2131296393;
        public static final int geocachingWait = 2131296395;
        public static final int gpsstatus = 2131296308;
        public static final int headerAttributes = 2131296432;
        public static final int headerConfig = 2131296408;
        public static final int headerGeocaching = 2131296394;
        public static final int headerInfo = 2131296391;
        public static final int headerTTP = 2131296400;
        public static final int headerTrackalyzer = 2131296493;
        public static final int howto = 2131296279;
        public static final int iconGrid = 2131296375;
        public static final int indent = 2131296489;
        public static final int info = 2131296379;
        public static final int key = 2131296487;
        public static final int lat = 2131296299;
        public static final int layout_root = 2131296278;
        public static final int llCaption0 = 2131296452;
        public static final int lon = 2131296300;
        public static final int maps = 2131296385;
        public static final int menu = 2131296339;
        public static final int mycompassview = 2131296323;
        public static final int new_color_panel = 2131296368;
        public static final int next = 2131296398;
        public static final int northing = 2131296349;
        public static final int ok = 2131296280;
        public static final int old_color_panel = 2131296367;
        /**
         * oneonethree holds the lowest view id, 2131296256, and oneonetwo the next, 2131296257,
         * although both are declared near the end of the class.
         */
        public static final int oneonethree = 2131296256;
        public static final int oneonetwo = 2131296257;
        public static final int osgb = 2131296347;
        public static final int overwrite = 2131296370;
        public static final int path = 2131296369;
        public static final int poicreate = 2131296337;
        public static final int pois = 2131296380;
        public static final int poislist = 2131296340;
        public static final int prev = 2131296397;
        public static final int quickbar = 2131296336;
        public static final int quit = 2131296384;
        public static final int radioButton = 2131296492;
        /**
         * radioTrip (2131296527) is one below radioTotal (2131296528), the reverse of their
         * declared order.
         */
        public static final int radioTotal = 2131296528;
        public static final int radioTrip = 2131296527;
        public static final int record = 2131296386;
        public static final int recording = 2131296302;
        public static final int reset = 2131296485;
        /**
         * The row ids run from rowDistance (2131296529) through rowAltitude, rowSlope, rowTime and
         * rowSpeed to rowDummy (2131296535), with excludeStops at 2131296534 between rowSpeed and
         * rowDummy.
         */
        public static final int rowAltitude = 2131296530;
        public static final int rowDistance = 2131296529;
        public static final int rowDummy = 2131296535;
        public static final int rowSlope = 2131296531;
        public static final int rowSpeed = 2131296533;
        public static final int rowTime = 2131296532;
        public static final int rowicon = 2131296454;
        public static final int rowtext = 2131296374;
        public static final int select = 2131296372;
        public static final int selectImage = 2131296415;
        public static final int settingrow = 2131296491;
        public static final int settings = 2131296383;
        public static final int share = 2131296519;
        public static final int showPOIs = 2131296440;
        public static final int showTracks = 2131296441;
        public static final int slope = 2131296322;
        public static final int slope_label = 2131296321;
        public static final int slope_pair = 2131296346;
        public static final int streetviewthumb = 2131296295;
        public static final int style = 2131296498;
        public static final int target = 2131296445;
        public static final int targetattribs = 2131296335;
        public static final int time = 2131296305;
        public static final int trackalyzer = 2131296390;
        public static final int trackdistance = 2131296448;
        public static final int trackme = 2131296382;
        public static final int tripcomputer = 2131296388;
        public static final int tripinfoview = 2131296392;
        public static final int txt_geocaching = 2131296469;
        public static final int txt_google_address = 2131296471;
        public static final int txt_google_business = 2131296473;
        public static final int txt_gpsies = 2131296475;
        public static final int txt_panoramio = 2131296477;
        public static final int txt_wikipedia = 2131296479;
        public static final int txt_yahoo_address = 2131296481;
        public static final int txt_yahoo_business = 2131296483;
        public static final int upload = 2131296443;
        public static final int uploadStatus = 2131296515;
        /**
         * uploadinterval_label (2131296525) is one below uploadinterval (2131296526), directly
         * after pincode.
         */
        public static final int uploadinterval = 2131296526;
        public static final int uploadinterval_label = 2131296525;
        public static final int userattribs = 2131296325;
        public static final int value = 2131296488;
        public static final int view = 2131296450;
        /**
         * webview (2131296396) is declared last but is neither the highest nor the lowest view id.
         * The top of the range is shownexttime at 2131296542.
         */
        public static final int webview = 2131296396;
    }

}
