/*
 * Builds an encrypted, Base64-encoded device report from Wi-Fi, Bluetooth, cell, location,
 * hardware, OS, app and token values. collectDeviceItems reads a forbid list from GidConfigStore's
 * collect config and skips any item whose ItemType index is on it. It encodes each remaining value
 * as a tagged byte item, concatenates the items and AES-encrypts them with a key derived from the
 * key id, secret and timestamp. buildDeviceInfo wraps that ciphertext in a header of magic,
 * version, key id, timestamp, checksum and IV. The user agent is cached in GidConfigStore and
 * filled lazily on the main thread. The public read helpers slice fixed-width fields out of a
 * received byte array, using the CollectorConfig length constants.
 */
package com.baidu.pass.gid.base.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.android.common.security.Base64;
import com.baidu.android.common.util.DeviceId;
import com.baidu.pass.gid.GidConfigStore;
import com.baidu.pass.gid.GidSdkHolder;
import com.baidu.pass.gid.core.AnalyticsEvent;
import com.baidu.pass.gid.core.lid.LidProvider;
import com.baidu.pass.ndid.NdidSdkHolder;
import com.baidu.pass.ndid.base.utils.AesCipher;
import com.baidu.pass.ndid.base.utils.LogUtil;
import com.baidu.pass.ndid.base.utils.PermissionUtil;
import com.baidu.pass.ndid.base.utils.TaskExecutor;
import com.baidu.pass.ndid.base.utils.TaskRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Static-only helper whose fields are all static final constants; persistent values such as the
 * key map, tokens and cached user agent live in GidConfigStore, not here.
 */
public class ColItemUtil {

    private static final String TAG = ColItemUtil.class.getSimpleName();

    /**
     * Placeholder name stored for bonded devices whose name is empty; collectDeviceItems compares
     * against it to leave out the name item, so a device really named this exact string also gets
     * no name item.
     */
    private static final String DEFAULT_BTA_NAME = "default_bta_name";
    /**
     * Key id used whenever the configured id is already 1 or has no entry in the configured key
     * map; it is always paired with DEFAULT_PRIVATE_KEY.
     */
    public static final int DEFAULT_KEY_ID = 0x01;
    /**
     * Secret fed to key derivation whenever the key id falls back to DEFAULT_KEY_ID.
     */
    public static final String DEFAULT_PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    // Magic number
    // int magic = 4218459028
    private static final long MAGIC_NUMBER = 4218459028l;
    // 版本信息
    private static final byte FORMAT_VERSION = 1;
    // 终端操作系统类型, 2为android
    private static final byte OS_TYPE_ANDROID = 0x02;

    /**
     * Resolves the key id and secret, has collectDeviceItems produce the encrypted item payload,
     * then prepends a binary header and Base64-encodes the frame. The same curTime and iv feed key
     * derivation, encryption and the header, so they are computed once here and must not be
     * regenerated between those steps. Returns null when collectDeviceItems returns null.
     * UnsupportedEncodingException can only come from the Base64 encoding at the end.
     */
    public static String buildDeviceInfo(Context context, AnalyticsEvent event) throws UnsupportedEncodingException {
        String deviceInfo = null;
        // 时间戳, 毫秒级别
        final long curTime = System.currentTimeMillis();
        // iv
        final String iv = randomString(16);
        // AES密钥ID
        int privateKeyId = GidConfigStore.getInstance(context).getPrivateKeyId();
        // Starts at the default secret and is replaced only for a non-default id found in the key
        // map; e.g., configured id 3 with map {3: k3} gives (3, k3), while id 3 with map {2: k2}
        // falls back to (1, default secret).
        String privateKey = DEFAULT_PRIVATE_KEY;

        // When the configured id already equals DEFAULT_KEY_ID the map is never consulted, so an
        // entry for id 1 in the map has no effect.
        if (privateKeyId != DEFAULT_KEY_ID) {
            Map<Integer, String> keyIdMap = GidConfigStore.getInstance(context).getPrivateKeyMap();
            if (keyIdMap.containsKey(privateKeyId)) {
                privateKey = keyIdMap.get(privateKeyId);
            } else {
                privateKeyId = DEFAULT_KEY_ID;
                privateKey = DEFAULT_PRIVATE_KEY;
            }
        }


        LogUtil.debug(TAG, "buildDeviceInfo", "event", event.getEventId(), "privateKeyId", privateKeyId,
                "curTime", curTime, "iv", iv);

        // keyId and the resolved secret feed deriveAesKey inside this call, and the same
        // privateKeyId is written into the header below, so the two must stay identical.
        byte[] payload = collectDeviceItems(context, event, privateKeyId, privateKey, curTime, iv);

        // A null payload means encryption threw inside collectDeviceItems; the whole report is
        // dropped and null returned rather than sending anything unencrypted.
        if (payload == null) {
            return deviceInfo;
        }

        // 将各个组件的值转化为bytes格式
        byte[] magic = ByteUtil.uintToBytes(MAGIC_NUMBER);
        // The magic is above Integer.MAX_VALUE (2147483647) but below 2^32, which is why it is
        // held as a long and written with uintToBytes; the version takes exactly one byte,
        // matching the 1 added to headerLength.
        byte version = ByteUtil.shortToByte(FORMAT_VERSION);
        byte[] keyId = ByteUtil.intToBytes(privateKeyId);
        byte[] timestamp = ByteUtil.longToBytes(curTime);

        // The checksum input is the IV followed by the ciphertext only; the magic, version, key id
        // and timestamp are not covered by it.
        byte[] from_iv_payload = new byte[payload.length + iv.getBytes().length];
        System.arraycopy(iv.getBytes(), 0, from_iv_payload, 0, iv.getBytes().length);
        System.arraycopy(payload, 0, from_iv_payload, iv.getBytes().length, payload.length);
        byte[] checkSum = ByteUtil.uintToBytes(ByteUtil.checksum(from_iv_payload));

        // The header length sums the widths ByteUtil actually produced, plus 1 for the version
        // byte and 16 for the IV. The resulting layout is magic, version, key id, timestamp,
        // checksum, IV, then ciphertext.
        int headerLength = magic.length + 1 + keyId.length + timestamp.length
                + checkSum.length + iv.getBytes().length;
        byte[] finalPayload = new byte[headerLength + payload.length];
        // index is the write cursor; each copy advances it by that piece's length, so the order of
        // the copies below is the frame layout and reordering them changes the format.
        int index = 0;
        System.arraycopy(magic, 0, finalPayload, 0, magic.length);
        index += magic.length;

        finalPayload[index] = version;
        index++;

        System.arraycopy(keyId, 0, finalPayload, index, keyId.length);
        index += keyId.length;

        System.arraycopy(timestamp, 0, finalPayload, index, timestamp.length);
        index += timestamp.length;

        System.arraycopy(checkSum, 0, finalPayload, index, checkSum.length);
        index += checkSum.length;

        System.arraycopy(iv.getBytes(), 0, finalPayload, index, iv.getBytes().length);
        index += iv.getBytes().length;

        System.arraycopy(payload, 0, finalPayload, index, payload.length);

        // The whole frame, header included, is Base64-encoded as one string.
        deviceInfo = Base64.encode(finalPayload, "UTF-8");
        LogUtil.debug(TAG, "encryptedData", deviceInfo);

        return deviceInfo;
    }

