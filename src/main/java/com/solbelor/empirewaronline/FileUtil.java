/*
 * Collects the asset paths of files ending in .png or .jpg under a set of directories and hands
 * them to native code as one array. Each directory gets its own AsyncTask that walks the tree with
 * listFilesInDirectory in the background; the main-thread onPostExecute merges its list into
 * _retFiles and counts finished tasks. When all have finished, the array goes to
 * onScanCompleteCallback on the GL thread. setContex must be called first.
 */
package com.solbelor.empirewaronline;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FileUtil {
    public static Context _ctx = null;

    public static void setContex(Context pCtx) {
        _ctx = pCtx;
    }


    /**
     * Suffix match is case-sensitive: "a.png" counts, "a.PNG" and "a.jpeg" do not.
     */
    static boolean isImageFile(String filename) {
        if (filename.endsWith(".png") || filename.endsWith(".jpg")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any name without a dot is treated as a directory and walked; "data.json" is neither image
     * nor directory and is skipped.
     */
    static boolean isDirectory(String filename) {
        if (filename.contains(".")) {
            return false;
        } else {
            return true;
        }
    }
    static void listFilesInDirectory(String dir, List<String> retFiles) throws Exception {
        // Names come back relative to dir, so "a.png" under "images" becomes "images/a.png".
        String[] subFiles = _ctx.getAssets().list(dir);

        if (subFiles != null && subFiles.length > 0) {
            for (int i = 0; i < subFiles.length; i++) {
                String subFile = subFiles[i];
                if (isImageFile(subFile)) {
                    retFiles.add(dir + File.separator + subFile);
                } else if (isDirectory(subFile)) {
                    listFilesInDirectory(dir + File.separator + subFile, retFiles);
                }
            }
        }
    }

    static List<String> _retFiles = new LinkedList<String>();
    static int _progressCount = 0;
    static int _totalProgressCount = 0;

    static void listFilesRecursivelyInDirectory(String[] dirs) {
        _retFiles.clear();

        _progressCount = 0;
        // With an empty dirs array no task starts and the callback is never queued.
        _totalProgressCount = dirs.length;

        for (int i = 0; i < dirs.length; i++) {
            AsyncTask<Integer, Integer, List<String>> asyncTask = new AsyncTask<Integer, Integer, List<String>>() {
                @Override
                protected List<String> doInBackground(Integer... params) {
                    int i = params[0];
                    List<String> retFiles = new LinkedList<String>();
                    try {
                        listFilesInDirectory(dirs[i], retFiles);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return retFiles;
                }

                @Override
                protected void onPostExecute(List<String> files) {
                    _retFiles.addAll(files);

                    _progressCount++;
                    if (_progressCount >= _totalProgressCount) {
                        // Queued to the GL thread, passing a String-array copy of _retFiles.
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("FileUtil.listFilesRecursivelyInDirectory", "onPostExecute");
                                String[] filenames = new String[_retFiles.size()];
                                _retFiles.toArray(filenames);
                                onScanCompleteCallback(filenames);
                            }
                        });
                    }
                }
            };
            asyncTask.execute(i);
        }
    }

    static native void onScanCompleteCallback(String[] filenames);

}
