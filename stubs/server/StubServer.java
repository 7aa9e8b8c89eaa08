/*
 * Stand-in for every outside system that the program calls (payment channels, Alipay, WeChat, Baidu,
 * Aliyun, push, SMS, logistics, shops, mail). One process on 127.0.0.1: HTTP on port 18080 (the
 * program's setting stub.base) and SMTP on port 2525 (spring.mail). Not part of the program.
 *
 * Run (as bin/services does, from the repository root; $fastjson is the com.alibaba:fastjson:1.2.83 jar of the local Maven repository):
 *   javac -nowarn -encoding UTF-8 -cp "$fastjson" -d target/stubs stubs/server/*.java
 *   java -cp "target/stubs:stubs/server:$fastjson" StubServer [httpPort [smtpPort]]
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public class StubServer {

    public static void main(String[] args) throws Exception {
        // the channels answer their pay and flow times in Beijing time, as the program reads them
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8));
        StubSupport.register(server);
        PayChannelStubs.register(server);
        PlatformStubs.register(server);
        CloudStubs.register(server);
        server.start();
        int smtp = args.length > 1 ? Integer.parseInt(args[1]) : 2525;
        SmtpStub.start(smtp);
        System.out.println("stand-ins listening on 127.0.0.1:" + port + " (HTTP) and 127.0.0.1:" + smtp + " (SMTP)");
    }
}
