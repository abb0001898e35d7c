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
	 * The share directory is created before listening.
	 */
	public boolean start(int port) {
		// init
		ShareCache.ensureShareDirectory();

		com.dalrilix.common.String.ShareServer listener = new com.dalrilix.common.String.ShareServer();
		ShareService service = com.dalrilix.share.cache2.ShareServer.getInstance();

		// 开始监听
		return listener.start(serverIp, port, service);
	}

	/**
	 * Reads the server IP and port from config/file.xml. A load failure is logged and the method
	 * returns without listening.
	 */
	public static void launch(String[] args) {
		Logger.log("====:start Share server");
		ConfigReader config = null;

		try {
			config = new ConfigReader(new File("config/file.xml"));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("    :load config error");
			return;
		}

		Logger.log("    :load config ok .");
		// The static serverIp is read by start, so it must be set before the call.
		serverIp = config.getValue("CONFIG.SHARE_SERVER_IP");
		String portValue = config.getValue("CONFIG.SHARE_SERVER_PORT");
		Logger.log("    :Listen = " + serverIp + ":" + portValue);
		// A non-numeric port throws NumberFormatException.
		int serverPort = Integer.valueOf(portValue);

		boolean succ = new ShareServer().start(serverPort);

		Logger.log("    :succ = " + succ);
	}

}
