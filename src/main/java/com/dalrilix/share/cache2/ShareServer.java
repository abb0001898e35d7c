/*
 * Process-wide singleton that counts share sessions. createNode opens a session for a request and
 * raises the active and total counts, while removeNode lowers only the active count. The first
 * getInstance call also starts a thread that logs active/total every 20 seconds.
 */
package com.dalrilix.share.cache2;

import com.dalrilix.common.Logger;
import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.common.String.ShareService;
import com.dalrilix.common.String.ShareSession;

//文件分享服务
public class ShareServer implements ShareService {


    private static ShareServer instance = null;

    public int totalCount = 0;
    public int activeCount = 0;

    private ShareServer() {


    }

    public static synchronized ShareServer getInstance() {

        if (instance == null) {

            instance = new ShareServer();

            new Thread() {


                @Override
                public void run() {

                    while (true) {

                        try {

                            Thread.sleep(20000L);

                        } catch (InterruptedException exc) {

                            // An interrupt is only printed and the loop goes on, so the report
                            // thread never ends.
                            exc.printStackTrace();

                        }

                        //定时报告
                        Logger.log("====:ShareServer report" +
                                " = " + instance.activeCount + "/" + instance.totalCount);

                    }

                }

            }.start();

        }

        return instance;

    }

    @Override
    public synchronized ShareSession createNode(ShareRequest request) {

        ServerSession session = new ServerSession();

        session.open(request);

        // The counts rise only after open returns, so if open throws, neither count changes.
        activeCount++;
        totalCount++;

        return session;

    }

    //会话的连接结束时离开服务; 同步, 所以会话总是在计入之后才离开
    @Override
    public synchronized void removeNode(ShareSession node) {

        activeCount--;

    }


}
