/*
 * A full-screen four-function calculator activity. It builds its keypad, display and six memo
 * slots in code on one RelativeLayout, placing each view from integer-array resources laid out on
 * a 720x1280 design grid. Touch listeners send key presses to numKeyOnClick, operatorKeyOnClick
 * and functionKeyOnClick. These edit the shared strings strTemp (current entry) and strResult
 * (running result) and the pending operator, and showNumber redraws the display and raises the
 * error state when a value is out of range. doCalc does the arithmetic with BigDecimal, and the
 * state and memos persist in the CalcPrefs SharedPreferences. An options menu toggles an
 * instructions overlay, clears all data, or opens another app with a web fallback.
 */
package sharp.jp.android.calculator_trispace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MainActivity extends Activity {
	//画面サイズとか
	static int viewWidth;
	static int viewHeight;
	private RelativeLayout baseLayout;
	private int centerHeight;
	private int centerWidth;
	private ImageView btn_0;
	private ImageView btn_1;
	private ImageView btn_2;
	private ImageView btn_3;
	private ImageView btn_4;
	private ImageView btn_5;
	private ImageView btn_6;
	private ImageView btn_7;
	private ImageView btn_8;
	private ImageView btn_9;
	private ImageView btn_dot;
	private ImageView btn_plus;
	private ImageView btn_minus;
	private ImageView btn_multiply;
	private ImageView btn_divide;
	private ImageView btn_equal;
	private ImageView btn_clear;
	private ImageView btn_disp;
	private static ImageView cover_sita;
	private ImageView btn_memo1;
	private ImageView btn_memo2;
	private ImageView btn_memo3;
	private ImageView btn_memo4;
	private ImageView btn_memo5;
	private ImageView btn_memo6;
	private int itemWidth;
	private int itemHeight;
	private TextView txt_disp;
	private TextView txt_ope;
	private TextView txt_memo1;
	private TextView txt_memo2;
	private TextView txt_memo3;
	private TextView txt_memo4;
	private TextView txt_memo5;
	private TextView txt_memo6;
	private ImageView error;
	private ImageView display;
	private ImageView cover_ue = null;
	private static ImageView howto;
	private ImageView btn_bs;
	/**
	 * Number of design-grid units per device pixel. onCreate sets it before setBtn runs, and every
	 * layout size and margin is divided by it.
	 */
	private double ratio=0;
	private int cutHeight=0;
	private int cutWidth=0;
	private String strTemp = "";			//入力途中の値
	private String strResult = "0";			//計算結果値
	int operator = 0;						//11:加算 12:減算 13:乗算 14:除算
	private String strTempch = "";			//入力途中の値(変更前)
	/**
	 * True only while showNumber draws a value typed on the keypad, and showNumber resets it. It
	 * skips the underflow checks, so a typed entry such as 0.00000000000 is shown rather than
	 * raised as an error.
	 */
	private boolean numKeyOnClick=false;
	private String strNumCH = "";		//小数点・符号を除いた数字列
	private String strIntCH = "";		//整数部の数字列(符号除く)
	private String strDecimalCH = "";	//小数部の数字列
	/**
	 * Scratch flag for the all-zero fraction test in showNumber, reset right after each use.
	 */
	private boolean strDecimalnotZERO=false;
	/**
	 * Set by operatorKeyOnClick so that showNumber drops an all-zero fraction from a computed
	 * result. showNumber and the other key handlers clear it again.
	 */
	private boolean operatorKeyOnClick = false;
	private boolean coverTouch=false;

	/**
	 * Whether each memo slot holds a value. These mirror the memoNflg preference entries and are
	 * written back from memoFunc's return value.
	 */
	private Boolean memo1_flg = false;
	private Boolean memo2_flg = false;
	private Boolean memo3_flg = false;
	private Boolean memo4_flg = false;
	private Boolean memo5_flg = false;
	private Boolean memo6_flg = false;
	
	private String memo1 = "";
	private String memo2 = "";
	private String memo3 = "";
	private String memo4 = "";
	private String memo5 = "";
	private String memo6 = "";
	
	/**
	 * Clear overlay shown over a stored memo after its first tap. clr_flg guards its creation, so
	 * at most one exists at a time, and clr_index holds its child position.
	 */
	private ImageView clr;
	private Boolean clr_flg = false;
	
	/**
	 * Child positions of the memo buttons in baseLayout, captured right after each one is added.
	 * The button fields are nulled after setup, so later code reaches the buttons through
	 * getChildAt with these indices.
	 */
	private int btn_memo1_index;
	private int btn_memo2_index;
	private int btn_memo3_index;
	private int btn_memo4_index;
	private int btn_memo5_index;
	private int btn_memo6_index;

	private int clr_index = 9;
	private int cover_ue_index;
	
	/**
	 * Set by showNumber when a value is out of range. While it is set, number, operator and memo
	 * keys do nothing, and only the C key or the all-clear menu item clears it.
	 */
	private Boolean error_flg = false;

	
	/**
	 * Display limits: twelve integer digits in either sign, and the smallest nonzero magnitude
	 * with eleven decimal places. showNumber compares values against them as doubles.
	 */
	private String MAXST="999999999999";
	private String MINST="-999999999999";
	private String MINDecimalST="0.00000000001";
	private String MINDecimalSTminus="-0.00000000001";

	/**
	 * Preference keys for each memo slot, indexed 0 to 5 in the same order as the memo buttons and
	 * memoFunc's slot argument; spStName below follows the same order.
	 */
	private final String spFlgName[] = {
			"memo1flg",
			"memo2flg",
			"memo3flg",
			"memo4flg",
			"memo5flg",
			"memo6flg"
	};
	private final String spStName[] = {
			"memo1",
			"memo2",
			"memo3",
			"memo4",
			"memo5",
			"memo6"
	};

	/**
	 * Current text of each memo slot, copied from the display with its commas. An empty string
	 * marks a free slot.
	 */
	private final String memos[] = {
			"",
			"",
			"",
			"",
			"",
			""
	};
	
	/**
	 * Names of the integer-array resources that give each slot's clear-overlay geometry and id.
	 */
	private final String clrMemos[] = {
			"btn_memo1",
			"btn_memo2",
			"btn_memo3",
			"btn_memo4",
			"btn_memo5",
			"btn_memo6"
	};
	

	private String mDateString = null;

	/**
	 * Shared by memoFunc, the all-clear menu item and writePreferences, and each of those write
	 * paths ends with commit.
	 */
	SharedPreferences prefs;
    SharedPreferences.Editor editor;
    static float dpscale;
    public static int statusBarHeightPub=0;	//ステータスバー高さ
    public static int viewHeightPub=0;


    private static final int MENU_HOWTO = 1;					//How to start
    private static final int MENU_ALLCLEAR = 2;					//データクリア
    private static final int MENU_SHSHOW = 3;					//SH SHOWへ
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to run before setContentView, so this call
        // has to come first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);		//タイトル非表示
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);			//フルスクリーン化
         
        setContentView(R.layout.main);
        
        // Every view below is added in code to this layout.
        baseLayout = (RelativeLayout)findViewById(R.id.baseLayout);
        
        DisplayMetrics info = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(info);
        
        dpscale = info.density;
        
        //画面チェック
        if(info.widthPixels>720) {
        	// On screens wider than 720 px the grid stays at 1:1 scale and is centered. For
        	// example, a screen 1080 wide gives cutWidth (1080-720)/2 = 180, which is added to
        	// every left margin.
        	this.ratio = 1;
        	this.cutWidth=(info.widthPixels-720)/2;
        } else {
        	// On narrower screens the grid shrinks. For example, a screen 480 wide gives a ratio
        	// of 1.5, so the 646-unit display text box becomes 430 px wide.
        	this.ratio = (double)720/info.widthPixels;
        }

        // If the scaled height is below 1280 units, half of the shortfall is taken off every top
        // margin. For example, 480x800 gives 1.5*800 = 1200, so cutHeight is (1280-1200)/2 = 40.
        if(ratio*(info.heightPixels)<1280){
            this.cutHeight = (int) ((1280-ratio*(info.heightPixels))/2);
        }


        //ベースレイアウトにボタンとテキストを配置
        setBtn();
        
        // インスタンスを取得
		prefs = getSharedPreferences("CalcPrefs", MODE_PRIVATE);
		// エディタを取得
		editor = prefs.edit();
		// ストレージ読み込み
		readPreferences();
	}

	/**
	 * Creates every view in a fixed order. The memo indices are read from the child count right
	 * after each button is added, and later children draw on top of earlier ones, so insertion
	 * order sets both the lookups and the stacking.
	 */
	public void setBtn() {
        //0ボタン設定
        btn_0 = new ImageView(getApplicationContext());
    	// createBtn adds the view to baseLayout, and setNumFunction then attaches the listener
    	// that swaps to the pressed image on touch-down and acts on the key.
    	btn_0 = createBtn(btn_0,getResources().getIntArray(getIntegerArrayId("btn_0")),"key_0_nom");
		//0ボタンタッチリスナ呼び出し
		setNumFunction(btn_0,"key_0_nom","key_0_foc");
        
        //1ボタン設定
        btn_1 = new ImageView(getApplicationContext());
        btn_1 = createBtn(btn_1,getResources().getIntArray(getIntegerArrayId("btn_1")),"key_1_nom");
		//1ボタンタッチリスナ呼び出し
		setNumFunction(btn_1,"key_1_nom","key_1_foc");

		//2ボタン設定
        btn_2 = new ImageView(getApplicationContext());
        btn_2 = createBtn(btn_2,getResources().getIntArray(getIntegerArrayId("btn_2")),"key_2_nom");
		//2ボタンタッチリスナ呼び出し
		setNumFunction(btn_2,"key_2_nom","key_2_foc");
        
		//3ボタン設定
        btn_3 = new ImageView(getApplicationContext());
    	btn_3 = createBtn(btn_3,getResources().getIntArray(getIntegerArrayId("btn_3")),"key_3_nom");
		//3ボタンタッチリスナ呼び出し
		setNumFunction(btn_3,"key_3_nom","key_3_foc");
		// Only the field is cleared here; the view stays alive as a child of baseLayout together
		// with its listener.
		btn_3 = null;
        
        //4ボタン設定
        btn_4 = new ImageView(getApplicationContext());
    	btn_4 = createBtn(btn_4,getResources().getIntArray(getIntegerArrayId("btn_4")),"key_4_nom");
		//4ボタンタッチリスナ呼び出し
		setNumFunction(btn_4,"key_4_nom","key_4_foc");
		btn_4 = null;
		
        //5ボタン設定
        btn_5 = new ImageView(getApplicationContext());
    	btn_5 = createBtn(btn_5,getResources().getIntArray(getIntegerArrayId("btn_5")),"key_5_nom");
		//5ボタンタッチリスナ呼び出し
		setNumFunction(btn_5,"key_5_nom","key_5_foc");
		btn_5 = null;
        
        //6ボタン設定
        btn_6 = new ImageView(getApplicationContext());
    	btn_6 = createBtn(btn_6,getResources().getIntArray(getIntegerArrayId("btn_6")),"key_6_nom");
		//6ボタンタッチリスナ呼び出し
		setNumFunction(btn_6,"key_6_nom","key_6_foc");
		btn_6 = null;
        
        //7ボタン設定
        btn_7 = new ImageView(getApplicationContext());
    	btn_7 = createBtn(btn_7,getResources().getIntArray(getIntegerArrayId("btn_7")),"key_7_nom");
		//7ボタンタッチリスナ呼び出し
		setNumFunction(btn_7,"key_7_nom","key_7_foc");
		btn_7 = null;
        
        //8ボタン設定
        btn_8 = new ImageView(getApplicationContext());
    	btn_8 = createBtn(btn_8,getResources().getIntArray(getIntegerArrayId("btn_8")),"key_8_nom");
		//8ボタンタッチリスナ呼び出し
		setNumFunction(btn_8,"key_8_nom","key_8_foc");
		btn_8 = null;
		
        //9ボタン設定
        btn_9 = new ImageView(getApplicationContext());
    	btn_9 = createBtn(btn_9,getResources().getIntArray(getIntegerArrayId("btn_9")),"key_9_nom");
		//9ボタンタッチリスナ呼び出し
		setNumFunction(btn_9,"key_9_nom","key_9_foc");
		btn_9 = null;

        //.ボタン設定
        btn_dot = new ImageView(getApplicationContext());
    	btn_dot = createBtn(btn_dot,getResources().getIntArray(getIntegerArrayId("btn_dot")),"key_dot_nom");
		//dotボタンタッチリスナ呼び出し
		setNumFunction(btn_dot,"key_dot_nom","key_dot_foc");
		btn_dot = null;

        //+ボタン設定
        btn_plus = new ImageView(getApplicationContext());
    	btn_plus = createBtn(btn_plus,getResources().getIntArray(getIntegerArrayId("btn_plus")),"key_plus_nom");
		//+ボタンタッチリスナ呼び出し
		setOperatorFunction(btn_plus,"key_plus_nom","key_plus_foc");
		btn_plus = null;
		
        //-ボタン設定
        btn_minus = new ImageView(getApplicationContext());
    	btn_minus = createBtn(btn_minus,getResources().getIntArray(getIntegerArrayId("btn_minus")),"key_minus_nom");
		//-ボタンタッチリスナ呼び出し
		setOperatorFunction(btn_minus,"key_minus_nom","key_minus_foc");
		btn_minus = null;

        //×ボタン設定
        btn_multiply = new ImageView(getApplicationContext());
    	btn_multiply = createBtn(btn_multiply,getResources().getIntArray(getIntegerArrayId("btn_multiply")),"key_x_nom");
		//×ボタンタッチリスナ呼び出し
		setOperatorFunction(btn_multiply,"key_x_nom","key_x_foc");
		btn_multiply = null;

        //÷ボタン設定
        btn_divide = new ImageView(getApplicationContext());
    	btn_divide = createBtn(btn_divide,getResources().getIntArray(getIntegerArrayId("btn_divide")),"key_div_nom");
		//÷ボタンタッチリスナ呼び出し
		setOperatorFunction(btn_divide,"key_div_nom","key_div_foc");
		btn_divide = null;

        //=ボタン設定
        btn_equal = new ImageView(getApplicationContext());
    	btn_equal = createBtn(btn_equal,getResources().getIntArray(getIntegerArrayId("btn_equal")),"key_eq_nom");
		//=ボタンタッチリスナ呼び出し
		setOperatorFunction(btn_equal,"key_eq_nom","key_eq_foc");
		btn_equal = null;
		
        //Cボタン設定
        btn_clear = new ImageView(getApplicationContext());
    	btn_clear = createBtn(btn_clear,getResources().getIntArray(getIntegerArrayId("btn_c")),"key_c_nom");
		//Cボタンタッチリスナ呼び出し
		setFunction(btn_clear,"key_c_nom","key_c_foc");
		btn_clear = null;
		
        //bsボタン設定
        btn_bs = new ImageView(getApplicationContext());
    	btn_bs = createBtn(btn_bs,getResources().getIntArray(getIntegerArrayId("btn_bs")),"key_bs_nom");
		//bsボタンタッチリスナ呼び出し
		setFunction(btn_bs,"key_bs_nom","key_bs_foc");
		btn_bs = null;
		
        //メモボタン設定
        btn_memo1 = new ImageView(getApplicationContext());
    	// Each memo button starts with the empty image, and readPreferences swaps in the stored
    	// image for slots that hold a value.
    	btn_memo1 = createBtn(btn_memo1,getResources().getIntArray(getIntegerArrayId("btn_memo1")),"memo");
		//タッチリスナ呼び出し
		setStoreFunction(btn_memo1);
		btn_memo1 = null;
		// The index of the view just added, taken before anything else is inserted.
		btn_memo1_index = baseLayout.getChildCount()-1;
		
        btn_memo2 = new ImageView(getApplicationContext());
    	btn_memo2 = createBtn(btn_memo2,getResources().getIntArray(getIntegerArrayId("btn_memo2")),"memo");
		//タッチリスナ呼び出し
		setStoreFunction(btn_memo2);
		btn_memo2 = null;
		btn_memo2_index = baseLayout.getChildCount()-1;
		
        btn_memo3 = new ImageView(getApplicationContext());
    	btn_memo3 = createBtn(btn_memo3,getResources().getIntArray(getIntegerArrayId("btn_memo3")),"memo");
		//タッチリスナ呼び出し
		setStoreFunction(btn_memo3);
		btn_memo3 = null;
		btn_memo3_index = baseLayout.getChildCount()-1;
		
        btn_memo4 = new ImageView(getApplicationContext());
    	btn_memo4 = createBtn(btn_memo4,getResources().getIntArray(getIntegerArrayId("btn_memo4")),"memo");
		//タッチリスナ呼び出し
		setStoreFunction(btn_memo4);
		btn_memo4 = null;
		btn_memo4_index = baseLayout.getChildCount()-1;
		
        btn_memo5 = new ImageView(getApplicationContext());
    	btn_memo5 = createBtn(btn_memo5,getResources().getIntArray(getIntegerArrayId("btn_memo5")),"memo");
		//タッチリスナ呼び出し
		setStoreFunction(btn_memo5);
		btn_memo5 = null;
		btn_memo5_index = baseLayout.getChildCount()-1;
		
        btn_memo6 = new ImageView(getApplicationContext());
    	btn_memo6 = createBtn(btn_memo6,getResources().getIntArray(getIntegerArrayId("btn_memo6")),"memo");
		//タッチリスナ呼び出し
		setStoreFunction(btn_memo6);
		btn_memo6 = null;
		btn_memo6_index = baseLayout.getChildCount()-1;
		
        //メモテキスト設定
        txt_memo1 = new TextView(getApplicationContext());
        txt_memo1 = createTxt(txt_memo1,getResources().getIntArray(getIntegerArrayId("txt_memo1")));
        
        txt_memo2 = new TextView(getApplicationContext());
        txt_memo2 = createTxt(txt_memo2,getResources().getIntArray(getIntegerArrayId("txt_memo2")));
        
        txt_memo3 = new TextView(getApplicationContext());
        txt_memo3 = createTxt(txt_memo3,getResources().getIntArray(getIntegerArrayId("txt_memo3")));
        
        txt_memo4 = new TextView(getApplicationContext());
        txt_memo4 = createTxt(txt_memo4,getResources().getIntArray(getIntegerArrayId("txt_memo4")));

        txt_memo5 = new TextView(getApplicationContext());
        txt_memo5 = createTxt(txt_memo5,getResources().getIntArray(getIntegerArrayId("txt_memo5")));
        
        txt_memo6 = new TextView(getApplicationContext());
        txt_memo6 = createTxt(txt_memo6,getResources().getIntArray(getIntegerArrayId("txt_memo6")));
        
        //disp枠ボタン設定
        btn_disp = new ImageView(getApplicationContext());
    	btn_disp = createBtn(btn_disp,getResources().getIntArray(getIntegerArrayId("btn_disp")),"disp");
    	btn_disp = null;
    	
        //dispテキスト設定
              txt_disp = new TextView(getApplicationContext());
                    // The display text box is built by hand: 646x172 units at left 25 and top
                    // 200-44, with 40-unit white text, right-aligned and limited to one line.
                    RelativeLayout.LayoutParams dispprm = new RelativeLayout.LayoutParams((int)(646/ratio),(int)(172/ratio));
                    dispprm.setMargins( (int) ( (0+25+cutWidth) /ratio) ,  (int) ( (200-44-cutHeight) /ratio) , 0, 0);
                txt_disp.setLayoutParams(dispprm);
                txt_disp.setTextColor(getResources().getColor(R.color.white));
            	txt_disp.setGravity(Gravity.CENTER|Gravity.RIGHT);
            	txt_disp.setTextSize((int)(40/ratio));
            	txt_disp.setText("0");
            	txt_disp.setMaxLines(1);
            	baseLayout.addView(txt_disp);
              
      //Errorバー設定
            error = new ImageView(getApplicationContext());
    		// Created hidden. showNumber shows it when it sets error_flg, and C or the all-clear
    		// menu item hides it again.
    		error = createBtn(error, getResources().getIntArray(getIntegerArrayId("error")), "e");
    		error.setVisibility(View.INVISIBLE);

                //演算子テキスト設定
                      txt_ope = new TextView(getApplicationContext());
                            // Small operator indicator near the display's top right.
                            // operatorKeyOnClick and readPreferences set it, and C or equals
                            // empties it.
                            RelativeLayout.LayoutParams opeprm = new RelativeLayout.LayoutParams((int)(30/ratio),(int)(40/ratio));
                            opeprm.setMargins( (int) ( (655-20+cutWidth) /ratio) ,  (int) ( (160-cutHeight) /ratio) , 0, 0);
                        txt_ope.setLayoutParams(opeprm);
                        txt_ope.setTextColor(getResources().getColor(R.color.white));
                    	txt_ope.setGravity(Gravity.TOP|Gravity.LEFT);
                    	txt_ope.setTextSize((int)(14/ratio));
                    	txt_ope.setText("");
                    	txt_ope.setMaxLines(1);
                    	baseLayout.addView(txt_ope);
                    	
        //左下テキストボックスカバー画像設定
            cover_sita = new ImageView(getApplicationContext());
            // Built by hand with no left margin and without cutWidth, so it starts at the screen's
            // left edge. FIT_XY stretches the image to the box.
            int[] cover_sitavp = getResources().getIntArray(getIntegerArrayId("cover_sita"));
            RelativeLayout.LayoutParams cover_sita_prm = new RelativeLayout.LayoutParams((int)(cover_sitavp[0]/ratio),(int)(cover_sitavp[1]/ratio));
            cover_sita_prm.setMargins(0, (int)((cover_sitavp[3]-cutHeight)/ratio), 0, 0);
			cover_sita.setId(cover_sitavp[4]);
			cover_sita.setLayoutParams(cover_sita_prm);
			cover_sita.setImageResource(getDrawableId("cover_sita"));
            cover_sita.setScaleType(ImageView.ScaleType.FIT_XY);
            baseLayout.addView(cover_sita);
            // Stays hidden until the how-to menu item shows it together with cover_ue and howto.
            cover_sita.setVisibility(View.INVISIBLE);
            //howTo画像設定
            howto = new ImageView(getApplicationContext());
            // The how-to picture, hidden until the menu toggles it. It was added after the keys,
            // so it draws above them.
            howto = createBtn(howto,getResources().getIntArray(getIntegerArrayId("howto")),"howto");
            howto.setVisibility(View.INVISIBLE);              	
	}
	
	/**
	 * cover_ue is added as last child. removecoverue removes it by reference, since all-clear
	 * may remove a memo's clear overlay below it and shift its index. cover_ue != null is what
	 * touch, Back and menu handling treat as "how-to open".
	 */
	private void setcoverue() {
		//カバー画像ボタン設定
        cover_ue = new ImageView(getApplicationContext());
        // Like cover_sita, this view has no left margin and a top margin of -cutHeight, so it
        // starts at the top-left of the layout.
        int[] cover_uevp = getResources().getIntArray(getIntegerArrayId("cover_ue"));
        RelativeLayout.LayoutParams cover_ue_prm = new RelativeLayout.LayoutParams((int)(cover_uevp[0]/ratio),(int)(cover_uevp[1]/ratio));
                        cover_ue_prm.setMargins(0, (int)((0-cutHeight)/ratio), 0, 0);
                cover_ue.setId(cover_uevp[4]);
                cover_ue.setLayoutParams(cover_ue_prm);
                cover_ue.setImageResource(getDrawableId("cover_ue"));
                	cover_ue.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                	baseLayout.addView(cover_ue);
                	cover_ue_index = baseLayout.getChildCount()-1;
	}
	
	private void removecoverue() {
		baseLayout.removeView(cover_ue);
        cover_ue = null;		
	}
	
	/**
	 * Lays out an image view from a five-element resource array: width, height, left and top in
	 * design units, then the view id that the touch handlers test. For example, with ratio 1.5,
	 * cutWidth 0, cutHeight 40 and {150,120,30,900,id}, the view is 100x80 at margins 20 and 573.
	 * The same view is returned after it has been added to baseLayout.
	 */
	public ImageView createBtn(ImageView v, int[] viewParam, String name) {
        RelativeLayout.LayoutParams vprm = new RelativeLayout.LayoutParams((int)(viewParam[0]/ratio),(int)(viewParam[1]/ratio));
        vprm.setMargins((int)((viewParam[2]+cutWidth)/ratio), (int)((viewParam[3]-cutHeight)/ratio), 0, 0);
        	v.setId(viewParam[4]);
       	v.setLayoutParams(vprm);
		v.setImageResource(getDrawableId(name));
			v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			baseLayout.addView(v);
			return v;
	}

	/**
	 * Looks up the generated array id by field name through reflection. An unknown name is
	 * rethrown as a RuntimeException at the first call that uses it.
	 */
	private int getIntegerArrayId(String name) {
		try {
			return R.array.class.getField(name).getInt(null);
		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same reflective lookup, for drawable names such as the key_x_nom and key_x_foc pairs.
	 */
	private int getDrawableId(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses the same geometry rules as createBtn but sets no id. Memo labels get 12-unit white
	 * text, right-aligned.
	 */
	public TextView createTxt(TextView v, int[] viewParam) {
        RelativeLayout.LayoutParams txtprm = new RelativeLayout.LayoutParams((int)(viewParam[0]/ratio),(int)(viewParam[1]/ratio));
        txtprm.setMargins( (int) ( (viewParam[2] + cutWidth) /ratio) ,  (int) ( (viewParam[3] - cutHeight) /ratio) , 0, 0);
            v.setLayoutParams(txtprm);
            v.setTextColor(getResources().getColor(R.color.white));
        	v.setGravity(Gravity.CENTER|Gravity.RIGHT);
        	v.setTextSize((int)(12/ratio));
        	baseLayout.addView(v);
        	return v;
	}
	
	//ファンクションキーのタッチリスナ
	public void setFunction(final ImageView iv, final String namenom, final String namefoc){
		// Returning true consumes the whole gesture, so ACTION_UP also reaches this listener to
		// restore the image. The key acts on press, not on release.
		iv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					//キーを押したときのイベント
					iv.setImageResource(getDrawableId(namefoc));
					functionKeyOnClick(v);
					break;
				case MotionEvent.ACTION_UP:
					//キーを離したときのイベント
					iv.setImageResource(getDrawableId(namenom));
					break;
				}
				return true;
			}
		});
	}
	
	//0-9dotキーのタッチリスナ
		public void setNumFunction(final ImageView iv, final String namenom, final String namefoc){
			iv.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						//キーを押したときのイベント
						iv.setImageResource(getDrawableId(namefoc));
						numKeyOnClick(v);
						break;
					case MotionEvent.ACTION_UP:
						//キーを離したときのイベント
						iv.setImageResource(getDrawableId(namenom));
						break;
					}
					return true;
				}
			});
		}
		
		/**
		 * Same press and release image swap, calling operatorKeyOnClick on press.
		 */
		public void setOperatorFunction(final ImageView iv, final String namenom, final String namefoc){
			iv.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						//キーを押したときのイベント
						iv.setImageResource(getDrawableId(namefoc));
						operatorKeyOnClick(v);
						break;
					case MotionEvent.ACTION_UP:
						//キーを離したときのイベント
						iv.setImageResource(getDrawableId(namenom));
						break;
					}
					return true;
				}
			});
		}

		/**
		 * Memo keys act on release and do nothing while error_flg is set. View ids 18 to 23 map to
		 * slots 0 to 5. Java passes the Boolean flag by value, so each result is assigned back to
		 * its field.
		 */
		public void setStoreFunction(final ImageView iv){
			iv.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if(!error_flg){
						switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							//キーを押したときのイベント
							break;
						case MotionEvent.ACTION_UP:
							//キーを離したときのイベント
							if(v.getId()==18) {
								memo1_flg = memoFunc(memo1_flg,0,txt_memo1,btn_memo1_index);
							} else if (v.getId()==19){
								memo2_flg = memoFunc(memo2_flg,1,txt_memo2,btn_memo2_index);
							} else if (v.getId()==20){
								memo3_flg = memoFunc(memo3_flg,2,txt_memo3,btn_memo3_index);
							} else if (v.getId()==21){
								memo4_flg = memoFunc(memo4_flg,3,txt_memo4,btn_memo4_index);
							} else if (v.getId()==22){
								memo5_flg = memoFunc(memo5_flg,4,txt_memo5,btn_memo5_index);
							} else if (v.getId()==23){
								memo6_flg = memoFunc(memo6_flg,5,txt_memo6,btn_memo6_index);
							}
							break;
						}
					}
					return true;
				}
			});
		}
		
		/**
		 * Handles three cases by slot state. A free slot stores the displayed text, unless that
		 * text is the all-zero form. A stored slot tapped with no overlay up recalls its value
		 * into strTemp and shows the clear overlay. A tap while the overlay is still up deletes
		 * the slot. The new flag value is returned for the caller to store.
		 */
		public Boolean memoFunc(Boolean memo_flg, int spSoeji, TextView txt_memo, int memo_index) {
			// With both flags off, a recalled value goes through showNumber as neither typed nor
			// computed, so the zeros at the end of its fraction are kept.
			numKeyOnClick=false;
			operatorKeyOnClick = false;
			//メモボタンが押された場合
			
			if(memo_flg) {
				//メモが登録済みのとき
				if(!clr_flg) {
					//クリアボタン未表示のとき
					//メモをdispに表示
					strTemp = memos[spSoeji];
					// The stored text has display commas, and they are removed so that strTemp
					// parses as a number in showNumber and doCalc.
					strTemp=strTemp.replaceAll(",","");	//カンマ削除
					showNumber(strTemp);
					//クリアボタン表示
					clr_flg =true;
					clr = new ImageView(getApplicationContext());
			        // The overlay's size, position and id come from the slot's own resource array.
			        int[] viewParam = getResources().getIntArray(getIntegerArrayId(clrMemos[spSoeji]));
			        RelativeLayout.LayoutParams clrprm = new RelativeLayout.LayoutParams((int)(viewParam[0]/ratio),(int)(viewParam[1]/ratio));
			        clrprm.setMargins( (int) ((viewParam[2] + cutWidth) /ratio) , (int) ((viewParam[3] - cutHeight) /ratio), 0, 0);
			        	clr.setId(viewParam[4]);
			        	clr.setLayoutParams(clrprm);
			        	clr.setBackgroundResource(getDrawableId("memo_clr"));
			        	clr.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			        	baseLayout.addView(clr);
			        	// Recorded so that this code, dispatchTouchEvent and all-clear can remove
			        	// the overlay by position.
			        	clr_index = baseLayout.getChildCount()-1;
				} else {
					//クリアボタン表示済みのとき
					//メモを削除(背景画像戻す)
					memos[spSoeji] = "";
					// Deletion writes the empty flag and string at once, then resets the label and
					// the button image.
					memo_flg =false;
					editor.putBoolean(spFlgName[spSoeji], memo_flg);
					editor.putString(spStName[spSoeji], memos[spSoeji]);
					editor.commit();
					baseLayout.removeViewAt(clr_index);
					clr_index = 9;
					clr=null;
					txt_memo.setText(memos[spSoeji]);
					((ImageView) baseLayout.getChildAt(memo_index)).setImageResource(getDrawableId("memo")); //背景画像戻し
					clr_flg =false;
				}
			} else {
				//メモが未登録のとき→登録して登録済み画像に変更
				strTempch = (String) txt_disp.getText();
				// With dots removed, only the display text "0.00000000000" becomes twelve zeros
				// and is rejected. Any other text, "0" included, is stored.
				strTempch = strTempch.replaceAll("\\.","");
				if(!strTempch.equals("000000000000")) {
					//0じゃない場合はストア
					memos[spSoeji] = (String) txt_disp.getText();
					memo_flg =true;
					editor.putBoolean(spFlgName[spSoeji], memo_flg);
					editor.putString(spStName[spSoeji], memos[spSoeji]);
					editor.commit();
					((ImageView) baseLayout.getChildAt(memo_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo.setText(memos[spSoeji]);
				} else {
					//0での場合は警告
					//ダイアログの生成
			        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			         
			        //ダイアログタイトルの設定
			        alertDialogBuilder.setTitle("データエラー");
			      
			        //ダイアログメッセージの設定
			        alertDialogBuilder.setMessage("\"0.00000000000\"は保存できません。");      
			        
			        //ボタン押下時の処理
			        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//処理なし。ただダイアログを閉じる
							return;
						}
					});
			        
		            // The dialog only informs the user; no value is stored.
		            AlertDialog alertDialog = alertDialogBuilder.create();       
		            alertDialog.show();
				}
			strTempch="";
			}
	return memo_flg;
		}
	//画面全体のタッチ処理
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Sees every touch before any child view. While the how-to overlay is open, down and up
		// events are swallowed through coverTouch so the keys underneath do not react, and the
		// release closes the overlay. Otherwise a release outside the memo clear overlay removes
		// it.
		boolean ret = true;
	    switch(event.getAction()){
	    case MotionEvent.ACTION_DOWN:
	    	if(cover_ue!=null){
	    		coverTouch=true;
	    	}
	    	break;
	    case MotionEvent.ACTION_MOVE:
	      break;
	    case MotionEvent.ACTION_UP:
	    	if(cover_ue!=null){
	    		removecoverue();
	    		cover_sita.setVisibility(View.INVISIBLE);
				coverTouch=true;
				howto.setVisibility(View.INVISIBLE);
	    	}else{
		    	//clrボタンのタッチ判定
		    	if(clr_flg){
		    		// A release inside the overlay leaves it up, so memoFunc, called next from the
		    		// memo button's listener, sees clr_flg set and deletes the slot.
		    		if((clr.getLeft()<=event.getX())&&(event.getX()<=clr.getRight())){
		    			if((clr.getTop()<=event.getY())&&(event.getY()<=clr.getBottom())){
		    				//クリアボタン内のクリックなので、メモ処理に渡す
		    			}else{
		    				//クリアボタン外のクリックなので、クリアボタンをクリアする
		        			baseLayout.removeViewAt(clr_index);
		        			clr_index = 9;
		        			clr=null;
		    				clr_flg=false;
		    			}
		    		}else{
		        			baseLayout.removeViewAt(clr_index);
		        			clr_index = 9;
		        			clr=null;
		    				clr_flg=false;
		    		}
				}
	    	}
	      break;
	    case MotionEvent.ACTION_CANCEL:
	      break;
	    }
		// coverTouch is reset after each swallowed event, so normal dispatch resumes on the next
		// event.
		if(!coverTouch){
			ret = super.dispatchTouchEvent(event);
		}else{
			coverTouch=false;
		}
	    return ret;
	  }
	
	//0-9＋dotの処理
		public void numKeyOnClick(View v) {
			//バイブ実行
			Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			// The vibration comes before the error check, so keys still buzz while the error bar
			// is shown.
			vibrator.vibrate(50);
			operatorKeyOnClick = false;
			if(!error_flg) {
				// The length cap counts digits only, with dots removed, and a key is accepted only
				// while there are at most 11 digits. An entry therefore holds up to 12 digits;
				// "123456789012" is full.
				strTempch = strTemp.replaceAll("\\.","");
				if(strTempch.length()<=11) {
				Log.d("MyApp", "numKeyOnClick_strTempch.length()_strTempch_"+strTempch.length()+"_"+strTempch);
					// Key ids 0 to 9 are appended as the digit itself, and id 10 is the dot.
					String strInKey = String.valueOf(v.getId());

					if (strInKey.equals("10")) {
						// 小数点キーが押された場合
						if (strTemp.length() == 0) {
							// 最初の入力が小数点のとき
							strTemp = "0.";
						} else {
							// すでに小数点が入力されているかチェックする
							if (strTemp.indexOf(".") == -1) {
								// 入力されていない場合は、連結する
								strTemp = strTemp + ".";
							} else {
								// 入力されているので何もしない
							}
						}
					} else {
						// 0-9のキーが押された場合
						if ((strTemp.equals("0"))) {
							// A lone leading zero is replaced, so pressing 0 then 5 gives "5", not
							// "05".
							strTemp = "";
						}
						strTemp = strTemp + strInKey;
					}
					numKeyOnClick = true;
					showNumber(strTemp);
				}
			strTempch="";
			}
		}
		
		//ナンバーキーに従い画面表示
		private void showNumber(String strNum) {
			// The integer part gets grouping commas from DecimalFormat, and the fraction, dot
			// included, is appended as text. For example, "1234.5" shows as "1,234.5". An empty
			// string shows "0".
			String fText = "";
			// カンマ編集用のフォーマットを生成する
			DecimalFormat form = new DecimalFormat("#,##0");
			String strDecimal="";
			Log.d("MyApp", "showNumber_strNum_"+strNum);
			if (strNum.length() > 0) {
				int decimalPoint=strNum.indexOf(".");
				String strInt=strNum;
				if (decimalPoint > -1) {
						 strDecimal = strNum.substring(decimalPoint);
						 strInt = strNum.substring(0, decimalPoint);
						 // Digit counts without the dot or minus sign, used for the 12-digit limit
						 // and cleared at the end of this block.
						 strNumCH=strNum.replaceAll("\\.","").replaceAll("-","");
						 strIntCH=strInt.replaceAll("\\.","").replaceAll("-","");
						 //演算結果の小数部がすべて0なら小数部を削除
						 if(operatorKeyOnClick){
							 strDecimalCH=strDecimal.replaceAll("\\.","");
							 for(int i=0;i<strDecimalCH.length();i++){
								 if(strDecimalCH.charAt(i)!='0'){
									 strDecimalnotZERO =true;
								 }
							 }
							 if(!strDecimalnotZERO){
								 strDecimal="";
							 }
							 strDecimalnotZERO =false;
						 }
						
						 if(strNumCH.length() > 11){
								 // Past 11 digits, a value that was not typed is checked for
								 // underflow. A quotient such as 0.000000000003 lies between 0 and
								 // 0.00000000001, so the display shows "0.00000000000" and the
								 // error is raised. The next branch treats small negatives the
								 // same way.
								 if(!numKeyOnClick&&(0<=Double.parseDouble(strNum))&&(Double.parseDouble(strNum)<Double.parseDouble(MINDecimalST))){
									 fText = "0.00000000000";
									 error_flg = true;
									 error.setVisibility(View.VISIBLE);
								 }else if(!numKeyOnClick&&(Double.parseDouble(MINDecimalSTminus)<Double.parseDouble(strNum))&&(Double.parseDouble(strNum)<=0)){
									 fText = "-0.00000000000";
									 error_flg = true;
									 error.setVisibility(View.VISIBLE);
								 }else if((13-strIntCH.length())>=0){
									 	// strDecimal still starts with the dot, so 13 minus the
									 	// integer digit count keeps the dot plus the rest.
									 	// Example: "123.456789012345" keeps ".456789012". If the
									 	// integer part has 12 digits, only the dot would be left,
									 	// so the fraction goes.
									 	strDecimal = strDecimal.substring(0, 13-strIntCH.length());
									 	if((13-strIntCH.length())==1){
									 		strDecimal="";
									 	}
								 	}
						 	}
						strNumCH="";
						strIntCH="";
				 }
				
				 // Skipped if the underflow branch above has already set the error, so its text
				 // stays. Otherwise the integer part is compared with twelve nines. For example,
				 // 999999999999 + 1 shows "999,999,999,999" and raises the error.
				 if (!error_flg) {
					 if(Double.parseDouble(strInt)>Double.parseDouble(MAXST)){
						 fText="999,999,999,999";
						 error_flg = true;
						 error.setVisibility(View.VISIBLE);
					 }else if(Double.parseDouble(strInt)<Double.parseDouble(MINST)){
						 fText="-999,999,999,999";
						 error_flg = true;
						 error.setVisibility(View.VISIBLE);
					 }else if(!strInt.equals("-0")) {
						 fText=form.format(Double.parseDouble(strInt))+strDecimal;
					 }else{
						 fText="-0"+strDecimal;
					 }
				 }
			} else {
				// 何もなし
				fText = "0";
			}
			// 編集テキストに結果を表示する
			txt_disp.setText(fText);
			// Both flags apply to a single call and are cleared before the next one.
			numKeyOnClick=false;
			operatorKeyOnClick = false;
		}
		
		//機能キーの処理
		public void functionKeyOnClick(View v) {
			//バイブ実行
			Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			// C (id 16) works even in error state and is the only key here that leaves it. BS (id
			// 17) drops the last character, a sign left alone with it, and on empty input it
			// returns without redrawing.
			vibrator.vibrate(50);
			Log.d("MyApp", "functionKeyOnClick_v.getId()_strTemp_"+v.getId()+"_"+strTemp);
			numKeyOnClick=false;
			operatorKeyOnClick = false;
			if(!error_flg||(v.getId()==16)){
			switch (v.getId()) {
			case 16:
				// Cボタンが押された場合
				// 値をすべてクリアする
				strTemp = "";
				// C resets the whole calculation; memo slots are left untouched.
				strResult = "0";
				operator = 0;
				txt_ope.setText("");
				if(error_flg){
					error_flg = false;
				}
				error.setVisibility(View.INVISIBLE);
				break;
			case 17:
				// BSが押された場合
				if (strTemp.length() != 0) {
					strTemp = strTemp.substring(0, strTemp.length() - 1);
					if (strTemp.equals("-")) {
						strTemp = "";
					}
				} else {
					// 値がない場合は何もしない
					return;
				}
				break;
			}
			// Both keys redraw from strTemp, so after C the display shows "0".
			showNumber(strTemp);
			}
		}

		
		//演算子キーの処理
		public void operatorKeyOnClick(View v) {
			//バイブ実行
			Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(50);
			numKeyOnClick=false;
			operatorKeyOnClick = true;
			// Chained operators are evaluated left to right. With 2 + 3 pending, pressing ×
			// computes 5, shows it, and sets × as the next operator.
			if(!error_flg){
			// すでに、演算子がセットされていればその計算を行う
			if (operator != 0) {
				// Pressing operators one after another with no new entry only replaces the pending
				// operator.
				if (strTemp.length() > 0) {
					// 値が途中まで入力されていれば、計算を行いその結果を表示する
					// BigDecimalの処理

					strResult=doCalc();
					showNumber(strResult);
				}
				
			} else {
				// 最初の計算の場合
				if (strTemp.length() > 0) {
					// On the first operator, the typed value becomes the left operand. If nothing
					// was typed, the previous result stays in strResult and feeds the next
					// calculation.
					strResult = strTemp;
				}
			}
			// クリアする
			strTemp = "";
			// Equals (id 15) clears the operator, and the result stays in strResult for the next
			// operator key.
			if (v.getId() == 15) {
				// ＝の場合は、演算子をクリアする
				operator = 0;
				txt_ope.setText("");
			} else {
				// ＝以外の場合は演算子をセットする
				operator = v.getId();
				if (v.getId() == 11) {
					txt_ope.setText("＋");
				} else if (v.getId() == 12) {
					txt_ope.setText("－");
				} else if (v.getId() == 13) {
					txt_ope.setText("×");
				} else if (v.getId() == 14) {
					txt_ope.setText("÷");
				}
			}
			}
		}
		
		//演算実行
		private String doCalc() {
			// Parses both operands from plain digit strings with no commas: the left one from
			// strResult, the right one from strTemp.
			BigDecimal bd1 = new BigDecimal(strResult);
			BigDecimal bd2 = new BigDecimal(strTemp);

			BigDecimal result = BigDecimal.ZERO;

			switch (operator) {
			case 11:
				// 加算の場合
				result = bd1.add(bd2);
				break;
			case 12:
				// 減算の場合
				result = bd1.subtract(bd2);
				break;
			case 13:
				// 乗算の場合
				result = bd1.multiply(bd2);
				break;
			case 14:
				// 除算の場合(0で除算した場合には0を返す)
				if (bd2.compareTo(BigDecimal.ZERO) != 0) {
					// Division keeps 12 decimals and rounds toward negative infinity. For example,
					// 2 ÷ 3 = 0.666666666666 and -2 ÷ 3 = -0.666666666667.
					result = bd1.divide(bd2, 12, BigDecimal.ROUND_FLOOR);
				}
				break;
			}
			//小数点がある場合は末尾0と小数点を削除
			return ((result.toPlainString().indexOf(".")>=0)) ? result.toPlainString().replaceAll("\\.0+$|0+$","") : result.toPlainString();
		}
		
		// 設定値を保存(離脱時)
		void writePreferences() {
			// Saves the entry, result, operator and display text, then each slot's flag. A memo
			// string is written only for a stored slot; free slots keep the empty string that
			// memoFunc or all-clear last wrote.
			editor.putString("strTemp", strTemp);
			editor.putString("strResult", strResult);
			editor.putInt("operator", operator);
			editor.putString("strDisplay", (String) txt_disp.getText());
			editor.putBoolean(spFlgName[0], memo1_flg);	//memo1_flg
			if(memo1_flg) {
				editor.putString(spStName[0], memos[0]);
			}
			editor.putBoolean(spFlgName[1], memo2_flg);	//memo2_flg
			if(memo2_flg) {
				editor.putString(spStName[1], memos[1]);
			}
			editor.putBoolean(spFlgName[2], memo3_flg);	//memo3_flg
			if(memo3_flg) {
				editor.putString(spStName[2], memos[2]);
			}
			editor.putBoolean(spFlgName[3], memo4_flg);	//memo4_flg
			if(memo4_flg) {
				editor.putString(spStName[3], memos[3]);
			}
			editor.putBoolean(spFlgName[4], memo5_flg);	//memo5_flg
			if(memo5_flg) {
				editor.putString(spStName[4], memos[4]);
			}
			editor.putBoolean(spFlgName[5], memo6_flg);	//memo6_flg
			if(memo6_flg) {
				editor.putString(spStName[5], memos[5]);
			}
			editor.commit();
		}
		
		// 設定値を読込(起動時)
		void readPreferences() {
			// インスタンスを取得
			prefs = getSharedPreferences("CalcPrefs", MODE_PRIVATE);
			// Must run after setBtn because it uses the memo child indices and the text views. A
			// stored slot whose string is missing falls back to "0".
			strTemp = prefs.getString("strTemp", "");
			strResult = prefs.getString("strResult", "0");
			operator = prefs.getInt("operator", 0);
			// Operator codes 11 to 14 index the symbol string. For example, 12 gives substring(1,
			// 2), which is "－".
			if (operator != 0) {
				txt_ope.setText("＋－×÷".substring(operator - 11, operator - 10));
			}
			// Shows the unfinished entry if one was saved, or else the last result.
			showNumber(strTemp.length() > 0 ? strTemp : strResult);
			memo1_flg = prefs.getBoolean(spFlgName[0], false);
				if(memo1_flg) {
					memos[0] = prefs.getString(spStName[0], "0");
					((ImageView) baseLayout.getChildAt(btn_memo1_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo1.setText(memos[0]);
				}
			memo2_flg = prefs.getBoolean(spFlgName[1], false);
				if(memo2_flg) {
					memos[1] = prefs.getString(spStName[1], "0");
					((ImageView) baseLayout.getChildAt(btn_memo2_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo2.setText(memos[1]);
				}
			memo3_flg = prefs.getBoolean(spFlgName[2], false);
				if(memo3_flg) {
					memos[2] = prefs.getString(spStName[2], "0");
					((ImageView) baseLayout.getChildAt(btn_memo3_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo3.setText(memos[2]);
				}
			memo4_flg = prefs.getBoolean(spFlgName[3], false);
				if(memo4_flg) {
					memos[3] = prefs.getString(spStName[3], "0");
					((ImageView) baseLayout.getChildAt(btn_memo4_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo4.setText(memos[3]);
				}
			memo5_flg = prefs.getBoolean(spFlgName[4], false);
				if(memo5_flg) {
					memos[4] = prefs.getString(spStName[4], "0");
					((ImageView) baseLayout.getChildAt(btn_memo5_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo5.setText(memos[4]);
				}
			memo6_flg = prefs.getBoolean(spFlgName[5], false);
				if(memo6_flg) {
					memos[5] = prefs.getString(spStName[5], "0");
					((ImageView) baseLayout.getChildAt(btn_memo6_index)).setImageResource(getDrawableId("memo_bl")); //背景画像差し替え
					txt_memo6.setText(memos[5]);
				}
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// State is saved on every stop, so a later process kill still restores it.
			writePreferences();
		}
		
		//ステータスバーの大きさ取得
		public void onWindowFocusChanged(boolean hasFocus) { 
		    super.onWindowFocusChanged(hasFocus); 
		    if (hasFocus) { 
		          // The status bar height is the top of the visible display frame, read once the
		          // window has focus. It is stored with the screen height in public statics.
		          statusBarHeightPub = (int) getStatusBarHeight(this.getWindow());   
		        viewHeightPub = this.getBaseContext().getResources().getDisplayMetrics().heightPixels; 
		    } 
		} 
		
		// ステータスバーの高さを取得
		private float getStatusBarHeight(Window window) {
			Rect rect = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			// ウィンドウの上方向の境界 = ステータスバーの高さ
			return rect.top;
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		    // Entry, result and operator are reset before saving, so this write replaces what
		    // onStop stored, and the next start shows 0 with the memos kept.
		    strTemp = "";
			strResult = "0";
			operator = 0;
			txt_ope.setText("");
		    writePreferences();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean ret = true;
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						// While the how-to overlay is open, Back closes it and the activity stays
						// open.
						if(cover_ue!=null){
    						removecoverue();
    				        cover_sita.setVisibility(View.INVISIBLE);
    						howto.setVisibility(View.INVISIBLE);
    						ret=false;
						}
						else {
				            ret = super.onKeyDown(keyCode, event);
						}
						break;
					default:
						ret = super.onKeyDown(keyCode, event);
						break;
				}
			return ret;
		}
		
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        menu.add(Menu.NONE, MENU_HOWTO, Menu.NONE, "便利な使い方").setIcon(R.drawable.menuhowto);
	        menu.add(Menu.NONE, MENU_ALLCLEAR, Menu.NONE, "全データクリア").setIcon(R.drawable.menuallclear);	        
	        menu.add(Menu.NONE, MENU_SHSHOW, Menu.NONE, "SH SHOWへ").setIcon(R.drawable.sh3);
	        return super.onCreateOptionsMenu(menu);
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    if(item.getItemId()== MENU_HOWTO ) {
			// The how-to item toggles cover_ue, cover_sita and howto together, with cover_ue being
			// null meaning closed.
			if(cover_ue==null){
				setcoverue();
				
				//左下テキストボックスカバーのセット
					cover_sita.setVisibility(View.VISIBLE);
					howto.setVisibility(View.VISIBLE);
			} else {
	 	        removecoverue();
				//左下テキストボックスカバーの消去
				cover_sita.setVisibility(View.INVISIBLE);
				howto.setVisibility(View.INVISIBLE);
			}
		} else if(item.getItemId()== MENU_ALLCLEAR ) {
			// 値をすべてクリアする
			strTemp = "";
			strResult = "0";
			operator = 0;
			txt_ope.setText("");
			if(error_flg){
				error_flg = false;
			}
			error.setVisibility(View.INVISIBLE);
			showNumber(strTemp);
			
			// Each slot's freed flag and empty string are committed to preferences inside the
			// loop.
			for(int i=0;i<6;i++) {
				memos[i] = "";
				editor.putBoolean(spFlgName[i], false);
				editor.putString(spStName[i], memos[i]);
				editor.commit();
			}
			memo1_flg = false;
			memo2_flg = false;
			memo3_flg = false;
			memo4_flg = false;
			memo5_flg = false;
			memo6_flg = false;
			txt_memo1.setText("");
			txt_memo2.setText("");
			txt_memo3.setText("");
			txt_memo4.setText("");
			txt_memo5.setText("");
			txt_memo6.setText("");
			((ImageView) baseLayout.getChildAt(btn_memo1_index)).setImageResource(getDrawableId("memo")); //背景画像差し替え
			((ImageView) baseLayout.getChildAt(btn_memo2_index)).setImageResource(getDrawableId("memo")); //背景画像差し替え
			((ImageView) baseLayout.getChildAt(btn_memo3_index)).setImageResource(getDrawableId("memo")); //背景画像差し替え
			((ImageView) baseLayout.getChildAt(btn_memo4_index)).setImageResource(getDrawableId("memo")); //背景画像差し替え
			((ImageView) baseLayout.getChildAt(btn_memo5_index)).setImageResource(getDrawableId("memo")); //背景画像差し替え
			((ImageView) baseLayout.getChildAt(btn_memo6_index)).setImageResource(getDrawableId("memo")); //背景画像差し替え

			// A memo clear overlay that is still up is removed, and the overlay state is reset
			// either way.
			if(clr_flg){
				baseLayout.removeViewAt(clr_index);
			}
				clr_index = 9;
				clr=null;
				clr_flg=false;

			return true;
			
		} else if (item.getItemId()== MENU_SHSHOW ){
            // Tries to start another installed app by explicit class name. If the start throws,
            // for example because that app is missing, a browser opens the fallback web page
            // instead.
            Intent intent=new Intent();
            try{
                    intent.setClassName("sharp.jp.android.makersiteappli" ,"sharp.jp.android.makersiteappli.activity.Launcher");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
            }catch (Exception e) {
                    Uri uri = Uri.parse("http://maker-site.example/?sharp.jp.android.calculator_trispace");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                     startActivity(i);
            }
	    }
	      return true;
	    }
}
