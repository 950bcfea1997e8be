package com.rsa.mobilesdk.sdk;

import android.os.Build;

/**
 * Values to be used to detect if running on Emulator.
 */
public abstract class EmulatorConstants {
    /**
     * Pairs a system property name with an expected value; a null value means no expected value is
     * given.
     */
    public static class SystemProperty {
        public String name;
        public String value;

        public SystemProperty(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * List of known qemu and BlueStacks specific files on Android emulators.
     * The index of a found file is logged, so the order of this list matters.
     */
    public static final String[] emulatorDeviceFiles = {
            "/dev/qemu_pipe", // QEMU pipe device
            "/dev/socket/baseband_genyd", // Genymotion baseband socket
            "/dev/socket/genyd", // Genymotion socket
            "/dev/socket/qemud", // QEMUD socket
            "/sys/qemu_trace", // variables used for QEMU tracing
            "/system/lib/libc_malloc_debug_qemu.so", // qemu library
            "/dev/bst_gps", // BlueStacks special gps pipe
            "/dev/bst_time", // BlueStacks special time pipe
            "/dev/socket/bstfolderd", // BlueStacks special folder pipe
            "/system/lib/libbstfolder_jni.so" // BlueStacks special folder pipe library
    };

    /**
     * hasEmulatorPackages logs the index of the first package with a launchable default activity,
     * so the order of this list matters.
     */
    public static final String[] emulatorPackages = {
            "com.google.android.launcher.layouts.genymotion",
            "com.bluestacks",
            "com.bignox.app",
            "com.bluestacks.appmart",
            "com.bignox.app",
            "com.vphone.launcher"
    };

    public static final String[] emulatorIdentifiers = {
                            "000000000000000", // e.g. in emulator, this is the default Android behavior
                            "e21833235b6eef10", // e.g. bluestacks
                            "012345678912345", // e.g. bluestacks
    };

    public static final String[] emulatorImsis = {
            "310260000000000" // known emulator imsi
    };

    /**
     * Known phone numbers of emulator instances: 15555215 followed by the console port.
     */
    public static final String[] emulatorPhoneNumbers = {
            "15555215554", // first emulator instance runs on port 5554
            "15555215556", // second emulator instance runs on port 5556
            "15555215558",
            "15555215560",
            "15555215562",
            "15555215564",
            "15555215566",
            "15555215568",
            "15555215570",
            "15555215572",
            "15555215574",
            "15555215576",
            "15555215578",
            "15555215580",
            "15555215582",
            "15555215584"
    };

    /**
     * Both sockets also appear in emulatorDeviceFiles, which hasEmulatorFiles checks first, so
     * when present they are logged under 2003, not 2002.
     */
    public static final String[] genydSockets = {
            "/dev/socket/genyd", // Genymotion socket
            "/dev/socket/baseband_genyd", // Genymotion baseband socket
    };

    /**
     * Hardware hints that indicate running on Android emulator.
     */
    public static final String[] goldfishHardware = {"goldfish"};

    /**
     * List of known x86 device files.
     */
    public static final String[] x86DeviceFiles = {
            "ueventd.android_x86.rc",
            "x86.prop",
            "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc",
            "fstab.ttVM_x86",
            "fstab.vbox86",
            "init.vbox86.rc",
            "ueventd.vbox86.rc"
    };

    // Andy emulator
    public static final String[] andyDeviceFiles = {
            "fstab.andy", "ueventd.andy.rc"
    };

    // Nox
    public static final String[] noxDeviceFiles = {
            "fstab.nox", "init.nox.rc", "ueventd.nox.rc"
    };

    /**
     * System properties known on emulators, with the expected value where one is given.
     */

    public static final SystemProperty[] systemProperties = {
            new SystemProperty("init.svc.qemud", null),
            new SystemProperty("init.svc.qemu-props", null),
            new SystemProperty("qemu.hw.mainkeys", null),
            new SystemProperty("qemu.sf.fake_camera", null),
            new SystemProperty("qemu.sf.lcd_density", null),
            new SystemProperty("ro.bootloader", "unknown"),
            new SystemProperty("ro.bootmode", "unknown"),
            new SystemProperty("ro.hardware", "goldfish"),
            new SystemProperty("ro.kernel.android.qemud", null),
            new SystemProperty("ro.kernel.qemu.gles", null),
            new SystemProperty("ro.kernel.qemu", "1"),
            new SystemProperty("ro.product.device", "generic"),
            new SystemProperty("ro.product.model", "sdk"),
            new SystemProperty("ro.product.name", "sdk"),
            new SystemProperty("ro.serialno", null),
    };

    /**
     * Detection flags to compare with Build fields indicating running on Android Emulator.
     * The index of the first matching flag is logged.
     */

    public static final Boolean[] EMULATOR_BUILD_FLAGS = {
            // Build.FINGERPRINT
            Build.FINGERPRINT != null && Build.FINGERPRINT.contains("generic"),
            Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("unknown"),

            // Build.MODEL
            Build.MODEL != null && Build.MODEL.contains("google_sdk"),
            Build.MODEL != null && Build.MODEL.toLowerCase().contains("droid4x"),
            Build.MODEL != null && Build.MODEL.contains("Emulator"),
            Build.MODEL != null && Build.MODEL.contains("Android SDK built for x86"),

            // Build.MANUFACTURER
            Build.MANUFACTURER != null && Build.MANUFACTURER.contains("Genymotion"),

            // Build.HARDWARE
            Build.HARDWARE != null && Build.HARDWARE.equals("goldfish"),
            Build.HARDWARE != null && Build.HARDWARE.equals("vbox86"),

            // Build.PRODUCT
            Build.PRODUCT != null && Build.PRODUCT.equals("sdk"),
            Build.PRODUCT != null && Build.PRODUCT.equals("google_sdk"),
            Build.PRODUCT != null && Build.PRODUCT.equals("sdk_x86"),
            Build.PRODUCT != null && Build.PRODUCT.equals("vbox86p"),

            // Build.BOARD
            Build.BOARD != null && Build.BOARD.toLowerCase().contains("nox"),

            // Build.BOOTLOADER
            Build.BOOTLOADER != null && Build.BOOTLOADER.toLowerCase().contains("nox"),

            Build.HARDWARE != null && Build.HARDWARE.toLowerCase().contains("nox"),
            Build.HARDWARE != null && Build.HARDWARE.contains("vbox86"),

            Build.PRODUCT != null && Build.PRODUCT.toLowerCase().contains("nox"),
            Build.SERIAL != null && Build.SERIAL.toLowerCase().contains("nox"),

            // Misc
            Build.DEVICE != null && Build.DEVICE.contains("vbox86p"),
            Build.BRAND != null && Build.BRAND.startsWith("generic") && Build.DEVICE != null && Build.DEVICE.startsWith("generic"),
            Build.PRODUCT != null && Build.PRODUCT.equals("google_sdk")
    };

}
