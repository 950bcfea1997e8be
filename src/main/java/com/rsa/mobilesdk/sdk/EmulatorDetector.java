/*
 * Decides whether the device is an emulator by running three checks in order: Build-field flags,
 * launchable emulator packages, and known emulator files. runChecks skips each later check once an
 * earlier one is positive, so at most one entry of its result is true. Its result order is
 * [build-flags, packages, file-check]. Each positive check passes its identifier and the index of
 * the first matching list entry to log, and checks after the first hit are never run or logged.
 */
package com.rsa.mobilesdk.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

/**
 * Identifies if the device is an emulator checking build flags and emulator known signs.
 */
public class EmulatorDetector extends LogCollector {
    // Identifier number to be used in log
    private static final int EMULATOR_BUILD_FLAGS_IDENTIFIER = 2007;
    /**
     * Each identifier is logged alongside an index into its own list, so a log pair such as 2005/1
     * names the second Nox file.
     */
    private static final int EMULATOR_FILES_IDENTIFIER = 2003;
    private static final int ANDY_FILES_IDENTIFIER = 2004;
    private static final int NOX_FILES_IDENTIFIER = 2005;
    private static final int EMULATOR_PACKAGES_IDENTIFIER = 2001;
    private static final int GENYD_FILES_IDENTIFIER = 2002;


    private static final String DET_NAME = "EmulatorDetection";
    public Context context;

    public EmulatorDetector(Context context, boolean enabledRealTimeLogging) {
        super(enabledRealTimeLogging);
        this.context = context;
    }

    public final boolean hasBuildFlags() {
        boolean result = false;
        for (int i = 0; i < EmulatorConstants.EMULATOR_BUILD_FLAGS.length; i++) {
            // The flags are computed once, when EmulatorConstants is initialised, and each is a
            // non-null Boolean. For example, if only Build.HARDWARE equals "goldfish", index 7 is
            // the first true flag and the pair 2007/7 is logged.
            if(EmulatorConstants.EMULATOR_BUILD_FLAGS[i] == true) {
                result = true;
                log(String.valueOf(EMULATOR_BUILD_FLAGS_IDENTIFIER), String.valueOf(i));
                break;
            }
        }
        return result;
    }

    public final boolean hasEmulatorFiles() {
        // The || short-circuits, so lists are tried in this order and only the first list with an
        // existing file is logged.
        return checkFiles(EmulatorConstants.emulatorDeviceFiles, EMULATOR_FILES_IDENTIFIER)
        || checkFiles(EmulatorConstants.genydSockets, GENYD_FILES_IDENTIFIER)
        || checkFiles(EmulatorConstants.andyDeviceFiles, ANDY_FILES_IDENTIFIER)
        || checkFiles(EmulatorConstants.noxDeviceFiles, NOX_FILES_IDENTIFIER);
    }

    // Helper method to check if file exists on device
    public final boolean checkFiles(String[] targets, int identifier) {
        // index is the position within targets, not across all file lists, and it is logged only
        // for the first file that exists.
        int index = 0;
        for(String pipe : targets) {
            File qemu_file = new File(pipe);
            if (qemu_file.exists()) {
                log(String.valueOf(identifier), String.valueOf(index));
                return true;
            }
            index++;
        }
        return false;
    }

    public final boolean hasEmulatorPackages() {
        // Without a context the package check reports false and logs nothing under its identifier.
        if(context == null) {
            SdkLogger.trace(DET_NAME, "Context is missing to identify packages");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < EmulatorConstants.emulatorPackages.length; i++) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, so such packages are skipped.
            Intent intent = pm.getLaunchIntentForPackage(EmulatorConstants.emulatorPackages[i]);
            if (intent != null) {
                List list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!list.isEmpty()) {
                    log(String.valueOf(EMULATOR_PACKAGES_IDENTIFIER), String.valueOf(i));
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean[] runChecks() {
        SdkLogger.trace(DET_NAME, "--Emulator CHECK START--");
        boolean buildFlags = hasBuildFlags();
        // Package and file checks run only when earlier checks found nothing, so a build-flag hit
        // yields [true, false, false].
        boolean packages = !buildFlags && hasEmulatorPackages();
        boolean files = !buildFlags && !packages && hasEmulatorFiles();
        Boolean[] ret = new Boolean[]{
                buildFlags,
                packages,
                files
        };
        SdkLogger.trace(DET_NAME, "--Emulator CHECK END--");
        return ret;
    }

    public String getDetectorName() {
        return toJson(DET_NAME);
    }
}
