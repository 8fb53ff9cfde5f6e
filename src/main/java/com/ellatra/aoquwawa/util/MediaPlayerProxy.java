/*
 * Serves a remote media file to a local player through a loopback HTTP socket. A caller stores the
 * remote address with getLocalURLAndSetRemotSocketAddr, passes the returned local URL to the
 * player and calls startProxy. Each accepted connection then opens the remote URL afresh and
 * copies its bytes to the player, optionally also into a cache file, while reporting the percent
 * done to the listener.
 */
package com.ellatra.aoquwawa.util;

import com.ellatra.aoquwawa.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * A local HTTP proxy for MediaPlayer: it streams the remote URL to the player, reports how much
 * has been cached (0-100) and, when isSave is set, keeps a copy named name in the cache dir.
 */
public class MediaPlayerProxy {
    private final String name;
    private final boolean isSave;
    private final ServerSocket serverSocket;
    private String remoteUrl;
    private OnCaChedProgressUpdateListener listener;

    public interface OnCaChedProgressUpdateListener {
        void updateCachedProgress(int progress);
    }

    public MediaPlayerProxy(String name, boolean isSave) throws IOException {
        this.name = name;
        this.isSave = isSave;
        serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    }

    public void setOnCaChedProgressUpdateListener(OnCaChedProgressUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the remote URL for later connections and builds the local URL from the bound port and
     * name; serve never reads that path back.
     */
    public String getLocalURLAndSetRemotSocketAddr(String url) {
        remoteUrl = url;
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + name;
    }

    /**
     * A single background thread serves connections one after another, so a second request waits
     * for the current transfer. An accept or transfer error is logged and the loop goes on; once
     * the server socket is closed, accept throws and the loop ends.
     */
    public void startProxy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        serve(serverSocket.accept());
                    } catch (IOException e) {
                        LogTool.ex(e);
                    }
                }
            }
        }).start();
    }

    private void serve(Socket client) throws IOException {
        try {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
            String line;
            // Reads and drops request lines up to the blank line that ends the headers, so the
            // path and any other header have no effect and every request gets the whole remote
            // file.
            do {
                line = request.readLine();
            } while (line != null && !line.isEmpty());
            // remoteUrl must be set before the player connects.
            HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
            // getContentLength returns -1 when the remote sends no length; then no Content-Length
            // is forwarded and no progress is reported.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = client.getOutputStream();
            // The status line is always 200 with the remote content type, and Connection: close
            // tells the player the body ends when the socket closes.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + conn.getContentType()
                    + (total >= 0 ? "\r\nContent-Length: " + total : "") + "\r\nConnection: close\r\n\r\n").getBytes());
            // With isSave set, the copy replaces any earlier file of the same name in the app
            // cache dir and is written as the bytes stream through.
            OutputStream file = isSave ? new FileOutputStream(new File(MyApplication.mContext.getCacheDir(), name)) : null;
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (file != null) {
                    file.write(buffer, 0, n);
                }
                done += n;
                if (listener != null && total > 0) {
                    // Long arithmetic keeps done * 100 from overflowing int on large files:
                    // 5,000,000 of 20,000,000 bytes gives 25.
                    listener.updateCachedProgress((int) (done * 100 / total));
                }
            }
            if (file != null) {
                file.close();
            }
            in.close();
        } finally {
            // The client socket is closed even when the remote fetch fails, which ends the
            // player's request.
            client.close();
        }
    }
}
