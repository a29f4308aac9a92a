/*
 * Finds the busy threads of a process by reading each thread's /proc/<pid>/task/<tid>/stat line.
 * getThreadInfo takes a baseline of every current thread, summing user, system and
 * waited-for-children times. filterThreads then rereads each listed thread and turns the growth
 * since the last reading into a share of the given total CPU jiffies. It keeps only threads at or
 * above THREAD_USAGE_THRESHOLD, updating their ThreadInfo in place, so the same list can be
 * filtered again and again.
 */
package com.bytedance.apm.perf.methodtrace;

import com.bytedance.apm6.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ThreadSampler {
    // 线程占用cpu的阈值
    public static final double THREAD_USAGE_THRESHOLD = 0.1;

    public static final double START_RATE_THRESHOLD = 0.2;

    /**
     * 获取进程的所有线程的名字和用时（当前有多少线程就返回多少）
     *
     * @param pid 进程ID
     * @return 线程列表
     */
    public static LinkedList<ThreadInfo> getThreadInfo(int pid) {
        // Each subdirectory of task is one thread, named by its thread id.
        File[] files = new File("/proc/" + pid + "/task/").listFiles();
        LinkedList<ThreadInfo> threadInfoList = new LinkedList<>();
        for (File file : files) {
            BufferedReader bufferedReader = null;
            try {
                String path = file.getPath();
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path + "/stat")), 1000);

                /*
                 * 下面是/proc/[pid]/task/[tid]/stat中的内容，以空格分割（括号也算）
                 * (1) id  (2) comm  (3)  state (4)  ppid (5)  pgrp (6)  session (7)   tty_nr (8)   tpgid
                 * (9)flags (10)  minflt  (11)  cminflt (12)  majflt (13)  cmajflt (14)  utime (15)  stime (16) cutime
                 * (17) cstime (18) priority  (19) nice (20) num_threads (21)  itrealvalue (22) starttime
                 * (23) (24)...
                 */

                String buff = bufferedReader.readLine();

                // The last ')' is used because a thread name may itself contain ')' or spaces.
                int firstSpace = buff.lastIndexOf(')');

                String head = buff.substring(0, firstSpace);

                // Skips ') ', the one-letter state and its space, so values[0] is ppid (field 4)
                // and values[10..13] are fields 14 to 17.
                String left = buff.substring(firstSpace + 4);

                // 左括号的索引
                int leftParen = head.indexOf('(');

                // For "12 (main) S 1 ...", head is "12 (main", giving id 12 and name "main".
                int id = Integer.valueOf(head.substring(0, leftParen - 1));

                String name = head.substring(leftParen + 1);

                String[] values = left.split(" ");

                long utime = Long.parseLong(values[10]);
                long stime = Long.parseLong(values[11]);
                long cutime = Long.parseLong(values[12]);
                long cstime = Long.parseLong(values[13]);

                long total = utime + stime + cutime + cstime;

                ThreadInfo threadInfo = new ThreadInfo(id, name, total);

                threadInfoList.add(threadInfo);
            } catch (FileNotFoundException e) {
                // 若该线程被结束了，就找不到了，捕获异常而不做处理
            } catch (Exception e) {
                // Any read or parse failure other than a vanished thread discards the whole
                // snapshot, so callers must handle null.
                return null;
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
        return threadInfoList;
    }

    /**
     * 筛选cpu占用率超过指定阈值的线程，并且将占用率记录在线程信息中
     *
     * @param pid      进程id
     * @param infoList 要筛选的线程列表
     * @param jiffy    cpu总耗时
     */
    public static void filterThreads(int pid, List<ThreadInfo> infoList, long jiffy) {
        String path = "/proc/" + pid + "/task/";
        BufferedReader bufferedReader = null;
        ListIterator<ThreadInfo> iterator = infoList.listIterator();

        while (iterator.hasNext()) {
            try {
                ThreadInfo info = iterator.next();

                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path + info.threadId + "/stat")), 1000);

                String buff = bufferedReader.readLine();

                String[] values = buff.substring(buff.lastIndexOf(')') + 4).split(" ");

                long utime = Long.parseLong(values[10]);
                long stime = Long.parseLong(values[11]);
                long cutime = Long.parseLong(values[12]);
                long cstime = Long.parseLong(values[13]);

                long total = utime + stime + cutime + cstime;

                // Example: 30 jiffies gained while jiffy is 200 gives 0.15, which passes the 0.1
                // threshold.
                float usage = (total - info.threadTime) / (float) jiffy;

                if (usage >= THREAD_USAGE_THRESHOLD) {
                    info.threadUsage = usage;
                    // Storing the new total makes the next call measure only the growth after this
                    // sample.
                    info.threadTime = total;
                } else {
                    // 占用率小于阈值，直接删除，不再维护
                    iterator.remove();
                }
            } catch (FileNotFoundException e) {
                // 没有找到文件说明线程已经结束了，将其从list里面删除
                iterator.remove();
            } catch (Exception e) {
                // An unexpected failure stops filtering, leaving the rest of the list unchecked
                // and unchanged.
                return;
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
    }
}
