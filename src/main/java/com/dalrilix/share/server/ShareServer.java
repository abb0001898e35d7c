package com.dalrilix.share.server;

import com.dalrilix.common.ConfigReader;
import com.dalrilix.common.Logger;
import com.dalrilix.share.cache.ShareCache;
import com.dalrilix.common.String.ShareService;

import java.io.File;

public class ShareServer {

	public static String serverIp = "127.0.0.0";

	public ShareServer() {

	}

	/**
	 * The share directory is created before connecting.
	 */
	public boolean testConnection(int port) {
		// init
		ShareCache.ensureShareDirectory();

		com.dalrilix.common.String.ShareServer client = new com.dalrilix.common.String.ShareServer();
		ShareService service = com.dalrilix.share.cache2.ShareServer.getInstance();

		// 连接服务器
		return client.start(serverIp, port, service);
	}

	/**
	 * Reads the server IP and port from config/file.xml. A load failure is logged and the method
	 * returns without connecting.
	 */
	public static void launch(String[] args) {
		Logger.log("====:start Share server");
		ConfigReader config = null;

		try {
			config = new ConfigReader(new File("config/file.xml"));
		} catch (Exception e) {
			config = null;
			e.printStackTrace();
			Logger.log("    :load config error");
			return;
		}

		Logger.log("    :load config ok .");
		// The static serverIp is read by testConnection, so it must be set before the call.
		serverIp = config.getValue("CONFIG.SHARE_SERVER_IP");
		String string = config.getValue("CONFIG.SHARE_SERVER_PORT");
		Logger.log("    :Listen = " + serverIp + ":" + string);
		// A non-numeric port throws NumberFormatException.
		int serverPort = Integer.valueOf(string);

		boolean succ = new ShareServer().testConnection(serverPort);

		Logger.log("    :succ = " + succ);
	}

}