    /**
     * Builds a string of length characters, each drawn uniformly from the 62 alphanumerics; for
     * length 16 every character is ASCII, so iv.getBytes() yields 16 bytes under UTF-8 or any
     * ASCII-compatible default charset.
     */
    private static String randomString(int length) {
        // 定义一个字符串（A-Z，a-z，0-9）即62位；
        String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // 由Random生成随机数
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // 长度为几就循环几次
        for (int i = 0; i < length; ++i) {
            // 产生0-61的数字
            int number = random.nextInt(str.length());
            // 将产生的数字通过length次承载到sb中
            sb.append(str.charAt(number));
        }
        // 将承载的字符转换成字符串
        return sb.toString();
    }

    /**
     * Derives the 32-byte AES key by hashing the key id bytes, the secret's bytes and the masked
     * timestamp with SHA-256, then rotating the digest left by keyId bytes. encryptPayload and
     * encryptData2 both call it, so they stay inverse to each other only while they share this
     * derivation. keyId must lie between 0 and 32, otherwise the rotation's arraycopy gets a
     * negative length or an out-of-range offset and throws.
     */
    private static byte[] deriveAesKey(int keyId, String publicKey, long curTime) throws NoSuchAlgorithmException {
        byte[] privatePayload = null;
        byte[] aesKeyIndex = ByteUtil.intToBytes(keyId);

        // The timestamp is XORed with a fixed 64-bit mask before hashing; reproducing the key
        // needs the same curTime, and buildDeviceInfo writes that same value into the header.
        final long curTimeMagic = curTime ^ 0x1afafafa56454545l;
        byte[] privateMagic = ByteUtil.longToBytes(curTimeMagic);
        // The buffer size is the sum of the three parts, but the copies below place the secret
        // before the masked time, so the hash input order is key id, secret, time.
        byte[] aesKeySrc = new byte[aesKeyIndex.length + privateMagic.length + publicKey.getBytes().length];

        System.arraycopy(aesKeyIndex, 0, aesKeySrc, 0, aesKeyIndex.length);
        System.arraycopy(publicKey.getBytes(), 0, aesKeySrc, aesKeyIndex.length, publicKey.getBytes().length);
        System.arraycopy(privateMagic, 0, aesKeySrc, aesKeyIndex.length + publicKey.getBytes().length,
                privateMagic.length);

        byte[] sha256Bytes = sha256(aesKeySrc);
        privatePayload = new byte[sha256Bytes.length];
        // 32 is the SHA-256 digest length in bytes and the length of the returned key.
        int headerByte = 32;
        // 按密钥ID循环移位SHA-256结果
        System.arraycopy(sha256Bytes, keyId, privatePayload, 0, headerByte - keyId);
        System.arraycopy(sha256Bytes, 0, privatePayload, headerByte - keyId, keyId);
        LogUtil.debug(TAG, "sha256Bytes", sha256Bytes.length);

        return privatePayload;
    }

    /**
     * Encrypts the concatenated items with AesCipher using the derived key and the 16-character
     * iv; any exception propagates to collectDeviceItems, which turns it into a null payload.
     */
    private static byte[] encryptPayload(byte[] dstBytes, int keyId, String publicKey, long curTime,
                                         String iv) throws Exception {
        byte[] privatePayload = deriveAesKey(keyId, publicKey, curTime);
        AesCipher cipher = new AesCipher();

        return cipher.encrypt(dstBytes, iv, privatePayload);
    }

    /**
     * Runs AesCipher.decrypt with the same derivation, so passing ciphertext together with the
     * keyId, secret, curTime and iv used by encryptPayload recovers the concatenated item bytes.
     */
    public static byte[] encryptData2(byte[] dstBytes, int keyId, String publicKey, long curTime,
                                      String iv) throws Exception {
        byte[] privatePayload = deriveAesKey(keyId, publicKey, curTime);
        AesCipher cipher = new AesCipher();

       return cipher.decrypt(dstBytes, iv, privatePayload);
    }

