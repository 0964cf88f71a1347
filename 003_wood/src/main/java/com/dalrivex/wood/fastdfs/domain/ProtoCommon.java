/*
 * Builds and parses the fixed FastDFS packet header and converts between Java values and the
 * protocol's fixed-width byte fields. A request starts with packHeader, and the reply is checked
 * with recvHeader, whose result is either a body length or a negative error code. The body is then
 * read with readFully and decoded with buff2long and buffString. Numbers are 8-byte big-endian,
 * and strings are zero-padded fixed fields in ClientGlobal.charset; closeSocket ends a connection
 * with QUIT.
 */
package com.dalrivex.wood.fastdfs.domain;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * FastDFS协议的公共部分：命令码、包头（8字节包体长度 + 1字节命令 + 1字节状态，大端）
 */
public class ProtoCommon {
    public static final byte FDFS_PROTO_CMD_QUIT = 82;
    public static final byte TRACKER_PROTO_CMD_SERVICE_QUERY_STORE_WITHOUT_GROUP_ONE = 101;
    public static final byte TRACKER_PROTO_CMD_SERVICE_QUERY_FETCH_ONE = 102;
    public static final byte TRACKER_PROTO_CMD_SERVICE_QUERY_UPDATE = 103;
    public static final byte STORAGE_PROTO_CMD_UPLOAD_FILE = 11;
    public static final byte STORAGE_PROTO_CMD_DELETE_FILE = 12;
    public static final byte STORAGE_PROTO_CMD_DOWNLOAD_FILE = 14;
    /** tracker与storage的应答命令 */
    public static final byte PROTO_CMD_RESP = 100;

    public static final int FDFS_PROTO_PKG_LEN_SIZE = 8;
    /**
     * Header is 10 bytes: length at 0..7, command at 8, status at 9.
     */
    public static final int FDFS_PROTO_HEADER_LEN = FDFS_PROTO_PKG_LEN_SIZE + 2;
    public static final int FDFS_GROUP_NAME_MAX_LEN = 16;
    /** 应答中IP地址所占字节数 */
    public static final int FDFS_IPADDR_SIZE = 15;
    public static final int FDFS_FILE_EXT_NAME_MAX_LEN = 6;

    private ProtoCommon() {
    }

    /**
     * 生成包头
     */
    public static byte[] packHeader(byte cmd, long pkgLen, byte status) {
        byte[] header = new byte[FDFS_PROTO_HEADER_LEN];
        long2buff(pkgLen, header, 0);
        header[FDFS_PROTO_PKG_LEN_SIZE] = cmd;
        header[FDFS_PROTO_PKG_LEN_SIZE + 1] = status;
        return header;
    }

    /**
     * 读取应答包头
     *
     * @return 应答包体长度；状态非0时返回负的错误码
     */
    public static long recvHeader(InputStream in) throws IOException {
        byte[] header = new byte[FDFS_PROTO_HEADER_LEN];
        readFully(in, header);
        // Only a reply command is accepted; anything else means the stream is out of step.
        if (header[FDFS_PROTO_PKG_LEN_SIZE] != PROTO_CMD_RESP) {
            throw new IOException("应答命令错误：" + header[FDFS_PROTO_PKG_LEN_SIZE]);
        }
        if (header[FDFS_PROTO_PKG_LEN_SIZE + 1] != 0) {
            // A nonzero status becomes its negative as an unsigned byte, e.g. status 2 gives -2,
            // so callers can tell errors from body lengths by sign alone.
            return -(header[FDFS_PROTO_PKG_LEN_SIZE + 1] & 0xff);
        }
        long pkgLen = buff2long(header, 0);
        // A length with the top bit set reads as negative and is rejected.
        if (pkgLen < 0) {
            throw new IOException("应答包长错误：" + pkgLen);
        }
        return pkgLen;
    }

    public static void readFully(InputStream in, byte[] buff) throws IOException {
        // Blocks until buff is full and throws EOFException if the stream ends first; the wrapper
        // is not closed, so in stays open.
        new DataInputStream(in).readFully(buff);
    }

    /**
     * long按大端写入8字节
     */
    public static void long2buff(long n, byte[] bs, int offset) {
        // Fills from the last byte backwards, taking the low 8 bits each time, e.g. 258 ends with
        // bytes 01 02 at offset+6 and offset+7.
        for (int i = 7; i >= 0; i--) {
            bs[offset + i] = (byte) n;
            n >>>= 8;
        }
    }

    /**
     * 大端8字节读成long
     */
    public static long buff2long(byte[] bs, int offset) {
        long n = 0;
        for (int i = 0; i < 8; i++) {
            // Masking with 0xff stops a negative byte from sign-extending over the bits already
            // gathered.
            n = (n << 8) | (bs[offset + i] & 0xff);
        }
        return n;
    }

    /**
     * 定长字符串字段（不足以0补齐）读成字符串
     */
    public static String buffString(byte[] bs, int offset, int size) {
        int len = 0;
        // Length runs to the first zero byte or to size, so a field with no zero uses all size
        // bytes.
        while (len < size && bs[offset + len] != 0) {
            len++;
        }
        return new String(bs, offset, len, Charset.forName(ClientGlobal.charset)).trim();
    }

    /**
     * 发送QUIT后关闭连接
     */
    public static void closeSocket(Socket sock) throws IOException {
        try {
            // QUIT carries a zero-length body, so the header alone is sent.
            sock.getOutputStream().write(packHeader(FDFS_PROTO_CMD_QUIT, 0, (byte) 0));
        } catch (IOException e) {
            // 连接已断开时无需通知服务器
        } finally {
            sock.close();
        }
    }
}
