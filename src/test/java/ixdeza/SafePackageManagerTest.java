/*
 * Exercises SafePackageManager against two delegates. Robolectric's package manager, with MAIL
 * installed, checks pass-through behaviour. A Mockito mock, reached by swapping the ContextHolder
 * context, checks failure handling. setUp sets the application context and installs MAIL before
 * each test; overFailing then replaces that context and builds a new wrapper, because getInstance
 * hands out the same wrapper. The tests pin how each kind of call fails: lookups throw
 * NameNotFoundException, queries return a plain value, permission edits let SecurityException
 * through, and isPackageInstalled returns false.
 */
package ixdeza;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafePackageManagerTest {
    private static final String MAIL = "com.example.mail";
    private static final String NONE = "com.example.none";

    /**
     * Unstubbed calls return Mockito defaults (null, false, 0), so each test stubs only the
     * failures it checks.
     */
    private final PackageManager failing = mock(PackageManager.class);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        PackageInfo info = new PackageInfo();
        info.packageName = MAIL;
        // NONE is never installed, so it is the unknown name throughout.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A fresh wrapper over the mock, as getInstance keeps its first one. */
    private SafePackageManager overFailing() {
        // This context keeps the application but answers getPackageManager with the mock, and the
        // wrapper built below relies on it for its delegate.
        ContextHolder.setContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public PackageManager getPackageManager() {
                return failing;
            }
        });
        // An anonymous subclass gives a new wrapper rather than the shared one.
        return new SafePackageManager(){};
    }

    @Test
    public void getInstanceSharesOneWrapper() {
        assertSame(SafePackageManager.getInstance(), SafePackageManager.getInstance());
    }

    @Test
    public void lookupPassesResultOrThrowsNameNotFound() throws Exception {
        SafePackageManager pm = SafePackageManager.getInstance();
        assertEquals(MAIL, pm.getPackageInfo(MAIL, 0).packageName);
        assertThrows(NameNotFoundException.class, () -> pm.getApplicationInfo(NONE, 0));
    }

    @Test
    public void queryPassesResultOn() {
        boolean found = false;
        for (PackageInfo info : SafePackageManager.getInstance().getInstalledPackages(0)) {
            // With |=, found stays true once MAIL is seen, in whatever order packages come.
            found |= MAIL.equals(info.packageName);
        }
        assertTrue(found);
    }

    @Test
    public void getApplicationEnabledSettingLetsIllegalArgumentThrough() {
        SafePackageManager pm = SafePackageManager.getInstance();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting(MAIL));
        // IllegalArgumentException for an unknown package is passed on, unlike the
        // IllegalStateException case further down.
        assertThrows(IllegalArgumentException.class, () -> pm.getApplicationEnabledSetting(NONE));
    }

    @Test
    public void stateChangeIsForwarded() {
        SafePackageManager pm = SafePackageManager.getInstance();
        pm.setApplicationEnabledSetting(MAIL, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // Reading the setting back shows the change reached the Robolectric package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getApplicationEnabledSetting(MAIL));
    }

    @Test
    public void isPackageInstalledAnswersForKnownAndUnknown() {
        SafePackageManager pm = SafePackageManager.getInstance();
        assertTrue(pm.isPackageInstalled(MAIL));
        assertFalse(pm.isPackageInstalled(NONE));
    }

    @Test
    public void lookupTurnsEveryFailureIntoNameNotFound() throws Exception {
        SafePackageManager pm = overFailing();
        // The delegate's own exception must come out as the same object. A RuntimeException, an
        // unstubbed getApplicationInfo returning null, and a null permission list must each become
        // NameNotFoundException.
        NameNotFoundException own = new NameNotFoundException(MAIL);
        when(failing.getPackageInfo(MAIL, 0)).thenThrow(own);
        when(failing.getPackageInfo(NONE, 0)).thenThrow(new RuntimeException());
        when(failing.queryPermissionsByGroup(MAIL, 0)).thenReturn(null);
        assertSame(own, assertThrows(NameNotFoundException.class, () -> pm.getPackageInfo(MAIL, 0)));
        assertThrows(NameNotFoundException.class, () -> pm.getPackageInfo(NONE, 0));
        assertThrows(NameNotFoundException.class, () -> pm.getApplicationInfo(MAIL, 0));
        assertThrows(NameNotFoundException.class, () -> pm.queryPermissionsByGroup(MAIL, 0));
    }

    @Test
    public void queryAnswersPlainValueWhenDelegateThrows() {
        SafePackageManager pm = overFailing();
        // anyInt and anyString make the stubs throw whatever arguments the wrapper passes.
        when(failing.getInstalledPackages(anyInt())).thenThrow(new RuntimeException());
        when(failing.hasSystemFeature(anyString())).thenThrow(new RuntimeException());
        when(failing.checkPermission(anyString(), anyString())).thenThrow(new RuntimeException());
        // Fallbacks: null for the list, false for the feature check, -9999 for checkPermission.
        assertNull(pm.getInstalledPackages(0));
        assertFalse(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA));
        assertEquals(-9999, pm.checkPermission("android.permission.CAMERA", MAIL));
    }

    @Test
    public void editsLetOnlyTheirOwnExceptionThrough() {
        SafePackageManager pm = overFailing();
        PermissionInfo denied = new PermissionInfo();
        PermissionInfo broken = new PermissionInfo();
        // The same method, two outcomes: SecurityException passes through, and any other exception
        // turns into false.
        when(failing.addPermission(denied)).thenThrow(new SecurityException());
        when(failing.addPermission(broken)).thenThrow(new IllegalStateException());
        doThrow(new SecurityException()).when(failing).removePermission(MAIL);
        when(failing.getApplicationEnabledSetting(MAIL)).thenThrow(new IllegalStateException());
        assertThrows(SecurityException.class, () -> pm.addPermission(denied));
        assertFalse(pm.addPermission(broken));
        assertThrows(SecurityException.class, () -> pm.removePermission(MAIL));
        // Here IllegalStateException turns into -9999.
        assertEquals(-9999, pm.getApplicationEnabledSetting(MAIL));
    }

    @Test
    public void stateChangeSwallowsSecurityException() {
        SafePackageManager pm = overFailing();
        // The call returns normally and verify shows the delegate was reached, so the exception
        // was swallowed.
        doThrow(new SecurityException()).when(failing).setApplicationEnabledSetting(MAIL, 0, 0);
        pm.setApplicationEnabledSetting(MAIL, 0, 0);
        verify(failing).setApplicationEnabledSetting(MAIL, 0, 0);
    }

    @Test
    public void isPackageInstalledIsFalseForEmptyNamesAndFailures() throws Exception {
        SafePackageManager pm = overFailing();
        assertFalse(pm.isPackageInstalled(null));
        assertFalse(pm.isPackageInstalled(""));
        // Null and empty names get false before the delegate is touched.
        verifyNoInteractions(failing);
        when(failing.getApplicationInfo(MAIL, 0)).thenThrow(new RuntimeException());
        // A throwing getApplicationInfo also gives false, not an exception.
        assertFalse(pm.isPackageInstalled(MAIL));
    }
}
