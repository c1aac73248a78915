/*
 * Writes one file part of a multipart form body to the inherited stream as binary octet-stream
 * data with a filename.
 */
package com.calrero.swift.emchat.request;

import com.calrero.swift.util.MultipartEntity;

import java.io.IOException;

public class FileUploadMultiEntity extends MultipartEntity {

    @Override
    public void addPart(final String key, final String value, byte[] data) throws OutOfMemoryError{
        
        addPart(key, value, data, false);
    }
    
    @Override
    public void addPart(final String key, final String value, byte[] data, boolean isLast) throws OutOfMemoryError{
        writeFirstBoundaryIfNeeds();
        try {
            out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + value + "\"\r\n").getBytes());
            out.write("Content-Type: application/octet-stream\r\n".getBytes());
            out.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
            
            out.write(data); 
            // A part that is not last is followed by CRLF and the next boundary; this method
            // writes no trailing boundary after the last part.
            if (!isLast) {
                out.write(("\r\n--" + getBoundary() + "\r\n").getBytes());
            }
            out.flush();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
