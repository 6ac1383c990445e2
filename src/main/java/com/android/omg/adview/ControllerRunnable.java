/*
 * Sends audience data for the layout through AudienceSender, on whichever thread runs this task.
 */
package com.android.omg.adview;

import com.android.omg.controller.audience.AudienceSender;

final class ControllerRunnable
  implements Runnable
{
  private OmgLayout layout;

  public ControllerRunnable(OmgLayout layout)
  {
    this.layout = layout;
  }

  public final void run()
  {
    new AudienceSender(this.layout).sendAudience();
  }
}
