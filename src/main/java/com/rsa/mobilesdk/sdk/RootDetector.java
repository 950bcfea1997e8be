/*
 * Looks for signs of root access or a hooking framework and reports a four-element Boolean array,
 * plus its log JSON, to a DetectionListener. startRootCheck first scans the current call stack for
 * hooking-framework frames and stores the result in rootDetected. It then runs performChecks on
 * the calling thread or on a single-thread executor. performChecks cascades through installed
 * packages, system app files, and then file, mount and su probes, skipping each once an earlier
 * one or the hook check is positive. Each positive probe logs a code with the index of the
 * matching indicator, and toJson exports those entries.
 */
package com.rsa.mobilesdk.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * - Contains checks for root detections.
 */
public class RootDetector extends LogCollector {

    public final Context context;
    /**
     * Held weakly; each use checks get() for null before calling the listener.
     */
    public WeakReference callbackRef;

    public boolean rootDetected = false;

    public boolean runSynchronously;

    /**
     * The LinkedHashSet removes duplicates across the three lists while keeping their order, so
     * the index logged by hasRootPackage is a position in this combined order.
     */
    public static Set rootPackages;

    static {
        rootPackages = new LinkedHashSet();
        rootPackages.addAll(Arrays.asList(RootIndicators.ROOT_APP_PACKAGES));
        rootPackages.addAll(Arrays.asList(RootIndicators.DANGEROUS_APP_PACKAGES));
        rootPackages.addAll(Arrays.asList(RootIndicators.ROOT_CLOAKING_PACKAGES));
    }


    public ExecutorService executor;

    public RootDetector(Context context, boolean runSynchronously,boolean loggingEnabled, DetectionListener callback) {
        super(loggingEnabled);
        this.context = context;
        this.callbackRef = new WeakReference(callback);
        this.runSynchronously = runSynchronously;
    }

    /**
     * @return - true, if there is any rw mount option present under a path.
     * Refer to RootIndicators.MOUNT_PATHS
     */
    public boolean hasRwMountOption() {
        // Lines are split on single spaces: field 2 is the mount point and field 5 the options.
        // For "/dev/x on /system type ext4 (ro,seclabel)", args[2] is "/system" and args[5]
        // becomes "ro" and "seclabel" after the parentheses are stripped, so no rw is found.
        String[] mountLines = readMountLines();
        if (mountLines == null) return false;

        boolean result = false;
        for (String line : mountLines) {
            line = line.trim();

            String[] args = line.split(" ");
            // Lines with fewer than six fields, including blank ones, are traced and skipped.
            if (args.length < 6) {
                SdkLogger.trace("RootDetect", "Error formatting mount line: " + line);
            } else {
                String mountPoint = args[2];
                String mountOption = args[5];

                int i = 0;
                for (String path : RootIndicators.MOUNT_PATHS) {
                    if (mountPoint.equalsIgnoreCase(path)) {
                        mountOption = mountOption.replace("(", "").replace(")", "");
                        String[] mountOptionslist = mountOption.split(",");
                        for (String option : mountOptionslist) {
                            if (option.equalsIgnoreCase("rw")) {
                                log(String.valueOf(1005), String.valueOf(i));
                                result = true;
                                // Leaves only the option loop, so scanning continues and every
                                // matching rw path logs 1005 with its index.
                                break;
                            }
                        }
                    }
                    i++;
                }
            }
        }

        return result;
    }

    /**
     * @return - true, if the input path exists. Refer to RootIndicators.BASE_PATHS
     */
    public final boolean hasRootFile(String path) {
        // Stops at the first base path where base plus path exists and logs 1003 with that base's
        // index.
        int i = 0;
        for (String base : RootIndicators.BASE_PATHS) {
            String newPath = base + path;
            if (new File(newPath).exists()) {
                log(String.valueOf(1003), String.valueOf(i));
                return true;
            }
            i++;
        }

        return false;
    }

