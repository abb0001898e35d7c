package com.dalrilix.share.io;

import com.dalrilix.group.Object.TransferListener;
import com.dalrilix.share.SharedFile;

import java.io.File;

//分享客户端
public interface ShareClient {

    //盘点需下载的文件集
    public SharedFile[] listFiles();

    //上传文件
    public boolean uploadFile(File file);

    //下载需求的文件
    public boolean downloadFile(String pageName,String pageType,File file);

    //命名文件
    public boolean renameFile(String oldName,String oldType,String newName);

    //删除文件
    public boolean deleteFile(String pageName,String pageType);

    //登陆驻留目录
    public boolean login(String residentKey);

    //登陆临时目录
    public boolean changeDirectory(String folderKey);

    //断开连接
    public void disconnect();

    //注册姊妹线程间的文件传输监听器
    public void setTransferListener(TransferListener transferListener);

    //发送命令
    public int send(String order);

}
