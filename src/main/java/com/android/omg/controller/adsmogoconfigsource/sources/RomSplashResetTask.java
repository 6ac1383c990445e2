/*
 * TimerTask that clears OmgUtil.splashWaiting and cancels the ROM source's timer when it fires.
 */
package com.android.omg.controller.adsmogoconfigsource.sources;

import com.android.omg.util.OmgUtil;

import java.util.TimerTask;

final class RomSplashResetTask extends TimerTask {
	
	private OmgConfigRomSource romSource ;

	

	RomSplashResetTask(OmgConfigRomSource romSource){
		this.romSource = romSource ;
	}
	  //run是TimerTask类的抽象方法，方法中定义的   
	 //是我们要执行的任务操作   
	@Override  
	public void run() {  
		OmgUtil.splashWaiting = false ;
		romSource.timer.cancel();
	}  
}
