/*
 * Tracks which block indexes of a download have arrived and persists them to a record file so the
 * transfer can resume. prepare must run first: it picks record/<checkCode>.msc_down under the
 * working directory and calls load, which restores the data file path and block list. save writes
 * them back, and clear wipes both the set and the record. addBlock rejects duplicates, and
 * toIntArray returns the indexes in the order they were first added.
 */
package com.dalrilix.group.Object.transfer;

import com.dalrilix.common.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 接收数据的窗口
 * 并且能够保存和加载本地的续传记录文档
 */
public class FileRecvWindow {
    /**
     * The LinkedHashSet keeps insertion order, so toIntArray and save emit indexes in arrival
     * order rather than sorted.
     */
    private Set<Integer> receivedBlocks = Collections.synchronizedSet( // 线程安全的已接收分块集合
            new LinkedHashSet<Integer>()
    );

    private boolean resumable = false;  // 当前是否是可续传的
    private File recordFile = null;     // 续传记录保存在这个文档中
    /**
     * Set only by load. save falls back to it when given a null data file.
     */
    private String dataFilePath = null; // 数据文件的路径

    // 当前是否可以继续支持
    public boolean isResumable() {
        return this.resumable;
    }

    // 清除已接收的分块并删除记录文件
    public void clear() {
        this.receivedBlocks.clear();
        // recordFile stays null until prepare runs, so before that only the in-memory set is
        // cleared.
        if (recordFile != null) {
            recordFile.delete();
            Logger.log("clear, 记录文件删掉");
        }
    }

    /**
     * Returns false for an index already present and leaves the set unchanged, letting callers
     * skip duplicate blocks.
     */
    public boolean addBlock(int index) {
        if (this.receivedBlocks.contains(index)) {
            return false;
        }
        this.receivedBlocks.add(index);
        return true;
    }


    public boolean prepare(String checkCode) {
        if (checkCode == null) {
            Logger.log("checkCode==null return");
            return false;
        }
        Logger.log("recvWindow.prepare checkCode=" + checkCode);
        String userdir = System.getProperty("user.dir");
        String projdir = new File(userdir).getAbsolutePath();
        Logger.log("projDir=" + projdir);
        // 记录文件放在当前目录下的record目录
        String basedir = (projdir + "/" + "record").replaceAll("\\\\", "/");
        File f = new File(basedir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String recordName = basedir + "/" + checkCode + ".msc_down";
        Logger.log("recordName=" + recordName);
        recordFile = new File(recordName);
        // The result is true only when load restored a record. A fresh download starts
        // non-resumable.
        this.resumable = this.load();
        return this.resumable;
    }

    public int getBlockCount() {
        return this.receivedBlocks.size();
    }

    public int[] toIntArray() {
        Integer[] blocks = this.receivedBlocks.toArray(new Integer[0]);
        int[] buf = new int[blocks.length];
        for (int i = 0; i < buf.length; i += 1) {
            buf[i] = blocks[i];
        }
        return buf;
    }

    public boolean save(File dataFile) {
        // resumable is set before the path check, so it stays true even when the method then
        // returns false.
        this.resumable = true;
        String recordFilePath = dataFilePath;
        if (dataFile != null) {
            recordFilePath = dataFile.getAbsolutePath();
        }
        if (recordFilePath == null) {
            return false;
        }
        // Record layout, with ints big-endian as RandomAccessFile writes them: int path length,
        // path bytes in the platform default charset, int block count, then one int per block. A
        // 10-byte path with blocks {3,7} takes 4+10+4+8 = 26 bytes. The file is not truncated, so
        // bytes left from a longer earlier record remain, but load reads only the counted ints.
        try (RandomAccessFile out = new RandomAccessFile(recordFile, "rw")) {
            byte[] bytes = recordFilePath.getBytes();
            long offset = 0;
            out.seek(offset);
            out.writeInt(bytes.length);

            offset += 4;
            out.seek(offset);
            out.write(bytes);   // 数据文件路径
            Integer[] blocks = this.receivedBlocks.toArray(new Integer[0]);

            offset += bytes.length;
            out.seek(offset);
            out.writeInt(blocks.length);    // 分块数量


            for (int i = 0; i < blocks.length; i += 1) {
                // Adding 4 first steps past the count int written just before, so each block lands
                // right after it.
                offset += 4;
                out.seek(offset);
                out.writeInt(blocks[i]);    // 分块序号
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean load() {
        // Returns false without touching the block set when no record file exists.
        this.resumable = recordFile.exists();
        if (!this.resumable) {
            Logger.log("FileRecvWindow has no continue file");
            return false;
        } else {
            Logger.log("FileRecvWindow has continue file");
        }
        // 一个随机访问文件,能访问和设置光标位置
        try (RandomAccessFile in = new RandomAccessFile(recordFile, "rw")) {
            int len = in.readInt();
            // Path lengths of 1 MiB or more are refused before allocating. A negative length
            // throws in the allocation and ends in the catch block.
            if (len >= 1024 * 1024) {
                Logger.log("号称有续传文件,但是文件太长了");
                return false;
            }
            byte[] bytes = new byte[len];
            in.read(bytes);
            this.dataFilePath = new String(bytes);
            Logger.log("看,这个是传说中的数据文件:" + this.dataFilePath);
            File testCacheFile = new File(this.dataFilePath);
            // A record whose data file no longer exists is not resumable, and its blocks are not
            // loaded.
            if (!testCacheFile.exists()) {
                Logger.log("号称有续传文件,但是实际上已经不存在了.");
                return false;
            }
            int count = in.readInt();
            Logger.log("一共有的分块数:" + count);
            for (int i = 0; i < count; i++) {
                int block_index = in.readInt();
                // Loaded indexes join whatever the set already holds, and duplicates collapse.
                this.receivedBlocks.add(block_index);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            // Any read failure, such as a truncated record hitting end of file, empties the set so
            // no partial list survives.
            this.receivedBlocks.clear();
            return false;
        }
        return true;
    }

    public String getDataFilePath() {
        return this.dataFilePath;
    }
}
