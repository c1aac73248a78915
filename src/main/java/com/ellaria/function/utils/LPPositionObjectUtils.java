/*
 * Saves and loads one Java-serialized object as a named file in the app's private files directory.
 * writeObject serializes fully into memory, then writes the bytes to the file, replacing earlier
 * contents; readObject deserializes the same file. Both swallow exceptions: a write failure only
 * prints a stack trace, and a read failure returns null, so callers cannot tell a missing file
 * from a failed read.
 */
package com.ellaria.function.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LPPositionObjectUtils {


    /**
     * The object must be Serializable; otherwise ObjectOutputStream throws before the file is
     * opened, and nothing is written.
     */
    public static void writeObject(Context mContext,Object object,String filename){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            baos.close();
            // Reading the buffer after close works because closing a ByteArrayOutputStream has no
            // effect on its data.
            byte[] data = baos.toByteArray();
            File file = new File(mContext.getFilesDir(), filename);
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            out.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a missing file, corrupt data or an unknown class; callers must cast the
     * result themselves.
     */
    public static Object readObject(Context mContext,String filename){
        Object readObject = null;
        try {
            File file = new File(mContext.getFilesDir(), filename);
            FileInputStream in = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(in);
                readObject = ois.readObject();
                ois.close();
            } finally {
                in.close();
            }
        } catch (Exception e) {
        }
        return readObject;
    }
}
