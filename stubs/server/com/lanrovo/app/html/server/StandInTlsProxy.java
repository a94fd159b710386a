/*
 * Part of the stand-in for the app's server: the HTTPS proxy (https.proxyHost/Port) for the fixed
 * https hosts that the app names for files (the Alipay QR image on app.example). A CONNECT to such a
 * host is answered with TLS under a certificate made for it at start (the JDK's keytool), and the
 * decrypted requests go on to the stand-in server itself. A CONNECT to any other host is refused.
 */
package com.lanrovo.app.html.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

class StandInTlsProxy {
    private static final String[] HOSTS = {"app.example"};
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final int serverPort;
    private ServerSocket socket;
    private SSLContext serverContext;
    private SSLContext clientContext;

    StandInTlsProxy(int serverPort) {
        this.serverPort = serverPort;
    }

    /** Makes the certificate, starts listening on 127.0.0.1 and returns the port. */
    int start() throws IOException {
        try {
            File store = File.createTempFile("stand-in", ".p12");
            store.delete();
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, PASSWORD);
            }
            store.delete();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            serverContext = SSLContext.getInstance("TLS");
            serverContext.init(kmf.getKeyManagers(), null, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, tmf.getTrustManagers(), null);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    thread(() -> tunnel(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return socket.getLocalPort();
    }

    /** An SSLContext that trusts the stand-in's certificate, for a test's HTTPS clients. */
    SSLContext clientContext() {
        return clientContext;
    }

    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String target = head.split(" ")[1];
            String host = target.substring(0, target.lastIndexOf(':'));
            OutputStream out = client.getOutputStream();
            if (!head.startsWith("CONNECT ") || !java.util.Arrays.asList(HOSTS).contains(host)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            Socket server = new Socket();
            server.connect(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), serverPort));
            thread(() -> pump(server, tls));
            pump(tls, server);
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) break;
        }
        return head.toString();
    }

    private static void pump(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "stand-in-tls");
        t.setDaemon(true);
        t.start();
    }
}
