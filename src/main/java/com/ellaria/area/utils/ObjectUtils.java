/*
 * Saves an object to a named file in the app's private files directory using Java serialization
 * and reads it back; reads and writes are matched by filename.
 */
package com.ellaria.area.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtils {
    /**
     * 将对象以文件的形式保存到本地
     * @param context 上下文
     * @param object 需要保存的对象
     * @param filename 保存的文件的文件名 如:"xxx.dat"
     */
    public static void writeObject(Context context, Object object, String filename) {
        try {
            // The object is serialized fully into memory before the file is opened, so a
            // serialization failure, such as a non-Serializable object, leaves any existing file
            // unchanged.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            bos.close();
            byte[] byteArray = bos.toByteArray();
            File file = new File(context.getFilesDir(),filename);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal.
            e.printStackTrace();
        }

    }

    /**
     * 将本地文件(通过writeObject()写入的)读取成对象
     * @param context 上下文
     * @param filename 被读取的文件的文件名 如:"xxx.dat"
     * @return 读取出来的对象
     */
    public static Object readObject(Context context,String filename) {
        ObjectInputStream in = null;
        FileInputStream fis = null;
        Object object = null;
        try {
            File file = new File(context.getFilesDir(),filename);
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            object = in.readObject();
            fis.close();
            in.close();
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Null when the file is missing or reading fails; callers cast the result.
        return object;
    }
}
