/*
 * Converts numbers to and from big-endian byte arrays and manages an auto file kept in each
 * storage directory, whose first four bytes are a fixed header. getAutoFile and createAutoFile
 * build its path with buildAutoPath, createAutoFile writes the header through writeMagicNumber,
 * and openRandomAccessFile with hasMagicNumber let a caller check that header later. The other
 * helpers read StorageModel collections: they map a list position to a model, to its current
 * ListItem and to that item's id, and they compare the storage roots of two models. All methods
 * are static and hold no state, and they report failure as null, false or -1 instead of throwing.
 */
package com.baidu.baidumaps.base.localmap.storage.util;

import com.baidu.baidumaps.base.localmap.storage.list.ListDataModel;
import com.baidu.baidumaps.base.localmap.storage.list.ListItem;
import com.baidu.baidumaps.base.localmap.storage.list.data.ItemDataModel;
import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;
import com.baidu.mapframework.common.util.StorageInformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 存储系列数据处理工具类
 * <pre>
 * 主要用于convert和model对应的处理
 * </pre>
 *
 */
public class MapStorageUtils {

    /**
     * 判断char是否可打印
     *
     */
    public static boolean isPrintable(byte b) {
        // Accepts only byte values 33 through 125; bytes at or above 128 are negative in Java, so
        // they are rejected too.
        return b > 32 && b < 126;
    }

    /**
     * int转byte
     */
    public static byte[] intToBytes(int param) {
        // Big-endian: the most significant byte goes first, so 0x12345678 yields {0x12, 0x34,
        // 0x56, 0x78}; the cast to byte drops any sign-extended bits the shift produces.
        byte[] result = new byte[4];
        result[0] = (byte) ((param & 0xFF000000) >> 24);
        result[1] = (byte) ((param & 0x00FF0000) >> 16);
        result[2] = (byte) ((param & 0x0000FF00) >> 8);
        result[3] = (byte) ((param & 0x000000FF) >> 0);
        return result;
    }

    /**
     * long转byte
     */
    public static byte[] longToBytes(long param) {
        // Same big-endian layout over eight bytes; the long masks keep every shift in 64-bit
        // arithmetic.
        byte[] result = new byte[8];
        result[0] = (byte) ((param & 0xFF00000000000000L) >> 56);
        result[1] = (byte) ((param & 0x00FF000000000000L) >> 48);
        result[2] = (byte) ((param & 0x0000FF0000000000L) >> 40);
        result[3] = (byte) ((param & 0x000000FF00000000L) >> 32);
        result[4] = (byte) ((param & 0x00000000FF000000L) >> 24);
        result[5] = (byte) ((param & 0x0000000000FF0000L) >> 16);
        result[6] = (byte) ((param & 0x000000000000FF00L) >> 8);
        result[7] = (byte) ((param & 0x00000000000000FFL) >> 0);
        return result;
    }

    /**
     * byte 转int 入参为4个byte，可用于文件头获取
     */
    public static int bytesToInt(byte[] param) {
        // Returns -1 for null or for any length other than 4; four 0xFF bytes also decode to -1.
        if (null == param || param.length != 4) {
            return -1;
        }
        int result = 0;
        // Masking with 0xFF stops sign extension: without it a byte of -1 would become 0xFFFFFFFF
        // and spill into the higher bytes. This is the inverse of intToBytes.
        result += (param[0] & 0xFF) << 24;
        result += (param[1] & 0xFF) << 16;
        result += (param[2] & 0xFF) << 8;
        result += (param[3] & 0xFF) << 0;
        return result;
    }

    /**
     * byte转long 入参为8个byte，可用于文件头获取
     */
    public static long bytesToLong(byte[] param) {
        if (null == param || param.length != 8) {
            return -1L;
        }
        long result = 0L;
        // The 0xFFL mask widens the byte to long before the shift; an int shifted by 56 would
        // really move only 24 bits, because int shift counts are taken modulo 32.
        result += (param[0] & 0xFFL) << 56;
        result += (param[1] & 0xFFL) << 48;
        result += (param[2] & 0xFFL) << 40;
        result += (param[3] & 0xFFL) << 32;
        result += (param[4] & 0xFFL) << 24;
        result += (param[5] & 0xFFL) << 16;
        result += (param[6] & 0xFFL) << 8;
        result += (param[7] & 0xFFL) << 0;
        return result;
    }

