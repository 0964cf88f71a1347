/*
 * Process-wide FastDFS settings held in public static fields that any caller may overwrite, plus a
 * helper that opens sockets with them; changed values apply only to sockets made afterwards.
 */
package com.dalrivex.wood.fastdfs.domain;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 客户端全局设置：连接超时、网络（读）超时、字符集
 */
public class ClientGlobal {
    /** 连接超时（毫秒） */
    public static int connectTimeout = 5000;
    /** 网络读写超时（毫秒） */
    public static int networkTimeout = 30000;
    /** 文件名等字符串的字符集 */
    public static String charset = "UTF-8";

    private ClientGlobal() {
    }

    /**
     * 按全局超时设置连接服务器
     *
     * @param addr 服务器地址
     * @return 已连接的socket
     */
    public static Socket getSocket(InetSocketAddress addr) throws IOException {
        Socket sock = new Socket();
        // The read timeout is set before connecting, so a stalled read fails after networkTimeout
        // ms while the connect itself waits at most connectTimeout ms.
        sock.setSoTimeout(networkTimeout);
        sock.connect(addr, connectTimeout);
        return sock;
    }
}
