package com.dalrilix.group.Object.transfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

// 按1024字节分块读取文件
public class BlockReader {
    private int blockCount = -99557;
    private RandomAccessFile file = null;

    public BlockReader() {
    }

    /**
     * Returns the number of 1024-byte blocks, -99558 when the file does not exist, or -99559 when
     * it cannot be opened (a folder, for example).
     */
    public int open(File f) {
        if (!f.exists()) {
            return -99558;
        }
        try {
            file = new RandomAccessFile(f, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace(System.out);
            this.blockCount = -99559;
            return this.blockCount;
        }
        long file_size = f.length();
        // 分块数量, 向上取整
        this.blockCount = (int) ((file_size - 1 + 1024) / 1024);
        return this.blockCount;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public byte[] readBlock(int index) {
        // A long offset, so blocks past 2 GiB are found too.
        long offset = index * 1024L;

        try {
            // 文件阅读器, 设置当前分块的位置, 直接seek偏移
            file.seek(offset);

            byte[] buf = new byte[1024];
            int size = file.read(buf);
            // Reading past the end returns an empty array, as does any I/O error.
            if (size < 0) {
                return new byte[0];
            }

            // The last block is trimmed to its real length, e.g. 452 bytes for block 2 of a
            // 2500-byte file.
            if (size < buf.length) {
                byte[] tmp = new byte[size];
                System.arraycopy(buf, 0, tmp, 0, size);
                buf = tmp;
            }
            return buf;
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return new byte[0];
    }

    // 关闭文件操作
    public boolean close() {
        try {
            file.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
