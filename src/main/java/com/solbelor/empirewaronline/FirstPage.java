/*
 * Launcher screen on BannerFirstPage that marks itself portrait and, to start the game, opens
 * EmpireWar and finishes itself.
 */
package com.solbelor.empirewaronline;

import android.content.Intent;

public class FirstPage extends BannerFirstPage {
	@Override
	public void startToGameActivity() {
	    Intent myIntent = new Intent(FirstPage.this, EmpireWar.class);
        startActivity(myIntent);
        this.finish();
	}

    @Override
    public void setScreenProtrait() {
        this._isPortrait = true;
    }
    
    @Override
    public void setKoreaImage() {
    }
}
