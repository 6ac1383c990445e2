/*
 * Fetches the config from the service source for the layout held in adsMogoLayoutReference. It
 * calls onConfigLoaded once start returns, so the callback follows the fetch on the same thread.
 */
package com.android.omg.adview;

import com.android.omg.controller.adsmogoconfigsource.sources.OmgConfigServiceSource;
import com.android.omg.itl.OmgConfigInterface;

final class ConfigFetchRunnable
  implements Runnable
{
  private OmgLayout layout;

  ConfigFetchRunnable(OmgLayout layout)
  {
    this.layout = layout;
  }

  public final void run()
  {
    OmgConfigServiceSource configServiceSource = new OmgConfigServiceSource((OmgConfigInterface)this.layout.adsMogoLayoutReference.get());
    configServiceSource.start();
    this.layout.onConfigLoaded();
  }
}
