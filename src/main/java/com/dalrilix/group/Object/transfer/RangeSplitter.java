/*
 * Sorts an array of block indexes and splits it into runs of consecutive values, kept as parallel
 * starts/ends arrays, and isolated values, kept in singles. split must run before the getters,
 * which return null until then. For input {5,1,2,3,9}, the sorted array 1,2,3,5,9 yields starts
 * {1}, ends {3} and singles {5,9}.
 */
package com.dalrilix.group.Object.transfer;

import com.dalrilix.common.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 接收的数据块序号排序后分段处理
// 并且需要处理不连续的情况,相邻/不相邻的
public class RangeSplitter {

    private int[] singles; // 用来保存单块的情况, 分为中间和末尾
    private int[] starts;
    private int[] ends;

    /**
     * Sorts in place: the caller's array is overwritten with ascending values, the same array is
     * returned, and the sort time is logged.
     */
    private int[] sortTimed(int[] toSort) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < toSort.length; i++) {
            list.add(toSort[i]);
        }
        long t = System.currentTimeMillis();
        Collections.sort(list);
        t = System.currentTimeMillis() - t;
        Logger.log("====:系统的排序方法用时:" + t + "ms/" + toSort.length);

        for (int i = 0; i < toSort.length; i++) {
            toSort[i] = list.get(i);
        }
        return toSort;
    }

    public void split(int[] toSort) {
        int[] alist = sortTimed(toSort);

        ArrayList<Integer> singles = new ArrayList<Integer>();
        ArrayList<Integer> starts = new ArrayList<Integer>();
        ArrayList<Integer> ends = new ArrayList<Integer>();
        int start = 0;
        int end = start;
        int next = start + 1;
        // start..end marks the current run and next is the element compared against alist[end]. A
        // run is emitted at a gap or when next passes the end. Equal neighbours also count as a
        // gap, so 1,2,2,3 gives runs 1-2 and 2-3.
        while (end < alist.length && next < alist.length) {
            if (alist[next] - alist[end] == 1) {
                end += 1;
                next += 1;
                if (next >= alist.length) {
                    starts.add(alist[start]);
                    ends.add(alist[end]);
                    System.out.println("连续到结尾了");
                }
            } else {
                // A gap right after a lone element records that element as a single and moves on
                // by one.
                if (end - start == 0) {
                    singles.add(alist[start]);
                    start += 1;
                    end += 1;
                    next = end + 1;
                } else {
                    starts.add(alist[start]);
                    ends.add(alist[end]);
                    start = next;
                    end = start;
                    next = end + 1;
                }
            }
        }
        // 最后一块不在连续区间的末尾时, 作为单块处理
        if (alist.length > 0 && end == start) {
            singles.add(alist[alist.length - 1]);
        }
        this.singles = new int[singles.size()];
        for (int i = 0; i < this.singles.length; i++) {
            this.singles[i] = singles.get(i);
        }
        this.starts = new int[starts.size()];
        for (int i = 0; i < this.starts.length; i++) {
            this.starts[i] = starts.get(i);
        }
        this.ends = new int[ends.size()];
        for (int i = 0; i < this.ends.length; i++) {
            this.ends[i] = ends.get(i);
        }
    }

    public int[] getSingles() {
        return this.singles;
    }

    public int[] getStarts() {
        return this.starts;
    }

    public int[] getEnds() {
        return this.ends;
    }
}
