/*
 * Reads the file server's IP and port from config/file.xml and starts a ShareServer that hands
 * each connection to the FileServerManager singleton. It then holds the calling thread in a long
 * sleep.
 */
package com.dalrilix.group.Object.fileserver;

import com.dalrilix.common.ConfigReader;
import com.dalrilix.common.Logger;

import java.io.File;

public class AppFileServer {

    public static void start(String args[]) {
        Logger.log("====:AppFileServer.start");
        com.dalrilix.common.String.ShareServer service = new com.dalrilix.common.String.ShareServer();

        String ip = null;
        Integer port = -1;
        try {
            ip = "127.0.0.0";
            ConfigReader r = new ConfigReader(new File("config/file.xml"));
            // A missing key or bad file drops to the catch block. If only the port fails, the
            // configured IP is kept and the port stays -1.
            ip = r.getValue("CONFIG.FILE_SERVER_IP");
            port = Integer.valueOf(r.getValue("CONFIG.FILE_SERVER_PORT"));
        } catch (Exception ex) {
            Logger.log("配置文档读取错误，将使用默认地址启动  IP = Local Host Address" + "  PORT = " + port);
        }
        Logger.log("    :ip = " + ip);
        Logger.log("    :port = " + port);

        FileServerManager manager = FileServerManager.getInstance();

        boolean s = service.start(ip, port, manager);
        Logger.log("====:start service = " + s);
        try {
            // Blocks the calling thread for 300000000 ms, roughly 3.5 days. An interrupt ends the
            // wait early and start returns.
            Thread.sleep(300000000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