    private static byte[] sha256(byte[] contentBytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] out = digest.digest(contentBytes);
        return out;
    }

    /**
     * Reads the token cached in GidConfigStore; a null or empty token makes stringItemBytes return
     * null, so no token item is added.
     */
    private static String getGidToken(Context context) {
        return GidConfigStore.getInstance(context).getGidToken();
    }

    private static String getDidToken(Context context) {
        return GidConfigStore.getInstance(context).getDidToken();
    }

    private static String getBaiduCuid(Context context) {
        return PermissionUtil.getCuid(context);
    }

    /**
     * Any exception from LidProvider becomes "", which produces no LID item instead of aborting
     * the report.
     */
    private static String getLid(Context context) {
        try {
            return LidProvider.getLid(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a two-slot array of SSID and BSSID. A slot stays null when connection info is
     * missing, the lookup throws, the value is empty, or the BSSID is all zeros. SSID quotes are
     * stripped, so a quoted name is stored without its quotes. collectDeviceItems calls this once
     * per slot, so the connection is queried twice per report.
     */
    private static String[] getWifiInfo(Context context) {
        String[] wifiInfoArray = new String[2];
        try {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWiFiInfo = mWifiManager.getConnectionInfo();
            if (mWiFiInfo != null) {
                String cBssid = mWiFiInfo.getBSSID() == null ? "" : mWiFiInfo.getBSSID();
                String cSsid = mWiFiInfo.getSSID() == null ? "" : mWiFiInfo.getSSID();
                // An all-zero BSSID is treated as no real connection: both slots stay null even
                // when an SSID is present.
                if (!"00:00:00:00:00:00".equals(cBssid)) {
                    if (!TextUtils.isEmpty(cSsid)) {
                        wifiInfoArray[0] = cSsid.replace("\"", "");
                    }
                    if (!TextUtils.isEmpty(cBssid)) {
                        wifiInfoArray[1] = cBssid;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return wifiInfoArray;
    }


    /**
     * Maps each bonded device's address to its name, substituting DEFAULT_BTA_NAME for empty
     * names. Keying by address collapses duplicate addresses. getDefaultAdapter returns null on
     * devices without Bluetooth; the resulting exception is caught and whatever entries were
     * collected so far, possibly none, are returned.
     */
    @TargetApi(5)
    private static Map<String, String> getBondedBtaMap() {
        Map<String, String> bonedMap = new HashMap<String, String>();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
            while ((null != iterator) && iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                String name = device.getName();
                String bta = device.getAddress();
                if (TextUtils.isEmpty(name)) {
                    name = DEFAULT_BTA_NAME;
                }
                bonedMap.put(bta, name);
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return bonedMap;
    }

    /**
     * Returns null without coarse-location permission or on any exception; otherwise returns cell
     * id and area code, taken from base-station id and network id on CDMA phones and from cid and
     * lac otherwise. With permission but no cell location both slots stay 0 and are still
     * reported. The casts assume the CellLocation subclass matches the phone type; a mismatch
     * throws ClassCastException and yields null.
     */
    @TargetApi(5)
    private static long[] getGsmInfo(Context context) {
        long[] gsmInfo = null;
        try {
            if (PermissionUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context)) {
                gsmInfo = new long[2];
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cdmaCellLocation != null) {
                        gsmInfo[0] = cdmaCellLocation.getBaseStationId();
                        gsmInfo[1] = cdmaCellLocation.getNetworkId();
                    }
                } else {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    if (gsmCellLocation != null) {
                        gsmInfo[0] = gsmCellLocation.getCid();
                        gsmInfo[1] = gsmCellLocation.getLac();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            gsmInfo = null;
        }
        return gsmInfo;
    }

    private static String getTpl() {
        String tpl = GidSdkHolder.getInstance().getAppConfig().getTpl();
        return tpl;
    }

    /**
     * The configured app id must parse as a short before being narrowed to one byte; a non-numeric
     * id throws NumberFormatException, which collectDeviceItems does not catch.
     */
    private static byte[] getAppIdBytes() {
        return new byte[]{ByteUtil.shortToByte(Short.parseShort(GidSdkHolder.getInstance().getAppConfig().getAppId()))};
    }

    /**
     * Always the single byte OS_TYPE_ANDROID, written raw after the OS_TYPE tag.
     */
    private static byte[] getOsTypeBytes() {
        return new byte[]{OS_TYPE_ANDROID};
    }

    /**
     * Any throwable or a null result becomes "", so a missing IMEI just drops its item.
     */
    private static String getImei(Context context) {
        String imei = "";
        try {
            imei = DeviceId.getIMEI(context);
        } catch (Throwable throwable) {
            LogUtil.logThrowable(throwable);
        }
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * On API 23 and above it scans network interfaces for one named wlan0 and formats that
     * interface's hardware address; below 23 it asks WifiManager. It returns "" when wlan0 has no
     * hardware address, and null when no wlan0 exists or an exception is thrown. Neither result
     * produces an item.
     */
    private static String getMacAddress(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (Iterator<NetworkInterface> iterator = all.iterator(); iterator.hasNext(); ) {
                    NetworkInterface nif = (NetworkInterface) iterator.next();
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte macBytes[] = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }

                        StringBuilder res1 = new StringBuilder();
                        // Each byte becomes two uppercase hex digits and a colon; the trailing
                        // colon is then dropped and the string lowercased, so bytes 0x0A and 0xBC
                        // give "0A:BC:", then "0A:BC", then "0a:bc".
                        for (byte b : macBytes) {
                            res1.append(String.format("%02X:", b));
                        }

                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString().toLowerCase();
                    }
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo.getMacAddress();
            }

        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return null;
    }


    /**
     * Below API 23 it reads the adapter's address first. When that address is empty, the read
     * throws, or the device is on 23 and above, it falls back to the secure setting
     * bluetooth_address. An empty result is normalised to null, which produces no item.
     */
    @TargetApi(5)
    private static String getLocalBtaAddress(Context context) {
        String localBtaAddress = null;
        // Android M(包括)以上不能使用BluetoothAdapter获取本地mac地址
        if (Build.VERSION.SDK_INT < 23) {
            try {
                BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                localBtaAddress = localBluetoothAdapter.getAddress();
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }

        if (TextUtils.isEmpty(localBtaAddress)) {
            try {
                localBtaAddress = Settings.Secure.
                        getString(context.getContentResolver(), "bluetooth_address");
                if (TextUtils.isEmpty(localBtaAddress)) {
                    localBtaAddress = null;
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
        return localBtaAddress;
    }

    /**
     * On API 22 and above it collects the ICCID of every active subscription; a null subscription
     * list throws into the silent catch. Only when that leaves the list empty and READ_PHONE_STATE
     * is held does it add the SIM serial from TelephonyManager. Entries may be null;
     * stringItemBytes drops those, and each remaining entry becomes its own ICCID item.
     */
    private static List<String> getIccIds(Context context) {

        List<String> iccIdlist = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<SubscriptionInfo> list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                for (SubscriptionInfo subInfo : list) {
                    iccIdlist.add(subInfo.getIccId());
                }
            }
        } catch (Exception ignore) {
        }
        try {
            if (iccIdlist.size() == 0 && PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE, context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    iccIdlist.add(tm.getSimSerialNumber());
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return iccIdlist;
    }


    private static String getSeid() {
        return null;
    }

    /**
     * Derives a CPU architecture string from the build ABIs and the first two lines of
     * /proc/cpuinfo. CPU_ABI is read directly and cpuAbi2 through reflection. An armeabi match on
     * either ABI wins over armeabi-v7a, so CPU_ABI armeabi-v7a with cpuAbi2 armeabi returns
     * armeabi. Only when neither ABI matches is the processor text searched, and then x86 is the
     * default.
     */
    private static String getCpuType2() {
        String sAbiNameList = "";          // cpu名称列表
        String[] sAbiName = new String[]{"", ""};
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        try {

            final String pathCpuinfo = "/proc/cpuinfo";
            localFileReader = new FileReader(pathCpuinfo);
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            final String str1 = localBufferedReader.readLine();

            if (!TextUtils.isEmpty(str1)) {
                final String str2 = str1;
                // Tokens from index 2 onward, after the label and the colon, are joined with
                // trailing spaces; "Processor : ARMv7 Processor rev 1" gives "ARMv7 Processor rev
                // 1 ".
                String[] sAbiProcessor = str2.split("\\s+");
                LogUtil.verbose(TAG, new Object[]{"getCpuType()", "str2", str2});
                for (int i = 2; i < sAbiProcessor.length; i++) {
                    sAbiName[0] = sAbiName[0] + sAbiProcessor[i] + " ";
                }
                // The second line's third token goes only into sAbiName[1], which is only logged;
                // if there is no second line, the resulting exception is caught and the first-line
                // text is kept.
                final String str3 = localBufferedReader.readLine();
                final String str4 = str3;
                LogUtil.verbose(TAG, new Object[]{"getCpuType()", "str2", str4});
                sAbiProcessor = str4.split("\\s+");// skip second line
                if (sAbiProcessor.length >= 3) {
                    sAbiName[1] = sAbiName[1] + sAbiProcessor[2];
                }
            }
        } catch (Exception ex) {
            LogUtil.logThrowable(ex);
        } finally {
            try {
                if (null != localFileReader) {
                    localFileReader.close();
                }
                if (null != localBufferedReader) {
                    localBufferedReader.close();
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }

        String DEF = "none";
        String Abi1 = android.os.Build.CPU_ABI;
        String Abi2 = DEF;
        // If the reflective read throws, Abi2 stays "none", which matches neither ARM check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                java.lang.reflect.Field field = android.os.Build.class.getDeclaredField("cpuAbi2");
                Abi2 = (String) field.get(null);
            } catch (Exception e) {
                LogUtil.warn(TAG, new Object[]{"getCpuType() abi2", e.toString()});
            }
        }
        LogUtil.info(TAG, new Object[]{"getCpuType()", sAbiName[0], sAbiName[1], Abi1, Abi2});

        boolean featured = false;
        if (Abi1.equals("armeabi") || Abi2.equals("armeabi")) {
            sAbiNameList = "armeabi";
            featured = true;
        } else if (Abi1.equals("armeabi-v7a") || Abi2.equals("armeabi-v7a")) {
            sAbiNameList = "armeabi-v7a";
            featured = true;
        }

        // ABI未能识别时根据cpuinfo中的处理器名称推断
        if (false == featured) {
            // The tests run in order, so "armv7" is checked before the broader "arm"; anything
            // else, including empty cpuinfo text, is reported as x86.
            if (sAbiName[0].toLowerCase().contains("armv7")) {
                sAbiNameList = "armeabi-v7a";
            } else if (sAbiName[0].toLowerCase().contains("arm")) {
                sAbiNameList = "armeabi";
            } else if (sAbiName[0].toLowerCase().contains("mips")) {
                sAbiNameList = "mips";
            } else {
                sAbiNameList = "x86";
            }
        }

        return sAbiNameList;
    }

    /**
     * Returns total RAM in bytes as encoded long bytes. API 16 and above read ActivityManager's
     * totalMem. Older devices read the first line of /proc/meminfo, keep only its digits and
     * multiply by 1024 to convert kB, so "MemTotal: 2048000 kB" gives 2,097,152,000. Any failure
     * returns null and the item is dropped.
     */
    private static byte[] getMemSizeBytes(Context context) {
        try {
            long memSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(memoryInfo);
                memSize = memoryInfo.totalMem;
            } else {
                File file = new File("/proc/meminfo");
                FileInputStream fis = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
                String memTotal = bufferedReader.readLine(); // meminfo
                bufferedReader.close();
                StringBuffer sb = new StringBuffer();
                char[] arrayOfChar = memTotal.toCharArray();
                for (char ch : arrayOfChar) {
                    if (ch >= '0' && ch <= '9') {
                        sb.append(ch);
                        continue;
                    }
                }
                memSize = Long.parseLong(sb.toString()) * 1024;
            }
            LogUtil.debug(TAG, "getMemSize()", ItemType.MEM_SIZE.getIndex(), memSize);
            return ByteUtil.longToBytes(memSize);
        } catch (Exception ex) {
            LogUtil.logThrowable(ex);
        }
        return null;
    }

    /**
     * Total size of the data partition as block size times block count; e.g., 4096-byte blocks
     * times 1,000,000 blocks give 4,096,000,000 bytes. Any throwable returns null, dropping the
     * item.
     */
    private static byte[] getInternalStorageBytes() {
        try {
            //Get Internal Storage
            File intPath = Environment.getDataDirectory();
            StatFs intStat = new StatFs(intPath.getPath());
            long blockSize = intStat.getBlockSize();
            long blockCount = intStat.getBlockCount();

            long size = (long) blockSize * blockCount;
            LogUtil.debug(TAG, "getInternalMemorySize()", ItemType.INT_STO.getIndex(), size);
            return ByteUtil.longToBytes(size);
        } catch (Throwable ignore) {
            LogUtil.logThrowable(ignore);
        }
        return null;
    }

    /**
     * Reports external storage size only when the state is MEDIA_MOUNTED; any other state or an
     * exception returns null and no item is written.
     */
    private static byte[] getExternalStorageBytes() {
        try {
            String extState = Environment.getExternalStorageState();
            if (extState.equals(Environment.MEDIA_MOUNTED)) {
                File extPath = Environment.getExternalStorageDirectory();
                StatFs extStat = new StatFs(extPath.getPath());
                long blockSize = extStat.getBlockSize();
                long blockCount = extStat.getBlockCount();
                long size = (long) blockSize * blockCount;
                LogUtil.debug(TAG, "getExternalMemorySize()", ItemType.EXT_STO.getIndex(), size);
                return ByteUtil.longToBytes(size);
            }

        } catch (Exception ex) {
            LogUtil.logThrowable(ex);
        }
        return null;
    }

    /**
     * Returns longitude, latitude and altitude, or null. It needs fine-location permission and at
     * least one enabled provider. It prefers the GPS provider's last fix and falls back to the
     * network provider's when GPS has none. When no fix exists or the fix is older than the
     * configured hour count, it briefly registers a listener and re-reads the last fix.
     */
    public static double[] getGpsInfo(Context context) {
        try {
            double[] gpsInfo = new double[3];
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!PermissionUtil.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, context)) {
                LogUtil.debug(TAG, "getGPSInfo", "no permission");
                return null;
            }
            List<String> providers = locationManager.getProviders(true);
            if (providers == null) {
                LogUtil.debug(TAG, "getGPSInfo", "providers == null");
                return null;
            }
            String enabledProvider = null;
            Location location = null;

            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                enabledProvider = LocationManager.GPS_PROVIDER;
                location = locationManager.getLastKnownLocation(enabledProvider);
            }

            if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                enabledProvider = LocationManager.NETWORK_PROVIDER;
                location = locationManager.getLastKnownLocation(enabledProvider);
            }

            LogUtil.debug(TAG, "getGPSInfo", "enabledProvider", enabledProvider);
            // The age limit comes from the collect config in hours; e.g., 2 hours is 7,200,000 ms,
            // so a fix taken three hours ago counts as stale.
            final int hours = GidConfigStore.getInstance(context).getCollectConfig().getLocTimeInterval();

            // 取本地缓存的经纬度，若缓存的经纬度在配置的小时数内则可以用，否则重新获取
            if ((location == null)
                    || ((System.currentTimeMillis() - location.getTime()) > (hours * 60 * 60 * 1000))) {
                // enabledProvider is null only when neither GPS nor network is enabled, leaving
                // nothing to request updates from.
                if (enabledProvider == null) {
                    return null;
                }

                // The callbacks only log; location values are never taken from them.
                LocationListener locationListener = new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        LogUtil.info(TAG, new Object[]{"getGPSInfo", "onStatusChanged"});
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        LogUtil.info(TAG, new Object[]{"getGPSInfo", "onProviderEnabled"});
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        LogUtil.info(TAG, new Object[]{"getGPSInfo", "onProviderDisabled"});
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        LogUtil.info(TAG, new Object[]{"getGPSInfo", "onLocationChanged"});
                    }
                };
                LogUtil.info(TAG, new Object[]{"getGPSInfo", "request gps"});
                // The listener is registered, the last fix is read at once and the listener
                // removed; the method does not wait for a new fix, so it gets whatever the
                // provider has cached at that moment and returns null when nothing is cached.
                locationManager.requestLocationUpdates(enabledProvider, 0, 0f, locationListener);
                location = locationManager.getLastKnownLocation(enabledProvider);
                locationManager.removeUpdates(locationListener);

                if (location == null) {
                    return null;
                }
            }

            gpsInfo[0] = location.getLongitude();
            gpsInfo[1] = location.getLatitude();
            gpsInfo[2] = location.getAltitude();

            LogUtil.info(TAG, new Object[]{"getGPSInfo", "lon", gpsInfo[0], "lat", gpsInfo[1], "alt", gpsInfo[2],
                    "time", location.getTime()});
            return gpsInfo;

        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return null;
    }

    /**
     * Joins all lines of /proc/version and extracts the token after "version "; e.g., "Linux
     * version 4.9.112-perf (x@y) ..." gives "4.9.112-perf". On an exception the result stays "",
     * which produces no item.
     */
    private static String getKernelVersion() {
        String kernelVersion = "";
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream("/proc/version");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            String info = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                info += line;
            }

            if (!TextUtils.isEmpty(info)) {
                final int beginIndex = info.indexOf("version ");
                final String start = info.substring(beginIndex + "version ".length());
                final int endIndex = start.indexOf(" ");
                kernelVersion = start.substring(0, endIndex);
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        } finally {
            try {
                bufferedReader.close();
                inputStream.close();
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
        return kernelVersion;
    }

    /**
     * Exceptions leave "", and Settings may also return null; both produce no ANDROID_ID item.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static String getAndroidId(Context context) {
        String androidid = "";
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {

        }
        return androidid;
    }

    /**
     * An empty release string is normalised to "", which produces no item.
     */
    private static String getAndroidRelease() {
        final String androidVersion = !TextUtils.isEmpty(Build.VERSION.RELEASE) ? Build.VERSION.RELEASE : "";
        return androidVersion;
    }

    /**
     * Returns only the cached value. When nothing is cached, it schedules a fetch on the main
     * thread, running it inline when already there and posting it otherwise, since a WebView must
     * be created on that thread. Even an inline fetch does not change this call's result, because
     * userAgent was read beforehand. The item first appears in a later report.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getUserAgent(final Context context) {

        String userAgent = GidConfigStore.getInstance(context).getUserAgent();

        if (TextUtils.isEmpty(userAgent)) {
            // 在主线程中获取UA并缓存，本次仍返回缓存中的值
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                fetchUserAgent(context);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchUserAgent(context);
                    }
                });
            }
        }

        return userAgent;
    }

    /**
     * Tries WebSettings.getDefaultUserAgent on API 17 and above, then a new WebView's settings,
     * then the http.agent system property, and caches the first non-empty result in
     * GidConfigStore. A failure in the first block still lets the fallback and caching run. A
     * caught throwable is reported asynchronously through TaskExecutor as a stack-trace string
     * passed to ByteUtil.reportError.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static void fetchUserAgent(final Context context) {
        String userAgent = null;
        Throwable toReport = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(context);
            }
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        } catch (Throwable t) {
            LogUtil.logThrowable(t);
            toReport = t;
        }
        try {
            if (TextUtils.isEmpty(userAgent)) {
                //都执行不出结果的情况
                userAgent = System.getProperty("http.agent");
            }
            if (!TextUtils.isEmpty(userAgent)) {
                GidConfigStore.getInstance(context).setUserAgent(userAgent);
            }
        } catch (Throwable t) {
            LogUtil.logThrowable(t);
            toReport = t;
        }
        // When both blocks throw, the second throwable overwrites the first and only it is
        // reported.
        if (null != toReport) {
            final Throwable finalThrowable = toReport;
            TaskExecutor.getInstance().execute(new TaskRunnable(new Runnable() {
                @Override
                public void run() {
                    String errorLog = Log.getStackTraceString(finalThrowable);
                    ByteUtil.reportError(errorLog);
                }
            }));
        }
    }

    private static String getManufacturer() {
        final String manufactures = !TextUtils.isEmpty(Build.MANUFACTURER) ? Build.MANUFACTURER : "";
        return manufactures;
    }

    private static String getContacts() {
        return "";
    }

    private static String getAlbum() {
        return "";
    }

    private static String getAppVersion(Context context) {
        return PermissionUtil.getAppVersion(context);
    }

    /**
     * Fixed version string sent as the SDK_VERSION item.
     */
    private static String getSdkVersion() {
        return "1.0.8";
    }

    /**
     * Returns the wall-clock moment of the last boot, not a duration: current time minus
     * elapsedRealtime. E.g., a current time of 1,700,000,000,000 ms with 3,600,000 ms elapsed
     * gives 1,699,996,400,000.
     */
    private static byte[] getUptimeBytes() {
        long timeBoot = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        LogUtil.debug(TAG, "getTimeBoot()", ItemType.UPTIME.getIndex(), timeBoot);
        return ByteUtil.longToBytes(timeBoot);
    }

    /**
     * A fresh timestamp taken during collection, so it is slightly later than the curTime written
     * into the header.
     */
    private static byte[] getCurrentTimeBytes() {
        long curTiem = System.currentTimeMillis();
        LogUtil.debug(TAG, "getCurTime()", ItemType.NA_TIME.getIndex(), curTiem);
        return ByteUtil.longToBytes(curTiem);
    }

    /**
     * Collects every item whose index is not forbidden, in a fixed order, concatenates the
     * non-null encoded items and encrypts the result. keyId, secretKey, curTime and iv pass
     * through unchanged to encryptPayload. Most collectors catch their own exceptions, so one
     * failing source normally just loses its item. Null is returned only when encryption throws,
     * and an empty item list is still encrypted.
     */
    private static byte[] collectDeviceItems(Context context, AnalyticsEvent event, int keyId,
                                             String secretKey, long curTime, String iv) {
        LogUtil.debug(TAG, "encryptData()", "eventID", event.getEventId());
        final List<byte[]> dstList = new ArrayList<byte[]>();
        // The list holds Short indexes; getIndex returns a short, which autoboxes to Short for
        // contains, so the equality check works.
        final List<Short> forbidIdList = GidConfigStore.getInstance(context).getCollectConfig().getForbidReportIdList();

        // 不想上报ssid,那么就不做相应的信息采集
        if (!forbidIdList.contains(ItemType.SSID.getIndex())) {
            LogUtil.debug(TAG, "itemStr2Bytes", ItemType.SSID.getIndex(), ItemType.SSID.getName());
            // A null SSID slot makes stringItemBytes return null; the null entry is added here but
            // skipped when the items are concatenated.
            byte[] ssid = stringItemBytes(ItemType.SSID.getIndex(), getWifiInfo(context)[0]);
            dstList.add(ssid);
        }

        if (!forbidIdList.contains(ItemType.BSSID.getIndex())) {
            LogUtil.debug(TAG, "itemStr2Bytes", ItemType.BSSID.getIndex(), ItemType.BSSID.getName());
            byte[] bssid = stringItemBytes(ItemType.BSSID.getIndex(), getWifiInfo(context)[1]);
            dstList.add(bssid);
        }

        // 配对的蓝牙
        if (!forbidIdList.contains(ItemType.BONDED_BTA.getIndex())
                && !forbidIdList.contains(ItemType.BONDED_BTA_NAME.getIndex())) {

            // Both bonded-device indexes must be allowed, so forbidding either drops addresses and
            // names together. Each device adds an address item followed immediately by its name
            // item, unless the device has no name.
            Map<String, String> bondedMap = getBondedBtaMap();
            for (Map.Entry<String, String> entry : bondedMap.entrySet()) {
                String bondBtaName = entry.getValue();
                LogUtil.debug(TAG, "itemStr2Bytes", ItemType.BONDED_BTA.getIndex(), ItemType.BONDED_BTA.getName());
                byte[] bondedBTA = stringItemBytes(ItemType.BONDED_BTA.getIndex(), entry.getKey());
                dstList.add(bondedBTA);
                if (!bondBtaName.equals(DEFAULT_BTA_NAME)) {
                    LogUtil.debug(TAG, "itemStr2Bytes", ItemType.BONDED_BTA_NAME.getIndex(), ItemType.BONDED_BTA_NAME.getName());
                    byte[] bondedName = stringItemBytes(ItemType.BONDED_BTA_NAME.getIndex(), bondBtaName);
                    dstList.add(bondedName);
                }
            }
        }

        if (!forbidIdList.contains(ItemType.GSM_CID.getIndex()) &&
                !forbidIdList.contains(ItemType.GSM_LAC.getIndex())) {
            // Cell id and area code are reported together or not at all; each is widened through
            // longToBytes and written raw after its tag.
            long[] gsmInfo = getGsmInfo(context);
            if (gsmInfo != null) {
                LogUtil.debug(TAG, "itemByte2Bytes", ItemType.GSM_CID.getIndex(), ItemType.GSM_CID.getName(), gsmInfo[0]);
                LogUtil.debug(TAG, "itemByte2Bytes", ItemType.GSM_LAC.getIndex(), ItemType.GSM_LAC.getName(), gsmInfo[1]);
                byte[] gsmCid = byteItemBytes(ItemType.GSM_CID.getIndex(), ByteUtil.longToBytes(gsmInfo[0]));
                dstList.add(gsmCid);
                byte[] gsmLac = byteItemBytes(ItemType.GSM_LAC.getIndex(), ByteUtil.longToBytes(gsmInfo[1]));
                dstList.add(gsmLac);
            }
        }

        if (!forbidIdList.contains(ItemType.GPS_LON.getIndex()) &&
                !forbidIdList.contains(ItemType.GPS_LAT.getIndex()) &&
                !forbidIdList.contains(ItemType.GPS_ALT.getIndex())) {
            // All three location indexes must be allowed. Each double is encoded by its IEEE-754
            // bit pattern through doubleToLongBits; e.g., 1.0 becomes 0x3FF0000000000000 and 0.0
            // becomes all zero bits.
            double[] gpsInfo = getGpsInfo(context);
            if (gpsInfo != null) {
                LogUtil.debug(TAG, "itemByte2Bytes", ItemType.GPS_LON.getIndex(), ItemType.GPS_LON.getName(), Double.doubleToLongBits(gpsInfo[0]));
                LogUtil.debug(TAG, "itemByte2Bytes", ItemType.GPS_LAT.getIndex(), ItemType.GPS_LAT.getName(), Double.doubleToLongBits(gpsInfo[1]));
                LogUtil.debug(TAG, "itemByte2Bytes", ItemType.GPS_ALT.getIndex(), ItemType.GPS_ALT.getName(), Double.doubleToLongBits(gpsInfo[2]));

                byte gpsLonBytes[] = ByteUtil.longToBytes(Double.doubleToLongBits(gpsInfo[0]));
                byte gpsLatBytes[] = ByteUtil.longToBytes(Double.doubleToLongBits(gpsInfo[1]));
                byte gpsAltBytes[] = ByteUtil.longToBytes(Double.doubleToLongBits(gpsInfo[2]));

                byte[] gpsLon = byteItemBytes(ItemType.GPS_LON.getIndex(), gpsLonBytes);
                dstList.add(gpsLon);
                byte[] gpsLat = byteItemBytes(ItemType.GPS_LAT.getIndex(), gpsLatBytes);
                dstList.add(gpsLat);
                byte[] gpsalt = byteItemBytes(ItemType.GPS_ALT.getIndex(), gpsAltBytes);
                dstList.add(gpsalt);
            }
        }

        if (!forbidIdList.contains(ItemType.TPL.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.APPID.getIndex(), ItemType.APPID.getName());
            byte[] tpl = stringItemBytes(ItemType.TPL.getIndex(), getTpl());
            dstList.add(tpl);
        }

        if (!forbidIdList.contains(ItemType.APPID.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.APPID.getIndex(), ItemType.APPID.getName(),
                    GidSdkHolder.getInstance().getAppConfig().getAppId());
            byte[] appId = byteItemBytes(ItemType.APPID.getIndex(), getAppIdBytes());
            dstList.add(appId);
        }

        if (!forbidIdList.contains(ItemType.EVENT.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.EVENT.getIndex(), ItemType.EVENT.getName());
            byte[] evenId = stringItemBytes(ItemType.EVENT.getIndex(), event.getEventId());
            dstList.add(evenId);
        }

        if (!forbidIdList.contains(ItemType.OS_TYPE.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.OS_TYPE.getIndex(), ItemType.OS_TYPE.getName(), OS_TYPE_ANDROID);
            byte[] osType = byteItemBytes(ItemType.OS_TYPE.getIndex(), getOsTypeBytes());
            dstList.add(osType);
        }

        if (!forbidIdList.contains(ItemType.BDUSS.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.BDUSS.getIndex(), ItemType.BDUSS.getName());
            byte[] bduss = stringItemBytes(ItemType.BDUSS.getIndex(), GidConfigStore.getInstance(context).getBduss());
            dstList.add(bduss);
        }

        if (!forbidIdList.contains(ItemType.MODEL.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.MODEL.getIndex(), ItemType.MODEL.getName());
            byte[] model = stringItemBytes(ItemType.MODEL.getIndex(), ByteUtil.getModel());
            dstList.add(model);
        }

        if (!forbidIdList.contains(ItemType.IEMI.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.IEMI.getIndex(), ItemType.IEMI.getName());
            byte[] imei = stringItemBytes(ItemType.IEMI.getIndex(), getImei(context));
            dstList.add(imei);
        }

        if (!forbidIdList.contains(ItemType.MAC.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.MAC.getIndex(), ItemType.MAC.getName());
            byte[] mac = stringItemBytes(ItemType.MAC.getIndex(), getMacAddress(context));
            dstList.add(mac);
        }

        if (!forbidIdList.contains(ItemType.LOCAL_BTA.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.LOCAL_BTA.getIndex(), ItemType.LOCAL_BTA.getName());
            byte[] localBta = stringItemBytes(ItemType.LOCAL_BTA.getIndex(), getLocalBtaAddress(context));
            dstList.add(localBta);
        }

        if (!forbidIdList.contains(ItemType.ICCID.getIndex())) {
            // Each ICCID becomes a separate item with the same ICCID tag, so a dual-SIM device
            // contributes two.
            List<String> iccids = getIccIds(context);
            for (String iccid : iccids) {
                LogUtil.debug(TAG, "itemByte2Bytes", ItemType.ICCID.getIndex(), ItemType.ICCID.getName());
                byte[] iccidBytes = stringItemBytes(ItemType.ICCID.getIndex(), iccid);
                dstList.add(iccidBytes);
            }
        }

        if (!forbidIdList.contains(ItemType.SEID.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.SEID.getIndex(), ItemType.SEID.getName());
            byte[] seid = stringItemBytes(ItemType.SEID.getIndex(), getSeid());
            dstList.add(seid);
        }
        if (!forbidIdList.contains(ItemType.CPU_TYPE.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.CPU_TYPE.getIndex(), ItemType.CPU_TYPE.getName());
            byte[] cpu = stringItemBytes(ItemType.CPU_TYPE.getIndex(), getCpuType2());
            dstList.add(cpu);
        }

        if (!forbidIdList.contains(ItemType.MEM_SIZE.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.MEM_SIZE.getIndex(), ItemType.MEM_SIZE.getName());
            byte[] memSize = byteItemBytes(ItemType.MEM_SIZE.getIndex(), getMemSizeBytes(context));
            dstList.add(memSize);
        }

        if (!forbidIdList.contains(ItemType.INT_STO.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.INT_STO.getIndex(), ItemType.INT_STO.getName());
            byte[] internalMemSize = byteItemBytes(ItemType.INT_STO.getIndex(), getInternalStorageBytes());
            dstList.add(internalMemSize);
        }

        if (!forbidIdList.contains(ItemType.EXT_STO.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.EXT_STO.getIndex(), ItemType.EXT_STO.getName());
            byte[] externalMem = byteItemBytes(ItemType.EXT_STO.getIndex(), getExternalStorageBytes());
            dstList.add(externalMem);
        }

        if (!forbidIdList.contains(ItemType.KERNAL.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.KERNAL.getIndex(), ItemType.KERNAL.getName());
            byte[] kernal = stringItemBytes(ItemType.KERNAL.getIndex(), getKernelVersion());
            dstList.add(kernal);
        }

        if (!forbidIdList.contains(ItemType.ANDROID_ID.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.ANDROID_ID.getIndex(), ItemType.ANDROID_ID.getName());
            byte[] androidId = stringItemBytes(ItemType.ANDROID_ID.getIndex(), getAndroidId(context));
            dstList.add(androidId);
        }

        if (!forbidIdList.contains(ItemType.ANDROID_VERSION.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.ANDROID_VERSION.getIndex(), ItemType.ANDROID_VERSION.getName());
            byte[] osVersion = stringItemBytes(ItemType.ANDROID_VERSION.getIndex(), getAndroidRelease());
            dstList.add(osVersion);
        }

        if (!forbidIdList.contains(ItemType.USERAGENT.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.USERAGENT.getIndex(), ItemType.USERAGENT.getName());
            byte[] ua = stringItemBytes(ItemType.USERAGENT.getIndex(), getUserAgent(context));
            dstList.add(ua);
        }

        if (!forbidIdList.contains(ItemType.MANUFACTURERS.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.MANUFACTURERS.getIndex(), ItemType.MANUFACTURERS.getName());
            byte[] manFac = stringItemBytes(ItemType.MANUFACTURERS.getIndex(), getManufacturer());
            dstList.add(manFac);
        }

        if (!forbidIdList.contains(ItemType.CONTACTS.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.CONTACTS.getIndex(), ItemType.CONTACTS.getName());
            byte[] contacts = stringItemBytes(ItemType.CONTACTS.getIndex(), getContacts());
            dstList.add(contacts);
        }

        if (!forbidIdList.contains(ItemType.ALBUM.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.ALBUM.getIndex(), ItemType.ALBUM.getName());
            byte[] album = stringItemBytes(ItemType.ALBUM.getIndex(), getAlbum());
            dstList.add(album);
        }

        if (!forbidIdList.contains(ItemType.APP_VERSION.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.APP_VERSION.getIndex(), ItemType.APP_VERSION.getName());
            byte[] appVersion = stringItemBytes(ItemType.APP_VERSION.getIndex(), getAppVersion(context));
            dstList.add(appVersion);
        }

        if (!forbidIdList.contains(ItemType.SDK_VERSION.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.SDK_VERSION.getIndex(), ItemType.SDK_VERSION.getName());
            byte[] sdk = stringItemBytes(ItemType.SDK_VERSION.getIndex(), getSdkVersion());
            dstList.add(sdk);
        }

        if (!forbidIdList.contains(ItemType.UPTIME.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.UPTIME.getIndex(), ItemType.UPTIME.getName());
            byte[] timeBoot = byteItemBytes(ItemType.UPTIME.getIndex(), getUptimeBytes());
            dstList.add(timeBoot);
        }

        if (!forbidIdList.contains(ItemType.BAIDU_CUID.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.BAIDU_CUID.getIndex(), ItemType.BAIDU_CUID.getName());
            byte[] cuid = stringItemBytes(ItemType.BAIDU_CUID.getIndex(), getBaiduCuid(context));
            dstList.add(cuid);
        }

        if (!forbidIdList.contains(ItemType.NA_TIME.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.NA_TIME.getIndex(), ItemType.NA_TIME.getName());
            byte[] timeBoot = byteItemBytes(ItemType.NA_TIME.getIndex(), getCurrentTimeBytes());
            dstList.add(timeBoot);
        }


        if (!forbidIdList.contains(ItemType.GID_TOKEN.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.GID_TOKEN.getIndex(), ItemType.GID_TOKEN.getName());
            byte[] gidToken = stringItemBytes(ItemType.GID_TOKEN.getIndex(), getGidToken(context));
            dstList.add(gidToken);
        }

        if (!forbidIdList.contains(ItemType.DID_TOKEN.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.DID_TOKEN.getIndex(), ItemType.DID_TOKEN.getName());
            byte[] gidToken = stringItemBytes(ItemType.DID_TOKEN.getIndex(), getDidToken(context));
            dstList.add(gidToken);
        }

        if (!forbidIdList.contains(ItemType.NDID.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.NDID.getIndex(), ItemType.NDID.getName());
            byte[] ndid = stringItemBytes(ItemType.NDID.getIndex(), NdidSdkHolder.getInstance().getNdid());
            dstList.add(ndid);
        }

        if (!forbidIdList.contains(ItemType.LID.getIndex())) {
            LogUtil.debug(TAG, "itemByte2Bytes", ItemType.LID.getIndex(), ItemType.LID.getName());
            byte[] lid = stringItemBytes(ItemType.LID.getIndex(), getLid(context));
            dstList.add(lid);
        }

        // The first pass skips null items so the buffer is exactly the size of the non-null items;
        // e.g., items of 5 bytes, null and 10 bytes give a 15-byte buffer.
        LogUtil.info(TAG, new Object[]{"itemlist size", dstList.size()});
        // payload length
        int payloadLength = 0;
        for (byte[] item : dstList) {
            if (item != null) {
                payloadLength += item.length;
            }
        }

        byte[] dstBytes = new byte[payloadLength];
        int dstIndex = 0;
        int length = 0;
        // The second pass copies items in list order, so the plaintext item order matches the
        // collection order above.
        for (byte[] item : dstList) {
            if (item != null) {
                length = item.length;
                for (int i = 0; i < length; i++) {
                    dstBytes[dstIndex] = item[i];
                    dstIndex++;
                }
            }
        }

        byte[] payload = null;
        // An encryption failure is logged and null returned, which makes buildDeviceInfo return
        // null as well.
        try {
            payload = encryptPayload(dstBytes, keyId, secretKey, curTime, iv);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return payload;
    }

    /**
     * Encodes a string item as an index byte, a length byte and the value bytes, all converted
     * through ByteUtil.shortToByte where needed. A null or empty value returns null and adds no
     * item. E.g., "abc" becomes five bytes: the tag, the count 3, then a, b, c. getBytes uses the
     * platform default charset.
     */
    private static byte[] stringItemBytes(short index, String value) {
        LogUtil.debug(TAG, "itemStr2Bytes", index, value);
        byte[] item = null;
        if (!TextUtils.isEmpty(value)) {
            byte indexByte = ByteUtil.shortToByte(index);
            byte[] src = value.getBytes();
            // The count is capped at 0xFF so it fits the single length byte; longer values, such
            // as long user agents, keep only their first 255 bytes, which can split a multi-byte
            // character.
            int srcLength = Math.min(src.length, 0xFF);
            byte lengthByte = ByteUtil.shortToByte((short) srcLength);
            item = new byte[srcLength + 2];
            item[0] = indexByte;
            item[1] = lengthByte;
            System.arraycopy(src, 0, item, 2, srcLength);
        }
        return item;
    }

    /**
     * Encodes a binary item as the index byte followed directly by the value, with no length byte,
     * unlike string items; a null or empty value returns null. An n-byte value becomes n+1 bytes.
     */
    private static byte[] byteItemBytes(short index, byte[] itemVal) {
        LogUtil.debug(TAG, "itemByte2Bytes", index, itemVal);
        byte[] item = null;
        if (itemVal != null && itemVal.length != 0) {
            byte indexByte = ByteUtil.shortToByte(index);
            item = new byte[itemVal.length + 1];
            item[0] = indexByte;
            System.arraycopy(itemVal, 0, item, 1, itemVal.length);
        }
        return item;
    }

    /**
     * Holder of public mutable settings; its LENGTH_* constants give the byte widths read by
     * readMagicNumber, readVersion and readCode.
     */
    public static class CollectorConfig {
        public int batchSize;
        public int timeoutSeconds;
        public int maxRetryCount;
        public int sampleRate;
        public int retentionDays;
        public int cacheSize;
        public int priority;
        public int flags;

        public String configKey;
        public String serverUrl;
        public String fallbackUrl;
        public long lastUpdateTime;

        /**
         * Four bytes matches the unsigned 32-bit magic that buildDeviceInfo writes with
         * uintToBytes.
         */
        public static final int LENGTH_MAGIC = 4;
        public static final int LENGTH_VERSION = 1;
        public static final int LENGTH_CODE = 2;
        public static final int LENGTH_FLAG = 1;
    }

    /**
     * Copies four bytes at startIndex and decodes them as unsigned, returning a long so values
     * above Integer.MAX_VALUE stay positive. Fewer than four remaining bytes make arraycopy throw
     * IndexOutOfBoundsException.
     */
    public static long readMagicNumber(byte[] source, int startIndex) {
        byte[] dstMagicByte = new byte[CollectorConfig.LENGTH_MAGIC];
        System.arraycopy(source, startIndex, dstMagicByte, 0, dstMagicByte.length);
        return ByteUtil.bytesToUint(dstMagicByte);
    }

    /**
     * Copies two bytes at startIndex and decodes them through bytesToShort, widened to int; fewer
     * than two remaining bytes make arraycopy throw.
     */
    public static int readCode(byte[] source, int startIndex) {
        byte[] codeByte = new byte[CollectorConfig.LENGTH_CODE];
        System.arraycopy(source, startIndex, codeByte, 0, codeByte.length);
        return ByteUtil.bytesToShort(codeByte);
    }

    /**
     * Reads the single version byte at startIndex through byteToInt.
     */
    public static int readVersion(byte[] source, int startIndex) {
        byte[] dstVersionByte = new byte[CollectorConfig.LENGTH_VERSION];
        System.arraycopy(source, startIndex, dstVersionByte, 0, dstVersionByte.length);
        return ByteUtil.byteToInt(dstVersionByte);
    }

    /**
     * Decodes length bytes at startIndex with the platform default charset; a negative length
     * throws NegativeArraySizeException, and a range past the array end makes arraycopy throw.
     */
    public static String readString(byte[] source, int startIndex, int length) {
        byte[] nameByte = new byte[length];
        System.arraycopy(source, startIndex, nameByte, 0, nameByte.length);
        return new String(nameByte);
    }

    /**
     * Tag table for item encoding. getIndex is the tag written as each item's first byte and the
     * value matched against the forbid list; getName is used only for debug logging in this class.
     * Every index lies between 31 and 92, so each fits in one byte.
     */
    public enum ItemType {
        SSID(31, "ssid"),
        BSSID(32, "bssid"),
        ESSID(33, "essid"),
        BONDED_BTA(34, "bonded_bta"),
        BONDED_BTA_NAME(40, "bonded_bta_name"),
        GSM_CID(35, "gsm_cid"),
        GSM_LAC(36, "gsm_lac"),
        GPS_LON(37, "gps_lon"),
        GPS_LAT(38, "gps_lat"),
        GPS_ALT(39, "gps_alt"),
        TPL(52, "tpl"),
        APPID(53, "appid"),
        EVENT(54, "event"),
        OS_TYPE(55, "os_type"),
        BDUSS(56, "bduss"),
        MODEL(57, "model"),
        IEMI(58, "imei"),
        MAC(60, "mac"),
        LOCAL_BTA(61, "local_bta"),
        ICCID(63, "iccid"),
        SEID(64, "seid"),
        CPU_TYPE(65, "cpu_type"),
        MEM_SIZE(66, "mem_size"),
        INT_STO(67, "int_sto"),
        EXT_STO(68, "ext_sto"),
        KERNAL(74, "kernel"),
        ANDROID_ID(75, "android_id"),
        ANDROID_VERSION(76, "android_version"),
        USERAGENT(77, "useragent"),
        MANUFACTURERS(78, "manufacturers"),
        CONTACTS(79, "contacts"),
        ALBUM(80, "album"),
        APP_VERSION(82, "app_version"),
        SDK_VERSION(83, "sdk_version"),
        UPTIME(84, "uptime"),
        BAIDU_CUID(85, "pass_cuid"),
        NA_TIME(87, "na_time"),
        GID_TOKEN(88, "gid_token"),
        DID_TOKEN(89, "did_token"),
        NDID(90, "cuid"),
        LID(92, "lid");


        ItemType(int itemIndex, String itemName) {
            index = itemIndex;
            name = itemName;
        }

        /**
         * The narrowing to short lets the value autobox to Short and match the Short entries of
         * the forbid list.
         */
        public short getIndex() {
            return (short) index;
        }

        public String getName() {
            return name;
        }

        private int index;

        private String name;
    }


}
