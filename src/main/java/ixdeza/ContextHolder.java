package ixdeza;

import android.content.Context;

/**
 * Holds the application context. The app sets it once at start, before the first
 * SafePackageManager.getInstance call.
 */
public final class ContextHolder {
    /**
     * Volatile so a context set on one thread is seen by threads that read it later.
     */
    private static volatile Context context;

    public static Context getContext(){
        return context;
    }

    public static void setContext(Context context){
        ContextHolder.context = context;
    }
}
