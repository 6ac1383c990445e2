/*
 * Requests each tracking URL in list order with a GET on a background thread, logging each status
 * code.
 */
package com.android.omg.adview;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.util.L;

import java.util.ArrayList;
import java.util.Iterator;

final class UrlLoadThread extends Thread
{
  private ArrayList urls;

  public UrlLoadThread(ArrayList urls)
  {
    this.urls = urls;
  }

  public final void run()
  {
    if ((this.urls != null) && (this.urls.size() > 0))
    {
      Iterator iterator = this.urls.iterator();
      while (iterator.hasNext())
      {
        String url = (String)iterator.next();
        // Each request has its own try, so a failing URL is logged and the rest are still sent. A
        // null or empty list sends nothing.
        try
        {
          L.i("Plover SDK", "ploverP LoadUrl:" + url + ", StatusCode:" + new OmgNetWorkHelper().getStatusCodeByGetType(url));
        }
        catch (Exception e)
        {
          L.e("Plover SDK", "ploverP LoadUrlThread err:" + e);
        }
      }
    }
  }
}
