/*
 * Static device queries with process-wide caching: MAC address, device id, CPU architecture and
 * ABI, screen size and density, and total data storage. getDeviceId falls back to getMacAddress,
 * and getMacAddress falls back to getInterfaceMacAddress. The isArmDevice and isX86Device checks
 * combine the Build ABI strings with the machine field read from the system libc.so header. Most
 * lookups store their first usable result in a static field and return it on later calls. Failed
 * lookups return a placeholder and leave the cache unset, so the next call tries again.
 */
package com.tencent.bible.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.bible.utils.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtils {
    /**
     * Values that detectCpuArch can assign; Unknown stays in place until a recognized libc.so
     * header has been read.
     */
    private enum ARCH {
        Unknown,
        ARM,
        X86,
        MIPS,
        ARM64
    }

    /**
     * Holds the last architecture that was recognized; detectCpuArch overwrites it only on a
     * match.
     */
    private static ARCH cpuArch = ARCH.Unknown;
    /**
     * These caches are never cleared once set; null, empty or zero means "not yet found", so those
     * states trigger a fresh lookup.
     */
    private static String cachedDeviceId = null;
    private static int cachedScreenWidth = 0;
    private static int cachedScreenHeight = 0;
    private static String cachedInterfaceMac;
    private static String cachedWifiMac;
    /**
     * Despite the name, this holds the size in megabytes, as computed by getTotalStorageMb.
     */
    private static long cachedStorageBytes = 0;

    /**
     * The "00" prefix pads short values, and taking the last two characters drops sign extension:
     * 5 becomes "005", then "05"; (byte)0xAB gives "FFFFFFAB", which becomes "AB".
     */
    private static String toHexByte(byte b) {
        String s = "00" + Integer.toHexString(b).toUpperCase();
        int length = s.length();
        return s.substring(length - 2, length);
    }

    /**
     * Tries the Wi-Fi connection MAC first, then the first interface hardware address, and finally
     * an all-zero placeholder.
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;
        if (!TextUtils.isEmpty(cachedWifiMac))
            return cachedWifiMac;
        // Without ACCESS_WIFI_STATE the Wi-Fi step is skipped entirely rather than throwing.
        if (context.checkCallingOrSelfPermission( Manifest.permission.ACCESS_WIFI_STATE ) == PackageManager.PERMISSION_GRANTED) {
            try {
                WifiInfo info = ( (WifiManager)context.getSystemService( Context.WIFI_SERVICE ) ).getConnectionInfo();
                if (info != null && (macAddress = info.getMacAddress()) != null && macAddress.length() > 0) {
                    cachedWifiMac = macAddress;
                    return macAddress;
                }
            } catch (Exception e) {
                Logger.error("DeviceUtils", e.getMessage(), e );
            }
        }

        // Results from the fallback are not stored in cachedWifiMac, although
        // getInterfaceMacAddress keeps its own cache.
        macAddress = getInterfaceMacAddress();
        if (macAddress == null || macAddress.length() <= 0) {
            macAddress = "00-00-00-00-00-00";
        }
        return macAddress;
    }


    /**
     * Returns the hardware address of the first interface that has one, as upper-case hex pairs
     * joined by "-", or "" if none is found.
     */
    public static String getInterfaceMacAddress() {
        if (!TextUtils.isEmpty(cachedInterfaceMac))
            return cachedInterfaceMac;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if(interfaces == null)
                return "";
            // getHardwareAddress is called through reflection, so any failure lands in the catch
            // below and yields "".
            Class<?> classNetworkInterface = Class.forName("java.net.NetworkInterface");
            final Method meth = classNetworkInterface.getMethod("getHardwareAddress");

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces whose result is not a byte array, including null, are skipped.
                Object mac = meth.invoke(networkInterface);

                if (mac instanceof byte[]) {
                    byte[] bytes = (byte[])mac;
                    StringBuffer buffer = new StringBuffer();
                    // All bytes except the last are followed by a dash, so {0x00, 0x1A, 0xFF}
                    // gives "00-1A-FF".
                    for (int i = 0; i < bytes.length - 1; i++) {
                        buffer.append(toHexByte(bytes[i])).append("-");
                    }
                    buffer.append( toHexByte( bytes[bytes.length - 1] ) );
                    cachedInterfaceMac = buffer.toString();
                    return cachedInterfaceMac;
                }
            }
        } catch (Exception e) {
            Logger.error("DeviceUtils", e.getMessage(), e );
        }
        // The empty result is not cached, so later calls search again.
        return "";
    }

    /**
     * Uses the telephony device id when READ_PHONE_STATE is granted, otherwise falls back to the
     * MAC.
     */
    public static String getDeviceId(Context context) {
        if (cachedDeviceId != null)
            return cachedDeviceId;

        TelephonyManager telephonyManager = null;
        if (context.checkCallingOrSelfPermission( Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED) {
            try {
                telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing TelephonyManager or a null id falls back to getMacAddress, which never
                // returns null, so the cache is filled.
                if(telephonyManager == null || telephonyManager.getDeviceId() == null)
                    cachedDeviceId = getMacAddress(context);
                else
                    cachedDeviceId = telephonyManager.getDeviceId();
                return cachedDeviceId;
            } catch (Exception e) {
                Logger.error("DeviceUtils", e.getMessage(), e );
            }
        }
        // Reached when the permission is missing or an exception occurs; "0" is not cached.
        return "0";
    }

    public static boolean isArmDevice() {
        ARCH arch = detectCpuArch();
        // Both conditions must hold: a 32-bit ARM ABI string and an ARM machine field in libc.so.
        return (hasCpuAbi("armeabi-v7a") || hasCpuAbi("armeabi")) && ARCH.ARM.equals(arch);
    }

    // Reads the ELF e_machine field of libc.so to find the CPU architecture
    private static synchronized ARCH detectCpuArch() {
        // Environment.getRootDirectory() is the system partition, so this reads the system C
        // library; it is read again on every call.
        File lib = new File(Environment.getRootDirectory(), "lib/libc.so");
        if (lib.canRead()) {
            RandomAccessFile raf = null;
            try {
                // Bytes 18 and 19 of an ELF header hold e_machine, little-endian. For example,
                // 0x28 then 0x00 gives 40, which maps to ARM.
                byte[] bytes = new byte[20];
                raf = new RandomAccessFile(lib, "r");
                raf.readFully(bytes);
                int arch = (bytes[19] & 0xFF) << 8 | (bytes[18] & 0xFF);
                switch (arch) {
                    case 40:
                        cpuArch = ARCH.ARM;
                        break;
                    case 3:
                        cpuArch = ARCH.X86;
                        break;
                    case 8:
                        cpuArch = ARCH.MIPS;
                        break;
                    case 183:
                        cpuArch = ARCH.ARM64;
                        break;
                    default:
                        // Unrecognized values only log, so cpuArch keeps whatever it held before.
                        Log.e("NativeBitmapFactory", "libc.so is unknown arch: " + Integer.toHexString(arch));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // If the file is unreadable or the read fails, the previous value is returned, which is
        // Unknown before any success.
        return cpuArch;
    }

    /**
     * Compares case-insensitively against the primary ABI and then the secondary ABI; either match
     * is enough.
     */
    public static boolean hasCpuAbi(String expected) {
        String cpuAbi = getCpuAbi();
        if(!TextUtils.isEmpty(cpuAbi) && cpuAbi.equalsIgnoreCase(expected))
            return true;
        cpuAbi = getCpuAbi2();
        if(!TextUtils.isEmpty(cpuAbi) && cpuAbi.equalsIgnoreCase(expected))
            return true;
        return false;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /**
     * Read by reflection, so a missing field or a non-String value yields null.
     */
    public static String getCpuAbi2() {
        String abi2 = null;
        try {
            Field f = Build.class.getDeclaredField("CPU_ABI2");
            if(f == null)
                return null;
            Object o = f.get(null);
            if(!(o instanceof String))
                return null;
            abi2 = (String)o;
        } catch (Exception e) {
        }
        return abi2;
    }

    public static boolean isXiaomiDredd() {
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        // Both the manufacturer and product strings must match, ignoring case.
        return manufacturer.equalsIgnoreCase("Xiaomi") && product.equalsIgnoreCase("dredd");
    }

    public static boolean isMagicBox() {
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        return manufacturer.equalsIgnoreCase("MagicBox") && product.equalsIgnoreCase("MagicBox");
    }

    /**
     * True when either of the two specific manufacturer and product checks matches.
     */
    public static boolean isSpecialDevice() {
        return isXiaomiDredd() || isMagicBox();
    }

    public static boolean isX86Device() {
        ARCH arch = detectCpuArch();
        // Unlike isArmDevice, either the ABI string or the libc.so machine field alone is enough.
        return hasCpuAbi("x86") || ARCH.X86.equals(arch);
    }

    /**
     * Returns {width, height} in pixels for the current orientation.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = null;
        // From API 17, getRealMetrics gives the full display size including system bars; older
        // releases fall back to the resource metrics.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager wm = (WindowManager)(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        else {
            Resources resource = context.getResources();
            dm = resource.getDisplayMetrics();
        }
        int[] size = new int[2];
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    public static int getScreenWidth(Context context) {
        // Cached after the first positive value, so a later rotation does not change the result.
        if(cachedScreenWidth > 0)
            return cachedScreenWidth;
        else {
            cachedScreenWidth = DeviceUtils.getScreenSize( context )[0];
            return cachedScreenWidth;
        }
    }

    public static int getScreenHeight(Context context) {
        if(cachedScreenHeight > 0)
            return cachedScreenHeight;
        else {
            cachedScreenHeight = DeviceUtils.getScreenSize( context )[1];
            return cachedScreenHeight;
        }
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = null;
        Resources resource = context.getResources();
        dm = resource.getDisplayMetrics();
        return dm.density;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 11dp at density 1.5
        // gives 16.5 + 0.5 = 17px.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static int getScreenDensityDpi(Context context) {
        DisplayMetrics dm = null;
        Resources resource = context.getResources();
        dm = resource.getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * Returns the size of the data partition in megabytes, computed once and then cached.
     */
    public static long getTotalStorageMb() {
        if(cachedStorageBytes == 0) {
            File root = android.os.Environment.getDataDirectory();
            StatFs sf = new StatFs(root.getPath());
            // getTotalBytes exists only from API 18; older releases multiply block count by block
            // size instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                cachedStorageBytes = sf.getTotalBytes() / 1024L / 1024L;
            } else {
                long blockSize = sf.getBlockSize();
                long totalBlocks = sf.getBlockCount();
                // Both values are longs, so large volumes do not overflow: 2,621,440 blocks of
                // 4096 bytes is 10,737,418,240 bytes, which is 10240 MB.
                cachedStorageBytes = (totalBlocks * blockSize) / 1024L / 1024L;
            }
        }
        return cachedStorageBytes;
    }
}
