package ixdeza;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example. Robolectric stands in for the device: it gives the application context
 * and installs two packages, then the library answers for them.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // The app's part: hand the context over once, and have packages on the device.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Robolectric's shadow package manager takes these as installed, so the real lookups below
        // find them.
        for (String name : new String[]{"com.example.mail", "com.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }

        // The holder's context is already set here, as getInstance needs it before its first call.
        SafePackageManager pm = SafePackageManager.getInstance();
        System.out.println("isPackageInstalled(com.example.mail): " + pm.isPackageInstalled("com.example.mail"));
        System.out.println("isPackageInstalled(com.example.none): " + pm.isPackageInstalled("com.example.none"));
        try {
            System.out.println("getPackageInfo(com.example.maps).packageName: "
                    + pm.getPackageInfo("com.example.maps", 0).packageName);
            // This package was never installed, so the call throws and control goes to the catch
            // below.
            pm.getPackageInfo("com.example.none", 0);
        }catch (PackageManager.NameNotFoundException e){
            System.out.println("getPackageInfo(com.example.none) throws " + e.getClass().getName());
        }
    }
}
