// Stand-in for the Tencent Cloud VOD upload SDK's upload description (TVCUploadInfo): the video and
// cover files with their types, and the name the video is stored under.
package calrero.videoupload.tx.impl;

public class TVCUploadInfo {
    final int fileType;
    final String filePath;
    final int coverType;
    final String coverPath;
    final String fileName;

    public TVCUploadInfo(int fileType, String filePath, int coverType, String coverPath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.coverType = coverType;
        this.coverPath = coverPath;
        this.fileName = fileName;
    }
}
