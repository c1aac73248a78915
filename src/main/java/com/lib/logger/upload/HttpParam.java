/*
 * Carries the logger model whose proxy and gateway URLs the uploader sends to.
 */
package com.lib.logger.upload;

import com.lib.logger.config.LPLoggerModel;

public class HttpParam {
    public LPLoggerModel url;
}
