/*
 * Wraps the process's PackageManager in a lazily created singleton and forwards each overridden
 * call to that delegate, catching Throwable around it. Methods that declare NameNotFoundException
 * let that exception through, drop any other Throwable, and turn a null delegate result into a new
 * NameNotFoundException, so they either return non-null or throw. Most other methods drop every
 * Throwable and fall back to null, false or -9999. The permission-editing calls let
 * SecurityException through, and getApplicationEnabledSetting lets IllegalArgumentException
 * through. getInstance() needs ContextHolder to already hold a context, because the constructor
 * reads the package manager from it.
 */
package ixdeza;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.List;

/**
 * Обертка над стандартным PackageManager
 */
public class SafePackageManager extends PackageManager {
    /**
     * Written once, under the class lock in getInstance(). It is volatile, so a thread whose
     * unlocked check sees a non-null reference also sees the constructed object, including its
     * delegate field.
     */
    private static volatile SafePackageManager instance = null;
    /**
     * Assigned only in the constructor. Every method reads it without locking and relies on the
     * volatile publication of instance to see it set.
     */
    private PackageManager delegate = null;


    /**
     * Protected, so subclasses can be built outside getInstance(). Each construction asks the
     * current context for its package manager, so it throws NullPointerException if
     * ContextHolder.getContext() returns null.
     */
    protected SafePackageManager(){
        delegate = ContextHolder.getContext().getPackageManager();
    }

