/*
 * Runnable that starts the ROM source's nextStage when run, so a fetch follows a config served
 * from storage; it does nothing if nextStage is null.
 */
package com.android.omg.controller.adsmogoconfigsource.sources;

import com.android.omg.util.L;

final class RomRefreshRunnable implements Runnable {
	
	private OmgConfigRomSource romSource ;

	

	public RomRefreshRunnable(OmgConfigRomSource romSource){
		this.romSource = romSource ;
	}
	@Override
	public void run() {
		L.i("AdsMOGO SDK", "Runnable call service");
		
		if (romSource.nextStage != null) {
			romSource.nextStage.start();		
		}
	}
}
