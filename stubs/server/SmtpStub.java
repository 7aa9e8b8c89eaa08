/*
 * Stand-in for the mail server (spring.mail: 127.0.0.1:2525, no auth, no TLS): a minimal SMTP
 * server that takes EHLO/HELO, MAIL FROM, RCPT TO, DATA, RSET, NOOP and QUIT and records each
 * message (from, to, subject, size, and the whole message text) as kind "mail". Not part of the program.
 */
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpStub {

    static final Pattern ENCODED_WORD = Pattern.compile("=\\?([^?]+)\\?([BbQq])\\?([^?]*)\\?=");

    static void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> session(socket), "smtp-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "smtp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static void session(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            reply(out, "220 127.0.0.1 ESMTP stand-in ready");
            String from = null;
            List<String> to = new ArrayList<>();
            String line;
            while ((line = readLine(in)) != null) {
                String upper = line.toUpperCase();
                if (upper.startsWith("EHLO")) {
                    reply(out, "250-127.0.0.1 greets " + line.substring(4).trim());
                    reply(out, "250-8BITMIME");
                    // SIZE is advertised, but neither a SIZE= parameter on MAIL FROM nor the
                    // length of the data is ever checked against it, so no message is refused for
                    // its size.
                    reply(out, "250-SIZE 52428800");
                    // HELP is advertised here, yet a HELP command falls through to the 502 reply
                    // at the end, as VRFY and EXPN do.
                    reply(out, "250 HELP");
                } else if (upper.startsWith("HELO")) {
                    reply(out, "250 127.0.0.1");
                } else if (upper.startsWith("MAIL FROM:")) {
                    from = address(line.substring(10));
                    to.clear();
                    reply(out, "250 OK");
                } else if (upper.startsWith("RCPT TO:")) {
                    if (from == null) {
                        reply(out, "503 need MAIL before RCPT");
                    } else {
                        to.add(address(line.substring(8)));
                        reply(out, "250 OK");
                    }
                } else if (upper.equals("DATA")) {
                    if (from == null || to.isEmpty()) {
                        reply(out, "503 need MAIL and RCPT before DATA");
                        continue;
                    }
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    byte[] message = readData(in);
                    if (message == null) {
                        return;
                    }
                    JSONObject rec = new JSONObject(true);
                    rec.put("from", from);
                    rec.put("to", new JSONArray(new ArrayList<>(to)));
                    rec.put("subject", subject(message));
                    rec.put("size", message.length);
                    rec.put("message", new String(message, StandardCharsets.UTF_8));
                    StubSupport.record("mail", rec);
                    from = null;
                    to.clear();
                    // The message is only recorded: unlike a real mail server, this one relays or
                    // delivers nothing after this 250 reply.
                    reply(out, "250 OK queued");
                } else if (upper.equals("RSET")) {
                    from = null;
                    to.clear();
                    reply(out, "250 OK");
                } else if (upper.startsWith("NOOP")) {
                    reply(out, "250 OK");
                } else if (upper.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else {
                    reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException e) {
            // client went away
        }
    }

    static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** One command line without its CRLF, or null at end of stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                byte[] b = buf.toByteArray();
                int n = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, n, StandardCharsets.UTF_8);
            }
            buf.write(c);
        }
        return buf.size() > 0 ? buf.toString("UTF-8") : null;
    }

    /** The message after DATA up to the line ".", with dot-stuffing undone; null at end of stream. */
    static byte[] readData(InputStream in) throws IOException {
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            line.write(c);
            if (c == '\n') {
                byte[] b = line.toByteArray();
                line.reset();
                if (b.length == 3 && b[0] == '.' && b[1] == '\r') {
                    return msg.toByteArray();
                }
                if (b.length > 0 && b[0] == '.') {
                    msg.write(b, 1, b.length - 1);
                } else {
                    msg.write(b);
                }
            }
        }
        return null;
    }

    /** "<a@b>" or "<a@b> SIZE=123" → "a@b". */
    static String address(String arg) {
        String s = arg.trim();
        int lt = s.indexOf('<');
        int gt = s.indexOf('>');
        if (lt >= 0 && gt > lt) {
            return s.substring(lt + 1, gt);
        }
        int sp = s.indexOf(' ');
        return sp < 0 ? s : s.substring(0, sp);
    }

    /** The Subject header of the message, unfolded and with RFC 2047 encoded words decoded. */
    static String subject(byte[] message) {
        String text = new String(message, StandardCharsets.UTF_8);
        int end = text.indexOf("\r\n\r\n");
        String headers = (end < 0 ? text : text.substring(0, end)).replaceAll("\r\n[ \t]+", " ");
        for (String h : headers.split("\r\n")) {
            if (h.regionMatches(true, 0, "Subject:", 0, 8)) {
                return decodeWords(h.substring(8).trim());
            }
        }
        return null;
    }

    static String decodeWords(String value) {
        // whitespace between two encoded words is not part of the text
        String v = value.replaceAll("\\?=\\s+=\\?", "?==?");
        Matcher m = ENCODED_WORD.matcher(v);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String decoded;
            try {
                byte[] bytes;
                if ("B".equalsIgnoreCase(m.group(2))) {
                    bytes = Base64.getMimeDecoder().decode(m.group(3));
                } else {
                    bytes = decodeQ(m.group(3));
                }
                decoded = new String(bytes, m.group(1).split("\\*")[0]);
            } catch (Exception e) {
                decoded = m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(decoded));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static byte[] decodeQ(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '_') {
                out.write(' ');
            } else if (c == '=' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c);
            }
        }
        return out.toByteArray();
    }
}
