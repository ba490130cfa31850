package sharp.jp.android.calculator_trispace;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040003;
        public static final int redfocus=0x7f040000;
        public static final int transparent=0x7f040001;
        public static final int white=0x7f040002;
    }
    public static final class dimen {
        public static final int font=0x7f060000;
        public static final int margin=0x7f060002;
        public static final int margin_wide=0x7f060003;
        public static final int padding=0x7f060001;
    }
    public static final class drawable {
        public static final int bg2=0x7f020000;
        public static final int cover_sita=0x7f020001;
        public static final int cover_ue=0x7f020002;
        public static final int disp=0x7f020003;
        public static final int e=0x7f020004;
        public static final int howto=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int key_0_foc=0x7f020007;
        public static final int key_0_nom=0x7f020008;
        public static final int key_1_foc=0x7f020009;
        public static final int key_1_nom=0x7f02000a;
        public static final int key_2_foc=0x7f02000b;
        public static final int key_2_nom=0x7f02000c;
        public static final int key_3_foc=0x7f02000d;
        public static final int key_3_nom=0x7f02000e;
        public static final int key_4_foc=0x7f02000f;
        public static final int key_4_nom=0x7f020010;
        public static final int key_5_foc=0x7f020011;
        public static final int key_5_nom=0x7f020012;
        public static final int key_6_foc=0x7f020013;
        public static final int key_6_nom=0x7f020014;
        public static final int key_7_foc=0x7f020015;
        public static final int key_7_nom=0x7f020016;
        public static final int key_8_foc=0x7f020017;
        public static final int key_8_nom=0x7f020018;
        public static final int key_9_foc=0x7f020019;
        public static final int key_9_nom=0x7f02001a;
        public static final int key_bs_foc=0x7f02001b;
        public static final int key_bs_nom=0x7f02001c;
        public static final int key_c_foc=0x7f02001d;
        public static final int key_c_nom=0x7f02001e;
        public static final int key_div_foc=0x7f02001f;
        public static final int key_div_nom=0x7f020020;
        public static final int key_dot_foc=0x7f020021;
        public static final int key_dot_nom=0x7f020022;
        public static final int key_eq_foc=0x7f020023;
        public static final int key_eq_nom=0x7f020024;
        public static final int key_minus_foc=0x7f020025;
        public static final int key_minus_nom=0x7f020026;
        public static final int key_plus_foc=0x7f020027;
        public static final int key_plus_nom=0x7f020028;
        public static final int key_x_foc=0x7f020029;
        public static final int key_x_nom=0x7f02002a;
        public static final int memo=0x7f02002b;
        public static final int memo_bl=0x7f02002c;
        public static final int memo_clr=0x7f02002d;
        public static final int menuallclear=0x7f02002e;
        public static final int menuhowto=0x7f02002f;
        public static final int sh3=0x7f020030;
        public static final int store_on_sam2=0x7f020031;
        public static final int tex=0x7f020032;
    }
    public static final class id {
        public static final int CustomSurfaceViewL=0x7f080001;
        public static final int baseLayout=0x7f080000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class array {
        public static final int btn_0 = 0x7f050000;
        public static final int btn_1 = 0x7f050001;
        public static final int btn_2 = 0x7f050002;
        public static final int btn_3 = 0x7f050003;
        public static final int btn_4 = 0x7f050004;
        public static final int btn_5 = 0x7f050005;
        public static final int btn_6 = 0x7f050006;
        public static final int btn_7 = 0x7f050007;
        public static final int btn_8 = 0x7f050008;
        public static final int btn_9 = 0x7f050009;
        public static final int btn_bs = 0x7f050011;
        public static final int btn_c = 0x7f050010;
        public static final int btn_disp = 0x7f050018;
        public static final int btn_divide = 0x7f05000e;
        public static final int btn_dot = 0x7f05000a;
        public static final int btn_equal = 0x7f05000f;
        public static final int btn_memo1 = 0x7f050012;
        public static final int btn_memo2 = 0x7f050013;
        public static final int btn_memo3 = 0x7f050014;
        public static final int btn_memo4 = 0x7f050015;
        public static final int btn_memo5 = 0x7f050016;
        public static final int btn_memo6 = 0x7f050017;
        public static final int btn_minus = 0x7f05000c;
        public static final int btn_multiply = 0x7f05000d;
        public static final int btn_plus = 0x7f05000b;
        public static final int cover_sita = 0x7f050022;
        public static final int cover_ue = 0x7f050021;
        public static final int error = 0x7f05001f;
        public static final int howto = 0x7f050020;
        public static final int txt_memo1 = 0x7f050019;
        public static final int txt_memo2 = 0x7f05001a;
        public static final int txt_memo3 = 0x7f05001b;
        public static final int txt_memo4 = 0x7f05001c;
        public static final int txt_memo5 = 0x7f05001d;
        public static final int txt_memo6 = 0x7f05001e;
    }
}
