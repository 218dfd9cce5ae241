/*
 * Plays a festival slideshow whose images and looping audio track are named in the launching
 * intent and loaded from assets. A ten-minute timer swaps the background image every four seconds,
 * using one of five transition effects. Opening the screen records a "seen" flag for the intent's
 * date in the project ini. The like or dislike icon records a rating for that date and closes the
 * screen, and the back key does nothing here. The timer is cancelled and the player released in
 * onDestroy.
 */
package org.pridefen.purchasepathway;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.wagado.widget.CanvasAnimation;
import com.wagado.widget.CanvasAnimationView;
import com.wagado.widget.CellCanvasAnimation;
import com.wagado.widget.EllipseCanvasAnimation;

import java.io.InputStream;
import java.util.Properties;

public class FestThemeActivity extends Activity {
	/**
	 * Asset file names split from the semicolon-separated "ImageName" extra; drImage holds the
	 * decoded drawables at the same indices.
	 */
	String[] image;
	Drawable[] drImage;
	CanvasAnimationView mAnimationView;
	CellCanvasAnimation mCellAnimation;
	CanvasAnimation mEllipseAnimation;
	MediaPlayer mMediaPlayer;
	CountDownTimer mTimer;
    ImageView imglike,imgdislike;
	/**
	 * Transition codes played in turn, as matched in onTick: 1 ellipse canvas animation, 2
	 * left-to-right, 3 right-to-left, 4 cell canvas animation, 5 fade.
	 */
	int AnimType[]={1,2,3,4,5};
	/**
	 * mCounter indexes image/drImage and mAnimCounter indexes AnimType, and each wraps to 0 on its
	 * own. With three images the (image, effect) pairs run (0,1),(1,2),(2,3),(0,4),(1,5),(2,1) and
	 * so on.
	 */
	int mCounter=0;
	int mAnimCounter=0;
    ClsFunction clsFn=new ClsFunction();
    ClsDeclaration clsdesc=new ClsDeclaration();
    String mDate="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fest_theme);
		mDate=getIntent().getStringExtra("Date");
        Properties prop=clsFn.ReadIniProps(ClsDeclaration.projectIni);
        // Marks this date's festival as shown under "FestmNow" plus the Date extra; the ini is
        // read first and written back with this key set.
        clsFn.writeSetting("FestmNow"+mDate,"1",prop);
        clsFn.writeToIniFile(prop, ClsDeclaration.projectIni);
		String mImage=getIntent().getStringExtra("ImageName");
		image=mImage.split(";");
		drImage=new Drawable[image.length];
		for(int i=0;i<image.length;i++)
		{
			String img=image[i];
			// Each name is resolved under the project's Files/Festtheme asset folder, the same
			// folder the audio is read from.
			img=ClsDeclaration.projectName+"Files/Festtheme/"+img;
			try{
				InputStream is = getApplicationContext().getAssets().open(img);
				Drawable d = Drawable.createFromStream(is, null);
				is.close();
				drImage[i]=d;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		String mAudio=getIntent().getStringExtra("Audio");
		mAnimationView=(CanvasAnimationView) findViewById(R.id.animation_view);
        imglike=(ImageView)findViewById(R.id.imgLike);
        imgdislike=(ImageView)findViewById(R.id.imgDislike);
        // Both icons start grey, which also tags them "0", the state the click handlers test for.
        setGrayScale(imglike);
        setGrayScale(imgdislike);
        imglike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" means still grey: colour this icon, grey the other, and store rating "1"
                // under "FestmNow<date>Rate" in the ini and in ClsDeclaration.FestRating. Both
                // branches end in finish(), so one tap always closes the screen.
                if(v.getTag().toString().equals("0"))
                {
                    imglike.clearColorFilter();
                    imglike.setTag("1");
                    setGrayScale(imgdislike);
                    Properties prop=clsFn.ReadIniProps(ClsDeclaration.projectIni);
                    clsFn.writeSetting("FestmNow"+mDate+"Rate","1",prop);
                    clsFn.writeToIniFile(prop, ClsDeclaration.projectIni);
                    ClsDeclaration.FestRating="1";
                }
                else
                {
                    setGrayScale(imglike);
                }
                finish();
            }
        });
        imgdislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the like handler, storing rating "0" instead.
                if(v.getTag().toString().equals("0"))
                {
                    imgdislike.clearColorFilter();
                    imgdislike.setTag("1");
                    setGrayScale(imglike);
                    Properties prop=clsFn.ReadIniProps(ClsDeclaration.projectIni);
                    clsFn.writeSetting("FestmNow"+mDate+"Rate","0",prop);
                    clsFn.writeToIniFile(prop, ClsDeclaration.projectIni);
                    ClsDeclaration.FestRating="0";
                }
                else
                {
                    setGrayScale(imgdislike);
                }
                finish();
            }
        });
		mCellAnimation = new CellCanvasAnimation(2000, true, 10, 10);
        mEllipseAnimation=new EllipseCanvasAnimation(1000,true);
        mMediaPlayer= new MediaPlayer();
        try {
        	AssetFileDescriptor afd = getAssets().openFd(ClsDeclaration.projectName+"Files/Festtheme/"+mAudio);
        	// An asset packed in the APK sits inside a larger file, so it is read through its
        	// descriptor with start offset and length. If opening or prepare fails, the exception
        	// is only printed.
        	mMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
        	afd.close();
        	mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 600000 ms with a 4000 ms interval gives about 150 ticks. The first tick runs as soon as
        // start() is called, so the first image appears at once. onFinish is empty, so the last
        // image stays after ten minutes.
        mTimer=new CountDownTimer(600000, 4000) {

            public void onTick(long millisUntilFinished) {
                mAnimationView.setBackgroundDrawable(drImage[mCounter]);
                if(AnimType[mAnimCounter]==1)
                {
                    mAnimationView.setCanvasAnimation(mEllipseAnimation);
                    mAnimationView.startCanvasAnimation();
                }
                else if(AnimType[mAnimCounter]==2)
                {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttoright);
                    mAnimationView.startAnimation(anim);
                }
                else if(AnimType[mAnimCounter]==3)
                {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rightoleft);
                    mAnimationView.startAnimation(anim);
                }
                else if(AnimType[mAnimCounter]==4)
                {
                    mAnimationView.setCanvasAnimation(mCellAnimation);
                    mAnimationView.startCanvasAnimation();
                }
                else if(AnimType[mAnimCounter]==5)
                {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fading);
                    mAnimationView.startAnimation(anim);
                }
            	// Both counters advance after every tick and wrap at their array lengths, which
            	// keeps both indexes in range.
            	mCounter=mCounter+1;
                mAnimCounter++;
            	if(mCounter>=image.length)
            	{
            		mCounter=0;
            	}
                if(mAnimCounter>=AnimType.length)
                {
                    mAnimCounter=0;
                }
            }

            public void onFinish() {
            }
        }.start();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
	}
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onPause()
    {
    	// The player is only stopped here; onDestroy also releases it.
    	mMediaPlayer.stop();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
    	mTimer.cancel();
    	mMediaPlayer.stop();
    	mMediaPlayer.release();
        super.onDestroy();
    }
    private void setGrayScale(ImageView iv)
    {
        // Each of R, G and B becomes 0.33 times the sum of the three input channels plus 50, and
        // alpha is unchanged. For example, pure red (255,0,0) maps to about (134,134,134), a light
        // grey.
        float[] mat = new float[]
                {
                        0.33f, 0.33f, 0.33f, 0, 50,
                        0.33f, 0.33f, 0.33f, 0, 50,
                        0.33f, 0.33f, 0.33f, 0, 50,
                        0,		  0,    0,   1, 0
                };
        ColorFilter filter = new ColorMatrixColorFilter(mat);
        iv.setColorFilter(filter);
        iv.setTag("0");
    }
}