    /**
     * 判断目录是否存在
     *
     * @param pathName 目录名称
     * @return 存在<true>否则<false>
     */
    public static boolean pathExists(String pathName) {
        // Works for plain files too, since fileExists checks only existence and not directory
        // type.
        if (null == pathName) {
            return false;
        }

        File rootFile = new File(pathName);

        return fileExists(rootFile);
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return 存在<true>否则<false>
     */
    public static boolean fileExists(File file) {
        if (null == file) {
            return false;
        }
        return file.exists();
    }

    /**
     * 合并目录和文件名参数为绝对路径名称
     */
    public static String buildAutoPath(String path) {
        // Plain string join with a fixed dot-prefixed file name; nothing on disk is checked.
        return path + File.separator + ".baidumapauto";
    }

    /**
     * 打开一个名为autoFile的随机读取文件，并默认为可读写
     *
     * @param autoFile 文件
     * @return RandomAccessFile 随机读取文件实例
     */
    public static RandomAccessFile openRandomAccessFile(File autoFile) {
        RandomAccessFile accessFile = null;
        if (null != autoFile) {
            try {
                // Mode "rw" creates the file if it is missing, and the caller owns the returned
                // handle and must close it. Null comes back when the argument is null or the file
                // cannot be opened.
                accessFile = new RandomAccessFile(autoFile, "rw");
            } catch (FileNotFoundException e) {
            }
        }
        return accessFile;
    }

    /**
     * 检测auto是否存在且有魔术字
     *
     * @param accessFile 随机读取文件
     * @return 存在<true>否则<false>
     */
    public static boolean hasMagicNumber(RandomAccessFile accessFile) {
        boolean result = false;
        if (null != accessFile) {
            byte[] magicNumberBytes = new byte[4];
            try {
                // The file pointer is saved and restored so the check leaves a caller's read
                // position where it was.
                long oldPosition = accessFile.getFilePointer();
                accessFile.seek(0);
                // A file shorter than four bytes leaves the rest of the array zero, so the
                // comparison below fails and false is returned.
                accessFile.read(magicNumberBytes);
                accessFile.seek(oldPosition);

                // These four values must match the bytes that writeMagicNumber writes.
                if (magicNumberBytes[0] == -43
                        && magicNumberBytes[1] == 66
                        && magicNumberBytes[2] == 77
                        && magicNumberBytes[3] == 65) {
                    result = true;
                }
            } catch (IOException ignored) {

            }
        }
        return result;
    }

    /**
     * 获取auto文件，创建auto文件需要调用{@link #createAutoFile(String)} 函数
     *
     * @param path 存储区路径
     * @return auto文件
     */
    public static File getAutoFile(String path) {
        // Null only when the directory is missing; the returned File may not exist yet.
        if (!MapStorageUtils.pathExists(path)) {
            return null;
        }
        String autoFilePath = MapStorageUtils.buildAutoPath(path);
        return new File(autoFilePath);
    }

    /**
     * 创建auto文件
     * @return 创建成功返回auto文件，否则返回null
     */
    public static File createAutoFile(String path) {

        if (!MapStorageUtils.pathExists(path)) {
            return null;
        }

        File autoFile = getAutoFile(path);
        if (null == autoFile) {
            return null;
        }

        try {
            if (!autoFile.exists()) {
                // An existing file is reused, but writeMagicNumber below truncates it, so its
                // earlier contents are lost.
                if (!autoFile.createNewFile()) {
                    return null;
                }
            }
        } catch (Exception ignored) {
            return null;
        }

        if (!writeMagicNumber(autoFile)) {
            return null;
        }

        return autoFile;
    }

    /**
     * 写入文件头
     *
     * @return true if successed else false
     */
    public static boolean writeMagicNumber(File autoFile) {
        boolean result = false;
        if (null != autoFile) {
            // Does not create the file and returns false when it is missing, so createAutoFile
            // creates it first.
            if (autoFile.exists()) {
                try {
                    // FileOutputStream opens in overwrite mode, so the file ends up holding
                    // exactly these four bytes; try-with-resources closes the stream even if the
                    // write fails.
                    try (OutputStream localOutputStream = new FileOutputStream(autoFile)) {
                        localOutputStream.write(new byte[]{-43, 66, 77, 65});
                    }
                    result = true;
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * 判断两个model是否同处于一个存储区
     *
     */
    public static boolean isSameRootPath(StorageModel model1, StorageModel model2) {
        if (null == model1 || null == model2) {
            return false;
        }
        // False when either model or its storage information is null; otherwise the two root path
        // strings decide.
        StorageInformation information1 = model1.getStorageInformation();
        StorageInformation information2 = model2.getStorageInformation();
        if (null == information1 || null == information2) {
            return false;
        }

        return information1.getRootPath().equals(information2.getRootPath());
    }

    /**
     * 获取model对象当前处于item里的哪个
     *
     */
    public static ListItem getModelItem(StorageModel model) {
        if (null == model) {
            return null;
        }
        ListItem result = null;
        int currentIndex = model.getCurrentIndex();
        // -1 marks a model with no current item, and the result is then null.
        if (currentIndex != -1) {
            result = model.getItems().get(currentIndex);
        }
        return result;
    }

    /**
     * 获取model在list里的index所属的id
     *
     */
    public static int getItemId(Collection<StorageModel> datas, int index) {
        int result = -1;
        // A null collection, a negative or out-of-range index, a model with no current item, or a
        // data model that is not an ItemDataModel all yield -1.
        if (null != datas && index >= 0 && datas.size() > index) {
            // The collection is copied into a list only to index it, so positions follow its
            // iteration order and each call costs a full copy.
            List<StorageModel> models = new ArrayList<>(datas);
            StorageModel model = models.get(index);
            ListItem item = getModelItem(model);
            if (null != item) {
                ListDataModel dataModel = item.getDataModel();
                if (dataModel instanceof ItemDataModel) {
                    result = ((ItemDataModel) dataModel).getId();
                }
            }
        }
        return result;
    }

    /**
     * 获取指定index的model值
     *
     */
    public static StorageModel getModelAt(Collection<StorageModel> datas, int index) {
        StorageModel model = null;
        // Same bounds check and copy as getItemId; null when the index falls outside the
        // collection.
        if (null != datas && index >= 0 && datas.size() > index) {
            List<StorageModel> models = new ArrayList<>(datas);
            model = models.get(index);
        }
        return model;
    }
}
