package map.android.baidu.carowners;

public final class R {

    public static final class anim {
        public static final int province_dialog_enter = 2130772016;
        public static final int province_dialog_exit = 2130772017;
    }

    public static final class attr {
        public static final int border_color = 2130903107;
        public static final int border_width = 2130903108;
    }

    public static final class color {
        public static final int circle_gray = 2131034445;
        public static final int common_divider_bg = 2131034528;
        public static final int dark_divider_color = 2131034544;
        public static final int divider_color = 2131034559;
        public static final int gray_bg = 2131034647;
        public static final int night_mode_bg = 2131034710;
        public static final int night_mode_text_hint = 2131034711;
        public static final int night_mode_title_bg = 2131034712;
        public static final int text_black = 2131035557;
        public static final int text_black_66 = 2131035558;
        public static final int text_black_99 = 2131035559;
        public static final int text_blue = 2131035560;
        public static final int title_bar_bottom_divider_color = 2131035562;
        public static final int white = 2131035779;
        public static final int white_btn_press_bkg = 2131035780;
    }

    public static final class dimen {
        public static final int btn_height = 2131100843;
        public static final int btn_text_size = 2131100844;
        public static final int car_info_height = 2131100855;
        public static final int car_info_margin = 2131100856;
        public static final int common_title_bar_height = 2131100906;
        public static final int text_size = 2131102627;
    }

    public static final class drawable {
        public static final int auto_common_btn_back_black = 2131165300;
        public static final int auto_common_btn_back_white = 2131165301;
        public static final int car_info_delete_bg = 2131165697;
        public static final int car_info_save_bg = 2131165698;
        public static final int car_list_selector = 2131165699;
        public static final int car_list_selector_night_mode = 2131165700;
        public static final int car_route_edit = 2131165710;
        public static final int dialog_bg = 2131165738;
        public static final int down_arrow = 2131165803;
        public static final int progress_style = 2131167739;
        public static final int searchbox_bg = 2131168047;
        public static final int user_info_plus = 2131168096;
        public static final int white_btn_bg = 2131168702;
        public static final int check_navigation_car_blue = 2131165719;
        public static final int check_navigation_car_gray = 2131165720;
        public static final int city_prefix_item_bg = 2131165721;
        public static final int icon_default_car = 2131165823;
    }

    public static final class id {
        public static final int addCarIcon = 2131230806;
        public static final int addContainer = 2131230807;
        public static final int btnBack = 2131232065;
        public static final int btnDelete = 2131232068;
        public static final int btnEditContainer = 2131232069;
        public static final int btnEditImage = 2131232070;
        public static final int btnSave = 2131232071;
        public static final int btnSelectImage = 2131232073;
        public static final int carItemContainer = 2131232143;
        public static final int carListView = 2131232144;
        public static final int carLogo = 2131232145;
        public static final int plateEdit = 2131233936;
        public static final int rootContainer = 2131234158;
        public static final int tvAddCar = 2131234754;
        public static final int tvBrand = 2131234755;
        public static final int tvPlate = 2131234757;
        public static final int tvProvince = 2131234759;
        public static final int provinceContainer = 2131233992;
        public static final int plateContainer = 2131233935;
        public static final int titleBar = 2131234653;
        public static final int tvTitle = 2131234760;
        public static final int tvPlateTitle = 2131234758;
    }

    public static final class layout {
        public static final int item_car_list = 2131361923;
        public static final int item_car_list_night_mode = 2131361924;
        public static final int layout_car_list_foot_view = 2131361927;
        public static final int layout_car_list_foot_view_night_mode = 2131361928;
        public static final int page_add_car = 2131362353;
        public static final int page_add_car_night_mode = 2131362354;
        public static final int page_car_list = 2131362355;
        public static final int page_car_list_night_mode = 2131362356;
        public static final int page_update_car = 2131362357;
        public static final int page_update_car_night_mode = 2131362358;
    }

    public static final class string {
        public static final int app_name = 2131624020;
        public static final int module_name = 2131625289;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131689478;
        public static final int AppTheme = 2131689479;
        public static final int TitleStyle = 2131689883;
        public static final int carowner_dialog_animation = 2131689994;
        public static final int city_prefix_dialog = 2131689995;
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int[] CircleImageView = {R.attr.border_color, R.attr.border_width};
    }
}
