// Stand-in for the station's stream server (an Icecast-like radio server), which can't be had here.
package radioserver;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the given MP3 files, one after another in a loop, as one endless HTTP response on
 * loopback. A client that sends "Icy-MetaData: 1" gets a lower-case icy-metaint header and, every
 * METAINT bytes of audio, an ICY metadata block whose StreamTitle is the current file's name
 * without its extension.
 *
 * <p>Run by itself: {@code java stubs/server/radioserver/RadioServer.java PORT FILE.mp3...}
 */
public final class RadioServer implements Closeable {
  static final int METAINT = 4096;

  private final ServerSocket serverSocket;
  private final List<Path> files;

  public RadioServer(int port, List<Path> files) throws IOException {
    this.files = files;
    serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    daemon(this::acceptClients);
  }

  public static void main(String[] args) throws IOException, InterruptedException {
    List<Path> files = new ArrayList<>();
    for (int i = 1; i < args.length; i++) {
      files.add(Paths.get(args[i]));
    }
    new RadioServer(Integer.parseInt(args[0]), files);
    System.out.println("Streaming " + files + " at http://127.0.0.1:" + args[0] + "/");
    Thread.currentThread().join();
  }

  private static void daemon(Runnable task) {
    Thread thread = new Thread(task, "radio-server");
    thread.setDaemon(true);
    thread.start();
  }

  private void acceptClients() {
    while (!serverSocket.isClosed()) {
      try {
        Socket client = serverSocket.accept();
        daemon(() -> stream(client));
      } catch (IOException closed) {
        return;
      }
    }
  }

  private void stream(Socket client) {
    try (client) {
      BufferedReader request =
          new BufferedReader(new InputStreamReader(client.getInputStream(), ISO_8859_1));
      boolean icy = false;
      for (String line = request.readLine(); line != null && !line.isEmpty();
          line = request.readLine()) {
        icy |= line.replace(" ", "").toLowerCase(Locale.ROOT).equals("icy-metadata:1");
      }
      OutputStream out = new BufferedOutputStream(client.getOutputStream());
      out.write(("HTTP/1.0 200 OK\r\ncontent-type: audio/mpeg\r\n"
          + (icy ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n").getBytes(ISO_8859_1));
      int untilMetadata = METAINT;
      for (int i = 0; ; i = (i + 1) % files.size()) {
        byte[] audio = Files.readAllBytes(files.get(i));
        String title = files.get(i).getFileName().toString().replaceFirst("\\.[^.]*$", "");
        for (int sent = 0; sent < audio.length; ) {
          int n = icy ? Math.min(untilMetadata, audio.length - sent) : audio.length - sent;
          out.write(audio, sent, n);
          sent += n;
          untilMetadata -= n;
          if (icy && untilMetadata == 0) {
            out.write(metadata(title));
            untilMetadata = METAINT;
          }
        }
        out.flush();
      }
    } catch (IOException hungUp) {
      // The client closed the stream.
    }
  }

  /** One ICY block: a length byte in 16-byte units, then the text padded with zeros. */
  static byte[] metadata(String title) {
    byte[] text = ("StreamTitle='" + title + "';").getBytes(UTF_8);
    int units = (text.length + 15) / 16;
    byte[] block = new byte[1 + units * 16];
    block[0] = (byte) units;
    System.arraycopy(text, 0, block, 1, text.length);
    return block;
  }

  @Override
  public void close() throws IOException {
    serverSocket.close();
  }
}
