package com.dalrilix;

import com.dalrilix.group.Object.fileserver.AppFileServer;
import com.dalrilix.share.server.ShareServer;

public class Launcher {
	
	public static void main(String[] args) throws Exception {
		// The share server starts first; the fixed pause below gives it time before the file
		// server starts.
		ShareServer.launch(null);
		Thread.sleep(1000L);// Wait for start
		AppFileServer.start(new String[0]);// Start App File server
	}
}
