/* Stand-in for the sign-in service's callback, under its shrunk name: t() says a sign-in ended. */
package com.google.android.gms.common.api.internal;

public interface zzu {
    void t();
}