    /**
     * The first null test skips the lock once the singleton exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance and overwriting
     * the other's.
     */
    public static SafePackageManager getInstance(){
        if(instance==null){
            synchronized (SafePackageManager.class){
                if(instance==null){
                    instance = new SafePackageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns non-null or throws NameNotFoundException. Example: if the delegate throws a
     * RuntimeException for some package, the catch drops it, info stays null, and the caller gets
     * NameNotFoundException as if the package were not installed.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
        PackageInfo info = null;
        try {
            info = delegate.getPackageInfo(packageName, flags);
        }catch (Throwable e){
            // The instanceof test is needed because the catch is widened to Throwable. The cast
            // lets the checked exception be rethrown under this method's throws clause.
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            // This exception carries no message, so the caller cannot tell a null result or a
            // swallowed failure apart from a genuinely unknown name.
            throw new NameNotFoundException();
        }
        return info;
    }

    /**
     * Any Throwable from the delegate is dropped and reported as null, so a failure and a null
     * delegate result look the same to the caller.
     */
    @Override
    public String[] currentToCanonicalPackageNames(String[] names) {
        String[] out = null;
        try {
            out = delegate.currentToCanonicalPackageNames(names);
        } catch (Throwable e) {

        }
        return out;
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] names) {
        String[] out = null;
        try {
            out = delegate.canonicalToCurrentPackageNames(names);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Null covers both a null delegate result and any swallowed Throwable, so callers must
     * null-check before starting the returned intent.
     */
    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        Intent out = null;
        try {
            out = delegate.getLaunchIntentForPackage(packageName);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Follows the getPackageInfo rule: the caller gets the gids array or NameNotFoundException,
     * never null.
     */
    @Override
    public int[] getPackageGids(String packageName) throws NameNotFoundException {
        int[] out = null;
        try {
            out = delegate.getPackageGids(packageName);
        } catch (Throwable e) {
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out==null){
            throw new NameNotFoundException();
        }
        return out;
    }

    @Override
    public PermissionInfo getPermissionInfo(String permName, int flags) throws NameNotFoundException {
        PermissionInfo info = null;
        try {
            info = delegate.getPermissionInfo(permName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            throw new NameNotFoundException();
        }
        return info;
    }

    /**
     * Only a null list becomes NameNotFoundException. An empty list from the delegate is returned
     * as is, so an existing group with no permissions still succeeds.
     */
    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String groupName, int flags) throws NameNotFoundException {
        List<PermissionInfo> list = null;
        try {
            list = delegate.queryPermissionsByGroup(groupName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(list==null){
            throw new NameNotFoundException();
        }
        return list;
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String groupName, int flags) throws NameNotFoundException {
        PermissionGroupInfo info = null;
        try {
            info = delegate.getPermissionGroupInfo(groupName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            throw new NameNotFoundException();
        }
        return info;
    }

    /**
     * This method declares no checked exception, so a failure surfaces as null rather than as an
     * empty list. Callers must null-check before iterating.
     */
    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
        List<PermissionGroupInfo> list = null;
        try {
            list = delegate.getAllPermissionGroups(flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * Follows the same pass-through-or-convert rule. isPackageInstalled calls the delegate
     * directly instead of this method, so it does its own exception handling.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws NameNotFoundException {
        ApplicationInfo info = null;
        try {
            info = delegate.getApplicationInfo(packageName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            throw new NameNotFoundException();
        }
        return info;
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName componentName, int flags) throws NameNotFoundException {
        ActivityInfo info = null;
        try {
            info = delegate.getActivityInfo(componentName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            throw new NameNotFoundException();
        }
        return info;
    }

    /**
     * Receivers are described by ActivityInfo, like activities, and follow the same contract: a
     * non-null result or NameNotFoundException.
     */
    @Override
    public ActivityInfo getReceiverInfo(ComponentName componentName, int flags) throws NameNotFoundException {
        ActivityInfo info = null;
        try {
            info = delegate.getReceiverInfo(componentName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            throw new NameNotFoundException();
        }
        return info;
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName componentName, int flags) throws NameNotFoundException {
        ServiceInfo info = null;
        try {
            info = delegate.getServiceInfo(componentName, flags);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(info==null){
            throw new NameNotFoundException();
        }
        return info;
    }

    /**
     * Returns null, not an empty list, when the delegate throws. getInstalledApplications and
     * getPreferredPackages behave the same way.
     */
    @Override
    public List<PackageInfo> getInstalledPackages(int flags) {
        List<PackageInfo> list = null;
        try {
            list = delegate.getInstalledPackages(flags);
        } catch (Throwable e) {

        }
        return list;
    }

    @Override
    public int checkPermission(String permName, String packageName) {
        // -9999 marks a swallowed failure. It is neither PERMISSION_GRANTED (0) nor
        // PERMISSION_DENIED (-1), so an equality test against PERMISSION_GRANTED fails for it,
        // while an inequality test against PERMISSION_DENIED holds.
        int out =-9999;
        try {
            out = delegate.checkPermission(permName, packageName);
        } catch ( Throwable e) {

        }
        return out;
    }

    /**
     * SecurityException is rethrown, so a caller without the right to add the permission still
     * sees the refusal. Any other Throwable is dropped and the method returns false.
     */
    @Override
    public boolean addPermission(PermissionInfo permissionInfo) {
        boolean out = false;
        try {
            out = delegate.addPermission(permissionInfo);
        }catch (Throwable f){
            if(f instanceof SecurityException){
                throw (SecurityException) f;
            }
        }
        return out;
    }

    /**
     * Follows the addPermission rule. It returns true only when the delegate call completed and
     * itself returned true.
     */
    @Override
    public boolean addPermissionAsync(PermissionInfo permissionInfo) {
        boolean out = false;
        try {
            out = delegate.addPermissionAsync(permissionInfo);
        }catch (Throwable f){
            if(f instanceof SecurityException){
                throw (SecurityException) f;
            }
        }
        return out;
    }

    /**
     * With no return value, only SecurityException reaches the caller. Any other failure leaves
     * the caller with no sign that the removal did not happen.
     */
    @Override
    public void removePermission(String permName) {
        try {
            delegate.removePermission(permName);
        }catch (Throwable f){
            if(f instanceof SecurityException){
                throw (SecurityException) f;
            }
        }

    }

    @Override
    public int checkSignatures(String packageName1, String packageName2) {
        // -9999 on failure differs from SIGNATURE_MATCH (0) and from every other SIGNATURE_*
        // constant, so a failed comparison never reads as a match.
        int out =-9999;
        try {
            out = delegate.checkSignatures(packageName1, packageName2);
        } catch ( Throwable e) {

        }
        return out;
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        // Uses the same -9999 fallback as the package-name overload above.
        int out =-9999;
        try {
            out = delegate.checkSignatures(uid1, uid2);
        } catch ( Throwable e) {

        }
        return out;
    }

    /**
     * Null stands for both a null delegate result and a swallowed Throwable. getNameForUid below
     * follows the same rule.
     */
    @Override
    public String[] getPackagesForUid(int uid) {
        String[] out = null;
        try {
            out = delegate.getPackagesForUid(uid);
        } catch ( Throwable e) {

        }
        return out;
    }

    @Override
    public String getNameForUid(int uid) {
        String out = null;
        try {
            out = delegate.getNameForUid(uid);
        } catch ( Throwable e) {

        }
        return out;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        List<ApplicationInfo> list = null;
        try {
            list = delegate.getInstalledApplications(flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * Null on failure. The same holds for getSystemAvailableFeatures below.
     */
    @Override
    public String[] getSystemSharedLibraryNames() {
        String[] out = null;
        try {
            out = delegate.getSystemSharedLibraryNames();
        } catch ( Throwable e) {

        }
        return out;
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        FeatureInfo[] out = null;
        try {
            out = delegate.getSystemAvailableFeatures();
        } catch ( Throwable e) {

        }
        return out;
    }

    @Override
    public boolean hasSystemFeature(String featureName) {
        // Starts at false, so a feature is reported as absent whenever the delegate throws.
        boolean out =false;
        try {
            out = delegate.hasSystemFeature(featureName);
        } catch ( Throwable e) {

        }
        return out;
    }

    /**
     * Null means either that the delegate found no match or that it threw. The query methods that
     * follow return null, not an empty list, in the failure case.
     */
    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        ResolveInfo info = null;
        try {
            info = delegate.resolveActivity(intent, flags);
        } catch (Throwable e) {

        }
        return info;
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        List<ResolveInfo> list = null;
        try {
            list = delegate.queryIntentActivities(intent, flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * All arguments are passed through untouched, so how componentName and intents order the
     * results is left to the delegate.
     */
    @Override
    public List<ResolveInfo> queryIntentActivityOptions(ComponentName componentName, Intent[] intents, Intent intent, int flags) {
        List<ResolveInfo> list = null;
        try {
            list = delegate.queryIntentActivityOptions(componentName, intents, intent, flags);
        } catch (Throwable e) {

        }
        return list;
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        List<ResolveInfo> list = null;
        try {
            list = delegate.queryBroadcastReceivers(intent, flags);
        } catch (Throwable e) {

        }
        return list;
    }

    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        ResolveInfo info = null;
        try {
            info = delegate.resolveService(intent, flags);
        } catch (Throwable e) {

        }
        return info;
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        List<ResolveInfo> list = null;
        try {
            list = delegate.queryIntentServices(intent, flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * Authority lookups follow the null-on-failure rule: a missing provider and a thrown Throwable
     * both give null.
     */
    @Override
    public ProviderInfo resolveContentProvider(String authority, int flags) {
        ProviderInfo info = null;
        try {
            info = delegate.resolveContentProvider(authority, flags);
        } catch (Throwable e) {

        }
        return info;
    }

    @Override
    public List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        List<ProviderInfo> list = null;
        try {
            list = delegate.queryContentProviders(processName, uid, flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * This override declares no checked exception, so even a NameNotFoundException from the
     * delegate is swallowed and returned as null, unlike the other ComponentName lookups.
     */
    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName componentName, int flags) {
        InstrumentationInfo info = null;
        try {
            info = delegate.getInstrumentationInfo(componentName, flags);
        } catch (Throwable e) {

        }
        return info;
    }

    @Override
    public List<InstrumentationInfo> queryInstrumentation(String targetPackage, int flags) {
        List<InstrumentationInfo> list = null;
        try {
            list = delegate.queryInstrumentation(targetPackage, flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * Resource lookups by resId return null on any failure. applicationInfo is passed on unchanged
     * and may be null if the delegate accepts that.
     */
    @Override
    public Drawable getDrawable(String packageName, int resId, ApplicationInfo applicationInfo) {
        Drawable out = null;
        try {
            out = delegate.getDrawable(packageName, resId, applicationInfo);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Returns a drawable or throws NameNotFoundException. A null icon from the delegate is
     * reported the same way as a missing component.
     */
    @Override
    public Drawable getActivityIcon(ComponentName componentName) throws NameNotFoundException {
        Drawable out = null;
        try {
            out = delegate.getActivityIcon(componentName);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out == null){
            throw new NameNotFoundException();
        }
        return out;
    }

    /**
     * The Intent overload applies the same conversion, so an intent that resolves to nothing, or a
     * swallowed failure, ends in NameNotFoundException.
     */
    @Override
    public Drawable getActivityIcon(Intent intent) throws NameNotFoundException {
        Drawable out = null;
        try {
            out = delegate.getActivityIcon(intent);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out == null){
            throw new NameNotFoundException();
        }
        return out;
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        // Null on failure. There is no exception path here, so callers must null-check before
        // drawing.
        Drawable out = null;
        try {
            out = delegate.getDefaultActivityIcon();
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * The ApplicationInfo overload returns null on failure. The String overload below throws
     * NameNotFoundException both for a missing package and for a null icon.
     */
    @Override
    public Drawable getApplicationIcon(ApplicationInfo applicationInfo) {
        Drawable out = null;
        try {
            out = delegate.getApplicationIcon(applicationInfo);
        } catch (Throwable e) {

        }
        return out;
    }

    @Override
    public Drawable getApplicationIcon(String packageName) throws NameNotFoundException {
        Drawable out = null;
        try {
            out = delegate.getApplicationIcon(packageName);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out == null){
            throw new NameNotFoundException();
        }
        return out;
    }

    /**
     * Null on any failure, including a resource id the delegate cannot resolve.
     */
    @Override
    public CharSequence getText(String packageName, int resId, ApplicationInfo applicationInfo) {
        CharSequence out = null;
        try {
            out = delegate.getText(packageName, resId, applicationInfo);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Null on failure, so callers must check before parsing.
     */
    @Override
    public XmlResourceParser getXml(String packageName, int resId, ApplicationInfo applicationInfo) {
        XmlResourceParser out = null;
        try {
            out = delegate.getXml(packageName, resId, applicationInfo);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Null on failure. A label, when returned, comes straight from the delegate.
     */
    @Override
    public CharSequence getApplicationLabel(ApplicationInfo applicationInfo) {
        CharSequence out = null;
        try {
            out = delegate.getApplicationLabel(applicationInfo);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Returns Resources or throws NameNotFoundException, never null. Both
     * getResourcesForApplication overloads below keep the same contract.
     */
    @Override
    public Resources getResourcesForActivity(ComponentName componentName) throws NameNotFoundException {
        Resources out = null;
        try {
            out = delegate.getResourcesForActivity(componentName);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out == null){
            throw new NameNotFoundException();
        }
        return out;
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo applicationInfo) throws NameNotFoundException {
        Resources out = null;
        try {
            out = delegate.getResourcesForApplication(applicationInfo);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out == null){
            throw new NameNotFoundException();
        }
        return out;
    }

    @Override
    public Resources getResourcesForApplication(String packageName) throws NameNotFoundException {
        Resources out = null;
        try {
            out = delegate.getResourcesForApplication(packageName);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out == null){
            throw new NameNotFoundException();
        }
        return out;
    }

    /**
     * Any Throwable, checked or unchecked, collapses to null, the same value as a package with no
     * recorded installer.
     */
    @Override
    public String getInstallerPackageName(String packageName) {
        String out = null;
        try {
            out = delegate.getInstallerPackageName(packageName);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * As with the other void calls here, any Throwable is dropped, so the caller gets no
     * confirmation that the change took effect.
     */
    @Override
    public void addPackageToPreferred(String packageName) {
        try {
            delegate.addPackageToPreferred(packageName);
        } catch (Throwable e) {

        }
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        try {
            delegate.removePackageFromPreferred(packageName);
        } catch (Throwable e) {

        }
    }

    @Override
    public List<PackageInfo> getPreferredPackages(int flags) {
        List<PackageInfo> list = null;
        try {
            list = delegate.getPreferredPackages(flags);
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * The arguments are forwarded unchecked. A failure inside the delegate leaves the
     * preferred-activity set as the delegate left it, with nothing reported back.
     */
    @Override
    public void addPreferredActivity(IntentFilter intentFilter, int match, ComponentName[] componentNames, ComponentName componentName) {
        try {
            delegate.addPreferredActivity(intentFilter, match, componentNames, componentName);
        } catch (Throwable e) {

        }
    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        try {
            delegate.clearPackagePreferredActivities(packageName);
        } catch (Throwable e) {

        }
    }

    @Override
    public int getPreferredActivities(List<IntentFilter> outFilters, List<ComponentName> outActivities, String packageName) {
        // A negative -9999 marks failure, so a caller that uses the result as a count, or to size
        // arrays, must check for it first.
        int out = -9999;
        try {
            out = delegate.getPreferredActivities(outFilters, outActivities,packageName);
        } catch (Throwable e) {

        }
        return  out;
    }

    /**
     * Failures are silent, so a caller that needs to know the new state must read it back with
     * getComponentEnabledSetting.
     */
    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
        try {
            delegate.setComponentEnabledSetting(componentName, newState, flags);
        } catch (Throwable e) {

        }
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        // -9999 on failure lies outside the COMPONENT_ENABLED_STATE_* constants, which start at 0.
        // Callers can tell it apart from a real state.
        int out = -9999;
        try {
            out = delegate.getComponentEnabledSetting(componentName);
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Silent on failure, like setComponentEnabledSetting. getApplicationEnabledSetting reads the
     * state back.
     */
    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
        try {
            delegate.setApplicationEnabledSetting(packageName, newState, flags);
        } catch (Throwable e) {

        }
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        // Only IllegalArgumentException from the delegate is let through to the caller. Any other
        // failure returns -9999, which is outside the enabled-state constants.
        int out = -9999;
        try {
            out = delegate.getApplicationEnabledSetting(packageName);
        }catch (Throwable e){
            if(e instanceof IllegalArgumentException){
                throw (IllegalArgumentException) e;
            }
        }
        return out;
    }

    @Override
    public boolean isSafeMode() {
        // Starts at false, so a failed query reports that the device is not in safe mode.
        boolean out =false;
        try {
            out = delegate.isSafeMode();
        } catch (Throwable e) {

        }
        return out;
    }

    /**
     * Returns a logo or throws NameNotFoundException. An activity without a logo, where the
     * delegate returns null, is reported the same way as a missing activity.
     */
    @Override
    public Drawable getActivityLogo(ComponentName componentName) throws NameNotFoundException {
        Drawable out = null;
        try {
            out = delegate.getActivityLogo(componentName);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out==null){
            throw new NameNotFoundException();
        }
        return out;
    }

    @Override
    public Drawable getActivityLogo(Intent intent) throws NameNotFoundException {
        Drawable out = null;
        try {
            out = delegate.getActivityLogo(intent);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out==null){
            throw new NameNotFoundException();
        }
        return out;
    }

    /**
     * Null on failure, unlike the String overload below, which throws NameNotFoundException for a
     * null logo.
     */
    @Override
    public Drawable getApplicationLogo(ApplicationInfo applicationInfo) {
        Drawable out = null;
        try {
            out = delegate.getApplicationLogo(applicationInfo);
        } catch (Throwable e) {

        }
        return out;
    }

    @Override
    public Drawable getApplicationLogo(String packageName) throws NameNotFoundException {
        Drawable out = null;
        try {
            out = delegate.getApplicationLogo(packageName);
        }catch (Throwable e){
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out==null){
            throw new NameNotFoundException();
        }
        return out;
    }

    /**
     * Returns a ProviderInfo or throws NameNotFoundException, never null.
     */
    @Override
    public ProviderInfo getProviderInfo(ComponentName componentName, int flags) throws NameNotFoundException {
        ProviderInfo out = null;
        try {
            out = delegate.getProviderInfo(componentName, flags);
        } catch (Throwable e) {
            if(e instanceof NameNotFoundException){
                throw (NameNotFoundException) e;
            }
        }
        if(out==null) {
            throw new NameNotFoundException();
        }
        return out;
    }

    /**
     * Failures are dropped, so the caller cannot tell whether the verification code reached the
     * system.
     */
    @Override
    public void verifyPendingInstall(int id, int verificationCode) {
        try {
            delegate.verifyPendingInstall(id, verificationCode);
        } catch (Throwable e) {

        }
    }

    /**
     * Silent on failure. Reading the value back with getInstallerPackageName is the only way to
     * see whether the change was applied.
     */
    @Override
    public void setInstallerPackageName(String targetPackage, String installerPackageName) {
        try {
            delegate.setInstallerPackageName(targetPackage, installerPackageName);
        } catch (Throwable e) {

        }
    }


    /**
     * Final, so subclasses keep this check. A null or empty name returns false without a call.
     * Otherwise the result is true only when the delegate returns a non-null ApplicationInfo for
     * flags 0. Example: isPackageInstalled("") is false at once, and a name for which the delegate
     * throws NameNotFoundException or any other Throwable is also false.
     */
    public final boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Calls the delegate directly rather than this class's getApplicationInfo, so no
                // NameNotFoundException is created here for a null result; the null check in this
                // line handles that case.
                installed = delegate.getApplicationInfo(packageName, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            } catch (Throwable e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * Null on failure or on a null delegate result. This method has no exception path, so callers
     * must null-check the parsed archive info.
     */
    @Override
    public PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        PackageInfo out = null;
        try {
            out = delegate.getPackageArchiveInfo(archiveFilePath, flags);
        } catch (Throwable e) {

        }
        return out;
    }

}
