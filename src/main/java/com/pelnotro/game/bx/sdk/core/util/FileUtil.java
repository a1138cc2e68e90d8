/*
 * Keeps two small text stores for each pkgs string under hidden directories at the root of
 * external storage. One holds a single value: writeFileSdcard overwrites it, and readFileSdcard
 * returns all of it. The other holds a list of lines: writeFileSdcardOnLine appends to it,
 * findTxtByKey searches it line by line, and checkFileCache reports whether it holds anything.
 * Every method first checks that storage is MEDIA_MOUNTED and reports failure as "" or false.
 * Nothing is shared between the methods except these fixed directory and file-name prefixes.
 */
package com.pelnotro.game.bx.sdk.core.util;

import android.os.Environment;

import androidx.annotation.RestrictTo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileUtil {
    /**
     * Unused by the methods below.
     */
    private static final String TAG = "FileUtil";
    /**
     * DIRECTORY_NAME and FILE_NAME locate the line list, whose full path is
     * root/DIRECTORY_NAME/FILE_NAME + pkgs.
     */
    private static final String DIRECTORY_NAME = ".zjx";
    /**
     * DIRECTORY_NAME_DEFAULT and FILE_NAME_DEFAULT locate the single-value file; for pkgs "abc"
     * the file name is FILE_NAME_DEFAULT followed by "abc".
     */
    private static final String DIRECTORY_NAME_DEFAULT = ".hbbxsdk";
    private static final String FILE_NAME = "zjx_f_list_";
    private static final String FILE_NAME_DEFAULT = "hbbx_game_act_uid_";

    /**
     * Returns the whole single-value file for pkgs, decoded with the platform default charset, or
     * "" when storage is not mounted, the file is absent or reading throws.
     */
    public static String readFileSdcard(String pkgs) {
        String res = "";

        // 判断sd卡是否存在
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {

            // 获取sd卡路径
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir.getPath() + File.separator + DIRECTORY_NAME_DEFAULT;
            File file = new File(path, FILE_NAME_DEFAULT + pkgs);
            if (!file.exists()){
                System.err.println("file is not exists");
                return res;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available(), and a single read call fills it.
                int length = fis.available();
                byte[] buffer = new byte[length];
                fis.read(buffer);
                res = (new String(buffer));
            } catch (Exception e) {

            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return res;
        }
        return res;
    }

    /**
     * Returns true only after str's bytes are written, and false when storage is not mounted or
     * opening or writing fails.
     */
    public static boolean writeFileSdcard(String pkgs, String str) {

        try {
            // 判断sd卡是否存在
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
                return false;

            // 获取sd卡路径
            File sdCardDir = Environment.getExternalStorageDirectory();
            File directory = new File(sdCardDir.getPath() + File.separator + DIRECTORY_NAME_DEFAULT);
            File file = new File(sdCardDir.getPath() + File.separator + DIRECTORY_NAME_DEFAULT
                    + File.separator + FILE_NAME_DEFAULT + pkgs);
            // mkdir creates only the last path level, which is enough because the parent is the
            // storage root.
            if (!directory.exists()) {
                directory.mkdir();
            }
            FileOutputStream fos = null;
            try {
                // Opening without the append flag truncates the file, so it holds only the latest
                // str.
                fos = new FileOutputStream(file);
                fos.write(str.getBytes());
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } catch (Exception e) {
            return false;}
    }

    /**
     * Adds str as a new line to the pkgs list, returning true once the line is written.
     */
    public static boolean writeFileSdcardOnLine(String pkgs, String str) {

        try {
            // 判断sd卡是否存在
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
                return false;// 获取sd卡路径
            File sdCardDir = Environment.getExternalStorageDirectory();
            File directory = new File(sdCardDir.getPath() + File.separator + DIRECTORY_NAME);
            File file = new File(sdCardDir.getPath() + File.separator + DIRECTORY_NAME
                    + File.separator + FILE_NAME + pkgs);
            if (!directory.exists()) {
                directory.mkdir();
            }
            FileOutputStream fos = null;
            try {
                // The append flag keeps earlier lines, so the file grows with each call.
                fos = new FileOutputStream(file, true);
                fos.write(str.getBytes());
                // The CRLF ending is stripped by readLine in findTxtByKey, so a stored "k1" later
                // compares equal to key "k1".
                fos.write("\r\n".getBytes());
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } catch (Exception e) {
            return false;}
    }

    /**
     * Returns true on the first line exactly equal to key. It returns false when storage is
     * unmounted, the file is absent, no line matches or reading throws.
     */
    public static boolean findTxtByKey(String pkgs, String key) {
        String res = "";
        try {

            // 判断sd卡是否存在
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return false;
            }

            // 获取sd卡路径
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir.getPath() + File.separator + DIRECTORY_NAME;
            File file = new File(path, FILE_NAME + pkgs);
            if (!file.exists()){
                System.err.println("file is not exists");
                return false;
            }
            FileInputStream fis = null;
            DataInputStream d = null;
            try {
                fis = new FileInputStream(file);
                d = new DataInputStream(fis);
                // readLine returns null at end of file, which ends the scan with false.
                while ((res = d.readLine()) != null){
                    // A null key makes equals throw on the first line, and the empty catch turns
                    // this into false.
                    if (key.equals(res))
                    {
                        return true;
                    }
                }
            } catch (Exception e) {

            } finally {
                if (fis != null){
                    fis.close();
                }
                if (d != null){
                    d.close();
                }
            }
            return false;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Tells whether the pkgs line list exists and is non-empty.
     */
    public static boolean checkFileCache(String pkgs) {
        try {

            // 判断sd卡是否存在
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return false;
            }

            // 获取sd卡路径
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir.getPath() + File.separator + DIRECTORY_NAME;
            File file = new File(path, FILE_NAME + pkgs);
            if (!file.exists()){
                System.err.println("file is not exists");
                return false;
            }
            // One appended line always makes this true, since even an empty str leaves the two
            // CRLF bytes.
            if (file.length() > 0)
            {
                return true;
            }
            return false;
        } catch (Exception e) {

        }
        return false;
    }
}