    /**
     * @return - true, if exact match of the packageName is found, refer
     * to the package lists in RootIndicators.
     */
    public final boolean hasRootPackage() {
        // Queries every package without stopping, so each installed one logs 1001. The index
        // counts absent entries too.
        PackageManager packageManager = context.getPackageManager();
        boolean result = false;
        int i = 0;
        for (String uri : (Set<String>) rootPackages) {
            try {
                packageManager.getPackageInfo(uri, 0);
                log(String.valueOf(1001), String.valueOf(i));
                result = true;
            } catch (PackageManager.NameNotFoundException ex) {
            }
            i++;
        }

        return result;
    }

    /**
     * @return - true, if a known root application is present at system
     * app path. Refer to RootIndicators.SYSTEM_APP_PACKAGES list.
     */
    public final boolean hasSystemAppFile() {
        try {
            boolean result = false;
            int i = 0;
            // Stops at the first existing file and logs 1002 with its index.
            for (String appPackage : RootIndicators.SYSTEM_APP_PACKAGES) {
                String path = "/system/app/" + appPackage;
                if (new File(path).exists()) {
                    log(String.valueOf(1002), String.valueOf(i));
                    result = true;
                    break;
                }

                i++;
            }

            return result;
        } catch (Exception ex) {
            SdkLogger.logException("RootDetect", ex);
        }

        return false;
    }

