/*
 * Scheduler task that triggers an ad refresh on its layout through OmgLayout.refreshAd.
 */
package com.android.omg.adview;

final class RefreshRunnable
  implements Runnable
{
  private OmgLayout layout;

  RefreshRunnable(OmgLayout layout)
  {
    this.layout = layout;
  }

  public final void run()
  {
    OmgLayout.refreshAd(this.layout);
  }
}
