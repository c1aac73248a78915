/*
 * Holds an image message's data: local paths of the original and its thumbnail, the remote url and
 * thumb set after upload, and file metadata. The send thread reads the original local path to
 * decide whether an upload is needed and writes url and thumb from the upload result. toString
 * prints every field, plus the type inherited from MsgBody, for logging.
 */
package calrero.live.room.body;

import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.Size;

public class ImageMsgBody extends MsgBody {
    /**
     * A non-empty value makes the send thread upload the file before sending the message.
     */
    private String OriginalLocPath;
    private String thumbLocPath;
    /**
     * Set from the upload result's thumbUrl; distinct from thumbLocPath, which is a local path.
     */
    private String thumb;
    private long file_length;
    private String filename;
    private String secret;
    private Size size;
    /**
     * Set from the upload result's originalUrl; if no upload happens, it keeps whatever value it
     * already had.
     */
    private String url;
    private boolean sendOriginalImage;

    public String getThumb() {
        return thumb;
    }

    public String getOriginalLocPath() {
        return OriginalLocPath;
    }

    public void setOriginalLocPath(String originalLocPath) {
        OriginalLocPath = originalLocPath;
    }

    public String getThumbLocPath() {
        return thumbLocPath;
    }

    public void setThumbLocPath(String thumbLocPath) {
        this.thumbLocPath = thumbLocPath;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getFile_length() {
        return file_length;
    }

    public void setFile_length(long file_length) {
        this.file_length = file_length;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' in quotes, so an unset field is told apart from an empty
        // one only by the quote marks.
        return "ImageMsgBody{" +
                "sendOriginalImage=" + sendOriginalImage +
                ", file_length=" + file_length +
                ", filename='" + filename + '\'' +
                ", secret='" + secret + '\'' +
                ", size=" + size +
                ", url='" + url + '\'' +
                ", thumb='" + thumb + '\'' +
                ", OriginalLocPath='" + OriginalLocPath + '\'' +
                ", thumbLocPath='" + thumbLocPath + '\'' +
                ", type='" + getType() + '\'' +
                '}';
    }
}
