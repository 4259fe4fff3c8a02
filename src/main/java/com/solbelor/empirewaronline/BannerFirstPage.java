package com.solbelor.empirewaronline;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Launcher base: it sets the orientation that the subclass asks for, shows the banner, then hands
 * over to the game through startToGameActivity().
 */
public abstract class BannerFirstPage extends Activity {
    protected boolean _isPortrait = false;

    public abstract void startToGameActivity();

    public abstract void setScreenProtrait();

    public abstract void setKoreaImage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenProtrait();
        setRequestedOrientation(_isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setKoreaImage();

        ImageView banner = new ImageView(this);
        banner.setImageResource(R.drawable.banner);
        setContentView(banner);

        startToGameActivity();
    }
}
