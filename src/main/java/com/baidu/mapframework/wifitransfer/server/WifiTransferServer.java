/*
 * start runs serve on one thread, which opens the listening socket, reports onServerStarted and
 * then serves phones one after another, each with the channel that onClientConnected returns. stop
 * and disconnect only close sockets, which makes the blocked accept or read throw and unwinds the
 * loop. serverSocket, client, thread and stopped are shared under the instance lock. When the loop
 * ends, finish clears them and reports onServerStopped, after which start can spawn a new thread.
 */
package com.baidu.mapframework.wifitransfer.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * TCP server on the car side of the phone transfer. One phone at a time. Each frame from the
 * phone is a type byte, then a message (int length + UTF-8 bytes); a file frame ('F') adds the
 * file length (long) and the file bytes. Every frame is answered with one message. Listener calls
 * come from the server's own thread.
 */
public class WifiTransferServer {

    public static final int PORT = 20380;

    private static final byte TYPE_STRING = 'S';
    private static final byte TYPE_FILE = 'F';
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Server and connection events; onClientConnected supplies the channel for the new phone.
     */
    public interface ServerListener {
        void onServerStarted();

        ServerChannel onClientConnected();

        void onClientDisconnected();

        void onServerStopped();
    }

    private final ServerListener listener;
    private ServerSocket serverSocket;
    private Socket client;
    private Thread thread;
    private boolean stopped;

    public WifiTransferServer(ServerListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        stopped = false;
        // Only finish clears thread, so a second start while serving adds no thread.
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "wifi-transfer-server");
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        // Closing the client breaks talk's blocking read, and closing the listening socket breaks
        // accept, so serve leaves its loop and calls finish.
        closeQuietly(client);
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** Drops the connected phone; the server keeps listening. */
    public synchronized void disconnect() {
        // talk's read then throws, so serve closes the socket, reports onClientDisconnected and
        // goes back to accept.
        closeQuietly(client);
    }

    private void serve() {
        ServerSocket socket;
        try {
            socket = new ServerSocket(PORT);
        } catch (IOException e) {
            finish();
            return;
        }
        synchronized (this) {
            // stop may run while the socket is opening, before serverSocket is set. Closing it
            // here makes the isClosed check below end the thread.
            if (stopped) {
                closeQuietly(socket);
            }
            serverSocket = socket;
        }
        if (socket.isClosed()) {
            finish();
            return;
        }
        listener.onServerStarted();
        while (!socket.isClosed()) {
            Socket accepted;
            try {
                accepted = socket.accept();
            } catch (IOException e) {
                break;
            }
            synchronized (this) {
                // Published under the lock so stop and disconnect on other threads can close it.
                client = accepted;
            }
            ServerChannel channel = listener.onClientConnected();
            // Blocks for the whole session, so one phone is served at a time.
            talk(accepted, channel);
            closeQuietly(accepted);
            listener.onClientDisconnected();
        }
        finish();
    }

    private void finish() {
        synchronized (this) {
            serverSocket = null;
            client = null;
            thread = null;
        }
        listener.onServerStopped();
    }

    private void talk(Socket socket, ServerChannel channel) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            while (true) {
                byte type;
                try {
                    type = in.readByte();
                } catch (EOFException e) {
                    return;
                }
                String msg = readString(in);
                String reply;
                if (type == TYPE_FILE) {
                    // Arguments are evaluated left to right, so the file length is read before
                    // onFile runs. receiveFile drains the file bytes even when the file is
                    // refused, so the next frame starts in the right place.
                    reply = receiveFile(in, in.readLong(), channel.onFile(msg));
                } else if (type == TYPE_STRING) {
                    reply = channel.onString(msg);
                } else {
                    // An unknown type byte ends the session, because the rest of the frame cannot
                    // be parsed.
                    return;
                }
                // A null reply is sent as an empty message, so each frame still gets one answer.
                writeString(out, reply == null ? "" : reply);
                out.flush();
            }
        } catch (IOException e) {
            // connection lost
        }
    }

    private String receiveFile(DataInputStream in, long size, ServerChannel.FileReceiver receiver)
            throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long read = 0;
        OutputStream target = receiver == null ? null : receiver.outputStream;
        boolean failed = false;
        try {
            while (read < size) {
                // Never asks for bytes past the file into the next frame. With size 100000 the
                // reads ask for at most 65536 bytes and then at most the remaining 34464.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, size - read));
                if (n < 0) {
                    throw new EOFException();
                }
                read += n;
                if (target != null && !failed) {
                    try {
                        target.write(buffer, 0, n);
                    } catch (IOException e) {
                        // After a write error the rest of the file is still read and dropped,
                        // which keeps the stream in step, and the reply becomes the failure one.
                        failed = true;
                    }
                    if (receiver.fileListener != null) {
                        receiver.fileListener.onProgress(size, read);
                    }
                }
            }
        } catch (IOException e) {
            // A lost connection closes the target, reports onFailure and rethrows, which ends
            // talk.
            closeQuietly(target);
            if (receiver != null && receiver.fileListener != null) {
                receiver.fileListener.onFailure();
            }
            throw e;
        }
        if (receiver == null) {
            return "refused";
        }
        closeQuietly(target);
        if (receiver.fileListener == null) {
            return failed ? "failed" : "ok";
        }
        return failed ? receiver.fileListener.onFailure() : receiver.fileListener.onSuccess();
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        // A negative length, or one above the 64 KiB buffer size, is treated as a broken stream
        // and ends the session.
        if (length < 0 || length > BUFFER_SIZE) {
            throw new IOException("bad message length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, UTF8);
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(UTF8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
