/*
 * Starts a ConfigSource for the layout, which is held only through a weak reference. If the layout
 * has been collected by the time this runs, the source is given null.
 */
package com.android.omg.adview;

import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.itl.OmgConfigInterface;

import java.lang.ref.WeakReference;

final class WeakConfigRunnable
  implements Runnable
{
  private WeakReference layoutReference;

  public WeakConfigRunnable(OmgLayout layout)
  {
    this.layoutReference = new WeakReference(layout);
  }

  public final void run()
  {
    ConfigSource configSource = new ConfigSource((OmgConfigInterface)this.layoutReference.get());
    configSource.start();
  }
}
