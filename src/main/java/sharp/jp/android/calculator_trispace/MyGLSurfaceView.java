/*
 * Runs an OpenGL ES 1.0 animation through a GLSurfaceView that installs an inner renderer. When
 * the surface is created, the renderer reads the display size, loads the shared Assets regions and
 * seeds 350 particle states. Each frame derives a speed factor from elapsed time and draws in
 * pixel coordinates. It draws the background, then one pulsing large texAll region together with
 * all particles in one SpriteBatcherAlpha batch, then switches blend mode and draws a flickering
 * triangle overlay. The particle arrays are parallel, indexed by star number.
 */
package sharp.jp.android.calculator_trispace;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLSurfaceView extends GLSurfaceView {

	private GLSurfaceViewExtRenderer mRenderer;// レンダラー
    public Context myContext = null;


    public MyGLSurfaceView(Context context) {
		super(context);
		initGLSurfaceView(context);
	}

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGLSurfaceView(context);
    }

	/**
	 * onSurfaceCreated casts myContext to Activity, so this view must be constructed with an
	 * Activity context.
	 */
	public void initGLSurfaceView(Context contex) {
		mRenderer = new GLSurfaceViewExtRenderer(contex);
		setRenderer(mRenderer);
        myContext = contex;
	}

	class GLSurfaceViewExtRenderer implements Renderer {
        Random rand = new Random();
		private int viewWidth;	// ビューの幅
		private int viewHeight;	// ビューの高さ
        private float dpscale;
        private double aspectRatio = 0.0;

        SpriteBatcherAlpha batcherAl;
        private double ratio=0.0;
        private Context mContext;
        private float triAlpha = 1.0f;

        private Random rnd = new Random();
        /**
         * Per-frame motion multiplier derived from frame time in onDrawFrame, kept between 1 and
         * 3.
         */
        float spper=1.0f;//by drawtime
        float starAllScale=0.7f;
        float starAllAl=1.0f;
        int starKazu=350;
        float[] starX = new float[starKazu];
        float[] starY = new float[starKazu];
        float[] starAl = new float[starKazu];
        float[] starScale = new float[starKazu];
        int[] starPtn = new int[starKazu];
        final int starWH = 22;
        float[] rot = new float[starKazu];
        float[] dx = new float[starKazu];
        float[] dy = new float[starKazu];
        float[] siz = new float[starKazu];
        float[] speed = new float[starKazu];
        float[] speed2 = new float[starKazu];
        private int tmpFrameRateCount=0;
        private long tmpFrameRateTime=0;
        private long nowTime=0;
        private long oldTime=0;
        private long oneTime=0;
        private long tmpTriBlinkTime=0;


		public GLSurfaceViewExtRenderer(Context context) {
            mContext=context;
		}

		/**
		 * サーフェス生成時に呼ばれます
		 */
        @Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            //become scale for display density
            DisplayMetrics info = new DisplayMetrics();
            ((Activity) myContext).getWindowManager().getDefaultDisplay().getMetrics(info);
            dpscale = info.density;//1.5,2
            //get view w,h
            viewWidth = info.widthPixels;//480,720
            viewHeight = info.heightPixels;//800,1280
            aspectRatio = (double) viewHeight / (double) viewWidth;//1.66,1.77
            // Scales the triangle overlay to screen width; a 480-pixel-wide display gives 720/480
            // = 1.5.
            ratio = 720.0 / info.widthPixels;//1.5

			Resources res = myContext.getResources();
            Assets.load(gl, res,aspectRatio);

            // The texAll batch draws 351 sprites per frame (the large region plus 350 stars),
            // below the 400 passed here.
            batcherAl = new SpriteBatcherAlpha(gl, 400);

            for(int i=0;i<starKazu;i++) {
                speed[i] = 0;
                // speed2 ranges from 0.3 to 14/15+0.3, about 1.233; starScale below gets 0 to
                // 0.099.
                speed2[i] = rnd.nextInt(15) / 15f + 0.3f;
                dx[i] = 0;
                dy[i] = 0;
                starX[i] = rnd.nextInt(1024);
                starY[i] = rnd.nextInt(1024);
                rot[i] = rnd.nextInt(360);
                starScale[i]=(float) rnd.nextInt(100) / 1000;
                starPtn[i]=rnd.nextInt(2);
                // Alpha starts at 0 and only decreases, so the fade check never fires for a fresh
                // star. Each star keeps drifting until it crosses an edge and respawns with alpha
                // 1.
                starAl[i] = 0;
            }

            Log.d("MyApp","onSurfaceCreated_viewHeight_375/ratio_"+viewHeight+"_"+375.0/ratio);
		}

		/**
		 * ビューのサイズ変更時に呼ばれます
		 */
        @Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
		}

		/**
		 * フレーム描画時に呼び出されます
		 */
        @Override
		public void onDrawFrame(GL10 gl) {
            nowTime = SystemClock.uptimeMillis();
            // tmpFrameRateCount counts frames inside windows of just over 2000 ms.
            if (nowTime > tmpFrameRateTime + 2000) {
                tmpFrameRateTime = nowTime;
                tmpFrameRateCount = 0;
            }
            tmpFrameRateCount++;

            // Keeps oneTime from going negative if the clock reading is behind the previous frame.
            if (oldTime > nowTime) {
                nowTime = oldTime;
            }
            oneTime = nowTime - oldTime;
            oldTime = nowTime;
            // Milliseconds times 0.06, i.e. frame time relative to about 16.7 ms. A 33 ms frame
            // gives 1.98, a 10 ms frame gives 0.6, which is raised to 1. The first frame has
            // oldTime 0, so it clamps to 3.
            spper = (float) oneTime*6 / 100;
            if(spper>3.0f) spper=3.0f;
            if(spper<1) spper = 1;

            // 画面のクリア
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			// ビューポートの変更
			gl.glViewport(0,0,viewWidth, viewHeight);

			// 射影行列の設定
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Top is 0 and bottom is viewHeight, so y grows downward and units are pixels.
			gl.glOrthof(0.0f, viewWidth, viewHeight, 0.0f, 1.0f, -1.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();

			gl.glEnable(GL10.GL_BLEND);// ブレンディング有効化
            // Source colour is added unscaled, which suits premultiplied-alpha textures.
            gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            batcherAl.beginBatch(Assets.bgTex);
            batcherAl.drawSprite(0, 0, viewWidth, viewHeight, Assets.bg);
            batcherAl.endBatch();

            // Scale grows by 0.001*spper each frame. At 2.0 it restarts at 0.5 with alpha 0. Up to
            // 0.8 alpha closes 1/20 of its gap to 1 per frame, from 1.5 it loses 1/100 per frame,
            // and in between it holds.
            starAllScale+=0.001f*spper;
            if(starAllScale>=2.0f){
                starAllScale=0.5f;
                starAllAl=0;
            }
            if(starAllScale<=0.8f) {
                starAllAl+=(1.0f-starAllAl)/20;
            }
            if(starAllScale>=1.5f) {
                starAllAl+=(0-starAllAl)/100;
            }
            batcherAl.beginBatch(Assets.texAll);
            // Anchored at the same point (viewWidth/2, viewHeight/2-300) where stars respawn.
            batcherAl.drawSprite(0, 0, starAllScale, starAllScale, viewWidth / 2, viewHeight / 2-300, starAllAl, Assets.starAll);

            for(int i=0;i<starKazu;i++){
                // 角度を更新
                rot[i] -= 0.1;
                // 速度を更新
                speed[i] -= speed2[i];
                // 移動量を設定
                dx[i] = (float) (Math.cos(rot[i] * Math.PI / 180) * speed[i]);
                // Speed is decremented and then halved, so it converges toward -2*speed2. For
                // speed2 = 1 it runs -1, -1.5, -1.75 and so on. Steps approach 2*speed2 pixels
                // against the heading, and the 0.1-degree turn per frame curves the path.
                dy[i] = (float) (Math.sin(rot[i] * Math.PI / 180) * speed[i]);
                speed[i] *= 0.5;
                siz[i] += speed2[i] / 100+0.01f;
                starX[i] += dx[i];
                starY[i] += dy[i];
                starAl[i]-=0.001f;
                starScale[i]+=speed2[i]/100;
                // After a respawn at alpha 1, losing 0.001 per frame reaches this window after
                // about 970 frames. The star then restarts at the emitter but keeps its heading,
                // unlike the edge checks.
                if(starAl[i]<=0.03f && starAl[i]>=0.01f){
                    starAl[i]=1;
                    starX[i]=viewWidth/2;
                    starY[i]=viewHeight/2-300;
                    starScale[i]=0.001f;
                }
                // 画面端から出たら初期化
                if (starX[i] >= 1100f) {
                    starAl[i]=1;
                    starX[i]=viewWidth/2;
                    starY[i]=viewHeight/2-300;
                    starScale[i]=0.001f;
                    rot[i] = rnd.nextInt(360);
                }
                if (starX[i] <= 0) {
                    starAl[i]=1;
                    starX[i]=viewWidth/2;
                    starY[i]=viewHeight/2-300;
                    starScale[i]=0.001f;
                    rot[i] = rnd.nextInt(360);
                }
                if (starY[i] <= 0) {
                    starAl[i]=1;
                    starX[i]=viewWidth/2;
                    starY[i]=viewHeight/2-300;
                    starScale[i]=0.001f;
                    rot[i] = rnd.nextInt(360);
                }
                if (starY[i] >= 1024f) {
                    starAl[i]=1;
                    starX[i]=viewWidth/2;
                    starY[i]=viewHeight/2-300;
                    starScale[i]=0.001f;
                    rot[i] = rnd.nextInt(360);
                }
                // Caps a star sprite at 22*2 = 44 pixels square.
                if(starScale[i]>=2.0f){
                    starScale[i]=2.0f;
                }
                batcherAl.drawSprite(starX[i], starY[i], starWH * starScale[i], starWH * starScale[i], starAl[i], true, Assets.star[starPtn[i]]);
            }
            batcherAl.endBatch();

            // Adds source colour weighted by one minus destination alpha onto what is already
            // drawn.
            gl.glBlendFunc(GL10.GL_ONE_MINUS_DST_ALPHA, GL10.GL_ONE);//加算

            batcherAl.beginBatch(Assets.bgTex);
            // Toggles between exactly 1.0f and 0.9f once more than 30 ms have passed. Only these
            // two literals are ever assigned, so the float equality test is exact.
            if (nowTime > tmpTriBlinkTime + 30) {
                tmpTriBlinkTime = nowTime;
                if (triAlpha == 1.0f) {
                    triAlpha = 0.9f;
                } else {
                    triAlpha = 1.0f;
                }
            }
            // Width 469/ratio, centred horizontally at the top. With ratio 1.5 the overlay is
            // about 312.7 by 250.7 pixels at x = 240-156.3 = 83.7.
            batcherAl.drawSprite((float) (viewWidth / 2 - 469/ratio/2), 0, (float) (469/ratio), (float) (376/ratio), triAlpha, Assets.tri);
            batcherAl.endBatch();
			// 表示設定をもとに戻す
			gl.glDisable(GL10.GL_BLEND);// ブレンディング無効化
        }
	}
}
