/*
 * Base for one image load bound to a target: it keeps the Picasso instance, the Request, memory
 * and network policies, error resource or drawable, key and tag, and leaves delivery to subclasses
 * through b on success and c on failure. The target is held through a_3, a weak reference
 * registered on Picasso's referenceQueue that also remembers its owning action, so once the target
 * is collected the queue yields a reference from which the action can be found. Calling a() sets
 * the flag that l() reports.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class a_2 {

  // Weak reference to the target that remembers the owning action.
  public static class a_3 extends WeakReference {
    public final a_2 a;

    public a_3(a_2 action, Object target, ReferenceQueue queue) {
      super(target, queue);
      this.a = action;
    }

  }


  public final Picasso a;

  public final Request b;

  public final WeakReference c;

  public final boolean d;

  public final int e;

  public final int f;

  public final int g;

  public final Drawable h;

  public final String i;

  public final Object j;


  public boolean k;

  public boolean l;

  public a_2(Picasso picasso, Object target, Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // A null target leaves c null, and k() then returns null.
    this.c =
        target == null ? null : new a_3(this, target, picasso.referenceQueue);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    // With no tag given the object itself serves as tag, so j() never returns null.
    this.j = (tag != null ? tag : this);
  }

  public abstract void b(Bitmap result, Picasso.LoadedFrom from);

  public abstract void c(Exception e);

  public void a() {
    l = true;
  }

  public String d() {
    return i;
  }

  public Object j() {
    return j;
  }

  public Picasso g() {
    return a;
  }

  public Request i() {
    return b;
  }

  /**
   * Returns null both when no target was given and when it has already been collected.
   */
  public Object k() {
    Reference target = this.c;
    return target == null ? null : target.get();
  }

  public int e() {
    return e;
  }

  public int f() {
    return f;
  }

  public boolean l() {
    return l;
  }

  public boolean m() {
    return k;
  }

  public Picasso.Priority h() {
    return b.priority;
  }
}
