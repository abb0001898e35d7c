package com.dalrilix.group.Object.transfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

// 文件操作数据的封装类,通过传入的文件偏移/文件内容

//文件共享传输的块操作类
public class BlockWriter {
    private RandomAccessFile file = null;
    private File outfile = null;


    /**
     * Mode "rw" creates a missing file and keeps existing content, so blocks written earlier
     * remain.
     */
    public boolean open(File outf) {
        boolean ret = true;
        outfile = outf;
        try {
            file = new RandomAccessFile(outfile, "rw");
        } catch (FileNotFoundException e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    public boolean writeBlock(int index, byte[] data) {
        if (file == null) {
            return false;
        }

        // Uses the same 1024-byte layout as BlockReader, so block i lands at byte i * 1024.
        // Writing beyond the current end extends the file. The offset is a long, so blocks past
        // 2 GiB land in place.
        long offset = index * 1024L;
        try {
            file.seek(offset);
            file.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // 关闭以后,重新打开
    public boolean reopen() {
        // Returns false when open was never successful.
        boolean ret = false;
        if (file == null) {
            return ret;
        }
        try {
            file.close();
            file = new RandomAccessFile(outfile, "rw");
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean close() {
        boolean ret = true;
        try {
            file.close();
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            file = null;
        }
        return ret;
    }
}
