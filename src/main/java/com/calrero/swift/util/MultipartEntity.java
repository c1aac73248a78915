/*
 * Builds a multipart/form-data request body entirely in an in-memory buffer and serves it as an
 * HttpClient entity. Callers add text, byte-array or file parts in order. The first part writes
 * the opening boundary, and each part not flagged last writes a separator after itself. Reading
 * the body through getContentLength, writeTo or getContent appends the closing boundary once, so
 * every part must be added before the body is first read. Write and file failures set the shared
 * error flag instead of throwing.
 */
package com.calrero.swift.util;

import com.calrero.swift.httpclient.inters.UploadProgressListener;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * multipart/form-data body built in memory. Each part is followed by a separator unless it is
 * marked last; the closing boundary is written when the body is read.
 */
public class MultipartEntity implements HttpEntity {
    /**
     * Boundary alphabet of 64 symbols, each allowed in a multipart boundary token.
     */
    private static final char[] MULTIPART_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * The whole body accumulates here; its size is the content length, and every read copies it.
     */
    protected ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final String boundary;
    /**
     * These flags keep the opening and closing boundaries to one write each.
     */
    private boolean isSetFirst = false;
    private boolean isSetLast = false;
    private boolean error = false;

    public MultipartEntity() {
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        // Thirty picks from the 64-symbol alphabet give 64^30 possible boundaries, which keeps a
        // chance match inside part data improbable.
        for (int i = 0; i < 30; i++) {
            sb.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        boundary = sb.toString();
    }

    public String getBoundary() {
        return boundary;
    }

    /**
     * Marks the body as failed to build; the client then does not send it.
     */
    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isError() {
        return error;
    }

    /**
     * Public so a caller can open the body before writing its own bytes into out; only the first
     * call writes "--boundary" and CRLF.
     */
    public void writeFirstBoundaryIfNeeds() {
        if (!isSetFirst) {
            write("--" + boundary + "\r\n");
            isSetFirst = true;
        }
    }

    private void writeLastBoundaryIfNeeds() {
        if (!isSetLast) {
            // The leading CRLF ends the last part's data; the trailing "--" marks the body's end.
            write("\r\n--" + boundary + "--\r\n");
            isSetLast = true;
        }
    }

    private void write(String s) {
        try {
            // UTF-8 keeps non-ASCII keys and values intact; an IOException from encoding sets
            // error instead of reaching the caller.
            out.write(s.getBytes("UTF-8"));
        } catch (IOException e) {
            error = true;
        }
    }

    /**
     * Between parts, CRLF ends the data and "--boundary" CRLF opens the next part's headers. The
     * last part skips this because the closing boundary supplies its own CRLF.
     */
    private void writeSeparator(boolean isLast) {
        if (!isLast) {
            write("\r\n--" + boundary + "\r\n");
        }
    }

    /**
     * The blank line after the disposition header separates headers from the value. Pass isLast as
     * true for the final part, otherwise a bare separator sits right before the closing boundary.
     */
    public void addPart(String key, String value, boolean isLast) {
        writeFirstBoundaryIfNeeds();
        write("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
        write(value);
        writeSeparator(isLast);
    }

    /**
     * Byte-array parts added this way are never treated as last.
     */
    public void addPart(String key, String fileName, byte[] data) {
        addPart(key, fileName, data, false);
    }

    public void addPart(String key, String fileName, byte[] data, boolean isLast) {
        writeFileHeader(key, fileName, "application/octet-stream");
        // Data is copied as is; a null array throws NullPointerException.
        out.write(data, 0, data.length);
        writeSeparator(isLast);
    }

    /**
     * Keeps the caller's content type, is never last and reports no progress.
     */
    public void addPart(String key, File file, String type) {
        addPart(key, file, type, false, null);
    }

    public void addPart(String key, File file, boolean isLast, UploadProgressListener listener) {
        addPart(key, file, "application/octet-stream", isLast, listener);
    }

    /**
     * Copies the file into the body; the listener sees the bytes copied.
     */
    private void addPart(String key, File file, String type, boolean isLast, UploadProgressListener listener) {
        // The part is named after the file's own name; the header goes in before the file is
        // opened, so a file that cannot be opened still leaves a header in the body.
        writeFileHeader(key, file.getName(), type);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // total is read once before copying; done grows per chunk. For example, a 10000-byte
            // file reports 4096, 8192, then 10000.
            long total = file.length();
            long done = 0;
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(total, done);
                }
            }
        } catch (IOException e) {
            // Bytes copied before the failure stay in the buffer, so the body now holds a partial
            // file; the flag records that.
            error = true;
            if (listener != null) {
                listener.onUploadFailed(e);
            }
        } finally {
            if (in != null) {
                try {
                    // A close failure is ignored because the data has already been copied into the
                    // buffer.
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        // The separator is written even after a failure so later parts keep their framing.
        writeSeparator(isLast);
    }

    private void writeFileHeader(String key, String fileName, String type) {
        writeFirstBoundaryIfNeeds();
        write("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n");
        write("Content-Type: " + type + "\r\n");
        write("Content-Transfer-Encoding: binary\r\n\r\n");
    }

    /**
     * Adds the closing boundary once, then copies the buffer, so repeated reads return the same
     * bytes.
     */
    private byte[] body() {
        writeLastBoundaryIfNeeds();
        return out.toByteArray();
    }

    @Override
    public long getContentLength() {
        // The length includes the closing boundary, so it matches what writeTo sends.
        writeLastBoundaryIfNeeds();
        return out.size();
    }

    @Override
    public Header getContentType() {
        // Advertises the same boundary string written between the parts.
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        // Repeatable because the body lives in memory and each read makes a fresh copy.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Sends the full body, closing boundary included, in a single write.
        outstream.write(body());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public void consumeContent() {
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call returns a new stream over a fresh copy of the body.
        return new ByteArrayInputStream(body());
    }
}
