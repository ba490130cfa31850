/*
 * Loads the two textures and cuts them into static regions that the renderer reads by name. The
 * background region is a slice whose height follows the screen's aspect ratio. The other regions
 * are a triangle region, one large texAll region, a 230-pixel square and two 22-pixel sprites.
 */
package sharp.jp.android.calculator_trispace;

import android.content.res.Resources;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class Assets {
    public static TextureRegion bg;
    public static Texture bgTex;
    public static TextureRegion tri;
    public static Texture texAll;
    public static TextureRegion moya;
    public static TextureRegion[] star = new TextureRegion[2];
    public static TextureRegion starAll;

    public static void load(GL10 gl, Resources res, double aspectratio) {
        //background
		bgTex = new Texture(gl,res, R.drawable.bg2);

        // For aspect ratio 1.6 the slice is (int)921.6 = 921 rows tall and half is 460. It
        // therefore starts at row 512-460 = 52, centred on row 512.
        int HeightAsp = (int) (576 * aspectratio);
        int halfHeightAsp = (int) (576 * aspectratio / 2.0);
        bg = new TextureRegion(bgTex, 0, 512-halfHeightAsp, 576, HeightAsp);
        // Once halfHeightAsp reaches 512 (aspect ratio about 1.778 or more), the slice would start
        // at or above the texture top, so the triangle region is pinned to row 0.
        if(512-halfHeightAsp>0){
            tri=new TextureRegion(bgTex,600,512-halfHeightAsp,376,304);
        }else{
            tri=new TextureRegion(bgTex,600,0,376,304);
        }
        Log.d("MyApp","Assets_load_bgTex_bg_halfHeightAsp_"+bgTex+"_"+bg+"_"+halfHeightAsp);

        //other
		texAll = new Texture(gl,res, R.drawable.tex);
        starAll = new TextureRegion(texAll, 0, 0, 792, 792);
        moya = new TextureRegion(texAll, 794, 0, 230, 230);
        star[0]=new TextureRegion(texAll,794,231,22,22);
        star[1]=new TextureRegion(texAll,794,254,22,22);
    }
}