    /**
     * @return - true, if binary named "su" found in path
     * returned by "which su"
     */
    public final boolean hasSuBinary() {
        Process p = null;
        try {
            // Any output line from "which su" counts as found. Any failure, including a missing
            // which command, returns false, and the process is destroyed in every case.
            p = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            if (in.readLine() != null) {
                log(String.valueOf(1006), String.valueOf(0));
                return true;
            } else {
                return false;
            }
        } catch (Throwable ex) {
            return false;
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }

    public final boolean hasSuPath() {
        int i = 0;
        // Stops at the first existing path and logs 1008 with its index.
        for (String path : RootIndicators.SU_PATHS) {
            if (new File(path).exists()) {
                log(String.valueOf(1008), String.valueOf(i));
                return true;
            }
            i++;
        }

        return false;
    }

    public final boolean isRooted() {
        // Short-circuits in this order, so the probes after the first positive never run and only
        // that hit is logged.
        return hasSuPath() || hasRootFile("magisk") || hasRwMountOption() || hasSuBinary();
    }

    /**
     * The hook check must run first, because performChecks reads rootDetected. Asynchronous mode
     * reuses one executor until releaseResources2 shuts it down.
     */
    public void startRootCheck() {
        SdkLogger.trace("RootDetect", "--ROOT CHECK START--");

        // Runs on the calling thread even in asynchronous mode, before the checks read it.
        rootDetected = isHookedByFramework();

        if (runSynchronously) {
            // perform checks sync
            Boolean[] results = performChecks();
            // Results and the log JSON are sent only while the listener is still reachable; here
            // the JSON is sent whatever the logging flag is.
            if (null != callbackRef && null != callbackRef.get()) {
                ((DetectionListener) callbackRef.get()).reportHookResults(results);
                ((DetectionListener) callbackRef.get()).reportError(toJson("RootDetection"));
            }
        } else {
            // async
            if (executor == null || executor.isShutdown()) {
                // Created again if releaseResources2 has shut the previous executor down.
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(new RootCheckTask(callbackRef, isEnabled()));
        }
    }


    /**
     * Runs checks for if either this app or any app on the device
     * can be used to access root privileges on this device. The checks
     * are skipped once a hooking framework has been detected.
     *
     * @return - IndicesOfRootIndicators
     * +-------+-------------------+-------------------------------------------------------+
     * | INDEX |	     NAME          |	                  DESCRIPTION                        |
     * +-------+-------------------+-------------------------------------------------------+
     * | 0     | check_isRoot_1	   | Checks root details from app installed                |
     * | 1	   | check_isRoot_2	   | Checks root details from app in system directory       |
     * | 2	   | check_isRoot_3	   | Checks root details from files and paths               |
     * | 3	   | Detection Status  | Returns true if a hooking framework was detected      |
     * +-------+-------------------+-------------------------------------------------------+
     */
    public final Boolean[] performChecks() {
        boolean check_isRoot_1, check_isRoot_2, check_isRoot_3;

        // Example: with no hook detected and no root package, but a system app file present,
        // check_isRoot_2 is true and check_isRoot_3 is false without calling isRooted.
        check_isRoot_1 = (!rootDetected) && hasRootPackage();
        check_isRoot_2 = (!rootDetected && !check_isRoot_1) && hasSystemAppFile();
        check_isRoot_3 = !rootDetected && !check_isRoot_1 && !check_isRoot_2 && isRooted();

        // Index 3 repeats the hook result that startRootCheck stored.
        Boolean[] results = new Boolean[]{check_isRoot_1, check_isRoot_2, check_isRoot_3, rootDetected};

        SdkLogger.trace("RootDetect", "--ROOT CHECK END--");

        return results;
    }

    public final boolean isHookedByFramework() {
        try {
            // Thrown and caught locally only to get the current call stack. Frames are matched in
            // stack order, the first match wins, and 1007 is logged with the index of the matching
            // pattern, 0 to 3.
            throw new Exception("rfsrai");
        } catch (Throwable exception) {
            StackTraceElement[] stackTraceElements = exception.getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                String clazzName = element.getClassName();
                String methodName = element.getMethodName();
                if (clazzName != null
                        && clazzName.contains("com.saurik.substrate.MS$2")
                        && methodName.contains("invoked")) {
                    log(String.valueOf(1007), String.valueOf(0));
                    return true;
                }
                if (clazzName != null
                        && clazzName.contains("de.robv.android.xposed.XposedBridge")
                        && methodName.contains("main")) {
                    log(String.valueOf(1007), String.valueOf(1));
                    return true;
                }
                if (clazzName != null
                        && clazzName.contains("de.robv.android.xposed.XposedBridge")
                        && methodName.contains("handleHookedMethod")) {
                    log(String.valueOf(1007), String.valueOf(2));
                    return true;
                }
                if (clazzName != null
                        && clazzName.contains("com.topjohnwu.magisk")) {
                    log(String.valueOf(1007), String.valueOf(3));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Inner class, so performChecks and toJson act on the enclosing detector's state, including
     * the rootDetected value set before submission.
     */
    public class RootCheckTask implements Runnable {
        public WeakReference loggingRef;
        public WeakReference callbackRef;

        public RootCheckTask(WeakReference callbackRef, boolean loggingEnabled) {
            this.callbackRef = callbackRef;
            this.loggingRef = loggingRef = new WeakReference(loggingEnabled);
        }

        @Override
        public void run() {
            // Runs on the executor thread.
            Boolean[] results = performChecks();
            if (null != callbackRef && null != callbackRef.get()) {
                ((DetectionListener) callbackRef.get()).reportHookResults(results);
                if (null != loggingRef && null != loggingRef.get()) {
                    ((DetectionListener) callbackRef.get()).reportError(toJson("RootDetection"));
                }
            }
        }
    }


    /**
     * @return - the lines of the mount command output
     */
    public final String[] readMountLines() {
        // The "\\A" delimiter makes Scanner return the whole stream as one token, which is then
        // split into lines. Empty output throws NoSuchElementException, which is caught along with
        // IOException, so null is returned; the process is destroyed either way.
        String[] lines = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            if (is == null) {
                return null;
            }
            Scanner sc = new Scanner(is);
            try {
                lines = sc.useDelimiter("\\A").next().split("\n");
            } finally {
                sc.close();
            }
        } catch (IOException | NoSuchElementException ex) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return lines;
    }

    /**
     * shutdown lets an already submitted check finish; a later startRootCheck makes a new
     * executor.
     */
    public void releaseResources2() {
        try {
            SdkLogger.trace("RootDetect", "releaseResources()");
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (Exception ex) {
            SdkLogger.logException("RootDetect", ex);
        }
    }

}
