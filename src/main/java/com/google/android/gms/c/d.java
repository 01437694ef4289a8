package com.google.android.gms.c;

import android.support.a.a.g;

final class d
  extends a_2
{
  private boolean c;
  /** The exception the task failed with, for the listeners that b notifies. */
  Exception e;
  private final Object a = new Object();
  private final c b = new c();
  
  /**
   * Checking c and setting it happen under the same lock a, so only the first of two racing calls
   * sees c false.
   */
  public final void a(Exception exception)
  {
    g.a((Object) exception, (Object) "Exception must not be null");
    synchronized (this.a)
    {
      g.a(!this.c, (Object) "Task is already complete");
      this.c = true;
      this.e = exception;
    }
    // listeners are notified outside the lock
    this.b.a(this);
  }
}
