package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class b_2 extends RequestHandler {

  // Length of the "file:///android_asset/" prefix.
  public static final int d;

  static {
    d = 22;
  }

  public AssetManager c;

  public final Object b = new Object();

  public final Context a;

  public static String j(Request request) {
    return request.uri.toString().substring(d);
  }

  public b_2(Context context) {
    this.a = context;
  }

  /**
   * Accepts only the file scheme whose first path segment is android_asset.
   */
  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return ("file".equals(uri.getScheme()) //
        && !uri.getPathSegments().isEmpty() //
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
    // The asset manager is fetched lazily on first use.
    if (c == null) {
      // The second null check inside the lock keeps two racing threads from both calling
      // getAssets.
      synchronized (b) {
        if (c == null) {
          c = a.getAssets();
        }
      }
    }
    // open throws IOException for a missing asset, which load passes on to its caller.
    Source source = Okio.source(c.open(j(request)));
    return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
  }
}
