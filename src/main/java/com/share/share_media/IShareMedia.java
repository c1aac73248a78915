package com.share.share_media;

/**
 * Content handed to a platform's SSOHandler to share.
 */
public interface IShareMedia {
}
