/*
 * Single-method callback that receives a download's total size together with each data chunk and
 * its byte count.
 */
package com.dalrivex.wood.fastdfs.domain;

@FunctionalInterface
public interface DownloadCallback {

    int recv(long file_size, byte[] data, int bytes);

}
