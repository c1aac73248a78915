package calrero.live.room.result;

/**
 * Where an uploaded image is: the original and the thumbnail.
 */
public class LPLiveUploadFileInfo {
    public String originalUrl;
    public String thumbUrl;
}
