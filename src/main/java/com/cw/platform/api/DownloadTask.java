/*
 * Downloads one file described by a model DownloadTask into the download directory, resuming from
 * the length already on disk. download() compares that length with the remote size, asks the
 * server for the missing byte range, and copies the body into the file. Meanwhile a second thread,
 * progressTicker, posts the shared downloadedSize to the Handler as what 49 once per second. The
 * outcome is saved through DownloadRepository and posted as what 50 for finished or 54 for
 * stopped. The running flag is read by both threads, and clearing it through setRunning ends the
 * copy after the current buffer.
 */
package com.cw.platform.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    private static final String TAG = DownloadTask.class.getSimpleName();

    private Context appContext;

    // 下载对象实体
    private com.cw.platform.model.DownloadTask downloadInfo;

    // 运行标识
    private boolean running;

    // 下载的文件名
    private String fileName;


	/**
	 * Bytes present in the file so far; written by the copy loop and read by progressTicker for
	 * its reports.
	 */
	private long downloadedSize;
    private Thread progressThread;

    private Handler handler;

    /**
     * running is the initial run flag. With false, the copy loop stops after its first buffer and
     * progressTicker exits at once.
     */
    public DownloadTask(com.cw.platform.model.DownloadTask mdownLoad, Context context,
                            Handler handler, boolean running) {
    	downloadInfo = mdownLoad;
        appContext = context;
        this.handler = handler;
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        download();
    }

    public synchronized void download() {
        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            String url = downloadInfo.getUrl();
            String fileName = DownloadTaskManager.getFileName(downloadInfo);
            if (StringUtils.isEmpty(fileName)) {
                return;
            }

            if (!DownloadTaskManager.ensureDownloadDir()) {
                Logger.w(TAG, "获取下载目录出错,请检查是否存在SD卡,或是否有读写权限");
                return;
            }
            File downloadFile = new File(Constants.DOWNLOAD_DIR
                    + System.getProperty("file.separator") + fileName);
            if (!downloadFile.exists()) {
                if (!downloadFile.createNewFile()) {
                    return;
                }
            }
            // The file's current length is the resume point; a newly created file gives 0.
            long localSize = downloadFile.length();
            downloadedSize = localSize;

			long totalSize = downloadInfo.getTotalSize();
            // The remote size replaces the stored total whenever the two differ, so every branch
            // below measures the local length against what the server reports now.
            long netSize = DownloadTaskManager.getRemoteFileSize(url);
            Logger.i(TAG, "netSize=" + netSize);
			// 以网络上的文件大小为准
            if(netSize!=totalSize){
				totalSize = netSize;
            }
            // Three cases: shorter than remote downloads the rest, equal marks the task finished
            // without a request, longer is saved as a stop. Example: 3000 bytes on disk against
            // 10000 remote takes this branch and requests bytes=3000-.
            if (downloadedSize < totalSize) {
                // 没下载完成，或是没下载，开始下载
				downloadInfo.setDownloadedSize(downloadedSize);
				downloadInfo.setTotalSize(totalSize);
				downloadInfo.setState(DownloadState.start);
                Logger.d(TAG, "本地文件大小" + downloadedSize);
                URL downUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) downUrl
                        .openConnection();
                conn.setDoInput(true);
                // A connect taking over 10 seconds or a read stalling over 25 seconds throws, and
                // the outer catch saves the task as stopped.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(25000);
                conn.setRequestProperty("Connection", "Keep-Alive");
                // Resuming relies on the server honoring the range; a full-body reply restarts
                // the file from the beginning.
                conn.setRequestProperty("RANGE", "bytes=" + localSize + "-");
                conn.connect();
                is = conn.getInputStream();
                if (is == null) {
                    // 如果下载无法开始，下载错误
                    Logger.w(TAG, "无法与服务器创建输入流,下载失败");
                    return;
                }
                savedFile = new RandomAccessFile(downloadFile, "rw");
                // With localSize 0 the check is skipped, since writing from 0 is already right;
                // otherwise the file is truncated and both counters reset so the seek below lands
                // at 0.
                if (localSize > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    localSize = 0;
                    downloadedSize = 0;
                    savedFile.setLength(0);
                }
                // Writing starts at the current end of the file, or at zero when the server sent
                // the full body.
                savedFile.seek(localSize);
                byte[] buf = new byte[8192];
                // 每次读取的大小
                int numread = -1;
                progressThread = new Thread(progressTicker);
                progressThread.start();
                while ((numread = is.read(buf)) != -1) {
                    // 文件下载
                    savedFile.write(buf, 0, numread);
                    downloadedSize += numread;
                    // running is checked after the write, so the buffer already read is always
                    // saved first and downloadedSize stays equal to the bytes on disk.
                    if (!running) {
                        // 如果点击了停止下载，就跳出循环
                        Logger.d(TAG, "下载停止=" + downloadInfo.getName());
                        break;
                    }
                }
                try {
                    // The ticker is interrupted so it stops posting progress once the copy is
                    // over; an interrupt during its sleep makes it return.
                    if (progressThread != null && progressThread.isAlive())
                        progressThread.interrupt();
                    // Equal counts mean the whole file is on disk. A smaller count means running
                    // was cleared or the stream ended early, and the partial size is saved so a
                    // later run resumes from there.
                    if (downloadedSize == totalSize) {
						downloadInfo.setDownloadedSize(downloadedSize);
						downloadInfo.setState(DownloadState.finish);
						downloadInfo.setFinishTime(System.currentTimeMillis());
                        DownloadRepository.getInstance(appContext).update(
								downloadInfo);
                        notifyResult(50);
                        Logger.i(TAG, "下载完成===");
                    } else if (downloadedSize < totalSize) {
                        // 文件大小不一致，说明下载停止了
                        Logger.i(TAG, "下载停止了");
								downloadInfo.setDownloadedSize(downloadedSize);
								downloadInfo.setState(DownloadState.stop);
                        DownloadRepository.getInstance(appContext).update(
                                downloadInfo);
                        notifyResult(54);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (progressThread != null && progressThread.isAlive())
                        progressThread.interrupt();
                    Logger.i(TAG, "下载出错了" + ex.getMessage());
							downloadInfo.setDownloadedSize(downloadedSize);
							downloadInfo.setState(DownloadState.stop);
                    DownloadRepository.getInstance(appContext).update(
                            downloadInfo);
                    notifyResult(54);
                    return;
                }

            } else if (downloadedSize == totalSize) {
                Logger.i(TAG, "文件已下载完.");
							downloadInfo.setDownloadedSize(downloadedSize); 
							downloadInfo.setState(DownloadState.finish);
							downloadInfo.setFinishTime(System.currentTimeMillis());
                DownloadRepository.getInstance(appContext).update(downloadInfo);
                notifyResult(50);
            } else {
                if (progressThread != null && progressThread.isAlive())
                    progressThread.interrupt();
                Logger.i(TAG, "下载出错了,文件大小出错");
                            downloadInfo.setDownloadedSize(downloadedSize); 
                            downloadInfo.setState(DownloadState.stop); 
                DownloadRepository.getInstance(appContext).update(downloadInfo);
                notifyResult(54);
            }

        } catch (Exception ex) {
            // Any failure before or during the copy, such as a timeout or I/O error, is saved and
            // posted as a stop with the bytes counted so far.
            ex.printStackTrace();
							if (progressThread != null && progressThread.isAlive())
								progressThread.interrupt();
                Logger.i(TAG, "下载出错了" + ex.getMessage());
						downloadInfo.setDownloadedSize(downloadedSize); 
						downloadInfo.setState(DownloadState.stop); 
                DownloadRepository.getInstance(appContext).update(downloadInfo);
                this.notifyResult(54);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (savedFile != null) {
                try {
                    savedFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // finally runs on every path, including the early returns for an empty name, a missing
            // directory or a null stream, so the download-count refresh is always signalled.
            RefreshNotifier
                    .notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_down_count);
        }
    }

    /**
     * Code 50 forces downloadedSize to the total with the finish state, and 54 records the current
     * count with the stop state. Both send downloadInfo as msg.obj, while any other code goes out
     * as an empty message. With no handler nothing is posted, though the caller has already
     * updated the repository.
     */
    private void notifyResult(int what) {
        if (handler != null) {
            if (50 == what) {
                downloadInfo.setDownloadedSize(downloadInfo.getTotalSize()); 
                downloadInfo.setState(DownloadState.finish); 
            } else if (54 == what) { 
                downloadInfo.setDownloadedSize(downloadedSize);
                downloadInfo.setState(DownloadState.stop);
            }
            if (50 == what
                    || 54 == what) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = downloadInfo;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * Runs while running is true, waking each second to copy downloadedSize into downloadInfo and
     * post it as what 49. It sleeps while holding downloadInfo's monitor, and an interrupt ends
     * the thread.
     */
    private Runnable progressTicker = new Runnable() {
        public void run() {
            while (running) {
                synchronized (downloadInfo) {
                    try {
                        Thread.sleep(1000);
                        if (null != handler) {
                            downloadInfo.setDownloadedSize(downloadedSize); 
                            Message msg = handler.obtainMessage(49);
                            msg.obj = downloadInfo;
                            handler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        Logger.d(TAG, "InterruptedException");
                        return;
                    }
                }
            }
        };
    };
}
