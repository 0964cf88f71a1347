package com.dalrivex.wood.fastdfs.domain;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TrackerServer {
	protected Socket sock;
    protected InetSocketAddress inetSockAddr;

    /**
     * Constructor
     *
     * @param sock the connected socket
     * @param inetSockAddr InetSocketAddress [host, port, family]
     */
    public TrackerServer(Socket sock, InetSocketAddress inetSockAddr) {
        this.sock = sock;
        this.inetSockAddr = inetSockAddr;
    }


    /**
     * get the socket
     * @return the socket
     */
    public Socket getSocket() throws IOException
    {
        if (this.sock == null) {
            this.sock = ClientGlobal.getSocket(this.inetSockAddr);
        }

        return this.sock;
    }

    /**
     * get the socket address
     *
     * @return the socket address
     */
    public InetSocketAddress getInetSocketAddress()
    {
        return this.inetSockAddr;
    }

    /**
     * get the output stream for writing to the socket
     * @return output stream
     */
    public OutputStream getOutputStream() throws IOException
    {
        return this.sock.getOutputStream();
    }

    public InputStream getInputStream() throws IOException
    {
        return this.sock.getInputStream();
    }


    /**
     * close
     */
    public void close() throws IOException
    {
        if (this.sock != null)
        {
            try
            {
                ProtoCommon.closeSocket(this.sock);
            }
            finally
            {
                this.sock = null;
            }
        }
    }

    protected void finalize() throws Throwable
    {
        this.close();
    }
}
