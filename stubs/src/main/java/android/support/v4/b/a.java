/*
 * Stand-in for the shrunk name of the support library's AsyncTaskLoader: it is the real one, with
 * d() as loadInBackground, j() as onStartLoading and l() as forceLoad.
 */
package android.support.v4.b;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class a extends AsyncTaskLoader<Object> {
    public a(Context context) {
        super(context);
    }

    public abstract Object d();

    protected void j() {
    }

    public void l() {
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        return d();
    }

    @Override
    protected void onStartLoading() {
        j();
    }
}
