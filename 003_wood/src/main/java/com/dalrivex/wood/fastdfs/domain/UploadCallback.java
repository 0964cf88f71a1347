/*
 * Callback that writes upload content to an output stream and returns an int result.
 */
package com.dalrivex.wood.fastdfs.domain;

import java.io.IOException;
import java.io.OutputStream;

public interface UploadCallback {

    int send(OutputStream out) throws IOException;
}
