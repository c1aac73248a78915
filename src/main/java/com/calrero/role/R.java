package com.calrero.role;

public final class R {
    public static final class mipmap {
        public static final int comm_backward_icon = 2131623946;
        public static final int comm_ocr_close = 2131623947;
        public static final int comm_ocr_loading = 2131623948;
        public static final int comm_stage_finish_icon = 2131623949;
        public static final int comm_stage_gray_icon = 2131623950;
        public static final int comm_stage_icon = 2131623951;
        public static final int ic_launcher = 2131623964;
        public static final int ocr_black_close = 2131624020;
        public static final int ocr_close_shark = 2131624021;
        public static final int ocr_do_take_picture = 2131624022;
        public static final int ocr_guide_face = 2131624023;
        public static final int ocr_idcad_back_default = 2131624024;
        public static final int ocr_idcard_front_default = 2131624025;
        public static final int ocr_open_shark = 2131624026;
        public static final int ocr_photo_close = 2131624027;
        public static final int ocr_photo_rect = 2131624028;
        public static final int ocr_take_photo_confirm = 2131624029;
        public static final int ocr_take_photo_icon = 2131624030;
        public static final int ocr_take_photo_require = 2131624031;
        public static final int ocr_take_photo_retry = 2131624032;
        public static final int toyger_title_bar_cancel = 2131624055;
        public static final int zface_circle_bg = 2131624071;
    }
}
