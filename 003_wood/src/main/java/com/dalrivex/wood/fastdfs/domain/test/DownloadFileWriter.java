/*
 * Writes a downloaded file to disk chunk by chunk, opening the file on the first chunk and closing
 * it once the running byte count reaches the announced size.
 */
package com.dalrivex.wood.fastdfs.domain.test;

import com.dalrivex.wood.fastdfs.domain.DownloadCallback;

import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadFileWriter implements DownloadCallback {
    private String filename;
    private FileOutputStream out;
    private long current_bytes;

    public DownloadFileWriter(String filename) {
        this.out = null;
        this.current_bytes = 0L;
        this.filename = filename;
    }

    /**
     * Returns 0 after a successful write and -1 after an IOException; with file_size 0 and an
     * empty chunk, the file is created empty and closed in the same call.
     */
    public int recv(long file_size, byte[] data, int bytes) {
        try {
            if (this.out == null) {
                this.out = new FileOutputStream(this.filename);
            }
            this.out.write(data, 0, bytes);
            this.current_bytes += bytes;
            // Resetting here lets the same writer take another download, which reopens and
            // truncates the file.
            if (this.current_bytes == file_size) {
                this.out.close();
                this.out = null;
                this.current_bytes = 0L;
            }
            return 0;
        }catch (IOException ex) {
            ex.printStackTrace();
            if (this.out != null) {
                try {
                    this.out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.out = null;
            }
            this.current_bytes = 0L;
        }
        return -1;
    }

    protected void finalize() throws Throwable {
        if (this.out != null) {
            this.out.close();
            this.out = null;
        }
    }
}
